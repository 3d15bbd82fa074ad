/*
 * Stand-in for the 2D map engine's internal map view (its drawer, state and projection), which
 * this project doesn't hold and no registry serves; the renderer isn't rebuilt. It keeps what the
 * map pieces read: the view they invalidate, the layers, the projection of the camera, and the
 * listeners it tells when the camera moves.
 */
package app.location;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class MapView {
    public final MapDrawer drawer;
    public final MapState mapState;
    public final Projection projection;

    public MapView(Context context, int width, int height) {
        View view = new View(context);
        view.layout(0, 0, width, height);
        MapConstants.screenWidth = width;
        MapConstants.screenHeight = height;
        PrefsHolder.prefs = context.getSharedPreferences("app.location.map", Context.MODE_PRIVATE);
        drawer = new MapDrawer(view);
        mapState = new MapState(this);
        projection = new Projection(drawer);
        projection.pivot = new Point(width / 2, height / 2);
    }

    /** Centres the camera on a coordinate at a zoom level and tells the listeners. */
    public void moveCamera(double latitude, double longitude, float zoom) {
        projection.center = Projection.toWorldPoint(new GeoPoint(latitude, longitude, true));
        projection.zoom = zoom;
        projection.rotation = projection.metersPerPixel / Math.pow(2, zoom);
        for (TileProvider listener : new ArrayList<>(drawer.listeners)) {
            listener.loadTiles(false);
        }
    }

    public final class MapDrawer {
        public final List<TileProvider> listeners = new ArrayList<>();
        public final View view;

        MapDrawer(View view) {
            this.view = view;
        }

        public float getZoom() {
            return projection.zoom;
        }
    }

    public static final class MapState {
        public final List<LoaderConfig> layers = new ArrayList<>();
        public final MapView mapView;

        MapState(MapView mapView) {
            this.mapView = mapView;
        }
    }
}
