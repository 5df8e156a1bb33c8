// Stand-in for the SDK's server (not available here): accounts, SMS codes, sns login, binding, orders, push tokens,
// log reports and user reports, kept in memory. Run it with main(port), or start it in-process from a test.
package com.alritra.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class SDKServer {
    private static final Map<String, String[]> PRODUCTS = Map.of(
            "TY9999D0001", new String[]{"6.00", "60钻石"},
            "TY9999R00020DJ", new String[]{"2.00", "单机道具"});
    /** Orders by id, each with the fields it was placed with; a test marks one paid by adding its id to paid. */
    public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    public final Set<String> paid = ConcurrentHashMap.newKeySet();
    public final List<String> cancelled = new CopyOnWriteArrayList<>();
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    public final List<String> feedback = new CopyOnWriteArrayList<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Binds waiting for their SMS code: phone to account id. */
    private final Map<String, String> pendingBinds = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    private final Map<String, String> wxTokens = new ConcurrentHashMap<>();
    private final AtomicInteger seq = new AtomicInteger(10000);
    private final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws IOException {
        new SDKServer().start(Integer.parseInt(args[0]));
    }

    public SDKServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                p.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", 0);
        r.put("info", "ok");
        synchronized (this) {
            answer(ex.getRequestURI().getPath(), p, r, "http://" + ex.getRequestHeaders().getFirst("Host"));
        }
        byte[] out = new Gson().toJson(Map.of("result", r)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private void answer(String path, Map<String, String> p, Map<String, Object> r, String base) {
        String phone = p.getOrDefault("phone", "");
        Map<String, Object> user;
        switch (path) {
            case "/sms/code":
                if (!phone.matches("1\\d{10}")) {
                    fail(r, 1, "手机号格式错误");
                    return;
                }
                sendCode(phone, r);
                return;
            case "/sms/check":
                if (!p.getOrDefault("code", "").equals(codes.get(phone))) {
                    fail(r, 2, "验证码错误");
                    return;
                }
                codes.remove(phone);
                String bindId = pendingBinds.remove(phone);
                user = bindId == null ? user("mobile", phone) : users.get(bindId);
                user.put("mobile", phone);
                r.put("token", user.get("token"));
                return;
            case "/login/token":
                login(r, find("token", p.get("token")));
                return;
            case "/login/sim":
                String mobile = p.getOrDefault("mobile", "");
                login(r, mobile.matches("1\\d{10}") ? user("mobile", mobile) : null);
                return;
            case "/login/guest":
                login(r, user("snsId", "guest:" + p.get("deviceId")));
                return;
            case "/login/sns":
                String[] sns = p.getOrDefault("snsToken", "").split(":", 2);
                String snsId = null;
                if (sns[0].equals("360token")) {
                    snsId = "360:" + Math.abs(sns[1].hashCode());
                } else if (sns[0].equals("weixincode")) {
                    snsId = "weixin:" + UUID.randomUUID().toString().substring(0, 8);
                    String token = UUID.randomUUID().toString();
                    wxTokens.put(token, snsId);
                    r.put("snsToken", token);
                } else if (sns[0].equals("weixintoken")) {
                    snsId = wxTokens.get(sns[1]);
                }
                if (snsId == null) {
                    fail(r, 5, "第三方登录失败");
                    return;
                }
                r.put("snsId", snsId);
                login(r, user("snsId", snsId));
                return;
            case "/login/pwd":
                user = users.get(p.getOrDefault("id", ""));
                if (user == null || !user.get("pwd").equals(p.get("pwd"))) {
                    fail(r, 3, "账号或密码错误");
                    return;
                }
                r.put("token", user.get("token"));
                return;
            case "/bind":
                user = users.get(p.getOrDefault("id", ""));
                Map<String, Object> owner = find("mobile", phone);
                if (user == null || !(user.get("pwd").equals(p.get("pwd")) || user.get("token").equals(p.get("token")))) {
                    fail(r, 4, "账号验证失败");
                } else if (!phone.matches("1\\d{10}") || owner != null && owner != user) {
                    fail(r, 6, "该手机号不能绑定");
                } else if (user.get("token").equals(p.get("token"))) {
                    user.put("mobile", phone);
                    r.put("info", "绑定成功");
                } else {
                    pendingBinds.put(phone, (String) user.get("userId"));
                    sendCode(phone, r);
                }
                return;
            case "/order":
                order(p, r, base);
                return;
            case "/order/status":
                r.put("status", paid.contains(p.getOrDefault("orderId", "")) ? 1 : 0);
                return;
            case "/order/cancel":
                cancelled.add(p.get("orderId"));
                return;
            case "/push/token":
                pushTokens.put(p.get("pushName"), p.get("token"));
                return;
            case "/push/feedback":
                feedback.add(p.get("typushid") + ":" + p.get("action"));
                return;
            case "/log":
                r.put("ok", p.getOrDefault("clientid", "").isEmpty() ? 0 : 1);
                r.put("uploadtime", 300);
                r.put("loglevel", 2);
                return;
            case "/reportuser":
                if (p.getOrDefault("uid", "").isEmpty()) {
                    fail(r, 1, "被举报用户不存在");
                    return;
                }
                r.put("reportuserid", p.get("uid"));
                r.put("info", "举报成功");
                return;
            default:
                fail(r, 404, "no such call: " + path);
        }
    }

    private void order(Map<String, String> p, Map<String, Object> r, String base) {
        String prodId = p.getOrDefault("prodId", "");
        String[] prod = PRODUCTS.get(prodId);
        if (prod == null) {
            fail(r, 7, "商品不存在");
            return;
        }
        String id = "O" + seq.incrementAndGet();
        orders.put(id, p);
        Map<String, Object> charge = new LinkedHashMap<>();
        charge.put("msgOrderCode", "M" + id);
        charge.put("codeType", 1);
        charge.put("isClosedConfirm", false);
        charge.put("amount", String.valueOf(Math.round(Float.parseFloat(prod[0]) * 100)));
        charge.put("rate", "10");
        charge.put("productName", prod[1]);
        charge.put("productId", prodId);
        charge.put("notifyUrl", base + "/notify");
        charge.put("payUrl", base + "/alipay?order=" + id);
        charge.put("appId", p.get("clientId"));
        charge.put("partnerId", p.get("clientId"));
        charge.put("prepayId", "prepay" + id);
        charge.put("packageValue", "Sign=WXPay");
        charge.put("nonceStr", UUID.randomUUID().toString().substring(0, 16));
        charge.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        charge.put("sign", Integer.toHexString((id + charge.get("nonceStr")).hashCode()));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("platformOrderId", id);
        info.put("chargeType", p.get("paytype"));
        info.put("chargeTotal", prod[0]);
        info.put("chargeData", charge);
        info.put("diamondId", prodId);
        info.put("buttonName", prod[1]);
        info.put("appInfo", p.get("clientId"));
        r.put("orderInfo", info);
    }

    private void sendCode(String phone, Map<String, Object> r) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": verify code " + code);
        r.put("info", "验证码已发送");
        r.put("mobile", phone);
    }

    private static void fail(Map<String, Object> r, int code, String info) {
        r.put("code", code);
        r.put("info", info);
    }

    private static void login(Map<String, Object> r, Map<String, Object> user) {
        if (user == null) {
            fail(r, 5, "登录已失效");
        } else {
            r.put("loginInfo", user);
        }
    }

    private Map<String, Object> find(String key, Object value) {
        for (Map<String, Object> user : users.values()) {
            if (user.get(key).equals(value)) {
                return user;
            }
        }
        return null;
    }

    /** The user with that field's value, created when there is none. */
    private Map<String, Object> user(String key, String value) {
        Map<String, Object> user = find(key, value);
        if (user == null) {
            String id = String.valueOf(seq.incrementAndGet());
            user = new LinkedHashMap<>(Map.of("userId", id, "userName", "玩家" + id, "snsId", "", "mobile", "",
                    "token", UUID.randomUUID().toString(), "pwd", String.format("%06d", random.nextInt(1000000))));
            user.put(key, value);
            users.put(id, user);
        }
        return user;
    }
}
