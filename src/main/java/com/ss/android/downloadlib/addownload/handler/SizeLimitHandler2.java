/*
 * Shows a confirmation prompt for an interrupted ad download whose total size is at or below a
 * configured megabyte limit, stating how much remains. handle checks the model and an ad-setting
 * flag, finds the DownloadInfo by id or by URL, and rejects invalid sizes or files over the limit.
 * It then stores anonymous confirm/dismiss and delete callbacks in static fields and starts the
 * prompt through TTDelegateActivity. Each callback logs the choice through reportEvent and sendLog
 * before passing control back to the caller.
 */
package com.ss.android.downloadlib.addownload.handler;

import android.text.TextUtils;

import com.ss.android.downloadad.api.model.AdEventModel;
import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.addownload.ProgressScaler;
import com.ss.android.downloadlib.addownload.installprompt.DeleteCallback;
import com.ss.android.downloadlib.addownload.installprompt.DownloadCallback;
import com.ss.android.downloadlib.appsetting.DownloadSettingHelper;
import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.downloadlib.database.AdEventDispatcher;
import com.ss.android.downloadlib.AdDownloadSdk;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载中断且文件总大小不超过容量阈值时弹出确认弹窗。
 */
public class SizeLimitHandler2 implements ExtendedDownloadHandler {
    /**
     * Static, so a new call to handle replaces the callback of any prompt still open.
     */
    private static DownloadCallback callback;
    private static DeleteCallback deleteCallback;
    private static short[] $ = {};

    /**
     * 已下载字节数有效且总大小不超过阈值时弹窗，返回 true 表示已拦截。
     */
    @Override
    public boolean handle(AdModel adModel, int eventTag, AdActionCallback actionCallback, DeleteCallback deleteCallback) {
        // A null model, or a setting flag other than 1, lets the download continue without a
        // prompt.
        if (adModel == null || !isAdEligible(adModel)) {
            return false;
        }
        // Without a URL the download is looked up by its id through Downloader; with one, it is
        // looked up by URL through the SDK.
        DownloadInfo downloadInfo = TextUtils.isEmpty(adModel.getDownloadUrl()) ?
                Downloader.getInstance(DownloadConfigHolder.getContext()).getDownloadInfo(adModel.getDownloadId()) :
                AdDownloadSdk.getInstance(DownloadConfigHolder.getContext()).findDownloadInfo(adModel.getDownloadUrl(), null, true);
        if (downloadInfo == null) {
            return false;
        }
        // The scaled byte count is used both for the MB figures and for the remaining size below.
        long curBytes = ProgressScaler.scaleBytes(downloadInfo.getId(), downloadInfo.getCurBytes(), downloadInfo.getTotalBytes());
        long sizeBytes = downloadInfo.getTotalBytes();
        // Files over the limit are not prompted: with the default 100 MB, a 104,857,600-byte file
        // is prompted and one byte more is not.
        if (curBytes < 0 || sizeBytes <= 0 || sizeBytes > getSizeLimitBytes(adModel.getDownloadId())) {
            return false;
        }
        // Truncating division: 1,572,864 bytes gives 1 MB, and anything under 1,048,576 bytes
        // gives 0.
        int curMB = (int) (curBytes / 1024 / 1024);
        int sizeMB = (int) (sizeBytes / 1024 / 1024);
        // The callbacks capture curMB and sizeMB as computed here, so events report the figures
        // that were shown.
        callback = new DownloadCallback() {
            private static short[] $ = {};

            @Override
            public void onDismiss() {
                SizeLimitHandler2.setCallback(null);
                reportEvent(SizeLimitHandler2.this, curMB, sizeMB, adModel, $(0, 15, 4659), $(15, 22, 8132));
            }

            @Override
            public void onConfirm() {
                SizeLimitHandler2.setCallback(null);
                reportEvent(SizeLimitHandler2.this, curMB, sizeMB, adModel, $(22, 37, 2272), $(37, 43, 3122));
                // Only confirm continues with the caller's action.
                actionCallback.onAction(adModel);
            }

            private static String $(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) ($[start + index] ^ key);
                }
                return new String(chars);
            }
        };
        // The remaining size is the total minus the scaled downloaded bytes.
        String remainMBStr = PackageUtils.formatFileSize(sizeBytes - curBytes);
        String message = String.format($(172, 196, 4452), remainMBStr);
        // A null delete callback leaves any earlier static delete callback in place.
        if (deleteCallback != null) {
            setDeleteCallback(new DeleteCallback() {
                private static short[] $ = {};

                @Override
                public void delete() {
                    SizeLimitHandler2.setCallback(null);
                    reportEvent(SizeLimitHandler2.this, curMB, sizeMB, adModel, $(0, 15, -31724), $(15, 21, -29786));
                    // The event is logged before the caller's delete runs.
                    deleteCallback.delete();
                }

                private static String $(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int index = 0; index < end - start; index++) {
                        chars[index] = (char) ($[start + index] ^ key);
                    }
                    return new String(chars);
                }
            });
        }
        String continueStr = $(196, 198, 7654);
        String cancelStr = $(198, 200, 8862);
        String title = $(200, 202, 9252);
        // Returning true marks the download as intercepted; the outcome is reported through the
        // callbacks set above.
        TTDelegateActivity.startComplianceWithText(adModel, message, title, continueStr, cancelStr);
        return true;
    }

    private long getSizeLimitBytes(int downloadId) {
        /**
         * MB、默认100MB
         */
        int mbLimit = DownloadSetting.obtain(downloadId).optInt($(0, 30, 7061), 100);
        // Multiplying by 1024L widens to long before the product, so large limits such as 4096 MB
        // (4,294,967,296 bytes) do not overflow int.
        return mbLimit * 1024L * 1024L;
    }

    private boolean isAdEligible(AdEventModel ad) {
        // The flag defaults to 0, so missing ad settings disable the prompt.
        int optInt = DownloadSettingHelper.getAdSetting(ad).optInt($(133, 172, 8521), 0);
        return optInt == 1 && ad.isAd();
    }

    /**
     * A JSONException is printed and the event is still sent with the fields already added.
     */
    private void sendLog(int curMB, int sizeMB, AdModel adModel, String clickType, String dialogType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt($(30, 49, 9957), clickType);
            jsonObject.putOpt($(49, 70, 9510), dialogType);
            jsonObject.putOpt($(70, 92, 7529), curMB);
            jsonObject.putOpt($(92, 112, 5011), sizeMB);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventDispatcher.getInstance().sendEvent($(112, 133, 522), jsonObject, adModel);
    }

    public static DownloadCallback setCallback(DownloadCallback downloadCallback) {
        callback = downloadCallback;
        return downloadCallback;
    }

    public static DeleteCallback getDeleteCallback() {
        return deleteCallback;
    }

    /**
     * Static bridge from the anonymous callbacks to sendLog on this handler instance.
     */
    public static void reportEvent(SizeLimitHandler2 handler,int curMB,int sizeMB,AdModel adModel,java.lang.String clickType,java.lang.String dialogType){handler.sendLog(curMB,sizeMB,adModel,clickType,dialogType);}

    public static DownloadCallback getCallback() {
        return callback;
    }

    public static void setDeleteCallback(DeleteCallback deleteCallback) {
        SizeLimitHandler2.deleteCallback = deleteCallback;
    }

    /**
     * XORs the shorts from start inclusive to end exclusive with key to rebuild this class's
     * strings.
     */
    private static String $(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) ($[start + index] ^ key);
        }
        return new String(chars);
    }

}
