/*
 * Stand-in for the 2D map engine's map delegate (not in this project, not served; the renderer
 * isn't rebuilt): the map the overlays and controls work on. It moves and zooms the camera of its
 * map view, keeps the fix its my-location layer would show, invalidates the view and hands out
 * the projection; it takes the public listeners and fires none,
 * as nothing here draws or touches a real map.
 */
package app.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public class MapDelegateImp implements MapDelegate {
    private final MapView mapView;
    private final MapController controller;
    private Location lastLocation;
    /** The camera's bearing in degrees, which the compass turns. */
    private float bearing;
    private CircleManager circles;
    /** Takes the map's messages (ConfigFetchThread's) and handles none. */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MapDelegateImp(MapView mapView) {
        this.mapView = mapView;
        this.controller = new MapController(mapView);
    }

    @Override
    public void animateCamera(double lat, double lon, AMap.CancelableCallback cb) {
        mapView.moveCamera(lat, lon, mapView.state.zoom);
        if (cb != null) {
            cb.onFinish();
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public float getZoomLevel() {
        return mapView.state.zoom;
    }

    @Override
    public float getMaxZoomLevel() {
        return SessionValues.maxZoom;
    }

    @Override
    public float getMinZoomLevel() {
        return SessionValues.minZoom;
    }

    @Override
    public float getZoom() {
        return mapView.state.zoom;
    }

    @Override
    public CameraPosition getCameraPosition() {
        GeoPoint centre = Projection.worldToGeo(mapView.state.center);
        return new CameraPosition(new LatLng(centre.latE6 / 1E6, centre.lonE6 / 1E6), mapView.state.zoom, 0.0f, bearing);
    }

    /** Zooms one level in or out, or moves to a camera position. */
    @Override
    public void moveCamera(CameraMessage message) {
        map.CameraUpdateRequest request = message.request;
        if (request.updateType == map.CameraUpdateRequest.UpdateType.newCameraPosition) {
            CameraPosition position = request.cameraPosition;
            bearing = position.bearing;
            mapView.moveCamera(position.target.latitude, position.target.longitude, position.zoom);
        } else if (request.updateType == map.CameraUpdateRequest.UpdateType.changeCenter) {
            LatLng target = request.cameraPosition.target;
            mapView.moveCamera(target.latitude, target.longitude, mapView.state.zoom);
        } else {
            boolean zoomIn = request.updateType == map.CameraUpdateRequest.UpdateType.zoomIn;
            controller.moveCamera(MapConstants.screenWidth / 2, MapConstants.screenHeight / 2, zoomIn, false, 0);
        }
    }

    /** A circle on the map (the my-location layer's accuracy circle). */
    public CircleDelegate addCircleDelegate(com.amap.api.maps2d.model.CircleOptions options) {
        if (circles == null) {
            circles = new CircleManager(this);
        }
        return circles.addCircle(options);
    }

    public void removeCircle(String id) {
        if (circles != null) {
            circles.removeById(id);
        }
    }

    /** A marker on the map (the my-location layer's marker). */
    public app.maps.parcel.GroundOverlayDelegate addMarker(com.amap.api.maps2d.model.MarkerOptions options) {
        return new app.maps.parcel.GroundOverlayDelegate(new EngineMarker(options, this));
    }

    @Override
    public Location getLastLocation() {
        return lastLocation;
    }

    @Override
    public void updateLocation(Location location) {
        lastLocation = location;
        postInvalidate();
    }

    /** This map doesn't follow fixes by itself, so there is nothing to stop. */
    @Override
    public void stopTracking() {
    }

    @Override
    public void postInvalidate() {
        mapView.drawer.view.postInvalidate();
    }

    @Override
    public MapController getProjection() {
        return controller;
    }

    @Override
    public MapView getMapView() {
        return mapView;
    }

    @Override
    public MapView.ProjectionHelper getUiSettings() {
        return controller.projectionHelper;
    }

    @Override
    public void getMapScreenShot(AMap.OnMapScreenShotListener listener) {
    }

    @Override
    public void setOnMapTouchListener(AMap.OnMapTouchListener listener) {
    }

    @Override
    public void setOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
    }

    @Override
    public void setOnMarkerDragListener(AMap.OnMarkerDragListener listener) {
    }

    @Override
    public void setOnMarkerClickListener(AMap.OnMarkerClickListener listener) {
    }

    @Override
    public void setOnMapLongClickListener(AMap.OnMapLongClickListener listener) {
    }

    @Override
    public void setOnInfoWindowClickListener(AMap.OnInfoWindowClickListener listener) {
    }

    @Override
    public void setOnMaploadedListener(AMap.OnMapLoadedListener listener) {
    }

    @Override
    public void removecache(AMap.OnCacheRemoveListener listener) {
    }

    @Override
    public void setOnMapClickListener(AMap.OnMapClickListener listener) {
    }

    @Override
    public void setOnMyLocationChangeListener(AMap.OnMyLocationChangeListener listener) {
    }
}
