package mapcore;

import com.amap.api.maps2d.AMap;

/**
 * The listeners a map takes, and its screenshot and cache removal, as the map's public class
 * hands them on.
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
}
