package com.quicksdk;

import android.app.Application;

/**
 * Stand-in for QuickSDK's Application base, which is not served: a plain Application.
 */
public class QuickSdkApplication extends Application {
}
