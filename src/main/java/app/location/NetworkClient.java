package app.location;

/**
 * Sends a request through RequestExecutor and, when it fails and the request has a fallback
 * address, once more there.
 */
public final class NetworkClient {
    private static final NetworkClient INSTANCE = new NetworkClient();

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    public static HttpResponse fetchWithFallback(BaseNetworkRequest request, int timeout) throws RomException {
        request.timeout = timeout;
        try {
            return send(request);
        } catch (RomException e) {
            final String fallback = request.getFallbackUrl();
            if (request.retryMode != BaseNetworkRequest.RetryMode.FALLBACK || fallback == null) {
                throw e;
            }
            HttpResponse response = send(new BaseNetworkRequest() {
                @Override
                public String getUrl() {
                    return fallback;
                }

                @Override
                public java.util.Map<String, String> getHeaders() {
                    return request.getHeaders();
                }

                @Override
                public byte[] getBody() {
                    return request.getBody();
                }
            });
            response.usedFallback = true;
            return response;
        }
    }

    /** Sends the request, over https when asked (else as the engine's setting says). */
    public static HttpResponse send(BaseNetworkRequest request, boolean https) throws RomException {
        request.forceHttps = https;
        return fetchWithFallback(request, request.timeout);
    }

    private static HttpResponse send(BaseNetworkRequest request) throws RomException {
        RequestExecutor executor = new RequestExecutor();
        return request.getBody() == null ? executor.executeGet(request) : executor.executePost(request);
    }
}
