/*
 * Stand-in for YouTube's channel feed server, which can't be had here: serves one channel's feed
 * file over HTTP on 127.0.0.1, at a free port, for the tests and the README's start.
 */
package feedserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public final class FeedServer {
    private final HttpServer server;

    /** Answers GET /feeds/videos.xml?channel_id=channelId with the feed file; 404 for other channels. */
    public FeedServer(String channelId, Path feed) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feeds/videos.xml", exchange -> {
            if (("channel_id=" + channelId).equals(exchange.getRequestURI().getQuery())) {
                byte[] body = Files.readAllBytes(feed);
                exchange.getResponseHeaders().set("Content-Type", "application/atom+xml; charset=UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }

    public String feedUrl(String channelId) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/feeds/videos.xml?channel_id=" + channelId;
    }

    public void stop() {
        server.stop(0);
    }
}
