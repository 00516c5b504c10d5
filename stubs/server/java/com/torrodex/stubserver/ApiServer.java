// Stand-in for the app's API servers (base, cms_go, cms_java): a test-scope replacement, not the real service.
package com.torrodex.stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * One JDK HttpServer listener per host on 127.0.0.1 (the ports res/values/api_hosts.xml names).
 * Routes are keyed by (host, method, path); calls to "/" are told apart by their "r" key and are
 * registered under the path "/?r=<value>". A handler's result goes out as JSON; a handler that
 * throws answers HTTP 500, an unknown route 404. GET /img/<name> and /page/<name> serve data/img/<name> (a picture) and
 * data/page/<name> (a web page) on any host.
 */
public class ApiServer {

    public static final String BASE = "base";
    public static final String CMS_GO = "cms_go";
    public static final String CMS_JAVA = "cms_java";
    private static final String[] HOSTS = {BASE, CMS_GO, CMS_JAVA};
    private static final int FIRST_PORT = 18620;
    /** The data files, relative to the project root (the working directory of tests and the start). */
    public static final File DATA = new File("stubs/server/data");
    private static final Gson GSON = new Gson();

    /**
     * The routes, kept for the whole JVM: each Robolectric sandbox loads these classes in a class
     * loader of its own, so the table holds only JDK types and the listeners serve every loader's routes.
     */
    @SuppressWarnings("unchecked")
    private static final Map<String, Function<Map<String, Object>, byte[]>> ROUTES = (Map<String, Function<Map<String, Object>, byte[]>>)
            System.getProperties().computeIfAbsent("stubserver.routes", key -> new ConcurrentHashMap<>());

    private static ApiServer instance;

    /** Computes the answer to one request. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Registers every area's routes (once per class loader) and starts the listeners (once per JVM). */
    public static synchronized ApiServer start() {
        if (instance == null) {
            instance = new ApiServer();
            RouteRegistry.registerAll(instance);
            if (System.getProperties().putIfAbsent("stubserver.listening", "true") == null) {
                listen();
            }
        }
        return instance;
    }

    public ApiServer route(String host, String method, String path, Handler handler) {
        ROUTES.put(host + " " + method + " " + path, request -> {
            try {
                return json(handler.handle(new Request(request)));
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return this;
    }

    /** Registers every area's routes again, putting back those a test replaced with route(...). */
    public ApiServer restoreRoutes() {
        RouteRegistry.registerAll(this);
        return this;
    }

    /** The usual success answer. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 0);
        answer.put("code", 0);
        answer.put("msg", "ok");
        answer.put("data", data);
        return answer;
    }

    /** A failing answer: status and code both set to the given non-zero code. */
    public static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", code);
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }

    /** Thrown by a route for what the server doesn't have: the answer is an HTTP 404. */
    public static final class NotFound extends RuntimeException {
        public NotFound(String message) {
            super(message);
        }
    }

    /** One page (from 1) of the items. */
    public static <T> List<T> page(List<T> items, int page, int pageSize) {
        int from = Math.min((Math.max(page, 1) - 1) * pageSize, items.size());
        return items.subList(from, Math.min(from + pageSize, items.size()));
    }

    /** Reads data/<file> afresh with Gson. */
    public static <T> T data(String file, Type type) {
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(DATA, file).toPath()), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void listen() {
        try {
            for (int i = 0; i < HOSTS.length; i++) {
                String host = HOSTS[i];
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", FIRST_PORT + i), 0);
                server.createContext("/", exchange -> serve(host, exchange));
                server.start();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void serve(String host, HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Map<String, Object> raw = Request.read(host, exchange);
            Request request = new Request(raw);
            File file = new File(DATA, request.path.substring(1));
            if ((request.path.startsWith("/img/") || request.path.startsWith("/page/")) && file.isFile()) {
                type = request.path.startsWith("/img/") ? "image/png" : "text/html; charset=utf-8";
                body = Files.readAllBytes(file.toPath());
            } else {
                String path = request.path.equals("/") && request.param("r") != null ? "/?r=" + request.param("r") : request.path;
                Function<Map<String, Object>, byte[]> handler = ROUTES.get(host + " " + request.method + " " + path);
                if (handler == null) {
                    status = 404;
                    body = json(fail(404, "no route " + host + " " + request.method + " " + path));
                } else {
                    body = handler.apply(raw);
                }
            }
        } catch (Exception e) {
            // by name: the route may come from another sandbox's class loader
            status = e.getClass().getSimpleName().equals("NotFound") ? 404 : 500;
            body = json(fail(500, String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static byte[] json(Object answer) {
        return GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
    }
}
