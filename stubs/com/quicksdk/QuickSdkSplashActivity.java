package com.quicksdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for QuickSDK's splash screen, which is not served: a plain screen in
 * getBackgroundColor() for one second, then onSplashStop().
 */
public abstract class QuickSdkSplashActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View view = new View(this);
    view.setBackgroundColor(getBackgroundColor());
    setContentView(view);
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
      @Override
      public void run() {
        onSplashStop();
      }
    }, 1000);
  }

  public abstract void onSplashStop();

  public abstract int getBackgroundColor();
}
