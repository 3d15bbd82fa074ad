/*
 * Final subclass of CameraUpdateRequest that adds no members of its own.
 */
package app.location;

import map.CameraUpdateRequest;

public final class DefaultRequest extends CameraUpdateRequest {
}
