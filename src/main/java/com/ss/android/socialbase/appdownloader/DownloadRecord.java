/*
 * Holds five public fields describing one download and converts them to and from JSON, with every
 * key taken from an encoded string table. toJsonString and toJsonObject build a fresh object and
 * fill it through fillJsonObject. fromJsonString reads the fields back, and statusCode falls back
 * to -1.
 */
package com.ss.android.socialbase.appdownloader;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Download record class
 */
public class DownloadRecord {

    public String packageName;
    public String sourceUrl;
    public String versionName;
    public String fileName;
    /**
     * -1 marks an unknown status; fromJsonString also leaves it when the stored value is absent or
     * empty.
     */
    public int statusCode = -1;

    public String toJsonString() {
        return toJsonObject().toString();
    }

    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        fillJsonObject(jsonObject);
        return jsonObject;
    }

    /**
     * A null target is ignored. Because org.json's put removes a key when given null, null fields
     * end up absent. The status code is stored as the string form of the int. Any exception is
     * swallowed, keeping the keys already written.
     */
    public void fillJsonObject(final JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            json.put(decodeString(59, 71, 4372), fileName);
            json.put(decodeString(71, 81, 7938), String.valueOf(statusCode));
            json.put(decodeString(81, 90, 4388), versionName);
            json.put(decodeString(90, 106, 6469), sourceUrl);
            json.put(decodeString(106, 118, 5873), packageName);
        } catch (Throwable ignore) {
            // Ignore exceptions
        }
    }

    /**
     * Null or empty input returns null instead of an empty record.
     */
    public static DownloadRecord fromJsonString(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        DownloadRecord downloadRecord = new DownloadRecord();
        try {
            JSONObject json = new JSONObject(jsonString);
            // optString with a null fallback keeps absent keys as null fields rather than empty
            // strings.
            downloadRecord.packageName = json.optString(decodeString(0, 12, 5104), null);
            downloadRecord.sourceUrl = json.optString(decodeString(12, 28, 3593), null);
            downloadRecord.versionName = json.optString(decodeString(28, 37, 1953), null);
            downloadRecord.fileName = json.optString(decodeString(37, 49, 2517), null);
            // Read without a fallback, so a missing key gives an empty string and maps to -1; a
            // non-numeric value makes parseInt throw, which the catch below absorbs.
            final String statusCodeString = json.optString(decodeString(49, 59, 7415));
            if (TextUtils.isEmpty(statusCodeString)) {
                downloadRecord.statusCode = -1;
            } else {
                downloadRecord.statusCode = Integer.parseInt(statusCodeString);
            }
        } catch (Throwable e) {
            // A record is still returned after any failure, holding whatever fields were set
            // first; e.g. malformed JSON fails in the constructor and yields all-null fields with
            // statusCode -1.
            e.printStackTrace();
        }

        return downloadRecord;
    }
    private static short[] stringTable = {5012, 5013, 4998, 5017, 5011, 5013, 5039, 4992, 5020, 5009, 5022, 4995, 3707, 3692, 3688, 3685, 3670, 3693, 3692, 3711, 3680, 3690, 3692, 3670, 3705, 3685, 3688, 3687, 1988, 2003, 2003, 1998, 2003, 2046, 1996, 2002, 1990, 2484, 2493, 2442, 2469, 2489, 2484, 2491, 2442, 2465, 2476, 2469, 2480, 7314, 7301, 7301, 7320, 7301, 7336, 7316, 7320, 7315, 7314, 4469, 4476, 4427, 4452, 4472, 4469, 4474, 4427, 4448, 4461, 4452, 4465, 8039, 8048, 8048, 8045, 8048, 8029, 8033, 8045, 8038, 8039, 4417, 4438, 4438, 4427, 4438, 4475, 4425, 4439, 4419, 6455, 6432, 6436, 6441, 6426, 6433, 6432, 6451, 6444, 6438, 6432, 6426, 6453, 6441, 6436, 6443, 5781, 5780, 5767, 5784, 5778, 5780, 5806, 5761, 5789, 5776, 5791, 5762};
    /**
     * XOR decoder: char i of the result is stringTable[start+i] ^ key, for end-start chars.
     */
    private static String decodeString(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            result[i] = (char)(stringTable[start + i] ^ key);
        }
        return new String(result);
    }
}
