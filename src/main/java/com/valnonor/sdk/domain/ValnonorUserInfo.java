/*
 * Holds one account and builds the JSON bodies sent for it, keyed by single letters. The visitor
 * body carries the device and game identity. The account body is that same body with the username
 * and password added. The logout body carries the username, the ids and the stored token.
 */
package com.valnonor.sdk.domain;

import android.content.Context;

import com.valnonor.sdk.ValnonorSDKAppService;

import org.json.JSONException;
import org.json.JSONObject;

public class ValnonorUserInfo {
	public String username;
	public String password;
	public String imeil;
	public String deviceinfo;
	public String agent;
	public String trumpetusername;

	/**
	 * 账号登录参数
	 */
	public JSONObject buildJson(Context context) {
		// Starting from the visitor body means an account login sends every device field as well.
		JSONObject json = buildVisitorJson(context);
		try {
			json.put("z", username);
			json.put("b", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 游客登录参数：设备与游戏信息
	 */
	public JSONObject buildVisitorJson(Context context) {
		JSONObject json = new JSONObject();
		try {
			json.put("c", "2");
			json.put("d", ValnonorSDKAppService.gameid);
			json.put("e", imeil);
			// A null field, such as agent before it is set, is left out of the body, because
			// JSONObject.put with a null value removes the key.
			json.put("f", agent);
			json.put("x", ValnonorSDKAppService.appid);
			json.put("h", deviceinfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 登出参数
	 */
	public JSONObject outInfoToJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("z", username);
		json.put("d", ValnonorSDKAppService.gameid);
		json.put("x", ValnonorSDKAppService.appid);
		// Reads the token saved by ResultCode.parseLoginJson. If no login has succeeded, it is
		// null and the key is left out.
		json.put("token", ValnonorSDKAppService.token);
		return json;
	}
}
