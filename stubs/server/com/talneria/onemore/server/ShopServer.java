// Stands in for the shop's API servers (the shop, article and H5 hosts the app calls), which
// cannot be had: one HTTP server on 127.0.0.1 and a free port, with in-memory state (State)
// loaded from stubs/server/seed.json. Every answer is HTTP 200 with {code, message, data}:
// code 200 ok, 401 for a missing or bad token on a login-required path, 400 with a message for
// a refusal (404 for an unknown path, 500 for a fault). Its stdout is the SMS gateway: each code
// sent is printed there.
//
// Seed user: phone 13800000000, password "onemore123" (seed.json holds its md5).
package com.talneria.onemore.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ShopServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Object NO_ROUTE = new Object();
    /** rows per page where the app sends no page size */
    static final int PAGE_SIZE = 5;
    static final String DIR = System.getProperty("user.dir") + "/stubs/server/";

    private static ShopServer shared;

    public State state;
    private HttpServer http;
    final AccountApi accountApi = new AccountApi(this);
    final GoodsApi goodsApi = new GoodsApi(this);
    final OrderApi orderApi = new OrderApi(this);
    final ArticleApi articleApi = new ArticleApi(this);

    /** Starts a fresh server on 127.0.0.1 and a free port, with the seed loaded. */
    public static ShopServer start() {
        ShopServer s = new ShopServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        s.reset();
        s.http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                s.serve(ex);
            }
        });
        s.http.start();
        return s;
    }

    /** One server per JVM; points the app's onemore.base_url, base_article_url and base_h5_url at it. */
    public static synchronized ShopServer shared() {
        if (shared == null) {
            shared = start();
            System.setProperty("onemore.base_url", shared.url());
            System.setProperty("onemore.base_article_url", shared.url());
            System.setProperty("onemore.base_h5_url", shared.url() + "/check_in.html");
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Reloads the seed state. */
    public synchronized void reset() {
        String text;
        try {
            text = new String(Files.readAllBytes(new File(DIR + "seed.json").toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        JsonObject seed = JsonParser.parseString(text.replace("${base}", url())).getAsJsonObject();
        // seed rows carry an age in minutes ("ageMin") instead of a creation time
        long now = System.currentTimeMillis();
        for (String key : new String[]{"orders", "afterSales", "comments", "replies", "userCoupons"}) {
            if (!seed.has(key)) {
                continue;
            }
            for (JsonElement e : seed.getAsJsonArray(key)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("ageMin")) {
                    long t = now - o.remove("ageMin").getAsLong() * 60000L;
                    if (key.equals("afterSales")) {
                        o.addProperty("createTime", format(t));
                    } else {
                        o.addProperty("createTime", t);
                    }
                }
            }
        }
        state = GSON.fromJson(seed, State.class);
        orderApi.completeSeed();
    }

    /** The last code the SMS gateway sent to phone for type (LOGIN, RESET_PASSWORD, CHANGE_PHONE, MODIFY_PASSWORD). */
    public synchronized String smsCode(String phone, String type) {
        return state.smsCodes.get(phone + "|" + type);
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        Map<String, Object> env = new LinkedHashMap<String, Object>();
        try {
            Req r = read(ex);
            synchronized (this) {
                r.server = this;
                Object data = r.method.equals("GET") ? file(r) : null;
                if (data instanceof byte[]) {
                    send(ex, contentType(r.path), (byte[]) data);
                    return;
                }
                data = route(r);
                env.put("code", data == NO_ROUTE ? 404 : 200);
                env.put("message", data == NO_ROUTE ? "接口不存在" : "操作成功");
                env.put("data", data == NO_ROUTE ? null : data);
                // serialized here, while no other request changes the state
                send(ex, "application/json;charset=UTF-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
                return;
            }
        } catch (Refusal e) {
            env.put("code", e.code);
            env.put("message", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            env.put("code", 500);
            env.put("message", "服务器错误：" + e);
        }
        env.remove("data");
        send(ex, "application/json;charset=UTF-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private Object route(Req r) {
        if (r.is("POST", "/api/oss/upload/{kind}")) {
            return upload(r);
        }
        Object data = accountApi.handle(r);
        if (data == NO_ROUTE) {
            data = goodsApi.handle(r);
        }
        if (data == NO_ROUTE) {
            data = orderApi.handle(r);
        }
        if (data == NO_ROUTE) {
            data = articleApi.handle(r);
        }
        return data;
    }

    /** Static files, uploads and article pages; null when the path is none of them. */
    private byte[] file(Req r) {
        if (r.path.contains("..")) {
            return null;
        }
        if (r.path.startsWith("/upload/")) {
            return state.uploads.get(r.path.substring(8));
        }
        if (r.path.startsWith("/article/") && r.path.endsWith(".html")) {
            String id = r.path.substring(9, r.path.length() - 5);
            return id.matches("\\d{1,9}") ? articleApi.page(Integer.parseInt(id)) : null;
        }
        File f = new File(DIR + "static" + (r.path.startsWith("/static/") ? r.path.substring(7) : r.path));
        if ((r.path.startsWith("/static/") || r.path.equals("/check_in.html")) && f.isFile()) {
            try {
                return Files.readAllBytes(f.toPath());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    private static String contentType(String path) {
        if (path.endsWith(".html")) {
            return "text/html;charset=UTF-8";
        }
        return path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "image/png";
    }

    private Object upload(Req r) {
        State.User u = r.user();
        byte[] bytes = r.files.get("file");
        if (bytes == null || bytes.length == 0) {
            throw no("请选择图片");
        }
        String name = r.fileNames.get("file");
        String ext = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".png";
        String file = r.var(0).toLowerCase() + "_" + u.id + "_" + newId() + ext;
        state.uploads.put(file, bytes);
        return map("url", url() + "/upload/" + file);
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        r.path = ex.getRequestURI().getRawPath();
        if (r.path.length() > 1 && r.path.endsWith("/")) {
            r.path = r.path.substring(0, r.path.length() - 1);
        }
        parseForm(ex.getRequestURI().getRawQuery(), r.query);
        r.token = ex.getRequestHeaders().getFirst("Authorization");
        r.userIdHeader = ex.getRequestHeaders().getFirst("userid");
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        byte[] body = buf.toByteArray();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct.toLowerCase();
        if (body.length == 0) {
            return r;
        }
        if (ct.startsWith("multipart/")) {
            parseMultipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (ct.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.form);
        } else {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.startsWith("{") || s.startsWith("[")) {
                r.json = JsonParser.parseString(s);
            }
        }
        return r;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        try {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** multipart/form-data: text parts into form, file parts into files. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                r.files.put(name, bytes);
                r.fileNames.put(name, fileName);
            } else {
                r.form.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    // ---- helpers shared by the area handlers ----

    int newId() {
        return state.nextId++;
    }

    static Refusal no(String message) {
        return new Refusal(400, message);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** One page of rows (1-based) with the paging fields. */
    static Map<String, Object> page(List<?> all, int page, int size) {
        List<Object> rows = new ArrayList<Object>();
        int from = Math.max(page - 1, 0) * size;
        for (int i = from; i < all.size() && i < from + size; i++) {
            rows.add(all.get(i));
        }
        int pageCount = (all.size() + size - 1) / size;
        return map("page", page, "pageSize", size, "total", all.size(), "pageCount", pageCount,
                "hasPre", page > 1, "hasNext", page < pageCount, "rows", rows);
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String format(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    State.User findUser(String id) {
        for (State.User u : state.users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    /** A user as comments and replies show one. */
    Map<String, Object> author(String userId) {
        State.User u = findUser(userId);
        if (u == null) {
            return map("id", userId, "nickName", "已注销用户", "avatarUrl", "");
        }
        String nick = u.account != null && !u.account.isEmpty() ? u.account : u.phone.substring(0, 3) + "****" + u.phone.substring(7);
        return map("id", u.id, "nickName", nick, "avatarUrl", u.avatarUrl == null ? "" : u.avatarUrl);
    }

    String newToken(State.User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        state.tokens.put(token, u.id);
        return token;
    }

    /** A refusal sent as the envelope's code and message. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: path, query, form or JSON body, uploaded files and the caller's token. */
    static class Req {
        ShopServer server;
        String method, path, token, userIdHeader;
        Map<String, String> query = new HashMap<String, String>();
        Map<String, String> form = new HashMap<String, String>();
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        Map<String, String> fileNames = new HashMap<String, String>();
        JsonElement json;
        List<String> vars = new ArrayList<String>();

        /** Matches method and path; {id} matches digits only, any other {name} one segment. */
        boolean is(String m, String pattern) {
            if (!method.equals(m)) {
                return false;
            }
            String[] p = pattern.split("/");
            String[] a = path.split("/");
            if (p.length != a.length) {
                return false;
            }
            List<String> v = new ArrayList<String>();
            for (int i = 0; i < p.length; i++) {
                if (p[i].startsWith("{")) {
                    if (p[i].equals("{id}") && !a[i].matches("\\d{1,9}")) {
                        return false;
                    }
                    v.add(a[i]);
                } else if (!p[i].equals(a[i])) {
                    return false;
                }
            }
            vars = v;
            return true;
        }

        String var(int i) {
            return vars.get(i);
        }

        int id() {
            return Integer.parseInt(vars.get(0));
        }

        /** The caller, or null when the token is missing, unknown or not the userid sent. */
        State.User userOrNull() {
            String id = token == null ? null : server.state.tokens.get(token);
            if (id == null || (userIdHeader != null && !userIdHeader.equals(id))) {
                return null;
            }
            return server.findUser(id);
        }

        /** The caller; answers code 401 when there is none. */
        State.User user() {
            State.User u = userOrNull();
            if (u == null) {
                throw new Refusal(401, "请先登录");
            }
            return u;
        }

        /** A value from the JSON body, the form or the query. */
        String str(String key) {
            if (json != null && json.isJsonObject()) {
                JsonElement e = json.getAsJsonObject().get(key);
                if (e != null && !e.isJsonNull()) {
                    return e.isJsonPrimitive() ? e.getAsString() : e.toString();
                }
            }
            return form.containsKey(key) ? form.get(key) : query.get(key);
        }

        int num(String key, int def) {
            String s = str(key);
            if (s == null || s.trim().isEmpty()) {
                return def;
            }
            try {
                return (int) Double.parseDouble(s.trim());
            } catch (NumberFormatException e) {
                throw no("参数错误：" + key);
            }
        }

        int page() {
            return Math.max(num("page", 1), 1);
        }
    }
}
