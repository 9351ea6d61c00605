/*
 * Runs the pay API against SdkServers, started before each test and stopped after. init() and
 * pay() block until their callbacks answer. Plugin packages of chosen versions are installed to
 * reach each pay branch: the plugin missing, a version the server refuses, an older version, and a
 * current one that is started for a result. The last test checks HttpUitls directly.
 */
package com.caltebex.sdk.openapi.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import com.caltebex.channel.tortatix.HttpUitls;
import com.caltebex.sdk.manager.objs.InitResult;
import com.caltebex.sdk.manager.objs.PayParam;
import com.caltebex.sdk.manager.objs.PayResult;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import stubserver.SdkServers;

/** The pay SDK API against the stub servers (stubs/stubserver) and the pay plugin stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TortatixAPITest {
  /**
   * The package name the pay path looks for when deciding whether the plugin is installed.
   */
  private static final String PLUGIN = "com.caltebex.sdk.service.pay";
  private HttpsServer server;
  private Activity activity;
  /**
   * The doPay callback adds results here. The current-plugin test pulls two results later from
   * onActivityResult.
   */
  private final BlockingQueue<PayResult> payResults = new ArrayBlockingQueue<PayResult>(4);

  @Before public void startServers() throws Exception {
    // Port 443 is the HTTPS default, matching the URLs below that carry no port.
    server = SdkServers.start(443);
    activity = Robolectric.setupActivity(Activity.class);
  }

  @After public void stopServers() {
    server.stop(0);
  }

  private InitResult init(String appId) throws Exception {
    final BlockingQueue<InitResult> results = new ArrayBlockingQueue<InitResult>(1);
    TortatixAPI.getInstance().doInit(activity, appId, results::add);
    // Waits up to 20 s and returns null on timeout.
    return results.poll(20, TimeUnit.SECONDS);
  }

  private PayResult pay(String orderNo) throws Exception {
    PayParam order = PayParam.valueOf("{\"orderNo\":\"" + orderNo + "\",\"goodsId\":\"1001\",\"goodsNumber\":1}");
    TortatixAPI.getInstance().doPay(activity, order, payResults::add);
    return awaitPayResult();
  }

  private PayResult awaitPayResult() throws Exception {
    // Stops once a result arrives, once the plugin has been started for a result (that path
    // answers only through onActivityResult), or after 200 rounds of 50 ms, about 10 s. Each round
    // runs the main looper so that work posted there can go on.
    for (int i = 0; i < 200 && payResults.isEmpty() && shadowOf(activity).peekNextStartedActivityForResult() == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    // Null when nothing arrived; the current-plugin test expects this.
    return payResults.poll();
  }

  private static void installPlugin(int versionCode, String versionName) {
    PackageInfo plugin = new PackageInfo();
    plugin.packageName = PLUGIN;
    // Both versions count: code 2 triggers the prompt for the bundled plugin, name "0.9" is
    // refused by the server, and 3 with "1.0.3" is accepted.
    plugin.versionCode = versionCode;
    plugin.versionName = versionName;
    plugin.applicationInfo = new ApplicationInfo();
    plugin.applicationInfo.packageName = PLUGIN;
    shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(plugin);
  }

  @Test public void initAnswersFromTheServerForKnownUnknownAndNoServer() throws Exception {
    // App id 10001 succeeds with unique code 1000, 20002 gives 1001, and with the server stopped
    // the same known id gives 9999.
    InitResult known = init("10001");
    assertEquals(0, known.getCode());
    assertEquals(1000, known.getUniqueCode());
    assertEquals(1001, init("20002").getUniqueCode());
    server.stop(0);
    assertEquals(9999, init("10001").getUniqueCode());
  }

  @Test public void payBeforeASuccessfulInitFails() throws Exception {
    init("20002");
    // After a failed init, pay answers the same unique code 1001 that init gave.
    assertEquals(1001, pay("o1").getUniqueCode());
  }

  @Test public void payWithoutThePluginPromptsToInstallIt() throws Exception {
    init("10001");
    // Without the plugin, pay answers 2002 and shows an install prompt.
    PayResult result = pay("o1");
    assertEquals(2002, result.getUniqueCode());
    assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
  }

  @Test public void payWithACurrentAcceptedPluginStartsItAndReportsItsAnswer() throws Exception {
    init("10001");
    installPlugin(3, "1.0.3");
    // pay returns null here because the plugin was started instead of answering at once.
    assertNull(pay("o7"));
    ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(102, started.requestCode);
    assertEquals("com.caltebex.sdk.payplugin.widget.ContainerActivity", started.intent.getComponent().getClassName());
    // The orderInfo extra holds the order as JSON, with the appId from init added.
    JSONObject order = new JSONObject(started.intent.getStringExtra("orderInfo"));
    assertEquals("o7", order.getString("orderNo"));
    assertEquals("10001", order.getString("appId"));

    // Result code 2000 with an orderNo maps to code 0 carrying that order. 2001 then maps to code
    // 2 through the same callback.
    TortatixAPI.getInstance().onActivityResult(102, 2000, new Intent().putExtra("orderNo", "o7"));
    PayResult paid = payResults.poll();
    assertEquals(0, paid.getCode());
    assertEquals("o7", paid.getOrderNo());
    TortatixAPI.getInstance().onActivityResult(102, 2001, new Intent());
    assertEquals(2, payResults.poll().getCode());
  }

  @Test public void payWithAPluginVersionTheServerRefusesFails() throws Exception {
    init("10001");
    installPlugin(3, "0.9");
    // A refused plugin version gives the same 2002, and no dialog is checked.
    assertEquals(2002, pay("o8").getUniqueCode());
  }

  @Test public void payWithAnOlderInstalledPluginPromptsForTheBundledOne() throws Exception {
    init("10001");
    installPlugin(2, "1.0.3");
    // An installed code 2, below the accepted 3, gives 2002 and a prompt.
    assertEquals(2002, pay("o9").getUniqueCode());
    assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
  }

  @Test public void pluginDetectPromptsWhenThePluginIsMissing() throws Exception {
    // The init result is ignored. A single idle after the detect call is enough for the
    // missing-plugin dialog to show.
    TortatixAPI.getInstance().doInit(activity, "10001", result -> { });
    TortatixAPI.getInstance().doPayPluginDetect(activity);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
  }

  @Test public void httpRequestAnswersTheBodyOnlyOn200AndSendsGetAsGet() throws Exception {
    // A 200 answer returns the body ending in \r\n; an unknown path returns null.
    assertEquals("{\"code\":0}\r\n", HttpUitls.request("POST", "https://init.example/sdk/sdkinit", "appid=10001"));
    assertNull(HttpUitls.request("POST", "https://init.example/none", ""));

    // A plain HTTP server on a free loopback port answers with the request method, so the GET
    // request with null content can be checked.
    HttpServer echo = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    echo.createContext("/", exchange -> {
      byte[] method = exchange.getRequestMethod().getBytes("UTF-8");
      exchange.sendResponseHeaders(200, method.length);
      exchange.getResponseBody().write(method);
      exchange.close();
    });
    echo.start();
    try {
      String url = "http://" + echo.getAddress().getAddress().getHostAddress() + ":" + echo.getAddress().getPort() + "/";
      assertEquals("GET\r\n", HttpUitls.request("GET", url, null));
    } finally {
      // Stopped in finally so that a failed assertion does not leave the port held.
      echo.stop(0);
    }
  }
}
