package app.location;

/**
 * Map settings: at log level 1, tiles outside the map's range get their own cache key.
 */
public final class MapConfig {
    public static int logLevel = 0;
}
