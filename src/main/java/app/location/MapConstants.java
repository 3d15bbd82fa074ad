package app.location;

/**
 * Values of the running map view: the screen size tiles are laid out on, the scale its controls'
 * images are drawn at, the screen density class and tile size, and whether the map reads no tile
 * from its disk cache.
 */
public final class MapConstants {
    public static int screenWidth;
    public static int screenHeight;
    public static float scale = 1.0f;
    public static float density = 1.0f;
    public static int tileSize = 256;
    public static volatile boolean bypassCache = false;
    /** The config's refresh interval that ConfigFetchThread stores when the server sends none. */
    public static int defaultInterval;
    /** The remote overlay switch, and the SDK identity the last config fetch was made with. */
    public static volatile boolean flagEnabled;
    public static volatile AuthInfo authInfo;
}
