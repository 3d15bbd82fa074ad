/*
 * Stand-in for the map service the geofence client searches for places and district boundaries
 * (it can't be had here): a small HTTPS server on this machine with the build's stand-in key.
 * Like the real service it answers only requests that carry a valid API key, and as no key is
 * made here it knows none: every request is refused as the service refuses an invalid key.
 * HostOverride points the client's requests here.
 */
package stubserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class FenceService implements AutoCloseable {
    private final HttpsServer server;

    public FenceService(int port) throws Exception {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(TileService.standInTls()));
        server.createContext("/", exchange -> {
            byte[] body = "{\"status\":\"0\",\"info\":\"INVALID_USER_KEY\",\"infocode\":\"10001\"}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            exchange.close();
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
