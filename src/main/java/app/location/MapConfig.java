package app.location;

/**
 * Map settings: at log level 1, tiles outside the map's range get their own cache key; the tile
 * source (TileUrlBuilder) picks its host by the server type (2 or another) and its path by the
 * map type (18 or another), which the map's setMapType sets.
 */
public final class MapConfig {
    public static int logLevel = 0;
    public static int serverType = 0;
    public static int mapType = 1;
}
