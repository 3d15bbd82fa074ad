/*
 * Keeps the configuration state for a location client and applies updates to it. registerRequest
 * records a caller under its app id and loads that caller's stored version and config. requestKey
 * and scheduleRequest then run requestConfig on TaskExecutor, and the callback receives the
 * result. requestConfig fetches the payload through ConfigRequest and decrypts it. applyResponse
 * spreads the data block over static switches and FeatureFlags and persists them through
 * EncryptedPrefs, which init and loadFlags read back on a later start. Daily per-key counters
 * (FrequencyRecord), a per-network scan of interface addresses and a shared list of request
 * reports gate how often work is queued. Nearly all of this state is static and shared across
 * threads.
 */
package app.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Every member is static, so one set of state serves the whole process; the class is final and
 * nothing in it is ever instantiated.
 */
public final class ConfigLoader {
    /**
     * Holds -1 until requestConfig parses a response whose status is 1 or 0, and then holds that
     * status.
     */
    public static int resultCode = -1;
    /**
     * Holds the last server message seen with status 0. An empty string means no such message has
     * arrived.
     */
    public static String message = "";

    /**
     * Set by registerRequest or requestConfig to the application context. Most persistence and
     * scanning paths do nothing or return early while it is null.
     */
    public static Context appContext;
    /**
     * Master switch read by checkNetworkAllowed. init restores it from preferences, and
     * applyResponse changes and persists it only when the server value differs.
     */
    public static volatile boolean enabled = true;
    // Set while a record handed out by pollRecord() is in use
    public static volatile boolean selected;
    /**
     * Character table for decode. Each string is a slice [start, end) whose entries are XORed with
     * a per-call key, so every index pair and key in this class must stay in step with this array.
     */
    private static short[] style = {7371, 7380, 7361, 7370, 7419, 7367, 7371, 7369, 7369, 7371, 7370, 3179, 3131, 3132, 7701, 7749, 7747, 5008, 4997, 9436, 9431, 9432, 9422, 9423, 5582, 5534, 5531, 250, 229, 240, 251, 202, 246, 250, 248, 248, 250, 251, 4796, 2866, 6610, 9632, 9632, 9632, 9632, 9620, 9620, 9661, 9661, 6092, 6099, 6086, 6093, 6140, 6080, 6092, 6094, 6094, 6092, 6093, 2771, 2755, 2752, 792, 772, 798, 4275, 4284, 4267, 4338, 4278, 4273, 4281, 4272, 5017, 5004, 8566, 8544, 8566, 8567, 2884, 2907, 2894, 2885, 2932, 2888, 2884, 2886, 2886, 2884, 2885, 5858, 5869, 5882, 5795, 5863, 5856, 5864, 5857, 8857, 8908, 7514, 7438, 1636, 1649, 4368, 4357, 4366, 4353, 8021, 8019, 8020, 8022, 1921, 1927, 1920, 5299, 5291, 5296, 8822, 8816, 8800, 6391, 6370, 6375, 6307, 9080, 9070, 9067, 7007, 6998, 6998, 4840, 607, 586, 5865, 5861, 7022, 7017, 6935, 5307, 5304, 5302, 5311, 555, 543, 542, 514, 553, 517, 516, 524, 515, 525, 551, 523, 516, 523, 525, 527, 536, 1241, 1242, 1236, 1233, 1173, 1156, 1155, 1277, 3510, 3510, 3532, 1221, 1222, 1224, 1229, 1161, 1176, 1176, 1250, 3954, 3959, 3958, 9376, 9379, 9389, 9384, 9452, 9469, 9464, 9465, 982, 979, 931, 3705, 3706, 3700, 3697, 3637, 3620, 3617, 3665, 3554, 3558, 3554, 6933, 6934, 6936, 6941, 7001, 6984, 6988, 6984, 12, 10, 110, 3476, 3467, 3486, 3477, 3492, 3480, 3476, 3478, 3478, 3476, 3477, 1789, 1710, 5711, 5704, 5725, 5704, 5717, 5727, 5731, 5721, 5714, 5725, 5726, 5712, 5721, 6198, 6193, 6180, 6193, 6188, 6182, 6170, 6188, 6197, 6170, 6177, 6188, 6199, 6176, 6182, 6193, 6170, 6176, 6187, 6180, 6183, 6185, 6176, 1488, 1495, 1474, 1495, 1482, 1472, 1532, 1495, 1482, 1486, 1478, 1484, 1494, 1495, 1389, 1386, 1407, 1386, 1399, 1405, 1345, 1388, 1403, 1386, 1388, 1383, 5849, 5852, 5835, 5860, 5854, 5845, 5850, 5849, 5847, 5854, 1858, 1863, 1872, 1919, 1865, 1872, 1919, 1860, 1865, 1874, 1861, 1859, 1876, 1919, 1861, 1870, 1857, 1858, 1868, 1861, 775, 770, 789, 826, 791, 768, 785, 791, 796, 8372, 8353, 8374, 8354, 8347, 8352, 8357, 8368, 8357, 8347, 8369, 8372, 8360, 8363, 8357, 8352, 8347, 8353, 8362, 8357, 8358, 8360, 8353, 5916, 5964, 5966, 723, 644, 8686, 8632, 2053, 2140, 6243, 6203, 419, 499, 498, 5984, 5936, 5936, 366, 318, 317, 7419, 7416, 7414, 7411, 7351, 7334, 7328, 7364, 3225, 3229, 3299, 1888, 1891, 1901, 1896, 1836, 1853, 1849, 1863, 6147, 6154, 6145, 1827, 1824, 1838, 1835, 1903, 1918, 1911, 1916, 3450, 3452, 3330, 7557, 7562, 654, 654, 9032, 8989, 6952, 7036, 1283, 1280, 1294, 1291, 1359, 1374, 1368, 1318, 6087, 6071, 6082, 1723, 1726, 1723, 7966, 7937, 2559, 2479, 2472, 5393, 5441, 5447, 9620, 9604, 9607, 5190, 5210, 5184, 1771, 1768, 1766, 1763, 1703, 1718, 1734, 1715, 6622, 2818, 3149, 7152, 7151, 7162, 7153, 7104, 7164, 7152, 7154, 7154, 7152, 7153, 9594, 9594, 9594, 9594, 9550, 9550, 9575, 9575, 458, 479, 8286, 8273, 8275, 9030, 9025, 9055, 8530, 8537, 8513, 8536, 8570, 8531, 8512, 8531, 8538, 4335, 6719, 5318, 5321, 5331, 1317, 1320, 1313, 1332, 8818, 6122, 511, 3666, 9213, 9210, 9199, 9210, 9211, 9213, 8897, 8909, 8912, 8903, 8399, 8403, 8397, 1853, 1858, 1858, 1856, 4475, 4475, 4411, 4407, 4388, 4413, 4382, 4409, 4389, 4386, 4376, 4407, 4411, 4403, 4368, 4407, 4415, 4410, 4403, 4402, 4475, 4475, 4475, 4414, 4409, 4389, 4386, 4408, 4407, 4411, 4403, 4459, 3839, 3759, 3754, 6925, 7005, 7001, 5044, 5055, 5030, 5017, 5003, 5054, 5016, 5047, 5056, 5053, 5041, 5062, 5058, 5055, 5003, 5062, 599, 588, 577, 590, 751, 753, 766, 753, 9786, 9765, 9766, 9773, 9788, 7166, 7164, 7153, 7162, 7167, 7158, 1752, 1741, 7311, 7318, 7317, 7314, 7303, 7301, 7309, 2003, 1994, 1996, 1964, 1989, 2009, 2005, 2004, 2012, 2003, 2013, 1989, 2004, 2011, 2007, 2015, 1471, 7437, 7434, 7426, 7435, 7431, 7435, 7424, 7425, 3670, 3665, 3673, 3664, 6512, 6503, 6513, 6519, 6510, 6518, 8757, 8742, 8753, 2801, 2806, 2787, 2806, 2807, 2801, 2369, 2382, 2393, 5886, 5873, 2696, 2717, 2738, 2744, 2748, 2754, 2738, 2744, 2751, 2753, 2738, 2744, 2750, 2752, 2738, 2744, 2760, 2749, 2738, 2744, 2750, 2778, 2738, 2744, 2737, 2746, 8724, 8769, 8770, 8726, 3839, 3824, 3815, 3774, 3834, 3837, 3829, 3836, 1025, 1045, 1041, 1042, 1040, 9126, 9140, 9136, 9139, 9137, 9129, 9173, 9131, 9126, 9140, 9116, 9180, 9140, 9142, 9173, 9131, 9137, 9131, 9139, 9127, 9101, 9151, 9122, 9143, 9109, 9095, 9096, 9094, 28268, 32419, 32706, -25505, -32087, 9381, 9468, 9401, 9381, 9443, 9451, 9465, 9454, 9441, 9451, 9471, 9470, 9442, 7424, 7447, 7425, 7431, 7454, 7430, 7506, 7451, 7425, 7506, 7452, 7431, 7454, 7454, 8530, 8518, 8519, 8539, 8528, 8512, 8538, 8535, 2894, 2906, 2907, 2887, 2888, 2908, 2886, 2891, 4616, 4689, 4628, 4616, 4686, 4678, 4692, 4675, 4684, 4678, 4690, 4691, 4687, 4410, 4414, 4416, 4079, 4085, 4050, 4071, 4084, 4065, 4067, 4082, 4039, 4068, 4074, 4067, 8636, 8639, 8625, 8632, 8658, 8576, 1888, 1919, 1898, 1889, 1872, 1900, 1888, 1890, 1890, 1888, 1889, 471, 454, 455, 451, 419, 6604, 6597, 6580, 8163, 8169, 8166, 1011, 1010, 8935, 8893, 8956, 1799, 692, 740, 742, 531, 580, 747, 701, 511, 422, 9604, 9692, 9373, 9421, 9420, 8493, 8573, 8573, 6644, 6564, 6567, 6271, 6259, 6271, 6254, 6209, 6253, 6266, 6261, 6209, 6271, 6251, 6250, 6262, 6209, 6264, 6271, 6263, 6258, 9710, 3092, 3096, 3092, 3077, 3114, 3078, 3089, 3102, 3114, 3092, 3072, 3073, 3101, 3114, 3091, 3092, 3100, 3097, 3114, 3073, 3084, 3077, 3088, 1241, 1237, 1241, 1224, 1255, 1227, 1244, 1235, 1255, 1238, 1241, 1237, 1245, 3649, 3661, 3649, 3664, 3711, 3667, 3652, 3659, 3711, 3670, 3653, 3666, 3667, 3657, 3663, 3662, 5717, 5721, 5700, 5715, 409, 389, 411, 4238, 4337, 4337, 4336, 8412, 8389, 8387, 8355, 8394, 8406, 8410, 8411, 8403, 8412, 8402, 8394, 8411, 8404, 8408, 8400, 4139, 4139, 4139, 4139, 4127, 4127, 4150, 4150, 4075, 4094, 1610, 1626, 1605, 1610, 1629, 5989, 5942, 3492, 3506, 3511, 9911, 9890, 9895, 9955, 437, 435, 419, 309, 301, 310, 5452, 5450, 5453, 8807, 8801, 8806, 8804};
    /**
     * In-memory cache of FrequencyRecord objects, scanned by key inside getFrequencyRecord under
     * the class lock. A record is appended only when its key was not found.
     */
    public static final Vector<FrequencyRecord> frequencyRecords = new Vector<>();
    // Interface kind -> address flags (1 = IPv4, 2 = IPv6)
    public static final HashMap networks = new HashMap<>();
    /**
     * Last network type name and the wall-clock time when checkNetworkAllowed last rescanned the
     * interfaces. Together they throttle the rescan to once a minute per unchanged network.
     */
    public static String lastNetwork = null;
    public static long lastTime = 0L;
    /**
     * Guards init so preferences are read into the static fields once. It is set before the reads,
     * so a failure part way through is not retried.
     */
    public static volatile boolean initialized = false;

    /**
     * App id -> (version, config) pair. saveCacheEntry writes it and registerRequest seeds it from
     * storage. getCacheEntry never returns null for a missing key; it returns a (0, "")
     * placeholder.
     */
    public static volatile ConcurrentHashMap<String, TimedValue> cacheEntries = new ConcurrentHashMap<>(8);
    /** Latest request time per key (elapsed realtime, ms). */
    public static volatile ConcurrentHashMap<String, Long> lastRequestTimes = new ConcurrentHashMap<>(8);
    /** Registered requests, keyed by app id. */
    public static volatile ConcurrentHashMap<String, PendingRequest> pendingRequests = new ConcurrentHashMap<>(8);

    /**
     * One-shot guards: configLoaded covers the SignKeys defaults and settingsLoaded covers
     * loadSettings. Neither is volatile, and neither is ever reset.
     */
    public static boolean configLoaded = false;
    public static boolean settingsLoaded = false;

    /**
     * These defaults match the defaults that loadFlags and applyResponse use, so a missing stored
     * value gives the same behaviour as a fresh install.
     */
    public static int timeoutMs = 5000;
    public static boolean collectionEnabled = true;
    public static boolean strictMode = false;
    public static int frequencyLimit = 3;
    public static boolean sampleEnabled = true;
    public static boolean verboseLogging = false;
    public static int sampleLimit = 3;
    public static boolean optOut = false;

    /**
     * Keys already queued by a manual (non-auto) call to queueKey. canQueueKey refuses any key
     * present here.
     */
    public static final ConcurrentHashMap<String, Boolean> pendingKeys = new ConcurrentHashMap<>();
    /**
     * The same duplicate guard as pendingKeys, but for auto calls to queueKey, so one key can be
     * queued once on each path.
     */
    public static final ConcurrentHashMap<String, Boolean> pendingKeysRetry = new ConcurrentHashMap<>();

    /**
     * Request reports. Every access synchronizes on this list, and pollRecord, updateRecords and
     * addRecord form a hand-out / return / merge cycle around it.
     */
    public static final ArrayList<RequestExecutor.Report> records = new ArrayList<>();
    public static final LinkedList queue = new LinkedList<>();

    /**
     * Loads the two AmapJsonParser cache settings once. Each exception is swallowed, leaving
     * settingsLoaded false so a later call retries.
     */
    public static void loadSettings(Context context) {
        String prefsName = decode(0, 11, 7332);
        try {
            if (settingsLoaded) {
                return;
            }
            // Stored as a string and passed through parseBool with default true, so a missing or
            // malformed value keeps the latest entries.
            AmapJsonParser.keepLatest = parseBool(EncryptedPrefs.getPrefString(context, prefsName, decode(11, 14, 3082)), true);
            // The default of 86400000 ms is one day (24 * 60 * 60 * 1000).
            AmapJsonParser.cacheMaxAgeMillis = EncryptedPrefs.getPrefLong(context, decode(14, 17, 7796), 86400000L);
            settingsLoaded = true;
        } catch (Throwable ignored) {
        }
    }

    /**
     * Synchronized with the other cache writers, and it lazily recreates the map if a caller
     * nulled it.
     */
    public static synchronized TimedValue getCacheEntry(String key) {
        try {
            if (cacheEntries == null) {
                cacheEntries = new ConcurrentHashMap<>(8);
            }
            if (cacheEntries.containsKey(key)) {
                return cacheEntries.get(key);
            }
        } catch (Throwable ex) {
            Logger2.report(decode(17, 19, 5105), decode(19, 24, 9403), ex);
        }
        // Reached for a missing key or after an error. Callers such as needsRefresh and
        // shouldRefresh treat version 0 as "nothing cached".
        return new TimedValue(0L, "");
    }

    /**
     * Hands out a copy of the lowest-ordered report (by the Report type's own ordering) and sets
     * selected. No further report is handed out until updateRecords clears the flag. Returns null
     * while one is out or when the list is empty.
     */
    public static RequestExecutor.Report pollRecord() {
        if (selected) {
            return null;
        }
        synchronized (records) {
            // Double-check locking
            if (selected) {
                return null;
            }
            // Sorting in place keeps the list ordered for later polls too. The natural ordering
            // comes from RequestExecutor.Report.
            Collections.sort(records);
            if (records.size() > 0) {
                // A copy is returned so the caller cannot change the shared entry. updateRecords
                // later matches it by name, path and status code.
                RequestExecutor.Report report = records.get(0).copy();
                selected = true;
                return report;
            }
            return null;
        }
    }

    /**
     * Decides whether a key may be queued. It answers true for an empty key, a null context, a
     * missing record or any exception. It answers false when collection is off or the key is
     * already pending. Otherwise it compares today's count with frequencyLimit.
     */
    public static boolean canQueueKey(String key) {
        int count;
        int limit;
        try {
            if (TextUtils.isEmpty(key)) {
                return true;
            }
            if (!collectionEnabled) {
                return false;
            }
            if (pendingKeys.get(key) != null) {
                return false;
            }
            Context context = appContext;
            if (context == null) {
                return true;
            }
            // The record key is a hashed form of the key under a fixed prefix from buildKey. The
            // manual branch of queueKey builds the same prefix, so both sides count the same
            // record.
            FrequencyRecord record = getFrequencyRecord(context, buildKey(key, decode(24, 27, 5551)));
            if (record == null) {
                return true;
            }
            AtomicInteger counter = record.count;
            count = counter == null ? 0 : counter.get();
            limit = frequencyLimit;
        } catch (Throwable t) {
            return true;
        }
        // With frequencyLimit 3, a count of 2 allows queueing and a count of 3 refuses it.
        return count < limit;
    }

    /**
     * Reads the first header value as a long. It returns 0 for a null or empty list, an empty
     * first value or a non-numeric value, because NumberFormatException is caught and printed.
     */
    public static long parseFirstLong(List<String> value) {
        try {
            if (value != null && value.size() > 0) {
                String first = value.get(0);
                if (!TextUtils.isEmpty(first)) {
                    return Long.valueOf(first);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0L;
    }

    /**
     * Returns the day-scoped counter for a key. It checks the in-memory list first, then the
     * stored JSON, then creates a fresh zero record, and in each case resets the count when the
     * stored date is not today. It returns null only when the key is not cached and the context is
     * null.
     */
    public static FrequencyRecord getFrequencyRecord(Context context, String shard) {
        String KEY_FREQUENCY_PREFS = decode(27, 38, 149);
        synchronized (ConfigLoader.class) {
            if (!TextUtils.isEmpty(shard)) {
                // An empty key skips the cache scan, so each such call reads storage and appends
                // another record.
                for (int i = 0; i < frequencyRecords.size(); i++) {
                    FrequencyRecord cached = frequencyRecords.get(i);
                    if (cached != null && shard.equals(cached.key)) {
                        String today = ByteUtils.formatDate(System.currentTimeMillis(), decode(41, 49, 9689));
                        // Day rollover: a record last touched on an earlier date restarts at 0
                        // before it is returned.
                        if (!today.equals(cached.date)) {
                            cached.date = today;
                            cached.count.set(0);
                        }
                        return cached;
                    }
                }
            }
            if (context == null) {
                return null;
            }
            FrequencyRecord memo = null;
            // The key itself is the preference name inside the frequency preference file, matching
            // what saveFrequencyRecord writes.
            String stored = EncryptedPrefs.getPrefString(context, KEY_FREQUENCY_PREFS, shard);
            if (!TextUtils.isEmpty(stored)) {
                try {
                    JSONObject json = new JSONObject(stored);
                    // The three fields are read back in the same order saveFrequencyRecord writes
                    // them: key, date and count. A malformed string leaves memo null and falls
                    // through to a fresh record.
                    memo = new FrequencyRecord(json.optString(decode(38, 39, 4829)), json.optString(decode(39, 40, 2900)),
                            json.optInt(decode(40, 41, 6586)));
                } catch (Throwable ignore) {
                }
            }
            String whether = ByteUtils.formatDate(System.currentTimeMillis(), decode(41, 49, 9689));
            if (memo == null) {
                // A new record starts at 0 with today's date, under the requested key rather than
                // any stored key.
                memo = new FrequencyRecord(shard, whether, 0);
            }
            if (!whether.equals(memo.date)) {
                memo.date = whether;
                memo.count.set(0);
            }
            // Appending the record lets later calls find it by key without touching storage again.
            frequencyRecords.add(memo);
            return memo;
        }
    }

    /**
     * Stores the version and config for a registered app id, both in memory and in preferences.
     * registerRequest reads the same two stored values back on the next start.
     */
    public static synchronized void saveCacheEntry(long version, String key, String config) {
        try {
            // Ignores ids that registerRequest has not seen, so a response cannot create a cache
            // entry for an unknown caller.
            if (pendingRequests == null || !pendingRequests.containsKey(key)) {
                return;
            }
            if (cacheEntries == null) {
                cacheEntries = new ConcurrentHashMap<>(8);
            }
            cacheEntries.put(key, new TimedValue(version, config));
            Context context = appContext;
            if (context != null) {
                SharedPreferences.Editor editor = EncryptedPrefs.openEditor(context, decode(49, 60, 6051));
                if (editor != null && !TextUtils.isEmpty(key)) {
                    try {
                        // The version is stored under the bare app id, which is the key
                        // registerRequest reads with getPrefLong.
                        editor.putLong(key, version);
                    } catch (Throwable ex) {
                        ErrorLogger2.logError(decode(60, 63, 2736), decode(63, 66, 872), ex);
                    }
                }
                // The config string is stored under the app id plus a fixed suffix, which is the
                // same composite key registerRequest reads.
                EncryptedPrefs.putPrefString(editor, key + decode(66, 74, 4319), config);
                EncryptedPrefs.applyEditor(editor);
            }
        } catch (Throwable ex) {
            Logger2.report(decode(74, 76, 5112), decode(76, 80, 8451), ex);
        }
    }

    /**
     * Registers one caller per app id and primes its cache. Null inputs, an empty app id or an
     * already registered id return without changes. Every exception is caught and reported.
     */
    public static synchronized void registerRequest(Context context, AuthInfo request, String key, ConfigCallback callback) {
        if (context == null || request == null) {
            return;
        }
        try {
            if (appContext == null) {
                // The first registration fixes the application context that every later static
                // path uses.
                appContext = context.getApplicationContext();
            }
            String appId = request.getAppId();
            if (TextUtils.isEmpty(appId)) {
                return;
            }
            // The signing key is registered even when the app id is already known, because the
            // duplicate check comes after this call.
            registerIdentity(request);
            if (pendingRequests == null) {
                pendingRequests = new ConcurrentHashMap<>(8);
            }
            if (lastRequestTimes == null) {
                lastRequestTimes = new ConcurrentHashMap<>(8);
            }
            if (cacheEntries == null) {
                cacheEntries = new ConcurrentHashMap<>(8);
            }
            // First registration wins: a second request or callback for the same app id is
            // dropped.
            if (pendingRequests.containsKey(appId)) {
                return;
            }
            PendingRequest pending = new PendingRequest();
            pending.request = request;
            pending.key = key;
            pending.callback = callback;
            pendingRequests.put(appId, pending);
            // Stored values from an earlier run seed the cache, so needsRefresh can compare a
            // server version with them before any fetch; an unseen id yields version 0.
            long version = EncryptedPrefs.getPrefLong(appContext, appId, 0L);
            String config = EncryptedPrefs.getPrefString(appContext, decode(80, 91, 2859), appId + decode(91, 99, 5774));
            cacheEntries.put(appId, new TimedValue(version, config));
            Context ctx = appContext;
            try {
                // The signing defaults are read only once per process. Later changes come from the
                // sign block in applyResponse.
                if (!configLoaded) {
                    SignKeys.signEnabled = EncryptedPrefs.getPrefBoolean(ctx, decode(99, 101, 8952), true);
                    SignKeys.signVerbose = EncryptedPrefs.getPrefBoolean(ctx, decode(101, 103, 7483), true);
                    configLoaded = true;
                }
            } catch (Throwable ignored) {
            }
            loadSettings(appContext);
        } catch (Throwable ex) {
            Logger2.report(decode(103, 105, 1541), decode(105, 109, 4450), ex);
        }
    }

    /**
     * Applies the data block of a config response to the result and the cached switches.
     */
    public static void applyResponse(Context context, AuthInfo request, String key, ConfigResult result, JSONObject data) {
        // The six feature-flag keys are read here because the flag block below uses them both to
        // parse the server values and as preference names when persisting.
        String KEY_FEATS = decode(109, 113, 7968);
        String KEY_CONTROL_PERMIT = decode(113, 116, 2036);
        String KEY_CONTROL_FORBID = decode(116, 119, 5318);
        String KEY_CONTROL_SCENE = decode(119, 122, 8707);
        String KEY_CONTROL_DISPATCH = decode(122, 126, 6289);
        String KEY_CONTROL_ACTIVATE = decode(126, 129, 8973);
        String KEY_DATA_ITEMS = decode(129, 132, 6960);
        // Options start disabled and are attached first, so the caller gets a non-null options
        // object even when the feature block is absent or fails to parse.
        ConfigResult.Options options = new ConfigResult.Options();
        options.enabled = false;
        result.options = options;

        // Copy the requested entries into the extras
        try {
            // The requested key string is split on a fixed separator. Each part that names a
            // top-level entry of the data block is copied into result.extras, which must already
            // be non-null (requestConfig creates it).
            String[] mask = key.split(decode(132, 133, 4819));
            if (mask != null && mask.length > 0) {
                for (String keyStr : mask) {
                    if (data.has(keyStr)) {
                        result.extras.putOpt(keyStr, data.get(keyStr));
                    }
                }
            }
        } catch (Throwable ex) {
            Logger2.report(decode(133, 135, 574), decode(135, 137, 5770), ex);
        }

        String KEY_CONFIG_ADDON_BLOCK = decode(137, 140, 7007);
        boolean hasAddon = ByteUtils.hasKey(KEY_CONFIG_ADDON_BLOCK, data);
        String KEY_VALUE = decode(140, 144, 5338);
        String KEY_CONFIG_BLOCK = decode(144, 161, 618);
        if (hasAddon) {
            try {
                parseBool(data.getJSONObject(KEY_CONFIG_ADDON_BLOCK).optString(KEY_VALUE), false);
            } catch (Throwable ex) {
                Logger2.report(KEY_CONFIG_BLOCK, decode(161, 169, 1205), ex);
            }
        }

        String KEY_FEATURE_BLOCK = decode(169, 172, 3463);
        // The feature block sets options.enabled through parseBool with default false. Its
        // optional items object becomes options.config.
        if (ByteUtils.hasKey(KEY_FEATURE_BLOCK, data)) {
            try {
                JSONObject block = data.getJSONObject(KEY_FEATURE_BLOCK);
                options.enabled = parseBool(block.getString(KEY_VALUE), false);
                if (block.has(KEY_DATA_ITEMS)) {
                    options.config = block.getJSONObject(KEY_DATA_ITEMS);
                }
            } catch (Throwable ex) {
                Logger2.report(KEY_CONFIG_BLOCK, decode(172, 180, 1193), ex);
            }
        }

        String KEY_SCOPE_CONTROL_BLOCK = decode(180, 183, 3907);
        if (ByteUtils.hasKey(KEY_SCOPE_CONTROL_BLOCK, data)) {
            try {
                // The scope block is passed through whole in result.json.
                result.json = data.getJSONObject(KEY_SCOPE_CONTROL_BLOCK);
            } catch (Throwable ex) {
                Logger2.report(KEY_CONFIG_BLOCK, decode(183, 191, 9420), ex);
            }
        }

        String KEY_COMPAT_BLOCK = decode(191, 194, 999);
        if (ByteUtils.hasKey(KEY_COMPAT_BLOCK, data)) {
            try {
                data.getJSONObject(KEY_COMPAT_BLOCK);
            } catch (Throwable ex) {
                Logger2.report(KEY_CONFIG_BLOCK, decode(194, 202, 3605), ex);
            }
        }

        String KEY_DEVICE_CONFIG_BLOCK = decode(202, 205, 3539);
        if (ByteUtils.hasKey(KEY_DEVICE_CONFIG_BLOCK, data)) {
            try {
                JSONObject block = data.getJSONObject(KEY_DEVICE_CONFIG_BLOCK);
                if (block != null) {
                    parseBool(block.optString(KEY_VALUE), false);
                }
            } catch (Throwable ex) {
                Logger2.report(KEY_CONFIG_BLOCK, decode(205, 213, 7033), ex);
            }
        }

        String KEY_CONFIG_SYNC_PRIMARY = decode(213, 216, 61);
        boolean hasSync = ByteUtils.hasKey(KEY_CONFIG_SYNC_PRIMARY, data);
        String KEY_CONFIG_SYNC_PREFS = decode(216, 227, 3579);
        // The sync block controls the master switch and the collection settings. Each group is
        // written to preferences only when some value in it differs from the current static
        // fields.
        if (hasSync) {
            try {
                JSONObject block = data.getJSONObject(KEY_CONFIG_SYNC_PRIMARY);
                if (block != null) {
                    boolean enabledValue = parseBool(block.optString(KEY_VALUE), false);
                    // The comparison avoids a preference write when the server repeats the current
                    // value.
                    if (enabledValue != enabled) {
                        enabled = enabledValue;
                        if (context != null) {
                            SharedPreferences.Editor editor = EncryptedPrefs.openEditor(context, KEY_CONFIG_SYNC_PREFS);
                            EncryptedPrefs.putPrefBoolean(editor, decode(227, 229, 1692), enabledValue);
                            EncryptedPrefs.applyEditor(editor);
                        }
                    }
                }
                if (block != null) {
                    boolean collection = parseBool(block.optString(decode(229, 242, 5692)), true);
                    boolean strict = parseBool(block.optString(decode(242, 265, 6213)), false);
                    // The server sends seconds and the field holds milliseconds, so the default of
                    // 5 becomes 5000 ms, which matches timeoutMs.
                    int timeout = block.optInt(decode(265, 279, 1443), 5) * 1000;
                    int limit = block.optInt(decode(279, 291, 1310), 3);
                    boolean sample = parseBool(block.optString(decode(291, 301, 5819)), true);
                    boolean verbose = parseBool(block.optString(decode(301, 321, 1824)), false);
                    int sampleMax = block.optInt(decode(321, 330, 869), 3);
                    boolean optOutValue = parseBool(block.optString(decode(330, 353, 8388)), false);

                    // One differing value replaces and persists all eight settings together, so
                    // memory and storage stay in step.
                    if (!(collection == collectionEnabled && strict == strictMode && timeout == timeoutMs
                            && limit == frequencyLimit && sample == sampleEnabled && verbose == verboseLogging
                            && sampleMax == sampleLimit && optOutValue == optOut)) {
                        collectionEnabled = collection;
                        strictMode = strict;
                        timeoutMs = timeout;
                        frequencyLimit = limit;
                        sampleEnabled = sample;
                        verboseLogging = verbose;
                        sampleLimit = sampleMax;
                        optOut = optOutValue;
                        if (context != null) {
                            SharedPreferences.Editor editor = EncryptedPrefs.openEditor(context, KEY_CONFIG_SYNC_PREFS);
                            EncryptedPrefs.putPrefBoolean(editor, decode(353, 356, 6013), collection);
                            EncryptedPrefs.putPrefBoolean(editor, decode(356, 358, 690), sample);
                            EncryptedPrefs.putPrefBoolean(editor, decode(358, 360, 8591), strict);
                            EncryptedPrefs.putPrefInt(editor, decode(360, 362, 2148), timeout);
                            EncryptedPrefs.putPrefInt(editor, decode(362, 364, 6146), limit);
                            EncryptedPrefs.putPrefBoolean(editor, decode(364, 367, 450), verbose);
                            EncryptedPrefs.putPrefInt(editor, decode(367, 370, 5889), sampleMax);
                            EncryptedPrefs.putPrefBoolean(editor, decode(370, 373, 271), optOutValue);
                            EncryptedPrefs.applyEditor(editor);
                        }
                    }
                }
            } catch (Throwable ex) {
                Logger2.report(KEY_CONFIG_BLOCK, decode(373, 381, 7319), ex);
            }
        }

        // Missing values fall back to the current flags
        String KEY_FEATURE_FLAGS = decode(381, 384, 3240);
        // When a flag is missing from the block, the current FeatureFlags value is used as the
        // default, so a partial block changes only the flags it names.
        if (ByteUtils.hasKey(KEY_FEATURE_FLAGS, data)) {
            boolean changed = false;
            try {
                JSONObject cfg = data.getJSONObject(KEY_FEATURE_FLAGS);
                if (cfg != null) {
                    boolean primary = parseBool(cfg.optString(KEY_CONTROL_ACTIVATE), FeatureFlags.primaryEnabled);
                    boolean secondary = parseBool(cfg.optString(KEY_CONTROL_DISPATCH), FeatureFlags.secondaryEnabled);
                    boolean tertiary = parseBool(cfg.optString(KEY_CONTROL_SCENE), FeatureFlags.tertiaryEnabled);
                    int interval = cfg.optInt(KEY_CONTROL_FORBID, FeatureFlags.intervalSeconds);
                    boolean extra = parseBool(cfg.optString(KEY_CONTROL_PERMIT), FeatureFlags.extraEnabled);
                    int batch = cfg.optInt(KEY_FEATS, FeatureFlags.batchSize);

                    if (primary != FeatureFlags.primaryEnabled || secondary != FeatureFlags.secondaryEnabled
                            || tertiary != FeatureFlags.tertiaryEnabled || interval != FeatureFlags.intervalSeconds
                            || extra != FeatureFlags.extraEnabled || batch != FeatureFlags.batchSize) {
                        FeatureFlags.primaryEnabled = primary;
                        FeatureFlags.secondaryEnabled = secondary;
                        FeatureFlags.tertiaryEnabled = tertiary;
                        FeatureFlags.intervalSeconds = interval;
                        FeatureFlags.extraEnabled = extra;
                        FeatureFlags.batchSize = batch;
                        changed = true;
                    }
                }
            } catch (Throwable ex) {
                Logger2.report(KEY_CONFIG_BLOCK, decode(384, 392, 1804), ex);
            }
            // Persisting happens outside the parse try block and only when something changed. It
            // uses the same key names the values were read from, and init reads those names back.
            if (changed) {
                try {
                    SharedPreferences.Editor editor = EncryptedPrefs.openEditor(context, KEY_CONFIG_SYNC_PREFS);
                    EncryptedPrefs.putPrefBoolean(editor, KEY_CONTROL_ACTIVATE, FeatureFlags.primaryEnabled);
                    EncryptedPrefs.putPrefBoolean(editor, KEY_CONTROL_DISPATCH, FeatureFlags.secondaryEnabled);
                    EncryptedPrefs.putPrefBoolean(editor, KEY_CONTROL_SCENE, FeatureFlags.tertiaryEnabled);
                    EncryptedPrefs.putPrefInt(editor, KEY_CONTROL_FORBID, FeatureFlags.intervalSeconds);
                    EncryptedPrefs.putPrefBoolean(editor, KEY_CONTROL_PERMIT, FeatureFlags.extraEnabled);
                    EncryptedPrefs.putPrefInt(editor, KEY_FEATS, FeatureFlags.batchSize);
                    EncryptedPrefs.applyEditor(editor);
                } catch (Throwable ignored) {
                }
            }
        }

        String KEY_HOST_CONFIG = decode(392, 395, 6194);
        // HostCache receives the host block together with the request that produced it.
        if (ByteUtils.hasKey(KEY_HOST_CONFIG, data)) {
            try {
                HostCache.applyConfig(request, data.getJSONObject(KEY_HOST_CONFIG));
            } catch (Throwable ex) {
                Logger2.report(KEY_CONFIG_BLOCK, decode(395, 403, 1871), ex);
            }
        }

        String KEY_SIGN_BLOCK = decode(403, 406, 3403);
        // Unlike the sync block, the sign block overwrites and persists both SignKeys switches
        // every time it is present, with false for missing values.
        if (ByteUtils.hasKey(KEY_SIGN_BLOCK, data)) {
            try {
                JSONObject block = data.getJSONObject(KEY_SIGN_BLOCK);
                boolean any = parseBool(block.optString(decode(406, 408, 7659)), false);
                boolean sig = parseBool(block.optString(decode(408, 410, 751)), false);
                SignKeys.signEnabled = any;
                SignKeys.signVerbose = sig;
                SharedPreferences.Editor editor = EncryptedPrefs.openEditor(context, KEY_CONFIG_SYNC_PREFS);
                EncryptedPrefs.putPrefBoolean(editor, decode(410, 412, 9001), any);
                EncryptedPrefs.putPrefBoolean(editor, decode(412, 414, 6985), sig);
                EncryptedPrefs.applyEditor(editor);
            } catch (Throwable ex) {
                Logger2.report(KEY_CONFIG_BLOCK, decode(414, 422, 1391), ex);
            }
        }

        String KEY_CACHE_BLOCK = decode(422, 425, 6134);
        // The raw enable string is persisted as is, not as its parsed boolean, and loadSettings
        // parses it again the same way at startup.
        if (ByteUtils.hasKey(KEY_CACHE_BLOCK, data)) {
            try {
                JSONObject block = data.getJSONObject(KEY_CACHE_BLOCK);
                String raw = block.optString(decode(425, 428, 1754));
                boolean en = parseBool(raw, true);
                // The cache age defaults to one day (86400000 ms) when the block omits it.
                long expire = block.optLong(decode(428, 430, 8055), 86400000L);
                AmapJsonParser.keepLatest = en;
                AmapJsonParser.cacheMaxAgeMillis = expire;
                SharedPreferences.Editor editor = EncryptedPrefs.openEditor(context, KEY_CONFIG_SYNC_PREFS);
                EncryptedPrefs.putPrefString(editor, decode(430, 433, 2462), raw);
                String expireKey = decode(433, 436, 5488);
                if (editor != null && !TextUtils.isEmpty(expireKey)) {
                    try {
                        editor.putLong(expireKey, expire);
                    } catch (Throwable ex) {
                        ErrorLogger2.logError(decode(436, 439, 9719), decode(439, 442, 5174), ex);
                    }
                }
                EncryptedPrefs.applyEditor(editor);
            } catch (Throwable ex) {
                Logger2.report(KEY_CONFIG_BLOCK, decode(442, 450, 1671), ex);
            }
        }
    }

    /**
     * Serializes a record to JSON with three fields (key, date, count) and stores it under the
     * given preference name. A record with an empty key, a JSON failure or a null context writes
     * nothing.
     */
    public static void saveFrequencyRecord(Context context, String repo, FrequencyRecord checker) {
        String reference = checker.key;
        if (!TextUtils.isEmpty(reference)) {
            String name = "";
            try {
                JSONObject save = new JSONObject();
                save.put(decode(450, 451, 6591), reference);
                save.put(decode(451, 452, 2916), checker.date);
                save.put(decode(452, 453, 3109), checker.count.get());
                name = save.toString();
            } catch (Throwable ignored) {
            }
            if (TextUtils.isEmpty(name)) {
                return;
            }
            if (context == null) {
                return;
            }
            SharedPreferences.Editor store = EncryptedPrefs.openEditor(context, decode(453, 464, 7071));
            // The preference name is the caller's key, which getFrequencyRecord uses as the lookup
            // key later.
            store.putString(repo, name);
            EncryptedPrefs.applyEditor(store);
        }
    }

    /**
     * Registers the app id with its key in SignKeys. It falls back to defaultAppKey when getAppKey
     * is empty and skips registration when both are empty.
     */
    public static void registerIdentity(AuthInfo info) {
        if (info != null) {
            try {
                if (TextUtils.isEmpty(info.getAppId())) {
                    return;
                }
                String appKey = info.getAppKey();
                if (TextUtils.isEmpty(appKey)) {
                    appKey = info.defaultAppKey;
                }
                if (TextUtils.isEmpty(appKey)) {
                    return;
                }
                SignKeys.register(info.getAppId(), appKey);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Adds one to today's counter for the key and persists it. getFrequencyRecord can return null
     * without a context, so callers such as queueKey wrap this call in a catch.
     */
    public static void incrementFrequency(String proxyValue) {
        FrequencyRecord checker = getFrequencyRecord(appContext, proxyValue);
        String date = ByteUtils.formatDate(System.currentTimeMillis(), decode(464, 472, 9475));
        // Repeats the day rollover check because a record from the in-memory list may have been
        // fetched before midnight and kept across it.
        boolean sameDay = date.equals(checker.date);
        AtomicInteger configLimit = checker.count;
        if (!sameDay) {
            checker.date = date;
            configLimit.set(0);
        }
        configLimit.incrementAndGet();
        saveFrequencyRecord(appContext, proxyValue, checker);
    }

    /**
     * Records the request time for a key and, if the key is registered, runs requestConfig on
     * TaskExecutor and passes the result to the stored callback.
     */
    public static synchronized void scheduleRequest(String stamp, boolean forceRefresh,
                                                    String configHost, String fallbackHost, String authToken) {
        try {
            if (TextUtils.isEmpty(stamp)) {
                return;
            }
            if (lastRequestTimes == null) {
                lastRequestTimes = new ConcurrentHashMap<>(8);
            }
            // The time is recorded before the registration check, so markRequested and
            // needsRefresh also see attempts for unregistered keys.
            lastRequestTimes.put(stamp, SystemClock.elapsedRealtime());
            if (pendingRequests == null || !pendingRequests.containsKey(stamp)) {
                return;
            }
            if (TextUtils.isEmpty(stamp)) {
                return;
            }
            if (forceRefresh) {
                HostCache.reportLookup(true, stamp);
            }
            // The task reads the pending entry when it runs, not when it is scheduled. The
            // callback therefore gets the request and key that are current at that time.
            TaskExecutor.INSTANCE.submitTask(new BaseRunnable() {
                @Override
                public final void runTask() {
                    PendingRequest pending = pendingRequests.get(stamp);
                    if (pending == null) {
                        return;
                    }
                    ConfigCallback callback = pending.callback;
                    AuthInfo request = pending.request;
                    String key = pending.key;
                    ConfigResult result = requestConfig(appContext, request, key, configHost, fallbackHost, authToken);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            });
        } catch (Throwable ex) {
            Logger2.report(decode(472, 474, 427), decode(474, 477, 8242), ex);
        }
    }

    /**
     * Builds a small JSON status report (key, result, network state, outcome code and an automatic
     * flag) and queues it for upload. Nothing is sent without an application context or with an
     * empty key.
     */
    public static void reportStatus(String key, boolean result, boolean automatic, boolean alternate) {
        if (!TextUtils.isEmpty(key) && appContext != null) {
            HashMap map = new HashMap<>();
            map.put(decode(477, 480, 9011), key);
            map.put(decode(480, 489, 8502), String.valueOf(result));
            int networkState = DeviceInfoCache.getNetworkType(appContext);
            String firstFlag = decode(489, 490, 4319);
            String secondFlag = decode(490, 491, 6670);
            // Network type 0 selects the first of the two flag values and any other type selects
            // the second. The automatic flag below reuses the same two values.
            String networkValue = networkState == 0 ? firstFlag : secondFlag;
            map.put(decode(491, 494, 5287), networkValue);
            String resultKey = decode(494, 498, 1361);
            // The outcome is coded with one of two pairs of single values, chosen by the alternate
            // flag.
            if (alternate) {
                map.put(resultKey, result ? decode(498, 499, 8779) : decode(499, 500, 6098));
            } else {
                map.put(resultKey, result ? decode(500, 501, 457) : decode(501, 502, 3686));
            }
            String automaticValue = !automatic ? secondFlag : firstFlag;
            map.put(decode(502, 508, 9102), automaticValue);
            String payload = new JSONObject(map).toString();
            if (TextUtils.isEmpty(payload)) {
                return;
            }
            try {
                UploadRequest upload = new UploadRequest(appContext, decode(508, 512, 8866), decode(512, 515, 8445),
                        decode(515, 519, 1906));
                upload.setPayload(payload);
                UploadManager2.enqueueTask(upload, appContext);
            } catch (RomException ignored) {
            }
        }
    }

    /**
     * Returns a report handed out by pollRecord. When remove is set, matching entries are dropped
     * or their counts reduced. In every case this clears selected so pollRecord can hand out the
     * next report.
     */
    public static void updateRecords(boolean remove, RequestExecutor.Report record) {
        if (!selected || record == null) {
            return;
        }
        synchronized (records) {
            if (remove) {
                Iterator<RequestExecutor.Report> iter = records.iterator();
                while (iter.hasNext()) {
                    RequestExecutor.Report lr = iter.next();
                    // A match needs the same name, path and status code. An entry holding the same
                    // counter object is removed; otherwise the returned count is subtracted from
                    // it.
                    if (lr.name.equals(record.name) && lr.path.equals(record.path) && lr.statusCode == record.statusCode) {
                        if (lr.refCount == record.refCount) {
                            iter.remove();
                        } else {
                            lr.refCount.set(lr.refCount.get() - record.refCount.get());
                        }
                    }
                }
            }
            // Clearing selected inside the lock pairs with the double check in pollRecord.
            selected = false;
            for (RequestExecutor.Report report : records) {
                String path = report.path;
                Objects.toString(report.refCount);
            }
        }
    }

    /**
     * Queues a key once per path. A manual call (auto false) is dropped when collection is off. An
     * auto call is dropped unless verboseLogging is on. Each accepted key increments its daily
     * frequency counter.
     */
    public static void queueKey(boolean auto, String key) {
        try {
            decode(519, 551, 4438).concat(String.valueOf(key));
            if (!collectionEnabled && !auto) {
                return;
            }
            if (!verboseLogging && auto) {
                return;
            }
            if (TextUtils.isEmpty(key)) {
                return;
            }
            // Manual keys use pendingKeys and the same prefix canQueueKey checks. Auto keys use
            // pendingKeysRetry and a separate prefix, so the two paths are counted apart.
            if (!auto) {
                ConcurrentHashMap<String, Boolean> pending = pendingKeys;
                if (pending.get(key) != null) {
                    return;
                }
                pending.put(key, Boolean.TRUE);
                incrementFrequency(buildKey(key, decode(551, 554, 3742)));
                return;
            }
            ConcurrentHashMap<String, Boolean> pending = pendingKeysRetry;
            if (pending.get(key) != null) {
                return;
            }
            pending.put(key, Boolean.TRUE);
            incrementFrequency(buildKey(key, decode(554, 557, 7020)));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Decides whether work may go out on the current network. It refreshes the interface map, if
     * due, from the non-local addresses. It refuses when the current network has no usable IPv6
     * address and accepts when it has IPv6 only. In every other case it needs the master switch
     * and fewer than 5 hits on a fixed daily counter.
     */
    public static boolean checkNetworkAllowed() {
        Context context = appContext;
        if (context != null) {
            // Rescan the interfaces only when the network changed or a minute has passed
            boolean refresh = true;
            try {
                String network = DeviceInfoCache.getNetworkTypeName(context);
                if (!TextUtils.isEmpty(lastNetwork) && !TextUtils.isEmpty(network)
                        && lastNetwork.equals(network)
                        && System.currentTimeMillis() - lastTime < 60000L) {
                    refresh = false;
                } else {
                    if (!TextUtils.isEmpty(network)) {
                        lastNetwork = network;
                    }
                    lastTime = System.currentTimeMillis();
                }
            } catch (Throwable t) {
                refresh = false;
                Logger2.report(decode(592, 594, 1721), decode(594, 601, 7398), t);
            }
            if (refresh) {
                HashMap map = networks;
                try {
                    // The map is cleared first, so an interface that has lost its addresses drops
                    // out instead of keeping stale flags.
                    map.clear();
                    for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        if (intf.getInterfaceAddresses().isEmpty()) {
                            continue;
                        }
                        String name = intf.getDisplayName();
                        Iterator<InterfaceAddress> addresses = intf.getInterfaceAddresses().iterator();
                        int flags = 0;
                        while (addresses.hasNext()) {
                            InetAddress inetAddress = addresses.next().getAddress();
                            if (inetAddress instanceof Inet6Address) {
                                Inet6Address ipv6 = (Inet6Address) inetAddress;
                                // Loopback, link-local and wildcard addresses are ignored, so only
                                // routable addresses count. Matching IPv4 addresses also skip one
                                // fixed address prefix.
                                if (!ipv6.isLoopbackAddress() && !ipv6.isLinkLocalAddress() && !ipv6.isAnyLocalAddress()) {
                                    flags |= 2;
                                }
                                continue;
                            }
                            if (inetAddress instanceof Inet4Address) {
                                Inet4Address ipv4 = (Inet4Address) inetAddress;
                                if (!ipv4.isLoopbackAddress() && !ipv4.isLinkLocalAddress() && !ipv4.isAnyLocalAddress()
                                        && !ipv4.getHostAddress().startsWith(ByteUtils.decodeStringValue(decode(557, 573, 5106)))) {
                                    flags |= 1;
                                }
                            }
                        }
                        // Only interfaces whose display names start with one of two fixed prefixes
                        // are recorded, each under a fixed kind name. isMobileAllowed and
                        // isStrictNetwork look up the upper-cased network type name among these
                        // kind names.
                        if (flags != 0) {
                            if (name != null && name.startsWith(decode(573, 577, 544))) {
                                map.put(decode(577, 581, 696), flags);
                                continue;
                            }
                            if (name != null && name.startsWith(decode(581, 586, 9800))) {
                                map.put(decode(586, 592, 7091), flags);
                            }
                        }
                    }
                } catch (Throwable t) {
                    Logger2.report(decode(592, 594, 1721), decode(594, 601, 7398), t);
                }
            }
            // With flags 1 = IPv4 and 2 = IPv6, a value of 1 stops here. A value of 2 returns true
            // at the next check. A value of 3 goes on to the switch and counter checks.
            if (!isMobileAllowed()) {
                return false;
            }
            if (isStrictNetwork()) {
                return true;
            }
        }
        if (!enabled) {
            return false;
        }
        // With no context and no cached record this returns null, and the method refuses.
        FrequencyRecord hit = getFrequencyRecord(appContext, decode(601, 617, 1946));
        if (hit == null) {
            return false;
        }
        AtomicInteger count = hit.count;
        // The limit of 5 is fixed here rather than taken from frequencyLimit. The fifth recordHit
        // of a day closes this path until the date changes.
        return (count == null ? 0 : count.get()) < 5;
    }

    /**
     * Reports whether a key should be fetched again. That holds when the given version differs
     * from the cached one and the last request was more than 30 s ago. An empty key or any
     * exception gives false.
     */
    public static synchronized boolean needsRefresh(long version, String key) {
        boolean stale = false;
        try {
            if (TextUtils.isEmpty(key)) {
                return false;
            }
            TimedValue cached = getCacheEntry(key);
            long lastRequest = 0L;
            // For a missing key getCacheEntry returns version 0, so any non-zero version counts as
            // a difference.
            if (version != (cached != null ? cached.id : 0L)) {
                if (lastRequestTimes != null && lastRequestTimes.containsKey(key)) {
                    lastRequest = lastRequestTimes.get(key).longValue();
                }
                // Example: cached version 3, server version 5 and a last request 10 s ago give
                // 10000 < 30000, so the key is not stale. A key never requested uses 0 and is
                // stale once the device has been up for more than 30 s.
                if (SystemClock.elapsedRealtime() - lastRequest > 30000L) {
                    stale = true;
                }
            }
        } catch (Throwable ignored) {
        }
        return stale;
    }

    /**
     * Turns a server value into a boolean. It URL-decodes the value, splits it on a fixed
     * separator and takes the parity of the character at index 4 of the last part: odd means true.
     * An empty value, or any failure such as a last part shorter than five characters, gives the
     * default.
     */
    public static boolean parseBool(String raw, boolean keepLatest) {
        int parity;
        try {
            if (TextUtils.isEmpty(raw)) {
                return keepLatest;
            }
            String[] parts = URLDecoder.decode(raw).split(decode(617, 618, 1424));
            // Example: a last part of "abcde" has 'e' at index 4. Its code is 101, which is odd,
            // so the result is true.
            parity = parts[parts.length - 1].charAt(4) % 2;
        } catch (Throwable t) {
            return keepLatest;
        }
        return parity == 1;
    }

    /**
     * Builds a storage key as prefix + separator + hex digest of the rule's bytes, using the
     * platform default charset and an algorithm whose name comes from ByteUtils.
     */
    public static String buildKey(String rule, String prefix) {
        byte[] bytes = rule.getBytes();
        String algorithm = ByteUtils.decodeStringValue(decode(814, 819, 402));
        String hex = null;
        byte[] digest;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(bytes);
            digest = messageDigest.digest();
        } catch (Throwable t) {
            Logger2.report(decode(819, 822, 6529), decode(822, 825, 8068), t);
            digest = null;
        }
        try {
            hex = ByteUtils.toHexString(digest);
        } catch (Throwable t) {
            Logger2.report(decode(825, 827, 902), decode(827, 830, 8847), t);
        }
        // If hashing or hex conversion throws, hex stays null and the key ends with the literal
        // "null", so all such failed keys collide.
        return prefix + decode(830, 831, 1880) + hex;
    }

    /**
     * Merges a metrics sample into the report list under the list's lock. Each report with the
     * same ip/name, protocol/path and status code gets its count raised, and a new Report is added
     * only when none matched.
     */
    public static void addRecord(RequestExecutor.Metrics record) {
        synchronized (records) {
            boolean found = false;
            for (int i = 0; i < records.size(); ++i) {
                RequestExecutor.Report r = records.get(i);
                if (record.ip.equals(r.name) && record.protocol.equals(r.path)) {
                    int status = r.statusCode;
                    if (record.resultCode == status) {
                        found = true;
                        if (status == 1) {
                            // A running mean for status 1: 3 earlier samples averaging 100 plus a
                            // new sample of 200 give (3 * 100 + 200) / 4 = 125.
                            r.elapsedTime = (r.refCount.get() * r.elapsedTime + record.totalTime) / (r.refCount.get() + 1);
                        }
                        r.refCount.getAndIncrement();
                    }
                }
            }
            // The loop does not stop at the first match, so any duplicate entries are all updated.
            if (!found) {
                records.add(new RequestExecutor.Report(record));
            }
        }
    }

    /**
     * Schedules a fetch with the default hosts and no auth token.
     */
    public static synchronized void requestKey(String stamp, boolean forceRefresh) {
        scheduleRequest(stamp, forceRefresh, null, null, null);
    }

    /**
     * True only when the interface flags for the current network are exactly 2 (IPv6 without
     * IPv4). It is false without a context, without a network name or when no flags were recorded
     * for that name.
     */
    public static boolean isStrictNetwork() {
        Context context = appContext;
        if (context == null) {
            return false;
        }
        String network = DeviceInfoCache.getNetworkTypeName(context);
        if (TextUtils.isEmpty(network)) {
            return false;
        }
        // The lookup upper-cases the network type name to match the kind names that
        // checkNetworkAllowed stores.
        Integer type = (Integer) networks.get(network.toUpperCase());
        if (type == null) {
            return false;
        }
        return type.intValue() == 2;
    }

    /**
     * Restores the eight collection settings from preferences, using the same defaults as the
     * static fields. The same key names are written by the sync block in applyResponse.
     */
    public static void loadFlags(Context context) {
        collectionEnabled = EncryptedPrefs.getPrefBoolean(context, decode(831, 834, 725), true);
        sampleEnabled = EncryptedPrefs.getPrefBoolean(context, decode(834, 836, 626), true);
        strictMode = EncryptedPrefs.getPrefBoolean(context, decode(836, 838, 650), false);
        // getPrefInt takes the default before the key, the reverse of getPrefBoolean.
        timeoutMs = EncryptedPrefs.getPrefInt(context, 5000, decode(838, 840, 414));
        frequencyLimit = EncryptedPrefs.getPrefInt(context, 3, decode(840, 842, 9701));
        verboseLogging = EncryptedPrefs.getPrefBoolean(context, decode(842, 845, 9468), false);
        sampleLimit = EncryptedPrefs.getPrefInt(context, 3, decode(845, 848, 8524));
        optOut = EncryptedPrefs.getPrefBoolean(context, decode(848, 851, 6549), false);
    }

    /**
     * Queues an upload that describes a failed config request, with a fixed marker, the error
     * text, the app id and the app key. The request must be non-null because its getters are
     * called without a check.
     */
    public static void reportError(Context context, AuthInfo request, String error) {
        HashMap map = new HashMap<>();
        map.put(decode(851, 869, 6174), decode(869, 870, 9695));
        map.put(decode(870, 893, 3189), error);
        String appId = request.getAppId();
        map.put(decode(893, 906, 1208), appId);
        map.put(decode(906, 922, 3616), request.getAppKey());
        String payload = new JSONObject(map).toString();
        if (TextUtils.isEmpty(payload)) {
            return;
        }
        try {
            UploadRequest upload = new UploadRequest(context, decode(922, 926, 5686), decode(926, 929, 427),
                    decode(929, 933, 4289));
            upload.setPayload(payload);
            UploadManager2.enqueueTask(upload, context);
        } catch (RomException ignored) {
        }
    }

    /**
     * True when the current network has an IPv6 flag, with or without IPv4 (flags 2 or 3). Missing
     * context, name or flags give false.
     */
    public static boolean isMobileAllowed() {
        Context context = appContext;
        if (context == null) {
            return false;
        }
        String network = DeviceInfoCache.getNetworkTypeName(context);
        if (TextUtils.isEmpty(network)) {
            return false;
        }
        Integer type = (Integer) networks.get(network.toUpperCase());
        if (type == null) {
            return false;
        }
        return type.intValue() >= 2;
    }

    /**
     * Adds one hit to the daily counter that checkNetworkAllowed compares against 5, using the
     * same day rollover and persistence as incrementFrequency. Every failure is swallowed.
     */
    public static void recordHit() {
        try {
            String key = decode(933, 949, 8341);
            FrequencyRecord record = getFrequencyRecord(appContext, key);
            String date = ByteUtils.formatDate(System.currentTimeMillis(), decode(949, 957, 4178));
            boolean sameDay = date.equals(record.date);
            AtomicInteger count = record.count;
            if (!sameDay) {
                record.date = date;
                count.set(0);
            }
            count.incrementAndGet();
            saveFrequencyRecord(appContext, key, record);
        } catch (Throwable ignored) {
        }
    }

    /**
     * True only the first time a registered key is requested. It then stores the current time,
     * which later makes scheduleRequest and needsRefresh see a recent request.
     */
    public static synchronized boolean markRequested(String stamp) {
        try {
            if (TextUtils.isEmpty(stamp)) {
                return false;
            }
            if (pendingRequests == null) {
                return false;
            }
            if (lastRequestTimes == null) {
                lastRequestTimes = new ConcurrentHashMap<>(8);
            }
            if (pendingRequests.containsKey(stamp) && !lastRequestTimes.containsKey(stamp)) {
                lastRequestTimes.put(stamp, SystemClock.elapsedRealtime());
                return true;
            }
        } catch (Throwable ex) {
            Logger2.report(decode(957, 959, 3978), decode(959, 964, 1577), ex);
        }
        return false;
    }

    /**
     * Loads the persisted switches into static state once, after appContext is set. ConfigHolder
     * is initialized first, then the master switch, the collection flags and the FeatureFlags.
     * Each flag falls back to its current in-memory value.
     */
    public static void init() {
        if (initialized) {
            return;
        }
        try {
            Context context = appContext;
            if (context == null) {
                return;
            }
            // The flag is set before the loads, so a later call does not retry after a partial
            // failure.
            initialized = true;
            ConfigHolder.Holder.INSTANCE.init(context);
            enabled = EncryptedPrefs.getPrefBoolean(context, decode(964, 966, 5892), true);
            loadFlags(context);
            FeatureFlags.primaryEnabled = EncryptedPrefs.getPrefBoolean(context, decode(966, 969, 3537), FeatureFlags.primaryEnabled);
            FeatureFlags.secondaryEnabled = EncryptedPrefs.getPrefBoolean(context, decode(969, 973, 9937), FeatureFlags.secondaryEnabled);
            FeatureFlags.tertiaryEnabled = EncryptedPrefs.getPrefBoolean(context, decode(973, 976, 448), FeatureFlags.tertiaryEnabled);
            FeatureFlags.intervalSeconds = EncryptedPrefs.getPrefInt(context, FeatureFlags.intervalSeconds, decode(976, 979, 320));
            FeatureFlags.extraEnabled = EncryptedPrefs.getPrefBoolean(context, decode(979, 982, 5433), FeatureFlags.extraEnabled);
            FeatureFlags.batchSize = EncryptedPrefs.getPrefInt(context, FeatureFlags.batchSize, decode(982, 986, 8722));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Requests the configuration from the server, decrypts it and applies it.
     */
    public static ConfigResult requestConfig(Context context, AuthInfo request, String key, String configHost,
                                             String fallbackHost, String authToken) {
        // scopedKey starts as the caller's key. It gains a fixed suffix when the key is non-empty
        // and is used both for the request and for choosing the extras in applyResponse.
        String scopedKey = key;
        String KEY_DETAIL = decode(618, 626, 7524);
        String KEY_MESSAGE = decode(626, 630, 3647);
        String KEY_DATA_BLOCK = decode(630, 636, 6402);
        String KEY_INTERVAL = decode(636, 639, 8771);
        String KEY_STATUS = decode(639, 645, 2690);
        String KEY_VERSION_HEADER = decode(645, 648, 2349);
        String KEY_LOG_MESSAGE = decode(648, 650, 5778);
        String KEY_LOG_TAG = decode(650, 652, 2793);
        ConfigResult result = new ConfigResult();
        result.extras = new JSONObject();
        if (context != null) {
            // Keeps the application context rather than the given one, so storing it statically
            // does not hold an activity.
            appContext = context.getApplicationContext();
        }
        init();
        String plain = null;
        HttpResponse response = null;
        byte[] data = null;
        try {
            registerIdentity(request);
            init();
            // An empty key still sends the request, so the server sees it, but returns the bare
            // result before any body is read.
            boolean home = TextUtils.isEmpty(key);
            try {
                if (!home) {
                    if (!TextUtils.isEmpty(key)) {
                        scopedKey = key + decode(652, 676, 2697);
                    }
                }
                try {
                    if (!configLoaded) {
                        SignKeys.signEnabled = EncryptedPrefs.getPrefBoolean(context, decode(676, 678, 8821), true);
                        SignKeys.signVerbose = EncryptedPrefs.getPrefBoolean(context, decode(678, 680, 8739), true);
                        configLoaded = true;
                    }
                } catch (Throwable ignored) {
                }
                loadSettings(context);
                BaseNetworkRequest configRequest = new ConfigRequest(context, request, scopedKey, configHost, fallbackHost, authToken);
                // NetworkClient tries the main URL and then the fallback. RomException passes
                // through unchanged, and any other failure is wrapped in a RomException carrying a
                // fixed input string.
                response = NetworkClient.fetchWithFallback(configRequest, configRequest.timeout);
            } catch (RomException e) {
                throw e;
            } catch (Throwable t) {
                throw new RomException(decode(721, 726, 2374));
            }
            if (home) {
                return result;
            }
            data = response.data;

            // Save the version from the response headers
            try {
                Map<String, List<String>> headers = response.headers;
                if (headers != null && headers.containsKey(KEY_VERSION_HEADER)) {
                    List<String> versionValues = headers.get(KEY_VERSION_HEADER);
                    List etagValues = headers.get(decode(680, 688, 3731));
                    // The version header becomes result.expiry through parseFirstLong. A non-zero
                    // value is cached together with the first value of a second header (empty when
                    // that header is missing), but only for a request with an app id.
                    result.expiry = parseFirstLong(versionValues);
                    String etag;
                    if (etagValues != null) {
                        try {
                            if (etagValues.size() > 0) {
                                etag = (String) etagValues.get(0);
                                if (TextUtils.isEmpty(etag)) {
                                    etag = "";
                                }
                            } else {
                                etag = "";
                            }
                        } catch (Exception ee) {
                            etag = "";
                        }
                    } else {
                        etag = "";
                    }
                    if (result.expiry != 0L && request != null) {
                        String appId = request.getAppId();
                        if (!TextUtils.isEmpty(appId)) {
                            saveCacheEntry(result.expiry, appId, etag);
                        }
                    }
                }
            } catch (Throwable el) {
                el.printStackTrace();
                ErrorLogger2.logError(KEY_LOG_TAG, KEY_VERSION_HEADER, el);
            }

            // The first 16 bytes are the key, the rest is the cipher text
            byte[] keyBytes = new byte[16];
            // A body shorter than 16 bytes makes this size negative. The allocation then throws,
            // and the generic catch below handles it.
            byte[] cipherText = new byte[data.length - 16];
            System.arraycopy(data, 0, keyBytes, 0, 16);
            System.arraycopy(data, 16, cipherText, 0, data.length - 16);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, ByteUtils.decodeStringValue(decode(688, 693, 1092)));
            Cipher cipher = Cipher.getInstance(ByteUtils.decodeStringValue(decode(693, 721, 9189)));
            // The IV comes from ByteUtils while the key comes from the body, so both sides must
            // agree on the IV out of band.
            byte[] iv = ByteUtils.loadDecodedBytes();
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
            // On success plain holds the decrypted text. Any failure leaves it null, and the raw
            // body is tried as text below.
            plain = ByteUtils.decodeUtf8(cipher.doFinal(cipherText));
        } catch (RomException e) {
            // A RomException sets the result message, queues an error report and logs the device
            // details carried by the exception. Decryption failures only queue a report.
            result.message = e.getInput();
            reportError(context, request, e.getInput());
            String KEY_EXCEPTION_TYPE = decode(726, 739, 9354);
            Set<Integer> reportedCodes = ErrorLogger2.reportedCodes;
            ErrorLogger2.log(request, KEY_EXCEPTION_TYPE, e.getCode(), e.getBrandName(), e.getModelName(), e.getReleaseProp());
        } catch (IllegalBlockSizeException e) {
            reportError(context, request, e.getMessage());
        } catch (Throwable t) {
            ErrorLogger2.logError(KEY_LOG_TAG, KEY_LOG_MESSAGE, t);
            reportError(context, request, t.getMessage());
        }
        // A null data means the request itself failed, so the result carries only what the catch
        // blocks set.
        if (data == null) {
            return result;
        }
        // When decryption failed the raw bytes are parsed as UTF-8. This lets a plain JSON error
        // body still be read.
        String text = TextUtils.isEmpty(plain) ? ByteUtils.decodeUtf8(data) : plain;
        if (TextUtils.isEmpty(text)) {
            reportError(context, request, decode(739, 753, 7538));
        }
        JSONObject body;
        try {
            body = new JSONObject(text);
            // A body without a status field returns at once. Status 1 continues. Status 0 logs the
            // details and returns with the server message. Any other status continues without
            // changing resultCode.
            if (!body.has(KEY_STATUS)) {
                return result;
            }
            int status = body.getInt(KEY_STATUS);
            if (status == 1) {
                resultCode = 1;
            } else if (status == 0) {
                // These fixed strings are fallbacks and are replaced by the response's content
                // type and charset whenever a response exists.
                String contentType = decode(753, 761, 8499);
                String charset = decode(761, 769, 2863);
                if (response != null) {
                    contentType = response.contentType;
                    charset = response.charset;
                }
                ByteUtils.logDeviceInfo(context, contentType, charset, body);
                resultCode = 0;
                String serverMessage = "";
                if (body.has(KEY_MESSAGE)) {
                    serverMessage = body.getString(KEY_MESSAGE);
                    message = serverMessage;
                }
                String detail = body.has(KEY_DETAIL) ? body.getString(KEY_DETAIL) : "";
                ErrorLogger2.log(request, decode(769, 782, 4647), serverMessage, charset, contentType, detail);
                if (resultCode == 0) {
                    result.message = serverMessage;
                    return result;
                }
            }
        } catch (Throwable el) {
            Logger2.report(KEY_LOG_TAG, KEY_LOG_MESSAGE, el);
            return result;
        }
        try {
            if (body.has(KEY_INTERVAL)) {
                body.getInt(KEY_INTERVAL);
            }
        } catch (Throwable el) {
            Logger2.report(KEY_LOG_TAG, KEY_LOG_MESSAGE, el);
        }
        JSONObject dataBlock;
        try {
            // Without a data block nothing is applied. Otherwise applyResponse fills the result
            // and the static switches before the switch block below is read.
            if (!ByteUtils.hasKey(KEY_DATA_BLOCK, body)) {
                return result;
            }
            dataBlock = body.getJSONObject(KEY_DATA_BLOCK);
            applyResponse(context, request, scopedKey, result, dataBlock);
        } catch (Throwable el) {
            Logger2.report(KEY_LOG_TAG, KEY_LOG_MESSAGE, el);
            return result;
        }
        boolean checkTarget;
        boolean fetchFallback;
        try {
            // Both switches come from one sub-block of the data. If it is missing or malformed the
            // method returns the result already filled, and nothing is persisted.
            JSONObject switches = dataBlock.getJSONObject(decode(782, 785, 4363));
            checkTarget = parseBool(switches.optString(decode(785, 797, 3974)), false);
            fetchFallback = parseBool(switches.optString(decode(797, 801, 8669)), false);
        } catch (Throwable ignored) {
            return result;
        }
        String KEY_CHECK_TARGET = decode(801, 803, 8627);
        String KEY_CONFIG_PREFS = decode(803, 814, 1807);
        // When fetchFallback is false the check-target preference is forced to true and the
        // in-memory settings are left alone. When it is true the server value is stored and also
        // copied into ConfigHolder's settings, which are created if absent.
        if (!fetchFallback) {
            try {
                ConfigHolder settings = ConfigHolder.Holder.INSTANCE;
                SharedPreferences.Editor editor = EncryptedPrefs.openEditor(context, KEY_CONFIG_PREFS);
                EncryptedPrefs.putPrefBoolean(editor, KEY_CHECK_TARGET, true);
                EncryptedPrefs.applyEditor(editor);
                return result;
            } catch (Throwable ignored) {
            }
        } else {
            try {
                ConfigHolder settings = ConfigHolder.Holder.INSTANCE;
                if (settings.config == null) {
                    settings.config = new ConfigHolder.SdkSettings();
                }
                SharedPreferences.Editor editor = EncryptedPrefs.openEditor(context, KEY_CONFIG_PREFS);
                EncryptedPrefs.putPrefBoolean(editor, KEY_CHECK_TARGET, checkTarget);
                EncryptedPrefs.applyEditor(editor);
                settings.config.checkTarget = checkTarget;
                return result;
            } catch (Throwable ignored) {
            }
        }
        return result;
    }

    /**
     * Rebuilds a string from style[start, end) by XORing each entry with key. The result has end -
     * start characters, so every call must use an in-range slice.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (style[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Called on a TaskExecutor thread from scheduleRequest with the result of requestConfig.
     */
    public interface ConfigCallback {
        void onResult(ConfigResult result);
    }

    /**
     * What registerRequest stores per app id and scheduleRequest reads back when its task runs.
     */
    public static final class PendingRequest {
        public AuthInfo request;
        public String key;
        public ConfigCallback callback;
    }

    /**
     * Feature flags loaded from cloud config.
     */
    public static final class FeatureFlags {
        /**
         * Defaults used until init or applyResponse replace them. Those two paths use the current
         * values as fallbacks, so these defaults stand until storage or a server block sets a
         * value.
         */
        public static boolean primaryEnabled = true;
        public static boolean secondaryEnabled;
        public static boolean tertiaryEnabled = true;
        public static int intervalSeconds;
        public static boolean extraEnabled;
        public static int batchSize;
    }

    /**
     * Frequency control record
     */
    public static final class FrequencyRecord {
        /**
         * A daily counter: count is reset to 0 whenever date differs from the formatted current
         * date. An AtomicInteger lets threads increment it outside the class lock.
         */
        public final String key;
        public String date;
        public final AtomicInteger count;

        public FrequencyRecord(String key, String date, int count) {
            this.key = key;
            this.date = date;
            this.count = new AtomicInteger(count);
        }
    }

    /**
     * The HTTPS request that requestConfig sends. Retry mode FALLBACK makes NetworkClient try
     * getFallbackUrl after getUrl. Optional host and token values override the authority and add
     * an auth header.
     */
    public static final class ConfigRequest extends AuthNetworkRequest {
        /**
         * A separate character table for this class's own decode helper; its slices and keys are
         * independent of the outer style table.
         */
        private static short[] encoded = {8683, 8695, 8695, 8691, 8688, 8633, 8620, 8620, 8679, 8694, 8674, 8687, 8688, 8695,
                8674, 8672, 8680, 8622, 8674, 8689, 8678, 8688, 8695, 8674, 8691, 8682, 8621, 8674, 8686, 8674, 8691,
                8621, 8672, 8684, 8686, 8620, 8693, 8624, 8620, 8682, 8674, 8688, 8679, 8680, 8674, 8694, 8695, 8683,
                5749, 5746, 5742, 5737, 9227, 9239, 9239, 9235, 9232, 9305, 9292, 9292, 9233, 9222, 9232, 9239, 9232,
                9223, 9224, 9293, 9218, 9230, 9218, 9235, 9293, 9216, 9228, 9230, 9292, 9237, 9296, 9292, 9226, 9218,
                9232, 9223, 9224, 9218, 9238, 9239, 9227, 1442, 1462, 1463, 1451, 1448, 1446, 1466, 9438, 9410, 9423,
                9434, 9434, 9431, 9438, 9419, 5052, 5043, 5049, 5039, 5042, 5044, 5049, 2385, 2385, 2372, 2391, 2368,
                9224, 8452, 8454, 8475, 8464, 8449, 8471, 8448, 1869, 1886, 1865, 1864, 1874, 1876, 1877, 4922, 4896,
                4897, 4901, 4896, 4897, 485, 508, 480, 481, 5711, 5696, 5706, 5724, 5697, 5703, 5706, 5720, 5707, 5724,
                5725, 5703, 5697, 5696, 5431, 5430, 5413, 5434, 5424, 5430, 5402, 5431, 2785, 2797, 2786, 2809, 2794,
                2797, 2799, 2808, 2809, 2814, 2793, 2302, 2301, 2294, 2283, 2278, 2287, 2298, 2796, 2801, 2813, 5321,
                7389, 7531, 7530, 1164, 1167, 1213, 5038, 5043, 5037};
        public final String key;
        public final String configHost;
        public final String fallbackHost;
        public final String authToken;

        public ConfigRequest(Context context, AuthInfo info, String key, String configHost, String fallbackHost,
                             String authToken) {
            super(context, info);
            this.key = key;
            this.configHost = configHost;
            this.fallbackHost = fallbackHost;
            this.authToken = authToken;
            setRetryMode(BaseNetworkRequest.RetryMode.FALLBACK);
            protocol = BaseNetworkRequest.Protocol.HTTPS;
        }

        @Override
        public final String getFallbackUrl() {
            // Only the authority of the fixed fallback URL is replaced, so the scheme, path and
            // query stay the same. A parse failure keeps the default URL.
            String url = decode(0, 48, 8579);
            String host = this.fallbackHost;
            try {
                if (!TextUtils.isEmpty(host)) {
                    url = Uri.parse(url).buildUpon().encodedAuthority(host).build().toString();
                }
            } catch (Throwable ignored) {
            }
            return url;
        }

        @Override
        public final Map<String, String> getRequestHeaders() {
            String token = this.authToken;
            if (!TextUtils.isEmpty(token)) {
                HashMap<String, String> map = new HashMap<>();
                // The token goes out under one fixed header name. With no token the method returns
                // null rather than an empty map.
                map.put(decode(48, 52, 5661), token);
                return map;
            }
            return null;
        }

        @Override
        public final String getUrl() {
            // Same authority override as getFallbackUrl, but applied to the main URL with
            // configHost.
            String url = decode(52, 89, 9315);
            String host = this.configHost;
            try {
                if (!TextUtils.isEmpty(host)) {
                    url = Uri.parse(url).buildUpon().encodedAuthority(host).build().toString();
                }
            } catch (Throwable ignored) {
            }
            return url;
        }

        @Override
        public final String getAuthToken() {
            // Never returns null; an absent token becomes an empty string.
            String token = this.authToken;
            if (!TextUtils.isEmpty(token)) {
                return token;
            }
            return "";
        }

        @Override
        public final byte[] getRawBody() {
            // A null raw body means the request carries only the parameters from getEncodedParams.
            return null;
        }

        @Override
        public final byte[] getEncodedParams() {
            Context context = this.context;
            // A non-empty device id is reversed and then encoded with StringCodec. An empty or
            // null id is sent unchanged.
            String deviceId = DeviceInfoCache.getDeviceIdentifier(context);
            String encodedId = !TextUtils.isEmpty(deviceId)
                    ? StringCodec.encode(new StringBuilder(deviceId).reverse().toString()) : deviceId;
            HashMap map = new HashMap<>();
            String key = this.key;
            String keyValue = TextUtils.isEmpty(key) ? "" : key;
            map.put(decode(89, 96, 1475), keyValue);
            map.put(decode(96, 104, 9390), decode(104, 111, 5085));
            map.put(decode(111, 116, 2354), decode(116, 117, 9273));
            String appIdKey = decode(117, 124, 8564);
            AuthInfo info = this.authInfo;
            map.put(appIdKey, info.getAppId());
            String defaultKey = info.defaultAppKey;
            map.put(decode(124, 131, 1851), defaultKey);
            map.put(decode(131, 137, 4949), decode(137, 141, 399));
            String sdkInt = "" + Build.VERSION.SDK_INT;
            map.put(decode(141, 155, 5678), sdkInt);
            map.put(decode(155, 163, 5459), encodedId);
            map.put(decode(163, 174, 2700), Build.MANUFACTURER);
            String label = ByteUtils.getAppLabel(context);
            map.put(decode(174, 181, 2207), label);
            map.put(decode(181, 184, 2697), info.getVersion());
            String params;
            // The map always has entries here, so this branch always runs. Pairs are joined as
            // key, separator, value, with a second separator between pairs. The order follows
            // HashMap iteration and is not fixed. A null value is appended as the literal "null".
            if (map.size() == 0) {
                params = null;
            } else {
                StringBuffer buffer = new StringBuffer();
                try {
                    Iterator iterator = map.entrySet().iterator();
                    boolean first = true;
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        String separator = decode(184, 185, 5364);
                        if (first) {
                            buffer.append((String) entry.getKey());
                            buffer.append(separator);
                            buffer.append((String) entry.getValue());
                            first = false;
                            continue;
                        }
                        buffer.append(decode(185, 186, 7419));
                        buffer.append((String) entry.getKey());
                        buffer.append(separator);
                        buffer.append((String) entry.getValue());
                    }
                } catch (Throwable t) {
                    Logger2.report(decode(186, 188, 7454), decode(188, 191, 1261), t);
                }
                params = buffer.toString();
            }
            // The parameter string is turned into the body bytes by ByteUtils.toBytes.
            return ByteUtils.toBytes(params);
        }

        @Override
        public final String getTag() {
            return decode(191, 194, 5021);
        }

        /**
         * Same XOR rebuild as the outer decode, over this class's encoded table.
         */
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encoded[start + i] ^ key);
            }
            return new String(chars);
        }
    }

    /**
     * Filled step by step by requestConfig and applyResponse. extras must be set before
     * applyResponse runs, and options is always set once applyResponse has started.
     */
    public static final class ConfigResult {
        @Deprecated
        public JSONObject json;
        public String message;
        public JSONObject extras;
        public Options options;
        /**
         * Holds the version header value (0 when absent), and it is what saveCacheEntry stores as
         * the cached version.
         */
        public long expiry = 0L;

        public static final class Options {
            public boolean enabled;
            public JSONObject config;
        }
    }

    /**
     * A version (id) with its config string. The constructor takes a boxed Long, which is unboxed
     * into the id field.
     */
    public static final class TimedValue {
        public long id = 0L;
        public String value = "";

        public TimedValue(Long id, String value) {
            this.id = id;
            this.value = value;
        }
    }

    /** The TLS socket options RequestExecutor's socket factory applies; all off until configured. */
    public static final TlsConfig config = new TlsConfig();
    /** How many resolutions of one host are tried before it is left to the system's DNS. */
    public static int maxRetries = 3;
    public static boolean retryLimitEnabled;
    public static final ConcurrentHashMap<String, Boolean> pendingHosts = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, Long> activeRequests = new ConcurrentHashMap<>();
    /**
     * Host -> failure counter. Records are created lazily by markFailed and never removed here.
     */
    private static final ConcurrentHashMap<String, RetryRecord> retryRecords = new ConcurrentHashMap<>();

    public static final class TlsConfig {
        public boolean protocolRestrictionEnabled;
        public boolean socketOptionEnabled;
        public boolean socketOptionAllowed;
        public int socketOptionMaxSdk;
        public int socketOptionSdkLimit;
    }

    /** The failed resolutions of one host. */
    public static final class RetryRecord {
        public final AtomicInteger count = new AtomicInteger();
    }

    /**
     * Returns null for a host that has never failed. The context argument is not used for the
     * lookup.
     */
    public static RetryRecord loadRetryRecord(Context context, String key) {
        return retryRecords.get(key);
    }

    /** Counts a failed request to a host against its retries. */
    public static void markFailed(boolean cached, String host) {
        if (!TextUtils.isEmpty(host)) {
            // computeIfAbsent creates the record atomically, so concurrent first failures of one
            // host share one counter. The cached flag does not affect counting.
            retryRecords.computeIfAbsent(host, key -> new RetryRecord()).count.incrementAndGet();
        }
    }

    /** True when the server's time for a key is newer than the one stored with it. */
    public static boolean shouldRefresh(long serverTime, String key) {
        TimedValue entry = getCacheEntry(key);
        // A missing key yields the (0, "") placeholder, so any positive server time triggers a
        // refresh. Example: stored 100 and server 150 give true; equal times give false.
        return entry == null || serverTime > entry.id;
    }

    /**
     * Only logs a debug line; the host-allowed flag is not used.
     */
    public static void sendEventReport(String url, boolean cached, boolean failed, boolean hostAllowed) {
        Log.d("ConfigLoader", (failed ? "failed " : "done ") + url + (cached ? " (cached host)" : ""));
    }
}
