/*
 * Runs a message-driven location service on its own handler thread: callers send a Message with a
 * reply Messenger, and RequestHandler checks a key in the data against a hash of the app signature
 * before dispatching on the what code. Most request codes first call start(), which initializes
 * locationManager once, and then serve a location fetch, a pushed position update with an optional
 * reverse address lookup, subscription changes or teardown. Results go back through sendMessage
 * under what codes 1, 6, 9 or 103. The handlers share the public fields lastLocation,
 * lastLocationTime, lastRequestTimes, currentOption and subscribers, so a change in one path
 * alters the throttle, reuse and reset decisions of the others. initialize() must run first
 * because it creates the worker thread, whose onLooperPrepared builds the cache and
 * locationManager before any queued message is handled.
 */
package app.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;
import android.text.TextUtils;

import com.amap.api.col._2sl.kz;
import com.amap.api.col._2sl.lf;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * All service state lives in public mutable fields; RequestHandler and WorkerThread are inner
 * classes that read and write these fields directly through LocationService2.this.
 */
public final class LocationService2 {

    /**
     * Static, so it is shared by every instance; each non-null option passed to applyOption
     * overwrites it, and destroy ends the whole process when it is true.
     */
    public static boolean killProcess;
    /**
     * Read only by decode: each string is a contiguous slice of this table XORed with its own key,
     * so editing one entry changes one character of one string, and a new string needs new entries
     * plus matching start and end arguments.
     */
    private static short[] ENCODED = {910, 959, 956, 924, 938, 957, 953, 934, 940, 938, 908, 928, 957, 938, 5154, 5161, 5179,
            5125, 5154, 5183, 5176, 5165, 5154, 5167, 5161, 5133, 5121, 5165, 5180, 5120, 5155, 5167, 5478, 5463, 5460,
            5492, 5442, 5461, 5457, 5454, 5444, 5442, 5476, 5448, 5461, 5442, 134, 144, 155, 145, 184, 144, 134, 134,
            148, 146, 144, 6951, 6934, 6933, 6965, 6915, 6932, 6928, 6927, 6917, 6915, 6949, 6921, 6932, 6915, 5223,
            5216, 5245, 5242, 5231, 5218, 5218, 5187, 5217, 5229, 5221, 5199, 5246, 5246, 7360, 7367, 7360, 7389, 7400,
            7388, 7389, 7361, 223, 212, 242, 213, 210, 207, 250, 206, 207, 211, 222, 207, 204, 210, 254, 241, 254, 248,
            250, 237, 3993, 3974, 3970, 4020, 3971, 3992, 3986, 3994, 3987, 4119, 1898, 1889, 1858, 1889, 1901, 1903,
            1914, 1895, 1889, 1888, 1838, 1917, 1899, 1914, 1883, 1891, 1895, 1898, 1882, 1889, 1893, 1899, 1888, 2742,
            2727, 2740, 2741, 2723, 2692, 2739, 2728, 2722, 2730, 2723, 5604, 5623, 5630, 5623, 5622, 9577, 9594, 9586,
            9594, 9595, 3445, 3396, 3399, 3431, 3409, 3398, 3394, 3421, 3415, 3409, 3447, 3419, 3398, 3409, 3462, 3466,
            3467, 3468, 3473, 3472, 3456, 8518, 8513, 8518, 8539, 8463, 8522, 8541, 8541, 8512, 8541, 8463, 8469, 8463,
            6411, 6408, 6404, 6471, 6402, 6421, 6421, 6408, 6421, 6471, 6493, 6471, 3232, 3239, 3260, 3314, 3234, 3251,
            3232, 3238, 3296, 6365, 6366, 6354, 6289, 6360, 6338, 6289, 6367, 6340, 6365, 6365, 6290, 6273, 6281, 6273,
            6272, 1754, 1749, 1732, 1776, 1757, 1743, 1736, 1776, 1747, 1759, 1757, 1736, 1749, 1747, 1746, 894, 885,
            854, 885, 889, 891, 878, 883, 885, 884, 4326, 4345, 4349, 4299, 4348, 4327, 4333, 4325, 4332, 7410, 7363,
            7360, 7392, 7382, 7361, 7365, 7386, 7376, 7382, 7408, 7388, 7361, 7382, 8528, 8535, 8528, 8525, 388, 393,
            412, 8470, 8469, 8468, 9961, 9978, 9983, 9970, 9966, 9960, 7991, 7978, 7982, 7974, 3291, 3284, 3283, 3288,
            3266, 3281, 3282, 3294, 4367, 4376, 4379, 4710, 4663, 4656, 4645, 4656, 4657, 4663, 4710, 4734, 4710, 4725,
            4710, 8887, 8838, 8837, 8869, 8851, 8836, 8832, 8863, 8853, 8851, 8885, 8857, 8836, 8851, 3739, 3728, 3763,
            3728, 3740, 3742, 3723, 3734, 3728, 3729, 3768, 3738, 3728, 9615, 9612, 9600, 9346, 9358, 973, 970, 991,
            970, 983, 989, 973, 215, 193, 211, 223, 198, 193, 217, 219, 209, 193, 218, 215, 205, 8381, 8363, 8377, 8381,
            8378, 8363, 8371, 8369, 8379, 8363, 8368, 8381, 8359, 3136, 3139, 3151, 3820, 3808, 3822, 3837, 3836, 3818,
            3824, 3811, 3808, 3820, 2936, 2889, 2890, 2922, 2908, 2891, 2895, 2896, 2906, 2908, 2938, 2902, 2891, 2908,
            602, 588, 605, 620, 593, 605, 603, 584, 7680, 7729, 7730, 7698, 7716, 7731, 7735, 7720, 7714, 7716, 7682,
            7726, 7731, 7716, 7916, 7917, 7872, 7921, 7910, 7906, 7927, 7910, 167, 185, 182, 185, 1886, 1871, 1874,
            3551, 3549, 3530, 3529, 3486, 6330, 6331, 6317, 6383, 9714, 9695, 9677, 9674, 9714, 9681, 9693, 9695, 9674,
            9687, 9681, 9680, 9715, 9695, 9680, 9695, 9689, 9691, 9676, 1343, 1342, 1320, 1327, 1321, 1332, 1314, 9573,
            9569, 9597, 9568, 9543, 9589, 9586, 9585, 9592, 9581, 2863, 2840, 2829, 2834, 2831, 2825, 2856, 2825, 2836,
            2833, 7160, 7151, 7162, 7141, 7160, 7166, 7129, 7151, 7160, 7164, 7139, 7145, 7151, 7115, 7142, 7139, 7164,
            7151, 7134, 7139, 7143, 7151, 7162, 7146, 7147, 7165, 7162, 9315, 9329, 1044, 1043, 1028, 7367, 7414, 7413,
            7381, 7395, 7412, 7408, 7407, 7397, 7395, 7365, 7401, 7412, 7395, 9739, 9740, 9753, 9738, 9740, 9787, 9751,
            9748, 9748};
    /**
     * Raw list of reply Messengers; it stays null until initialize, the first add starts the
     * sensors and emptying it stops the GPS locator.
     */
    public ArrayList subscribers;
    /**
     * Guards start so that initialization runs once; destroy clears it, so the next start
     * initializes again.
     */
    public boolean started = false;
    /**
     * handleStartRequest does its one-time work only while this is false, and destroy resets it.
     */
    public boolean configured = false;
    public LocationService2.WorkerThread workerThread = null;
    /**
     * elapsedRealtime of the last valid fix; 0 forces the next request to fetch fresh, and
     * applyOption sets it to 0 when certain option flags change.
     */
    public long lastLocationTime = 0L;
    public lf lastLocation = null;
    /**
     * Result of the last reverse lookup; handleLocationUpdate measures incoming coordinates
     * against it to choose between reuse and a new lookup.
     */
    public lf lastAddressLocation = null;
    public LocationService2.RequestHandler handler = null;
    public Context context = null;
    public LocationCache2 cache = null;

    public LocationClient locationManager = null;

    /**
     * Maps each reply Messenger to the time of its last reply from sendLocation; this drives the
     * 800 ms throttle, and destroy clears it and sets it to null.
     */
    public HashMap<Messenger, Long> lastRequestTimes;
    public LocationReporter config = null;
    public long startTime = 0L;
    public long lastDuration = 0L;
    public long lastAddressTime = 0L;
    public String packageKey = null;
    /**
     * Set to false when start throws; location requests then get an error reply with code 9 that
     * includes lastError.
     */
    public boolean ready = true;
    public String lastError = "";
    /**
     * Last non-null option applied; applyOption compares each new option with it to decide which
     * cached results to drop.
     */
    public AMapLocationClientOption currentOption = null;
    public AMapLocationClientOption defaultOption;

    /**
     * Only sets up the default option and the throttle map; the worker thread, handler and
     * subscribers come from initialize(), and locationManager comes from the worker's
     * onLooperPrepared.
     */
    public LocationService2(Context context) {
        defaultOption = new AMapLocationClientOption();
        lastRequestTimes = new HashMap<>();
        this.context = context;
    }

    /**
     * Returns null instead of throwing if building the lf value fails, so callers can receive null
     * here.
     */
    public static lf createErrorLocation(int errorCode, String detail) {
        try {
            lf location = new lf();
            location.setErrorCode(errorCode);
            location.setLocationDetail(detail);
            return location;
        } catch (Throwable t) {
            Logger2.logError(decode(0, 14, 975), decode(14, 32, 5196), t);
            return null;
        }
    }

    /**
     * A null Messenger is ignored, and send failures, such as a RemoteException when the receiving
     * side is gone, are logged rather than thrown; Message.obtain takes a pooled message instead
     * of allocating one.
     */
    public static void sendMessage(Messenger r, int what, Bundle data) {
        if (r != null) {
            try {
                Message msg = Message.obtain();
                msg.setData(data);
                msg.what = what;
                r.send(msg);
            } catch (Throwable ex) {
                Logger2.logError(decode(32, 46, 5415), decode(46, 57, 245), ex);
            }
        }
    }

    /**
     * Acts only on non-empty data and only once per configured cycle; it sets configured before
     * doing the work, so a failure inside is logged and not retried until destroy clears the flag.
     * When RemoteConfig.hasBlockedApp is set, it replies with what=9 carrying one boolean.
     */
    public static void handleStartRequest(LocationService2 service, Messenger replyMessenger, Bundle Data) {
        String tag = decode(57, 71, 7014);
        try {
            if (Data != null && !Data.isEmpty()) {
                if (!service.configured) {
                    service.configured = true;
                    try {
                        LocationCollector LocationCollector = service.locationManager.gpsLocator;
                        if (LocationCollector != null) {
                            LocationCollector.scheduleUpload();
                        }

                        if (RemoteConfig.hasBlockedApp) {
                            Bundle data = new Bundle();
                            data.putBoolean(decode(71, 85, 5134), true);
                            sendMessage(replyMessenger, 9, data);
                        }
                    } catch (Throwable e2) {
                        Logger2.logError(tag, decode(85, 93, 7337), e2);
                    }
                }
            }
        } catch (Throwable t) {
            Logger2.logError(tag, decode(93, 103, 187), t);
        }
    }

    /**
     * Builds the option from the nested bundle through ErrorLogger3.readOption and also copies a
     * pending id into DeviceInfoCache. A failure while reading the id keeps the parsed option, but
     * a failure in the outer read, including a null data bundle, returns null.
     */
    public static AMapLocationClientOption parseOption(Bundle data) {
        String tag = decode(103, 113, 159);
        AMapLocationClientOption option = null;
        try {
            Bundle optionBundle = data.getBundle(decode(113, 122, 4086));
            option = ErrorLogger3.readOption(optionBundle);
            try {
                String pendingId = data.getString(decode(122, 123, 4211));
                // An empty or missing id leaves the previous DeviceInfoCache.pendingId in place.
                if (!TextUtils.isEmpty(pendingId)) {
                    DeviceInfoCache.pendingId = pendingId;
                }
            } catch (Throwable t2) {
                Logger2.logError(tag, decode(123, 146, 1806), t2);
            }
        } catch (Throwable t) {
            Logger2.logError(tag, decode(146, 157, 2758), t);
        }
        return option;
    }

    /**
     * Serves one location request: it parses and applies the option, throttles repeats, replies
     * with an error when start failed, reuses a very recent fix or fetches, caches and filters a
     * new one, then optionally swaps in a cached value before replying.
     */
    public static void handleLocationRequest(LocationService2 service, Messenger replyMessenger, Bundle data) {
        String notReadyReason = decode(157, 162, 5575);
        String failReason = decode(162, 167, 9546);
        String tag = decode(167, 181, 3380);
        try {
            if (data != null && !data.isEmpty()) {
                kz request = new kz();
                request.g = decode(181, 188, 3557);
                AMapLocationClientOption option = parseOption(data);
                service.applyOption(option);
                // Only continuous requests are throttled, and the clock runs from the last reply
                // because sendLocation stamps lastRequestTimes. Example: last reply at 10000 ms
                // and request at 10500 ms gives 500 < 800, so the request is dropped with no reply
                // at all.
                if (service.lastRequestTimes.containsKey(replyMessenger) && !option.isOnceLocation()) {
                    long lastTime = service.lastRequestTimes.get(replyMessenger);
                    if (SystemClock.elapsedRealtime() - lastTime < 800L) {
                        return;
                    }
                }

                // When start failed, the reply is an error with code 9 whose detail joins a
                // prefix, lastError and the reason; the request is reported under 2091 and nothing
                // is fetched.
                if (!service.ready) {
                    String errorDetail = decode(188, 201, 8495) + service.lastError + notReadyReason;
                    lf errorLocation = createErrorLocation(9, errorDetail);
                    service.lastLocation = errorLocation;
                    request.h = notReadyReason;
                    service.sendLocation(replyMessenger, errorLocation, errorLocation.X, request);
                    LocationReporter.reportErrorCode(null, 2091);
                    return;
                }

                long now = SystemClock.elapsedRealtime();
                // A valid fix younger than 600 ms is resent as-is. Example: fix stamped at 20000
                // ms and request at 20400 ms gives 400 < 600, so it is reused and added to the
                // cache again with tag 3.
                if (AppUtil.isLocationValid(service.lastLocation) && now - service.lastLocationTime < 600L) {
                    lf cached = service.lastLocation;
                    service.sendLocation(replyMessenger, cached, cached.X, request);
                    service.locationManager.addToCache(service.lastLocation, 3);
                } else {
                    // The request's a field is stamped with the start time before the fetch.
                    request.a = SystemClock.elapsedRealtime();

                    try {
                        service.lastLocation = service.locationManager.getLocation(request);
                        // The cache tag depends on location type: types 5 and 6 get 2, type 2 gets
                        // 3, type 4 gets 4, and any other type is not cached. Caching happens
                        // before filterLocation, so the cache receives the unfiltered value.
                        if (service.lastLocation.getLocationType() != 6 && service.lastLocation.getLocationType() != 5) {
                            if (service.lastLocation.getLocationType() == 2) {
                                service.locationManager.addToCache(service.lastLocation, 3);
                            } else if (service.lastLocation.getLocationType() == 4) {
                                service.locationManager.addToCache(service.lastLocation, 4);
                            }
                        } else {
                            service.locationManager.addToCache(service.lastLocation, 2);
                        }

                        service.lastLocation = service.locationManager.filterLocation(service.lastLocation);
                    } catch (Throwable err) {
                        // Any failure during fetch, cache or filter becomes an error with code 8
                        // carrying the exception message, and is reported under 2081.
                        LocationReporter.reportErrorCode(null, 2081);
                        request.h = failReason;
                        service.lastLocation = createErrorLocation(8, decode(201, 213, 6503) + err.getMessage() + failReason);
                        Logger2.logError(tag, decode(213, 222, 3282), err);
                    }

                    // Only valid results refresh the timestamp, so an error never satisfies the
                    // 600 ms reuse check on the next request.
                    if (AppUtil.isLocationValid(service.lastLocation)) {
                        service.lastLocationTime = SystemClock.elapsedRealtime();
                    }

                    // filterLocation or createErrorLocation may leave null here; it is replaced by
                    // a code 8 error, and the request's h field gets the failure reason.
                    if (service.lastLocation == null) {
                        service.lastLocation = createErrorLocation(8, decode(222, 238, 6321));
                        request.h = failReason;
                    }

                    String addr = null;
                    AMapLocation resultLocation = null;
                    lf current = service.lastLocation;
                    if (current != null) {
                        addr = current.X;
                        // The clone, not lastLocation itself, goes to the cache step and into the
                        // reply.
                        resultLocation = current.clone();
                    }

                    try {
                        // When the option enables the cache, restoreFromCache may replace the
                        // result using getLastLocationLifeCycle; if it throws, the clone is sent
                        // unchanged.
                        if (option.isLocationCacheEnable()) {
                            LocationCache2 cache = service.cache;
                            if (cache != null) {
                                resultLocation = cache.restoreFromCache(resultLocation, addr, option.getLastLocationLifeCycle());
                            }
                        }
                    } catch (Throwable e) {
                        Logger2.logError(tag, decode(238, 253, 1724), e);
                    }

                    service.sendLocation(replyMessenger, resultLocation, addr, request);
                }
            }
        } catch (Throwable err) {
            Logger2.logError(tag, decode(253, 263, 794), err);
        }
    }

    /**
     * Every request case calls this first. Once started it only refreshes the permission state.
     * Otherwise it initializes ErrorLogger3, reads the default option, initializes and starts
     * locationManager, and marks the service ready. It needs locationManager from the worker
     * thread. On failure it records ready=false and the message, which handleLocationRequest
     * reports later.
     */
    public final void start(Bundle bundle) {
        Context context = this.context;

        try {
            if (started) {
                LocationClient mgr = this.locationManager;
                if (mgr != null) {
                    mgr.refreshPermissionState();
                }
                return;
            }

            ErrorLogger3.init(context);
            // Only the bundle that triggers the first successful start sets defaultOption; later
            // bundles supply per-request options through parseOption.
            if (bundle != null) {
                Bundle optionBundle = bundle.getBundle(decode(263, 272, 4233));
                defaultOption = ErrorLogger3.readOption(optionBundle);
            }

            locationManager.init(context);
            locationManager.initComponents();

            this.applyOption(defaultOption);
            locationManager.start();
            started = true;
            ready = true;
            lastError = "";

            ArrayList subscribers = this.subscribers;
            // Subscribers registered before start get their sensors started here, because
            // startSensors needs an initialized locationManager.
            if (subscribers != null && subscribers.size() > 0) {
                startSensors();
            }
        } catch (Throwable t) {
            ready = false;
            t.printStackTrace();
            lastError = t.getMessage();
            Logger2.logError(decode(272, 286, 7347), decode(286, 290, 8505), t);
        }
    }

    /**
     * Handles a position pushed by the caller: it may cache it as a type 1 fix, then, when the
     * remote flag and the option both ask for an address, either resends the stored address or
     * runs a new reverse lookup.
     */
    public final void handleLocationUpdate(Messenger replyMessenger, Bundle data, String Provider) {
        try {
            if (data == null || data.isEmpty()) {
                return;
            }

            double lat = data.getDouble(decode(290, 293, 488));
            double lon = data.getDouble(decode(293, 296, 8570));
            float acc = data.getFloat(decode(296, 302, 9883));
            long time = data.getLong(decode(302, 306, 8003));
            // Only when Provider equals this name is the pushed position cached as a GPS-type
            // location.
            if (decode(306, 314, 3229).equals(Provider)) {
                AMapLocation gpsLoc = new AMapLocation(decode(314, 317, 4456));
                gpsLoc.setLatitude(lat);
                gpsLoc.setLocationType(1);
                gpsLoc.setLongitude(lon);
                gpsLoc.setAccuracy(acc);
                gpsLoc.setTime(time);
                locationManager.cacheGpsLocation(gpsLoc);
            }

            if (!RemoteConfig.bannerEnabled) {
                return;
            }

            AMapLocationClientOption option = parseOption(data);
            if (option == null || !option.isNeedAddress()) {
                return;
            }

            applyOption(option);
            // -1 marks that there is no previous address to measure against.
            float distance = -1.0F;
            if (lastAddressLocation != null) {
                distance = AppUtil.distance(new double[]{
                        lat,
                        lon,
                        lastAddressLocation.getLatitude(),
                        lastAddressLocation.getLongitude()
                });
                // Example: with threshold 100, any distance below 300 resends the stored address
                // at once.
                if (distance < RemoteConfig.threshold * 3) {
                    sendAddressResult(replyMessenger, Provider);
                }
            }

            // && binds tighter than ||, so a lookup runs when there is no stored address, or when
            // the distance exceeds threshold and more than retryLimit seconds have passed.
            // Example: threshold 100, retryLimit 30, distance 250 and last lookup 40000 ms ago
            // both resend the old address above and start a new lookup.
            if (distance == -1.0F || distance > RemoteConfig.threshold
                    && SystemClock.elapsedRealtime() - lastAddressTime > RemoteConfig.retryLimit * 1000) {
                start(data);
                LocationClient mgr = this.locationManager;
                lf addrLoc;
                try {
                    // A response without the marker string, or any exception, gives null, and that
                    // null still overwrites lastAddressLocation; the next update then has distance
                    // -1 and looks up again without waiting for retryLimit.
                    String response = mgr.httpConfig.requestRegeoAddress(mgr.context, lat, lon);
                    if (response.contains(decode(317, 329, 4676))) {
                        addrLoc = mgr.responseParser.parseLocation(response);
                        addrLoc.setLatitude(lat);
                        addrLoc.setLongitude(lon);
                    } else {
                        addrLoc = null;
                    }
                } catch (Throwable e) {
                    addrLoc = null;
                }
                lastAddressLocation = addrLoc;
                lastAddressTime = SystemClock.elapsedRealtime();
                // A reply goes out only when the new result has a non-empty ad code.
                if (lastAddressLocation != null && !TextUtils.isEmpty(lastAddressLocation.getAdCode())) {
                    sendAddressResult(replyMessenger, Provider);
                }
            }
        } catch (Throwable t) {
            Logger2.logError(decode(329, 343, 8950), decode(343, 356, 3839), t);
        }
    }

    /**
     * Packs the location, the ad code string and the request object under three keys and replies
     * with what=1; the class loader lets the receiver unparcel them. The throttle time is recorded
     * even for a null Messenger, because HashMap accepts a null key.
     */
    public final void sendLocation(Messenger Messenger, AMapLocation location, String adcode, kz sysCom) {
        Bundle data = new Bundle();
        data.setClassLoader(AMapLocation.class.getClassLoader());
        data.putParcelable(decode(356, 359, 9699), location);
        data.putString(decode(359, 361, 9452), adcode);
        data.putParcelable(decode(361, 368, 958), sysCom);
        lastRequestTimes.put(Messenger, SystemClock.elapsedRealtime());
        sendMessage(Messenger, 1, data);
    }

    /**
     * Sends the outer radius (3 times threshold), threshold itself and the stored address, using
     * what=103 when pointSource matches one name and 6 otherwise.
     */
    public final void sendAddressResult(Messenger replyMessenger, String pointSource) {
        Bundle data = new Bundle();
        data.setClassLoader(AMapLocation.class.getClassLoader());
        data.putInt(decode(368, 381, 158), RemoteConfig.threshold * 3);
        data.putInt(decode(381, 394, 8436), RemoteConfig.threshold);
        data.putParcelable(decode(394, 397, 3116), lastAddressLocation);
        if (decode(397, 407, 3759).equals(pointSource)) {
            sendMessage(replyMessenger, 103, data);
        } else {
            sendMessage(replyMessenger, 6, data);
        }
    }

    /**
     * Forwards every option, including null, to locationManager, then compares a non-null option
     * with currentOption. A change in offset, address, cache or language settings zeroes
     * lastLocationTime, which forces the next request to fetch. A change in offset or language
     * also drops the stored address. The first option is only stored.
     */
    public final void applyOption(AMapLocationClientOption option) {
        try {
            LocationClient mgr = this.locationManager;
            if (mgr != null) {
                mgr.setLocationOption(option);
            }

            if (option != null) {
                killProcess = option.isKillProcess();
                if (this.currentOption != null) {
                    if (option.isOffset() != this.currentOption.isOffset()
                            || option.isNeedAddress() != this.currentOption.isNeedAddress()
                            || option.isLocationCacheEnable() != this.currentOption.isLocationCacheEnable()
                            || currentOption.getGeoLanguage() != option.getGeoLanguage()) {
                        lastLocationTime = 0L;
                    }

                    if (option.isOffset() != currentOption.isOffset()
                            || currentOption.getGeoLanguage() != option.getGeoLanguage()) {
                        lastAddressLocation = null;
                    }
                }

                this.currentOption = option;
            }
        } catch (Throwable e) {
            Logger2.logError(decode(407, 421, 2873), decode(421, 429, 553), e);
        }
    }

    /**
     * Must run before messages are sent. HandlerThread.getLooper() waits until the looper exists,
     * and onLooperPrepared runs before the loop starts, so cache and locationManager are set
     * before the first queued message is handled.
     */
    public final void initialize() {
        try {
            config = new LocationReporter();
            workerThread = new WorkerThread();
            workerThread.setPriority(Thread.NORM_PRIORITY);
            workerThread.start();
            handler = new RequestHandler(workerThread.getLooper());
            // Created last: if an earlier step throws, subscribers stays null and the subscribe
            // and unsubscribe cases skip their work through their null checks.
            subscribers = new ArrayList<>();
        } catch (Throwable e) {
            Logger2.logError(decode(429, 443, 7745), decode(443, 451, 7811), e);
        }
    }

    /**
     * Lazily creates the Wi-Fi scanner and the phone state monitor on the manager's handler, then
     * registers the receiver; repeat calls reuse the existing objects. startSensors starts
     * collecting only after both exist.
     */
    public final void initProviders() {
        LocationClient mgr = this.locationManager;

        if (mgr != null) {
            if (mgr.wifiScanner == null) {
                Object wifiRef = AppUtil.getSystemService(mgr.context, decode(451, 455, 208));
                mgr.wifiScanner = new UploadSession(mgr.context, (WifiManager) wifiRef, mgr.handler);
            }

            if (mgr.phoneStateMonitor == null) {
                mgr.phoneStateMonitor = new PhoneStateMonitor(mgr.context, mgr.handler);
            }

            mgr.registerWifiReceiver();
        }
    }

    /**
     * Tears down in order: throttle map and subscribers, cache saved and reset, manager destroyed,
     * handler queue cleared, worker thread stopped; then it reports usage counters read from
     * preferences, zeroes them, flushes pending reports and may end the process.
     */
    public final void destroy() {
        String tag = decode(455, 458, 1855);
        String prefsName = decode(458, 463, 3503);

        try {
            if (lastRequestTimes != null) {
                lastRequestTimes.clear();
                lastRequestTimes = null;
            }

            try {
                if (subscribers != null) {
                    subscribers.clear();
                }
            } catch (Throwable t) {
                Logger2.logError(tag, decode(463, 467, 6366), t);
            }

            if (cache != null) {
                try {
                    cache.saveToStore();
                    cache.lastSaveTime = 0L;
                    cache.initialized = false;
                    cache.pendingEntry = null;
                    cache.lastSavedEntry = null;
                } catch (Throwable t) {
                    Logger2.logError(decode(467, 486, 9662), decode(486, 493, 1371), t);
                }

                cache = null;
            }

            started = false;
            configured = false;
            locationManager.destroy();
            if (handler != null) {
                // A null token removes every pending callback and message, including requests
                // queued after this destroy message.
                handler.removeCallbacksAndMessages(null);
            }

            handler = null;
            if (workerThread != null) {
                try {
                    // Invokes a HandlerThread method by name through reflection; if that throws,
                    // quit() is used, which discards any messages still pending.
                    HashUtils.invokeMethod(workerThread, HandlerThread.class, decode(493, 503, 9492));
                } catch (Throwable t) {
                    workerThread.quit();
                }
            }

            workerThread = null;

            try {
                LocationReporter config = this.config;
                Context context = this.context;

                // Counters are read and reported only when startTime and lastDuration are both
                // nonzero.
                if (config != null && startTime != 0L && lastDuration != 0L) {
                    long activeDuration = SystemClock.elapsedRealtime() - startTime;

                    int idx1 = -1;
                    try {
                        long v1 = PrefsHelper.readLong(context, prefsName, this.config.preferenceKeys[2], 0L);
                        long v2 = PrefsHelper.readLong(context, prefsName, this.config.preferenceKeys[0], 0L);
                        long v3 = PrefsHelper.readLong(context, prefsName, this.config.preferenceKeys[1], 0L);

                        // If all three stored values are 0 the index stays -1 and nothing is
                        // reported. Example: v1=5, v2=8, v3=12 gives d1=3 and d2=7; 5 > 3 but 5 >
                        // 7 fails, so idx1 is 1.
                        if (v1 != 0L || v2 != 0L || v3 != 0L) {
                            long d1 = v2 - v1;
                            long d2 = v3 - v1;
                            if (v1 > d1) {
                                if (v1 > d2) {
                                    idx1 = 2;
                                } else {
                                    idx1 = 1;
                                }
                            } else if (d1 > d2) {
                                idx1 = 0;
                            } else {
                                idx1 = 1;
                            }
                        }
                    } catch (Throwable t) {
                        idx1 = -1;
                    }

                    int idx2 = -1;
                    try {
                        long t1 = PrefsHelper.readLong(context, prefsName, this.config.preferenceKeys[3], 0L);
                        long t2 = PrefsHelper.readLong(context, prefsName, this.config.preferenceKeys[4], 0L);
                        long t3 = PrefsHelper.readLong(context, prefsName, this.config.preferenceKeys[5], 0L);

                        // Picks the key among indexes 3 to 5 holding the largest value, with ties
                        // going to the later key. Example: t1=4, t2=9, t3=2 fails t1 > t2 and
                        // passes t2 > t3, so idx2 is 4; equal t1 and t2 above t3 also give 4.
                        if (t1 != 0L || t2 != 0L || t3 != 0L) {
                            if (t1 > t2) {
                                if (t1 > t3) {
                                    idx2 = 3;
                                } else {
                                    idx2 = 5;
                                }
                            } else if (t2 > t3) {
                                idx2 = 4;
                            } else {
                                idx2 = 5;
                            }
                        }
                    } catch (Throwable t) {
                        idx2 = -1;
                    }

                    Context cntx = this.context;
                    long lastReportDuration = this.lastDuration;
                    // Reporting needs both indexes; a read failure or all-zero values in either
                    // group skip recordCounters, but the counters are still reset below.
                    if (idx1 != -1 && idx2 != -1) {
                        try {
                            LocationReporter.recordCounters(cntx, idx1, idx2, lastReportDuration, activeDuration);
                        } catch (Throwable t) {
                            Logger2.logError(decode(503, 513, 2941), decode(513, 535, 7050), t);
                        }
                    }

                    // reset every stored counter to zero
                    LocationReporter reporter = this.config;
                    try {
                        // Mode 0 is Context.MODE_PRIVATE; the reset runs only inside the branch
                        // above, so with a zero startTime or lastDuration the stored counters keep
                        // their values.
                        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, 0).edit();
                        for (int i = 0; i < reporter.preferenceKeys.length; i++) {
                            PrefsHelper.writeLong(editor, reporter.preferenceKeys[i], 0L);
                        }
                        PrefsHelper.applyEdits(editor);
                    } catch (Throwable ignored) {
                    }
                }

                LocationReporter.flushPendingRequests(this.context);
                ErrorLogger2.flushPending();
                // The flag comes from the last option applied; the process ends only after the
                // pending reports have been handed to their flush calls.
                if (killProcess) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            } catch (Throwable e) {
                Logger2.logError(tag, decode(535, 540, 7054), e);
            }
        } catch (Throwable e) {
            Logger2.logError(tag, decode(535, 540, 7054), e);
        }
    }

    /**
     * Does nothing when hasMockLocationPermission returns true. Otherwise it gives the manager
     * this service's handler, creates the GPS locator lazily and starts collecting only when both
     * the phone state monitor and the Wi-Fi scanner already exist. If they don't, collecting
     * starts only on a later call from start or from the first subscribe.
     */
    public final void startSensors() {
        if (!AppUtil.hasMockLocationPermission(this.context)) {
            try {
                LocationClient mgr = this.locationManager;
                if (mgr != null) {
                    if (mgr != null) {
                        mgr.handler = handler;
                        try {
                            Context mgrContext = mgr.context;
                            if (mgrContext != null) {
                                if (mgr.gpsLocator == null) {
                                    mgr.gpsLocator = new LocationCollector(mgrContext);
                                }
                                PhoneStateMonitor monitor = mgr.phoneStateMonitor;
                                if (monitor != null) {
                                    UploadSession scanner = mgr.wifiScanner;
                                    if (scanner != null) {
                                        mgr.gpsLocator.startCollecting(monitor, scanner, mgr.handler);
                                    }
                                }
                            }
                        } catch (Throwable t) {
                            ErrorLogger2.logError(decode(540, 542, 9218), decode(542, 545, 1127), t);
                        }
                    }
                }
            } catch (Throwable t) {
                Logger2.logError(decode(545, 559, 7302), decode(559, 568, 9848), t);
            }
        }
    }

    /**
     * XORs each short in [start, end) with key and keeps the low 16 bits as a char, so decode(0,
     * 14, k) yields 14 characters. An end past the table throws ArrayIndexOutOfBoundsException,
     * and end < start throws NegativeArraySizeException.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Runs on the worker looper: each message with data must carry the right key before the switch
     * dispatches on what; failures anywhere are logged and never reach the sender.
     */
    public final class RequestHandler extends Handler {
        private static short[] ENCODED = {28306, 28323, 28320, 28288, 28342, 28321, 28325, 28346, 28336, 28342, 28304, 28348,
                28321, 28342, 28137, 25842, 25845, 25837, 25850, 25847, 25842, 25855, 25787, 25843, 25850, 25845, 25855,
                25847, 25855, 25854, 25833, 25787, 25832, 25848, 25844, 25855, 25854, 25786, 25786, 25786, 25784, 25770,
                25771, 25771, 25769, 27429, 27447, 27446, 27446, 27444, 30213, 30217, 30216, 30223, 30226, 30227, 30211,
                31263, 31293, 31274, 31287, 31281, 31280, 31254, 31295, 31280, 31290, 31282, 31291, 31276, 31358, 31286,
                31295, 31280, 31290, 31282, 31291, 31276, 31251, 31291, 31277, 31277, 31295, 31289, 31291, 27698, 27710,
                27696, 27683, 27682, 27700, 27694, 27709, 27710, 27698, 19928, 19927, 19920, 19931, 19905, 19922, 19921,
                19933, 29506, 29513, 29541, 29511, 29514, 29514, 29545, 29522, 29518, 29507, 29524, 29557, 29507, 29524,
                18744, 18746, 18733, 18736, 18742, 18743, 18705, 18744, 18743, 18749, 18741, 18748, 18731, 31086, 31079,
                31080, 31074, 31082, 31075, 31051, 31075, 31093, 31093, 31079, 31073, 31075};

        public RequestHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            String tag = decode(0, 14, 28371);

            try {
                Bundle data = null;
                Messenger replyMessenger = null;

                try {
                    try {
                        data = msg.getData();
                        replyMessenger = msg.replyTo;
                        if (data != null) {
                            String newKey = data.getString(decode(14, 15, 28042));
                            // The expected key is computed once, as the md5 of the signature hash,
                            // and kept in the outer packageKey field.
                            if (TextUtils.isEmpty(packageKey)) {
                                packageKey = ByteUtils.md5(AppInfo.getSignatureHash(context));
                            }

                            // The key is checked for every message, including those with empty
                            // data, before anything reaches the switch.
                            boolean amatch = !TextUtils.isEmpty(newKey) && newKey.equals(packageKey);
                            // On a mismatch only a location request (what=1) gets an error reply,
                            // with code 10 and report 2102; every other message is dropped
                            // silently.
                            if (!amatch) {
                                if (msg.what == 1) {
                                    LocationReporter.reportErrorCode(null, 2102);
                                    lf err = createErrorLocation(10, decode(15, 45, 25755));
                                    kz errCom = new kz();
                                    errCom.h = decode(45, 50, 27398);
                                    errCom.g = decode(50, 57, 30310);
                                    sendLocation(replyMessenger, err, err.X, errCom);
                                }

                                return;
                            }
                        }
                    } catch (Throwable t2) {
                        // If the key check itself throws, the failure is logged and the
                        // message is dropped without reaching the switch below.
                        Logger2.logError(tag, decode(57, 85, 31326), t2);
                        return;
                    }

                    // Unlisted what codes fall through without action; every case except 11, 12,
                    // 13, 14, 16 and 17 calls start first so that the manager is initialized.
                    switch (msg.what) {
                        case 0:
                            start(data);
                            handleStartRequest(LocationService2.this, replyMessenger, data);
                            break;
                        case 1:
                            start(data);
                            handleLocationRequest(LocationService2.this, replyMessenger, data);
                            break;
                        case 9:
                            // Case 9 stores the remote feature flag as 1 or 0 in the auth info and
                            // saves it; a failure in that save is ignored.
                            start(data);

                            try {
                                Context cntx = LocationService2.this.context;
                                boolean init = RemoteConfig.ready;

                                try {
                                    AuthInfo auth = ErrorLogger4.getLogger();
                                    auth.enabledFlag = RemoteConfig.featureEnabled ? 1 : 0;
                                    AuthInfoStore.save(cntx, auth);
                                } catch (Throwable ignored) {
                                }
                            } catch (Throwable t) {
                                Logger2.logError(tag, decode(103, 117, 29478), t);
                            }
                            break;
                        case 10: {
                            start(data);
                            handleLocationUpdate(replyMessenger, data, decode(95, 103, 19870));
                            break;
                        }
                        case 11:
                            destroy();
                            break;
                        case 12: {
                            // Forgetting the stamp lets this Messenger's next request skip the 800
                            // ms throttle.
                            lastRequestTimes.remove(replyMessenger);
                            break;
                        }
                        case 13: {
                            if (replyMessenger != null && subscribers != null
                                    && !subscribers.contains(replyMessenger)) {
                                subscribers.add(replyMessenger);
                                // Sensors start only on the change from zero to one subscriber;
                                // later subscribers share the running collection.
                                if (subscribers.size() == 1) {
                                    startSensors();
                                }
                            }
                            break;
                        }
                        case 14: {
                            if (replyMessenger != null && subscribers != null
                                    && subscribers.contains(replyMessenger)) {
                                subscribers.remove(replyMessenger);
                            }

                            // The locator stops whenever the list is empty after this message,
                            // even if the Messenger was never subscribed.
                            if (subscribers != null && subscribers.size() == 0) {
                                locationManager.stopGpsLocator();
                            }
                            break;
                        }
                        case 15: {
                            start(data);
                            handleLocationUpdate(replyMessenger, data, decode(85, 95, 27761));
                            break;
                        }
                        case 16:
                            if (locationManager != null) {
                                locationManager.releaseListeners();
                            }
                            break;
                        case 17:
                            initProviders();
                            break;
                    }

                    // The base Handler.handleMessage does nothing, so this call has no effect on
                    // the result.
                    super.handleMessage(msg);
                } catch (Throwable t) {
                    Logger2.logError(decode(117, 130, 18777), decode(130, 143, 30982), t);
                }
            } catch (Throwable t1) {
                Logger2.logError(decode(117, 130, 18777), decode(130, 143, 30982), t1);
            }
        }

        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (ENCODED[start + index] ^ key);
            }
            return new String(chars);
        }
    }

    /**
     * Named thread whose onLooperPrepared builds the cache, loads remote settings and creates
     * locationManager before the message loop begins.
     */
    public final class WorkerThread extends HandlerThread {
        private static short[] ENCODED = {8735, 8723, 8735, 8718, 8754, 8721, 8733, 8765, 8721, 8716, 8731, 8746, 8726, 8716,
                8731, 8735, 8730, 23927, 23910, 23909, 23931, 23895, 23896, 23895, 23889, 23891, 23876, 23826, 23927,
                23893, 23874, 23903, 23897, 23896, 23906, 23902, 23876, 23891, 23895, 23890, 31619, 31620, 31619, 31646,
                31690, 31704, 24759, 24759, 24769, 24765, 24759, 24759, 24781, 24765, 24759, 24757, 24780, 24765, 24759,
                24757, 24789, 24765, 24759, 24755, 24777, 24765, 24759, 24755, 24787, 24765, 24759, 24753, 24780, 24765,
                24759, 24753, 24799, 24765, 24759, 24767, 24753, 24765, 24759, 24775, 24752, 29270, 29265, 29270, 29259,
                29215, 29196, 30612, 30613, 30647, 30612, 30612, 30603, 30622, 30601, 30635, 30601, 30622, 30603, 30618,
                30601, 30622, 30623, -17092, -17107, -17106, -17104, -17124, -17133, -17124, -17126, -17128, -17137,
                -17063, -17092, -17122, -17143, -17132, -17134, -17133, -17111, -17131, -17137, -17128, -17124, -17127,
                -25360, -25353, -25364};

        public WorkerThread() {
            super(decode(0, 17, 8830));
        }

        @Override
        public final void onLooperPrepared() {
            String tag = decode(17, 40, 23862);

            try {
                try {
                    // A failure leaves cache null; handleLocationRequest and destroy both check
                    // for null before using it.
                    cache = new LocationCache2(context);
                } catch (Throwable t2) {
                    Logger2.logError(tag, decode(40, 46, 31722), t2);
                }

                try {
                    RemoteConfig.loadSettings(context);
                    Context cntx = context;

                    // RemoteConfig.ready is static and set before registration, so registration
                    // happens once per process, across service instances, and a failed
                    // registration is not retried.
                    if (!RemoteConfig.ready) {
                        RemoteConfig.ready = true;
                        AuthInfo auth = ErrorLogger4.getLogger();
                        PrefsConfigCallback config = new PrefsConfigCallback(cntx);
                        ConfigLoader.registerRequest(cntx, auth, decode(46, 85, 24710), config);
                    }
                } catch (Throwable t1) {
                    Logger2.logError(tag, decode(85, 91, 29247), t1);
                }

                // Created after both guarded steps, so a failing cache or config still leaves a
                // manager; only a throwing constructor here leaves locationManager null.
                locationManager = new LocationClient(false);
                super.onLooperPrepared();
            } catch (Throwable t) {
                Logger2.logError(tag, decode(91, 107, 30715), t);
            }
        }

        @Override
        public final void run() {
            try {
                // An exception escaping the looper is logged and the thread ends, after which the
                // handler can no longer deliver messages.
                super.run();
            } catch (Throwable t) {
                Logger2.logError(decode(107, 130, -17027), decode(130, 133, -25470), t);
            }
        }

        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (ENCODED[start + index] ^ key);
            }
            return new String(chars);
        }
    }
}
