package app.location;

import java.util.HashMap;
import java.util.Map;

/**
 * The device-id request: its body and headers, sent to the id provider's address.
 */
public final class IdRequest extends BaseNetworkRequest {
    private final byte[] body;
    private final HashMap<String, String> headers;
    public String url = "";

    public IdRequest(byte[] body, HashMap<String, String> headers) {
        this.body = body;
        this.headers = headers;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public byte[] getBody() {
        return body;
    }
}
