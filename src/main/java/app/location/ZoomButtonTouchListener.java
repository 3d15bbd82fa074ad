/*
 * Swaps a button's image on press and release. On release, it also moves the map camera back to
 * zero tilt and bearing at the current target and zoom. The bitmaps, the button and the map
 * controller all come from the ShadowButton passed in.
 */
package app.location;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

import map.CameraUpdateRequest;
import mapcore.LocationCallback;

public final class ZoomButtonTouchListener implements View.OnTouchListener {
    public final ShadowButton holder;

    public ZoomButtonTouchListener(ShadowButton shadowButton) {
        this.holder = shadowButton;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // A press shows sourceBitmap and a release shows shadowBitmap; other actions leave the
        // image as it is.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            holder.button.setImageBitmap(holder.sourceBitmap);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            try {
                ImageView button = holder.button;
                LocationCallback mLocationCallback = this.holder.mapController;
                button.setImageBitmap(holder.shadowBitmap);
                CameraPosition cameraPosition = mLocationCallback.getCameraPosition();
                LatLng latLng = cameraPosition.target;
                float zoom = cameraPosition.zoom;
                // Keep target and zoom, reset tilt and bearing.
                CameraUpdateRequest cameraUpdateParams = new DefaultRequest();
                cameraUpdateParams.updateType = CameraUpdateRequest.UpdateType.newCameraPosition;
                cameraUpdateParams.cameraPosition = new CameraPosition(latLng, zoom, 0.0f, 0.0f);
                mLocationCallback.moveCamera(new CameraMessage(cameraUpdateParams, 6));
                // Every path returns false, so the event is not consumed and the view's own touch
                // handling, such as click detection, still runs.
                return false;
            } catch (Exception e) {
                // A failure reading the camera position or moving the camera is reported through
                // ErrorLogger, after the release image has already been set.
                ErrorLogger.reportError(decodeString(0, 11, -21326), decodeString(11, 18, -22652), e);
                return false;
            }
        }
        return false;
    }

    private static String decodeString(int start, int end, int v) {
        final char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ v);
        }
        return new String(chars);
    }

    private static short[] encodedStrings = {-21263, -21283, -21281, -21310, -21293, -21311, -21311, -21276, -21285, -21289, -21307, -22549, -22550, -22576, -22549, -22543, -22553, -22548};
}
