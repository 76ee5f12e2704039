/*
 * Global mutable settings: a debug flag, QQ and WeChat app credentials assigned at run time, and
 * the endpoint for platform-coin top-ups.
 */
package com.valnonor.sdk.util;

public class UConstants {
	public static boolean isdebug = false;
	public static String QQ_APP_ID;
	public static String WX_APP_ID;
	public static String WX_APP_SECRET;
	// 平台币微信充值
	public static String wx_buy_ptb = "http://api.game-platform.example/sdkapiv3/Wxpay/ptbpay";
}
