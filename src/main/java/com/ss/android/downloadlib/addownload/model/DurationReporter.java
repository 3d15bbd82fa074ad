/*
 * Reports how long a download took as an ad event through one lazily created shared instance.
 * reportDownloadDuration reads per-download settings to learn whether reporting is on and what
 * minimum duration counts. It then builds a small JSON payload and hands it with the ad model to
 * AdEventDispatcher. Setting keys and the event name are rebuilt at run time by decode from the
 * static table.
 */
package com.ss.android.downloadlib.addownload.model;

import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.database.AdEventDispatcher;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载完成时长上报
 *
 */
public class DurationReporter {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private volatile static DurationReporter instance = null;
    /**
     * Every key or name is one slice of this table, picked by a start, an end and an XOR key at
     * each decode call.
     */
    private static short[] ENCODED_STRINGS = {7240, 7263, 7242, 7253, 7240, 7246, 7269, 7259, 7242, 7251, 7269, 7250,
            7251, 7248, 7259, 7257, 7249, 3363, 3368, 3365, 3363, 3371, 3359, 3361, 3376, 3369, 3359, 3368, 3369, 3370,
            3361, 3363, 3371, 3359, 3382, 3365, 3378, 3379, 3369, 3375, 3374, 3359, 3363, 3375, 3364, 3365, 3359, 3364,
            3369, 3366, 3366, 929, 946, 933, 932, 958, 952, 953, 904, 948, 952, 947, 946, 904, 947, 958, 945, 945, 2693,
            2690, 2719, 2712, 2701, 2688, 2688, 2697, 2696, 2739, 2714, 2697, 2718, 2719, 2693, 2691, 2690, 2739, 2703,
            2691, 2696, 2697, 2371, 2370, 2369, 2378, 2376, 2368, 2420, 2399, 2386, 2395, 2382, 9923, 9938, 9931, 9981,
            9930, 9931, 9928, 9923, 9921, 9929};

    private DurationReporter() {

    }

    public static DurationReporter getInstance() {
        if (instance == null) {
            synchronized (InstanceLock.class) {
                if (instance == null) {
                    instance = new DurationReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 上报下载时长
     */
    public void reportDownloadDuration(int startTimeStamp, int endTimeStamp, AdModel adModel) {
        if (adModel == null) {
            return;
        }
        DownloadSetting downloadSetting = DownloadSetting.obtain(adModel.getDownloadId());
        // 判断是否需要上报下载耗时数据
        if (downloadSetting.optInt(decode(0, 17, 7226), 0) == 0) {
            return;
        }
        // The duration is the plain difference in whatever unit the caller uses. For example,
        // start 1000 and end 1800 give 800, which passes the default threshold of 500. A start of
        // 0 or less is not reported.
        int duration = endTimeStamp - startTimeStamp;
        if (startTimeStamp > 0 && duration > downloadSetting.optInt(decode(17, 51, 3392), 500)) {
            JSONObject extJson = new JSONObject();
            try {
                extJson.put(decode(51, 68, 983), duration);
                extJson.put(decode(68, 90, 2796), endTimeStamp);
                extJson.put(decode(90, 101, 2347), 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventDispatcher.getInstance().sendEvent(decode(101, 111, 9890), extJson, adModel);
        }
    }

    /**
     * XORs each short from start up to, but not including, end with key and casts it to char, so
     * the result has end minus start characters.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
        }
        return new String(chars);
    }

}
