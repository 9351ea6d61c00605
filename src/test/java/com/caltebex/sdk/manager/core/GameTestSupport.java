/*
 * launch writes the channel tag into the package meta-data, re-inits the SDKManager singleton for
 * the current Application, then builds GameActivity. unity() reads Robolectric's log under
 * UnityPlayer.TAG, where each message appears as "gameObject.method payload". last() picks the
 * newest payload, and logged() searches every tag.
 */
package com.caltebex.sdk.manager.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.caltebex.sdk.manager.intf.GameActivity;
import com.unity3d.player.UnityPlayer;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Test helper: SDKManager is a singleton that outlives each test's Application, so each test inits
 * it again for its own Application (as GameApplication does), optionally with another channel tag,
 * and opens GameActivity as the game starts it.
 */
public class GameTestSupport {

  public static GameActivity launch(String channelTag) {
    Application app = RuntimeEnvironment.getApplication();
    // A null tag keeps the manifest's own tag, which GameActivityTest reads as "tortatix".
    if (channelTag != null) {
      // The meta-data must be changed before onInit so that init reads the new tag.
      shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
          .applicationInfo.metaData.putString("SDK_CHANNEL_TAG", channelTag);
    }
    // inited is cleared right before onInit, and both run before the activity is built.
    SDKManager.getInstance().inited = false;
    SDKManager.getInstance().onInit(app);
    // setup() takes the activity through create, start and resume. CoreTest's permission request
    // appears during these steps.
    return Robolectric.buildActivity(GameActivity.class).setup().get();
  }

  /** What reached the game for "gameObject.method", oldest first. */
  public static List<String> unity(String target) {
    List<String> messages = new ArrayList<String>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
      // Matching the target plus a space keeps "SDKManager.PayResult" from also matching longer
      // names. The substring then drops both, so "SDKManager.LoginResult {"code":0}" yields
      // {"code":0}.
      if (item.msg.startsWith(target + " ")) {
        messages.add(item.msg.substring(target.length() + 1));
      }
    }
    return messages;
  }

  public static String last(String target) {
    List<String> messages = unity(target);
    // Null when nothing reached the target. GameActivityTest relies on this to assert that no
    // install result exists yet and to poll for the screenshot request.
    return messages.isEmpty() ? null : messages.get(messages.size() - 1);
  }

  public static boolean logged(String text) {
    for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
      // Log items can carry a null message, which would otherwise throw here.
      if (item.msg != null && item.msg.contains(text)) {
        return true;
      }
    }
    return false;
  }

  public static void idle() {
    // Runs every main-looper task that is due now; tasks scheduled for later stay queued.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
