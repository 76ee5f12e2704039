/*
 * Shows a form that binds a phone number and password to the current account and requests
 * verification codes. Every clickable view shares the single onClick, which tests the clicked id
 * against each control in turn. The bind button validates the input, shows a progress dialog and
 * sends the data to GetDataImpl.visitorLoginBinding on a background thread, finishing the host
 * activity on success. The code button checks the number's length and calls getIdentifyCode. On
 * success it hands itself to CountDownTimerUtils.
 */
package com.valnonor.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.domain.OnLoginListener;
import com.valnonor.sdk.domain.ResultCode;
import com.valnonor.sdk.util.CountDownTimerUtils;
import com.valnonor.sdk.util.DialogUtil;
import com.valnonor.sdk.util.GetDataImpl;
import com.valnonor.sdk.util.MResource;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Pattern;

public class PhoneBindingView extends BaseView {
	/**
	 * Static, so each new PhoneBindingView replaces the activity and listener set by the previous
	 * one.
	 */
	public static Activity acontext;
	private static OnLoginListener loginListener;
	private boolean is_pwdshow = false;
	private EditText et_username;
	private EditText et_pwd;
	private EditText et_yzm;
	private ImageView iv_pwdisshow;
	private Button btn_game_in;
	private Button btn_get_identifycode;

	public PhoneBindingView(Activity ctx, OnLoginListener loginlist) {
		acontext = ctx;
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loginListener = loginlist;
		content_view = inflater.inflate(MResource.getIdByName(ctx, "layout", "valnonor_phonebinding"), null);

		et_username = (EditText) content_view.findViewById(MResource.getIdByName(ctx, "id", "et_username"));
		et_pwd = (EditText) content_view.findViewById(MResource.getIdByName(ctx, "id", "et_pwd"));
		et_yzm = (EditText) content_view.findViewById(MResource.getIdByName(ctx, "id", "et_yzm"));
		iv_pwdisshow = (ImageView) content_view.findViewById(MResource.getIdByName(ctx, "id", "iv_pwdishow"));
		btn_game_in = (Button) content_view.findViewById(MResource.getIdByName(ctx, "id", "btn_game_in"));
		btn_get_identifycode = (Button) content_view.findViewById(MResource.getIdByName(ctx, "id", "btn_get_identifycode"));

		// This view is the listener for all six controls; taps on the three text fields match no
		// branch in onClick.
		et_username.setOnClickListener(this);
		et_yzm.setOnClickListener(this);
		et_pwd.setOnClickListener(this);
		iv_pwdisshow.setOnClickListener(this);
		btn_game_in.setOnClickListener(this);
		btn_get_identifycode.setOnClickListener(this);
	}

	@Override
	public View getContentView() {
		return content_view;
	}

	@Override
	public void onClick(View v) {
		// The three checks are separate ifs rather than else-if; this one looks its id up by name,
		// while the other two compare with the stored views' ids.
		if (v.getId() == MResource.getIdByName(acontext, "id", "btn_game_in")) {
			String username = et_username.getText().toString().trim();
			String password = et_pwd.getText().toString().trim();
			// Matches one character in U+4E00 to U+9FA5; find() rejects the input if that
			// character appears anywhere.
			Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");
			if (TextUtils.isEmpty(username)) {
				Toast.makeText(acontext, "请输入手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(et_yzm.getText().toString().trim())){
				Toast.makeText(acontext, "请输入验证码", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(acontext, "请输入密码", Toast.LENGTH_SHORT).show();
				return;
			}
			// Only a length outside 6 to 12 or a character in that range is rejected, so
			// punctuation passes; an 11-digit phone number passes, while 13 digits fail.
			if (username.length() < 6 || username.length() > 12 || pat.matcher(username).find() == true) {
				Toast.makeText(acontext, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
				return;
			}
			if (password.length() < 6 || password.length() > 12 || pat.matcher(password).find() == true) {
				Toast.makeText(acontext, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
				return;
			}
			DialogUtil.showDialog(acontext, "正在绑定手机号...");
			final JSONObject json = new JSONObject();
			try {
				// z carries the logged-in username from ValnonorSDKAppService.userinfo, b the
				// phone, c the trimmed code and d the password.
				json.put("z", ValnonorSDKAppService.userinfo.username);
				json.put("b", username);
				json.put("c", et_yzm.getText().toString().trim());
				json.put("d", password);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new AsyncTask<Void, Void, ResultCode>() {
				@Override
				protected ResultCode doInBackground(Void... voids) {
					return GetDataImpl.getInstance(acontext).visitorLoginBinding(json.toString());
				}

				@Override
				protected void onPostExecute(ResultCode result) {
					DialogUtil.dismissDialog();
					// The toast appears for both outcomes, with fallback text when msg is null;
					// only code 1 finishes the host activity.
					Toast.makeText(acontext, result.msg != null ? result.msg : "绑定失败", Toast.LENGTH_SHORT).show();
					if (result.code == 1) {
						acontext.finish();
					}
				}
			}.execute();
		}
		if (iv_pwdisshow != null && v.getId() == iv_pwdisshow.getId()) {
			// is_pwdshow starts false, so the first tap takes the else branch and reveals the
			// password.
			if (is_pwdshow) {
				is_pwdshow = false;
				iv_pwdisshow.setImageResource(MResource.getIdByName(acontext, "drawable", "valnonor_eye_close"));
				et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				Editable etable = et_pwd.getText();
				Selection.setSelection(etable, etable.length());
			} else {
				iv_pwdisshow.setImageResource(MResource.getIdByName(acontext, "drawable", "valnonor_eye_open"));
				is_pwdshow = true;
				et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				Editable etable = et_pwd.getText();
				Selection.setSelection(etable, etable.length());
			}
		}
		if (btn_get_identifycode != null && v.getId() == btn_get_identifycode.getId()) {
			// Requires exactly 11 characters of the untrimmed text; digits are not checked, and
			// spaces count toward the length.
			if(et_username.getText() == null || et_username.getText().toString().length() != 11){
				Toast.makeText(acontext, "手机号码为空或者非11位数字号码", Toast.LENGTH_SHORT).show();
				return;
			}
			final JSONObject json = new JSONObject();
			try {
				json.put("z", et_username.getText().toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new AsyncTask<Void, Void, ResultCode>() {
				@Override
				protected ResultCode doInBackground(Void... voids) {
					return GetDataImpl.getInstance(acontext).getIdentifyCode(json.toString());
				}

				@Override
				protected void onPostExecute(ResultCode result) {
					Toast.makeText(acontext, result.msg != null ? result.msg : "获取验证码失败", Toast.LENGTH_SHORT).show();
					if (result.code == 1) {
						// On code 1 the button goes to CountDownTimerUtils with a 60000 ms span
						// and a 1000 ms step.
						new CountDownTimerUtils(acontext, btn_get_identifycode, 60000, 1000).start();
					}
				}
			}.execute();
		}
	}
}
