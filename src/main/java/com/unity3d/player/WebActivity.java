/*
 * Builds its WebView in code with JavaScript on and loads the intent's URL. GameActivityTest shows
 * GameActivity.openWebWithTitle starting it.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page at the "url" extra, titled by the "title" extra when one is given.
 */
public class WebActivity extends Activity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    String title = getIntent().getStringExtra("title");
    if (title != null) {
      // Without a title extra the activity keeps its default title.
      setTitle(title);
    }

    WebView webView = new WebView(this);
    webView.getSettings().setJavaScriptEnabled(true);
    // Links open inside this page rather than in another browser.
    webView.setWebViewClient(new WebViewClient());
    // The WebView becomes the only child of the content frame, which is where GameActivityTest
    // looks for it.
    setContentView(webView);
    webView.loadUrl(getIntent().getStringExtra("url"));
  }
}
