/*
 * Builds the quick-registration form inside the host activity and carries it from inflation to
 * automatic login. The constructor inflates the layout and wires the password eye, the agreement
 * checkbox, the two agreement links and the submit button. Submit validates the input and starts
 * RegisterAsyTask, which calls GetDataImpl.register off the main thread. On success the class
 * reports a registration event and saves a screenshot of the window. One second later it hands the
 * server's credentials to the LoginLinener it was given. getView exposes the layout to the caller,
 * and setUsername prefills the name field.
 */
package com.valnonor.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.applog.GameReportHelper;
import com.valnonor.sdk.domain.ResultCode;
import com.valnonor.sdk.floatwindow.FloatWebActivity;
import com.valnonor.sdk.ui.LoginActivity;
import com.valnonor.sdk.util.GetDataImpl;
import com.valnonor.sdk.util.MResource;

import java.io.File;
import java.io.FileOutputStream;

public class LoginQuickRegister {
	/**
	 * Static, so the agreement state is shared by every instance and survives recreating the form;
	 * it starts false, so submit is refused until the checkbox has been tapped.
	 */
	private static boolean isAgree = false;
	private View containerView;
	private EditText et_password;
	private EditText et_username;
	private ImageView iv_agree;
	private ImageView iv_pwdishow;
	private LoginActivity.LoginLinener loginLinener;
	private Handler handler;
	private boolean is_pwdshow = false;
	private Activity activity;
	private TextView sumbit;
	private TextView tv_privacy;
	private TextView tv_user_aggrement;

	public LoginQuickRegister(Activity activity, LoginActivity.LoginLinener loginLinener) {
		this.activity = activity;
		this.loginLinener = loginLinener;
		this.containerView = activity.getLayoutInflater().inflate(MResource.getIdByName(activity, "layout", "login_quick_register"), null);
		this.iv_pwdishow = (ImageView) containerView.findViewById(MResource.getIdByName(activity, "id", "iv_pwdishow"));
		// The handler reads et_password, which is assigned a few lines below; a click can only
		// arrive after the constructor has finished.
		this.iv_pwdishow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (is_pwdshow) {
					is_pwdshow = false;
					iv_pwdishow.setImageResource(MResource.getIdByName(activity, "drawable", "valnonor_eye_close"));
					// Masking needs the text class combined with the password variation; the caret
					// is then moved to the end so typing continues after the existing text.
					et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					Editable etable = et_password.getText();
					Selection.setSelection(etable, etable.length());
				} else {
					iv_pwdishow.setImageResource(MResource.getIdByName(activity, "drawable", "valnonor_eye_open"));
					is_pwdshow = true;
					et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					Editable etable = et_password.getText();
					Selection.setSelection(etable, etable.length());
				}
			}
		});
		this.et_password = (EditText) containerView.findViewById(MResource.getIdByName(activity, "id", "et_password"));
		// The form opens with the password visible and the open-eye image, so the first tap on the
		// eye masks it.
		this.iv_pwdishow.setImageResource(MResource.getIdByName(activity, "drawable", "valnonor_eye_open"));
		this.is_pwdshow = true;
		this.et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		Editable etable = this.et_password.getText();
		Selection.setSelection(etable, etable.length());
		this.et_username = (EditText) containerView.findViewById(MResource.getIdByName(activity, "id", "et_username"));
		this.sumbit = (TextView) containerView.findViewById(MResource.getIdByName(activity, "id", "sumbit"));
		this.sumbit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Checks run in a fixed order (agreement, then password, then username) and only
				// the first failure shows a toast; the fields are not trimmed, so a value of
				// spaces passes.
				if (!isAgree) {
					Toast.makeText(activity, "请先同意用户协议", Toast.LENGTH_SHORT).show();
					return;
				}
				if (et_password.getText().toString().equals("")) {
					Toast.makeText(activity, "请输入密码", Toast.LENGTH_SHORT).show();
					return;
				}
				if (et_username.getText().toString().equals("")) {
					Toast.makeText(activity, "请输入用户名", Toast.LENGTH_SHORT).show();
					return;
				}
				// Disabling submit blocks a second registration while the task runs; onPostExecute
				// re-enables it only on failure.
				sumbit.setClickable(false);
				new RegisterAsyTask().execute();
			}
		});
		this.iv_agree = (ImageView) containerView.findViewById(MResource.getIdByName(activity, "id", "iv_agree"));
		this.iv_agree.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The square image goes with false and the crossout image with true.
				if (isAgree) {
					isAgree = false;
					iv_agree.setImageResource(MResource.getIdByName(activity, "drawable", "valnonor_corner_square"));
					return;
				}
				isAgree = true;
				iv_agree.setImageResource(MResource.getIdByName(activity, "drawable", "valnonor_crossout"));
			}
		});
		this.tv_user_aggrement = (TextView) containerView.findViewById(MResource.getIdByName(activity, "id", "tv_user_aggrement"));
		this.tv_user_aggrement.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(activity, FloatWebActivity.class);
				intent.putExtra("title", "用户协议");
				intent.putExtra("url", "http://sdk.example/sdkapiv3/Agreement/xieyi");
				activity.startActivity(intent);
			}
		});
		this.tv_privacy = (TextView) containerView.findViewById(MResource.getIdByName(activity, "id", "tv_privacy"));
		this.tv_privacy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(activity, FloatWebActivity.class);
				intent.putExtra("title", "隐私协议");
				intent.putExtra("url", "http://sdk.example/sdkapiv3/user/yinsi");
				activity.startActivity(intent);
			}
		});
		this.handler = new Handler();
	}

	/**
	 * Saves a JPEG of the whole window into a fixed folder on external storage and returns true
	 * only when the bitmap compressed successfully. A counter numbers the files so earlier shots
	 * are kept: if saveImage holds 2, it is raised to 3 and committed before capture, and the name
	 * ends in 3.jpg. Any exception returns false.
	 */
	public boolean shotScreen(Activity activity) {
		String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "示例平台帐号注册截图";
		File appDir = new File(storePath);
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		SharedPreferences sharedPreferences = activity.getSharedPreferences("quicklogin", Context.MODE_PRIVATE);
		int i = sharedPreferences.getInt("saveImage", 0) + 1;
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("saveImage", i);
		editor.commit();
		String name = "示例平台帐号注册截图" + i + ".jpg";
		File file = new File(appDir, name);
		View view = activity.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		try (FileOutputStream fos = new FileOutputStream(file)) {
			// Quality 80 of 100; the boolean from compress alone decides the return value.
			boolean compress = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			fos.flush();
			fos.close();
			Uri uri = Uri.fromFile(file);
			// The media-scanner broadcast lets the gallery index the file; it is sent even when
			// compress returned false.
			activity.getApplicationContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
			if (compress) {
				Toast.makeText(activity, "截屏成功,图片保存在相册中", Toast.LENGTH_SHORT).show();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}

	public void setUsername(String username) {
		this.et_username.setText(username);
	}

	public View getView() {
		return this.containerView;
	}

	/**
	 * A null result is treated as a server failure, and any code other than 1 as a rejected
	 * registration.
	 */
	private class RegisterAsyTask extends AsyncTask<Void, Void, ResultCode> {
		protected ResultCode doInBackground(Void... params) {
			return GetDataImpl.getInstance(activity).register(et_username.getText().toString(), et_password.getText().toString());
		}

		protected void onPostExecute(final ResultCode result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.code == 1) {
					// Reports the event, takes the screenshot synchronously, then waits 1000 ms
					// before logging in with the username and password returned by the server
					// rather than those typed.
					GameReportHelper.onEventRegister("phoneregister", true);
					shotScreen(activity);
					handler.postDelayed(new Runnable() {
						public void run() {
							loginLinener.SumbitLogin(result.username, result.password);
						}
					}, 1000L);
				} else {
					sumbit.setClickable(true);
					Toast.makeText(activity, result.msg != null ? result.msg : "参数错误", Toast.LENGTH_SHORT).show();
				}
			} else {
				sumbit.setClickable(true);
				Toast.makeText(activity, "服务器内部错误，请您联系客服", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
