/*
 * Keeps a per-day count of successful location fixes, keyed by a formatted date string, in an
 * insertion-ordered map whose oldest days are evicted first. The constructor loads encrypted lines
 * from a file in the app's files directory. recordLocation bumps today's count and marks the map
 * dirty, and saveIfDirty and persist write it back in the same line format. uploadCounts queues
 * every day except today through LocationReporter once per date change, as decided by
 * rollDateIfChanged. recordLocation, saveIfDirty and uploadCounts lock on the instance, which
 * getInstance shares process-wide.
 */
package app.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map.Entry;

import org.json.JSONObject;

public final class LocationStatsCache {
    /**
     * Created lazily by getInstance; the constructor itself does not set it.
     */
    public static LocationStatsCache instance; 
    public final File cacheFile;
    /**
     * Maps a date string to its fix count. Insertion order doubles as age order, which eviction
     * relies on.
     */
    public final LinkedHashMap<String, Long> counts = new LinkedHashMap<String, Long>();
    public final Context appContext;
    /**
     * Key for encrypting and decrypting the cache file lines, taken from the cached app id.
     */
    public String encryptKey = null;
    /**
     * Set only in the constructor, so every count and upload uses the date the instance was built
     * on.
     */
    public String currentDate = "";
    /**
     * Count stored for currentDate after the latest counted fix; it drives the save at every 100th
     * count.
     */
    public static long currentCount = 0;
    /**
     * Set after each counted fix and cleared by saveIfDirty once the map is persisted.
     */
    public boolean dirty;
    /**
     * In-memory copy of the last date stored in preferences; null until rollDateIfChanged first
     * reads it.
     */
    public String lastSyncedDate = null;
    private static short[] encodedStrings = {1967, 1976, 1965, 1970, 1967, 1961, 1935, 1976, 1982, 1970, 1967, 1977, 1976, 1967, 6751, 6751, 6751, 6751, 6763, 6763, 6722, 6722, 4994, 4995, 5009, 5114, 5103, 9217, 5068, 5085, 5070, 5085, 5073, 5091, 5072, 5075, 5074, 5083, 5091, 5082, 5077, 5070, 5071, 5064, 2748, 2733, 2750, 2733, 2721, 2707, 2720, 2723, 2722, 2731, 2707, 2751, 2729, 2735, 2723, 2722, 2728, 8270, 8241, 8243, 8242, 8130, 8143, 8157, 8154, 8143, 8152, 8139, 8138, 8143, 8154, 8139, 3303, 3301, 3314, 3313, 5052, 1684, 8227, 8226, 8240, 8283, 8270, 6506};
 public LocationStatsCache(Context paramContext)
    {
        super();
        appContext = paramContext.getApplicationContext();
        String path = appContext.getFilesDir().getPath();
        encryptKey = AppUtil.getCachedAppId(appContext);
        String fileName;
        File file = null;
        try {
             fileName = decodeString(0, 14, 2013);
             // If building the File throws, cacheFile is left null.
             file = new File(path, fileName);
        } catch (Throwable localThrowable1) {
        }
        cacheFile = file;
        synchronized (this) {
            if (counts == null || counts.size() <= 0) {
                try {
                    String str = decodeString(14, 22, 6694);
                    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(str);
                    long l = System.currentTimeMillis();
                    Date localDate = new Date(l);
                    // currentDate is computed before the file is read, so it is set even if
                    // loading fails.
                    currentDate = localSimpleDateFormat.format(localDate);
                    Iterator localIterator = ((ArrayList<String>)AppUtil.readLines(cacheFile)).iterator();
                    while (localIterator.hasNext())
                        try {
                            // Each line is turned from text into bytes, decrypted with encryptKey,
                            // decoded into a string and split into date and count, matching the
                            // format persist writes.
                            String text = (String) localIterator.next();
                            byte[] encBytes = AesCipher.parseBytes(text);
                            encBytes = CipherUtil.decrypt(encryptKey, encBytes);
                            str = decodeString(22, 27, 5079);
                            String decoded = new String(encBytes, str);
                            str = decodeString(27, 28, 9261);
                            String[] values = decoded.split(str);
                            // Lines with fewer than two fields are skipped. A bad line drops only
                            // itself, because each line has its own catch.
                            if ((values == null) || (values.length <= 1))
                                continue;
                            Object localObject2 = values[0];
                            long count = Long.parseLong(values[1]);
                            // A date that appears twice keeps the later line's count.
                            counts.put((String) localObject2, count);
                        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
                            localUnsupportedEncodingException.printStackTrace();
                        } catch (Throwable localThrowable2) {
                            localThrowable2.printStackTrace();
                        }
                } catch (Throwable localThrowable3) {
                    localThrowable3.printStackTrace();
                }
            }
        }
        return;
    }

    /**
     * The context is used only on the first call; later calls return the same instance whatever
     * context they pass.
     */
    public static synchronized LocationStatsCache getInstance(Context context)
    {
        LocationStatsCache instance;
        if (LocationStatsCache.instance == null) {
            LocationStatsCache.instance = new LocationStatsCache(context);
        }
        instance = LocationStatsCache.instance;
        return instance;
    }

    public final void saveIfDirty() {
        synchronized (this) {
            if (this.dirty) {
                // Runs while holding the instance lock, so recordLocation cannot change the map in
                // the middle of the write.
                persist();
                this.dirty = false;
            }
        }
    }

    public final void recordLocation(AMapLocation paramaMapLocation)
    {
        try {
            String key;
            synchronized (this) {
                // keep at most 8 days of counts, evicting the oldest entries first
                if (((!counts.containsKey(currentDate)) && (counts.size() >= 8)) || ((counts.containsKey(currentDate)) && (counts.size() >= 9))) {
                    // Keys to drop are gathered first and removed afterwards, because removing
                    // from the map while walking its entry iterator would throw
                    // ConcurrentModificationException.
                    ArrayList<String> localArrayList = new ArrayList();
                    Iterator<Entry<String, Long>> iterator = counts.entrySet().iterator();
                    Entry entry;
                    while (iterator.hasNext()) {
                        entry = iterator.next();
                        try {
                            key = (String) entry.getKey();
                            localArrayList.add(key);
                            // Stops after the oldest size - 7 keys. With 8 days and today absent,
                            // 1 is dropped before today is added; with 9 days including today, 2
                            // are dropped.
                            if (localArrayList.size() != counts.size() - 7) {
                                continue;
                            } else {
                                break;
                            }
                        } catch (Throwable localThrowable1) {
                            localThrowable1.printStackTrace();
                        }
                    }
                    Iterator localIterator2 = localArrayList.iterator();
                    while (localIterator2.hasNext()) {
                        key = (String) localIterator2.next();
                        counts.remove(key);
                    }
                }
                // Only fixes with error code 0 are counted, but the eviction above runs on every
                // call, failed fixes included.
                if (paramaMapLocation.getErrorCode() == 0) {
                    // Fixes of type 5 or 6 are not counted and leave dirty unchanged.
                    if ((paramaMapLocation.getLocationType() == 6) || (paramaMapLocation.getLocationType() == 5)) {
                        return;
                    }
                    if (counts.containsKey(currentDate)) {
                        long count1 = (counts.get(currentDate));
                        count1++;
                        currentCount = count1;
                        counts.put(currentDate, count1);
                    } else {
                        counts.put(currentDate, 1l);
                        currentCount = 1;
                    }
                    // At counts of 100, 200 and so on the map is written. saveIfDirty runs before
                    // dirty is set for this fix, so it writes only if an earlier fix left changes
                    // pending, and that write already holds the new count.
                    if (currentCount != 0) {
                        if (currentCount % 100 == 0) {
                            saveIfDirty();
                        }
                    }
                    dirty = true;
                }
            }
        }
        catch (Throwable localThrowable2)
        {
            localThrowable2.printStackTrace();
        }
    }

    public final void uploadCounts() {
        synchronized (this) {
            try {
                // rollDateIfChanged records today's date before anything is queued, so each date
                // triggers at most one pass, even if queuing some entries fails.
                if (!rollDateIfChanged(appContext)) {
                    return;
                }
                Iterator<Entry<String, Long>> iterator = counts.entrySet().iterator();
                Entry entry;
                while (iterator.hasNext()) {
                    entry = iterator.next();
                    try {
                        // Today's count is still growing, so only finished days are sent. Entries
                        // stay in the map after they are queued.
                        if (currentDate.equals(entry.getKey())) {
                            continue;
                        }
                        JSONObject localJSONObject = new JSONObject();
                        String str = decodeString(28, 44, 5052);
                        localJSONObject.put(str, entry.getKey());
                        str = decodeString(44, 61, 2764);
                        localJSONObject.put(str, entry.getValue());
                        Context localContext = appContext;
                        String name = decodeString(61, 65, 8193);
                        // Each past day is sent as its own JSON object with two fields, the date
                        // and its count.
                        LocationReporter.enqueueRequest(localContext, localJSONObject, name);
                    } catch (Throwable localThrowable1) {
                        localThrowable1.printStackTrace();
                    }
                }
            } catch (Throwable localThrowable2) {
                localThrowable2.printStackTrace();
            }
        }
    }

    /**
     * Returns true and stores currentDate in preferences when it differs from the last stored
     * date; otherwise it returns false and changes nothing.
     */
    public final boolean rollDateIfChanged(Context paramContext)
    {
        String str1 = lastSyncedDate;
        String str2 = decodeString(65, 76, 8110);
        String str3 = decodeString(76, 80, 3223);
        String str4;
        // The stored date is read from preferences only once, with a fixed default, and is then
        // kept in lastSyncedDate.
        if (str1 == null) {
            str4 = decodeString(80, 81, 5004);
            lastSyncedDate = PrefsHelper.readString(paramContext, str3, str2, str4);
        }
        str4 = lastSyncedDate;
        str1 = currentDate;
        if (str4.equals(str1))
            return false;
        Object localObject = paramContext.getSharedPreferences(str3, 0);
        localObject = ((SharedPreferences) localObject).edit();
        PrefsHelper.writeString((Editor) localObject, str2, currentDate);
        PrefsHelper.applyEdits((Editor) localObject);
        lastSyncedDate = currentDate;
        return true;
    }

    /**
     * Takes no lock itself; saveIfDirty calls it under the instance lock.
     */
    public final void persist() {
        StringBuilder stringBuilder;
        stringBuilder = new StringBuilder();
        try {
            Iterator<Entry<String, Long>> iterator = counts.entrySet().iterator();
            Entry entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                try {
                    String key = (String) entry.getKey();
                    String paramString = decodeString(81, 82, 1720);
                    key += paramString;
                    Object value = entry.getValue();
                    key =  key + value;
                    String str = decodeString(82, 87, 8310);
                    // Each entry becomes date, separator and count. That text is encoded,
                    // encrypted with encryptKey, turned back into text and followed by a fixed
                    // terminator string, which is the reverse of the constructor's read.
                    byte[] bytes = key.getBytes(str);
                    key = encryptKey;
                    bytes = CipherUtil.encrypt(bytes, key);
                    key = AesCipher.encode(bytes);
                    str = decodeString(87, 88, 6496);
                    key =  key + str;
                    stringBuilder.append(key);
                } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
                    localUnsupportedEncodingException.printStackTrace();
                }
            }
            String str1 = stringBuilder.toString();
            // With an empty map nothing is written, so an existing file keeps its old content.
            if (TextUtils.isEmpty(str1))
                return;
            AppUtil.writeText(cacheFile, str1);
        } catch (Throwable localThrowable1) {
            localThrowable1.printStackTrace();
        }
    }

    /**
     * Uses the same XOR decoding as the other classes: each element from start up to end,
     * exclusive, is XORed with key.
     */
    private static String decodeString(int start, int end, int key) {
        char[] arrayOfChar = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            arrayOfChar[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(arrayOfChar);
    }
}
