/*
 * Converts between latitude/longitude in millionths of a degree, spherical Mercator metres and
 * screen pixels for the map drawer. Static helpers do the pure conversions. Instance methods read
 * the view size from mapView and use the current center, pivot, resolution and bounds, so those
 * fields must be set before screenToGeo or wrapCenterOffset is called. Mercator results are
 * wrapped back into bounds, so a point or center pushed past one edge reappears from the opposite
 * edge. Screen y grows downward, so northing differences are subtracted when moving between the
 * two spaces.
 */
package app.location;

import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;

public final class Projection {

    private static short[] encodedChars = {3503, 3459, 3474, 3506, 3472, 3469, 3464, 3463, 3457, 3478, 3467, 3469,
            3468, 244, 248, 249, 225, 242, 229, 227, 199, 229, 248, 253, 242, 244, 227, 254, 248, 249, 195, 248, 196,
            244, 229, 242, 242, 249};
    /**
     * Degrees to radians, pi / 180.
     */
    public final double degToRad;
    /**
     * Metres per pixel at zoom 0 for 256-pixel tiles; each zoom level halves it.
     */
    public double metersPerPixel;
    public int maxZoom, minZoom, tileHeight, tileWidth;
    public float zoom, scale;
    /** Meters per pixel at the current zoom: metersPerPixel / 2^zoom. */
    public double resolution;
    /**
     * center is the map position drawn at pivot, the screen point that screenToGeo and
     * wrapCenterOffset measure offsets from.
     */
    public GeoPoint center, lastCenter;
    /**
     * Mercator extent that screenToGeo and wrapCenterOffset wrap coordinates into.
     */
    public Bounds bounds;
    public Point pivot;
    public MapView.MapDrawer mapView;

    public Projection(MapView.MapDrawer mapDrawer) {
        tileWidth = 256;
        tileHeight = 256;
        scale = 1.0F;
        degToRad = 0.01745329251994329D;
        metersPerPixel = 156543.0339D;
        minZoom = SessionValues.minZoom;
        maxZoom = SessionValues.maxZoom;
        zoom = 10F;
        resolution = 0.0D;
        center = null;
        lastCenter = null;
        pivot = null;
        bounds = null;
        mapView = null;
        mapView = mapDrawer;
    }

    /**
     * Spherical Mercator forward projection, where 2.003750834E07 m is half the equator's length.
     * Longitude 180 maps to x = 2.003750834E07, and latitude 0 gives log(tan(45°)) = 0, so y = 0.
     * The result is built with northing first, the same argument order screenToGeo uses.
     */
    public static GeoPoint toWorldPoint(GeoPoint geopoint) {
        if (geopoint == null) {
            return null;
        }
        double lat = (int) geopoint.latE6 / 1E06;
        double f1 = (int) geopoint.lonE6 / 1E06 * 2.003750834E07D / 180D;
        double f2 = Math.log(Math.tan((lat + 90D) * 3.141592653589793D / 360D)) / 0.017453292519943295D
                * 2.003750834E07D / 180D;
        return new GeoPoint(f2, f1, false);
    }

    /**
     * resolution is meters per pixel. Screen y grows downward, so the northing difference is
     * subtracted: 1000 m north at resolution = 10 puts the point 100 px above point.
     */
    public static PointF differenceToScreen(GeoPoint geopoint, GeoPoint geopoint1, Point point, double resolution) {
        if (geopoint == null || geopoint1 == null) {
            return null;
        }

        PointF pointf = null;
        try {
            pointf = new PointF();
            pointf.x = (float) ((double) point.x + (geopoint.getMercatorX() - geopoint1.getMercatorX()) / resolution);
            pointf.y = (float) ((double) point.y - (geopoint.getMercatorY() - geopoint1.getMercatorY()) / resolution);
        } catch (Throwable throwable) {
            // Failures are logged and the PointF created so far is still returned.
            ErrorLogger.reportError(decodeString(0, 13, 3554), decodeString(13, 38, 151), throwable);
        }

        return pointf;

    }

    /**
     * Inverse of toWorldPoint. It works in float, so precision drops before the result is scaled
     * back to millionths of a degree. For example, mercatorX 2.003750834E07 gives 180° and lonE6
     * 180000000.
     */
    public static GeoPoint worldToGeo(GeoPoint geopoint) {
        if (geopoint == null) {
            return null;
        }

        float f = (float) ((180D * geopoint.getMercatorX()) / 2.003750834E07D);
        float f1 = (float) ((180D * geopoint.getMercatorY()) / 2.003750834E07D);
        float f2 = (float) ((Math.atan(Math.exp(f1 * 3.141592653589793D / 180D)) * 2D - 1.5707963267948966D)
                * 57.29577951308232D);

        return new GeoPoint((int) (f2 * 1E06), (int) (f * 1E06));
    }

    /**
     * Places a tile relative to the origin and returns null when it lies outside the visible area.
     */
    public final PointF projectIfVisible(int i, int j, int k, int l, PointF pointf, int i1, int j1) {
        PointF pointf1 = new PointF();
        pointf1.x = (i - k) * tileWidth + pointf.x;
        pointf1.y = (j - l) * tileWidth + pointf.y;
        if (pointf1.x + tileWidth <= 0.0F || pointf1.x >= i1 || pointf1.y + tileWidth <= 0.0F || pointf1.y >= j1) {
            pointf1 = null;
        }
        return pointf1;
    }

    /**
     * Projects geopoint to screen space, then rebuilds it in polar form around the view center.
     * The rotation subtracted is 0.0, so the result matches the unrotated position up to float
     * rounding.
     */
    public final PointF rotateAroundCenter(GeoPoint geopoint, GeoPoint geopoint1, Point point, double resolution) {
        PointF pointf;
        if (mapView != null && geopoint1 != null && point != null) {
            pointf = differenceToScreen(toWorldPoint(geopoint), geopoint1, point, resolution);
        } else {
            return null;
        }

        View view;
        double d1;
        PointF pointf1;
        view = mapView.view;
        pointf1 = new PointF();
        int k = view.getWidth();
        int l = view.getHeight();
        float x = pointf.x - (k >> 1);
        float y = pointf.y - (l >> 1);
        d1 = Math.atan2(y, x);
        double d2 = Math.pow(x, 2D);
        double d3 = Math.pow(y, 2D);
        double d4 = Math.sqrt(d2 + d3);
        double l1 = d1 - 0.0;
        double d5 = (double) (k >> 1) + Math.cos(l1) * d4;
        double x1 = (double) (l >> 1) + Math.sin(l1) * d4;
        pointf1.x = (float) d5;
        pointf1.y = (float) x1;
        return pointf1;
    }

    /** Metres between two places given in millionths of a degree. */
    public final float calculateDistance(GeoPoint from, GeoPoint to) {
        return AppUtil.distance(new double[] {from.latE6 / 1E06, from.lonE6 / 1E06, to.latE6 / 1E06, to.lonE6 / 1E06});
    }

    /**
     * Rounds up only from a fraction of 0.65: zoom 10.6 gives 10, and 10.7 gives 11.
     */
    public final int getRoundedZoom() {
        int i = (int) zoom;
        if (zoom - i < 0.65F) {
            return i;
        } else {
            return i + 1;
        }
    }

    /**
     * Inverse of differenceToScreen: the pixel offset from point, times resolution, is added to
     * geopoint's Mercator position, with y negated. The polar round trip applies the same zero
     * rotation as rotateAroundCenter.
     */
    public final GeoPoint screenToGeo(PointF pointF, GeoPoint geopoint, Point point, double resolution, Bounds bounds) {
        if (mapView == null || geopoint == null || point == null || bounds == null)
            return null;

        View view = mapView.view;

        PointF pixelCoords = new PointF();

        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();

        int halfWidth = viewWidth >> 1;
        int halfHeight = viewHeight >> 1;

        float offsetX = pointF.x - halfWidth;
        float offsetY = pointF.y - halfHeight;

        double angle = Math.atan2(offsetY, offsetX) + 0.0;
        double radius = Math.sqrt(Math.pow(offsetX, 2) + Math.pow(offsetY, 2));

        pixelCoords.x = (float) (halfWidth + radius * Math.cos(angle));
        pixelCoords.y = (float) (halfHeight + radius * Math.sin(angle));

        double mercatorX = geopoint.getMercatorX() + (pixelCoords.x - point.x) * resolution;
        double mercatorY = geopoint.getMercatorY() - (pixelCoords.y - point.y) * resolution;

        // Wrap the coordinates back into the bounds
        while (mercatorX < bounds.minX) {
            mercatorX += (bounds.maxX - bounds.minX);
        }

        while (mercatorX > bounds.maxX) {
            mercatorX -= (bounds.maxX - bounds.minX);
        }

        while (mercatorY < bounds.minY) {
            mercatorY += (bounds.maxY - bounds.minY);
        }

        while (mercatorY > bounds.maxY) {
            mercatorY -= (bounds.maxY - bounds.minY);
        }

        return new GeoPoint(mercatorY, mercatorX, false);
    }

    /**
     * Converts two screen points to Mercator, adds their difference to center, and wraps the sum
     * into bounds, returning the new center as {x, y}. It relies on center, pivot and bounds being
     * set, because screenToGeo returns null otherwise.
     */
    public final double[] wrapCenterOffset(PointF pointF, PointF pointF2) {
        double x;
        double y;
        double x1;
        double y1;
        GeoPoint geopoint;
        GeoPoint geopoint1;
        geopoint = screenToGeo(pointF, center, pivot, resolution, bounds);
        geopoint1 = screenToGeo(pointF2, center, pivot, resolution, bounds);
        x = geopoint1.getMercatorX() - geopoint.getMercatorX();
        y = geopoint1.getMercatorY() - geopoint.getMercatorY();
        x1 = center.getMercatorX() + x;
        y1 = center.getMercatorY() + y;

        while (x1 < bounds.minX) {
            x1 += bounds.maxX - bounds.minX;
        }
        while (x1 > bounds.maxX) {
            x1 -= (1.0D * (bounds.maxX - bounds.minX));
        }
        while (y1 < bounds.minY) {
            y1 += (1.0D * (bounds.maxY - bounds.minY));
        }
        while (y1 > bounds.maxY) {
            y1 -= (1.0D * (bounds.maxY - bounds.minY));
        }
        return new double[]{x1, y1};
    }

    /**
     * Builds a string from encodedChars positions i up to but not including j, XOR-ing each entry
     * with k.
     */
    private static String decodeString(int i, int j, int k) {
        char[] ac1 = new char[j - i];

        for (int l = 0; l < j - i; l++) {
            ac1[l] = (char) (k ^ encodedChars[i + l]);
        }

        return new String(ac1);
    }

    /**
     * Mercator extent in metres; the wrap loops treat maxX - minX and maxY - minY as one full
     * period.
     */
    public static final class Bounds {

        public float minX, maxX, maxY, minY;

        public Bounds() {
        }
    }
}
