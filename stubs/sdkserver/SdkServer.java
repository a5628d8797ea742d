package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;

/**
 * Stand-in for the SDK's sign-in and billing server, on this machine's loopback. An account is
 * made at its first login and a wrong password is refused; tokens are checked; pushed roles are
 * recorded; the newest version is a setting; orders stay unpaid unless a test marks them paid;
 * /center is a plain user-centre page whose deregister button raises the alert 注销成功.
 */
public class SdkServer {
    public static int newestVersion = 1;
    public static final List<Map<String, String>> roles = new CopyOnWriteArrayList<>();
    private static final Map<String, String> passwords = new ConcurrentHashMap<>();
    private static final Map<String, String> uids = new ConcurrentHashMap<>();
    private static final Map<String, String> sessions = new ConcurrentHashMap<>();
    private static final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    private static HttpServer server;

    public static synchronized void start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", SdkServer::handle);
            server.start();
        }
    }

    public static void markPaid(String orderId) {
        paidOrders.add(orderId);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String form = exchange.getRequestURI().getRawQuery() + "&" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length > 1) {
                params.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        String token = params.get("token");
        String account = token == null ? null : sessions.get(token);
        String msg = account == null ? "登录已失效" : null;
        if (path.equals("/login")) {
            passwords.putIfAbsent(params.get("account"), params.get("password"));
            boolean right = passwords.get(params.get("account")).equals(params.get("password"));
            if (right) {
                sessions.put(token = UUID.randomUUID().toString(), account = params.get("account"));
            }
            msg = right ? null : "账号或密码错误";
        } else if (path.equals("/update")) {
            msg = Integer.parseInt(params.get("version")) < newestVersion ? null : "已是最新版本";
        } else if (msg == null && path.equals("/role")) {
            roles.add(params);
        } else if (msg == null && path.equals("/pay") && !paidOrders.contains(params.get("orderid"))) {
            msg = "订单未支付";
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", msg == null ? 0 : 1);
        answer.put("msg", msg);
        answer.put("token", token);
        answer.put("account", account);
        answer.put("uid", account == null ? null : uids.computeIfAbsent(account, a -> String.valueOf(100001 + uids.size())));
        answer.put("url", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/download");
        String body = path.equals("/center") ? "<html><body><h3>用户中心</h3><p>" + account
                + "</p><button onclick=\"alert('注销成功')\">注销账号</button></body></html>" : new JSONObject(answer).toString();
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
