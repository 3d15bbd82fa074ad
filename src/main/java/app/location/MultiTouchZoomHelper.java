/*
 * Turns raw touch events into drag and pinch-zoom changes on a map view. handleTouch is the single
 * entry point. On its first call it looks up, by reflection, two int-indexed coordinate accessors
 * on the event's class, and it ignores every event unless both were found. A state machine then
 * routes each action using mode (0 idle, 1 one-finger drag, 2 pinch) and pointerCount. Drags and
 * midpoint shifts move the view's offsets, a change in finger spacing becomes a log2 zoom step on
 * the map controller, and lifting the last extra finger ends the gesture.
 */
package app.location;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.RemoteException;
import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Holds the gesture state that ZoomTouchHandler reads and writes; the static reflection fields are
 * shared by every instance.
 */
public abstract class MultiTouchZoomHelper
{
    /**
     * handleTouch casts this to MapViewImpl on pointer-down, pointer-up and move events, so it
     * must be a MapViewImpl before those arrive.
     */
    public ZoomTarget target;
    /**
     * 0 is idle, 1 is a single-finger drag begun by a down event, and 2 is a pinch; the move
     * branch acts only on 1 or 2.
     */
    public int mode = 0;
    /**
     * During a drag this is rebuilt from savedMatrix plus the offset from startPoint, and it is
     * reset when a pinch starts.
     */
    public final Matrix matrix = new Matrix();
    public final Matrix savedMatrix = new Matrix();
    public final PointF startPoint = new PointF();
    public final PointF midPoint = new PointF();
    public final PointF currentMidPoint = new PointF();
    /**
     * Finger spacing at the pinch start or at the last accepted zoom step; the next step's
     * scaleFactor is the new spacing divided by this.
     */
    public float oldDistance = 1.0f;
    public float scaleFactor = 1.0f;
    public boolean zooming = false;
    public boolean dragged = false;
    public boolean multiTouch = false;
    /**
     * Counts pointers added after the first touch: the first pointer-down makes it 1, and each
     * pointer-up or cancel lowers it, never below 0.
     */
    public int pointerCount = 0;
    public long lastUpTime = 0L;
    public static float sScale = 1.0f;
    /**
     * Set once by handleTouch and invoked with pointer index 0 or 1; the boxed result is cast to
     * float.
     */
    public static Method getXMethod;
    public static Method getYMethod;
    /**
     * Set to true before the lookup runs, so a failed lookup is never retried; reflectionReady
     * becomes true only when both accessors were found.
     */
    public static boolean reflectionInitialized;
    public static boolean reflectionReady;

    /**
     * Applies the gesture logic to the MapViewImpl held in target, keeping the last drag position,
     * last pinch midpoint and timing needed to turn each move into a delta.
     */
    public static final class ZoomTouchHandler extends MultiTouchZoomHelper
    {
        /**
         * Pointer position at the previous drag event; each move shifts the view offsets by the
         * distance from here.
         */
        public float lastX;
        public float lastY;
        /**
         * Pinch midpoint at the last pan step, so each accepted zoom step also pans by the
         * midpoint's shift.
         */
        public float lastMidX;
        public float lastMidY;
        public long downTime;
        /**
         * Refreshed from handleTouch's arguments on every call; when both are non-zero,
         * computeMidPoint returns the view centre instead of the finger midpoint.
         */
        public int viewWidth;
        public int viewHeight;
        /**
         * Event time of the last accepted zoom step, used to space steps more than 10 ms apart.
         */
        public long lastZoomTime;

        public ZoomTouchHandler() {
            lastX = 0.0f;
            lastY = 0.0f;
            lastMidX = 0.0f;
            lastMidY = 0.0f;
            downTime = 0L;
            viewWidth = 0;
            viewHeight = 0;
            lastZoomTime = 0L;
        }

        /**
         * Returns the straight-line distance between pointers 0 and 1, e.g. (100,200) and
         * (130,240) give dx -30, dy -40 and 50. If either reflected call throws, that axis
         * difference stays 0 and only the other axis counts.
         */
        public static float spacing(final MotionEvent motionEvent) {
            final String s = decode(0, 24, 5615);
            final String s2 = decode(24, 32, 7599);
            float y2;
            float y = y2 = 0.0f;
            try {
                y = (float)getXMethod.invoke(motionEvent, 0) - (float)getXMethod.invoke(motionEvent, 1);
            }
            catch (IllegalArgumentException ex) {
                ErrorLogger.reportError(s, s2, ex);
            }
            catch (IllegalAccessException ex2) {
                ErrorLogger.reportError(s, s2, ex2);
            }
            catch (InvocationTargetException ex3) {
                ErrorLogger.reportError(s, s2, ex3);
            }
            try {
                y2 = (float)getYMethod.invoke(motionEvent, 0) - (float)getYMethod.invoke(motionEvent, 1);
            }
            catch (IllegalArgumentException ex4) {
                ErrorLogger.reportError(s, s2, ex4);
            }
            catch (IllegalAccessException ex5) {
                ErrorLogger.reportError(s, s2, ex5);
            }
            catch (InvocationTargetException ex6) {
                ErrorLogger.reportError(s, s2, ex6);
            }
            return (float)Math.sqrt(y * y + y2 * y2);
        }

        /**
         * Writes into set half the summed coordinates of pointers 0 and 1. With a 1080x1920 view
         * size stored, the result is (540, 960) whatever the fingers do. A failed reflected call
         * leaves that axis sum at 0.
         */
        public final void computeMidPoint(final PointF set, final MotionEvent motionEvent) {
            final String s = decode(32, 56, 1761);
            final String s2 = decode(56, 64, 512);
            float y2;
            float x2 = (y2 = 0.0f);
            try {
                x2 = (float)getXMethod.invoke(motionEvent, 0) + (float)getXMethod.invoke(motionEvent, 1);
            }
            catch (IllegalArgumentException ex) {
                ErrorLogger.reportError(s, s2, ex);
            }
            catch (IllegalAccessException ex2) {
                ErrorLogger.reportError(s, s2, ex2);
            }
            catch (InvocationTargetException ex3) {
                ErrorLogger.reportError(s, s2, ex3);
            }
            try {
                y2 = (float)getYMethod.invoke(motionEvent, 0) + (float)getYMethod.invoke(motionEvent, 1);
            }
            catch (Throwable t) {
                ErrorLogger.reportError(s, s2, t);
            }
            // A known view size takes the place of the two pointers' sum
            if (viewWidth != 0 && viewHeight != 0) {
                x2 = (float)viewWidth;
                y2 = (float)viewHeight;
            }
            set.set(x2 / 2.0f, y2 / 2.0f);
        }

        // XOR-decodes the slice [n, n2) of encodedChars with key n3
        private static String decode(final int n, final int n2, final int n3) {
            final char[] chars = new char[n2 - n];
            for (int i = 0; i < n2 - n; ++i) {
                chars[i] = (char)(ZoomTouchHandler.encodedChars[n + i] ^ n3);
            }
            return new String(chars);
        }

        /**
         * x and y are stored as the view size for computeMidPoint. The result is true when the
         * event was claimed by the map gesture. It is false for unhandled actions, and for every
         * event while the reflected accessors are unavailable.
         */
        public final boolean handleTouch(final MotionEvent motionEvent, final int x, final int y) {
            viewWidth = x;
            viewHeight = y;
            boolean b = false;
            if (!MultiTouchZoomHelper.reflectionInitialized) {
                MultiTouchZoomHelper.reflectionInitialized = true;
                try {
                    MultiTouchZoomHelper.getXMethod = motionEvent.getClass().getMethod(decode(64, 68, 8393), Integer.TYPE);
                    MultiTouchZoomHelper.getYMethod = motionEvent.getClass().getMethod(decode(68, 72, 1974), Integer.TYPE);
                    if (MultiTouchZoomHelper.getXMethod != null && MultiTouchZoomHelper.getYMethod != null) {
                        MultiTouchZoomHelper.reflectionReady = true;
                    }
                }
                catch (Exception ex3) {
                    ErrorLogger.reportError(decode(72, 96, 3897), decode(96, 111, 4818), ex3);
                }
            }
            if (!MultiTouchZoomHelper.reflectionReady) {
                return false;
            }
            final String s = decode(111, 139, 378);
            // Masking the low byte drops the pointer index, leaving the Android action code: 0
            // down, 1 up, 2 move, 3 cancel, 5 pointer down, 6 pointer up.
            switch (motionEvent.getAction() & 0xFF) {
                default:
                    return b;
                case 0: {
                    // Snapshotting matrix here makes every later drag move translate from the
                    // state at touch-down rather than compounding.
                    downTime = motionEvent.getEventTime();
                    lastX = motionEvent.getX();
                    lastY = motionEvent.getY();
                    savedMatrix.set(matrix);
                    startPoint.set(lastX, lastY);
                    mode = 1;
                    return b;
                }
                case 5: {
                    // Only the first extra pointer can start a pinch. A spacing of 10 or less
                    // means the fingers landed almost together, so no pinch begins, though the
                    // pointer is still counted.
                    if (++pointerCount == 1) {
                        multiTouch = true;
                        MultiTouchZoomHelper.sScale = 1.0f;
                        oldDistance = spacing(motionEvent);
                        if (oldDistance > 10.0f) {
                            matrix.reset();
                            savedMatrix.reset();
                            savedMatrix.set(matrix);
                            this.computeMidPoint(midPoint, motionEvent);
                            mode = 2;
                            zooming = true;
                            // A pinch begins even when zoom is disabled, but the overlay flags,
                            // gestureActive and a true result are applied only when it is enabled.
                            final MapViewImpl mapViewImpl = (MapViewImpl)target;
                            final String s4 = decode(139, 149, 5439);
                            zoomStart: {
                                try {
                                    if (false) {
                                        throw (RemoteException)null;
                                    }
                                    if (!mapViewImpl.settings.zoomEnabled) {
                                        break zoomStart;
                                    }
                                }
                                catch (RemoteException ex) {
                                    ErrorLogger.reportError(s, s4, ex);
                                }
                                try {
                                    if (false) {
                                        throw (RemoteException)null;
                                    }
                                    if (!mapViewImpl.settings.zoomEnabled) {
                                        break zoomStart;
                                    }
                                }
                                catch (RemoteException ex) {
                                    ErrorLogger.reportError(s, s4, ex);
                                }
                                if (mapViewImpl.mapController != null && mapViewImpl.mapController.overlays != null) {
                                    // The overlay flags are touched only when both the controller
                                    // and its overlays exist.
                                    mapViewImpl.mapController.overlays.updated = mapViewImpl.needsUpdate;
                                    mapViewImpl.mapController.overlays.active = true;
                                    mapViewImpl.mapController.overlays.firstStep = true;
                                }
                                mapViewImpl.gestureActive = true;
                                b = true;
                            }
                            // The midpoint is recorded whatever the zoom setting, so the first
                            // zoom step measures its pan from the pinch start.
                            lastMidX = midPoint.x;
                            lastMidY = midPoint.y;
                        }
                    }
                    return b;
                }
                case 6:
                case 3: {
                    // Cancel also passes through here, so an extra cancel cannot drive the count
                    // negative.
                    pointerCount = (pointerCount - 1 < 0) ? 0 : (pointerCount - 1);
                    // Lifting one of three fingers leaves one extra pointer, so the pinch carries
                    // on in mode 2.
                    if (pointerCount == 1) {
                        multiTouch = true;
                        mode = 2;
                    }
                    // Lifting the last extra finger ends the pinch. gestureActive is cleared
                    // before the zoom check, so offset panning stops either way. GestureMonitor is
                    // told, and true returned, only when zoom is enabled.
                    if (pointerCount == 0) {
                        this.computeMidPoint(midPoint, motionEvent);
                        dragged = false;
                        multiTouch = false;
                        if (zooming) {
                            final MapViewImpl mapViewImpl2 = (MapViewImpl)target;
                            mapViewImpl2.gestureActive = false;
                            b = true;
                            zoomEnd: {
                                try {
                                    if (false) {
                                        throw (RemoteException)null;
                                    }
                                    if (!mapViewImpl2.settings.zoomEnabled) {
                                        b = false;
                                        break zoomEnd;
                                    }
                                }
                                catch (RemoteException ex2) {
                                    ErrorLogger.reportError(s, decode(149, 157, 6244), ex2);
                                }
                                GestureMonitor.instance.onGestureEnd();
                            }
                            mode = 0;
                        }
                    }
                    return b;
                }
                case 1: {
                    // Leaves pointerCount untouched; only the pointer-up and cancel branch changes
                    // it.
                    lastUpTime = motionEvent.getEventTime();
                    zooming = false;
                    mode = 0;
                    return b;
                }
                case 2: {
                    if (mode == 1) {
                        // From start (100,100) to (130,90), matrix becomes savedMatrix translated
                        // by (30,-10). The view offsets instead grow by the delta since the
                        // previous move.
                        final float n = motionEvent.getX();
                        final float n2 = motionEvent.getY();
                        matrix.set(savedMatrix);
                        matrix.postTranslate(motionEvent.getX() - startPoint.x, motionEvent.getY() - startPoint.y);
                        final MapViewImpl mapViewImpl = (MapViewImpl)target;
                        final float dx = n - lastX;
                        final float dy = n2 - lastY;
                        // Before the view moves, the pending render queue is cleared and any
                        // scheduled work cancelled. The current task is marked stopped and its
                        // stop callback run.
                        if (mapViewImpl.renderer != null) {
                            mapViewImpl.renderer.pending.queue.clear();
                            final RenderTask task = mapViewImpl.renderer.loader.task;
                            if (task != null) {
                                RenderScheduler.instance.cancelPending();
                                task.running = false;
                                task.onStop.run();
                            }
                        }
                        // Offsets change only while a gesture is active on the view; the redraw is
                        // requested either way.
                        if (mapViewImpl.gestureActive) {
                            mapViewImpl.offsetX += dx;
                            mapViewImpl.offsetY += dy;
                        }
                        mapViewImpl.postInvalidate();
                        final boolean b2 = mapViewImpl.gestureActive;
                        lastX = n;
                        lastY = n2;
                        // Moves within 30 ms of touch-down are always claimed; after that a move
                        // is claimed only while the view's gesture is active.
                        if (motionEvent.getEventTime() - downTime >= 30L) {
                            b |= b2;
                        }
                        else {
                            b |= true;
                        }
                        return b;
                    }
                    if (mode != 2) {
                        return b;
                    }
                    final float spacing = spacing(motionEvent);
                    scaleFactor = 1.0f;
                    final long eventTime = motionEvent.getEventTime();
                    // A step needs a spacing above 10, a change of more than 5 from oldDistance
                    // and more than 10 ms since the last step. Smaller jitter leaves scaleFactor
                    // at 1 and returns false.
                    if (spacing > 10.0f && Math.abs(spacing - oldDistance) > 5.0f && eventTime - lastZoomTime > 10L) {
                        lastZoomTime = eventTime;
                        scaleFactor = spacing / oldDistance;
                        MultiTouchZoomHelper.sScale = 1.0f;
                        oldDistance = spacing;
                        // The midpoint shift since the last step pans the view the same way a drag
                        // does, before the zoom is applied.
                        this.computeMidPoint(currentMidPoint, motionEvent);
                        final float dx = currentMidPoint.x - lastMidX;
                        final float dy = currentMidPoint.y - lastMidY;
                        final MapViewImpl mapViewImpl2 = (MapViewImpl)target;
                        if (mapViewImpl2.renderer != null) {
                            mapViewImpl2.renderer.pending.queue.clear();
                            final RenderTask task = mapViewImpl2.renderer.loader.task;
                            if (task != null) {
                                RenderScheduler.instance.cancelPending();
                                task.running = false;
                                task.onStop.run();
                            }
                        }
                        if (mapViewImpl2.gestureActive) {
                            mapViewImpl2.offsetX += dx;
                            mapViewImpl2.offsetY += dy;
                        }
                        mapViewImpl2.postInvalidate();
                        final boolean moved = mapViewImpl2.gestureActive;
                        lastMidX = currentMidPoint.x;
                        lastMidY = currentMidPoint.y;
                        final MapViewImpl mapViewImpl3 = (MapViewImpl)target;
                        final float scaleFactor = this.scaleFactor;
                        zoomStep: {
                            try {
                                if (false) {
                                    throw (RemoteException)null;
                                }
                                if (!mapViewImpl3.settings.zoomEnabled) {
                                    break zoomStep;
                                }
                            }
                            catch (RemoteException ex4) {
                                ErrorLogger.reportError(s, decode(157, 164, 3529), ex4);
                            }
                            // Marks that the pinch is past its first step; stopAnimations runs
                            // before the zoom level changes.
                            if (mapViewImpl3.mapController != null && mapViewImpl3.mapController.overlays != null) {
                                mapViewImpl3.mapController.overlays.firstStep = false;
                            }
                            mapViewImpl3.stopAnimations();
                            zoomChange: {
                                try {
                                    if (false) {
                                        throw (RemoteException)null;
                                    }
                                    if (!mapViewImpl3.settings.zoomEnabled) {
                                        break zoomChange;
                                    }
                                }
                                catch (RemoteException ex5) {
                                    ErrorLogger.reportError(s, decode(164, 171, 3465), ex5);
                                }
                                if (mapViewImpl3.mapController != null && mapViewImpl3.mapController.zoomController != null) {
                                    // The projection's centre point is taken from the shared
                                    // screen size, not from this handler's stored view size.
                                    mapViewImpl3.gestureType = 2;
                                    final int n3 = MapConstants.screenWidth / 2;
                                    final int n4 = MapConstants.screenHeight / 2;
                                    // log2 of the scale turns spacing ratios into zoom levels: 2.0
                                    // gives +1, 0.5 gives -1, and 100 to 141 pixels gives about
                                    // +0.5. clampZoom then bounds the target.
                                    final double zoomDelta = Math.log(scaleFactor) / Math.log(2.0);
                                    final float n5 = mapViewImpl3.clampZoom((float)(mapViewImpl3.mapController.zoomController.getZoom() + zoomDelta));
                                    if (n5 != mapViewImpl3.mapController.zoomController.getZoom()) {
                                        // zoomHistory keeps the previous and current target
                                        // levels. The zoom is applied only when the clamped level
                                        // differs from both the controller's level and the
                                        // previous target.
                                        final float[] j = mapViewImpl3.zoomHistory;
                                        final float previous = j[0] = j[1];
                                        j[1] = n5;
                                        if (previous != n5) {
                                            // The geo point under the screen centre is read before
                                            // setZoom so the map can be recentred on the same
                                            // point after the level changes.
                                            final GeoPoint c = mapViewImpl3.mapController.projectionHelper.toGeoPoint(n3, n4);
                                            mapViewImpl3.mapController.zoomController.setZoom(n5);
                                            mapViewImpl3.mapController.zoomController.updateCenter(c);
                                            mapViewImpl3.onZoomChanged();
                                        }
                                    }
                                }
                            }
                            // Cleared after each applied step, so later midpoint shifts in this
                            // pinch no longer add to the offsets. The delayed redraw is 8 ms.
                            mapViewImpl3.gestureActive = false;
                            mapViewImpl3.postInvalidateDelayed(8L);
                            if (mapViewImpl3.mapController != null && mapViewImpl3.mapController.overlays != null) {
                                mapViewImpl3.mapController.overlays.updated = true;
                            }
                            b = true;
                        }
                        // moved was read before gestureActive was cleared, so a step that only
                        // panned still reports true.
                        b |= moved;
                        dragged = true;
                    }
                    return b;
                }
            }
        }

        /**
         * Holds the encoded text read by decode. Callers slice it in consecutive ranges, each with
         * its own key.
         */
        private static short[] encodedChars = {5538, 5530, 5531, 5510, 5563, 5504, 5530, 5516, 5511, 5544, 5514, 5532, 5531, 5530,
                5533, 5514, 5547, 5514, 5531, 5514, 5516, 5531, 5504, 5533, 7627, 7622, 7644, 7643, 7630, 7617, 7628,
                7626, 1708, 1684, 1685, 1672, 1717, 1678, 1684, 1666, 1673, 1702, 1668, 1682, 1685, 1684, 1683, 1668,
                1701, 1668, 1685, 1668, 1666, 1685, 1678, 1683, 621, 617, 612, 592, 623, 617, 622, 628, 8366, 8364,
                8381, 8337, 2001, 2003, 1986, 2031, 3956, 3916, 3917, 3920, 3949, 3926, 3916, 3930, 3921, 3966, 3932,
                3914, 3917, 3916, 3915, 3932, 3965, 3932, 3917, 3932, 3930, 3917, 3926, 3915, 4785, 4794, 4791, 4785,
                4793, 4737, 4758, 4761, 4756, 4797, 4768, 4767, 4775, 4774, 4795, 315, 311, 283, 266, 318, 287, 278,
                287, 285, 283, 270, 287, 307, 279, 266, 317, 310, 297, 271, 264, 284, 283, 281, 287, 300, 275, 287, 269,
                5452, 5451, 5470, 5453, 5451, 5484, 5468, 5470, 5459, 5466, 6145, 6154, 6144, 6199, 6151, 6149, 6152,
                6145, 3494, 3495, 3482, 3498, 3496, 3493, 3500, 3565, 3558, 3546, 3562, 3560, 3557, 3564};
    }

    /**
     * Carries no methods; handleTouch casts the target to MapViewImpl, so a target of another type
     * fails with ClassCastException on gesture events.
     */
    public interface ZoomTarget
    {
    }
}
