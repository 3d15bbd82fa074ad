package app.location;

/**
 * The zoom range of the 2D map.
 */
public final class SessionValues {
    public static int minZoom = 3;
    public static int maxZoom = 19;
}
