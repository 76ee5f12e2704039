package com.valnonor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valnonor.sdk.db.UserLoginInfoDao;
import com.valnonor.sdk.ui.LoginActivity;
import com.valnonor.sdk.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class ThirdPartyLoginTest extends SdkTestBase {

	private static SendAuth.Resp wechatAnswer(int errCode, String code) {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = errCode;
		resp.code = code;
		return resp;
	}

	private static void installQq(Activity login) {
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		shadowOf(login.getPackageManager()).installPackage(qq);
	}

	/** The player leaves the quick login of a saved account (切换账号) to log in with WeChat. */
	@Test
	public void acceptedWechatAnswerLogsThePlayerIn() throws Exception {
		platform.addAccount("player01", "secret1");
		UserLoginInfoDao.getInstance(RuntimeEnvironment.getApplication()).saveUserLoginInfo("player01", "secret1");
		GameListener listener = new GameListener();
		ActivityController<LoginActivity> login = openLoginController(listener);
		click(login.get(), "tv_cut_login");
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		entry.onResp(wechatAnswer(BaseResp.ErrCode.ERR_OK, "wxcode01"));
		assertTrue(entry.isFinishing());
		Intent back = shadowOf(entry).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
		login.newIntent(back);
		pickFirstTrumpet(login.get());
		assertEquals(platform.thirdParty.get("1:wxcode01"), listener.success.username);
	}

	@Test
	public void qqClientAuthorizesAndItsAnswerLogsThePlayerIn() throws Exception {
		GameListener listener = new GameListener();
		LoginActivity login = openLogin(listener);
		installQq(login);
		click(login, "iv_login_qq");
		IntentForResult ask = shadowOf(login).getNextStartedActivityForResult();
		assertEquals("com.tencent.mobileqq", ask.intent.getPackage());
		shadowOf(login).receiveResult(ask.intent, Activity.RESULT_OK,
				new Intent().putExtra("openid", "QQOPENID01").putExtra("access_token", "token01"));
		pickFirstTrumpet(login);
		assertEquals(platform.thirdParty.get("2:QQOPENID01"), listener.success.username);
	}

	@Test
	public void withoutTheClientsEachButtonOnlySaysSo() throws Exception {
		LoginActivity login = openLogin(new GameListener());
		click(login, "iv_login_wechat");
		assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
		click(login, "iv_login_qq");
		assertEquals("您还未安装QQ客户端", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void refusedOrCancelledAuthorizationLogsNobodyIn() throws Exception {
		GameListener listener = new GameListener();
		LoginActivity login = openLogin(listener);
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		entry.onResp(wechatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null));
		assertEquals("已取消微信登录", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(entry).getNextStartedActivity());
		installQq(login);
		click(login, "iv_login_qq");
		IntentForResult ask = shadowOf(login).getNextStartedActivityForResult();
		shadowOf(login).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
		assertEquals("已取消QQ登录", ShadowToast.getTextOfLatestToast());
		assertTrue(platform.thirdParty.isEmpty());
		assertNull(listener.success);
	}
}
