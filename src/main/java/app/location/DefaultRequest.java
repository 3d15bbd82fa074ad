package app.location;

import app.camera.CameraUpdateRequest;

/**
 * Adds nothing to CameraUpdateRequest; only its distinct type differs.
 */
public final class DefaultRequest extends CameraUpdateRequest {
}
