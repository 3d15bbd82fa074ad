/*
 * Stand-in for the 2D map engine's map on a view of its own (not in this project, not served; the
 * renderer isn't rebuilt): the map a map fragment or view shows. It is the stand-in map delegate on
 * a stand-in map view the size of the screen, with the UI settings the map's options set.
 */
package app.location;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public final class MapViewImpl extends MapDelegateImp {
    public final View view;
    public int mapType = 1;
    private final UiSettingsParams uiSettings;

    public MapViewImpl(Context context) {
        super(newMapView(context));
        view = getMapView().drawer.view;
        uiSettings = new UiSettingsParams(new UiSettingsDelegateImpl(this));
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
