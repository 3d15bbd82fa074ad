package app.location;

/**
 * The location engine's settings that the service's remote config may change, with their
 * defaults: the fingerprint cache (on, entries valid for a day, the share of matching access
 * points a fix needs).
 */
public final class RemoteConfig {
    public static boolean cacheEnabled = true;
    public static boolean preloadEnabled = false;
    public static long cacheTtlMs = 24 * 60 * 60 * 1000L;
    public static double bonusSentinel = 0.618;

    /** Whether a fix cached at the given time is young enough to be used. */
    public static boolean isCacheValid(long time) {
        return System.currentTimeMillis() - time < cacheTtlMs;
    }
}
