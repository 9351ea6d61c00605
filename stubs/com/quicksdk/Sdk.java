package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for QuickSDK's Sdk, which is not served: init and exit answer success through their
 * notifiers; the lifecycle calls do nothing.
 */
public class Sdk {
  private static final Sdk INSTANCE = new Sdk();

  public static Sdk getInstance() {
    return INSTANCE;
  }

  public void init(Activity activity, String productCode, String productKey) {
    QuickSDK.getInstance().initNotifier.onSuccess();
  }

  public void exit(Activity activity) {
    QuickSDK.getInstance().exitNotifier.onSuccess();
  }

  public void onCreate(Activity activity) {
  }

  public void onStart(Activity activity) {
  }

  public void onRestart(Activity activity) {
  }

  public void onResume(Activity activity) {
  }

  public void onPause(Activity activity) {
  }

  public void onStop(Activity activity) {
  }

  public void onDestroy(Activity activity) {
  }

  public void onNewIntent(Intent intent) {
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
  }
}
