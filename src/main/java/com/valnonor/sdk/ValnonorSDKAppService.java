/*
 * Holds the SDK's runtime state in public static fields. The manager, the login screens and the
 * response parsers read and write these fields directly, so each value lasts for the life of the
 * process and every screen shares it. The service offers no binding, and a start command only sets
 * the login flag.
 */
package com.valnonor.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.valnonor.sdk.domain.DeviceMsg;
import com.valnonor.sdk.domain.ValnonorUserInfo;

/**
 * SDK后台服务，保存SDK运行时的全局状态
 */
public class ValnonorSDKAppService extends Service {
	public static String appid;
	public static String gameid;
	public static String agentid;
	public static String Hum_Id;
	public static String UM_KEY;
	public static DeviceMsg dm;
	public static ValnonorUserInfo userinfo;
	public static String serverid;
	public static String token;
	public static String trumpetId;
	public static boolean isLogin = false;
	public static int RealNameType;
	public static int RealNameDialogType;
	public static double timeend;
	public static String service_tel;
	public static String service_qq;
	public static int ttbrate = 10;
	public static String notice;
	public static int isgift;
	public static double ttb;
	public static double djq;
	public static double startcoin;
	public static double wallet;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start intent that carries any non-null login_success extra marks the user as logged
		// in. Any other start leaves isLogin unchanged.
		if (intent != null && intent.getStringExtra("login_success") != null) {
			isLogin = true;
		}
		// With START_NOT_STICKY the system does not restart the service after the process is
		// killed, and the static state is lost along with the process.
		return START_NOT_STICKY;
	}
}
