/*
 * Stand-in for the 2D map engine's plain camera update (not in this project, not served).
 */
package app.location;

public class BasicCameraUpdate extends map.CameraUpdateRequest {
}
