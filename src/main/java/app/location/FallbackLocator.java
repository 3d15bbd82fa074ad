/*
 * Provides a location manager that keeps its work on its own HandlerThread. Each public call
 * becomes a coded message sent to a worker handler under a shared lock, so calls from any thread
 * are serialized. The worker thread builds the LocationService3 core once its looper is prepared.
 * The core reports through the main handler, and dispatchLocation rounds each fix and passes it to
 * every registered listener. While started is true, requestLocation schedules itself again, and
 * stopLocation, setOptions and destroy cancel or rebuild that cycle.
 */
package app.location;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.autonavi.amap.mapcore2d.Inner_3dMap_location;
import com.autonavi.amap.mapcore2d.Inner_3dMap_locationListener;
import com.autonavi.amap.mapcore2d.Inner_3dMap_locationManagerBase;
import com.autonavi.amap.mapcore2d.Inner_3dMap_locationOption;

import java.util.ArrayList;
import java.util.Iterator;

public final class FallbackLocator implements Inner_3dMap_locationManagerBase {
    /**
     * Character table for decodeString. Each log tag, message and provider name is a slice XORed
     * with a per-call key.
     */
    private static short[] encodedStrings = {2091, 2055, 2070, 2090, 2057, 2053, 2055, 2066, 2063, 2057, 2056, 2091, 2055, 2056,
            2055, 2049, 2051, 2068, 2158, 2153, 2158, 2163, 2133, 2146, 2164, 2162, 2155, 2163, 2127, 2150, 2153, 2147,
            2155, 2146, 2165, 3251, 3231, 3214, 3250, 3217, 3229, 3231, 3210, 3223, 3217, 3216, 3251, 3231, 3216, 3231,
            3225, 3227, 3212, 10203, 10204, 10203, 10182, 10227, 10193, 10182, 10203, 10205, 10204, 10214, 10202, 10176,
            10199, 10195, 10198, 10227, 10204, 10198, 10227, 10193, 10182, 10203, 10205, 10204, 10234, 10195, 10204,
            10198, 10206, 10199, 10176, 1046, 1082, 1083, 1057, 1072, 1069, 1057, 22423, 24869, 19032, -31576, 19055,
            1083, 1056, 1081, 1081, 3039, 3016, 3019, 9083, 9077, 9060, 1175, 1211, 1194, 1174, 1205, 1209, 1211, 1198,
            1203, 1205, 1204, 1175, 1211, 1204, 1211, 1213, 1215, 1192, 5737, 5739, 5734, 5734, 5704, 5739, 5737, 5729,
            5702, 5733, 5737, 5739, 5758, 5731, 5733, 5732, 8947, 8950, 8940, 8939, 8954, 8945, 8954, 8941, 29021,
            18415, 27794, -23966, 27813, 8945, 8938, 8947, 8947, 1331, 1311, 1294, 1330, 1297, 1309, 1311, 1290, 1303,
            1297, 1296, 1331, 1311, 1296, 1311, 1305, 1307, 1292, 6906, 6897, 6861, 6907, 6890, 6866, 6897, 6909, 6911,
            6890, 6903, 6897, 6896, 6866, 6903, 6893, 6890, 6907, 6896, 6907, 6892, 5900, 5920, 5937, 5901, 5934, 5922,
            5920, 5941, 5928, 5934, 5935, 5900, 5920, 5935, 5920, 5926, 5924, 5939, 865, 874, 854, 881, 868, 887, 881,
            841, 874, 870, 868, 881, 876, 874, 875, 7890, 7934, 7919, 7891, 7920, 7932, 7934, 7915, 7926, 7920, 7921,
            7890, 7934, 7921, 7934, 7928, 7930, 7917, 720, 731, 755, 721, 704, 760, 731, 727, 725, 704, 733, 731, 730,
            4258, 4238, 4255, 4259, 4224, 4236, 4238, 4251, 4230, 4224, 4225, 4258, 4238, 4225, 4238, 4232, 4234, 4253,
            5760, 5771, 5815, 5776, 5771, 5780, 5800, 5771, 5767, 5765, 5776, 5773, 5771, 5770, 7899, 7903, 7875, 7902,
            7929, 7883, 7884, 7887, 7878, 7891, 3443, 3408, 3420, 3422, 3403, 3414, 3408, 3409, 3436, 3418, 3405, 3401,
            3414, 3420, 3418, 771, 770, 788, 787, 789, 776, 798, 1929, 1933, 1937, 1932, 1963, 1945, 1950, 1949, 1940,
            1921, 3081, 3109, 3124, 3080, 3115, 3111, 3109, 3120, 3117, 3115, 3114, 3081, 3109, 3114, 3109, 3107, 3105,
            3126, 7954, 7957, 7950, 7953, 7981, 7950, 7938, 7936, 7957, 7944, 7950, 7951, 7684, 7720, 7737, 7685, 7718,
            7722, 7720, 7741, 7712, 7718, 7719, 7684, 7720, 7719, 7720, 7726, 7724, 7739, 5508, 5522, 5507, 5563, 5528,
            5524, 5526, 5507, 5534, 5528, 5529, 5563, 5534, 5508, 5507, 5522, 5529, 5522, 5509, 2832, 2867, 2879, 2877,
            2856, 2869, 2867, 2866, 2847, 2864, 2869, 2873, 2866, 2856, 2833, 2877, 2866, 2877, 2875, 2873, 2862, 922,
            908, 925, 933, 902, 906, 904, 925, 896, 902, 903, 934, 921, 925, 896, 902, 903, 6530, 6574, 6591, 6531,
            6560, 6572, 6574, 6587, 6566, 6560, 6561, 6530, 6574, 6561, 6574, 6568, 6570, 6589, 2705, 2710, 2691, 2704,
            2710, 2734, 2701, 2689, 2691, 2710, 2699, 2701, 2700, 9542, 9578, 9595, 9543, 9572, 9576, 9578, 9599, 9570,
            9572, 9573, 9542, 9578, 9573, 9578, 9580, 9582, 9593, 1533, 1530, 1505, 1534, 1474, 1505, 1517, 1519, 1530,
            1511, 1505, 1504};
    public Context appContext = null;
    public ArrayList<Inner_3dMap_locationListener> listeners = new ArrayList<>();
    /**
     * Guards workerHandler. Sending, removing and clearing messages all take this lock, so nothing
     * is posted to a handler that is being torn down.
     */
    public final Object lock = new Object();
    /**
     * Handler that the core is given to deliver results back. It is bound to the creating thread's
     * looper, or to the main looper when that thread has none.
     */
    public TaskHandler mainHandler = null;
    public LocationWorker workerThread = null;
    public TaskHandler workerHandler = null;
    public Inner_3dMap_locationOption options = new Inner_3dMap_locationOption();
    /**
     * Created on the worker thread in onLooperPrepared, so it can still be null right after
     * construction. Every use checks it.
     */
    public LocationService3 core = null;
    /**
     * The mode of the last applied options. setOptions compares it with the new mode to decide
     * whether a running cycle must restart.
     */
    public Inner_3dMap_locationOption.Inner_3dMap_Enum_LocationMode mode =
            Inner_3dMap_locationOption.Inner_3dMap_Enum_LocationMode.Hight_Accuracy;
    /**
     * True between a start and stopLocation. dispatchLocation forwards fixes only while it is set.
     */
    public boolean started = false;

    /**
     * Rejects a null context, then creates the main handler and the worker thread with its
     * handler. A failure in either part is logged and leaves that handler null, and sendMessage
     * then does nothing.
     */
    public FallbackLocator(Context context) {
        if (context == null) {
            throw new IllegalArgumentException(decodeString(85, 101, 1109));
        }
        appContext = context.getApplicationContext();
        try {
            mainHandler = Looper.myLooper() == null ? new TaskHandler(appContext.getMainLooper(), this, 1) : new TaskHandler(this);
        } catch (Throwable e1) {
            Logger2.logError(decodeString(0, 18, 2150), decodeString(18, 35, 2055), e1);
        }
        try {
            workerThread = new LocationWorker(this);
            workerThread.setPriority(5);
            workerThread.start();
            // getLooper blocks until the worker thread has its looper, so the handler below is
            // bound to a live looper.
            Looper looper = workerThread.getLooper();
            TaskHandler handler;
            synchronized (lock) {
                handler = new TaskHandler(looper, this, 0);
            }
            workerHandler = handler;
        } catch (Throwable e2) {
            Logger2.logError(decodeString(35, 53, 3326), decodeString(53, 85, 10162), e2);
        }
    }

    @Override
    public final void destroy() {
        // Stops locating first so no new request is scheduled while the core is being torn down.
        stopLocation();
        if (core != null) {
            try {
                core.stopLocating();
                // The core's handler is cleared under the core's own lock, which keeps the core
                // from posting to it during teardown.
                synchronized (core.lock) {
                    if (core.handler != null) {
                        core.handler.removeCallbacksAndMessages(null);
                    }
                    core.handler = null;
                }
                if (core.workerThread != null) {
                    try {
                        // Quits the core's worker thread through a reflective call by method name
                        // and uses plain quit() if that call throws.
                        HashUtils.invokeMethod(core.workerThread, HandlerThread.class, decodeString(293, 303, 7850));
                    } catch (Throwable th) {
                        core.workerThread.quit();
                    }
                }
                core.workerThread = null;
                // Shut down the network locator: unregister its receiver and release its collectors
                try {
                    if (core.networkLocator.context != null) {
                        if (core.networkLocator.scanReceiver != null) {
                            core.networkLocator.context.unregisterReceiver(core.networkLocator.scanReceiver);
                        }
                    }
                    if (core.networkLocator.cellCollector != null) {
                        core.networkLocator.cellCollector.stop();
                    }
                    if (core.networkLocator.wifiScanner != null) {
                        core.networkLocator.wifiScanner.connectionInfo = null;
                        core.networkLocator.wifiScanner.scanResults.clear();
                        core.networkLocator.wifiScanner.scanResults.clear();
                    }
                } catch (Throwable th) {
                }
                // The core is marked neither locating nor initialized, and its buffered locations
                // are flushed last.
                core.networkLocator.scanReceiver = null;
                core.locating = false;
                core.initialized = false;
                core.flushLocations();
            } catch (Throwable e1) {
                Logger2.logError(decodeString(303, 318, 3391), decodeString(318, 325, 871), e1);
            }
        }
        // Listeners are nulled. addListener recreates the list if the object is reused.
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
        // After this call workerHandler is null, so later public calls post nothing.
        clearHandler();
        if (workerThread != null) {
            try {
                HashUtils.invokeMethod(workerThread, HandlerThread.class, decodeString(325, 335, 2040));
            } catch (Throwable th2) {
                workerThread.quit();
            }
        }
        workerThread = null;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    /**
     * Adds a listener once; a duplicate is ignored. A null listener causes an exception that is
     * caught and logged, so it never reaches the caller.
     */
    public final void addListener(Inner_3dMap_locationListener listener) {
        try {
            if (listener == null) {
                throw new IllegalArgumentException(decodeString(141, 158, 8863));
            }
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        } catch (Throwable e) {
            Logger2.logError(decodeString(158, 176, 1406), decodeString(176, 197, 6814), e);
        }
    }

    /**
     * A null option becomes a default instance, which is also copied into the core and its network
     * locator. When the mode changes while running, the cycle stops and restarts right away with
     * message 1005.
     */
    public final void setOptions(Inner_3dMap_locationOption option) {
        options = option;
        if (option == null) {
            options = new Inner_3dMap_locationOption();
        }
        if (core != null) {
            core.strategy = this.options;
            if (core.strategy == null) {
                core.strategy = new Inner_3dMap_locationOption();
            }
            if (core.networkLocator != null) {
                core.networkLocator.setOption(core.strategy);
            }
        }
        // stopLocation clears started, so the inner check always passes and sets started again
        // before it posts the restart.
        if (started && !mode.equals(options.getLocationMode())) {
            stopLocation();
            try {
                if (!started) {
                    started = true;
                    sendMessage(null, 1005, 0L);
                }
            } catch (Throwable e) {
                Logger2.logError(decodeString(197, 215, 5953), decodeString(215, 230, 773), e);
            }
        }
        mode = options.getLocationMode();
    }

    /**
     * Sends a fix to every listener while started is true. A null location with started set
     * throws, and the outer catch logs it.
     */
    public final void dispatchLocation(Inner_3dMap_location location) {
        try {
            if (location != null) {
                LocationUtil.isValidCoordinate(location);
            }
            if (started) {
                // Any provider other than one fixed name is replaced with that name, so listeners
                // always see the same provider.
                if (!decodeString(101, 104, 3000).equalsIgnoreCase(location.getProvider())) {
                    location.setProvider(decodeString(104, 107, 8983));
                }
                // Rounds toward zero to two decimals: 12.345 becomes 1234.5, then 1234, then
                // 12.34. Bearing and speed are rounded the same way.
                location.setAltitude((long) (location.getAltitude() * 100.0d) / 100.0d);
                location.setBearing((float) ((long) (location.getBearing() * 100.0d) / 100.0d));
                location.setSpeed((float) ((long) (location.getSpeed() * 100.0d) / 100.0d));
                Iterator<Inner_3dMap_locationListener> it = listeners.iterator();
                while (it.hasNext()) {
                    Inner_3dMap_locationListener src = it.next();
                    // Each listener's exception is swallowed, so one failing listener does not
                    // stop delivery to the rest.
                    try {
                        src.onLocationChanged(location);
                    } catch (Throwable th) {
                    }
                }
            }
            // In single-shot modes the first dispatched fix ends the cycle.
            if (options.isOnceLocationLatest() || options.isOnceLocation()) {
                stopLocation();
            }
        } catch (Throwable e) {
            Logger2.logError(decodeString(107, 125, 1242), decodeString(125, 141, 5642), e);
        }
    }

    /**
     * Asks the core for a fix and schedules the next call as message 1005, after the option
     * interval with a floor of 1000 ms. The next call is skipped in single-shot modes. It is
     * scheduled even when the core throws.
     */
    public final void requestLocation() {
        boolean hasPermission = true;
        try {
            if (core != null) {
                core.startLocating();
            }
        } catch (Throwable th) {
            try {
                Logger2.logError(decodeString(230, 248, 7839), decodeString(248, 261, 692), th);
            } finally {
                // hasPermission is always true here. The condition therefore schedules only when
                // neither isOnceLocationLatest nor isOnceLocation is set.
                if (!options.isOnceLocationLatest() ? !options.isOnceLocation() : !hasPermission) {
                    sendMessage(null, 1005, options.getInterval() < 1000 ? 1000L : options.getInterval());
                }
            }
            return;
        }
        // Schedule the next request unless a single-shot mode is set
        if (!options.isOnceLocationLatest() ? !options.isOnceLocation() : !hasPermission) {
            // Example: an interval of 500 ms is raised to 1000 ms, while an interval of 2000 ms is
            // used as is.
            sendMessage(null, 1005, options.getInterval() < 1000 ? 1000L : options.getInterval());
        }
    }

    @Override
    public final void stopLocation() {
        try {
            // started is cleared before the messages are removed, so a fix that arrives during
            // teardown is no longer forwarded.
            started = false;
            synchronized (lock) {
                if (workerHandler != null) {
                    // Removes both a pending start (1004) and the scheduled repeat (1005), so
                    // nothing restarts the cycle.
                    workerHandler.removeMessages(1004);
                }
            }
            removeMessages(1005);
            if (core != null) {
                core.stopLocating();
            }
        } catch (Throwable e) {
            Logger2.logError(decodeString(261, 279, 4335), decodeString(279, 293, 5860), e);
        }
    }

    @Override
    public final void setLocationOption(Inner_3dMap_locationOption option) {
        try {
            // Options travel as the payload of message 1001, so they are applied on the worker
            // thread in call order.
            sendMessage(option, 1001, 0L);
        } catch (Throwable e) {
            Logger2.logError(decodeString(402, 423, 2908), decodeString(423, 440, 1001), e);
        }
    }

    @Override
    public final void setLocationListener(Inner_3dMap_locationListener listener) {
        try {
            // The listener travels as the payload of message 1002.
            sendMessage(listener, 1002, 0L);
        } catch (Throwable e) {
            Logger2.logError(decodeString(365, 383, 7753), decodeString(383, 402, 5623), e);
        }
    }

    public final void destroyAsync() {
        try {
            // Teardown is posted as message 1007 rather than run on the calling thread.
            sendMessage(null, 1007, 0L);
        } catch (Throwable e) {
            Logger2.logError(decodeString(335, 353, 3140), decodeString(353, 365, 8033), e);
        }
    }

    public final void stopLocationAsync() {
        try {
            // The stop request is posted as message 1006 so it runs after the messages already
            // queued.
            sendMessage(null, 1006, 0L);
        } catch (Throwable t) {
            Logger2.logError(decodeString(471, 489, 9483), decodeString(489, 501, 1422), t);
        }
    }

    @Override
    public final void startLocation() {
        try {
            // Start is posted as message 1004, which stopLocation removes if it is still pending.
            sendMessage(null, 1004, 0L);
        } catch (Throwable t) {
            Logger2.logError(decodeString(440, 458, 6607), decodeString(458, 471, 2786), t);
        }
    }

    /**
     * The listener travels as the message payload under code 1003.
     */
    @Override
    public final void unRegisterLocationListener(Inner_3dMap_locationListener listener) {
        sendMessage(listener, 1003, 0L);
    }

    /**
     * The network locator's last answer; null before core has one.
     */
    @Override
    public final Inner_3dMap_location getLastKnownLocation() {
        return core == null || core.networkLocator == null ? null : core.networkLocator.lastLocation;
    }

    /**
     * Drops every pending message and then the handler itself under the lock, so sendMessage does
     * nothing afterwards.
     */
    public final void clearHandler() {
        synchronized (lock) {
            if (workerHandler != null) {
                workerHandler.removeCallbacksAndMessages(null);
            }
            workerHandler = null;
        }
    }

    /**
     * Does nothing once workerHandler is null, such as after destroy or a failed construction. A
     * delay of 0 posts at once, in queue order.
     */
    public final void sendMessage(Object obj, int what, long delayMillis) {
        synchronized (lock) {
            if (workerHandler != null) {
                Message message = Message.obtain();
                message.what = what;
                message.obj = obj;
                workerHandler.sendMessageDelayed(message, delayMillis);
            }
        }
    }

    public final void removeMessages(int what) {
        synchronized (lock) {
            Handler handler = workerHandler;
            if (handler != null) {
                handler.removeMessages(what);
            }
        }
    }

    /**
     * Rebuilds a string from encodedStrings[start, end) by XORing each entry with key.
     */
    private static String decodeString(int start, int end, int key) {
        char[] data = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            data[i] = (char) (encodedStrings[i + start] ^ key);
        }
        return new String(data);
    }

    /**
     * The worker thread: it builds the core on its own looper and swallows any error that escapes
     * the loop.
     */
    public static final class LocationWorker extends HandlerThread {
        private static short[] encodedStrings = {8984, 8987, 8983, 8981, 8989, 8960, 8987, 8986, 9015, 8984, 8989, 8977, 8986, 8960, 9013, 8983, 8960, 8989, 8987, 8986, 8992, 8988, 8966, 8977, 8981, 8976};
        public final FallbackLocator owner;

        public LocationWorker(FallbackLocator owner) {
            super(decodeString(0, 26, 9076));
            this.owner = owner;
        }

        @Override // android.os.HandlerThread
        public final void onLooperPrepared() {
            try {
                // The core gets the owner's main handler for results. This runs before the loop
                // starts, so the core exists before the worker handles any message.
                this.owner.core = new LocationService3(this.owner.appContext, this.owner.mainHandler);
                super.onLooperPrepared();
            } catch (Throwable th) {
            }
        }

        @Override // java.lang.Thread, java.lang.Runnable
        public final void run() {
            try {
                // A Throwable escaping the looper is swallowed, so the thread ends quietly instead
                // of crashing the process.
                super.run();
            } catch (Throwable th) {
            }
        }

        private static String decodeString(int start, int end, int key) {
            char[] data = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                data[i] = (char) (encodedStrings[i + start] ^ key);
            }
            return new String(data);
        }
    }
}
