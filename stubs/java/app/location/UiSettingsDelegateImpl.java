/*
 * Stand-in for the 2D map engine's UI settings (not in this project, not served; the renderer
 * isn't rebuilt): which gestures and controls the map has. Its handler stands for the engine
 * showing or hiding the zoom controls (0), the compass (1) and the scale (2); here it only asks
 * the map to redraw.
 */
package app.location;

import android.os.Handler;
import android.os.Looper;

public final class UiSettingsDelegateImpl implements UiSettingsDelegate {
    public final MapViewImpl mapDelegate;
    public boolean scrollGesturesEnabled = true;
    public boolean zoomEnabled = true;
    public boolean zoomControlsEnabled = true;
    public boolean scaleControlsEnabled = false;
    public boolean compassEnabled = false;
    /** A zoom animation scales the map as it runs. */
    public boolean scaleEnabled = true;
    public final Handler handler;

    public UiSettingsDelegateImpl(final MapViewImpl mapDelegate) {
        this.mapDelegate = mapDelegate;
        this.handler = new Handler(Looper.getMainLooper(), message -> {
            mapDelegate.refresh();
            return true;
        });
    }
}
