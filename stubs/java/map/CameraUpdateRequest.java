/*
 * Stand-in for the 2D map engine's camera update (not in this project, not served; the renderer
 * isn't rebuilt): what a camera change asks for.
 */
package map;

import com.amap.api.maps2d.model.CameraPosition;

public class CameraUpdateRequest {
    public enum UpdateType { zoomIn, zoomOut, newCameraPosition, changeCenter }

    public UpdateType updateType;
    public CameraPosition cameraPosition;
}
