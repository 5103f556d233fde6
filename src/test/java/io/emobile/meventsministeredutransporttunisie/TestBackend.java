/*
 * Runs an HTTP server on a loopback port and publishes its address in the server.url system
 * property, so the app's requests land here. One handler serves every path: it records the request
 * body, waits on the hold latch, then replies with the bytes given to answer() or with a bare 404.
 * Tests register answers first, read request() after the app has called, and call close() at the
 * end.
 */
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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A local HTTP server in the backend's place: each path answers the JSON set for it (404 where
 * none is), and the body of the last request to each path is kept. The app is pointed at it
 * through the server.url setting. Answers can be held back, as a slow network would.
 */
public class TestBackend implements Closeable {

    private final HttpServer server;
    private final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    private final Map<String, String> requests = new ConcurrentHashMap<>();
    private final ExecutorService threads = Executors.newCachedThreadPool();
    /**
     * A latch at zero lets every handler through; hold() swaps in a latch at one, which release()
     * opens.
     */
    private volatile CountDownLatch held = new CountDownLatch(0);

    public TestBackend() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build server.url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            boolean form = type != null && type.startsWith("application/x-www-form-urlencoded");
            requests.put(path, form ? URLDecoder.decode(sent, StandardCharsets.UTF_8) : sent);
            try {
                held.await();
            } catch (InterruptedException e) {
                // An interrupted wait keeps the interrupt flag set and goes on to answer.
                Thread.currentThread().interrupt();
            }
            byte[] answer = answers.get(path);
            byte[] body = answer == null ? new byte[0] : answer;
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // A length of -1 sends no body: an unregistered path gets 404 and an empty registered
            // answer gets 200, both without content.
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // A cached pool gives each request its own thread, so several requests can wait on the
        // latch at once.
        server.setExecutor(threads);
        server.start();
        System.setProperty("server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public TestBackend answer(String path, String json) {
        return answer(path, json.getBytes(StandardCharsets.UTF_8));
    }

    public TestBackend answer(String path, byte[] file) {
        answers.put(path, file);
        return this;
    }

    /** Holds back every answer until release(). */
    public TestBackend hold() {
        held = new CountDownLatch(1);
        return this;
    }

    public void release() {
        held.countDown();
    }

    /** The last body sent to the path (a form URL-decoded); null when nothing was sent. */
    public String request(String path) {
        return requests.get(path);
    }

    @Override
    public void close() {
        // Opening the latch first lets handlers that are still waiting finish before the server
        // stops.
        release();
        server.stop(0);
        threads.shutdown();
        System.clearProperty("server.url");
    }
}
