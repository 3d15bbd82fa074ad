package mapcore;

import android.location.Location;
import android.os.RemoteException;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.CameraPosition;

import app.location.CameraMessage;

/**
 * The listeners a map takes, and its screenshot and cache removal, as the map's public class
 * hands them on; its camera, and the fix its my-location layer shows.
 */
public interface LocationCallback {
    void getMapScreenShot(AMap.OnMapScreenShotListener listener);

    void setOnMapTouchListener(AMap.OnMapTouchListener listener);

    void setOnCameraChangeListener(AMap.OnCameraChangeListener listener);

    void setOnMarkerDragListener(AMap.OnMarkerDragListener listener);

    void setOnMarkerClickListener(AMap.OnMarkerClickListener listener);

    void setOnMapLongClickListener(AMap.OnMapLongClickListener listener);

    void setOnInfoWindowClickListener(AMap.OnInfoWindowClickListener listener);

    void setOnMaploadedListener(AMap.OnMapLoadedListener listener);

    void removecache(AMap.OnCacheRemoveListener listener);

    void setOnMapClickListener(AMap.OnMapClickListener listener);

    void setOnMyLocationChangeListener(AMap.OnMyLocationChangeListener listener);

    CameraPosition getCameraPosition() throws RemoteException;

    float getZoom();

    /** Posts a camera change to the map. */
    void moveCamera(CameraMessage message) throws RemoteException;

    Location getLastLocation();

    void updateLocation(Location location);

    /** The camera stops following the fixes. */
    void stopTracking();
}
