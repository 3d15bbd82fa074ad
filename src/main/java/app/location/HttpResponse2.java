/*
 * Holder for a response's body, status code and header lists.
 */
package app.location;

import java.util.List;
import java.util.Map;

public final class HttpResponse2 {
    public byte[] body;
    public int statusCode;
    public Map<String, List<String>> headers;
}
