/*
 * Decides whether an ad download that is already partly done should stop and ask the user before
 * going on. handle rejects null, canceled or ineligible models, finds the download record and
 * works out a scaled percentage of bytes done. When that is above a per-download threshold, it
 * stores a one-shot DownloadCallback in a static field and opens a prompt through
 * TTDelegateActivity. The callback's confirm and cancel paths clear that field and send an event;
 * cancel also hands the model back to the caller's AdActionCallback as not handled.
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
import com.ss.android.downloadlib.database.AdEventDispatcher;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class PercentThresholdHandler implements DownloadHandler {

    private static short[] encoded = {926, 911, 923, 925, 907, 945, 897, 926, 922, 903, 899, 903, 925, 907, 945, 906, 897, 921, 896, 898, 897, 911, 906, 945, 926, 907, 924, 909, 907, 896, 922, 8667, 8650, 8670, 8664, 8654, 8692, 8644, 8667, 8671, 8642, 8646, 8642, 8664, 8654, 8692, 8655, 8644, 8668, 8645, 8647, 8644, 8650, 8655, 8692, 8667, 8654, 8665, 8648, 8654, 8645, 8671, 8692, 8664, 8668, 8642, 8671, 8648, 8643, 20108, 23925, -25597, 4955, 4877, 4955, 4955, -5006, 16397, 20344, 23925, -25597, 18674, 29038, -5006, 30033, 18264, 28057, 28051, 23925, -25597, -5023, 31493, 31503, 25093, 21723};

    /**
     * Shared by all instances and replaced on each prompt; only the newest prompt's callback is
     * kept, and both of its outcomes reset it to null.
     */
    private static DownloadCallback listener;

    public static DownloadCallback setListener(DownloadCallback listener) {
        PercentThresholdHandler.listener = listener;
        return listener;
    }

    public static DownloadCallback getListener() {
        return listener;
    }

    @Override
    public boolean handle(AdModel adModel, int version, AdActionCallback listener) {
        if (adModel == null)
            return false;

        if (adModel.isCanceled()) {
            return false;
        }

        // Eligibility needs both the ad setting flag at 1 and a valid model; either one missing
        // skips the prompt.
        if (!isEligible(adModel))
            return false;

        DownloadInfo downloadInfo = null;
        if (!TextUtils.isEmpty(adModel.getTaskKey())) {
            downloadInfo = AdDownloadSdk.getInstance(DownloadConfigHolder.getContext()).findDownloadInfo(adModel.getTaskKey(), null, true);
        } else {
            downloadInfo = AdDownloadSdk.getInstance(DownloadConfigHolder.getContext())
                    .getDownloadInfoById(adModel.getDownloadUrl());
        }
        if (downloadInfo == null)
            return false;

        long currentBytes = downloadInfo.getCurBytes();
        long totalBytes = downloadInfo.getTotalBytes();

        // Zero or unknown sizes skip the prompt, which also keeps the division below from dividing
        // by zero.
        if (currentBytes > 0 && totalBytes > 0) {

            // The raw percentage is cur * 100 / total in long arithmetic, truncated, then passed
            // through ProgressScaler with the download id; for 30 MB done of 50 MB the raw value
            // is 60.
            int currentPercentScaled = ProgressScaler.scaleValue(downloadInfo.getId(), (int) (currentBytes * 100 / totalBytes));

            // The comparison is strict: with the default threshold of 50, a scaled 50 does not
            // prompt but 51 does.
            if (currentPercentScaled > getPercentThreshold(adModel.getDownloadId())) {
                // Stored before the prompt is opened; the anonymous class captures adModel and the
                // handle parameter listener, which shadows the static field inside it.
                setListener(new DownloadCallback() {
                    private short[] encoded = {1613, 1628, 1608, 1614, 1624, 1634, 1618, 1613, 1609, 1620, 1616, 1620,
                            1614, 1624, 1634, 1609, 1604, 1613, 1624, 7620, 7631, 7639, 7630, 7628, 7631, 7617, 7620,
                            7679, 7632, 7621, 7634, 7619, 7621, 7630, 7636, 5624, 5609, 5629, 5627, 5613, 5591, 5607,
                            5624, 5628, 5601, 5605, 5601, 5627, 5613, 5591, 5609, 5611, 5628, 5601, 5607, 5606, 8355,
                            8367, 8366, 8358, 8361, 8370, 8365, 4253, 4236, 4248, 4254, 4232, 4274, 4226, 4253, 4249,
                            4228, 4224, 4228, 4254, 4232, 1088, 1105, 1093, 1091, 1109, 1135, 1119, 1088, 1092, 1113,
                            1117, 1113, 1091, 1109, 1135, 1092, 1097, 1088, 1109, 4673, 4682, 4690, 4683, 4681, 4682,
                            4676, 4673, 4730, 4693, 4672, 4695, 4678, 4672, 4683, 4689, 1069, 1084, 1064, 1070, 1080,
                            1026, 1074, 1069, 1065, 1076, 1072, 1076, 1070, 1080, 1026, 1084, 1086, 1065, 1076, 1074,
                            1075, 3048, 3050, 3045, 3048, 3054, 3047, 7124, 7109, 7121, 7127, 7105, 7163, 7115, 7124,
                            7120, 7117, 7113, 7117, 7127, 7105};

                    @Override
                    public void onConfirm() {
                        // Clears the static field first so a finished prompt leaves no callback
                        // behind; confirm does not call back into the AdActionCallback, so the
                        // action stays handled.
                        setListener(null);
                        JSONObject extJson = new JSONObject();
                        try {
                            extJson.putOpt(decode(0, 19, 1597), decode(19, 35, 7584));
                            extJson.putOpt(decode(35, 56, 5512), decode(56, 63, 8384));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The event name and both key-value pairs come from this callback's own
                        // table, not the handler's.
                        AdEventDispatcher.getInstance().sendEvent(decode(63, 77, 4333), extJson, adModel);
                    }

                    @Override
                    public void onCancel() {
                        setListener(null);
                        JSONObject extJson = new JSONObject();
                        try {
                            extJson.putOpt(decode(77, 96, 1072), decode(96, 112, 4645));
                            extJson.putOpt(decode(112, 133, 1117), decode(133, 139, 2955));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AdEventDispatcher.getInstance().sendEvent(decode(139, 153, 7076), extJson, adModel);
                        // Here listener is the AdActionCallback passed to handle, so cancelling
                        // hands the model back as not handled.
                        listener.onNotHandled(adModel);
                    }

                    // XOR-decodes a slice of this callback's encoded table
                    private String decode(int start, int end, int key) {
                        // Same slicing as the outer decode but over the callback's own table, so
                        // the same ranges and keys give different results.
                        char[] chars = new char[end - start];
                        for (int index = 0; index < end - start; index++) {
                            chars[index] = (char) (encoded[start + index] ^ key);
                        }
                        return new String(chars);
                    }
                });

                // The format string takes the scaled percentage as its only argument.
                String tip = String.format(decode(69, 91, 4990), currentPercentScaled);
                TTDelegateActivity.startDownloadPromptWithInfo(adModel, tip, decode(91, 93, 1506), decode(93, 95, 1159));
                // Marks the model and returns true so no later handler in the chain runs for this
                // action.
                adModel.setDownloadMode(true);
                return true;
            }
        }
        return false;
    }


    private int getPercentThreshold(int downloadId) {
        // Threshold in percent, defaulting to 50 when the per-download setting is absent.
        return DownloadSetting.obtain(downloadId).optInt(decode(0, 31, 1006), 50);
    }

    private boolean isEligible(AdEventModel adModel) {
        return DownloadSettingHelper.getAdSetting(adModel).optInt(decode(31, 69, 8619), 0) == 1 && (adModel.isValid());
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
