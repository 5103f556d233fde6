package io.emobile.meventsministeredutransporttunisie;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A local HTTP server in the backend's place: each path answers the JSON set for it (404 where
 * none is), and the body of the last request to each path is kept. The app is pointed at it
 * through the server.url setting.
 */
public class TestBackend implements Closeable {

    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, String> requests = new ConcurrentHashMap<>();

    public TestBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            boolean form = type != null && type.startsWith("application/x-www-form-urlencoded");
            requests.put(path, form ? URLDecoder.decode(sent, StandardCharsets.UTF_8) : sent);
            String answer = answers.get(path);
            byte[] body = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public TestBackend answer(String path, String json) {
        answers.put(path, json);
        return this;
    }

    /** The last body sent to the path (a form URL-decoded); null when nothing was sent. */
    public String request(String path) {
        return requests.get(path);
    }

    @Override
    public void close() {
        server.stop(0);
        System.clearProperty("server.url");
    }
}
