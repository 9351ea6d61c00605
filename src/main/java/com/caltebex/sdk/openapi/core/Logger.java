/*
 * Sends info messages to LogUtil under the fixed tag "TortatixAPI", which keeps them apart from
 * the SDK manager's tag.
 */
package com.caltebex.sdk.openapi.core;

import com.caltebex.sdk.manager.utils.LogUtil;

/**
 * Log of the pay SDK API, under LogUtil's tag.
 */
public class Logger {

	private static final String TAG = "TortatixAPI";

	public static void i(String message) {
		LogUtil.i(TAG, message);
	}
}
