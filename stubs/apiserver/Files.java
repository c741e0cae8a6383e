// Stand-in for the app's API server (see ApiServer): the files it serves under files/: the seed users'
// photos (placeholder art beside this file), what the app uploads (PUT files/<name>), kept in memory, and the
// server's own web pages (plain HTML that a part of the server makes from its state, page).
package apiserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Files {
    private final String baseUrl;
    /** Where uploads go: PUT <bucket>/<name> on this server (the OSS client's path style for an address). */
    public static final String BUCKET = "files";
    private final Map<String, byte[]> uploaded = new ConcurrentHashMap<>();
    private final java.util.Set<String> securityTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, java.util.function.Function<Map<String, String>, String>> pages = new ConcurrentHashMap<>();

    Files(String baseUrl) {
        // baseUrl + BUCKET + "/" is where the files are read
        this.baseUrl = baseUrl;
    }

    /** The address the app loads the named file from. */
    public String url(String name) {
        return baseUrl + "files/" + name;
    }

    public void put(String name, byte[] data) {
        uploaded.put(name, data);
    }

    public byte[] get(String name) throws IOException {
        byte[] data = uploaded.get(name);
        if (data != null || name.contains("/") || name.contains("..")) return data;
        try (InputStream in = Files.class.getResourceAsStream("files/" + name)) {
            return in == null ? null : ApiServer.readAll(in);
        }
    }

    /** A web page of the server's own under files/<name>: its HTML, made from the address's query parameters at each load. */
    public void page(String name, java.util.function.Function<Map<String, String>, String> html) {
        if (pages.putIfAbsent(name, html) != null) throw new IllegalStateException("served twice: " + name);
    }

    /** Temporary upload credentials in the form the OSS client's auth provider reads; an upload must carry the token. */
    public com.google.gson.JsonObject credentials() {
        String token = java.util.UUID.randomUUID().toString();
        securityTokens.add(token);
        com.google.gson.JsonObject o = new com.google.gson.JsonObject();
        o.addProperty("StatusCode", 200);
        o.addProperty("AccessKeyId", "STS." + token.substring(0, 8));
        o.addProperty("AccessKeySecret", java.util.UUID.randomUUID().toString());
        o.addProperty("SecurityToken", token);
        o.addProperty("Expiration", java.time.Instant.now().plusSeconds(3600).toString());
        return o;
    }

    void handle(HttpExchange ex, String name) throws IOException {
        if ("PUT".equals(ex.getRequestMethod()) || "POST".equals(ex.getRequestMethod())) {
            if (!securityTokens.contains(String.valueOf(ex.getRequestHeaders().getFirst("x-oss-security-token")))) {
                ApiServer.send(ex, 403, "text/plain", "no valid security token".getBytes());
                return;
            }
            put(name, ApiServer.readAll(ex.getRequestBody()));
            ApiServer.send(ex, 200, "text/plain", new byte[0]);
            return;
        }
        java.util.function.Function<Map<String, String>, String> page = pages.get(name);
        if (page != null) {
            Map<String, String> query = ApiServer.query(ex.getRequestURI().getRawQuery());
            ApiServer.send(ex, 200, "text/html; charset=utf-8", page.apply(query).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return;
        }
        byte[] data = get(name);
        if (data == null) {
            ApiServer.send(ex, 404, "text/plain", ("no file " + name).getBytes());
        } else {
            ApiServer.send(ex, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", data);
        }
    }
}
