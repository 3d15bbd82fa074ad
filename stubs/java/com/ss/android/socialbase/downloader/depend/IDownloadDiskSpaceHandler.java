/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.downloader.depend;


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

public interface IDownloadDiskSpaceHandler {
    /**
     * The default frees nothing, returns false and never calls the callback's onDiskCleaned.
     */
    default boolean cleanUpDisk(long curFreeSpaceBytes, long needFreeSpaceBytes, IDownloadDiskSpaceCallback callback) { return false; }
}
