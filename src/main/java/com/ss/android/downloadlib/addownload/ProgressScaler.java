/*
 * Optionally reshapes reported progress with a square-root curve, so values between 0 and 100
 * appear further along. The curve applies per download only when two settings both equal 1.
 * scaleValue works on percentages. scaleBytes turns bytes into a whole percent, scales it and maps
 * it back to bytes. applyScaling rewrites the currentBytes of a DownloadShortInfo in place.
 */
package com.ss.android.downloadlib.addownload;

import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

public class ProgressScaler {

    /**
     * Two ranges: 0–46 and 46–67 are the two setting keys, each with its own key.
     */
    private static short[] stringTable = {
            3908, 3925, 3905, 3911, 3921, 3947, 3931, 3908, 3904, 3933, 3929, 3933,
            3911, 3921, 3947, 3908, 3910, 3921, 3904, 3921, 3930, 3920, 3947, 3920,
            3931, 3907, 3930, 3928, 3931, 3925, 3920, 3947, 3908, 3921, 3910, 3927,
            3921, 3930, 3904, 3947, 3911, 3907, 3933, 3904, 3927, 3932,
            5920, 5937, 5925, 5923, 5941, 5903, 5951, 5920, 5924, 5945, 5949, 5945,
            5923, 5941, 5903, 5923, 5927, 5945, 5924, 5939, 5944
    };

    /**
     * Only values from 1 to 99 change. For example, 25 → √25 × 10 = 50, 1 → 10, and 2 → 14.14,
     * which is cut to 14. Values 0 and 100, and anything outside that range, are returned
     * unchanged.
     */
    public static int scaleValue(int downloadId, int value) {
        if (value > 0 && value < 100 && isScalingEnabled(downloadId)) {
            return (int) (Math.sqrt(value) * 10);
        }
        return value;
    }

    /**
     * 字节数估算
     */
    public static long scaleBytes(int downloadId, long currentBytes, long totalBytes) {
        if (!isScalingEnabled(downloadId)) {
            return currentBytes;
        }
        // Zero or negative progress is reported as 0. An unknown total of 0 or less leaves the
        // bytes unchanged.
        if (currentBytes <= 0) {
            return 0;
        }
        if (totalBytes <= 0) {
            return currentBytes;
        }
        // The percent uses integer division. For example, 30 of 120 bytes → 25% → 50 → 120 × 50 /
        // 100 = 60 bytes. A complete download stays at 100%.
        long ratio = scaleValue(downloadId, (int) (currentBytes * 100 / totalBytes));
        return totalBytes * ratio / 100;
    }

    /**
     * 下载进度修正
     */
    public static DownloadShortInfo applyScaling(DownloadShortInfo info) {
        // The long id is cast to int for the settings lookup. The same object is changed and
        // returned, and null is passed through.
        if (info != null && isScalingEnabled((int) info.id)) {
            info.currentBytes = scaleBytes((int) info.id, info.currentBytes, info.totalBytes);
        }
        return info;
    }

    /**
     * Both settings must equal exactly 1. A missing value defaults to 0 and turns scaling off.
     */
    private static boolean isScalingEnabled(int downloadId) {
        return DownloadSetting.obtain(downloadId).optInt(
                ProgressScaler.processString(0, 46, 3892), 0) == 1
                && DownloadSetting.obtain(downloadId).optInt(
                ProgressScaler.processString(46, 67, 5968), 0) == 1;
    }

    private static String processString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (stringTable[start + index] ^ key);
        }
        return new String(chars);
    }
}
