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

    /** Calls target's public method of that name taking args.length arguments. */
    public static Object invoke(Object target, String name, Object... args) {
        for (java.lang.reflect.Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                try {
                    return method.invoke(target, args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException(name);
    }

    /** Calls the named class's static method with these parameter types. */
    public static Object invokeStatic(String className, String name, Object[] args, Class[] types) throws Exception {
        return Class.forName(className).getMethod(name, types).invoke(null, args);
    }

    /** Calls the method of that name declared by owner, which needn't be public, on target. */
    public static Object invokeMethod(Object target, Class<?> owner, String name) throws Exception {
        java.lang.reflect.Method method = owner.getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(target);
    }

    /** The int that target's public method of that name, without arguments, returns. */
    public static int invokeInt(Object target, String name) {
        return (Integer) invoke(target, name);
    }

    /** The value of the named class's public static field of that name (the listener flags). */
    public static Object getSystemProperty(String className, String fieldName) throws Exception {
        return Class.forName(className).getField(fieldName).get(null);
    }

    /** The value of target's field of that name, which needn't be public. */
    public static Object getFieldValue(Object target, String name) throws Exception {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
