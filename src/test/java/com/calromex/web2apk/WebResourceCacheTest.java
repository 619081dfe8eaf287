/*
 * Runs a local HttpServer that records request paths and echoes each path as the body, with 404
 * for /missing paths. It queues four URLs into a WebResourceCache over a temp directory, waits for
 * the pending set to empty, then checks which URLs were fetched and where their files landed.
 */
package com.calromex.web2apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebResourceCacheTest {
    @Test
    public void downloadsCacheableUrlsIntoHostAndPath() throws Exception {
        List<String> requested = new CopyOnWriteArrayList<>();
        // Port 0 picks a free port, which is read back into base.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requested.add(path);
            exchange.sendResponseHeaders(path.startsWith("/missing") ? 404 : 200, path.length());
            exchange.getResponseBody().write(path.getBytes());
            exchange.close();
        });
        server.start();
        File root = Files.createTempDirectory("cache").toFile();
        WebResourceCache cache = new WebResourceCache(root);
        String base = "http://localhost:" + server.getAddress().getPort();
        cache.queueIfCacheable(base + "/img/a.png?v=2#top");
        cache.queueIfCacheable(base + "/app.js");
        cache.queueIfCacheable(base + "/missing.png");
        cache.queueIfCacheable(base + "/game.wasm");
        // Polls up to 100 times at 50 ms, about five seconds, and stops as soon as every queued
        // URL has been handled.
        for (int i = 0; i < 100 && !cache.pendingUrls.isEmpty(); i++) {
            Thread.sleep(50);
        }
        server.stop(0);

        assertTrue(cache.pendingUrls.isEmpty());
        // The .js URL never reaches the server, so queueIfCacheable turned it away while the .png
        // and .wasm URLs were queued.
        assertFalse(requested.contains("/app.js"));
        assertEquals("/img/a.png", read(new File(root, "localhost/img/a.png")));
        assertEquals("/game.wasm", read(new File(root, "localhost/game.wasm")));
        assertFalse(new File(root, "localhost/missing.png").exists());
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }
}
