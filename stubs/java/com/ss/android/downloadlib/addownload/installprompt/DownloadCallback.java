/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.downloadlib.addownload.installprompt;

import com.ss.android.downloadlib.appsetting.PackageUtils;

import android.text.TextUtils;
import com.ss.android.downloadad.api.model.AdEventModel;
import com.ss.android.downloadlib.AdDownloadSdk;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.addownload.ProgressScaler;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import org.json.JSONException;

import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.handler.AdActionCallback;
import com.ss.android.downloadlib.addownload.installprompt.DeleteCallback;
import com.ss.android.downloadlib.addownload.installprompt.DownloadCallback;
import com.ss.android.downloadlib.appsetting.DownloadSettingHelper;
import com.ss.android.downloadlib.database.AdEventDispatcher;
import com.ss.android.downloadlib.log.DownloadLogger;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.impls.RetryScheduler;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;
import org.json.JSONObject;

public class DownloadCallback {
    public void onDismiss() { }
    public void onCancel() { }
    public void onConfirm() { }
    public void onWifiReserveCancelled() { }
    public void onWifiReserved() { }
    public DownloadCallback() {
    }
}
