/*
 * Stand-in for the remote switch service (it can't be had here): a small HTTP server on this
 * machine. A run sets the switches it serves (event key, ad on or off, platform order, interval);
 * each request is answered with them for the package it names, or refused without one. The app's
 * SWITCH_CONFIG_URL setting points here.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class SwitchService implements AutoCloseable {

    private final HttpServer server;
    private final List<String> switches = new ArrayList<>();

    public SwitchService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/switch", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            boolean named = query != null && query.contains("package=");
            String json = named
                    ? "{\"statusCode\":200,\"data\":[" + String.join(",", switches) + "]}"
                    : "{\"statusCode\":400,\"data\":[]}";
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Serves one more switch. */
    public SwitchService put(String eventKey, boolean adOpen, String platformOrder, int intervalSeconds) {
        switches.add(String.format("{\"uadActionKey\":\"%s\",\"adIsOpen\":%b,\"uadSdkSort\":\"%s\","
                + "\"eventRequestInterval\":%d}", eventKey, adOpen, platformOrder, intervalSeconds));
        return this;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
