/*
 * Stand-in for the 2D map engine's map on a view of its own (not in this project, not served; the
 * renderer isn't rebuilt): the map a map fragment or view shows. It is the stand-in map delegate on
 * a stand-in map view the size of the screen, with the UI settings the map's options set.
 */
package app.location;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public final class MapViewImpl extends MapDelegateImp implements MultiTouchZoomHelper.ZoomTarget {
    public final View view;
    public int mapType = 1;
    private final UiSettingsParams uiSettings;
    public final UiSettingsDelegateImpl settings;
    public final MapController mapController;
    public final MapRenderer renderer = new MapRenderer();
    /** A gesture is under way; a drag moves the map by offsetX, offsetY while it is. */
    public boolean gestureActive;
    public boolean needsUpdate;
    public float offsetX;
    public float offsetY;
    /** 2 while a pinch zooms. */
    public int gestureType;
    /** The zoom before and after the last pinch step. */
    public final float[] zoomHistory = new float[2];
    /** The map view the renderer draws, and the zoom animation's scale about its pivot. */
    public final MapView core;
    public final MapView.ZoomController zoomHandler;
    public float zoomScale = 1f;
    public final android.graphics.Matrix scaleMatrix = new android.graphics.Matrix();
    /** The previous and the latest scale a zoom animation was asked for. */
    public final float[] zoomLevels = new float[2];
    public boolean overlaysVisible = true;

    public MapViewImpl(Context context) {
        super(newMapView(context));
        view = getMapView().drawer.view;
        settings = new UiSettingsDelegateImpl(this);
        uiSettings = new UiSettingsParams(settings);
        mapController = getProjection();
        core = getMapView();
        zoomHandler = core.zoomController;
    }

    /** Screen points to places. */
    public MapView.ProjectionHelper pixelConverter() {
        return mapController.projectionHelper;
    }

    /** A zoom level within the map's range. */
    public float clampZoom(float zoom) {
        return Math.max(SessionValues.minZoom, Math.min(SessionValues.maxZoom, zoom));
    }

    /** The camera's zoom changed: the map's layers follow it. */
    public void onZoomChanged() {
        GeoPoint centre = Projection.worldToGeo(getMapView().state.center);
        getMapView().moveCamera(centre.latE6 / 1E6, centre.lonE6 / 1E6, getMapView().state.zoom);
    }

    /** The renderer's animations, none of which run here. */
    public void stopAnimations() {
    }

    public void postInvalidateDelayed(long delay) {
        view.postInvalidateDelayed(delay);
    }

    private static MapView newMapView(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new MapView(context, metrics.widthPixels, metrics.heightPixels);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** The map stops telling its layers of camera changes. */
    public void destroy() {
        getMapView().drawer.listeners.clear();
    }

    /** The map drops its layers. */
    public void clear() {
        getMapView().mapState.layers.clear();
    }

    public void submit(CameraMessage message) {
        moveCamera(message);
    }

    public UiSettingsParams getUiSettingsParams() {
        return uiSettings;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        MapConfig.mapType = mapType;
        postInvalidate();
    }

    public void refresh() {
        postInvalidate();
    }
}
