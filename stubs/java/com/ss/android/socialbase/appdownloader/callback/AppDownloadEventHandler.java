/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.appdownloader.callback;

import android.content.Context;
import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.AdDownloadCoordinator;
import com.ss.android.downloadlib.AdEventManager;
import com.ss.android.downloadlib.addownload.DownloadCheckHandler;
import com.ss.android.downloadlib.addownload.DownloadCleaner;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.database.AdEventDispatcher;
import com.ss.android.socialbase.appdownloader.callback.AppDownloadEventHandler;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import org.json.JSONObject;

public interface AppDownloadEventHandler {
    default void handleUrl(Context context, String url) { }
    default void handleFailure(DownloadInfo info) { }
    default boolean checkDownloadHistory(int id, boolean exitsHistory) { return false; }
    default void handlePackage(int id, int scene, String url, String packageName, String msg) { }
    default void onDownloadEvent(int id, int scene, String url, int fileSize, long totalSize) { }
    default boolean shouldCleanup() { return false; }
    default void onTaskDeleted(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { }
}
