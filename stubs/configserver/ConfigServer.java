// Stand-in for the config server: a small HTTP server on loopback that answers
// /api/status.txt with the status text it is given. Used by the start command and the tests.
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class ConfigServer {
    private ConfigServer() {
    }

    /** Starts the server on a free loopback port; its base URL is http://127.0.0.1:PORT. */
    public static HttpServer start(String status) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/status.txt", exchange -> {
            byte[] body = (status + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
