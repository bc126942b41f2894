// Stand-in for the app's backend server, which can't be had here: a small HTTP server on a
// loopback port (the JDK's own). It answers GET /ok.txt for the splash probe, reads each api call
// in the app's envelope (data = Des(MapToString(params)), checked against its sign), answers in the
// envelope the app parses ({"state","msg","data"}) from its state and the data files beside it
// (stubs/backend/*.json), and serves the images, APK files and web pages the app opens.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.quavizo.asia.btgame.net.URLConfig;
import com.quavizo.asia.btgame.net.utils.AppUtils;
import com.quavizo.asia.btgame.net.utils.Des;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class Backend {

    /** An api: the reply envelope for a request. */
    public interface Api {
        JsonObject handle(Request r) throws Exception;
    }

    /** A decoded api call: its params, its multipart files and the user its credentials name. */
    public static class Request {
        public final Map<String, String> params;
        public final Map<String, byte[]> files;
        public final JsonObject user;

        Request(Map<String, String> params, Map<String, byte[]> files, JsonObject user) {
            this.params = params;
            this.files = files;
            this.user = user;
        }

        /** The param, or "" when it was not sent. */
        public String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public int pi(String key, int def) {
            try {
                return Integer.parseInt(p(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static Backend instance;

    public final Gson gson = new Gson();
    public final String base;
    /** The data files, merged by their top-level keys. */
    public final JsonObject data = new JsonObject();
    public final List<JsonObject> users = new ArrayList<>();
    /** Every api call served, in order. */
    public final List<String> served = Collections.synchronizedList(new ArrayList<>());
    /** Uploaded files by name, served under /upload/. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    /**
     * State the areas share. comments: {cid, gameid, uid, content, pic_list [{pic_id, pic_path,
     * high_pic_path}], release_time, verify_status (1 passed, 0 pending, -1 failed), reason,
     * is_modify, likes [uid], replies [{rid, uid, touid, content, add_time, likes [uid]}]};
     * interactions on them: {touid, uid (who), type (1 like, 2 reply), cid, content, add_time};
     * gift-code claims: {uid, gameid, cardid, card, gettime}; the coin ledgers: {uid, type ("2" gold,
     * "3" spending), logtime, total, typename, remark, content}.
     */
    public final List<JsonObject> comments = new ArrayList<>();
    public final List<JsonObject> interactions = new ArrayList<>();
    public final List<JsonObject> claims = new ArrayList<>();
    public final List<JsonObject> ledger = new ArrayList<>();
    /** Web pages by their first path segment under /page/: the rest of the path goes in. */
    public final Map<String, PageMaker> pages = new HashMap<>();
    private final Map<String, Api> apis = new HashMap<>();
    private final HttpServer server;

    public interface PageMaker {
        String page(String rest);
    }

    /**
     * Starts the server once per JVM on the port of the system property btgame.port (a free one
     * when unset) and points the app's host setting, btgame.hosts, at it.
     */
    public static synchronized Backend start() {
        if (instance == null) {
            try {
                instance = new Backend(Integer.getInteger("btgame.port", 0));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("btgame.hosts", instance.base);
            // URLConfig reads the setting once; when it was read before the server was up, point
            // its current address here too.
            URLConfig.HTTP_URL = instance.base + URLConfig.HTTP_API;
        }
        return instance;
    }

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        loadData();
        AccountApi.register(this);
        GameApi.register(this);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    /** Merges every stubs/backend/*.json; "{host}" in a text becomes this server's root. */
    private void loadData() throws IOException {
        File[] files = new File("stubs/backend").listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IOException("stubs/backend not found from " + new File(".").getAbsolutePath());
        }
        for (File f : files) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("{host}", base);
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                data.add(e.getKey(), e.getValue());
            }
        }
        if (data.has("users")) {
            for (JsonElement u : data.getAsJsonArray("users")) {
                users.add(u.getAsJsonObject());
            }
        }
    }

    /** An api anyone may call. */
    public void api(String name, Api api) {
        apis.put(name, api);
    }

    /** An api that needs a logged-in user: without one it answers the no-login state. */
    public void userApi(String name, Api api) {
        apis.put(name, r -> r.user == null ? reply("no_login", "請先登入", null) : api.handle(r));
    }

    // ---- replies ----

    public static JsonObject reply(String state, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    public static JsonObject ok(JsonElement data) {
        return reply("ok", "", data);
    }

    public static JsonObject fail(String msg) {
        return reply("fail", msg, null);
    }

    /** The page of rows that page/pagecount ask for, or null when it is empty. */
    public static JsonArray page(List<? extends JsonElement> rows, Request r) {
        int size = Math.max(1, r.pi("pagecount", 12));
        int from = (Math.max(1, r.pi("page", 1)) - 1) * size;
        if (from >= rows.size()) {
            return null;
        }
        JsonArray a = new JsonArray();
        for (JsonElement e : rows.subList(from, Math.min(rows.size(), from + size))) {
            a.add(e);
        }
        return a;
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static JsonArray list(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? new JsonArray() : e.getAsJsonArray();
    }

    /** A list of the data files. */
    public JsonArray data(String key) {
        return list(data, key);
    }

    public JsonObject game(String gameid) {
        for (JsonElement g : data("games")) {
            if (str(g.getAsJsonObject(), "gameid").equals(gameid)) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject user(String username) {
        for (JsonObject u : users) {
            if (str(u, "username").equalsIgnoreCase(username)) {
                return u;
            }
        }
        return null;
    }

    public JsonObject userByUid(String uid) {
        for (JsonObject u : users) {
            if (str(u, "uid").equals(uid)) {
                return u;
            }
        }
        return null;
    }

    /** A new user with a long-lived auth and no money yet. */
    public synchronized JsonObject addUser(String username, String password) {
        JsonObject u = new JsonObject();
        u.addProperty("uid", String.valueOf(users.size() + 1));
        u.addProperty("username", username);
        u.addProperty("password", password);
        u.addProperty("auth", newKey());
        u.addProperty("nickname", "");
        u.addProperty("user_icon", base + "/img/avatar" + users.size() + ".png");
        for (String k : new String[]{"email", "mob", "paypassword", "invite_id"}) {
            u.addProperty(k, "");
        }
        for (String k : new String[]{"pingtaibi", "gold", "chongzhi", "tgid", "comment_got_total", "share_got_total"}) {
            u.addProperty(k, "0");
        }
        u.addProperty("regtime", String.valueOf(now()));
        users.add(u);
        return u;
    }

    public static String newKey() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/ok.txt")) {
                send(ex, 200, "application/json", "{\"state\":1}".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(URLConfig.HTTP_API)) {
                JsonObject out;
                synchronized (this) {
                    out = call(ex);
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", placeholder(path));
            } else if (path.startsWith("/upload/") && uploads.containsKey(path.substring(8))) {
                send(ex, 200, "image/jpeg", uploads.get(path.substring(8)));
            } else if (path.startsWith("/apk/")) {
                sendApk(ex, path);
            } else if (path.startsWith("/page/") && pages.containsKey(path.split("/")[2])) {
                String[] parts = path.split("/", 4);
                String html = "<html><head><meta charset=\"utf-8\"></head><body>"
                        + pages.get(parts[2]).page(parts.length > 3 ? parts[3] : "") + "</body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json", gson.toJson(fail("服務器錯誤")).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Decodes the envelope, checks the sign and dispatches on api. */
    private JsonObject call(HttpExchange ex) throws Exception {
        Map<String, String> form = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9), form, files);
        } else {
            form.putAll(parsePairs(new String(body, StandardCharsets.UTF_8)));
        }
        // A request in the envelope carries one field, data; a plain form is read as it is.
        Map<String, String> params = form.containsKey("data") ? parsePairs(Des.decode(form.get("data"))) : form;
        String api = params.get("api");
        served.add(api);
        if (!AppUtils.getSignKey(params).equals(params.get("sign"))) {
            return fail("簽名錯誤");
        }
        // Fields named in base64field arrive Base64-encoded.
        if (params.containsKey("base64field")) {
            for (String f : params.get("base64field").split(",")) {
                if (params.containsKey(f)) {
                    params.put(f, new String(java.util.Base64.getDecoder().decode(params.get(f)), StandardCharsets.UTF_8));
                }
            }
        }
        JsonObject user = user(params.getOrDefault("username", ""));
        if (user == null || !params.getOrDefault("token", "").equals(str(user, "token"))) {
            user = null;
        }
        Api handler = apis.get(api);
        return handler == null ? fail("未知接口 " + api) : handler.handle(new Request(params, files, user));
    }

    private static Map<String, String> parsePairs(String s) throws IOException {
        Map<String, String> m = new TreeMap<>();
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return m;
    }

    private static void readMultipart(byte[] body, String boundary, Map<String, String> form, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** An APK file of its own bytes; a Range request gets the rest from that offset. */
    private void sendApk(HttpExchange ex, String path) throws IOException {
        byte[] apk = new byte[512 * 1024];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31 + path.length());
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
        byte[] rest = java.util.Arrays.copyOfRange(apk, Math.min(from, apk.length), apk.length);
        if (from > 0) {
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
        }
        send(ex, from > 0 ? 206 : 200, "application/vnd.android.package-archive", rest);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A solid 64x64 PNG in a colour of its own path, the placeholder for every image. */
    private static byte[] placeholder(String path) throws IOException {
        int rgb = path.hashCode() & 0x7f7f7f;
        byte[] raw = new byte[64 * (1 + 64 * 3)];
        for (int y = 0, i = 0; y < 64; y++) {
            raw[i++] = 0;
            for (int x = 0; x < 64; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] z = new byte[raw.length + 64];
        int zn = d.deflate(z);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 64, 0, 0, 0, 64, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", java.util.Arrays.copyOf(z, zn));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A JSON text value, for building replies. */
    public static JsonPrimitive text(Object o) {
        return new JsonPrimitive(String.valueOf(o));
    }
}
