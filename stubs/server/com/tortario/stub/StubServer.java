// Stand-in for the app's backend, which can't be had: an HTTP server on this machine, its state in memory, that
// answers the endpoints the program's jobs call, computed from the requests. Tests and the start command start it;
// the app's base-URL setting (LocalStore "base_url") names it from the app's start on (HostTestEnvironment stores the
// address of the server reserve() starts). An endpoint it doesn't know answers 404.
package com.tortario.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class StubServer implements AutoCloseable {
    /** What a route answers: the status code and a JSON body. */
    public static final class Reply {
        final int status;
        final String json;

        public Reply(int status, String json) {
            this.status = status;
            this.json = json;
        }
    }

    /** One request as a route sees it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final Map<String, Function<Request, Reply>> routes = new LinkedHashMap<>();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final List<String> notifications = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> down = ConcurrentHashMap.newKeySet();

    /** The server the app's stored address names from its start; it answers 404 until a test opens it. */
    private static HttpServer reserved;

    /**
     * Starts the server of the next test and answers its base URL, so that the app can store the address before it
     * starts (the app builds its HTTP client on the stored base URL once, while App.onCreate runs). A server that no
     * test opened is stopped.
     */
    public static synchronized String reserve() throws IOException {
        if (reserved != null) reserved.stop(0);
        reserved = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        reserved.createContext("/", exchange -> send(exchange,
                new Reply(404, "{\"message\":\"not found: " + exchange.getRequestURI().getPath() + "\"}")));
        reserved.start();
        return baseUrl(reserved);
    }

    /** The reserved server, or a new one when none is reserved. */
    public StubServer() throws IOException {
        HttpServer taken;
        synchronized (StubServer.class) {
            taken = reserved;
            reserved = null;
        }
        server = taken != null ? taken : HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        route("GET /api/v3/notification/", request -> {
            synchronized (notifications) {
                return new Reply(200, "[" + String.join(",", notifications) + "]");
            }
        });
        if (taken != null) {
            server.removeContext("/");
        }
        server.createContext("/", this::handle);
        if (taken == null) {
            server.start();
        }
    }

    /** Puts a notification at the top of the inbox that GET /api/v3/notification/ lists (one page). */
    public StubServer notification(long id, String title, String content, String link) {
        notifications.add(0, "{\"id\":" + id + ",\"title\":" + quote(title) + ",\"content\":" + quote(content)
                + ",\"link\":" + quote(link) + ",\"action\":501,\"created_at\":\"2026-12-15T08:00:00Z\"}");
        return this;
    }

    private static String quote(String text) {
        return text == null ? "null" : "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** The base URL the app's setting takes, ending in a slash. */
    public String baseUrl() {
        return baseUrl(server);
    }

    private static String baseUrl(HttpServer server) {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** Answers "METHOD /path" (the path without the query) with the given route. */
    public StubServer route(String methodAndPath, Function<Request, Reply> answer) {
        routes.put(methodAndPath, answer);
        return this;
    }

    /** While down, "METHOD /path" answers 503 (an outage of that endpoint); up again, its route answers. */
    public StubServer down(String methodAndPath, boolean isDown) {
        if (isDown) {
            down.add(methodAndPath);
        } else {
            down.remove(methodAndPath);
        }
        return this;
    }

    /** "METHOD /path" of every request so far, in order. */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String key = method + " " + path;
        calls.add(key);
        Function<Request, Reply> answer = routes.get(key);
        Reply reply = down.contains(key)
                ? new Reply(503, "{\"message\":\"unavailable: " + path + "\"}")
                : answer == null
                ? new Reply(404, "{\"message\":\"not found: " + path + "\"}")
                : answer.apply(new Request(method, path, exchange.getRequestURI().getQuery(), body));
        send(exchange, reply);
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        byte[] bytes = reply.json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
