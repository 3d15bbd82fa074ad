package app.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.autonavi.amap.mapcore2d.Inner_3dMap_locationOption;

import com.autonavi.amap.mapcore2d.Inner_3dMap_location;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs lookups on its own HandlerThread. Results go to callbackHandler as what == 1 messages and
 * are queued as JSON for batched upload.
 */
public final class LocationService3 {
    public Context appContext = null;
    public GpsLocator gpsLocator = null;
    public LocationClient2 networkLocator = null;
    public LocationThread workerThread = null;
    public LocationHandler handler = null;
    public Handler callbackHandler = null;
    public boolean locating = false;
    public boolean initialized = false;
    public Inner_3dMap_locationOption strategy = null;
    public JSONArray pendingLocations = null;
    public static int uploadBatchSize = 200;
    public static boolean enabled = true;
    private static short[] cipherTable = new short[]{ 1177,1205,1204,1198,1215,1186,1198,22296,25002,19159,-31705,19168,1204,1199,1206,1206,4845,4814,4802,4800,4821,4808,4814,4815,4850,4804,4819,4823,4808,4802,4804,5510,5587,5588,5587,5582,5508,3350,3349,3348,4522,4519,4530,8189,8176,8185,8172,8576,8605,8601,8593,8583,8576,8597,8601,8580,3460,3495,3499,3497,3516,3489,3495,3494,3483,3501,3514,3518,3489,3499,3501,4504,4495,4489,4485,4504,4494,4517,4492,4492,4486,4483,4484,4495,4518,4485,4489,4518,4485,4493,8424,8395,8391,8389,8400,8397,8395,8394,8439,8385,8406,8402,8397,8391,8385,7515,7513,7496,7536,7507,7519,7517,7496,7509,7507,7506,8522,8553,8549,8551,8562,8559,8553,8552,8533,8547,8564,8560,8559,8549,8547,3249,3254,3245,3250,3214,3245,3233,3235,3254,3243,3245,3244,5058,5089,5101,5103,5114,5095,5089,5088,5085,5099,5116,5112,5095,5101,5099,7178,7181,7178,7191,2339,2304,2341,2308,2329,2332,6877,6865,6848,6876,6879,6867,2997,2981,4106,4104,4121,4157,4127,4104,4107,4126,4143,4098,4098,4097,4104,4108,4099,2974,2945,2975,8311,8309,8292,8256,8290,8309,8310,8291,8281,8318,8292,8153,8186,8182,8180,8161,8188,8186,8187,8134,8176,8167,8163,8188,8182,8176,1289,1291,1306,1341,1342,1325,1281,1280,1288,1287,1289,7475,7440,7452,7454,7435,7446,7440,7441,7468,7450,7437,7433,7446,7452,7450,2214,2211,2232,2213,2228,2206,2231,2231,2237,2232,2239,2228,2205,2238,2230 };
    /**
     * Guards only the removal of pending lookups in stopLocating.
     */
    public final Object lock = new Object();

    /**
     * Queues only GPS fixes without an error (code 0, type 1); all others, and null, are dropped
     * silently.
     */
    public final void recordLocation(Inner_3dMap_location location) {
        try {
            // enabled comes from loadSettings and is static, so it applies to every instance.
            if (!enabled) {
                return;
            }
            if (location == null) {
                return;
            }
            if (location.getErrorCode() == 0 && location.getLocationType() == 1) {
                if (this.pendingLocations == null) {
                    this.pendingLocations = new JSONArray();
                }
                JSONObject locationItem = new JSONObject();
                locationItem.put(decode(37, 40, 3450), location.getLongitude());
                locationItem.put(decode(40, 43, 4550), location.getLatitude());
                locationItem.put(decode(43, 47, 8073), 0);
                String timestampKey = decode(47, 56, 8692);
                long timestamp = System.currentTimeMillis();
                locationItem.put(timestampKey, timestamp);
                // JSONArray.put returns the same array, so the reassignment keeps the same object.
                JSONArray updated = this.pendingLocations.put(locationItem);
                this.pendingLocations = updated;
                int count = updated.length();
                // When the queue reaches uploadBatchSize it is uploaded at once. flushLocations
                // then clears it, so the next point starts a new array.
                if (count >= LocationService3.uploadBatchSize) {
                    this.flushLocations();
                }
            }
        } catch (Throwable error) {
            // Any failure is logged and the point is lost; nothing is thrown to the caller.
            String tag = decode(56, 71, 3528);
            ErrorLogger4.logError(tag, decode(71, 90, 4586), error);
            return;
        }
    }

    /**
     * initLocators runs first so strategy is non-null. GPS starts only outside Battery_Saving and
     * only if it is not already running. One lookup is posted in every mode.
     */
    public final void startLocating() {
        try {
            this.initLocators();
            Inner_3dMap_locationOption currentStrategy = this.strategy;
            boolean batterySaving = currentStrategy.getLocationMode().equals(Inner_3dMap_locationOption.Inner_3dMap_Enum_LocationMode.Battery_Saving);
            if (!batterySaving && !this.locating) {
                this.locating = true;
                GpsLocator gps = this.gpsLocator;
                gps.start();
            }

            LocationHandler currentHandler = this.handler;
            // handler is null if the constructor failed before creating it, and then no lookup
            // runs.
            if (currentHandler != null) {
                currentHandler.sendEmptyMessage(1);
            }
        } catch (Throwable error) {
            String tag = decode(90, 105, 8356);
            ErrorLogger4.logError(tag, decode(105, 116, 7484), error);
            return;
        }
    }

    public final void stopLocating() {
        // Cleared before the try block, so even if cleanup fails, a later startLocating will
        // restart GPS.
        this.locating = false;
        try {
            Object monitor = this.lock;
            synchronized(monitor) {
                LocationHandler currentHandler = this.handler;
                if (currentHandler != null) {
                    currentHandler.removeMessages(1);
                }
            }

            GpsLocator gps = this.gpsLocator;
            if (gps != null) {
                // The fix state is reset, so after a restart the old fix cannot count as recent.
                gps.running = false;
                gps.hasGpsSignal = false;
                gps.lastFixTime = 0L;
                gps.lastLocation = null;
                LocationManager manager = gps.locationManager;
                if (manager != null) {
                    LocationListener listener = gps.listener;
                    if (listener != null) {
                        manager.removeUpdates(listener);
                    }
                }
            }
        } catch (Throwable error) {
            String tag = decode(116, 131, 8454);
            ErrorLogger4.logError(tag, decode(131, 143, 3266), error);
            return;
        }
    }

    /**
     * The strategy gets a default even when already initialized. initialized is set last, so a
     * failure partway through lets the next call rebuild both locators.
     */
    public final void initLocators() {
        Context context = this.appContext;
        try {
            Inner_3dMap_locationOption currentStrategy = this.strategy;
            if (currentStrategy == null) {
                this.strategy = new Inner_3dMap_locationOption();
            }

            if (this.initialized) {
                return;
            }

            GpsLocator gps = new GpsLocator(context);
            this.gpsLocator = gps;
            LocationClient2 client = new LocationClient2(context);
            this.networkLocator = client;
            client.setOption(this.strategy);
            this.loadSettings();
            this.initialized = true;
        } catch (Throwable error) {
            String tag = decode(143, 158, 5006);
            ErrorLogger4.logError(tag, decode(158, 162, 7267), error);
            return;
        }
    }

    /**
     * Each preference is read in its own try block, so a failed read keeps its default (true or
     * 200) without affecting the other.
     */
    public final void loadSettings() {
        String tag = decode(162, 168, 2416);
        String prefsName = decode(168, 174, 6832);

        Context context = this.appContext;

        try {
            String keyEnabled = decode(174, 176, 3008);

            boolean enabledSetting = true;

            SharedPreferences prefs;
            try {
                prefs = context.getSharedPreferences(prefsName, 0);
                enabledSetting = prefs.getBoolean(keyEnabled, true);
            } catch (Throwable error) {
                String message = decode(176, 191, 4205);
                ErrorLogger4.logError(tag, message, error);
            }

            enabled = enabledSetting;
            String batchSizeKey = decode(191, 194, 3057);
            int batchSize = 200;

            try {
                prefs = context.getSharedPreferences(prefsName, 0);
                batchSize = prefs.getInt(batchSizeKey, 200);
            } catch (Throwable error) {
                String message = decode(194, 205, 8208);
                ErrorLogger4.logError(tag, message, error);
            }

            // keep the batch size within [30, 500]
            uploadBatchSize = batchSize;
            // For example, a stored 1000 becomes 500 and a stored 10 becomes 30.
            if (batchSize > 500) {
                uploadBatchSize = 500;
            }

            if (uploadBatchSize < 30) {
                uploadBatchSize = 30;
            }
        } catch (Throwable error) {
            String outerTag = decode(205, 220, 8085);
            String message = decode(220, 231, 1390);
            ErrorLogger4.logError(outerTag, message, error);
        }

    }

    /**
     * Synchronized on this. A null or empty queue sends nothing. The queue is cleared only after
     * submit returns, so if submit throws, the points stay queued for the next flush.
     */
    public final void flushLocations() {
        synchronized(this) {
            try {
                JSONArray pending = this.pendingLocations;
                if (pending != null && pending.length() > 0) {
                    AuthInfo authInfo = ErrorLogger4.getLogger();
                    Context context = this.appContext;
                    String payload = this.pendingLocations.toString();
                    LocationBatchRequest request = new LocationBatchRequest(context, authInfo, payload);
                    UploadManager2.submitStats(context, request);
                    this.pendingLocations = null;
                }
            } catch (Throwable error) {
                String tag = decode(231, 246, 7551);
                String message = decode(246, 261, 2257);
                ErrorLogger4.logError(tag, message, error);
                return;
            }
        }
    }

    public LocationService3(Context context, Handler callbackHandler) {
        try {
            if (context == null) {
                // The catch below turns this throw into a log entry, leaving an instance with no
                // thread or handler.
                throw new IllegalArgumentException(decode(0, 16, 1242));
            }

            // Must be set before initLocators, which reads appContext.
            this.appContext = context.getApplicationContext();
            this.callbackHandler = callbackHandler;
            this.strategy = new Inner_3dMap_locationOption();
            this.initLocators();
            LocationThread thread = new LocationThread();
            this.workerThread = thread;
            // 5 equals Thread.NORM_PRIORITY.
            this.workerThread.setPriority(5);
            this.workerThread.start();
            // getLooper() blocks until the started thread has prepared its looper, so start() must
            // come first.
            this.handler = new LocationHandler(this.workerThread.getLooper());
        } catch (Throwable error) {
            String tag = decode(16, 31, 4769);
            ErrorLogger4.logError(tag, decode(31, 37, 5562), error);
            return;
        }
    }

    // XOR-decodes a slice of cipherTable
    private static String decode(int start, int end, int key) {
        char[] out = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            out[i] = (char)(cipherTable[start + i] ^ key);
        }
        return new String(out);
    }

    /**
     * Runs on the worker thread and handles only what == 1. Each message gives one lookup, and
     * nothing here posts another.
     */
    public final class LocationHandler extends Handler {
        private static short[] cipherTable = new short[]{ 28516,28487,28491,28489,28508,28481,28487,28486,28539,28493,28506,28510,28481,28491,28493,30429,30422,30462,30428,30413,30453,30422,30426,30424,30413,30416,30422,30423 };

        public LocationHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            if (message.what == 1) {
                try {
                    LocationService3 service = LocationService3.this;
                    Inner_3dMap_locationOption currentStrategy = service.strategy;
                    boolean batterySaving = currentStrategy.getLocationMode().equals(Inner_3dMap_locationOption.Inner_3dMap_Enum_LocationMode.Battery_Saving);
                    // In Battery_Saving a running GPS is stopped with the same reset as
                    // stopLocating, but queued messages are kept.
                    if (batterySaving && service.locating) {
                        GpsLocator activeGps = service.gpsLocator;
                        activeGps.running = false;
                        activeGps.hasGpsSignal = false;
                        activeGps.lastFixTime = 0L;
                        activeGps.lastLocation = null;
                        LocationManager manager = activeGps.locationManager;
                        if (manager != null) {
                            LocationListener listener = activeGps.listener;
                            if (listener != null) {
                                manager.removeUpdates(listener);
                            }
                        }

                        service.locating = false;
                    }

                    // a GPS fix is used only while it is at most 10 s old
                    GpsLocator gps = service.gpsLocator;
                    boolean hasRecentFix = false;
                    if (gps.hasGpsSignal) {
                        // elapsedRealtime does not jump when the wall clock changes, so
                        // lastFixTime must come from the same clock. With a fix at 5000, a check
                        // at 14000 gives 9000 and the fix is used. A check at 16000 gives 11000
                        // and lastLocation is cleared.
                        long sinceFix = SystemClock.elapsedRealtime() - gps.lastFixTime;
                        if (sinceFix <= 10000L) {
                            hasRecentFix = true;
                        } else {
                            gps.lastLocation = null;
                        }
                    }

                    Inner_3dMap_location location;
                    if (hasRecentFix) {
                        location = service.gpsLocator.locate();
                    } else {
                        // Device_Sensors never falls back to the network locator, so location can
                        // be null here.
                        boolean sensorsOnly = service.strategy.getLocationMode().equals(Inner_3dMap_locationOption.Inner_3dMap_Enum_LocationMode.Device_Sensors);
                        if (!sensorsOnly) {
                            location = service.networkLocator.getLocation();
                        } else {
                            location = null;
                        }
                    }

                    Handler callback = service.callbackHandler;
                    // A null location is not sent, and recordLocation ignores it as well.
                    if (callback != null && location != null) {
                        Message result = Message.obtain();
                        result.obj = location;
                        result.what = 1;
                        service.callbackHandler.sendMessage(result);
                    }

                    // Recording happens after the callback is dispatched.
                    service.recordLocation(location);
                } catch (Throwable error) {
                    String tag = decode(0, 15, 28456);
                    String text = decode(15, 28, 30393);
                    ErrorLogger4.logError(tag, text, error);
                }

            }
        }

        // XOR-decodes a slice of cipherTable
        private static String decode(int start, int end, int key) {
            char[] out = new char[end - start];
            for (int i = 0; i < end - start; ++i) {
                out[i] = (char)(cipherTable[start + i] ^ key);
            }
            return new String(out);
        }
    }

    /**
     * run() swallows any Throwable, so a failure in the loop ends the thread without an error.
     * Later messages to its handler are then not delivered.
     */
    public static final class LocationThread extends HandlerThread {
        private static short[] cipherTable = new short[]{ 791,788,792,808,798,777,781,786,792,798,826,792,783,786,788,789 };

        public LocationThread() {
            super(decode(0, 16, 891));
        }

        @Override
        public final void onLooperPrepared() {
            super.onLooperPrepared();
        }

        @Override
        public final void run() {
            try {
                super.run();
            } catch (Throwable ignored) {
            }

        }

        // XOR-decodes a slice of cipherTable
        private static String decode(int start, int end, int key) {
            char[] out = new char[end - start];

            for(int i = 0; i < end - start; ++i) {
                out[i] = (char)(cipherTable[start + i] ^ key);
            }

            return new String(out);
        }
    }
}
