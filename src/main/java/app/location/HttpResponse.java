package app.location;

import java.util.List;
import java.util.Map;

/**
 * Plain holder for the data, charset, content type and headers of one response.
 */
public final class HttpResponse {
	public boolean compressed;
	public byte[] data;
	public String requestId;
	public String charset;
	public String contentType;
	public Map<String, List<String>> headers;
	/** Whether the reply came from the fallback address, and a note the server added to it. */
	public boolean usedFallback;
	public String extraInfo;
}
