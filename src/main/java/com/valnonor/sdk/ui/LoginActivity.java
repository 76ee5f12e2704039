/*
 * Hosts the login screen and switches the window between the LoginView form and a quick-register
 * view. Third-party sign-in first gets a code or token from WeChat or QQ, sends it to the
 * platform, and on success feeds the returned account into LoginView.login as if it had been
 * typed. Quick register shows a username issued by the platform and logs in the same way. The
 * game's listener reaches this screen through a static field, which must be set before the
 * activity is created.
 */
package com.valnonor.sdk.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.domain.OnLoginListener;
import com.valnonor.sdk.domain.ResultCode;
import com.valnonor.sdk.util.GetDataImpl;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.UConstants;
import com.valnonor.sdk.util.Util;
import com.valnonor.sdk.view.LoginQuickRegister;
import com.valnonor.sdk.view.LoginView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面：账号登录、游客登录、快速注册与微信/QQ登录
 */
public class LoginActivity extends FragmentActivity {
	/**
	 * This is static because the game's callback cannot travel in an intent. Every instance shares
	 * it, and each setListener call replaces it.
	 */
	private static OnLoginListener loginListener;
	private LoginView loginView;
	private LoginQuickRegister quickRegister;
	/**
	 * One listener serves both the login call and onActivityResult, because QQ delivers its result
	 * through the activity result that is forwarded to it.
	 */
	private final IUiListener qqListener = new IUiListener() {
		@Override
		public void onComplete(Object response) {
			// A successful QQ reply is a JSON object, and its openid and access_token become the
			// id and token for platform type 2.
			JSONObject json = (JSONObject) response;
			thirdLogin("2", json.optString("openid"), json.optString("access_token"));
		}

		@Override
		public void onError(UiError error) {
			Toast.makeText(LoginActivity.this, "QQ授权失败：" + error.errorMessage, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(LoginActivity.this, "已取消QQ登录", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Lets the quick-register view hand back the account it created, so this screen can log that
	 * account in.
	 */
	public interface LoginLinener {
		void SumbitLogin(String username, String password);
	}

	public static void setListener(OnLoginListener listener) {
		loginListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// LoginView receives whatever the static listener holds at this moment, so setListener
		// must already have been called. Otherwise it gets null.
		loginView = new LoginView(this, loginListener);
		setContentView(loginView.getContentView());
		loginView.setRegisterOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One handler serves three views, told apart by comparing the clicked id with
				// resource ids looked up by name.
				if (v.getId() == MResource.getIdByName(LoginActivity.this, "id", "tv_register")) {
					showRegister();
				} else if (v.getId() == MResource.getIdByName(LoginActivity.this, "id", "iv_login_wechat")) {
					wechatLogin();
				} else if (v.getId() == MResource.getIdByName(LoginActivity.this, "id", "iv_login_qq")) {
					qqLogin();
				}
			}
		});
	}

	private void wechatLogin() {
		IWXAPI api = WXAPIFactory.createWXAPI(this, UConstants.WX_APP_ID, false);
		// Returns with a message when WeChat is not installed, before the app is registered or any
		// request is sent.
		if (!api.isWXAppInstalled()) {
			Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
			return;
		}
		api.registerApp(UConstants.WX_APP_ID);
		SendAuth.Req req = new SendAuth.Req();
		// The authorization code comes back later through WXEntryActivity to onNewIntent.
		req.scope = "snsapi_userinfo";
		api.sendReq(req);
	}

	private void qqLogin() {
		if (!Util.isQQClientAvailable(this, "com.tencent.mobileqq")) {
			Toast.makeText(this, "您还未安装QQ客户端", Toast.LENGTH_SHORT).show();
			return;
		}
		// The login result arrives in onActivityResult, which forwards it to qqListener.
		Tencent.createInstance(UConstants.QQ_APP_ID, getApplicationContext()).login(this, "all", qqListener);
	}

	// 微信授权码由 wxapi.WXEntryActivity 送回
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only intents carrying wx_code start a WeChat login, and other new intents are ignored.
		if (intent.getStringExtra("wx_code") != null) {
			thirdLogin("1", intent.getStringExtra("wx_code"), null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
	}

	/**
	 * 第三方登录：1 微信（授权码），2 QQ（openid 与 access_token），平台返回账号后按账号登录
	 */
	private void thirdLogin(final String type, final String id, final String token) {
		// The request runs on a background thread and the reply is handled on the main thread. For
		// WeChat the token is null, so the token key is dropped from the body.
		new AsyncTask<Void, Void, ResultCode>() {
			@Override
			protected ResultCode doInBackground(Void... voids) {
				JSONObject json = new JSONObject();
				try {
					json.put("x", ValnonorSDKAppService.appid);
					json.put("d", ValnonorSDKAppService.gameid);
					json.put("f", ValnonorSDKAppService.agentid);
					json.put("t", type);
					json.put("z", id);
					json.put("token", token);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return GetDataImpl.getInstance(LoginActivity.this).WeixinLogin(json.toString());
			}

			@Override
			protected void onPostExecute(ResultCode result) {
				// On success the form is shown again and the account sent back by the platform is
				// logged in through LoginView without being saved. On failure a toast shows the
				// reply message, or a default text when the message is null.
				if (result.code == 1) {
					showLoginView();
					loginView.login(result.username, result.password, false);
				} else {
					Toast.makeText(LoginActivity.this, result.msg != null ? result.msg : "服务器内部错误，请您联系客服", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	/**
	 * Switches to the register view at once and asks the platform for a one-key account in the
	 * background. The username is filled in when the reply arrives.
	 */
	private void showRegister() {
		quickRegister = new LoginQuickRegister(this, new LoginLinener() {
			@Override
			public void SumbitLogin(String username, String password) {
				showLoginView();
				loginView.login(username, password, false);
			}
		});
		// The register view replaces the whole window, and loginView keeps its state for when the
		// form comes back.
		setContentView(quickRegister.getView());
		new AsyncTask<Void, Void, ResultCode>() {
			@Override
			protected ResultCode doInBackground(Void... voids) {
				return GetDataImpl.getInstance(LoginActivity.this).UserOneKeyRegister();
			}

			@Override
			protected void onPostExecute(ResultCode result) {
				// quickRegister is null once the user has gone back, so a late reply does not
				// touch a view that is no longer shown.
				if (result.code == 1 && quickRegister != null) {
					quickRegister.setUsername(result.username);
				}
			}
		}.execute();
	}

	private void showLoginView() {
		// Clearing quickRegister marks the form as current, both for onBackPressed and for a
		// register reply that is still in flight.
		quickRegister = null;
		setContentView(loginView.getContentView());
	}

	@Override
	public void onBackPressed() {
		// Back on the register view returns to the login form instead of leaving the screen. On
		// the form, LoginView decides what back does.
		if (quickRegister != null) {
			showLoginView();
			return;
		}
		loginView.doBackPressed();
	}
}
