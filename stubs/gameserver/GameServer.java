/*
 * Stand-in for the game's server (not part of this SDK, not rebuilt): a small HTTP server on
 * 127.0.0.1 that answers every endpoint the SDK calls, from in-memory state and the request's own
 * fields. SDK endpoints take and return Base64 (UTF-8) JSON text; "status" "1" is success, any
 * other value failure with the reason in "return_msg". Run: java gameserver.GameServer [port].
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class GameServer {

    interface Endpoint {
        JSONObject answer(JSONObject req) throws JSONException;
    }

    private final HttpServer server;
    private final Map<String, JSONObject> accounts = new ConcurrentHashMap<>(); // by account
    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();    // by user_id
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();   // by order_no
    private final Map<String, Long> roleUploads = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(10000);

    public GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        sdk("/user/register", this::register);
        sdk("/user/register_phone", this::register);
        sdk("/user/login", req -> {
            JSONObject user = accounts.get(req.optString("account"));
            if (user == null || !user.getString("password").equals(req.optString("password"))) {
                return fail("账号或密码错误");
            }
            return login(user);
        });
        sdk("/user/password", req -> {
            JSONObject user = users.get(req.optString("user_id"));
            if (user == null || !user.getString("password").equals(req.optString("old_password"))) {
                return fail("原密码错误");
            }
            if (req.optString("password").isEmpty()) {
                return fail("新密码不能为空");
            }
            user.put("password", req.getString("password"));
            return ok("修改成功");
        });
        sdk("/user/info", req -> {
            JSONObject user = users.get(req.optString("user_id"));
            if (user == null) {
                return fail("用户不存在");
            }
            return ok("").put("user_id", user.get("user_id")).put("account", user.get("account"))
                    .put("real_name", user.optString("real_name")).put("balance", user.optInt("balance"));
        });
        sdk("/user/certificate", req -> {
            JSONObject user = users.get(req.optString("user_id"));
            String idcard = req.optString("idcard");
            if (user == null) {
                return fail("用户不存在");
            }
            if (req.optString("real_name").isEmpty() || !idcard.matches("\\d{17}[\\dXx]")) {
                return fail("身份证号码或姓名格式错误");
            }
            user.put("real_name", req.getString("real_name")).put("idcard", idcard);
            return ok("认证成功");
        });
        // notice: "0" for a certified adult; else "1", "2", then "3" (time is up) on later calls
        sdk("/user/anti_addiction", req -> {
            JSONObject user = accounts.get(req.optString("account"));
            if (user == null) {
                return fail("用户不存在");
            }
            String idcard = user.optString("idcard");
            if (idcard.matches("\\d{17}[\\dXx]") && Integer.parseInt(idcard.substring(6, 10)) <= java.time.Year.now().getValue() - 18) {
                return ok("").put("notice", "0");
            }
            int notices = Math.min(user.optInt("notices") + 1, 3);
            user.put("notices", notices);
            return ok("").put("notice", String.valueOf(notices));
        });
        sdk("/role/level", req -> {
            if (!users.containsKey(req.optString("user_id"))) {
                return fail("用户不存在");
            }
            return ok("").put("role_name", req.optString("role_name")).put("role_level", req.optString("role_level"));
        });
        // the same role again within a minute: status "-1", return_msg = next allowed time (unix s)
        sdk("/role/upload", req -> {
            if (!users.containsKey(req.optString("user_id"))) {
                return fail("用户不存在");
            }
            String key = req.optString("user_id") + "/" + req.optString("game_id") + "/"
                    + req.optString("server_id") + "/" + req.optString("role_id");
            long now = System.currentTimeMillis() / 1000;
            Long last = roleUploads.get(key);
            if (last != null && now - last < 60) {
                return new JSONObject().put("status", "-1").put("return_msg", String.valueOf(last + 60));
            }
            roleUploads.put(key, now);
            return ok("上报成功");
        });
        sdk("/game/toutiao", req -> {
            JSONObject info = new JSONObject();
            if (!req.optString("game_id").isEmpty()) {
                info.put("appid", "tt" + req.getString("game_id")).put("channel", "promote_" + req.optString("promote_id"));
            }
            return ok("").put("info", info);
        });
        sdk("/game/kefu", req -> ok("").put("qq", "800" + req.optString("game_id"))
                .put("wechat", "kefu_" + req.optString("game_id")));
        sdk("/pay/alipay", req -> order(req, "alipay", o -> o.put("order_info",
                "out_trade_no=" + o.getString("order_no") + "&subject=" + o.getString("props_name")
                        + "&total_amount=" + req.getString("price"))));
        sdk("/pay/wxwap", req -> order(req, "wx", o -> o.put("url", base() + "/pay/page?order_no="
                + o.getString("order_no")).put("referer", base()).put("pay_type", "wx")));
        sdk("/pay/jby", req -> order(req, "jby", o -> o.put("url", base() + "/pay/page?order_no=" + o.getString("order_no"))));
        sdk("/pay/jft", req -> order(req, "jft", o -> o.put("pay_url", base() + "/pay/page?order_no=" + o.getString("order_no"))));
        sdk("/pay/record", req -> {
            JSONObject o = orders.get(req.optString("order_no"));
            return o == null ? fail("订单不存在") : ok("").put("order_no", o.get("order_no"))
                    .put("props_name", o.get("props_name")).put("pay_amount", o.get("pay_amount"))
                    .put("pay_way", o.get("pay_way")).put("pay_status", o.optBoolean("paid") ? 1 : 0);
        });
        // type 1 (first charge, rate 9) until the user has a paid order; type 0 (rate 10) after
        sdk("/pay/discount", req -> {
            boolean paid = false;
            for (JSONObject o : orders.values()) {
                paid |= o.optBoolean("paid") && o.optString("user_id").equals(req.optString("user_id"));
            }
            return ok("").put("type", paid ? 0 : 1).put("rate", paid ? 10 : 9);
        });
        sdk("/pay/options", req -> ok("").put("option1", users.containsKey(req.optString("user_id")))
                .put("option2", true).put("option3", true).put("option4", false).put("option5", true));
        // platform currency: 10 coins a yuan
        sdk("/pay/ptb_info", req -> {
            JSONObject user = users.get(req.optString("user_id"));
            double price = parsePrice(req.optString("price"));
            if (user == null || price <= 0) {
                return fail(user == null ? "用户不存在" : "价格错误");
            }
            return ok("").put("ptb_price", price * 10).put("ptb_balance", user.optInt("balance"));
        });
        sdk("/pay/channel", req -> {
            JSONObject user = users.get(req.optString("user_id"));
            double price = parsePrice(req.optString("price"));
            if (user == null || price <= 0) {
                return fail(user == null ? "用户不存在" : "价格错误");
            }
            int cost = (int) Math.round(price * 10);
            if (user.optInt("balance") < cost) {
                return fail("平台币余额不足");
            }
            user.put("balance", user.optInt("balance") - cost);
            return order(req, "ptb", o -> o.put("paid", true).put("result_code", "1").put("trade_no", o.get("order_no")));
        });
        // channel SDK login report: GET with a signed query, plain JSON reply
        server.createContext("/report/login", ex -> {
            count(ex);
            String query = ex.getRequestURI().getRawQuery();
            boolean signed = query != null && query.matches("(.*&)?sign=[0-9a-f]{32}(&.*)?");
            reply(ex, signed ? 200 : 400, signed ? "{\"code\":0,\"msg\":\"ok\"}" : "{\"code\":1,\"msg\":\"sign error\"}");
        });
        // web-payment SDK order: form body, plain JSON reply naming the pay page
        server.createContext("/webpay/order", ex -> {
            count(ex);
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String trade = form.getOrDefault("out_trade_no", "");
            if (trade.isEmpty() || parsePrice(form.get("total_fee")) <= 0) {
                reply(ex, 200, "{\"code\":1001,\"msg\":\"bad order\"}");
            } else {
                reply(ex, 200, "{\"code\":0,\"pay_url\":\"" + base() + "/pay/page?order_no=" + trade + "\"}");
            }
        });
        server.createContext("/pay/page", ex -> {
            count(ex);
            reply(ex, 200, "<html><body>pay " + ex.getRequestURI().getQuery() + "</body></html>");
        });
    }

    public GameServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String base() {
        return "http://127.0.0.1:" + port();
    }

    /** How many requests reached the path. */
    public int hits(String path) {
        AtomicInteger n = hits.get(path);
        return n == null ? 0 : n.get();
    }

    /** Marks an order paid, as the pay provider's notice would; only tests call it. */
    public void markPaid(String orderNo) throws JSONException {
        orders.get(orderNo).put("paid", true);
    }

    /** Sets a user's platform-currency balance; only tests call it. */
    public void setBalance(String userId, int coins) throws JSONException {
        users.get(userId).put("balance", coins);
    }

    private JSONObject register(JSONObject req) throws JSONException {
        String account = req.optString("account");
        if (account.isEmpty() || req.optString("password").isEmpty()) {
            return fail("账号或密码不能为空");
        }
        if (accounts.containsKey(account)) {
            return fail("账号已存在");
        }
        String userId = String.valueOf(ids.incrementAndGet());
        JSONObject user = new JSONObject().put("account", account).put("password", req.getString("password"))
                .put("user_id", userId).put("real_name", req.optString("real_name")).put("idcard", req.optString("idcard"));
        accounts.put(account, user);
        users.put(userId, user);
        return login(user);
    }

    private JSONObject login(JSONObject user) throws JSONException {
        String token = Long.toHexString(Double.doubleToLongBits(Math.random()));
        user.put("token", token);
        return ok("").put("user_id", user.get("user_id")).put("account", user.get("account")).put("token", token);
    }

    interface OrderFields {
        JSONObject add(JSONObject order) throws JSONException;
    }

    /** An order made from the request's price and title; a missing or non-positive price fails. */
    private JSONObject order(JSONObject req, String payWay, OrderFields fields) throws JSONException {
        double price = parsePrice(req.optString("price"));
        if (price <= 0) {
            return fail("价格错误");
        }
        String title = req.optString("title", req.optString("product_name"));
        String orderNo = payWay.toUpperCase() + ids.incrementAndGet() + "_" + Math.round(price * 100);
        JSONObject o = new JSONObject().put("order_no", orderNo).put("props_name", title)
                .put("pay_amount", (int) Math.round(price)).put("pay_way", payWay).put("user_id", req.optString("user_id"));
        orders.put(orderNo, fields.add(o));
        return ok("").put("order_no", orderNo).put("order_id", orderNo).put("props_name", title)
                .put("url", o.opt("url")).put("referer", o.opt("referer")).put("pay_type", o.opt("pay_type"))
                .put("pay_url", o.opt("pay_url")).put("order_info", o.opt("order_info"))
                .put("result_code", o.opt("result_code")).put("trade_no", o.opt("trade_no"));
    }

    private static double parsePrice(String price) {
        try {
            return Double.parseDouble(price);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JSONObject ok(String msg) throws JSONException {
        return new JSONObject().put("status", "1").put("return_msg", msg);
    }

    private static JSONObject fail(String reason) throws JSONException {
        return new JSONObject().put("status", "0").put("return_msg", reason);
    }

    private void sdk(String path, Endpoint endpoint) {
        server.createContext(path, ex -> {
            count(ex);
            String answer;
            try {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String json = new String(Base64.getDecoder().decode(body.trim()), StandardCharsets.UTF_8);
                answer = endpoint.answer(new JSONObject(json)).toString();
            } catch (JSONException | IllegalArgumentException e) {
                answer = "{\"status\":\"0\",\"return_msg\":\"bad request\"}";
            }
            reply(ex, 200, Base64.getEncoder().encodeToString(answer.getBytes(StandardCharsets.UTF_8)));
        });
    }

    private void count(HttpExchange ex) {
        hits.computeIfAbsent(ex.getHttpContext().getPath(), k -> new AtomicInteger()).incrementAndGet();
    }

    private static void reply(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 18960).start();
        System.out.println("game server stand-in listening on " + server.base());
    }
}
