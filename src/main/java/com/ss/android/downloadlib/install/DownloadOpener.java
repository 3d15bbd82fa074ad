/*
 * Decides how to open an advertised app, either through its open URL or by launching the installed
 * package, and sends analytics events at each step. Each entry point fills a JSONObject with event
 * fields, asks IntentResolver for a ComplianceResult, and branches on the result's integer type.
 * Types 1 and 3 lead to the two open-event helpers. Type 2 reports a URL failure, and in most
 * flows it then re-resolves against the installed package. Type 4 sends a separate failure report,
 * and types 5 to 7 belong to the installed-launch paths. One JSONObject is passed down and changed
 * through a whole flow, so fields added early also ride on later events. A bit in the JSON config
 * decides whether an open is confirmed later by an AppForegroundWatcher callback or reported at
 * once through the event callback.
 */
package com.ss.android.downloadlib.install;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.download.api.config.DownloadEventCallback;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdEventModel;
import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.addownload.DownloadStartHelper;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.addownload.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.model.ComplianceResult;
import com.ss.android.downloadlib.appsetting.DownloadEventReporter;
import com.ss.android.downloadlib.appsetting.IntentResolver;
import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.downloadlib.database.AdEventDispatcher;
import com.ss.android.downloadlib.database.AdEventStore;
import com.ss.android.downloadlib.log.DownloadLogger;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

/**
 * Holds no instance state: every method is static, and the only static field is the read-only
 * string table used by decodeString.
 */
public class DownloadOpener {
    /**
     * Each event key and event name used below is one slice of this table, addressed by absolute
     * start and end offsets and paired with its own XOR key. Inserting or removing values shifts
     * every later slice, so edits must keep the existing offsets intact.
     */
    private static short[] encodedStrings = {4041, 4056, 4056, 4036, 4033, 4038, 4035, 4087, 4059, 4039, 4061, 4058, 4043, 4045,
            2096, 2097, 2090, 2103, 2104, 2087, 2049, 2109, 2098, 2103, 2109, 2101, 2049, 2108, 2087, 2049, 2093, 2106,
            2101, 7731, 7714, 7714, 7742, 7739, 7740, 7737, 7693, 7729, 7742, 7739, 7729, 7737, 7792, 7793, 7786, 7799,
            7800, 7783, 7745, 7804, 7783, 7745, 7787, 7788, 7794, 5243, 5242, 5217, 5244, 5235, 5228, 5194, 5239, 5228,
            5194, 5221, 5236, 5238, 5246, 5236, 5234, 5232, 9950, 9967, 9967, 9939, 9974, 9969, 9972, 9948, 9971, 9974,
            9980, 9972, 9937, 9968, 9963, 9974, 9977, 9974, 9980, 9982, 9963, 9974, 9968, 9969, 9919, 9979, 9978, 9977,
            9982, 9962, 9971, 9963, 364, 371, 358, 365, 348, 366, 354, 369, 360, 358, 375, 5873, 5873, 5857, 5866, 5874,
            5867, 5865, 5866, 5860, 5857, 5856, 5879, 5850, 5873, 5884, 5877, 5856, 3739, 3736, 3738, 3730, 3724, 3721,
            6520, 6511, 6511, 6514, 6511, 6466, 6526, 6514, 6521, 6520, 7242, 7233, 7257, 7232, 7234, 7233, 7247, 7242,
            7281, 7261, 7245, 7243, 7232, 7243, 5973, 5977, 5962, 5971, 5981, 5964, 5991, 5975, 5960, 5981, 5974, 5991,
            5982, 5977, 5969, 5972, 5981, 5980, 8960, 8977, 8977, 8973, 8968, 8975, 8970, 9022, 8978, 8974, 8980, 8979,
            8962, 8964, 1288, 1311, 1311, 1282, 1311, 1330, 1294, 1282, 1289, 1288, 2405, 2414, 2422, 2415, 2413, 2414,
            2400, 2405, 2398, 2418, 2402, 2404, 2415, 2404, 5093, 5092, 5092, 5105, 5101, 5096, 5103, 5098, 5086, 5088,
            5105, 5105, 5086, 5102, 5105, 5092, 5103, 5086, 5095, 5088, 5096, 5101, 927, 910, 910, 914, 919, 912, 917,
            929, 909, 913, 907, 908, 925, 923, 9271, 9276, 9252, 9277, 9279, 9276, 9266, 9271, 9228, 9248, 9264, 9270,
            9277, 9270, 6725, 6724, 6724, 6737, 6733, 6728, 6735, 6730, 6782, 6720, 6737, 6737, 6782, 6734, 6737, 6724,
            6735, 696, 693, 701, 688, 691, 699, 643, 702, 677, 643, 684, 701, 703, 695, 701, 699, 697, 9661, 9638, 9600,
            9647, 9662, 9660, 9652, 9662, 9656, 9658, 8999, 9011, 9010, 9001, 8985, 8996, 9023, 8985, 9014, 8999, 8997,
            9005, 8999, 8993, 8995, 5920, 5921, 5946, 5927, 5928, 5943, 5905, 5932, 5943, 5905, 5950, 5935, 5933, 5925,
            5935, 5929, 5931, 7344, 7355, 7350, 7344, 7352, 7308, 7346, 7331, 7331, 7359, 7354, 7357, 7352, 7308, 7358,
            7356, 7351, 7350, 1258, 1249, 1260, 1258, 1250, 1238, 1256, 1273, 1273, 1253, 1248, 1255, 1250, 1238, 1275,
            1260, 1274, 1276, 1253, 1277, 1238, 1259, 1264, 1238, 1274, 1261, 1250, 3160, 3145, 3145, 3157, 3152, 3159,
            3154, 3174, 3146, 3158, 3148, 3147, 3162, 3164, 3927, 3932, 3908, 3933, 3935, 3932, 3922, 3927, 3948, 3904,
            3920, 3926, 3933, 3926, 4274, 4286, 4269, 4276, 4282, 4267, 4224, 4272, 4271, 4282, 4273, 4224, 4268, 4266,
            4284, 4284, 4282, 4268, 4268, 1875, 1880, 1877, 1875, 1883, 1903, 1873, 1856, 1856, 1884, 1881, 1886, 1883,
            1903, 1885, 1887, 1876, 1877, 1764, 1765, 1734, 1770, 1785, 1760, 1774, 1791, 1752, 1790, 1768, 1768, 1774,
            1784, 1784, 4887, 4870, 4870, 4890, 4895, 4888, 4893, 4905, 4869, 4889, 4867, 4868, 4885, 4883, 9958, 9961,
            9964, 9958, 9966, 9946, 9959, 9980, 9946, 9974, 9953, 9966, 3141, 3156, 3156, 3144, 3149, 3146, 3151, 3195,
            3143, 3144, 3149, 3143, 3151, 4669, 4646, 4608, 4650, 4653, 4659, 5523, 5526, 5521, 5524, 5536, 5534, 5531,
            5536, 5532, 5523, 5526, 5532, 5524, 5536, 5530, 5513, 5530, 5521, 5515, 2750, 2725, 2691, 2732, 2749, 2751,
            2743, 2749, 2747, 2745, 1589, 1540, 1540, 1592, 1565, 1562, 1567, 1591, 1560, 1565, 1559, 1567, 1620, 1552,
            1553, 1554, 1557, 1537, 1560, 1536, 3951, 3940, 3964, 3941, 3943, 3940, 3946, 3951, 3924, 3960, 3944, 3950,
            3941, 3950, 1961, 1957, 1974, 1967, 1953, 1968, 1947, 1959, 1960, 1965, 1959, 1967, 1947, 1963, 1972, 1953,
            1962, 481, 510, 491, 480, 465, 483, 495, 508, 485, 491, 506, 317, 298, 298, 311, 298, 263, 315, 311, 316,
            317, 2113, 2125, 2142, 2119, 2121, 2136, 2163, 2115, 2140, 2121, 2114, 2163, 2122, 2125, 2117, 2112, 2121,
            2120, 245, 228, 228, 248, 253, 250, 255, 203, 231, 251, 225, 230, 247, 241, 5831, 5843, 5842, 5833, 5881,
            5829, 5834, 5839, 5829, 5837, 9544, 9561, 9561, 9541, 9536, 9543, 9538, 9590, 9546, 9541, 9536, 9546, 9538,
            3752, 3772, 3773, 3750, 3734, 3755, 3760, 3734, 3772, 3771, 3749, 9421, 9433, 9432, 9411, 9459, 9422, 9429,
            9459, 9436, 9421, 9423, 9415, 9421, 9419, 9417, 6227, 6210, 6210, 6253, 6238, 6235, 6236, 6233, 6253, 6237,
            6210, 6214, 9934, 9951, 9951, 9923, 9926, 9921, 9924, 9968, 9948, 9920, 9946, 9949, 9932, 9930, 3736, 3733,
            3741, 3728, 3731, 3739, 3747, 3743, 3728, 3733, 3743, 3735, 3747, 3742, 3717, 3747, 3727, 3736, 3735, 2938,
            2923, 2923, 2935, 2930, 2933, 2928, 2884, 2936, 2935, 2930, 2936, 2928, 3174, 3179, 3171, 3182, 3181, 3173,
            3165, 3168, 3195, 3165, 3191, 3184, 3182, 2454, 2459, 2451, 2462, 2461, 2453, 2477, 2448, 2443, 2477, 2434,
            2451, 2449, 2457, 2451, 2453, 2455, 2341, 2324, 2324, 2344, 2317, 2314, 2319, 2343, 2312, 2317, 2311, 2319,
            2336, 2317, 2309, 2312, 2315, 2307, 2372, 2304, 2305, 2306, 2309, 2321, 2312, 2320, 506, 491, 491, 503, 498,
            501, 496, 452, 488, 500, 494, 489, 504, 510, 5469, 5450, 5450, 5463, 5450, 5479, 5467, 5463, 5468, 5469,
            2371, 2376, 2384, 2377, 2379, 2376, 2374, 2371, 2424, 2388, 2372, 2370, 2377, 2370, 197, 196, 196, 209, 205,
            200, 207, 202, 254, 212, 211, 205, 254, 206, 209, 196, 207, 254, 199, 192, 200, 205, 2954, 2971, 2971, 2951,
            2946, 2949, 2944, 2996, 2968, 2948, 2974, 2969, 2952, 2958, 4508, 4503, 4495, 4502, 4500, 4503, 4505, 4508,
            4519, 4491, 4507, 4509, 4502, 4509, 8416, 8417, 8417, 8436, 8424, 8429, 8426, 8431, 8411, 8433, 8438, 8424,
            8411, 8427, 8436, 8417, 8426, 4401, 4412, 4404, 4409, 4410, 4402, 4362, 4407, 4396, 4362, 4384, 4391, 4409,
            7392, 7393, 7418, 7399, 7400, 7415, 7377, 7404, 7415, 7377, 7419, 7420, 7394, 8759, 8748, 8714, 8736, 8743,
            8761, 8431, 8443, 8442, 8417, 8401, 8428, 8439, 8401, 8443, 8444, 8418, 2674, 2681, 2676, 2674, 2682, 2638,
            2672, 2657, 2657, 2685, 2680, 2687, 2682, 2638, 2684, 2686, 2677, 2676, 7323, 7312, 7325, 7323, 7315, 7335,
            7321, 7304, 7304, 7316, 7313, 7318, 7315, 7335, 7306, 7325, 7307, 7309, 7316, 7308, 7335, 7322, 7297, 7335,
            7307, 7324, 7315};

    /**
     * Returns true only when the resolution type is 1 or 3, which are the two branches that go on
     * to send open events. The str argument takes part only in the emptiness check: resolution
     * uses the model's own open URL and package name.
     */
    public static boolean tryHandleDownload(String str, @NonNull AdModel adModel) {
        if (!DownloadStartHelper.isLinkModel(adModel.getModel())) {
            return false;
        }
        // Gives up early when there is neither a model open URL nor a caller string. Both must be
        // empty for this return; one non-empty value is enough to continue.
        if (TextUtils.isEmpty(adModel.getOpenUrl()) && TextUtils.isEmpty(str)) {
            return false;
        }
        // Cancels the model's notification before resolution, so it is dismissed even when the
        // open later fails and false is returned.
        DownloadNotificationManager.getInstance().cancelNotification(adModel.getNotificationId());
        JSONObject jSONObject = new JSONObject();
        DownloadEventReporter.putAdLabel(jSONObject, adModel);
        PackageUtils.putJsonSafely(jSONObject, decodeString(637, 651, 148), decodeString(651, 661, 5798));
        // This sendEvent overload receives no JSON object, so the label and field added just above
        // go out only with the events sent by the branch below.
        AdEventDispatcher.getInstance().sendEvent(decodeString(661, 674, 9513), adModel);
        ComplianceResult resolveModelStatus = IntentResolver.resolveModelStatus(adModel, adModel.getOpenUrl(), adModel.getPackageName());
        int type = resolveModelStatus.getType();
        // The same label goes to the type 1 open path and to the type 2 failure report. Types 3
        // and 4 share a second label that is decoded separately in each branch.
        String decodeString = decodeString(674, 685, 3785);
        // Mapping: type 1 opens via openByTypeWithEvent and returns true; type 2 reports and
        // returns false; type 3 opens via openByType and returns true; type 4 sends the other
        // failure report and returns false; any other value returns false without an event.
        if (type != 1) {
            if (type == 2) {
                reportOpenResult(decodeString, resolveModelStatus, jSONObject, adModel);
                return false;
            } else if (type == 3) {
                openByType(decodeString(685, 700, 9388), jSONObject, adModel);
                return true;
            } else if (type != 4) {
                return false;
            } else {
                reportOpenResultFallback(decodeString(685, 700, 9388), resolveModelStatus, jSONObject, adModel);
                return false;
            }
        } else {
            openByTypeWithEvent(decodeString, jSONObject, adModel);
            return true;
        }
    }

    /**
     * First sends an event carrying str and the ad type. Only when str equals one of four decoded
     * labels does it go on to report the open. In that case, bit 0 of a JSON config value chooses
     * between a delayed foreground check and an immediate sendOpenEvent. Any other str value stops
     * after the first event.
     */
    public static void openByType(String str, @NonNull JSONObject jSONObject, @NonNull AdEventModel adEventModel) {
        String decodeString = decodeString(244, 258, 1022);
        PackageUtils.putJsonSafely(jSONObject, decodeString, str);
        PackageUtils.putJsonSafely(jSONObject, decodeString(258, 272, 9299), adEventModel.getAdType());
        AdEventDispatcher.getInstance().sendEvent(decodeString(272, 289, 6689), jSONObject, adEventModel);
        if (str.equals(decodeString(331, 348, 5966)) || str.equals(decodeString(316, 331, 9030))
                || str.equals(decodeString(306, 316, 9695)) || str.equals(decodeString(289, 306, 732))) {
            // Only the lowest bit is tested. For example, a config value of 3 gives 3 & 1 = 1 and
            // takes the delayed path, while 2 gives 0 and falls through to the immediate open
            // event.
            if ((DownloadConfigHolder.getJsonConfig().optInt(decodeString(348, 366, 7379)) & 1) != 0) {
                // Put before scheduling so the event sent from the callback carries this marker.
                // The callback captures this same jSONObject, so anything the caller adds after
                // this method returns is also visible when it fires.
                PackageUtils.putJsonSafely(jSONObject, decodeString(366, 393, 1161), 1);
                AppForegroundWatcher.getInstance().checkWithDefaultDelay(new DelayedTaskCallback() {
                    // Strings used only by this callback. Its private decodeString hides the outer
                    // static one, so its offsets index this array: slices 0–16 and 16–31 cover all
                    // 31 values.
                    private final short[] encodedStrings = {7159, 7158, 7158, 7139, 7167, 7162, 7165, 7160, 7116,
                            7136, 7142, 7152, 7152, 7158, 7136, 7136, 82, 83, 83, 70, 90, 95, 88, 93, 105, 80, 87, 95,
                            90, 83, 82};

                    @Override
                    public void onResult(boolean z) {
                        String str;
                        AdEventDispatcher instance = AdEventDispatcher.getInstance();
                        // The watcher's boolean picks one of two event names. Only on true is the
                        // open also counted through onAppOpened, with 0 as the final argument.
                        if (z) {
                            str = decodeString(0, 16, 7059);
                        } else {
                            str = decodeString(16, 31, 54);
                        }
                        instance.sendEvent(str, jSONObject, adEventModel);
                        if (z) {
                            DownloadConfigHolder.getDownloadEventSender().onAppOpened(DownloadConfigHolder.getContext(), adEventModel.getDownloadModel(), adEventModel.getController(), adEventModel.getEventConfig(), adEventModel.getPackageName(), 0);
                        }
                    }

                    // XOR-decodes a slice of this callback's string table
                    private String decodeString(int start, int end, int key) {
                        char[] chars = new char[end - start];
                        for (int index = 0; index < end - start; index++) {
                            chars[index] = (char) (encodedStrings[start + index] ^ key);
                        }
                        return new String(chars);
                    }
                });
                // Returning here keeps the immediate sendOpenEvent below from running, so each
                // open is reported either from the callback or directly, never both.
                return;
            }
            // The immediate path passes str itself as the last argument, while the callback path
            // passes a fixed 0 to onAppOpened instead.
            DownloadConfigHolder.getDownloadEventCallback().sendOpenEvent(DownloadConfigHolder.getContext(), adEventModel.getDownloadModel(), adEventModel.getController(), adEventModel.getEventConfig(), adEventModel.getPackageName(), str);
        }
    }

    /**
     * Same structure as openByType, but the keys, event names, matched labels and config key come
     * from different table slices. A change to the logic of one usually has to be mirrored in the
     * other.
     */
    public static void openByTypeWithEvent(String str, @NonNull JSONObject jSONObject, @NonNull AdEventModel adEventModel) {
        String decodeString = decodeString(874, 888, 3051);
        PackageUtils.putJsonSafely(jSONObject, decodeString, str);
        PackageUtils.putJsonSafely(jSONObject, decodeString(888, 902, 4600), adEventModel.getAdType());
        AdEventDispatcher.getInstance().sendEvent(decodeString(902, 919, 8324), jSONObject, adEventModel);
        if (str.equals(decodeString(951, 962, 8334)) || str.equals(decodeString(945, 951, 8789))
                || str.equals(decodeString(932, 945, 7310)) || str.equals(decodeString(919, 932, 4437))) {
            // Same bit-0 test as in openByType, applied to this method's own config key.
            if ((DownloadConfigHolder.getJsonConfig().optInt(decodeString(962, 980, 2577)) & 1) != 0) {
                PackageUtils.putJsonSafely(jSONObject, decodeString(980, 1007, 7416), 1);
                AppForegroundWatcher.getInstance().checkWithDefaultDelay(new DelayedTaskCallback() {
                    // Private table for this callback, laid out like the one in openByType: two
                    // slices, 0–16 and 16–31, one per outcome.
                    private final short[] encodedStrings = {4902, 4903, 4903, 4914, 4910, 4907, 4908, 4905, 4893,
                            4913, 4919, 4897, 4897, 4903, 4913, 4913, 2538, 2539, 2539, 2558, 2530, 2535, 2528, 2533,
                            2513, 2536, 2543, 2535, 2530, 2539, 2538};

                    @Override
                    public void onResult(boolean z) {
                        String str;
                        AdEventDispatcher instance = AdEventDispatcher.getInstance();
                        if (z) {
                            str = decodeString(0, 16, 4930);
                        } else {
                            str = decodeString(16, 31, 2446);
                        }
                        instance.sendEvent(str, jSONObject, adEventModel);
                        // On true this counts the open with 0 as the last argument, matching
                        // openByType's callback.
                        if (z) {
                            DownloadConfigHolder.getDownloadEventSender().onAppOpened(DownloadConfigHolder.getContext(), adEventModel.getDownloadModel(), adEventModel.getController(), adEventModel.getEventConfig(), adEventModel.getPackageName(), 0);
                        }
                    }

                    // XOR-decodes a slice of this callback's string table
                    private String decodeString(int start, int end, int key) {
                        char[] chars = new char[end - start];
                        for (int index = 0; index < end - start; index++) {
                            chars[index] = (char) (encodedStrings[start + index] ^ key);
                        }
                        return new String(chars);
                    }
                });
                // Keeps the open from also being reported immediately once the callback has been
                // scheduled.
                return;
            }
            DownloadConfigHolder.getDownloadEventCallback().sendOpenEvent(DownloadConfigHolder.getContext(), adEventModel.getDownloadModel(), adEventModel.getController(), adEventModel.getEventConfig(), adEventModel.getPackageName(), str);
        }
    }

    /**
     * Writes str, the result code and the ad type into the caller's object, then sends one event.
     * Because the object is shared, these fields remain on it for later events in the same flow.
     * For example, onAdClick reuses the object after re-resolving, so the code recorded here also
     * appears on its open event.
     */
    public static void reportOpenResult(String str, @NonNull ComplianceResult complianceResult, @NonNull JSONObject jSONObject, @NonNull AdEventModel adEventModel) {
        PackageUtils.putJsonSafely(jSONObject, decodeString(814, 828, 411), str);
        PackageUtils.putJsonSafely(jSONObject, decodeString(828, 838, 5432), complianceResult.getCode());
        PackageUtils.putJsonSafely(jSONObject, decodeString(838, 852, 2343), adEventModel.getAdType());
        AdEventDispatcher.getInstance().sendEvent(decodeString(852, 874, 161), jSONObject, adEventModel);
    }

    /**
     * Launches an already installed app. Returns true for type 5 (after showOpenResult) and for
     * type 7 (with no extra event); both also send a click event with i as its second argument.
     * Type 6 reports the result code and returns false, and any other type returns false with no
     * further event.
     */
    public static boolean tryOpenWithInstalled(@NonNull AdDownloadInfo adDownloadInfo, int i) {
        JSONObject jSONObject = new JSONObject();
        PackageUtils.putJsonSafely(jSONObject, decodeString(567, 581, 3851), adDownloadInfo.getAdType());
        AdEventDispatcher.getInstance().sendEvent(decodeString(581, 598, 1988), jSONObject, adDownloadInfo);
        ComplianceResult resolveInstalledApp = IntentResolver.resolveAppLaunch(DownloadConfigHolder.getContext(), adDownloadInfo, adDownloadInfo.model.getPackageName());
        int type = resolveInstalledApp.getType();
        String decodeString = decodeString(598, 609, 398);
        // Built before branching but used only by the type 5 branch, where it becomes the label
        // passed to showOpenResult.
        String joinStrings = PackageUtils.joinStrings(new String[]{resolveInstalledApp.getDescription(), decodeString});
        // The nested negative tests mean that only type 7 reaches the click event without calling
        // showOpenResult first.
        if (type != 5) {
            if (type != 6) {
                if (type != 7) {
                    return false;
                }
            } else {
                PackageUtils.putJsonSafely(jSONObject, decodeString(609, 619, 344), resolveInstalledApp.getCode());
                // Writes the same key and value that were already written at the start of this
                // method, before the event is sent.
                PackageUtils.putJsonSafely(jSONObject, decodeString(567, 581, 3851), Integer.valueOf(adDownloadInfo.getAdType()));
                AdEventDispatcher.getInstance().sendEvent(decodeString(619, 637, 2092), jSONObject, adDownloadInfo);
                return false;
            }
        } else {
            showOpenResult(joinStrings, jSONObject, adDownloadInfo, true);
        }
        AdEventDispatcher.getInstance().sendClickEvent(adDownloadInfo.id, i);
        return true;
    }

    /**
     * Does nothing for a null model. The model's open URL is used only when a global setting
     * equals exactly 1; otherwise resolveOpenUrl receives null.
     */
    public static void onAdClick(AdModel adModel) {
        String str;
        if (adModel != null) {
            if (DownloadSetting.obtainGlobal().optInt(decodeString(700, 712, 6194)) == 1) {
                str = adModel.getOpenUrl();
            } else {
                str = null;
            }
            JSONObject jSONObject = DownloadEventReporter.putAdLabel(new JSONObject(), adModel);
            PackageUtils.putJsonSafely(jSONObject, decodeString(712, 726, 9903), decodeString(726, 745, 3836));
            AdEventDispatcher.getInstance().sendEvent(decodeString(745, 758, 2843), jSONObject, adModel);
            ComplianceResult resolveOpenUrl = IntentResolver.resolveOpenUrl(str, adModel);
            int type = resolveOpenUrl.getType();
            // Two labels take part below. The first is used for the type 1 open and the type 2
            // report, and the second for type 3 and type 4.
            String decodeString = decodeString(758, 771, 3074);
            // A type 2 result leads to re-resolution against the installed package. The failure
            // report is skipped when there was no URL, for example when the setting left str null.
            if (type == 2) {
                if (!TextUtils.isEmpty(str)) {
                    reportOpenResult(decodeString, resolveOpenUrl, jSONObject, adModel);
                }
                resolveOpenUrl = IntentResolver.resolveInstalledApp(DownloadConfigHolder.getContext(), adModel.getPackageName(), adModel);
            }
            // Reads the type of the re-resolved result, or of the original result when it was not
            // type 2. A second type 2 therefore falls into the error log below.
            int type2 = resolveOpenUrl.getType();
            String decodeString2 = decodeString(771, 788, 2546);
            if (type2 == 1) {
                openByTypeWithEvent(decodeString, jSONObject, adModel);
            } else if (type2 == 3) {
                openByType(decodeString2, jSONObject, adModel);
            } else if (type2 != 4) {
                // Any type other than 1, 3 or 4 is only logged, so no open or failure event is
                // sent in that case.
                DownloadLogger.getInstance().logError(decodeString(788, 814, 2404));
            } else {
                reportOpenResultFallback(decodeString2, resolveOpenUrl, jSONObject, adModel);
            }
        }
    }

    /**
     * Starts a fresh JSONObject each call. Type 5 hands the joined description to showOpenResult,
     * type 6 sends a code event, and every other type returns silently. The z argument is passed
     * straight through to showOpenResult.
     */
    public static void handleOpenStatus(ComplianceResult complianceResult, AdDownloadInfo adDownloadInfo, boolean z) {
        String joinStrings = PackageUtils.joinStrings(new String[]{complianceResult.getDescription(), decodeString(108, 119, 259)});
        JSONObject jSONObject = new JSONObject();
        PackageUtils.putJsonSafely(jSONObject, decodeString(119, 136, 5765), decodeString(136, 142, 3833));
        int type = complianceResult.getType();
        if (type != 5) {
            if (type == 6) {
                PackageUtils.putJsonSafely(jSONObject, decodeString(142, 152, 6429), complianceResult.getCode());
                PackageUtils.putJsonSafely(jSONObject, decodeString(152, 166, 7214), adDownloadInfo.getAdType());
                AdEventDispatcher.getInstance().sendEvent(decodeString(166, 184, 5944), jSONObject, adDownloadInfo);
                return;
            }
            return;
        }
        showOpenResult(joinStrings, jSONObject, adDownloadInfo, z);
    }

    /**
     * Reports an app open and caches an AdModel for the download. A null object is replaced, str
     * and the ad type are added, and the first event is sent only when z is true. The whole body
     * is inside one try block, so an exception is logged and never reaches the caller, while any
     * events already sent stay sent.
     */
    public static void showOpenResult(String str, @Nullable JSONObject jSONObject, AdDownloadInfo adDownloadInfo, boolean z) {
        int i;
        try {
            if (jSONObject == null) {
                jSONObject = new JSONObject();
            }
            JSONObject jSONObject2 = jSONObject;
            PackageUtils.putJsonSafely(jSONObject2, decodeString(393, 407, 3129), str);
            PackageUtils.putJsonSafely(jSONObject2, decodeString(407, 421, 3891), Integer.valueOf(adDownloadInfo.getAdType()));
            if (z) {
                AdEventDispatcher.getInstance().sendEvent(decodeString(421, 440, 4319), jSONObject2, adDownloadInfo);
            }
            // Bit 2 (value 4) selects the delayed check. For example, a config value of 5 gives 5
            // & 4 = 4 and schedules the callback, while 3 gives 0 and sends the open event at
            // once. The int i is used here only as a true or false flag.
            if ((DownloadConfigHolder.getJsonConfig().optInt(decodeString(440, 458, 1840)) & 4) != 0) {
                i = 1;
            } else {
                i = 0;
            }
            if (i != 0) {
                AppForegroundWatcher.getInstance().scheduleWithConfig(new DelayedTaskCallback() {
                    // This callback's private table holds four slices, 0–11, 11–31, 31–51 and
                    // 51–70, which together cover all 70 values.
                    private final short[] encodedStrings = {5499, 5476, 5489, 5498, 5451, 5497, 5493, 5478, 5503,
                            5489, 5472, 664, 660, 647, 670, 656, 641, 719, 730, 730, 657, 656, 641, 660, 668, 665, 646,
                            714, 668, 657, 712, 3670, 3674, 3657, 3664, 3678, 3663, 3684, 3679, 3678, 3671, 3674, 3650,
                            3684, 3656, 3662, 3672, 3672, 3678, 3656, 3656, 6585, 6581, 6566, 6591, 6577, 6560, 6539,
                            6576, 6577, 6584, 6581, 6573, 6539, 6578, 6581, 6589, 6584, 6577, 6576};

                    @Override
                    public void onResult(boolean z) {
                        // When the check fails and str differs from a decoded constant, builds a
                        // URI from a decoded prefix and the package name, then re-runs
                        // handleOpenStatus. Passing false there skips showOpenResult's first event
                        // on that pass.
                        if (!z && !decodeString(0, 11, 5396).equals(str)) {
                            handleOpenStatus(IntentResolver.resolveUri(DownloadConfigHolder.getContext(), Uri.parse(new StringBuilder(decodeString(11, 31, 757)).append(adDownloadInfo.getPackageName()).toString())), adDownloadInfo, false);
                        }
                        // jSONObject2 is the object filled before scheduling, so this outcome
                        // event carries the label and ad type added above.
                        AdEventDispatcher.getInstance().sendEvent(z ? decodeString(31, 51, 3643) : decodeString(51, 70, 6612), jSONObject2, adDownloadInfo);
                        if (z) {
                            // Uses 2 as the final argument, while the callbacks in the two
                            // open-event helpers use 0.
                            DownloadConfigHolder.getDownloadEventSender().onAppOpened(DownloadConfigHolder.getContext(), adDownloadInfo.model, adDownloadInfo.controller, adDownloadInfo.eventConfig, adDownloadInfo.model.getPackageName(), 2);
                        }
                    }

                    // XOR-decodes a slice of this callback's string table
                    private String decodeString(int start, int end, int key) {
                        char[] chars = new char[end - start];
                        for (int index = 0; index < end - start; index++) {
                            chars[index] = (char) (encodedStrings[start + index] ^ key);
                        }
                        return new String(chars);
                    }
                });
            } else {
                // The immediate path reports the open with str as the final argument.
                DownloadEventCallback downloadEventCallback = DownloadConfigHolder.getDownloadEventCallback();
                Context context = DownloadConfigHolder.getContext();
                DownloadModel downloadModel = adDownloadInfo.model;
                downloadEventCallback.sendOpenEvent(context, downloadModel, adDownloadInfo.controller, adDownloadInfo.eventConfig, downloadModel.getPackageName(), str);
            }
            // Runs on both paths right after scheduling or sending, not after the callback. The
            // model is cached with mode 2, the current time, retry count 4 and funnel type 2.
            AdModel adModel = new AdModel(adDownloadInfo.model, adDownloadInfo.eventConfig, adDownloadInfo.controller);
            adModel.setMode(2);
            adModel.setDownloadTime(System.currentTimeMillis());
            adModel.setRetryCount(4);
            adModel.setFunnelType(2);
            AdDownloadCache.getInstance().putAdModel(adModel);
        } catch (Exception e) {
            // The log tag is a decoded slice; the exception is only logged here.
            DownloadLogger.getInstance().logException(e, decodeString(458, 473, 1675));
        }
    }

    /**
     * Same shape as reportOpenResult, but it uses its own key slices and event name, so the two
     * failure kinds can be told apart downstream.
     */
    public static void reportOpenResultFallback(String str, @NonNull ComplianceResult complianceResult, @NonNull JSONObject jSONObject, @NonNull AdEventModel adEventModel) {
        PackageUtils.putJsonSafely(jSONObject, decodeString(184, 198, 9057), str);
        PackageUtils.putJsonSafely(jSONObject, decodeString(198, 208, 1389), complianceResult.getCode());
        PackageUtils.putJsonSafely(jSONObject, decodeString(208, 222, 2305), adEventModel.getAdType());
        AdEventDispatcher.getInstance().sendEvent(decodeString(222, 244, 4993), jSONObject, adEventModel);
    }

    /**
     * Opens from the deep link's URL, or from null when the model has no deep link. Returns true
     * only for resolution types 1 and 3. It may send a click event with 0 for an uncached task, or
     * a click event with 2 after a successful open; it never sends both.
     */
    public static boolean tryOpenDeepLink(@NonNull AdDownloadInfo adDownloadInfo) {
        boolean z;
        DeepLink deepLink = adDownloadInfo.model.getDeepLink();
        String str = null;
        if (deepLink != null) {
            str = deepLink.getOpenUrl();
        }
        JSONObject jSONObject = DownloadEventReporter.putAdLabel(new JSONObject(), adDownloadInfo);
        PackageUtils.putJsonSafely(jSONObject, decodeString(473, 487, 4982), decodeString(487, 499, 9861));
        AdEventDispatcher.getInstance().sendEvent(decodeString(499, 512, 3108), jSONObject, adDownloadInfo);
        ComplianceResult resolveOpenUrl = IntentResolver.resolveOpenUrl(str, adDownloadInfo);
        int type = resolveOpenUrl.getType();
        String decodeString = decodeString(512, 518, 4703);
        if (type == 2) {
            if (!TextUtils.isEmpty(str)) {
                reportOpenResult(decodeString, resolveOpenUrl, jSONObject, adDownloadInfo);
            }
            // As in onAdClick, a type 2 result is replaced by resolution against the installed
            // package, and the URL failure is reported only when a URL existed.
            resolveOpenUrl = IntentResolver.resolveInstalledApp(DownloadConfigHolder.getContext(), adDownloadInfo.model.getPackageName(), adDownloadInfo);
        }
        // This check runs before the open is attempted, so the click event with 0 is sent even
        // when the open later fails (type 4 or another type).
        boolean isMissingTask = isMissingTask(adDownloadInfo.id);
        if (isMissingTask && DownloadConfigHolder.getJsonConfig().optInt(decodeString(518, 537, 5631)) == 1) {
            DownloadModel downloadModel = adDownloadInfo.model;
            // The funnel type is set only when the model is an AdDownloadModel; other models keep
            // theirs.
            if (downloadModel instanceof AdDownloadModel) {
                ((AdDownloadModel) downloadModel).setFunnelType(4);
            }
            AdEventDispatcher.getInstance().sendClickEvent(adDownloadInfo.id, 0);
            // Records that a click was already sent, which blocks the second click event at the
            // end of this method.
            z = true;
        } else {
            z = false;
        }
        int type2 = resolveOpenUrl.getType();
        // z2 becomes true only in the two branches that send open events, and it is also the
        // return value.
        boolean z2 = false;
        String decodeString2 = decodeString(537, 547, 2780);
        if (type2 == 1) {
            openByTypeWithEvent(decodeString, jSONObject, adDownloadInfo);
            z2 = true;
        } else if (type2 == 3) {
            openByType(decodeString2, jSONObject, adDownloadInfo);
            z2 = true;
        } else if (type2 != 4) {
            DownloadLogger.getInstance().logError(decodeString(547, 567, 1652));
        } else {
            reportOpenResultFallback(decodeString2, resolveOpenUrl, jSONObject, adDownloadInfo);
        }
        // Example: opened via type 3, the task is cached (z false), feature one is on and no
        // record exists, so a click event with 2 is sent. If a record exists and feature two is
        // off, no click event is sent.
        if (z2 && !z && ((AdEventStore.getInstance().isFeatureOneEnabled() && !AdEventStore.getInstance().hasRecord(adDownloadInfo.id, adDownloadInfo.model.getLogExtra())) || AdEventStore.getInstance().isFeatureTwoEnabled())) {
            AdEventDispatcher.getInstance().sendClickEvent(adDownloadInfo.id, 2);
        }
        return z2;
    }

    /**
     * True when the cache holds no AdModel for this id. showOpenResult is one place shown that
     * adds entries to this cache.
     */
    public static boolean isMissingTask(long j) {
        return AdDownloadCache.getInstance().getAdModel(j) == null;
    }

    /**
     * Same steps as onAdClick, except that the model must be non-null and its open URL is always
     * used, with no global setting check.
     */
    public static void handleDownloadClick(@NonNull AdModel adModel) {
        String openUrl = adModel.getOpenUrl();
        JSONObject jSONObject = DownloadEventReporter.putAdLabel(new JSONObject(), adModel);
        PackageUtils.putJsonSafely(jSONObject, decodeString(0, 14, 4008), decodeString(14, 33, 2142));
        AdEventDispatcher.getInstance().sendEvent(decodeString(33, 46, 7762), jSONObject, adModel);
        ComplianceResult resolveOpenUrl = IntentResolver.resolveOpenUrl(openUrl, adModel);
        int type = resolveOpenUrl.getType();
        String decodeString = decodeString(46, 59, 7710);
        // A failed URL is reported only when it was non-empty, then resolution switches to the
        // installed package.
        if (type == 2) {
            if (!TextUtils.isEmpty(openUrl)) {
                reportOpenResult(decodeString, resolveOpenUrl, jSONObject, adModel);
            }
            resolveOpenUrl = IntentResolver.resolveInstalledApp(DownloadConfigHolder.getContext(), adModel.getPackageName(), adModel);
        }
        // The second type decides the outcome. Types outside 1, 3 and 4, including a repeated 2,
        // only reach the error log.
        int type2 = resolveOpenUrl.getType();
        String decodeString2 = decodeString(59, 76, 5141);
        if (type2 == 1) {
            openByTypeWithEvent(decodeString, jSONObject, adModel);
        } else if (type2 == 3) {
            openByType(decodeString2, jSONObject, adModel);
        } else if (type2 != 4) {
            DownloadLogger.getInstance().logError(decodeString(76, 108, 9887));
        } else {
            reportOpenResultFallback(decodeString2, resolveOpenUrl, jSONObject, adModel);
        }
    }

    // XOR-decodes a slice of the class string table
    private static String decodeString(int start, int end, int key) {
        // Start is inclusive and end exclusive, so decodeString(512, 518, k) builds six chars,
        // each being table[start + index] XOR k, cast to char. An end lower than start makes the
        // array size negative, and an end beyond the table length makes the loop read out of
        // bounds.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        // Returns a new String built from the decoded chars.
        return new String(chars);
    }
}
