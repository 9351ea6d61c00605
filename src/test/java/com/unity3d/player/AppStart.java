/*
 * start() follows the launcher intent through each activity that setup() builds, printing its
 * title and its content tree via show(), idling the main looper, then taking the next intent that
 * activity started until there is none; show() recurses into groups and prints only the leaves.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric, its host here: the manifest's Application, then its launcher
 * activity, following each activity that starts the next, printing what each screen shows. Log
 * lines (messages to Unity under tag "Unity") print when run with -Drobolectric.logging=stdout.
 * Run: mvn -B -q test -Dtest=AppStart -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

  @Test public void start() throws Exception {
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    while (intent != null) {
      Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      Activity activity = Robolectric.buildActivity(type, intent).setup().get();
      System.out.println("== screen " + type.getName() + " \"" + activity.getTitle() + "\"");
      show(activity.getWindow().getDecorView().findViewById(android.R.id.content));
      // Five virtual seconds let delayed posts, such as QuickSdkSplashActivity's one-second timer,
      // start the next activity before it is read.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
      // Reading the next started intent consumes it; an activity that starts nothing ends the
      // walk.
      intent = shadowOf(activity).getNextStartedActivity();
    }
  }

  private static void show(View view) throws Exception {
    // Checked before ViewGroup because WebView is itself a ViewGroup, so it would otherwise be
    // recursed into instead of having its URL read.
    if (view instanceof WebView) {
      String url = shadowOf((WebView) view).getLastLoadedUrl();
      System.out.println("web page " + url);
      String asset = "file:///android_asset/";
      if (url != null && url.startsWith(asset)) {
        InputStream in = view.getContext().getAssets().open(url.substring(asset.length()));
        String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        // Head goes first so its title never prints, then every tag, then whitespace around line
        // breaks: "<p> Hi </p>\n <p>Yo</p>" becomes "Hi\nYo".
        System.out.println(html.replaceAll("(?s)<head>.*</head>", "").replaceAll("<[^>]+>", "").replaceAll("\\s*\n\\s*", "\n").trim());
      }
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        show(((ViewGroup) view).getChildAt(i));
      }
    } else if (view.getBackground() instanceof ColorDrawable) {
      // %08X gives eight ARGB hex digits, so opaque white (-1) prints #FFFFFFFF.
      System.out.printf("plain screen, colour #%08X%n", ((ColorDrawable) view.getBackground()).getColor());
    }
  }
}
