/*
 * Converts DPoint coordinates between two datums, using ErrorLogger3.needsOffset and a polygon
 * test to choose the conversion. wgs84ToGcj02 shifts a point through
 * HashUtils.transformCoordinates. gcj02ToWgs84 inverts a shift with iterateDelta, which refines a
 * guess twice, and for points inside chinaBoundary it then applies computeOffset. reverseGcj02
 * first removes a shift in integer 1e-5-degree units and then runs the result through
 * wgs84ToGcj02. Each public converter catches every Throwable, logs it through Logger2, and falls
 * back to a result instead of throwing.
 */
package app.location;

import android.content.Context;

import com.amap.api.location.DPoint;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

public final class CoordConverter {

    private static short[] encodedStrings = {7328, 7305, 7305, 7324, 7306, 7323, 7354, 7323, 7302, 7299, 7098, 7094, 7087, 7100, 7083, 7161, 7081, 7096, 7083, 7085, 7147, 5309, 5268, 5268, 5249, 5271, 5254, 5287, 5254, 5275, 5278, 4806, 4758, 4835, 6302, 6327, 6327, 6306, 6324, 6309, 6276, 6309, 6328, 6333, 4116, 4120, 4107, 4123, 4120, 4107, 4171, 4158};
    /**
     * Eight latitude/longitude vertices of the polygon that gcj02ToWgs84 tests with
     * ErrorLogger3.isInPolygon. Points outside it come back unchanged.
     */
    public static final ArrayList chinaBoundary = new ArrayList(Arrays.asList(new DPoint(23.379947, 119.757001), new DPoint(24.983296, 120.474496), new DPoint(25.518722, 121.359866), new DPoint(25.41329, 122.443582), new DPoint(24.862708, 122.288354), new DPoint(24.461292, 122.188319), new DPoint(21.584761, 120.968923), new DPoint(21.830837, 120.654445)));

    /**
     * Both arguments are in 1e-5-degree units, as reverseGcj02 passes them, so d / 100000 is a
     * value in degrees that Math.cos and Math.sin then treat as radians.
     */
    public static double transformLon(double d, double d2) {
        return (d / 18000.0d * Math.cos(d2 / 100000.0d)) + (d2 / 9000.0d * Math.sin(d / 100000.0d));
    }

    public static DPoint wgs84ToGcj02(Context context, DPoint dPoint) {
        DPoint dPoint2 = dPoint;
        // A null context yields null, while a non-null context with a failing transform yields the
        // input point.
        if (context == null) {
            return null;
        }
        try {
            if (ErrorLogger3.needsOffset(dPoint.getLatitude(), dPoint.getLongitude())) {
                double[] y = HashUtils.transformCoordinates(dPoint.getLongitude(), dPoint.getLatitude());
                // transformCoordinates takes longitude first, and its result is read back in the
                // same order: index 1 is latitude and index 0 is longitude.
                dPoint2 = new DPoint(y[1], y[0]);
            }
        } catch (Throwable th) {
            Logger2.logError(decodeString(0, 10, 7407), decodeString(10, 21, 7129), th);
        }
        return dPoint2;
    }

    public static DPoint gcj02ToWgs84(DPoint dPoint) {
        if (dPoint == null) {
            // A null point is returned as null, without any logging.
            return dPoint;
        }
        try {
            if (ErrorLogger3.needsOffset(dPoint.getLatitude(), dPoint.getLongitude())) {
                // This path returns iterateDelta's result alone, and computeOffset is never
                // applied to it.
                return iterateDelta(dPoint);
            }
            double latitude = dPoint.getLatitude();
            double longitude = dPoint.getLongitude();
            if (!ErrorLogger3.isInPolygon(new DPoint(latitude, longitude), chinaBoundary)) {
                return dPoint;
            }
            // The point is inside chinaBoundary here, so it gets both corrections: iterateDelta
            // first, then computeOffset on its result.
            DPoint iterateDelta = iterateDelta(dPoint);
            return computeOffset(iterateDelta.getLatitude(), iterateDelta.getLongitude());
        } catch (Throwable th) {
            Logger2.logError(decodeString(21, 31, 5362), decodeString(31, 34, 4772), th);
            return dPoint;
        }
    }

    public static double transformLat(double d, double d2) {
        return (d / 18000.0d * Math.sin(d2 / 100000.0d)) + (d2 / 9000.0d * Math.cos(d / 100000.0d));
    }

    /**
     * dPoint must not be null, since its getters run before any check; a NullPointerException is
     * caught and logged, and the null is returned.
     */
    public static DPoint reverseGcj02(Context context, DPoint dPoint) {
        try {
            if (!ErrorLogger3.needsOffset(dPoint.getLatitude(), dPoint.getLongitude())) {
                return dPoint;
            }
            double longitude = dPoint.getLongitude();
            double latitude = dPoint.getLatitude();
            // Coordinates scaled to 1e-5 degree units
            double d = (long) (100000.0d * longitude) % 36000000L;
            double d2 = (long) (100000.0d * latitude) % 36000000L;
            // First estimates subtract the transform evaluated at the raw point. d5 and d6 then
            // re-evaluate it at the estimate and add a ±1 nudge that follows each value's sign.
            double d3 = (int) (d - transformLon(d, d2));
            double d4 = (int) (d2 - transformLat(d, d2));
            double d5 = (int) (d - transformLon(d3, d4) + (d > 0.0d ? 1 : -1));
            double d6 = d2 - transformLat(d5, d4);
            int i = d2 > 0.0d ? 1 : -1;
            // The integer units are divided back to degrees, and the result goes through
            // wgs84ToGcj02, so a null context makes this method return null.
            return wgs84ToGcj02(context, new DPoint(((double) ((int) (((double) i) + d6))) / 100000.0d, ((double) ((int) d5)) / 100000.0d));
        } catch (Throwable th) {
            Logger2.logError(decodeString(34, 44, 6353), decodeString(44, 52, 4217), th);
            return dPoint;
        }
    }

    public static double roundTo8Digits(double d) {
        // Rounding mode 4 is BigDecimal.ROUND_HALF_UP, applied to the exact binary value of d; for
        // example, 1.234567891 becomes 1.23456789.
        return new BigDecimal(d).setScale(8, 4).doubleValue();
    }

    // Refines the offset estimate over two passes
    public static DPoint iterateDelta(DPoint dPoint) {
        // The two starting values seed the offset between the input and its estimate. Each pass
        // computes the candidate input minus offset, applies the forward polar shift to it (radius
        // plus a sine term, angle plus a cosine term, then +0.0065 and +0.006), corrects the
        // candidate by how far that result misses the input, and recomputes the offset. Only two
        // passes run, whatever the remaining error.
        DPoint wgs84Point = null;
        double d = 0.006401062d;
        double d2 = 0.0060424805d;
        for (int i = 0; i < 2; i++) {
            double longitude = dPoint.getLongitude();
            double latitude = dPoint.getLatitude();
            wgs84Point = new DPoint();
            double d3 = longitude - d;
            double d4 = latitude - d2;
            DPoint dPoint2 = new DPoint();
            double d5 = d3 * 3000.0d * 0.017453292519943295d;
            double cos = Math.cos(d5) * 3.0E-6d;
            double atan2 = Math.atan2(d4, d3) + cos;
            double d6 = 3000.0d * d4 * 0.017453292519943295d;
            double sin = Math.sin(d6) * 2.0E-5d;
            double sqrt = Math.sqrt((d3 * d3) + (d4 * d4));
            dPoint2.setLongitude(roundTo8Digits(((sqrt + sin) * Math.cos(atan2)) + 0.0065d));
            dPoint2.setLatitude(roundTo8Digits(((sqrt + (Math.sin(d6) * 2.0E-5d)) * Math.sin(atan2)) + 0.006d));
            wgs84Point.setLongitude(roundTo8Digits((longitude + d3) - dPoint2.getLongitude()));
            wgs84Point.setLatitude(roundTo8Digits((latitude + d4) - dPoint2.getLatitude()));
            d = dPoint.getLongitude() - wgs84Point.getLongitude();
            d2 = dPoint.getLatitude() - wgs84Point.getLatitude();
        }
        return wgs84Point;
    }

    /**
     * d is latitude and d2 is longitude, both taken relative to 35 and 105. d11 and d15 are
     * polynomial-plus-sine series in those deltas. Each is scaled to degrees by the ellipsoid
     * factors built from 6378245 and 0.006693421622965943; 6335552.717000426 is 6378245 times one
     * minus that second constant. The series results are added to the input, and the sum is then
     * reflected through the input point, so the shift is effectively subtracted.
     */
    public static DPoint computeOffset(double d, double d2) {
        double d3 = d - 35.0d;
        double d4 = d2 - 105.0d;
        double d5 = d4 * 2.0d;
        double d6 = d4 * 0.1d;
        double d7 = d6 * d3;
        double sqrt = Math.sqrt(Math.abs(d4)) * 0.2d + (d7 + (d3 * 0.2d * d3 + (d3 * 3.0d + (-100.0d + d5))));
        double d8 = 6.0d * d4 * 3.141592653589793d;
        double d9 = d5 * 3.141592653589793d;
        double sin = (Math.sin(d9) * 20.0d + Math.sin(d8) * 20.0d) * 2.0d / 3.0d + sqrt;
        double d10 = d3 * 3.141592653589793d;
        double sin2 = (Math.sin(d3 / 3.0d * 3.141592653589793d) * 40.0d + Math.sin(d10) * 20.0d) * 2.0d / 3.0d + sin;
        double d11 = (Math.sin(d10 / 30.0d) * 320.0d + Math.sin(d3 / 12.0d * 3.141592653589793d) * 160.0d) * 2.0d / 3.0d + sin2;
        double d12 = Math.sqrt(Math.abs(d4)) * 0.1d + (d6 * d4 + (d3 * 2.0d + (d4 + 300.0d)) + d7);
        double d13 = (Math.sin(d9) * 20.0d + Math.sin(d8) * 20.0d) * 2.0d / 3.0d + d12;
        double d14 = (Math.sin(d4 / 3.0d * 3.141592653589793d) * 40.0d + Math.sin(d4 * 3.141592653589793d) * 20.0d) * 2.0d / 3.0d + d13;
        double d15 = (Math.sin(d4 / 30.0d * 3.141592653589793d) * 300.0d + Math.sin(d4 / 12.0d * 3.141592653589793d) * 150.0d) * 2.0d / 3.0d + d14;
        double d16 = d / 180.0d * 3.141592653589793d;
        double sin3 = Math.sin(d16);
        double d17 = 1.0d - 0.006693421622965943d * sin3 * sin3;
        double sqrt2 = Math.sqrt(d17);
        double d18 = d15 * 180.0d / (Math.cos(d16) * (6378245.0d / sqrt2) * 3.141592653589793d);
        DPoint dPoint = new DPoint(d + d11 * 180.0d / (6335552.717000426d / (d17 * sqrt2) * 3.141592653589793d), d2 + d18);
        // Mirror the shifted point around the input
        return new DPoint(d * 2.0d - dPoint.getLatitude(), d2 * 2.0d - dPoint.getLongitude());
    }

    // XOR-decodes a slice of encodedStrings with the given key
    private static String decodeString(int i, int i2, int i3) {
        // The slice is [i, i2), so decodeString(0, 10, k) reads ten entries.
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedStrings[i + i4] ^ i3);
        }
        return new String(cArr);
    }
}
