/*
 * Starts a download for an ad model and records it. startDownloadTask validates the task model and
 * lets checkSavePath choose a save location and result code. It then attaches completion and
 * install handlers, queues the task with AppDownloadManager, and caches an AdModel under the
 * returned id. Unless an intercept rule handles the download, it finally shows a start toast.
 * checkSavePath and shouldInterceptDownload both take their options from the task's
 * DownloadSetting, and the intercept check runs only once the task has an id. The small static
 * predicates classify statuses and models, and getExtraValue reads one field from a download's
 * extra JSON.
 */
package com.ss.android.downloadlib.addownload;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.addownload.model.AdDownloadInfo;
import com.ss.android.downloadlib.complete.DownloadCompleteHandler;
import com.ss.android.downloadlib.complete.DownloadInstallHandler;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;
import com.ss.android.socialbase.appdownloader.DownloadRecord;
import com.ss.android.socialbase.appdownloader.DownloadTaskModel;
import com.ss.android.socialbase.appdownloader.InstallGuard;
import com.ss.android.socialbase.appdownloader.rule.RuleMatcher;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadStartHelper {

    /**
     * Statuses 0 and 1 are startable and statuses 1 and 2 are running, so the two sets overlap
     * only at 1.
     */
    public static boolean isStartableStatus(int status) {
        return status == 0 ||
                status == 1;
    }

    public static boolean isRunningStatus(int status) {
        return status == 2 ||
                status == 1;
    }

    /**
     * All three checks must hold: the model is an ad, is an AdDownloadModel, and reports type 1.
     */
    public static boolean isAppAdModel(DownloadModel model) {
        return model.isAd() && model instanceof AdDownloadModel && model.getModelType() == 1;
    }

    /**
     * Accepts null and returns false; isAppAdModel and hasClickListener instead require a non-null
     * model.
     */
    public static boolean isLinkModel(DownloadModel model) {
        return model != null && model.getModelType() == 2;
    }

    public static boolean hasClickListener(DownloadModel model, IDownloadButtonClickListener clickListener) {
        return model.isAd() && clickListener != null;
    }

    /**
     * Returns 0 without queuing anything when the task model, its URL or its context is missing;
     * otherwise it returns the id assigned by AppDownloadManager.
     */
    public static int startDownloadTask(@NonNull AdDownloadInfo adDownloadInfo, boolean isNewTask, DownloadTaskModel launchModel) {
        if (launchModel == null || TextUtils.isEmpty(launchModel.getUrl()) || launchModel.getContext() == null) {
            return 0;
        }
        int savePathCode = 0;
        // A throw from checkSavePath is reported to the shared exception handler and recorded as
        // code 4 rather than stopping the start.
        try {
            savePathCode = checkSavePath(launchModel, launchModel.getUrl());
        } catch (Throwable e) {
            DownloadConfigHolder.getExceptionHandler().handle(e, decode(0,26,2879));
            savePathCode = 4;
        }
        launchModel.setSavePathCode(savePathCode);
        // Only code 0 gets a completion handler. The code is stored either way, so a failed path
        // check still lets the task be queued.
        if (savePathCode == 0) {
            launchModel.setCompleteHandler(new DownloadCompleteHandler());
        }
        // An install handler supplied by the caller is kept; a default one is added only when none
        // exists.
        if (!launchModel.hasInstallHandler()) {
            launchModel.setInstallHandler(new DownloadInstallHandler());
        }
        int downloadId = AppDownloadManager.getInstance().addDownloadTask(launchModel);
        // The cache receives the same object that the next lines update with the id, a start time
        // of now and a last-update time of 0.
        AdModel adModel = createDownloadEntry(adDownloadInfo, downloadId);
        AdDownloadCache.getInstance().putAdModel(adModel);
        adModel.setDownloadId(downloadId);
        adModel.setStartTime(System.currentTimeMillis());
        adModel.setLastUpdateTime(0);
        DownloadSetting settings = DownloadSetting.obtain(launchModel.getDownloadSetting());
        // The toast is skipped when an intercept rule handled the download. Its text comes first
        // from the model, then from settings, and last from one of two fixed messages chosen by
        // isNewTask.
        if (!shouldInterceptDownload(launchModel, settings, downloadId)) {
            if (adDownloadInfo.model.isShowToast()) {
                String startToast = adDownloadInfo.model.getStartToast();
                if (TextUtils.isEmpty(startToast)) {
                    startToast = settings.optString(decode(26,51,2883));
                }
                if (TextUtils.isEmpty(startToast)) {
                    startToast = isNewTask ? decode(51,68,3077) : decode(68,73,8547);
                }
                DownloadConfigHolder.getDownloadSettingsProvider().showToast(2, launchModel.getContext(), adDownloadInfo.model, startToast, null, 0);
            }
        }
        return downloadId;
    }

    /**
     * Returns -1 when settings lack the extension block or its field, and 0 when a redirected
     * record already fixes the path. With no record and a matching MIME type it returns the
     * storage check's code, otherwise 9. A record that is not redirected gives 8.
     */
    private static int checkSavePath(DownloadTaskModel launchModel, String url) {
        int downloadId;
        DownloadSetting settings = DownloadSetting.obtain(launchModel.getDownloadSetting());
        JSONObject downloadExt = settings.optJSONObject(decode(73,85,8124));
        if (downloadExt == null || TextUtils.isEmpty(downloadExt.optString(decode(85,93,5806))))
            return -1;

        String name = launchModel.getName();
        String extraFileName = launchModel.getFileName();
        if (TextUtils.isEmpty(extraFileName)) {
            extraFileName = AppInstallHelper.resolveFileName(url, name, launchModel.getMimeType(), true);
        }
        // Keeps only the last 255 chars; for example, a 300-char name loses its first 45 and keeps
        // its extension.
        if (extraFileName.length() > 255) {
            extraFileName = extraFileName.substring(extraFileName.length() - 255);
        }
        if (TextUtils.isEmpty(name)) {
            name = extraFileName;
        }
        String extraSavePath = launchModel.getSavePath();
        if (TextUtils.isEmpty(extraSavePath)) {
            extraSavePath = AppInstallHelper.getDownloadDirectory();
        }
        // This path is applied only in the branch with no record and a matching MIME type, and
        // only when the storage check returns 0; the other branches leave it unused.
        String savePath = extraSavePath + File.separator + AppInstallHelper.resolveSettingValue(name, settings);
        DownloadInfo info = AppDownloadManager.getInstance().getDownloadInfo(launchModel.getContext(), url);
        if (info != null && info.isSavePathRedirected()) {
            launchModel.setSavePath(info.getSavePath());
            // If the stored settings string fails to parse, the earlier settings stay in place and
            // the method still returns 0.
            try {
                launchModel.setDownloadSetting(new JSONObject(info.getDownloadSettingString()));
            } catch (Throwable e) {}
            return 0;
        }
        if (info == null) {
            String mimeType = AppDownloadManager.getInstance().resolveMimeType(extraFileName, launchModel.getMimeType());
            if (decode(93,132,8512).equalsIgnoreCase(mimeType)) {
                downloadId = InstallGuard.checkStorageState(settings);
                if (downloadId == 0) {
                    launchModel.setSavePath(savePath);
                }
                return downloadId;
            }
        }
        if (info != null) {
            return 8;
        }
        return 9;
    }

    /**
     * Reads the settings for the new id and checks whether the package was installed before only
     * when the value is above 1; the default of 1 skips the check. A missing package makes
     * getPackageInfo throw, which is swallowed and leaves the flag at its default.
     */
    private static AdModel createDownloadEntry(AdDownloadInfo info, int downloadId) {
        AdModel adModel = new AdModel(info.model, info.eventConfig, info.controller, downloadId);
        DownloadSetting setting = DownloadSetting.obtain(downloadId);
        if (setting.optInt(decode(132,150,477), 1) > 1) {
            try {
                String packageName = info.model.getPackageName();
                if (!TextUtils.isEmpty(packageName)) {
                    adModel.setInstalledBefore(DownloadConfigHolder.getContext().getPackageManager().getPackageInfo(packageName, 0) != null);
                }
            } catch (Throwable e) {}
        }
        return adModel;
    }

    /**
     * Array entries that are not JSON objects are skipped, and an entry is examined only if its
     * type is the intercept type or RuleMatcher accepts it. Later entries can end the scan, so the
     * intercept rule used is the last one reached before the scan stops. That rule is applied only
     * if its flag field equals 1, and InstallGuard's result is returned.
     */
    private static boolean shouldInterceptDownload(DownloadTaskModel launchModel, @NonNull DownloadSetting settings, int downloadId) {
        JSONArray interceptRules = settings.optJSONArray(decode(171,179,8105));
        if (interceptRules == null || interceptRules.length() == 0) {
            return false;
        }
        JSONObject ruleJson = null;
        int count = interceptRules.length();
        for (int i = 0; i < count; i++) {
            JSONObject json = interceptRules.optJSONObject(i);
            if (json == null) {
                continue;
            }
            String type = json.optString(decode(179,183,9695));
            String interceptType = decode(183,189,4620);
            if (!interceptType.equals(type) && !RuleMatcher.matches(json)) {
                continue;
            }
            // A passing check or a stop type ends the scan; the intercept type keeps its rule for later
            if (type.equals(decode(225,231,6716)) || type.equals(decode(219,225,5586))
                    || type.equals(decode(207,213,2374)) || type.equals(decode(201,207,8751))) {
                if (InstallGuard.checkRule(json, settings).resultCode == 0) {
                    break;
                }
            } else if (type.equals(interceptType)) {
                ruleJson = json;
            } else if (type.equals(decode(213,219,1126)) || type.equals(decode(189,195,6547))) {
                break;
            } else if (type.equals(decode(195,201,2216))) {
                if (InstallGuard.checkSecondaryRule(json, settings).resultCode == 0) {
                    break;
                }
            }
        }
        if (ruleJson != null && ruleJson.optInt(decode(231,261,2198)) == 1) {
            // Uses the downloader component's app context rather than DownloadConfigHolder's, and
            // passes a new empty DownloadRecord.
            return InstallGuard.handleIntercept(DownloadComponentManager.getAppContext(), null, ruleJson, downloadId, new DownloadRecord());
        }
        return false;
    }

    /**
     * Returns null for a null info, an empty extra, extra JSON that fails to parse (the error is
     * printed), or a missing key, because optString is given null as its fallback.
     */
    public static String getExtraValue(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return null;
        }
        try {
            String extra = downloadInfo.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                JSONObject extraJB = new JSONObject(extra);
                return extraJB.optString(decode(150,171,4083), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static short[] encodedStrings = {2893, 2906, 2907, 2902, 2893, 2906, 2908, 2891, 2924, 2910, 2889, 2906, 2927, 2910, 2891, 2903, 2934, 2905, 2927, 2896, 2892, 2892, 2902, 2909, 2899, 2906, 2855, 2860, 2868, 2861, 2863, 2860, 2850, 2855, 2844, 2864, 2871, 2850, 2865, 2871, 2844, 2871, 2860, 2850, 2864, 2871, 2844, 2871, 2854, 2875, 2871, 20983, 21253, 21966, 16910, -31880, -3319, 24554, 23341, 3111, 28180, 31361, 3111, -25143, 27616, 31502, 30628, 30723, 31889, 32355, 30888, 28520, -20962, 8152, 8147, 8139, 8146, 8144, 8147, 8157, 8152, 8163, 8152, 8149, 8142, 5834, 5831, 5852, 5873, 5824, 5839, 5827, 5835, 8481, 8496, 8496, 8492, 8489, 8483, 8481, 8500, 8489, 8495, 8494, 8559, 8502, 8494, 8484, 8558, 8481, 8494, 8484, 8498, 8495, 8489, 8484, 8558, 8496, 8481, 8483, 8491, 8481, 8487, 8485, 8557, 8481, 8498, 8483, 8488, 8489, 8502, 8485, 441, 434, 426, 435, 433, 434, 444, 441, 386, 440, 427, 440, 435, 425, 386, 434, 429, 425, 3997, 3996, 3975, 3994, 3989, 3994, 3984, 3986, 3975, 3994, 3996, 3997, 4012, 3993, 3974, 3998, 3971, 4012, 3974, 3969, 3999, 8136, 8129, 8182, 8153, 8133, 8136, 8135, 8154, 9643, 9638, 9647, 9658, 4732, 4704, 4717, 4706, 4691, 4719, 6627, 6655, 6642, 6653, 6604, 6651, 2264, 2244, 2249, 2246, 2295, 2255, 8799, 8771, 8782, 8769, 8816, 8777, 2358, 2346, 2343, 2344, 2329, 2339, 1046, 1034, 1031, 1032, 1081, 1026, 5538, 5566, 5555, 5564, 5517, 5552, 6732, 6736, 6749, 6738, 6755, 6749, 2277, 2302, 2297, 2273, 2249, 2275, 2296, 2301, 2296, 2297, 2273, 2296, 2249, 2277, 2297, 2275, 2276, 2293, 2291, 2249, 2297, 2296, 2249, 2277, 2274, 2295, 2276, 2274, 2275, 2278};

    // Decodes an XOR-obfuscated string from encodedStrings.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i ++) {
            chars[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(chars);
    }

}
