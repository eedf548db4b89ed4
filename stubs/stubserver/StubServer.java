package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend (every API host the code names, which can't be had here): a small
 * HTTP server on this machine. The app reaches it through the one setting, the system property
 * {@code rentaria.server}: a base URL {@code https://HOST/} becomes {@code <rentaria.server>/HOST/},
 * so a request arrives as {@code /HOST/PATH}. Each part registers its endpoints in its own
 * {@code stubserver.*Endpoints} class (a static {@code register()}); they answer from the state
 * kept here and from the data files under stubs/stubserver/data.
 * Started by the tests in-process ({@link #start(int)}) and by README's command ({@link #main}).
 */
public final class StubServer {

    /** One endpoint. The returned object is sent as JSON (a String is sent as it is). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** What a handler sees of a request. */
    public static final class Request {
        public String method;
        public String host;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        /** Headers a handler adds to its answer (e.g. Set-Cookie). */
        public final Map<String, String> responseHeaders = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        public String param(String name) {
            return params.get(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** Part endpoint classes, each with a static register(); a missing class is skipped. */
    private static final String[] PARTS = {
            "stubserver.StartEndpoints", "stubserver.NetworkEndpoints", "stubserver.ViolationEndpoints",
            "stubserver.CarEndpoints", "stubserver.LoginEndpoints", "stubserver.RewardEndpoints",
            "stubserver.WalletEndpoints", "stubserver.CarServiceEndpoints", "stubserver.PayEndpoints",
            "stubserver.AdEndpoints", "stubserver.WebEndpoints", "stubserver.CommonEndpoints"};

    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    /** State the endpoints keep between calls: what was posted is what is later read. */
    public static final Map<String, Object> STATE = new ConcurrentHashMap<>();
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static StubServer running;
    private final HttpServer server;

    private StubServer(HttpServer server) {
        this.server = server;
    }

    /** Registers an endpoint for a host ("*" for any host) and a path without leading slash. */
    public static void route(String host, String path, Handler handler) {
        ROUTES.put(key(host, path), handler);
    }

    private static String key(String host, String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return (host + "/" + p).toLowerCase(Locale.ROOT);
    }

    /** Starts the server once on the loopback address (port 0 picks a free one) and sets rentaria.server. */
    public static synchronized StubServer start(int port) throws IOException {
        if (running != null) return running;
        for (String part : PARTS) {
            try {
                Class.forName(part).getMethod("register").invoke(null);
            } catch (ClassNotFoundException ignored) {
                // that part has no endpoints yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(part, e);
            }
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", StubServer::serve);
        http.start();
        running = new StubServer(http);
        System.setProperty("rentaria.server", baseUrl());
        return running;
    }

    public static synchronized String baseUrl() {
        return running == null ? null : "http://127.0.0.1:" + running.server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    /** A plain solid PNG of the given size and colour (the placeholder pictures the endpoints serve). */
    public static byte[] png(int width, int height, int rgb) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Reads a data file shipped under stubs/stubserver/data. */
    public static <T> T data(String name, Class<T> type) {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/data/" + name);
        if (in == null) throw new IllegalArgumentException("no data file " + name);
        return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
    }

    private static void serve(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.method = ex.getRequestMethod();
        String raw = ex.getRequestURI().getRawPath();
        String[] hp = raw.substring(1).split("/", 2);
        r.host = hp[0];
        r.path = hp.length > 1 ? URLDecoder.decode(hp[1], "UTF-8") : "";
        parse(ex.getRequestURI().getRawQuery(), r.params);
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
        r.body = readAll(ex.getRequestBody());
        String type = r.headers.getOrDefault("content-type", "");
        // HttpURLConnection labels any POST body form-encoded (the analytics uploads post gzip that way): not a form, no params
        if (type.startsWith("application/x-www-form-urlencoded")) try { parse(r.bodyText(), r.params); } catch (IllegalArgumentException notAForm) { }
        Handler h = ROUTES.get(key(r.host, r.path));
        if (h == null) h = ROUTES.get(key("*", r.path));
        int status = 200;
        byte[] out;
        String contentType = "application/json; charset=utf-8";
        try {
            if (h == null) {
                status = 404;
                out = ("no stub endpoint " + r.host + "/" + r.path).getBytes(StandardCharsets.UTF_8);
            } else {
                Object result = h.handle(r);
                if (result instanceof byte[]) {
                    out = (byte[]) result;
                    contentType = "application/octet-stream";
                } else if (result instanceof String) {
                    String s = (String) result;
                    if (s.startsWith("<")) contentType = "text/html; charset=utf-8";
                    out = s.getBytes(StandardCharsets.UTF_8);
                } else {
                    out = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        r.responseHeaders.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    /** README's command: serves until stopped, on the port given (default 8765). */
    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("stub server at " + baseUrl());
        Thread.currentThread().join();
    }
}
