/*
 * Serves JSON replies from in-memory maps over a loopback HttpServer. handle() merges query
 * parameters with any form-encoded body, resolves the caller from the sid parameter and dispatches
 * on the path. Stored avatar files, pre-registration and verification-code requests are served
 * without a known sid; every other path without one gets error -1. Users, sessions, greetings,
 * follows, visits, votes and avatars are held in fields that are used only inside synchronized
 * methods, so requests are handled one at a time. Replies carry error 0 or -1 with an
 * error_reason, and listed results are cut into pages of ten.
 */
package com.app.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's API server, which can't be had: a small in-memory server on loopback
 * that serves the paths the widgets' controller calls and does their work. Not the real server.
 * Run alone: mvn test-compile exec:java -Dexec.args=8080
 */
public class ApiServer {

    private static final int PAGE_SIZE = 10;

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, String> sids = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> visitors = new HashMap<>();
    private final List<Map<String, Object>> greetings = new ArrayList<>();
    private final Set<String> follows = new HashSet<>();
    private final Map<String, Integer> votes = new HashMap<>();
    private final Map<String, String> pushCids = new HashMap<>();
    private int nextUid = 100001;

    public ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in on http://127.0.0.1:" + server.getPort());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The stored fields of a user, for a test to read.
     */
    public synchronized Map<String, Object> user(String uid) {
        return new HashMap<>(users.get(uid));
    }

    /**
     * The code last "sent" by SMS to this number, as its owner would read it.
     */
    public synchronized String smsCode(String mobile) {
        return codes.get(mobile);
    }

    public synchronized int votes(String uid) {
        return votes.getOrDefault(uid, 0);
    }

    /**
     * VIP is a purchase: only a test's own call makes a user VIP.
     */
    public synchronized void setVip(String uid, boolean vip) {
        users.get(uid).put("vip", vip);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath();
        if (avatars.containsKey(path)) {
            send(ex, "image/png", avatars.get(path));
            return;
        }
        Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            p.putAll(parse(new String(body, StandardCharsets.UTF_8)));
        }
        Map<String, Object> me = users.get(sids.get(p.remove("sid")));
        Map<String, Object> reply;
        if (path.equals("/api/users/pre_register")) {
            reply = preRegister(p);
        } else if (path.equals("/api/users/register_verify_code")) {
            reply = verifyCode(p.get("mobile"));
        } else if (me == null) {
            reply = fail("请先登录");
        } else if (path.equals("/api/users/mobile_register")) {
            reply = mobileRegister(me, p);
        } else if (path.equals("/api/users/client")) {
            pushCids.put((String) me.get("uid"), p.get("cid"));
            reply = ok("绑定成功");
        } else if (path.equals("/api/messages")) {
            reply = ok("");
            reply.put("messages", filter(greetings, "to", me.get("uid")));
        } else if (path.equals("/api/users/profile")) {
            reply = profile(me, p.getOrDefault("uid", ""));
        } else if (path.equals("/api/users/create_avatar")) {
            reply = avatar(me, type, body);
        } else if (path.equals("/api/visit_histories")) {
            reply = page(visitors.getOrDefault(me.get("uid"), List.of()), "visitors", p);
        } else if (path.equals("/api/users/pk")) {
            reply = pk(me, p.get("uid"));
        } else if (path.equals("/api/users/search")) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> u : users.values()) {
                if (u != me && u.get("province") != null && u.get("province").equals(p.get("province"))) {
                    found.add(u);
                }
            }
            reply = page(found, "users", p);
        } else if (path.equals("/api/messages/ring")) {
            reply = !users.containsKey(p.get("uid")) ? fail("用户不存在") : greet(me, p.get("uid"));
        } else if (path.equals("/api/users/follow")) {
            reply = !users.containsKey(p.get("uid")) ? fail("用户不存在")
                    : follows.add(me.get("uid") + ">" + p.get("uid")) ? ok("关注成功") : fail("已经关注过了");
        } else if (path.equals("/api/users/update")) {
            me.putAll(p);
            reply = ok("资料已保存");
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        send(ex, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> preRegister(Map<String, String> p) {
        int age = number(p.get("age"));
        int sex = number(p.get("sex"));
        if (age < 18 || age > 99) {
            return fail("年龄须在18到99岁之间");
        }
        if (sex != 1 && sex != 2) {
            return fail("请选择性别");
        }
        String uid = String.valueOf(nextUid++);
        String sid = UUID.randomUUID().toString();
        Map<String, Object> user = new LinkedHashMap<>(p);
        user.put("uid", uid);
        user.put("money", 0);
        user.put("vip", false);
        user.putIfAbsent("nickname", "用户" + uid);
        user.put("avatar", "/images/small_avatar.jpg");
        users.put(uid, user);
        sids.put(sid, uid);
        Map<String, Object> reply = ok("预注册成功");
        reply.putAll(user);
        reply.put("sid", sid);
        return reply;
    }

    private Map<String, Object> verifyCode(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return fail("请输入正确的11位手机号码");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return ok("验证码已发送到" + mobile);
    }

    private Map<String, Object> mobileRegister(Map<String, Object> me, Map<String, String> p) {
        String mobile = p.remove("mobile");
        String code = p.remove("verify_code");
        if (mobile == null || code == null || !code.equals(codes.get(mobile))) {
            return fail("验证码错误");
        }
        codes.remove(mobile);
        me.putAll(p);
        me.put("mobile", mobile);
        Map<String, Object> reply = profile(me, "");
        reply.put("error_reason", "注册成功");
        return reply;
    }

    private Map<String, Object> profile(Map<String, Object> me, String uid) {
        Map<String, Object> user = uid.isEmpty() ? me : users.get(uid);
        if (user == null) {
            return fail("用户不存在");
        }
        List<Map<String, Object>> seen = visitors.computeIfAbsent((String) user.get("uid"), k -> new ArrayList<>());
        if (user != me) {
            seen.removeIf(v -> v.get("uid").equals(me.get("uid")));
            Map<String, Object> visit = new LinkedHashMap<>();
            visit.put("uid", me.get("uid"));
            visit.put("nickname", me.get("nickname"));
            visit.put("avatar", me.get("avatar"));
            visit.put("time", System.currentTimeMillis());
            seen.add(0, visit);
        }
        Map<String, Object> reply = ok("");
        reply.putAll(user);
        if (user == me) {
            reply.put("sid", sidOf(me));
        }
        reply.put("visitors", seen);
        reply.put("total_visitors", seen.size());
        reply.put("total_follows", countFollows(user.get("uid") + ">", true));
        reply.put("total_followers", countFollows(">" + user.get("uid"), false));
        return reply;
    }

    private Map<String, Object> avatar(Map<String, Object> me, String type, byte[] body) {
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        int start = raw.indexOf("\r\n\r\n");
        int end = type == null || !type.contains("boundary=") ? -1
                : raw.lastIndexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9));
        Map<String, Object> reply = ok("");
        if (start < 0 || end < start) {
            reply.put("avatar_auth", 2);
            reply.put("error_reason", "没有收到图片");
            return reply;
        }
        byte[] file = raw.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
        String head = new String(file, 0, Math.min(4, file.length), StandardCharsets.ISO_8859_1);
        if (!head.equals("\u0089PNG") && !head.startsWith("\u00ff\u00d8\u00ff") && !head.startsWith("GIF8")) {
            reply.put("avatar_auth", 2);
            reply.put("error_reason", "上传的文件不是图片");
            return reply;
        }
        String path = "/avatars/" + me.get("uid") + "_" + System.nanoTime() + ".png";
        avatars.put(path, file);
        me.put("avatar", path);
        me.put("big_avatar", path);
        me.put("avatar_auth", 1);
        reply.put("avatar_auth", 1);
        reply.put("error_reason", "头像已上传，等待审核");
        return reply;
    }

    private Map<String, Object> pk(Map<String, Object> me, String uid) {
        if (uid != null) {
            if (!users.containsKey(uid)) {
                return fail("用户不存在");
            }
            votes.merge(uid, 1, Integer::sum);
            return ok("已选择");
        }
        List<Map<String, Object>> others = new ArrayList<>();
        for (Map<String, Object> u : users.values()) {
            if (u != me && !String.valueOf(u.get("sex")).equals(String.valueOf(me.get("sex")))) {
                others.add(u);
            }
        }
        Map<String, Object> reply = ok("");
        reply.put("users", others);
        return reply;
    }

    private Map<String, Object> greet(Map<String, Object> me, String uid) {
        for (Map<String, Object> message : filter(greetings, "to", uid)) {
            if (message.get("from").equals(me.get("uid"))) {
                return fail("已经打过招呼了");
            }
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("from", me.get("uid"));
        message.put("to", uid);
        message.put("time", System.currentTimeMillis());
        greetings.add(message);
        return ok("打招呼成功");
    }

    private Map<String, Object> page(List<Map<String, Object>> all, String name, Map<String, String> p) {
        int total = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int page = Math.max(1, number(p.get("page")));
        Map<String, Object> reply = ok("");
        reply.put(name, all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE)));
        reply.put("current_page", page);
        reply.put("total_page", total);
        return reply;
    }

    private List<Map<String, Object>> filter(List<Map<String, Object>> list, String key, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : list) {
            if (item.get(key).equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    private int countFollows(String part, boolean prefix) {
        int n = 0;
        for (String f : follows) {
            n += (prefix ? f.startsWith(part) : f.endsWith(part)) ? 1 : 0;
        }
        return n;
    }

    private String sidOf(Map<String, Object> user) {
        for (Map.Entry<String, String> e : sids.entrySet()) {
            if (e.getValue().equals(user.get("uid"))) {
                return e.getKey();
            }
        }
        return null;
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, Object> ok(String reason) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error", 0);
        reply.put("error_reason", reason);
        return reply;
    }

    private static Map<String, Object> fail(String reason) {
        Map<String, Object> reply = ok(reason);
        reply.put("error", -1);
        return reply;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
