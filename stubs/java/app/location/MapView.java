/*
 * Stand-in for the 2D map engine's internal map view (its drawer, state and projection), which
 * this project doesn't hold and no registry serves; the renderer isn't rebuilt. It keeps what the
 * map pieces read: the view they invalidate, the layers, the projection of the camera (its state)
 * with the helper that turns screen points into places and back, the zoom, and the listeners it
 * tells when the camera moves.
 */
package app.location;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MapView {
    public final MapDrawer drawer;
    public final MapState mapState;
    /** The same state, as the zoom animation names it. */
    public final MapState overlays;
    public final Projection state;
    public final ZoomController zoomController = new ZoomController();

    public MapView(Context context, int width, int height) {
        View view = new View(context);
        view.layout(0, 0, width, height);
        MapConstants.screenWidth = width;
        MapConstants.screenHeight = height;
        PrefsHolder.prefs = context.getSharedPreferences("app.location.map", Context.MODE_PRIVATE);
        drawer = new MapDrawer(view);
        mapState = new MapState(this);
        overlays = mapState;
        state = new Projection(drawer);
        state.pivot = new Point(width / 2, height / 2);
        state.bounds = new Projection.Bounds();
        state.bounds.minX = state.bounds.minY = -20037508.34f;
        state.bounds.maxX = state.bounds.maxY = 20037508.34f;
    }

    /** Centres the camera on a coordinate at a zoom level and tells the listeners. */
    public void moveCamera(double latitude, double longitude, float zoom) {
        state.center = Projection.toWorldPoint(new GeoPoint(latitude, longitude, true));
        state.zoom = zoom;
        state.resolution = state.metersPerPixel / Math.pow(2, zoom);
        zoomController.refresh(false);
    }

    public final class MapDrawer {
        public final List<TileProvider> listeners = new ArrayList<>();
        public final View view;

        MapDrawer(View view) {
            this.view = view;
        }

        public float getZoom() {
            return state.zoom;
        }
    }

    public static final class MapState {
        public final List<LoaderConfig> layers = new ArrayList<>();
        public final MapView mapView;
        /** A zoom animation runs (enabled) and holds the overlays back (suspended); visible after it. */
        public boolean enabled;
        public boolean suspended;
        public boolean visible = true;

        MapState(MapView mapView) {
            this.mapView = mapView;
        }
    }

    public final class ZoomController {
        public float getZoomLevel() {
            return state.zoom;
        }

        public float getZoom() {
            return state.zoom;
        }

        public void setZoom(float zoom) {
            state.zoom = zoom;
            state.resolution = state.metersPerPixel / Math.pow(2, zoom);
        }

        /** Centres the camera on a place. */
        public void updateCenter(GeoPoint place) {
            state.center = Projection.toWorldPoint(place);
        }

        /** Tells the layers that the camera moved. */
        public void refresh(boolean force) {
            for (TileProvider listener : new ArrayList<>(drawer.listeners)) {
                listener.loadTiles(force);
            }
        }

        /** Zooms by the scale a zoom animation reached (2 is one level in); none is -1. */
        public void applyScale(float scale) {
            if (scale > 0) {
                setZoom(Math.max(SessionValues.minZoom, Math.min(SessionValues.maxZoom,
                        state.zoom + (float) (Math.log(scale) / Math.log(2)))));
                refresh(false);
            }
        }
    }

    /** Screen points and places through the camera's projection; pixel radii cached per zoom. */
    public static final class ProjectionHelper {
        public final MapView mapView;
        public final HashMap<Float, Float> scaleCache = new HashMap<>();
        public float scale;

        public ProjectionHelper(MapView mapView) {
            this.mapView = mapView;
        }

        public GeoPoint toGeoPoint(int x, int y) {
            Projection state = mapView.state;
            GeoPoint world = state.screenToGeo(new PointF(x, y), state.center, state.pivot, state.resolution, state.bounds);
            return world == null ? null : Projection.worldToGeo(world);
        }

        public Point toPixels(GeoPoint place, Point out) throws android.os.RemoteException {
            Point point = out == null ? new Point() : out;
            toScreenPoint(place, point);
            return point;
        }

        public void toScreenPoint(GeoPoint place, Point out) {
            Projection state = mapView.state;
            PointF point = state.rotateAroundCenter(place, state.center, state.pivot, state.resolution);
            out.set(Math.round(point.x), Math.round(point.y));
        }
    }
}
