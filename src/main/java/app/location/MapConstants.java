package app.location;

/**
 * Values of the running map view: the screen size tiles are laid out on, and whether the map
 * reads no tile from its disk cache.
 */
public final class MapConstants {
    public static int screenWidth;
    public static int screenHeight;
    public static volatile boolean bypassCache = false;
}
