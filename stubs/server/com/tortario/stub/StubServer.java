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
import java.util.Objects;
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
    /** What a route answers: the status code and a JSON body, or a file's bytes with their content type. */
    public static final class Reply {
        final int status;
        final byte[] body;
        final String contentType;

        public Reply(int status, String json) {
            this(status, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        public Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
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
        route("GET /api/v3/notification/unread_check/", request -> new Reply(200, "{\"unread_check\":" + !notifications.isEmpty() + "}"));
        route("GET /api/v3/notification/", request -> {
            synchronized (notifications) {
                return new Reply(200, "[" + String.join(",", notifications) + "]");
            }
        });
        startRoutes();
        homeRoutes();
        accountSetupRoutes();
        settingRoutes();
        reportRoutes();
        ddayRoutes();
        noticeEventRoutes();
        logoutRoutes();
        badgeRoutes();
        schoolExamNoteRoutes();
        paperScannerRoutes();
        reviewNoteRoutes();
        scrapNoteAndAcademyRoutes();
        saveToNoteRoutes();
        qnaAndCommunityRoutes();
        premiumAndMenuRoutes();
        studyTimerAndPundaRoutes();
        adAndRecentSearchRoutes();
        olderApiRoutes();
        translationRoutes();
        quizRoutes();
        textSearchRoutes();
        searchReportRoutes();
        contactRoutes();
        pageSearchRoutes();
        liveClassLectureRoutes();
        liveClassFeedbackRoutes();
        customAlbumRoutes();
        inquiryChatRoutes();
        pundaFeedRoutes();
        originalRoutes(); // the originals
        qlearningStudyRoutes(); // the Q-learning study
        qlearningPageRoutes(); // the Q-learning pages (curricula, sections)
        studentPairingRoutes(); // the pairing of a student with a parent
        parentPairingRoutes(); // the parent's side of the pairing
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
        if (answer == null) answer = pathRoute(key);
        Reply reply = down.contains(key)
                ? new Reply(503, "{\"message\":\"unavailable: " + path + "\"}")
                : answer == null
                ? new Reply(404, "{\"message\":\"not found: " + path + "\"}")
                : answer.apply(new Request(method, path, exchange.getRequestURI().getQuery(), body,
                        exchange.getRequestHeaders().getFirst("Authorization")));
        send(exchange, reply);
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        byte[] bytes = reply.body;
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
        closeChatRooms();
    }

    // The app's start (the splash): its server configs, the app versions, remote configs, experiments, ads and users.
    private final Map<String, Map<String, String>> configs = new ConcurrentHashMap<>();
    private final Map<String, Integer> versions = new ConcurrentHashMap<>();
    private final Map<String, String> remoteConfigs = new ConcurrentHashMap<>();
    private final Map<String, String> users = new ConcurrentHashMap<>();
    private final Set<String> refused = ConcurrentHashMap.newKeySet();
    /** Refresh token -> the user whose session it renews. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger renewals = new AtomicInteger();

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
        // A known refresh token renews its user's session with a new access token; another is refused.
        route("POST /account-service/auth/native/token", request -> {
            String refreshToken = jsonString(request.body, "refreshToken");
            String user = refreshToken == null ? null : sessions.get(refreshToken);
            if (user == null) return new Reply(401, "{\"message\":\"refresh token not known\"}");
            String accessToken = "renewed-" + renewals.incrementAndGet();
            users.put(accessToken, user);
            return new Reply(200, "{\"accessToken\":" + quote(accessToken) + ",\"refreshToken\":" + quote(refreshToken)
                    + ",\"expiresIn\":3600}");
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
        // The my tab's page of the signed-in user: name, coins, the my-score switch and the saved-feeds album.
        route("GET /composite-service/pages/myPage", request -> {
            String nickname = request.token == null ? null : nicknames.get(request.token);
            if (nickname == null) return new Reply(401, "{\"message\":\"not signed in\"}");
            int saved = savedQuestions.getOrDefault(request.token, List.of()).size();
            return new Reply(200, "{\"nickname\":" + quote(nickname) + ",\"profileImageUri\":\"\",\"coin\":"
                    + coins.getOrDefault(request.token, 0L) + ",\"myScoreEnabled\":" + myScore.contains(request.token)
                    + ",\"tutorLinkUri\":null,\"bannerImageUri\":null,\"badges\":{\"items\":[],\"hasNew\":false},"
                    + "\"histories\":[{\"key\":\"feedScrap\",\"count\":" + saved + "}]}");
        });
        // The signed-in user's coin wallet (all of it free coins).
        route("GET /coin-service/v1/wallets/currentLocale", request -> {
            if (request.token == null || !nicknames.containsKey(request.token)) {
                return new Reply(401, "{\"message\":\"not signed in\"}");
            }
            long coin = coins.getOrDefault(request.token, 0L);
            return new Reply(200, "{\"totalCoin\":" + coin + ",\"freeCoin\":" + coin + ",\"paidCoin\":0,\"expiringThirtyDaysCoin\":0}");
        });
        // The signed-in user's stored environment values: GET answers the asked keys that are stored (keys=a,b).
        route("GET /api/v3/user/environment/me/", request -> {
            if (request.token == null || !nicknames.containsKey(request.token)) {
                return new Reply(401, "{\"message\":\"not signed in\"}");
            }
            Map<String, String> stored = environments.getOrDefault(request.token, Map.of());
            List<String> entries = new ArrayList<>();
            String keys = param(request.query, "keys");
            for (String key : keys == null ? new String[0] : java.net.URLDecoder.decode(keys, StandardCharsets.UTF_8).split(",")) {
                if (stored.containsKey(key)) entries.add(quote(key) + ":" + quote(stored.get(key)));
            }
            return new Reply(200, "{" + String.join(",", entries) + "}");
        });
        // A signed-in user sends garnets to a teacher (form fields recipient, count, transfer_message).
        route("POST /api/v3/payment/credit/coin/", request -> {
            if (request.token == null || !nicknames.containsKey(request.token)) {
                return new Reply(401, "{\"message\":\"not signed in\"}");
            }
            sendGarnet(request);
            return new Reply(200, "{}");
        });
        // The signed-in user's saved question feeds, newest first, in one page (no Cursor-Next).
        route("GET /api/v3/feed/list/saved/", request -> {
            if (request.token == null || !nicknames.containsKey(request.token)) {
                return new Reply(401, "{\"message\":\"not signed in\"}");
            }
            List<String> saved = new ArrayList<>(savedQuestions.getOrDefault(request.token, List.of()));
            Collections.reverse(saved);
            return new Reply(200, "[" + String.join(",", saved) + "]");
        });
    }

    // The my tab: coins, the my-score switch, saved question feeds, garnet gifts (by the user's access token).
    private final Map<String, String> nicknames = new ConcurrentHashMap<>();
    private final Map<String, Long> coins = new ConcurrentHashMap<>();
    private final Set<String> myScore = ConcurrentHashMap.newKeySet();
    private final Map<String, List<String>> savedQuestions = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> environments = new ConcurrentHashMap<>();

    /** The user's coins, as the my page counts them. */
    public StubServer coins(String accessToken, long count) {
        coins.put(accessToken, count);
        return this;
    }

    /** Opens the my-score page to the user (the my page's myScoreEnabled). */
    public StubServer myScoreEnabled(String accessToken) {
        myScore.add(accessToken);
        return this;
    }

    /** The user saves a question feed: the saved list (GET /api/v3/feed/list/saved/) and the my page count it. */
    public StubServer savedQuestion(String accessToken, int objectId, String title) {
        savedQuestions.computeIfAbsent(accessToken, token -> Collections.synchronizedList(new ArrayList<>()))
                .add("{\"feed_type\":\"qanda_question\",\"object_id\":" + objectId + ",\"qanda_question\":"
                        + "{\"question_image_key\":null,\"accepted_answer\":null},\"qanda_question_feed_data\":{\"title\":"
                        + quote(title) + ",\"history_save_count\":1,\"is_history_save\":true}}");
        return this;
    }

    private final List<String> sentGarnets = Collections.synchronizedList(new ArrayList<>());

    /** The garnet gifts signed-in users sent (POST /api/v3/payment/credit/coin/), as "recipient count message". */
    public List<String> sentGarnets() {
        synchronized (sentGarnets) {
            return new ArrayList<>(sentGarnets);
        }
    }

    private void sendGarnet(Request request) {
        Map<String, String> form = new TreeMap<>();
        for (String pair : request.body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        sentGarnets.add(form.get("recipient") + " " + form.get("count") + " " + form.get("transfer_message"));
    }

    /** A garnet gift to the user: GET /api/v3/payment/credit/coin/{id}/ answers it to the recipient only. */
    public StubServer garnetGift(String recipientToken, int id, int count, String sender, String thankMessage,
            String giftMessage) {
        String transfer = "{\"id\":" + id + ",\"count\":" + count + ",\"thank_message\":" + quote(thankMessage)
                + ",\"gift_message\":" + quote(giftMessage) + ",\"sender_nickname\":" + quote(sender)
                + ",\"recipient_nickname\":" + quote(nicknames.get(recipientToken))
                + ",\"created_at\":\"2026-12-14T09:00:00Z\",\"received_at\":\"2026-12-15T09:30:00Z\",\"origin\":{\"nickname\":"
                + quote(sender) + "}}";
        route("GET /api/v3/payment/credit/coin/" + id + "/", request -> recipientToken.equals(request.token)
                ? new Reply(200, transfer) : new Reply(404, "{\"message\":\"no such transfer\"}"));
        return this;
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
        return emailAccount(email, password, userId, "STUDENT", nickname, grade);
    }

    private StubServer emailAccount(String email, String password, int userId, String userType, String nickname, Integer grade) {
        emailAccounts.put(email, new String[] {password, "{\"userId\":" + userId + ",\"userType\":" + quote(userType)
                + ",\"qandaUniqueId\":\"u" + userId + "\",\"nickname\":" + quote(nickname) + ",\"olderThanFourteen\":true,\"grade\":"
                + grade + "}"});
        return this;
    }

    // A new account whose type (student or parent) is not chosen yet: the app registers the type at the end of
    // its account setup, so until then the user has no type and no grade.
    /** Opens an e-mail account of a new user, with no account type and no grade yet. */
    public StubServer newEmailAccount(String email, String password, int userId) {
        return emailAccount(email, password, userId, null, null, null);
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
        nicknames.put(accessToken, nickname);
        users.put(accessToken, "{\"userId\":" + userId + ",\"userType\":\"STUDENT\",\"qandaUniqueId\":\"u" + userId
                + "\",\"nickname\":" + quote(nickname) + ",\"olderThanFourteen\":true,\"grade\":" + grade + "}");
        return this;
    }

    /**
     * The access token of a signed-in user expires: requests carrying it are refused (401), and the refresh token
     * renews the user's session (POST /account-service/auth/native/token).
     */
    public StubServer expire(String accessToken, String refreshToken) {
        String user = users.remove(accessToken);
        if (user != null) sessions.put(refreshToken, user);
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

    /** The string value of a top-level key of a JSON object, or null. */
    private static String jsonString(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private static String param(String query, String key) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            if (pair.startsWith(key + "=")) return pair.substring(key.length() + 1);
        }
        return null;
    }

    // The font CDN that the remote config "fontCdnUri" names (this server's /fonts/): the font files it holds.
    private final Map<String, byte[]> fonts = new ConcurrentHashMap<>();

    /** Puts a font file on the font CDN: GET /fonts/{fileName} answers its bytes. */
    public StubServer font(String fileName, byte[] file) {
        fonts.put(fileName, file);
        route("GET /fonts/" + fileName, request -> new Reply(200, fonts.get(fileName), "font/otf"));
        return this;
    }

    // School life: each school's meals and schedules, each user's timetable, as the server keeps them. A request's
    // filter ("target_date>=yyyy-MM-dd AND target_date<=yyyy-MM-dd AND ...") picks the days it asks for.
    private final Map<String, List<String[]>> schoolLife = new ConcurrentHashMap<>();

    /**
     * Signs in a student of a school (GET /account-service/users/me answers the school), and opens the school's
     * meals and schedules and the student's timetable (empty until added).
     */
    public StubServer student(String accessToken, int userId, String nickname, int grade, int schoolId, String schoolName) {
        users.put(accessToken, "{\"userId\":" + userId + ",\"userType\":\"STUDENT\",\"qandaUniqueId\":\"u" + userId
                + "\",\"nickname\":" + quote(nickname) + ",\"olderThanFourteen\":true,\"grade\":" + grade
                + ",\"school\":{\"id\":" + schoolId + ",\"name\":" + quote(schoolName)
                + ",\"gradeCategory\":3,\"schoolClassId\":null,\"schoolClassName\":null,\"schoolClassStatus\":\"UNREGISTERED\"}}");
        schoolLifeList("/school-life-service/v1/schools/" + schoolId + "/meals", "schoolMeals");
        schoolLifeList("/school-life-service/v1/schools/" + schoolId + "/schedules", "schoolSchedules");
        schoolLifeList("/school-life-service/v1/users/" + userId + "/timetableEvents", "timetableEvents");
        return this;
    }

    /** Adds a meal (type BREAKFAST, LUNCH or DINNER) of a school on a day (yyyy-MM-dd). */
    public StubServer meal(int schoolId, String day, String type, String name, String calories, String... dishes) {
        List<String> menu = new ArrayList<>();
        for (String dish : dishes) menu.add(quote(dish));
        schoolLife.computeIfAbsent("/school-life-service/v1/schools/" + schoolId + "/meals", k -> new ArrayList<>())
                .add(new String[] {day, "{\"type\":" + quote(type) + ",\"name\":" + quote(name) + ",\"calories\":"
                        + quote(calories) + ",\"targetDate\":" + googleDate(day) + ",\"meals\":[" + String.join(",", menu) + "]}"});
        return this;
    }

    private void schoolLifeList(String path, String field) {
        schoolLife.computeIfAbsent(path, k -> new ArrayList<>());
        route("GET " + path, request -> {
            String filter = param(request.query, "filter");
            filter = filter == null ? "" : java.net.URLDecoder.decode(filter, StandardCharsets.UTF_8);
            String from = bound(filter, "target_date>="), to = bound(filter, "target_date<=");
            List<String> items = new ArrayList<>();
            for (String[] item : schoolLife.get(path)) {
                if ((from == null || item[0].compareTo(from) >= 0) && (to == null || item[0].compareTo(to) <= 0)) {
                    items.add(item[1]);
                }
            }
            return new Reply(200, "{" + quote(field) + ":[" + String.join(",", items) + "]}");
        });
    }

    private static String bound(String filter, String prefix) {
        int at = filter.indexOf(prefix);
        return at < 0 ? null : filter.substring(at + prefix.length()).split(" ")[0];
    }

    private static String googleDate(String day) {
        String[] ymd = day.split("-");
        return "{\"year\":" + Integer.parseInt(ymd[0]) + ",\"month\":" + Integer.parseInt(ymd[1]) + ",\"day\":"
                + Integer.parseInt(ymd[2]) + "}";
    }

    // The home tab: the home page's widgets, and the signed-in user's history by album (tag).
    private final List<String> homeWidgets = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, List<String[]>> histories = new ConcurrentHashMap<>();

    private void homeRoutes() {
        route("GET /composite-service/pages/home/", request -> {
            synchronized (homeWidgets) {
                return new Reply(200, "{\"widgets\":[" + String.join(",", homeWidgets) + "]}");
            }
        });
        // The user's histories of the album that tag_key names (all of them without one), newest first, one page.
        route("GET /api/v3/history/student/", request -> {
            if (request.token == null || !users.containsKey(request.token)) {
                return new Reply(401, "{\"message\":\"not signed in\"}");
            }
            String tag = param(request.query, "tag_key");
            List<String> items = new ArrayList<>();
            for (String[] history : histories.getOrDefault(request.token, List.of())) {
                if (tag == null || tag.equals(history[0])) items.add(0, history[1]);
            }
            items.addAll(questionHistories(request, tag));
            items.removeIf(item -> !inAlbumQuery(request, item)); // the album and excluded_album queries
            return new Reply(200, "[" + String.join(",", items) + "]");
        });
    }

    /** Adds a widget to the home page (GET /composite-service/pages/home/): its type, name, id and contents (JSON). */
    public StubServer homeWidget(String type, String name, String id, String contents) {
        homeWidgets.add("{\"type\":" + quote(type) + ",\"name\":" + quote(name) + ",\"id\":" + quote(id)
                + ",\"contents\":" + contents + "}");
        return this;
    }

    /** The user searched a problem by photo on a day (yyyy-MM-dd): a history of the album tag (e.g. "search"). */
    public StubServer searchHistory(String accessToken, String tag, long id, String day) {
        String at = "\"" + day + "T09:00:00Z\"";
        histories.computeIfAbsent(accessToken, k -> Collections.synchronizedList(new ArrayList<>())).add(new String[] {tag,
                "{\"id\":" + id + ",\"created_at\":" + at + ",\"updated_at\":" + at + ",\"favorite\":false,"
                        + "\"question\":null,\"ocr_log\":null,\"ocr_search_result\":{\"id\":" + id
                        + ",\"image_key\":\"history/" + id + ".jpg\",\"created_at\":" + at + ",\"websocket_url\":\"\","
                        + "\"has_video_solution\":false},\"input_formula\":null,\"ocr_translation_request\":null}"});
        return this;
    }

    // After a new user's login: the sign-up after the terms, the school search of a student, a parent's phone verified
    // by a code sent by SMS and the parent's account made with it; the withdrawal (its reasons, then the account's end).
    private final List<String[]> schools = Collections.synchronizedList(new ArrayList<>());
    /** Phone number -> the code id and the code last sent to it by SMS. */
    private final Map<String, String[]> parentCodes = new ConcurrentHashMap<>();
    private final AtomicInteger nextCodeId = new AtomicInteger();

    /** A school the search finds by a part of its name. */
    public StubServer school(int id, String name, int gradeCategory) {
        schools.add(new String[] {name, "{\"id\":" + id + ",\"title\":" + quote(name) + ",\"name\":" + quote(name)
                + ",\"description\":\"\",\"gradeCategory\":" + gradeCategory + "}"});
        return this;
    }

    /** The code last sent by SMS to the phone number for a parent's verification, or null. */
    public String sentParentCode(String phoneNumber) {
        String[] sent = parentCodes.get(phoneNumber);
        return sent == null ? null : sent[1];
    }

    private void accountSetupRoutes() {
        route("GET /account-service/school/search/", request -> {
            String q = param(request.query, "q");
            q = q == null ? "" : java.net.URLDecoder.decode(q, StandardCharsets.UTF_8).toLowerCase();
            List<String> found = new ArrayList<>();
            synchronized (schools) {
                for (String[] school : schools) {
                    if (!q.isEmpty() && school[0].toLowerCase().contains(q)) found.add(school[1]);
                }
            }
            return new Reply(200, "{\"schools\":[" + String.join(",", found) + "]}");
        });
        route("POST /account-service/sms/parent/code", request -> {
            String phone = field(request.body, "phoneNumber");
            if (phone == null || !phone.matches("01[016-9]\\d{8}")) {
                return new Reply(400, "{\"errorCode\":42003,\"extraData\":null}");
            }
            String codeId = "code-" + nextCodeId.incrementAndGet();
            parentCodes.put(phone, new String[] {codeId, String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000))});
            return new Reply(200, "{\"result\":true,\"codeId\":" + quote(codeId) + "}");
        });
        route("POST /account-service/sms/parent/code/validate", request -> {
            String codeId = field(request.body, "codeId"), code = field(request.body, "code");
            boolean valid = false;
            for (String[] sent : parentCodes.values()) {
                valid |= sent[0].equals(codeId) && sent[1].equals(code);
            }
            return new Reply(200, "{\"isValid\":" + valid + "}");
        });
        // The parent's account: the verified code id and the parent's name and number.
        route("POST /account-service/user/parent/register", request -> {
            String codeId = field(request.body, "codeId");
            String[] phone = {null};
            parentCodes.forEach((number, sent) -> {
                if (sent[0].equals(codeId)) phone[0] = number;
            });
            if (phone[0] == null) return new Reply(400, "{\"errorCode\":42001,\"extraData\":null}");
            return new Reply(200, "{\"socialProvider\":null,\"profileImageUrl\":null,\"email\":null,\"qandaUniqueId\":null,"
                    + "\"realName\":" + quote(field(request.body, "realName")) + ",\"countryCode\":\"82\",\"nationalNumber\":"
                    + quote(phone[0]) + ",\"nickname\":null,\"studyMessage\":null}");
        });
        // A user that a login refused with a sign-up token (401) signs up with it once the terms of service and the
        // privacy policy are agreed to: a new student with no nickname or grade yet.
        route("POST /account-service/auth/native/signup/social", request -> {
            if (field(request.body, "signupToken") == null) return new Reply(400, "{\"message\":\"no sign-up token\"}");
            if (!request.body.matches("(?s).*\"termOfService\"\\s*:\\s*true.*")
                    || !request.body.matches("(?s).*\"privacyPolicy\"\\s*:\\s*true.*")) {
                return new Reply(400, "{\"errorCode\":40001,\"detail\":\"terms not agreed\",\"extra\":\"Agree to the terms first.\"}");
            }
            int userId = nextUserId.incrementAndGet();
            return issueTokens("{\"userId\":" + userId + ",\"userType\":\"STUDENT\",\"qandaUniqueId\":\"u" + userId
                    + "\",\"nickname\":null,\"olderThanFourteen\":true,\"grade\":null}");
        });
        route("GET /api/v3/user/withdrawal_reason/", request -> new Reply(200,
                "[{\"id\":1,\"withdrawal_reason\":\"I do not use the app any more.\"},"
                        + "{\"id\":2,\"withdrawal_reason\":\"I have another account.\"}]"));
        // A signed-in user's account ends (its token no longer signs in); a token the server does not know is refused.
        route("POST /account-service/user/unregister", request -> {
            if (request.token == null || users.remove(request.token) == null) {
                return new Reply(403, "{\"errorCode\":40301,\"detail\":\"not signed in\",\"extra\":\"Sign in again to leave.\"}");
            }
            nicknames.remove(request.token);
            return new Reply(200, "{}");
        });
    }

    // The settings screens: the notification switches and the marketing agreement, feedback and its categories,
    // the amount the data-saving screen shows, each user's school (of the schools above).
    private final Map<String, Boolean> notificationSwitches = new ConcurrentHashMap<>();
    private final List<String> feedbacks = Collections.synchronizedList(new ArrayList<>());
    private final Map<Integer, String> feedbackCategories = new ConcurrentHashMap<>();
    private volatile int economizedAmount;
    private final Map<String, Integer> schoolOf = new ConcurrentHashMap<>();

    /** The badge list's sections, each {"title":..,"badges":[..]} (badgeSection adds one). */
    private final List<String> badgeSections = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger badgeIds = new AtomicInteger(100);

    /** Adds a section of badges (titles, each a new id, none new) to the badge list. */
    public StubServer badgeSection(String title, String... badgeTitles) {
        List<String> badges = new ArrayList<>();
        for (String badge : badgeTitles) {
            badges.add("{\"id\":" + badgeIds.incrementAndGet() + ",\"title\":" + quote(badge)
                    + ",\"image_url\":\"\",\"is_new\":false}");
        }
        badgeSections.add("{\"title\":" + quote(title) + ",\"badges\":[" + String.join(",", badges) + "]}");
        return this;
    }

    /** The badge service: the badge list, all sections on page 1 (later pages are empty). */
    private void badgeRoutes() {
        route("GET /badge-service/api/v1/badge/", request -> {
            boolean first = "1".equals(param(request.query, "page"));
            synchronized (badgeSections) {
                return new Reply(200, "{\"badge_sections\":[" + (first ? String.join(",", badgeSections) : "") + "]}");
            }
        });
    }

    private void settingRoutes() {
        for (String type : new String[] {"shop", "timer", "community", "agreement", "at_night"}) {
            notificationSwitches.put(type, false);
        }
        route("GET /api/v3/notification/setting/", request -> {
            List<String> list = new ArrayList<>();
            for (String type : new String[] {"shop", "timer", "community"}) {
                list.add("{\"type\":" + quote(type) + ",\"setting\":" + notificationSwitches.get(type) + "}");
            }
            return new Reply(200, "{\"result\":[" + String.join(",", list) + "]}");
        });
        route("PUT /api/v3/future/notification/setting/", request -> {
            for (String type : new String[] {"shop", "timer", "community"}) {
                notificationSwitches.put(type, flag(request.body, type));
            }
            return new Reply(200, "{}");
        });
        route("GET /api/v3/user/notification/me/", request -> new Reply(200, marketingAgreement()));
        route("POST /api/v3/user/notification/setting/", request -> {
            notificationSwitches.put("agreement", flag(request.body, "agreement"));
            notificationSwitches.put("at_night", flag(request.body, "at_night"));
            return new Reply(200, marketingAgreement());
        });
        route("GET /api/v3/support/feedback/category/", request -> {
            List<String> list = new ArrayList<>();
            new TreeMap<>(feedbackCategories).forEach((id, title) -> list.add(feedbackCategory(id)));
            return new Reply(200, "[" + String.join(",", list) + "]");
        });
        route("POST /api/v3/support/feedback/", request -> {
            String category = field(request.body, "category"), content = field(request.body, "content");
            if (category == null || content == null || !feedbackCategories.containsKey(Integer.valueOf(category))) {
                return new Reply(400, "{\"message\":\"category and content are required\"}");
            }
            feedbacks.add(0, "{\"id\":" + (feedbacks.size() + 1) + ",\"author\":0,\"category\":"
                    + feedbackCategory(Integer.valueOf(category)) + ",\"content\":" + quote(content)
                    + ",\"image_keys\":[],\"created_at\":" + quote(java.time.Instant.now().toString()) + "}");
            return new Reply(201, "{}");
        });
        route("GET /api/v3/support/feedback/", request -> {
            synchronized (feedbacks) {
                return new Reply(200, "[" + String.join(",", feedbacks) + "]");
            }
        });
        route("GET /api/v3/future/event/event/cost/", request -> new Reply(200, "{\"amount\":" + economizedAmount + "}"));
        route("GET /account-service/user/checkSchoolChange", request -> new Reply(200, "{\"remainingDays\":0}"));
        route("POST /account-service/user/student/profile", request -> {
            Matcher id = Pattern.compile("\"schoolId\"\\s*:\\s*(\\d+)").matcher(request.body == null ? "" : request.body);
            if (request.token == null || !users.containsKey(request.token)) return new Reply(401, "{\"message\":\"not signed in\"}");
            if (id.find()) {
                int schoolId = Integer.parseInt(id.group(1));
                if (schools.stream().noneMatch(school -> school[1].startsWith("{\"id\":" + schoolId + ","))) return new Reply(400, "{\"message\":\"no such school\"}");
                schoolOf.put(request.token, schoolId);
            }
            Matcher classId = Pattern.compile("\"eduStandardSchoolClassId\"\\s*:\\s*(\\d+)").matcher(request.body == null ? "" : request.body);
            if (classId.find()) classOf.put(request.token, Long.parseLong(classId.group(1)));
            // The student's grade is kept on the user (GET /account-service/users/me answers it).
            Matcher grade = Pattern.compile("\"grade\"\\s*:\\s*(-?\\d+)").matcher(request.body == null ? "" : request.body);
            if (grade.find()) users.computeIfPresent(request.token, (token, user) -> user.replaceFirst("\"grade\":(null|-?\\d+)", "\"grade\":" + grade.group(1)));
            return new Reply(200, "{}");
        });
    }

    // The report screen (p34c): the 1:1 inquiries (support tickets) and their categories, newest first. A new one waits
    // (status 1) and gets its own support chat room.
    private final List<int[]> reports = Collections.synchronizedList(new ArrayList<>());
    private final Map<Integer, String> reportCategories = new ConcurrentHashMap<>();
    private final Map<Integer, String> reportCreatedAt = new ConcurrentHashMap<>();

    private void reportRoutes() {
        route("GET /api/v3/support/ticket/category/", request -> {
            List<String> list = new ArrayList<>();
            new TreeMap<>(reportCategories).forEach((id, title) -> list.add("{\"id\":" + id + ",\"title\":" + quote(title) + "}"));
            return new Reply(200, "[" + String.join(",", list) + "]");
        });
        route("POST /api/v3/support/ticket/", request -> {
            String category = field(request.body, "category"), content = field(request.body, "content");
            if (category == null || content == null || !reportCategories.containsKey(Integer.valueOf(category))) {
                return new Reply(400, "{\"message\":\"category and content are required\"}");
            }
            synchronized (reports) {
                int id = reports.size() + 1;
                reports.add(0, new int[] {id, Integer.parseInt(category), 1});
                reportCreatedAt.put(id, java.time.Instant.now().toString());
            }
            return new Reply(201, "{}");
        });
        route("GET /api/v3/support/ticket/", request -> {
            List<String> list = new ArrayList<>();
            synchronized (reports) {
                for (int[] report : reports) {
                    String at = quote(reportCreatedAt.get(report[0]));
                    list.add("{\"id\":" + report[0] + ",\"status\":" + report[2] + ",\"category\":{\"id\":" + report[1]
                            + ",\"title\":" + quote(reportCategories.get(report[1])) + "},\"chat_room\":{\"id\":" + report[0]
                            + ",\"room_type\":\"support\",\"websocket_url\":" + quote(baseUrl() + "support/chat/" + report[0] + "/")
                            + ",\"another_selves\":[]},\"created_at\":" + at + ",\"updated_at\":" + at + "}");
                }
            }
            return new Reply(200, "[" + String.join(",", list) + "]");
        });
    }

    /** A category the report form offers. */
    public StubServer reportCategory(int id, String title) {
        reportCategories.put(id, title);
        return this;
    }

    /** An inquiry the user sent before, of this category and status (1 waiting, 2 in progress, 3 answered). */
    public StubServer report(int category, int status) {
        synchronized (reports) {
            int id = reports.size() + 1;
            reports.add(0, new int[] {id, category, status});
            reportCreatedAt.put(id, java.time.Instant.now().toString());
        }
        return this;
    }

    /** The inquiries sent so far, newest first: {id, category, status} (1 waiting, 2 in progress, 3 answered). */
    public List<int[]> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    /** The user's notification switch of this type ("shop", "timer", "community", "agreement", "at_night"). */
    public boolean notificationSwitch(String type) {
        return notificationSwitches.get(type);
    }

    public StubServer notificationSwitch(String type, boolean on) {
        notificationSwitches.put(type, on);
        return this;
    }

    /** A category the feedback form offers. */
    public StubServer feedbackCategory(int id, String title) {
        feedbackCategories.put(id, title);
        return this;
    }

    /** The feedback sent so far (JSON of GET /api/v3/support/feedback/), newest first. */
    public List<String> feedbacks() {
        synchronized (feedbacks) {
            return new ArrayList<>(feedbacks);
        }
    }

    /** The amount the user saved by studying with the app (the data-saving screen). */
    public StubServer economizedAmount(int amount) {
        economizedAmount = amount;
        return this;
    }


    /** The school the user with this access token chose (POST /account-service/user/student/profile), or null. */
    public Integer schoolOf(String accessToken) {
        return schoolOf.get(accessToken);
    }

    // The classes of a school's grade (the class setting after the grade), and the class a student saved.
    private final Map<Integer, List<String>> schoolClasses = new ConcurrentHashMap<>();
    private final Map<String, Long> classOf = new ConcurrentHashMap<>();

    /** A class of the school's grade (GET /edu-standard-service/v1/schools/{id}/classes?filter=grade=N). */
    public StubServer schoolClass(int schoolId, int grade, long classId, String title) {
        schoolClasses.computeIfAbsent(schoolId, id -> {
            List<String> list = Collections.synchronizedList(new ArrayList<>());
            route("GET /edu-standard-service/v1/schools/" + id + "/classes", request -> {
                Matcher wanted = Pattern.compile("grade=(\\d+)$").matcher(String.valueOf(request.query));
                List<String> found = new ArrayList<>();
                synchronized (list) {
                    for (String item : list) {
                        if (wanted.find(0) && item.contains("\"grade\":" + wanted.group(1) + ",")) found.add(item);
                    }
                }
                return new Reply(200, "{\"schoolClasses\":[" + String.join(",", found) + "]}");
            });
            return list;
        }).add("{\"name\":" + quote("schools/" + schoolId + "/classes/" + classId) + ",\"grade\":" + grade
                + ",\"category\":\"\",\"department\":\"\",\"classTitle\":" + quote(title) + "}");
        return this;
    }

    /** The class the user with this access token saved with the profile, or null. */
    public Long classOf(String accessToken) {
        return classOf.get(accessToken);
    }

    private String marketingAgreement() {
        return "{\"agreement\":" + notificationSwitches.get("agreement") + ",\"at_night\":" + notificationSwitches.get("at_night") + "}";
    }

    private String feedbackCategory(int id) {
        return "{\"id\":" + id + ",\"key\":null,\"title\":" + quote(feedbackCategories.get(id)) + "}";
    }

    /** A boolean top-level field of a flat JSON object (false when missing). */
    private static boolean flag(String json, String name) {
        return Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*true").matcher(json == null ? "" : json).find();
    }

    // The D-day list and its detail screen: the user's D-days, kept in the order they were added. Each
    // answers its day count from today (remaining_days: negative before the date, positive after) and the days from
    // the day it was added to its date (max_days).
    private final Map<Integer, String[]> ddays = Collections.synchronizedMap(new LinkedHashMap<>());
    private final AtomicInteger ddayIds = new AtomicInteger();
    private static final String DDAYS = "/api/v3/future/dday/dday/";

    private void ddayRoutes() {
        route("GET " + DDAYS, request -> {
            List<String> list = new ArrayList<>();
            synchronized (ddays) {
                ddays.keySet().forEach(id -> list.add(ddayJson(id)));
            }
            return new Reply(200, "[" + String.join(",", list) + "]");
        });
        route("POST " + DDAYS, request -> {
            String name = field(request.body, "name"), date = field(request.body, "date");
            if (name == null || name.isBlank() || date == null) return new Reply(400, "{\"message\":\"name and date are required\"}");
            return new Reply(201, ddayJson(addDday(name, date, flag(request.body, "home_event"))));
        });
    }

    /** Adds a D-day (a date like "2027-11-18") as POST /api/v3/future/dday/dday/ does, and answers its id. */
    public int dday(String name, String date) {
        return addDday(name, date, false);
    }

    /** The user's D-days as GET /api/v3/future/dday/dday/ lists them (JSON), in the order they were added. */
    public List<String> ddays() {
        synchronized (ddays) {
            List<String> list = new ArrayList<>();
            ddays.keySet().forEach(id -> list.add(ddayJson(id)));
            return list;
        }
    }

    private int addDday(String name, String date, boolean homeEvent) {
        int id = ddayIds.incrementAndGet();
        ddays.put(id, new String[] {name, date, String.valueOf(homeEvent), java.time.LocalDate.now().toString()});
        String path = DDAYS + id + "/";
        route("GET " + path, request -> ddays.containsKey(id) ? new Reply(200, ddayJson(id)) : new Reply(404, "{}"));
        route("PUT " + path, request -> {
            String newName = field(request.body, "name"), newDate = field(request.body, "date");
            String[] dday = ddays.get(id);
            if (dday == null) return new Reply(404, "{}");
            if (newName == null || newName.isBlank() || newDate == null) return new Reply(400, "{\"message\":\"name and date are required\"}");
            ddays.put(id, new String[] {newName, newDate, String.valueOf(flag(request.body, "home_event")), dday[3]});
            return new Reply(200, ddayJson(id));
        });
        route("DELETE " + path, request -> ddays.remove(id) != null ? new Reply(204, new byte[0], "application/json") : new Reply(404, "{}"));
        return id;
    }

    private String ddayJson(int id) {
        String[] dday = ddays.get(id);
        java.time.LocalDate date = java.time.LocalDate.parse(dday[1]);
        long remaining = java.time.temporal.ChronoUnit.DAYS.between(date, java.time.LocalDate.now());
        long max = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(dday[3]), date);
        return "{\"id\":" + id + ",\"name\":" + quote(dday[0]) + ",\"home_event\":" + dday[2] + ",\"date\":"
                + quote(dday[1]) + ",\"max_days\":" + max + ",\"remaining_days\":" + remaining + "}";
    }

    // The notice and event lists: the notices and events the server holds, newest first (one page),
    // each one's own page, and the user's entries to events.
    private final List<String> notices = Collections.synchronizedList(new ArrayList<>());
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final List<String> entries = Collections.synchronizedList(new ArrayList<>());

    private void noticeEventRoutes() {
        route("GET /api/v3/notice/student/", request -> {
            synchronized (notices) {
                return new Reply(200, "[" + String.join(",", notices) + "]");
            }
        });
        route("GET /api/v3/notice/event/student/", request -> {
            synchronized (events) {
                return new Reply(200, "[" + String.join(",", events) + "]");
            }
        });
        route("GET /api/v3/notice/event/student/logs/", request -> {
            synchronized (entries) {
                return new Reply(200, "[" + String.join(",", entries) + "]");
            }
        });
    }

    /** A notice at the top of the notice list, with its page (GET /api/v3/notice/student/{id}/). */
    public StubServer notice(int id, String title, String content) {
        String json = "{\"id\":" + id + ",\"title\":" + quote(title) + ",\"content\":" + quote(content)
                + ",\"created_at\":\"2026-12-15T08:00:00Z\"}";
        notices.add(0, json);
        return route("GET /api/v3/notice/student/" + id + "/", request -> new Reply(200, json));
    }

    /** An event at the top of the event list, open until dueDate (an ISO instant), with its page (GET /api/v3/notice/event/student/{id}/). */
    public StubServer event(int id, String title, String content, String dueDate) {
        String json = eventJson(id, title, content, dueDate);
        events.add(0, json);
        return route("GET /api/v3/notice/event/student/" + id + "/", request -> new Reply(200, json));
    }

    /** The user's entry to an event, at the top of their entries (status 1 running, 2 closed, 3 won). */
    public StubServer eventEntry(int id, int eventId, String title, int status) {
        entries.add(0, "{\"id\":" + id + ",\"event\":" + eventJson(eventId, title, "", "2026-12-31T00:00:00Z")
                + ",\"status\":" + status + ",\"status_text\":null,\"win_notice\":null,"
                + "\"created_at\":\"2026-12-10T08:00:00Z\",\"has_additional_log\":false}");
        return this;
    }

    /** The user's closed entry to an event with an additional log (has_additional_log), at the top of their entries. */
    public StubServer eventEntryWithAdditionalLog(int id, int eventId, String title) {
        eventEntry(id, eventId, title, 2);
        entries.set(0, entries.get(0).replace("\"has_additional_log\":false", "\"has_additional_log\":true"));
        return this;
    }

    /**
     * The user's won entry to an event, at the top of their entries, with its win notice asking for the details in
     * requiredFields (e.g. "name,tel"); POST .../{eventId}/additional_info/ takes the winner's details (kept in
     * eventApplications).
     */
    public StubServer eventWin(int id, int eventId, String title, String requiredFields) {
        String notice = "{\"id\":" + (id * 10) + ",\"title\":" + quote("You won: " + title) + ",\"content\":\"<p>Congratulations</p>\","
                + "\"privacy_warning\":\"We keep your details until the prize is sent.\",\"created_at\":\"2026-12-12T08:00:00Z\","
                + "\"updated_at\":null,\"require_fields\":" + quote(requiredFields) + ",\"content_url\":null}";
        entries.add(0, "{\"id\":" + id + ",\"event\":" + eventJson(eventId, title, "", "2026-12-31T00:00:00Z")
                + ",\"status\":3,\"status_text\":null,\"win_notice\":" + notice + ","
                + "\"created_at\":\"2026-12-10T08:00:00Z\",\"has_additional_log\":false}");
        route("POST /api/v3/notice/event/student/" + eventId + "/additional_info/", request -> {
            eventApplications.put(eventId + ":" + request.token, request.body);
            return new Reply(200, "{}");
        });
        return this;
    }

    private static String eventJson(int id, String title, String content, String dueDate) {
        return "{\"id\":" + id + ",\"title\":" + quote(title) + ",\"content\":" + quote(content)
                + ",\"created_at\":\"2026-12-01T08:00:00Z\",\"start_at\":\"2026-12-01T08:00:00Z\",\"updated_at\":null,"
                + "\"due_date\":" + quote(dueDate) + ",\"banner\":null,\"content_url\":null,\"apply_info\":null,"
                + "\"internal_browser\":null}";
    }

    // The academy home of the study tab: an academy's classes of the signed-in student and each class's lessons
    // (GET .../academies/{id}/students/me/classes and .../students/me/lessons?filter=academy_class == "<class>");
    // the lessons' contents (GET .../academies/{id}/contents/batchGet) are none.
    private final Map<String, List<String>> academyClasses = new ConcurrentHashMap<>();
    /** Class name ("academies/{id}/classes/{classId}") -> its lessons (JSON). */
    private final Map<String, List<String>> academyLessons = new ConcurrentHashMap<>();

    /** A class of the academy that the student attends, running from a day (yyyy-MM-dd) for a year. */
    public StubServer academyClass(int academyId, int classId, String title, String teacher, String day) {
        String prefix = "GET /lms-service/api/v1/academies/" + academyId;
        String name = "academies/" + academyId + "/classes/" + classId;
        List<String> classes = academyClasses.computeIfAbsent(prefix, k -> {
            List<String> list = Collections.synchronizedList(new ArrayList<>());
            route(prefix + "/students/me/classes", request -> {
                synchronized (list) {
                    return new Reply(200, "{\"academyStudentClasses\":[" + String.join(",", list) + "]}");
                }
            });
            route(prefix + "/students/me/lessons", request -> {
                // The query comes decoded: the filter's own "&&" is no parameter separator.
            String query = String.valueOf(request.query), filter = query.substring(query.indexOf("filter=") + 7);
                Matcher wanted = Pattern.compile("academy_class == \"([^\"]*)\"").matcher(filter);
                List<String> lessons = wanted.find() ? academyLessons.getOrDefault(wanted.group(1), List.of()) : List.of();
                synchronized (lessons) {
                    return new Reply(200, "{\"academyStudentLessons\":[" + String.join(",", lessons) + "]}");
                }
            });
            route(prefix + "/contents/batchGet", request -> new Reply(200, "{\"contents\":[]}"));
            return list;
        });
        classes.add("{\"name\":" + quote("academies/" + academyId + "/students/1/classes/" + classId) + ",\"academyClass\":{\"name\":"
                + quote(name) + ",\"title\":" + quote(title) + ",\"syllabus\":null,\"state\":\"STARTED\",\"teacher\":"
                + quote(teacher) + ",\"schedule\":" + academySchedule(day) + "}}");
        academyLessons.putIfAbsent(name, Collections.synchronizedList(new ArrayList<>()));
        return this;
    }

    /** A lesson of the class, starting on a day (yyyy-MM-dd); attendance: ATTENDED, WAS_LATE, ABSENTED or REGISTERED. */
    public StubServer academyLesson(int academyId, int classId, int lessonId, String title, String day, String attendance) {
        String className = "academies/" + academyId + "/classes/" + classId;
        String lesson = className + "/lessons/" + lessonId;
        academyLessons.computeIfAbsent(className, k -> Collections.synchronizedList(new ArrayList<>())).add(
                "{\"name\":" + quote("academies/" + academyId + "/students/1/lessons/" + lessonId) + ",\"academyClass\":"
                        + quote(className) + ",\"lesson\":{\"name\":" + quote(lesson) + ",\"title\":" + quote(title)
                        + ",\"index\":" + lessonId + ",\"schedule\":" + academySchedule(day)
                        + ",\"curriculumObjective\":\"\",\"state\":\"STARTED\",\"attachments\":[],\"contents\":[]},"
                        + "\"attendance\":{\"name\":" + quote(lesson + "/attendances/1") + ",\"academyStudent\":"
                        + quote("academies/" + academyId + "/students/1") + ",\"lesson\":" + quote(lesson) + ",\"state\":"
                        + quote(attendance) + "}}");
        return this;
    }

    /**
     * An assignment of the signed-in student (the summary dialog): its title, the assignments it requires (names
     * "academies/{id}/assignments/{id}") and, through its summary, the difficulty of each of its problems.
     */
    public StubServer academyAssignment(int academyId, int assignmentId, String title, List<String> prerequisites,
                                        String... difficulties) {
        String path = "/lms-service/api/v1/academies/" + academyId + "/students/me/assignments/" + assignmentId;
        String assignment = "academies/" + academyId + "/assignments/" + assignmentId;
        route("GET " + path, request -> new Reply(200, "{\"name\":" + quote("academies/" + academyId + "/students/me/assignments/"
                + assignmentId) + ",\"content\":null,\"assignment\":{\"name\":" + quote(assignment) + ",\"title\":" + quote(title)
                + ",\"assignmentTemplate\":null,\"circuitTrainingTemplate\":null,\"track\":\"\",\"state\":\"ACTIVE\","
                + "\"curriculumRange\":null,\"limitDuration\":null,\"problemCount\":" + difficulties.length
                + ",\"attemptedStudentCount\":0,\"prerequisiteAssignments\":" + jsonArray(prerequisites, "")
                + ",\"startTime\":null,\"endTime\":null},\"state\":\"CREATED\",\"attempt\":null,\"timer\":null,\"problemCount\":"
                + difficulties.length + ",\"evaluation\":null,\"assignmentScoreCard\":null}"));
        List<String> problems = new ArrayList<>();
        for (int i = 0; i < difficulties.length; i++) {
            problems.add("{\"problem\":" + quote(assignment + "/problems/" + (i + 1)) + ",\"difficulty\":" + quote(difficulties[i])
                    + ",\"curriculum\":null}");
        }
        route("GET " + path + "/summary", request -> new Reply(200, "{\"name\":" + quote(assignment + "/summary")
                + ",\"problems\":[" + String.join(",", problems) + "]}"));
        return this;
    }

    /**
     * The academy note's reads of an assignment of the signed-in student: the assignment (started, with its
     * timer: the time left and the limit, e.g. "1800s"), its choice problems 1..n (one image each), its grades (none:
     * not graded) and its submissions (none at first; the note's posted answers are kept, a PATCH replaces one,
     * and its submit makes the assignment FINISHED).
     */
    public StubServer academyAssignmentProblems(int academyId, int assignmentId, String title, int count, String remaining,
                                                String total) {
        String path = "/lms-service/api/v1/academies/" + academyId + "/students/me/assignments/" + assignmentId;
        String[] state = academyAssignmentStates.computeIfAbsent(path, k -> new String[] {"STARTED"});
        route("GET " + path, request -> new Reply(200, "{\"name\":" + quote("academies/" + academyId + "/students/me/assignments/"
                + assignmentId) + ",\"content\":null,\"assignment\":{\"name\":" + quote("academies/" + academyId + "/assignments/"
                + assignmentId) + ",\"title\":" + quote(title) + ",\"assignmentTemplate\":null,\"circuitTrainingTemplate\":null,"
                + "\"track\":\"\",\"state\":\"ACTIVE\",\"curriculumRange\":null,\"limitDuration\":" + quote(total)
                + ",\"problemCount\":" + count + ",\"attemptedStudentCount\":0,\"prerequisiteAssignments\":[],\"startTime\":null,"
                + "\"endTime\":null},\"state\":" + quote(state[0]) + ",\"attempt\":"
                + (academyAttempts.containsKey(path) ? quote(academyAttempts.get(path)) : "null") + ",\"timer\":{\"remainingDuration\":" + quote(remaining)
                + ",\"totalDuration\":" + quote(total) + "},\"problemCount\":" + count + ",\"evaluation\":null,\"assignmentScoreCard\":null}"));
        // A problem's answer type is CHOICE unless academyAnswerType gave it another (e.g. SHORT_ANSWER).
        route("GET " + path + "/problems", request -> {
            List<String> problems = new ArrayList<>();
            for (int i = 1; i <= count; i++) {
                problems.add("{\"name\":" + quote("academies/" + academyId + "/assignments/" + assignmentId + "/problems/" + i)
                        + ",\"problemIndex\":" + i + ",\"problemSetRange\":[],\"problemTreeSize\":1,\"hashId\":" + quote("a" + i)
                        + ",\"limitDuration\":null,\"answerType\":" + quote(academyAnswerTypes.getOrDefault(path + "/" + i, "CHOICE"))
                        + ",\"image\":{\"uri\":\"" + baseUrl() + "files/a" + i
                        + ".png\",\"width\":10,\"height\":10},\"imageFragments\":[],\"solution\":null}");
            }
            return new Reply(200, "{\"problems\":[" + String.join(",", problems) + "]}");
        });
        // A graded assignment (academyGraded) answers each problem's grade, CORRECT.
        route("GET " + path + "/grades", request -> {
            List<String> grades = new ArrayList<>();
            for (int i = 1; academyGraded.contains(path) && i <= count; i++) {
                grades.add("{\"name\":" + quote(path.substring("/lms-service/api/v1/".length()) + "/grades/" + i)
                        + ",\"problem\":" + quote("academies/" + academyId + "/assignments/" + assignmentId + "/problems/" + i)
                        + ",\"gradingResult\":\"CORRECT\"}");
            }
            return new Reply(200, "{\"assignmentGrades\":[" + String.join(",", grades) + "]}");
        });
        List<String> submissions = academySubmissions.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>()));
        route("GET " + path + "/submissions", request -> new Reply(200, "{\"assignmentSubmissions\":["
                + String.join(",", submissions) + "]}"));
        route("POST " + path + "/submissions", request -> {
            String name = path.substring("/lms-service/api/v1/".length()) + "/submissions/" + (submissions.size() + 1);
            String json = request.body.replaceFirst("\"name\"\\s*:\\s*\"[^\"]*\"", "\"name\":" + quote(name));
            submissions.add(json);
            return new Reply(200, json);
        });
        pathRoute("PATCH " + path + "/submissions/{id}", request -> {
            String name = field(request.body, "name");
            submissions.replaceAll(old -> name != null && name.equals(field(old, "name")) ? request.body : old);
            return new Reply(200, request.body);
        });
        route("POST " + path + "/submit", request -> {
            state[0] = "FINISHED";
            return new Reply(200, "{}");
        });
        // The note's drawings (the pages' uploaded images) saved for the assignment.
        route("POST /lms-service/api/v1/academies/" + academyId + "/assignments/" + assignmentId + "/drawings/batchCreate",
                request -> {
                    academyDrawings.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(request.body);
                    return new Reply(200, "{}");
                });
        return this;
    }

    /** Gives an assignment of academyAssignmentProblems the student's attempt (its name), which its drawings name. */
    public StubServer academyAttempt(int academyId, int assignmentId, String attempt) {
        academyAttempts.put("/lms-service/api/v1/academies/" + academyId + "/students/me/assignments/" + assignmentId, attempt);
        return this;
    }

    /** The drawings saved for an assignment of the signed-in student (the requests' json), in order. */
    public List<String> academyDrawings(int academyId, int assignmentId) {
        return new ArrayList<>(academyDrawings.getOrDefault("/lms-service/api/v1/academies/" + academyId
                + "/students/me/assignments/" + assignmentId, List.of()));
    }

    /** Gives a problem (1..n) of an assignment of academyAssignmentProblems another answer type, e.g. "SHORT_ANSWER". */
    public StubServer academyAnswerType(int academyId, int assignmentId, int problem, String answerType) {
        academyAnswerTypes.put("/lms-service/api/v1/academies/" + academyId + "/students/me/assignments/" + assignmentId
                + "/" + problem, answerType);
        return this;
    }

    private final Map<String, String> academyAnswerTypes = new ConcurrentHashMap<>();

    /** Makes an assignment of academyAssignmentProblems graded: each of its problems has a grade. */
    public StubServer academyGraded(int academyId, int assignmentId) {
        academyGraded.add("/lms-service/api/v1/academies/" + academyId + "/students/me/assignments/" + assignmentId);
        return this;
    }

    private final Set<String> academyGraded = ConcurrentHashMap.newKeySet();
    private final Map<String, String> academyAttempts = new ConcurrentHashMap<>();
    private final Map<String, List<String>> academyDrawings = new ConcurrentHashMap<>();

    /** The answers posted to an assignment of the signed-in student (its submissions' json), in order. */
    public List<String> academySubmissions(int academyId, int assignmentId) {
        return new ArrayList<>(academySubmissions.getOrDefault("/lms-service/api/v1/academies/" + academyId
                + "/students/me/assignments/" + assignmentId, List.of()));
    }

    private final Map<String, List<String>> academySubmissions = new ConcurrentHashMap<>();
    private final Map<String, String[]> academyAssignmentStates = new ConcurrentHashMap<>();

    /** Sets the state of an assignment of the signed-in student (as academyAssignmentProblems made it), e.g. "CREATED". */
    public StubServer academyAssignmentState(int academyId, int assignmentId, String state) {
        academyAssignmentStates.computeIfAbsent("/lms-service/api/v1/academies/" + academyId + "/students/me/assignments/"
                + assignmentId, k -> new String[1])[0] = state;
        return this;
    }

    // The academy's circuits: circuit name -> its assignments' names; student assignment json by assignment name.
    private final Map<String, List<String>> academyCircuits = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, String> circuitStudentAssignments = Collections.synchronizedMap(new LinkedHashMap<>());

    /**
     * A circuit training of an academy: its levels are the assignments 1..n of the given ids, each of the
     * signed-in student in the state given ("PASS" or "FAIL": finished with that result, else e.g. "CREATED"). The
     * circuits are found by a student assignment of theirs (filter assignments.contains("<its name>"), matched by the
     * assignment id), the student assignments by their assignments' names (filter assignment.name in [...]).
     */
    public StubServer academyCircuit(int academyId, int circuitId, int[] assignmentIds, String[] states) {
        String academy = "/lms-service/api/v1/academies/" + academyId;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < assignmentIds.length; i++) {
            String assignment = "academies/" + academyId + "/assignments/" + assignmentIds[i];
            boolean graded = states[i].equals("PASS") || states[i].equals("FAIL");
            names.add(assignment);
            circuitStudentAssignments.put(assignment, "{\"name\":" + quote("academies/" + academyId + "/students/me/assignments/"
                    + assignmentIds[i]) + ",\"content\":null,\"assignment\":{\"name\":" + quote(assignment) + ",\"title\":"
                    + quote("Level " + (i + 1)) + ",\"assignmentTemplate\":null,\"circuitTrainingTemplate\":null,\"track\":\"\","
                    + "\"state\":\"ACTIVE\",\"curriculumRange\":null,\"limitDuration\":null,\"problemCount\":1,"
                    + "\"attemptedStudentCount\":0,\"prerequisiteAssignments\":[],\"startTime\":null,\"endTime\":null},\"state\":"
                    + quote(graded ? "FINISHED" : states[i]) + ",\"attempt\":null,\"timer\":null,\"problemCount\":1,\"evaluation\":"
                    + (graded ? "{\"score\":null,\"totalScore\":null,\"rank\":null,\"totalCount\":null,\"tiedRankCount\":null,"
                    + "\"percentile\":null,\"result\":" + quote(states[i]) + "}" : "null") + ",\"assignmentScoreCard\":null}");
        }
        academyCircuits.put("academies/" + academyId + "/circuits/" + circuitId, names);
        route("GET " + academy + "/circuits", request -> {
            Matcher contains = Pattern.compile("assignments/(\\d+)\"").matcher(String.valueOf(request.query));
            List<String> found = new ArrayList<>();
            synchronized (academyCircuits) {
                academyCircuits.forEach((circuit, levels) -> {
                    if (circuit.startsWith("academies/" + academyId + "/") && contains.find(0)
                            && levels.contains("academies/" + academyId + "/assignments/" + contains.group(1))) {
                        found.add("{\"name\":" + quote(circuit) + ",\"index\":1,\"assignments\":" + jsonArray(levels, "")
                                + ",\"title\":\"Circuit\"}");
                    }
                });
            }
            return new Reply(200, "{\"circuits\":[" + String.join(",", found) + "]}");
        });
        route("GET " + academy + "/students/me/assignments", request -> {
            Matcher name = Pattern.compile("\"([^\"]*)\"").matcher(String.valueOf(request.query));
            List<String> found = new ArrayList<>();
            while (name.find()) {
                String json = circuitStudentAssignments.get(name.group(1));
                if (json != null) found.add(json);
            }
            return new Reply(200, "{\"studentAssignments\":[" + String.join(",", found) + "]}");
        });
        return this;
    }

    // The academy's sprint pointers of its students: each a test of the student (30 minutes), open from its start
    // time to its end. GET .../students/{id}/sprintPointers answers those whose start time the request's filter keeps
    // (start_time > "a" && start_time <= "b", or start_time <= "a"), the newest first when its order asks "desc".
    private final Map<Integer, List<String[]>> academySprintPointers = new ConcurrentHashMap<>();

    /** A sprint pointer (its start and end: instants, e.g. "2026-03-02T09:00:00Z") whose test is in the given state. */
    public StubServer academySprintPointer(int academyId, int pointerId, String group, String title, String start, String end,
                                           String state) {
        String assignment = "academies/" + academyId + "/assignments/" + pointerId;
        List<String[]> pointers = academySprintPointers.computeIfAbsent(academyId, k -> Collections.synchronizedList(new ArrayList<>()));
        pointers.add(new String[] {start, "{\"name\":" + quote("academies/" + academyId + "/students/1/sprintPointers/" + pointerId)
                + ",\"sprintPointerGroupTitle\":" + quote(group) + ",\"sprintPointer\":{\"name\":"
                + quote("academies/" + academyId + "/sprintPointers/" + pointerId) + ",\"title\":" + quote(title)
                + ",\"description\":null,\"index\":" + pointerId + ",\"assignment\":" + quote(assignment) + ",\"startTime\":"
                + quote(start) + ",\"endTime\":" + quote(end) + "},\"studentAssignment\":{\"name\":"
                + quote("academies/" + academyId + "/students/me/assignments/" + pointerId) + ",\"content\":null,\"assignment\":{"
                + "\"name\":" + quote(assignment) + ",\"title\":" + quote(title) + ",\"assignmentTemplate\":null,"
                + "\"circuitTrainingTemplate\":null,\"track\":\"\",\"state\":\"ACTIVE\",\"curriculumRange\":null,"
                + "\"limitDuration\":\"1800s\",\"problemCount\":10,\"attemptedStudentCount\":0,\"prerequisiteAssignments\":[],"
                + "\"startTime\":null,\"endTime\":null},\"state\":" + quote(state) + ",\"attempt\":null,\"timer\":{"
                + "\"remainingDuration\":\"1800s\",\"totalDuration\":\"1800s\"},"
                + "\"problemCount\":10,\"evaluation\":null,\"assignmentScoreCard\":null}}"});
        pathRoute("GET /lms-service/api/v1/academies/" + academyId + "/students/{id}/sprintPointers", request -> {
            String query = String.valueOf(request.query);
            Matcher bound = Pattern.compile("start_time (>|<=) \"([^\"]+)\"").matcher(query);
            List<String[]> kept = new ArrayList<>(pointers);
            while (bound.find()) {
                String op = bound.group(1), at = bound.group(2);
                kept.removeIf(p -> ">".equals(op) ? java.time.Instant.parse(p[0]).compareTo(java.time.Instant.parse(at)) <= 0
                        : java.time.Instant.parse(p[0]).compareTo(java.time.Instant.parse(at)) > 0);
            }
            kept.sort((a, b) -> java.time.Instant.parse(a[0]).compareTo(java.time.Instant.parse(b[0])));
            if (query.contains(" desc")) Collections.reverse(kept);
            List<String> json = new ArrayList<>();
            for (String[] p : kept) json.add(p[1]);
            return new Reply(200, "{\"academyStudentSprintPointers\":[" + String.join(",", json) + "]}");
        });
        return this;
    }

    /**
     * A test of the signed-in student that is finished and scored (the academy's score result): the student
     * assignment with its score card (collected, out of 100), its report (no problem statistics yet) and its problems,
     * solutions, grades, submissions and summary (none).
     */
    public StubServer academyScoreResult(int academyId, int assignmentId, String title, float score) {
        String path = "/lms-service/api/v1/academies/" + academyId + "/students/me/assignments/" + assignmentId;
        String assignment = "academies/" + academyId + "/assignments/" + assignmentId;
        route("GET " + path, request -> new Reply(200, "{\"name\":" + quote("academies/" + academyId + "/students/me/assignments/"
                + assignmentId) + ",\"content\":null,\"assignment\":{\"name\":" + quote(assignment) + ",\"title\":" + quote(title)
                + ",\"assignmentTemplate\":null,\"circuitTrainingTemplate\":null,\"track\":\"\",\"state\":\"ACTIVE\","
                + "\"curriculumRange\":null,\"limitDuration\":null,\"problemCount\":0,\"attemptedStudentCount\":0,"
                + "\"prerequisiteAssignments\":[],\"startTime\":null,\"endTime\":null},\"state\":\"FINISHED\",\"attempt\":null,"
                + "\"timer\":null,\"problemCount\":0,\"evaluation\":null,\"assignmentScoreCard\":{\"state\":\"COLLECTED\","
                + "\"abnormalSubmissions\":[],\"score\":" + score + ",\"totalScore\":100.0,\"ranking\":null}}"));
        route("GET /lms-service/api/v1/" + assignment + "/report", request -> new Reply(200, "{\"name\":"
                + quote(assignment + "/report") + ",\"problemStatistic\":{\"correctRateEachProblem\":{},"
                + "\"top30AverageSolvingSecondsEachProblem\":{}}}"));
        route("GET " + path + "/problems", request -> new Reply(200, "{\"problems\":[]}"));
        route("GET " + path + "/solutions", request -> new Reply(200, "{\"solutions\":[]}"));
        route("GET " + path + "/grades", request -> new Reply(200, "{\"assignmentGrades\":[]}"));
        route("GET " + path + "/submissions", request -> new Reply(200, "{\"assignmentSubmissions\":[]}"));
        route("GET " + path + "/summary", request -> new Reply(200, "{\"name\":" + quote(assignment + "/summary")
                + ",\"problems\":[]}"));
        return this;
    }

    private static String academySchedule(String day) {
        String end = (Integer.parseInt(day.substring(0, 4)) + 1) + day.substring(4);
        return "{\"description\":\"\",\"startTime\":\"" + day + "T01:00:00Z\",\"endTime\":\"" + end
                + "T01:00:00Z\",\"iteration\":[]}";
    }

    // The settings home: logout ends the session of the token it carries.
    private void logoutRoutes() {
        route("GET /account-service/auth/native/logout", request -> request.token != null
                && users.remove(request.token) != null
                ? new Reply(200, "{}") : new Reply(401, "{\"message\":\"not signed in\"}"));
    }

    // The review note home: the user's review notes and their pages, in memory. Each note answers its pages
    // and its pages' drawing paths (none) under its own id.
    private final Map<Integer, String> reviewNotes = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<Integer, List<String>> reviewNotePages = new ConcurrentHashMap<>();

    private void reviewNoteRoutes() {
        route("GET /note-service/api/v1/users/me/notes", request -> {
            List<String> list = new ArrayList<>();
            synchronized (reviewNotes) {
                reviewNotes.forEach((id, title) -> list.add(reviewNoteJson(id)));
            }
            return new Reply(200, "{\"notes\":[" + String.join(",", list) + "],\"nextPageToken\":\"\",\"totalSize\":"
                    + list.size() + "}");
        });
        // A new note (the app makes the first one itself for a user who has none): its name and cover colour. One past
        // the user's limit (reviewNoteLimit) is refused with the note service's reason.
        route("POST /note-service/api/v1/users/me/notes", request -> {
            int id;
            synchronized (reviewNotes) {
                if (reviewNotes.size() >= reviewNoteLimit) {
                    return new Reply(400, "{\"code\":9,\"details\":[{\"reason\":\"MAX_NOTE_COUNT_EXCEEDED\"}]}");
                }
                id = reviewNotes.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
            }
            reviewNote(id, field(request.body, "displayName"), field(request.body, "backgroundColor"));
            return new Reply(200, reviewNoteJson(id));
        });
    }

    private volatile int reviewNoteLimit = Integer.MAX_VALUE;

    /** How many review notes the note service keeps for the user; it refuses a new note beyond them. */
    public StubServer reviewNoteLimit(int limit) {
        reviewNoteLimit = limit;
        return this;
    }

    /** A review note of the user (cover colour like "#FF7043"); its pages come with reviewNotePage. */
    public StubServer reviewNote(int id, String title, String color) {
        reviewNotes.put(id, "{\"displayName\":" + quote(title) + ",\"cover\":{\"backgroundColor\":" + quote(color) + "}");
        reviewNotePages.putIfAbsent(id, Collections.synchronizedList(new ArrayList<>()));
        String notePath = "/note-service/api/v1/users/me/notes/" + id;
        route("GET " + notePath + "/pages", request -> {
            List<String> pages = reviewNotePages.get(id);
            synchronized (pages) {
                return new Reply(200, "{\"notePages\":[" + String.join(",", pages) + "],\"nextPageToken\":\"\"}");
            }
        });
        // The note renamed or recoloured (the home's more popup): the body's name and cover colour.
        route("PATCH " + notePath, request -> {
            reviewNotes.put(id, "{\"displayName\":" + quote(field(request.body, "displayName")) + ",\"cover\":{\"backgroundColor\":"
                    + quote(field(request.body, "backgroundColor")) + "}");
            return new Reply(200, reviewNoteJson(id));
        });
        // The note deleted with its pages (the home's more popup); a note already gone is not found.
        route("DELETE " + notePath, request -> reviewNotes.remove(id) != null
                ? new Reply(204, new byte[0], "application/json") : new Reply(404, "{}"));
        route("GET " + notePath + "/pages/-/platforms/android/drawingPaths",
                request -> new Reply(200, "{\"notePageDrawingPaths\":[]}"));
        // The pages the body names ({"names":[...]}) leave the note.
        route("POST " + notePath + "/pages/batchDelete", request -> {
            reviewNotePages.get(id).removeIf(page -> request.body.contains(quote(jsonString(page, "name"))));
            return new Reply(200, "{}");
        });
        // The pages the body names ("notePages") move to its "targetNote" (notes/{id}), under that note's name.
        route("POST " + notePath + "/transferNotePages", request -> {
            int target = Integer.parseInt(jsonString(request.body, "targetNote").substring("notes/".length()));
            List<String> pages = reviewNotePages.get(id), moved = new ArrayList<>();
            synchronized (pages) {
                pages.removeIf(page -> request.body.contains(quote(jsonString(page, "name"))) && moved.add(page));
            }
            for (String page : moved) reviewNotePages.get(target).add(page.replace("notes/" + id + "/", "notes/" + target + "/"));
            return new Reply(200, "{}");
        });
        return this;
    }

    // A 1x1 PNG: a review note page's problem image.
    private static final byte[] REVIEW_NOTE_IMAGE = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /** A page of a review note: its title, whether it was answered right, and one problem image (served too). */
    public StubServer reviewNotePage(int noteId, int pageId, String title, boolean correct) {
        route("GET /images/problem-" + pageId + ".png", request -> new Reply(200, REVIEW_NOTE_IMAGE, "image/png"));
        String image = "{\"objectUri\":\"notes/" + noteId + "/pages/" + pageId + "/problem\",\"signedUri\":" + quote(baseUrl()
                + "images/problem-" + pageId + ".png") + ",\"width\":600,\"height\":400}";
        reviewNotePages.get(noteId).add("{\"name\":\"notes/" + noteId + "/pages/" + pageId + "\",\"displayName\":" + quote(title)
                + ",\"pageOption\":{\"orientation\":\"PORTRAIT\",\"customPage\":{\"width\":350,\"height\":495}},\"index\":" + (reviewNotePages.get(noteId).size() + 1)
                + ",\"notePageContent\":{\"problemImages\":[" + image + "],\"metadata\":{}},\"notePageMetadata\":{\"gradingResult\":"
                + (correct ? "\"CORRECT\"" : "\"INCORRECT\"") + "},\"origins\":{},\"createTime\":\"2026-12-15T08:00:00Z\","
                + "\"updateTime\":\"2026-12-15T08:00:00Z\"}");
        // The page deleted (the note screen's page options); a page already gone is not found.
        route("DELETE /note-service/api/v1/users/me/notes/" + noteId + "/pages/" + pageId, request ->
                reviewNotePages.get(noteId).removeIf(page -> page.startsWith("{\"name\":\"notes/" + noteId + "/pages/" + pageId + "\","))
                        ? new Reply(204, new byte[0], "application/json") : new Reply(404, "{}"));
        return this;
    }

    /** The answers of a review note page: the right answer and the user's (null: none written). */
    public StubServer reviewNotePageAnswers(int noteId, int pageId, String answer, String userAnswer) {
        List<String> pages = reviewNotePages.get(noteId);
        synchronized (pages) {
            for (int i = 0; i < pages.size(); i++) {
                if (!pages.get(i).startsWith("{\"name\":\"notes/" + noteId + "/pages/" + pageId + "\",")) continue;
                pages.set(i, pages.get(i).replace("\"notePageContent\":{", "\"notePageContent\":{\"answers\":[" + quote(answer)
                        + "],\"userAnswers\":[" + (userAnswer == null ? "" : quote(userAnswer)) + "],"));
            }
        }
        return this;
    }

    /** A review note page that the user made, with one picture of the user's own solution (served too). */
    public StubServer reviewNotePageUserSolution(int noteId, int pageId) {
        route("GET /images/solution-" + pageId + ".png", request -> new Reply(200, REVIEW_NOTE_IMAGE, "image/png"));
        List<String> pages = reviewNotePages.get(noteId);
        synchronized (pages) {
            for (int i = 0; i < pages.size(); i++) {
                if (!pages.get(i).startsWith("{\"name\":\"notes/" + noteId + "/pages/" + pageId + "\",")) continue;
                pages.set(i, pages.get(i).replace("\"origins\":{}", "\"origins\":{\"problem\":\"user\"}").replace("\"notePageContent\":{",
                        "\"notePageContent\":{\"userSolutionImages\":[{\"objectUri\":\"notes/" + noteId + "/solution-" + pageId
                        + "\",\"signedUri\":" + quote(baseUrl() + "images/solution-" + pageId + ".png") + ",\"width\":1,\"height\":1}],"));
            }
        }
        return this;
    }

    /** The objects of a review note page's user solutions, as the page has them now. */
    public List<String> reviewNotePageUserSolutions(int noteId, int pageId) {
        List<String> objects = new ArrayList<>();
        for (String page : reviewNotePages.getOrDefault(noteId, List.of())) {
            if (!page.startsWith("{\"name\":\"notes/" + noteId + "/pages/" + pageId + "\",")) continue;
            Matcher list = Pattern.compile("\"userSolutionImages\":\\[([^\\]]*)\\]").matcher(page);
            Matcher object = Pattern.compile("\"objectUri\"\\s*:\\s*\"([^\"]*)\"").matcher(list.find() ? list.group(1) : "");
            while (object.find()) objects.add(object.group(1));
        }
        return objects;
    }

    private String reviewNoteJson(int id) {
        String note = reviewNotes.get(id);
        return "{\"name\":\"notes/" + id + "\"," + note.substring(1) + ",\"notePageCount\":" + reviewNotePages.get(id).size()
                + ",\"createTime\":\"2026-12-15T08:00:00Z\",\"updateTime\":\"2026-12-15T08:00:00Z\"}";
    }

    // The school exam's note screen: a track of choice problems, its problems PDF, and its answer sheet,
    // graded against the correct choices when the app posts it.
    private final Map<String, String> schoolExamSheets = new ConcurrentHashMap<>();
    private final List<String> schoolExamPosts = Collections.synchronizedList(new ArrayList<>());

    private void schoolExamNoteRoutes() {
        route("POST /school-exam-service/v1/tracks/-/problems/-/answers/reportAnswerErrors", request -> new Reply(200, "{}"));
        route("POST /school-exam-service/v1/drawings/writeAnswerDrawing", request -> new Reply(200, "{}"));
    }

    /**
     * A school exam track (GENERAL package) of choice problems 1..n, whose correct choices (1-based) are given: the
     * track, its problems, its problems-only PDF and its answer sheets (none until the app posts one, which is graded
     * and kept; a problem whose correct choice is 0 is left for the student to mark).
     */
    public StubServer schoolExamTrack(String trackId, String title, int... correctChoices) {
        String base = "/school-exam-service/v1/tracks/" + trackId;
        route("GET " + base, request -> new Reply(200, "{\"name\":" + quote("tracks/" + trackId)
                + ",\"type\":\"SCHOOL_EXAM\",\"title\":" + quote(title) + ",\"navigationTitle\":" + quote(title)
                + ",\"contentSubTitle\":" + quote(title) + ",\"problemCount\":" + correctChoices.length
                + ",\"hasSolution\":true,\"course\":{\"subjectCode\":\"MATH\"},\"attachmentPackageType\":\"GENERAL\"}"));
        List<String> problems = new ArrayList<>();
        for (int i = 1; i <= correctChoices.length; i++) {
            problems.add("{\"name\":" + quote(schoolExamProblem(trackId, i)) + ",\"problemIndex\":" + i
                    + ",\"problemSetRange\":[],\"problemTreeSize\":1,\"hashId\":" + quote("p" + i)
                    + ",\"limitDuration\":null,\"answerType\":\"CHOICE\",\"image\":{\"uri\":\"" + baseUrl()
                    + "files/p" + i + ".png\",\"width\":10,\"height\":10},\"imageFragments\":[],\"solution\":null}");
        }
        route("GET " + base + "/problems", request -> new Reply(200, "{\"problems\":[" + String.join(",", problems) + "]}"));
        route("GET " + base + "/attachment", request -> new Reply(200, "{\"name\":" + quote("tracks/" + trackId + "/attachment")
                + ",\"problemsOnlyPdfUri\":\"" + baseUrl() + "files/" + trackId + "-problems.pdf\"}"));
        route("GET /files/" + trackId + "-problems.pdf", request -> new Reply(200,
                "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.UTF_8), "application/pdf"));
        route("GET " + base + "/answerSheets", request -> {
            String sheet = schoolExamSheets.get(trackId);
            return new Reply(200, "{\"answerSheets\":[" + (sheet == null ? "" : sheet) + "]}");
        });
        route("POST " + base + "/answerSheets", request -> {
            schoolExamPosts.add(request.body);
            List<String> records = new ArrayList<>();
            for (int i = 1; i <= correctChoices.length; i++) {
                Matcher answer = Pattern.compile("\"problem\":\"" + Pattern.quote(schoolExamProblem(trackId, i))
                        + "\",\"duration\":\"[^\"]*\",\"inputAnswers\":\\[([^\\]]*)\\](?:,\"metadata\":\\{(?:\"userUnknown\":(true|false|null))?\\})?").matcher(request.body);
                boolean found = answer.find();
                String input = found ? answer.group(1) : "";
                // The graded record keeps the posted "don't know" flag (a record without metadata reads as unknown).
                String unknown = found && "true".equals(answer.group(2)) ? "true" : "false";
                // A correct choice of 0: the student marks the problem (its record stays UNGRADED).
                String result = correctChoices[i - 1] == 0 ? "UNGRADED"
                        : input.equals("\"" + correctChoices[i - 1] + "\"") ? "CORRECT" : "INCORRECT";
                records.add("{\"problem\":" + quote(schoolExamProblem(trackId, i)) + ",\"duration\":\"0s\",\"order\":" + i
                        + ",\"inputAnswers\":[" + input + "],\"correctAnswers\":[\"" + correctChoices[i - 1]
                        + "\"],\"gradingResult\":\"" + result + "\",\"answerType\":\"CHOICE\",\"metadata\":{\"userUnknown\":" + unknown + "}}");
            }
            String sheet = "{\"name\":" + quote("tracks/" + trackId + "/answerSheets/1") + ",\"user\":\"users/1\",\"answers\":["
                    + String.join(",", records) + "]}";
            schoolExamSheets.put(trackId, sheet);
            return new Reply(200, sheet);
        });
        return this;
    }

    private static String schoolExamProblem(String trackId, int index) {
        return "tracks/" + trackId + "/problems/" + index;
    }

    /** The answer sheets the app posted (POST .../answerSheets bodies), oldest first. */
    public List<String> postedAnswerSheets() {
        synchronized (schoolExamPosts) {
            return new ArrayList<>(schoolExamPosts);
        }
    }

    // The school exam paper scanner: upload addresses for images and the uploads themselves, a paper
    // recruitment's upload check, and the papers made of uploaded images.
    private final Set<String> uploadedImages = ConcurrentHashMap.newKeySet();
    private final AtomicInteger nextImageId = new AtomicInteger();
    /** Paper recruitment name -> the most papers it takes. */
    private final Map<String, Integer> recruitmentLimits = new ConcurrentHashMap<>();
    /** Paper recruitment name -> the papers made for it (their JSON). */
    private final Map<String, List<String>> papers = new ConcurrentHashMap<>();

    private void paperScannerRoutes() {
        route("GET /api/v3/image/upload_uri/", request -> {
            String uuid = "upload-" + nextImageId.incrementAndGet();
            String uri = baseUrl() + "uploads/" + uuid;
            route("PUT /uploads/" + uuid, put -> {
                uploadedImages.add(uuid + ".jpg");
                return new Reply(200, "{}");
            });
            return new Reply(200, "{\"signedUri\":" + quote(uri) + ",\"objectUuid\":" + quote(uuid)
                    + ",\"objectUri\":" + quote(uri) + ",\"originUri\":" + quote(uri) + "}");
        });
        route("POST /school-exam-service/v1/papers", request -> {
            Matcher recruitment = Pattern.compile("\"paperRecruitment\"\\s*:\\s*\\{\\s*\"name\"\\s*:\\s*\"([^\"]*)\"")
                    .matcher(request.body);
            String name = recruitment.find() ? recruitment.group(1) : null;
            List<String> problems = jsonStrings(request.body, "problemImageKeys");
            List<String> answers = jsonStrings(request.body, "answerImageKeys");
            if (name == null || !recruitmentLimits.containsKey(name)) {
                return new Reply(404, "{\"message\":\"no such paper recruitment\"}");
            }
            List<String> made = papers.computeIfAbsent(name, key -> Collections.synchronizedList(new ArrayList<>()));
            if (made.size() >= recruitmentLimits.get(name)) {
                return new Reply(400, "{\"message\":\"the paper recruitment is closed\"}");
            }
            if (problems.isEmpty() || answers.isEmpty() || !uploadedImages.containsAll(problems)
                    || !uploadedImages.containsAll(answers)) {
                return new Reply(400, "{\"message\":\"images missing\"}");
            }
            String paper = "{\"name\":" + quote(name + "/papers/" + (made.size() + 1)) + ",\"problemImageKeys\":"
                    + jsonArray(problems, "") + ",\"answerImageKeys\":" + jsonArray(answers, "")
                    + ",\"problemImageUris\":" + jsonArray(problems, baseUrl() + "uploads/")
                    + ",\"answerImageUris\":" + jsonArray(answers, baseUrl() + "uploads/") + "}";
            made.add(paper);
            return new Reply(200, paper);
        });
    }

    /**
     * A paper recruitment (a school exam's call for papers, named like "paperRecruitmentGroups/1/paperRecruitments/2")
     * that takes up to uploadLimit papers: GET /school-exam-service/v1/{name} answers it, ACTIVE while it takes more.
     */
    public StubServer paperRecruitment(String name, String school, int uploadLimit) {
        recruitmentLimits.put(name, uploadLimit);
        route("GET /school-exam-service/v1/" + name, request -> {
            int count = papers.getOrDefault(name, Collections.emptyList()).size();
            return new Reply(200, "{\"name\":" + quote(name) + ",\"school\":" + quote(school) + ",\"uploadedCount\":"
                    + count + ",\"uploadLimit\":" + uploadLimit + ",\"state\":"
                    + (count < uploadLimit ? "\"ACTIVE\"" : "\"CLOSED\"") + "}");
        });
        return this;
    }

    /** The papers made for a paper recruitment so far (their JSON). */
    public List<String> papers(String recruitment) {
        return new ArrayList<>(papers.getOrDefault(recruitment, Collections.emptyList()));
    }

    private static List<String> jsonStrings(String json, String key) {
        List<String> values = new ArrayList<>();
        Matcher array = Pattern.compile("\"" + key + "\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(json == null ? "" : json);
        if (array.find()) {
            Matcher value = Pattern.compile("\"([^\"]*)\"").matcher(array.group(1));
            while (value.find()) values.add(value.group(1));
        }
        return values;
    }

    private static String jsonArray(List<String> values, String prefix) {
        List<String> quoted = new ArrayList<>();
        for (String value : values) quoted.add(quote(prefix + value));
        return "[" + String.join(",", quoted) + "]";
    }

    // The scrap notes: the user's notes in their order, the note covers, the review reasons and memo tags, and
    // the cards kept in the notes with their study counts. Notes and cards that the app makes are kept.
    private final Map<Long, String[]> scrapNotes = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<Long, Map<String, Object>> scrapCards = new ConcurrentHashMap<>();
    private final AtomicInteger scrapIds = new AtomicInteger(100);
    private static final String SCRAP = "/review-note-service/v1/notes/";

    /** The academy's review note submissions, by their ".../students/{id}/noteSubmissions" path. */
    private final Map<String, List<String>> noteSubmissions = new ConcurrentHashMap<>();

    /** The object of the drawing image that a review note page names (its upload), or null. */
    public String reviewNotePageDrawing(int noteId, int pageId) {
        List<String> pages = reviewNotePages.getOrDefault(noteId, List.of());
        synchronized (pages) {
            for (String page : pages) {
                int drawing = page.indexOf("\"drawingImage\":");
                if (page.startsWith("{\"name\":\"notes/" + noteId + "/pages/" + pageId + "\",") && drawing >= 0) {
                    return jsonString(page.substring(drawing), "objectUri");
                }
            }
        }
        return null;
    }

    // The academy note's save to note: a problem's image copied into a note, a page made in a note from the
    // body (kept with the note's pages), and the pages whose origin is a problem (query: problem == "...").
    private void saveToNoteRoutes() {
        pathRoute("POST /note-service/api/v1/users/me/notes/{note}/pages/-/copyExternal", request ->
                new Reply(200, "{\"objectUri\":" + quote("notes/" + segment(request, 7) + "/copies/" + nextImageId.incrementAndGet()) + "}"));
        pathRoute("POST /note-service/api/v1/users/me/notes/{note}/pages", request -> {
            int note = Integer.parseInt(segment(request, 7));
            List<String> pages = reviewNotePages.get(note);
            if (pages == null) return new Reply(404, "{}");
            String page;
            synchronized (pages) {
                page = "{\"name\":\"notes/" + note + "/pages/" + (100 + pages.size()) + "\",\"index\":" + (pages.size() + 1)
                        + ",\"createTime\":\"2026-12-15T08:00:00Z\",\"updateTime\":\"2026-12-15T08:00:00Z\","
                        + request.body.trim().substring(1);
                pages.add(page);
            }
            return new Reply(200, page);
        });
        route("GET /note-service/api/v1/users/me/notes/-/pages/searchOrigins", request -> {
            String query = java.net.URLDecoder.decode(String.valueOf(param(request.query, "query")), java.nio.charset.StandardCharsets.UTF_8);
            String problem = query.substring(query.indexOf('"'));
            List<String> found = new ArrayList<>();
            reviewNotePages.values().forEach(pages -> {
                synchronized (pages) {
                    pages.stream().filter(page -> page.contains("\"problem\":" + problem)).forEach(found::add);
                }
            });
            return new Reply(200, "{\"notePages\":[" + String.join(",", found) + "],\"nextPageToken\":\"\"}");
        });
    }

    /** The pages of a review note as the stand-in keeps them (JSON each). */
    public List<String> reviewNotePages(int noteId) {
        return new ArrayList<>(reviewNotePages.get(noteId));
    }

    private void scrapNoteAndAcademyRoutes() {
        // The academy's review note submissions: a student's submissions, in memory; a new one is made now.
        pathRoute("GET /lms-service/api/v1/academies/{academy}/students/{student}/noteSubmissions", request -> {
            List<String> list = noteSubmissions.getOrDefault(request.path, List.of());
            synchronized (list) {
                return new Reply(200, "{\"noteSubmissions\":[" + String.join(",", list) + "]}");
            }
        });
        pathRoute("POST /lms-service/api/v1/academies/{academy}/students/{student}/noteSubmissions", request -> {
            List<String> list = noteSubmissions.computeIfAbsent(request.path, k -> Collections.synchronizedList(new ArrayList<>()));
            String submission = "{\"name\":" + quote(request.path.substring("/lms-service/api/v1/".length()) + "/" + (list.size() + 1))
                    + ",\"createTime\":" + quote(java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString()) + "}";
            list.add(submission);
            return new Reply(200, submission);
        });
        // A review note page's drawing image: an upload address, the upload, then the page names the image.
        pathRoute("POST /note-service/api/v1/users/me/notes/{note}/pages/-/generateObjectUri", request -> {
            String id = "drawing-" + nextImageId.incrementAndGet();
            route("PUT /uploads/" + id, put -> {
                uploadedImages.add(id + ".jpg");
                return new Reply(200, "{}");
            });
            return new Reply(200, "{\"objectUri\":" + quote("notes/" + segment(request, 7) + "/" + id) + ",\"signedUri\":"
                    + quote(baseUrl() + "uploads/" + id) + "}");
        });
        pathRoute("PATCH /note-service/api/v1/users/me/notes/{note}/pages/{page}", request -> {
            List<String> pages = reviewNotePages.get(Integer.parseInt(segment(request, 7)));
            String name = quote("notes/" + segment(request, 7) + "/pages/" + segment(request, 9));
            // The page's user solutions (the update mask names them): the list the body has replaces the page's.
            Matcher solutions = Pattern.compile("\"userSolutionImages\"\\s*:\\s*(\\[[^\\]]*\\])").matcher(request.body);
            if (pages != null && request.query != null && request.query.contains("userSolutionImages") && solutions.find()) {
                synchronized (pages) {
                    for (int i = 0; i < pages.size(); i++) {
                        if (!pages.get(i).startsWith("{\"name\":" + name + ",")) continue;
                        pages.set(i, pages.get(i).replaceFirst("\"userSolutionImages\":\\[[^\\]]*\\],?", "").replace("\"notePageContent\":{",
                                "\"notePageContent\":{\"userSolutionImages\":" + solutions.group(1) + ","));
                        return new Reply(200, pages.get(i));
                    }
                }
            }
            Matcher image = Pattern.compile("\"drawingImage\"\\s*:\\s*(\\{[^}]*\\})").matcher(request.body);
            if (pages == null || !image.find()) return new Reply(404, "{\"message\":\"no such page\"}");
            String objectUri = jsonString(image.group(1), "objectUri");
            String drawing = "{\"signedUri\":" + quote(baseUrl() + "uploads/" + objectUri.substring(objectUri.lastIndexOf('/') + 1))
                    + "," + image.group(1).substring(1);
            synchronized (pages) {
                for (int i = 0; i < pages.size(); i++) {
                    if (!pages.get(i).startsWith("{\"name\":" + name + ",")) continue;
                    pages.set(i, pages.get(i).replaceFirst(",\"drawingImage\":\\{[^}]*\\}", "").replace(",\"notePageContent\":",
                            ",\"drawingImage\":" + drawing + ",\"notePageContent\":"));
                    return new Reply(200, pages.get(i));
                }
            }
            return new Reply(404, "{\"message\":\"no such page\"}");
        });
        route("GET " + SCRAP, request -> {
            int page = Integer.parseInt(orElse(param(request.query, "page"), "0"));
            int size = Integer.parseInt(orElse(param(request.query, "size"), "10"));
            List<String> list = new ArrayList<>();
            List<Long> ids;
            synchronized (scrapNotes) {
                ids = new ArrayList<>(scrapNotes.keySet());
            }
            for (int i = page * size; i < Math.min(ids.size(), (page + 1) * size); i++) list.add(scrapNoteJson(ids.get(i)));
            return new Reply(200, "{\"page\":" + page + ",\"size\":" + size + ",\"content\":[" + String.join(",", list)
                    + "],\"next\":" + ((page + 1) * size < ids.size()) + "}");
        });
        route("GET " + SCRAP + "covers/", request -> {
            List<String> covers = new ArrayList<>();
            for (long id = 11; id <= 13; id++) covers.add("{\"id\":" + id + ",\"image\":" + scrapImage(id) + "}");
            return new Reply(200, "{\"content\":[{\"theme\":\"basic\",\"covers\":[" + String.join(",", covers) + "]}]}");
        });
        route("GET /images/scrap-1.png", request -> new Reply(200, REVIEW_NOTE_IMAGE, "image/png"));
        // A new note: its title and cover; a note without a title is refused.
        route("POST " + SCRAP, request -> {
            String title = field(request.body, "title");
            if (title == null || title.isBlank()) return new Reply(400, "{\"message\":\"title is required\"}");
            long id = scrapIds.incrementAndGet();
            scrapNote(id, title, number(request.body, "note_cover_id"));
            return new Reply(200, "{\"note_id\":" + id + "}");
        });
        route("DELETE " + SCRAP, request -> {
            for (String id : orElse(param(request.query, "ids"), "").replace("%2C", ",").split(",")) {
                if (!id.isEmpty()) scrapNotes.remove(Long.parseLong(id));
            }
            return new Reply(200, "{}");
        });
        // The notes in the order the app sends.
        route("POST " + SCRAP + "orders/", request -> {
            Matcher m = Pattern.compile("\"note_id\"\\s*:\\s*(\\d+)\\s*,\\s*\"order\"\\s*:\\s*(\\d+)").matcher(request.body);
            Map<Long, Long> order = new TreeMap<>();
            while (m.find()) order.put(Long.parseLong(m.group(2)), Long.parseLong(m.group(1)));
            synchronized (scrapNotes) {
                Map<Long, String[]> reordered = new LinkedHashMap<>();
                for (long id : order.values()) if (scrapNotes.containsKey(id)) reordered.put(id, scrapNotes.get(id));
                scrapNotes.forEach(reordered::putIfAbsent);
                scrapNotes.clear();
                scrapNotes.putAll(reordered);
            }
            return new Reply(200, "{}");
        });
        route("GET " + SCRAP + "cards/review-reasons/", request -> new Reply(200, "{\"content\":["
                + "{\"id\":1,\"title\":\"Calculation mistake\",\"sub_reasons\":[{\"id\":11,\"title\":\"Sign\"},{\"id\":12,\"title\":\"Arithmetic\"}]},"
                + "{\"id\":2,\"title\":\"Concept\",\"sub_reasons\":[]}]}"));
        route("GET " + SCRAP + "cards/memo-tags", request -> new Reply(200,
                "{\"locale\":\"en\",\"content\":[{\"id\":1,\"title\":\"Review again\"},{\"id\":2,\"title\":\"Important\"}]}"));
        // A study session's end: the reviewed cards count one more study, the hidden ones leave study mode.
        route("POST " + SCRAP + "cards/bulk-review", request -> {
            for (long id : numbers(request.body, "review")) scrapCardStudied(id);
            for (long id : numbers(request.body, "hidden")) if (scrapCards.containsKey(id)) scrapCards.get(id).put("hidden", true);
            return new Reply(200, "{}");
        });
    }

    /** A scrap note of the user, after the ones it has (cover 11 to 13: the covers the server offers). */
    public StubServer scrapNote(long id, String title, long coverId) {
        scrapNotes.put(id, new String[] {title, String.valueOf(coverId)});
        route("PUT " + SCRAP + id + "/", request -> {
            if (!scrapNotes.containsKey(id)) return new Reply(404, "{\"message\":\"no such note\"}");
            scrapNotes.put(id, new String[] {field(request.body, "title"), String.valueOf(number(request.body, "note_cover_id"))});
            return new Reply(200, "{\"note_id\":" + id + "}");
        });
        // The note's cards that study mode still shows, of one unit when the app asks for one.
        route("GET " + SCRAP + id + "/cards/", request -> {
            List<String> list = new ArrayList<>();
            String section = param(request.query, "section_id");
            scrapCards.entrySet().stream().filter(e -> (long) e.getValue().get("note") == id && !(boolean) e.getValue().get("hidden"))
                    .filter(e -> section == null || section.equals(String.valueOf(e.getValue().get("section"))))
                    .sorted(Map.Entry.comparingByKey()).forEach(e -> list.add(scrapCardJson(e.getKey(), false)));
            return new Reply(200, "{\"page\":0,\"size\":" + list.size() + ",\"next\":false,\"seed\":null,\"total_count\":"
                    + list.size() + ",\"content\":[" + String.join(",", list) + "]}");
        });
        // The note's cards by unit: each unit that has cards, with its card count.
        route("GET " + SCRAP + id + "/card-sections", request -> {
            Map<Long, Integer> counts = new TreeMap<>();
            Map<Long, String> titles = new ConcurrentHashMap<>();
            int total = 0;
            for (Map<String, Object> card : scrapCards.values()) {
                if ((long) card.get("note") != id || !card.containsKey("section")) continue;
                counts.merge((long) card.get("section"), 1, Integer::sum);
                titles.put((long) card.get("section"), (String) card.get("sectionTitle"));
                total++;
            }
            List<String> list = new ArrayList<>();
            counts.forEach((section, count) -> list.add("{\"section\":{\"id\":" + section + ",\"section_id\":" + section
                    + ",\"section_index\":null,\"title\":" + quote(titles.get(section)) + ",\"curriculum\":\"Math\"},\"card_count\":" + count + "}"));
            return new Reply(200, "{\"page\":0,\"size\":" + list.size() + ",\"next\":false,\"content\":[" + String.join(",", list)
                    + "],\"total_section_count\":" + list.size() + ",\"total_card_count\":" + total + "}");
        });
        // A card kept from a picture: its image, reason and memo.
        route("POST " + SCRAP + id + "/cards/", request -> {
            long card = scrapIds.incrementAndGet();
            boolean first = scrapCards.values().stream().noneMatch(c -> (long) c.get("note") == id);
            scrapNoteCard(id, card, request.body.contains("\"memo\":\"") ? field(request.body, "memo") : null);
            scrapCards.get(card).put("reason", number(request.body, "main_review_reason_id"));
            return new Reply(200, "{\"card_id\":" + card + ",\"is_first_card\":" + first + "}");
        });
        return this;
    }

    /** A card kept in a scrap note, with its memo (or none), studied 0 times. */
    public StubServer scrapNoteCard(long noteId, long cardId, String memo) {
        Map<String, Object> card = new ConcurrentHashMap<>();
        card.put("note", noteId);
        card.put("memo", memo == null ? "" : memo);
        card.put("studies", 0);
        card.put("hidden", false);
        scrapCards.put(cardId, card);
        String path = SCRAP + "cards/" + cardId;
        route("GET " + path, request -> new Reply(200, scrapCardJson(cardId, true)));
        route("PUT " + path, request -> {
            card.put("memo", orElse(field(request.body, "memo"), ""));
            return new Reply(200, "{}");
        });
        route("PATCH " + path, request -> {
            card.put("hidden", request.body.contains("\"hidden\":true"));
            return new Reply(200, "{}");
        });
        route("POST " + path + "/review", request -> {
            scrapCardStudied(cardId);
            return new Reply(200, "{}");
        });
        return this;
    }

    /** Gives a scrap note card a picture of the user's own solution. */
    public StubServer scrapNoteCardUserImage(long cardId) {
        scrapCards.get(cardId).put("userImages", "[" + scrapImage(cardId) + "]");
        return this;
    }

    /** Files a scrap note card under a unit (its id and title). */
    public StubServer scrapNoteCardSection(long cardId, long sectionId, String title) {
        scrapCards.get(cardId).put("section", sectionId);
        scrapCards.get(cardId).put("sectionTitle", title);
        return this;
    }

    /** The titles of the scrap notes the server keeps, in their order. */
    public List<String> scrapNoteTitles() {
        List<String> titles = new ArrayList<>();
        synchronized (scrapNotes) {
            scrapNotes.values().forEach(note -> titles.add(note[0]));
        }
        return titles;
    }

    /** The cards the server keeps in a scrap note, oldest first (each as scrapNoteCard(cardId) gives it). */
    public List<Map<String, Object>> scrapNoteCards(long noteId) {
        List<Map<String, Object>> cards = new ArrayList<>();
        new TreeMap<>(scrapCards).forEach((id, card) -> {
            if ((long) card.get("note") == noteId) cards.add(card);
        });
        return cards;
    }

    /** A scrap note card as the server keeps it: note, memo, studies (count), hidden (and reason, when the app made it). */
    public Map<String, Object> scrapNoteCard(long cardId) {
        return scrapCards.get(cardId);
    }

    private void scrapCardStudied(long cardId) {
        Map<String, Object> card = scrapCards.get(cardId);
        if (card != null) card.put("studies", (int) card.get("studies") + 1);
    }

    private String scrapNoteJson(long id) {
        String[] note = scrapNotes.get(id);
        return "{\"id\":" + id + ",\"title\":" + quote(note[0]) + ",\"note_cover\":{\"id\":" + note[1]
                + ",\"theme\":\"basic\",\"image_url\":" + quote(baseUrl() + "images/scrap-1.png") + ",\"background_image_url\":null}}";
    }

    private String scrapImage(long id) {
        return "{\"id\":" + id + ",\"image_url\":" + quote(baseUrl() + "images/scrap-1.png") + ",\"width\":80,\"height\":104}";
    }

    private String scrapCardJson(long cardId, boolean detail) {
        Map<String, Object> card = scrapCards.get(cardId);
        String head = "\"id\":" + cardId + ",\"note_id\":" + card.get("note") + ",\"original_image\":" + scrapImage(cardId)
                + ",\"retouched_image\":" + (card.containsKey("retouched") ? scrapRetouchedImage(cardId) + ",\"display_image_type\":\"retouched\""
                : "null,\"display_image_type\":\"original\"") + ",\"study_count\":" + card.get("studies");
        if (!detail) return "{" + head + "}";
        return "{\"memo_tags\":[{\"id\":1,\"title\":\"Review again\"},{\"id\":2,\"title\":\"Important\"}],\"review_reasons\":["
                + "{\"id\":1,\"title\":\"Calculation mistake\",\"sub_reasons\":[{\"id\":11,\"title\":\"Sign\"}]},"
                + "{\"id\":2,\"title\":\"Concept\",\"sub_reasons\":[]}],\"content\":{" + head + ",\"user_id\":7,"
                + "\"created_at\":\"2026-12-15T08:00:00\",\"review_reason\":null,\"memo_tags\":[],\"memo\":" + quote((String) card.get("memo"))
                + ",\"solution\":{\"user_images\":" + card.getOrDefault("userImages", "[]") + ",\"search_solution_data\":null},\"classified_section\":null,\"use_classified_section\":false}}";
    }

    // The academy's NFC attendance: the lessons a student can check in to (their start times), the student's
    // academy profile, and the check-ins made (a second one of the same lesson is refused as already attended).
    private final Map<String, String> attendanceLessons = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Set<String> attended = ConcurrentHashMap.newKeySet();

    /** The academy profile of a user: the academies whose student they are. */
    public StubServer academyStudent(int userId, int... academyIds) {
        List<String> students = new ArrayList<>();
        for (int academyId : academyIds) students.add(quote("academies/" + academyId + "/students/1"));
        route("GET /lms-service/api/v1/users/" + userId + "/profile", request -> new Reply(200, "{\"qandaUniqueId\":\"u" + userId
                + "\",\"name\":\"student\",\"student\":null,\"academyStudents\":" + students + ",\"academyStaffs\":[]}"));
        return this;
    }

    /** A lesson of an academy class that starts at an instant (like "2026-12-16T01:00:00Z"), open for check-in. */
    public StubServer attendanceLesson(int academyId, int classId, int lessonId, String title, String start) {
        String lesson = "academies/" + academyId + "/classes/" + classId + "/lessons/" + lessonId;
        attendanceLessons.put(lesson, "{\"name\":" + quote(lesson) + ",\"title\":" + quote(title) + ",\"index\":" + lessonId
                + ",\"schedule\":{\"description\":\"\",\"startTime\":" + quote(start) + ",\"endTime\":" + quote(start)
                + ",\"iteration\":[]},\"curriculumObjective\":\"\",\"state\":\"STARTED\",\"attachments\":[],\"contents\":[]}");
        String academy = "/lms-service/api/v1/academies/" + academyId;
        // The lessons whose start lies in the filter's range (schedule.start_time>="a"&&schedule.start_time<"b").
        route("GET " + academy + "/classes/-/lessons/my", request -> {
            // The query comes decoded: the filter's own "&&" is no parameter separator.
            String query = String.valueOf(request.query), filter = query.substring(query.indexOf("filter=") + 7);
            Matcher range = Pattern.compile(">=\"([^\"]*)\".*<\"([^\"]*)\"").matcher(filter);
            List<String> list = new ArrayList<>();
            synchronized (attendanceLessons) {
                attendanceLessons.forEach((name, json) -> {
                    java.time.Instant at = java.time.Instant.parse(jsonString(json, "startTime"));
                    if (name.startsWith("academies/" + academyId + "/") && range.find(0)
                            && !at.isBefore(java.time.Instant.parse(range.group(1))) && at.isBefore(java.time.Instant.parse(range.group(2)))) {
                        list.add(json);
                    }
                });
            }
            return new Reply(200, "{\"lessons\":[" + String.join(",", list) + "]}");
        });
        route("GET " + academy + "/classes/-/lessons/-/attendances/my", request -> {
            List<String> list = new ArrayList<>();
            for (String pair : String.valueOf(request.query).split("&")) {
                if (!pair.startsWith("lessons=")) continue;
                String name = java.net.URLDecoder.decode(pair.substring(8), StandardCharsets.UTF_8);
                list.add(attendanceJson(name));
            }
            return new Reply(200, "{\"studentAttendances\":[" + String.join(",", list) + "]}");
        });
        route("POST " + academy + "/classes/" + classId + "/lessons/" + lessonId + "/attend", request -> attended.add(lesson)
                ? new Reply(200, attendanceJson(lesson))
                : new Reply(400, "{\"details\":[{\"violations\":[{\"type\":\"E_ALREADY_ATTENDED\"}]}]}"));
        return this;
    }

    /** A lesson of the class (as academyLesson) with a lecture video: a YouTube link of five minutes. */
    public StubServer academyLessonVideo(int academyId, int classId, int lessonId, String title, String day, String video, String link) {
        academyLesson(academyId, classId, lessonId, title, day, "ATTENDED");
        List<String> lessons = academyLessons.get("academies/" + academyId + "/classes/" + classId);
        synchronized (lessons) {
            String lesson = lessons.remove(lessons.size() - 1);
            lessons.add(lesson.replace("\"attachments\":[]", "\"attachments\":[{\"name\":\"attachments/1\",\"displayName\":" + quote(video)
                    + ",\"description\":\"Chapter 1\",\"groupKey\":null,\"index\":1,\"streamingPlatform\":{\"platform\":\"youtube\",\"link\":"
                    + quote(link) + ",\"duration\":\"PT5M\"},\"asset\":null}]"));
        }
        return this;
    }

    /** The lessons the student has checked in to. */
    public Set<String> attended() {
        return attended;
    }

    private String attendanceJson(String lesson) {
        return "{\"name\":" + quote(lesson + "/attendances/1") + ",\"academyStudent\":" + quote(lesson.substring(0, lesson.indexOf("/classes")) + "/students/1")
                + ",\"lesson\":" + quote(lesson) + ",\"state\":" + (attended.contains(lesson) ? "\"ATTENDED\"" : "\"REGISTERED\"") + "}";
    }

    private static String orElse(String value, String fallback) {
        return value == null ? fallback : value;
    }

    /** The number value of a key of a JSON object, or 0. */
    private static long number(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(\\d+)").matcher(json == null ? "" : json);
        return m.find() ? Long.parseLong(m.group(1)) : 0;
    }

    /** The numbers of a JSON array under the key (none when absent or null). */
    private static List<Long> numbers(String json, String key) {
        List<Long> values = new ArrayList<>();
        Matcher array = Pattern.compile("\"" + key + "\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(json == null ? "" : json);
        if (array.find()) for (String v : array.group(1).split(",")) if (!v.isBlank()) values.add(Long.parseLong(v.trim()));
        return values;
    }

    // The community (lounge): its tabs of topics and subjects, the members' posts with their comments and
    // answers, likes, accepted answers, reports and blocks, hashtags, notices and the members' profiles, newest first,
    // a page at a time. A route whose path holds an id ("{id}") is matched by pathRoute.
    private final Map<Pattern, Function<Request, Reply>> pathRoutes = new LinkedHashMap<>();
    private final Map<Integer, String> studyMessages = new ConcurrentHashMap<>();
    private final Set<Integer> nicknameChanged = ConcurrentHashMap.newKeySet();

    /** The grade of the user with this id (GET /account-service/users/me), or null. */
    public String grade(int userId) {
        for (String user : users.values()) {
            if (user.contains("\"userId\":" + userId + ",")) {
                Matcher grade = Pattern.compile("\"grade\":(null|-?\\d+)").matcher(user);
                return grade.find() ? grade.group(1) : null;
            }
        }
        return null;
    }

    /** The nickname the server holds for the user. */
    public String nickname(int userId) {
        for (String user : users.values()) {
            if (user.contains("\"userId\":" + userId + ",")) return field(user, "nickname");
        }
        return null;
    }

    private final Map<Long, String> answerRejections = new ConcurrentHashMap<>();
    /** Question id -> when its answer was rejected (an ISO instant). */
    private final Map<Long, String> answerRejectedAt = new ConcurrentHashMap<>();
    private final Map<Integer, String> parentNumbers = new ConcurrentHashMap<>();

    /** The phone number the parent saved on the profile (POST /account-service/user/parent/profile), or null. */
    public String parentNumber(int userId) {
        return parentNumbers.get(userId);
    }

    /**
     * Question id -> its author's user id, subject, teacher (id and nickname), chat messages (JSON), and once the
     * student accepted the answer, its rating and review ("rating|review").
     */
    private final Map<Long, Object[]> questions = new ConcurrentHashMap<>();

    /**
     * A question the student asked in the subject, which the teacher answered: its chat's texts, the student's and the
     * teacher's in turn (the student's first). The student accepts the answer with a rating and a review.
     */
    public StubServer answeredQuestion(long id, int studentId, long teacherId, String teacherNickname, String subject,
            String... texts) {
        List<String> messages = Collections.synchronizedList(new ArrayList<>());
        for (int i = 0; i < texts.length; i++) {
            String from = i % 2 == 0 ? "{\"id\":" + studentId + "}" : "{\"id\":" + teacherId + ",\"nickname\":"
                    + quote(teacherNickname) + ",\"role\":\"teacher\"}";
            messages.add("{\"type\":\"text\",\"text\":" + quote(texts[i]) + ",\"token\":\"m-" + id + "-" + i
                    + "\",\"source\":{\"type\":\"user\",\"user\":" + from + "},\"created_at\":\"2026-12-15T09:0" + i % 10 + ":00Z\"}");
        }
        questions.put(id, new Object[] {studentId, subject, teacherId, teacherNickname, messages, null, null});
        return this;
    }

    /** The question's chat room is open (its web socket, ChatSocketServer): the student and the teacher still talk. */
    public StubServer liveChat(long questionId) {
        synchronized (questions) {
            try {
                if (chatSocket == null) chatSocket = new ChatSocketServer(this::chatRoom);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        questions.get(questionId)[6] = chatSocket.url(questionId);
        return this;
    }

    /** The texts of the question's chat, in order (the student's sent ones too). */
    public List<String> chatTexts(long questionId) {
        List<String> texts = new ArrayList<>();
        synchronized (questions.get(questionId)[4]) {
            for (Object message : (List<?>) questions.get(questionId)[4]) texts.add(field((String) message, "text"));
        }
        return texts;
    }

    private ChatSocketServer chatSocket;

    /** The open chat room of the question for the user of the access token, or null (no room, not the author). */
    private ChatSocketServer.Room chatRoom(long questionId, String accessToken) {
        if (questionId >= CONTACT_ROOM) return contactRoom(questionId - CONTACT_ROOM, accessToken);
        Object[] question = questions.get(questionId);
        String user = users.get(accessToken);
        if (question == null || question[6] == null || user == null || !user.contains("\"userId\":" + question[0] + ",")) return null;
        @SuppressWarnings("unchecked")
        List<String> messages = (List<String>) question[4];
        return request -> {
            Matcher type = Pattern.compile("\"type\"\\s*:\\s*\"(\\w+)\"").matcher(request);
            String kind = type.find() ? type.group(1) : "";
            if (kind.equals("fetch")) {
                synchronized (messages) {
                    return List.of("{\"type\":\"room_states\",\"room_states\":[{\"name\":\"toolbar\",\"data\":{\"title\":"
                            + quote((String) question[1]) + "}},{\"name\":\"chat_input_type\",\"data\":{\"input_type\":\"chat\"}},"
                            + questionState(questionId) + "]}",
                            "{\"type\":\"messages\",\"messages\":[" + String.join(",", messages) + "]}");
                }
            }
            if (!kind.equals("send_messages")) return List.of();
            // The student rejects (reports) the teacher's answer with a reason, once: the question waits for a teacher
            // again; a second rejection gets the server's toast.
            if (request.contains("\"question$reject_answer\"")) {
                String reason = field(request, "reason");
                if (reason == null || reason.isBlank()) return List.of("{\"type\":\"toast\",\"text\":\"no reason\"}");
                if (answerRejections.putIfAbsent(questionId, reason) != null) {
                    return List.of("{\"type\":\"toast\",\"text\":\"already rejected\"}");
                }
                answerRejectedAt.put(questionId, java.time.Instant.now().toString());
                return List.of("{\"type\":\"room_states\",\"room_states\":[" + questionState(questionId) + "]}");
            }
            List<String> sent = new ArrayList<>();
            Matcher text = Pattern.compile("\"text\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(request);
            while (text.find()) {
                sent.add("{\"type\":\"text\",\"text\":\"" + text.group(1) + "\",\"token\":\"m-" + questionId + "-" + messages.size()
                        + "\",\"source\":{\"type\":\"user\",\"user\":{\"id\":" + question[0] + "}},\"created_at\":"
                        + quote(java.time.Instant.now().toString()) + "}");
            }
            messages.addAll(sent);
            return List.of("{\"type\":\"messages\",\"messages\":[" + String.join(",", sent) + "]}");
        };
    }

    /** The question's state in its chat room: answered, completed once accepted, waiting again once rejected. */
    private String questionState(long questionId) {
        String state = questions.get(questionId)[5] != null ? "completed"
                : answerRejections.containsKey(questionId) ? "waiting" : "answered";
        return "{\"name\":\"question_state\",\"data\":{\"state_code\":\"" + state + "\"}}";
    }

    private void closeChatRooms() {
        try {
            if (chatSocket != null) chatSocket.close();
        } catch (java.io.IOException ignored) {
            // Already closed.
        }
    }

    /** Access token -> the user's membership (paid on the web): its code, description and expiry; [3] "canceled" once canceled. */
    private final Map<String, String[]> memberships = new ConcurrentHashMap<>();

    /** The user holds a membership bought on the web (not in the app store), until the expiry (yyyy-MM-dd). */
    public StubServer webMembership(String accessToken, String code, String description, String expireDay) {
        memberships.put(accessToken, new String[] {code, description, expireDay, null});
        return this;
    }

    /** Whether the user's membership was canceled (DELETE /api/v3/future/membership/cancel/). */
    public boolean membershipCanceled(String accessToken) {
        String[] membership = memberships.get(accessToken);
        return membership != null && membership[3] != null;
    }

    /** The rating and review the student gave the answer to the question ("rating|review"), or null. */
    public String answerReview(long questionId) {
        Object[] question = questions.get(questionId);
        return question == null ? null : (String) question[5];
    }

    /** The reason the student gave rejecting the answer to the question (POST .../reject/), or null. */
    public String answerRejection(long questionId) {
        return answerRejections.get(questionId);
    }

    /** The status message the user set on the profile (PUT /api/v3/user/me/), or null. */
    public String studyMessage(int userId) {
        return studyMessages.get(userId);
    }
    private final List<LoungePost> loungePosts = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, LoungeComment> loungeComments = new ConcurrentHashMap<>();
    private final List<String> loungeTabs = Collections.synchronizedList(new ArrayList<>());
    private final List<String> loungeNotices = Collections.synchronizedList(new ArrayList<>());
    private final Map<Integer, String> loungeBans = new ConcurrentHashMap<>();
    private final List<String> loungeReports = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> loungeBlocks = ConcurrentHashMap.newKeySet();
    private final AtomicInteger loungeIds = new AtomicInteger(100);
    private volatile int postsPerPage = 10;

    private static final class LoungePost {
        final String id;
        final int authorId;
        final String topicId;
        final String subjectId;
        final Integer grade;
        final List<String> hashTags;
        final Set<Integer> likes = ConcurrentHashMap.newKeySet();
        final List<String> commentIds = Collections.synchronizedList(new ArrayList<>());
        volatile String title;
        volatile String content;
        volatile String images = "null";
        volatile String acceptedId;
        volatile int views;

        LoungePost(String id, int authorId, String title, String content, String topicId, String subjectId, Integer grade,
                List<String> hashTags) {
            this.id = id;
            this.authorId = authorId;
            this.title = title;
            this.content = content;
            this.topicId = topicId;
            this.subjectId = subjectId;
            this.grade = grade;
            this.hashTags = hashTags;
        }
    }

    private static final class LoungeComment {
        final String id;
        final String postId;
        final int authorId;
        final String content;
        final boolean answer;
        final Set<Integer> likes = ConcurrentHashMap.newKeySet();
        volatile boolean deleted;
        /** The comment an answer answers (GET and POST lounge-service/answers/{comment id}/). */
        volatile String parentId;

        LoungeComment(String id, String postId, int authorId, String content, boolean answer) {
            this.id = id;
            this.postId = postId;
            this.authorId = authorId;
            this.content = content;
            this.answer = answer;
        }
    }

    private Function<Request, Reply> pathRoute(String key) {
        synchronized (pathRoutes) {
            for (Map.Entry<Pattern, Function<Request, Reply>> route : pathRoutes.entrySet()) {
                if (route.getKey().matcher(key).matches()) return route.getValue();
            }
        }
        return null;
    }

    /** Answers "METHOD /path" in which each {name} stands for one path segment (read with segment). */
    private void pathRoute(String methodAndPath, Function<Request, Reply> answer) {
        synchronized (pathRoutes) {
            pathRoutes.put(Pattern.compile(Pattern.quote(methodAndPath).replaceAll("\\{[a-z_]+\\}", "\\\\E[^/]+\\\\Q")), answer);
        }
    }

    private static String segment(Request request, int index) {
        return request.path.split("/")[index];
    }

    /** The question (its author is {@code me}) as the question API gives it: its chat, teacher and accepted answer. */
    private String questionJson(long id, Object[] question, Integer me) {
        String teacher = "{\"id\":" + question[2] + ",\"nickname\":" + quote((String) question[3]) + ",\"role\":\"teacher\"}";
        String accepted = (String) question[5];
        String answer = accepted == null ? "null" : "{\"id\":" + id + "00,\"state_code\":\"accepted\",\"author\":" + teacher
                + ",\"rating\":" + accepted.substring(0, accepted.indexOf('|')) + ",\"is_auto_rating\":false,"
                + "\"is_rejected\":false,\"review_message\":" + quote(accepted.substring(accepted.indexOf('|') + 1))
                + ",\"updated_at\":\"2026-12-15T10:00:00Z\"}";
        @SuppressWarnings("unchecked")
        List<String> messages = (List<String>) question[4];
        return "{\"id\":" + id + ",\"created_at\":\"2026-12-15T09:00:00Z\",\"updated_at\":\"2026-12-15T10:00:00Z\","
                + "\"content\":null,\"subject\":1,\"cuid\":null,\"question_image_key\":null,\"extra_image_keys\":[],"
                + "\"last_message_text\":null,\"last_message_source\":null,\"state_code\":"
                + (accepted == null ? "\"answered\"," : "\"completed\",")
                + "\"author\":{\"id\":" + me + "},"
                + "\"matched_teacher\":" + teacher + ",\"target_teacher\":null,\"subject_text\":" + quote((String) question[1])
                + ",\"subject_name\":" + quote((String) question[1]) + ",\"chat_room\":" + (question[6] == null ? "null"
                : "{\"id\":" + id + ",\"room_type\":\"question\",\"websocket_url\":" + quote((String) question[6]) + "}")
                + ",\"messages\":["
                + String.join(",", messages) + "],\"accepted_answer\":" + answer
                + ",\"did_scrap\":" + scrappedQuestions.contains(id) + ",\"rejected_answer\":" + (answerRejectedAt.containsKey(id) ? "{\"id\":" + id
                + "00,\"rating\":0,\"reject_reason\":" + quote(answerRejections.get(id)) + ",\"rejected_at\":"
                + quote(answerRejectedAt.get(id)) + ",\"rejected_question\":" + id + ",\"satisfaction\":0}" : "null")
                + ",\"is_abu\":false}";
    }

    // The completed chat's scrap of the student's own question (POST to keep it, DELETE to let it go).
    private final Set<Long> scrappedQuestions = ConcurrentHashMap.newKeySet();

    /** Whether the student keeps the question (scrapped from its completed chat). */
    public boolean questionScrapped(long id) {
        return scrappedQuestions.contains(id);
    }

    private void inquiryChatRoutes() {
        // An inquiry's chat (the contact chat's room link, qandadir://contact/{id}): the user's ticket, its room the
        // user's contact room.
        pathRoute("GET /api/v3/support/ticket/{id}/", request -> {
            String user = request.token == null ? null : users.get(request.token);
            Matcher userId = Pattern.compile("\"userId\":(\\d+),").matcher(user == null ? "" : user);
            if (!userId.find()) return new Reply(401, "{\"message\":\"not signed in\"}");
            synchronized (reports) {
                for (int[] report : reports) {
                    if (!String.valueOf(report[0]).equals(segment(request, 5))) continue;
                    synchronized (questions) {
                        try {
                            if (chatSocket == null) chatSocket = new ChatSocketServer(this::chatRoom);
                        } catch (java.io.IOException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                    String at = quote(reportCreatedAt.get(report[0]));
                    return new Reply(200, "{\"id\":" + report[0] + ",\"status\":" + report[2] + ",\"category\":{\"id\":" + report[1]
                            + ",\"title\":" + quote(reportCategories.get(report[1])) + "},\"chat_room\":{\"id\":" + report[0]
                            + ",\"room_type\":\"support\",\"websocket_url\":"
                            + quote(chatSocket.url(CONTACT_ROOM + Long.parseLong(userId.group(1)))) + ",\"another_selves\":[]},"
                            + "\"created_at\":" + at + ",\"updated_at\":" + at + "}");
                }
            }
            return new Reply(404, "{\"message\":\"no such ticket\"}");
        });
        for (String method : List.of("POST", "DELETE")) {
            pathRoute(method + " /api/v3/question/student/{id}/scrap/", request -> {
                Integer me = memberId(request);
                if (me == null) return new Reply(401, "{\"message\":\"not signed in\"}");
                long id;
                try {
                    id = Long.parseLong(segment(request, 5));
                } catch (NumberFormatException e) {
                    return new Reply(404, "{\"message\":\"no such question\"}");
                }
                Object[] question = questions.get(id);
                if (question == null || !me.equals(question[0])) return new Reply(404, "{\"message\":\"no such question\"}");
                if (method.equals("POST")) scrappedQuestions.add(id); else scrappedQuestions.remove(id);
                return new Reply(200, "{}");
            });
        }
    }

    /** The question products the Q&A home offers (their JSON), in order. */
    private final List<String> qnaProducts = Collections.synchronizedList(new ArrayList<>());

    /**
     * The Q&A home offers a question product: its title, price in coins, detail and link, and, when {@code notice} is
     * given, the coin notice shown first (its buttons: "OK" opens the link, "Cancel" closes it).
     */
    public StubServer qnaProduct(String title, int coin, String detail, String deeplink, String notice) {
        String popup = notice == null ? "null" : "{\"title\":" + quote(title) + ",\"desc\":" + quote(notice)
                + ",\"positive\":{\"label\":\"OK\",\"deeplink\":" + quote(deeplink) + "},\"negative\":{\"label\":\"Cancel\","
                + "\"deeplink\":\"\"}}";
        qnaProducts.add("{\"type\":\"question\",\"title\":" + quote(title) + ",\"coin\":" + coin + ",\"detail\":" + quote(detail)
                + ",\"image_url\":null,\"extra\":null,\"text_title_color\":null,\"text_detail_color\":null,"
                + "\"text_coin_color\":null,\"background_color\":null,\"action\":{\"deeplink\":" + quote(deeplink)
                + ",\"popup\":" + popup + "}}");
        return this;
    }

    /** The state album ("live" until the student accepts the answer, then "completed") of the question. */
    private static String questionAlbum(Object[] question) {
        return question[5] == null ? "live" : "completed";
    }

    /** The signed-in user's questions of the album {@code tag} (all of them without one) as histories, newest first. */
    private List<String> questionHistories(Request request, String tag) {
        Integer me = memberId(request);
        List<Long> mine = new ArrayList<>();
        questions.forEach((id, question) -> {
            if (me != null && me.equals(question[0]) && (tag == null || tag.equals(questionAlbum(question)))) mine.add(id);
        });
        mine.sort(Collections.reverseOrder());
        List<String> items = new ArrayList<>();
        for (long id : mine) {
            items.add("{\"id\":" + id + ",\"created_at\":\"2026-12-15T09:00:00Z\",\"updated_at\":\"2026-12-15T10:00:00Z\","
                    + "\"favorite\":false,\"question\":" + questionJson(id, questions.get(id), me) + ",\"ocr_log\":null,"
                    + "\"ocr_search_result\":null,\"input_formula\":null,\"ocr_translation_request\":null}");
        }
        return items;
    }

    private void qnaAndCommunityRoutes() {
        teacherRoutes();
        // The signed-in user's albums: one per state of its questions and one per tag of its other histories, with
        // their counts (GET /api/v3/history/student/album/main/).
        route("GET /api/v3/history/student/album/main/", request -> {
            Integer me = memberId(request);
            if (me == null) return new Reply(401, "{\"message\":\"not signed in\"}");
            Map<String, Integer> counts = new java.util.LinkedHashMap<>();
            questions.values().forEach(question -> {
                if (me.equals(question[0])) counts.merge(questionAlbum(question), 1, Integer::sum);
            });
            for (String[] history : histories.getOrDefault(request.token, List.of())) counts.merge(history[0], 1, Integer::sum);
            List<String> albums = new ArrayList<>();
            counts.forEach((key, count) -> albums.add("{\"key\":" + quote(key) + ",\"name\":" + quote(key)
                    + ",\"history_count\":" + count + "}"));
            return new Reply(200, "{\"albums\":[],\"tag_albums\":[" + String.join(",", albums) + "]}");
        });
        // The user's membership: its status (none: 204; GET /api/v3/student/membership/normal_membership/), the active one (not
        // an app-store one; none: 404: GET /api/v3/future/membership/active) and its cancellation, once
        // (DELETE /api/v3/future/membership/cancel/).
        route("GET /api/v3/student/membership/normal_membership/", request -> {
            if (memberId(request) == null) return new Reply(401, "{\"message\":\"not signed in\"}");
            String[] membership = memberships.get(request.token);
            if (membership == null) return new Reply(204, new byte[0], "application/json");
            return new Reply(200, "{\"membership\":{\"code\":" + quote(membership[0]) + ",\"description\":" + quote(membership[1])
                    + ",\"is_premium\":true,\"is_unlimited\":false},\"expire_at\":\"" + membership[2] + "T00:00:00Z\","
                    + "\"available_question_count\":null,\"is_schedule_canceled\":" + (membership[3] != null) + "}");
        });
        route("GET /api/v3/future/membership/active", request -> {
            if (memberId(request) == null) return new Reply(401, "{\"message\":\"not signed in\"}");
            String[] membership = memberships.get(request.token);
            return membership == null ? new Reply(404, "{\"message\":\"no active membership\"}")
                    : new Reply(200, "{\"title\":" + quote(membership[1]) + ",\"is_iap_product\":false}");
        });
        route("DELETE /api/v3/future/membership/cancel/", request -> {
            if (memberId(request) == null) return new Reply(401, "{\"message\":\"not signed in\"}");
            String[] membership = memberships.get(request.token);
            if (membership == null) return new Reply(404, "{\"message\":\"no membership\"}");
            synchronized (membership) {
                boolean canceled = membership[3] == null;
                membership[3] = "canceled";
                return new Reply(200, "{\"success\":" + canceled + "}");
            }
        });
        // The membership status page's lists: the user's memberships (the web one as a membership product,
        // category 6, not bought with coins; none: an empty list) and the workbook memberships (none are sold here).
        route("GET /api/v3/future/accounts/membership/", request -> {
            if (memberId(request) == null) return new Reply(401, "{\"message\":\"not signed in\"}");
            String[] membership = memberships.get(request.token);
            if (membership == null) return new Reply(200, "[]");
            return new Reply(200, "[{\"title\":" + quote(membership[1]) + ",\"explanation\":null,\"start_at\":null,"
                    + "\"expire_at\":\"" + membership[2] + "T00:00:00Z\",\"is_canceled\":" + (membership[3] != null)
                    + ",\"is_coin_product\":false,\"product_code\":" + quote(membership[0]) + ",\"product_category\":6}]");
        });
        route("GET /api/v3/future/accounts/workbook_membership/", request -> memberId(request) == null
                ? new Reply(401, "{\"message\":\"not signed in\"}") : new Reply(200, "[]"));
        // The signed-in user stores an environment value (form fields policy_key and value), which GET answers:
        // PUT /api/v3/user/environment/me/ (the review popup's state after a review, for one).
        route("PUT /api/v3/user/environment/me/", request -> {
            if (request.token == null || !nicknames.containsKey(request.token)) return new Reply(401, "{\"message\":\"not signed in\"}");
            String key = formField(request.body, "policy_key");
            String value = formField(request.body, "value");
            if (key == null || value == null) return new Reply(400, "{\"message\":\"policy_key and value\"}");
            environments.computeIfAbsent(request.token, token -> new ConcurrentHashMap<>()).put(key, value);
            return new Reply(200, "{}");
        });
        // The student accepts the teacher's answer to the question, with a rating (1 to 5) and a review, once:
        // POST /api/v3/question/student/{question_id}/accept/.
        pathRoute("POST /api/v3/question/student/{question_id}/accept/", request -> {
            Integer me = memberId(request);
            if (me == null) return new Reply(401, "{\"message\":\"not signed in\"}");
            Object[] question = questions.get(Long.parseLong(segment(request, 5)));
            if (question == null || !me.equals(question[0])) return new Reply(404, "{\"message\":\"no such question\"}");
            Matcher rating = Pattern.compile("\"rating\"\\s*:\\s*(\\d+)").matcher(request.body == null ? "" : request.body);
            if (!rating.find() || Integer.parseInt(rating.group(1)) < 1 || Integer.parseInt(rating.group(1)) > 5) {
                return new Reply(400, "{\"message\":\"rating 1 to 5\"}");
            }
            String review = field(request.body, "review_message");
            synchronized (question) {
                if (question[5] != null) return new Reply(409, "{\"message\":\"already accepted\"}");
                question[5] = rating.group(1) + "|" + (review == null ? "" : review);
            }
            return new Reply(200, "{}");
        });
        // A student's question with its chat and the teacher's answer, accepted with the student's rating and review
        // once the student accepted it: GET /api/v3/question/student/{id}/, for its author only.
        pathRoute("GET /api/v3/question/student/{id}/", request -> {
            Integer me = memberId(request);
            if (me == null) return new Reply(401, "{\"message\":\"not signed in\"}");
            long id;
            try {
                id = Long.parseLong(segment(request, 5));
            } catch (NumberFormatException e) {
                return new Reply(404, "{\"message\":\"no such question\"}");
            }
            Object[] question = questions.get(id);
            if (question == null || !me.equals(question[0])) return new Reply(404, "{\"message\":\"no such question\"}");
            return new Reply(200, questionJson(id, question, me));
        });
        // The Q&A home of the signed-in user: its coins, its questions (newest first) and their count by state (live
        // until the student accepts the answer, then completed), the teachers and questions the service holds, and the
        // question products a test offers (qnaProduct); the stand-in shows no banners: GET /api/v3/question/home/.
        route("GET /api/v3/question/home/", request -> {
            Integer me = memberId(request);
            if (me == null) return new Reply(401, "{\"message\":\"not signed in\"}");
            List<Long> mine = new ArrayList<>();
            Set<Object> teachers = new java.util.HashSet<>();
            questions.forEach((id, question) -> {
                teachers.add(question[2]);
                if (me.equals(question[0])) mine.add(id);
            });
            List<String> histories = questionHistories(request, null);
            int completed = 0;
            for (long id : mine) {
                if (questions.get(id)[5] != null) completed++;
            }
            return new Reply(200, "{\"constants\":{\"average_teacher_count\":" + teachers.size() + ",\"average_question_count\":"
                    + questions.size() + ",\"average_answer_time\":0},\"user\":{\"is_free_question_available\":false,"
                    + "\"coin_available\":" + coins.getOrDefault(request.token, 0L) + "},\"products\":["
                    + String.join(",", qnaProducts) + "],"
                    + "\"question_history_count\":{\"completed\":" + completed + ",\"reverted\":0,\"live\":"
                    + (mine.size() - completed) + "},\"question_history\":[" + String.join(",", histories) + "],\"banners\":[]}");
        });
        // The signed-in user's profile changes (its nickname, status message, grade, school): PUT /api/v3/user/me/.
        route("PUT /api/v3/user/me/", request -> {
            Integer me = memberId(request);
            if (me == null) return new Reply(401, "{\"message\":\"not signed in\"}");
            String nickname = field(request.body, "nickname");
            if (nickname != null) {
                users.replaceAll((token, user) -> user.contains("\"userId\":" + me + ",")
                        ? user.replaceFirst("\"nickname\":(\"(?:[^\"\\\\]|\\\\.)*\"|null)", java.util.regex.Matcher.quoteReplacement("\"nickname\":" + quote(nickname)))
                        : user);
            }
            if (nickname != null) nicknameChanged.add(me);
            String message = field(request.body, "study_message");
            if (message != null) {
                studyMessages.put(me, message);
                // The user (GET /account-service/users/me) carries the message from now on.
                users.replaceAll((token, user) -> user.contains("\"userId\":" + me + ",")
                        ? user.replaceFirst(",\"studyMessage\":(\"(?:[^\"\\\\]|\\\\.)*\"|null)", "")
                                .replaceFirst("}$", java.util.regex.Matcher.quoteReplacement(",\"studyMessage\":" + quote(message) + "}"))
                        : user);
            }
            return new Reply(200, "{}");
        });
        // A student rejects (reports) the teacher's answer to a question, with the reason, once:
        // POST /api/v3/question/student/{question_id}/reject/.
        pathRoute("POST /api/v3/question/student/{question_id}/reject/", request -> {
            if (memberId(request) == null) return new Reply(401, "{\"message\":\"not signed in\"}");
            long question = Long.parseLong(segment(request, 5));
            String reason = field(request.body, "reason");
            if (reason == null || reason.isBlank()) return new Reply(400, "{\"message\":\"no reason\"}");
            if (answerRejections.putIfAbsent(question, reason) != null) return new Reply(409, "{\"message\":\"already rejected\"}");
            answerRejectedAt.put(question, java.time.Instant.now().toString());
            return new Reply(200, "{\"reason\":" + quote(reason) + ",\"created_at\":" + quote(java.time.Instant.now().toString()) + "}");
        });
        // A parent's phone number changes once its SMS code is verified: POST /account-service/user/parent/profile.
        route("POST /account-service/user/parent/profile", request -> {
            Integer me = memberId(request);
            if (me == null) return new Reply(401, "{\"message\":\"not signed in\"}");
            String number = field(request.body, "nationalNumber");
            String[] sent = number == null ? null : parentCodes.get(number);
            if (sent == null || !sent[0].equals(field(request.body, "codeId"))) {
                return new Reply(400, "{\"errorCode\":42001,\"extraData\":null}");
            }
            parentNumbers.put(me, number);
            return new Reply(200, "{}");
        });
        // A nickname may change once in 30 days: after a change the check answers when it may change again.
        route("GET /api/v3/accounts/nickname/check-period/", request -> new Reply(200, "{\"text\":"
                + quote(nicknameChanged.contains(memberId(request)) ? "You can change your nickname again after 30 days." : "") + "}"));
        communityTab(1, "Talk", "COMMUNICATION", "DAILY_CONVERSATION", new String[] {"free", "Free talk", "study", "Study"});
        communityTab(2, "Questions", "PROBLEM_SOLUTION", "PROBLEM_SOLUTION", new String[] {"solve", "Solve together"},
                "math", "Math", "english", "English");
        // A banned member is refused the community (403 with the ban's dates), else it answers the tabs.
        route("GET /lounge-service/interests/tabs/", request -> {
            Reply banned = banned(request);
            if (banned != null) return banned;
            synchronized (loungeTabs) {
                return new Reply(200, "{\"tabs\":[" + String.join(",", loungeTabs) + "]}");
            }
        });
        pathRoute("POST /lounge-service/interests/topics/{type}/request/", request -> new Reply(200, "{}"));
        // The category browser: every tab's subjects and topics, each once.
        route("GET /lounge-service/interests/subjects/", request -> new Reply(200, "{\"subjects\":[" + interests("subject") + "]}"));
        route("GET /lounge-service/interests/topics/", request -> new Reply(200, "{\"topics\":[" + interests("topic") + "]}"));
        route("GET /lounge-service/core/user-status/", request -> {
            Reply banned = banned(request);
            return banned != null ? banned : new Reply(200, "{}");
        });
        route("GET /lounge-service/posts/", this::postList);
        route("POST /lounge-service/posts/", request -> {
            Integer me = memberId(request);
            if (me == null) return new Reply(401, "{\"message\":\"not signed in\"}");
            Reply banned = banned(request);
            if (banned != null) return banned;
            String content = field(request.body, "content");
            String topic = field(request.body, "topic_id");
            if (content == null || content.isBlank() || topic == null) return new Reply(400, "{\"code\":400,\"message\":\"no content\",\"detail\":null}");
            List<String> tags = new ArrayList<>();
            Matcher tag = Pattern.compile("#(\\w+)").matcher(content);
            while (tag.find()) tags.add(tag.group(1));
            LoungePost post = new LoungePost("p-" + loungeIds.incrementAndGet(), me, field(request.body, "title"), content,
                    topic, field(request.body, "subject_id"), memberGrade(request), tags);
            Matcher images = Pattern.compile("\"images\"\\s*:\\s*(\\[[^\\]]*\\])").matcher(request.body);
            if (images.find()) post.images = images.group(1);
            loungePosts.add(0, post);
            return new Reply(201, postJson(post, me));
        });
        pathRoute("GET /lounge-service/posts/{id}/", request -> withPost(request, post -> {
            post.views++;
            return new Reply(200, postJson(post, memberId(request)));
        }));
        pathRoute("PUT /lounge-service/posts/{id}/", request -> withOwnPost(request, post -> {
            post.title = field(request.body, "title");
            post.content = field(request.body, "content");
            return new Reply(200, postJson(post, memberId(request)));
        }));
        pathRoute("DELETE /lounge-service/posts/{id}/", request -> withOwnPost(request, post -> {
            loungePosts.remove(post);
            return new Reply(200, "{}");
        }));
        pathRoute("POST /lounge-service/posts/{id}/like/", request -> withPost(request, post -> {
            post.likes.add(memberId(request));
            return new Reply(200, "{}");
        }));
        pathRoute("POST /lounge-service/posts/{id}/cancel-like/", request -> withPost(request, post -> {
            post.likes.remove(memberId(request));
            return new Reply(200, "{}");
        }));
        pathRoute("GET /lounge-service/posts/{id}/related-posts/", request -> withPost(request, post -> {
            List<String> related = new ArrayList<>();
            for (LoungePost other : posts(null)) {
                if (other != post && other.topicId.equals(post.topicId) && related.size() < 3) {
                    related.add("{\"id\":" + quote(other.id) + ",\"title\":" + quote(other.title) + ",\"content\":"
                            + quote(other.content) + ",\"content_image_count\":0,\"content_image_url\":null,"
                            + "\"thumbnail_url\":\"\",\"profile_image_url\":\"\",\"profile_name\":"
                            + quote(memberName(other.authorId)) + ",\"recommend_reason\":\"topic\",\"recommend_type\":\"topic\"}");
                }
            }
            return new Reply(200, "{\"related_posts\":[" + String.join(",", related) + "]}");
        }));
        pathRoute("GET /lounge-service/posts/{id}/comments/", request -> withPost(request, post ->
                commentList(post, false, "true".equals(param(request.query, "accepted")), memberId(request))));
        pathRoute("POST /lounge-service/posts/{id}/comments/", request -> withPost(request, post -> writeComment(request, post, null)));
        // A comment's answers (its replies; the detail's answer page): listed and written by the comment's id.
        pathRoute("GET /lounge-service/answers/{id}/", request -> withComment(request, parent -> answerList(parent, memberId(request))));
        pathRoute("POST /lounge-service/answers/{id}/", request -> withComment(request, parent -> {
            for (LoungePost post : posts(null)) {
                if (post.id.equals(parent.postId)) return writeComment(request, post, parent.id);
            }
            return new Reply(404, "{\"code\":404,\"message\":\"no such post\",\"detail\":null}");
        }));
        // The post's author accepts one answer or comment (comment_id) of the post.
        pathRoute("POST /lounge-service/posts/{id}/accept/", request -> withOwnPost(request, post -> {
            String commentId = field(request.body, "comment_id");
            if (commentId == null || !post.commentIds.contains(commentId)) return new Reply(400, "{\"code\":400,\"message\":\"no such comment\",\"detail\":null}");
            if (post.acceptedId != null) return new Reply(409, "{\"code\":409,\"message\":\"already accepted\",\"detail\":null}");
            post.acceptedId = commentId;
            return new Reply(200, "{}");
        }));
        pathRoute("GET /lounge-service/comments/{id}/", request -> withComment(request, comment ->
                new Reply(200, commentJson(comment, memberId(request)))));
        pathRoute("DELETE /lounge-service/comments/{id}/", request -> withComment(request, comment -> {
            if (!Integer.valueOf(comment.authorId).equals(memberId(request))) return new Reply(403, "{\"code\":403,\"message\":\"not yours\",\"detail\":null}");
            comment.deleted = true;
            return new Reply(200, "{}");
        }));
        pathRoute("POST /lounge-service/comments/{id}/like/", request -> withComment(request, comment -> {
            comment.likes.add(memberId(request));
            return new Reply(200, "{}");
        }));
        pathRoute("POST /lounge-service/comments/{id}/cancel-like/", request -> withComment(request, comment -> {
            comment.likes.remove(memberId(request));
            return new Reply(200, "{}");
        }));
        route("GET /lounge-service/comments/", request -> {
            String author = param(request.query, "author_id");
            boolean accepted = "true".equals(param(request.query, "accepted"));
            List<String> found = new ArrayList<>();
            for (LoungePost post : posts(null)) {
                for (String id : new ArrayList<>(post.commentIds)) {
                    LoungeComment comment = loungeComments.get(id);
                    if (comment.deleted || (author != null && !author.equals(String.valueOf(comment.authorId)))) continue;
                    if (accepted && !id.equals(post.acceptedId)) continue;
                    found.add(commentJson(comment, memberId(request)));
                }
            }
            return new Reply(200, "{\"comments\":[" + String.join(",", found) + "],\"next\":null,\"previous\":null}");
        });
        route("GET /lounge-service/reports/choices/", request -> new Reply(200, "{\"choices\":["
                + "{\"id\":1,\"value\":\"Spam\",\"description\":null,\"input\":false},"
                + "{\"id\":2,\"value\":\"Abuse\",\"description\":null,\"input\":false},"
                + "{\"id\":3,\"value\":\"Other\",\"description\":\"Tell us why\",\"input\":true}]}"));
        pathRoute("POST /lounge-service/posts/{id}/report/", request -> withPost(request, post -> report("post " + post.id, request)));
        pathRoute("POST /lounge-service/comments/{id}/report/", request -> withComment(request, comment ->
                report("comment " + comment.id, request)));
        route("POST /lounge-service/reports/profile/", request -> report("profile", request));
        route("POST /lounge-service/posts/block/", request -> block("post " + field(request.body, "post_id")));
        route("POST /lounge-service/comments/block/", request -> block("comment " + field(request.body, "comment_id")));
        route("POST /lounge-service/core/user/block/", request -> {
            Matcher user = Pattern.compile("\"to_user_id\"\\s*:\\s*(\\d+)").matcher(request.body);
            return block("user " + (user.find() ? user.group(1) : null));
        });
        route("GET /lounge-service/v2/notices", request -> {
            synchronized (loungeNotices) {
                return new Reply(200, "{\"notices\":[" + String.join(",", loungeNotices) + "]}");
            }
        });
        route("GET /lounge-service/posts/popular-posts/dates/", request -> new Reply(200,
                "{\"dates\":[\"2026-12-15\",\"2026-12-14\"]}"));
        route("GET /lounge-service/hashtags/trending/", request -> new Reply(200, hashTags(null)));
        route("GET /lounge-service/hashtags/", request -> new Reply(200, hashTags(param(request.query, "search"))));
        pathRoute("GET /lounge-service/users/{id}", request -> {
            int id;
            try {
                // "me" is the member the request signs in as.
                id = "me".equals(segment(request, 3)) && memberId(request) != null ? memberId(request)
                        : Integer.parseInt(segment(request, 3));
            } catch (NumberFormatException e) {
                return new Reply(404, "{\"code\":404,\"message\":\"no such member\",\"detail\":null}");
            }
            int written = 0;
            int answers = 0;
            int accepted = 0;
            for (LoungePost post : posts(null)) {
                if (post.authorId == id) written++;
                for (String commentId : new ArrayList<>(post.commentIds)) {
                    if (loungeComments.get(commentId).authorId != id) continue;
                    answers++;
                    if (commentId.equals(post.acceptedId)) accepted++;
                }
            }
            return new Reply(200, "{\"profile_image_uri\":\"\",\"nickname\":" + quote(memberName(id))
                    + ",\"study_message\":\"\",\"verified\":false,\"activity\":{\"level\":1,\"next_level\":2,\"problem_count\":"
                    + written + ",\"accepting_count\":0,\"solution_count\":" + answers + ",\"accepted_count\":" + accepted
                    + ",\"level_accepted_count\":0,\"next_level_accepted_count\":5}}");
        });
        route("GET /lounge-service/activities/levels/", request -> new Reply(200,
                "{\"description\":\"Levels grow with accepted answers.\",\"levels\":[{\"level\":1,\"accepted_count\":0},"
                        + "{\"level\":2,\"accepted_count\":5}]}"));
    }

    /** A tab of the community: its topics ({id, name} pairs) and, for a problem-solving tab, its subjects (id, name ...). */
    public StubServer communityTab(int id, String name, String tabType, String topicType, String[] topics, String... subjects) {
        List<String> topicList = new ArrayList<>();
        for (int i = 0; i + 1 < topics.length; i += 2) topicList.add(interest(topics[i], topics[i + 1], "topic", topicType));
        List<String> subjectList = new ArrayList<>();
        for (int i = 0; i + 1 < subjects.length; i += 2) subjectList.add(interest(subjects[i], subjects[i + 1], "subject", null));
        String tab = "{\"id\":" + id + ",\"name\":" + quote(name) + ",\"tab_type\":" + quote(tabType) + ",\"topics\":["
                + String.join(",", topicList) + "],\"subjects\":[" + String.join(",", subjectList) + "]}";
        synchronized (loungeTabs) {
            loungeTabs.removeIf(other -> other.startsWith("{\"id\":" + id + ","));
            loungeTabs.add(tab);
        }
        return this;
    }

    /** The subjects or topics of all tabs, each id once, joined as JSON objects. */
    private String interests(String interestType) {
        Map<String, String> found = new LinkedHashMap<>();
        synchronized (loungeTabs) {
            for (String tab : loungeTabs) {
                Matcher item = Pattern.compile("\\{\"id\":\"([^\"]*)\",\"name\":\"[^\"]*\"[^{}]*\\}").matcher(tab);
                while (item.find()) {
                    if (item.group().contains("\"interest_type\":" + quote(interestType))) found.putIfAbsent(item.group(1), item.group());
                }
            }
        }
        return String.join(",", found.values());
    }

    private static String interest(String id, String name, String interestType, String topicType) {
        return "{\"id\":" + quote(id) + ",\"name\":" + quote(name) + ",\"description\":null,\"subjects\":null,\"topics\":null,"
                + "\"post_count\":null,\"interest_type\":" + quote(interestType) + ",\"icon_image_url\":null,"
                + "\"background_color_hex\":null,\"topic_type\":" + quote(topicType) + ",\"hidden\":false,\"hidden_reason\":null}";
    }

    /** A member writes a post with its hashtags in the free-talk topic: it tops the lists of GET /lounge-service/posts/. */
    public StubServer post(String id, int authorId, String content, String... hashTags) {
        return communityPost(id, authorId, null, content, "free", null, hashTags);
    }

    /** A member writes a post in a topic (and, in a problem-solving tab, a subject): it tops the post lists. */
    public StubServer communityPost(String id, int authorId, String title, String content, String topicId, String subjectId,
            String... hashTags) {
        loungePosts.add(0, new LoungePost(id, authorId, title, content, topicId, subjectId, null, List.of(hashTags)));
        return this;
    }

    /** A member of the grade writes a post in the free topic (the search's grade filter picks posts by it). */
    public StubServer communityGradePost(String id, int authorId, String content, int grade) {
        loungePosts.add(0, new LoungePost(id, authorId, null, content, "free", null, grade, List.of()));
        return this;
    }

    /** A member comments on a post (or, answer, answers it). */
    public StubServer communityComment(String postId, String id, int authorId, String content, boolean answer) {
        LoungeComment comment = new LoungeComment(id, postId, authorId, content, answer);
        loungeComments.put(id, comment);
        for (LoungePost post : posts(null)) {
            if (post.id.equals(postId)) post.commentIds.add(id);
        }
        return this;
    }

    /** Members like a post (three likes make it popular). */
    public StubServer communityLikes(String postId, Integer... memberIds) {
        for (LoungePost post : posts(null)) {
            if (post.id.equals(postId)) post.likes.addAll(List.of(memberIds));
        }
        return this;
    }

    /** A notice heads the community's feeds; it opens the post postId. */
    public StubServer communityNotice(String title, String postId) {
        loungeNotices.add("{\"title\":" + quote(title) + ",\"content\":" + quote(title) + ",\"post_id\":" + quote(postId)
                + ",\"icon\":\"\"}");
        return this;
    }

    /** The member is banned from the community from one day until another (yyyy-MM-dd, UTC). */
    public StubServer communityBan(int userId, String from, String until) {
        loungeBans.put(userId, "{\"banned_from\":\"" + from + "T00:00:00.000000Z\",\"banned_until\":\"" + until
                + "T00:00:00.000000Z\"}");
        return this;
    }

    /** How many posts a page of GET /lounge-service/posts/ holds (the server's page size). */
    public StubServer postsPerPage(int size) {
        postsPerPage = size;
        return this;
    }

    /** The community's posts as "id|title|content|topic|subject", newest first. */
    public List<String> communityPosts() {
        List<String> list = new ArrayList<>();
        for (LoungePost post : posts(null)) {
            list.add(post.id + "|" + post.title + "|" + post.content + "|" + post.topicId + "|" + post.subjectId);
        }
        return list;
    }

    /** A comment's answers, each as "author id: content". */
    public List<String> communityAnswers(String commentId) {
        List<String> list = new ArrayList<>();
        for (String id : answerIds(commentId)) list.add(loungeComments.get(id).authorId + ": " + loungeComments.get(id).content);
        return list;
    }

    /** The comments and answers of a post as "author: content", oldest first (deleted ones left out). */
    public List<String> communityComments(String postId) {
        List<String> list = new ArrayList<>();
        for (LoungePost post : posts(null)) {
            if (!post.id.equals(postId)) continue;
            for (String id : new ArrayList<>(post.commentIds)) {
                LoungeComment comment = loungeComments.get(id);
                if (!comment.deleted) list.add(comment.authorId + ": " + comment.content);
            }
        }
        return list;
    }

    /** The members who like a post. */
    public Set<Integer> communityLikes(String postId) {
        for (LoungePost post : posts(null)) {
            if (post.id.equals(postId)) return new java.util.TreeSet<>(post.likes);
        }
        return Set.of();
    }

    /** The reports received, as "post p-1 choice 2" (with ": input" when given). */
    public List<String> communityReports() {
        synchronized (loungeReports) {
            return new ArrayList<>(loungeReports);
        }
    }

    /** The comment or answer that the post's author accepted, or null. */
    public String communityAccepted(String postId) {
        for (LoungePost post : posts(null)) {
            if (post.id.equals(postId)) return post.acceptedId;
        }
        return null;
    }

    /** The blocks received, as "post p-1", "comment c-1" or "user 7". */
    public Set<String> communityBlocks() {
        return new java.util.TreeSet<>(loungeBlocks);
    }

    private List<LoungePost> posts(Integer viewer) {
        synchronized (loungePosts) {
            return new ArrayList<>(loungePosts);
        }
    }

    private Integer memberId(Request request) {
        String user = request.token == null ? null : users.get(request.token);
        Matcher id = Pattern.compile("\"userId\"\\s*:\\s*(\\d+)").matcher(user == null ? "" : user);
        return id.find() ? Integer.valueOf(id.group(1)) : null;
    }

    private Integer memberGrade(Request request) {
        String user = request.token == null ? null : users.get(request.token);
        Matcher grade = Pattern.compile("\"grade\"\\s*:\\s*(\\d+)").matcher(user == null ? "" : user);
        return grade.find() ? Integer.valueOf(grade.group(1)) : null;
    }

    private String memberName(int id) {
        for (String user : users.values()) {
            if (user.contains("\"userId\":" + id + ",")) {
                String name = field(user, "nickname");
                if (name != null) return name;
            }
        }
        return "user" + id;
    }

    private Reply banned(Request request) {
        Integer me = memberId(request);
        String ban = me == null ? null : loungeBans.get(me);
        return ban == null ? null : new Reply(403, ban);
    }

    private Reply withPost(Request request, Function<LoungePost, Reply> answer) {
        String id = segment(request, 3);
        for (LoungePost post : posts(null)) {
            if (post.id.equals(id)) return answer.apply(post);
        }
        return new Reply(404, "{\"code\":404,\"message\":\"no such post\",\"detail\":null}");
    }

    private Reply withOwnPost(Request request, Function<LoungePost, Reply> answer) {
        return withPost(request, post -> Integer.valueOf(post.authorId).equals(memberId(request))
                ? answer.apply(post) : new Reply(403, "{\"code\":403,\"message\":\"not yours\",\"detail\":null}"));
    }

    private Reply withComment(Request request, Function<LoungeComment, Reply> answer) {
        LoungeComment comment = loungeComments.get(segment(request, 3));
        return comment == null || comment.deleted
                ? new Reply(404, "{\"code\":404,\"message\":\"no such comment\",\"detail\":null}") : answer.apply(comment);
    }

    private Reply writeComment(Request request, LoungePost post, String parentId) {
        Integer me = memberId(request);
        if (me == null) return new Reply(401, "{\"message\":\"not signed in\"}");
        Reply banned = banned(request);
        if (banned != null) return banned;
        String content = field(request.body, "content");
        if (content == null || content.isBlank()) return new Reply(400, "{\"code\":400,\"message\":\"no content\",\"detail\":null}");
        LoungeComment comment = new LoungeComment("c-" + loungeIds.incrementAndGet(), post.id, me, content, parentId != null);
        comment.parentId = parentId;
        loungeComments.put(comment.id, comment);
        post.commentIds.add(comment.id);
        return new Reply(201, commentJson(comment, me));
    }

    private Reply answerList(LoungeComment parent, Integer viewer) {
        List<String> list = new ArrayList<>();
        for (String id : answerIds(parent.id)) list.add(commentJson(loungeComments.get(id), viewer));
        return new Reply(200, "{\"comments\":[" + String.join(",", list) + "],\"next\":null,\"previous\":null}");
    }

    /** The ids of the comment's answers that are not deleted, oldest first. */
    private List<String> answerIds(String commentId) {
        List<String> ids = new ArrayList<>();
        for (LoungePost post : posts(null)) {
            for (String id : new ArrayList<>(post.commentIds)) {
                LoungeComment comment = loungeComments.get(id);
                if (commentId.equals(comment.parentId) && !comment.deleted) ids.add(id);
            }
        }
        return ids;
    }

    private Reply commentList(LoungePost post, boolean answers, boolean acceptedOnly, Integer viewer) {
        List<String> list = new ArrayList<>();
        for (String id : new ArrayList<>(post.commentIds)) {
            LoungeComment comment = loungeComments.get(id);
            if (comment.answer != answers || (acceptedOnly && !id.equals(post.acceptedId))) continue;
            list.add(commentJson(comment, viewer));
        }
        return new Reply(200, "{\"comments\":[" + String.join(",", list) + "],\"next\":null,\"previous\":null}");
    }

    private Reply report(String what, Request request) {
        // A post or comment is reported once: the lounge answers a second report with 409.
        if (!what.equals("profile") && communityReports().stream().anyMatch(kept -> kept.startsWith(what + " choice "))) {
            return new Reply(409, "{\"code\":409,\"message\":\"already reported\",\"detail\":null}");
        }
        Matcher choice = Pattern.compile("\"choice\"\\s*:\\s*(\\d+)").matcher(request.body);
        if (!choice.find()) return new Reply(400, "{\"code\":400,\"message\":\"no choice\",\"detail\":null}");
        String input = field(request.body, "input");
        loungeReports.add(what + " choice " + choice.group(1) + (input == null ? "" : ": " + input));
        return new Reply(200, "{}");
    }

    private Reply block(String what) {
        loungeBlocks.add(what);
        return new Reply(200, "{}");
    }

    private String hashTags(String search) {
        Map<String, Integer> counts = new TreeMap<>();
        for (LoungePost post : posts(null)) {
            for (String tag : post.hashTags) {
                if (search == null || tag.startsWith(search.replace("#", ""))) counts.merge(tag, 1, Integer::sum);
            }
        }
        List<String> list = new ArrayList<>();
        counts.forEach((tag, count) -> list.add("{\"tag\":" + quote(tag) + ",\"content_count\":" + count + "}"));
        return "{\"hashtags\":[" + String.join(",", list) + "],\"next_page\":null}";
    }

    private String topicJson(String id) {
        if (id == null) return "null";
        synchronized (loungeTabs) {
            for (String tab : loungeTabs) {
                Matcher topic = Pattern.compile("\\{\"id\":\"" + Pattern.quote(id) + "\",\"name\":\"[^\"]*\"[^{}]*\\}").matcher(tab);
                if (topic.find()) return topic.group();
            }
        }
        return interest(id, id, "topic", null);
    }

    private String authorJson(int id) {
        return "{\"id\":" + id + ",\"username\":" + quote(memberName(id)) + ",\"profile_image_url\":\"\",\"message\":\"\","
                + "\"verified\":false,\"level\":1}";
    }

    private String commentJson(LoungeComment comment, Integer viewer) {
        LoungePost post = null;
        for (LoungePost candidate : posts(null)) {
            if (candidate.id.equals(comment.postId)) post = candidate;
        }
        boolean accepted = post != null && comment.id.equals(post.acceptedId);
        return "{\"id\":" + quote(comment.id) + ",\"author\":" + authorJson(comment.authorId) + ",\"grade\":null,\"content\":"
                + quote(comment.content) + ",\"images\":null,\"liked\":" + (viewer != null && comment.likes.contains(viewer))
                + ",\"created_at\":\"2026-12-15T09:00:00.000000Z\",\"updated_at\":\"2026-12-15T09:00:00.000000Z\",\"deleted_at\":"
                + (comment.deleted ? "\"2026-12-15T10:00:00.000000Z\"" : "null") + ",\"like_count\":" + comment.likes.size()
                + ",\"have_answer\":" + !answerIds(comment.id).isEmpty() + ",\"answer_count\":" + answerIds(comment.id).size() + ",\"comment_type\":" + (comment.answer ? "\"answer\"" : "\"post_comment\"")
                + ",\"origin_id\":" + quote(comment.postId) + ",\"accepted\":" + accepted + "}";
    }

    private String postJson(LoungePost post, Integer viewer) {
        List<String> tags = new ArrayList<>();
        for (String tag : post.hashTags) tags.add(quote(tag));
        long comments = new ArrayList<>(post.commentIds).stream().filter(id -> !loungeComments.get(id).deleted).count();
        LoungeComment accepted = post.acceptedId == null ? null : loungeComments.get(post.acceptedId);
        return "{\"id\":" + quote(post.id) + ",\"author\":" + authorJson(post.authorId) + ",\"content\":" + quote(post.content)
                + ",\"grade\":" + post.grade + ",\"subject\":" + topicJson(post.subjectId) + ",\"topic\":" + topicJson(post.topicId)
                + ",\"hashTags\":[" + String.join(",", tags) + "],\"images\":" + post.images + ",\"liked\":"
                + (viewer != null && post.likes.contains(viewer)) + ",\"popular\":" + (post.likes.size() >= 3)
                + ",\"created_at\":\"2026-12-15T08:00:00.000000Z\",\"updated_at\":\"2026-12-15T08:00:00.000000Z\",\"view_count\":"
                + post.views + ",\"like_count\":" + post.likes.size() + ",\"comment\":null,\"comment_count\":" + comments
                + ",\"accepting\":" + (post.acceptedId == null) + ",\"accepted_solution\":"
                + (accepted == null ? "null" : commentJson(accepted, viewer)) + ",\"title\":" + quote(post.title) + "}";
    }

    private static List<String> params(String query, String key) {
        List<String> values = new ArrayList<>();
        if (query == null) return values;
        for (String pair : query.split("&")) {
            if (pair.startsWith(key + "=")) {
                values.add(java.net.URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private Reply postList(Request request) {
        String author = param(request.query, "author_id");
        String hashTag = params(request.query, "hashtag").stream().findFirst().orElse(null);
        String search = params(request.query, "search").stream().findFirst().orElse(null);
        List<String> topics = params(request.query, "topic_ids");
        List<String> subjects = params(request.query, "subject_ids");
        List<String> grades = params(request.query, "grades");
        Integer viewer = memberId(request);
        boolean liked = "true".equals(param(request.query, "liked"));
        boolean popular = "true".equals(param(request.query, "popular"));
        // A popular date (origin, yyyy-MM-dd) lists the posts that were popular that day (all posts are of 2026-12-15).
        String origin = param(request.query, "origin");
        String accepting = param(request.query, "accepting");
        List<String> matching = new ArrayList<>();
        for (LoungePost post : posts(viewer)) {
            if (author != null && !author.equals(String.valueOf(post.authorId))) continue;
            if (hashTag != null && !post.hashTags.contains(hashTag.replace("#", ""))) continue;
            if (search != null && !post.content.contains(search) && (post.title == null || !post.title.contains(search))) continue;
            if (!topics.isEmpty() && !topics.contains(post.topicId)) continue;
            if (!subjects.isEmpty() && !subjects.contains(post.subjectId)) continue;
            if (!grades.isEmpty() && post.grade != null && !grades.contains(String.valueOf(post.grade))) continue;
            if (liked && (viewer == null || !post.likes.contains(viewer))) continue;
            if (popular && post.likes.size() < 3) continue;
            if (origin != null && (!origin.equals("2026-12-15") || post.likes.size() < 3)) continue;
            if (accepting != null && Boolean.parseBoolean(accepting) != (post.acceptedId == null)) continue;
            if (viewer != null && loungeBlocks.contains("post " + post.id)) continue;
            if (viewer != null && loungeBlocks.contains("user " + post.authorId)) continue;
            matching.add(postJson(post, viewer));
        }
        String pageParam = param(request.query, "page");
        int page = pageParam == null ? 1 : Integer.parseInt(pageParam);
        int from = Math.min((page - 1) * postsPerPage, matching.size());
        int to = Math.min(from + postsPerPage, matching.size());
        String query = request.query == null ? "" : request.query.replaceAll("(^|&)page=\\d+", "");
        String next = to < matching.size()
                ? quote(baseUrl() + "lounge-service/posts/?page=" + (page + 1) + (query.isEmpty() ? "" : "&" + query.replaceAll("^&", "")))
                : "null";
        return new Reply(200, "{\"posts\":[" + String.join(",", matching.subList(from, to)) + "],\"next\":" + next
                + ",\"previous\":null,\"total_count\":" + matching.size() + "}");
    }

    // The teachers: their profiles, statistics and the reviews of the questions they answered, the teacher feed
    // of recommended teachers, and the students who like or reject a teacher (POST select_type 1 likes, 2 rejects).
    private final Map<Long, String[]> teachers = new ConcurrentHashMap<>();
    private final Map<Long, List<String>> teacherReviews = new ConcurrentHashMap<>();
    private final Map<Long, Set<Integer>> teacherLikes = new ConcurrentHashMap<>();
    private final Map<Long, Set<Integer>> teacherRejects = new ConcurrentHashMap<>();
    private final Set<Long> closedQuestionQueues = ConcurrentHashMap.newKeySet();

    /** The teacher takes no question now (their question queue is closed). */
    public StubServer teacherQueueClosed(long id) {
        closedQuestionQueues.add(id);
        return this;
    }

    /** A teacher with a profile (university and major, self introduction). */
    public StubServer teacher(long id, String nickname, String university, String major, String selfIntro) {
        teachers.put(id, new String[] {nickname, university, major, selfIntro});
        return this;
    }

    /** A question the teacher answered, with the student's rating and review of the answer. */
    public StubServer teacherReview(long teacherId, long questionId, String subject, int rating, String review) {
        String[] teacher = teachers.get(teacherId);
        teacherReviews.computeIfAbsent(teacherId, id -> Collections.synchronizedList(new ArrayList<>())).add(
                "{\"id\":" + questionId + ",\"author\":null,\"subject_text\":" + quote(subject) + ",\"accepted_answer\":{\"id\":"
                        + questionId + "00,\"state_code\":\"accepted\",\"author\":{\"id\":" + teacherId + ",\"nickname\":"
                        + quote(teacher == null ? "" : teacher[0]) + "},\"rating\":" + rating + ",\"is_auto_rating\":false,"
                        + "\"is_rejected\":false,\"review_message\":" + quote(review) + ",\"updated_at\":\"2026-12-15T09:00:00Z\"}}");
        return this;
    }

    /** The student likes the teacher. */
    public StubServer teacherLike(long teacherId, int memberId) {
        teacherLikes.computeIfAbsent(teacherId, key -> ConcurrentHashMap.newKeySet()).add(memberId);
        return this;
    }

    /** The students who like the teacher. */
    public Set<Integer> teacherLikes(long teacherId) {
        return new java.util.TreeSet<>(teacherLikes.getOrDefault(teacherId, Set.of()));
    }

    private void teacherRoutes() {
        pathRoute("GET /api/v3/teacher/{id}/", request -> withTeacher(request, 4, (id, teacher) -> new Reply(200,
                "{\"id\":" + id + ",\"nickname\":" + quote(teacher[0]) + ",\"profile_image_url\":\"\",\"other_profile_image_keys\":[],"
                        + "\"google_email\":\"\",\"major\":" + quote(teacher[2]) + ",\"self_intro\":" + quote(teacher[3])
                        + ",\"university\":{\"id\":1,\"name\":" + quote(teacher[1]) + "}}")));
        pathRoute("GET /api/v3/teacher/{id}/statistics/", request -> withTeacher(request, 4, (id, teacher) -> {
            Integer me = memberId(request);
            Set<Integer> likes = teacherLikes.getOrDefault(id, Set.of());
            List<String> reviews = teacherReviews.getOrDefault(id, List.of());
            return new Reply(200, "{\"accumulated_answer_count\":" + reviews.size() + ",\"did_like\":" + likes.contains(me)
                    + ",\"did_reject\":" + teacherRejects.getOrDefault(id, Set.of()).contains(me) + ",\"like_count\":"
                    + likes.size() + ",\"satisfaction_summary\":{\"average_rating\":0,\"float_reject_ratio\":0,\"rank\":\"\","
                    + "\"rank_point\":0,\"rating_count\":" + reviews.size() + ",\"satisfaction_rating\":0},"
                    + "\"specialty_subject\":{\"subject_id\":0,\"subject_name\":\"\"}}");
        }));
        pathRoute("GET /api/v3/user/teacher/{id}/review_history/", request -> withTeacher(request, 5, (id, teacher) -> {
            List<String> reviews = teacherReviews.getOrDefault(id, List.of());
            synchronized (reviews) {
                return new Reply(200, "[" + String.join(",", reviews) + "]");
            }
        }));
        // A student likes (select_type 1) or rejects (2) a teacher; one replaces the other.
        route("POST /api/v3/log/select_teacher/student/", request -> {
            Integer me = memberId(request);
            if (me == null) return new Reply(401, "{\"message\":\"not signed in\"}");
            String type = formField(request.body, "select_type");
            String teacher = formField(request.body, "teacher");
            if (teacher == null || !teachers.containsKey(Long.valueOf(teacher))) return new Reply(404, "{\"message\":\"no such teacher\"}");
            long id = Long.parseLong(teacher);
            teacherLikes.computeIfAbsent(id, key -> ConcurrentHashMap.newKeySet()).remove(me);
            teacherRejects.computeIfAbsent(id, key -> ConcurrentHashMap.newKeySet()).remove(me);
            ("1".equals(type) ? teacherLikes : teacherRejects).get(id).add(me);
            return new Reply(200, "{}");
        });
        pathRoute("DELETE /api/v3/log/select_teacher/student/{id}/", request -> withTeacher(request, 6, (id, teacher) -> {
            Integer me = memberId(request);
            teacherLikes.getOrDefault(id, ConcurrentHashMap.newKeySet()).remove(me);
            teacherRejects.getOrDefault(id, ConcurrentHashMap.newKeySet()).remove(me);
            return new Reply(200, "{}");
        }));
        // The recent-teacher list: the teachers the service holds, the latest (highest id) first, in one page
        // (no Cursor-Next).
        route("GET /api/v3/teacher/last_active/", request -> {
            List<String> list = new ArrayList<>();
            new TreeMap<>(teachers).descendingMap().forEach((id, teacher) -> list.add("{\"id\":" + id + ",\"nickname\":"
                    + quote(teacher[0]) + ",\"major\":" + quote(teacher[2]) + ",\"self_intro\":" + quote(teacher[3])
                    + ",\"university\":{\"id\":1,\"name\":" + quote(teacher[1]) + "}}"));
            return new Reply(200, "[" + String.join(",", list) + "]");
        });
        // The liked-teacher list: the teachers the signed-in student likes, in id order, and whether a teacher
        // takes questions now (every teacher the service holds does).
        route("GET /api/v3/student/me/favorite_teacher/", request -> {
            Integer me = memberId(request);
            if (me == null) return new Reply(401, "{\"message\":\"not signed in\"}");
            List<String> list = new ArrayList<>();
            new TreeMap<>(teachers).forEach((id, teacher) -> {
                if (teacherLikes.getOrDefault(id, Set.of()).contains(me)) list.add("{\"id\":" + id + ",\"nickname\":"
                        + quote(teacher[0]) + ",\"major\":" + quote(teacher[2]) + ",\"self_intro\":" + quote(teacher[3])
                        + ",\"university\":{\"id\":1,\"name\":" + quote(teacher[1]) + "}}");
            });
            return new Reply(200, "[" + String.join(",", list) + "]");
        });
        pathRoute("GET /api/v3/teacher/{id}/question_queue_setting/", request -> withTeacher(request, 4,
                (id, teacher) -> new Reply(200, "{\"is_available\":" + !closedQuestionQueues.contains(id) + "}")));
        // The feed tab's recommended teachers (each its own user: the stub keeps one id per teacher), in one page
        // (the next page is empty); with "university" (names, comma-separated) only the teachers of those universities.
        route("GET /api/v3/feed/teacher/my_teacher/", request -> {
            List<String> list = new ArrayList<>();
            String universities = param(request.query, "university");
            Set<String> chosen = universities == null ? null
                    : Set.copyOf(List.of(java.net.URLDecoder.decode(universities, StandardCharsets.UTF_8).split(",")));
            Map<Long, String[]> found = new TreeMap<>(teachers);
            found.values().removeIf(teacher -> chosen != null && !chosen.contains(teacher[1]));
            if ("1".equals(param(request.query, "page"))) {
                found.forEach((id, teacher) -> list.add("{\"id\":" + id + ",\"user\":" + id + ",\"nickname\":" + quote(teacher[0])
                        + ",\"university\":" + quote(teacher[1]) + ",\"major\":" + quote(teacher[2]) + ",\"select_count\":"
                        + teacherLikes.getOrDefault(id, Set.of()).size() + "}"));
            }
            return new Reply(200, "{\"next\":" + ("1".equals(param(request.query, "page")) ? 2 : 3) + ",\"count\":"
                    + found.size() + ",\"results\":[" + String.join(",", list) + "]}");
        });
    }

    private Reply withTeacher(Request request, int segment, java.util.function.BiFunction<Long, String[], Reply> answer) {
        try {
            long id = Long.parseLong(segment(request, segment));
            String[] teacher = teachers.get(id);
            return teacher == null ? new Reply(404, "{\"message\":\"no such teacher\"}") : answer.apply(id, teacher);
        } catch (NumberFormatException e) {
            return new Reply(404, "{\"message\":\"no such teacher\"}");
        }
    }

    private static String formField(String body, String name) {
        for (String pair : (body == null ? "" : body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    // Premium, the coin shop, the menu, originals and the players.
    private void premiumAndMenuRoutes() {
        // The coin store's shelves: the student products and the membership (premium) ones.
        route("GET /api/v3/store/product/student_product/", request -> new Reply(200, gifticonList(false)));
        route("GET /api/v3/store/product/student_membership/", request -> new Reply(200, gifticonList(true)));
        // The coupons the signed-in user bought (GET /api/v3/store/coupon/).
        route("GET /api/v3/store/coupon/", request -> {
            if (request.token == null) return new Reply(401, "{\"detail\":\"not signed in\"}");
            synchronized (coupons) {
                return new Reply(200, "[" + String.join(",", coupons.getOrDefault(request.token, List.of())) + "]");
            }
        });
        // How many friends the signed-in user invited, of how many the mission rewards.
        route("GET /api/v3/future/friend/invitation/status/", request -> {
            if (request.token == null) return new Reply(401, "{\"detail\":\"not signed in\"}");
            int[] invited = invitedFriends.getOrDefault(request.token, new int[] {0, 0});
            return new Reply(200, "{\"count\":" + invited[0] + ",\"limit_count\":" + invited[1] + "}");
        });
        // The side menu (GET /composite-service/menu/all) and its my page (GET /composite-service/pages/myPage/v2):
        // the signed-in user's name, grade, school and coins, and the entries of the menu (menuItem).
        route("GET /composite-service/menu/all", this::menuPage);
        route("GET /composite-service/pages/myPage/v2", this::menuPage);
    }

    /** The side menu's entries in order: categories (MENU_CATEGORY) and their entries (MENU, with a link). */
    private final List<String> menuItems = Collections.synchronizedList(new ArrayList<>());

    /** An entry of the side menu under its category (the category is listed once, where it first comes). */
    public StubServer menuItem(String category, String title, String link) {
        String categoryItem = "{\"badge\":null,\"link\":null,\"title\":" + quote(category) + ",\"type\":\"MENU_CATEGORY\"}";
        synchronized (menuItems) {
            if (!menuItems.contains(categoryItem)) menuItems.add(categoryItem);
            menuItems.add("{\"badge\":null,\"link\":" + quote(link) + ",\"title\":" + quote(title) + ",\"type\":\"MENU\"}");
        }
        return this;
    }

    private Reply menuPage(Request request) {
        String user = request.token == null ? null : users.get(request.token);
        if (user == null) return new Reply(401, "{\"message\":\"not signed in\"}");
        Matcher grade = Pattern.compile("\"grade\":(\\d+)").matcher(user);
        String items;
        synchronized (menuItems) {
            items = String.join(",", menuItems);
        }
        // The user's school is the only object of the user with a name.
        return new Reply(200, "{\"menuItems\":[" + items + "],\"nickname\":" + quote(String.valueOf(field(user, "nickname")))
                + ",\"profileImageUri\":\"\",\"grade\":" + (grade.find() ? quote(grade.group(1)) : "null")
                + ",\"schoolName\":" + quote(field(user, "name")) + ",\"coin\":" + quote(String.valueOf(coins.getOrDefault(request.token, 0L)))
                + ",\"tutorLinkUri\":null}");
    }

    /** The coupons each user (by access token) bought, as the store lists them. */
    private final Map<String, List<String>> coupons = Collections.synchronizedMap(new LinkedHashMap<>());
    private final AtomicInteger couponIds = new AtomicInteger(500);

    /** Friends each user (by access token) invited, and the most the coin mission rewards: {count, limit}. */
    private final Map<String, int[]> invitedFriends = new ConcurrentHashMap<>();

    /** The user's invited friends, as the coin mission counts them. */
    public StubServer invitedFriends(String accessToken, int count, int limit) {
        invitedFriends.put(accessToken, new int[] {count, limit});
        return this;
    }

    /** The coin store's gifticons by id: {price, remaining, premium (0/1)} and their name and brand. */
    private final Map<Integer, int[]> gifticonStock = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<Integer, String[]> gifticonNames = new ConcurrentHashMap<>();

    private String gifticonJson(int id) {
        int[] stock = gifticonStock.get(id);
        String[] names = gifticonNames.get(id);
        return "{\"id\":" + id + ",\"name\":" + quote(names[0]) + ",\"brand_name\":" + quote(names[1]) + ",\"price\":" + stock[0]
                + ",\"product_img\":" + quote(baseUrl() + "images/gifticon-" + id + ".png") + ",\"remaining\":" + stock[1] + "}";
    }

    private String gifticonList(boolean premium) {
        List<String> list = new ArrayList<>();
        synchronized (gifticonStock) {
            for (Map.Entry<Integer, int[]> entry : gifticonStock.entrySet()) {
                if ((entry.getValue()[2] == 1) == premium) list.add(gifticonJson(entry.getKey()));
            }
        }
        return "[" + String.join(",", list) + "]";
    }

    /**
     * A gifticon of the coin store (GET /api/v3/store/product/{id}/). Buying it (POST .../buy/{id}/ with the form's
     * count) costs five times its price per piece, as the app counts it, from the buyer's coins: fewer pieces left
     * than asked answers 400, fewer coins 402; else the coins and pieces are taken, and each piece becomes a coupon of
     * the buyer's (GET /api/v3/store/coupon/).
     */
    public StubServer gifticon(int id, String name, String brand, int price, int remaining, boolean premium) {
        gifticonStock.put(id, new int[] {price, remaining, premium ? 1 : 0});
        gifticonNames.put(id, new String[] {name, brand});
        route("GET /images/gifticon-" + id + ".png", request -> new Reply(200, REVIEW_NOTE_IMAGE, "image/png"));
        route("GET /api/v3/store/product/" + id + "/", request -> new Reply(200, gifticonJson(id)));
        route("POST /api/v3/store/product/buy/" + id + "/", request -> {
            if (request.token == null) return new Reply(401, "{\"detail\":\"not signed in\"}");
            int count = 1;
            for (String pair : request.body.split("&")) {
                if (pair.startsWith("count=")) count = Integer.parseInt(pair.substring(6));
            }
            synchronized (gifticonStock) {
                int[] stock = gifticonStock.get(id);
                long cost = 5L * stock[0] * count;
                long coin = coins.getOrDefault(request.token, 0L);
                if (stock[1] < count) return new Reply(400, "{\"detail\":\"sold out\"}");
                if (coin < cost) return new Reply(402, "{\"detail\":\"not enough coins\"}");
                coins.put(request.token, coin - cost);
                stock[1] -= count;
                // Each piece bought is a coupon of the buyer's, usable for 30 days.
                for (int i = 0; i < count; i++) {
                    int coupon = couponIds.incrementAndGet();
                    synchronized (coupons) {
                        coupons.computeIfAbsent(request.token, token -> new ArrayList<>()).add("{\"id\":" + coupon + ",\"product\":"
                            + gifticonJson(id) + ",\"coupon_img\":null,\"coupon_url\":null,\"status\":0,"
                            + "\"expired_at\":\"2027-01-15\",\"dday\":30}");
                    }
                    // The buyer marks the coupon used (the coupon page's action); another user's use is refused.
                    String owner = request.token;
                    route("POST /api/v3/store/coupon/use/" + coupon + "/", use -> {
                        if (!owner.equals(use.token)) return new Reply(404, "{\"detail\":\"no such coupon\"}");
                        synchronized (coupons) {
                            coupons.get(owner).replaceAll(c -> c.startsWith("{\"id\":" + coupon + ",")
                                    ? c.replace("\"status\":0,", "\"status\":1,") : c);
                        }
                        return new Reply(200, "{}");
                    });
                }
            }
            return new Reply(200, "{}");
        });
        return this;
    }

    /**
     * A premium content (GET /membership-service/v1/content/{id}/) whose video is a short clip the server serves
     * itself (GET /media/content-{id}.wav, a tone); a premium content also names that clip as its sneak peek, with
     * the paywall forced after 3 seconds.
     */
    public StubServer premiumContent(long id, boolean premium) {
        String video = baseUrl() + "media/content-" + id + ".wav";
        route("GET /media/content-" + id + ".wav", request -> new Reply(200, wav(2), "audio/wav"));
        route("GET /membership-service/v1/content/" + id + "/", request -> new Reply(200, "{\"content_type\":\"VIDEO\","
                + "\"is_premium\":" + premium + ",\"video\":{\"duration\":2.0,\"video_url\":" + quote(video)
                + ",\"sneak_peek_video_url\":" + quote(video) + ",\"orientation\":\"LANDSCAPE\",\"sneak_peek\":"
                + (premium ? "{\"forced_paywall\":true,\"show_paywall_after_seconds\":3.0}" : "null") + "}}"));
        return this;
    }

    /**
     * An explanation video (GET /membership-service/v1/content/video-solutions/{id}/), streamed as an HLS playlist the
     * server serves (GET /media/solution-{id}.m3u8) whose one segment is the stub's clip.
     */
    public StubServer videoSolution(long id, boolean premium) {
        String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:2.0,\n"
                + baseUrl() + "media/solution-" + id + "-0.wav\n#EXT-X-ENDLIST\n";
        route("GET /media/solution-" + id + ".m3u8", request -> new Reply(200, playlist.getBytes(StandardCharsets.UTF_8),
                "application/vnd.apple.mpegurl"));
        route("GET /media/solution-" + id + "-0.wav", request -> new Reply(200, wav(2), "audio/wav"));
        route("GET /membership-service/v1/content/video-solutions/" + id + "/", request -> new Reply(200,
                "{\"content_type\":\"VIDEO_SOLUTION\",\"is_premium\":" + premium + ",\"video_solution\":{\"id\":" + id
                + ",\"duration\":2.0,\"video_url\":" + quote(baseUrl() + "media/solution-" + id + ".m3u8")
                + ",\"sneak_peek_video_url\":null,\"question_image_url\":null,\"tutor_profile\":null,\"sneak_peek\":null}}"));
        return this;
    }

    /**
     * A concept video of the content platform (GET /video/{id}/) with its channel and counts, its comment count
     * (GET /video/{id}/comment_count/), no related videos, and its license (GET /video/{id}/license/): the address of
     * an HLS playlist the server serves (GET /media/video-{id}.m3u8) whose one segment is the stub's clip. A like
     * (PUT /video/{id}/like/) turns the user's like on and off and answers whether it is on.
     */
    public StubServer kiriVideo(String id, String title, int likes, int comments) {
        String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:2.0,\n"
                + baseUrl() + "media/video-" + id + "-0.wav\n#EXT-X-ENDLIST\n";
        route("GET /media/video-" + id + ".m3u8", request -> new Reply(200, playlist.getBytes(StandardCharsets.UTF_8),
                "application/vnd.apple.mpegurl"));
        route("GET /media/video-" + id + "-0.wav", request -> new Reply(200, wav(2), "audio/wav"));
        Set<String> likedBy = ConcurrentHashMap.newKeySet();
        contentComments("video", id);
        kiriVideoTitles.put(id, title);
        route("GET /video/" + id + "/", request -> new Reply(200, kiriVideoJson(id, likedBy.contains(String.valueOf(request.token)),
                likes + likedBy.size())));
        route("GET /video/" + id + "/related_videos", request -> new Reply(200, kiriRelatedVideos(id)));
        route("GET /video/" + id + "/comment_count/", request -> new Reply(200, String.valueOf(comments + contentComments("video", id))));
        route("GET /video/" + id + "/license/", request -> new Reply(200,
                "{\"url\":" + quote(baseUrl() + "media/video-" + id + ".m3u8") + ",\"token\":null}"));
        route("PUT /video/" + id + "/like/", request -> {
            String user = String.valueOf(request.token);
            boolean liked = likedBy.add(user) || !likedBy.remove(user);
            return new Reply(200, String.valueOf(liked));
        });
        return this;
    }

    // The content platform's comments (contentComment) on videos and concept books, by id.
    private final Map<Integer, ContentComment> contentCommentsById = new ConcurrentHashMap<>();

    private static final class ContentComment {
        final int id;
        final String kind;
        final String contentId;
        final Integer parent;
        final int userId;
        final String nickname;
        volatile String text;
        final String tagUser;
        final Set<String> likes = ConcurrentHashMap.newKeySet();
        final List<String> reports = Collections.synchronizedList(new ArrayList<>());
        volatile boolean deleted;

        ContentComment(int id, String kind, String contentId, Integer parent, int userId, String nickname, String text, String tagUser) {
            this.id = id;
            this.kind = kind;
            this.contentId = contentId;
            this.parent = parent;
            this.userId = userId;
            this.nickname = nickname;
            this.text = text;
            this.tagUser = tagUser;
        }
    }

    /** Another user (userId, nickname) has commented on the video or concept book ("video" or "conceptbook"). */
    public StubServer contentComment(String kind, String contentId, int userId, String nickname, String text) {
        contentComments(kind, contentId);
        int id = 500 + contentCommentsById.size();
        contentCommentsById.put(id, new ContentComment(id, kind, contentId, null, userId, nickname, text, null));
        return this;
    }

    /** The reports the comment has had (POST /{kind}/comment/{id}/report/, their reasons). */
    public List<String> contentCommentReports(int commentId) {
        return contentCommentsById.get(commentId).reports;
    }

    /** The users (tokens) who like the comment now (PUT /{kind}/comment/{id}/like/). */
    public Set<String> contentCommentLikes(int commentId) {
        return contentCommentsById.get(commentId).likes;
    }

    private List<ContentComment> contentCommentList(String kind, String contentId, Integer parent) {
        List<ContentComment> list = new ArrayList<>();
        contentCommentsById.keySet().stream().sorted().map(contentCommentsById::get).forEach(c -> {
            if (!c.deleted && c.kind.equals(kind) && c.contentId.equals(contentId) && Objects.equals(c.parent, parent)) list.add(c);
        });
        return list;
    }

    private String contentCommentJson(ContentComment c, String token) {
        List<ContentComment> replies = contentCommentList(c.kind, c.contentId, c.id);
        String tagName = c.tagUser == null ? null : contentCommentsById.values().stream()
                .filter(o -> String.valueOf(o.userId).equals(c.tagUser)).map(o -> o.nickname).findFirst().orElse(null);
        return "{\"id\":" + c.id + ",\"source\":{\"type\":\"user\",\"user\":{\"id\":" + c.userId + ",\"nickname\":"
                + quote(c.nickname) + ",\"profile_image_key\":null},\"channel\":null},\"tag_source\":"
                + (c.tagUser == null ? "null" : "{\"type\":\"user\",\"user\":{\"id\":" + c.tagUser
                + ",\"nickname\":" + quote(tagName) + ",\"profile_image_key\":null},\"channel\":null}") + ",\"text\":" + quote(c.text)
                + ",\"created_at\":\"2026-12-15T09:00:00Z\",\"like_count\":" + c.likes.size() + ",\"is_liked\":"
                + c.likes.contains(token) + ",\"reply_comment_count\":" + replies.size() + ",\"last_reply_comment\":"
                + (replies.isEmpty() ? "null" : contentCommentJson(replies.get(replies.size() - 1), token)) + "}";
    }

    private String contentCommentPage(List<ContentComment> list, Request request) {
        String asked = param(request.query, "page");
        int page = asked == null ? 1 : Integer.parseInt(asked);
        List<String> results = new ArrayList<>();
        for (int i = (page - 1) * 10; i < Math.min(list.size(), page * 10); i++) {
            results.add(contentCommentJson(list.get(i), String.valueOf(request.token)));
        }
        return "{\"count\":" + list.size() + ",\"next_page\":" + (page * 10 < list.size() ? page + 1 : null)
                + ",\"previous_page\":" + (page > 1 ? page - 1 : null) + ",\"results\":[" + String.join(",", results) + "]}";
    }

    private final Set<String> contentCommentKinds = ConcurrentHashMap.newKeySet();

    /**
     * The comments of a video or concept book (kind "video" or "conceptbook"), ten a page, newest last: the list
     * (GET /{kind}/{id}/comments/?page=), a comment or, with "parent", a reply by the signed-in user (PUT, body
     * text, tag_user, parent; blank text is refused), the count (GET /{kind}/{id}/comment_count/) and, per comment,
     * its replies (GET /{kind}/comment/{id}/reply/?page=), delete and edit (PUT .../modify/, body text; the writer's
     * own only, blank text refused), report and like.
     * Answers the number of comments the content has.
     */
    private int contentComments(String kind, String contentId) {
        if (!routes.containsKey("GET /" + kind + "/" + contentId + "/comments/")) {
            route("GET /" + kind + "/" + contentId + "/comments/", request ->
                    new Reply(200, contentCommentPage(contentCommentList(kind, contentId, null), request)));
            route("PUT /" + kind + "/" + contentId + "/comments/", request -> {
                Integer me = memberId(request);
                String text = field(request.body, "text");
                if (me == null) return new Reply(401, "{\"message\":\"not signed in\"}");
                if (text == null || text.isBlank()) return new Reply(400, "{\"message\":\"no text\"}");
                String parent = field(request.body, "parent");
                if (parent != null && !contentCommentsById.containsKey(Integer.valueOf(parent))) {
                    return new Reply(404, "{\"message\":\"no such comment\"}");
                }
                synchronized (contentCommentsById) {
                    int id = 500 + contentCommentsById.size();
                    contentCommentsById.put(id, new ContentComment(id, kind, contentId, parent == null ? null : Integer.valueOf(parent),
                            me, nicknames.get(request.token), text, field(request.body, "tag_user")));
                }
                return new Reply(200, "{}");
            });
            if (!kind.equals("video")) {
                route("GET /" + kind + "/" + contentId + "/comment_count/", request ->
                        new Reply(200, String.valueOf(contentComments(kind, contentId))));
            }
        }
        if (contentCommentKinds.add(kind)) {
            pathRoute("GET /" + kind + "/comment/{id}/reply/", request -> withContentComment(request, c ->
                    new Reply(200, contentCommentPage(contentCommentList(c.kind, c.contentId, c.id), request))));
            pathRoute("POST /" + kind + "/comment/{id}/delete/", request -> withContentComment(request, c -> {
                if (!Integer.valueOf(c.userId).equals(memberId(request))) return new Reply(403, "{\"message\":\"not yours\"}");
                c.deleted = true;
                return new Reply(200, "{}");
            }));
            pathRoute("PUT /" + kind + "/comment/{id}/modify/", request -> withContentComment(request, c -> {
                String text = field(request.body, "text");
                if (!Integer.valueOf(c.userId).equals(memberId(request))) return new Reply(403, "{\"message\":\"not yours\"}");
                if (text == null || text.isBlank()) return new Reply(400, "{\"message\":\"no text\"}");
                c.text = text;
                return new Reply(200, "{}");
            }));
            pathRoute("POST /" + kind + "/comment/{id}/report/", request -> withContentComment(request, c -> {
                String reason = field(request.body, "reason");
                if (reason == null || reason.isBlank()) return new Reply(400, "{\"message\":\"no reason\"}");
                c.reports.add(reason);
                return new Reply(200, "{}");
            }));
            pathRoute("PUT /" + kind + "/comment/{id}/like/", request -> withContentComment(request, c -> {
                String user = String.valueOf(request.token);
                return new Reply(200, String.valueOf(c.likes.add(user) || !c.likes.remove(user)));
            }));
        }
        return contentCommentList(kind, contentId, null).size();
    }

    private Reply withContentComment(Request request, Function<ContentComment, Reply> answer) {
        ContentComment c = contentCommentsById.get(Integer.valueOf(segment(request, 3)));
        return c == null || c.deleted ? new Reply(404, "{\"message\":\"no such comment\"}") : answer.apply(c);
    }

    /**
     * A content platform channel (GET /channel/{id}/) with one video and one concept book: its popular contents
     * (GET /channel/{id}/popular_contents/) and its video and book lists (GET /channel/{id}/videos/ and
     * /concept_books/, the page asked for, none after it). A subscribe (PUT /channel/{id}/subscribe/) turns the
     * user's subscription on and off and answers whether it is on; the channel's count follows.
     */
    public StubServer contentChannel(int id, String name, String videoTitle, String bookTitle) {
        if (channelNames.isEmpty()) channelListRoutes();
        channelNames.put(id, name);
        Set<String> subscribers = channelSubscribers.computeIfAbsent(id, key -> ConcurrentHashMap.newKeySet());
        Function<Request, String> channel = request -> channelJson(id, String.valueOf(request.token));
        channelContents.put(id, new String[] {videoTitle, bookTitle});
        Function<Request, String> video = request -> "{\"type\":\"video\",\"external_video\":null,\"external_concept_book\":null,"
                + "\"video\":" + channelVideoJson(id, String.valueOf(request.token)) + ",\"concept_book\":null,\"formula_note\":null}";
        Function<Request, String> book = request -> "{\"type\":\"concept_book\",\"external_video\":null,"
                + "\"external_concept_book\":null,\"video\":null,\"concept_book\":" + channelBookJson(id, String.valueOf(request.token))
                + ",\"formula_note\":null}";
        route("GET /channel/" + id + "/", request -> new Reply(200, channel.apply(request)));
        route("GET /channel/" + id + "/popular_contents/", request -> new Reply(200,
                "{\"videos\":[" + video.apply(request) + "],\"books\":[" + book.apply(request) + "]}"));
        for (String list : new String[] {"videos", "concept_books"}) {
            route("GET /channel/" + id + "/" + list + "/", request -> {
                String page = param(request.query, "page");
                boolean first = page == null || page.equals("1");
                return new Reply(200, "{\"count\":1,\"next_page\":null,\"previous_page\":null,\"results\":["
                        + (first ? (list.equals("videos") ? video : book).apply(request) : "") + "]}");
            });
        }
        route("PUT /channel/" + id + "/subscribe/", request -> {
            String user = String.valueOf(request.token);
            boolean on = subscribers.add(user) || !subscribers.remove(user);
            return new Reply(200, String.valueOf(on));
        });
        kiriBook(id);
        return this;
    }

    /**
     * The channel's concept book ({id}02, the Kiri book screen): GET /conceptbook/{book}/ answers it with its page
     * (HTML naming its title), the concept it belongs to (conceptContents), and the user's like and scrap with their
     * counts; PUT .../like/ and .../scrap/ turn them on and off and answer whether they are on; no related books;
     * a watch (PUT .../watch/, its from_screen) counts a view; a report (POST .../report/) keeps its reason (blank
     * is refused); its comments as contentComments keeps them.
     */
    private void kiriBook(int id) {
        String book = id + "02";
        Set<String> likedBy = kiriBookLikes.computeIfAbsent(book, key -> ConcurrentHashMap.newKeySet());
        Set<String> scrappedBy = kiriBookScraps.computeIfAbsent(book, key -> ConcurrentHashMap.newKeySet());
        List<String> watches = kiriBookWatches.computeIfAbsent(book, key -> Collections.synchronizedList(new ArrayList<>()));
        List<String> reports = kiriBookReports.computeIfAbsent(book, key -> Collections.synchronizedList(new ArrayList<>()));
        contentComments("conceptbook", book);
        route("GET /conceptbook/" + book + "/", request -> {
            String token = String.valueOf(request.token);
            String concept = "null";
            for (String[] c : concepts) if (conceptChannels.getOrDefault(c[0], List.of()).contains(id)) concept = conceptJson(c);
            return new Reply(200, "{\"id\":" + quote(book) + ",\"title\":" + quote(channelContents.get(id)[1])
                    + ",\"description\":\"\",\"thumbnail_image_url\":null,\"cover_image_url\":null,\"channel\":"
                    + channelJson(id, token) + ",\"view_count\":" + (800 + watches.size()) + ",\"created_at\":\"2026-12-02T09:00:00Z\",\"content\":"
                    + quote("<h1>" + channelContents.get(id)[1] + "</h1><p>Page 1</p>") + ",\"concept\":" + concept
                    + ",\"is_scraped\":" + scrappedBy.contains(token) + ",\"scraped_user_count\":" + (30 + scrappedBy.size())
                    + ",\"is_liked\":" + likedBy.contains(token) + ",\"liked_user_count\":" + (50 + likedBy.size()) + "}");
        });
        route("GET /conceptbook/" + book + "/related_concept_books/", request -> new Reply(200, "[]"));
        route("PUT /conceptbook/" + book + "/like/", request -> {
            String user = String.valueOf(request.token);
            return new Reply(200, String.valueOf(likedBy.add(user) || !likedBy.remove(user)));
        });
        route("PUT /conceptbook/" + book + "/scrap/", request -> {
            String user = String.valueOf(request.token);
            return new Reply(200, String.valueOf(scrappedBy.add(user) || !scrappedBy.remove(user)));
        });
        route("PUT /conceptbook/" + book + "/watch/", request -> {
            watches.add(field(request.body, "from_screen"));
            return new Reply(200, "{}");
        });
        route("POST /conceptbook/" + book + "/report/", request -> {
            String reason = field(request.body, "reason");
            if (reason == null || reason.isBlank()) return new Reply(400, "{\"message\":\"no reason\"}");
            reports.add(reason);
            return new Reply(200, "{}");
        });
    }

    // Each Kiri book's (kiriBook) likes and scraps (users' tokens), its watches (from_screen) and reports (reasons).
    private final Map<String, Set<String>> kiriBookLikes = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> kiriBookScraps = new ConcurrentHashMap<>();
    private final Map<String, List<String>> kiriBookWatches = new ConcurrentHashMap<>();
    private final Map<String, List<String>> kiriBookReports = new ConcurrentHashMap<>();

    /** The users (tokens) who like the Kiri book ({channel}02) now. */
    public Set<String> kiriBookLikes(String book) {
        return kiriBookLikes.get(book);
    }

    /** The users (tokens) who have the Kiri book scrapped now. */
    public Set<String> kiriBookScraps(String book) {
        return kiriBookScraps.get(book);
    }

    /** The Kiri book's watches (views), each as the screen it was opened from (from_screen). */
    public List<String> kiriBookWatches(String book) {
        return kiriBookWatches.get(book);
    }

    /** The Kiri book's reports, their reasons. */
    public List<String> kiriBookReports(String book) {
        return kiriBookReports.get(book);
    }

    // The content platform's channels (contentChannel): their names and the users (tokens) subscribed to each.
    private final Map<Integer, String> channelNames = new ConcurrentHashMap<>();
    private final Map<Integer, Set<String>> channelSubscribers = new ConcurrentHashMap<>();

    /** The user (token) has subscribed to the channel (contentChannel) before. */
    public StubServer subscribedChannel(String token, int id) {
        channelSubscribers.computeIfAbsent(id, key -> ConcurrentHashMap.newKeySet()).add(token);
        return this;
    }

    // The series (id -> title) and the users (tokens) who scrapped each; the watches sent (series id -> bodies).
    private final Map<String, String> seriesTitles = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> seriesScrappers = new ConcurrentHashMap<>();
    public final Map<String, List<String>> seriesWatches = new ConcurrentHashMap<>();

    /**
     * The user (token) has scrapped the series: the user's scrapped series' count (GET /series/scraped_count/) and
     * list (GET /series/scraped_list/?page=, all on page 1); a series page's view is its watch
     * (PUT /series/{id}/watch/, kept in seriesWatches).
     */
    public StubServer scrappedSeries(String token, String id, String title) {
        if (seriesTitles.isEmpty()) {
            Function<String, List<String>> scrapped = who -> {
                List<String> ids = new ArrayList<>();
                seriesTitles.keySet().stream().sorted().forEach(series -> {
                    if (seriesScrappers.getOrDefault(series, Set.of()).contains(who)) ids.add(series);
                });
                return ids;
            };
            route("GET /series/scraped_count/", request -> new Reply(200,
                    String.valueOf(scrapped.apply(String.valueOf(request.token)).size())));
            route("GET /series/scraped_list/", request -> {
                List<String> ids = scrapped.apply(String.valueOf(request.token));
                String asked = param(request.query, "page");
                List<String> results = new ArrayList<>();
                if (asked == null || asked.equals("1")) {
                    for (String series : ids) results.add("{\"id\":" + quote(series) + ",\"title\":"
                            + quote(seriesTitles.get(series)) + ",\"thumbnail_image_url\":null}");
                }
                return new Reply(200, "{\"count\":" + ids.size() + ",\"next_page\":null,\"previous_page\":null,"
                        + "\"results\":[" + String.join(",", results) + "]}");
            });
        }
        seriesTitles.put(id, title);
        seriesScrappers.computeIfAbsent(id, key -> ConcurrentHashMap.newKeySet()).add(token);
        route("PUT /series/" + id + "/watch/", request -> {
            seriesWatches.computeIfAbsent(id, key -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(request.body);
            return new Reply(200, "");
        });
        return this;
    }

    // Each channel's video and concept book titles (contentChannel) and the users (tokens) who scrapped them.
    private final Map<Integer, String[]> channelContents = new ConcurrentHashMap<>();
    private final Map<Integer, Set<String>> channelScrappers = new ConcurrentHashMap<>();

    /** The user (token) has scrapped the channel's (contentChannel) video and concept book. */
    public StubServer scrappedChannelContents(String token, int id) {
        channelScrappers.computeIfAbsent(id, key -> ConcurrentHashMap.newKeySet()).add(token);
        return this;
    }

    private String channelVideoJson(int id, String token) {
        return "{\"id\":\"" + id + "01\",\"title\":" + quote(channelContents.get(id)[0]) + ",\"description\":\"\","
                + "\"thumbnail_image_url\":null,\"channel\":" + channelJson(id, token) + ",\"duration\":95.0,"
                + "\"created_at\":\"2026-12-01T09:00:00Z\",\"view_count\":1200,\"concept\":null,\"indexs\":null,\"links\":null}";
    }

    private String channelBookJson(int id, String token) {
        return "{\"id\":\"" + id + "02\",\"title\":" + quote(channelContents.get(id)[1]) + ",\"description\":\"\","
                + "\"thumbnail_image_url\":null,\"cover_image_url\":null,\"channel\":" + channelJson(id, token)
                + ",\"view_count\":800,\"created_at\":\"2026-12-02T09:00:00Z\",\"content\":null,\"concept\":null}";
    }

    private String channelJson(int id, String token) {
        Set<String> subscribers = channelSubscribers.getOrDefault(id, Set.of());
        return "{\"id\":" + id + ",\"name\":" + quote(channelNames.get(id))
                + ",\"profile_image_url\":null,\"company_name\":\"Tortario\",\"banner_image_url\":null,"
                + "\"introduction\":\"Lessons of " + id + "\",\"website\":null,\"social_networks\":[{\"type\":\"youtube\","
                + "\"url\":" + quote(baseUrl() + "channel/" + id + "/youtube") + "}],\"is_subscribe\":"
                + subscribers.contains(token) + ",\"subscribed_user_count\":" + (120 + subscribers.size())
                + ",\"total_content_view_count\":3400}";
    }

    /**
     * The user's subscribed channels: their count (GET /channel/subscribed_count/), their list a page at a time
     * (GET /channel/subscribed_list/?page=, 20 a page) and the my tab's page's channel album.
     */
    private void channelListRoutes() {
        Function<String, List<Integer>> subscribed = token -> {
            List<Integer> ids = new ArrayList<>();
            channelNames.keySet().stream().sorted().forEach(id -> {
                if (channelSubscribers.getOrDefault(id, Set.of()).contains(token)) ids.add(id);
            });
            return ids;
        };
        route("GET /channel/subscribed_count/", request -> new Reply(200,
                String.valueOf(subscribed.apply(String.valueOf(request.token)).size())));
        route("GET /channel/subscribed_list/", request -> {
            String token = String.valueOf(request.token);
            List<Integer> ids = subscribed.apply(token);
            String asked = param(request.query, "page");
            int page = asked == null ? 1 : Integer.parseInt(asked);
            List<String> results = new ArrayList<>();
            for (int i = (page - 1) * 20; i < Math.min(ids.size(), page * 20); i++) results.add(channelJson(ids.get(i), token));
            return new Reply(200, "{\"count\":" + ids.size() + ",\"next_page\":" + (page * 20 < ids.size() ? page + 1 : null)
                    + ",\"previous_page\":" + (page > 1 ? page - 1 : null) + ",\"results\":[" + String.join(",", results) + "]}");
        });
        // The user's scrapped videos and concept books: their counts and lists (GET /video/scraped_count/,
        // /conceptbook/scraped_count/, /video/scraped_list/?page=, /conceptbook/scraped_list/?page=, all on one page).
        Function<String, List<Integer>> scrapped = token -> {
            List<Integer> ids = new ArrayList<>();
            channelNames.keySet().stream().sorted().forEach(id -> {
                if (channelScrappers.getOrDefault(id, Set.of()).contains(token)) ids.add(id);
            });
            return ids;
        };
        for (String kind : new String[] {"video", "conceptbook"}) {
            route("GET /" + kind + "/scraped_count/", request -> new Reply(200,
                    String.valueOf(scrapped.apply(String.valueOf(request.token)).size())));
            route("GET /" + kind + "/scraped_list/", request -> {
                String token = String.valueOf(request.token);
                List<Integer> ids = scrapped.apply(token);
                String asked = param(request.query, "page");
                List<String> results = new ArrayList<>();
                if (asked == null || asked.equals("1")) {
                    for (int id : ids) results.add(kind.equals("video") ? channelVideoJson(id, token) : channelBookJson(id, token));
                }
                return new Reply(200, "{\"count\":" + ids.size() + ",\"next_page\":null,\"previous_page\":null,\"results\":["
                        + String.join(",", results) + "]}");
            });
        }
        Function<Request, Reply> myPage = routes.get("GET /composite-service/pages/myPage");
        route("GET /composite-service/pages/myPage", request -> {
            Reply reply = myPage.apply(request);
            String token = String.valueOf(request.token);
            int count = subscribed.apply(token).size();
            int contents = scrapped.apply(token).size() * 2;
            if (reply.status != 200) return reply;
            String albums = (count == 0 ? "" : "{\"key\":\"channel\",\"count\":" + count + "},")
                    + (contents == 0 ? "" : "{\"key\":\"content\",\"count\":" + contents + "},");
            return new Reply(200, new String(reply.body, StandardCharsets.UTF_8).replace("\"histories\":[",
                    "\"histories\":[" + albums));
        });
    }

    /** A hidden notice that no list shows, opened by its key (GET /api/v3/notice/hidden/{key}/). */
    public StubServer hiddenNotice(String key, String title, String content) {
        route("GET /api/v3/notice/hidden/" + key + "/", request -> new Reply(200, "{\"title\":" + quote(title) + ",\"content\":"
                + quote(content) + ",\"created_at\":\"2026-12-01T09:00:00Z\"}"));
        return this;
    }

    /**
     * An event whose entries are made on the app's apply form (condition 1 images and text, 2 text, 3 images, 4 one
     * image): POST .../{id}/apply/ takes one entry per user (the posted fields are kept); a second is refused (400).
     */
    public StubServer eventToApply(int id, String title, int condition) {
        String json = eventJson(id, title, "<p>" + title + "</p>", "2026-12-31T00:00:00Z").replace("\"apply_info\":null",
                "\"apply_info\":{\"apply_status\":1,\"condition\":" + condition + ",\"applicable_url\":\"\",\"apply_button_value\":\"Enter\"}");
        events.add(0, json);
        route("GET /api/v3/notice/event/student/" + id + "/", request -> new Reply(200, json));
        route("POST /api/v3/notice/event/student/" + id + "/apply/", request -> eventApplications.putIfAbsent(id + ":" + request.token, request.body) == null
                ? new Reply(200, "{}") : new Reply(400, "{\"event\":[\"You already entered this event.\"]}"));
        return this;
    }

    /** Entries made to events, "eventId:accessToken" -> the posted fields. */
    public final Map<String, String> eventApplications = new ConcurrentHashMap<>();

    /** A WAV file of the given length: 8 kHz, 16-bit mono, a 440 Hz tone. */
    private static byte[] wav(int seconds) {
        int samples = 8000 * seconds;
        java.nio.ByteBuffer out = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        out.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        out.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        out.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) out.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        return out.array();
    }

    // The study timer: the user's timer logs (started, stopped, sent in bulk) and today's total of them, the
    // three default study groups with their rankings (no other member: empty) and the members' status messages (none).
    /** Timer log id -> {start, end} in epoch seconds (end -1 while it runs). */
    private final Map<Long, long[]> timerLogs = new ConcurrentHashMap<>();
    private final AtomicInteger nextTimerLog = new AtomicInteger();

    private final Map<Integer, String> userGroups = new ConcurrentHashMap<>();
    private final Map<Integer, Set<String>> userGroupMembers = new ConcurrentHashMap<>();

    /** A study group of the users' own (its id and title), which invitations may join. */
    public StubServer userGroup(int id, String title) {
        userGroups.put(id, title);
        return this;
    }

    /** The access tokens of the users who joined the study group. */
    public Set<String> userGroupMembers(int id) {
        return userGroupMembers.getOrDefault(id, Set.of());
    }

    private void studyTimerAndPundaRoutes() {
        route("POST /api/v3/future/study/timer-log/start/", request -> new Reply(200, timerLog(
                startTimerLog(System.currentTimeMillis() / 1000, -1))));
        route("POST /api/v3/future/study/timer-log/bulk/", request -> {
            List<String> made = new ArrayList<>();
            Matcher log = Pattern.compile("\\{\\s*\"start_at\"\\s*:\\s*(\\d+)\\s*,\\s*\"end_at\"\\s*:\\s*(\\d+|null)")
                    .matcher(request.body);
            while (log.find()) {
                long end = "null".equals(log.group(2)) ? -1 : Long.parseLong(log.group(2));
                made.add(timerLog(startTimerLog(Long.parseLong(log.group(1)), end)));
            }
            return new Reply(200, "[" + String.join(",", made) + "]");
        });
        route("GET /api/v3/future/study/timer-log/today/", request -> {
            long total = 0;
            for (long id : timerLogs.keySet()) total += elapsed(id);
            return new Reply(200, "{\"elapsed_second\":" + total + "}");
        });
        route("GET /api/v3/future/study/group/", request -> new Reply(200, "["
                + "{\"id\":1,\"group_type\":\"all-group\",\"title\":\"All\",\"visible\":true,\"is_owner\":false},"
                + "{\"id\":2,\"group_type\":\"grade-group\",\"title\":\"Grade\",\"visible\":true,\"is_owner\":false},"
                + "{\"id\":3,\"group_type\":\"school-group\",\"title\":\"School\",\"visible\":true,\"is_owner\":false}]"));
        route("GET /api/v3/future/study/message/", request -> new Reply(200, "[]"));
        // A user's study record of a day (the record tab, a member's record): a signed-in user by id, or "me"; the user's
        // own record holds today's timer logs. An unknown user has none (404).
        pathRoute("POST /api/v3/future/study/timer-history/{id}/statistic/", request -> {
            String id = segment(request, 6);
            String token = null;
            for (Map.Entry<String, String> user : users.entrySet()) {
                if ("me".equals(id) ? user.getKey().equals(request.token) : user.getValue().startsWith("{\"userId\":" + id + ",")) token = user.getKey();
            }
            if (token == null) return new Reply(404, "{\"message\":\"no such user\"}");
            long total = 0;
            if (token.equals(request.token)) for (long log : timerLogs.keySet()) total += elapsed(log);
            Matcher date = Pattern.compile("\"requested_date\"\\s*:\\s*\"([^\"]*)\"").matcher(request.body);
            return new Reply(200, "{\"id\":" + ("me".equals(id) ? 0 : Integer.parseInt(id)) + ",\"nickname\":" + quote(nicknames.get(token))
                    + ",\"elapsed_second\":" + total + ",\"is_poke\":false,\"in_use\":false,\"poke_count\":0,\"requested_date\":"
                    + quote(date.find() ? date.group(1) : "") + "}");
        });
        // The users' own study groups: an invitation (the timer's invite link) joins the signed-in user to a known group.
        pathRoute("POST /api/v3/future/study/user-group/{id}/invite/", request -> {
            int id = Integer.parseInt(segment(request, 6));
            if (request.token == null || !users.containsKey(request.token)) return new Reply(401, "{\"message\":\"not signed in\"}");
            if (!userGroups.containsKey(id)) return new Reply(404, "{\"message\":\"no such group\"}");
            userGroupMembers.computeIfAbsent(id, g -> ConcurrentHashMap.newKeySet()).add(request.token);
            return new Reply(200, "{\"id\":" + id + ",\"group_type\":\"user-group\",\"title\":" + quote(userGroups.get(id))
                    + ",\"visible\":true,\"is_owner\":false}");
        });
        for (String group : new String[] {"all-group", "grade-group", "school-group"}) {
            route("GET /api/v3/future/study/" + group + "/rank/", request -> new Reply(200, "{\"count\":0,\"results\":[]}"));
            route("GET /api/v3/future/study/" + group + "/my_rank/", request -> new Reply(200, "{\"my_rank\":null}"));
        }
        // Punda tracks: track n holds the choice questions n*100+1 to n*100+3, the answer of question q being choice
        // q % 4 + 1. A submitted track is judged against them; its report's last history gives each submitted
        // question's result.
        pathRoute("GET /track/track/{id}/questions/", request -> {
            int track = Integer.parseInt(segment(request, 3));
            List<String> items = new ArrayList<>();
            for (int order = 1; order <= 3; order++) {
                items.add("{\"order\":" + order + ",\"question\":" + pundaQuestion(track * 100 + order) + "}");
            }
            return new Reply(200, "[" + String.join(",", items) + "]");
        });
        // A track's genres (its intro's list): track n covers "Genre n*10+1" and "Genre n*10+2", graded A and B for the user.
        pathRoute("GET /track/track/{id}/genres/", request -> {
            int track = Integer.parseInt(segment(request, 3));
            List<String> genres = new ArrayList<>();
            for (int i = 1; i <= 2; i++) {
                genres.add("{\"id\":" + (track * 10 + i) + ",\"name\":\"Genre " + (track * 10 + i) + "\",\"subtitle\":\"\",\"order\":" + i
                        + ",\"qtid\":\"\",\"user_genre_grade\":{\"content\":\"\",\"grade\":\"" + (i == 1 ? "A" : "B")
                        + "\",\"id\":" + i + ",\"title\":\"\"}}");
            }
            return new Reply(200, "[" + String.join(",", genres) + "]");
        });
        // An exam track's grade cuts (its intro): grade 1 from 90 points, grade 2 from 80; and its composition: the
        // objective part "Choice n" of the tracks n*10+1 and n*10+2, the subjective part "Written n" of the track n*10+3.
        pathRoute("GET /track/track/{id}/cut/", request -> new Reply(200, "[{\"grade\":1,\"score\":90},{\"grade\":2,\"score\":80}]"));
        pathRoute("GET /track/track/{id}/composition/", request -> {
            int track = Integer.parseInt(segment(request, 3));
            return new Reply(200, "{\"objective\":{\"title\":\"Choice " + track + "\",\"tracks\":[{\"id\":" + (track * 10 + 1)
                    + ",\"title\":\"Track " + (track * 10 + 1) + "\"},{\"id\":" + (track * 10 + 2) + ",\"title\":\"Track " + (track * 10 + 2)
                    + "\"}]},\"subjective\":{\"title\":\"Written " + track + "\",\"tracks\":[{\"id\":" + (track * 10 + 3)
                    + ",\"title\":\"Track " + (track * 10 + 3) + "\"}]}}");
        });
        // A genre (its detail screen): "Genre g", graded A (g % 10 == 1) or B for the user, as in a track's genre list.
        pathRoute("GET /question_genre/genre/{id}/", request -> {
            int genre = Integer.parseInt(segment(request, 3));
            return new Reply(200, "{\"id\":" + genre + ",\"name\":\"Genre " + genre + "\",\"subtitle\":\"\",\"order\":1,\"qtid\":\"\","
                    + "\"user_genre_grade\":{\"content\":\"\",\"grade\":\"" + (genre % 10 == 1 ? "A" : "B") + "\",\"id\":1,\"title\":\"\"}}");
        });
        // A genre's histories: genre g holds the questions g*10+1 to g*10+3, each by its last solve (SOLVE: solved, else
        // wrong, with that solve as its last history) or not solved yet.
        pathRoute("GET /question_genre/genre/{id}/histories/", request -> {
            int genre = Integer.parseInt(segment(request, 3));
            Map<String, List<String>> groups = new TreeMap<>(Map.of("solved", new ArrayList<>(), "unsolved", new ArrayList<>(), "wrong", new ArrayList<>()));
            for (int question = genre * 10 + 1; question <= genre * 10 + 3; question++) {
                int last = 0;
                synchronized (questionHistories) {
                    for (Map.Entry<Integer, Object[]> h : questionHistories.entrySet()) if ((Integer) h.getValue()[0] == question) last = h.getKey();
                }
                String group = last == 0 ? "unsolved" : "SOLVE".equals(questionHistories.get(last)[1]) ? "solved" : "wrong";
                groups.get(group).add(last == 0 ? pundaQuestion(question)
                        : pundaQuestion(question).replace("\"fail_count\":0", "\"last_history_id\":" + last + ",\"fail_count\":0"));
            }
            return new Reply(200, "{\"unsolved_questions\":[" + String.join(",", groups.get("unsolved")) + "],\"wrong_questions\":["
                    + String.join(",", groups.get("wrong")) + "],\"solved_questions\":[" + String.join(",", groups.get("solved")) + "]}");
        });
        // A track by id (its screen): "Track n", of the three questions above, solved by whoever submitted it. Tracks 50
        // to 59 are exams (type 2) of ten minutes, tracks 60 to 69 wrong-answer tracks (type 5).
        pathRoute("GET /track/track/{id}/", request -> {
            int track = Integer.parseInt(segment(request, 3));
            boolean exam = track / 10 == 5;
            return new Reply(200, "{\"id\":" + track + ",\"title\":\"Track " + track + "\",\"description\":\"\",\"tags\":[],"
                    + "\"problem_count\":3,\"user_count\":" + (trackResults.containsKey(track) ? 1 : 0)
                    + ",\"solve_time\":" + (exam ? 600000 : 0) + ",\"correct_rate\":0,\"like_count\":0,\"dislike_count\":0,\"track_type\":"
                    + (exam ? 2 : track / 10 == 6 ? 5 : 1) + "}");
        });
        pathRoute("POST /track/track/{id}/solve/", request -> {
            int track = Integer.parseInt(segment(request, 3));
            Map<Integer, String> results = new TreeMap<>();
            Matcher solve = Pattern.compile("\"id\"\\s*:\\s*(\\d+)\\s*,\\s*\"answer\"\\s*:\\s*(?:\"([^\"]*)\"|null)")
                    .matcher(request.body);
            while (solve.find()) {
                int question = Integer.parseInt(solve.group(1));
                if (question / 100 != track || question % 100 < 1 || question % 100 > 3) return new Reply(400, "{\"message\":\"not in the track\"}");
                results.put(question, solve.group(2) == null ? "GIVE_UP"
                        : String.valueOf(question % 4 + 1).equals(solve.group(2).trim()) ? "SOLVE" : "FAIL");
            }
            trackResults.put(track, results);
            if (request.token != null) {
                int[] streak = pundaStreaks.computeIfAbsent(request.token, token -> new int[2]);
                for (String result : results.values()) {
                    streak[0] = "SOLVE".equals(result) ? streak[0] + 1 : 0;
                    streak[1] = Math.max(streak[1], streak[0]);
                }
            }
            // The reply lists each submitted question's result (the solve screen's report).
            List<String> judged = new ArrayList<>();
            for (Map.Entry<Integer, String> result : results.entrySet()) {
                judged.add("{\"order\":" + result.getKey() % 100 + ",\"question\":" + pundaQuestion(result.getKey())
                        + ",\"result\":\"" + result.getValue() + "\"}");
            }
            return new Reply(200, "{\"genres\":[],\"question_results\":[" + String.join(",", judged) + "]}");
        });
        // The event rank of answers in a row: each user's best run of passed answers over the submitted tracks, ten a
        // page; a user without a run has no rank.
        route("GET /event/rank/", request -> {
            List<String> ranked = pundaRanking();
            String pageParam = param(request.query, "page");
            int page = pageParam == null ? 1 : Integer.parseInt(pageParam);
            if (page < 1 || (page > 1 && ranked.size() <= (page - 1) * 10)) return new Reply(404, "{\"detail\":\"invalid page\"}");
            List<String> items = new ArrayList<>();
            for (int i = (page - 1) * 10; i < Math.min(ranked.size(), page * 10); i++) items.add(pundaRankEntry(ranked, ranked.get(i)));
            return new Reply(200, "{\"results\":[" + String.join(",", items) + "],\"next\":"
                    + (ranked.size() > page * 10 ? String.valueOf(page + 1) : "null") + "}");
        });
        route("GET /event/rank/me/", request -> request.token == null || !users.containsKey(request.token)
                ? new Reply(401, "{\"message\":\"not signed in\"}")
                : new Reply(200, pundaRankEntry(pundaRanking(), request.token)));
        pathRoute("GET /api/v2/constant/string/{key}/", request -> {
            String value = constants.get(segment(request, 5));
            return value == null ? new Reply(404, "{\"message\":\"no constant\"}") : new Reply(200, quote(value));
        });
        pathRoute("GET /track/report/{id}/last_history/", request -> {
            Map<Integer, String> results = trackResults.getOrDefault(Integer.parseInt(segment(request, 3)), Map.of());
            List<String> items = new ArrayList<>();
            for (Map.Entry<Integer, String> result : results.entrySet()) {
                items.add("{\"order\":" + result.getKey() % 100 + ",\"question\":" + pundaQuestion(result.getKey())
                        + ",\"result\":\"" + result.getValue() + "\"}");
            }
            return new Reply(200, "[" + String.join(",", items) + "]");
        });
        // A submitted track's report: of its submitted questions, the ones judged right (no solve time is kept), the wrong
        // ones (not SOLVE) by id and order, and the worst genres: of the track's genres (n*10+1 covers its question 1,
        // n*10+2 the others) those with a wrong answer. A track never submitted has no report (404).
        pathRoute("GET /track/report/{id}/statistics/", request -> {
            Map<Integer, String> results = trackResults.get(Integer.parseInt(segment(request, 3)));
            if (results == null) return new Reply(404, "{\"detail\":\"no report\"}");
            long solved = results.values().stream().filter("SOLVE"::equals).count();
            return new Reply(200, "{\"total\":" + results.size() + ",\"solved\":" + solved + ",\"solve_time\":0}");
        });
        pathRoute("GET /track/report/{id}/wrong_questions/", request -> {
            Map<Integer, String> results = trackResults.getOrDefault(Integer.parseInt(segment(request, 3)), Map.of());
            List<String> items = new ArrayList<>();
            for (Map.Entry<Integer, String> result : results.entrySet()) {
                if (!"SOLVE".equals(result.getValue())) items.add("{\"id\":" + result.getKey() + ",\"order\":" + result.getKey() % 100 + "}");
            }
            return new Reply(200, "[" + String.join(",", items) + "]");
        });
        pathRoute("GET /track/report/{id}/worst_genres/", request -> {
            int track = Integer.parseInt(segment(request, 3));
            Set<Integer> worst = new java.util.TreeSet<>();
            for (Map.Entry<Integer, String> result : trackResults.getOrDefault(track, Map.of()).entrySet()) {
                if (!"SOLVE".equals(result.getValue())) worst.add(track * 10 + (result.getKey() % 100 == 1 ? 1 : 2));
            }
            List<String> genres = new ArrayList<>();
            for (int genre : worst) {
                genres.add("{\"id\":" + genre + ",\"name\":\"Genre " + genre + "\",\"subtitle\":\"\",\"order\":" + genre % 10
                        + ",\"qtid\":\"\",\"user_genre_grade\":{\"content\":\"\",\"grade\":\"B\",\"id\":2,\"title\":\"\"}}");
            }
            return new Reply(200, "[" + String.join(",", genres) + "]");
        });
        // The punda today page: a section of the learning range (the selected section ids, sections 1 and 2 when none
        // are picked) holds the tracks s*10+1 to s*10+3; a track that was submitted counts its solver.
        route("GET /today/section/", request -> {
            List<String> sections = new ArrayList<>();
            for (int section : todaySections(request.query)) {
                List<String> tracks = new ArrayList<>();
                for (int track = section * 10 + 1; track <= section * 10 + 3; track++) {
                    tracks.add("{\"id\":" + track + ",\"title\":\"Track " + track + "\",\"description\":\"\",\"tags\":[],"
                            + "\"problem_count\":3,\"user_count\":" + (trackResults.containsKey(track) ? 1 : 0)
                            + ",\"solve_time\":0,\"track_type\":1}");
                }
                sections.add("{\"name\":\"Section " + section + "\",\"track_concept\":{\"id\":" + section
                        + ",\"title\":\"Section " + section + "\",\"tracks\":[" + String.join(",", tracks) + "]}}");
            }
            return new Reply(200, "[" + String.join(",", sections) + "]");
        });
        // The learning range: one subject whose chapters c = 1, 2 hold sections c*10+1 and c*10+2. The next question
        // comes from the first of the request's section_ids (section s: question s*10+1); with none: 204 (no question).
        route("GET /question_genre/semester/range/", request -> {
            List<String> chapters = new ArrayList<>();
            for (int c = 1; c <= 2; c++) {
                chapters.add("{\"id\":" + c + ",\"name\":\"Chapter " + c + "\",\"order\":" + c + ",\"sections\":[{\"id\":" + (c * 10 + 1)
                        + ",\"name\":\"Section " + (c * 10 + 1) + "\",\"order\":1},{\"id\":" + (c * 10 + 2) + ",\"name\":\"Section "
                        + (c * 10 + 2) + "\",\"order\":2}]}");
            }
            return new Reply(200, "[{\"name\":\"Math\",\"children\":[" + String.join(",", chapters) + "]}]");
        });
        route("GET /question/question/next/", request -> {
            String ids = param(request.query, "section_ids");
            if (ids == null || java.net.URLDecoder.decode(ids, StandardCharsets.UTF_8).isBlank()) return new Reply(204, "");
            int section = Integer.parseInt(java.net.URLDecoder.decode(ids, StandardCharsets.UTF_8).split(",")[0].trim());
            return new Reply(200, pundaQuestion(section * 10 + 1));
        });
        route("GET /question/question/next_section_name/",
                request -> new Reply(200, quote("Section " + todaySections(request.query).get(0))));
        // A punda question by id (the question solve screen), and its solve: an answer is judged against the question's
        // answer (choice q % 4 + 1), SOLVE or FAIL; a solve without an answer gives up.
        pathRoute("GET /question/question/{id}/", request -> new Reply(200, pundaQuestion(Integer.parseInt(segment(request, 3)))));
        pathRoute("POST /question/question/{id}/solve/", request -> {
            int question = Integer.parseInt(segment(request, 3));
            String answer = param(request.body, "answer");
            String result = answer == null ? "GIVE_UP"
                    : String.valueOf(question % 4 + 1).equals(java.net.URLDecoder.decode(answer, StandardCharsets.UTF_8).trim()) ? "SOLVE" : "FAIL";
            // The solve is kept as a history (its id is the response's solution), with its answer.
            String written = answer == null ? null : java.net.URLDecoder.decode(answer, StandardCharsets.UTF_8).trim();
            int history;
            synchronized (questionHistories) {
                history = questionHistories.size() + 1;
                questionHistories.put(history, new Object[] {question, result, written});
            }
            return new Reply(200, "{\"detail\":{\"result\":\"" + result + "\",\"solution\":" + history + "},\"remain_count\":0,\"extra_count\":0,"
                    + "\"is_recovered\":false,\"genres\":[]}");
        });
        // A question solve's history (the solution screen): the question with its answer choice marked, the result and
        // the answer given (a choice's number); unknown: 404. Its sections (explanations, related questions and tracks,
        // average times, the user's solution) are empty.
        pathRoute("GET /history/history/{id}/", request -> {
            Object[] solve = questionHistories.get(Integer.parseInt(segment(request, 3)));
            if (solve == null) return new Reply(404, "{\"detail\":\"Not found.\"}");
            int question = (Integer) solve[0];
            int answer = question % 4 + 1;
            String answers = solve[2] == null ? "[]" : "[{\"id\":1,\"answer\":" + quote((String) solve[2]) + ",\"answer_choice_order\":"
                    + (((String) solve[2]).matches("\\d+") ? solve[2] : "null") + "}]";
            return new Reply(200, "{\"order\":1,\"question\":" + pundaQuestion(question).replace("{\"id\":" + answer + ",\"is_answer\":false",
                    "{\"id\":" + answer + ",\"is_answer\":true") + ",\"result\":\"" + solve[1] + "\",\"answers\":" + answers + "}");
        });
        pathRoute("GET /question/question/{id}/explanations/", request -> new Reply(200, "[]"));
        pathRoute("GET /question/question/{id}/related/", request -> new Reply(200, "[]"));
        pathRoute("GET /question/question/{id}/related_tracks/", request -> new Reply(200, "[]"));
        pathRoute("GET /question/question/{id}/average/", request -> new Reply(200, "{\"grade\":null,\"grade_average\":0,\"my_average\":0}"));
        pathRoute("GET /question/question/{id}/user_solution/", request -> new Reply(200, "{\"image_url\":null}"));
        // The user's own tracks (the ones they made; no track making is served, so the tracks 91 to 93), one page.
        route("GET /history/track/track/", request -> {
            List<String> tracks = new ArrayList<>();
            for (int track = 91; track <= 93; track++) {
                tracks.add("{\"id\":" + track + ",\"title\":\"Track " + track + "\",\"description\":\"\",\"tags\":[],"
                        + "\"problem_count\":3,\"user_count\":" + (trackResults.containsKey(track) ? 1 : 0)
                        + ",\"solve_time\":0,\"track_type\":1}");
            }
            return new Reply(200, "[" + String.join(",", tracks) + "]");
        });
        // The tracks solved (submitted) here, in track order, one page: type 0 all of them, type 1 the plain tracks, type 2
        // the exams (tracks 50 to 59), as the track by id below types them.
        route("GET /history/tracks/solved/", request -> {
            String type = param(request.query, "type");
            int wanted = type == null ? 0 : Integer.parseInt(type);
            List<String> tracks = new ArrayList<>();
            for (int track : new java.util.TreeSet<>(trackResults.keySet())) {
                int trackType = track / 10 == 5 ? 2 : track / 10 == 6 ? 5 : 1;
                if (wanted != 0 && wanted != trackType) continue;
                tracks.add("{\"id\":" + track + ",\"title\":\"Track " + track + "\",\"description\":\"\",\"tags\":[],"
                        + "\"problem_count\":3,\"user_count\":1,\"solve_time\":0,\"track_type\":" + trackType + "}");
            }
            return new Reply(200, "[" + String.join(",", tracks) + "]");
        });
        // A track tag's tracks, one page: tag t holds the plain tracks t*10+1 and t*10+2 and the exam 50+t%10; type 0 all
        // of them, type 1 the plain ones, type 2 the exam.
        pathRoute("GET /track/track_tag/{id}/tracks/", request -> {
            int tag = Integer.parseInt(segment(request, 3));
            String type = param(request.query, "type");
            int wanted = type == null ? 0 : Integer.parseInt(type);
            List<String> tracks = new ArrayList<>();
            for (int track : new int[] {tag * 10 + 1, tag * 10 + 2, 50 + tag % 10}) {
                int trackType = track / 10 == 5 ? 2 : 1;
                if (wanted != 0 && wanted != trackType) continue;
                tracks.add("{\"id\":" + track + ",\"title\":\"Track " + track + "\",\"description\":\"\",\"tags\":[],"
                        + "\"problem_count\":3,\"user_count\":" + (trackResults.containsKey(track) ? 1 : 0)
                        + ",\"solve_time\":0,\"track_type\":" + trackType + "}");
            }
            return new Reply(200, "[" + String.join(",", tracks) + "]");
        });
        // The popular tracks by type, one page: type 1 the plain tracks 31 to 33, type 2 the exams 57 to 59.
        route("GET /track/track/", request -> {
            String type = param(request.query, "type");
            int first = "2".equals(type) ? 57 : 31;
            List<String> tracks = new ArrayList<>();
            for (int track = first; track <= first + 2; track++) {
                tracks.add("{\"id\":" + track + ",\"title\":\"Track " + track + "\",\"description\":\"\",\"tags\":[],"
                        + "\"problem_count\":3,\"user_count\":" + (trackResults.containsKey(track) ? 1 : 0)
                        + ",\"solve_time\":0,\"track_type\":" + ("2".equals(type) ? 2 : 1) + "}");
            }
            return new Reply(200, "[" + String.join(",", tracks) + "]");
        });
        // A today section's whole track list (the row's "more"): section s holds the tracks s*10+1 to s*10+5, one page.
        pathRoute("GET /today/section/{id}/", request -> {
            int section = Integer.parseInt(segment(request, 3));
            List<String> tracks = new ArrayList<>();
            for (int track = section * 10 + 1; track <= section * 10 + 5; track++) {
                tracks.add("{\"id\":" + track + ",\"title\":\"Track " + track + "\",\"description\":\"\",\"tags\":[],"
                        + "\"problem_count\":3,\"user_count\":" + (trackResults.containsKey(track) ? 1 : 0)
                        + ",\"solve_time\":0,\"track_type\":1}");
            }
            return new Reply(200, "[" + String.join(",", tracks) + "]");
        });
    }

    /** The punda learning range's sections named by the request's section_ids (1 and 2 when none). */
    private static List<Integer> todaySections(String query) {
        String ids = param(query, "section_ids");
        List<Integer> sections = new ArrayList<>();
        if (ids != null) {
            for (String id : java.net.URLDecoder.decode(ids, java.nio.charset.StandardCharsets.UTF_8).split(",")) {
                if (!id.isBlank()) sections.add(Integer.parseInt(id.trim()));
            }
        }
        return sections.isEmpty() ? List.of(1, 2) : sections;
    }

    /** The single question solves, by history id: {question id, result, answer or null}. */
    private final Map<Integer, Object[]> questionHistories = new ConcurrentHashMap<>();

    /** The last submitted results of each punda track, by question id. */
    private final Map<Integer, Map<Integer, String>> trackResults = new ConcurrentHashMap<>();

    /** Each signed-in user's run of passed punda answers: {the current run, the best}. */
    private final Map<String, int[]> pundaStreaks = new ConcurrentHashMap<>();
    private final Map<String, String> constants = new ConcurrentHashMap<>();

    /** The server's constant under this key (GET /api/v2/constant/string/{key}/). */
    public StubServer constant(String key, String value) {
        constants.put(key, value);
        return this;
    }

    /** The tokens of the users with a run, best run first. */
    private List<String> pundaRanking() {
        List<String> ranked = new ArrayList<>();
        for (Map.Entry<String, int[]> streak : pundaStreaks.entrySet()) {
            if (streak.getValue()[1] > 0 && users.containsKey(streak.getKey())) ranked.add(streak.getKey());
        }
        ranked.sort((a, b) -> pundaStreaks.get(b)[1] - pundaStreaks.get(a)[1]);
        return ranked;
    }

    private String pundaRankEntry(List<String> ranked, String token) {
        int best = pundaStreaks.containsKey(token) ? pundaStreaks.get(token)[1] : 0;
        String rank = best > 0 ? String.valueOf(ranked.indexOf(token) + 1) : "null";
        return "{\"rank\":" + rank + ",\"count\":" + (best > 0 ? String.valueOf(best) : "null")
                + ",\"user\":{\"name\":" + quote(nicknames.get(token)) + ",\"profile_image_url\":null}}";
    }

    private static String pundaQuestion(int id) {
        // Its choices 1 to 4 (text, with the choice pictures in the two colours the choice list shows), the answer
        // being choice id % 4 + 1; its whole picture's key is question-<id>.
        StringBuilder choices = new StringBuilder();
        for (int c = 1; c <= 4; c++) {
            choices.append(c > 1 ? "," : "").append("{\"id\":").append(c).append(",\"is_answer\":false,\"select_rate\":0,\"images\":[")
                    .append("{\"id\":").append(c * 10 + 1).append(",\"width\":40,\"image_url\":\"choice-").append(c)
                    .append("-gray.png\",\"color\":\"#4a4a4a\"},{\"id\":").append(c * 10 + 2).append(",\"width\":40,\"image_url\":\"choice-")
                    .append(c).append("-white.png\",\"color\":\"#ffffff\"}],\"text\":\"").append(c).append("\",\"is_text\":true}");
        }
        return "{\"id\":" + id + ",\"answer_type\":1,\"rendering_image\":null,\"genres\":[],\"tags\":[],\"choices\":[" + choices + "],"
                + "\"like_count\":0,\"user_count\":0,\"liked\":0,\"correct_rate\":0,\"comment_count\":0,\"source\":\"Source " + id + "\","
                + "\"full_question_image_key\":\"question-" + id + "\",\"fail_count\":0,\"user_solution_exists\":false}";
    }

    // The quizzes (quiz quiz): quiz n holds the choice questions n*100+1 to n*100+3 (choices 1 to 4), the answer of
    // question q being choice q % 4 + 1. Each user's submission is judged; the quiz's result (its history id is the
    // quiz's id) ranks the users who submitted by their right answers, and the best share the prize.
    private final Map<Integer, Map<String, List<Boolean>>> quizSubmissions = new ConcurrentHashMap<>();
    private static final int QUIZ_PRIZE = 1000;
    private final Set<String> quizPrizesTaken = ConcurrentHashMap.newKeySet();
    private final Map<Integer, int[]> quizQuestionViews = new ConcurrentHashMap<>();
    private volatile long[] currentQuiz;

    /** The current (or next) quiz: its id, prize and its start, end of solving and start of scoring (epoch ms). */
    public StubServer quiz(int id, int rewardCoin, long startAt, long endAt, long resultAt) {
        currentQuiz = new long[] {id, rewardCoin, startAt, endAt, resultAt};
        return this;
    }

    private void quizRoutes() {
        route("GET /quizquiz-service/track/next/", request -> {
            long[] quiz = currentQuiz;
            if (quiz == null) return new Reply(404, "{\"message\":\"no quiz\"}");
            boolean submitted = request.token != null
                    && quizSubmissions.getOrDefault((int) quiz[0], Map.of()).containsKey(request.token);
            return new Reply(200, "{\"id\":" + quiz[0] + ",\"quiz_id\":" + (submitted ? String.valueOf(quiz[0]) : "null")
                    + ",\"reward_coin\":" + quiz[1] + ",\"problem_count\":3,\"time_limit\":" + (quiz[3] - quiz[2]) / 1000
                    + ",\"start_at\":\"" + java.time.Instant.ofEpochMilli(quiz[2]) + "\",\"end_at\":\""
                    + java.time.Instant.ofEpochMilli(quiz[3]) + "\",\"result_at\":\"" + java.time.Instant.ofEpochMilli(quiz[4]) + "\"}");
        });
        route("GET /quizquiz-service/constant/qna_info_list/", request -> new Reply(200, "["
                + "{\"title\":\"Questions\",\"content\":\"3\"},{\"title\":\"Time\",\"content\":\"Until the quiz ends\"},"
                + "{\"title\":\"Scoring\",\"content\":\"After the quiz ends\"},{\"title\":\"Prize\",\"content\":\"Shared by the best\"}]"));
        route("GET /quizquiz-service/constant/quizquiz_end_local_push/", request -> new Reply(200,
                "{\"title\":\"Quiz\",\"content\":\"The scores are out\",\"image_url\":\"\",\"is_turn_on\":true}"));
        route("GET /quizquiz-service/constant/quiz_popup/", request -> new Reply(200, "{\"title\":\"The prize goes to the best\"}"));
        // The home's quiz notices: the current quiz's start notice (its prize and start) and the guide to the quizzes,
        // which the grades 7 to 12 (middle and high school) may solve.
        route("GET /quizquiz-service/constant/quiz_solvable_grade/", request -> new Reply(200, "[7,8,9,10,11,12]"));
        route("GET /quizquiz-service/constant/quiz_start_notice/", request -> {
            long[] quiz = currentQuiz;
            if (quiz == null) return new Reply(404, "{\"message\":\"no quiz\"}");
            return new Reply(200, "{\"title\":\"Today's quiz: " + quiz[1] + " coins\",\"content\":\"Starts at "
                    + java.time.Instant.ofEpochMilli(quiz[2]) + "\"}");
        });
        route("GET /quizquiz-service/constant/quiz_guide_notice/", request -> new Reply(200,
                "{\"title\":\"Quizzes\",\"content\":\"Answer three questions; the best share the prize\"}"));
        pathRoute("PUT /quizquiz-service/track/{id}/question_view/", request -> {
            int[] views = quizQuestionViews.computeIfAbsent(Integer.parseInt(segment(request, 3)), q -> new int[3]);
            Matcher in = Pattern.compile("\"in\"\\s*:\\s*\"(\\d+)\"").matcher(request.body);
            if (in.find() && Integer.parseInt(in.group(1)) >= 1 && Integer.parseInt(in.group(1)) <= 3) {
                synchronized (views) { views[Integer.parseInt(in.group(1)) - 1]++; }
            }
            return new Reply(200, "{}");
        });
        pathRoute("GET /quizquiz-service/track/{id}/question_view_counts/", request -> {
            int[] views = quizQuestionViews.getOrDefault(Integer.parseInt(segment(request, 3)), new int[3]);
            List<String> items = new ArrayList<>();
            for (int i = 0; i < 3; i++) items.add("{\"id\":" + (i + 1) + ",\"grade\":" + views[i] + "}");
            return new Reply(200, "[" + String.join(",", items) + "]");
        });
        route("GET /quizquiz-service/history/", request -> {
            List<String> items = new ArrayList<>();
            for (Map.Entry<Integer, Map<String, List<Boolean>>> quiz : quizSubmissions.entrySet()) {
                if (request.token == null || !quiz.getValue().containsKey(request.token)) continue;
                items.add(quizResult(quiz.getKey(), request.token));
            }
            return new Reply(200, "{\"results\":[" + String.join(",", items) + "],\"next\":null}");
        });
        pathRoute("POST /quizquiz-service/history/{id}/receive_coin/", request -> {
            int quiz = Integer.parseInt(segment(request, 3));
            if (request.token == null || !quizSubmissions.getOrDefault(quiz, Map.of()).containsKey(request.token)
                    || !quizPrizesTaken.add(quiz + "|" + request.token)) return new Reply(400, "{\"message\":\"no prize\"}");
            return new Reply(200, "{}");
        });
        pathRoute("GET /quizquiz-service/track/{id}/questions/", request -> {
            int quiz = Integer.parseInt(segment(request, 3));
            List<String> items = new ArrayList<>();
            for (int order = 1; order <= 3; order++) {
                List<String> choices = new ArrayList<>();
                for (int c = 1; c <= 4; c++) {
                    // Each choice's picture in the two colours the choice list shows (grey, and white when picked).
                    String images = "{\"id\":" + (c * 10 + 1) + ",\"width\":40,\"image_url\":\"" + baseUrl() + "files/choice-" + c
                            + "-gray.png\",\"color\":\"#4a4a4a\"},{\"id\":" + (c * 10 + 2) + ",\"width\":40,\"image_url\":\"" + baseUrl()
                            + "files/choice-" + c + "-white.png\",\"color\":\"#ffffff\"}";
                    choices.add("{\"id\":" + c + ",\"is_answer\":false,\"select_rate\":0,\"images\":[" + images + "],\"text\":\"" + c
                            + "\",\"is_text\":true}");
                }
                items.add("{\"order\":" + order + ",\"question\":{\"id\":" + (quiz * 100 + order) + ",\"answer_type\":1,"
                        + "\"rendering_image\":null,\"choices\":[" + String.join(",", choices) + "],\"full_question_image_key\":\"\"}}");
            }
            return new Reply(200, "[" + String.join(",", items) + "]");
        });
        pathRoute("POST /quizquiz-service/track/{id}/solve/", request -> {
            if (request.token == null) return new Reply(401, "{\"message\":\"not signed in\"}");
            int quiz = Integer.parseInt(segment(request, 3));
            Map<Integer, Boolean> right = new TreeMap<>();
            Matcher answer = Pattern.compile("\"question_id\"\\s*:\\s*(\\d+)[^}]*?\"answer\"\\s*:\\s*\"([^\"]*)\"").matcher(request.body);
            while (answer.find()) {
                int question = Integer.parseInt(answer.group(1));
                if (question / 100 != quiz || question % 100 < 1 || question % 100 > 3) return new Reply(400, "{\"message\":\"not in the quiz\"}");
                right.put(question, String.valueOf(question % 4 + 1).equals(answer.group(2).trim()));
            }
            List<Boolean> results = new ArrayList<>();
            for (int order = 1; order <= 3; order++) results.add(right.getOrDefault(quiz * 100 + order, false));
            quizSubmissions.computeIfAbsent(quiz, q -> new ConcurrentHashMap<>()).put(request.token, results);
            return new Reply(200, "{}");
        });
        pathRoute("GET /quizquiz-service/history/{id}/result/", request -> {
            String result = quizResult(Integer.parseInt(segment(request, 3)), request.token);
            return result == null ? new Reply(404, "{\"message\":\"no result\"}") : new Reply(200, result);
        });
    }

    /** The user's result of the quiz (its history id is the quiz's id), or null when they did not submit it. */
    private String quizResult(int quiz, String token) {
        Map<String, List<Boolean>> submitted = quizSubmissions.getOrDefault(quiz, Map.of());
        List<Boolean> mine = token == null ? null : submitted.get(token);
        if (mine == null) return null;
        int best = 0, winners = 0, above = 0, count = (int) mine.stream().filter(b -> b).count();
        for (List<Boolean> results : submitted.values()) {
            int c = (int) results.stream().filter(b -> b).count();
            if (c > best) { best = c; winners = 0; }
            if (c == best) winners++;
            if (c > count) above++;
        }
        boolean winner = count == best && best > 0;
        List<String> problems = new ArrayList<>();
        for (int i = 0; i < mine.size(); i++) {
            problems.add("{\"question_id\":" + (quiz * 100 + i + 1) + ",\"order\":" + (i + 1) + ",\"is_correct\":" + mine.get(i) + "}");
        }
        return "{\"id\":" + quiz + ",\"correct_count\":" + count + ",\"problems\":[" + String.join(",", problems)
                + "],\"coin\":" + (winner ? QUIZ_PRIZE / winners : 0) + ",\"date\":\"" + java.time.LocalDate.now(java.time.ZoneOffset.UTC) + "\",\"winner_count\":" + winners
                + ",\"winner_correct_count\":" + best + ",\"rank\":" + (above + 1) + ",\"participant_count\":" + submitted.size()
                + ",\"is_winner\":" + winner + ",\"is_rewardable\":" + winner + ",\"is_rewarded\":"
                + quizPrizesTaken.contains(quiz + "|" + token) + "}";
    }

    /** Keeps a timer log (end -1: running) and opens its stop route; answers its id. */
    private long startTimerLog(long start, long end) {
        long id = nextTimerLog.incrementAndGet();
        timerLogs.put(id, new long[] {start, end});
        route("PATCH /api/v3/future/study/timer-log/" + id + "/stop/", request -> {
            Matcher stop = Pattern.compile("\"end_at\"\\s*:\\s*(\\d+)").matcher(request.body);
            timerLogs.get(id)[1] = stop.find() ? Long.parseLong(stop.group(1)) : System.currentTimeMillis() / 1000;
            return new Reply(200, "{}");
        });
        return id;
    }

    private long elapsed(long id) {
        long[] log = timerLogs.get(id);
        return (log[1] < 0 ? System.currentTimeMillis() / 1000 : log[1]) - log[0];
    }

    private String timerLog(long id) {
        return "{\"id\":" + id + ",\"elapsed_second\":" + elapsed(id) + "}";
    }

    // The ad service: the ads each screen is supplied (with the ads to fall back on when a network fills nothing) and
    // the reports of ads shown or failed.
    private final Map<String, String[]> adSupplies = new ConcurrentHashMap<>();
    private final List<String> adReports = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger adRequests = new AtomicInteger();

    /**
     * The ads GET /ad-service/ads/supply hands out for a screen (e.g. "SEARCH_LOADING"): JSON arrays of ads, the
     * waterfall ones (or null) taken when the first ad's network fills nothing.
     */
    public StubServer adSupply(String screen, String adsJson, String waterfallAdsJson) {
        adSupplies.put(screen, new String[] {adsJson, waterfallAdsJson});
        return this;
    }

    /** An ad of one material type as the ad service describes it: a network's mediation ad or an in-house image. */
    public static String mediationAd(int adId, String network, String token) {
        return "{\"adGroupId\":" + (adId / 100) + ",\"adId\":" + adId + ",\"adUuid\":\"ad-" + adId + "\",\"materialType\":\"MEDIATION\","
                + "\"imageMaterial\":null,\"mediationMaterial\":{\"mediation\":" + quote(network) + ",\"token\":" + quote(token)
                + ",\"preloadTimeout\":3000},\"videoCtaMaterial\":null,\"imageFeedMaterial\":null,\"imageFixedTermMaterial\":null,"
                + "\"textMaterial\":null,\"lottieMaterial\":null,\"adSpec\":null}";
    }

    public static String imageAd(int adId, String imageUri, String clickUri) {
        return "{\"adGroupId\":" + (adId / 100) + ",\"adId\":" + adId + ",\"adUuid\":\"ad-" + adId + "\",\"materialType\":\"IMAGE\","
                + "\"imageMaterial\":{\"clickUri\":" + quote(clickUri) + ",\"imageUri\":" + quote(imageUri) + "},"
                + "\"mediationMaterial\":null,\"videoCtaMaterial\":null,\"imageFeedMaterial\":null,\"imageFixedTermMaterial\":null,"
                + "\"textMaterial\":null,\"lottieMaterial\":null,\"adSpec\":null}";
    }

    /** An ad's image on this server: GET /ads/{fileName} answers a small PNG (one orange pixel). */
    public StubServer adImage(String fileName) {
        byte[] png = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGP4n8HwHwAGOAJn2lUvhgAAAABJRU5ErkJggg==");
        return route("GET /ads/" + fileName, request -> new Reply(200, png, "image/png"));
    }

    /** The bodies of POST /ad-service/reports so far, in order. */
    public List<String> adReports() {
        synchronized (adReports) {
            return new ArrayList<>(adReports);
        }
    }

    private void adAndRecentSearchRoutes() {
        // One supply for each requested screen that has ads, with a request id of its own.
        route("GET /ad-service/ads/supply", request -> {
            String screens = param(request.query, "screens");
            List<String> supplies = new ArrayList<>();
            if (screens != null) {
                for (String screen : java.net.URLDecoder.decode(screens, StandardCharsets.UTF_8).split(",")) {
                    String[] ads = adSupplies.get(screen);
                    if (ads == null) continue;
                    supplies.add("{\"ads\":" + ads[0] + ",\"requestUuid\":\"request-" + adRequests.incrementAndGet()
                            + "\",\"screen\":" + quote(screen) + ",\"waterfallAds\":" + ads[1] + "}");
                }
            }
            return new Reply(200, "{\"supplies\":[" + String.join(",", supplies) + "]}");
        });
        route("POST /ad-service/reports", request -> {
            adReports.add(request.body);
            return new Reply(200, "{}");
        });
        // The recent searches: the user's search histories (searchHistory) by month, by day and a page at a time, and
        // their deletion; the my tab's page lists their album.
        Function<Request, Reply> myPage = routes.get("GET /composite-service/pages/myPage");
        route("GET /composite-service/pages/myPage", request -> {
            Reply reply = myPage.apply(request);
            int count = recentSearches(request.token).size();
            if (reply.status != 200 || count == 0) return reply;
            return new Reply(200, new String(reply.body, StandardCharsets.UTF_8).replace("\"histories\":[",
                    "\"histories\":[{\"key\":\"recentlySearched\",\"count\":" + count + "},"));
        });
        route("GET /api/v3/future/history/student/recent_search/monthly_count/", request -> {
            if (request.token == null || !users.containsKey(request.token)) return new Reply(401, "{\"message\":\"not signed in\"}");
            Map<String, Integer> months = new TreeMap<>(Collections.reverseOrder());
            for (String[] search : recentSearches(request.token)) months.merge(search[0].substring(0, 7), 1, Integer::sum);
            List<String> items = new ArrayList<>();
            months.forEach((month, count) -> items.add("{\"count\":" + count + ",\"month\":\"" + month + "\"}"));
            return new Reply(200, "[" + String.join(",", items) + "]");
        });
        route("GET /api/v3/future/history/student/recent_search/daily_count/", request -> {
            String month = param(request.query, "date");
            Map<String, Integer> days = new TreeMap<>(Collections.reverseOrder());
            for (String[] search : recentSearches(request.token)) {
                if (month != null && search[0].startsWith(month)) days.merge(search[0], 1, Integer::sum);
            }
            List<String> items = new ArrayList<>();
            days.forEach((day, count) -> items.add("{\"count\":" + count + ",\"date\":\"" + day + "\"}"));
            return new Reply(200, "[" + String.join(",", items) + "]");
        });
        // A page of 10 searches of the month, newest first, grouped by day.
        route("GET /api/v3/future/history/student/recent_search/", request -> {
            if (request.token == null || !users.containsKey(request.token)) return new Reply(401, "{\"message\":\"not signed in\"}");
            String month = param(request.query, "date");
            String pageParam = param(request.query, "page");
            int page = pageParam == null ? 1 : Integer.parseInt(pageParam);
            List<String[]> inMonth = new ArrayList<>();
            for (String[] search : recentSearches(request.token)) if (month != null && search[0].startsWith(month)) inMonth.add(search);
            Map<String, List<String>> byDay = new LinkedHashMap<>();
            for (int i = (page - 1) * 10; i < Math.min(inMonth.size(), page * 10); i++) {
                byDay.computeIfAbsent(inMonth.get(i)[0], day -> new ArrayList<>()).add(inMonth.get(i)[1]);
            }
            List<String> days = new ArrayList<>();
            byDay.forEach((day, items) -> days.add("\"" + day + "\":[" + String.join(",", items) + "]"));
            String next = page * 10 < inMonth.size() ? String.valueOf(page + 1) : "null";
            return new Reply(200, "{\"count\":" + inMonth.size() + ",\"next\":" + next + ",\"results\":{" + String.join(",", days) + "}}");
        });
        // Deletes a month's searches ("months" or "is_all"), whole days ("days" or "date") and single ones ("ids").
        route("POST /api/v3/future/history/student/recent_search/bulk_delete/", request -> {
            List<String[]> searches = histories.get(request.token);
            if (searches == null) return new Reply(401, "{\"message\":\"not signed in\"}");
            Map<String, String> fields = new TreeMap<>();
            Matcher field = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"([^\"]*)\"").matcher(request.body);
            while (field.find()) fields.put(field.group(1), field.group(2));
            String month = fields.getOrDefault("months", fields.get("is_all"));
            List<String> days = List.of(fields.getOrDefault("days", fields.getOrDefault("date", "")).split(","));
            List<String> ids = List.of(fields.getOrDefault("ids", "").split(","));
            synchronized (searches) {
                searches.removeIf(history -> {
                    String day = dayOf(history[1]);
                    String id = history[1].replaceFirst("^\\{\"id\":(\\d+).*", "$1");
                    return (month != null && !month.isEmpty() && day.startsWith(month)) || days.contains(day) || ids.contains(id);
                });
            }
            return new Reply(200, "{\"deleted\":true}");
        });
    }

    /**
     * The user's searches, newest first (by day, then the later search first): each its day (yyyy-MM-dd) and the
     * history as the recent searches list it.
     */
    private List<String[]> recentSearches(String accessToken) {
        List<String[]> searches = new ArrayList<>();
        List<String[]> stored = accessToken == null ? null : histories.get(accessToken);
        if (stored == null) return searches;
        synchronized (stored) {
            for (int i = stored.size() - 1; i >= 0; i--) {
                String json = stored.get(i)[1];
                String day = dayOf(json);
                searches.add(new String[] {day, json.substring(0, json.length() - 1) + ",\"album_ids\":[],\"date\":\"" + day + "\"}"});
            }
        }
        searches.sort((a, b) -> b[0].compareTo(a[0]));
        return searches;
    }

    private static String dayOf(String historyJson) {
        Matcher at = Pattern.compile("\"created_at\":\"(\\d{4}-\\d{2}-\\d{2})").matcher(historyJson);
        return at.find() ? at.group(1) : "";
    }
    // The older presentation layer's screens: the franchise (wifi zone) rank event.
    private final List<String[]> franchiseRanks = Collections.synchronizedList(new ArrayList<>());
    private volatile String franchiseMe;
    private final List<String> franchiseNotices = Collections.synchronizedList(new ArrayList<>());
    private final List<String> englishCountries = Collections.synchronizedList(new ArrayList<>());
    private final List<String> englishExams = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> englishChoices = new ConcurrentHashMap<>();
    /** University guide pages: id -> {title, category, text, likes, liked (0/1), comments}. */
    private final Map<Integer, String[]> guides = new ConcurrentHashMap<>();

    private void olderApiRoutes() {
        // The older teacher lists: the signed-in student's likes (select_type 1) or rejections (2) of the teachers, and
        // a teacher as the older screens read a user (camel-case Gson fields).
        route("GET /api/v3/log/select_teacher/student/", request -> {
            Integer me = memberId(request);
            if (me == null) return new Reply(401, "{\"message\":\"not signed in\"}");
            String type = param(request.query, "select_type");
            Map<Long, Set<Integer>> selections = "1".equals(type) ? teacherLikes : teacherRejects;
            List<String> list = new ArrayList<>();
            new TreeMap<>(selections).forEach((id, students) -> {
                if (students.contains(me)) {
                    list.add("{\"id\":" + (list.size() + 1) + ",\"studentId\":" + me + ",\"teacher\":" + id + ",\"selectType\":"
                            + ("1".equals(type) ? 1 : 2) + "}");
                }
            });
            return new Reply(200, "[" + String.join(",", list) + "]");
        });
        // A teacher's, else a signed-in student's (nickname and grade: the older student profile dialog).
        pathRoute("GET /api/v3/statistics/user/{id}/", request -> {
            String student = studentStatistics(segment(request, 5));
            return student != null ? new Reply(200, student) : withTeacher(request, 5, (id, teacher) -> new Reply(200,
                "{\"id\":" + id + ",\"nickname\":" + quote(teacher[0]) + ",\"profileImageUrl\":\"\",\"teacherProfile\":{\"selfIntro\":"
                        + quote(teacher[3]) + ",\"major\":" + quote(teacher[2]) + ",\"university\":{\"id\":1,\"name\":"
                        + quote(teacher[1]) + "}}}"));
        });
        // The users of the franchise clients by question count, most first.
        route("GET /api/v3/franchise/ours/", request -> {
            List<String[]> ranks;
            synchronized (franchiseRanks) {
                ranks = new ArrayList<>(franchiseRanks);
            }
            ranks.sort((a, b) -> Integer.parseInt(b[1]) - Integer.parseInt(a[1]));
            List<String> list = new ArrayList<>();
            for (String[] rank : ranks) {
                list.add(franchiseRankJson(rank));
            }
            return new Reply(200, "[" + String.join(",", list) + "]");
        });
        route("GET /api/v3/franchise/me/", request -> {
            synchronized (franchiseRanks) {
                for (String[] rank : franchiseRanks) {
                    if (rank[0].equals(franchiseMe)) {
                        return new Reply(200, franchiseRankJson(rank));
                    }
                }
            }
            return new Reply(404, "{\"message\":\"no franchise rank\"}");
        });
        route("GET /api/v3/franchise/rank_date/", request -> new Reply(200, "{\"startDate\":\"2026-12-01T00:00:00\"}"));
        route("GET /api/v3/notice/event/student/wifi/", request -> {
            synchronized (franchiseNotices) {
                return new Reply(200, "[" + String.join(",", franchiseNotices) + "]");
            }
        });
        // The English user's settings: the countries and exams to choose from, and the user's choices.
        route("GET /api/v3/english/countries/", request -> {
            synchronized (englishCountries) {
                return new Reply(200, "[" + String.join(",", englishCountries) + "]");
            }
        });
        route("PATCH /api/v3/english/me/nationality/", request -> {
            Matcher id = Pattern.compile("\"nationality\"\\s*:\\s*(\\d+)").matcher(request.body);
            if (!id.find()) {
                return new Reply(400, "{\"message\":\"nationality is required\"}");
            }
            englishChoices.put("nationality", id.group(1));
            return new Reply(200, "{}");
        });
        route("GET /api/v3/english/exams/", request -> {
            synchronized (englishExams) {
                return new Reply(200, "[" + String.join(",", englishExams) + "]");
            }
        });
        route("PATCH /api/v3/english/me/exams/", request -> {
            String exams = field(request.body, "exams");
            englishChoices.put("exams", exams == null ? "" : exams);
            return new Reply(200, "{}");
        });
    }

    private String studentStatistics(String id) {
        if (id == null || !id.matches("\\d{1,9}") || teachers.containsKey(Long.parseLong(id))) return null;
        for (String user : users.values()) {
            if (user.contains("\"userId\":" + id + ",")) {
                Matcher grade = Pattern.compile("\"grade\"\\s*:\\s*(\\d+)").matcher(user);
                return "{\"id\":" + id + ",\"nickname\":" + quote(memberName(Integer.parseInt(id))) + ",\"profileImageUrl\":null,"
                        + "\"studentProfile\":{\"grade\":" + (grade.find() ? grade.group(1) : "null") + "}}";
            }
        }
        return null;
    }

    private static String franchiseRankJson(String[] rank) {
        return "{\"id\":" + rank[3] + ",\"count\":" + rank[1] + ",\"nickname\":" + quote(rank[0])
                + ",\"wifiClient\":" + quote(rank[2]) + ",\"profileImageUrl\":null,\"logo\":null,\"email\":\"\",\"groupKey\":\"\"}";
    }

    /** A user of a franchise (wifi zone) client with its question count; mine marks the signed-in user's entry. */
    public StubServer franchiseRank(String nickname, String client, int count, boolean mine) {
        franchiseRanks.add(new String[] {nickname, String.valueOf(count), client, String.valueOf(franchiseRanks.size() + 1)});
        if (mine) {
            franchiseMe = nickname;
        }
        return this;
    }

    /** An event notice of the franchise clients. */
    public StubServer franchiseEventNotice(int id, String title) {
        franchiseNotices.add("{\"id\":" + id + ",\"title\":" + quote(title) + ",\"dueDate\":\"2026-12-31T00:00:00\"}");
        return this;
    }

    /** A country an English user may choose as nationality (code like "US"). */
    public StubServer englishCountry(int id, String name, String code) {
        englishCountries.add("{\"id\":" + id + ",\"name\":" + quote(name) + ",\"country_code\":" + quote(code) + "}");
        return this;
    }

    /** An English exam the user may choose; popular ones are listed first. */
    public StubServer englishExam(int id, String name, boolean popular) {
        englishExams.add("{\"id\":" + id + ",\"name\":" + quote(name) + ",\"popular\":" + popular + "}");
        return this;
    }

    /** The English user's last choice of "nationality" (a country id) or "exams" (ids joined by commas; empty for all). */
    public String englishChoice(String key) {
        return englishChoices.get(key);
    }

    /** A university guide page (GET /api/v3/guide/university/contents/{id}/): its title and text; pages of one category are related. */
    public StubServer guideContents(int id, String title, String category, String text) {
        guides.put(id, new String[] {title, category, text, "0", "0", "0"});
        String path = "/api/v3/guide/university/contents/" + id + "/";
        route("GET " + path, request -> new Reply(200, guideJson(id, true)));
        route("GET " + path + "related/", request -> {
            List<String> list = new ArrayList<>();
            guides.forEach((other, page) -> {
                if (other != id && page[1].equals(guides.get(id)[1])) list.add(guideJson(other, false));
            });
            return new Reply(200, "[" + String.join(",", list) + "]");
        });
        route("POST " + path + "like/", request -> guideLike(id, true));
        route("DELETE " + path + "like/", request -> guideLike(id, false));
        // A comment by the signed-in user (form field content), answered as a page of its own.
        route("POST " + path + "comments/", request -> {
            String nickname = request.token == null ? null : nicknames.get(request.token);
            if (nickname == null) return new Reply(401, "{\"message\":\"not signed in\"}");
            String content = param(request.body, "content");
            content = content == null ? null : java.net.URLDecoder.decode(content, StandardCharsets.UTF_8);
            if (content == null || content.isBlank()) return new Reply(400, "{\"message\":\"content is required\"}");
            String[] page = guides.get(id);
            synchronized (page) {
                page[5] = String.valueOf(Integer.parseInt(page[5]) + 1);
            }
            return new Reply(200, "{\"id\":" + (id * 1000 + Integer.parseInt(page[5])) + ",\"content\":" + quote(content)
                    + ",\"category_key\":\"comment\",\"user\":{\"id\":0,\"nickname\":" + quote(nickname)
                    + "},\"created_at\":\"2026-12-15T08:00:00\",\"like_count\":0,\"comment_count\":0,\"is_liked\":0}");
        });
        return this;
    }

    private Reply guideLike(int id, boolean like) {
        String[] page = guides.get(id);
        synchronized (page) {
            if (page[4].equals(like ? "0" : "1")) {
                page[4] = like ? "1" : "0";
                page[3] = String.valueOf(Integer.parseInt(page[3]) + (like ? 1 : -1));
            }
        }
        return new Reply(200, "{}");
    }

    /** The "like count" and "liked" of a guide page, e.g. "1 1" once liked. */
    public String guideLikes(int id) {
        String[] page = guides.get(id);
        synchronized (page) {
            return page[3] + " " + page[4];
        }
    }

    private String guideJson(int id, boolean withMessages) {
        String[] page = guides.get(id);
        synchronized (page) {
            return "{\"id\":" + id + ",\"title\":" + quote(page[0]) + ",\"category_key\":" + quote(page[1])
                    + ",\"user\":{\"id\":1,\"nickname\":\"guide\"},\"created_at\":\"2026-12-01T09:00:00\",\"like_count\":"
                    + page[3] + ",\"is_liked\":" + page[4] + ",\"comment_count\":" + page[5] + ",\"messages\":"
                    + (withMessages ? "[{\"message_type\":\"title\",\"message\":" + quote(page[0])
                    + "},{\"message_type\":\"text\",\"message\":" + quote(page[2]) + "}]" : "null") + "}";
        }
    }

    // English translation: a translation request is made for an uploaded picture; the stand-in recognises no
    // text and translates none, so a new translation's texts are empty until the user edits the original text, which
    // the answer then carries as the original and as its "translation" (the stand-in's identity translation). Likes
    // and written feedback are kept per translation.
    private final AtomicInteger nextTranslationId = new AtomicInteger();
    /** Translation id -> its written feedbacks. */
    private final Map<Integer, List<String>> translationFeedbacks = new ConcurrentHashMap<>();

    private void translationRoutes() {
        route("POST /search-service/api/v1/ocr/translate/", request -> {
            String key = jsonString(request.body, "image_key");
            if (key == null || !(uploadedImages.contains(key) || uploadedImages.contains(key + ".jpg"))) {
                return new Reply(404, "{\"message\":\"no such image\"}");
            }
            int id = nextTranslationId.incrementAndGet();
            String path = "/search-service/api/v1/ocr/translate/" + id + "/";
            String[] text = {""};
            Integer[] like = {null};
            Function<Request, Reply> result = get -> new Reply(200, "{\"id\":" + id + ",\"image_key\":" + quote(key)
                    + ",\"code\":0,\"original_text\":" + quote(text[0]) + ",\"translated_text\":" + quote(text[0])
                    + ",\"like_feedback\":" + (like[0] == null ? "null" : "{\"feedback\":" + like[0] + "}") + "}");
            route("GET " + path, result);
            route("PUT " + path, put -> {
                String changed = jsonString(put.body, "changed_text");
                if (changed == null) return new Reply(400, "{\"message\":\"changed_text missing\"}");
                text[0] = changed;
                return result.apply(put);
            });
            route("POST " + path + "like_feedback/", post -> {
                Matcher feedback = Pattern.compile("\"feedback\"\\s*:\\s*(\\d+)").matcher(post.body);
                if (!feedback.find()) return new Reply(400, "{\"message\":\"feedback missing\"}");
                like[0] = Integer.valueOf(feedback.group(1));
                return new Reply(200, "{}");
            });
            route("DELETE " + path + "like_feedback/", delete -> {
                like[0] = null;
                return new Reply(200, "{}");
            });
            route("POST " + path + "text_feedback/", post -> {
                translationFeedbacks.computeIfAbsent(id, k -> Collections.synchronizedList(new ArrayList<>()))
                        .add(String.valueOf(jsonString(post.body, "feedback")));
                return new Reply(200, "{}");
            });
            return result.apply(request);
        });
        // The calculator: a formula from the editor is kept under a new id (a blank one is refused with the message
        // the editor shows), and its solution page asks for it again by that id.
        route("POST /api/v3/question/input_formula/", request -> {
            String formula = jsonString(request.body, "formula");
            if (formula == null || formula.isBlank()) {
                return new Reply(400, "{\"message\":\"Enter a formula to solve.\"}");
            }
            int id = nextFormulaId.incrementAndGet();
            route("GET /api/v3/question/input_formula/" + id + "/", get -> new Reply(200, quote(formula)));
            // The solution page's helpful (1) / not helpful (2) answer, kept per formula.
            route("POST /api/v3/question/input_formula/" + id + "/helpful_feedback/", post -> {
                formulaFeedbacks.put(id, String.valueOf(formField(post.body, "helpful")));
                return new Reply(200, "{}");
            });
            return new Reply(201, "{\"id\":" + id + "}");
        });
    }

    private final AtomicInteger nextFormulaId = new AtomicInteger(100);
    /** Formula id -> the solution page's last helpful feedback ("1" helpful, "2" not). */
    private final Map<Integer, String> formulaFeedbacks = new ConcurrentHashMap<>();

    /** The last helpful feedback sent for a formula of the calculator, or null. */
    public String formulaFeedback(int formulaId) {
        return formulaFeedbacks.get(formulaId);
    }

    /**
     * Adds a subject to a student's timetable: its title in a period (1-based) of a day (yyyy-MM-dd). The
     * student's upserts (POST .../timetableEvents/upsert) replace the event of their day and period.
     */
    public StubServer timetable(int userId, String day, int period, String title) {
        String path = "/school-life-service/v1/users/" + userId + "/timetableEvents";
        List<String[]> events = schoolLife.compute(path, (k, v) -> v instanceof java.util.concurrent.CopyOnWriteArrayList
                ? v : new java.util.concurrent.CopyOnWriteArrayList<>(v == null ? List.of() : v));
        events.add(timetableEvent(day, period, quote(title), "CREATE"));
        route("POST " + path + "/upsert", request -> {
            Matcher event = Pattern.compile("\"title\":(\"(?:[^\"\\\\]|\\\\.)*\"),\"targetDate\":\\{\"year\":(\\d+),\"month\":(\\d+),"
                    + "\"day\":(\\d+)\\},\"timetablePeriod\":(\\d+),\"timetableEventType\":\"(CREATE|DELETE)\"").matcher(request.body);
            if (!event.find()) return new Reply(400, "{\"message\":\"not a timetable event\"}");
            String eventDay = String.format("%04d-%02d-%02d", Integer.parseInt(event.group(2)), Integer.parseInt(event.group(3)),
                    Integer.parseInt(event.group(4)));
            int eventPeriod = Integer.parseInt(event.group(5));
            synchronized (events) {
                events.removeIf(e -> e[0].equals(eventDay) && e[1].contains("\"timetablePeriod\":" + eventPeriod + ","));
                events.add(timetableEvent(eventDay, eventPeriod, event.group(1), event.group(6)));
            }
            return new Reply(200, "{}");
        });
        return this;
    }

    /** A timetable event as the server answers it: its day, and its JSON with the title given as a JSON string. */
    private static String[] timetableEvent(String day, int period, String titleJson, String type) {
        return new String[] {day, "{\"title\":" + titleJson + ",\"targetDate\":" + googleDate(day)
                + ",\"timetablePeriod\":" + period + ",\"timetableEventType\":\"" + type + "\"}"};
    }

    // The content platform's concept search (text search): its concepts and formula notes, in the order added.
    private final List<String[]> concepts = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final List<String[]> formulaNotes = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * The concept search: GET /concept/popular_contents/ lists every concept and formula note; GET /concept/search/
     * answers those whose name holds the search_key (concepts and formula notes apart).
     */
    private void textSearchRoutes() {
        route("GET /concept/popular_contents/", request -> {
            List<String> list = new ArrayList<>();
            for (String[] c : concepts) list.add("{\"type\":\"concept\",\"concept\":" + conceptJson(c) + ",\"formula_note\":null}");
            for (String[] f : formulaNotes) list.add("{\"type\":\"formula_note\",\"concept\":null,\"formula_note\":" + formulaJson(f) + "}");
            return new Reply(200, "[" + String.join(",", list) + "]");
        });
        route("GET /concept/search/", request -> {
            String key = param(request.query, "search_key");
            if (key == null || key.isEmpty()) return new Reply(400, "{\"message\":\"search_key missing\"}");
            List<String> found = new ArrayList<>();
            for (String[] c : concepts) if (c[1].contains(key)) found.add(conceptJson(c));
            List<String> foundFormulas = new ArrayList<>();
            for (String[] f : formulaNotes) if (f[1].contains(key)) foundFormulas.add(formulaJson(f));
            return new Reply(200, "{\"concepts\":[" + String.join(",", found) + "],\"formula_notes\":["
                    + String.join(",", foundFormulas) + "]}");
        });
    }

    /**
     * A concept of the concept search: its id, name and curriculum. Its page (GET /concept/{id}/, the concept info
     * screen) answers it with the formula notes related to it and the other concepts of its curriculum as related
     * ones; POST /concept/{id}/feedback/ takes a like or a report.
     */
    public StubServer concept(String id, String name, String curriculum) {
        concepts.add(new String[] {id, name, curriculum});
        route("GET /concept/" + id + "/", request -> {
            List<String> formulas = new ArrayList<>();
            for (String[] f : formulaNotes) if (f[2].equals(id)) formulas.add(formulaJson(f));
            List<String> related = new ArrayList<>();
            for (String[] c : concepts) if (!c[0].equals(id) && c[2].equals(curriculum)) related.add(conceptJson(c));
            return new Reply(200, "{\"id\":" + quote(id) + ",\"curriculum_name\":" + quote(curriculum) + ",\"name\":"
                    + quote(name) + ",\"popular_contents\":[],\"video_contents\":[],\"concept_book_contents\":[],"
                    + "\"formula_notes\":[" + String.join(",", formulas) + "],\"related_concepts\":["
                    + String.join(",", related) + "],\"prev_concepts\":[],\"next_concepts\":[]}");
        });
        route("POST /concept/" + id + "/feedback/", request -> new Reply(200, "{}"));
        // The concept's videos and concept books (its tabs): those of the channels given by conceptContents, on one page.
        for (String list : new String[] {"video_contents", "concept_book_contents"}) {
            route("GET /concept/" + id + "/" + list + "/", request -> {
                String page = param(request.query, "page");
                List<String> found = new ArrayList<>();
                for (int channel : conceptChannels.getOrDefault(id, List.of())) {
                    if (page != null && !page.equals("1")) break;
                    String token = String.valueOf(request.token);
                    found.add(list.equals("video_contents") ? "{\"type\":\"video\",\"external_video\":null,\"external_concept_book\":null,"
                            + "\"video\":" + channelVideoJson(channel, token) + ",\"concept_book\":null,\"formula_note\":null}"
                            : "{\"type\":\"concept_book\",\"external_video\":null,\"external_concept_book\":null,\"video\":null,"
                            + "\"concept_book\":" + channelBookJson(channel, token) + ",\"formula_note\":null}");
                }
                return new Reply(200, "{\"count\":" + found.size() + ",\"next_page\":null,\"previous_page\":null,\"results\":["
                        + String.join(",", found) + "]}");
            });
        }
        return this;
    }

    // The channels (contentChannel) whose video and concept book belong to a concept (conceptContents).
    private final Map<String, List<Integer>> conceptChannels = new ConcurrentHashMap<>();

    /** The channel's (contentChannel, added before) video and concept book are contents of the concept. */
    public StubServer conceptContents(String conceptId, int channelId) {
        conceptChannels.computeIfAbsent(conceptId, key -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(channelId);
        return this;
    }

    /**
     * A formula note of the concept search, related to the concept {@code conceptId} (added before). Its page (GET
     * /content/formula_note/{id}/, the formula info screen) answers it with the other formula notes of its concept
     * as related ones; its picture is GET /media/formula-{id}.png.
     */
    public StubServer formulaNote(String id, String name, String conceptId) {
        formulaNotes.add(new String[] {id, name, conceptId});
        route("GET /content/formula_note/" + id + "/", request -> {
            List<String> related = new ArrayList<>();
            for (String[] f : formulaNotes) if (!f[0].equals(id) && f[2].equals(conceptId)) related.add(formulaJson(f));
            String note = formulaJson(new String[] {id, name, conceptId});
            return new Reply(200, "{\"type\":\"formula_note\",\"external_video\":null,\"external_concept_book\":null,"
                    + "\"video\":null,\"concept_book\":null,\"formula_note\":" + note.substring(0, note.length() - 1)
                    + ",\"related_formula_notes\":[" + String.join(",", related) + "]}}");
        });
        route("GET /media/formula-" + id + ".png", request -> new Reply(200, REVIEW_NOTE_IMAGE, "image/png"));
        return this;
    }

    private static String conceptJson(String[] c) {
        return "{\"id\":" + quote(c[0]) + ",\"name\":" + quote(c[1]) + ",\"curriculum_name\":" + quote(c[2]) + "}";
    }

    private String formulaJson(String[] f) {
        String related = "null";
        for (String[] c : concepts) if (c[0].equals(f[2])) related = conceptJson(c);
        return "{\"id\":" + quote(f[0]) + ",\"name\":" + quote(f[1]) + ",\"image_url\":" + quote(baseUrl() + "media/formula-"
                + f[0] + ".png") + ",\"related_concept\":" + related + "}";
    }

    // The search result's error reports, by OCR search request id, in the order sent.
    private final Map<String, List<String>> searchReports = new ConcurrentHashMap<>();

    /** The reports sent about the search result of that OCR search request (their JSON bodies). */
    public List<String> searchReports(String ocrSearchRequestId) {
        return new ArrayList<>(searchReports.getOrDefault(ocrSearchRequestId, List.of()));
    }

    /** A report about a search result; search request ids are numbers, another id names no search (404). */
    private void searchReportRoutes() {
        pathRoute("POST /search-service/api/v1/ocr/search/{id}/report", request -> {
            String id = segment(request, 6);
            if (!id.matches("[0-9]+")) return new Reply(404, "{\"detail\":\"Not found.\"}");
            searchReports.computeIfAbsent(id, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(request.body);
            return new Reply(200, "{}");
        });
    }

    // The customer-service chat (chat/ui/ContactActivity): POST /api/v3/chat/room/ with room_type "contact" gives
    // the signed-in user's support room (a ChatSocketServer room, id CONTACT_ROOM + user id); the room greets the user
    // and keeps the texts the user sends. Other room types are not served here (400).
    private static final long CONTACT_ROOM = 1_000_000_000L;
    private final Map<Long, List<String>> contactChats = new ConcurrentHashMap<>();
    private String contactGreeting = "Hello, how can we help you?";
    /** The postback code with which the room asks for a text reply after its greeting, or null. */
    private volatile String contactTextRequest;
    private final Map<Long, List<String>> contactPostbacks = new ConcurrentHashMap<>();

    /** After its greeting the room asks for a text reply (request_text_postback), answered with this postback code. */
    public StubServer contactAsksForText(String postbackCode) {
        contactTextRequest = postbackCode;
        return this;
    }

    /** The text replies the user gave in the contact chat, as "code:text", in order. */
    public List<String> contactPostbacks(int userId) {
        return new ArrayList<>(contactPostbacks.getOrDefault((long) userId, List.of()));
    }

    /** The support staff's first message in every user's contact chat. */
    public StubServer contactGreeting(String text) {
        contactGreeting = text;
        return this;
    }

    /** The texts the user sent in the contact chat, in order. */
    public List<String> contactTexts(int userId) {
        List<String> texts = new ArrayList<>();
        for (String message : contactChats.getOrDefault((long) userId, List.of())) texts.add(field(message, "text"));
        return texts;
    }

    private void contactRoutes() {
        route("POST /api/v3/chat/room/", request -> {
            String user = request.token == null ? null : users.get(request.token);
            if (user == null) return new Reply(401, "{\"message\":\"not signed in\"}");
            Matcher type = Pattern.compile("(?:^|&)room_type=(\\w+)").matcher(request.body == null ? "" : request.body);
            if (!type.find() || !type.group(1).equals("contact")) return new Reply(400, "{\"message\":\"unknown room type\"}");
            Matcher id = Pattern.compile("\"userId\":(\\d+),").matcher(user);
            if (!id.find()) return new Reply(401, "{\"message\":\"not signed in\"}");
            long userId = Long.parseLong(id.group(1));
            synchronized (questions) {
                try {
                    if (chatSocket == null) chatSocket = new ChatSocketServer(this::chatRoom);
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return new Reply(200, "{\"id\":" + (CONTACT_ROOM + userId) + ",\"room_type\":\"contact\",\"websocket_url\":"
                    + quote(chatSocket.url(CONTACT_ROOM + userId)) + ",\"another_selves\":[]}");
        });
    }

    /** The user's contact room, or null when the token is not that user's. */
    private ChatSocketServer.Room contactRoom(long userId, String accessToken) {
        String user = users.get(accessToken);
        if (user == null || !user.contains("\"userId\":" + userId + ",")) return null;
        List<String> sent = contactChats.computeIfAbsent(userId, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
        String greeting = "{\"type\":\"text\",\"text\":" + quote(contactGreeting) + ",\"token\":\"c-" + userId
                + "-0\",\"source\":{\"type\":\"user\",\"user\":{\"id\":1,\"nickname\":\"Support\",\"role\":\"staff\"}},"
                + "\"created_at\":\"2026-12-15T09:00:00Z\"}";
        return request -> {
            Matcher type = Pattern.compile("\"type\"\\s*:\\s*\"(\\w+)\"").matcher(request);
            String kind = type.find() ? type.group(1) : "";
            if (kind.equals("fetch")) {
                synchronized (sent) {
                    List<String> all = new ArrayList<>(List.of(greeting));
                    if (contactTextRequest != null) {
                        all.add("{\"type\":\"instant_command\",\"token\":\"c-" + userId + "-ask\",\"command\":{\"postback_message_code\":"
                                + quote(contactTextRequest) + ",\"code\":\"request_text_postback\",\"params\":{}}}");
                    }
                    all.addAll(sent);
                    return List.of("{\"type\":\"messages\",\"messages\":[" + String.join(",", all) + "]}");
                }
            }
            if (!kind.equals("send_messages")) return List.of();
            Matcher code = Pattern.compile("\"code\"\\s*:\\s*\"(\\w+)\"").matcher(request);
            Matcher reply = Pattern.compile("\"extras\"\\s*:\\s*\\{\\s*\"text\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(request);
            if (code.find()) {
                contactPostbacks.computeIfAbsent(userId, k -> new java.util.concurrent.CopyOnWriteArrayList<>())
                        .add(code.group(1) + ":" + (reply.find() ? reply.group(1) : ""));
                return List.of();
            }
            List<String> added = new ArrayList<>();
            Matcher text = Pattern.compile("\"text\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(request);
            while (text.find()) {
                added.add("{\"type\":\"text\",\"text\":\"" + text.group(1) + "\",\"token\":\"c-" + userId + "-" + (sent.size() + 1)
                        + "\",\"source\":{\"type\":\"user\",\"user\":{\"id\":" + userId + "}},\"created_at\":"
                        + quote(java.time.Instant.now().toString()) + "}");
            }
            sent.addAll(added);
            return List.of("{\"type\":\"messages\",\"messages\":[" + String.join(",", added) + "]}");
        };
    }

    // Answering a friend's question (StudentAnswerActivity): the questions a test adds wait for answers; GET
    // /search-service/api/v1/qna/question/ gives the newest one (404 while there is none); POST .../qna/answer takes
    // an answer picture (the key of an uploaded image) to a question known by its picture and answers the question's
    // answer count.
    /** Question picture address -> its asker, text, grade, subject. */
    private final Map<String, String[]> friendQuestions = Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    /** Question picture address -> the image keys of its answers. */
    private final Map<String, List<String>> friendAnswers = new ConcurrentHashMap<>();

    /** A friend's question waiting for answers: its picture's address, text, grade, subject and asker's name. */
    public StubServer friendQuestion(String imageUrl, String text, String grade, String subject, String asker) {
        friendQuestions.put(imageUrl, new String[] {asker, text, grade, subject});
        route("GET /search-service/api/v1/qna/question/", request -> {
            Map.Entry<String, String[]> newest = null;
            synchronized (friendQuestions) {
                for (Map.Entry<String, String[]> q : friendQuestions.entrySet()) newest = q;
            }
            if (newest == null) return new Reply(404, "{\"message\":\"no question to answer\"}");
            String[] q = newest.getValue();
            return new Reply(200, "{\"question_image_url\":" + quote(newest.getKey()) + ",\"question_text\":" + quote(q[1])
                    + ",\"question_grade\":" + quote(q[2]) + ",\"question_subject\":" + quote(q[3])
                    + ",\"student_profile_image_url\":\"\",\"student_name\":" + quote(q[0]) + "}");
        });
        route("POST /search-service/api/v1/qna/answer", request -> {
            String question = jsonString(request.body, "question_image_url");
            String key = jsonString(request.body, "answer_image_key");
            if (question == null || !friendQuestions.containsKey(question)) {
                return new Reply(404, "{\"message\":\"no such question\"}");
            }
            if (key == null || !(uploadedImages.contains(key) || uploadedImages.contains(key + ".jpg"))) {
                return new Reply(400, "{\"message\":\"no such answer picture\"}");
            }
            List<String> answers = friendAnswers.computeIfAbsent(question, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
            answers.add(key);
            return new Reply(200, "{\"answer_count\":" + answers.size() + "}");
        });
        return this;
    }

    /** The image keys of the answers sent to the friend's question with this picture address. */
    public List<String> friendAnswers(String imageUrl) {
        return new ArrayList<>(friendAnswers.getOrDefault(imageUrl, List.of()));
    }

    // The page search: an uploaded page picture (its image_key) is answered with one group, the whole page (the
    // stand-in recognises nothing on it), whose tab shows the page's own picture; an unknown key is a 404.
    private final AtomicInteger nextPageSearchId = new AtomicInteger();

    private void pageSearchRoutes() {
        route("POST /search-service/api/v1/page/search/", request -> {
            String key = jsonString(request.body, "image_key");
            if (key == null || !(uploadedImages.contains(key) || uploadedImages.contains(key + ".jpg"))) {
                return new Reply(404, "{\"message\":\"no such image\"}");
            }
            String page = quote(baseUrl() + "uploads/" + key.replaceFirst("\\.jpg$", ""));
            return new Reply(200, "{\"id\":" + nextPageSearchId.incrementAndGet() + ",\"groups\":[{\"coordinates\":[0,0,100,100],"
                    + "\"tabs\":[{\"type\":\"image\",\"content\":{\"page_images\":[" + page + "],\"solutions\":null,"
                    + "\"similar_images\":{\"urls\":[" + page + "]}}}]}]}");
        });
    }

    // The live class's lectures of a subject (LiveClassApi), from the lectures a test puts.
    private final Map<Integer, List<String>> liveLectures = new ConcurrentHashMap<>();

    /**
     * A lecture of the subject (GET /api/v3/future/live/lecture/?subject_id=N): its status ("ongoing" or
     * "upcoming"), its teacher and its start (epoch ms; it lasts an hour), dated as the app's older Gson reads them.
     */
    public StubServer liveLecture(int subjectId, int id, String title, String status, long teacherId, String teacherName,
                                  long startAt) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US);
        liveLectures.computeIfAbsent(subjectId, subject -> Collections.synchronizedList(new ArrayList<>())).add(
                "{\"id\":" + id + ",\"banner_image_url\":null,\"description\":" + quote(title + " of " + teacherName)
                + ",\"end_at\":" + quote(format.format(new java.util.Date(startAt + 3_600_000L)))
                + ",\"grade\":null,\"meeting_id\":\"123 456 " + id + "\",\"start_at\":"
                + quote(format.format(new java.util.Date(startAt))) + ",\"status\":" + quote(status)
                + ",\"subject\":{\"locale\":\"en\",\"order\":1,\"id\":" + subjectId + ",\"name\":\"Subject " + subjectId
                + "\",\"color\":null},\"teacher\":{\"id\":" + teacherId + ",\"career\":\"Teacher\",\"name\":"
                + quote(teacherName) + ",\"profile_image_url\":null},\"title\":" + quote(title) + ",\"passcode\":null}");
        return this;
    }

    private void liveClassLectureRoutes() {
        route("GET /api/v3/future/live/lecture/", request -> {
            Matcher subject = Pattern.compile("(?:^|&)subject_id=(\\d+)").matcher(String.valueOf(request.query));
            if (!subject.find()) return new Reply(400, "{\"message\":\"subject_id is required\"}");
            List<String> lectures = liveLectures.getOrDefault(Integer.parseInt(subject.group(1)), Collections.emptyList());
            synchronized (lectures) {
                return new Reply(200, "[" + String.join(",", lectures) + "]");
            }
        });
    }

    // The user's own albums (qanda/history/customalbum): the histories of an album (the history list's album
    // query, album=ID) or out of it (excluded_album=ID), its rename (PUT .../album/{id}/, name) and deletion
    // (DELETE .../album/{id}/), and moves between albums (POST .../move_album/: history_ids, album_from, album_to;
    // an empty album_from adds, an empty album_to takes out). An unknown album is a 404.
    /** Access token -> album id -> {name, the ids of its histories}. */
    private final Map<String, Map<Long, Object[]>> userAlbums = new ConcurrentHashMap<>();

    /** The signed-in user's own album, with the histories (their ids) it holds. */
    public StubServer historyAlbum(String accessToken, long albumId, String name, long... historyIds) {
        Set<Long> ids = Collections.synchronizedSet(new java.util.LinkedHashSet<>());
        for (long id : historyIds) ids.add(id);
        userAlbums.computeIfAbsent(accessToken, k -> new ConcurrentHashMap<>()).put(albumId, new Object[] {name, ids});
        return this;
    }

    /** The name of the user's album and the ids of its histories, or null once it is deleted. */
    public Object[] historyAlbum(String accessToken, long albumId) {
        return userAlbums.getOrDefault(accessToken, Map.of()).get(albumId);
    }

    @SuppressWarnings("unchecked")
    private boolean inAlbumQuery(Request request, String history) {
        String in = param(request.query, "album");
        String out = param(request.query, "excluded_album");
        if (in == null && out == null) return true;
        Matcher m = Pattern.compile("^\\{\"id\":(\\d+)").matcher(history);
        if (!m.find()) return false;
        long id = Long.parseLong(m.group(1));
        Object[] album = historyAlbum(String.valueOf(request.token), Long.parseLong(in != null ? in : out));
        boolean held = album != null && ((Set<Long>) album[1]).contains(id);
        return in != null ? held : !held;
    }

    @SuppressWarnings("unchecked")
    private void customAlbumRoutes() {
        pathRoute("PUT /api/v3/history/student/album/{id}/", request -> {
            Object[] album = historyAlbum(String.valueOf(request.token), Long.parseLong(segment(request, 6)));
            if (album == null) return new Reply(404, "{\"message\":\"no such album\"}");
            album[0] = formField(request.body, "name");
            return new Reply(200, "{\"id\":" + segment(request, 6) + ",\"name\":" + quote((String) album[0]) + "}");
        });
        pathRoute("DELETE /api/v3/history/student/album/{id}/", request -> {
            Map<Long, Object[]> albums = userAlbums.getOrDefault(String.valueOf(request.token), Map.of());
            return albums.remove(Long.parseLong(segment(request, 6))) == null
                    ? new Reply(404, "{\"message\":\"no such album\"}") : new Reply(204, new byte[0], "application/json");
        });
        route("POST /api/v3/history/student/move_album/", request -> {
            String from = formField(request.body, "album_from");
            String to = formField(request.body, "album_to");
            Object[] source = from == null || from.isEmpty() ? null : historyAlbum(String.valueOf(request.token), Long.parseLong(from));
            Object[] target = to == null || to.isEmpty() ? null : historyAlbum(String.valueOf(request.token), Long.parseLong(to));
            if ((source == null && from != null && !from.isEmpty()) || (target == null && to != null && !to.isEmpty())) {
                return new Reply(404, "{\"message\":\"no such album\"}");
            }
            for (String id : String.valueOf(formField(request.body, "history_ids")).split(",")) {
                if (source != null) ((Set<Long>) source[1]).remove(Long.parseLong(id));
                if (target != null) ((Set<Long>) target[1]).add(Long.parseLong(id));
            }
            return new Reply(204, new byte[0], "application/json");
        });
    }

    // The feed's punda tab: the learning course (per semester: chapter c holds section c*10+1, whose genre is
    // c*100+1), the best trainers (trainer t's page holds tracks t*10+1 and t*10+2; an unknown trainer is a 404), the
    // wrong-answer tracks (tracks 71 and 72, one page; status 0: none solved yet) and the workbook fetch.
    private void pundaFeedRoutes() {
        route("GET /question_genre/semester/", request -> {
            List<String> chapters = new ArrayList<>();
            for (int c = 1; c <= 2; c++) {
                int section = c * 10 + 1;
                chapters.add("{\"id\":" + c + ",\"name\":\"Chapter " + c + "\",\"order\":" + c + ",\"sections\":[{\"id\":" + section
                        + ",\"name\":\"Section " + section + "\",\"order\":1,\"genres\":[{\"id\":" + (c * 100 + 1) + ",\"name\":\"Genre "
                        + (c * 100 + 1) + "\",\"order\":1,\"qtid\":\"\",\"subtitle\":\"\",\"user_genre_grade\":{\"content\":\"\",\"grade\":\"B\","
                        + "\"id\":2,\"title\":\"\"}}]}]}");
            }
            return new Reply(200, "[{\"title\":\"Semester 1\",\"items\":[" + String.join(",", chapters) + "]}]");
        });
        route("GET /trainer/trainer/", request -> new Reply(200,
                "[{\"id\":1,\"name\":\"Trainer 1\",\"logo_url\":null},{\"id\":2,\"name\":\"Trainer 2\",\"logo_url\":null}]"));
        pathRoute("GET /trainer/trainer/{id}/", request -> {
            int trainer = Integer.parseInt(segment(request, 3));
            if (trainer < 1 || trainer > 2) return new Reply(404, "{\"detail\":\"no trainer\"}");
            List<String> tracks = new ArrayList<>();
            for (int track = trainer * 10 + 1; track <= trainer * 10 + 2; track++) {
                tracks.add("{\"id\":" + track + ",\"title\":\"Track " + track + "\",\"description\":\"\",\"tags\":[],\"problem_count\":3}");
            }
            return new Reply(200, "{\"trainer\":{\"id\":" + trainer + ",\"name\":\"Trainer " + trainer + "\",\"logo_url\":null},"
                    + "\"background_url\":null,\"description\":\"Tracks of trainer " + trainer + "\",\"track_count\":2,\"tracks\":["
                    + String.join(",", tracks) + "]}");
        });
        route("GET /history/wrong/track/", request -> new Reply(200, param(request.query, "cursor") != null ? "[]"
                : "[{\"id\":71,\"title\":\"Wrong track 71\"},{\"id\":72,\"title\":\"Wrong track 72\"}]"));
        route("GET /history/wrong/track/status/", request -> new Reply(200, "{\"status\":0}"));
        route("GET /school/user/fetch/", request -> new Reply(200, "{}"));
    }

    // The originals (com/tortario/original). GET /api/v3/future/original_content/ lists the contents that
    // originalContent added (none at first), GET .../original_content/{id} gives one with its products (404 for an
    // unknown id), GET .../original_content/license answers the video address of a product (product_id) or of a
    // series' preview (series_id). Nothing is bought here: a content is purchased only when a test says so.
    /** Content id -> its title, influencer, purchased flag and product ids. */
    private final Map<Integer, Object[]> originals = Collections.synchronizedMap(new java.util.LinkedHashMap<>());

    private void originalRoutes() {
        route("GET /api/v3/future/original_content/", request -> {
            List<String> items = new ArrayList<>();
            synchronized (originals) {
                for (Map.Entry<Integer, Object[]> e : originals.entrySet()) items.add(originalJson(e.getKey(), false));
            }
            return new Reply(200, "[" + String.join(",", items) + "]");
        });
        route("GET /api/v3/future/original_content/license", request -> {
            String query = request.query == null ? "" : request.query;
            String id = query.replaceFirst("^.*(product_id|series_id)=([^&]*).*$", "$2");
            if (id.equals(query)) return new Reply(400, "{\"message\":\"product_id or series_id required\"}");
            String kind = query.contains("series_id=") ? "preview" : "video";
            return new Reply(200, "{\"url\":" + quote(baseUrl() + "media/original-" + kind + "-" + id + ".mp4") + "}");
        });
    }

    private String originalJson(int id, boolean detail) {
        Object[] o = originals.get(id);
        int[] products = (int[]) o[3];
        StringBuilder json = new StringBuilder("{\"id\":" + id + ",\"title\":" + quote((String) o[0])
                + ",\"highlight\":\"\",\"image_key\":\"original-" + id + "\",\"purchased\":" + o[2]
                + ",\"is_disabled\":false,\"product_code\":\"qanda_original_" + id + "\",\"count\":" + products.length
                + ",\"average_duration\":600");
        if (detail) {
            json.append(",\"description\":\"\",\"influencer\":").append(quote((String) o[1])).append(",\"is_enabled\":true,\"products\":[");
            for (int i = 0; i < products.length; i++) {
                if (i > 0) json.append(',');
                json.append("{\"id\":").append(products[i]).append(",\"title\":").append(quote(o[0] + " " + (i + 1)))
                        .append(",\"duration\":600,\"image_key\":\"original-product-").append(products[i]).append("\"}");
            }
            json.append(']');
        }
        return json.append('}').toString();
    }

    /** An original content (a series by an influencer, its videos the given product ids), bought or not. */
    public StubServer originalContent(int id, String title, String influencer, boolean purchased, int... productIds) {
        originals.put(id, new Object[] {title, influencer, purchased, productIds});
        route("GET /api/v3/future/original_content/" + id, request -> new Reply(200, originalJson(id, true)));
        return this;
    }

    // The live class's subjects (the pager's pages), the feedback sheet's choices per rating and the ratings
    // sent for a lecture (LiveClassApi), from what a test puts.
    private final Map<Integer, String> liveSubjects = new ConcurrentHashMap<>();
    private final Map<Integer, List<String>> liveFeedbackMessages = new ConcurrentHashMap<>();
    private final Map<Integer, String> liveFeedbacks = new ConcurrentHashMap<>();

    /** A live class subject (GET api/v3/future/live/subject/ lists them by their order). */
    public StubServer liveSubject(int id, String name, int order) {
        liveSubjects.put(id, "{\"locale\":\"en\",\"order\":" + order + ",\"id\":" + id + ",\"name\":" + quote(name)
                + ",\"color\":null}");
        return this;
    }

    /** A choice of the feedback sheet for a rating (GET /api/v3/future/live/feedback/string/?rate=N). */
    public StubServer liveFeedbackMessage(int rate, int id, String message) {
        liveFeedbackMessages.computeIfAbsent(rate, r -> Collections.synchronizedList(new ArrayList<>()))
                .add("{\"id\":" + id + ",\"message\":" + quote(message) + "}");
        return this;
    }

    /** The rating sent for the lecture and the ids of its checked choices ("4 [11, 12]"), or null. */
    public String liveFeedback(int lectureId) {
        return liveFeedbacks.get(lectureId);
    }

    private void liveClassFeedbackRoutes() {
        route("GET /api/v3/future/live/subject/", request -> {
            List<String> subjects = new ArrayList<>(liveSubjects.values());
            subjects.sort(java.util.Comparator.comparingLong(subject -> number(subject, "order")));
            return new Reply(200, "[" + String.join(",", subjects) + "]");
        });
        route("GET /api/v3/future/live/feedback/string/", request -> {
            String rate = param(request.query, "rate");
            if (rate == null || !rate.matches("\\d+")) return new Reply(400, "{\"message\":\"rate is required\"}");
            List<String> messages = liveFeedbackMessages.getOrDefault(Integer.parseInt(rate), Collections.emptyList());
            synchronized (messages) {
                return new Reply(200, "[" + String.join(",", messages) + "]");
            }
        });
        // A rating of one to five stars for a lecture; a lecture is rated once.
        pathRoute("POST /api/v3/future/live/lecture/{lecture_id}/feedback/", request -> {
            int lectureId = Integer.parseInt(segment(request, 6));
            long rate = number(request.body, "rate");
            if (rate < 1 || rate > 5) return new Reply(400, "{\"message\":\"rate must be 1 to 5\"}");
            if (liveFeedbacks.putIfAbsent(lectureId, rate + " " + numbers(request.body, "feedback_ids")) != null) {
                return new Reply(409, "{\"message\":\"already rated\"}");
            }
            return new Reply(201, "{}");
        });
    }

    // The Q-learning study (com/tortario/punda/qlearning, QLearningApi under /api/v2/workbook/). A genre that
    // qlearningGenre opened has n choice questions (ids genre*10+1..n, choices id*10+1..4, the right one id*10+2);
    // GET .../genre/{id}/question/ gives its unscored questions (404 for an unknown genre), POST .../genre/{id}/answer/
    // scores each sent answer (3 right, 2 wrong, 5 none: a give-up) and keeps it, .../question_in_progress/ gives the
    // asked questions with their kept results, .../difficulty/ and .../next_difficulty/ count the scored ones per
    // level, .../next_set/ says whether any is unscored. Report reasons are fixed; reports and the study type are kept.
    /** Genre -> its question count. */
    private final Map<Integer, Integer> qlearningGenres = new ConcurrentHashMap<>();
    /** Question id -> its kept result code. */
    private final Map<Integer, Integer> qlearningResults = new ConcurrentHashMap<>();
    /** The reports sent: "question id:reason". */
    public final List<String> qlearningReports = Collections.synchronizedList(new ArrayList<>());
    /** The user's study type: none (null) until one is put. */
    private volatile Integer qlearningStudyType = null;

    public StubServer qlearningGenre(int genre, int questions) {
        qlearningGenres.put(genre, questions);
        return this;
    }

    private void qlearningStudyRoutes() {
        String base = "/api/v2/workbook/";
        pathRoute("GET " + base + "genre/{id}/question/", request -> {
            int genre = Integer.parseInt(segment(request, 5));
            Integer count = qlearningGenres.get(genre);
            if (count == null) return new Reply(404, "{\"message\":\"no genre " + genre + "\"}");
            List<String> questions = new ArrayList<>();
            for (int q = genre * 10 + 1; q <= genre * 10 + count; q++) {
                if (!qlearningResults.containsKey(q)) questions.add(qlearningQuestionJson(q));
            }
            return new Reply(200, "{\"questions\":[" + String.join(",", questions) + "],\"genre\":" + qlearningGenreJson(genre) + "}");
        });
        pathRoute("GET " + base + "genre/{id}/question_in_progress/", request -> {
            int genre = Integer.parseInt(segment(request, 5));
            if (!qlearningGenres.containsKey(genre)) return new Reply(404, "{\"message\":\"no genre " + genre + "\"}");
            String ids = param(request.query, "question_ids");
            List<String> histories = new ArrayList<>();
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                int q = Integer.parseInt(id.trim());
                Integer result = qlearningResults.get(q);
                histories.add("{\"id\":" + q + ",\"result\":" + result + ",\"answers\":[],\"question\":" + qlearningQuestionJson(q)
                        + ",\"full_question_image\":null}");
            }
            return new Reply(200, "{\"histories\":[" + String.join(",", histories) + "],\"genre\":" + qlearningGenreJson(genre) + "}");
        });
        pathRoute("POST " + base + "genre/{id}/answer/", request -> {
            List<String> results = new ArrayList<>();
            Matcher answer = Pattern.compile("\\{[^{}]*\"question_id\":(\\d+)[^{}]*\\}").matcher(String.valueOf(request.body));
            while (answer.find()) {
                int q = Integer.parseInt(answer.group(1));
                Matcher given = Pattern.compile("\"answer\":\"([^\"]*)\"").matcher(answer.group());
                String choice = given.find() ? given.group(1) : null;
                int result = choice == null ? 5 : choice.equals(String.valueOf(q * 10 + 2)) ? 3 : 2;
                qlearningResults.put(q, result);
                results.add("{\"id\":" + q + ",\"result\":" + result + ",\"answers\":[{\"id\":" + q + ",\"answer\":\"" + (q * 10 + 2)
                        + "\",\"answer_choice_order\":2}],\"full_question_image\":null}");
            }
            return new Reply(200, "{\"result\":[" + String.join(",", results) + "]}");
        });
        pathRoute("GET " + base + "genre/{id}/difficulty/", request -> {
            int genre = Integer.parseInt(segment(request, 5));
            if (!qlearningGenres.containsKey(genre)) return new Reply(404, "{\"message\":\"no genre " + genre + "\"}");
            return new Reply(200, qlearningGenreJson(genre));
        });
        pathRoute("PUT " + base + "genre/{id}/next_difficulty/", request -> {
            int genre = Integer.parseInt(segment(request, 5));
            if (!qlearningGenres.containsKey(genre)) return new Reply(404, "{\"message\":\"no genre " + genre + "\"}");
            return new Reply(200, "{\"difficulties\":" + qlearningDifficultiesJson(genre) + ",\"recommended_difficulty\":\"easy\"}");
        });
        pathRoute("GET " + base + "genre/{id}/next_set/", request -> {
            int genre = Integer.parseInt(segment(request, 5));
            Integer count = qlearningGenres.getOrDefault(genre, 0);
            boolean unscored = false;
            for (int q = genre * 10 + 1; q <= genre * 10 + count; q++) unscored |= !qlearningResults.containsKey(q);
            return new Reply(200, "{\"next_set_exists\":" + unscored + "}");
        });
        route("GET " + base + "question/report_reason/", request ->
                new Reply(200, "{\"reasons\":[\"문제에 오류가 있어요\",\"정답이 틀렸어요\",\"해설이 이상해요\"]}"));
        pathRoute("POST " + base + "question/{id}/report/", request -> {
            Matcher reason = Pattern.compile("\"reason\":\"([^\"]*)\"").matcher(String.valueOf(request.body));
            if (!reason.find()) return new Reply(400, "{\"message\":\"reason required\"}");
            qlearningReports.add(segment(request, 5) + ":" + reason.group(1));
            return new Reply(200, "{}");
        });
        // A scored question's solution: its right choice drawn as one image, and its genre's recommendations (none).
        pathRoute("GET " + base + "question/{id}/explanation/", request -> {
            int q = Integer.parseInt(segment(request, 5));
            if (!qlearningResults.containsKey(q)) return new Reply(404, "{\"message\":\"question " + q + " is not scored\"}");
            return new Reply(200, "{\"id\":" + q + ",\"image_explanation\":[{\"answer_type\":\"answer_image\",\"answer_image\":{\"images\":[{"
                    + "\"image_url\":" + quote(baseUrl() + "media/explanation-" + q + ".png") + ",\"image_width\":300,\"image_height\":200}]}}]}");
        });
        pathRoute("GET " + base + "question/{id}/recommendation/", request -> {
            int q = Integer.parseInt(segment(request, 5));
            if (!qlearningGenres.containsKey(q / 10)) return new Reply(404, "{\"message\":\"no question " + q + "\"}");
            return new Reply(200, "{\"questions\":[],\"genre\":" + qlearningGenreJson(q / 10) + ",\"concept\":{\"id\":\"" + q / 10
                    + "\",\"curriculum_name\":\"\",\"name\":\"Genre " + q / 10 + "\"},\"video_contents\":[],\"concept_book_contents\":[]}");
        });
        route("GET " + base + "study_type/", request -> new Reply(200, "{\"study_type\":" + qlearningStudyType + "}"));
        route("PUT " + base + "study_type/", request -> {
            Matcher type = Pattern.compile("\"study_type\":(\\d+)").matcher(String.valueOf(request.body));
            if (!type.find()) return new Reply(400, "{\"message\":\"study_type required\"}");
            qlearningStudyType = Integer.parseInt(type.group(1));
            return new Reply(200, "{}");
        });
    }

    private String qlearningQuestionJson(int q) {
        List<String> choices = new ArrayList<>();
        for (int c = 1; c <= 4; c++) {
            int id = q * 10 + c;
            choices.add("{\"id\":" + id + ",\"is_answer\":" + (c == 2) + ",\"select_rate\":25,\"images\":[{\"image_url\":"
                    + quote(baseUrl() + "media/choice-" + id + "-dark.png") + ",\"color\":\"#4a4a4a\"},{\"image_url\":"
                    + quote(baseUrl() + "media/choice-" + id + "-white.png") + ",\"color\":\"#ffffff\"}],\"text\":\"Choice " + c
                    + "\",\"is_text\":true}");
        }
        return "{\"id\":" + q + ",\"source\":\"Question " + q + "\",\"answer_type\":1,\"genres\":[],\"choices\":["
                + String.join(",", choices) + "],\"correct_rate\":50,\"difficulty\":\"easy\",\"scrapped\":false,"
                + "\"rendering_image\":{\"id\":" + q + ",\"image_width\":300,\"image_height\":\"200\",\"image_url\":"
                + quote(baseUrl() + "media/question-" + q + ".png") + "}}";
    }

    private String qlearningGenreJson(int genre) {
        return "{\"id\":" + genre + ",\"name\":\"Genre " + genre + "\",\"subtitle\":\"\",\"order\":1,\"qtid\":\"\",\"genre_code\":\"\","
                + "\"hint\":null,\"study_data\":null,\"difficulties\":" + qlearningDifficultiesJson(genre) + "}";
    }

    /** Every question counts as easy: its total, and how many are scored and right. */
    private String qlearningDifficultiesJson(int genre) {
        int count = qlearningGenres.getOrDefault(genre, 0), scored = 0, right = 0;
        for (int q = genre * 10 + 1; q <= genre * 10 + count; q++) {
            Integer result = qlearningResults.get(q);
            if (result != null) scored++;
            if (result != null && result == 3) right++;
        }
        String none = "{\"total_count\":0,\"history_count\":0,\"correct_count\":0,\"correct_rate\":0}";
        return "{\"easy\":{\"total_count\":" + count + ",\"history_count\":" + scored + ",\"correct_count\":" + right
                + ",\"correct_rate\":" + (scored == 0 ? 0 : right * 100 / scored) + "},\"normal\":" + none + ",\"hard\":" + none
                + ",\"recommended_difficulty\":\"easy\"}";
    }

    // The Q-learning pages (com/tortario/punda/qlearning/{curriculum,genre}, QLearningApi under /api/v2/workbook/).
    // qlearningCurriculum adds a curriculum (its name, grade category and sections), qlearningSection a section with one
    // concept (id section*100+1) over the given genres (each as qlearningGenre opened it). GET curriculum/ lists every
    // curriculum, GET curriculum/mine/ the user's (none at first), POST curriculum/ sets the user's to the sent
    // "curriculum_ids" (400 without one); GET section/{id}/ gives its concept (404 for an unknown section),
    // section/{id}/recent_genre/ its last genre with a scored question (or null); POST genre/{id}/archive/ drops the
    // genre's kept results (404 for an unknown genre).
    /** Curriculum id -> {name, grade category, section ids}, in the order added. */
    private final Map<Integer, Object[]> qlearningCurricula = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Section id -> its genres. */
    private final Map<Integer, int[]> qlearningSections = new ConcurrentHashMap<>();
    /** The user's curricula. */
    public final List<Integer> qlearningOwnCurricula = Collections.synchronizedList(new ArrayList<>());

    public StubServer qlearningCurriculum(int id, String name, String grade, int... sections) {
        qlearningCurricula.put(id, new Object[] {name, grade, sections});
        return this;
    }

    public StubServer qlearningSection(int section, int... genres) {
        qlearningSections.put(section, genres);
        return this;
    }

    private void qlearningPageRoutes() {
        String base = "/api/v2/workbook/";
        route("GET " + base + "curriculum/", request -> new Reply(200, qlearningCurriculaJson(new ArrayList<>(qlearningCurricula.keySet()))));
        route("GET " + base + "curriculum/mine/", request -> new Reply(200, qlearningCurriculaJson(new ArrayList<>(qlearningOwnCurricula))));
        route("POST " + base + "curriculum/", request -> {
            Matcher ids = Pattern.compile("\"curriculum_ids\":\\[([\\d,\\s]*)\\]").matcher(String.valueOf(request.body));
            if (!ids.find() || ids.group(1).isBlank()) return new Reply(400, "{\"message\":\"curriculum_ids required\"}");
            List<Integer> own = new ArrayList<>();
            for (String id : ids.group(1).split(",")) own.add(Integer.parseInt(id.trim()));
            qlearningOwnCurricula.clear();
            qlearningOwnCurricula.addAll(own);
            return new Reply(200, qlearningCurriculaJson(own));
        });
        pathRoute("GET " + base + "section/{id}/", request -> {
            int section = Integer.parseInt(segment(request, 5));
            if (!qlearningSections.containsKey(section)) return new Reply(404, "{\"message\":\"no section " + section + "\"}");
            return new Reply(200, qlearningSectionJson(section));
        });
        pathRoute("GET " + base + "section/{id}/recent_genre/", request -> {
            String recent = "null";
            for (int genre : qlearningSections.getOrDefault(Integer.parseInt(segment(request, 5)), new int[0])) {
                for (int q = genre * 10 + 1; q <= genre * 10 + qlearningGenres.getOrDefault(genre, 0); q++) {
                    if (qlearningResults.containsKey(q)) recent = qlearningGenreJson(genre);
                }
            }
            return new Reply(200, "{\"genres\":" + recent + "}");
        });
        pathRoute("POST " + base + "genre/{id}/archive/", request -> {
            int genre = Integer.parseInt(segment(request, 5));
            Integer count = qlearningGenres.get(genre);
            if (count == null) return new Reply(404, "{\"message\":\"no genre " + genre + "\"}");
            for (int q = genre * 10 + 1; q <= genre * 10 + count; q++) qlearningResults.remove(q);
            return new Reply(200, "{}");
        });
    }

    private String qlearningCurriculaJson(List<Integer> ids) {
        List<String> curricula = new ArrayList<>();
        for (int id : ids) {
            Object[] c = qlearningCurricula.get(id);
            if (c == null) continue;
            List<String> sections = new ArrayList<>();
            for (int section : (int[]) c[2]) sections.add(qlearningSectionJson(section));
            curricula.add("{\"id\":" + id + ",\"name\":" + quote((String) c[0]) + ",\"grade_category\":" + quote((String) c[1])
                    + ",\"sections\":[" + String.join(",", sections) + "]}");
        }
        return "{\"curriculum\":[" + String.join(",", curricula) + "]}";
    }

    private String qlearningSectionJson(int section) {
        List<String> genres = new ArrayList<>();
        for (int genre : qlearningSections.getOrDefault(section, new int[0])) genres.add(qlearningGenreJson(genre));
        return "{\"id\":" + section + ",\"name\":\"Section " + section + "\",\"index_name\":\"" + section + "\",\"concepts\":[{\"id\":"
                + (section * 100 + 1) + ",\"name\":\"Concept " + section + "\",\"genres\":[" + String.join(",", genres)
                + "],\"illustration\":null}]}";
    }

    // The pairing of a student with a parent: a parent's pairing requests by the uuid of their link, and the pairs
    // made. A student pairs with at most 2 parents, a parent with at most 4 students.
    private final Map<String, Object[]> pairingRequests = new ConcurrentHashMap<>();
    private final List<int[]> pairs = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger pairingIds = new AtomicInteger();

    /** A parent asks to pair with a student: the uuid of the link, which the student's app sends back once signed in. */
    public StubServer pairingRequest(String uuid, int parentId, String parentName) {
        pairingRequests.put(uuid, new Object[] {pairingIds.incrementAndGet(), parentId, parentName});
        return this;
    }

    // The concept videos' own fields (kiriVideoJson), their index (kiriVideoIndex) and related videos.
    private final Map<String, String> kiriVideoTitles = new ConcurrentHashMap<>();
    private final Map<String, List<String>> kiriVideoIndexes = new ConcurrentHashMap<>();

    /** A concept video as GET /video/{id}/ answers it: its title, channel, counts and index entries. */
    private String kiriVideoJson(String id, boolean liked, int likes) {
        List<String> index = kiriVideoIndexes.get(id);
        return "{\"id\":" + quote(id) + ",\"title\":" + quote(kiriVideoTitles.get(id))
                + ",\"description\":\"\",\"thumbnail_image_url\":null,\"channel\":{\"id\":3,\"name\":\"Math channel\","
                + "\"profile_image_url\":null,\"company_name\":null,\"banner_image_url\":null,\"introduction\":null,"
                + "\"website\":null,\"social_networks\":null,\"is_subscribe\":false,\"subscribed_user_count\":120,"
                + "\"total_content_view_count\":null},\"duration\":2.0,\"created_at\":\"2026-12-01T09:00:00Z\","
                + "\"view_count\":1200,\"concept\":null,\"indexs\":" + (index == null ? "null" : "[" + String.join(",", index) + "]")
                + ",\"links\":null,\"is_scraped\":false,\"scraped_user_count\":0,\"is_liked\":" + liked
                + ",\"liked_user_count\":" + likes + "}";
    }

    /** A video's related videos (GET /video/{id}/related_videos): the other concept videos the server holds. */
    private String kiriRelatedVideos(String id) {
        List<String> related = new ArrayList<>();
        for (String other : kiriVideoTitles.keySet()) {
            if (!other.equals(id)) related.add(kiriVideoJson(other, false, 0));
        }
        return "[" + String.join(",", related) + "]";
    }

    /** A scrap note card whose image was retouched: the card shows the retouched image. */
    public StubServer scrapNoteCardRetouched(long cardId) {
        scrapCards.get(cardId).put("retouched", true);
        route("GET /images/scrap-1-retouched.png", request -> new Reply(200, REVIEW_NOTE_IMAGE, "image/png"));
        return this;
    }

    private String scrapRetouchedImage(long id) {
        return "{\"id\":" + id + ",\"image_url\":" + quote(baseUrl() + "images/scrap-1-retouched.png") + ",\"width\":80,\"height\":104}";
    }

    /**
     * An entry of a concept video's index (its time, "HH:mm:ss", and title), numbered from 0 in the order added; a tap
     * on it is logged (GET /video/index/{number}/log/).
     */
    public StubServer kiriVideoIndex(String id, String time, String title) {
        List<String> index = kiriVideoIndexes.computeIfAbsent(id, key -> new java.util.concurrent.CopyOnWriteArrayList<>());
        int number = index.size();
        index.add("{\"id\":" + number + ",\"time\":" + quote(time) + ",\"title\":" + quote(title) + "}");
        route("GET /video/index/" + number + "/log/", request -> new Reply(200, "{}"));
        return this;
    }

    private void studentPairingRoutes() {
        // The signed-in student receives a parent's request (once): paired, or rejected with the reason; an unknown
        // link fails.
        route("POST /account-service/pairing/student/receive", request -> receivePairing(request, pairingRequests, false));
    }

    // A student's pairing requests (the uuid of their link -> request id, student id, name), which a parent's app
    // receives as the student's app receives a parent's.
    private final Map<String, Object[]> studentPairingRequests = new ConcurrentHashMap<>();

    /** Signs in a parent (GET /account-service/users/me answers a PARENT). */
    public StubServer parentSignedIn(String accessToken, int userId, String nickname) {
        signedIn(accessToken, userId, nickname, null);
        users.computeIfPresent(accessToken, (token, user) -> user.replace("\"STUDENT\"", "\"PARENT\""));
        return this;
    }

    /** A student asks to pair with a parent: the uuid of the link, which the parent's app sends back once signed in. */
    public StubServer studentPairingRequest(String uuid, int studentId, String studentName) {
        studentPairingRequests.put(uuid, new Object[] {pairingIds.incrementAndGet(), studentId, studentName});
        return this;
    }

    private void parentPairingRoutes() {
        // The signed-in parent receives a student's request (once), under the same limits as the student's side.
        route("POST /account-service/pairing/parent/receive", request -> receivePairing(request, studentPairingRequests, true));
    }

    /** The signed-in user receives a request of the other side (once), as the pairs made allow: paired or rejected. */
    private Reply receivePairing(Request request, Map<String, Object[]> requests, boolean byParent) {
        String user = request.token == null ? null : users.get(request.token);
        if (user == null) return new Reply(401, "{\"errorCode\":40101,\"extraData\":null}");
        Object[] asked = requests.remove(String.valueOf(field(request.body, "uuid")));
        if (asked == null) return new Reply(404, "{\"errorCode\":40401,\"extraData\":null}");
        int me = (int) number(user, "userId"), requestId = (int) asked[0];
        int student = byParent ? (int) asked[1] : me, parent = byParent ? me : (int) asked[1];
        String studentName = quote(byParent ? (String) asked[2] : field(user, "nickname"));
        String parentName = quote(byParent ? field(user, "nickname") : (String) asked[2]);
        int parents = 0, students = 0;
        boolean paired = false;
        synchronized (pairs) {
            for (int[] pair : pairs) {
                parents += pair[0] == student ? 1 : 0;
                students += pair[1] == parent ? 1 : 0;
                paired |= pair[0] == student && pair[1] == parent;
            }
        }
        String by = byParent ? "ByParent" : "ByStudent";
        String reason = paired ? "ParingAlreadyExist" + by : parents >= 2 ? "StudentPairingAlreadyFull" + by
                : students >= 4 ? "ParentPairingAlreadyFull" + by : null;
        if (reason != null) {
            return new Reply(200, "{\"accepted\":null,\"rejected\":[{\"requestId\":" + requestId + ",\"status\":\"REJECTED\","
                    + "\"expireAt\":null,\"studentName\":" + studentName + ",\"rejectReason\":" + quote(reason) + "}]}");
        }
        pairs.add(new int[] {student, parent});
        return new Reply(200, "{\"accepted\":[{\"pairingId\":" + pairs.size() + ",\"requestId\":" + requestId
                + ",\"student\":{\"id\":" + student + ",\"realName\":" + studentName + ",\"countryCode\":null,\"nationalNumber\":null},"
                + "\"parent\":{\"id\":" + parent + ",\"realName\":" + parentName
                + ",\"countryCode\":null,\"nationalNumber\":null}}],\"rejected\":null}");
    }
}
