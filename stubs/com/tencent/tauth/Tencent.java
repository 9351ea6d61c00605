package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the QQ SDK, which is not served: there is no QQ app here, so every share answers
 * through the listener's onError.
 */
public class Tencent {
  private final String appId;

  private Tencent(String appId) {
    this.appId = appId;
  }

  public static Tencent createInstance(String appId, Context context) {
    return new Tencent(appId);
  }

  public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
    listener.onError(new UiError(-6, "QQ is not installed", "appId " + appId + ", share " + params));
  }
}
