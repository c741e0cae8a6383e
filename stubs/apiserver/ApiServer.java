// Stand-in for the app's own API server, which can't be had here. A small HTTP server on a free port of
// this machine, started in the same JVM as the app. It speaks the app's protocol as the interceptors
// under com.callenia.baselibrary.utils.http.interceptor use it: a GET/DELETE query comes as
// ?data=<EncryptUtil-encoded query>, a POST body as {"a":"<EncryptUtil-encoded JSON>"}, and every answer is
// the HttpResult JSON (code, msg, data, tipsMsg, msgCode) encoded the same way; the statistic/* paths go
// plain both ways. State lives in memory (State); each endpoint computes its answer from the request
// and that state. Files (placeholder photos, uploads) are served under files/.
package apiserver;

import com.callenia.baselibrary.utils.EncryptUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class ApiServer {
    /** The key that RequestEncryptInterceptor and ResponseDecryptInterceptor hand to EncryptUtil. */
    static final String KEY = "YOUR_ENCRYPT_KEY";

    /** One endpoint: the data of a successful answer, or a Refusal. */
    public interface Endpoint {
        Object answer(Call call) throws Refusal;
    }

    /** An answer with a non-zero code and a message, as the server gives for a request it won't do. */
    public static final class Refusal extends Exception {
        final int code;
        final Object data;

        public Refusal(int code, String msg) {
            this(code, msg, null);
        }

        /** A refusal whose answer also carries data, where the app reads data with that code; with code 0, a done
         *  request whose message the app shows. */
        public Refusal(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** Where the server's log goes: one line a request, and what it tells a person (a login code). */
    public static volatile PrintStream log = System.out;

    public final State state;
    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    /** Endpoints that other clients than the app's interceptors call: plain JSON both ways, no HttpResult. */
    private final Map<String, Endpoint> plainEndpoints = new ConcurrentHashMap<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile long lastActivity = System.currentTimeMillis();

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        state = new State(url());
        AccountApi.register(this);
        UserApi.register(this);
        ChatApi.register(this);
        ChatPageApi.register(this);
        ChatPartsApi.register(this);
        QuestionApi.register(this);
        GiftApi.register(this);
        CallApi.register(this);
        RoomApi.register(this);
        ChatRoomApi.register(this);
        DynamicApi.register(this);
        FamilyApi.register(this);
        FamilyBarApi.register(this);
        NewbieApi.register(this);
        MineApi.register(this);
        SettingsApi.register(this);
        VerifyApi.register(this);
        PayApi.register(this);
        WebApi.register(this);
        WebScripts.register(this);
        ContactApi.register(this);
        DressApi.register(this);
        LoveStoryApi.register(this);
        ChargeApi.register(this);
        DatingApi.register(this);
        ReportApi.register(this);
    }

    /** Starts a server with the seed data on the given port of this machine (0: a free one). */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        log.println("[server] listening on " + server.url());
        return server;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL of this server, as the app caches it: ends in "/". */
    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    public void on(String path, Endpoint endpoint) {
        if (endpoints.putIfAbsent(path, endpoint) != null) throw new IllegalStateException("answered twice: " + path);
    }

    public void onPlain(String path, Endpoint endpoint) {
        if (plainEndpoints.putIfAbsent(path, endpoint) != null) throw new IllegalStateException("answered twice: " + path);
    }

    /** True while a request is being answered or one was answered in the last quietMillis. */
    public boolean busy(long quietMillis) {
        return inFlight.get() > 0 || System.currentTimeMillis() - lastActivity < quietMillis;
    }

    private void handle(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("files/")) {
                state.files.handle(ex, path.substring("files/".length()));
                return;
            }
            Endpoint plainEndpoint = plainEndpoints.get(path);
            boolean plain = path.startsWith("statistic/") || plainEndpoint != null;
            Call call = new Call(this, path, ex.getRequestHeaders().getFirst("token"), params(ex, plain));
            if (plainEndpoint != null) {
                Object data;
                try {
                    data = plainEndpoint.answer(call);
                } catch (Refusal r) {
                    data = null;
                }
                log.println("[server] " + path + " (plain)");
                send(ex, data == null ? 403 : 200, "application/json; charset=utf-8", GSON.toJson(data).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                log.println("[server] " + ex.getRequestMethod() + " " + path + " " + call.params + " -> no such endpoint");
                send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject result = new JsonObject();
            try {
                Object data = endpoint.answer(call);
                result.addProperty("code", 0);
                result.addProperty("msg", "");
                result.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            } catch (Refusal r) {
                result.addProperty("code", r.code);
                result.addProperty("msg", r.getMessage());
                result.add("data", r.data instanceof JsonElement ? (JsonElement) r.data : GSON.toJsonTree(r.data));
            }
            result.addProperty("tipsMsg", "");
            result.addProperty("msgCode", 0);
            String json = GSON.toJson(result);
            log.println("[server] " + path + " " + abbreviate(call.params.toString()) + " -> " + result.get("code")
                    + (result.get("code").getAsInt() == 0 ? "" : " " + result.get("msg").getAsString()));
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            send(ex, 200, "application/json; charset=utf-8", plain ? body : EncryptUtil.encrypt(body, KEY));
        } catch (RuntimeException e) {
            e.printStackTrace(log);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            lastActivity = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private static String abbreviate(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    /** The request's parameters as the app wrote them, before the interceptor encoded them. */
    private static JsonObject params(HttpExchange ex, boolean plain) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        JsonObject out = new JsonObject();
        if (query != null && query.startsWith("data=") && !plain) {
            query = decode(percentDecode(query.substring(5)));
        }
        for (Map.Entry<String, String> e : query(query).entrySet()) out.addProperty(e.getKey(), e.getValue());
        if (!body.isEmpty() && body.startsWith("{")) {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            if (!plain && json.size() == 1 && json.has("a") && json.get("a").isJsonPrimitive()) {
                String decoded = decode(json.get("a").getAsString());
                if (decoded != null) json = JsonParser.parseString(decoded).getAsJsonObject();
            }
            for (Map.Entry<String, JsonElement> e : json.entrySet()) out.add(e.getKey(), e.getValue());
        }
        return out;
    }

    /** A query (name=value&...), decoded; a name without '=' has the empty value. */
    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> out = new java.util.LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            out.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return out;
    }

    /** EncryptUtil's scheme backwards; null when the text isn't in it (a request the interceptor left plain). */
    private static String decode(String text) {
        try {
            byte[] bytes = EncryptUtil.decrypt(text.getBytes(StandardCharsets.UTF_8), KEY);
            return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** %XX escapes only: the encoded text's '+' is a Base64 character, not a space. */
    private static String percentDecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                out.write(c);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // No connection is kept for another request: one the server closes as idle while a client reuses
        // it ends that client's request in "unexpected end of stream".
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
