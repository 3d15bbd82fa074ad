package app.location;

import mapapi.listener.OnCacheRemoveListener;
import mapapi.listener.OnCameraChangeListener;
import mapapi.listener.OnInfoWindowClickListener;
import mapapi.listener.OnMapClickListener;
import mapapi.listener.OnMapLoadedListener;
import mapapi.listener.OnMapLongClickListener;
import mapapi.listener.OnMapScreenShotListener;
import mapapi.listener.OnMapTouchListener;
import mapapi.listener.OnMarkerClickListener;
import mapapi.listener.OnMarkerDragListener;
import mapapi.listener.OnMyLocationChangeListener;
import mapcore.LocationCallback;

public abstract interface MapDelegate extends LocationCallback {
    public abstract void animateCamera(double lat, double lon, CameraCallback cb);

    public abstract void postInvalidate();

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
     * Returns the MapView projection helper, which is declared here rather than inherited.
     */
    public abstract MapView.ProjectionHelper getProjection(); 

    @Override
    public abstract void removecache(OnCacheRemoveListener cacheListener); 

    @Override
    public abstract void setOnMapClickListener(OnMapClickListener mapClickListener);

    public abstract MapView getMapView();
    @Override
    public abstract void setOnMyLocationChangeListener(OnMyLocationChangeListener locationChangeListener); 
   }
