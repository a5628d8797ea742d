package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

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
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String token = params.get("token");
        String account = token == null ? null : sessions.get(token);
        String answer;
        switch (exchange.getRequestURI().getPath()) {
            case "/login":
                account = params.get("account");
                passwords.putIfAbsent(account, params.get("password"));
                if (!passwords.get(account).equals(params.get("password"))) {
                    answer = json("code", 1, "msg", "账号或密码错误");
                    break;
                }
                token = UUID.randomUUID().toString();
                sessions.put(token, account);
                // falls through: a new login answers as a token check does
            case "/check":
            case "/userinfo":
                answer = account == null ? json("code", 1, "msg", "登录已失效,请重新登录")
                        : json("code", 0, "token", token, "account", account,
                        "uid", uids.computeIfAbsent(account, a -> String.valueOf(100001 + uids.size())));
                break;
            case "/role":
                answer = account == null ? json("code", 1, "msg", "登录已失效,请重新登录") : json("code", 0);
                if (account != null) {
                    roles.add(params);
                }
                break;
            case "/update":
                answer = Integer.parseInt(params.get("version")) < newestVersion
                        ? json("code", 0, "url", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/download")
                        : json("code", 1, "msg", "已是最新版本");
                break;
            case "/pay":
                answer = account == null ? json("code", 1, "msg", "登录已失效,请重新登录")
                        : paidOrders.contains(params.get("orderid")) ? json("code", 0) : json("code", 1, "msg", "订单未支付");
                break;
            case "/center":
                answer = "<html><body><h3>用户中心</h3><p>" + account + "</p>"
                        + "<button onclick=\"alert('注销成功')\">注销账号</button></body></html>";
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                break;
            default:
                answer = json("code", 404, "msg", "not found");
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String json(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return new JSONObject(map).toString();
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }
}
