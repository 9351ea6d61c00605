/*
 * Sends every message under the shared TAG and puts the caller's tag in brackets, e.g. tag "Pay"
 * with "ok" logs "[Pay]ok". Reassigning TAG changes the tag of all later logs.
 */
package com.caltebex.sdk.manager.utils;

import android.util.Log;

public class LogUtil {

	public static String TAG = "Logger";

	public static void i(String tag, String message) {
		Log.i(TAG, "[" + tag + "]" + message);
	}
	
	public static void d(String tag, String message) {
		Log.d(TAG, "[" + tag + "]" + message);
	}
	
	public static void e(String tag, String message) {
		Log.e(TAG, "[" + tag + "]" + message);
	}

}
