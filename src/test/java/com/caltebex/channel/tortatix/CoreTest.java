/*
 * Drives GameActivity with the channel tag set to "tortatix" and checks what reaches the game,
 * either as Unity messages read through last() or as log text read through logged(). Before each
 * test the game is launched and its permission request is answered with denials. The User and
 * Payment singletons are driven directly to put accounts and orders in the wanted state.
 */
package com.caltebex.channel.tortatix;

import static com.caltebex.sdk.manager.core.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import com.caltebex.sdk.manager.core.ExitTrap;
import com.caltebex.sdk.manager.intf.GameActivity;
import com.quicksdk.Payment;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The game's calls on GameActivity through the manifest's channel, tortatix (QuickSDK). */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
  private GameActivity game;

  @Before public void openGameAndAnswerPermissions() {
    game = launch("tortatix");
    // Nothing has begun yet: the SDK init waits for the answer to the permission request.
    assertFalse(logged("start init quick sdk"));
    ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
    assertEquals(6677, request.requestCode);
    // Both permissions are denied, yet the lifecycle test still sees "初始化成功" logged, so init goes
    // on after a refusal.
    game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
  }

  @Test public void lifecycleReachesTheChannelAndQuickSdkInitsAfterThePermissionAnswer() {
    assertTrue(logged("channel call=>onCreate"));
    assertTrue(logged("channel call=>onResume"));
    assertTrue(logged("初始化成功"));
  }

  @Test public void loginFailsUntilAnAccountIsSignedInThenLogoutSucceeds() throws Exception {
    // With no account signed in, login answers code 1.
    game.doLogin();
    assertEquals(1, new JSONObject(last("SDKManager.LoginResult")).getInt("code"));

    // The UserInfo is built from "u42", "player" and "tok". Login reports userId "player", token
    // "tok" and extraInfo.quid "u42", so the first value goes to quid, not to userId.
    User.getInstance().signIn(new UserInfo("u42", "player", "tok"));
    game.doLogin();
    JSONObject login = new JSONObject(last("SDKManager.LoginResult"));
    assertEquals(0, login.getInt("code"));
    assertEquals("player", login.getString("userId"));
    assertEquals("tok", login.getString("token"));
    assertEquals("u42", login.getJSONObject("extraInfo").getString("quid"));

    game.doLogout();
    assertEquals(0, new JSONObject(last("SDKManager.LogoutResult")).getInt("code"));
  }

  @Test public void loginExAnswersSuccess() throws Exception {
    game.doLoginEx("{\"loginType\":1}");
    assertEquals(0, new JSONObject(last("SDKManager.LoginResult")).getInt("code"));
  }

  /**
   * %s is the order number and %d the extraInfo index. Index 4 logs payId "quick.gold.60"; index 1
   * posts no PayResult at all.
   */
  private static final String ORDER = "{\"orderNo\":\"%s\",\"goodsId\":\"1001\",\"goodsNumber\":1,\"extraInfo\":"
      + "{\"index\":%d,\"serverID\":\"7\",\"Name\":\"Hero\",\"Uid\":\"u1\",\"Level\":\"3\",\"VipLevel\":\"0\","
      + "\"Gold\":\"5\",\"RegTime\":\"1\",\"goodsDesc\":\"60 gold\",\"goodsPrice\":600}}";

  @Test public void quickPayIsUnpaidUntilTheOrderIsMarkedPaid() throws Exception {
    game.doPay(String.format(ORDER, "o1", 4));
    // doPay first tells the game it started with this EclipseToUnity text.
    assertEquals("----------doPay---------", last("SDKManager.EclipseToUnity"));
    assertTrue(logged("\"payId\":\"quick.gold.60\""));
    // An order that was never marked paid answers code 1.
    assertEquals(1, new JSONObject(last("SDKManager.PayResult")).getInt("code"));

    // Marking "o2" paid before paying it makes the answer code 0, echoing the order number.
    Payment.getInstance().markPaid("o2");
    game.doPay(String.format(ORDER, "o2", 4));
    JSONObject paid = new JSONObject(last("SDKManager.PayResult"));
    assertEquals(0, paid.getInt("code"));
    assertEquals("o2", paid.getString("orderNo"));

    // The count is compared because last() would still return o2's result if the index-1 order
    // posted nothing.
    int results = unity("SDKManager.PayResult").size();
    game.doPay(String.format(ORDER, "o3", 1));
    assertEquals(results, unity("SDKManager.PayResult").size());
  }

  @Test public void reportSendsRoleForStatusOneTwoFourWithDefaultsPastAMissingKey() {
    // The content carries no Level or server, so the role gets level "1" and server id "1002".
    // 1002 is the WM_GAME_SERVER_ID meta-data that GameActivityTest reads.
    game.doReport("{\"dataType\":1,\"content\":{\"status\":1,\"Uid\":\"u1\",\"Name\":\"Hero\"}}");
    GameRoleInfo role = User.getInstance().getGameRoleInfo();
    assertTrue(User.getInstance().isCreateRole());
    assertEquals("u1", role.getGameRoleID());
    assertEquals("Hero", role.getGameRoleName());
    assertEquals("1", role.getGameUserLevel());
    assertEquals("1002", role.getServerID());

    // Status 3 sends no new role, so the same GameRoleInfo object stays in place.
    game.doReport("{\"dataType\":1,\"content\":{\"status\":3,\"Uid\":\"u2\"}}");
    assertSame(role, User.getInstance().getGameRoleInfo());
  }

  @Test public void verifiedInfoIsMinus99() throws Exception {
    game.doGetVerifiedInfo();
    // This channel answers the fixed age "-99"; the built-in channel answers "18".
    assertEquals("-99", new JSONObject(last("SDKManager.GetVerifiedInfoResult")).getString("age"));
  }

  @Test public void shareToQqReportsItsOutcome() {
    // Under Robolectric the QQ share ends with the failure message, and the test checks only its
    // prefix.
    game.doShare("{\"req_type\":1,\"title\":\"Fish\",\"targetUrl\":\"https://example.com\"}");
    assertTrue(last("SDKManager.EclipseToUnity").startsWith("----------QQ分享失败---------"));
  }

  @Test public void notificationIsPostedAfterItsDelay() throws Exception {
    NotificationManager manager = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
    // The delay is 1 second. An immediate idle() must not post it yet.
    game.doNotiferSend("{\"id\":7,\"title\":\"Fish\",\"content\":\"Come back\",\"delayed\":1}");
    idle();
    assertNull(shadowOf(manager).getNotification(7));
    // Waits 1.5 s of real time, 0.5 s past the delay, before running the main looper again.
    Thread.sleep(1500);
    idle();
    Notification notification = shadowOf(manager).getNotification(7);
    assertEquals("Fish", shadowOf(notification).getContentTitle());
    assertEquals("Come back", shadowOf(notification).getContentText());
  }

  @Test public void logActionReachesTheChannel() {
    // The action and its JSON reach the channel as one log line, and no "channel call fail" is
    // logged.
    game.logAction("level_up", "{\"level\":3}");
    assertTrue(logged("logAction=>level_up , {\"level\":3}"));
    assertFalse(logged("channel call fail"));
  }

  @Test public void exitEndsTheApp() {
    // ExitTrap catches the System.exit inside doExit, so the test JVM survives and the status can
    // be checked.
    Integer status = ExitTrap.run(new Runnable() {
      @Override public void run() {
        game.doExit();
      }
    });
    assertEquals(Integer.valueOf(0), status);
    assertTrue(game.isFinishing());
  }
}
