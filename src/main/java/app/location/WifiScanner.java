/*
 * Collects nearby Wi-Fi access points for location use. updateScanResults drives the flow: it asks
 * for a scan through requestScan, which passes isWifiUsable and the throttle in
 * startScanIfAllowed. It may wait briefly for lastResultsTime to move, pulls results with
 * fetchScanResults, and drops stale results. It then filters out invalid BSSIDs and, in large
 * sets, weak signals, masks SSIDs, and stores the list strongest first. The timing fields are
 * static, so every instance shares one scan throttle, while the result list and flags belong to
 * each instance.
 */
package app.location;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Handles Wi-Fi scanning operations:
 * - Requests scans at regular intervals (throttled)
 * - Processes and filters scan results
 * - Tracks connection state
 */
public final class WifiScanner {

    /**
     * The signal-level filter in updateScanResults applies only when more than this many results
     * arrived.
     */
    private static final int MAX_RESULTS = 20;
    /**
     * The minimum gap between startScan calls, and also between accepted scan requests in
     * isWifiUsable.
     */
    private static final long SCAN_COOLDOWN_MS = 4900L;
    /**
     * The default interval enforced on API 28 and later once two scans have been started; it also
     * acts as a marker that minScanInterval has not been changed.
     */
    private static final long MIN_SCAN_INTERVAL = 30_000L;

    // Timestamps for scan operations
    public static long lastStartScanTime = 0;
    public static long lastResultsRequestTime = 0;
    /**
     * lastResultsTime marks when results were last taken; a value different from
     * lastSeenResultsTime means newer results are waiting to be fetched.
     */
    public static long lastResultsTime = 0;

    private static short[] encodedStrings = {5398, 5401, 5395, 5381, 5400, 5406, 5395, 5465, 5383, 5381, 5400, 5377, 5406, 5395,
            5394, 5381, 5465, 5412, 5394, 5379, 5379, 5406, 5401, 5392, 5380, 5459, 5424, 5403, 5400, 5397, 5398, 5403,
            90, 68, 75, 68, 114, 94, 78, 76, 67, 114, 76, 65, 90, 76, 84, 94, 114, 72, 67, 76, 79, 65, 72, 73, 8468,
            8470, 8455, 8506, 8477, 8455, 8407, 8402, 8403, 8430, 8393, 8403, 5099, 5077, 5082, 5077, 5105, 5085, 5074,
            5085, 5083, 5081, 5070, 5099, 5070, 5085, 5068, 5068, 5081, 5070, 3586, 3593, 3590, 3589, 3595, 3586, 3632,
            3598, 3585, 3598, 3622, 3595, 3600, 3590, 3614, 3604, 3636, 3588, 3590, 3593, 2905, 2905, 2899, 2905, 2905,
            2899, 2905, 2905, 2899, 2905, 2905, 2899, 2905, 2905, 2899, 2905, 2905, 6044, 6022, 5535, 5537, 5550, 5537,
            5509, 5545, 5542, 5545, 5551, 5549, 5562, 5535, 5562, 5545, 5560, 5560, 5549, 5562, 9059, 9085, 9074, 9085,
            9045, 9079, 9079, 9073, 9063, 9063, 6425, 6439, 6440, 6439, 6403, 6447, 6432, 6447, 6441, 6443, 6460, 572,
            569, 557, 552, 573, 556, 538, 554, 552, 551, 539, 556, 570, 572, 549, 573, 5070, 5070, 5060, 5070, 5070,
            5060, 5070, 5070, 5060, 5070, 5070, 5060, 5070, 5070, 5060, 5070, 5070, 8321, 8347, 7693, 7740, 7743, 4638,
            4608, 4623, 4608, 4666, 4608, 4622, 4655, 4608, 4615, 4620, 3106, 3179, 3184, 3189, 3184, 3185, 3177, 3184,
            3134, 3181, 3181, 3191, 3194, 3104, 3943, 3964, 3961, 3941, 3964, 6999, 7017, 7014, 7017, 6989, 7009, 7022,
            7009, 7015, 7013, 7026, 6999, 7026, 7009, 7024, 7024, 7013, 7026, 1173, 1175, 1158, 1185, 1169, 1171, 1180,
            1184, 1175, 1153, 1159, 1182, 1158, 1153, 3445, 3449, 3448, 3448, 3443, 3445, 3426, 3455, 3424, 3455, 3426,
            3439, 1966, 1936, 1951, 1936, 1972, 1944, 1943, 1944, 1950, 1948, 1931, 6727, 6745, 6742, 6745, 6755, 6739,
            6737, 6750, 7356, 7330, 7341, 7330, 4766, 4740, 4772, 4756, 4758, 4761, 4790, 4763, 4736, 4758, 4750, 4740,
            4790, 4737, 4758, 4766, 4763, 4758, 4757, 4763, 4754, 5878, 5872, 5879, 5863};

    /**
     * Maps BSSID to the scan timestamp from the last fetch, and is replaced whenever a fetch
     * yields a different mapping.
     */
    public static HashMap<String, Long> lastScanTimestamps = new HashMap<>(36);
    /**
     * Set at the end of every updateScanResults call; a gap of 10 s or more since then makes the
     * next call discard old results and wait for fresh ones.
     */
    public static long lastScanTime = 0;
    /**
     * Holds the lastResultsTime value already consumed, so a mismatch triggers a fetch in Phase 2.
     */
    public static long lastSeenResultsTime = 0;
    /**
     * Counts only up to 2; the API 28 interval check starts to apply once it exceeds 1.
     */
    public static int scanStartCount = 0;

    // Dependencies
    public final Context context;
    public final WifiManager wifiManager;

    // State
    public ArrayList<ScanResult> scanResults = new ArrayList<>();
    public boolean scanEnabled = true;
    public boolean scanAllowed = true;
    public volatile WifiInfo connectionInfo = null;
    public TreeMap<Integer, ScanResult> sortedResults = null;
    public boolean wifiEnabled = true;
    public ConnectivityManager connectivityManager = null;

    // Configuration
    public long minScanInterval = MIN_SCAN_INTERVAL;
    /**
     * Volatile so that a write from another thread is seen; updateScanResults consumes it by
     * clearing connectionInfo and the results once.
     */
    public volatile boolean resetPending = false;

    public WifiScanner(Context context, WifiManager wifiManager) {
        this.wifiManager = wifiManager;
        this.context = context;
    }

    // ========== Public API ==========

    /**
     * Turns a global setting on through reflection when it currently reads 0.
     */
    public final void ensureScanAlwaysAvailable(boolean check) {
        // Every listed condition must hold, including a true check argument, or nothing is read or
        // written.
        if (!AppConfig.ENABLED || !scanAllowed || wifiManager == null || context == null || !check) {
            return;
        }
        if (AppUtil.sdkInt() <= 17) {
            return;
        }

        ContentResolver cr = context.getContentResolver();
        String className = decode(0, 32, 5495);

        String settingKey = decode(32, 56, 45);

        Class<?>[] paramTypes = new Class<?>[]{ContentResolver.class, String.class};
        Object[] params = new Object[]{cr, settingKey};

        try {
            // Reads the current int value with a static call that takes (ContentResolver, String);
            // a null result fails on unboxing and lands in the catch below.
            Integer result = (Integer) HashUtils.invokeStatic(
                    className, 
                    decode(56, 62, 8563),
                    params, 
                    paramTypes
            );

            // The write uses the same class and key with value 1 and happens only when the read
            // gave 0, so a setting that is already non-zero is left alone.
            if (result.intValue() == 0) {
                Class<?>[] putParamTypes = new Class<?>[]{ContentResolver.class, String.class, int.class};
                Object[] putParams = new Object[]{cr, settingKey, 1};
                HashUtils.invokeStatic(
                        className, 
                        decode(62, 68, 8359),
                        putParams, 
                        putParamTypes
                );
            }
        } catch (Throwable e) {
            // Any reflection or permission failure is logged and swallowed, so callers never see
            // an exception from this method.
            Logger2.logError(decode(68, 86, 5052), decode(86, 106, 3687), e);
        }
    }

    // ========== Scan Operations ==========

    /**
     * Checks if currently connected to a valid WiFi network.
     */
    public final boolean isConnectedToWifi(ConnectivityManager cm) {
        // A null cm makes getActiveNetworkInfo throw, and the catch turns that into false.
        if (wifiManager == null) {
            return false;
        }

        try {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // A missing, unavailable or disconnected network maps to -1; only type 1,
            // ConnectivityManager.TYPE_WIFI, counts as Wi-Fi.
            boolean isWifi = (ni == null || !ni.isAvailable() || !ni.isConnected()
                    ? -1
                    : ni.getType()) == 1;

            if (!isWifi) {
                return false;
            }

            WifiInfo info = wifiManager.getConnectionInfo();
            // Connected means a non-empty SSID plus a BSSID that is non-empty, is not equal to one
            // fixed decoded value, and does not contain another.
            if (info != null && !TextUtils.isEmpty(info.getSSID())) {
                String bssid = info.getBSSID();
                boolean hasValidBssid = !TextUtils.isEmpty(bssid)
                        && !decode(106, 123, 2921).equals(bssid)
                        && !bssid.contains(decode(123, 125, 6076));
                return hasValidBssid;
            }
        } catch (Throwable e) {
            Logger2.logError(decode(125, 143, 5576), decode(143, 153, 8980), e);
        }
        // This point is also reached when info is null or the SSID is empty.
        return false;
    }

    /**
     * Triggers a WiFi scan and updates internal scan results.
     *
     * @param scanAndUpdate If true, waits for scan results; if false, just triggers scan
     */
    public final void updateScanResults(boolean scanAndUpdate) {
        // Phase 1: Request scan if allowed
        if (scanAndUpdate) {
            // With scanAndUpdate true, nothing is requested unless Wi-Fi is usable; the else
            // branch calls requestScan directly, and requestScan repeats the same check.
            if (isWifiUsable()) {
                long now = SystemClock.elapsedRealtime();
                // After a gap of 10 s or more, old results are dropped and the current
                // lastResultsTime is marked as seen, so only a newer result counts as fresh.
                if (now - lastScanTime >= 10_000L) {
                    scanResults.clear();
                    lastSeenResultsTime = lastResultsTime;
                }
                requestScan();

                // Wait briefly for results if we just scanned
                if (now - lastScanTime >= 10_000L) {
                    // The loop waits at most 20 × 150 ms = 3 s and stops as soon as
                    // lastResultsTime moves away from the marked value; it blocks the calling
                    // thread.
                    for (int i = 20; i > 0 && lastResultsTime == lastSeenResultsTime; i--) {
                        try {
                            Thread.sleep(150L);
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
        } else {
            requestScan();
        }

        // Reset state if needed
        if (resetPending) {
            // The reset runs before the fetch, so results gathered after it are kept.
            resetPending = false;
            connectionInfo = null;
            scanResults.clear();
        }

        // Phase 2: Fetch results
        if (lastSeenResultsTime != lastResultsTime) {
            List<ScanResult> rawResults = null;
            try {
                rawResults = fetchScanResults();
            } catch (Throwable e) {
                Logger2.logError(decode(153, 164, 6478), decode(164, 180, 585), e);
            }

            // The new time is marked as seen even when the fetch threw, so the same change is not
            // fetched again; a failed or null fetch leaves the list empty.
            lastSeenResultsTime = lastResultsTime;
            if (rawResults != null) {
                scanResults.clear();
                scanResults.addAll(rawResults);
            } else {
                scanResults.clear();
            }
        }

        // Clear stale results
        long now = SystemClock.elapsedRealtime();
        // Results whose time is more than 20 s old are discarded. The direct fetch below then
        // stamps lastResultsTime with now, so a follow-up call within 20 s keeps what it got.
        if (now - lastResultsTime > 20000L) {
            scanResults.clear();
        }
        lastScanTime = SystemClock.elapsedRealtime();

        // Fetch results directly if needed
        if (scanResults.isEmpty()) {
            lastResultsTime = SystemClock.elapsedRealtime();
            List<ScanResult> rawResults = fetchScanResults();
            if (rawResults != null) {
                scanResults.addAll(rawResults);
            }
        }

        // Phase 3: Process and sort results
        if (scanResults == null || scanResults.isEmpty()) {
            return;
        }

        // Clear if results are too old (1 hour)
        now = SystemClock.elapsedRealtime();
        if (now - lastResultsTime > 3600000L) {
            connectionInfo = null;
            scanResults.clear();
        }

        // Sort by signal strength
        if (sortedResults == null) {
            // Reverse ordering makes iteration start at the largest key, which is the strongest
            // signal.
            sortedResults = new TreeMap<>(Collections.reverseOrder());
        }
        sortedResults.clear();

        int resultCount = scanResults.size();
        for (int i = 0; i < resultCount; i++) {
            ScanResult sr = scanResults.get(i);
            // A null entry gets an empty BSSID and is skipped by the validity check.
            String bssid = sr != null ? sr.BSSID : "";

            // Skip invalid BSSIDs
            boolean validBssid = !TextUtils.isEmpty(bssid)
                    && !decode(180, 197, 5118).equals(bssid)
                    && !bssid.contains(decode(197, 199, 8353));
            if (!validBssid) {
                continue;
            }

            // Filter by signal strength
            if (resultCount > MAX_RESULTS) {
                int signalLevel;
                try {
                    signalLevel = WifiManager.calculateSignalLevel(sr.level, 20);
                } catch (ArithmeticException e) {
                    Logger2.logError(decode(199, 202, 7756), decode(202, 213, 4713), e);
                    signalLevel = 20;
                }
                if (signalLevel <= 0) continue;
            }

            // Replace SSIDs: non-empty ones by the result index, empty ones by a fixed value
            if (!TextUtils.isEmpty(sr.SSID)) {
                if (!decode(213, 227, 3102).equals(sr.SSID)) {
                    sr.SSID = String.valueOf(i);
                }
            } else {
                sr.SSID = decode(227, 232, 3858);
            }

            // Example: with 30 results, level -60 at index 3 gives key -1797, and level -61 at
            // index 0 gives -1830. The index stays below the multiplier, so every key is unique.
            sortedResults.put(i + sr.level * resultCount, sr);
        }

        // Convert sorted map back to list
        scanResults.clear();
        // Values come out in descending key order: stronger levels first and, at equal level,
        // higher indices first.
        for (ScanResult result : sortedResults.values()) {
            scanResults.add(result);
        }
        // The map is emptied but kept, so the next call reuses the same instance.
        sortedResults.clear();
    }

    /**
     * Fetches fresh scan results from the WiFi manager.
     */
    public final List<ScanResult> fetchScanResults() {
        // A null return here, on SecurityException or on any other failure means "no results";
        // updateScanResults treats null as an empty list.
        if (wifiManager == null) {
            return null;
        }

        try {
            // If getScanResults returns null, the loop throws and the generic catch returns null.
            List<ScanResult> results = wifiManager.getScanResults();
            HashMap<String, Long> timestamps = new HashMap<>(36);

            for (ScanResult r : results) {
                // If a BSSID appears twice, the later entry's timestamp wins.
                timestamps.put(r.BSSID, r.timestamp);
            }

            if (lastScanTimestamps.isEmpty() || !lastScanTimestamps.equals(timestamps)) {
                lastScanTimestamps = timestamps;
                long now = SystemClock.elapsedRealtime();
            }

            return results;
        } catch (SecurityException e) {
            String msg = e.getMessage();
            return null;
        } catch (Throwable e) {
            Logger2.logError(decode(232, 250, 6912), decode(250, 264, 1266), e);
        }
        return null;
    }

    /**
     * Starts a WiFi scan if allowed by throttling rules.
     */
    public final boolean startScanIfAllowed() {
        long now = SystemClock.elapsedRealtime();
        // Every check measures time since the last accepted start, which is shared across
        // instances.
        long timeSinceLastStart = now - lastStartScanTime;

        // Check 1: Minimum scan cooldown
        if (timeSinceLastStart < SCAN_COOLDOWN_MS) {
            return false;
        }

        // Check 2: WiFi connection state
        if (connectivityManager == null) {
            // The ConnectivityManager is obtained once and cached on this instance.
            connectivityManager = (ConnectivityManager) AppUtil.getSystemService(context, decode(264, 276, 3350));
        }
        // While connected to Wi-Fi, the required gap grows to 9.9 s; for example, 7 s after the
        // last start this returns false when connected and passes when not.
        if (isConnectedToWifi(connectivityManager) && timeSinceLastStart < (SCAN_COOLDOWN_MS + 5000L)) {
            return false;
        }

        // Check 3: Throttling for Android P+
        if (scanStartCount > 1) {
            // The default interval is replaced by AppConfig.INVALID_ID unless that value is -1,
            // and a custom minScanInterval overrides both. For example, with defaults, INVALID_ID
            // = -1 and 20 s since the last start on API 28, the third start is refused.
            long interval = minScanInterval == MIN_SCAN_INTERVAL
                    ? (AppConfig.INVALID_ID == -1L ? MIN_SCAN_INTERVAL : AppConfig.INVALID_ID)
                    : minScanInterval;
            if (Build.VERSION.SDK_INT >= 28 && timeSinceLastStart < interval) {
                return false;
            }
        }

        // Check 4: a WifiManager must be present
        if (wifiManager == null) {
            return false;
        }

        // The start time is stamped before startScan runs, so even a refused or failed system scan
        // counts toward the cooldown.
        lastStartScanTime = SystemClock.elapsedRealtime();

        // Track initial scan starts
        if (scanStartCount < 2) {
            scanStartCount++;
        }

        // The return value is the platform's own startScan result, so true means the request was
        // accepted, not that results exist.
        return wifiManager.startScan();
    }

    /**
     * Requests a WiFi scan and updates the last results request time.
     */
    public final void requestScan() {
        if (!isWifiUsable()) {
            return;
        }

        try {
            if (startScanIfAllowed()) {
                // The request time advances only when a scan was actually started; isWifiUsable
                // measures its 4.9 s gap from it.
                lastResultsRequestTime = SystemClock.elapsedRealtime();
            }
        } catch (Throwable e) {
            Logger2.logError(decode(276, 287, 2041), decode(287, 295, 6704), e);
        }
    }

    /**
     * Checks if WiFi is enabled and scanning is allowed.
     */
    public final boolean isWifiUsable() {
        boolean wifiOn = false;

        // With no manager, Wi-Fi counts as off; with a manager but no context, it is assumed on.
        if (wifiManager == null) {
            wifiOn = false;
        } else if (context == null) {
            wifiOn = true;
        } else {
            // The enabled state is read from the shared AppUtil manager, created lazily, not
            // from this.wifiManager.
            if (AppUtil.wifiManager == null) {
                AppUtil.wifiManager = (WifiManager) AppUtil.getSystemService(context, decode(295, 299, 7371));
            }

            try {
                wifiOn = AppUtil.wifiManager.isWifiEnabled();
            } catch (Throwable e) {
            }

            // Above API 17, when isWifiEnabled reports off or throws, a field read by reflection
            // is compared with a decoded value as a second opinion.
            if (!wifiOn && AppUtil.sdkInt() > 17) {
                try {
                    Object state = HashUtils.getFieldValue(AppUtil.wifiManager, decode(299, 320, 4855));
                    wifiOn = decode(320, 324, 5762).equals(String.valueOf(state));
                } catch (Throwable ignored) {
                }
            }
        }
        // wifiEnabled records the detected state even when this method returns false because of
        // throttling.
        wifiEnabled = wifiOn;

        if (wifiOn && scanEnabled) {
            // Before any accepted request, usability depends only on Wi-Fi being on and scanning
            // being enabled.
            if (lastResultsRequestTime == 0L) {
                return true;
            }

            long now = SystemClock.elapsedRealtime();
            // Both gaps must be met: at least 4.9 s since the last accepted request and at least
            // 1.5 s since lastResultsTime. For example, a request 6 s ago with results 1 s ago
            // returns false.
            if (now - lastResultsRequestTime >= SCAN_COOLDOWN_MS
                    && SystemClock.elapsedRealtime() - lastResultsTime >= 1500L) 
            {
                long t = SystemClock.elapsedRealtime();
                return true;
            }
        }
        return false;
    }

    private static String decode(int start, int end, int key) {
        char[] out = new char[end - start];
        for (int i = 0; i < (end - start); i++) {
            out[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(out);
    }
}
