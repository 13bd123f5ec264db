// Stand-in for the GWC backend server (not the real one): 用 OkHttp 的 mockwebserver（HTTP 和长连接升级在同一端口）和 Gson。
// 任何以 /service/api.do 结尾的路径都是接口入口：GET 的 cmd/token 在查询串里，POST 的正文是 {cmd, token, params}。
// 答复是 bean 的 JSON（retCode 1 = 成功）；token 失效时答复 retCode -999（app 回到登录页）。
// 另外以 /apk/gwc.apk 结尾的路径提供一个小的安装包文件（版本检查里给出的地址），
// /media/alarm/{告警编号}/photoN.jpg、video.mp4 提供告警详情里给出的照片、录像（空白的替身文件）。
// 以 /gwc/originWebSocket/talkback 结尾的路径升级为对讲的长连接（TalkbackSocket）。
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final String API = "/service/api.do";
    static final String APK = "/apk/gwc.apk";
    static final String MEDIA = "/media/alarm/";
    static final String TALKBACK = "/gwc/originWebSocket/talkback";
    static final int NEED_LOGIN = -999;   // BasicController 见此码回到登录页

    private static final Map<String, Entry> COMMANDS = new ConcurrentHashMap<>();
    private static boolean registered;
    // mockwebserver 每个请求记一行 INFO 日志：只留警告（留住 Logger，免得设置随它被回收）
    private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());

    private record Entry(boolean needsToken, Command command) {
    }

    private final MockWebServer http;
    private final Store store;

    private BackendServer(MockWebServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    /** 注册一条命令；cmd 规范化（去掉前后的 '/'），请求按最长前缀匹配，剩下的部分是 pathArg。 */
    public static void register(String cmd, boolean needsToken, Command c) {
        COMMANDS.put(normalize(cmd), new Entry(needsToken, c));
    }

    static String normalize(String cmd) {
        if (cmd == null) return "";
        String s = cmd.trim();
        while (s.startsWith("/")) s = s.substring(1);
        while (s.endsWith("/")) s = s.substring(0, s.length() - 1);
        return s;
    }

    private static synchronized void registerAllOnce() {
        if (registered) return;
        registered = true;
        OrderCommands.registerAll();
        for (String cls : new String[]{"server.MonitorCommands", "server.StatisticsCommands"}) {
            try {
                Class.forName(cls).getMethod("registerAll").invoke(null);
            } catch (ClassNotFoundException ex) {
                System.err.println("[gwc-stub] " + cls + " 不存在，跳过");
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("注册 " + cls + " 失败", ex);
            }
        }
    }

    /** 在 127.0.0.1:port 上启动（0 = 任意空闲端口），装入种子数据并注册全部命令。 */
    public static BackendServer start(int port) throws IOException {
        registerAllOnce();
        Store store = Store.load(
                BackendServer.class.getResourceAsStream("/server/seed.json"));
        LOG.setLevel(Level.WARNING);
        MockWebServer http = new MockWebServer();
        BackendServer server = new BackendServer(http, store);
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return server.serve(request);
            }
        });
        http.start(InetAddress.getByName("127.0.0.1"), port);
        return server;
    }

    public int port() {
        return http.getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() throws IOException {
        http.shutdown();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port);
        System.out.println("GWC stand-in backend: http://127.0.0.1:" + s.port() + "/gwc" + API
                + "  (app setting gwc.server = 127.0.0.1:" + s.port() + "/gwc)");
        Thread.currentThread().join();
    }

    // ---- 请求处理 ----

    private MockResponse serve(RecordedRequest ex) {
        try {
            String target = ex.getPath();
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            if (path.endsWith(APK)) {
                return send(200, "application/vnd.android.package-archive", apkBytes());
            } else if (path.contains(MEDIA) && media(path.substring(path.indexOf(MEDIA) + MEDIA.length())) != null) {
                String file = path.substring(path.lastIndexOf('/') + 1);
                return send(200, file.endsWith(".mp4") ? "video/mp4" : "image/jpeg", media(path.substring(path.indexOf(MEDIA) + MEDIA.length())));
            } else if (path.endsWith(API)) {
                return api(ex, path.substring(0, path.length() - API.length()), q < 0 ? null : target.substring(q + 1));
            } else if (path.endsWith(TALKBACK) && "websocket".equalsIgnoreCase(ex.getHeader("Upgrade"))) {
                return new MockResponse().withWebSocketUpgrade(new TalkbackSocket(store));
            } else {
                return send(404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject r = new JsonObject();
            r.addProperty("retCode", 0);
            r.addProperty("retMsg", "服务器内部错误: " + e);
            return sendJson(r);
        }
    }

    private MockResponse api(RecordedRequest ex, String prefix, String query) throws Exception {
        String host = ex.getHeader("Host");
        if (host == null) host = "127.0.0.1:" + port();
        String baseUrl = "http://" + host + prefix;

        // 取出 cmd / token / params
        String cmd = null, token = null;
        JsonObject params = new JsonObject();
        JsonElement raw = null;
        if (query != null) {
            for (String kv : query.split("&")) {
                if (kv.isEmpty()) continue;
                int eq = kv.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
                if (k.equals("cmd")) cmd = v;
                else if (k.equals("token")) token = v;
                else params.addProperty(k, v);
            }
        }
        if ("POST".equalsIgnoreCase(ex.getMethod())) {
            String body = ex.getBody().readUtf8().trim();
            if (!body.isEmpty()) {
                JsonObject req;
                try {
                    req = JsonParser.parseString(body).getAsJsonObject();
                } catch (RuntimeException bad) {
                    return sendJson(refusal(0, "请求格式不正确，应为 JSON {cmd, token, params}"));
                }
                if (req.has("cmd") && !req.get("cmd").isJsonNull()) cmd = req.get("cmd").getAsString();
                if (req.has("token") && !req.get("token").isJsonNull()) token = req.get("token").getAsString();
                raw = req.get("params");
                if (raw != null && raw.isJsonObject()) params = raw.getAsJsonObject();
                else if (raw != null && raw.isJsonArray()) params.add("ids", raw);   // 删除等调用直接发 id 数组
            }
        }
        if (raw == null) raw = params;

        // 最长前缀匹配
        String full = normalize(cmd);
        String name = full;
        String pathArg = null;
        Entry entry = COMMANDS.get(name);
        while (entry == null) {
            int slash = name.lastIndexOf('/');
            if (slash <= 0) break;
            name = name.substring(0, slash);
            entry = COMMANDS.get(name);
        }
        if (entry == null) {
            return sendJson(refusal(-1, "未知的命令: " + full));
        }
        if (name.length() < full.length()) pathArg = full.substring(name.length() + 1);

        Object result;
        synchronized (store) {
            String userId = store.userIdOf(token);
            JsonObject user = userId == null ? null : store.find("users", "userId", userId);
            if (entry.needsToken() && user == null) {
                return sendJson(refusal(NEED_LOGIN, "登录已失效，请重新登录"));
            }
            Call call = new Call(name, pathArg, params, user, store, baseUrl, token, raw);
            try {
                result = entry.command().handle(call);
            } catch (Refusal r) {
                return sendJson(refusal(r.retCode, r.retMsg));
            }
            if (result instanceof byte[] bytes) {
                return send(200, "image/png", bytes);
            }
            // 在锁内转成 JSON，免得别的请求同时改动同一条记录
            JsonElement tree = result == null ? new JsonObject() : GSON.toJsonTree(result);
            JsonObject out;
            if (tree.isJsonObject()) {
                out = tree.getAsJsonObject().deepCopy();
            } else {
                out = new JsonObject();
                out.add("detail", tree);
            }
            if (!out.has("retCode")) {
                JsonObject r = new JsonObject();
                r.addProperty("retCode", 1);
                r.addProperty("retMsg", "成功");
                for (Map.Entry<String, JsonElement> en : out.entrySet()) r.add(en.getKey(), en.getValue());
                out = r;
            }
            return sendJson(out);
        }
    }

    static JsonObject refusal(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("retCode", code);
        r.addProperty("retMsg", msg);
        return r;
    }

    private static MockResponse sendJson(JsonObject o) {
        return send(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static MockResponse send(int status, String type, byte[] body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", type).setBody(new Buffer().write(body));
    }

    /** 告警 {id}/photoN.jpg 或 {id}/video.mp4：告警有这份资料时给空白的替身文件，否则 null */
    private byte[] media(String rest) throws IOException {
        String[] part = rest.split("/");
        if (part.length != 2) return null;
        JsonObject alarm;
        synchronized (store) {
            try {
                alarm = MonitorCommands.alarm(store, part[0]);
            } catch (Refusal r) {
                return null;
            }
        }
        java.util.regex.Matcher photo = java.util.regex.Pattern.compile("photo(\\d+)\\.jpg").matcher(part[1]);
        if (photo.matches() && Integer.parseInt(photo.group(1)) <= Store.i(alarm, "photoCount", 0)) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", bo);
            return bo.toByteArray();
        }
        if (part[1].equals("video.mp4") && alarm.has("hasVideo") && alarm.get("hasVideo").getAsBoolean())
            return ("GWC stand-in alarm video " + part[0] + " (not a real recording)\n").getBytes(StandardCharsets.UTF_8);
        return null;
    }

    private static byte[] apkCache;

    /** 一个很小的“安装包”（zip，里面只有一句说明），供下载新版本时用。 */
    static synchronized byte[] apkBytes() throws IOException {
        if (apkCache == null) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(bo)) {
                z.putNextEntry(new ZipEntry("README.txt"));
                z.write("GWC stand-in apk (not a real package)\n".getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            }
            apkCache = bo.toByteArray();
        }
        return apkCache;
    }

}
