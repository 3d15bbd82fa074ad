package app.location;

/**
 * Values of the running map view: the screen size tiles are laid out on, the scale its controls'
 * images are drawn at, and whether the map reads no tile from its disk cache.
 */
public final class MapConstants {
    public static int screenWidth;
    public static int screenHeight;
    public static float scale = 1.0f;
    public static volatile boolean bypassCache = false;
}
