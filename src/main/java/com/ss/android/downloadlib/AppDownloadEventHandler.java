/*
 * Receives status callbacks from the app downloader and turns them into ad events. onStatusChanged
 * logs every failure that carries an exception, then looks up the ad model cached for the download
 * and stops if there is none. Success, failure and two other status codes are sent to the event
 * manager, event dispatcher and coordinator. Failures pass through modTaskWhenFailed, which
 * handles low storage, may post toasts on the main handler, and returns an exception with a
 * shortened message. After status 11, listenForAppForeground compares free space with what the
 * download needs and may register a listener that re-checks it each time the app comes to the
 * foreground.
 */
package com.ss.android.downloadlib;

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

/**
 *  下载器维度事件回调
 */
public class AppDownloadEventHandler implements AppDownloadStatusListener {

    private static String tag = "wq";

    /**
     * Read by the static decode with a different key per slice: 0-15, 15-36, 36-61, 61-81, 81-107,
     * 107-127 and 127-151.
     */
    private static short[] encodedChars = {5240, 5235, 5227, 5234, 5232, 5235, 5245, 5240, 5187, 5242, 5245, 5237,
            5232, 5241, 5240, 5459, 5448, 5446, 5460, 5459, 5496, 5456, 5454, 5459, 5455, 5448, 5458, 5459, 5496, 5449,
            5442, 5459, 5456, 5448, 5461, 5452, 3841, 3850, 3858, 3851, 3849, 3850, 3844, 3841, 3898, 3843, 3844, 3852,
            3849, 3840, 3841, 3898, 3843, 3850, 3863, 3898, 3862, 3861, 3844, 3846, 3840, 6779, 6768, 6760, 6769, 6771,
            6768, 6782, 6779, 6720, 6780, 6782, 6769, 6720, 6765, 6778, 6764, 6763, 6782, 6765, 6763, 7329, 7354, 7357,
            7333, 7309, 7356, 7357, 7309, 7351, 7356, 7357, 7335, 7349, 7354, 7309, 7329, 7330, 7347, 7345, 7351, 7309,
            7334, 7357, 7347, 7329, 7334, 5234, 5231, 5236, 5234, 5223, 5219, 5246, 5240, 5241, 5192, 5242, 5220, 5232,
            5192, 5243, 5234, 5241, 5232, 5219, 5247, 1437, 1436, 1459, 1410, 1410, 1462, 1437, 1413, 1436, 1438, 1437,
            1427, 1430, 1471, 1437, 1436, 1435, 1414, 1437, 1408, 1441, 1431, 1436, 1430};

    /**
     * Bound to the main looper so toasts posted from downloader callback threads run on the UI
     * thread.
     */
    private Handler mainHandler;

    public AppDownloadEventHandler() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onStatusChanged(DownloadInfo downloadInfo, BaseException e, int event) {
        if (downloadInfo == null) {
            return;
        }
        // Logged before the ad model lookup, so failures of downloads without a cached ad model
        // are still recorded.
        if (event == -1 && e != null) {
            JSONObject jSONObject = new JSONObject();
            DownloadEventReporter.putDownloadBaseInfo(downloadInfo, jSONObject);
            AdEventManager.appendDownloadInfo(jSONObject, downloadInfo);
            AdEventLogger.log(decode(0, 15, 5148), jSONObject.toString());
        }
        // Only downloads with a cached ad model produce the events below.
        AdModel adModel = AdDownloadCache.getInstance().findAdModel(downloadInfo);
        if (adModel == null) {
            return;
        }
        try {
            // Status codes other than -3, -1, 2001 and 11 are ignored.
            switch (event) {
                case -3:
                    AdEventManager.handleDownloadSuccess(downloadInfo, adModel);
                    break;
                case -1:
                    // Stays null when there is no exception, so sendDownloadFinished gets a null
                    // exception. onDownloadFailed still receives the original, untruncated e.
                    BaseException reportedException = null;
                    if (e != null) {
                        reportedException = modTaskWhenFailed(downloadInfo, adModel, e);
                    }
                    AdEventDispatcher.getInstance().sendDownloadFinished(downloadInfo, reportedException);
                    AdDownloadCoordinator.getInstance().notifyDownloadFailed(downloadInfo, e, "");
                    break;
                case 2001:
                    AdEventManager.getInstance().onDownloadStatus(downloadInfo, adModel, 2001);
                    break;
                // Status 11 is reported to the event manager as 2000. The storage check runs only
                // while the model is not marked space-cleaned, a flag the foreground listener
                // sets.
                case 11:
                    AdEventManager.getInstance().onDownloadStatus(downloadInfo, adModel, 2000);
                    if (!adModel.isSpaceCleaned()) {
                        listenForAppForeground(downloadInfo, adModel);
                        break;
                    }
                    break;
            }

        } catch (Exception ex) {
            // Any exception from the handlers above is passed to the configured exception handler
            // instead of escaping the callback.
            DownloadConfigHolder.getExceptionHandler().handleException(ex, decode(127, 151, 1522));
        }
    }

    /**
     * Handles a failed download and returns the exception to report, with its message truncated.
     */
    private BaseException modTaskWhenFailed(@NonNull DownloadInfo downloadInfo,
                                            AdModel adModel, BaseException e) {
        JSONObject fetchGlobalConfig;
        int max;
        String truncateString;
        boolean containErrorCode = false;

        // This toast needs both the per-download setting equal to 1 and error code 1049; it is
        // posted because this may run off the main thread.
        if (DownloadSetting.obtain(downloadInfo.getId()).optInt(decode(15, 36, 5415), 0) == 1
                && e.getErrorCode() == 1049) {
            mainHandler.post(new Runnable() {
                private final short[] encodedChars = {-9133, -14622, -14481, 18111, 12868, -11917, -8618, -14622,
                        -14481, 12813, -14627};

                @Override
                public void run() {
                    // The runnable's own decode reads its private table, not the outer one.
                    String message = decode(0, 11, -17997);
                    DownloadConfigHolder.getDownloadSettingsProvider()
                            .showToast(5, DownloadConfigHolder.getContext(), null, message, null, 0);
                }

                private String decode(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int i = 0; i < end - start; i++) {
                        chars[i] = (char) (encodedChars[start + i] ^ key);
                    }
                    return new String(chars);
                }
            });
        }

        // The low-storage branch notifies the listener, sends events, may queue a resume task, and
        // may show a toast.
        if (DownloadUtils.isInsufficientSpaceError(e)) {
            if (DownloadConfigHolder.getEventListener() != null) {
                DownloadConfigHolder.getEventListener().onSpaceNotEnough(adModel.getId());
            }
            AdEventDispatcher.getInstance().sendEvent(decode(36, 61, 3941), adModel);
            // Runs only while the model's space-failure flag is unset; this method does not set
            // that flag.
            if (!adModel.isSpaceFailureHandled()) {
                AdEventDispatcher.getInstance().sendEvent(decode(61, 81, 6687), adModel);
                enqueueDownloadTask(downloadInfo);
            }
            // When the configured listener handles low space itself, the toast below is skipped.
            if (DownloadConfigHolder.getEventListener() != null
                    && DownloadConfigHolder.getEventListener().handlesSpaceNotEnough()) {
                containErrorCode = true;
            }
            if (!containErrorCode) {
                DownloadModel downloadModel = AdDownloadCache.getInstance().getModel(adModel.getId());
                // A toast needs the download model in the cache with isShowToast true and the
                // setting below equal to 1.
                if (downloadModel != null && downloadModel.isShowToast()) {
                    final DownloadSetting setting = DownloadSetting.obtain(downloadInfo.getId());
                    if (setting.optInt(decode(81, 107, 7378), 0) == 1) {
                        mainHandler.post(new Runnable() {
                            private final short[] encodedChars = {-22641, -22642, -22594, -22652, -22641, -22642,
                                    -22636, -22650, -22647, -22594, -22638, -22639, -22656, -22654, -22652,
                                    -22594, -22635, -22642, -22656, -22638, -22635, -22594, -22635, -22652,
                                    -22631, -22635, -13958, -8362, -3446, -1670, -11352, 15398, -6177, 9313,
                                    22238, 8741, -14377, -8748, -548, -1953, 8711};

                            @Override
                            public void run() {
                                // The toast text is read from the setting, with a decoded default
                                // when the key is missing.
                                String optString = setting.optString(decode(0, 26, -22559),
                                        decode(26, 41, -22062));
                                DownloadConfigHolder.getDownloadSettingsProvider().showToast(2,
                                        DownloadConfigHolder.getContext(),
                                        downloadModel, optString, null, 0);
                            }

                            private String decode(int start, int end, int key) {
                                char[] chars = new char[end - start];
                                for (int i = 0; i < end - start; i++) {
                                    chars[i] = (char) (encodedChars[start + i] ^ key);
                                }
                                return new String(chars);
                            }
                        });
                    }
                }
            }
        }
        // The message length limit comes from the global JSON config and defaults to 500. Example:
        // an 800-char message with no config entry is passed to truncateString with 500. The error
        // code is kept unchanged.
        fetchGlobalConfig = DownloadConfigHolder.getJsonConfig();
        max = fetchGlobalConfig.optInt(decode(107, 127, 5143), 500);
        truncateString = PackageUtils.truncateString(e.getMessage(), max);
        return new BaseException(e.getErrorCode(), truncateString);
    }

    private void listenForAppForeground(final DownloadInfo downloadInfo, final AdModel adModel) {
        // -1 means the free space could not be measured; the checks below then skip all work.
        final long safeAvailableSpace = PackageUtils.getSafeAvailableSpace(Environment.getDataDirectory(), -1L);
        // The reserve is a tenth of total storage, capped at 524288000 bytes. Example: 2 GB total
        // gives about 214748364; 64 GB hits the cap.
        final long spaceReserveBytes = Math.min(524288000L, PackageUtils.getTotalStorageBytes(Environment.getDataDirectory()) / 10L);
        final long totalBytes = downloadInfo.getTotalBytes();
        // Example: totalBytes 104857600 gives 262144000 plus a 524288000 reserve, so requiredBytes
        // is 786432000.
        final double requiredBytes = (((double) totalBytes) * 2.5d) + ((double) spaceReserveBytes);
        // handleDownloadEnd is called only when the shortfall is larger than the delay config.
        if ((safeAvailableSpace > -1 && totalBytes > -1 && ((double) safeAvailableSpace) < requiredBytes && requiredBytes - ((double) safeAvailableSpace) > ((double) PreconnectManager.getDelayConfig()))) {
            PreconnectManager.handleDownloadEnd(downloadInfo.getId());
        }
        // No listener is needed when space is known to be sufficient or the sizes are unknown.
        if (safeAvailableSpace <= -1 || totalBytes <= -1 || ((double) safeAvailableSpace) >= requiredBytes) {
            return;
        }
        // The listener captures the space values measured above; they are not measured again on
        // foreground.
        AppStatusManager.getInstance().registerAppSwitchListener(new AppStatusManager.AppStatusChangeListener() {
            private final short[] encodedChars = {3091, 3092, 3081, 3086, 3099, 3094, 3094, 3109, 3092, 3093, 3109,
                    3103, 3092, 3093, 3087, 3101, 3090, 3109, 3081, 3082, 3099, 3097, 3103, 10719, 10704, 10713,
                    10717, 10706, 10723, 10703, 10700, 10717, 10719, 10713, 10723, 10709, 10706, 10703, 10696,
                    10717, 10704, 10704};

            @Override
            public void onAppForeground() {
                // Once the ad app is installed, the listener removes itself and does nothing more.
                if (PackageUtils.isAdAppInstalled(adModel)) {
                    AppStatusManager.getInstance().unregisterAppSwitchListener(this);
                } else if (safeAvailableSpace > -1 && totalBytes > -1 && ((double) safeAvailableSpace) < requiredBytes) {
                    AdEventDispatcher.getInstance().sendEvent(decode(23, 42, 10684),
                            PreconnectManager.buildUrlJson(decode(0, 23, 3194)), adModel);
                    // The shortfall passed is requiredBytes minus the free space. On true the
                    // listener is removed and the model marked space-cleaned, so a later status 11
                    // skips this check.
                    if (PreconnectManager.checkDownloadPrecondition(downloadInfo, (long) requiredBytes - safeAvailableSpace)) {
                        AppStatusManager.getInstance().unregisterAppSwitchListener(this);
                        adModel.setSpaceCleaned(true);
                    }
                }
            }

            @Override
            public void onAppBackground() {

            }

            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encodedChars[start + i] ^ key);
                }
                return new String(chars);
            }
        });
    }

    private void enqueueDownloadTask(@NonNull DownloadInfo downloadInfo) {
        // A resume task is queued only when the setting helper reports the download id as opted
        // in.
        if (DownloadSettingHelper.isOptedIn(downloadInfo.getId())) {
            BackgroundExecutor.getInstance().submit(new DownloadResumeTask(downloadInfo));
        }
    }

    /**
     * Same XOR scheme as the other decode helpers, applied to this class's static table.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }
}
