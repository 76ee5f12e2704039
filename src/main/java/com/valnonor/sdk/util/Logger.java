/*
 * Writes info-level log lines under one fixed tag for the SDK.
 */
package com.valnonor.sdk.util;

import android.util.Log;

public class Logger {
	private static final String TAG = "valnonor_sdk";

	public static void msg(String msg) {
		Log.i(TAG, msg);
	}
}
