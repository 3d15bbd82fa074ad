package app.location;

import android.text.TextUtils;

import java.net.Proxy;
import java.util.Map;

/**
 * One request for RequestExecutor: where it goes, its headers, parameters and body, and how it
 * is sent (timeout in milliseconds, proxy, https, host rewrite and caching).
 */
public abstract class BaseNetworkRequest {
    /** How a request's host is handled: rewritten to a resolved address, named, or cached. */
    public enum CacheMode {
        DEFAULT(0), HOST_REWRITE(1), HOST_NAME(2), CACHE(3);

        private final int value;

        CacheMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public boolean usesHostRewrite() {
            return this == HOST_REWRITE;
        }

        public boolean usesHostName() {
            return this == HOST_NAME || this == HOST_REWRITE;
        }

        /** A request sent to a resolved address: its failure counts against the host. */
        public boolean isFailed() {
            return this == HOST_REWRITE;
        }

        public boolean usesCache() {
            return this == CACHE;
        }
    }

    public enum Protocol { HTTP, HTTPS }

    public enum RetryMode { NONE, FALLBACK }

    /** How soon a queued request goes out. */
    public enum Priority { NORMAL, HIGH }

    public enum RequestState { READY }

    /** How the body is carried: BINARY for raw bytes. */
    public enum Mode { BINARY }

    public int timeout = 20000;
    public int fallbackOption = 20000;
    public Proxy proxy;
    public boolean allowRetry;
    public boolean skipHostCheck;
    public boolean forceHttps;
    public boolean shouldCache = true;
    public String hostName;
    public CacheMode cacheMode = CacheMode.DEFAULT;
    public Protocol protocol = Protocol.HTTP;
    public RetryMode retryMode = RetryMode.NONE;
    public Priority priority = Priority.NORMAL;
    public RequestState state;
    public Mode mode;

    /** None by default: RequestExecutor then keys the host rules by a header. */
    public String getUrl() {
        return null;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    /** Whether the request is to be signed; SignedRequest, which carries its digest in its URL, says no. Nothing here signs. */
    public boolean isSigned() {
        return true;
    }

    /** A second set of headers; none by default, and RequestExecutor sends getHeaders alone. */
    public Map<String, String> getExtraHeaders() {
        return null;
    }

    public String getContentType() {
        return null;
    }

    public Map<String, String> getRequestHeaders() {
        return null;
    }

    public Map<String, String> getHeaders() {
        return getRequestHeaders();
    }

    public Map<String, String> getParams() {
        return null;
    }

    public byte[] getBody() {
        return null;
    }

    /** The address tried when the first one fails, for requests in RetryMode.FALLBACK. */
    public String getFallbackUrl() {
        return null;
    }

    public String getHttpUrl() {
        return getUrl();
    }

    /** The http URL with its scheme made https. */
    public String getHttpsUrl() {
        String url = getHttpUrl();
        return url != null && url.startsWith("http:") ? "https:" + url.substring(5) : url;
    }

    /** The host name a rewritten request stands for; none by default. */
    public String getResolvedHost() {
        return null;
    }

    public boolean isDnsEnabled() {
        return false;
    }

    public void setRetryMode(RetryMode retryMode) {
        this.retryMode = retryMode;
    }

    /** The URL without its scheme and query: the key host rules are kept under. */
    public static String sanitize(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int query = url.indexOf('?');
        String path = query < 0 ? url : url.substring(0, query);
        int scheme = path.indexOf("://");
        return scheme < 0 ? path : path.substring(scheme + 3);
    }
}
