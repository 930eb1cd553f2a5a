/*
 * Stand-in for the app's backend, which can't be had. A small HTTP server on this machine
 * (127.0.0.1, a port chosen at start) that answers the paths the app's Retrofit interfaces call.
 * It keeps an in-memory store, seeded from a JSON data file given at start; what the app posts
 * changes the store, and later reads answer from it. The endpoints are in Routes.
 *
 * The app finds it through the system property app.server.url (http://127.0.0.1:PORT/), which
 * start() sets: every service type's base URL is that one address.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {
    /** The setting the app's base URLs are read from. */
    public static final String URL_PROPERTY = "app.server.url";
    private static final String PORT_PROPERTY = "backend.port";

    /** One endpoint: reads the request and the store, answers a JSON body (or a web page: its HTML as a JSON string). */
    public interface Handler {
        JsonElement handle(Request request);
    }

    /** A request as the handlers see it: query, form and JSON body fields in one object, and the cookies. */
    public static final class Request {
        public final String method;
        public final String path;
        public final JsonObject params = new JsonObject();
        public final Map<String, String> cookies = new HashMap<>();

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name, String fallback) {
            JsonElement value = params.get(name);
            return value == null || value.isJsonNull() ? fallback
                    : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }

        /** The signed-in user, as the app's cookie names it (tgp_id). */
        public String userId() {
            return cookies.getOrDefault("tgp_id", "");
        }
    }

    /** The chat push, heard in-process by the IM SDK stand-in's connection: a message was kept in a session of the user. */
    public interface ChatPush {
        void onNewMessage(String userId, String sessionId, int sessionType);
    }

    /** The connection that hears the chat push (the app's; a later one takes its place). */
    public static volatile ChatPush chatPush;

    public final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private HttpServer server;
    private final ExecutorService threads = Executors.newFixedThreadPool(4);
    /** Sockets the routes opened beside the HTTP server (the chat server's); stop() closes them. */
    final java.util.List<java.io.Closeable> closeOnStop = new java.util.ArrayList<>();

    private Backend(Store store) {
        this.store = store;
    }

    /** Starts a backend on 127.0.0.1 and a free port, seeded from the file, and points the setting at it. */
    public static Backend start(Path seed) throws IOException {
        Backend backend = new Backend(new Store(JsonParser.parseString(
                new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject()));
        Routes.register(backend);
        // a later start in the same JVM (from any class loader) takes the same port, so base URLs the app
        // has cached stay right
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger(PORT_PROPERTY, 0)), 0);
        System.setProperty(PORT_PROPERTY, String.valueOf(backend.server.getAddress().getPort()));
        backend.server.createContext("/", backend::serve);
        backend.server.setExecutor(backend.threads);
        backend.server.start();
        System.setProperty(URL_PROPERTY, backend.baseUrl());
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        threads.shutdown();
        for (java.io.Closeable socket : closeOnStop) {
            try { socket.close(); } catch (IOException ignored) { }
        }
        System.clearProperty(URL_PROPERTY);
    }

    /** Adds an endpoint; the path is as the Retrofit annotation has it (leading slashes don't matter). */
    public void route(String path, Handler handler) {
        routes.put(normalize(path), handler);
    }

    private static String normalize(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/", "");
    }

    private void serve(HttpExchange exchange) throws IOException {
        // the raw target: "//path" (a base URL with a trailing slash, then "/path") is no authority here
        String target = exchange.getRequestURI().toString();
        Request request = new Request(exchange.getRequestMethod(), normalize(target.replaceAll("\\?.*", "")));
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", java.util.List.of())) {
            for (String pair : header.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2) request.cookies.put(kv[0], kv[1]);
            }
        }
        if (request.path.startsWith("files/")) {
            serveFile(exchange, request);
            return;
        }
        if (request.path.startsWith("cos/")) {
            serveObject(exchange, request);
            return;
        }
        Handler handler = routes.get(request.path);
        int status = handler != null ? 200 : 404;
        String answer;
        String type = "application/json; charset=utf-8";
        try {
            readParams(exchange.getRequestURI().getRawQuery(), request.params);
            String body = readAll(exchange.getRequestBody());
            if (String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).contains("x-www-form-urlencoded")) {
                readParams(body, request.params);
            } else if (body.trim().startsWith("{")) {
                JsonParser.parseString(body).getAsJsonObject().entrySet()
                        .forEach(e -> request.params.add(e.getKey(), e.getValue()));
            }
            synchronized (store) {
                JsonElement answered = handler != null ? handler.handle(request) : null;
                if (answered != null && answered.isJsonPrimitive()) type = "text/html; charset=utf-8";
                answer = answered == null ? error(-1, "no such path: " + request.path) : answered.isJsonPrimitive() ? answered.getAsString() : answered.toString();
            }
        } catch (JsonParseException e) {
            status = 400;
            answer = error(-1, "bad JSON body: " + e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = error(-1, String.valueOf(e));
        }
        System.out.println("  [backend] " + request.method + " /" + request.path + " -> " + status);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** files/NAME: the bytes of the store's file of that name (a download, e.g. the update package). */
    private void serveFile(HttpExchange exchange, Request request) throws IOException {
        byte[] bytes;
        synchronized (store) {
            bytes = store.file(request.path.substring("files/".length()));
        }
        System.out.println("  [backend] " + request.method + " /" + request.path + " -> " + (bytes != null ? 200 : 404));
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** cos/BUCKET/KEY: the cloud store stand-in; PUT keeps the body's bytes, GET gives them back. */
    private void serveObject(HttpExchange exchange, Request request) throws IOException {
        byte[] bytes = null;
        int status = 404;
        if ("PUT".equals(request.method) || "POST".equals(request.method)) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            synchronized (store) {
                objects.put(request.path, body);
            }
            status = 200;
            bytes = new byte[0];
        } else {
            synchronized (store) {
                bytes = objects.get(request.path);
            }
            if (bytes != null) status = 200;
        }
        System.out.println("  [backend] " + request.method + " /" + request.path + " -> " + status);
        if (bytes == null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The bytes kept under a cos/ path (what was uploaded there), or null. */
    public byte[] object(String path) {
        synchronized (store) {
            return objects.get(normalize(path));
        }
    }

    private static String error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("result", code);
        error.addProperty("code", code);
        error.addProperty("errmsg", message);
        error.addProperty("msg", message);
        return error.toString();
    }

    private static void readParams(String raw, JsonObject into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            String key = URLDecoder.decode(kv[0], StandardCharsets.UTF_8);
            String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            if (!key.endsWith("[]")) into.addProperty(key, value);
            else { // a list (name[]=a&name[]=b): every value, in order
                if (!into.has(key)) into.add(key, new com.google.gson.JsonArray());
                into.getAsJsonArray(key).add(value);
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
