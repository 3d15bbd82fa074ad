package app.location;

/**
 * A request whose cache key is its own description when it has no URL of its own.
 */
public abstract class RequestPayload extends BaseNetworkRequest {
    public abstract String buildDescription();
}
