package app.location;

/**
 * The retry policy a request's params may name (RequestParams.backoffPolicy). No code sets or
 * reads one, so it holds nothing.
 */
public final class BackoffPolicy {
}
