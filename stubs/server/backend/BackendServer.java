// Stand-in for the app's backend server, which can't be had here; not part of the app. It answers
// the endpoints of AdsApi and PhotoApi, and each photo's image, from data.json and images/ in its folder.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

public final class BackendServer {
    private final JsonObject data;
    private final HttpServer server;

    private BackendServer(File dir, int port) throws IOException {
        this.data = new JsonParser().parse(Files.readString(new File(dir, "data.json").toPath())).getAsJsonObject();
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ads", exchange -> {
            String key = query(exchange).get("key");
            JsonArray ads = filter("ads", entry -> entry.get("key").getAsString().equals(key));
            if (ads.size() == 0) send(exchange, 404, "text/plain", "no ads for " + key);
            else send(exchange, 200, "application/json", ads.get(0).toString());
        });
        server.createContext("/photos", exchange -> {
            String key = query(exchange).get("key");
            send(exchange, 200, "application/json", filter("photos", p -> p.get("key").getAsString().equals(key)).toString());
        });
        server.createContext("/photo", exchange -> {
            Map<String, String> query = query(exchange);
            send(exchange, 200, "application/json", filter("photos", p -> p.get("path").getAsString().equals(query.get("path"))
                    && p.get("id").getAsString().equals(query.get("id"))).toString());
        });
        server.createContext("/count", exchange -> {
            String key = query(exchange).get("key");
            send(exchange, 200, "application/json", new Gson().toJson(filter("photos", p -> p.get("key").getAsString().equals(key)).size()));
        });
        server.createContext("/images/", exchange -> {
            File image = new File(dir, exchange.getRequestURI().getPath().substring(1));
            if (!image.isFile()) {
                send(exchange, 404, "text/plain", "no image " + exchange.getRequestURI().getPath());
            } else {
                send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
            }
        });
        server.start();
    }

    /** Starts the server on 127.0.0.1 at port, serving the data in dir. */
    public static BackendServer start(File dir, int port) throws IOException {
        return new BackendServer(dir, port);
    }

    public void stop() {
        server.stop(0);
    }

    private JsonArray filter(String table, Predicate<JsonObject> matches) {
        JsonArray found = new JsonArray();
        for (JsonElement entry : data.getAsJsonArray(table)) {
            if (matches.test(entry.getAsJsonObject())) found.add(entry);
        }
        return found;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
