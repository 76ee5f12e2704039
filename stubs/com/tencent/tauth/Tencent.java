/*
 * Stand-in for Tencent's QQ SDK (com.tencent.tauth), which no package registry serves. It holds only what
 * LoginActivity calls: login asks the installed QQ client to authorize the app, for a result, and
 * onActivityResultData turns the QQ client's answer (openid, access_token) into the listener's call.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private static final String QQ_PACKAGE = "com.tencent.mobileqq";
	private static final String ACTION_AUTHORIZE = "com.tencent.mobileqq.action.AUTHORIZE";
	private static final int REQUEST_LOGIN = 1101;
	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		Intent intent = new Intent(ACTION_AUTHORIZE);
		intent.setPackage(QQ_PACKAGE);
		intent.putExtra("app_id", appId);
		intent.putExtra("scope", scope);
		activity.startActivityForResult(intent, REQUEST_LOGIN);
		return 0;
	}

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		if (requestCode != REQUEST_LOGIN) {
			return false;
		}
		if (resultCode != Activity.RESULT_OK || data == null) {
			listener.onCancel();
			return true;
		}
		if (data.getStringExtra("openid") == null || data.getStringExtra("access_token") == null) {
			listener.onError(new UiError(-1, "QQ授权结果不完整"));
			return true;
		}
		try {
			listener.onComplete(new JSONObject().put("openid", data.getStringExtra("openid"))
					.put("access_token", data.getStringExtra("access_token")));
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage()));
		}
		return true;
	}
}
