package com.quicksdk;

import android.app.Activity;

/**
 * Stand-in for QuickSDK's Extend, which is not served: no channel function is configured here, so
 * each call answers null.
 */
public class Extend {
  private static final Extend INSTANCE = new Extend();

  public static Extend getInstance() {
    return INSTANCE;
  }

  public String callFunction(Activity activity, int funcType) {
    return null;
  }
}
