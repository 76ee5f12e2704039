/*
 * Drives guest sign-up through the login screen. A helper presses the guest button and replays the
 * service start that carries "login_success", and the tests then check the game listener, the
 * phone-binding screen and the platform records. The binding tests check three things: a short
 * number sends no code request, a wrong code keeps the screen open while the right one binds, and
 * the bound phone with the new password logs in as the same guest.
 */
package com.valnonor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

import com.valnonor.sdk.ui.LoginActivity;
import com.valnonor.sdk.ui.PhoneBindingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GuestTest extends SdkTestBase {

	/**
	 * Skips earlier started activities until one targets PhoneBindingActivity, then builds that
	 * screen from its intent. A binding screen must already have been started.
	 */
	private PhoneBindingActivity openBinding(LoginActivity login) {
		Intent intent = shadowOf(login).getNextStartedActivity();
		while (!PhoneBindingActivity.class.getName().equals(intent.getComponent().getClassName())) {
			intent = shadowOf(login).getNextStartedActivity();
		}
		return Robolectric.buildActivity(PhoneBindingActivity.class, intent).setup().get();
	}

	/** Presses the guest button, lets the service take "login_success", and returns the login screen. */
	private LoginActivity guestLogin(GameListener listener) throws Exception {
		LoginActivity login = openLogin(listener);
		click(login, "iv_login_visitor");
		waitFor(login::isFinishing);
		// Several service starts may be recorded. Only the one carrying "login_success" is run,
		// and it is run by hand, since Robolectric only records started services.
		Intent service = shadowOf(login).getNextStartedService();
		while (service.getStringExtra("login_success") == null) {
			service = shadowOf(login).getNextStartedService();
		}
		// Flags 0 and start id 1.
		Robolectric.buildService(ValnonorSDKAppService.class, service).startCommand(0, 1);
		return login;
	}

	@Test
	public void guestLoginReachesLoginSuccessAndOpensPhoneBinding() throws Exception {
		GameListener listener = new GameListener();
		LoginActivity login = guestLogin(listener);
		// The username the game receives must be the guest name the service holds, and it must
		// also be registered as a guest on the platform.
		assertTrue(ValnonorSDKAppService.isLogin);
		// most recent first: the alt-account screen after the notice check, then the binding screen
		pickFirstTrumpet(login);
		assertEquals(PhoneBindingActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		String guest = ValnonorSDKAppService.userinfo.username;
		assertEquals(guest, listener.success.username);
		assertTrue(platform.guests.containsValue(guest));
	}

	@Test
	public void shortNumberIsRefusedWithoutRequest() throws Exception {
		LoginActivity login = guestLogin(new GameListener());
		PhoneBindingActivity binding = openBinding(login);
		// Seven digits, so the local eleven-digit check refuses it before any request.
		type(binding, "et_username", "1380013");
		click(binding, "btn_get_identifycode");
		assertEquals("手机号码为空或者非11位数字号码", ShadowToast.getTextOfLatestToast());
		// Gives any background request time to run, so an empty code map shows that none was sent.
		Thread.sleep(200);
		assertTrue(platform.codes.isEmpty());
	}

	@Test
	public void wrongCodeIsRefusedThenRightCodeBindsAndNewPasswordLogsIn() throws Exception {
		LoginActivity login = guestLogin(new GameListener());
		String guest = ValnonorSDKAppService.userinfo.username;
		PhoneBindingActivity binding = openBinding(login);
		type(binding, "et_username", "13800138000");
		click(binding, "btn_get_identifycode");
		// The countdown text starts once the code request succeeds. While it runs, the button
		// cannot be clicked and its first two characters carry a red span.
		waitFor(() -> ((Button) view(binding, "btn_get_identifycode")).getText().toString().startsWith("剩余"));
		Button codeButton = view(binding, "btn_get_identifycode");
		assertFalse(codeButton.isClickable());
		ForegroundColorSpan[] spans = ((Spanned) codeButton.getText()).getSpans(0, 2, ForegroundColorSpan.class);
		assertEquals(Color.RED, spans[0].getForegroundColor());
		String code = platform.codes.get("13800138000");
		// Picks a six-digit code that is sure to differ from the one the platform issued.
		type(binding, "et_yzm", code.equals("111111") ? "222222" : "111111");
		type(binding, "et_pwd", "newpass1");
		click(binding, "btn_game_in");
		// The wrong code is refused by the platform, and the screen stays open for another try.
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(binding.isFinishing());
		type(binding, "et_yzm", code);
		click(binding, "btn_game_in");
		waitFor(binding::isFinishing);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

		// A fresh login with the bound number and new password must return the guest's username,
		// which shows that binding attached the phone and password to the guest account.
		GameListener listener = new GameListener();
		LoginActivity again = openLogin(listener);
		type(again, "et_username", "13800138000");
		type(again, "et_pwd", "newpass1");
		click(again, "btn_login");
		waitFor(again::isFinishing);
		assertEquals(guest, ValnonorSDKAppService.userinfo.username);
	}
}
