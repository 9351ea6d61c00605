/*
 * Launch screen that gates the game behind an agreement: once agreement is saved in preferences it
 * goes straight to GameActivity, otherwise it shows a local agreement page whose script calls back
 * through JavaScriptInterface to start or exit. Starting saves the agreement, inits SDKManager if
 * the application skipped it, and closes this screen.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.caltebex.sdk.manager.core.SDKLogger;
import com.caltebex.sdk.manager.core.SDKManager;
import com.caltebex.sdk.manager.intf.GameActivity;
import com.caltebex.sdk.manager.utils.AppUtil;

public class StartActivity extends Activity implements IGameActivity {

  private static String PreferenceFile = "wmcy_fish_preference";

  private StartActivity m_activity;
  private WebView m_webView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    m_activity = this;

    SDKLogger.i("StartActivity.onCreate");

    // A saved agreement skips the page on later launches.
    if(isAgree()) {
      StartGame();
    } else {
      showAgreement();
    }
  }


  @Override public void ExitGame() {
    finish();
    // Ends the whole process, not only this activity.
    System.exit(0);
  }

  @Override public void StartGame() {
    // Bridge calls arrive off the main thread, so saving and launching are posted to the UI
    // thread.
    runOnUiThread(new Runnable() {
      @Override public void run() {
        m_activity.setAgree(true);
        m_activity.PlayGame();
      }
    });
  }

  public void PlayGame() {
    //如果是异步初始化sdk
    boolean bInitGameApplication = AppUtil.getMetaData(this).getBoolean("INIT_IN_GAME_APPLICATION", true);
    // Mirrors GameApplication: with the flag false, SDK init was skipped at application start and
    // happens here.
    if(!bInitGameApplication) {
      SDKManager.getInstance().onInit(getApplication());
    }

    Intent intent = new Intent(this, GameActivity.class);
    startActivity(intent);

    // Finished so that going back from the game does not return to this screen.
    finish();
  }

  public boolean isAgree() {
    SharedPreferences preferences = getSharedPreferences(PreferenceFile, Context.MODE_PRIVATE);
    return preferences.getBoolean("isAgree", false);
  }

  public void setAgree(boolean isAgree) {
    SharedPreferences preferences = getSharedPreferences(PreferenceFile, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isAgree", isAgree);
    editor.apply();
  }

  private void showAgreement() {
    JavaScriptInterface.Instance().setActivity(this);

    setContentView(R.layout.agreement_activity);
    m_webView = findViewById(R.id.agreementWebView);
    m_webView.getSettings().setJavaScriptEnabled(true);
    //remove some interface. for vulnerabilities
    m_webView.removeJavascriptInterface("searchBoxJavaBridge_");
    m_webView.removeJavascriptInterface("accessibility");
    m_webView.removeJavascriptInterface("accessibilityTraversal");
    // The page script reaches StartGame and ExitGame through this name.
    m_webView.addJavascriptInterface(JavaScriptInterface.Instance(), "TortatixInjectedObject");
    m_webView.setWebViewClient(new WebViewClient() {
      // Every link the page follows opens in WebActivity instead of replacing the agreement page.
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        loadWeb(url);
        return true;
      }
    });
    // The agreement page is loaded from the app's bundled assets.
    m_webView.loadUrl("file:///android_asset/web/agreement.html");
  }

  private void loadWeb(String url) {
    Intent intent = new Intent(this, WebActivity.class);
    intent.putExtra("url", url);
    startActivity(intent);
  }

}
