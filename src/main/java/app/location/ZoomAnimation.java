/*
 * Runs one zoom step as a PeriodicTask over half the requested duration, with a floor of 160 ms
 * applied before halving. Each tick adds or subtracts scaleStep on the core projection's scale
 * and, when scaling is enabled, pushes a scale matrix about the pivot to the view. On cancel or
 * completion it can re-centre, applies targetScale through zoomHandler, notifies the listener, and
 * resets both scales to 1. When called during a running animation, startZoom ends that run with
 * running2 set, then restarts from fullScaleStep.
 */
package app.location;

import android.graphics.Matrix;
import android.graphics.Point;
import android.view.animation.Animation;

public final class ZoomAnimation extends PeriodicTask {

    private static short[] encodedStrings1 = {9646, 9647, 9618, 9634, 9632, 9645, 9636, 5214, 5202, 5246, 5231, 5211, 5242, 5235,
            5242, 5240, 5246, 5227, 5242, 5206, 5234, 5231, 5208, 5203, 5196, 5226, 5229, 5241, 5246, 5244, 5242, 5193,
            5238, 5242, 5224, 2715, 2734, 2734, 2732, 2690, 2741, 2733, 2688, 2735, 2728, 2732, 8007, 8006, 8059, 8028,
            8007, 8024};

    public final MapViewImpl mapView;
    public final Animation.AnimationListener listener;

    public float scaleStep;
    public float fullScaleStep;
    public boolean zoomingIn;
    public float pivotX;
    public float pivotY;
    public boolean running2 = false;
    
    public float targetScale = -1;
    public boolean centered = false;

    public ZoomAnimation(MapViewImpl mapView, MapController.ZoomListener listener, int durationMs) {
        // The duration is clamped to at least 160 and then halved, so 100 becomes 80 and 400
        // becomes 200.
        super(durationMs < 160 ? 160 : durationMs, 40);
        this.mapView = mapView;
        this.listener = listener;
        this.durationMs /= 2;
    }

    @Override
    public final void onTick() {
        MapView mapViewInternal;
        
        if (mapView == null) {
            return;
        }
        
        try {
            mapViewInternal = mapView.core;
            if (mapViewInternal == null) {
                return;
            }
            
            Projection projection = mapViewInternal.state;
            if (zoomingIn) {
                projection.scale += scaleStep;
            } else {
                projection.scale -= scaleStep;
            }
            
            Matrix matrix = new Matrix();
            matrix.setScale(mapView.core.state.scale, mapView.core.state.scale, pivotX, pivotY);
            
            float scale = mapView.core.state.scale;
            // state.scale changes on every tick, but zoomScale and the drawn matrix follow it only
            // when scaling is enabled.
            if (mapView.settings.scaleEnabled) {
                mapView.zoomScale = scale;
            }
            if (mapView.settings.scaleEnabled) {
                mapView.scaleMatrix.set(matrix);
                mapView.postInvalidate();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public final void onCancel() {
        MapView core;
        
        // running2 is true only inside startZoom's restart path, so a call arriving then returns
        // without finishing the zoom or resetting scales.
        if (running2 || mapView == null) {
            return;
        }

        try {
            core = mapView.core;
            if (core == null) {
                return;
            }
            core.overlays.suspended = false;

            // When centered, the world centre and pivot are first moved to the geo point under the
            // pivot pixel, targetScale is applied, and then centre and pivot are moved back to the
            // screen middle.
            if (centered) {
                Point point = new Point((int) pivotX, (int) pivotY);
                GeoPoint select = mapView.pixelConverter().toGeoPoint((int) pivotX, (int) pivotY);
                mapView.core.state.center = Projection.toWorldPoint(select);
                mapView.core.state.pivot = point;
                mapView.core.zoomController.refresh(false);
            }
            
            mapView.zoomHandler.applyScale(targetScale);
            listener.onAnimationEnd(null);
            
            if (centered) {
                int centerX = MapConstants.screenWidth / 2;
                int centerY = MapConstants.screenHeight / 2;
                Point centerPoint = new Point(centerX, centerY);
                GeoPoint select2 = mapView.pixelConverter().toGeoPoint(centerX, centerY);
                mapView.core.state.center = Projection.toWorldPoint(select2);
                mapView.core.state.pivot = centerPoint;
                mapView.core.zoomController.refresh(false);
            }
            
            // Both scale values return to 1 after the final scale is applied, and overlays are
            // shown and listeners notified.
            mapView.core.state.scale = 1.0f;
            MultiTouchZoomHelper.sScale = 1.0f;
            mapView.core.overlays.visible = true;
            ListenerRegistry.instance.notifyListeners();
        } catch (Exception e) {
            ErrorLogger.reportError(decode(35, 46, 2753), decode(46, 52, 7976), e);
        }
        // The duration is reset to 160 after every end, so the next fresh start runs 160 ms unless
        // something changes it.
        this.durationMs = 160;
    }

    @Override
    public final void onComplete() {
        onCancel();
    }

    public final void startZoom(float scale, float pivotX, float pivotY, boolean zoomingIn) {
        float[] levels = mapView.zoomLevels;
        // The two-slot array shifts the previous request into slot 0; a request equal to the
        // previous one is ignored.
        levels[0] = levels[1];
        levels[1] = scale;
        
        if (levels[0] == scale) {
            return;
        }
        
        boolean visible = mapView.overlaysVisible;
        mapView.core.overlays.visible = visible;

        // A fresh start begins from the view's current zoomScale.
        if (!running) {
            if (durationMs < 160) {
                durationMs = 160;
            }
            
            setZoomParams(mapView.zoomScale, pivotX, pivotY, zoomingIn);
            MapView.MapState mapState = mapView.core.overlays;
            mapState.enabled = true;
            mapState.suspended = true;
            
            listener.onAnimationStart(null);
            start();
            return;
        }
        
        // During a run, the task is stopped and ticked once with onCancel suppressed, and the new
        // step starts from fullScaleStep.
        running2 = true;
        FrameScheduler.instance.reset();
        running = false;
        ticker.run();
        setZoomParams(fullScaleStep, pivotX, pivotY, zoomingIn);
        
        MapView.MapState mapState = mapView.core.overlays;
        mapState.enabled = true;
        mapState.suspended = true;
        
        listener.onAnimationStart(null);
        start();
        running2 = false;
    }

    public final void setZoomParams(float scale, float pivotX, float pivotY, boolean zoomingIn) {
        this.zoomingIn = zoomingIn;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        mapView.core.state.scale = scale;
        
        int intervalTime = intervalMs;
        if (zoomingIn) {
            // If the task ticks durationMs / intervalMs times, zooming in adds scale in total and
            // ends at 2 × scale; for example, with scale 1, interval 40 and duration 200, the step
            // is 0.2 over 5 ticks, ending at 2.0. Zooming out removes half of scale and ends at
            // 0.5 × scale.
            scaleStep = (scale * intervalTime) / durationMs;
            fullScaleStep = 2.0f * scale;
        } else {
            scaleStep = (scale * 0.5f * intervalTime) / durationMs;
            fullScaleStep = scale * 0.5f;
        }
    }

    /**
     * This works like the other decoders, but reads this class's own table.
     */
    private static String decode(int start, int end, int key) {
        char[] out = new char[end - start];
        for (int i = 0; i < (end - start); i++) {
            out[i] = (char) (encodedStrings1[start + i] ^ key);
        }
        return new String(out);
    }
}
