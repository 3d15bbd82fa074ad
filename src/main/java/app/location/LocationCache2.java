/*
 * Keeps the last good AMapLocation in memory and in a one-row encrypted store, so that a failed
 * fix can be answered with it. cacheLocation records each good fix and tells the caller when
 * saveToStore is worth running; saveToStore encrypts the record with the key made in init and
 * writes it. loadCache reads the row back into the shared lastLocation, and restoreFromCache
 * returns that location in place of a failed one when it is recent enough or the Wi-Fi list is
 * similar.
 */
package app.location;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;

import java.util.ArrayList;

import org.json.JSONObject;

public final class LocationCache2 {
    /**
     * Shared by every instance, like cacheStore and lastLocation, and refreshed on each cached fix
     * or store read; loadCache uses it to skip store reads for 180 seconds.
     */
    public static long lastCacheTime;
    public static CacheDatabase cacheStore;
    /**
     * The location handed back by restoreFromCache; its timestamp is the elapsed-time clock at the
     * last save.
     */
    public static Record lastLocation;
    public final Context context;
    /**
     * Set by cacheLocation, then written by saveToStore; lastSavedEntry is the last one it wrote.
     */
    public Record pendingEntry = null;
    public Record lastSavedEntry = null;
    public String cacheKey = null;
    public long lastSaveTime = 0L;
    public boolean initialized = false;

    public LocationCache2(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Acts only on a failed fix (non-zero error code) that is not of type 1 and not error 7;
     * otherwise the input comes back unchanged.
     */
    public final AMapLocation restoreFromCache(AMapLocation location, String ssidList, long tolerance) {
        AMapLocation result = location;
        if (location == null) {
            return location;
        }

        if (location.getErrorCode() != 0 && location.getLocationType() != 1 && location.getErrorCode() != 7) {
            try {
                this.loadCache();
                Record last = lastLocation;
                if (last == null || last.location == null) {
                    return location;
                }

                boolean matched;
                if (TextUtils.isEmpty(ssidList)) {
                    long elapsed = SystemClock.elapsedRealtime() - lastLocation.timestamp;
                    // The timestamp comes from elapsedRealtime, which restarts at boot, so a
                    // record saved before a reboot gives a negative difference and is rejected.
                    matched = elapsed >= 0L && elapsed <= tolerance;
                    location.setTrustedLevel(3);
                } else {
                    // With a Wi-Fi list the match depends only on its likeness to the stored
                    // description, not on age.
                    matched = AppUtil.isSimilarSsidList(lastLocation.description, ssidList);
                    location.setTrustedLevel(2);
                }

                if (matched) {
                    // The shared cached object itself is returned and altered, so its type and
                    // detail also change in lastLocation.
                    result = lastLocation.location;
                    result.setLocationType(9);
                    result.setFixLastLocation(true);
                    result.setLocationDetail(location.getLocationDetail());
                }
            } catch (Throwable t) {
                Logger2.logError(decode(0, 19, 6007), decode(19, 34, 7969), t);
            }
        }

        return result;
    }

    public final void init() {
        // Set even when key or store creation throws, so init never tries again and cacheStore may
        // stay null.
        if (!this.initialized) {
            try {
                if (this.cacheKey == null) {
                    // The key is made once per instance and used both to encrypt in saveToStore
                    // and to decrypt in loadCache.
                    this.cacheKey = CipherUtil.generateKey(decode(34, 37, 457), "");
                }

                if (cacheStore == null) {
                    DbConfig config = CacheDatabase.getConfig();
                    cacheStore = new CacheDatabase(this.context, config);
                }
            } catch (Throwable t) {
                Logger2.logError(decode(37, 56, 6957), decode(56, 74, 8535), t);
            }

            this.initialized = true;
        }
    }

    public final boolean cacheLocation(AMapLocation location, String ssidList) {
        // Fixes of type 2, mock fixes and fixes that already came from this cache are never
        // cached.
        if (this.context != null && location != null && AppUtil.isLocationValid(location) && location.getLocationType() != 2 && !location.isMock() && !location.isFixLastLocation()) {
            Record record = new Record();
            record.location = location;
            // Type 1 fixes are kept without a Wi-Fi list, so a later restore of them relies on the
            // time check.
            if (location.getLocationType() == 1) {
                record.description = null;
            } else {
                record.description = ssidList;
            }

            try {
                // The in-memory copy is replaced for every accepted fix, even when the method then
                // returns false.
                lastLocation = record;
                lastCacheTime = SystemClock.elapsedRealtime();
                this.pendingEntry = record;
                Record saved = this.lastSavedEntry;
                // Within 500 m of the last saved fix nothing new needs saving; without a saved fix
                // this check is skipped.
                if (saved != null && AppUtil.distance(saved.location, record.location) <= 500.0F) {
                    return false;
                }

                // Saves are at most one every 30 seconds: last save at 100,000 ms and now 125,000
                // ms gives 25 seconds, so false.
                if (SystemClock.elapsedRealtime() - this.lastSaveTime > 30000L) {
                    return true;
                }
            } catch (Throwable t) {
                Logger2.logError(decode(74, 93, 8568), decode(93, 103, 8986), t);
            }
        }

        return false;
    }

    public final void saveToStore() {
        try {
            this.init();
            // Leaves early for a missing or invalid entry, a missing store, an entry already
            // written, or one that already has a timestamp.
            if (this.pendingEntry == null || !AppUtil.isLocationValid(this.pendingEntry.location)) {
                return;
            }

            if (cacheStore == null) {
                return;
            }

            if (this.pendingEntry == this.lastSavedEntry) {
                return;
            }

            if (this.pendingEntry.timestamp != 0L) {
                return;
            }

            String locationText = this.pendingEntry.location.toStr();
            String description = this.pendingEntry.description;
            // Marked as saved before encryption, so an entry whose encryption yields nothing is
            // not tried again.
            this.lastSavedEntry = this.pendingEntry;
            String encodedLocation = null;
            String encodedDescription = null;
            if (!TextUtils.isEmpty(locationText)) {
                // Each text is encrypted with cacheKey and the resulting bytes turned to text by
                // AesCipher.encode; the description is encoded only when there is location text.
                encodedLocation = AesCipher.encode(CipherUtil.encrypt(locationText.getBytes(decode(103, 108, 8842)), this.cacheKey));
                if (!TextUtils.isEmpty(description)) {
                    encodedDescription = AesCipher.encode(CipherUtil.encrypt(description.getBytes(decode(108, 113, 9044)), this.cacheKey));
                }
            }

            if (TextUtils.isEmpty(encodedLocation)) {
                return;
            }

            Record stored = new Record();
            stored.label = encodedLocation;
            stored.timestamp = SystemClock.elapsedRealtime();
            stored.description = encodedDescription;
            CacheDatabase store = cacheStore;
            // Only a single cached record is kept: insert it once, afterwards update it.
            synchronized (store.lock) {
                // Holding the store lock makes the size check and the insert or update one step
                // for other users of that lock.
                if (store.query(Record.class).size() == 0) {
                    store.insert(stored);
                } else {
                    store.update(stored);
                }
            }
            // Starts the 30-second window used by cacheLocation and stamps the in-memory record
            // with the save time that restoreFromCache measures age from.
            this.lastSaveTime = SystemClock.elapsedRealtime();
            Record last = lastLocation;
            if (last != null) {
                last.timestamp = SystemClock.elapsedRealtime();
            }
        } catch (Throwable t) {
            Logger2.logError(decode(113, 132, 9713), decode(132, 143, 4763), t);
        }
    }

    public final void loadCache() {
        // Reads the store only when nothing is in memory or the last read or cache is over 180
        // seconds old: 1,000,000 ms then and 1,200,000 ms now gives 200 seconds, so it reads.
        if (lastLocation == null || SystemClock.elapsedRealtime() - lastCacheTime > 180000L) {
            Record record = null;
            String locationJson = null;
            if (this.context != null) {
                this.init();
                CacheDatabase store = cacheStore;
                if (store != null) {
                    try {
                        ArrayList records = store.query(Record.class);
                        if (records.size() > 0) {
                            // Only the first row is used, matching the single row saveToStore
                            // keeps.
                            record = (Record) records.get(0);
                            // Reverses saveToStore: parse the stored text to bytes, decrypt with
                            // cacheKey, then build a string with the charset; empty results are
                            // left as null.
                            byte[] encodedLocation = AesCipher.parseBytes(record.label);
                            String charset = decode(143, 148, 5854);
                            String decodedLocation = null;
                            if (encodedLocation != null && encodedLocation.length > 0) {
                                byte[] plain = CipherUtil.decrypt(this.cacheKey, encodedLocation);
                                if (plain != null && plain.length > 0) {
                                    decodedLocation = new String(plain, charset);
                                }
                            }

                            String decodedDescription = null;
                            byte[] encodedDescription = AesCipher.parseBytes(record.description);
                            if (encodedDescription != null && encodedDescription.length > 0) {
                                byte[] plain = CipherUtil.decrypt(this.cacheKey, encodedDescription);
                                if (plain != null && plain.length > 0) {
                                    decodedDescription = new String(plain, charset);
                                }
                            }

                            record.description = decodedDescription;
                            locationJson = decodedLocation;
                        }

                        if (!TextUtils.isEmpty(locationJson)) {
                            AMapLocation restored = new AMapLocation("");
                            // The decrypted text is a JSON object whose fields fill a fresh
                            // AMapLocation; an invalid result leaves the record without a
                            // location.
                            ErrorLogger3.fillFromJson(restored, new JSONObject(locationJson));
                            if (AppUtil.isLocationValid(restored)) {
                                record.location = restored;
                            }
                        }
                    } catch (Throwable t) {
                        Logger2.logError(decode(148, 167, 198), decode(167, 178, 9715), t);
                    }
                }
            }

            // Stamped even when nothing was found, so a missing or unreadable row is not read
            // again for 180 seconds.
            lastCacheTime = SystemClock.elapsedRealtime();
            // An in-memory record is replaced only by a stored one with a valid location.
            if (record != null && AppUtil.isLocationValid(record.location)) {
                lastLocation = record;
            }
        }
    }

    /**
     * Rebuilds each string by XOR-ing entries start up to end of encodedStrings with key.
     */
    private static String decode(int start, int end, int key) {
        String str = "";
        for (int i = 0; i < end - start; i++)
            str += (char) (encodedStrings[start + i] ^ key);
        return str;
    }
    private static short[] encodedStrings =
        {5947,5910,5892,5891,5947,5912,5908,5910,5891,5918
        ,5912,5913,5946,5910,5913,5910,5904,5906,5893,8007
        ,8008,8025,8045,8000,8018,8021,8045,8014,8002,8000
        ,8021,8008,8014,8015,388,397,508,7009,6988,7006
        ,7001,7009,6978,6990,6988,7001,6980,6978,6979,7008
        ,6988,6979,6988,6986,6984,7007,8555,8510,8505,8510
        ,8483,8553,8557,8467,8469,8472,8487,8498,8485,8502
        ,8483,8510,8504,8505,8500,8473,8459,8460,8500,8471
        ,8475,8473,8460,8465,8471,8470,8501,8473,8470,8473
        ,8479,8477,8458,9065,9087,9070,9046,9083,9065,9070
        ,9052,9075,9058,8927,8926,8908,8871,8882,8961,8960
        ,8978,9081,9068,9661,9616,9602,9605,9661,9630,9618
        ,9616,9605,9624,9630,9631,9660,9616,9631,9616,9622
        ,9620,9603,4840,4858,4845,4862,4823,4858,4840,4847
        ,4829,4850,4835,5771,5770,5784,5875,5862,138,167
        ,181,178,138,169,165,167,178,175,169,168,139,167
        ,168,167,161,163,180,9601,9622,9618,9623,9663,9618
        ,9600,9607,9653,9626,9611};
}
