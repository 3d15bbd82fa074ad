/*
 * Map overlay that can remove itself and report its LatLng position.
 */
package app.location;

import com.amap.api.maps2d.model.LatLng;

public interface MapMarker extends Overlay {
    public void remove();

    public LatLng getPosition();
}
