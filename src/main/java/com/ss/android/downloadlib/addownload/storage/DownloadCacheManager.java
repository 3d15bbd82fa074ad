/*
 * Holds process-wide cleanup bookkeeping behind a lazily created singleton and offers static
 * helpers that delete a finished download's saved file. DiskSpaceCleaner reads and stamps
 * lastCleanupTime to space out cleanups. Callbacks are stored and removed by key, and per-app
 * counts are looked up by id. File deletion is gated by a per-download setting whose key comes
 * from decode.
 */
package com.ss.android.downloadlib.addownload.storage;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 记录清理时间及回调，并删除下载文件
 *
 */
public class DownloadCacheManager {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private volatile static DownloadCacheManager instance = null;
    private static short[] ENCODED_STRINGS = {6025, 6024, 6017, 6024, 6041, 6024, 6066, 6027, 6020, 6017, 6024, 6066,
            6028, 6027, 6041, 6024, 6047, 6066, 6020, 6019, 6046, 6041, 6028, 6017, 6017};
    /**
     * 0 means no cleanup has happened yet, so the first gap check in DiskSpaceCleaner passes.
     */
    private long lastCleanupTime = 0;
    private ConcurrentHashMap<String, DownloadCallback> callbacks;
    private HashMap<String ,Integer> counts;
    private List<String> pendingKeys;

    public static DownloadCacheManager getInstance() {
        if (instance == null) {
            synchronized (DownloadCacheManager.class) {
                if (instance == null) {
                    instance = new DownloadCacheManager();
                }
            }
        }
        return instance;
    }

    public DownloadCacheManager() {
        callbacks = new ConcurrentHashMap<>();
        counts = new HashMap<>();
        pendingKeys = new CopyOnWriteArrayList<>();
    }

    /**
     * 返回上次清理时间
     *
     * @return 上次清理时间
     */
    public long getLastCleanupTime() {
        return lastCleanupTime;
    }

    /**
     * 更新清理时间
     */
    public void markCleanupTime() {
        lastCleanupTime = System.currentTimeMillis();
    }

    /**
     * A null or empty id gives 0, as does any id with no entry. The map is recreated if it is
     * missing.
     */
    public int getCount(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return 0;
        }
        if (counts == null) {
            counts = new HashMap<>();
        }
        return counts.containsKey(appId) ? counts.get(appId) : 0;
    }

    /**
     * Empty keys are ignored. A second put under the same key replaces the earlier callback.
     */
    public void putCallback(String key, DownloadCallback downloadCallback){
        if(!TextUtils.isEmpty(key)){
            callbacks.put(key, downloadCallback);
        }
    }


    public void removeCallback(String key){
        if(!TextUtils.isEmpty(key)){
            callbacks.remove(key);
        }
    }

    @WorkerThread
    public static void deleteFileForAd(AdModel adModel) {
        // Ads without a positive id are skipped. The download record is found by the ad's download
        // id, not by its own id.
        if (adModel == null || adModel.getId() <= 0) {
            return;
        }
        DownloadInfo downloadInfo = Downloader.getInstance(DownloadConfigHolder.getContext()).getDownloadInfo(adModel.getDownloadId());
        if (downloadInfo == null) {
            return;
        }
        deleteDownloadFile(downloadInfo);
    }

    @WorkerThread
    public static void deleteDownloadFile(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        DownloadSetting downloadSetting = DownloadSetting.obtain(downloadInfo.getId());
        // A setting of 0, which is also the default, leaves the file in place.
        if (downloadSetting.optInt(decode(0, 25, 6125), 0) == 0) {
            return;
        }
        try {
            // Only an existing regular file at the save directory plus name is deleted. Exceptions
            // are printed and swallowed.
            String zipPath = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
            if (TextUtils.isEmpty(zipPath)) {
                return;
            }
            File file = new File(zipPath);
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * XORs each short in the given slice with key to build the string.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
        }
        return new String(chars);
    }
}
