/*
 * Keeps LocationRecord entries in a list that is loaded at construction from a cache file in the
 * app's files directory. In that file each line holds one record's JSON, encrypted with a key from
 * AppUtil.getCachedAppId and encoded to text by AesCipher. The constructor schedules FlushTask on
 * the given handler. Each run rewrites the whole file when pendingWrite is set, then posts itself
 * again 60 seconds later until stopped is set. selectRecords returns up to ten recent records,
 * depending on how many Wi-Fi and POI entries the caller passes.
 */
package app.location;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps location records in memory and in an encrypted local cache file,
 * which is rewritten every minute while there are pending changes.
 */

public final class LocationHistory {
    public LocationHistory(Context context, Handler handler) {
        this.handler = handler;
        String filesDir = context.getFilesDir().getPath();
        encryptKey = AppUtil.getCachedAppId(context);
        // If building the File throws, cacheFile stays null and the read below receives null.
        File file = null;
        try {
            final String filename = decode(0, 6, 755);
            file = new File(filesDir, filename);
        } catch (Throwable ignored) {
        }
        cacheFile = file;

        LinkedList<LocationRecord> linkedList = records;
        // records is always empty here, since only its field declaration fills it, so the cached
        // lines are loaded on every construction.
        if (linkedList == null || linkedList.size() <= 0) {
            for (final String base64Record : (ArrayList<String>) AppUtil.readLines(cacheFile)) {
                // Each line is decrypted, turned into text with a fixed charset and parsed into a
                // new record; a line that fails JSON parsing is printed and skipped, and a record
                // is added only after fromJson succeeds.
                try {
                    final byte[] data = CipherUtil.decrypt(encryptKey, AesCipher.parseBytes(base64Record));
                    final String charset = decode(6, 11, 3199);
                    final String json = new String(data, charset);
                    final LocationRecord record = new LocationRecord();
                    record.fromJson(new JSONObject(json));
                    linkedList.add(record);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        Handler currentHandler = this.handler;
        if (currentHandler != null) {
            // Removing any queued flushTask before posting keeps a single pending flush on this
            // handler; with a null handler no flush is ever scheduled.
            currentHandler.removeCallbacks(flushTask);
            this.handler.postDelayed(flushTask, 60000);
        }
    }

    /**
     * 过滤历史记录
     */
    public final ArrayList selectRecords(final ArrayList wifiInfoLis, final ArrayList poiRecordList) {
        // Returns null when both lists are non-empty and either has reached its limit of four
        // Wi-Fi or twenty POI entries. Otherwise, including when either list is null or empty, it
        // returns records younger than 21,600,000,000 ms (250 days) in list order, stopping at
        // ten. For example, 2 Wi-Fi and 5 POI entries select records, while 5 and 5 return null.
        boolean checkError = false;
        if (wifiInfoLis != null && wifiInfoLis.size() > 0 && poiRecordList != null && poiRecordList.size() > 0) {
            if (wifiInfoLis.size() < 4 && poiRecordList.size() < 20) {
                checkError = true;
            }
        } else {
            checkError = true;
        }

        if (!checkError) {
            return null;
        }

        final long currentTimeMillis = System.currentTimeMillis();
        final ArrayList arrayList = new ArrayList();
        final Iterator<LocationRecord> iterator = records.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            final LocationRecord record = iterator.next();
            final long timestamp = record.time;
            if ((currentTimeMillis - timestamp) < 21600000000L) {
                arrayList.add(record);
                i++;
            }
            if (i == 10) {
                break;
            }
        }
        return arrayList;
    }

    /**
     * Writes all records, encrypted one per line, to the cache file and reschedules itself.
     */
    private class FlushTask implements Runnable {
        /**
         * Does nothing, and stops rescheduling, once stopped is true. Otherwise, if pendingWrite
         * is set, it builds one line per record and writes the text to cacheFile. Each line holds
         * the record's JSON bytes, encrypted with encryptKey, encoded by AesCipher and followed by
         * a fixed terminator. A record whose charset conversion fails is left out.
         */
        @Override
        public final void run() {
            LocationHistory locationHistory = LocationHistory.this;
            if (!locationHistory.stopped) {
                if (locationHistory.pendingWrite) {
                    final StringBuilder sb = new StringBuilder();
                    final Iterator<LocationRecord> iterator = locationHistory.records.iterator();
                    while (iterator.hasNext()) {
                        final LocationRecord next = iterator.next();
                        try {
                            final StringBuilder append = sb.append(AesCipher.encode(CipherUtil.encrypt(next.toJsonString().getBytes(decode(0, 5, -24793)), locationHistory.encryptKey)));
                            final String lineEnd = decode(5, 6, -17099);
                            append.append(lineEnd);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    final String string = sb.toString();
                    // With no records the text is empty and the file is left as it was, yet
                    // pendingWrite is still cleared.
                    if (!TextUtils.isEmpty(string)) {
                        AppUtil.writeText(locationHistory.cacheFile, string);
                    }
                    locationHistory.pendingWrite = false;
                }

                Handler handler = locationHistory.handler;
                if (handler != null) {
                    // Posted again every 60 seconds whether or not anything was written.
                    handler.postDelayed(locationHistory.flushTask, 60000);
                }
            }
        }

        /**
         * Separate from the outer class's table; this class's decode reads only these values.
         */
        private static short[] encodedStrings = new short[]{
                -24718, -24717, -24735, -24822, -24801, -17089
        };

        private static String decode(int start, int end, int key) {
            char[] resultBuilder = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                resultBuilder[i] = (char) (encodedStrings[start + i] ^ key);
            }
            return new String(resultBuilder);
        }
    }

    public final LinkedList<LocationRecord> records = new LinkedList<>();
    public final File cacheFile;
    public final Handler handler;
    public final FlushTask flushTask = new FlushTask();
    /**
     * Must be true for the next FlushTask run to rewrite the file; that run clears it after
     * writing.
     */
    public boolean pendingWrite;
    /**
     * Once true, the next FlushTask run returns without posting itself again, which ends the
     * cycle.
     */
    public boolean stopped = false;
    public String encryptKey = null;

    private static String decode(int start, int end, int key) {
        final char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(chars);
    }

    private static short[] encodedStrings = new short[]{
            667, 666, 640, 671, 668, 656, 3114, 3115, 3129, 3154
            , 3143
    };
}
