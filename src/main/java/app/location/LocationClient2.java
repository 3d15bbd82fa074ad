/*
 * Gets a network location fix for an Android app and smooths successive fixes. The constructor
 * wires a Wi-Fi scanner, a cell collector, the shared ReportRequest instance, a
 * ConnectivityManager and a RequestSender, then registers a broadcast receiver for two actions.
 * setOption pushes the caller's options into the scanner and the report request, and it should run
 * before getLocation so that interval, protocol and timeout apply. getLocation is the entry point:
 * it refreshes cell and Wi-Fi data, calls fetchLocation to build, send and decode a request, and
 * passes the result through filterLocation, which keeps one process-wide previous fix. Every
 * literal string is rebuilt at runtime by an XOR helper over a short table, and most failures are
 * logged and turned into an mv tagged through d rather than thrown.
 */
package app.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.amap.api.col._2sl.mv;
import com.autonavi.amap.mapcore2d.Inner_3dMap_location;
import com.autonavi.amap.mapcore2d.Inner_3dMap_locationOption;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class LocationClient2 {
    /**
     * Each string the class uses is a slice of this table, read by decrypt with a begin index, an
     * end index and a mask. The slices sit back to back, so inserting or removing an element
     * shifts every later slice and corrupts every string that uses it.
     */
    private static short[] encodedStrings = {8768, 8796, 8786, 8752, 8814, 8806, 8808, 8764, 8821, 8799, 8774, 8752, 8818, 8799,
            8797, 8783, 8817, 8804, 8797, 8779, 8831, 8804, 8786, 8764, 8816, 8777, 8809, 8801, 8790, 8790, 8787, 8791,
            8771, 8797, 8756, 8779, 8771, 8788, 8756, 8787, 8790, 8791, 8787, 8764, 8785, 8791, 8787, 8791, 8784, 8790,
            8784, 8752, 8781, 8784, 8818, 8760, 8760, 7585, 7615, 7600, 7615, 10185, 10181, 10180, 10180, 10191, 10185,
            10206, 10179, 10204, 10179, 10206, 10195, 689, 669, 652, 690, 665, 648, 688, 659, 671, 669, 648, 661, 659,
            658, 3425, 3380, 3379, 3380, 3369, 3427, 1053, 1034, 1033, 7519, 7517, 7500, 7540, 7511, 7515, 7513, 7500,
            7505, 7511, 7510, 7448, 7519, 7517, 7500, 7531, 7515, 7513, 7510, 7530, 7517, 7499, 7501, 7508, 7500, 7499,
            7528, 7513, 7498, 7513, 7509, 6047, 6067, 6050, 6044, 6071, 6054, 6046, 6077, 6065, 6067, 6054, 6075, 6077,
            6076, 3458, 3470, 3471, 3477, 3460, 3481, 3477, 3521, 3464, 3474, 3521, 3471, 3476, 3469, 3469, 2847, 2845,
            2828, 2868, 2839, 2843, 2841, 2828, 2833, 2839, 2838, 2904, 2847, 2845, 2828, 2875, 2847, 2833, 2868, 2833,
            2827, 2828, 2856, 2841, 2826, 2841, 2837, 3039, 3068, 3056, 3037, 3062, 3047, 3038, 3058, 3069, 3058, 3060,
            3062, 3041, 1648, 1638, 1655, 1612, 1651, 1655, 1642, 1644, 1645, 7266, 7277, 7271, 7281, 7276, 7274, 7271,
            7213, 7277, 7270, 7287, 7213, 7284, 7274, 7269, 7274, 7213, 7252, 7242, 7237, 7242, 7260, 7248, 7255, 7234,
            7255, 7238, 7260, 7232, 7243, 7234, 7245, 7236, 7238, 7239, 9603, 9612, 9606, 9616, 9613, 9611, 9606, 9676,
            9612, 9607, 9622, 9676, 9621, 9611, 9604, 9611, 9676, 9649, 9633, 9635, 9644, 9661, 9648, 9639, 9649, 9655,
            9646, 9654, 9649, 1830, 1802, 1819, 1829, 1806, 1823, 1831, 1796, 1800, 1802, 1823, 1794, 1796, 1797, 6097,
            6102, 6097, 6092, 6138, 6090, 6103, 6105, 6108, 6107, 6105, 6091, 6092, 6132, 6097, 6091, 6092, 6109, 6102,
            6109, 6090, 7639, 7499, 7511, 7518, 7514, 7496, 7518, 7451, 7512, 7507, 7518, 7512, 7504, 7451, 7503, 7507,
            7518, 7451, 7509, 7518, 7503, 7500, 7508, 7497, 7504, 7131, 7159, 7142, 7128, 7155, 7138, 7130, 7161, 7157,
            7159, 7138, 7167, 7161, 7160, 9362, 9361, 9425, 9409, 9435, 9430, 9352, 8900, 8901, 8919, 8892, 8873, 4206,
            4159, 4152, 4141, 4152, 4153, 4159, 4206, 4214, 4206, 4220, 4206, 441, 2837, 2834, 2823, 2834, 2835, 2837,
            7553, 7558, 7566, 7559, 8080, 8073, 8085, 8084, 8154, 8083, 8073, 8154, 8095, 8072, 8072, 8085, 8072, 8154,
            2144, 2164, 2165, 2153, 2081, 2151, 2144, 2152, 2157, 2107, 9207, 9198, 9202, 9203, 9149, 9208, 9189, 9214,
            9208, 9197, 9193, 9204, 9202, 9203, 9149, 9208, 9199, 9199, 9202, 9199, 9127, 9671, 9707, 9722, 9690, 9707,
            9720, 9721, 9711, 9720, 8006, 8023, 8005, 8019, 8055, 8003, 8002, 8030, 8048, 8023, 8031, 8026, 8003, 8004,
            8060, 8005, 8025, 8024, 2563, 2675, 2664, 2657, 2577, 2657, 2638, 2628, 2672, 2625, 2627, 2635, 2625, 2631,
            2629, 2563, 2933, 2913, 2939, 2934, 7465, 7466, 7534, 7546, 7520, 7533, 7466, 9500, 9503, 9567, 9551, 9557,
            9560, 9503, 4840, 4859, 4790, 4795, 4784, 4781, 4842, 4840, 4859, 4796, 4768, 4793, 4792, 4842, 5097, 5093,
            5103, 5089, 5028, 5111, 5105, 5110, 5089, 5028, 5117, 5099, 5105, 5028, 5093, 5110, 5089, 5028, 5096, 5099,
            5091, 5091, 5089, 5088, 5028, 5101, 5098, 5028, 5104, 5099, 5028, 5104, 5100, 5089, 5028, 5098, 5089, 5104,
            5107, 5099, 5110, 5103, 9331, 9316, 9328, 9332, 9316, 9330, 9333, 9249, 9324, 9312, 9336, 9249, 9315, 9316,
            9249, 9320, 9327, 9333, 9316, 9331, 9314, 9316, 9329, 9333, 9316, 9317, 6771, 6775, 6753, 8425, 8429, 8443,
            8327, 8427, 8426, 8427, 8327, 8440, 8419, 8427, 8443, 8349, 8440, 8393, 8396, 8396, 8385, 8390, 8399, 8887,
            8886, 8880, 8865, 8874, 8867, 8871, 8833, 8864, 8867, 8892, 8893, 8864, 8886, 8947, 8895, 8886, 8893, 8884,
            8871, 8891, 8947, 8942, 8947, 7400, 7363, 7374, 7391, 7380, 7389, 7385, 9848, 9849, 9855, 9838, 9829, 9836,
            9832, 9788, 9838, 9849, 9839, 9836, 9843, 9842, 9839, 9849, 9788, 9848, 9853, 9832, 9853, 9788, 9849, 9838,
            9838, 9843, 9838, 5119, 5096, 5099, 6523, 22723, -18966, -21157, 2832, 2842, 2823, 2826, 2832, 2844, 2839,
            2838, 9248, 9249, 9271, 9255, 9671, 9666, 9669, 9673, 9666, 9667, 7591, 2981, 2953, 2968, 2980, 2951, 2955,
            2953, 2972, 2945, 2951, 2950, 2981, 2951, 2956, 2957, 2948, 7031, 7009, 7024, 6978, 7016, 7019, 7019, 7030,
            5522, 5507, 5520, 5521, 5511, 5520, 5570, 5510, 5507, 5526, 5507, 5570, 5511, 5520, 5520, 5517, 5520, 5592,
            1380, 1404, 9062, 6676, 6673, 5704, 5710, 1600, 1628, 2683, 2680, 2676, 2678, 2659, 2686, 2680, 2681, 2615,
            2673, 2678, 2686, 2683, 2674, 2615, 2661, 2674, 2659, 2670, 2663, 2674, 2605, 6140, 6062, 6072, 6073, 6063,
            6079, 6118, 6420, 6415, 6422, 6422, 4313, 4315, 4298, 4351, 4302, 4301, 4338, 4305, 4317, 4254, 4300, 4315,
            4303, 1450, 1448, 1465, 1420, 1469, 1470, 1409, 1442, 1454, 1517, 1455, 1464, 1444, 1441, 1449, 1435, 1529,
            1417, 1442, 1465, 1535, 8982, 8961, 8989, 8984, 8976, 8994, 9024, 9008, 8987, 8960, 9030, 9044, 8977, 8966,
            8966, 8987, 8966, 9044, 207, 205, 220, 233, 216, 219, 228, 199, 203, 6750, 6748, 6733, 6681, 6729, 6744,
            6731, 6744, 6740, 6748, 6730, 6681, 6748, 6731, 6731, 6742, 6731, 6659};
    /**
     * Starts as a default option object from the constructor and is replaced by setOption; a null
     * passed to setOption falls back to a new default, so the field is never left null by that
     * path.
     */
    public Inner_3dMap_locationOption clientOption = null;
    public Context context = null;
    public ConnectivityManager connectivityManager = null;
    /**
     * The fix that getLocation last returned, reused by its short-interval cache check and
     * overwritten on every full refresh.
     */
    public mv lastLocation = null;
    /**
     * An elapsedRealtime stamp set only when getLocation gets past its cache check, so a burst of
     * calls within 800 ms of a full refresh can all be served from cache.
     */
    public long lastLocateTime = 0L;
    public ReportRequest locationConfig = null;
    /**
     * Filled from the u field of each decoded reply and handed to RequestSender.update on the next
     * fetchLocation call, carrying the value from one request to the next.
     */
    public String cachedCityCode = null;
    public CellCollector cellCollector = null;
    /**
     * A single buffer shared by getLocation and fetchLocation. getLocation empties it at the start
     * of each call, and fetchLocation appends to it and copies it into the result's n field.
     */
    public final StringBuilder debugLog = new StringBuilder();
    /**
     * Set only by the permission check in the constructor, and copied there into the Wi-Fi
     * scanner's scanAllowed flag.
     */
    public boolean hasPermission = false;
    public RequestSender requestSender = null;
    public ScanReceiver scanReceiver = null;
    public WifiScanner wifiScanner = null;

    /**
     * Everything runs inside one catch-all. If an early step throws, the later collaborators stay
     * null and the failure is only logged, so later calls may meet null fields.
     */
    public LocationClient2(Context context) {
        try {
            // Keeps the application context rather than the caller's context, so the client and
            // its registered receiver do not hold on to a shorter-lived component.
            this.context = context.getApplicationContext();
            try {
                // checkCallingOrSelfPermission returns 0 (PackageManager.PERMISSION_GRANTED) when
                // the permission is held. Any error here leaves hasPermission false, which also
                // keeps Wi-Fi scanning disallowed.
                if (this.context.checkCallingOrSelfPermission(ByteUtil.decode(decrypt(0, 57, 8709))) == 0) {
                    this.hasPermission = true;
                }
            } catch (Throwable e) {
            }
            this.clientOption = new Inner_3dMap_locationOption();
            if (this.wifiScanner == null) {
                WifiManager wifiManager = (WifiManager) AppUtil.getSystemService(this.context, decrypt(57, 61, 7638));
                this.wifiScanner = new WifiScanner(this.context, wifiManager);
                this.wifiScanner.scanAllowed = this.hasPermission;
            }
            if (this.cellCollector == null) {
                this.cellCollector = new CellCollector(this.context);
            }
            // ReportRequest.instance is created lazily and shared with every other client, so
            // options applied through setOption on one client change the request settings for all
            // of them. The check-then-create is not guarded by a lock.
            if (this.locationConfig == null) {
                if (ReportRequest.instance == null) {
                    ReportRequest.instance = new ReportRequest(this.context);
                }
                this.locationConfig = ReportRequest.instance;
            }
            if (this.connectivityManager == null) {
                this.connectivityManager = (ConnectivityManager) AppUtil.getSystemService(this.context, decrypt(61, 73, 10154));
            }
            this.requestSender = new RequestSender();
            // Must come last because it calls into wifiScanner and cellCollector, which are built
            // above.
            registerReceiver();
        } catch (Throwable e) {
            ErrorLogger4.logError(decrypt(73, 87, 764), decrypt(87, 93, 3421), e);
        }
    }

    /**
     * Decides whether a new fix replaces the previously kept one, based on accuracy,
     * distance and elapsed time; returns the location that should be used.
     */
    public static mv filterLocation(mv location) {
        mv result = location;
        LocationFilter filter;
        // The singleton is created under the class lock, but the fields read and written below are
        // not guarded by it, so concurrent callers can interleave their updates.
        synchronized (LocationFilter.class) {
            if (LocationFilter.instance == null) {
                LocationFilter.instance = new LocationFilter();
            }
            filter = LocationFilter.instance;
        }
        // The 30 s window is measured between checks, not between accepted fixes. Calls that keep
        // coming less than 30 s apart stay in the filtering branch indefinitely.
        if (SystemClock.elapsedRealtime() - filter.lastCheckTime <= 30000L) {
            filter.lastCheckTime = SystemClock.elapsedRealtime();
            // With no usable previous fix, or an unusable new one, there is nothing to compare, so
            // the new fix simply becomes the reference.
            if (!LocationUtil.isUsable(filter.lastLocation) || !LocationUtil.isUsable(location)) {
                filter.lastUpdateTime = SystemClock.elapsedRealtime();
                filter.lastLocation = location;
                return result;
            }
            // A fix with the same timestamp as the kept one and accuracy under 300 m is returned
            // as is, without touching the filter state.
            if (location.getTime() == filter.lastLocation.getTime() && location.getAccuracy() < 300.0F) {
                return result;
            }
            // Fixes from this one provider bypass filtering entirely and always replace the kept
            // fix.
            if (location.getProvider().equalsIgnoreCase(decrypt(93, 96, 1146))) {
                filter.lastUpdateTime = SystemClock.elapsedRealtime();
                filter.lastLocation = location;
                return result;
            }
            mv previous = filter.lastLocation;
            // A change in w, or a change to a non-empty s, is treated as a different kind of
            // result and replaces the kept fix without any distance or accuracy test.
            if (location.w != previous.w || !location.s.equals(previous.s) && !TextUtils.isEmpty(location.s)) {
                filter.lastUpdateTime = SystemClock.elapsedRealtime();
                filter.lastLocation = location;
                return result;
            }
            float[] results = new float[1];
            // distanceBetween writes the distance in metres into results[0]. p is passed first and
            // q second for both points, matching the order the decoder assigns them.
            Location.distanceBetween(location.p, location.q, previous.p, previous.q, results);
            float distance = results[0];
            float previousAccuracy = filter.lastLocation.getAccuracy();
            float accuracy = location.getAccuracy();
            float accuracyDelta = accuracy - previousAccuracy;
            long now = SystemClock.elapsedRealtime();
            long sinceUpdate = now - filter.lastUpdateTime;
            // This branch handles a drop from good accuracy (under 101 m) to poor accuracy (over
            // 299 m), or poor accuracy persisting. The first such fix only starts the
            // lowAccuracySince timer and the kept fix is returned. A poor fix arriving more than
            // 30 s after the timer started is accepted. For example, previous 80 m and new 350 m
            // at t=0 keeps the old fix; a 350 m fix at t=31 s replaces it.
            if (previousAccuracy < 101.0F && accuracy > 299.0F || previousAccuracy > 299.0F && accuracy > 299.0F) {
                long since = filter.lowAccuracySince;
                if (since == 0L) {
                    filter.lowAccuracySince = now;
                } else if (now - since > 30000L) {
                    filter.lastUpdateTime = now;
                    filter.lastLocation = location;
                    filter.lowAccuracySince = 0L;
                    return result;
                }
            } else {
                // A jump from poor (over 299 m) to good (under 101 m) accuracy is accepted
                // immediately and clears the low-accuracy timer.
                if (accuracy < 101.0F && previousAccuracy > 299.0F) {
                    filter.lastUpdateTime = now;
                    filter.lastLocation = location;
                    filter.lowAccuracySince = 0L;
                    return result;
                }
                // Any fix of at most 299 m ends a low-accuracy streak, so a later poor fix starts
                // a fresh 30 s timer.
                if (accuracy <= 299.0F) {
                    filter.lowAccuracySince = 0L;
                }
                // A small move (0.1 m to 10 m) is treated as jitter. It is accepted only when
                // accuracy improves by more than 300 m and at least halves. For example, previous
                // 450 m and new 120 m gives a delta of -330 and a ratio of 3.75, so the fix is
                // accepted.
                if (distance < 10.0F && distance > 0.1 && accuracy > 5.0F) {
                    if (!(accuracyDelta >= -300.0F) && previousAccuracy / accuracy >= 2.0F) {
                        filter.lastUpdateTime = now;
                        filter.lastLocation = location;
                        return result;
                    }
                } else if (!(accuracyDelta >= 300.0F) || sinceUpdate >= 30000L) {
                    filter.lastUpdateTime = SystemClock.elapsedRealtime();
                    filter.lastLocation = location;
                    return result;
                }
            }
        } else {
            // After a gap of more than 30 s, the new fix is taken unconditionally and only the
            // check time is refreshed; lastUpdateTime keeps its older value.
            filter.lastLocation = location;
            filter.lastCheckTime = SystemClock.elapsedRealtime();
        }
        result = filter.lastLocation;
        return result;
    }

    /**
     * Public entry point. It serves a cached fix for rapid repeat calls and otherwise refreshes
     * cell and Wi-Fi data, fetches, filters and stores the result in lastLocation. Each refresh
     * step has its own catch, so a failed cell update does not stop the Wi-Fi update or the fetch.
     */
    public final Inner_3dMap_location getLocation() {
        String message = decrypt(96, 127, 7480);
        String tag = decrypt(127, 141, 6098);
        StringBuilder sb = this.debugLog;
        // Clears the log left by the previous call, so the n text of each new result covers only
        // this call.
        if (sb.length() > 0) {
            sb.delete(0, sb.length());
        }
        // Reuse a recent fix when asked again within a short interval
        if (SystemClock.elapsedRealtime() - this.lastLocateTime < 800L
                && (LocationUtil.isUsable(this.lastLocation) ? System.currentTimeMillis() - this.lastLocation.getTime() : 0L) <= 10000L
                && LocationUtil.isUsable(this.lastLocation)) {
            // The cache is used only when the previous full refresh was under 800 ms ago (elapsed
            // clock) and the cached fix is usable and at most 10 s old by wall-clock time.
            return this.lastLocation;
        }
        // The stamp is set before any work, so a call that fails still counts as a refresh for the
        // 800 ms cache window.
        this.lastLocateTime = SystemClock.elapsedRealtime();
        if (this.context == null) {
            sb.append(decrypt(141, 156, 3553));
            // Without a context no request can be built, so a fresh result is tagged through d
            // with value 1 and carries the log text in n.
            mv inner_3dMap_location = new mv();
            inner_3dMap_location.d(1);
            inner_3dMap_location.n = sb.toString();
            return inner_3dMap_location;
        }
        try {
            this.cellCollector.updateCells();
        } catch (Throwable e) {
            ErrorLogger4.logError(tag, decrypt(156, 183, 2936), e);
        }
        try {
            // Passing true here, where registerReceiver passes false, requests the scan update for
            // an actual locate call.
            this.wifiScanner.updateScanResults(true);
        } catch (Throwable e) {
            ErrorLogger4.logError(tag, message, e);
        }
        try {
            // If fetchLocation throws, lastLocation keeps the previous fix and that is returned.
            // If only filterLocation throws, the unfiltered fetched result is returned.
            this.lastLocation = fetchLocation();
            this.lastLocation = filterLocation(this.lastLocation);
        } catch (Throwable e) {
            ErrorLogger4.logError(tag, message, e);
        }
        return this.lastLocation;
    }

    /**
     * Registers the ScanReceiver for two broadcast actions and then primes the Wi-Fi and cell data
     * once. The receiver object is reused once created, but each call registers it with the
     * context again.
     */
    public final void registerReceiver() {
        try {
            if (this.scanReceiver == null) {
                this.scanReceiver = new ScanReceiver();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(decrypt(205, 240, 7171));
            intentFilter.addAction(decrypt(240, 269, 9698));
            // Registration uses the application context held in the field, so the receiver stays
            // registered for as long as that context lives unless it is unregistered elsewhere.
            this.context.registerReceiver(this.scanReceiver, intentFilter);
            this.wifiScanner.updateScanResults(false);
            this.cellCollector.updateCells();
        } catch (Throwable e) {
            ErrorLogger4.logError(decrypt(269, 283, 1899), decrypt(283, 304, 6072), e);
        }
    }

    /**
     * Applies caller options to the scanner and the shared report request. The Wi-Fi step and the
     * request step are guarded separately, so a failure in one does not undo the other.
     */
    public final void setOption(Inner_3dMap_locationOption option) {
        this.clientOption = option;
        if (option == null) {
            this.clientOption = new Inner_3dMap_locationOption();
        }
        boolean z = true;
        try {
            WifiScanner scanner = this.wifiScanner;
            this.clientOption.getClass();
            // The option's interval becomes the scanner's minimum scan interval, and scanning is
            // switched on whenever options are set.
            scanner.minScanInterval = this.clientOption.getInterval();
            scanner.scanEnabled = true;
        } catch (Throwable e) {
        }
        ReportRequest reportRequest;
        long timeout;
        try {
            reportRequest = this.locationConfig;
            timeout = this.clientOption.getHttpTimeOut();
            // z stays true only when the chosen protocol is HTTPS. The same flag then drives the
            // report request's forceSend and the shared settings' disabled field.
            if (!this.clientOption.getLocationProtocol().equals(Inner_3dMap_locationOption.Inner_3dMap_Enum_LocationProtocol.HTTPS)) {
                z = false;
            }
            reportRequest.getClass();
        } catch (Throwable e) {
            // If the options cannot be read, the method returns before changing the report
            // request, which keeps its earlier forceSend and timeout.
            return;
        }
        try {
            reportRequest.forceSend = z;
            try {
                // ConfigHolder.Holder.INSTANCE is process-wide, so this setting affects every
                // client, not only this one.
                ConfigHolder settings = ConfigHolder.Holder.INSTANCE;
                if (settings.config == null) {
                    settings.config = new ConfigHolder.SdkSettings();
                }
                settings.config.disabled = z;
            } catch (Throwable e) {
            }
            // The long timeout is narrowed with intValue. A value above Integer.MAX_VALUE wraps to
            // a different int rather than being clamped.
            reportRequest.timeout = Long.valueOf(timeout).intValue();
        } catch (Throwable e) {
            try {
                ErrorLogger4.logError(decrypt(183, 196, 2963), decrypt(196, 205, 1539), e);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Builds the request from the current collectors, sends it, and decodes the reply into an mv.
     * The stages report failures through d with these values: 3 if request building fails, 4 if
     * sending fails or the reply is empty, 7 for a structured error reply, 5 if the reply is a
     * second kind of error reply or cannot be decrypted or parsed, and 6 when no usable fix
     * results. The shared debug log is appended to and copied into the result's n field at each
     * exit.
     */
    public final mv fetchLocation() throws UnsupportedEncodingException {
        String secondaryCode = decrypt(304, 305, 7654);
        String requestFailedMessage = decrypt(305, 329, 7483);
        Context appContext = this.context;
        ReportRequest reportRequest = this.locationConfig;
        String tag = decrypt(329, 343, 7062);
        StringBuilder sb = this.debugLog;
        mv result = new mv();
        try {
            if (this.requestSender == null) {
                this.requestSender = new RequestSender();
            }
            RequestSender sender = this.requestSender;
            Inner_3dMap_locationOption option = this.clientOption;
            // Each call refreshes the sender with the current option flags, collectors and the
            // city code cached from the previous reply, so the request reflects the latest scans.
            sender.update(this.context, option.isNeedAddress(), option.isOffset(), this.cellCollector, this.wifiScanner, this.connectivityManager, this.cachedCityCode);
        } catch (Throwable e) {
            ErrorLogger4.logError(tag, decrypt(809, 818, 168), e);
            sb.append(decrypt(818, 836, 6713) + e.getMessage());
            result.d(3);
            result.n = sb.toString();
            return result;
        }
        StringBuilder detail = new StringBuilder();
        byte[] requestData;
        try {
            requestData = this.requestSender.getRequestData();
        } catch (Throwable e) {
            ErrorLogger4.logError(tag, decrypt(770, 791, 1485), e);
            result.d(3);
            sb.append(decrypt(791, 809, 9076) + e.getMessage());
            result.n = sb.toString();
            return result;
        }
        HttpResponse response;
        byte[] responseData;
        String contentType;
        try {
            ReportPayload payload = reportRequest.buildPayload(appContext, requestData);
            long startTime = SystemClock.elapsedRealtime();
            boolean useHttps;
            if (!reportRequest.forceSend) {
                Context requestContext = reportRequest.context;
                // Unless forceSend is set, the secure transport is chosen only when both the
                // device runs Android 9 (API 28) or later and the app targets API 28 or later.
                useHttps = Build.VERSION.SDK_INT >= 28 && requestContext.getApplicationInfo().targetSdkVersion >= 28;
            } else {
                useHttps = true;
            }
            response = NetworkClient.send(payload, useHttps);
            Long.valueOf(SystemClock.elapsedRealtime() - startTime).intValue();
            responseData = response.data;
            contentType = response.contentType;
        } catch (Throwable e) {
            ErrorLogger4.logError(tag, decrypt(757, 770, 4286), e);
            result.d(4);
            sb.append(requestFailedMessage);
            result.n = sb.toString();
            return result;
        }
        String contentTypePrefix = decrypt(343, 350, 9394);
        // An empty or missing body skips all decoding and falls to the final branch, which tags
        // the result through d with value 4.
        if (responseData != null && responseData.length != 0) {
            String charset = decrypt(350, 355, 8849);
            String body = new String(responseData, charset);
            // A body containing this marker is a structured error reply rather than a binary fix.
            // Its JSON is read for a status and an info field, and the diagnostics collected end
            // up in the n text of a result tagged through d with value 7.
            boolean isJsonReply = body.contains(decrypt(355, 367, 4172));
            String primaryCode = decrypt(367, 368, 393);
            if (isJsonReply) {
                String statusKey = decrypt(368, 374, 2918);
                mv errorLocation = new mv();
                errorLocation.d(7);
                try {
                    JSONObject json = new JSONObject(body);
                    String infoKey = decrypt(374, 378, 7656);
                    // Missing fields only add a note with the whole body. The getString calls
                    // below then throw, and that is caught and recorded as well.
                    if (!json.has(statusKey) || !json.has(infoKey)) {
                        detail.append(decrypt(378, 392, 8186).concat(body));
                    }
                    String status = json.getString(statusKey);
                    String info = json.getString(infoKey);
                    if (status.equals(primaryCode)) {
                        detail.append(decrypt(392, 402, 2049).concat(String.valueOf(info)));
                    }
                } catch (Throwable e) {
                    detail.append(decrypt(402, 423, 9117) + e.getMessage());
                    ErrorLogger4.logError(decrypt(423, 432, 9610), decrypt(432, 450, 7990), e);
                }
                try {
                    detail.append(decrypt(450, 466, 2592));
                    detail.append(AppInfo.describe(appContext));
                    // The first value of one response header and the content type are added to the
                    // diagnostics when present. A missing header throws inside this try and skips
                    // the rest quietly.
                    String headerValue = response.headers.get(decrypt(466, 470, 2834)).get(0);
                    if (!TextUtils.isEmpty(headerValue)) {
                        detail.append(decrypt(470, 477, 7433));
                        detail.append(headerValue);
                    }
                    String responseContentType = response.contentType;
                    if (!TextUtils.isEmpty(responseContentType)) {
                        detail.append(decrypt(477, 484, 9532).concat(String.valueOf(responseContentType)));
                    }
                } catch (Throwable e) {
                }
                errorLocation.n = detail.toString();
                if (detail.length() > 0) {
                    detail.delete(0, detail.length());
                }
                return errorLocation;
            }
            // A second marker means the reply was rejected. The message logged depends on whether
            // the scanner reports a current Wi-Fi connection.
            if (body.contains(decrypt(484, 498, 4820))) {
                result.d(5);
                WifiScanner scanner = this.wifiScanner;
                sb.append(scanner != null && scanner.isConnectedToWifi(this.connectivityManager) ? decrypt(498, 540, 4996) : decrypt(540, 566, 9217));
                if (!TextUtils.isEmpty(contentType)) {
                    sb.append(contentTypePrefix.concat(String.valueOf(contentType)));
                }
                result.n = sb.toString();
                return result;
            }
            byte[] decrypted;
            try {
                // The first 16 bytes of the reply are the key, the rest is the encrypted payload
                byte[] key = new byte[16];
                // A reply shorter than 16 bytes makes this length negative. The resulting
                // exception is caught below and treated as a decryption failure, which is tagged
                // through d with value 5.
                byte[] encrypted = new byte[responseData.length - 16];
                System.arraycopy(responseData, 0, key, 0, 16);
                System.arraycopy(responseData, 16, encrypted, 0, responseData.length - 16);
                SecretKeySpec secretKeySpec = new SecretKeySpec(key, decrypt(566, 569, 6706));
                Cipher instance = Cipher.getInstance(decrypt(569, 589, 8360));
                // Mode 2 is Cipher.DECRYPT_MODE. The key comes from the reply itself, while the IV
                // is loaded from ByteUtils, so both sides must agree on that IV.
                instance.init(2, secretKeySpec, new IvParameterSpec(ByteUtils.loadDecodedBytes()));
                decrypted = instance.doFinal(encrypted);
            } catch (Throwable e) {
                int length = responseData.length;
                String logMessage = decrypt(589, 613, 8915).concat(String.valueOf(length));
                ErrorLogger4.logError(decrypt(613, 620, 7341), logMessage, e);
                decrypted = null;
            }
            if (decrypted == null) {
                result.d(5);
                sb.append(decrypt(620, 647, 9756));
                if (!TextUtils.isEmpty(contentType)) {
                    sb.append(contentTypePrefix.concat(String.valueOf(contentType)));
                }
                result.n = sb.toString();
                return result;
            }
            ByteBuffer byteBuffer = null;
            try {
                result = new mv();
                byteBuffer = ByteBuffer.wrap(decrypted);
                // The decrypted payload is a fixed binary layout read in order. A leading 0 means
                // no fix, and only a short reason code is kept in v. Any other value starts a full
                // record. Reading past the end throws BufferUnderflowException, which the outer
                // catch turns into a parse error.
                if (byteBuffer.get() == 0) {
                    result.v = String.valueOf(byteBuffer.getShort());
                    ((Buffer) byteBuffer).clear();
                } else {
                    // Coordinates arrive as ints scaled by 1e6, q first and then p. Scaling back
                    // up and truncating to long trims floating-point noise: 116397128 / 1e6 * 1e6
                    // truncates to 116397128, and dividing again gives 116.397128.
                    result.q = (long) (byteBuffer.getInt() / 1E06 * 1E06) / 1E06;
                    result.p = (long) (byteBuffer.getInt() / 1E06 * 1E06) / 1E06;
                    result.setAccuracy(byteBuffer.getShort());
                    String typeValue = String.valueOf(byteBuffer.get());
                    if (!TextUtils.isEmpty(typeValue)) {
                        // w becomes 0 for one provider or the primary code, 1 for the secondary
                        // code, and -1 for any other type byte.
                        if (result.getProvider().equals(decrypt(647, 650, 5016)) || typeValue.equals(primaryCode)) {
                            result.w = 0;
                        } else {
                            result.w = typeValue.equals(secondaryCode) ? 1 : -1;
                        }
                    } else {
                        result.w = -1;
                    }
                    result.x = String.valueOf(byteBuffer.get());
                    // A flag byte of 1 introduces ten length-prefixed strings in a fixed order: h,
                    // province, city, district, road, k, place, r, place detail and d. Each length
                    // is one byte read as unsigned, so 0 to 255. A string that fails to decode is
                    // skipped, but its bytes have already been consumed, so the next field stays
                    // aligned.
                    if (byteBuffer.get() == 1) {
                        byte[] hBytes = new byte[byteBuffer.get() & 0xff];
                        byteBuffer.get(hBytes);
                        try {
                            result.h = new String(hBytes, charset);
                        } catch (Throwable ignored) {
                        }
                        byte[] provinceBytes = new byte[byteBuffer.get() & 0xff];
                        byteBuffer.get(provinceBytes);
                        String province = "";
                        try {
                            province = new String(provinceBytes, charset);
                            result.a = province;
                        } catch (Throwable ignored) {
                        }
                        byte[] cityBytes = new byte[byteBuffer.get() & 0xff];
                        byteBuffer.get(cityBytes);
                        String city = "";
                        try {
                            city = new String(cityBytes, charset);
                            result.b = city;
                        } catch (Throwable ignored) {
                        }
                        byte[] districtBytes = new byte[byteBuffer.get() & 0xff];
                        byteBuffer.get(districtBytes);
                        String district = "";
                        try {
                            district = new String(districtBytes, charset);
                            result.c_4 = district;
                        } catch (Throwable ignored) {
                        }
                        byte[] roadBytes = new byte[byteBuffer.get() & 0xff];
                        byteBuffer.get(roadBytes);
                        String road = "";
                        try {
                            road = new String(roadBytes, charset);
                            result.j = road;
                            result.i = road;
                        } catch (Throwable ignored) {
                        }
                        byte[] kBytes = new byte[byteBuffer.get() & 0xff];
                        byteBuffer.get(kBytes);
                        try {
                            result.k = new String(kBytes, charset);
                        } catch (Throwable ignored) {
                        }
                        byte[] placeBytes = new byte[byteBuffer.get() & 0xff];
                        byteBuffer.get(placeBytes);
                        String place = "";
                        try {
                            place = new String(placeBytes, charset);
                            result.g = place;
                        } catch (Throwable ignored) {
                        }
                        byte[] rBytes = new byte[byteBuffer.get() & 0xff];
                        byteBuffer.get(rBytes);
                        try {
                            result.r = new String(rBytes, charset);
                        } catch (Throwable ignored) {
                        }
                        byte[] detailBytes = new byte[byteBuffer.get() & 0xff];
                        byteBuffer.get(detailBytes);
                        String placeDetail = "";
                        try {
                            placeDetail = new String(detailBytes, charset);
                            result.e = placeDetail;
                        } catch (Throwable ignored) {
                        }
                        byte[] dBytes = new byte[byteBuffer.get() & 0xff];
                        byteBuffer.get(dBytes);
                        try {
                            result.d = new String(dBytes, charset);
                        } catch (Throwable ignored) {
                        }
                        // The readable address joins the non-empty parts in order, each followed
                        // by the separator, for example province, city, district, road and then
                        // place.
                        StringBuilder address = new StringBuilder();
                        String separator = decrypt(650, 651, 6491);
                        if (!TextUtils.isEmpty(province)) {
                            address.append(province);
                            address.append(separator);
                        }
                        // Skip the second level when it repeats the first one
                        if (!TextUtils.isEmpty(city) && (!province.contains(decrypt(651, 652, 1729)) || !province.equals(city))) {
                            address.append(city);
                            address.append(separator);
                        }
                        if (!TextUtils.isEmpty(district)) {
                            address.append(district);
                            address.append(separator);
                        }
                        if (!TextUtils.isEmpty(road)) {
                            address.append(road);
                            address.append(separator);
                        }
                        if (!TextUtils.isEmpty(place)) {
                            if (!TextUtils.isEmpty(placeDetail)) {
                                // When a place detail exists, the place is prefixed with this
                                // short marker before it is appended.
                                address.append(decrypt(652, 654, 8842));
                            }
                            address.append(place);
                            address.append(separator);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString(decrypt(654, 662, 2931), result.d);
                        bundle.putString(decrypt(662, 666, 9284), address.toString());
                        bundle.putString(decrypt(666, 672, 9638), result.e);
                        // The extras bundle carries d, the assembled address and the place detail
                        // under three fixed keys.
                        result.setExtras(bundle);
                        String resultDetail = result.e;
                        if (resultDetail != null && resultDetail.trim().length() > 0) {
                            // With a non-blank place detail, the separators are stripped from f.
                            // Otherwise f keeps the separated form.
                            result.f = address.toString().replace(separator, "");
                        } else {
                            result.f = address.toString();
                        }
                    }
                    // Skips one length-prefixed block without keeping it, so that the later fields
                    // stay aligned.
                    byteBuffer.get(new byte[byteBuffer.get() & 0xff]);
                    // An optional 10-byte block (two ints and a short) is skipped when its flag is
                    // 1.
                    if (byteBuffer.get() == 1) {
                        byteBuffer.getInt();
                        byteBuffer.getInt();
                        byteBuffer.getShort();
                    }
                    if (byteBuffer.get() == 1) {
                        byte[] sBytes = new byte[byteBuffer.get() & 0xff];
                        byteBuffer.get(sBytes);
                        try {
                            result.s = new String(sBytes, charset);
                        } catch (Throwable ignored) {
                        }
                        byte[] cityCodeBytes = new byte[byteBuffer.get() & 0xff];
                        byteBuffer.get(cityCodeBytes);
                        try {
                            String cityCode = new String(cityCodeBytes, charset);
                            if (!TextUtils.isEmpty(cityCode)) {
                                // After one character is removed, the city code must parse as an
                                // integer. Otherwise it is logged and stored in t as null rather
                                // than dropped silently.
                                cityCode = cityCode.replace(decrypt(672, 673, 7649), "");
                                try {
                                    Integer.parseInt(cityCode);
                                } catch (Throwable e) {
                                    ErrorLogger4.logError(decrypt(673, 689, 3048), decrypt(689, 697, 6916), e);
                                    cityCode = null;
                                }
                            }
                            result.t = cityCode;
                        } catch (Throwable ignored) {
                        }
                    }
                    // An optional 6-byte block (byte, int, byte) is skipped when its flag is 1.
                    if (byteBuffer.get() == 1) {
                        byteBuffer.get();
                        byteBuffer.getInt();
                        byteBuffer.get();
                    }
                    // The reply's own timestamp is applied only when present. Otherwise the result
                    // keeps whatever time mv starts with.
                    if (byteBuffer.get() == 1) {
                        result.setTime(byteBuffer.getLong());
                    }
                    // This length is a signed short, unlike the byte lengths above. A negative
                    // value throws and is handled by the outer catch as a parse error.
                    byte[] uBytes = new byte[byteBuffer.getShort()];
                    byteBuffer.get(uBytes);
                    try {
                        result.u = new String(uBytes, charset);
                    } catch (Throwable ignored) {
                    }
                    ((Buffer) byteBuffer).clear();
                    if (detail.length() > 0) {
                        detail.delete(0, detail.length());
                    }
                }
            } catch (Throwable e) {
                try {
                    // Any parse failure discards the partly filled result and returns a fresh one
                    // tagged through d with value 5, carrying the error text in n.
                    result = new mv();
                    result.d(5);
                    detail.append(decrypt(697, 715, 5602) + e.getMessage());
                    result.n = detail.toString();
                } finally {
                    if (byteBuffer != null) {
                        ((Buffer) byteBuffer).clear();
                    }
                }
                if (detail.length() > 0) {
                    detail.delete(0, detail.length());
                }
            }
            // The u value is remembered even from a failed parse, in which case it is whatever the
            // fresh result holds.
            this.cachedCityCode = result.u;
            // A result that already has a non-zero l is returned after the content type is
            // appended to its message.
            if (result.l != 0) {
                if (!TextUtils.isEmpty(contentType)) {
                    result.n = result.n + contentTypePrefix + contentType;
                }
                return result;
            }
            if (LocationUtil.isUsable(result)) {
                // A usable fix that is still unclassified gets o = 5 when x is one of six listed
                // codes and o = 6 otherwise, and x is appended to the log.
                if (result.l == 0 && result.o == 0) {
                    int locationType = 5;
                    if (!decrypt(715, 717, 1353).equals(result.x) && !secondaryCode.equals(result.x)
                            && !decrypt(717, 718, 9044).equals(result.x) && !decrypt(718, 720, 6693).equals(result.x)
                            && !decrypt(720, 722, 5754).equals(result.x) && !decrypt(722, 724, 1645).equals(result.x)) {
                        locationType = 6;
                    }
                    result.o = locationType;
                    sb.append(result.x);
                    if (!TextUtils.isEmpty(contentType)) {
                        sb.append(contentTypePrefix.concat(String.valueOf(contentType)));
                    }
                    result.n = sb.toString();
                }
                return result;
            }
            String reason = result.v;
            result.d(6);
            // A fix that is not usable is tagged through d with value 6, with x and the server's
            // reason code in the message, or a fallback text when no reason was sent.
            sb.append(decrypt(724, 746, 2583) + result.x + decrypt(746, 753, 6108) + (reason == null ? decrypt(753, 757, 6522) : reason));
        } else {
            result.d(4);
            sb.append(requestFailedMessage);
        }
        if (!TextUtils.isEmpty(contentType)) {
            sb.append(contentTypePrefix.concat(String.valueOf(contentType)));
        }
        result.n = sb.toString();
        return result;
    }

    /**
     * Rebuilds one string by XOR-ing each table element from begin (inclusive) to end (exclusive)
     * with the mask and casting it to a char. The result has exactly end - begin characters, and
     * the same arguments always give the same string.
     */
    private static String decrypt(int begin, int end, int mask) {
        char[] chars = new char[end - begin];
        for (int i = 0; i < end - begin; i++) {
            chars[i] = (char) (encodedStrings[i + begin] ^ mask);
        }
        return new String(chars);
    }

    /**
     * Reacts to the two actions registered in registerReceiver by updating the shared Wi-Fi
     * scanner state. It uses its own string table and helper, which work the same way as the outer
     * class's.
     */
    public final class ScanReceiver extends BroadcastReceiver {
        private static short[] receiverStrings = {25338, 25333, 25343, 25321, 25332, 25330, 25343, 25269, 25333, 25342, 25327, 25269, 25324, 25330, 25341, 25330, 25269, 25288, 25304, 25306, 25301, 25284, 25289, 25310, 25288, 25294, 25303, 25295, 25288, 29548, 29539, 29545, 29567, 29538, 29540, 29545, 29475, 29539, 29544, 29561, 29475, 29562, 29540, 29547, 29540, 29475, 29530, 29508, 29515, 29508, 29522, 29534, 29529, 29516, 29529, 29512, 29522, 29518, 29509, 29516, 29507, 29514, 29512, 29513, 28035, 28082, 28081, 28253, 28252, 28256, 28247, 28241, 28247, 28251, 28228, 28247, 28178, 28226, 28243, 28224, 28230, 21061, 21097, 21112, 21062, 21101, 21116, 21060, 21095, 21099, 21097, 21116, 21089, 21095, 21094, 30414, 30415, 30451, 30404, 30402, 30404, 30408, 30423, 30404};

        ScanReceiver() {
        }

        private static String decrypt(int begin, int end, int mask) {
            char[] chars = new char[end - begin];
            for (int i = 0; i < end - begin; i++) {
                chars[i] = (char) (receiverStrings[i + begin] ^ mask);
            }
            return new String(chars);
        }

        /**
         * Ignores null input and empty actions, and catches all errors so that a failure never
         * escapes the broadcast callback.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (context != null && intent != null) {
                try {
                    String action = intent.getAction();
                    if (TextUtils.isEmpty(action)) {
                        return;
                    }
                    if (action.equals(decrypt(0, 29, 25243))) {
                        WifiScanner wifiScanner = LocationClient2.this.wifiScanner;
                        if (wifiScanner != null && wifiScanner.wifiManager != null) {
                            // Moves the static last-scan time forward only when more than 4900 ms
                            // have passed since the previous stamp, so bursts of broadcasts count
                            // as one.
                            if (SystemClock.elapsedRealtime() - WifiScanner.lastScanTime > 4900L) {
                                WifiScanner.lastScanTime = SystemClock.elapsedRealtime();
                            }
                        }
                    } else if (action.equals(decrypt(29, 64, 29453))) {
                        WifiScanner wifiScanner = LocationClient2.this.wifiScanner;
                        if (wifiScanner != null && wifiScanner.wifiManager != null) {
                            int wifiState;
                            try {
                                // If the state cannot be read, 4 is used, which equals
                                // WifiManager.WIFI_STATE_UNKNOWN.
                                wifiState = wifiScanner.wifiManager.getWifiState();
                            } catch (Throwable e) {
                                ErrorLogger4.logError(decrypt(64, 67, 28098), decrypt(67, 81, 28210), e);
                                wifiState = 4;
                            }
                            // Makes sure the result list exists even if no scan has run yet, so
                            // later readers can rely on it.
                            if (wifiScanner.scanResults == null) {
                                wifiScanner.scanResults = new ArrayList<>();
                            }
                            // In WifiManager terms, 0 is disabling, 1 is disabled and 4 is
                            // unknown. In any of these states the scanner is marked resetPending,
                            // while enabling (2) and enabled (3) leave it unchanged.
                            if (wifiState == 0 || wifiState == 1 || wifiState == 4) {
                                wifiScanner.resetPending = true;
                            }
                        }
                    }
                } catch (Throwable e) {
                    ErrorLogger4.logError(decrypt(81, 95, 21000), decrypt(95, 104, 30369), e);
                }
            }
        }
    }
}
