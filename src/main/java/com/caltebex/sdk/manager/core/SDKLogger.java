/*
 * Sends info and error messages to LogUtil under the fixed tag "SDKManager", so callers never pass
 * a tag.
 */
package com.caltebex.sdk.manager.core;

import com.caltebex.sdk.manager.utils.LogUtil;

/**
 * Log of the SDK manager and its channels, under LogUtil's tag.
 */
public class SDKLogger {

    private static final String TAG = "SDKManager";

    public static void i(String message) {
        LogUtil.i(TAG, message);
    }

    public static void e(String message) {
        LogUtil.e(TAG, message);
    }
}
