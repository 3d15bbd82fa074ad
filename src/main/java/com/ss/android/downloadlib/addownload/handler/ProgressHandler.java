/*
 * Decides whether an interrupted ad download should show a confirmation prompt based on how far it
 * got, and if so builds the text and starts the prompt. handle checks the model, an ad-setting
 * flag and a usable DownloadInfo, then derives percent and megabyte figures. It installs anonymous
 * callbacks in static fields before launching the prompt through TTDelegateActivity. Each callback
 * reports the user's choice through reportEvent and sendLog, then hands control back to the
 * caller's confirm or delete callback. The fields are static, so each call to handle replaces the
 * prompt callback that an earlier call left behind.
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
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载中断时按当前进度弹出确认弹窗。
 */
public class ProgressHandler implements ExtendedDownloadHandler {
    /**
     * Callback for the prompt most recently started by handle; the dismiss, confirm and delete
     * paths each set it back to null.
     */
    private static DownloadCallback callback;
    private static DeleteCallback deleteCallback;
    /**
     * Source shorts for $, which XORs a slice of them with a key to produce the setting keys, log
     * fields and prompt text used here.
     */
    private static short[] $ = {};

    /**
     * 进度超过阈值时弹窗文案额外展示剩余大小，返回 true 表示已拦截。
     */
    @Override
    public boolean handle(AdModel adModel, int downloadId, AdActionCallback confirmCallback, DeleteCallback deleteCallback) {
        if (adModel == null) {
            return false;
        }
        // Returns false, letting the caller proceed, unless the ad setting flag is exactly 1 and
        // the model is an ad.
        if (!isAdEligible(adModel)) {
            return false;
        }
        DownloadInfo downloadInfo = TextUtils.isEmpty(adModel.getDownloadUrl()) ?
                AdDownloadSdk.getInstance(DownloadConfigHolder.getContext()).getDownloadInfoById(adModel.getDownloadUrl()) :
                AdDownloadSdk.getInstance(DownloadConfigHolder.getContext()).findDownloadInfo(adModel.getDownloadUrl(), null, true);

        if (downloadInfo == null) {
            return false;
        }
        long curBytes = downloadInfo.getCurBytes();
        long sizeBytes = downloadInfo.getTotalBytes();
        // A zero total would divide by zero in the percentage below, so such downloads are not
        // intercepted.
        if (curBytes < 0 || sizeBytes <= 0) {
            return false;
        }
        // The percentage is computed in long before the cast, e.g. 30 MB of 120 MB gives 100 *
        // 31457280 / 125829120 = 25, which ProgressScaler then adjusts for this download id.
        int curProgress = ProgressScaler.scaleValue(downloadInfo.getId(), (int) (100 * curBytes / sizeBytes));
        // Integer division truncates, so 5,500,000 bytes becomes 5371 KB and then 5 MB.
        int curProgressMB = (int) (curBytes / 1024 / 1024);
        int sizeMB = (int) (sizeBytes / 1024 / 1024);
        // Strictly greater than: with the default threshold of 50, exactly 50 percent takes the
        // shorter message.
        boolean overThreshold = curProgress > getProgressThreshold(adModel.getDownloadId());

        // The captured percent and MB values are fixed here, so events report the progress shown
        // in the prompt rather than later progress.
        callback = new DownloadCallback() {
            private static short[] $ = {};

            @Override
            public void onDismiss() {
                // Clears the static slot first, so later getCallback reads see no pending prompt.
                ProgressHandler.setCallback(null);
                reportEvent(ProgressHandler.this, curProgress, curProgressMB, sizeMB, adModel, $(0, 23, 2441), $(23, 30, 2648));
            }

            @Override
            public void onConfirm() {
                ProgressHandler.setCallback(null);
                reportEvent(ProgressHandler.this, curProgress, curProgressMB, sizeMB, adModel, $(30, 53, 1328), $(53, 59, 1064));
                // Only confirm passes the model on to the caller's action; dismiss only logs.
                confirmCallback.onAction(adModel);
            }

            private static String $(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) ($[start + index] ^ key);
                }
                return new String(chars);
            }
        };

        // The downloaded size shown uses ProgressScaler.scaleBytes, while the remaining size below
        // uses raw bytes.
        String downloadedSizeStr = PackageUtils.formatFileSize(ProgressScaler.scaleBytes(adModel.getDownloadId(), curBytes, sizeBytes));
        String message;
        if (overThreshold) {
            String remainSizeStr = PackageUtils.formatFileSize(sizeBytes - curBytes);
            // Above the threshold the format takes two arguments, downloaded and remaining;
            // otherwise it takes only the downloaded size.
            message = String.format($(215, 240, 6911), downloadedSizeStr, remainSizeStr);
        } else {
            message = String.format($(240, 263, 2523), downloadedSizeStr);
        }
        // When the caller passes no delete callback, the static field keeps whatever an earlier
        // call installed.
        if (deleteCallback != null) {
            setDeleteCallback(new DeleteCallback() {
                private static short[] $ = {};

                @Override
                public void delete() {
                    ProgressHandler.setCallback(null);
                    reportEvent(ProgressHandler.this, curProgress, curProgressMB, sizeMB, adModel, $(0, 23, -29071), $(23, 29, -31052));
                    // Logs before delegating, so the event is sent even if the caller's delete
                    // then fails.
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
        String continueStr = $(263, 265, 2842);
        String cancelStr = $(265, 267, 7812);
        String title = $(267, 269, 1758);
        // Returning true tells the caller the download was intercepted; the user's choice is
        // handled by the callbacks stored above.
        TTDelegateActivity.startCompliancePrompt(adModel, message, title, continueStr, cancelStr);
        return true;
    }


    /**
     * Reads the flag from the ad-specific settings, defaulting to 0 so that absent settings
     * disable the prompt.
     */
    private boolean isAdEligible(AdEventModel ad) {
        int optInt = DownloadSettingHelper.getAdSetting(ad).optInt($(163, 215, 2980), 0);
        return optInt == 1 && ad.isAd();
    }

    /**
     * The threshold is a percentage read from the per-download settings, 50 when unset.
     */
    private int getProgressThreshold(int downloadId) {
        /**
         * 百分比、默认50%
         */
        return DownloadSetting.obtain(downloadId).optInt($(0, 44, 9735), 50);
    }

    /**
     * A JSONException is printed and the event is still sent with whatever fields were already
     * added.
     */
    private void sendLog(int curProgress, int curMB, int sizeMB, AdModel adModel, String clickType, String dialogType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt($(44, 63, 5136), clickType);
            jsonObject.putOpt($(63, 84, 5966), dialogType);
            jsonObject.putOpt($(84, 100, 5338), curProgress);
            jsonObject.putOpt($(100, 122, 3532), curMB);
            jsonObject.putOpt($(122, 142, 6898), sizeMB);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventDispatcher.getInstance().sendEvent($(142, 163, 904), jsonObject, adModel);
    }

    /**
     * Returns its argument, so callers can assign and use it in one expression.
     */
    public static DownloadCallback setCallback(DownloadCallback downloadCallback) {
        callback = downloadCallback;
        return downloadCallback;
    }

    public static DeleteCallback getDeleteCallback() {
        return deleteCallback;
    }

    /**
     * Static bridge that lets the anonymous callbacks reach sendLog on the handler instance that
     * created them.
     */
    public static void reportEvent(ProgressHandler handler,int curProgress,int curMB,int sizeMB,AdModel adModel,java.lang.String clickType,java.lang.String dialogType){handler.sendLog(curProgress,curMB,sizeMB,adModel,clickType,dialogType);}

    public static DownloadCallback getCallback() {
        return callback;
    }

    public static void setDeleteCallback(DeleteCallback deleteCallback) {
        ProgressHandler.deleteCallback = deleteCallback;
    }

    /**
     * XORs each short from start inclusive to end exclusive with key and returns the result as
     * characters.
     */
    private static String $(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) ($[start + index] ^ key);
        }
        return new String(chars);
    }

}
