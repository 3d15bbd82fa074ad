/*
 * Keeps the map's circle overlays in a CopyOnWriteArrayList and keeps that list ordered by
 * ascending z-index. addCircle builds a CircleDelegate from CircleOptions, drops any overlay with
 * the same id and appends the new one. It then reschedules sortTask on a Handler, so the list is
 * re-sorted 10 ms after the most recent add. sortTask, addCircle and removeById all lock this
 * manager, so a sort never interleaves with an add or a remove. destroyAll and destroyOverlays
 * destroy every overlay and empty the list, and failures are passed to the error loggers rather
 * than thrown.
 */
package app.location;

import android.os.Handler;
import android.util.Log;

import com.amap.api.maps2d.model.CircleOptions;

import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CircleManager {

    public static int idCounter = 0;

    /**
     * Character table for the static decode; each log tag and message is a slice [start, end) of
     * it, XORed with a per-call key.
     */
    private static short[] encodedStrings = {4746, 4737, 4738, 4795, 4776, 4799, 4769, 4780, 4788, 4737, 4780, 4788,
            4776, 4799, 3613, 3608, 3608, 3635, 3594, 3609, 3598, 3600, 3613, 3589, 7739, 7728, 7731, 7690, 7705, 7694,
            7696, 7709, 7685, 7728, 7709, 7685, 7705, 7694, 5256, 5255, 5262, 5258, 5273, 6053, 6062, 6061, 6036, 6023,
            6032, 6030, 6019, 6043, 6062, 6019, 6043, 6023, 6032, 6082, 6017, 6030, 6023, 6019, 6032, 6082, 6023, 6032,
            6032, 6029, 906, 902, 906, 923, 938, 923, 898, 2370, 2377, 2378, 2419, 2400, 2423, 2409, 2404, 2428, 2377,
            2404, 2428, 2400, 2423, 394, 395, 413, 410, 385, 412, 407, 8366, 8357, 8358, 8351, 8332, 8347, 8325, 8328,
            8336, 8357, 8328, 8336, 8332, 8347, 8393, 8333, 8332, 8346, 8349, 8326, 8347, 8336, 8393, 8332, 8347, 8347,
            8326, 7274, 7270, 7274, 7291, 7242, 7291, 7266, 3981, 3974, 3973, 4028, 4015, 4024, 4006, 4011, 4019, 3974,
            4011, 4019, 4015, 4024, 2407, 2416, 2424, 2426, 2403, 2416, 2394, 2403, 2416, 2407, 2425, 2420, 2412};

    /**
     * Copy-on-write, so destroyAll and removeById iterate over a snapshot and never throw
     * ConcurrentModificationException when another thread adds meanwhile.
     */
    public final CopyOnWriteArrayList<CanvasOverlay> overlays = new CopyOnWriteArrayList<CanvasOverlay>();

    public final ZIndexComparator comparator = new ZIndexComparator();

    public final MapDelegate mapView;

    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
     * manager, and that thread must have one.
     */
    public final Handler handler = new Handler();

    /**
     * Re-sorts by z-index: copies the list to an array, sorts it and rebuilds the list in that
     * order.
     */
    public final Runnable sortTask = new Runnable() {
        private final short[] encodedStrings = {-20698, -20726, -20709, -20700, -20707, -20722, -20711, -20729,
                -20726, -20718, -20702, -20730, -20726, -20724, -20722, -20675, -20734, -20722, -20708, -24721,
                -24732, -24723, -24734, -24725, -24727, -24765, -24710, -24727, -24706, -24736, -24723, -24715,
                -24763, -24734, -24728, -24727, -24716};

        @Override
        public void run() {
            // This locks the manager, so it excludes addCircle and removeById.
            synchronized (CircleManager.this) {
                try {
                    Object[] contents = overlays.toArray();
                    // Arrays.sort on objects is stable, so overlays with equal z-index keep their
                    // insertion order; z-indexes 2, 0, 1 come out as 0, 1, 2.
                    Arrays.sort(contents, comparator);
                    // Clearing and re-adding happen under the manager lock, so addCircle and
                    // removeById never see the half-rebuilt list.
                    overlays.clear();
                    for (Object object : contents) {
                        overlays.add((CanvasOverlay) object);
                    }
                } catch (Throwable e) {
                    ErrorLogger2.logError(decode(0, 19, -20629), decode(19, 37, -24820), e);
                }
            }
        }

        // Same XOR scheme as the outer decode, but over this task's own table.
        private String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encodedStrings[start + i] ^ key);
            }
            return new String(chars);
        }
    };

    public CircleManager(MapDelegate mapView) {
        this.mapView = mapView;
    }

    /**
     * Copies each option onto a new delegate, registers it and schedules a re-sort, returning the
     * delegate even if registration fails.
     */
    public CircleDelegate addCircle(CircleOptions options) {
        synchronized (this) {
            CircleDelegate circle = new CircleDelegate(mapView);
            circle.setFillColor(options.getFillColor());
            circle.setCenter(options.getCenter());
            circle.setVisible(options.isVisible());
            mapView.postInvalidate();
            circle.setStrokeWidth(options.getStrokeWidth());
            circle.setZIndex(options.getZIndex());
            mapView.postInvalidate();
            circle.setStrokeColor(options.getStrokeColor());
            circle.setRadius(options.getRadius());
            try {
                // Removes any overlay that already has this id, so a repeated id never appears
                // twice in the list.
                removeById(circle.getId());
                overlays.add(circle);
                // Cancelling before re-posting debounces the sort, so a burst of adds costs one
                // sort, 10 ms after the last add.
                handler.removeCallbacks(sortTask);
                handler.postDelayed(sortTask, 10);
            } catch (Throwable e) {
                ErrorLogger.reportError(decode(0, 14, 4813), decode(14, 24, 3708), e);
            }
            return circle;
        }
    }

    public void destroyAll() {
        try {
            // If one destroy throws, the later overlays are not destroyed and the clear below is
            // skipped; the error is logged instead.
            for (CanvasOverlay circleDelegate : overlays) {
                circleDelegate.destroy();
            }
            overlays.clear();
        } catch (Exception e) {
            ErrorLogger.reportError(decode(24, 38, 7804), decode(38, 43, 5355), e);
            String msg = decode(43, 68, 6114) + e.getMessage();
            Log.d(decode(68, 75, 1003), msg);
        }
    }

    /**
     * Delegates to destroyAll; its own catch only logs what escapes destroyAll's handler.
     */
    public void destroyOverlays() {
        try {
            destroyAll();
        } catch (Exception e) {
            ErrorLogger.reportError(decode(75, 89, 2309), decode(89, 96, 494), e);
            String msg = decode(96, 123, 8425) + e.getMessage();
            Log.d(decode(123, 130, 7179), msg);
        }
    }

    /**
     * Removes the first overlay whose id equals id and returns whether one was removed. A null id
     * never matches, and both the no-match case and a thrown error return false.
     */
    public synchronized boolean removeById(String id) {
        try {
            CanvasOverlay targetItem = null;
            for (CanvasOverlay item : overlays) {
                // Null entries are skipped; an overlay whose getId() returns null throws here and
                // ends in the catch.
                if (item != null && item.getId().equals(id)) {
                    targetItem = item;
                    break;
                }
            }
            if (targetItem != null) {
                return overlays.remove(targetItem);
            }
        } catch (Throwable e) {
            ErrorLogger.reportError(decode(130, 144, 4042), decode(144, 157, 2325), e);
        }
        return false;
    }

    /**
     * Builds a string from slice [start, end) of encodedStrings by XORing each entry with key.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Orders overlays by ascending z-index for sortTask.
     */
    public final class ZIndexComparator implements Comparator<Object> {

        private final short[] encodedStrings = {14458, 14449, 14450, 14411, 14424, 14415, 14417, 14428, 14404, 14449,
                14428, 14404, 14424, 14415, 8626, 8638, 8636, 8609, 8624, 8611, 8628};

        ZIndexComparator() {
        }

        public final int compare(Object lhs, Object rhs) {
            CanvasOverlay lhs2 = (CanvasOverlay) lhs;
            CanvasOverlay rhs2 = (CanvasOverlay) rhs;
            try {
                // When either side is null, or reading a z-index throws, the pair compares as
                // equal, so those entries keep their relative order in the stable sort.
                if (lhs2 != null && rhs2 != null) {
                    if (lhs2.getZIndex() > rhs2.getZIndex()) {
                        return 1;
                    } else if (lhs2.getZIndex() < rhs2.getZIndex()) {
                        return -1;
                    }
                }
            } catch (Exception e) {
                ErrorLogger.reportError(decode(0, 14, 14397), decode(14, 21, 8657), e);
            }
            return 0;
        }

        private String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encodedStrings[start + i] ^ key);
            }
            return new String(chars);
        }
    }

}
