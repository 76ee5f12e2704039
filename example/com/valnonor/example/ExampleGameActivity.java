/*
 * Acts as the host game. On creation it gets the SDK manager, which reads the ids, collects device
 * data and starts the SDK service on its first use. It then opens the login screen with quick
 * login shown and prints each success or error callback it receives.
 */
package com.valnonor.example;

import android.app.Activity;
import android.os.Bundle;

import com.valnonor.sdk.ValnonorSDKManager;
import com.valnonor.sdk.domain.LoginErrorMsg;
import com.valnonor.sdk.domain.LogincallBack;
import com.valnonor.sdk.domain.OnLoginListener;

/**
 * The game's part: start the SDK, open its login screen and print each callback it receives.
 */
public class ExampleGameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ValnonorSDKManager.getInstance(this).showLogin(this, true, new OnLoginListener() {
			@Override
			public void loginSuccess(LogincallBack callBack) {
				System.out.println("游戏收到 loginSuccess: " + callBack.username + " 小号 " + callBack.trumpetusername);
			}

			@Override
			public void loginError(LoginErrorMsg errorMsg) {
				System.out.println("游戏收到 loginError: " + errorMsg.code + " " + errorMsg.msg);
			}
		});
	}
}
