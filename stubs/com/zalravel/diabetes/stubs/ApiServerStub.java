package com.zalravel.diabetes.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A stand-in for the app's server, which can't be had here: a small HTTP server on this machine
 * with the two calls of ApiInterface. POST /login takes {appId, email, password} and answers 200
 * with the account (email, password, firstName, lastName) and a new token, or 401. POST /scores
 * takes a score and, for a token it issued (header Authorization), keeps and prints it and
 * answers 200 with it, or 401.
 */
public class ApiServerStub {

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, Map<String, Object>> accounts = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** The scores accepted, in the order they came. */
    public final List<Map<String, Object>> scores = new CopyOnWriteArrayList<>();

    public ApiServerStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/login", this::login);
        server.createContext("/scores", this::addScore);
        server.start();
    }

    public void addAccount(String email, String password, String firstName, String lastName) {
        Map<String, Object> account = new HashMap<>();
        account.put("email", email);
        account.put("password", password);
        account.put("firstName", firstName);
        account.put("lastName", lastName);
        accounts.put(email, account);
    }

    public String issueToken() {
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return token;
    }

    public void stop() {
        server.stop(0);
    }

    private void login(HttpExchange exchange) throws IOException {
        Map<String, Object> request = read(exchange);
        Map<String, Object> account = accounts.get(String.valueOf(request.get("email")));
        if (account == null || !Objects.equals(account.get("password"), request.get("password"))) {
            send(exchange, 401, "{}");
            return;
        }
        Map<String, Object> user = new HashMap<>(account);
        user.put("token", issueToken());
        send(exchange, 200, gson.toJson(user));
    }

    private void addScore(HttpExchange exchange) throws IOException {
        Map<String, Object> score = read(exchange);
        if (!tokens.contains(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")))) {
            send(exchange, 401, "{}");
            return;
        }
        scores.add(score);
        System.out.println("Stand-in server got score: " + gson.toJson(score));
        send(exchange, 200, gson.toJson(score));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> read(HttpExchange exchange) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, Map.class);
        }
    }

    private void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
