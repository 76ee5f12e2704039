/*
 * Serves as the game's entry point to the SDK. The first getInstance call reads the game and app
 * ids, collects device data, starts the service and queues a background fetch of the support
 * contacts. Later calls return the same object and ignore their activity argument. showLogin hands
 * the game's listener to LoginActivity and opens it.
 */
package com.valnonor.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.valnonor.sdk.domain.OnLoginListener;
import com.valnonor.sdk.ui.LoginActivity;
import com.valnonor.sdk.util.GetDataImpl;
import com.valnonor.sdk.util.ThreadPoolManager;
import com.valnonor.sdk.util.Util;

/**
 * 游戏接入SDK的入口
 */
public class ValnonorSDKManager {
	private static ValnonorSDKManager instance;

	private ValnonorSDKManager(final Activity activity) {
		Util.getGameAndAppId(activity);
		// 1 允许读取手机状态，2 拒绝时改用ANDROID_ID
		int flag = activity.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
				== PackageManager.PERMISSION_GRANTED ? 1 : 2;
		ValnonorSDKAppService.dm = Util.getDeviceData(activity, flag);
		activity.startService(new Intent(activity, ValnonorSDKAppService.class));
		// This task runs on a pool thread, so the constructor and the game's onCreate return
		// before the contact details arrive.
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			@Override
			public void run() {
				GetDataImpl.getInstance(activity).getTelAndQQ();
			}
		});
	}

	public static synchronized ValnonorSDKManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new ValnonorSDKManager(activity);
		}
		return instance;
	}

	/**
	 * The listener is stored in a static before the activity starts, because an intent cannot
	 * carry it. A second showLogin call replaces the earlier listener.
	 */
	public void showLogin(Activity activity, boolean isShowQuikLogin, OnLoginListener listener) {
		LoginActivity.setListener(listener);
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("isShowQuikLogin", isShowQuikLogin);
		activity.startActivity(intent);
	}
}
