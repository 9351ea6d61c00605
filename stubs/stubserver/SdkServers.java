package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

/**
 * Replacement for the pay SDK's servers, which can't be had here: one HTTPS server on this
 * machine's loopback answering both names (stubs/hosts points them here), each answer computed from
 * the posted form (appid, version):
 * - POST /sdk/sdkinit (init.example): {"code":0} for an app id it knows, else {"code":1};
 * - POST /wmpay/version/check (sdk.example): {"data":{"retcode":2}} when that app accepts the pay
 *   plugin version, else {"data":{"retcode":1}}.
 * It knows app 10001, which accepts plugin version 1.0.3. Its certificate is the default key store
 * (-Djavax.net.ssl.keyStore; build-resources.sh makes one for both names).
 */
public class SdkServers {

  static final Map<String, List<String>> APPS = new HashMap<String, List<String>>();

  static {
    APPS.put("10001", Arrays.asList("1.0.3"));
  }

  public static HttpsServer start(int port) throws Exception {
    HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
    server.createContext("/sdk/sdkinit", new HttpHandler() {
      @Override public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        answer(exchange, "{\"code\":" + (APPS.containsKey(form.get("appid")) ? 0 : 1) + "}");
      }
    });
    server.createContext("/wmpay/version/check", new HttpHandler() {
      @Override public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        List<String> versions = APPS.get(form.get("appid"));
        boolean accepted = versions != null && versions.contains(form.get("version"));
        answer(exchange, "{\"data\":{\"retcode\":" + (accepted ? 2 : 1) + "}}");
      }
    });
    server.start();
    return server;
  }

  private static Map<String, String> form(HttpExchange exchange) throws IOException {
    InputStream in = exchange.getRequestBody();
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = in.read(buf)) > 0; ) {
      body.write(buf, 0, n);
    }
    Map<String, String> form = new HashMap<String, String>();
    for (String pair : body.toString("UTF-8").split("&")) {
      String[] kv = pair.split("=", 2);
      form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
    }
    return form;
  }

  private static void answer(HttpExchange exchange, String json) throws IOException {
    byte[] body = json.getBytes("UTF-8");
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(200, body.length);
    OutputStream out = exchange.getResponseBody();
    out.write(body);
    out.close();
  }

  /** Serves on the given port (default 443, the port that the SDK's https URLs use). */
  public static void main(String[] args) throws Exception {
    start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
    System.out.println("pay SDK servers on port " + (args.length > 0 ? args[0] : "443"));
  }
}
