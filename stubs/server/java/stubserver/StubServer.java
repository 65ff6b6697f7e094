/*
 * Stand-in server of the app's API (stubs/server), for tests and for trying the app by hand: the
 * real server is not to be had. It answers every endpoint the app declares (network/api/*) in the
 * {code, message, data} envelope, keeps devices, users, tokens, points, creation records and
 * orders in memory, serves its content from the JSON files in stubs/server/data and placeholder
 * media that it writes itself. Request bodies sent with X-Encrypted are decrypted (SecureBox), and
 * the reply to such a request is encrypted the same way.
 *
 * Start: StubServer.start(0) in a test (a free port on 127.0.0.1), or main with a port (8080).
 * The app is pointed at it with -Dflashdream.server=http://127.0.0.1:PORT (constant.ServerSetting).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Api api;
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private final Map<String, Integer> encryptedHits = new ConcurrentHashMap<>();

    private StubServer(HttpServer http, Api api) {
        this.http = http;
        this.api = api;
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1 at this port (0 = any free one), with the data files of stubs/server/data. */
    public static StubServer start(int port) throws IOException {
        return start(port, Path.of(System.getProperty("stubserver.data", "stubs/server/data")));
    }

    public static StubServer start(int port, Path dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer server = new StubServer(http, new Api(dataDir));
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:8080, the value for the app's flashdream.server setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Test hook: the payment for this order went through; grants its VIP time or points. */
    public void markPaid(String orderId) {
        api.markPaid(orderId);
    }

    /** Test view: how many devices have registered. */
    public int deviceCount() {
        return api.deviceCount();
    }

    /** Test view: whether this order is paid; null for no such order. */
    public Boolean orderPaid(String orderId) {
        return api.orderPaid(orderId);
    }

    /** Test view: how many requests have come for this path (e.g. "user/create"). */
    public int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    /** Test view: how many of them came with an encrypted body. */
    public int encryptedHits(String path) {
        return encryptedHits.getOrDefault(path, 0);
    }

    /** Test view: a user's points balance. */
    public int points(String userId) {
        return api.points(Long.parseLong(userId));
    }

    /** Test view: the names of a user's creation records, oldest first. */
    public List<String> recordNames(String userId) {
        return api.recordNames(Long.parseLong(userId));
    }

    /** Test view: the complaint received with these details, or null. */
    public JsonObject complaint(String details) {
        return api.complaintWith(details);
    }

    /** Test view: this user's creation records (JSON array, oldest first). */
    public String records(String userId) {
        return api.records(Long.parseLong(userId));
    }

    /** Test view: whether this account exists. */
    public boolean hasUser(long userId) {
        return api.hasUser(userId);
    }

    /** Test view: how many sign-in tokens this account holds. */
    public int sessionCount(long userId) {
        return api.sessionCount(userId);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on " + server.baseUrl() + " (app setting -Dflashdream.server=" + server.baseUrl() + ")");
    }

    /** One request as the handlers see it: the body already decrypted. */
    static final class Req {
        String method, path, base, body, contentType;
        String param; // the value of the route's trailing "*" segment
        byte[] bytes;
        Map<String, String> query = new HashMap<>();
        Map<String, String> headers = new HashMap<>();

        JsonElement json() {
            return body == null || body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
        }

        JsonObject obj() {
            JsonElement e = json();
            if (!e.isJsonObject()) throw new Api.ApiError(400, "请求参数格式错误");
            return e.getAsJsonObject();
        }

        String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    /** A reply: status, content type and body; text bodies have {base} replaced by the server's address. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;
        final String text;

        Reply(int status, String type, String text) {
            this.status = status;
            this.type = type;
            this.text = text;
            this.bytes = null;
        }

        Reply(String type, byte[] bytes) {
            this.status = 200;
            this.type = type;
            this.text = null;
            this.bytes = bytes;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req req = new Req();
            req.method = ex.getRequestMethod();
            req.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            hits.merge(req.path, 1, Integer::sum);
            ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
            String host = req.header("Host");
            req.base = host != null ? "http://" + host : baseUrl();
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    req.query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
                }
            }
            req.bytes = ex.getRequestBody().readAllBytes();
            req.contentType = req.header("Content-Type");
            req.body = new String(req.bytes, StandardCharsets.UTF_8);

            // The app marks encrypted bodies with X-Encrypted; a body without the format's prefix
            // went out in plaintext (the app falls back to that when it cannot encrypt).
            boolean encrypted = false;
            Reply reply;
            if (req.header("X-Encrypted") != null && req.body.startsWith(SecureBox.PREFIX)) {
                req.body = SecureBox.decrypt(req.body);
                encrypted = req.body != null;
                if (encrypted) encryptedHits.merge(req.path, 1, Integer::sum);
            }
            reply = req.body == null ? Api.envelope(400, "请求解密失败", null) : api.handle(req);

            byte[] out = reply.bytes;
            String type = reply.type;
            if (reply.text != null) {
                String text = reply.text.replace("{base}", req.base);
                if (encrypted) {
                    // Ciphertext is sent as text: the app's ProcessingInterceptor, which sees the
                    // body before it is decrypted, passes text/* through and parses anything else
                    // as an envelope.
                    text = SecureBox.encrypt(text);
                    type = "text/plain; charset=utf-8";
                    ex.getResponseHeaders().set("X-Encrypted", "true");
                }
                out = text.getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }
}
