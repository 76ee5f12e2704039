package com.valnonor.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.os.Looper;
import android.widget.EditText;

import com.valnonor.platform.PlatformStandIn;
import com.valnonor.sdk.db.UserLoginInfoDao;
import com.valnonor.sdk.domain.LoginErrorMsg;
import com.valnonor.sdk.domain.LogincallBack;
import com.valnonor.sdk.domain.OnLoginListener;
import com.valnonor.sdk.ui.LoginActivity;
import com.valnonor.sdk.ui.TrumpetActivity;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.GetDataImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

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
		Field dao = UserLoginInfoDao.class.getDeclaredField("instance");
		dao.setAccessible(true);
		if (dao.get(null) != null) {
			((UserLoginInfoDao) dao.get(null)).close();
		}
		dao.set(null, null);
		ValnonorSDKAppService.isLogin = false;
	}

	@After
	public void stopPlatform() {
		platform.stop();
	}

	protected LoginActivity submit(GameListener listener, String username, String password) {
		LoginActivity login = openLogin(listener);
		type(login, "et_username", username);
		type(login, "et_pwd", password);
		click(login, "btn_login");
		return login;
	}

	/** Waits for the login screen to hand over to the alt-account screen, and picks the first alt account. */
	protected TrumpetActivity pickFirstTrumpet(LoginActivity login) throws Exception {
		waitFor(login::isFinishing);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(TrumpetActivity.class.getName(), next.getComponent().getClassName());
		TrumpetActivity trumpet = Robolectric.buildActivity(TrumpetActivity.class, next).setup().get();
		ListView list = view(trumpet, "lv_trumpet");
		waitFor(() -> list.getAdapter().getCount() > 0);
		shadowOf(list).performItemClick(0);
		return trumpet;
	}

	/** Logs the account in through the login screen and the alt-account screen, as a player would. */
	protected Activity loggedIn(String username, String password) throws Exception {
		platform.addAccount(username, password);
		LoginActivity login = submit(new GameListener(), username, password);
		pickFirstTrumpet(login);
		return login;
	}

	/** Runs the main looper until the condition holds, as background tasks finish. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** The game's listener: keeps what the SDK hands back. */
	protected static class GameListener implements OnLoginListener {
		public LogincallBack success;
		public LoginErrorMsg error;

		@Override
		public void loginSuccess(LogincallBack logincallBack) {
			success = logincallBack;
		}

		@Override
		public void loginError(LoginErrorMsg errorMsg) {
			error = errorMsg;
		}
	}

	/** Starts the SDK from a game activity and opens the login screen it asks for. */
	protected LoginActivity openLogin(OnLoginListener listener) {
		return openLoginController(listener).get();
	}

	protected ActivityController<LoginActivity> openLoginController(OnLoginListener listener) {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		ValnonorSDKManager.getInstance(game).showLogin(game, true, listener);
		return Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup();
	}

	protected static <T extends android.view.View> T view(Activity activity, String id) {
		return activity.findViewById(MResource.getIdByName(activity, "id", id));
	}

	protected static void type(Activity activity, String id, String text) {
		((EditText) view(activity, id)).setText(text);
	}

	protected static void click(Activity activity, String id) {
		view(activity, id).performClick();
	}
}
