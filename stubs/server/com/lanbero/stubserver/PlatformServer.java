package com.lanbero.stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the game platform's backend (the hosts in request/api/HostConst), not the real service:
 * a small HTTP server on 127.0.0.1 that answers each path the SDK calls with the JSON its beans read
 * ({"meta":{"errCode":..,"message":..},"data":..}), keeps what the SDK sends, and answers an error where
 * a request lacks what the path needs. Point the SDK at it with the system property lanbero.server = url().
 */
public class PlatformServer {

    /** Answers one path; the returned object is sent as JSON (a byte[] is sent as it is). */
    public interface Route {
        Object answer(Request req) throws Exception;
    }

    /** One request as the server received it. */
    public static class Request {
        public final String path;
        public final String method;
        public final Map<String, String> query;
        public final String body;

        Request(String path, String method, Map<String, String> query, String body) {
            this.path = path;
            this.method = method;
            this.query = query;
            this.body = body;
        }

        /** The body parsed as a JSON object; empty when there is no body. */
        public Map<String, Object> bodyMap() {
            Map<String, Object> map = body.trim().isEmpty() ? null
                    : GSON.fromJson(body, new TypeToken<Map<String, Object>>() { }.getType());
            return map == null ? new HashMap<>() : map;
        }

        /** A value from the query, else from the JSON body; null or "" when absent. */
        public String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            Object value = body.trim().startsWith("{") ? bodyMap().get(name) : null;
            return value == null ? null : String.valueOf(value);
        }
    }

    static final Gson GSON = new Gson();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> kept = new ConcurrentHashMap<>();
    /** Every request received, in order. */
    public final List<Request> requests = new CopyOnWriteArrayList<>();

    private PlatformServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static PlatformServer start() {
        try {
            PlatformServer s = new PlatformServer();
            CoreRoutes.register(s);
            UserRoutes.register(s);
            ShareRoutes.register(s);
            LogRoutes.register(s);
            FacebookRoutes.register(s);
            AdRoutes.register(s);
            PayRoutes.register(s);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** Makes a path answer error(code, ..) until fail(path, 0). */
    public void fail(String path, int code) {
        if (code == 0) {
            failures.remove(path);
        } else {
            failures.put(path, code);
        }
    }

    /** Serves bytes at GET /files/name and returns that address. */
    public String putFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return url() + "/files/" + name;
    }

    /** Records kept under a name (what the SDK sent, or what a test or the start put there). */
    public List<Map<String, Object>> kept(String name) {
        return kept.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
    }

    public static Map<String, Object> ok(Object data) {
        return answer(0, "success", data);
    }

    public static Map<String, Object> error(int code, String message) {
        return answer(code, message, null);
    }

    private static Map<String, Object> answer(int code, String message, Object data) {
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("errCode", code);
        meta.put("message", message);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("meta", meta);
        result.put("data", data);
        return result;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                // The path's own query comes first; a field the request also adds under that name is a copy.
                query.putIfAbsent(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Request req = new Request(path, exchange.getRequestMethod(), query, body);
        requests.add(req);

        int status = 200;
        Object result;
        Route route = routes.get(path);
        // A path ending in "/" also answers the paths one segment below it (an id at the end).
        route = route != null ? route : routes.get(path.substring(0, path.lastIndexOf('/') + 1));
        try {
            if (failures.containsKey(path)) {
                result = error(failures.get(path), "failure set for " + path);
            } else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                result = files.get(path.substring(7));
            } else if (route != null) {
                result = route.answer(req);
            } else {
                status = 404;
                result = error(404, "no route " + path);
            }
        } catch (Exception e) {
            status = 500;
            result = error(500, String.valueOf(e));
        }
        byte[] bytes = result instanceof byte[] ? (byte[]) result
                : GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                result instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
