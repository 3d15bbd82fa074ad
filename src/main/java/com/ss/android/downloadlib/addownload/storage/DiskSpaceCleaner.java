/*
 * Handles the downloader's low-disk-space request for one download id. It checks a settings switch
 * and a minimum gap since the last cleanup, then records the cleanup time. It frees space through
 * the optional interceptor and the expired temp and saved file cleaners, measuring external free
 * space before and after. If space is still short, it may sleep for a configured delay capped at
 * five seconds and measure again, then logs and reports the figures. setDownloadId should be
 * called before cleanUpDisk, because settings and the report are looked up by that id, which
 * otherwise stays 0.
 */
package com.ss.android.downloadlib.addownload.storage;

import com.ss.android.download.api.config.DownloadInterceptor;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.appsetting.AdEventLogger;
import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.downloadlib.AdEventManager;
import com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceCallback;
import com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceHandler;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.util.concurrent.TimeUnit;

/**
 * 剩余存储空间检测
 *
 */
public class DiskSpaceCleaner implements IDownloadDiskSpaceHandler {
    /**
     * Holds the text this class uses at runtime; decode turns a start-inclusive, end-exclusive
     * slice of it into a String, so the index pairs in each call must stay matched to this array.
     */
    private static short[] ENCODED_STRINGS = {6738, 6749, 6740, 6736, 6723, 6766, 6722, 6721, 6736, 6738, 6740, 6766,
            6724, 6722, 6740, 6766, 6741, 6744, 6722, 6746, 6766, 6745, 6736, 6751, 6741, 6749, 6740, 6723, 3278, 3265,
            3272, 3276, 3295, 3314, 3294, 3293, 3276, 3278, 3272, 3314, 3264, 3268, 3267, 3314, 3289, 3268, 3264, 3272,
            3314, 3268, 3267, 3289, 3272, 3295, 3291, 3276, 3265, 2377, 2374, 2383, 2379, 2392, 2421, 2393, 2394, 2379,
            2377, 2383, 2421, 2393, 2374, 2383, 2383, 2394, 2421, 2398, 2371, 2375, 2383, 867, 885, 893, 864, 893, 890,
            883, 820, 882, 891, 870, 820, 871, 868, 885, 887, 881, 820, 887, 888, 881, 885, 870, 824, 820, 871, 888, 881,
            881, 868, 832, 893, 889, 881, 820, 809, 820, 2932, 2885, 2885, 2929, 2906, 2882, 2907, 2905, 2906, 2900,
            2897, 2929, 2908, 2886, 2910, 2918, 2885, 2900, 2902, 2896, 2941, 2900, 2907, 2897, 2905, 2896, 2887, 2463,
            2441, 2433, 2460, 2433, 2438, 2447, 2504, 2445, 2438, 2444, 2505, -10725, -10732, -10723, -10727, -10730,
            -10707, -10744, -10692, -10735, -10741, -10733, -10668, -10664, -10726, -10751, -10740, -10723, -10710,
            -10723, -10743, -10739, -10735, -10742, -10723, -10724, -10664, -10683, -10664, -8847, -8835, -8897, -8924,
            -8919, -8904, -8932, -8917, -8900, -8908, -8911, -8900, -8897, -8911, -8904, -8932, -8901, -8919, -8904,
            -8913, -8835, -8864, -8835, -13438, -13426, -13363, -13374, -13365, -13361, -13376, -13365, -13366, -13426,
            -13421, -13426, -16045, -16030, -16030, -16042, -16003, -16027, -16004, -16002, -16003, -16013, -16010,
            -16042, -16005, -16031, -16007, -16063, -16030, -16013, -16015, -16009, -16038, -16013, -16004, -16010,
            -16002, -16009, -16032};

    /**
     * Selects both the per-download settings read in cleanUpDisk and the DownloadInfo used for
     * reporting.
     */
    private int downloadId;

    /**
     * 检测到可用存储空间不够，调用该api去清理垃圾。
     *
     * @param curFreeSpaceBytes 当前可用空间，单位byte。
     * @param needFreeSpaceBytes 下载文件还需要多少空间，单位byte。
     * @param callback 清理后空间足够时进行回调。
     * @return true表示清理后空间足够，false表示未进行清理或清理后空间仍不足。
     */
    @Override
    public boolean cleanUpDisk(long curFreeSpaceBytes, long needFreeSpaceBytes, IDownloadDiskSpaceCallback callback) {
        // Settings are obtained per download, so the switch, interval and delay can differ between
        // downloads.
        DownloadSetting downloadSetting = DownloadSetting.obtain(downloadId);
        // 判断是否允许清理（需要开关打开并且距离上次清理有一定的时间间隔）
        boolean allowCleanUp = downloadSetting.optInt(decode(0, 28, 6705), 0) == 1 &&
                System.currentTimeMillis() - DownloadCacheManager.getInstance().getLastCleanupTime() >= downloadSetting.optLong(decode(28, 57, 3245),
                        TimeUnit.MINUTES.toMillis(10));
        // The switch must be exactly 1, and the interval defaults to 600000 ms; a cleanup five
        // minutes ago gives 300000 < 600000, so the call returns false without cleaning.
        if (!allowCleanUp) { // 没有达到清理条件返回
            return false;
        }

        long startCleanUpTime = System.currentTimeMillis();
        // The time is marked before any work, so a later call inside the interval is refused even
        // if this cleanup frees nothing.
        DownloadCacheManager.getInstance().markCleanupTime();
        long beforeCleanSpace = PackageUtils.getExternalAvailableSpace(0L);
        clearCaches();
        long afterCleanSpace = PackageUtils.getExternalAvailableSpace(0L);
        // cleanTime covers only the cleaning; any delay is measured and reported separately.
        long cleanTime = System.currentTimeMillis() - startCleanUpTime;

        long delayDuration = 0;
        // 若存储空间达不到所需值，则延时等待并重新计算
        if (afterCleanSpace < needFreeSpaceBytes) {
            delayDuration = waitForDelay(downloadSetting);
            if (delayDuration > 0) {
                // Space is measured again only when a wait actually happened; with no delay
                // configured, the post-clean figure stands.
                afterCleanSpace = PackageUtils.getExternalAvailableSpace(0L);
            }
        }

        // The last figure is after minus before, which can be negative if other writes consumed
        // space during cleaning.
        String msg = new StringBuilder(decode(155, 183, -10632)).append(needFreeSpaceBytes).append(decode(183, 206, -8867)).append(afterCleanSpace)
                .append(decode(206, 218, -13394)).append(afterCleanSpace - beforeCleanSpace).toString();
        AdEventLogger.log(decode(218, 245, -16110), msg, null);

        reportCleanup(beforeCleanSpace, afterCleanSpace, needFreeSpaceBytes, cleanTime, delayDuration);

        // Equal free space and need counts as enough here, so the method returns true.
        if (afterCleanSpace < needFreeSpaceBytes) {
            return false;
        } else if (callback != null) {
            // The callback fires only on success and when it is non-null; success returns true
            // either way.
            callback.onDiskCleaned();
        }

        return true;
    }

    /**
     * 若设置了延时，则等待一段时间（最长5秒），若没有设置，则直接返回。
     *
     * @return 实际等待的时长，单位毫秒
     */
    private long waitForDelay(DownloadSetting downloadSetting) {
        // A missing or non-positive setting means no wait; a setting of 8000 is cut to 5000 below.
        long delayDuration = downloadSetting.optLong(decode(57, 79, 2346), 0L);
        if (delayDuration <= 0) {
            return 0L;
        }
        if (delayDuration > TimeUnit.SECONDS.toMillis(5)) {
            delayDuration = TimeUnit.SECONDS.toMillis(5);
        }
        String msg = new StringBuilder(decode(79, 116, 788)).append(delayDuration).toString();
        AdEventLogger.log(decode(116, 143, 2869), msg, null);
        try {
            // This blocks the calling thread for the whole delay.
            Thread.sleep(delayDuration);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag; the full configured delay is still returned even if the
            // sleep ended early.
            Thread.currentThread().interrupt();
        }
        AdEventLogger.log(decode(116, 143, 2869), decode(143, 155, 2536), null);

        return delayDuration;
    }

    public void setDownloadId(int downloadId){
        this.downloadId = downloadId;
    }

    /**
     * 清理临时文件，以及已安装的安装包文件
     */
    private void clearCaches() {
        // The interceptor runs before the file cleaners, so anything it frees is included in the
        // after measurement.
        DownloadInterceptor eventListener = DownloadConfigHolder.getDownloadInterceptor();
        if (eventListener != null) {
            eventListener.onCleanCache();
        }
        CacheFileCleaner.cleanExpiredTempFiles();
        CacheFileCleaner.cleanExpiredSavedFiles();
    }

    /**
     * 上报清理结果
     */
    private void reportCleanup(long beforeCleanSpace, long afterCleanSpace, long needFreeSpaceBytes, long cleanTime, long delayDuration) {

        DownloadInfo downloadInfo = Downloader.getInstance(DownloadConfigHolder.getContext()).getDownloadInfo(downloadId);
        // Without a DownloadInfo nothing is reported, though the log line was already written by
        // the caller.
        if (downloadInfo == null) {
            return;
        }

        // This uses a strict comparison, so equal space and need reports false while cleanUpDisk
        // returns true.
        boolean afterCleanSpaceIsEnable = afterCleanSpace > needFreeSpaceBytes;

        // Reporting exceptions are caught, so a reporting failure never changes the cleanup
        // result.
        try {
            AdEventManager.getInstance().reportDiskCleanup(downloadInfo, beforeCleanSpace, afterCleanSpace, needFreeSpaceBytes, cleanTime, delayDuration, afterCleanSpaceIsEnable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each char is the stored short XORed with key, so the output length is end minus start; the
     * slice from 0 to 28 gives 28 characters.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
        }
        return new String(chars);
    }
}
