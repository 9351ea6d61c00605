/*
 * Each test launches GameActivity with the manifest's tag. The tests cover the install path (write
 * permission, the unknown-sources settings screen, a copy under Downloads/dcwl, a content URI for
 * the installer), the web page, restart, clipboard, vibration, toast, meta-data and device
 * getters, and the blocking screenshot handoff.
 */
package com.caltebex.sdk.manager.intf;

import static com.caltebex.sdk.manager.core.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.caltebex.sdk.manager.core.SDKManager;
import com.unity3d.player.WebActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** GameActivity's install, web, restart, clipboard, vibration, toast, device and screenshot calls. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
  private Application app;
  private GameActivity game;

  @Before public void openGame() {
    app = RuntimeEnvironment.getApplication();
    game = launch(null);
  }

  @Test public void installAppCopiesToDownloadsAndOpensTheInstallerThroughTheProvider() throws Exception {
    // Granting write access up front keeps InstallApp from asking for it.
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    File apk = new File(app.getCacheDir(), "update.apk");
    try (FileOutputStream out = new FileOutputStream(apk)) {
      // A few bytes are enough, since only the copy and its path are checked.
      out.write(new byte[]{'P', 'K', 3, 4});
    }
    // Robolectric keeps its public folders outside its external storage folder; a device does not.
    File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    // Points external storage at the parent of Downloads so that the copy lands in the folder
    // checked below.
    ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
    game.InstallApp(apk.getPath());
    // Without the right to install from unknown sources, InstallApp opens the settings screen for
    // a result and posts no install result yet.
    ShadowActivity.IntentForResult settings = shadowOf(game).getNextStartedActivityForResult();
    assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
    assertNull(last("Launch.InstallAppResult"));

    shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    // Returning from settings with the same request code, now allowed, continues to the installer:
    // ACTION_VIEW on a content URI, the package-archive type, a read grant, the copied file, and
    // "success".
    game.onActivityResult(settings.requestCode, Activity.RESULT_OK, null);
    Intent installer = shadowOf(game).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, installer.getAction());
    assertEquals("content://com.drgame.wmgame.guanf.provider/dcwl/update.apk", installer.getData().toString());
    assertEquals("application/vnd.android.package-archive", installer.getType());
    assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    assertTrue(new File(downloads, "dcwl/update.apk").exists());
    assertEquals("success", last("Launch.InstallAppResult"));
  }

  @Test public void installAppReportsARefusedPermissionAndAMissingFile() {
    // Without write permission, InstallApp asks for it with request code 0.
    game.InstallApp("/sdcard/none.apk");
    ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
    assertEquals(0, request.requestCode);
    // A denial reports the failure text followed by the permission name.
    game.onRequestPermissionsResult(0, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
    assertEquals("获取权限失败：" + Manifest.permission.WRITE_EXTERNAL_STORAGE, last("Launch.InstallAppResult"));

    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    // Once the permission is granted, the same request code continues and reports the missing
    // file, since /sdcard/none.apk does not exist.
    game.onRequestPermissionsResult(0, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
    assertEquals("未找到安装包，请重新下载", last("Launch.InstallAppResult"));
  }

  @Test public void openWebWithTitleReachesWebActivity() {
    // The third argument is the class name of the activity to start. The intent resolves to
    // WebActivity, which then shows the title and loads the URL.
    game.openWebWithTitle("https://example.com/help", "Help", "com.unity3d.player.WebActivity");
    Intent intent = shadowOf(game).getNextStartedActivity();
    assertEquals(WebActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    assertEquals("Help", web.getTitle());
    WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals("https://example.com/help", shadowOf(page).getLastLoadedUrl());
  }

  @Test public void restartRelaunchesTheApp() {
    game.restart();
    assertTrue(game.isFinishing());
    // The relaunch is recorded on the Application, not on the finishing activity, and it targets
    // SplashActivity.
    Intent launch = shadowOf(app).getNextStartedActivity();
    assertEquals(com.caltebex.channel.tortatix.SplashActivity.class.getName(), launch.getComponent().getClassName());
  }

  @Test public void copyShakeAndToast() {
    game.doCopy("invite-code");
    ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("invite-code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    game.doShake();
    // Android reads the pattern as a wait, then alternating on and off times: start at once,
    // vibrate 1 s, pause 1 s, vibrate 1 s.
    assertArrayEquals(new long[]{0, 1000, 1000, 1000}, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
    game.doToast("saved");
    assertEquals("saved", ShadowToast.getTextOfLatestToast());
  }

  @Test public void appAndDeviceFacts() {
    assertEquals("tortatix", game.getMetaData("SDK_CHANNEL_TAG", ""));
    // The typed getters return the meta-data value in the default's type: the string tag, the int
    // server id 1002 and the boolean true.
    assertEquals(1002, game.getMetaData("WM_GAME_SERVER_ID", 0));
    assertTrue(game.getMetaData("INIT_IN_GAME_APPLICATION", false));
    assertEquals("3.16.0", game.getVersionName());
    assertEquals(117, game.getVersionCode());
    assertEquals("Fish 3D", game.getAppName());
    assertEquals(Build.MANUFACTURER, game.getManufacturer());
    assertEquals(Build.MODEL, game.getModel());
    assertNotNull(game.getMacAddress());
    assertFalse(game.getOaid().isEmpty());
    // getDeviceId_2 returns the same value as getOaid.
    assertEquals(game.getOaid(), game.getDeviceId_2());
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    // The IMEI needs READ_PHONE_STATE granted and a device id set on the shadow TelephonyManager.
    shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
    assertEquals("358240051111110", game.getIMEI());
    assertTrue(game.getTotalMemory() > 0);
  }

  @Test public void screenShotWaitsForTheGameToHandItIn() throws Exception {
    // A one-slot array lets the lambda hand its result back to the test thread.
    final byte[][] shot = new byte[1][];
    // getScreenShotData blocks until the game hands data in, so it is asked on another thread. The
    // test waits for the DoScreenShot request before handing the bytes in.
    Thread asker = new Thread(() -> shot[0] = SDKManager.getInstance().getScreenShotData());
    asker.start();
    while (last("SDKManager.DoScreenShot") == null) {
      Thread.sleep(50);
    }
    game.setScreenShotData(new byte[]{1, 2, 3});
    // The 5-second bound makes a missing handoff fail the test instead of hanging it.
    asker.join(5000);
    assertArrayEquals(new byte[]{1, 2, 3}, shot[0]);

    // With the caller already interrupted, getScreenShotData returns null instead of waiting.
    Thread.currentThread().interrupt();
    assertNull(SDKManager.getInstance().getScreenShotData());
  }
}
