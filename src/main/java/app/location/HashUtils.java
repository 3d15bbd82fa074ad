package app.location;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Names of stored files and settings: the MD5 hex of the salt the SDK configures and the text.
 */
public final class HashUtils {
    private static volatile String salt = "";

    public static void configure(String value) {
        salt = value == null ? "" : value;
    }

    public static String hash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return codec.HexUtils.encode(digest.digest((salt + text).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            Logger2.logError("HashUtils", "hash", e);
            return text;
        }
    }

    /** Degrees of a coordinate kept in millionths of a degree. */
    public static double e6ToDegrees(long e6) {
        return e6 / 1000000.0d;
    }

    /** Logs a tile the server didn't give, so the gaps of a map can be found. */
    public static void markTile(int column, int row, int zoom) {
        android.util.Log.w("HashUtils", "tile not loaded: " + zoom + "/" + column + "/" + row);
    }

    /**
     * A WGS-84 point moved into GCJ-02, as {longitude, latitude}: CoordConverter.computeOffset
     * gives the point less its offset, so the point plus the offset mirrors it.
     */
    public static double[] transformCoordinates(double longitude, double latitude) {
        com.amap.api.location.DPoint lessOffset = CoordConverter.computeOffset(latitude, longitude);
        return new double[] {2.0d * longitude - lessOffset.getLongitude(), 2.0d * latitude - lessOffset.getLatitude()};
    }
}
