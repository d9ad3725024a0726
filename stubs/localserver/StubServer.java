/*
 * Stand-in for the app's servers (not reachable here): a small HTTP server on 127.0.0.1 that
 * answers the paths the app calls, in the JSON shapes its beans and parsers read, from the data
 * files in stubs/localserver/data/ (see Answers). Run the app with the system property
 * clean.server set to url() and every request goes here, keeping its path and query.
 */
package localserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    private final HttpServer server;
    private final ExecutorService pool;
    private final Answers answers;
    /** Every request as {lower-case path, "/path?query" plus "\n" and the body when there is one}. */
    private final List<String[]> log = new CopyOnWriteArrayList<>();

    private StubServer(HttpServer server, ExecutorService pool, Answers answers) {
        this.server = server;
        this.pool = pool;
        this.answers = answers;
    }

    /** Starts on the given port of 127.0.0.1; port 0 takes a free one. */
    public static StubServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        StubServer stub = new StubServer(server, pool,
                new Answers(loadData("news.json"), loadData("apps.json"), loadData("config.json")));
        server.createContext("/", stub::handle);
        server.setExecutor(pool);
        server.start();
        return stub;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /**
     * What was sent to paths starting with pathPrefix (case-insensitive, leading "/" optional), in
     * arrival order: "/path?query" (decoded), followed by "\n" and the body when one was sent.
     */
    public List<String> received(String pathPrefix) {
        String prefix = trimSlashes(pathPrefix == null ? "" : pathPrefix).toLowerCase(Locale.ROOT);
        List<String> out = new ArrayList<>();
        for (String[] entry : log) {
            if (entry[0].startsWith(prefix)) {
                out.add(entry[1]);
            }
        }
        return out;
    }

    public static void main(String[] args) throws Exception {
        final StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in server at " + stub.url() + " (run the app with -Dclean.server=" + stub.url() + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String rawQuery = ex.getRequestURI().getRawQuery();
            String path = trimSlashes(ex.getRequestURI().getPath().replaceAll("/{2,}", "/"));
            byte[] bodyBytes = readAll(ex.getRequestBody());
            String body = new String(bodyBytes, StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            boolean form = type != null && type.toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded");

            Map<String, String> params = new LinkedHashMap<>();
            parseForm(rawQuery, params);
            if (form) {
                parseForm(body, params);
            }
            String sent = "/" + path + (rawQuery == null ? "" : "?" + decode(rawQuery))
                    + (body.isEmpty() ? "" : "\n" + (form ? decode(body) : body));
            log.add(new String[]{path.toLowerCase(Locale.ROOT), sent});

            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null && !host.isEmpty() ? host : "127.0.0.1:" + server.getAddress().getPort());
            Answers.Reply reply = answers.answer(path, params, base);
            send(ex, reply.code, reply.type, reply.body);
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("status", 500);
            error.addProperty("statusText", String.valueOf(e));
            send(ex, 500, "application/json; charset=utf-8", error.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Adds each name=value pair under its lower-case name; the first value of a name wins. */
    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq)).toLowerCase(Locale.ROOT);
            if (!name.isEmpty() && !into.containsKey(name)) {
                into.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String trimSlashes(String s) {
        int start = 0;
        int end = s.length();
        while (start < end && s.charAt(start) == '/') start++;
        while (end > start && s.charAt(end - 1) == '/') end--;
        return s.substring(start, end);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Reads data/NAME from the folder in the system property clean.server.data, else from the class
     * path next to this class, else from stubs/localserver/data under the working folder or a parent.
     */
    private static JsonObject loadData(String name) throws IOException {
        InputStream in = null;
        String dir = System.getProperty("clean.server.data");
        if (dir != null && new File(dir, name).isFile()) {
            in = new FileInputStream(new File(dir, name));
        }
        if (in == null) {
            in = StubServer.class.getResourceAsStream("data/" + name);
        }
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); in == null && d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/localserver/data/" + name);
            if (f.isFile()) {
                in = new FileInputStream(f);
            }
        }
        if (in == null) {
            throw new IOException("data file " + name + " not found (set -Dclean.server.data=<folder>)");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
