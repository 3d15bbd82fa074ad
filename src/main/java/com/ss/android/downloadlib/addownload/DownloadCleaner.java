/*
 * Removes a finished download's file and stored data, but only when a JSON config flag equals 1.
 * After clearing, it shows a message on the main thread and tells the matching task handler to go
 * idle. The instance is a lazily built singleton with double-checked locking. The main-thread
 * Handler is created on the first cleanup.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.downloadlib.AdDownloadCoordinator;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

import java.io.File;

/**
 * 下载文件清理器
 * 按配置删除已下载的文件并清除下载数据
 */
public class DownloadCleaner {

    /**
     * Declared volatile so double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DownloadCleaner instance;
    /**
     * Created on the first clearDownloadFiles call and reused after that.
     */
    private Handler mainHandler = null;

    public static DownloadCleaner getInstance() {
        if (instance == null) {
            synchronized (DownloadCleaner.class) {
                if (instance == null) {
                    instance = new DownloadCleaner();
                }
            }
        }
        return instance;
    }

    /**
     * Reads an int flag with default 0. Only exactly 1 enables cleanup, so a missing key or a
     * value such as 2 leaves it off.
     */
    public boolean isCleanupEnabled() {
        final JSONObject config = DownloadConfigHolder.getJsonConfig();
        final int cleanValue = config.optInt(DownloadCleaner.decodeConfigKey(0, 38, 1930), 0);
        return cleanValue == 1;
    }

    public void clearDownloadFiles(Context context, DownloadInfo downloadInfo) {
        // The config flag is checked before the null check, so a disabled flag returns early even
        // for null info.
        if (!isCleanupEnabled()) {
            return;
        }
        if (downloadInfo == null) {
            return;
        }
        // 1.删除本地已下载的文件
        try {
            String savePath = downloadInfo.getSavePath();
            String fileName = downloadInfo.getName();
            // The path is the save directory joined with the file name. An exception, such as from
            // a null name, is printed and cleanup goes on to the data step.
            File targetFile = new File(savePath, fileName);
            // Only a regular file is deleted, not a directory. The result of delete is ignored.
            if (targetFile.isFile() && targetFile.exists()) {
                targetFile.delete();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        // 2.清除下载数据，并在主线程提示及通知对应任务
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // The URL is held in a final local so the posted runnable can find the task after the data
        // is cleared.
        final String url = downloadInfo.getUrl();
        // Stored download data is cleared on the calling thread, before the message is posted.
        Downloader.getInstance(context).clearDownloadData(downloadInfo.getId());

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final String key = DownloadCleaner.deleteDownloadInfo(0, 9, -19621);
                // Shows the decoded message as type 3 through the settings provider.
                DownloadConfigHolder.getDownloadSettingsProvider().showMessage(3, DownloadConfigHolder.getContext(), null,
                        key, null, 0);
                // The task is found by download URL. If none is registered, nothing is notified.
                final DownloadTaskHandler downloadTaskHandler = AdDownloadCoordinator.getInstance().getTaskByKey(url);
                if (downloadTaskHandler != null) {
                    downloadTaskHandler.notifyIdle();
                }
            }
        });
    }

    /**
     * One 38-entry range that gives the config key for the cleanup flag.
     */
    private static short[] configKeyTable = {2028, 2021, 2040, 2024, 2019, 2030, 2005, 2019, 2020, 2044, 2027, 2022,
            2019, 2030, 2046, 2031, 2005, 2030, 2021, 2045, 2020, 2022, 2021, 2027, 2030, 2005, 2028, 2019, 2022, 2031,
            2005, 2019, 2020, 2041, 2046, 2027, 2022, 2022};

    private static String decodeConfigKey(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (configKeyTable[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * One nine-entry range, decoded with its key, that gives the message text shown after cleanup.
     */
    private static short[] stringTable = {-688, 15398, -5526, 15998, 19543, 14508, 8854, 14478, 19546};

    private static String deleteDownloadInfo(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (stringTable[start + index] ^ key);
        }
        return new String(chars);
    }
}
