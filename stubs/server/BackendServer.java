/*
 * Stand-in for the app's backend (not part of the app; the real server cannot be had here): a small
 * working replacement on the JDK's com.sun.net.httpserver with Gson. It answers every endpoint of
 * com.torrino.zhuanzhuan.http.HttpService from an in-memory store seeded from stubs/server/data,
 * checks SignInterceptor's sign, and serves the placeholder pictures, media and uploads it links to.
 *
 * Run: mvn -q compile exec:exec@server   (port: server.port or first arg, default 8360;
 * data: server.data, default stubs/server/data; app signature: server.signature, default "").
 * In-process: BackendServer.start(0) ... getBaseUrl() ... stop().
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    static final String SALT = "alskeuscli";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Store store;
    final Api api;
    final String signature;
    final HttpServer http;
    final ExecutorService pool;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 8360);
        BackendServer server = start(port);
        System.out.println("Backend stand-in listening on " + server.getBaseUrl());
        Thread.currentThread().join();
    }

    /** Starts a server on the port (0 = any free port) with the data dir and signature of the system properties. */
    public static BackendServer start(int port) throws IOException {
        String data = System.getProperty("server.data", "");
        return new BackendServer(port, new File(data.isEmpty() ? "stubs/server/data" : data), System.getProperty("server.signature", ""));
    }

    BackendServer(int port, File data, String signature) throws IOException {
        this.signature = signature;
        store = new Store(data);
        api = new Api(store, signature);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    /** The last verification code sent to this phone or e-mail (the SMS stand-in), or null. */
    public String sentCode(String to) {
        synchronized (store) {
            String[] sent = store.codes.get(to);
            return sent == null ? null : sent[1];
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = host == null ? getBaseUrl() : "http://" + host + "/";
        try {
            if ("POST".equals(ex.getRequestMethod())) {
                post(ex, path, base);
            } else {
                get(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(ex.getRequestMethod() + " " + path + " -> HTTP 500");
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    void post(HttpExchange ex, String path, String base) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Api.Call c = new Api.Call(path.replaceAll("^/+|/+$", ""), base);
        JsonObject env = new JsonObject();
        try {
            if (type != null && type.startsWith("multipart/")) {
                multipart(body, type, c); // uploads are not signed
            } else {
                params(new String(body, StandardCharsets.UTF_8).trim(), c.p);
                if (!signOk(c)) throw new Api.ApiError(403, "签名错误");
            }
            c.token = c.p.containsKey("token") ? c.p.get("token") : ex.getRequestHeaders().getFirst("token");
            JsonElement data = api.call(c);
            env.addProperty("code", 200);
            env.addProperty("msg", "success");
            env.addProperty("success", true);
            env.add("data", data);
            for (Map.Entry<String, JsonElement> e : c.extra.entrySet()) env.add(e.getKey(), fix(e.getValue(), base));
        } catch (Api.ApiError e) {
            env.addProperty("code", e.code);
            env.addProperty("msg", e.getMessage());
            env.addProperty("success", false);
            env.addProperty("failed", true);
        }
        env.addProperty("server_time", Store.now());
        System.out.println("POST " + path + " -> " + env.get("code") + (env.get("code").getAsInt() == 200 ? "" : " " + env.get("msg").getAsString()));
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    void get(HttpExchange ex, String path) throws IOException {
        byte[] b = null;
        String type = "application/octet-stream";
        if (path.startsWith("/pic/")) {
            b = Placeholders.png(path);
            type = "image/png";
        } else if (path.startsWith("/media/")) {
            b = Placeholders.media(path);
            type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : "video/mp4";
        } else if (path.startsWith("/files/")) {
            synchronized (store) {
                b = store.files.get(path);
            }
            if (path.endsWith(".png")) type = "image/png";
            else if (path.endsWith(".jpg") || path.endsWith(".jpeg")) type = "image/jpeg";
            else if (path.endsWith(".gif")) type = "image/gif";
            else if (path.endsWith(".webp")) type = "image/webp";
        }
        System.out.println(ex.getRequestMethod() + " " + path + " -> " + (b == null ? 404 : 200));
        if (b == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, "HEAD".equals(ex.getRequestMethod()) ? null : b);
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b == null ? -1 : b.length);
        if (b != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(b);
            }
        }
    }

    /** The JSON object body ContentTypeInterceptor makes (or, for hand-made requests, a form body). */
    static void params(String body, Map<String, String> p) throws IOException {
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonNull()) continue;
                p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** SignInterceptor: md5(values in key order + salt [+ app signature for video/get_definition]). */
    boolean signOk(Api.Call c) {
        String sign = c.p.get("sign");
        if (sign == null) return false;
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(c.p).entrySet()) {
            if (!e.getKey().equals("sign")) b.append(e.getValue());
        }
        b.append(SALT);
        if (c.path.contains("video/get_definition")) b.append(signature);
        return Placeholders.md5(b.toString()).equalsIgnoreCase(sign);
    }

    /** multipart/form-data: the part named "file" becomes the upload, other parts fields. */
    static void multipart(byte[] body, String type, Api.Call c) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2; // skip CRLF after the delimiter
            int end = indexOf(body, delim, start);
            if (end < 0 || start >= end) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > end) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end - 2));
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (fileName != null || "file".equals(name)) {
                c.file = content;
                c.fileName = fileName;
            } else if (name != null) {
                c.p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = end;
        }
    }

    static String attr(String head, String key) {
        int k = head.indexOf(" " + key + "=\"");
        if (k < 0) k = head.indexOf(";" + key + "=\"");
        if (k < 0) return null;
        int s = k + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Copy without internal "_" keys, with this server's relative picture/media/file paths made absolute. */
    static JsonElement fix(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                if (!x.getKey().startsWith("_")) o.add(x.getKey(), fix(x.getValue(), base));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(fix(x, base));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/pic/") || s.startsWith("/media/") || s.startsWith("/files/")) return new JsonPrimitive(base + s.substring(1));
        }
        return e;
    }
}
