/*
 * Launches with the built-in "analog" channel and walks through init, login, verified info and
 * share. Each answer is read from the newest Unity message, and the share must not log "channel
 * call fail".
 */
package com.caltebex.sdk.manager.core;

import static com.caltebex.sdk.manager.core.GameTestSupport.*;
import static org.junit.Assert.*;

import com.caltebex.sdk.manager.intf.GameActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The built-in channel, tag "analog". */
@RunWith(RobolectricTestRunner.class)
public class SDKChannelTest {

  @Test public void builtInChannelAnswersInitLoginAndVerifiedInfo() throws Exception {
    GameActivity game = launch("analog");
    assertEquals("analog", game.getMetaData("SDK_CHANNEL_TAG", ""));

    game.doInit();
    assertEquals(0, new JSONObject(last("SDKManager.InitResult")).getInt("code"));
    game.doLogin();
    assertEquals(0, new JSONObject(last("SDKManager.LoginResult")).getInt("code"));
    game.doGetVerifiedInfo();
    JSONObject verified = new JSONObject(last("SDKManager.GetVerifiedInfoResult"));
    assertEquals(0, verified.getInt("code"));
    // The built-in channel reports age "18", where the tortatix channel reports "-99".
    assertEquals("18", verified.getString("age"));
    game.doShare("{}");
    assertFalse(logged("channel call fail"));
  }
}
