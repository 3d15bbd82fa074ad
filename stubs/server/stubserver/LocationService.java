/*
 * Stand-in for the network location service (it can't be had here): a small HTTPS server on this
 * machine with the build's stand-in key. It reads a request as LocationClient.encodePacket writes
 * it (a two-byte length, the packet, its CRC32; the 2D map's locator sends it gzipped) and answers
 * in the binary form the client decrypts (a 16-byte AES key, then the AES/CBC body). Like the real
 * service it locates only for a valid API key, and as no key is made here it knows none: a
 * request is refused with the service's code for an invalid key (status byte 0, then the code).
 * A damaged packet gets HTTP 400.
 * HostOverride points the client's requests here.
 */
package stubserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class LocationService implements AutoCloseable {
    /** The service's code for a request without a valid key. */
    public static final short INVALID_KEY = 10001;

    private final HttpsServer server;

    public LocationService(int port) throws Exception {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(TileService.standInTls()));
        server.createContext("/", exchange -> {
            byte[] reply;
            int status = 200;
            try (InputStream in = exchange.getRequestBody()) {
                byte[] body = in.readAllBytes();
                if (body.length > 1 && body[0] == (byte) 0x1f && body[1] == (byte) 0x8b) {
                    body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
                }
                readKey(body);
                reply = refusal();
            } catch (Exception e) {
                status = 400;
                reply = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
            exchange.close();
        });
        server.start();
    }

    /** Checks the packet's CRC and reads its API key, the ninth of its length-prefixed texts. */
    static String readKey(byte[] body) {
        ByteBuffer buffer = ByteBuffer.wrap(body);
        int length = buffer.getShort() & 0xffff;
        byte[] packet = new byte[length - 8];
        buffer.get(packet);
        CRC32 crc = new CRC32();
        crc.update(packet);
        if (crc.getValue() != buffer.getLong()) {
            throw new IllegalArgumentException("bad checksum");
        }
        ByteBuffer fields = ByteBuffer.wrap(packet);
        fields.get();
        fields.getShort();
        String text = "";
        for (int i = 0; i < 9; i++) {
            byte[] bytes = new byte[fields.get() & 0xff];
            fields.get(bytes);
            text = new String(bytes, StandardCharsets.UTF_8);
        }
        return text;
    }

    private static byte[] refusal() throws Exception {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        byte[] body = cipher.doFinal(ByteBuffer.allocate(3).put((byte) 0).putShort(INVALID_KEY).array());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(key);
        out.write(body);
        return out.toByteArray();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
