/*
 * One shared bridge object for the agreement WebView; its two page-callable methods forward to the
 * activity given to setActivity, which must be set before the page calls either.
 */
package com.unity3d.player;

import android.webkit.JavascriptInterface;

public class JavaScriptInterface {

  private static JavaScriptInterface _instance = new JavaScriptInterface();

  private IGameActivity activity = null;

  public static JavaScriptInterface Instance() {
    return _instance;
  }

  public void setActivity(IGameActivity activity) {
    this.activity = activity;
  }

  @JavascriptInterface
  public void OnExitGame() {
    activity.ExitGame();
  }

  @JavascriptInterface
  public void OnStartGame() {
    activity.StartGame();
  }
}
