/*
 * Stand-in for the 2D map engine's map controller (not in this project, not served; the renderer
 * isn't rebuilt): it hands the map pieces the projection helper of its map view, and zooms the
 * camera one level in or out.
 */
package app.location;

public final class MapController {
    public final MapView.ProjectionHelper projectionHelper;
    public final MapEngine engine;
    public final MapView.ZoomController zoomController;
    /** What a pinch tells the overlays: that they are updated, in a gesture, at its first step. */
    public final Overlays overlays = new Overlays();

    public MapController(MapView mapView) {
        projectionHelper = new MapView.ProjectionHelper(mapView);
        engine = new MapEngine(mapView);
        zoomController = mapView.zoomController;
    }

    /** What a zoom animation tells when it starts and ends. */
    public interface ZoomListener extends android.view.animation.Animation.AnimationListener {
    }

    public static final class Overlays {
        public boolean updated;
        public boolean active;
        public boolean firstStep;
    }

    /** One zoom level in or out about the camera's centre (the zoom buttons' point (x, y) is it). */
    public void moveCamera(int x, int y, boolean zoomIn, boolean animate, int duration) {
        MapView mapView = engine.core;
        float zoom = Math.max(SessionValues.minZoom, Math.min(SessionValues.maxZoom, mapView.state.zoom + (zoomIn ? 1 : -1)));
        GeoPoint centre = Projection.worldToGeo(mapView.state.center);
        mapView.moveCamera(centre.latE6 / 1E6, centre.lonE6 / 1E6, zoom);
    }
}
