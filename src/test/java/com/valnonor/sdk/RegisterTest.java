package com.valnonor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.valnonor.sdk.floatwindow.FloatWebActivity;
import com.valnonor.sdk.ui.LoginActivity;
import com.valnonor.sdk.view.LoginQuickRegister;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class RegisterTest extends SdkTestBase {

	@Before
	public void notAgreed() throws Exception {
		Field agree = LoginQuickRegister.class.getDeclaredField("isAgree");
		agree.setAccessible(true);
		agree.set(null, false);
	}

	/** Opens the register view from the login screen and waits for the platform's free name. */
	private LoginActivity openRegister(GameListener listener) throws Exception {
		LoginActivity login = openLogin(listener);
		click(login, "tv_register");
		waitFor(() -> ((EditText) view(login, "et_username")).getText().toString().startsWith("vn"));
		return login;
	}

	@Test
	public void submitBeforeAgreeingIsRefusedAndBackReturnsToLogin() throws Exception {
		LoginActivity login = openRegister(new GameListener());
		type(login, "et_password", "abc12345");
		click(login, "sumbit");
		assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());
		Thread.sleep(200);
		assertTrue(platform.accounts.isEmpty());
		login.onBackPressed();
		assertEquals(View.VISIBLE, view(login, "rl_login").getVisibility());
	}

	@Test
	public void agreeAndRegisterCreatesAccountAndGameGetsLoginSuccess() throws Exception {
		GameListener listener = new GameListener();
		LoginActivity login = openRegister(listener);
		String name = ((EditText) view(login, "et_username")).getText().toString();
		type(login, "et_password", "abc12345");
		click(login, "iv_agree");
		click(login, "sumbit");
		pickFirstTrumpet(login);
		assertEquals("abc12345", platform.accounts.get(name).password);
		assertEquals(name, listener.success.username);
	}

	@Test
	public void takenNameShowsThePlatformMessage() throws Exception {
		platform.addAccount("taken001", "pw123456");
		LoginActivity login = openRegister(new GameListener());
		type(login, "et_username", "taken001");
		type(login, "et_password", "abc12345");
		click(login, "iv_agree");
		click(login, "sumbit");
		waitFor(() -> "该用户名已被注册".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("pw123456", platform.accounts.get("taken001").password);
		assertFalse(login.isFinishing());
	}

	@Test
	public void agreementLinkOpensItsPage() throws Exception {
		LoginActivity login = openRegister(new GameListener());
		click(login, "tv_user_aggrement");
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertEquals(FloatWebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("用户协议", intent.getStringExtra("title"));
		assertEquals("http://sdk.example/sdkapiv3/Agreement/xieyi", intent.getStringExtra("url"));
	}
}
