/*
 * Stand-in for the 2D map engine's camera message (not in this project, not served): a camera
 * update and the message code the engine posts it under.
 */
package app.location;

import map.CameraUpdateRequest;

public final class CameraMessage {
    public final CameraUpdateRequest request;
    public final int what;

    public CameraMessage(CameraUpdateRequest request, int what) {
        this.request = request;
        this.what = what;
    }
}
