/*
 * Stand-in for the 2D map engine's map view as its marker layer sees it (not in this project,
 * not served; the renderer isn't rebuilt): it puts places on the screen through the stand-in
 * MapView's projection, and shows one marker's info window (a plain text view of its title and
 * snippet) at a time.
 */
package app.location;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public final class MapView2 {
    public final MapView mapView;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public Marker selectedItem;
    public View infoWindow;

    public MapView2(MapView mapView) {
        this.mapView = mapView;
    }

    public void toScreenPoint(double latitude, double longitude, Point out) {
        new MapView.ProjectionHelper(mapView).toScreenPoint(
            new GeoPoint((int) (latitude * 1000000.0d), (int) (longitude * 1000000.0d)), out);
    }

    public void postInvalidate() {
        mapView.drawer.view.postInvalidate();
    }

    public void showInfoWindow(Marker marker) {
        TextView text = new TextView(mapView.drawer.view.getContext());
        text.setText(marker.getTitle() + (marker.getSnippet() == null ? "" : "\n" + marker.getSnippet()));
        selectedItem = marker;
        infoWindow = text;
    }

    public void refreshInfoWindow() {
        postInvalidate();
    }

    public void hideInfoWindow() {
        selectedItem = null;
        infoWindow = null;
    }
}
