/*
 * A map marker built from MarkerOptions and changed through setters. Most setters ask the map to
 * redraw by postInvalidate; setPositionSilently, setZ and destroy do not. Drawing and hit testing
 * both use the first icon's bitmap: getBounds turns the position into a screen point through
 * map.toScreenPoint and shifts it back by the anchor fractions of the icon's size, and draw
 * rotates about that same point and applies alpha. A null position, which destroy and remove set,
 * leaves the marker undrawn, unclickable and with empty bounds.
 */
package app.location;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;

/**
 * A marker of the marker layer: its icon drawn at its position on the map, placed by its anchor
 * (0..1 of the icon's width and height), turned by its rotation and faded by its alpha; order is
 * its place among the markers brought to the front.
 */
public final class OverlayItem implements Marker {
    /**
     * Shared by every marker and raised under the class lock, so ids such as "Marker1" and
     * "Marker2" stay unique even when markers are made on several threads.
     */
    private static int idCounter = 0;

    public final MapView2 map;
    public final String id;
    public int order;
    private LatLng position;
    private final String title;
    private final String snippet;
    private final ArrayList<BitmapDescriptor> icons = new ArrayList<>();
    private float anchorU;
    private float anchorV;
    private float rotation;
    private float alpha = 1.0f;
    private boolean visible;
    private float z;

    public OverlayItem(MarkerOptions options, MapView2 map) {
        this.map = map;
        synchronized (OverlayItem.class) {
            this.id = "Marker" + (++idCounter);
        }
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        // A non-empty icon list wins over the single icon. With neither, icons stays empty, so
        // icon() returns null and the marker neither draws nor has bounds.
        if (options.getIcons() != null && !options.getIcons().isEmpty()) {
            this.icons.addAll(options.getIcons());
        } else if (options.getIcon() != null) {
            this.icons.add(options.getIcon());
        }
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.visible = options.isVisible();
        this.z = options.getZIndex();
    }

    @Override
    public void setAnchor(float anchorX, float anchorY) {
        this.anchorU = anchorX;
        this.anchorV = anchorY;
        map.postInvalidate();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void destroy() {
        // Only clears the position and does not redraw; remove adds the redraw.
        position = null;
    }

    @Override
    public void setIcon(BitmapDescriptor bitmapDescriptor) {
        icons.clear();
        if (bitmapDescriptor != null) {
            icons.add(bitmapDescriptor);
        }
        map.postInvalidate();
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    /** Takes the marker off the map: it draws no more. */
    @Override
    public boolean remove() {
        destroy();
        map.postInvalidate();
        return true;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setFixedPosition(LatLng latLng) {
        position = latLng;
        map.postInvalidate();
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
        map.postInvalidate();
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        map.postInvalidate();
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        map.postInvalidate();
    }

    /** A marker that shows and has a place takes taps. */
    @Override
    public boolean isClickable() {
        return visible && position != null;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean isSameAs(Marker object) {
        return object != null && id.equals(object.getId());
    }

    @Override
    public int getZIndex() {
        // The cast truncates toward zero, so 2.7 becomes 2 and -1.5 becomes -1.
        return (int) z;
    }

    @Override
    public boolean isInfoWindowEnabled() {
        // Either text is enough to offer an info window, even when the other is null.
        return title != null || snippet != null;
    }

    /** The marker's icons (more than one take turns). */
    @Override
    public ArrayList getPoints() {
        return icons;
    }

    /** The position in millionths of a degree. */
    @Override
    public GeoPoint getStyle() {
        // For example, latitude 39.9 gives 39900000; the cast drops any fraction toward zero.
        return position == null ? null
            : new GeoPoint((int) (position.latitude * 1000000.0d), (int) (position.longitude * 1000000.0d));
    }

    @Override
    public void setPositionSilently(LatLng latLng) {
        // No redraw is asked for, so the new place shows only when something else redraws the map.
        position = latLng;
    }

    @Override
    public LatLng getDisplayPosition() {
        return position;
    }

    /** Where the icon lies on the screen. */
    @Override
    public Rect getBounds() {
        Bitmap icon = icon();
        if (position == null || icon == null) {
            return new Rect();
        }
        Point point = new Point();
        map.toScreenPoint(position.latitude, position.longitude, point);
        // For example, a screen point of (100, 200), a 40x60 icon and an anchor of (0.5, 1.0) give
        // left 80 and top 140, so the rect is (80, 140, 120, 200) with its bottom centre on the
        // point.
        int left = point.x - Math.round(anchorU * icon.getWidth());
        int top = point.y - Math.round(anchorV * icon.getHeight());
        return new Rect(left, top, left + icon.getWidth(), top + icon.getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap icon = icon();
        if (!visible || position == null || icon == null) {
            return;
        }
        Rect bounds = getBounds();
        Paint paint = new Paint();
        // Alpha 0..1 maps to the paint's 0..255; 0.5 rounds 127.5 to 128.
        paint.setAlpha(Math.round(alpha * 255));
        // save and restore keep the rotation from turning whatever is drawn on the canvas
        // afterwards.
        canvas.save();
        // This pivot lands back on the position's screen point, up to the rounding in getBounds,
        // so the icon turns about its anchor.
        canvas.rotate(rotation, bounds.left + anchorU * icon.getWidth(), bounds.top + anchorV * icon.getHeight());
        canvas.drawBitmap(icon, bounds.left, bounds.top, paint);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        Bitmap icon = icon();
        return icon == null ? 0 : icon.getWidth();
    }

    @Override
    public float getZ() {
        return z;
    }

    @Override
    public void setZ(float z) {
        // Only the stored value changes; no redraw is asked for.
        this.z = z;
    }

    private Bitmap icon() {
        // Only the first descriptor is ever drawn or measured.
        return icons.isEmpty() ? null : icons.get(0).getBitmap();
    }
}
