/*
 * Stand-in for ByteDance's attribution SDK (com.bytedance.applog), which no package registry serves.
 * It only logs the events the SDK reports, so that the project's code runs; nothing is sent anywhere.
 */
package com.bytedance.applog;

public class GameReportHelper {

	public static void onEventRegister(String method, boolean isSuccess) {
		System.out.println("GameReportHelper register " + method + " " + isSuccess);
	}
}
