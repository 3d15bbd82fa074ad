package app.location;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;

import stubserver.TileService;

/** The requests the engine (RequestExecutor) sends as they stand, to a TLS service on this machine. */
@RunWith(RobolectricTestRunner.class)
public class EngineRequestsTest {
    private HttpsServer server;
    private String received;
    private String receivedHeader;

    @Before
    public void startService() throws Exception {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(TileService.standInTls()));
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                received = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            receivedHeader = exchange.getRequestHeaders().getFirst("X-Trace");
            byte[] reply = "done".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopService() {
        server.stop(0);
        HostOverride.authority = "";
        HostOverride.mode = 0;
    }

    @Test
    public void anHttpRequestGoesToItsOwnUrlWithItsHeadersAndBody() throws Exception {
        HttpRequest request = new HttpRequest();
        request.overrideUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
        request.headers = Collections.singletonMap("X-Trace", "t-1");
        request.body = "payload".getBytes(StandardCharsets.UTF_8);
        HttpResponse response = new RequestExecutor().executePost(request);
        assertEquals("done", new String(response.data, StandardCharsets.UTF_8));
        assertEquals("payload", received);
        assertEquals("t-1", receivedHeader);
    }

    @Test
    public void anApiRequestWithoutABodySendsItsParamsAsTheCallerLastSetThem() throws Exception {
        HostOverride.authority = "127.0.0.1:" + server.getAddress().getPort();
        HostOverride.mode = 1;
        HashMap<String, String> params = new HashMap<>();
        ApiRequest2 request = new ApiRequest2(null, params);
        params.put("key", "k-1");
        new RequestExecutor().executePost(request);
        assertEquals("key=k-1", received);
    }
}
