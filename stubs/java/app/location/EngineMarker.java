/*
 * Stand-in for the 2D map engine's marker (not in this project, not served; the renderer isn't
 * rebuilt): a marker the map delegate adds, as a plain holder of what is set on it (place, icons,
 * anchor, visibility, rotation), asking the map to redraw on a change; it draws nothing itself.
 */
package app.location;

import com.amap.api.interfaces.IMarker;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;

public final class EngineMarker implements IMarker {
    private static int count;
    private final MapDelegate map;
    private final String id = "EngineMarker" + count++;
    private LatLng position;
    private String title;
    private String snippet;
    private Object object;
    private ArrayList<BitmapDescriptor> icons = new ArrayList<>();
    private float anchorU;
    private float anchorV;
    private float zIndex;
    private float rotateAngle;
    private boolean visible;
    private boolean draggable;
    private int period;

    public EngineMarker(MarkerOptions options, MapDelegate map) {
        this.map = map;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        if (options.getIcons() != null) {
            icons.addAll(options.getIcons());
        }
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
        visible = options.isVisible();
        draggable = options.isDraggable();
        period = options.getPeriod();
    }

    private void changed() {
        map.postInvalidate();
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    @Override public void setZIndex(float zIndex) { this.zIndex = zIndex; changed(); }
    @Override public float getZIndex() { return zIndex; }
    @Override public void setPosition(LatLng position) { this.position = position; changed(); }
    @Override public boolean isVisible() { return visible; }
    @Override public LatLng getPosition() { return position; }
    @Override public void setObject(Object object) { this.object = object; }
    @Override public Object getObject() { return object; }
    @Override public boolean remove() { visible = false; changed(); return true; }
    @Override public void setTitle(String title) { this.title = title; }
    @Override public String getTitle() { return title; }
    @Override public void setIcon(BitmapDescriptor icon) { icons = new ArrayList<>(); icons.add(icon); changed(); }
    @Override public void setAnchor(float u, float v) { anchorU = u; anchorV = v; changed(); }
    @Override public void setSnippet(String snippet) { this.snippet = snippet; }
    @Override public String getSnippet() { return snippet; }
    @Override public void showInfoWindow() { }
    @Override public void hideInfoWindow() { }
    @Override public boolean isInfoWindowShown() { return false; }
    @Override public void setPeriod(int period) { this.period = period; }
    @Override public void setIcons(ArrayList<BitmapDescriptor> icons) { this.icons = icons; changed(); }
    @Override public ArrayList<BitmapDescriptor> getIcons() { return icons; }
    @Override public void setPositionByPixels(int x, int y) { }
    @Override public void setDraggable(boolean draggable) { this.draggable = draggable; }
    @Override public boolean isDraggable() { return draggable; }
    @Override public int getPeriod() { return period; }
    @Override public String getId() { return id; }
    @Override public void destroy() { icons = new ArrayList<>(); }
    @Override public void setVisible(boolean visible) { this.visible = visible; changed(); }
    @Override public void setRotateAngle(float angle) { rotateAngle = angle; changed(); }
    @Override public boolean isViewMode() { return false; }
    @Override public boolean equalsRemote(IMarker other) { return other != null && id.equals(other.getId()); }
    @Override public int hashCodeRemote() { return id.hashCode(); }
    @Override public int getWidth() { return 0; }
    @Override public int getHeight() { return 0; }
    @Override public LatLng getRealPosition() { return position; }
}
