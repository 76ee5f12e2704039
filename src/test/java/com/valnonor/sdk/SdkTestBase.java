package com.valnonor.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valnonor.platform.PlatformStandIn;
import com.valnonor.sdk.util.GetDataImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Starts the platform stand-in for each test and resets the SDK's static state. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
	protected PlatformStandIn platform;

	@Before
	public void startPlatform() throws Exception {
		platform = new PlatformStandIn();
		platform.proxyThisJvm();
		Field ctx = GetDataImpl.class.getDeclaredField("ctx");
		ctx.setAccessible(true);
		ctx.set(null, null);
		Field manager = ValnonorSDKManager.class.getDeclaredField("instance");
		manager.setAccessible(true);
		manager.set(null, null);
		ValnonorSDKAppService.isLogin = false;
	}

	@After
	public void stopPlatform() {
		platform.stop();
	}

	/** Runs the main looper until the condition holds, as background tasks finish. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}
}
