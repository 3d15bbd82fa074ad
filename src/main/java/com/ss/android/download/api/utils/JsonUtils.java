/*
 * Static helpers for reading and merging org.json objects and for one settings check. copyJson and
 * mosaicAddressDto both go through mergeInto, which copies top-level keys only, so nested objects
 * and arrays end up shared between the source and the result.
 */
package com.ss.android.download.api.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    private static short[] ENCODED = {1795, 1810, 1801, 1853, 1815, 1810, 1798, 1795, 1814, 1799, 1853, 1802, 1795, 1804,
            1798, 1806, 1799, 1808, 1853, 1799, 1804, 1795, 1792, 1806, 1799, 5621, 5604, 5604, 5624, 5629, 5623, 5621,
            5600, 5629, 5627, 5626, 5563, 5600, 5600, 5604, 5621, 5600, 5623, 5628};

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Reads the key as a string and parses it. A null json, a missing key or text that
     * Long.valueOf rejects all give 0, for example "42" gives 42 but "4.2" gives 0.
     */
    public static long getLongValue(JSONObject json, String key) {
        long value = 0;
        if (json == null) {
            return 0;
        }
        String text = json.optString(key);
        try {
            value = Long.valueOf(text);
        } catch (NumberFormatException e) {
        }
        return value;
    }

    /**
     * True only when the setting exists, its integer option (default 1 when absent) equals 1, and
     * value equals a fixed decoded string.
     */
    public static boolean isSettingEnabled(DownloadSetting downloadSetting, String value) {
        if (downloadSetting == null || downloadSetting.optInt(decode(0, 25, 1890), 1) != 1) {
            return false;
        }
        return decode(25, 44, 5524).equals(value);
    }

    /**
     * Copies every source key into target, overwriting existing ones, and returns target. A
     * JSONException midway leaves target partly merged.
     */
    public static JSONObject mergeInto(JSONObject source, JSONObject target) {
        if (source == null || target == null) {
            return target;
        }
        try {
            Iterator keys = source.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                target.put(key, source.get(key));
            }
            return target;
        } catch (JSONException e) {
            e.printStackTrace();
            return target;
        }
    }

    @NonNull
    public static JSONObject copyJson(JSONObject source) {
        return mergeInto(source, new JSONObject());
    }

    // Merges all given objects into a new one; later objects overwrite earlier keys.
    @NonNull
    public static JSONObject mosaicAddressDto(JSONObject... sources) {
        // Null entries are skipped, and a null or empty argument list gives an empty object.
        JSONObject result = new JSONObject();
        if (sources == null || sources.length == 0) {
            return result;
        }
        for (JSONObject source : sources) {
            if (source != null) {
                mergeInto(source, result);
            }
        }
        return result;
    }

    // Returns the first non-empty string, or an empty string.
    public static String isMatchForProbe(String... values) {
        // Null elements count as empty; the array itself must be non-null.
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }
}
