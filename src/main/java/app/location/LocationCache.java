/*
 * Caches lookup results in memory and mirrors them to a private SQLite table, keyed by strings
 * that carry scan and setting details. Each key maps to a list of CacheEntry records, each pairing
 * an lf with the scan string it was stored under. resolveLocation is the main read path. It can
 * reuse the previous result, or it picks a key (holding a pending key for 3 seconds) and calls
 * getCachedLocation. getCachedLocation can refill memory through buildCacheKey and
 * loadFromDatabase, then calls findInCache, which takes a stored entry directly or scores scans in
 * findBestEntry. addEntry writes entries and can call saveToDatabase; shouldReset, clearCache and
 * purgeOldRows bound the cache by size and age.
 */
package app.location;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;

import com.amap.api.col._2sl.lf;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

public final class LocationCache {
    /**
     * Filled from AppUtil.getCachedAppId before encrypting or decrypting in buildCacheKey,
     * loadFromDatabase and saveToDatabase; buildCacheKey reassigns it on every call, so the other
     * methods see its value.
     */
    public String encryptKey = null;
    /**
     * Set from elapsedRealtime by each accepted addEntry; zero means nothing was written since the
     * last clearCache, which makes shouldReset return false whatever the cache size.
     */
    public long lastWriteTime = 0;
    /**
     * getCachedLocation reloads from the database only when asked to and this is false; clearCache
     * sets it back to false.
     */
    public boolean flushed = false;
    /**
     * Computed once in the constructor; loadFromDatabase and purgeOldRows put a decoded prefix in
     * front of it, while saveToDatabase uses it as is.
     */
    public final String tableName;

    /**
     * One cached result; matchKey holds the scan string it was stored with and is null when no
     * scan was given, and findBestEntry skips such entries.
     */
    public static final class CacheEntry {
        public lf location = null;
        public String matchKey = null;
    }

    /**
     * One of the switches checked by resolveLocation together with RemoteConfig flags; an isMemory
     * call ignores it.
     */
    public boolean cacheEnabled = true;
    /**
     * elapsedRealtime of the last lookup whose scan was not a repeat; a cache hit sets it to zero,
     * which turns off the 3-second reuse window in resolveLocation.
     */
    public long lastLocateTime = 0;
    /**
     * Compared with the current scan in resolveLocation through AppUtil.isSimilarSsidList.
     */
    public String lastKey = null;
    /**
     * Compared with the current cell by equals; a change from null to non-null or back also counts
     * as a change.
     */
    public CellInfo lastCell = null;
    /**
     * A key held for 3000 ms: during that window a different incoming key is looked up under this
     * one instead.
     */
    public String pendingKey = null;
    public long pendingKeyTime = 0;
    /**
     * This field, offsetEnabled and language are appended to the lookup key in getCachedLocation,
     * so results stored under other settings land under different keys.
     */
    public boolean sensorEnabled = true;
    public boolean offsetEnabled = true;
    public String language = String.valueOf(AMapLocationClientOption.GeoLanguage.DEFAULT);

    /**
     * Lists keep insertion order: findBestEntry walks them newest first, while the direct path in
     * findInCache takes index 0, the oldest entry.
     */
    public final Hashtable<String, ArrayList<CacheEntry>> cache = new Hashtable<>();

    public LocationCache() {
        String divider = decode(0, 1, 3633);
        // The table name is a decoded 17-character string with every occurrence of a one-character
        // divider removed.
        tableName = decode(1, 17, 8903).replace(divider, "");
    }

    /**
     * Clears the table only when the input is non-empty, so an empty input leaves the previous
     * tokens in place. String.split treats the separator as a regular expression and drops
     * trailing empty pieces. Pieces that are empty or contain a second marker are skipped, and the
     * rest become keys with empty values, so repeats collapse: tokens A, B, A leave two keys.
     */
    public static void tokenize(String wifiInfo, Hashtable<String, String> table) {
        if (TextUtils.isEmpty(wifiInfo)) return;
        table.clear();
        String[] splits = wifiInfo.split(decode(17, 18, 5498));
        for (String split : splits) {
            if (TextUtils.isEmpty(split)) continue;
            if (split.contains(decode(18, 19, 9169))) continue;
            table.put(split, "");
        }
    }

    /**
     * Returns null when the cache is empty, the scan is empty or the key is absent; otherwise
     * returns the newest entry under the key that passes either the segment check or one of the
     * similarity thresholds, or null if none does.
     */
    public final CacheEntry findBestEntry(final StringBuilder builder, final String key) {
        final Hashtable<String, ArrayList<CacheEntry>> table = this.cache;
        if (table.isEmpty() || TextUtils.isEmpty(builder) || !table.containsKey(key)) return null;

        final Hashtable<String, String> thisCupTable = new Hashtable<>();
        final Hashtable<String, String> otherCupTable = new Hashtable<>();
        final Hashtable<String, String> allKVTable = new Hashtable<>();
        final ArrayList<CacheEntry> entries = table.get(key);

        CacheEntry found = null;
        for (int i = entries.size() - 1; i >= 0; i--) {
            final CacheEntry entry = entries.get(i);
            if (TextUtils.isEmpty(entry.matchKey)) continue;

            boolean needCheck = false;
            String entryKey = entry.matchKey;
            String scanned = builder.toString();
            String target = decode(19, 26, 4139);
            // needCheck starts true only when both the stored scan and the current scan contain
            // the seven-character marker.
            if (!TextUtils.isEmpty(entryKey) && !TextUtils.isEmpty(scanned)) {
                if (entryKey.contains(target) && builder.indexOf(target) != -1) {
                    needCheck = true;
                }
            }
            if (needCheck) {
                // Takes the text before the first marker in the stored scan and keeps only what
                // follows the last one-character separator in it. The current scan must then
                // contain that text followed directly by the marker. A stored scan that starts
                // with the marker gives an empty segment, and the check fails.
                String[] split = entryKey.split(target);
                String max_by = "";
                if (split[0].contains(decode(26, 27, 9082)))
                    max_by = split[0].substring(split[0].lastIndexOf(decode(26, 27, 9082)) + 1);
                else max_by = split[0];

                if (!TextUtils.isEmpty(max_by)) {
                    needCheck = builder.toString().contains(max_by + target);
                } else {
                    needCheck = false;
                }
            }
            // A passing segment check together with a similar scan list ends the search at once,
            // without computing scores.
            if (needCheck && AppUtil.isSimilarSsidList(entry.matchKey, builder.toString())) {
                found = entry;
                break;
            }

            // Both token sets are rebuilt for every entry; the current scan is never empty here,
            // so its table is always replaced rather than left stale.
            tokenize(entry.matchKey, thisCupTable);
            tokenize(builder.toString(), otherCupTable);

            // The union of both token sets fixes one ordering, and both vectors are filled in that
            // order, so index p names the same token in each.
            allKVTable.clear();
            for (String oob : thisCupTable.keySet()) {
                allKVTable.put(oob, "");
            }
            for (String oob : otherCupTable.keySet()) {
                allKVTable.put(oob, "");
            }

            final Set<String> allKKOfKVTable = allKVTable.keySet();
            final int size = allKKOfKVTable.size();
            final double[] vectorThisCup = new double[size];
            final double[] vectorOtherCup = new double[allKKOfKVTable.size()];

            int index = 0;
            Iterator<String> iterator = allKKOfKVTable.iterator();
            while (iterator != null && iterator.hasNext()) {
                String key_ = iterator.next();
                vectorThisCup[index] = thisCupTable.containsKey(key_) ? 1 : 0;
                vectorOtherCup[index] = otherCupTable.containsKey(key_) ? 1 : 0;
                index++;
            }
            // Clearing a Hashtable key set view empties allKVTable itself, which only scratch data
            // uses.
            allKKOfKVTable.clear();

            // Cosine similarity, share of the current tokens found in the entry, and the shared count
            double m_SimilarThisCup = 0, D1 = 0, D2 = 0, m_JaccardOtherCup = 0;
            // Index 0 is shared/sqrt(stored*current) and index 1 is shared/current, both counted
            // in tokens. For example, stored {a,b,c,d} and current {a,b,c,e,f} give N1 = 3, D1 =
            // 2, D2 ≈ 2.236, cosine ≈ 0.671 and share = 0.6. If the current set were empty, 0/0
            // would yield NaN, and every threshold test would fail.
            final double[] arrayOfRes = new double[3];
            int N1 = 0, N2 = 0;
            for (int p = 0; p < size; p++) {
                D1 += vectorThisCup[p] * vectorThisCup[p];
                D2 += vectorOtherCup[p] * vectorOtherCup[p];
                N1 += vectorThisCup[p] * vectorOtherCup[p];
                if (vectorOtherCup[p] == 1) {
                    m_JaccardOtherCup++;
                    if (vectorThisCup[p] == 1) N2++;
                }
            }
            D1 = Math.sqrt(D1);
            D2 = Math.sqrt(D2);
            m_SimilarThisCup = N1 / (D1 * D2);
            arrayOfRes[0] = m_SimilarThisCup;
            arrayOfRes[1] = (N2 * 1d / m_JaccardOtherCup);
            arrayOfRes[2] = N2;

            // Caps only the two ratios at 1; the loop stops before index 2, so the shared count is
            // left unchanged.
            for (int m = 0; m < arrayOfRes.length - 1; m++) {
                if (arrayOfRes[m] > 1) arrayOfRes[m] = 1;
            }
            // The float 0.8f widens to a double just above 0.8. In the example, cosine 0.671 fails
            // this test and share 0.6 fails the 0.618 limit, but if needCheck held, 0.671 would
            // pass the second test once bonusSentinel is at least 0.618.
            if (arrayOfRes[0] >= 0.8f) {
                found = entry;
                break;
            } else if (arrayOfRes[1] >= Math.min(RemoteConfig.bonusSentinel, 0.618) || (needCheck && (arrayOfRes[0] >= Math.min(RemoteConfig.bonusSentinel, 0.618)))) {
                found = entry;
                break;
            }
        }
        // Scratch tables are emptied on every exit path after the guard; found stays null when no
        // entry passed.
        thisCupTable.clear();
        otherCupTable.clear();
        allKVTable.clear();
        return found;
    }

    /**
     * Looks up only under the key extended with the sensor, offset and language settings. It
     * returns null for an empty key, a disabled remote cache, an extended key containing a
     * three-character marker, or a null scan.
     */
    public final lf getCachedLocation(final Context context, final String key, final StringBuilder builder, final boolean task, final boolean isMemory) {
        if (TextUtils.isEmpty(key)) return null;
        if (!RemoteConfig.cacheEnabled) return null;
        final String separator = decode(27, 28, 1166);
        final String key_ = key + separator + sensorEnabled + separator + offsetEnabled + separator + language;
        if (key_.contains(decode(28, 31, 7917)) || !RemoteConfig.cacheEnabled || builder == null) {
            return null;
        }

        if (!shouldReset()) {
            if (task && !flushed) {
                try {
                    // buildCacheKey derives the stored form of the key. clearCache runs before the
                    // load, so whatever loadFromDatabase manages to add becomes the whole cache;
                    // loadFromDatabase catches its own errors.
                    String key__ = buildCacheKey(key_, builder, context);
                    clearCache();
                    loadFromDatabase(context, key__, isMemory);
                } catch (Throwable e) {
                    // loading failures leave the in-memory cache as it is
                }
            }
            // An empty cache after the optional reload answers null without searching.
            if (cache.isEmpty()) return null;

            final lf location = findInCache(key_, builder, isMemory);
            return location;
        } else {
            // A cache due for reset is cleared, and this call returns null instead of searching.
            clearCache();
        }
        return null;
    }

    public final lf resolveLocation(final PhoneStateMonitor callLoggerService, boolean hardcodedSwitch, final lf lastMockLocation, final UploadSession uploadSession, final StringBuilder builder, final String key, final Context context, final boolean isMemory) {
        // Returns null unless the remote cache is on, some local or preload switch is on, and the
        // last result is absent or still within RemoteConfig.isCacheValid. A true isMemory
        // overrides each of the three conditions.
        if (!((RemoteConfig.cacheEnabled || isMemory) && (cacheEnabled || RemoteConfig.preloadEnabled || isMemory) && (lastMockLocation == null || RemoteConfig.isCacheValid(lastMockLocation.getTime()) || isMemory))) {
            return null;
        }
        try {
            final CellInfo loggerService = callLoggerService.getCellInfo();
            // Both null counts as no change; exactly one null, or two CellInfo values that are not
            // equal, counts as a change.
            final boolean cellHasChange = ((loggerService != null || lastCell != null) && (lastCell == null || !lastCell.equals(loggerService)));

            boolean moving = false;
            // Example: a last result with accuracy 350 and 6 scan results counts as moving, which
            // skips both the reuse shortcut and the cache lookup. Accuracy 299 or 5 results does
            // not.
            if (lastMockLocation != null) {
                final int wifiCnt = uploadSession.getResultsCopy().size();
                moving = lastMockLocation.getAccuracy() > 299.0F && wifiCnt > 5;
            }

            boolean duplicated = false;
            // With a last result, a known last scan, no movement and no cell change, the previous
            // result is reused when the scan is similar or the last lookup was under 3000 ms ago.
            // It must still pass AppUtil.isLocationValid, and it is returned with R set to a
            // decoded tag and type 2.
            if (lastMockLocation != null && lastKey != null && !moving && !cellHasChange) {
                duplicated = AppUtil.isSimilarSsidList(lastKey, builder.toString());
                final boolean recent = lastLocateTime != 0 && SystemClock.elapsedRealtime() - lastLocateTime < 3000L;
                if ((duplicated || recent) && AppUtil.isLocationValid(lastMockLocation)) {
                    lastMockLocation.R = decode(31, 34, 6582);
                    lastMockLocation.setLocationType(2);
                    return lastMockLocation;
                }
            }
            // A repeated scan that was not reused zeroes lastLocateTime; any other scan restarts
            // the 3-second window from now.
            if (!duplicated) {
                lastLocateTime = SystemClock.elapsedRealtime();
            } else {
                lastLocateTime = 0;
            }

            String currentKey = key;
            // Example: pendingKey A set at 0 s; key B at 2 s is looked up as A, and the timer is
            // left alone; key B at 4 s replaces A and restarts the timer. A repeat of the pending
            // key only refreshes the timer.
            if (pendingKey == null || key.equals(pendingKey)) {
                if (pendingKey == null) {
                    pendingKeyTime = System.currentTimeMillis();
                    pendingKey = key;
                } else {
                    pendingKeyTime = System.currentTimeMillis();
                }
            } else {
                if (System.currentTimeMillis() - pendingKeyTime < 3000L) {
                    currentKey = pendingKey;
                } else {
                    pendingKeyTime = System.currentTimeMillis();
                    pendingKey = key;
                }
            }

            // This lookup passes false for task and isMemory, so it never reloads from the
            // database and applies the normal expiry check.
            lf location = (!moving && !hardcodedSwitch) ? getCachedLocation(context, currentKey, builder, false, false) : null;
            // When moving, control falls through to null; when not moving, hardcodedSwitch also
            // yields null, and only a valid hit is returned, with type 4.
            if ((hardcodedSwitch || AppUtil.isLocationValid(location)) && !moving) {
                if (hardcodedSwitch) {
                    return null;
                }
                lastLocateTime = 0;
                location.setLocationType(4);
                return location;
            }
        } catch (Throwable th) {
            // any failure means no cached location
        }
        return null;
    }

    /**
     * Keys containing either of two markers go through the similarity search, and keys containing
     * a third take the oldest stored entry directly. Other keys never match. A hit is checked with
     * AppUtil.isLocationValid and has R and X set before its age is tested.
     */
    public final lf findInCache(final String key, final StringBuilder builder, boolean isMemory) {
        try {
            final boolean conforms = key.contains(decode(34, 41, 1769));
            CacheEntry matchedItem = null;

            final Hashtable<String, ArrayList<CacheEntry>> table = this.cache;
            if (conforms || key.contains(decode(41, 45, 2706))) {
                matchedItem = findBestEntry(builder, key);
            } else if (key.contains(decode(45, 48, 3590))) {
                if (table.containsKey(key)) {
                    final ArrayList<CacheEntry> entries = table.get(key);
                    if (entries.size() > 0) {
                        matchedItem = entries.get(0);
                    }
                }
            }

            if (matchedItem == null || !AppUtil.isLocationValid(matchedItem.location)) return null;
            (matchedItem.location).R = decode(48, 51, 4726);
            (matchedItem.location).X = matchedItem.matchKey;
            // An isMemory call accepts any age; otherwise an expired hit is removed from its list
            // and the call returns null, so the next lookup can reach older entries.
            if (isMemory || RemoteConfig.isCacheValid((matchedItem.location).getTime())) {
                if (AppUtil.isLocationValid(matchedItem.location)) {
                    lastLocateTime = 0;
                }
                matchedItem.location.setLocationType(4);
                return matchedItem.location;
            } else if (table != null) {
                if (table.containsKey(key)) {
                    // Only the matched entry is removed; an emptied list stays under its key and
                    // still counts toward the 360-key limit in shouldReset.
                    table.get(key).remove(matchedItem);
                }
            }
        } catch (Throwable throwable) {
            Logger2.logError(decode(51, 56, 3864), decode(56, 60, 5773), throwable);
        }
        return null;
    }

    /**
     * Returns null for a null context or when any step throws. The result is the JSON object's
     * text, encrypted with encryptKey and then passed through AesCipher.encode. The JSON stays
     * empty when neither branch below applies.
     */
    public final String buildCacheKey(final String key, final StringBuilder builder, final Context context) {
        String marker = decode(60, 67, 8296);
        String cutMarker = decode(67, 68, 3817);
        String fieldKey = decode(68, 71, 9161);
        String segmentSeparator = decode(71, 72, 3746);

        if (context == null) return null;
        final JSONObject jsonObject = new JSONObject();
        try {
            encryptKey = AppUtil.getCachedAppId(context);
            String key_ = key;
            // Everything from the first cut marker onward is dropped before the last segment is
            // read.
            if (key.contains(cutMarker)) {
                key_ = key.substring(0, key.indexOf(cutMarker));
            }
            final String substring_ = key_.substring(key_.lastIndexOf(segmentSeparator) + 1);
            // The fixed offsets strip the trailing segments from the key
            if (substring_.equals(fieldKey)) {
                // Example: a 40-character key whose last segment equals fieldKey stores its first
                // 28 characters. A key shorter than the amount being removed makes substring
                // throw, and the outer catch returns null.
                jsonObject.put(fieldKey, key_.substring(0, key_.length() - 12));
            } else if (!TextUtils.isEmpty(builder) && builder.indexOf(marker) != -1) {
                jsonObject.put(
                        fieldKey,
                        key_.substring(
                                0,
                                key_.length() - (substring_.length() + 9)
                        )
                );
                String[] ssids_ = builder.toString().split(marker);
                String s_id = ssids_[0];
                if (ssids_[0].contains(segmentSeparator)) {
                    s_id = ssids_[0].substring(ssids_[0].lastIndexOf(segmentSeparator) + 1);
                }
                jsonObject.put(decode(72, 76, 3438), s_id);
            }
            final byte[] bytes;
            try {
                bytes = CipherUtil.encrypt((jsonObject.toString()).getBytes(decode(76, 81, 8691)), encryptKey);
            } catch (UnsupportedEncodingException e) {
                return null;
            }
            return AesCipher.encode(bytes);
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Reads rows into memory through addEntry and never writes back, since saveToDisk is false. It
     * does nothing when the remote cache is off, the context is null, or AppUtil.hasPendingRecords
     * reports false.
     */
    public final void loadFromDatabase(final Context context, final String key, boolean isMemory) {
        String tablePrefix = decode(81, 85, 5970);
        String charset = decode(85, 90, 1841);
        if (!RemoteConfig.cacheEnabled) return;
        if (context == null) return;

        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = context.openOrCreateDatabase(decode(90, 94, 5707), Context.MODE_PRIVATE, null);
            if (AppUtil.hasPendingRecords(database)) {
                final StringBuilder builder = new StringBuilder();
                // The selection compares against a cutoff of now minus cacheTtlMs, or now minus
                // 172800000 ms (48 hours) for an isMemory load. When a key is given, a clause
                // holding that key is appended.
                if (!isMemory) {
                    builder.append(decode(110, 116, 9313)).append(System.currentTimeMillis() - RemoteConfig.cacheTtlMs);
                    if (key != null) {
                        builder.append(decode(94, 110, 9941)).append(key + decode(116, 117, 359));
                    }
                } else {
                    builder.append(decode(110, 116, 9313)).append(System.currentTimeMillis() - 172800000L);
                    if (key != null) {
                        builder.append(decode(94, 110, 9941)).append(key + decode(116, 117, 359));
                    }
                }
                // Queries three columns ordered by a decoded clause: column 0 holds the key JSON,
                // column 1 the scan string and column 2 the result JSON.
                cursor = database.query(
                        tablePrefix + tableName,
                        new String[]{decode(117, 124, 7779), decode(124, 127, 521), decode(127, 130, 208)},
                        builder.toString(),
                        null, null, null,
                        decode(130, 138, 3071), null
                );

                final StringBuilder wifisStrBuilder = new StringBuilder();
                // Rows that are not plain text are decoded with AesCipher.parseBytes and decrypted
                // with encryptKey; both the key JSON and the result JSON go through this step.
                if (encryptKey == null) encryptKey = AppUtil.getCachedAppId(context);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // Rows are stored either as plain JSON or encrypted
                        final boolean newVer = cursor.getString(0).startsWith(decode(138, 139, 6027));
                        JSONObject cacheKey = null, cacheLocation = null;

                        if (newVer) {
                            cacheKey = new JSONObject(cursor.getString(0));
                            // The scan builder is reused for each row and emptied first, so one
                            // row's scan never carries into the next.
                            wifisStrBuilder.delete(0, wifisStrBuilder.length());
                            if (!TextUtils.isEmpty(cursor.getString(1))) {
                                wifisStrBuilder.append(cursor.getString(1));
                            } else {
                                // A row with no stored scan gets one rebuilt from a key-JSON
                                // field, wrapped between a one-character prefix and a
                                // seven-character suffix.
                                if (ByteUtils.hasKey(decode(153, 157, 3046), cacheKey)) {
                                    wifisStrBuilder.append(decode(157, 158, 7440));
                                    wifisStrBuilder.append(cacheKey.getString(decode(153, 157, 3046)));
                                    wifisStrBuilder.append(decode(142, 149, 944));
                                }
                            }
                            cacheLocation = new JSONObject(cursor.getString(2));
                            // If the result JSON has this field, it is overwritten with a fixed
                            // value before q reads it.
                            if (ByteUtils.hasKey(decode(149, 153, 891), cacheLocation)) {
                                cacheLocation.put(decode(149, 153, 891), decode(139, 142, 7359));
                            }
                        } else {
                            byte[] bytes = AesCipher.parseBytes(cursor.getString(0));
                            cacheKey = new JSONObject(new String(CipherUtil.decrypt(encryptKey, bytes), charset));
                            wifisStrBuilder.delete(0, wifisStrBuilder.length());
                            if (!TextUtils.isEmpty(cursor.getString(1))) {
                                bytes = AesCipher.parseBytes(cursor.getString(1));
                                wifisStrBuilder.append(new String(CipherUtil.decrypt(encryptKey, bytes), charset));
                            } else {
                                if (ByteUtils.hasKey(decode(153, 157, 3046), cacheKey)) {
                                    wifisStrBuilder.append(decode(157, 158, 7440));
                                    wifisStrBuilder.append(cacheKey.getString(decode(153, 157, 3046)));
                                    wifisStrBuilder.append(decode(142, 149, 944));
                                }
                            }
                            bytes = AesCipher.parseBytes(cursor.getString(2));
                            cacheLocation = new JSONObject(new String(CipherUtil.decrypt(encryptKey, bytes), charset));
                            if (ByteUtils.hasKey(decode(149, 153, 891), cacheLocation)) {
                                cacheLocation.put(decode(149, 153, 891), decode(139, 142, 7359));
                            }
                        }
                        lf location = new lf();
                        location.q(cacheLocation);
                        // The memory key is a key-JSON field plus a separator and a constant, then
                        // one of two suffixes depending on whether that field holds the separator.
                        // Rows that match neither branch are read but not cached.
                        if (ByteUtils.hasKey(decode(153, 157, 3046), cacheKey) && ByteUtils.hasKey(decode(166, 169, 1415), cacheKey)) {
                            addEntry(cacheKey.getString(decode(166, 169, 1415)) + decode(157, 158, 7440) + decode(158, 166, 7524) + (cacheKey.getString(decode(166, 169, 1415)).contains(decode(157, 158, 7440)) ? decode(169, 176, 7141) : decode(176, 180, 3889)), wifisStrBuilder, location, context, false);
                        } else if (ByteUtils.hasKey(decode(166, 169, 1415), cacheKey) && cacheKey.getString(decode(166, 169, 1415)).contains(decode(157, 158, 7440))) {
                            addEntry(cacheKey.getString(decode(166, 169, 1415)) + decode(157, 158, 7440) + decode(158, 166, 7524) + decode(166, 169, 1415), wifisStrBuilder, location, context, false);
                        }
                    } while (cursor.moveToNext());
                    wifisStrBuilder.delete(0, wifisStrBuilder.length());
                    builder.delete(0, builder.length());
                }
            }
        } catch (Throwable th) {
            // Any failure stops the remaining rows and is logged; the finally block still closes
            // the cursor and the database.
            Logger2.logError(decode(180, 182, 5021), decode(182, 194, 7190), th);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (database != null && database.isOpen()) {
                database.close();
            }
        }
    }

    // Stores the entry's scan string and location, encrypted, in the cache table
    public final void saveToDatabase(final String key, final AMapLocation androidLocation, final StringBuilder builder, final Context context) {
        // Returns at once for a null context. A null key from buildCacheKey is still bound, and a
        // null scan builder throws inside the try and is only logged.
        String charset = decode(194, 199, 9752);

        String table = tableName;
        if (context == null) return;
        if (encryptKey == null) encryptKey = AppUtil.getCachedAppId(context);

        String key_ = buildCacheKey(key, builder, context);
        SQLiteDatabase database = null;
        StringBuilder sqlBuilder = new StringBuilder();

        try {
            database = context.openOrCreateDatabase(decode(199, 203, 1665), Context.MODE_PRIVATE, null);
            sqlBuilder.append(decode(203, 234, 3518)).append(table).append(decode(234, 304, 1495));

            // The first statement is decoded text placed around the table name and runs without
            // arguments before the second one, which binds four values.
            database.execSQL(sqlBuilder.toString());
            sqlBuilder.delete(0, sqlBuilder.length());

            sqlBuilder.append(decode(304, 317, 8215)).append(decode(317, 321, 5748)).append(table).append(decode(321, 341, 2000));
            Object[] bindArgs = new Object[4];
            bindArgs[0] = key_;
            bindArgs[1] = CipherUtil.encrypt(builder.toString().getBytes(charset), encryptKey);
            bindArgs[2] = CipherUtil.encrypt(androidLocation.toStr().getBytes(charset), encryptKey);
            bindArgs[3] = androidLocation.getTime();

            // Only indexes 1 and 2 hold encrypted bytes, and both are turned into strings; index 0
            // is already the encoded key, and index 3 is the lf time as a long.
            for (int j = 1; j < 3; j++) {
                bindArgs[j] = AesCipher.encode((byte[]) bindArgs[j]);
            }
            database.execSQL(sqlBuilder.toString(), bindArgs);
            sqlBuilder.delete(0, sqlBuilder.length());
        } catch (Throwable th) {
            Logger2.logError(decode(341, 343, 3253), decode(343, 353, 6335), th);
        } finally {
            sqlBuilder.delete(0, sqlBuilder.length());
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
    }

    /**
     * Each of the three try blocks logs a failure and returns, so an error in one stage leaves the
     * cache unchanged.
     */
    public final void addEntry(final String key, final StringBuilder builder, final lf androidLocation, final Context context, final boolean saveToDisk) {
        String replaceFrom = decode(353, 360, 6802);
        String removedField = decode(360, 366, 8132);
        String logMessage = decode(366, 369, 7808);
        String logTag = decode(369, 374, 2817);
        String separator = decode(374, 375, 7257);

        String cacheKey;
        boolean empty;
        try {
            if (!AppUtil.isLocationValid(androidLocation)) return;
            // The stored key is the given key plus the isOffset value, U and V, all joined by a
            // separator; a recursive call appends these again.
            cacheKey = key + separator + androidLocation.isOffset() + separator + androidLocation.U + separator + androidLocation.V;
            empty = TextUtils.isEmpty(cacheKey);
        } catch (Throwable th) {
            Logger2.logError(logTag, logMessage, th);
            return;
        }

        String entrySeparator = decode(375, 376, 4358);
        boolean conforms;
        try {
            // Rejects keys that start with the entry separator or lack a seven-character marker.
            // The two checks after it drop any lf whose R equals one of three decoded tags or
            // whose P equals a decoded value.
            if (empty || !AppUtil.isLocationValid(androidLocation) || cacheKey.startsWith(entrySeparator) || !cacheKey.contains(decode(376, 383, 197))) {
                return;
            }

            if (androidLocation.R.equals(decode(383, 386, 217)) || androidLocation.R.equals(decode(386, 390, 4756)) || androidLocation.R.equals(decode(390, 397, 832)))
                return;

            if (decode(397, 399, 948).equals(androidLocation.P))
                return;
            // A due reset happens before insertion, so this entry starts a fresh cache.
            if (shouldReset()) {
                clearCache();
            }

            final JSONObject wifiObject = androidLocation.S;
            // The named field is removed from S in place before the entry is stored.
            if (ByteUtils.hasKey(removedField, wifiObject)) {
                wifiObject.remove(removedField);
                androidLocation.S = wifiObject;
            }
            conforms = cacheKey.contains(decode(399, 403, 879));
        } catch (Throwable th) {
            Logger2.logError(logTag, logMessage, th);
            return;
        }

        String itemMarker = decode(403, 404, 7826);
        String replaceTo = decode(404, 407, 639);
        CacheEntry entry;
        try {
            if (conforms) {
                if (TextUtils.isEmpty(builder)) return;
                // Example: accuracy 320 with 8 scan pieces containing the item marker is not
                // cached, while 7 such pieces are. Accuracy at or below 3 is never cached on this
                // branch.
                if (androidLocation.getAccuracy() >= 300f) {
                    String[] bssids = builder.toString().split(entrySeparator);
                    int cxx = 0;
                    for (String bssid : bssids) {
                        if (bssid.contains(itemMarker)) {
                            cxx++;
                        }
                    }
                    if (cxx >= 8) return;
                } else if (androidLocation.getAccuracy() <= 3f) {
                    return;
                }
                // Also store a copy of the location under the rewritten key
                if (cacheKey.contains(replaceFrom) && !TextUtils.isEmpty((androidLocation).T)) {
                    final String copyKey = cacheKey.replace(replaceFrom, replaceTo);
                    final lf copyLocation = androidLocation.s();
                    if (AppUtil.isLocationValid(copyLocation)) {
                        addEntry(copyKey, new StringBuilder(), copyLocation, context, true);
                    }
                }
            } else if (cacheKey.contains(replaceTo)) {
                // On the other key form, scans containing the item marker and lfs whose P equals a
                // decoded value are skipped.
                if (builder != null && builder.indexOf(itemMarker) != -1) return;
                if (decode(407, 408, 3616).equals(androidLocation.P)) {
                    return;
                }
            }

            // findInCache can remove an expired entry, zero lastLocateTime and set R and X on an
            // existing hit; a valid hit whose toStr(1) equals the new toStr(3) counts as a
            // duplicate.
            final lf cachedLocation = findInCache(cacheKey, builder, false);
            if ((AppUtil.isLocationValid(cachedLocation)) && cachedLocation.toStr(1).equals(androidLocation.toStr(3))) {
                return;
            }

            lastWriteTime = SystemClock.elapsedRealtime();

            entry = new CacheEntry();
            entry.location = androidLocation;
            String scanned;
            if (TextUtils.isEmpty(builder)) {
                scanned = null;
            } else {
                scanned = builder.toString();
            }
            if (TextUtils.isEmpty(scanned)) {
                entry.matchKey = null;
            } else {
                // The stored scan has each two-character sequence replaced by the entry separator,
                // so tokenize and the segment check in findBestEntry split it the same way.
                entry.matchKey = scanned.replace(decode(408, 410, 7529), entrySeparator);
            }
        } catch (Throwable th) {
            Logger2.logError(logTag, logMessage, th);
            return;
        }

        try {
            final Hashtable<String, ArrayList<CacheEntry>> table = this.cache;
            // New entries go to the end of their key's list, which makes them the first that
            // findBestEntry tries.
            if (table.containsKey(cacheKey)) {
                table.get(cacheKey).add(entry);
            } else {
                final ArrayList<CacheEntry> entries = new ArrayList<>();
                entries.add(entry);
                table.put(cacheKey, entries);
            }

            if (saveToDisk) {
                try {
                    // A database failure is logged, and the memory entry is kept.
                    saveToDatabase(cacheKey, androidLocation, builder, context);
                } catch (Throwable th) {
                    Logger2.logError(logTag, logMessage, th);
                }
            }
        } catch (Throwable th) {
            Logger2.logError(logTag, logMessage, th);
        }
    }

    // The cache is reset once it holds too many keys or its last write is over two days old
    public final boolean shouldReset() {
        final long totalTime = SystemClock.elapsedRealtime();
        // Elapsed realtime ignores wall-clock changes. Example: 361 keys, or 48 hours and 1 ms
        // since the last write, returns true once any write has happened.
        return lastWriteTime != 0 && (cache.size() > 360 || totalTime - lastWriteTime > 172800000L);
    }

    public final void clearCache() {
        // Zeroing lastWriteTime keeps shouldReset false until the next write; flushed set to false
        // lets the next reload request run.
        lastWriteTime = 0;
        final Hashtable<String, ArrayList<CacheEntry>> table = this.cache;
        if (!table.isEmpty()) table.clear();
        flushed = false;
    }

    /**
     * Deletes rows older than 48 hours, using now minus 172800000 ms as the one selection
     * argument. It runs only when AppUtil.hasPendingRecords reports true, and it closes the
     * database in every case.
     */
    public final void purgeOldRows(final Context context) {
        String tablePrefix = decode(410, 414, 8815);
        String logTag = decode(414, 416, 6729);

        if (context == null) return;
        SQLiteDatabase database = null;
        try {
            database = context.openOrCreateDatabase(decode(416, 420, 272), Context.MODE_PRIVATE, null);
            if (AppUtil.hasPendingRecords(database)) {
                long timeMillis = System.currentTimeMillis();
                final String[] whereArgs = new String[1];
                whereArgs[0] = String.valueOf(timeMillis - 172800000L);

                try {
                    database.delete(tablePrefix + tableName, decode(420, 426, 9493), whereArgs);
                } catch (Throwable th) {
                    // A failed delete is logged on its own, and the outer catch is not reached.
                    Logger2.logError(logTag, decode(426, 435, 3951), th);
                    String errMsg = th.getMessage();
                    if (!TextUtils.isEmpty(errMsg)) {
                        errMsg.contains(decode(435, 448, 7195));
                    }
                }
            }
        } catch (Throwable th) {
            Logger2.logError(logTag, decode(448, 460, 7874), th);
        } finally {
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
    }

    /**
     * decode turns slices of this array, chosen by start and end indexes, into the class's fixed
     * strings, each slice with its own XOR key.
     */
    private static short[] encodedChars = {3615, 8949, 8937, 8951, 8937, 8949, 8951, 8950, 8946, 8951, 8950, 8950, 8948, 8950,
            8950, 8948, 8950, 5465, 9133, 4103, 4170, 4168, 4168, 4174, 4184, 4184, 9049, 1192, 7818, 7837, 7838, 6619,
            6611, 6619, 1674, 1678, 1664, 1694, 1664, 1679, 1664, 2789, 2811, 2804, 2811, 3685, 3681, 3695, 4635, 4627,
            4635, 3931, 3961, 3963, 3952, 3965, 5866, 5864, 5881, 5820, 8260, 8201, 8203, 8203, 8205, 8219, 8219, 3791,
            9130, 9134, 9120, 3713, 3331, 3331, 3343, 3341, 8614, 8615, 8629, 8670, 8651, 5946, 5947, 5921, 5926, 1892,
            1893, 1911, 1820, 1801, 5667, 5670, 5679, 5673, 9973, 9908, 9915, 9905, 9973, 9907, 9904, 9908, 9889, 9888,
            9895, 9904, 9973, 9960, 9973, 9970, 9237, 9224, 9228, 9220, 9281, 9311, 320, 7685, 7686, 7682, 7703, 7702,
            7697, 7686, 553, 615, 619, 188, 191, 179, 2955, 2966, 2962, 2970, 3039, 3006, 2988, 3004, 6128, 7377, 7386,
            7368, 924, 977, 979, 979, 981, 963, 963, 783, 770, 779, 798, 2955, 2955, 2951, 2949, 7475, 7434, 7425, 7440,
            7443, 7435, 7446, 7439, 7495, 1508, 1504, 1518, 7046, 7042, 7052, 7058, 7052, 7043, 7052, 3910, 3928, 3927,
            3928, 5081, 5087, 7280, 7283, 7266, 7285, 7294, 7262, 7295, 7269, 7266, 7222, 7270, 7204, 9805, 9804, 9822,
            9781, 9760, 1769, 1772, 1765, 1763, 3581, 3564, 3579, 3583, 3562, 3579, 3486, 3562, 3583, 3580, 3570, 3579,
            3486, 3575, 3576, 3486, 3568, 3569, 3562, 3486, 3579, 3558, 3575, 3565, 3562, 3565, 3486, 3542, 3543, 3533,
            3530, 1527, 1535, 1457, 1458, 1462, 1443, 1442, 1445, 1458, 1527, 1409, 1430, 1413, 1428, 1439, 1430, 1413,
            1527, 1415, 1413, 1438, 1434, 1430, 1413, 1422, 1527, 1436, 1426, 1422, 1531, 1527, 1465, 1461, 1527, 1409,
            1430, 1413, 1428, 1439, 1430, 1413, 1531, 1527, 1467, 1464, 1460, 1527, 1409, 1430, 1413, 1428, 1439, 1430,
            1413, 1531, 1527, 1443, 1470, 1466, 1458, 1527, 1409, 1430, 1413, 1428, 1439, 1430, 1413, 1534, 1516, 8261,
            8274, 8263, 8283, 8278, 8276, 8274, 8247, 8286, 8281, 8259, 8280, 8247, 5660, 5661, 5639, 5632, 2032, 1926,
            1937, 1948, 1925, 1941, 1923, 2032, 2040, 2031, 2044, 2032, 2031, 2044, 2032, 2031, 2044, 2032, 2031, 2041,
            3313, 3319, 6346, 6351, 6363, 6366, 6347, 6362, 6391, 6358, 6348, 6347, 6897, 6901, 6907, 6885, 6907, 6900,
            6907, 8107, 8098, 8098, 8116, 8103, 8112, 7905, 7908, 7908, 2882, 2912, 2914, 2921, 2916, 7295, 4389, 171,
            160, 177, 178, 170, 183, 174, 180, 188, 180, 4850, 4861, 4856, 4849, 823, 809, 806, 809, 815, 806, 806, 921,
            903, 792, 774, 777, 774, 7870, 540, 536, 534, 3604, 7498, 7498, 8711, 8710, 8732, 8731, 6669, 6667, 376,
            381, 372, 370, 9569, 9596, 9592, 9584, 9513, 9514, 3852, 3843, 3850, 3854, 3869, 3879, 3846, 3868, 3867,
            7285, 7284, 7227, 7272, 7278, 7288, 7283, 7227, 7279, 7290, 7289, 7287, 7294, 7841, 7854, 7847, 7843, 7856,
            7818, 7851, 7857, 7862, 7906, 7858, 7920};

    // XORs a slice of encodedChars with the given key
    private static String decode(int start, int end, int xorKey) {
        // The slice is [start, end): end below start throws NegativeArraySizeException, and an end
        // past the array throws ArrayIndexOutOfBoundsException.
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // The XOR result is cast to char, which keeps the low 16 bits; each array value is
            // non-negative, so sign extension plays no part.
            result[i] = (char) (encodedChars[start + i] ^ xorKey);
        }
        return new String(result);
    }
}
