/*
 * Declares what a map implementation offers its callers: moving the camera, redrawing, reading
 * zoom limits, taking screenshots, removing cached data, and registering listeners for touch,
 * click, marker, camera, load and location events. The methods marked @Override are already
 * declared by LocationCallback or one of its supertypes, so an implementer satisfies both types
 * with a single set of methods. Only signatures are fixed here; no call order is required.
 */
package app.location;

import com.amap.api.maps2d.AMap.OnCacheRemoveListener;
import com.amap.api.maps2d.AMap.OnCameraChangeListener;
import com.amap.api.maps2d.AMap.OnInfoWindowClickListener;
import com.amap.api.maps2d.AMap.OnMapClickListener;
import com.amap.api.maps2d.AMap.OnMapLoadedListener;
import com.amap.api.maps2d.AMap.OnMapLongClickListener;
import com.amap.api.maps2d.AMap.OnMapScreenShotListener;
import com.amap.api.maps2d.AMap.OnMapTouchListener;
import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.AMap.OnMarkerDragListener;
import com.amap.api.maps2d.AMap.OnMyLocationChangeListener;
import com.amap.api.maps2d.AMap.CancelableCallback;

import mapcore.LocationCallback;

/**
 * Extending LocationCallback lets any MapDelegate be passed wherever that callback type is
 * expected.
 */
public abstract interface MapDelegate extends LocationCallback {
    /**
     * Callers can post work through the returned Handler to the thread its Looper belongs to.
     */
    public abstract android.os.Handler getHandler();

    /**
     * The target comes as separate latitude and longitude doubles rather than one position object,
     * and cb receives the CancelableCallback notifications for this animation.
     */
    public abstract void animateCamera(double lat, double lon, CancelableCallback cb);

    public abstract void postInvalidate();

    /**
     * Zoom is a float, so it can take fractional values; the next two methods report the bounds
     * for it.
     */
    public abstract float getZoomLevel();

    public abstract float getMaxZoomLevel();

    public abstract float getMinZoomLevel();


    @Override
    public abstract void getMapScreenShot(OnMapScreenShotListener cb); 

    @Override
    public abstract void setOnMapTouchListener(OnMapTouchListener touchlis);
    @Override
    public abstract void setOnCameraChangeListener(OnCameraChangeListener listener); 
    @Override
    public abstract void setOnMarkerDragListener(OnMarkerDragListener markerDragListener); 
    @Override
    public abstract void setOnMarkerClickListener(OnMarkerClickListener markerClickListener);
    @Override
    public abstract void setOnMapLongClickListener(OnMapLongClickListener mapLongClickListener);
    @Override
    public abstract void setOnInfoWindowClickListener(OnInfoWindowClickListener infoWindowClickListener);
    @Override
    public abstract void setOnMaploadedListener(OnMapLoadedListener maploadedListener);

    /**
     * Returns the map's controller, whose projection helper turns screen points into places.
     */
    public abstract MapController getProjection(); 

    @Override
    public abstract void removecache(OnCacheRemoveListener cacheListener); 

    @Override
    public abstract void setOnMapClickListener(OnMapClickListener mapClickListener);

    public abstract MapView getMapView();

    /** The projection that puts a place on the screen. */
    public abstract MapView.ProjectionHelper getUiSettings();
    @Override
    public abstract void setOnMyLocationChangeListener(OnMyLocationChangeListener locationChangeListener); 
   }
