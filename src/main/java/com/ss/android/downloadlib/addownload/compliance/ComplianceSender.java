/*
 * Sends an ad download's compliance report to a configured endpoint and turns the reply into a
 * callback result plus numbered events. report checks the download config, then builds a JSON
 * payload on the background executor and posts it. Errors go to sendWithRetry, which posts again
 * through postCompliance until the retry counter runs out, and successes go to onResponse. The
 * single instance's retry counter is shared by every report in flight, and it also picks the
 * endpoint host. Event codes 401 to 405 mark the separate failure paths.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.config.ConfigListener;
import com.ss.android.downloadlib.AdDownloadCoordinator;
import com.ss.android.downloadlib.BackgroundExecutor;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.addownload.model.AdDownloadInfo;
import com.ss.android.downloadlib.database.AdEventDispatcher;
import com.ss.android.downloadlib.log.DownloadLogger;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ComplianceSender {

    /**
     * Holds the one instance. Class initialization runs once, so every getInstance call returns
     * the same object, and the private constructor keeps any other instance from being built.
     */
    public static class InstanceHolder {
        private static ComplianceSender instance = new ComplianceSender();
        public static ComplianceSender getInstance(){
            return instance;
        }
    }
    public static ComplianceSender getInstance(){
        return InstanceHolder.getInstance();
    }

    /**
     * Counts retries across all reports, not per report. onResponse resets it to zero on a
     * non-empty reply and sendWithRetry resets it on exhaustion, but an empty reply leaves it
     * where it was, so the next report can start on the second host.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);

    private ComplianceSender(){}

    public void report(AdDownloadInfo info, ComplianceCallback callback) {
        // Without a download config nothing can be posted, so a warning is logged, event 401 is
        // sent, and the callback is never called on this path.
        if (DownloadConfigHolder.getDownloadConfig() == null) {
            DownloadLogger.getInstance().logWarning(decode(448, 481, 612));
            sendEvent(401, info);
            return;
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The endpoint and payload are built on the executor thread, and the payload bytes
                // are reused unchanged for every retry of this report while the endpoint is
                // rebuilt each time.
                String endpoint = buildEndpoint();
                // With requireVerify true and a budget of 4, buildPayload takes its first branch
                // and adds the package name, the report value and the budget field.
                byte[] payload = buildPayload(info, true, 4);
                postCompliance(info, endpoint, payload, callback);
            }
        });
    }

    private String buildEndpoint() {
        // The host depends on the shared retry counter: below 3 it is the first, from 3 upward the
        // second, and the same suffix is appended to both. Each retry asks again, so a report's
        // later retries go to the second host.
        String base = (retryCount.get() < 3 ? decode(203, 230, 6208)
            : decode(230, 259, 6682)) + decode(259, 286, 3704);
        return base;
    }

    private void sendWithRetry(AdDownloadInfo info, String endpoint,
                               byte[] payload, ComplianceCallback callback) {
        // Retries run at once, with no delay. Starting from 0, the counter allows 6 retries after
        // the first attempt, so there are at most 7 posts. On exhaustion the user gets a notice,
        // event 402 is sent and the callback is told of the failure.
        if (retryCount.get() < 6) {
            // The increment comes before the post so that buildEndpoint sees the new count. For
            // example, the third retry raises the counter from 2 to 3 and so switches to the
            // second host.
            retryCount.incrementAndGet();
            postCompliance(info, buildEndpoint(), payload, callback);
        } else {
            final String msg = decode(62, 74, 3366);
            logMessage(msg);
            // Resetting before the callback lets the next report start again at the first host.
            retryCount.set(0);
            sendEvent(402, info);
            callback.onFailed();
        }
    }

    private void logMessage(final String message) {
        // The notice is shown through the coordinator's handler, not on the thread that reported
        // the error.
        AdDownloadCoordinator.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                DownloadConfigHolder.getDownloadSettingsProvider().showNotice(6, DownloadConfigHolder.getContext(), null,
                    message, null, 0);
            }
        });
    }

    private void postCompliance(@NonNull final AdDownloadInfo info,
                                 final String endpoint, final byte[] payload,
                                 final ComplianceCallback callback) {
        // Success goes to onResponse whatever the body holds. Any error goes to the retry path
        // with the same payload bytes.
        DownloadConfigHolder.getDownloadConfig().postBody(endpoint, payload,
            decode(286, 317, 8467), 0, new ConfigListener() {
            @Override
            public void onSuccess(String response) {
                onResponse(info, response, callback);
            }

            @Override
            public void onError(Throwable throwable) {
                sendWithRetry(info, endpoint, payload, callback);
            }
        });
    }

    /**
     * Always adds the ad id, the app name and a fixed value of 50. requireVerify then chooses
     * between two sets of fields: the host package name with the default model's report value,
     * plus budgetMs when it is positive, or the download id with the deep link's web URL. Any
     * exception stops filling the object and logs a warning, and the fields put so far are still
     * returned.
     */
    private byte[] buildPayload(AdDownloadInfo info, boolean requireVerify, int budgetMs) {
        JSONObject payload = new JSONObject();
        try {
            payload.put(decode(74, 86, 684), info.getAdId());
            payload.put(decode(86, 98, 3290), info.getAppName());
            payload.put(decode(98, 108, 5392), 50);
            if (requireVerify) {
                payload.put(decode(108, 127, 1777), DownloadConfigHolder.getContext().getPackageName());
                payload.put(decode(127, 141, 1237), DownloadConfigHolder.getDefaultDownloadModel().reportValue);
                if (budgetMs > 0) {
                    payload.put(decode(141, 146, 7159), budgetMs);
                }
            } else {
                payload.put(decode(146, 148, 1532), String.valueOf(info.getDownloadId()));
                // With no deep link, only a warning is logged and the URL field is left out. An
                // empty web URL is warned about but still put.
                if (info.getDownloadModel().getDeepLink() != null) {
                    if (TextUtils.isEmpty(info.getDownloadModel().getDeepLink().getWebUrl())) {
                        DownloadLogger.getInstance().logWarning(decode(148, 163, 2501));
                    }
                    payload.put(decode(163, 170, 2506), info.getDownloadModel().getDeepLink().getWebUrl());
                } else {
                    DownloadLogger.getInstance().logWarning(decode(170, 186, 9479));
                }
            }
        } catch (Exception e) {
            DownloadLogger.getInstance().logWarning(decode(186, 203, 4244));
        }
        // getBytes uses the platform default charset.
        return payload.toString().getBytes();
    }

    /**
     * A non-empty reply first resets the retry counter, then the parsed fields decide the outcome.
     * A non-zero version code gives event 403. A zero code with a non-empty version name passes
     * that name to onSuccess, and a zero code with an empty name gives event 405. For example,
     * code 0 and name "1.2" calls onSuccess("1.2"). An exception from parsing is only logged, so
     * the callback then hears nothing.
     */
    private void onResponse(@NonNull AdDownloadInfo info, String response, ComplianceCallback callback) {
        try {
            // An empty reply counts as a failure with event 404. Unlike an error, it is not
            // retried and does not reset the counter.
            if (TextUtils.isEmpty(response)) {
                DownloadLogger.getInstance().logWarning(decode(0, 24, 861));
                sendEvent(404, info);
                callback.onFailed();
                return;
            }
            retryCount.set(0);
            ComplianceInfo complianceInfo = ComplianceInfo.fromJson(response);
            long versionCode = complianceInfo.getVersionCode();
            if (versionCode != 0) {
                sendEvent(403, info);
                callback.onFailed();
            } else {
                if (!TextUtils.isEmpty(complianceInfo.getVersionName())) {
                    callback.onSuccess(complianceInfo.getVersionName());
                } else {
                    sendEvent(405, info);
                    callback.onFailed();
                }
            }
        } catch (Exception e) {
            DownloadLogger.getInstance().logException(e, decode(24, 62, 3998));
        }
    }

    /**
     * Wraps the code in a fresh JSON object and dispatches it with the download info. If adding
     * the code fails, the stack trace is printed and the event still goes out.
     */
    public void sendEvent(int code, AdDownloadInfo info) {
        JSONObject params = new JSONObject();
        try {
            params.putOpt(decode(317, 347, 2567), code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdEventDispatcher.getInstance().sendEvent(decode(347, 379, 7589), params, info);
    }

    /**
     * Adds the code to the caller's own params object, so the caller sees the change. It is then
     * dispatched under its own event name, which is decoded from a 34-entry slice, unlike the
     * 32-entry slice used by sendEvent.
     */
    public void sendEventWithExtras(int code, AdDownloadInfo info, JSONObject params) {
        try {
            params.putOpt(decode(379, 414, 5665), code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdEventDispatcher.getInstance().sendEvent(decode(414, 448, 8240), params, info);
    }

    /**
     * Each decode call reads its own slice of this table with its own key. The slices run back to
     * back from index 0 up to 481.
     */
    private static short[] encodedTable = {815, 824, 814, 813, 818, 819, 814, 824, 893, 830,
        818, 819, 809, 824, 819, 809, 893, 820, 814, 893, 819, 808, 817, 817, 4058, 4081, 4073,
        4080, 4082, 4081, 4095, 4090, 4051, 4087, 4075, 4087, 4051, 4095, 4076, 4085, 4091, 4074,
        4054, 4091, 4082, 4078, 4091, 4076, 4030, 4078, 4095, 4076, 4077, 4091, 4044, 4091, 4077,
        4078, 4081, 4080, 4077, 4091, 21109, 24427, 29303, 29690, 17195, 16981, -3542, -31023,
        30507, 22824, 23723, -30989, 712, 707, 731, 706, 704, 707, 717, 712, 755, 729, 734, 704,
        3242, 3259, 3257, 3249, 3259, 3261, 3263, 3205, 3252, 3259, 3255, 3263, 5491, 5489,
        5500, 5500, 5455, 5475, 5491, 5493, 5502, 5493, 1666, 1684, 1695, 1685, 1684, 1667,
        1710, 1665, 1680, 1682, 1690, 1680, 1686, 1684, 1710, 1695, 1680, 1692, 1684, 1190,
        1200, 1211, 1201, 1200, 1191, 1162, 1187, 1200, 1191, 1190, 1212, 1210, 1211, 7044,
        7043, 7064, 7045, 7058, 1429, 1432, 2482, 2464, 2471, 2458, 2480, 2487, 2473, 2533, 2476,
        2486, 2533, 2475, 2480, 2473, 2473, 2493, 2479, 2472, 2453, 2495, 2488, 2470, 9571,
        9570, 9570, 9591, 9579, 9582, 9577, 9580, 9511, 9582, 9588, 9511, 9577, 9586, 9579,
        9579, 4324, 4341, 4326, 4341, 4345, 4276, 4342, 4321, 4349, 4344, 4336, 4276, 4337, 4326,
        4326, 4347, 4326, 6184, 6196, 6196, 6192, 6195, 6266, 6255, 6255, 6177, 6192, 6192, 6195,
        6254, 6178, 6201, 6196, 6181, 6195, 6182, 6185, 6181, 6188, 6180, 6254, 6179, 6191, 6189, 6770,
        6766, 6766, 6762, 6761, 6688, 6709, 6709, 6779, 6762, 6762, 6761, 6708, 6776, 6755,
        6766, 6783, 6761, 6780, 6771, 6783, 6774, 6782, 6711, 6776, 6708, 6777, 6773, 6775,
        3671, 3611, 3597, 3595, 3596, 3607, 3605, 3613, 3594, 3671, 3609, 3592, 3601, 3671,
        3609, 3592, 3592, 3671, 3612, 3613, 3613, 3592, 3623, 3604, 3601, 3606, 3603, 8562,
        8547, 8547, 8575, 8570, 8560, 8562, 8551, 8570, 8572, 8573, 8508, 8569, 8544, 8572,
        8573, 8488, 8499, 8560, 8571, 8562, 8545, 8544, 8566, 8551, 8494, 8550, 8551, 8565,
        8510, 8491, 2659, 2664, 2672, 2665, 2667, 2664, 2662, 2659, 2648, 2666, 2670, 2674,
        2670, 2648, 2666, 2662, 2677, 2668, 2658, 2675, 2648, 2657, 2662, 2670, 2667, 2648,
        2660, 2664, 2659, 2658, 7618, 7616, 7633, 7674, 7624, 7628, 7632, 7628, 7674, 7624,
        7620, 7639, 7630, 7616, 7633, 7674, 7622, 7626, 7624, 7637, 7625, 7628, 7620, 7627,
        7622, 7616, 7674, 7616, 7639, 7639, 7626, 7639, 5701, 5710, 5718, 5711, 5709, 5710,
        5696, 5701, 5758, 5708, 5704, 5716, 5704, 5758, 5708, 5696, 5715, 5706, 5700, 5717,
        5758, 5714, 5716, 5698, 5698, 5700, 5714, 5714, 5758, 5715, 5700, 5714, 5716, 5709,
        5717, 8279, 8277, 8260, 8303, 8285, 8281, 8261, 8281, 8303, 8285, 8273, 8258, 8283,
        8277, 8260, 8303, 8275, 8287, 8285, 8256, 8284, 8281, 8273, 8286, 8275, 8277, 8303,
        8259, 8261, 8275, 8275, 8277, 8259, 8259, 515, 513, 528, 544, 523, 531, 522, 520, 523,
        517, 512, 554, 513, 528, 531, 523, 534, 527, 546, 517, 519, 528, 523, 534, 541, 580,
        601, 601, 580, 554, 561, 552, 552};
    // XOR-decodes encodedTable[off, end) with the given key
    private static String decode(int off, int end, int key) {
        // The result has end minus off characters, one per table entry; for example, decode(62,
        // 74, ...) gives a 12-character string.
        char[] out = new char[end - off];
        for (int i = 0; i < end - off; i++) {
            out[i] = (char) (encodedTable[off + i] ^ key);
        }
        return new String(out);
    }
}
