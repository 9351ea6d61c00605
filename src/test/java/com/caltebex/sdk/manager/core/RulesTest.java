/*
 * Checks the rules that the game-facing calls rest on: result code and message tables, JSON
 * mapping of the objs classes, AppUtil version lookups, SDKNotifer posting and clearing, and how
 * the SDK reads its meta-data.
 */
package com.caltebex.sdk.manager.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import com.caltebex.sdk.manager.cons.PayWay;
import com.caltebex.sdk.manager.cons.SDKResult;
import com.caltebex.sdk.manager.objs.ComData;
import com.caltebex.sdk.manager.objs.InitResult;
import com.caltebex.sdk.manager.objs.LoginResult;
import com.caltebex.sdk.manager.objs.NotiferParam;
import com.caltebex.sdk.manager.objs.PayParam;
import com.caltebex.sdk.manager.objs.PayResult;
import com.caltebex.sdk.manager.utils.AppUtil;
import com.caltebex.sdk.manager.utils.JsonContent;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: result codes and messages, JSON mapping, notifications, meta-data. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

  @Test public void resultMessagesAndPayWayNames() {
    assertEquals("支付成功", SDKResult.getMessage(SDKResult.PAY_SUCCESS));
    assertEquals("生成订单失败", SDKResult.getMessage(SDKResult.PAY_ORDER_FAILURE));
    assertEquals("alipay", PayWay.getName(PayWay.ALIPAY));
    // An unknown pay way such as 7 gives an empty name, not null.
    assertEquals("", PayWay.getName(7));
  }

  @Test public void uniqueCodesMapToResultCodes() {
    // Unique codes collapse to game codes: init success 0 and failure 1; pay success 0, user
    // cancel 2, and a detect failure 1 with that unique code's message.
    assertEquals(0, InitResult.valueOf(SDKResult.PAY_INIT_SUCCESS).getCode());
    assertEquals(1, InitResult.valueOf(SDKResult.PAY_INIT_FAILURE).getCode());
    assertEquals(0, PayResult.valueOf(SDKResult.PAY_SUCCESS).getCode());
    assertEquals(2, PayResult.valueOf(SDKResult.PAY_USER_CANCEL).getCode());
    PayResult failed = PayResult.valueOf(SDKResult.PAY_DETECT_FAILURE);
    assertEquals(1, failed.getCode());
    assertEquals(SDKResult.getMessage(SDKResult.PAY_DETECT_FAILURE), failed.getMessage());
  }

  @Test public void objsMapToAndFromJson() throws Exception {
    // Worked mapping: the string "3" becomes the int 3, the nested extraInfo stays a JSONObject,
    // and the unknown "other" key is ignored.
    PayParam param = PayParam.valueOf("{\"orderNo\":\"o1\",\"goodsNumber\":\"3\",\"extraInfo\":{\"index\":4},\"other\":1}");
    assertEquals(3, param.getGoodsNumber());
    assertEquals(4, param.getExtraInfo().getInt("index"));
    JSONObject back = new JSONObject(param.toJOString());
    assertEquals("o1", back.getString("orderNo"));
    assertEquals(4, back.getJSONObject("extraInfo").getInt("index"));
    // The unset payId is left out of the JSON entirely.
    assertFalse(back.has("payId"));

    // Unparsable text still gives a LoginResult, with code 9.
    assertEquals(9, LoginResult.valueOf("not json").getCode());
    assertNull(ComData.valueOf("{}").getContent());
    // The first argument is not the serialized code: passing 3 yields 1254 in the JSON.
    assertEquals(1254, new JSONObject(LoginResult.getFailureAndStopLogin(3, "x").toJOString()).getInt("code"));
    // Unlike HttpContent's "&" form, JsonContent joins pairs with ";" inside braces.
    assertEquals("{a=1;b=c}", new JsonContent.Builder().append("a", 1).append("b", "c").create().getContent());
  }

  @Test public void versionsOfMissingPackagesAndArchivesAreEmpty() {
    Context context = RuntimeEnvironment.getApplication();
    // A missing package gives version code 0 and a null name; a missing archive path gives the
    // same.
    assertEquals(0, AppUtil.getVersionCode(context, "com.example.missing"));
    assertNull(AppUtil.getVersionName(context, "com.example.missing"));
    assertEquals(0, AppUtil.getVersionCodeByApk(context, "/missing.apk"));
    assertNull(AppUtil.getVersionNameByApk(context, "/missing.apk"));
  }

  @Test public void notiferDropsNegativeDelaysAndClearRemovesPosted() throws Exception {
    Activity activity = Robolectric.setupActivity(Activity.class);
    NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    SDKNotifer notifer = SDKNotifer.getInstance();
    notifer.init(activity);
    // The delay of -1 is dropped and the delay of 0 is posted. After 300 ms and an idle, only id 2
    // is showing.
    notifer.send(NotiferParam.valueOf("{\"id\":1,\"title\":\"late\",\"delayed\":-1}"));
    notifer.send(NotiferParam.valueOf("{\"id\":2,\"title\":\"now\",\"delayed\":0}"));
    Thread.sleep(300);
    GameTestSupport.idle();
    assertEquals(1, shadowOf(manager).size());
    // The notification's tap intent points at the activity class that was given to init.
    assertEquals(Activity.class.getName(), shadowOf(shadowOf(manager).getNotification(2).contentIntent)
        .getSavedIntent().getComponent().getClassName());
    // clear() removes every posted notification, so the count falls from 1 to 0.
    notifer.clear();
    assertEquals(0, shadowOf(manager).size());
  }

  @Test public void sdkMetaDataDropsItsFirstCharacter() {
    // Keeps the manifest's meta-data. As the test name says, the SDK reads it without its first
    // character, giving appId "1000000000" and an empty appKey.
    GameTestSupport.launch(null);
    assertEquals("1000000000", SDKManager.getInstance().getAppId());
    assertEquals("", SDKManager.getInstance().getAppKey());
  }
}
