/*
 * Stand-in for the 2D map engine's camera update (not in this project, not served; the renderer
 * isn't rebuilt): what a camera change asks for.
 */
package map;

public class CameraUpdateRequest {
    public enum UpdateType { zoomIn, zoomOut }

    public UpdateType updateType;
}
