/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.downloader.common;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.addownload.PreconnectManager;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.addownload.storage.DownloadResumeTask;
import com.ss.android.downloadlib.database.AdEventDispatcher;
import com.ss.android.downloadlib.appsetting.AdEventLogger;
import com.ss.android.downloadlib.appsetting.DownloadEventReporter;
import com.ss.android.downloadlib.appsetting.DownloadSettingHelper;
import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.socialbase.appdownloader.listener.AppDownloadStatusListener;
import com.ss.android.socialbase.downloader.common.AppStatusManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;
import org.json.JSONObject;

public class AppStatusManager {
    protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
    private static AppStatusManager instance;
    public static com.ss.android.socialbase.downloader.common.AppStatusManager getInstance() {
        if (instance == null) {
            instance = new AppStatusManager();
        }
        return instance;
    }
    /**
     * Answers only from the appForeground key and gives false when that key is absent; nothing in
     * this stub tracks activities to set it.
     */
    public boolean isAppForeground() { return values.containsKey("appForeground") ? (Boolean) values.get("appForeground") : false; }
    /**
     * Register and unregister ignore their listener, so onAppBackground and onAppForeground are
     * never called by this stub.
     */
    public void registerAppSwitchListener(com.ss.android.socialbase.downloader.common.AppStatusManager.AppStatusChangeListener p0) { }
    public void unregisterAppSwitchListener(com.ss.android.socialbase.downloader.common.AppStatusManager.AppStatusChangeListener p0) { }
    public static class AppStatusChangeListener {
        public void onAppBackground() { }
        public void onAppForeground() { }
        public AppStatusChangeListener() {
        }
    }
}
