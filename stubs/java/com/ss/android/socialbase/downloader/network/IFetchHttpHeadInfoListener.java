/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.downloader.network;

import android.os.Handler;
import androidx.annotation.NonNull;
import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.addownload.storage.CacheFileCleaner;
import com.ss.android.downloadlib.addownload.storage.DownloadCacheManager;
import com.ss.android.downloadlib.addownload.storage.DownloadCallback;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.addownload.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.model.AdDownloadTracker;
import com.ss.android.downloadlib.appsetting.DownloadSettingHelper;
import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.downloadlib.database.AdEventDispatcher;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.network.IFetchHttpHeadInfoListener;
import com.ss.android.socialbase.downloader.network.connectionpool.DownloadPreconnecter;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONException;
import org.json.JSONObject;

public class IFetchHttpHeadInfoListener {
    public void onFetchFinished(Map<String, String> headerMap) { }
    public IFetchHttpHeadInfoListener() {
    }
}
