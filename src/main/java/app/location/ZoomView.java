/*
 * Shows a vertical pair of zoom buttons over a map and swaps each button between normal, pressed
 * and limit images as the zoom level changes. The constructor loads and scales six bitmaps. It
 * then gives each button a touch listener, which sends a zoom camera message through mapState on
 * release, and a click listener, which refreshes the images and calls mapView.moveCamera.
 * updateZoomButtons picks images for a target level against mapState's minimum and maximum, and
 * recycleBitmaps frees the six images and clears their fields.
 */
package app.location;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import map.CameraUpdateRequest;

public final class ZoomView extends LinearLayout {
    /**
     * Encoded characters for asset names and log text; each $ call decodes its own slice with its
     * own XOR key.
     */
    private static short[] $ = {8641, 8660, 8660, 8662, 8658, 8661, 8676, 8648, 8670, 8663, 8670, 8664, 8655, 8670, 8671, 8585, 8671, 8597, 8651, 8661, 8668, 8966, 8979, 8979, 8977, 8981, 8978, 8995, 8969, 8978, 8975, 8985, 8976, 8985, 8991, 8968, 8985, 8984, 9038, 8984, 9042, 8972, 8978, 8987, 2983, 2994, 2994, 2992, 2994, 2984, 2985, 2946, 2990, 3000, 2993, 3000, 3006, 2985, 3000, 3001, 3055, 3001, 3059, 2989, 2995, 3002, 3169, 3188, 3188, 3190, 3188, 3182, 3183, 3140, 3182, 3189, 3176, 3198, 3191, 3198, 3192, 3183, 3198, 3199, 3113, 3199, 3125, 3179, 3189, 3196, 6780, 6761, 6761, 6763, 6767, 6760, 6745, 6774, 6772, 6755, 6773, 6773, 6755, 6754, 6708, 6754, 6696, 6774, 6760, 6753, 26, 15, 15, 13, 15, 21, 20, 63, 16, 18, 5, 19, 19, 5, 4, 82, 4, 78, 16, 14, 7, 9286, 9331, 9331, 9329, 9311, 9331, 9330, 9320, 9326, 9331, 9328, 9328, 9337, 9326, 9290, 9333, 9337, 9323, 2178, 2231, 2231, 2229, 2203, 2231, 2230, 2220, 2218, 2231, 2228, 2228, 2237, 2218, 2190, 2225, 2237, 2223, 8814, 8815, 8825, 8830, 8805, 8824, 8819};
    /**
     * Shown on the zoom-in button when the level is at or near the maximum.
     */
    public Bitmap maxZoomBitmap;
    /**
     * mapView supplies the engine check and the direct camera move; mapState supplies the zoom
     * level and its limits, and it receives camera messages.
     */
    public final MapController mapView;
    public final MapDelegate mapState;
    /**
     * Shown on the zoom-out button when the level is at or near the minimum.
     */
    public Bitmap minZoomBitmap;
    public Bitmap zoomInBitmap;
    public Bitmap zoomInPressedBitmap;
    public ImageView zoomInButton;
    public Bitmap zoomOutBitmap;
    public Bitmap zoomOutPressedBitmap;
    public ImageView zoomOutButton;

    public ZoomView(Context context, MapController mapView, MapDelegate mapState) {
        super(context);
        this.mapView = mapView;
        this.mapState = mapState;
        // A ViewGroup such as LinearLayout skips its own drawing by default; clearing that flag
        // lets this view's draw calls run.
        setWillNotDraw(false);
        try {
            // Each image is loaded by ErrorLogger.loadAsset and then scaled by MapConstants.scale.
            // The two pressed images are both loaded before either is scaled, which gives the same
            // result as doing each in turn.
            this.zoomInBitmap = ErrorLogger.loadAsset($(0, 21, 8635));
            this.zoomInBitmap = ErrorLogger.scaleBitmap(this.zoomInBitmap, MapConstants.scale);
            this.maxZoomBitmap = ErrorLogger.loadAsset($(21, 44, 9084));
            this.maxZoomBitmap = ErrorLogger.scaleBitmap(this.maxZoomBitmap, MapConstants.scale);
            this.zoomOutBitmap = ErrorLogger.loadAsset($(44, 66, 3037));
            this.zoomOutBitmap = ErrorLogger.scaleBitmap(this.zoomOutBitmap, MapConstants.scale);
            this.minZoomBitmap = ErrorLogger.loadAsset($(66, 90, 3099));
            this.minZoomBitmap = ErrorLogger.scaleBitmap(this.minZoomBitmap, MapConstants.scale);
            this.zoomInPressedBitmap = ErrorLogger.loadAsset($(90, 110, 6662));
            this.zoomOutPressedBitmap = ErrorLogger.loadAsset($(110, 131, 96));
            this.zoomInPressedBitmap = ErrorLogger.scaleBitmap(this.zoomInPressedBitmap, MapConstants.scale);
            this.zoomOutPressedBitmap = ErrorLogger.scaleBitmap(this.zoomOutPressedBitmap, MapConstants.scale);
            this.zoomInButton = new ImageView(context);
            this.zoomInButton.setImageBitmap(this.zoomInBitmap);
            // This listener runs only when the touch listener returns false for the release, for
            // example at the maximum level or when sending the zoom message failed.
            this.zoomInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ZoomView.this.zoomOutButton.setImageBitmap(ZoomView.this.zoomOutBitmap);
                    // The image is chosen from the level before zooming. With a maximum of 20.5,
                    // the int cast gives 20 and the threshold is 18, so a current level of 18.5
                    // shows the max image.
                    if (ZoomView.this.mapState.getZoomLevel() > ((float) (((int) ZoomView.this.mapState.getMaxZoomLevel()) - 2))) {
                        ZoomView.this.zoomInButton.setImageBitmap(ZoomView.this.maxZoomBitmap);
                    } else {
                        ZoomView.this.zoomInButton.setImageBitmap(ZoomView.this.zoomInBitmap);
                    }
                    // updateZoomButtons then re-checks using the level one step higher, and its
                    // choice replaces the one made just above.
                    ZoomView.this.updateZoomButtons(ZoomView.this.mapState.getZoomLevel() + 1.0f);
                    MapEngine engine = ZoomView.this.mapView.engine;
                    // The camera moves only when the engine and its core exist. The move is
                    // centred on half the screen width and height, and the true flag is the only
                    // argument that differs from the zoom-out handler.
                    if (engine != null && engine.core != null) {
                        ZoomView.this.mapView.moveCamera(MapConstants.screenWidth / 2, MapConstants.screenHeight / 2, true, false, 0);
                    }
                }
            });
            this.zoomOutButton = new ImageView(context);
            this.zoomOutButton.setImageBitmap(this.zoomOutBitmap);
            this.zoomOutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ZoomView.this.zoomInButton.setImageBitmap(ZoomView.this.zoomInBitmap);
                    // Unlike the zoom-in handler, the target level is applied first and the
                    // minimum check runs afterwards, so the image from that check is the one that
                    // stays.
                    ZoomView.this.updateZoomButtons(ZoomView.this.mapState.getZoomLevel() - 1.0f);
                    if (ZoomView.this.mapState.getZoomLevel() < ((float) (((int) ZoomView.this.mapState.getMinZoomLevel()) + 2))) {
                        ZoomView.this.zoomOutButton.setImageBitmap(ZoomView.this.minZoomBitmap);
                    } else {
                        ZoomView.this.zoomOutButton.setImageBitmap(ZoomView.this.zoomOutBitmap);
                    }
                    MapEngine engine = ZoomView.this.mapView.engine;
                    if (engine != null && engine.core != null) {
                        ZoomView.this.mapView.moveCamera(MapConstants.screenWidth / 2, MapConstants.screenHeight / 2, false, false, 0);
                    }
                }
            });
            this.zoomInButton.setOnTouchListener(new View.OnTouchListener() {
                // Encoded log text for this listener's error report.
                private static short[] $ = {-26998, -26945, -26945, -26947, -26989, -26945, -26946, -26972, -26974, -26945, -26948, -26948, -26955, -26974, -27002, -26951, -26955, -26969, -23615, -23616, -23590, -23615, -23589, -23603, -23610};

                @Override
                public final boolean onTouch(View view, MotionEvent motionEvent) {
                    // At or above the maximum level the touch returns false and changes nothing,
                    // so the view's normal handling continues.
                    if (ZoomView.this.mapState.getZoomLevel() >= ZoomView.this.mapState.getMaxZoomLevel()) {
                        return false;
                    }
                    // Any action other than down and up is ignored.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        ZoomView.this.zoomInButton.setImageBitmap(ZoomView.this.zoomInPressedBitmap);
                        // Returning false on press passes the event to the clickable view's own
                        // handling, so the later release still reaches this listener.
                        return false;
                    } else if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                        return false;
                    } else {
                        ZoomView.this.zoomInButton.setImageBitmap(ZoomView.this.zoomInBitmap);
                        try {
                            // A zoomIn request is wrapped in a CameraMessage with code 6 and sent
                            // to mapState.
                            CameraUpdateRequest request = new BasicCameraUpdate();
                            request.updateType = CameraUpdateRequest.UpdateType.zoomIn;
                            // A sent update consumes the release, so the click listener does not
                            // move the camera a second time.
                            ZoomView.this.mapState.moveCamera(new CameraMessage(request, 6));
                            return true;
                        } catch (RemoteException e) {
                            ErrorLogger.reportError($(0, 18, -26928), $(18, 25, -23634), e);
                            return false;
                        }
                    }
                }

                private static String $(int i, int i2, int i3) {
                    char[] cArr = new char[(i2 - i)];
                    for (int i4 = 0; i4 < i2 - i; i4++) {
                        cArr[i4] = (char) ($[i + i4] ^ i3);
                    }
                    return new String(cArr);
                }
            });
            this.zoomOutButton.setOnTouchListener(new View.OnTouchListener() {
                private static short[] $ = {-20129, -20118, -20118, -20120, -20154, -20118, -20117, -20111, -20105, -20118, -20119, -20119, -20128, -20105, -20141, -20116, -20128, -20110, -20869, -20870, -20928, -20869, -20895, -20873, -20868};

                @Override
                public final boolean onTouch(View view, MotionEvent motionEvent) {
                    // Mirrors the zoom-in listener: it does nothing at or below the minimum level,
                    // shows the pressed image on down, and sends a zoomOut request on release.
                    if (ZoomView.this.mapState.getZoomLevel() <= ZoomView.this.mapState.getMinZoomLevel()) {
                        return false;
                    }
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        ZoomView.this.zoomOutButton.setImageBitmap(ZoomView.this.zoomOutPressedBitmap);
                        return false;
                    } else if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                        return false;
                    } else {
                        ZoomView.this.zoomOutButton.setImageBitmap(ZoomView.this.zoomOutBitmap);
                        try {
                            CameraUpdateRequest request = new BasicCameraUpdate();
                            request.updateType = CameraUpdateRequest.UpdateType.zoomOut;
                            ZoomView.this.mapState.moveCamera(new CameraMessage(request, 6));
                            return true;
                        } catch (RemoteException e) {
                            ErrorLogger.reportError($(0, 18, -20219), $(18, 25, -20972), e);
                            return false;
                        }
                    }
                }

                private static String $(int i, int i2, int i3) {
                    char[] cArr = new char[(i2 - i)];
                    for (int i4 = 0; i4 < i2 - i; i4++) {
                        cArr[i4] = (char) ($[i + i4] ^ i3);
                    }
                    return new String(cArr);
                }
            });
            // Both buttons get 20 px of right padding; the zoom-in button gets a bottom padding of
            // −2 and the zoom-out button 20.
            this.zoomInButton.setPadding(0, 0, 20, -2);
            this.zoomOutButton.setPadding(0, 0, 20, 20);
            // The zoom-in button is added first, so it sits on top.
            setOrientation(LinearLayout.VERTICAL);
            addView(this.zoomInButton);
            addView(this.zoomOutButton);
        } catch (Throwable th) {
            // A failure at any step is reported rather than rethrown, and fields that would have
            // been set after that point stay null.
            ErrorLogger.reportError($(131, 149, 9244), $(131, 149, 9244), th);
        }
    }

    /**
     * Recycles each non-null bitmap and then nulls all six fields, so the null checks let it run
     * after a partial constructor or a second time.
     */
    public final void recycleBitmaps() {
        try {
            if (this.zoomInBitmap != null) {
                this.zoomInBitmap.recycle();
            }
            if (this.maxZoomBitmap != null) {
                this.maxZoomBitmap.recycle();
            }
            if (this.zoomOutBitmap != null) {
                this.zoomOutBitmap.recycle();
            }
            if (this.minZoomBitmap != null) {
                this.minZoomBitmap.recycle();
            }
            if (this.zoomInPressedBitmap != null) {
                this.zoomInPressedBitmap.recycle();
            }
            if (this.zoomOutPressedBitmap != null) {
                this.zoomOutPressedBitmap.recycle();
            }
            this.zoomInBitmap = null;
            this.maxZoomBitmap = null;
            this.zoomOutBitmap = null;
            this.minZoomBitmap = null;
            this.zoomInPressedBitmap = null;
            this.zoomOutPressedBitmap = null;
        } catch (Exception e) {
            ErrorLogger.reportError($(149, 167, 2264), $(167, 174, 8714), e);
        }
    }

    /**
     * Picks images for level f. Strictly between the limits, both buttons show their normal
     * images; at or below the minimum, zoom-out shows its limit image; at or above the maximum,
     * zoom-in does. With min 3 and max 20, f = 20 gives the max image on zoom-in and the normal
     * image on zoom-out.
     */
    public final void updateZoomButtons(float f) {
        if (f < this.mapState.getMaxZoomLevel() && f > this.mapState.getMinZoomLevel()) {
            this.zoomInButton.setImageBitmap(this.zoomInBitmap);
            this.zoomOutButton.setImageBitmap(this.zoomOutBitmap);
        } else if (f <= this.mapState.getMinZoomLevel()) {
            this.zoomOutButton.setImageBitmap(this.minZoomBitmap);
            this.zoomInButton.setImageBitmap(this.zoomInBitmap);
        } else if (f >= this.mapState.getMaxZoomLevel()) {
            this.zoomInButton.setImageBitmap(this.maxZoomBitmap);
            this.zoomOutButton.setImageBitmap(this.zoomOutBitmap);
        }
    }

    /**
     * Same slice decoder as the listeners use: entries i to i2 − 1, each XORed with i3.
     */
    private static String $(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) ($[i + i4] ^ i3);
        }
        return new String(cArr);
    }
}
