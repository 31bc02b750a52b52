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
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
        /** The access token the request carries ("Authorization: Bearer ..."), or null. */
        public final String token;

        Request(String method, String path, String query, String body, String authorization) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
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
        startRoutes();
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
                : answer.apply(new Request(method, path, exchange.getRequestURI().getQuery(), body,
                        exchange.getRequestHeaders().getFirst("Authorization")));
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

    // The app's start (the splash): its server configs, the app versions, remote configs, experiments, ads and users.
    private final Map<String, Map<String, String>> configs = new ConcurrentHashMap<>();
    private final Map<String, Integer> versions = new ConcurrentHashMap<>();
    private final Map<String, String> remoteConfigs = new ConcurrentHashMap<>();
    private final Map<String, String> users = new ConcurrentHashMap<>();
    private final Set<String> refused = ConcurrentHashMap.newKeySet();

    private void startRoutes() {
        // The API server the configs name is this server.
        config("prod", "api_server_baseurl", baseUrl());
        route("GET /api/v3/version/", request -> {
            List<String> list = new ArrayList<>();
            versions.forEach((name, version) -> list.add("{\"name\":" + quote(name) + ",\"version\":" + version + "}"));
            return new Reply(200, "[" + String.join(",", list) + "]");
        });
        route("GET /config-service/v1/configs", request -> new Reply(200, remoteConfigs(remoteConfigs.keySet())));
        route("GET /config-service/v1/configs/batchGet", request -> new Reply(200, remoteConfigs(names(request.query))));
        route("GET /account-service/users/me", request -> {
            String user = request.token == null ? null : users.get(request.token);
            if (user == null && request.token != null) refused.add(request.token);
            return user == null ? new Reply(401, "{\"message\":\"not signed in\"}") : new Reply(200, user);
        });
        // No ad campaign runs: no screen is supplied an ad.
        route("GET /ad-service/ads/supply", request -> new Reply(200, "{\"supplies\":[]}"));
        // No experiment runs: every name asked for is in none.
        route("GET /config-service/v1/experiments/batchGet", request -> new Reply(200, "{\"experiments\":[]}"));
        // Logging in: by e-mail and password (an account emailAccount made), or by the uid of a user that Firebase
        // verified by SMS (a uid the server has not seen signs up a new user, with no nickname or grade yet).
        route("POST /account-service/auth/native/login/email", request -> {
            String[] account = emailAccounts.get(String.valueOf(field(request.body, "email")));
            if (account == null || !account[0].equals(field(request.body, "password"))) {
                return new Reply(400, "{\"message\":\"wrong e-mail or password\"}");
            }
            return issueTokens(account[1]);
        });
        // Signing up by e-mail starts with a check that no account has the address.
        route("POST /account-service/auth/native/signup/email/check", request -> new Reply(200, "{\"exist\":"
                + emailAccounts.containsKey(String.valueOf(field(request.body, "email"))) + ",\"detail\":null}"));
        // Then a six-digit code is mailed to the address (kept in the server's outbox, sentEmailCode), the code is
        // checked, and the account is opened with its password (an address already in use is refused: 409).
        route("POST /account-service/auth/native/signup/email/verification/send", request -> {
            String email = field(request.body, "email");
            if (email == null) return new Reply(400, "{\"message\":\"no e-mail\"}");
            emailCodes.put(email, String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000)));
            return new Reply(200, "{\"send\":true}");
        });
        route("POST /account-service/auth/native/signup/email/verification/check", request -> {
            String code = emailCodes.get(String.valueOf(field(request.body, "email")));
            return new Reply(200, "{\"isValid\":" + (code != null && code.equals(field(request.body, "verificationString"))) + "}");
        });
        route("POST /account-service/auth/native/signup/email", request -> {
            String email = field(request.body, "email");
            String password = field(request.body, "password");
            if (email == null || password == null) return new Reply(400, "{\"message\":\"no e-mail or password\"}");
            if (emailAccounts.containsKey(email)) {
                return new Reply(409, "{\"message\":\"conflict\",\"extra\":\"This e-mail is already in use.\"}");
            }
            int userId = nextUserId.incrementAndGet();
            emailAccount(email, password, userId, null, null);
            return issueTokens(emailAccounts.get(email)[1]);
        });
        // A forgotten password: the address gets a code the same way, and the code sets a new password.
        route("POST /account-service/auth/native/password/recovery", request -> {
            String email = String.valueOf(field(request.body, "email"));
            String code = emailCodes.get(email);
            String[] account = emailAccounts.get(email);
            String password = field(request.body, "password");
            if (account == null || code == null || !code.equals(field(request.body, "verificationString")) || password == null) {
                return new Reply(400, "{\"message\":\"wrong e-mail or code\"}");
            }
            emailCodes.remove(email);
            emailAccounts.put(email, new String[] {password, account[1]});
            return new Reply(200, "{\"changed\":true}");
        });
        route("POST /account-service/auth/native/login/social/firebase", request -> {
            String uid = field(request.body, "uid");
            if (uid == null || uid.isEmpty()) return new Reply(400, "{\"message\":\"no uid\"}");
            return issueTokens(phoneUsers.computeIfAbsent(uid, u -> {
                int userId = nextUserId.incrementAndGet();
                return "{\"userId\":" + userId + ",\"userType\":\"STUDENT\",\"qandaUniqueId\":\"u" + userId
                        + "\",\"nickname\":null,\"olderThanFourteen\":true,\"grade\":null}";
            }));
        });
    }

    private final Map<String, String[]> emailAccounts = new ConcurrentHashMap<>();
    private final Map<String, String> phoneUsers = new ConcurrentHashMap<>();
    private final AtomicInteger nextUserId = new AtomicInteger(9000);
    private final AtomicInteger issued = new AtomicInteger();

    private final Map<String, String> emailCodes = new ConcurrentHashMap<>();

    /** The code last mailed to the address for its verification, or null: the server's outbox. */
    public String sentEmailCode(String email) {
        return emailCodes.get(email);
    }

    /** Opens an e-mail account: logging in with this e-mail and password signs the student in. */
    public StubServer emailAccount(String email, String password, int userId, String nickname, Integer grade) {
        emailAccounts.put(email, new String[] {password, "{\"userId\":" + userId + ",\"userType\":\"STUDENT\",\"qandaUniqueId\":\"u"
                + userId + "\",\"nickname\":" + quote(nickname) + ",\"olderThanFourteen\":true,\"grade\":" + grade + "}"});
        return this;
    }

    /** New tokens for the user (JSON of GET /account-service/users/me), which requests with the access token act as. */
    private Reply issueTokens(String user) {
        String accessToken = "access-" + issued.incrementAndGet();
        users.put(accessToken, user);
        return new Reply(200, "{\"accessToken\":" + quote(accessToken) + ",\"refreshToken\":" + quote("refresh-" + accessToken)
                + ",\"expiresIn\":3600}");
    }

    /** The string value of a top-level field of a flat JSON object, or null. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(name)
                + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json == null ? "" : json);
        return m.find() ? m.group(1).replace("\\\"", "\"").replace("\\\\", "\\") : null;
    }

    /** Signs a student in: requests with this access token act as the user (GET /account-service/users/me). */
    public StubServer signedIn(String accessToken, int userId, String nickname, Integer grade) {
        users.put(accessToken, "{\"userId\":" + userId + ",\"userType\":\"STUDENT\",\"qandaUniqueId\":\"u" + userId
                + "\",\"nickname\":" + quote(nickname) + ",\"olderThanFourteen\":true,\"grade\":" + grade + "}");
        return this;
    }

    /** The access tokens that the server refused (no user signed in with them). */
    public Set<String> refusedTokens() {
        return refused;
    }

    /** Sets a value of the server config {@code name} that GET /configs/{name}/ answers. */
    public StubServer config(String name, String key, String value) {
        configs.computeIfAbsent(name, n -> {
            route("GET /configs/" + n + "/", request -> {
                List<String> entries = new ArrayList<>();
                new TreeMap<>(configs.get(n)).forEach((k, v) -> entries.add(quote(k) + ":" + quote(v)));
                return new Reply(200, "{\"name\":" + quote(n) + ",\"locale\":" + quote(param(request.query, "locale"))
                        + ",\"config\":{" + String.join(",", entries) + "}}");
            });
            return new ConcurrentHashMap<>();
        }).put(key, value);
        return this;
    }

    /** Sets the version code of a platform ("android": recommended, "android_minimum": the least supported). */
    public StubServer version(String name, int version) {
        versions.put(name, version);
        return this;
    }

    /** Sets the remote config {@code name} (scope/key) to a JSON value. */
    public StubServer remoteConfig(String name, String json) {
        remoteConfigs.put(name, json);
        return this;
    }

    private String remoteConfigs(Iterable<String> names) {
        List<String> list = new ArrayList<>();
        for (String name : names) {
            String value = remoteConfigs.get(name);
            if (value == null) continue;
            int slash = name.lastIndexOf('/');
            list.add("{\"name\":" + quote(name) + ",\"key\":" + quote(name.substring(slash + 1)) + ",\"value\":" + value + "}");
        }
        return "{\"configs\":[" + String.join(",", list) + "]}";
    }

    private static List<String> names(String query) {
        List<String> names = new ArrayList<>();
        if (query == null) return names;
        for (String pair : query.split("&")) {
            if (pair.startsWith("names=")) names.add(pair.substring("names=".length()));
        }
        return names;
    }

    private static String param(String query, String key) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            if (pair.startsWith(key + "=")) return pair.substring(key.length() + 1);
        }
        return null;
    }
}
