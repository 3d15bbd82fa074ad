/*
 * Holds the style and geometry of one map circle and paints it onto an Android Canvas as a filled
 * disc with an outline. The setters only store values. draw reads them on every call, turning the
 * center into integer microdegrees and the radius into pixels through a per-zoom scale cache held
 * on the projection helper. The constructor gives each circle an id once, from a counter shared by
 * all circles.
 */
package app.location;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.RemoteException;

import com.amap.api.maps2d.model.LatLng;

import java.util.HashMap;

public final class CircleDelegate implements CanvasOverlay {
    /**
     * Supplies the projection used to size the radius and the UI settings used to place the center
     * on screen.
     */
    public final MapDelegate map;
    public LatLng center;
    /**
     * Treated as a map distance and divided by the distance that 100 screen pixels cover, so it
     * must be greater than zero before anything is drawn.
     */
    public double radius;
    public float strokeWidth;
    /**
     * The default is the ARGB int for opaque black. A fill color of 0 is fully transparent, so by
     * default only the outline shows.
     */
    public int strokeColor;
    public int fillColor;
    public float zIndex;
    public boolean visible;
    public String circleId;

    /**
     * draw recomputes everything it needs on each call, so there is no derived state to rebuild
     * here.
     */
    @Override
    public final void refresh() {
    }

    public CircleDelegate(MapDelegate map) {
        this.center = null;
        this.radius = 0.0D;
        this.strokeWidth = 10.0F;
        this.strokeColor = -16777216;
        this.fillColor = 0;
        this.zIndex = 0.0F;
        this.visible = true;
        this.map = map;

        try {
            // keeps the RemoteException handler valid for the compiler
            if (false) {
                throw (RemoteException) null;
            }
            // getId fills circleId itself as a side effect, so this assignment stores the value
            // already set and the circle owns its id from construction on.
            this.circleId = this.getId();
        } catch (RemoteException e) {
            // The error is reported with two fixed strings taken from the table at the end of this
            // class.
            ErrorLogger.reportError(decodeString(0, 17, 5865), decodeString(17, 34, 8970), e);
        }

    }

    public final void setCenter(LatLng center) {
        this.center = center;
    }

    public final void setRadius(double radius) {
        this.radius = radius;
    }

    public final void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public final void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public final void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public final void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public final float getZIndex() {
        return this.zIndex;
    }

    /**
     * Only the center is cleared. Style and id stay, and draw's null check then skips this circle
     * for good unless setCenter is called again.
     */
    @Override
    public final void destroy() {
        this.center = null;
    }

    /**
     * Assigns the id lazily and only once. The shared counter is raised under a lock on
     * CircleManager.class, so circles built on different threads never get the same number. For
     * example, a counter of 4 becomes 5, and the id is the prefix followed by "5".
     */
    @Override
    public final String getId() {
        String prefix = decodeString(34, 40, 8142);
        if (this.circleId == null) {
            synchronized (CircleManager.class) {
                ++CircleManager.idCounter;
                this.circleId = new StringBuilder(prefix).append(CircleManager.idCounter).toString();
            }
        }

        return this.circleId;
    }

    @Override
    public final boolean isVisible() {
        return this.visible;
    }

    @Override
    public final void draw(Canvas canvas) {
        // Draws nothing while there is no center, the radius is zero or negative, or the circle is
        // hidden.
        if (this.center != null && !(this.radius <= 0.0D) && this.visible) {
            MapDelegate mapDelegate = this.map;
            MapView.ProjectionHelper helper = mapDelegate.getProjection().projectionHelper;
            float radiusKey = (float) this.radius;
            MapView mapView = helper.mapView;
            float zoom = mapView.zoomController.getZoomLevel();
            HashMap<Float, Float> scaleCache = helper.scaleCache;
            float pixelRadius;
            // The cache holds scales for one zoom level only. It is used while the zoom still
            // equals helper.scale and it has at most 30 entries. Otherwise the else branch adopts
            // the new zoom and empties it.
            if (scaleCache.size() <= 30 && zoom == helper.scale) {
                if (scaleCache.containsKey(radiusKey)) {
                    pixelRadius = scaleCache.get(radiusKey).floatValue();
                } else {
                    // Measures the map distance covered by 100 vertical pixels from the top-left
                    // corner. The pixel radius is radius / distance * 100. For example, radius 500
                    // with 100 px covering 250 gives 200 px.
                    GeoPoint origin = helper.toGeoPoint(0, 0);
                    GeoPoint offset = helper.toGeoPoint(0, 100);
                    Projection projection = mapView.state;
                    float distance = origin != null && offset != null ? projection.calculateDistance(origin, offset) : 0.0F;
                    // The distance is zero when either screen point cannot be converted. The
                    // circle is then drawn with radius 0 and nothing is cached, so the next draw
                    // measures again.
                    if (distance <= 0.0F) {
                        pixelRadius = 0.0F;
                    } else {
                        scaleCache.put(radiusKey, radiusKey / distance * 100.0F);
                        pixelRadius = scaleCache.get(radiusKey).floatValue();
                    }
                }
            } else {
                // Records the new zoom and drops scales measured at the old one, so a stale pixel
                // radius is never reused after zooming.
                helper.scale = zoom;
                scaleCache.clear();
                if (scaleCache.containsKey(radiusKey)) {
                    pixelRadius = scaleCache.get(radiusKey).floatValue();
                } else {
                    GeoPoint origin = helper.toGeoPoint(0, 0);
                    GeoPoint offset = helper.toGeoPoint(0, 100);
                    Projection projection = mapView.state;
                    float distance = origin != null && offset != null ? projection.calculateDistance(origin, offset) : 0.0F;
                    if (distance <= 0.0F) {
                        pixelRadius = 0.0F;
                    } else {
                        scaleCache.put(radiusKey, radiusKey / distance * 100.0F);
                        pixelRadius = scaleCache.get(radiusKey).floatValue();
                    }
                }
            }

            LatLng position = this.center;
            // Converts degrees to microdegrees with truncation toward zero. For example, latitude
            // 39.9087654 becomes 39908765.
            GeoPoint geoPoint = new GeoPoint((int) (position.latitude * 1000000.0D), (int) (position.longitude * 1000000.0D));
            Point screenPoint = new Point();
            mapDelegate.getUiSettings().toScreenPoint(geoPoint, screenPoint);
            // One Paint is reused. The fill pass runs first and the stroke pass second, so the
            // outline lands on top of the disc's edge.
            Paint paint = new Paint();
            paint.setColor(this.fillColor);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle((float) screenPoint.x, (float) screenPoint.y, pixelRadius, paint);
            paint.setColor(this.strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(this.strokeWidth);
            canvas.drawCircle((float) screenPoint.x, (float) screenPoint.y, pixelRadius, paint);
        }
    }

    /** Decodes a string from the XOR-masked table. */
    private static String decodeString(int begin, int end, int seed) {
        char[] result = new char[end - begin];
        for (int i = 0; i < end - begin; i++) {
            result[i] = (char) (encodedStrings[begin + i] ^ seed);
        }
        return new String(result);
    }

    private static short[] encodedStrings = new short[]{5802, 5760, 5787, 5770, 5765, 5772, 5805, 5772, 5765, 5772, 5774, 5768,
            5789, 5772, 5792, 5764, 5785, 9033, 9059, 9080, 9065, 9062, 9071, 9038, 9071, 9062, 9071, 9069, 9067, 9086, 9071,
            9027, 9063, 9071, 8077, 8103, 8124, 8109, 8098, 8107
    };
}
