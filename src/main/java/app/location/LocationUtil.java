package app.location;

import com.autonavi.amap.mapcore2d.Inner_3dMap_location;

/**
 * Checks the 2D map's locator makes of its locations.
 */
public final class LocationUtil {
    /** Called before the locator is chosen; no code here tells what it sets up, so it does nothing. */
    public static void initialize() {
    }

    /** Whether the location is a fix: no error, and a place on the globe other than 0,0. */
    public static boolean isUsable(Inner_3dMap_location location) {
        return location != null && location.getErrorCode() == 0 && isValidCoordinate(location);
    }

    public static boolean isValidCoordinate(Inner_3dMap_location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        return !(latitude == 0.0d && longitude == 0.0d) && Math.abs(latitude) <= 90.0d && Math.abs(longitude) <= 180.0d;
    }
}
