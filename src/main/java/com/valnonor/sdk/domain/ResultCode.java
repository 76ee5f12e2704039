/*
 * Turns a platform JSON reply into one flat object. Each public parse method reads the shared a, b
 * and c keys into code, msg and data, and adds the extra keys its request returns, such as the
 * account name and password, real-name state or an order id. Callers create a ResultCode, call the
 * one method that matches the request and then read the public fields. A successful login also
 * stores its token in the service state.
 */
package com.valnonor.sdk.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnonor.sdk.ValnonorSDKAppService;

import org.json.JSONObject;

import java.util.List;

/**
 * 平台接口返回：a 状态(1 成功)，b 提示信息，c 数据，其余为各接口的附加字段
 */
public class ResultCode {
	public int code;
	public String msg;
	public String data;
	public String username;
	public String password;
	public String severid;
	public String nrz = "0";	// 实名状态
	public String frz = "0";	// 防沉迷弹框类型
	public String rz = "0";	// 是否要求实名
	public String lmit = "0";	// 未实名可玩时长
	public String orderid = "0";
	public List<DeductionInfo> deductionInfos;

	private void parse(JSONObject json) {
		// optInt gives 0 when a is missing or not a number, so such a reply fails any code == 1
		// check.
		code = json.optInt("a");
		// With null as the fallback, a missing b stays null instead of becoming an empty string.
		msg = json.optString("b", null);
		// isNull is checked first, so a missing or JSON-null c gives null. Otherwise optString
		// returns the value's JSON text, so a c of [1,2] becomes the string "[1,2]".
		data = json.isNull("c") ? null : json.optString("c");
	}

	private void parseAccount(JSONObject json) {
		parse(json);
		username = json.optString("username", null);
		password = json.optString("password", null);
	}

	private void parseOrder(JSONObject json) {
		parse(json);
		// The reply keeps the default "0" when it has no orderid.
		orderid = json.optString("orderid", orderid);
	}

	/**
	 * Reads only the real-name keys and does not call parse. An absent key leaves its field at the
	 * current value, which starts as "0".
	 */
	private void parseRealName(JSONObject json) {
		nrz = json.optString("nrz", nrz);
		frz = json.optString("frz", frz);
		lmit = json.optString("lmit", lmit);
	}

	/**
	 * After the base, account and real-name keys, severid falls back to null. rz and orderid keep
	 * their current values when their keys are absent.
	 */
	public void parseLoginJson(JSONObject json) {
		parseAccount(json);
		parseRealName(json);
		severid = json.optString("severid", null);
		rz = json.optString("rz", rz);
		orderid = json.optString("orderid", orderid);
		// The token is written to shared state only on success, so a failed login leaves any
		// earlier token in place.
		if (code == 1) {
			ValnonorSDKAppService.token = json.optString("token");
		}
	}

	public void regJson(JSONObject json) {
		parseAccount(json);
	}

	public void oneregJson(JSONObject json) {
		parseAccount(json);
	}

	public void parseVisitorBindingJson(JSONObject json) {
		parseAccount(json);
	}

	public void parseTTBTwoJson(JSONObject json) {
		parse(json);
		parseRealName(json);
	}

	public void parseNoticeBoardJson(JSONObject json) {
		parse(json);
	}

	public void parseTrumpetJson(JSONObject json) {
		parse(json);
	}

	public void loginoutJson(JSONObject json) {
		parse(json);
	}

	public void parseDeductionJson(JSONObject json) {
		parse(json);
		// The list is built only for a successful reply that has data. Otherwise deductionInfos
		// stays null, so callers must check it. Gson maps each array item to a DeductionInfo by
		// field name.
		if (code == 1 && data != null) {
			deductionInfos = new Gson().fromJson(data, new TypeToken<List<DeductionInfo>>() {}.getType());
		}
	}

	public void parseTTBJson(JSONObject json) {
		parseOrder(json);
	}

	public void parseWXJson(JSONObject json) {
		parseOrder(json);
	}

	public void parseGFWXJson(JSONObject json) {
		parseOrder(json);
	}

	public void parseSFTWXJson(JSONObject json) {
		parseOrder(json);
	}

	public void parseWXH5payJson(JSONObject json) {
		parseOrder(json);
	}

	public void parseH5Json(JSONObject json) {
		parseOrder(json);
	}

	public void parseAlipayJson(JSONObject json) {
		parseOrder(json);
	}

	public void parseWPJson(JSONObject json) {
		parseOrder(json);
	}
}
