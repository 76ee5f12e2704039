/*
 * Drives one whole login under Robolectric. A PlatformStandIn is set to proxy this JVM and given
 * one account, and the game activity starts the SDK. The test then builds each activity from the
 * intent the previous one started, going from the game to the login screen and then to the trumpet
 * list. Work runs on other threads, so each wait loop pumps the main looper and sleeps until
 * shared static state or a view shows that the step is done.
 */
package com.valnonor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnonor.platform.PlatformStandIn;
import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.ui.LoginActivity;
import com.valnonor.sdk.ui.TrumpetActivity;
import com.valnonor.sdk.util.MResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the example game under Robolectric against the platform stand-in (README: "Start").
 * It prints what the SDK read, the texts of the screen it opened, then logs in the stand-in's demo account.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

	@Test
	public void run() throws Exception {
		PlatformStandIn platform = new PlatformStandIn();
		platform.proxyThisJvm();
		platform.addAccount("demo2024", "demo123");
		Activity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
		// Waits until service_tel is non-null, which the test takes as the sign that the SDK's
		// background start-up request has finished. The loop has no timeout.
		while (ValnonorSDKAppService.service_tel == null) {
			idle();
		}
		System.out.println("appid=" + ValnonorSDKAppService.appid + " gameid=" + ValnonorSDKAppService.gameid
				+ " agentid=" + ValnonorSDKAppService.agentid);
		System.out.println("device: " + ValnonorSDKAppService.dm.devicename + " " + ValnonorSDKAppService.dm.deviceinfo
				+ " imei=" + ValnonorSDKAppService.dm.imeil + " net=" + ValnonorSDKAppService.dm.net_type);
		System.out.println("客服电话 " + ValnonorSDKAppService.service_tel + " 客服QQ " + ValnonorSDKAppService.service_qq);
		// Robolectric does not launch started activities by itself. The intent that showLogin
		// passed to startActivity is taken from the game's shadow and used to build LoginActivity.
		Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		System.out.println("登录界面: " + texts(login.getWindow().getDecorView()));
		((EditText) login.findViewById(MResource.getIdByName(login, "id", "et_username"))).setText("demo2024");
		((EditText) login.findViewById(MResource.getIdByName(login, "id", "et_pwd"))).setText("demo123");
		login.findViewById(MResource.getIdByName(login, "id", "btn_login")).performClick();
		// Idles until the login screen is finishing. The intent it started before then is read
		// next and used to build TrumpetActivity.
		while (!login.isFinishing()) {
			idle();
		}
		Activity trumpet = Robolectric.buildActivity(TrumpetActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		ListView list = (ListView) trumpet.findViewById(MResource.getIdByName(trumpet, "id", "lv_trumpet"));
		// The trumpet list is filled by a background task, so the test idles until the adapter
		// holds at least one row.
		while (list.getAdapter().getCount() == 0) {
			idle();
		}
		System.out.println("小号界面: " + texts(trumpet.getWindow().getDecorView()));
		// Clicking row 0 runs TrumpetActivity.choose, which sends loginSuccess to the game's
		// listener and finishes the screen.
		shadowOf(list).performItemClick(0);
		platform.stop();
	}

	/**
	 * Runs every task queued on the main looper, then sleeps 20 ms so that background threads have
	 * time to post their results.
	 */
	private static void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(20);
	}

	/**
	 * Gathers the visible text depth-first. A hidden view gives an empty string for its whole
	 * subtree, and a group joins its children in order. A TextView, including an EditText or
	 * Button, gives its text in brackets, or its hint when the text is empty, so a blank field
	 * with a hint appears as that hint.
	 */
	private static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof ViewGroup) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
			return sb.toString();
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			return "[" + (tv.getText().length() > 0 ? tv.getText() : tv.getHint()) + "] ";
		}
		return "";
	}
}
