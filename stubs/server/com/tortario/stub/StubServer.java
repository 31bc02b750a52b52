// Stand-in for the app's backend, which can't be had: an HTTP server on this machine, its state in memory, that
// answers the endpoints the program's jobs call, computed from the requests. Tests and the start command start it
// and point the app's base-URL setting (LocalStore "base_url") at it. An endpoint it doesn't know answers 404.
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

    public StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        route("GET /api/v3/notification/", request -> {
            synchronized (notifications) {
                return new Reply(200, "[" + String.join(",", notifications) + "]");
            }
        });
        server.start();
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
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** Answers "METHOD /path" (the path without the query) with the given route. */
    public StubServer route(String methodAndPath, Function<Request, Reply> answer) {
        routes.put(methodAndPath, answer);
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
        Reply reply = answer == null
                ? new Reply(404, "{\"message\":\"not found: " + path + "\"}")
                : answer.apply(new Request(method, path, exchange.getRequestURI().getQuery(), body));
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
