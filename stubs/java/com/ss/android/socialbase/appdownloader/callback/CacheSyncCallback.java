/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.appdownloader.callback;

import androidx.annotation.WorkerThread;
import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.BackgroundExecutor;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.addownload.model.AdDownloadTracker;
import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.downloadlib.database.AdEventDispatcher;
import com.ss.android.socialbase.appdownloader.callback.CacheSyncCallback;
import com.ss.android.socialbase.downloader.depend.IDownloadCacheSyncStatusListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;
import java.util.List;
import org.json.JSONObject;

public interface CacheSyncCallback {
    default void onSuccess() { }
    default void handleResumeResult(DownloadInfo info, boolean failType) { }
    default void onStart() { }
    default void handleDownloadInfos(List<DownloadInfo> list) { }
}
