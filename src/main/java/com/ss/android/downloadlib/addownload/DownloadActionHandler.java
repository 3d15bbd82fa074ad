/*
 * Decides whether to stop a download on a non-wifi network with a prompt offering to wait for
 * wifi, and sets up the handling of the answer. handleWifiReserve checks its inputs and sends an
 * event recording whether the ad's setting allows the prompt. It then checks the status, the
 * current network and any existing reservation. Only when every check passes does it store a
 * DownloadCallback, and for the detail-page path a DeleteCallback, in static fields, then open a
 * delegate activity. isIpType picks the setting check, the event names, the opened page, and
 * whether an existing reservation blocks the prompt.
 */
package com.ss.android.downloadlib.addownload;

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

/**
 * 下载状态与用户操作处理器
 * 处理wifi预约提示及删除事件回调
 */
public class DownloadActionHandler {

    /**
     * Single static slot. A newer handleWifiReserve call replaces a listener that has not yet
     * fired. The slot is cleared only by the listener's own handlers.
     */
    private static DownloadCallback pendingListener;
    /**
     * Only ever replaced, never cleared in this class. A later call with isIpType false or a null
     * deleteCallback leaves the earlier wrapper in place.
     */
    private static DeleteCallback pendingCallback;

    /**
     * Statuses 1, 2, 3, 4, 5, 7 and 8 allow the prompt. Every other value, such as 0, 6 or any
     * negative status, returns false.
     */
    public static boolean isActionableStatus(int status) {
        switch (status) {
            case 3:
            case 7:
            case 8:
            case 1:
            case 2:
            case 4:
            case 5:
                return true;
        }
        return false;
    }

    public static DeleteCallback getPendingCallback() {
        return pendingCallback;
    }

    public static DownloadCallback getPendingListener() {
        return pendingListener;
    }

    public static void setPendingListener(DownloadCallback callback) {
        DownloadActionHandler.pendingListener = callback;
    }

    public static void setPendingCallback(DeleteCallback callback) {
        DownloadActionHandler.pendingCallback = callback;
    }

    /**
     * Returns true only when a prompt page was opened; a null model or null info is logged and
     * returns false. Returns before the first event for null inputs, and before the prompt for any
     * failed check.
     */
    public static boolean handleWifiReserve(AdModel adModel,
                                            DownloadInfo downloadInfo,
                                            int status,
                                            AdActionCallback actionCallback,
                                            boolean isIpType,
                                            DeleteCallback deleteCallback) {
        if (adModel == null) {
            DownloadLogger.getInstance().logWarning(DownloadActionHandler.extract(0, 31, 8379));
            return false;
        }
        if (downloadInfo == null) {
            DownloadLogger.getInstance().logWarning(DownloadActionHandler.extract(31, 55, 8612));
            return false;
        }

        // Only the id is captured, so each callback re-reads the current DownloadInfo when the
        // user answers.
        final int taskId = downloadInfo.getId();
        boolean needPrompt = isIpType
                ? DownloadSettingHelper.isAdSettingEnabled(adModel)
                : DownloadSettingHelper.isAdSettingOn(adModel);
        // This event goes out before any other check, so it is recorded even when no prompt
        // follows. The flag is 1 or 0 for the setting result.
        JSONObject eventExt = new JSONObject();
        try {
            eventExt.putOpt(DownloadActionHandler.extract(55, 68, 5740), needPrompt ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isIpType) {
            AdEventDispatcher.getInstance().sendEvent(
                    DownloadActionHandler.extract(68, 107, 8378), eventExt, adModel);
        } else {
            AdEventDispatcher.getInstance().sendEvent(
                    DownloadActionHandler.extract(107, 139, 6632), eventExt, adModel);
        }

        // Checks run in order: setting, status, network, existing reservation. The first failure
        // returns false without storing callbacks.
        if (!needPrompt) {
            return false;
        }
        if (!isActionableStatus(status)) {
            return false;
        }
        // On wifi the download can simply continue, so no prompt is needed.
        if (DownloadUtils.isWifi(DownloadConfigHolder.getContext())) {
            return false;
        }
        // Only the non-detail path refuses when a wifi reservation is already active.
        if (!isIpType) {
            if (downloadInfo.hasPauseReservedOnWifi()) {
                return false;
            }
        }

        setPendingListener(new DownloadCallback() {
            @Override
            public void onWifiReserved() {
                // Clears the slot first, so getPendingListener returns null once an answer
                // arrives.
                DownloadActionHandler.setPendingListener((DownloadCallback) null);
                DownloadInfo info = Downloader.getInstance(DownloadConfigHolder.getContext()).getDownloadInfo(taskId);
                // If the task no longer exists, the reservation and its event are skipped, but
                // actionCallback still runs.
                if (info != null) {
                    info.startPauseReserveOnWifi();
                    // Hands the download to the retry scheduler once it is marked as waiting for
                    // wifi.
                    RetryScheduler.getInstance().tryStartScheduleRetry(info);
                    if (isIpType) {
                        AdEventDispatcher.getInstance().sendEvent(
                                DownloadActionHandler.extractReserve(0, 33, 807), adModel);
                    } else {
                        AdEventDispatcher.getInstance().sendEvent(
                                DownloadActionHandler.extractReserve(33, 59, 397), adModel);
                    }
                }
                actionCallback.onActionDone(adModel);
            }

            @Override
            public void onWifiReserveCancelled() {
                DownloadActionHandler.setPendingListener((DownloadCallback) null);
                DownloadInfo info = Downloader.getInstance(DownloadConfigHolder.getContext()).getDownloadInfo(taskId);
                // Unlike the accept path, the cancel event is sent even when the task is gone.
                if (info != null) {
                    info.stopPauseReserveOnWifi();
                }
                if (isIpType) {
                    AdEventDispatcher.getInstance().sendEvent(
                            DownloadActionHandler.extractReserve(59, 91, 8928), adModel);
                } else {
                    AdEventDispatcher.getInstance().sendEvent(
                            DownloadActionHandler.extractReserve(91, 116, 2480), adModel);
                }
                actionCallback.onActionDone(adModel);
            }
        });

        // Wraps the caller's delete so an event is sent before the caller's delete runs.
        if (isIpType && deleteCallback != null) {
            setPendingCallback(new DeleteCallback() {
                @Override
                public void delete() {
                    AdEventDispatcher.getInstance().sendEvent(
                            DownloadActionHandler.extractDelete(0, 32, -29973),
                            adModel);
                    deleteCallback.delete();
                }
            });
        }

        if (isIpType) {
            // The detail page gets a two-char argument taken from the end of stringTable.
            TTDelegateActivity.startDetailPage(adModel,
                    DownloadActionHandler.extract(139, 141, 2577));
        } else {
            TTDelegateActivity.startDownloadPrompt(adModel);
        }

        return true;
    }

    /**
     * Ranges: 0–31 and 31–55 are the two warnings, 55–68 the JSON key, 68–107 and 107–139 the two
     * event names, and 139–141 the page argument. Each range has its own key.
     */
    private static short[] stringTable = {
            8399, 8393, 8386, 8425, 8414, 8397, 8414, 8393, 8392, 8414, 8428, 8402,
            8413, 8402, 8347, 8405, 8410, 8399, 8402, 8397, 8414, 8438, 8404, 8415,
            8414, 8407, 8347, 8405, 8398, 8407, 8407,
            8656, 8662, 8669, 8694, 8641, 8658, 8641, 8662, 8663, 8641, 8691, 8653,
            8642, 8653, 8580, 8653, 8650, 8642, 8651, 8580, 8650, 8657, 8648, 8648,
            5663, 5659, 5637, 5656, 5647, 5636, 5683, 5663, 5656, 5645, 5656, 5657, 5663,
            8409, 8411, 8404, 8409, 8415, 8406, 8421,
            8394, 8411, 8399, 8393, 8415, 8421, 8392, 8415, 8393, 8415, 8392, 8396,
            8415, 8421, 8397, 8403, 8412, 8403, 8421, 8393, 8397, 8403, 8398, 8409,
            8402, 8421, 8393, 8398, 8411, 8398, 8399, 8393,
            6552, 6537, 6557, 6555, 6541, 6583, 6554, 6541, 6555, 6541, 6554, 6558,
            6541, 6583, 6559, 6529, 6542, 6529, 6583, 6555, 6559, 6529, 6556, 6539,
            6528, 6583, 6555, 6556, 6537, 6556, 6557, 6555,
            22577, -25483
    };

    /**
     * Builds end - start chars, each the table entry XORed with key.
     */
    private static String extract(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (stringTable[start + index] ^ key);
        }
        return new String(chars);
    }

    // wifi预约回调中使用的字符串表
    private static short[] reserveStringTable = {
            836, 838, 841, 836, 834, 843, 888, 855, 838, 850, 852, 834, 888, 853, 834, 852,
            834, 853, 849, 834, 888, 848, 846, 833, 846, 888, 836, 840, 841, 833, 846, 853, 842,
            509, 492, 504, 510, 488, 466, 511, 488, 510, 488, 511, 507, 488, 466, 506, 484, 491,
            484, 466, 494, 482, 483, 491, 484, 511, 480,
            8835, 8833, 8846, 8835, 8837, 8844, 8895, 8848, 8833, 8853, 8851, 8837, 8895, 8850,
            8837, 8851, 8837, 8850, 8854, 8837, 8895, 8855, 8841, 8838, 8841, 8895, 8835, 8833,
            8846, 8835, 8837, 8844,
            2496, 2513, 2501, 2499, 2517, 2543, 2498, 2517, 2499, 2517, 2498, 2502, 2517, 2543,
            2503, 2521, 2518, 2521, 2543, 2515, 2513, 2526, 2515, 2517, 2524
    };

    /**
     * Same XOR scheme over reserveStringTable, whose four ranges give the accept and cancel event
     * names for each path.
     */
    private static String extractReserve(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (reserveStringTable[start + index] ^ key);
        }
        return new String(chars);
    }

    // 删除回调中使用的字符串表
    private static short[] deleteStringTable = {
            -30072, -30070, -30075, -30072, -30066, -30073, -30028, -30053, -30070,
            -30050, -30056, -30066, -30028, -30055, -30066, -30056, -30066, -30055, -30051, -30066, -30028,
            -30052, -30078, -30067, -30078, -30028, -30065, -30066, -30073, -30066, -30049, -30066
    };

    /**
     * Same XOR scheme over deleteStringTable, giving the event sent before a delete.
     */
    private static String extractDelete(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (deleteStringTable[start + index] ^ key);
        }
        return new String(chars);
    }
}
