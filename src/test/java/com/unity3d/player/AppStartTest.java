/*
 * Checks the start flow under Robolectric. startFromLauncher asserts that the launcher splash
 * hands over to StartActivity and returns that activity. The agreement tests then call the page's
 * JavaScript interface directly to accept or decline, or feed a link to its WebViewClient, and
 * read which activity was started next. The last test drives the SDK splash alone, idling the main
 * looper so its delayed hand-off runs.
 */
package com.unity3d.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.caltebex.sdk.manager.core.ExitTrap;
import com.caltebex.sdk.manager.intf.GameActivity;
import com.caltebex.sdk.manager.intf.SplashActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  /**
   * Runs every main-looper task that falls due within the given virtual seconds; delayed posts
   * never run without this.
   */
  private static void idle(int seconds) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
  }

  private static StartActivity startFromLauncher() {
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    assertEquals(com.caltebex.channel.tortatix.SplashActivity.class.getName(), launch.getComponent().getClassName());
    Activity splash = Robolectric.buildActivity(com.caltebex.channel.tortatix.SplashActivity.class, launch).setup().get();
    // Lets any delayed post of the splash run before its next intent is read.
    idle(2);
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(splash.isFinishing());
    // Built from the splash's own intent, so any extras it set reach StartActivity.
    return Robolectric.buildActivity(StartActivity.class, next).setup().get();
  }

  private static WebView page(StartActivity start) {
    // Null when the layout has no agreement view, which marks a launch that skipped the page.
    return (WebView) start.findViewById(R.id.agreementWebView);
  }

  @Test public void firstStartShowsAgreementAndAcceptOpensGameThenLaterStartsSkipIt() {
    StartActivity start = startFromLauncher();
    WebView web = page(start);
    assertEquals("file:///android_asset/web/agreement.html", shadowOf(web).getLastLoadedUrl());
    // Until the user answers, no activity is started.
    assertNull(shadowOf(start).getNextStartedActivity());

    ((JavaScriptInterface) shadowOf(web).getJavascriptInterface("TortatixInjectedObject")).OnStartGame();
    // Idling runs anything OnStartGame posted to the main thread before the checks read the
    // result.
    idle(1);
    assertTrue(start.isAgree());
    assertEquals(GameActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    assertTrue(start.isFinishing());

    // The agreement persists within this test, so the second launch shows no page and goes
    // straight to GameActivity.
    StartActivity again = startFromLauncher();
    assertNull(page(again));
    assertEquals(GameActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
  }

  @Test public void declineEndsTheApp() {
    final StartActivity start = startFromLauncher();
    // Declining must give exit status 0 from ExitTrap, finish the activity and leave nothing
    // agreed.
    Integer status = ExitTrap.run(new Runnable() {
      @Override public void run() {
        ((JavaScriptInterface) shadowOf(page(start)).getJavascriptInterface("TortatixInjectedObject")).OnExitGame();
      }
    });
    assertEquals(Integer.valueOf(0), status);
    assertTrue(start.isFinishing());
    assertFalse(start.isAgree());
  }

  @Test public void linkInPageOpensWebActivity() {
    StartActivity start = startFromLauncher();
    WebView web = page(start);
    String url = "https://example.com/privacy";
    // A true result means the page's own view does not load the link; WebActivity is started with
    // it instead.
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
    Intent intent = shadowOf(start).getNextStartedActivity();
    assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
    WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    WebView shown = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals(url, shadowOf(shown).getLastLoadedUrl());
  }

  @Test public void sdkSplashOpensGameAfterItsFadeAndASecondOneClosesItselfUntilTheFirstIsGone() {
    // The controller is kept so this splash can later be destroyed through its lifecycle.
    ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
    Activity splash = first.get();
    idle(4);
    assertEquals(GameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    assertTrue(splash.isFinishing());

    Activity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
    // No idling here: a second splash has finished itself by the end of setup while the first
    // still exists.
    assertTrue(second.isFinishing());

    // Once the first splash is destroyed, a new one acts as the first did and opens GameActivity.
    first.pause().stop().destroy();
    Activity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
    idle(4);
    assertEquals(GameActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
  }
}
