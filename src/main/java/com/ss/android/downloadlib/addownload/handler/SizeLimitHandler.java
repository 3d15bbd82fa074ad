/*
 * Decides whether to hold an ad download behind a confirmation prompt when the file is small
 * enough. handle needs an enabled ad setting, a valid model that is not already queued, and a
 * DownloadInfo with scaled progress. If the total size fits the per-download megabyte limit, it
 * stores a DownloadCallback in the static listener, opens the prompt through TTDelegateActivity
 * showing the remaining size, and marks the model queued. Confirm or cancel on the prompt clears
 * the static listener and sends an event; cancel also reports the model as not handled.
 */
package com.ss.android.downloadlib.addownload.handler;

import android.text.TextUtils;

import com.ss.android.downloadad.api.model.AdEventModel;
import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.AdDownloadSdk;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.addownload.ProgressScaler;
import com.ss.android.downloadlib.addownload.installprompt.DownloadCallback;
import com.ss.android.downloadlib.appsetting.DownloadSettingHelper;
import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.downloadlib.database.AdEventDispatcher;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class SizeLimitHandler implements DownloadHandler {

    private static short[] encoded = {2260, 2245, 2257, 2263, 2241, 2299, 2251, 2260, 2256, 2253, 2249, 2253, 2263, 2241, 2299, 2245, 2260, 2255, 2299, 2263, 2253, 2270, 2241, 4150, 4135, 4147, 4149, 4131, 4121, 4137, 4150, 4146, 4143, 4139, 4143, 4149, 4131, 4121, 4135, 4150, 4141, 4121, 4149, 4143, 4156, 4131, 4121, 4149, 4145, 4143, 4146, 4133, 4142, -28656, 22014, -27512, 21774, 18772, 21808, -29451, 7120, 7046, -6919, 18566, 18419, 22014, -27512, 16505, 31205, -6919, 32218, 20435, 25874, 25880, 22014, -27512, -6934, 24995, 25001, 29755, 17125};

    /**
     * Holds the callback for the prompt most recently opened. Each new prompt replaces it, either
     * answer resets it to null, and getListener reads it.
     */
    private static DownloadCallback listener;

    /**
     * Stores the callback and returns the same reference, so a caller can assign it and use it in
     * one expression.
     */
    public static DownloadCallback setListener(DownloadCallback listener) {
        SizeLimitHandler.listener = listener;
        return listener;
    }

    public static DownloadCallback getListener() {
        return listener;
    }

    @Override
    public boolean handle(AdModel adModel, int version, AdActionCallback listener) {
        if (adModel == null)
            return false;

        // A model already queued by an earlier prompt is refused, so repeated calls while that
        // prompt is pending do not open a second one.
        if (adModel.isInQueue()) {
            return false;
        }

        if (!isEligible(adModel))
            return false;

        DownloadInfo downloadInfo = null;
        if (!TextUtils.isEmpty(adModel.getTaskKey())) {
            downloadInfo = AdDownloadSdk.getInstance(DownloadConfigHolder.getContext()).
                    findDownloadInfo(adModel.getTaskKey(), null, true);
        } else {
            downloadInfo = AdDownloadSdk.getInstance(DownloadConfigHolder.getContext())
                    .getDownloadInfoById(adModel.getDownloadUrl());
        }

        if (downloadInfo == null)
            return false;

        // Current bytes come from ProgressScaler rather than the raw count, so the
        // positive-progress test and the remaining size both use the scaled value.
        long currentBytes = ProgressScaler.scaleBytes(downloadInfo.getId(), downloadInfo.getCurBytes(), downloadInfo.getTotalBytes());
        long totalBytes = downloadInfo.getTotalBytes();

        // All three must hold: some progress, a known total, and a total within the limit. For
        // example, a 50 MB file (52,428,800 bytes) passes the default 100 MB limit. The long
        // multiplication keeps large megabyte settings from overflowing int.
        if (currentBytes > 0 && totalBytes > 0 && totalBytes <= getSizeLimit(adModel.getDownloadId()) * 1024L * 1024L) {
            setListener(new DownloadCallback() {
                // The callback's decode reads this instance table, not the outer one, because the
                // method declared inside the anonymous class shadows the static decode.
                private short[] encoded = {5222, 5239, 5219, 5221, 5235, 5193, 5241, 5222, 5218, 5247, 5243, 5247,
                        5221, 5235, 5193, 5218, 5231, 5222, 5235, 9736, 9753, 9730, 9782, 9754, 9728, 9747, 9740, 8986,
                        8971, 8991, 8985, 8975, 9013, 8965, 8986, 8990, 8963, 8967, 8963, 8985, 8975, 9013, 8971, 8969,
                        8990, 8963, 8965, 8964, 6901, 6905, 6904, 6896, 6911, 6884, 6907, 7491, 7506, 7494, 7488, 7510,
                        7532, 7516, 7491, 7495, 7514, 7518, 7514, 7488, 7510, 4784, 4769, 4789, 4787, 4773, 4767, 4783,
                        4784, 4788, 4777, 4781, 4777, 4787, 4773, 4767, 4788, 4793, 4784, 4773, 5480, 5497, 5474, 5462,
                        5498, 5472, 5491, 5484, 8337, 8320, 8340, 8338, 8324, 8382, 8334, 8337, 8341, 8328, 8332, 8328,
                        8338, 8324, 8382, 8320, 8322, 8341, 8328, 8334, 8335, 3483, 3481, 3478, 3483, 3485, 3476, 4725,
                        4708, 4720, 4726, 4704, 4698, 4714, 4725, 4721, 4716, 4712, 4716, 4726, 4704};

                @Override
                public void onConfirm() {
                    // Clearing the static field first drops the stored reference to this callback
                    // before the event goes out.
                    setListener(null);
                    JSONObject extJson = new JSONObject();
                    try {
                        extJson.putOpt(decode(0, 19, 5142), decode(19, 27, 9833));
                        extJson.putOpt(decode(27, 48, 9066), decode(48, 55, 6806));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AdEventDispatcher.getInstance().sendEvent(decode(55, 69, 7475), extJson, adModel);
                }

                @Override
                public void onCancel() {
                    setListener(null);
                    JSONObject extJson = new JSONObject();
                    try {
                        extJson.putOpt(decode(69, 88, 4800), decode(88, 96, 5385));
                        extJson.putOpt(decode(96, 117, 8417), decode(117, 123, 3576));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AdEventDispatcher.getInstance().sendEvent(decode(123, 137, 4613), extJson, adModel);
                    // Here listener is handle's AdActionCallback parameter, not the static field.
                    // Cancelling therefore passes the model on as not handled, which confirming
                    // does not do; this runs after handle has already returned true.
                    listener.onNotHandled(adModel);
                }

                // XOR-decodes a slice of this callback's encoded table
                private String decode(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int index = 0; index < end - start; index++) {
                        chars[index] = (char) (encoded[start + index] ^ key);
                    }
                    return new String(chars);
                }
            });

            // The tip shows the bytes still to download: with a 52,428,800-byte total and
            // 20,971,520 scaled current bytes, 31,457,280 bytes are formatted.
            String tip = String.format(decode(53, 77, 7157), PackageUtils.formatFileSize(totalBytes - currentBytes));
            TTDelegateActivity.startDownloadPermission(adModel, tip, decode(77, 79, 8004), decode(79, 81, 4793));
            // Marking the model queued makes later calls return false at the isInQueue check until
            // the flag is cleared.
            adModel.setInQueue(true);
            // Returning true stops the HandlerChain loop, so no later handler runs for this model.
            return true;
        }
        return false;
    }


    /**
     * Returns the setting in megabytes with a default of 100. The caller converts it to bytes as a
     * long, so 100 gives 104,857,600 bytes.
     */
    private int getSizeLimit(int downloadId) {
        return DownloadSetting.obtain(downloadId).optInt(decode(0, 23, 2212), 100);
    }

    /**
     * Takes an AdEventModel, so handle can pass its AdModel directly. The flag defaults to 0, so a
     * missing setting makes the model ineligible.
     */
    private boolean isEligible(AdEventModel adModel) {
        return DownloadSettingHelper.getAdSetting(adModel).optInt(decode(23, 53, 4166), 0) == 1 && (adModel.isValid());
    }

    // XOR-decodes a slice of the encoded table
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

}
