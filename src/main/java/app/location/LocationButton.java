package app.location;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

import map.CameraUpdateRequest;
import mapcore.LocationCallback;

/**
 * The button reacts only while locating is true. A press shows the pressed icon, and a release
 * restores the normal icon and recentres the camera on the last location.
 */
public final class LocationButton extends LinearLayout {
    private static short[] cipherTable;
    public final ImageView button;
    public boolean locating = false;
    public Bitmap normalIcon;
    public final MapDelegate mapController;
    public Bitmap pressedIcon;
    public Bitmap defaultIcon;

    public LocationButton(Context context, MapDelegate mapController) {
        super(context);
        this.mapController = mapController;
        // On failure the icons not yet loaded stay null. The button then shows no image, because
        // setImageBitmap(null) clears it.
        try {
            String normalAsset = decode(0, 23, 184);
            Bitmap normal = ErrorLogger.loadAsset(normalAsset);
            this.normalIcon = normal;
            String pressedAsset = decode(23, 45, 211);
            Bitmap pressed = ErrorLogger.loadAsset(pressedAsset);
            this.pressedIcon = pressed;
            this.normalIcon = ErrorLogger.scaleBitmap(this.normalIcon, MapConstants.scale);
            this.pressedIcon = ErrorLogger.scaleBitmap(this.pressedIcon, MapConstants.scale);
            Bitmap fallback = ErrorLogger.loadAsset(decode(45, 70, 2256));
            this.defaultIcon = fallback;
            this.defaultIcon = ErrorLogger.scaleBitmap(this.defaultIcon, MapConstants.scale);
        } catch (Throwable error) {
            String tag = decode(70, 82, 6070);
            ErrorLogger.reportError(tag, tag, error);
        }

        ImageView imageView = new ImageView(context);
        this.button = imageView;
        this.button.setImageBitmap(this.normalIcon);
        // Pads 20 px at the top and right only.
        this.button.setPadding(0, 20, 20, 0);
        // Setting a click listener makes the view clickable. Since onTouch returns false, the
        // view's own handling still takes the down event, so the matching up event arrives.
        this.button.setOnClickListener(new NoOpClickListener());
        this.button.setOnTouchListener(new View.OnTouchListener() {
            private static short[] cipherTable;

            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                LocationButton owner = LocationButton.this;
                CameraPosition position = null;
                boolean active = owner.locating;
                LocationCallback callback = owner.mapController;
                // While not locating, touches leave the icon and the camera unchanged.
                if (!active) {
                    return false;
                } else {
                    int action = motionEvent.getAction();
                    ImageView target = owner.button;
                    // 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP. Other actions are
                    // ignored.
                    if (action == 0) {
                        Bitmap pressed = owner.pressedIcon;
                        target.setImageBitmap(pressed);
                    } else if (motionEvent.getAction() == 1) {
                        try {
                            Bitmap normal = owner.normalIcon;
                            target.setImageBitmap(normal);
                            callback.stopTracking();
                            // Without a last location, tracking is still stopped and the icon
                            // restored, but the camera does not move.
                            Location lastLocation = callback.getLastLocation();
                            if (lastLocation != null) {
                                LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                                callback.updateLocation(lastLocation);
                                float zoom = callback.getZoom();
                                String tag = decode(0, 14, -27744);

                                try {
                                    // If this fails, position stays null and the request below
                                    // carries null.
                                    position = new CameraPosition(latLng, zoom, 0.0F, 0.0F);
                                } catch (Throwable error) {
                                    String message = decode(14, 19, -16883);
                                    ErrorLogger.reportError(tag, message, error);
                                }

                                CameraUpdateRequest request = new DefaultRequest();
                                request.updateType = CameraUpdateRequest.UpdateType.newCameraPosition;
                                request.cameraPosition = position;
                                callback.moveCamera(new CameraMessage(request, 6));
                            }
                        } catch (Exception error) {
                            String tag = decode(19, 31, -26901);
                            String message = decode(31, 38, -23463);
                            ErrorLogger.reportError(tag, message, error);
                        }
                    }

                    // Always false, so the view's normal touch handling and the click listener
                    // still run.
                    return false;
                }
            }

            // XOR-decodes a slice of cipherTable
            private static String decode(int start, int end, int key) {
                char[] out = new char[end - start];
                for (int i = 0; i < end - start; ++i) {
                    // Negative table entries and keys work because the cast to char keeps only the
                    // low 16 bits of the XOR.
                    out[i] = (char)(cipherTable[start + i] ^ key);
                }
                return new String(out);
            }

            static {
                short[] table;
                table = new short[]{ -27677,-27711,-27699,-27707,-27694,-27711,-27664,-27697,-27693,-27703,-27692,-27703,-27697,-27698,-16785,-16776,-16796,-16799,-16791,-26969,-27004,-27000,-26998,-26977,-27006,-27004,-27003,-26947,-27006,-26994,-26980,-23498,-23497,-23539,-23498,-23508,-23494,-23503 };
                cipherTable = table;
            }
        });
        this.addView(this.button);
    }

    // XOR-decodes a slice of cipherTable
    private static String decode(int start, int end, int key) {
        char[] out = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            out[i] = (char)(cipherTable[start + i] ^ key);
        }
        return new String(out);
    }

    static {
        cipherTable = new short[]{ 212,215,219,217,204,209,215,214,231,203,221,212,221,219,204,221,220,138,220,150,200,214,223,191,188,176,178,167,186,188,189,140,163,161,182,160,160,182,183,225,183,253,163,189,180,2236,2239,2227,2225,2212,2233,2239,2238,2191,2213,2238,2211,2229,2236,2229,2227,2212,2229,2228,2274,2228,2302,2208,2238,2231,6138,6105,6101,6103,6082,6111,6105,6104,6112,6111,6099,6081 };
    }
}
