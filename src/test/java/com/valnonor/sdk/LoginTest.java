/*
 * Exercises LoginActivity against the platform. The tests cover account login through the
 * alt-account pick, a wrong password, local form checks and the real-name dialog. They also cover
 * the notice board, the saved-account popup, the forgot-password page, the password eye, and quick
 * login and stopping it. Each test checks what the game listener received, the service's static
 * state, the locally saved accounts and the platform records.
 */
package com.valnonor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.webkit.WebView;

import com.valnonor.sdk.db.UserLoginInfoDao;
import com.valnonor.sdk.floatwindow.FloatWebActivity;
import com.valnonor.sdk.ui.LoginActivity;
import com.valnonor.sdk.ui.NoticeBoardFragment;
import com.valnonor.sdk.ui.RealNameDialog;
import com.valnonor.sdk.ui.TrumpetActivity;
import com.valnonor.sdk.util.MResource;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestBase {

	@Test
	public void accountLogsInAndGameGetsLoginSuccessWithAltAccount() throws Exception {
		platform.addAccount("player01", "secret1");
		GameListener listener = new GameListener();
		LoginActivity login = submit(listener, "player01", "secret1");
		// Success reaches the game only after an alt account is picked, and it carries both the
		// account name and the alt-account name.
		TrumpetActivity trumpet = pickFirstTrumpet(login);
		assertEquals("player01", listener.success.username);
		assertEquals("小号1", listener.success.trumpetusername);
		assertEquals(platform.accounts.get("player01").trumpets.get(0).getString("id"), ValnonorSDKAppService.trumpetId);
		assertEquals(platform.accounts.get("player01").token, ValnonorSDKAppService.token);
		assertTrue(ValnonorSDKAppService.isLogin);
		assertTrue(trumpet.isFinishing());
		// A successful login also saves the account locally.
		assertTrue(UserLoginInfoDao.getInstance(login).findUserLoginInfoByName("player01"));
	}

	@Test
	public void altAccountScreenAddsAnAltAccount() throws Exception {
		platform.addAccount("player01", "secret1");
		LoginActivity login = submit(new GameListener(), "player01", "secret1");
		waitFor(login::isFinishing);
		// After the login screen finishes, the alt-account screen is built from the intent it
		// started.
		TrumpetActivity trumpet = Robolectric.buildActivity(TrumpetActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		ListView list = view(trumpet, "lv_trumpet");
		// The list fills asynchronously with one alt account. Adding one gives a second entry
		// named with the next number.
		waitFor(() -> list.getAdapter().getCount() == 1);
		click(trumpet, "btn_add_trumpet");
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("小号2", list.getAdapter().getItem(1));
	}

	@Test
	public void wrongPasswordGivesLoginErrorAndShowsTheMessage() throws Exception {
		platform.addAccount("player01", "secret1");
		GameListener listener = new GameListener();
		LoginActivity login = submit(listener, "player01", "wrong99");
		waitFor(() -> listener.error != null);
		assertEquals("密码错误", listener.error.msg);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(listener.success);
		// After a failure, the login form stays visible for another try.
		assertEquals(View.VISIBLE, view(login, "rl_login").getVisibility());
	}

	@Test
	public void formChecksRefuseEmptyAndChineseInputWithoutRequest() throws Exception {
		LoginActivity login = openLogin(new GameListener());
		// The empty-username toast is checked at once, so the check runs locally; the username
		// with Chinese characters is likewise refused before any request.
		click(login, "btn_login");
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		type(login, "et_username", "玩家");
		type(login, "et_pwd", "secret1");
		click(login, "btn_login");
		assertEquals("账号只能由英文或数字组成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void realNameDialogRefusesEmptyNameThenAcceptsValidPair() throws Exception {
		platform.addAccount("player01", "secret1");
		platform.realNameRequired = true;
		GameListener listener = new GameListener();
		LoginActivity login = submit(listener, "player01", "secret1");
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof RealNameDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		int bind = MResource.getIdByName(login, "id", "btn_realname_bind");
		dialog.findViewById(bind).performClick();
		// The empty name is refused at once. The bad ID number's toast needs waitFor, so that
		// check completes asynchronously.
		assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(MResource.getIdByName(login, "id", "et_realname"))).setText("张三");
		((EditText) dialog.findViewById(MResource.getIdByName(login, "id", "et_idcard"))).setText("12345");
		dialog.findViewById(bind).performClick();
		waitFor(() -> "姓名或身份证号码有误".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) dialog.findViewById(MResource.getIdByName(login, "id", "et_idcard"))).setText("11010519491231002X");
		dialog.findViewById(bind).performClick();
		pickFirstTrumpet(login);
		// A valid pair stores nrz "1" on the platform, sets RealNameType to 1, and then lets login
		// finish.
		assertEquals("1", platform.accounts.get("player01").nrz);
		assertEquals(1, ValnonorSDKAppService.RealNameType);
		assertEquals("player01", listener.success.username);
	}

	@Test
	public void noticeBoardShowsActiveNoticeAndClosingReportsItRead() throws Exception {
		platform.addAccount("player01", "secret1");
		platform.notice = new JSONObject().put("id", "7").put("content", "今晚22点停服维护").put("status", 1);
		LoginActivity login = submit(new GameListener(), "player01", "secret1");
		// The notice fragment is found with its class name as tag, and the test waits until its
		// view is created.
		waitFor(() -> {
			Fragment f = login.getSupportFragmentManager().findFragmentByTag(NoticeBoardFragment.class.getName());
			return f != null && f.getView() != null;
		});
		View notice = login.getSupportFragmentManager().findFragmentByTag(NoticeBoardFragment.class.getName()).getView();
		TextView content = notice.findViewById(MResource.getIdByName(login, "id", "tv_notice_content"));
		assertEquals("今晚22点停服维护", content.getText().toString());
		// Login does not finish while the notice is up. Closing it records the notice as read for
		// the player and lets the flow go on to the alt-account pick.
		assertFalse(login.isFinishing());
		notice.findViewById(MResource.getIdByName(login, "id", "btn_notice_close")).performClick();
		pickFirstTrumpet(login);
		assertTrue(platform.noticeRead.contains("player01"));
	}

	@Test
	public void savedAccountPickFillsTheFormAndDeleteRemovesIt() throws Exception {
		LoginActivity login = openLogin(new GameListener());
		// Two accounts are saved. The test expects position 1 in the popup to be the earlier saved
		// one, whose name and password then fill the form.
		UserLoginInfoDao.getInstance(login).saveUserLoginInfo("alpha001", "pwalpha");
		UserLoginInfoDao.getInstance(login).saveUserLoginInfo("beta0002", "pwbeta");
		click(login, "iv_userselect");
		PopupWindow popup = shadowOf(login.getApplication()).getLatestPopupWindow();
		ListView list = popup.getContentView().findViewById(MResource.getIdByName(login, "id", "lv_pw"));
		assertEquals(2, list.getAdapter().getCount());
		shadowOf(list).performItemClick(1);
		assertEquals("alpha001", ((EditText) view(login, "et_username")).getText().toString());
		assertEquals("pwalpha", ((EditText) view(login, "et_pwd")).getText().toString());
		View row = list.getAdapter().getView(1, null, list);
		// Deleting the picked account clears the form and removes the account from both the popup
		// list and the local store, leaving the other account in place.
		row.findViewById(MResource.getIdByName(login, "id", "ib_delete")).performClick();
		assertEquals("", ((EditText) view(login, "et_username")).getText().toString());
		assertEquals(1, list.getAdapter().getCount());
		assertFalse(UserLoginInfoDao.getInstance(login).findUserLoginInfoByName("alpha001"));
		assertTrue(UserLoginInfoDao.getInstance(login).findUserLoginInfoByName("beta0002"));
	}

	@Test
	public void forgotPasswordOpensWebPageWithTitleAndUrl() {
		LoginActivity login = openLogin(new GameListener());
		click(login, "btn_forget");
		FloatWebActivity web = Robolectric.buildActivity(FloatWebActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		// The web screen is expected to take its title and the loaded page from the intent that
		// the login screen starts.
		assertEquals("忘记密码", ((TextView) view(web, "tv_web_title")).getText().toString());
		assertEquals("http://sdk.example//appview/User/forgetpwd", shadowOf((WebView) view(web, "wv_web")).getLastLoadedUrl());
	}

	@Test
	public void passwordEyeTogglesVisibility() {
		LoginActivity login = openLogin(new GameListener());
		EditText pwd = view(login, "et_pwd");
		click(login, "iv_pwdishow");
		// The first tap shows the password as plain text; the second restores the masked text
		// class.
		assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
		click(login, "iv_pwdishow");
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
	}

	@Test
	public void quickLoginLogsTheLastSavedAccountInByItself() throws Exception {
		// After a login through the screens, a new login screen offers quick login for the saved
		// name and completes with no input.
		loggedIn("player01", "secret1");
		GameListener listener = new GameListener();
		LoginActivity again = openLogin(listener);
		assertEquals("player01", ((TextView) view(again, "tv_quick_username")).getText().toString());
		assertEquals(View.VISIBLE, view(again, "ll_quick_login").getVisibility());
		pickFirstTrumpet(again);
		assertEquals("player01", listener.success.username);
	}

	@Test
	public void switchAccountDuringQuickLoginStopsItAndLeavesTheFilledForm() throws Exception {
		platform.addAccount("player01", "secret1");
		UserLoginInfoDao.getInstance(RuntimeEnvironment.getApplication()).saveUserLoginInfo("player01", "secret1");
		LoginActivity login = openLogin(new GameListener());
		click(login, "tv_cut_login");
		// Repeats waitFor for four seconds of wall time. A token that is still null afterwards
		// shows that the cancelled quick login never logged in on the platform.
		long end = System.currentTimeMillis() + 4000;
		while (System.currentTimeMillis() < end) {
			waitFor(() -> true);
		}
		assertFalse(login.isFinishing());
		assertNull(platform.accounts.get("player01").token);
		assertEquals(View.VISIBLE, view(login, "rl_login").getVisibility());
		assertEquals("player01", ((EditText) view(login, "et_username")).getText().toString());
	}
}
