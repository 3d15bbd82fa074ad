/*
 * Plain record of one download-related event: three ids, an open URL and a web URL, a web title, a
 * package name and a timestamp. toJson and fromJson convert it field by field to and from a
 * JSONObject, and each key is built from a character table at call time. The two methods take
 * their keys from separate ranges of that table. A field therefore survives a round trip only when
 * its two ranges yield the same key.
 */
package com.ss.android.downloadlib.addownload.model;

import com.ss.android.downloadlib.appsetting.PackageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadEventModel {
    public long id;

    public long appId;

    public long modelId;

    public String openUrl;

    public String webUrl;

    public String webTitle;

    public String packageName;

    /**
     * volatile, so a timestamp set on one thread is visible to others and its 64-bit reads and
     * writes are atomic; the other fields have no such guarantee.
     */
    public volatile long timestamp;

    /**
     * Builds a new object on each call. With non-null keys the long puts cannot throw, and putting
     * a null string removes the key, so null string fields are simply absent from the output.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decode(73, 84, 731), id);
            jsonObject.put(decode(84, 89, 1482), appId);
            jsonObject.put(decode(89, 98, 9225), modelId);
            jsonObject.put(decode(98, 110, 6398), openUrl);
            jsonObject.put(decode(110, 118, 1109), webUrl);
            jsonObject.put(decode(118, 127, 4956), webTitle);
            jsonObject.put(decode(127, 136, 950), packageName);
            jsonObject.put(decode(136, 146, 5217), timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns null for null input or if reading any field throws. Missing string keys come back as
     * empty strings through optString. The long fields are read through PackageUtils.getJsonLong.
     */
    public static DownloadEventModel fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        DownloadEventModel eventModel = new DownloadEventModel();
        try {
            eventModel.id = PackageUtils.getJsonLong(jsonObject, decode(0, 11, 5132));
            eventModel.appId = PackageUtils.getJsonLong(jsonObject, decode(11, 16, 3350));
            eventModel.modelId = PackageUtils.getJsonLong(jsonObject, decode(16, 25, 7124));
            eventModel.openUrl = jsonObject.optString(decode(25, 37, 4877));
            eventModel.webUrl = jsonObject.optString(decode(37, 45, 3328));
            eventModel.webTitle = jsonObject.optString(decode(45, 54, 1005));
            eventModel.packageName = jsonObject.optString(decode(54, 63, 7308));
            eventModel.timestamp = PackageUtils.getJsonLong(jsonObject, decode(63, 73, 6256));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return eventModel;
    }

    /**
     * Used by fromJson; every field keeps its default until assigned.
     */
    public DownloadEventModel() {

    }

    /**
     * Sets every field except timestamp, which stays 0 until assigned.
     */
    public DownloadEventModel(long id, long appId, long modelId, String openUrl, String webUrl, String webTitle, String packageName) {
        this.id = id;
        this.appId = appId;
        this.modelId = modelId;
        this.openUrl = openUrl;
        this.webUrl = webUrl;
        this.webTitle = webTitle;
        this.packageName = packageName;
    }

    private static short[] encodedTable = {
            5217,
            5192,
            5219,
            5243,
            5218,
            5216,
            5219,
            5229,
            5224,
            5189,
            5224,
            3451,
            3415,
            3442,
            3423,
            3442,
            7097,
            7057,
            7084,
            7072,
            7042,
            7093,
            7096,
            7073,
            7089,
            4960,
            4957,
            4972,
            4974,
            4966,
            4972,
            4970,
            4968,
            4931,
            4972,
            4960,
            4968,
            3437,
            3393,
            3440,
            3440,
            3406,
            3425,
            3437,
            3429,
            896,
            929,
            898,
            906,
            936,
            917,
            921,
            927,
            908,
            7393,
            7370,
            7397,
            7392,
            7401,
            7362,
            7405,
            7393,
            7401,
            6173,
            6180,
            6169,
            6173,
            6165,
            6179,
            6148,
            6161,
            6173,
            6144,
            694,
            671,
            692,
            684,
            693,
            695,
            692,
            698,
            703,
            658,
            703,
            1447,
            1419,
            1454,
            1411,
            1454,
            9316,
            9292,
            9329,
            9341,
            9311,
            9320,
            9317,
            9340,
            9324,
            6291,
            6318,
            6303,
            6301,
            6293,
            6303,
            6297,
            6299,
            6320,
            6303,
            6291,
            6299,
            1080,
            1044,
            1061,
            1061,
            1051,
            1076,
            1080,
            1072,
            4913,
            4880,
            4915,
            4923,
            4889,
            4900,
            4904,
            4910,
            4925,
            987,
            1008,
            991,
            986,
            979,
            1016,
            983,
            987,
            979,
            5132,
            5173,
            5128,
            5132,
            5124,
            5170,
            5141,
            5120,
            5132,
            5137
    };

    /**
     * Returns end − start characters from table positions start to end − 1, each XOR-ed with
     * encKey; for example, decode(73, 84, k) gives an 11-character key.
     */
    private static String decode(int start, int end, int encKey) {
        int length = end - start;
        char[] cs = new char[length];
        int k = start;
        while (k < end) {
            int encVal = encodedTable[k];
            int decoded = encKey ^ encVal;
            char c = (char) decoded;
            int i = k - start;
            cs[i] = c;
            ++k;
        }
        return new String(cs);
    }
}
