package com.valnonor.sdk.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valnonor.sdk.domain.OnLoginListener;
import com.valnonor.sdk.domain.ResultCode;
import com.valnonor.sdk.util.GetDataImpl;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.view.LoginQuickRegister;
import com.valnonor.sdk.view.LoginView;

/**
 * 登录界面：账号登录、游客登录与快速注册
 */
public class LoginActivity extends FragmentActivity {
	private static OnLoginListener loginListener;
	private LoginView loginView;
	private LoginQuickRegister quickRegister;

	public interface LoginLinener {
		void SumbitLogin(String username, String password);
	}

	public static void setListener(OnLoginListener listener) {
		loginListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginView = new LoginView(this, loginListener);
		setContentView(loginView.getContentView());
		loginView.setRegisterOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == MResource.getIdByName(LoginActivity.this, "id", "tv_register")) {
					showRegister();
				}
			}
		});
	}

	private void showRegister() {
		quickRegister = new LoginQuickRegister(this, new LoginLinener() {
			@Override
			public void SumbitLogin(String username, String password) {
				showLoginView();
				loginView.login(username, password, false);
			}
		});
		setContentView(quickRegister.getView());
		new AsyncTask<Void, Void, ResultCode>() {
			@Override
			protected ResultCode doInBackground(Void... voids) {
				return GetDataImpl.getInstance(LoginActivity.this).UserOneKeyRegister();
			}

			@Override
			protected void onPostExecute(ResultCode result) {
				if (result.code == 1 && quickRegister != null) {
					quickRegister.setUsername(result.username);
				}
			}
		}.execute();
	}

	private void showLoginView() {
		quickRegister = null;
		setContentView(loginView.getContentView());
	}

	@Override
	public void onBackPressed() {
		if (quickRegister != null) {
			showLoginView();
			return;
		}
		loginView.doBackPressed();
	}
}
