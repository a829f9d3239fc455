package stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend, which is not to be had: a small HTTP server on 127.0.0.1 that
 * keeps what the app sends and answers the app's reads from what it keeps. Each part registers
 * the endpoints its jobs call in a class of its own, {@code stubs.backend.<Part>Endpoints}, with
 * a {@code public static void register(BackendServer server)}. Starting it sets the system
 * property {@link #URL_PROPERTY} to its base address, which the app's URLConfig reads, and
 * {@link #KEY_PROPERTY} to its public key, with which the app seals its parameters
 * ({@code jvq_param}): the server opens them for the endpoints and seals its answer to such a
 * request ({@code jvq_response}), as the app's backend does (see {@link RandomKeyChannel}).
 */
public final class BackendServer {
    public static final String URL_PROPERTY = "familycare.backend.url";
    /** The server's public key for the app's sealed parameters (hex, uncompressed), read by SecurityKeyImpl. */
    public static final String KEY_PROPERTY = "familycare.backend.key";
    /** The token the backend holds as expired (read per call); a call that carries it gets TOKEN_EXPIRED. */
    public static final String EXPIRED_TOKEN_PROPERTY = "backend.expiredToken";
    private static final String[] PARTS = {"Common", "Account", "Appmanager", "Mine", "StatsLocation",
            "Start", "Sdks", "Notification"};
    private static BackendServer running;

    /** One call from the app. */
    public static final class Request {
        public final String method;
        public final String path;
        /** Query and form parameters, decoded. */
        public final Map<String, String> params;
        public final String body;
        /** The body's bytes as sent (a compressed body, which {@link #body} can't hold). */
        public final byte[] bytes;
        /** The request's headers (first value of each), such as the app's openId and token. */
        public final Map<String, String> headers;

        Request(String method, String path, Map<String, String> params, byte[] bytes, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.bytes = bytes;
            this.body = new String(bytes, StandardCharsets.UTF_8);
            this.headers = headers;
        }

        /** The body as a JSON object, or the parameters as one when the body is not JSON. */
        public JsonObject json() {
            try {
                return JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                JsonObject o = new JsonObject();
                params.forEach(o::addProperty);
                return o;
            }
        }
    }

    /** Answers one path: returns the response body (JSON). */
    public interface Endpoint {
        String handle(Request request) throws Exception;
    }

    /** What the app has sent, kept by each part's endpoints under keys of their own. */
    public final Map<String, Object> store = new ConcurrentHashMap<>();
    /** Files served as they are under their path: what the app uploaded (a child's avatar picture), an upgrade's kept file. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final RandomKeyChannel channel;

    private BackendServer() throws IOException {
        try {
            channel = new RandomKeyChannel();
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
        // Each answer goes out at once: with Nagle's wait its body waited on the ACK of its headers.
        System.setProperty("sun.net.httpserver.nodelay", "true");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("familycare.backend.port", 0)), 0);
        server.createContext("/", this::serve);
    }

    /** Starts the server once (later calls return it) and registers every part's endpoints. */
    public static synchronized BackendServer start() throws IOException {
        if (running == null) {
            BackendServer s = new BackendServer();
            // Set before the parts register, so that the app's URL constants they register under
            // carry this server's address.
            System.setProperty(URL_PROPERTY, s.baseUrl());
            System.setProperty(KEY_PROPERTY, s.channel.publicKeyHex());
            for (String part : PARTS) {
                try {
                    Class.forName("stubs.backend." + part + "Endpoints").getMethod("register", BackendServer.class).invoke(null, s);
                } catch (ClassNotFoundException ignored) {
                    // that part has no endpoints yet
                } catch (ReflectiveOperationException e) {
                    throw new IOException(e);
                }
            }
            s.server.start();
            running = s;
        }
        return running;
    }

    /** Registers an endpoint under a path, or under the path of one of the app's full URLs. */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path.startsWith("http") ? java.net.URI.create(path).getPath() : path, endpoint);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The common answer frame: {"code":0,"success":true,"msg":"success","data":data}. */
    public static String ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("success", true);
        o.addProperty("msg", "success");
        o.add("data", new com.google.gson.Gson().toJsonTree(data));
        return o.toString();
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] sent;
        try (InputStream in = ex.getRequestBody()) {
            sent = in.readAllBytes();
        }
        String body = new String(sent, StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(body, params);
        }
        String path = ex.getRequestURI().getPath();
        Map<String, String> headers = new LinkedHashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(java.util.Locale.ROOT), v.get(0)));
        Endpoint endpoint = endpoints.get(path);
        int status = 200;
        String answer;
        String token = headers.get("token");
        byte[] file = files.get(path);
        // The app's sealed parameters: in the query of an encrypted GET, or a JSON body's field.
        String sealed = params.remove("jvq_param");
        if (sealed == null && body.contains("jvq_param")) {
            try {
                sealed = JsonParser.parseString(body).getAsJsonObject().get("jvq_param").getAsString();
            } catch (RuntimeException ignored) {
                // not a sealed body
            }
        }
        RandomKeyChannel.Opened opened = null;
        if (sealed != null) {
            try {
                opened = channel.open(sealed);
            } catch (Exception e) {
                answer = "{\"code\":400,\"msg\":\"parameters can't be opened\"}";
                respond(ex, 400, answer);
                return;
            }
            if (opened.text.startsWith("{")) {
                sent = opened.text.getBytes(StandardCharsets.UTF_8);
                JsonParser.parseString(opened.text).getAsJsonObject().entrySet().forEach(e ->
                        params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            } else {
                sent = new byte[0];
                parse(opened.text, params);
            }
        }
        if (file != null) {
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(file);
            }
            return;
        } else if (token != null && token.equals(System.getProperty(EXPIRED_TOKEN_PROPERTY))) {
            answer = "{\"code\":1000001004,\"success\":false,\"msg\":\"token expired\"}";
        } else if (endpoint == null) {
            status = 404;
            answer = "{\"code\":404,\"msg\":\"no such path\"}";
        } else {
            try {
                answer = endpoint.handle(new Request(ex.getRequestMethod(), path, params, sent, headers));
            } catch (Exception e) {
                status = 500;
                answer = "{\"code\":500,\"msg\":\"" + e + "\"}";
            }
        }
        if (opened != null) {
            try {
                JsonObject o = new JsonObject();
                o.addProperty("jvq_response", channel.seal(answer, opened));
                answer = o.toString();
            } catch (java.security.GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        respond(ex, status, answer);
    }

    private static void respond(HttpExchange ex, int status, String answer) throws IOException {
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
