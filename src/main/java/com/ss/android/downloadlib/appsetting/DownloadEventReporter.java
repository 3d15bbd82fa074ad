/*
 * Fills caller-supplied JSONObject event payloads with download, ad-model, network, device and
 * installed-package fields. Every key is decoded at call time by decodeString from a slice of one
 * shared code table, so no key appears as a literal. putAdDownloadInfo and putDownloadProgress
 * both begin with putDownloadBaseInfo and then add fields from the ad model that AdModelManager
 * returns for the download. Most methods catch their own exceptions, so a failure stops the
 * remaining fields of that method but keeps the fields already written to the object.
 */
package com.ss.android.downloadlib.appsetting;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.model.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdEventModel;
import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.addownload.model.AdModelManager;
import com.ss.android.downloadlib.addownload.model.AdModelTracker;
import com.ss.android.socialbase.appdownloader.InstallChecker;
import com.ss.android.socialbase.appdownloader.device.DeviceStatus;
import com.ss.android.socialbase.appdownloader.AppInfo;
import com.ss.android.socialbase.appdownloader.helper.AppDownloadSupport;
import com.ss.android.socialbase.appdownloader.util.AppInfoProvider;
import com.ss.android.socialbase.appdownloader.helper.DeviceEnvChecker;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * reporter for event related to download
 */
public class DownloadEventReporter {

    /**
     * Writes the base info first and only then looks up the ad model. If no model is found, the
     * event still keeps the base fields but gets no ad fields. Any Throwable, including one from a
     * null downloadInfo or event, is printed and swallowed, so callers never see an exception from
     * here.
     */
    public static void putAdDownloadInfo(DownloadInfo downloadInfo, JSONObject event) {
        try {
            putDownloadBaseInfo(downloadInfo, event);
            AdDownloadModel adModel = AdModelManager.getInstance().getAdModel(downloadInfo);
            if (adModel == null) return;
            // Booleans in this class are mostly encoded as 1 for true and 2 for false. putAdFlags
            // is the exception: it uses 1 and 0.
            event.put(decodeString(64, 82, 2488), adModel.isDirectDownload() ? 1 : 2);
            putAdFlags(adModel, event);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike putAdDownloadInfo, this method returns with nothing written when eventData is null or
     * no ad model exists. In that case not even the base info is added.
     */
    public static void putDownloadProgress(DownloadInfo downloadInfo, JSONObject eventData) {
        if (eventData == null) return;
        AdDownloadModel adModel = AdModelManager.getInstance().getAdModel(downloadInfo);
        if (adModel == null) return;
        try {
            putDownloadBaseInfo(downloadInfo, eventData);
            // Elapsed time since the model's creation time, computed from the current clock when
            // this line runs.
            eventData.putOpt(decodeString(296, 312, 3812), System.currentTimeMillis() - adModel.getCreateTime());
            eventData.putOpt(decodeString(312, 331, 7540), adModel.getLogExtra());
            eventData.putOpt(decodeString(331, 346, 5959), downloadInfo.getCurBytes());
            eventData.putOpt(decodeString(346, 363, 2126), downloadInfo.getTotalBytes());
            // The model is refreshed before it is tracked and before its speed status is read two
            // lines below. Moving this call after those steps would report the status from before
            // the refresh.
            adModel.refreshStatus();
            AdModelTracker.getInstance().track(adModel);
            eventData.put(decodeString(363, 380, 8778), adModel.getSpeedStatus());
            long totalBytes = downloadInfo.getTotalBytes();
            long curBytes = downloadInfo.getCurBytes();
            // Ratio of current to total bytes, for example 25 of 100 gives 0.25. A total of zero
            // or less, or a negative current count, gives 0 instead of dividing by zero or
            // producing a negative ratio.
            double progress = curBytes >= 0 && totalBytes > 0 ? ((double) curBytes / totalBytes) : 0d;
            eventData.put(decodeString(380, 396, 1587), progress);
            eventData.put(decodeString(396, 411, 9032), downloadInfo.getRealStatus());
            long curTimestamp = System.currentTimeMillis();
            long startTimestamp = adModel.getStartTime();
            // A start time of zero or less is treated as absent, and the elapsed field is omitted
            // rather than written as a huge value.
            if (startTimestamp > 0) {
                eventData.put(decodeString(411, 435, 8179), (curTimestamp - startTimestamp));
            }
            long lastStartTime = adModel.getLastStartTime();
            // Same rule for the last start time. Both elapsed values reuse the single curTimestamp
            // taken above, so they are measured against the same instant.
            if (lastStartTime > 0) {
                eventData.put(decodeString(435, 460, 2548), (curTimestamp - lastStartTime));
            }
            eventData.putOpt(decodeString(460, 471, 179), adModel.getAdExtra());
            eventData.putOpt(decodeString(471, 479, 6848), adModel.getAdTag());
            eventData.put(decodeString(479, 500, 9336), adModel.getDownloadStatus());
            boolean savePathWritable = DeviceStatus.isSupported();
            // The same device-support check is also written by putDownloadBaseInfo. Here it is
            // stored under its own decoded key, again as 1 or 2.
            eventData.put(decodeString(500, 521, 8475), savePathWritable ? 1 : 2);
            eventData.put(decodeString(521, 537, 2715), downloadInfo.getFirstSpeedTime());
            eventData.put(decodeString(537, 553, 6939), downloadInfo.getAllConnectTime());
            eventData.put(decodeString(553, 574, 1389), downloadInfo.getDownloadPrepareTime());
            // Sum of the three timing values as reported by DownloadInfo. For example, 4000 + 300
            // + 200 gives 4500, in whatever unit those getters use.
            long totalTime = downloadInfo.getRealDownloadTime() + downloadInfo.getAllConnectTime() + downloadInfo.getDownloadPrepareTime();
            eventData.put(decodeString(574, 587, 1346), totalTime);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * When downloadInfo is null, only the three flags at the end are written. A null eventData
     * throws inside the try, and the catch prints and drops it, so nothing is written.
     */
    public static void putDownloadBaseInfo(DownloadInfo downloadInfo, JSONObject eventData) {
        try {
            if (downloadInfo != null) {
                eventData.putOpt(decodeString(587, 598, 5822), downloadInfo.getTotalBytes());
                eventData.putOpt(decodeString(598, 607, 6387), downloadInfo.getCurBytes());
                eventData.putOpt(decodeString(607, 618, 10307), downloadInfo.getChunkCount());
                eventData.putOpt(decodeString(618, 626, 6079), downloadInfo.getTitle());
                eventData.putOpt(decodeString(626, 641, 4512), downloadInfo.getNetworkQuality());
                eventData.putOpt(decodeString(641, 650, 158), downloadInfo.getSavePath());
                eventData.putOpt(decodeString(650, 659, 7647), downloadInfo.getName());
                eventData.putOpt(decodeString(659, 674, 4928), downloadInfo.getRealStatus());
                // Looks the model up by download id, whereas the other methods pass the
                // DownloadInfo itself. The two lookups are expected to reach the same model.
                AdDownloadModel adModel = AdModelManager.getInstance().getAdModel(downloadInfo.getId());
                if (adModel != null) {
                    eventData.putOpt(decodeString(674, 693, 1729), adModel.getCreateTime());
                    eventData.putOpt(decodeString(693, 712, 6185), adModel.getLogExtra());
                }
            }

            // These three flags sit outside the null check, so they are written even when
            // downloadInfo is null.
            eventData.putOpt(decodeString(712, 735, 10767), DeviceStatus.isSupported() ? 1 : 2);
            eventData.putOpt(decodeString(735, 752, 2325), DownloadUtils.isNetworkConnected(DownloadConfigHolder.getContext()) ? 1 : 2);
            // The condition is negated, but the encoding still comes out as 1 for Wi-Fi and 2 for
            // anything else.
            eventData.putOpt(decodeString(752, 767, 7158), !DownloadUtils.isWifi(DownloadConfigHolder.getContext()) ? 2 : 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Writes the package-ready flag as 1 or 0 and the ad id. A failure after the first put leaves
     * only the ready flag in the object.
     */
    public static void putAdFlags(AdDownloadModel adModel, JSONObject eventData) {
        if (eventData == null) return;
        if (adModel == null) return;
        try {
            boolean isPackageReady = adModel.isPackageReady();
            eventData.put(decodeString(26, 48, 3999), isPackageReady ? 1 : 0);
            eventData.put(decodeString(48, 64, 1009), adModel.getAdId());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * For each package name listed in this download's setting array, writes "versionName +
     * separator + versionCode" under a key derived from the package name. It then writes an
     * install-safety flag.
     */
    public static void putPackageStatus(JSONObject eventData, int downloadId) {
        // The separator is decoded before the null check, so it is computed even when the method
        // returns immediately.
        String separator = decodeString(225, 226, 2364);
        if (eventData == null) return;
        DownloadSetting setting = DownloadSetting.obtain(downloadId);
        // A missing or non-array setting yields null, and the package loop is skipped entirely.
        JSONArray list = setting.optJSONArray(decodeString(226, 242, 436));
        if (list != null) {
            try {
                for (int i = 0; i < list.length(); i++) {
                    String packageName = list.getString(i);
                    AppInfo app = AppInfoProvider.getAppInfo(packageName);
                    // Packages with no AppInfo are skipped, so absent apps add no key.
                    if (app == null) {
                        continue;
                    } else {
                        String flag = app.getVersionName() + separator + app.getVersionCode();
                        // replaceAll treats the decoded pattern as a regular expression, with the
                        // separator as the replacement. Two names that map to the same key
                        // overwrite each other, and the later entry wins.
                        eventData.put(packageName.replaceAll(decodeString(242, 244, 8867), separator), flag);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        try {
            // This has its own try so that its failure cannot undo the package entries. Its
            // exceptions are dropped without being printed.
            boolean isSafe = InstallChecker.isInstallSafe(DownloadComponentManager.getAppContext());
            eventData.put(decodeString(244, 269, 8756), isSafe ? 1 : 2);
        } catch (Throwable e) {
        }


    }

    /**
     * label must be non-null: its getLabel() is called outside any try, so a null label throws to
     * the caller. Returns the same obj so calls can be chained.
     */
    public static JSONObject putAdLabel(@NonNull JSONObject obj, AdEventModel label) {
        String adLabelName = PackageUtils.joinStrings(new String[]{label.getLabel(), decodeString(0, 18, 2938)});
        PackageUtils.putJsonSafely(obj, decodeString(18, 26, 3682), adLabelName);
        return obj;
    }

    /**
     * Three property values from DeviceEnvChecker plus five checks, each check encoded as 1 for
     * true and 2 for false. An exception from any call stops the later fields only.
     */
    public static void putDeviceInfo(@NonNull JSONObject obj) {
        try {
            obj.putOpt(decodeString(82, 101, 5674), DeviceEnvChecker.getDeviceProperty());
            obj.putOpt(decodeString(101, 121, 5246), DeviceEnvChecker.getProductProperty());
            obj.putOpt(decodeString(121, 142, 3216), DeviceEnvChecker.getBuildProperty());
            obj.putOpt(decodeString(142, 151, 9012), DeviceEnvChecker.isEnvironmentSafe(DownloadConfigHolder.getContext()) ? 1 : 2);
            obj.putOpt(decodeString(151, 167, 9506), DeviceEnvChecker.hasSuspiciousProps() ? 1 : 2);
            obj.putOpt(decodeString(167, 182, 8380), DeviceEnvChecker.getSystemProperty());
            obj.putOpt(decodeString(182, 200, 6083), DeviceEnvChecker.isAdbOffAndRooted(DownloadConfigHolder.getContext()) ? 1 : 2);
            obj.putOpt(decodeString(200, 225, 2963), DeviceEnvChecker.isRootedDevice() ? 1 : 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both keys are the support package name with regex matches replaced, plus a fixed suffix per
     * key. A null package name throws to the caller because nothing here is caught.
     */
    public static JSONObject putVersionInfo(@NonNull JSONObject obj, AdEventModel label) {
        String packageName = AppDownloadSupport.getSupportPackageName();
        // The regex and replacement are shared by both the version-code key and the version-name
        // key.
        String regex = decodeString(269, 271, 4638);
        String regReplace = decodeString(271, 272, 5935);
        String versionCodeKey = packageName.replaceAll(regex, regReplace) + decodeString(272, 284, 4868);
        // The version code is stored as returned, under the key built above; how a package that is
        // not installed is represented depends on PackageUtils.
        int versionCode = PackageUtils.getInstalledVersionCode(DownloadConfigHolder.getContext(), AppDownloadSupport.getSupportPackageName());
        PackageUtils.putJsonSafely(obj, versionCodeKey, versionCode);

        String versionNameKey = AppDownloadSupport.getSupportPackageName().replaceAll(regex, regReplace) + decodeString(284, 296, 117);
        String versionName = PackageUtils.getInstalledVersionName(DownloadConfigHolder.getContext(), AppDownloadSupport.getSupportPackageName());
        PackageUtils.putJsonSafely(obj, versionNameKey, versionName);
        return obj;
    }

    /**
     * Character codes for every key in this class. Each string is the slice from start up to, but
     * not including, end, and is read with its own key. The slices are packed back to back: for
     * example 0–18, 18–26, 26–48. Inserting or removing an entry shifts every later slice, so all
     * later offsets in the calls must move with it.
     */
    private static short[] encodedStrings = {2837, 2826, 2847, 2836, 2853, 2831, 2824, 2838, 2853, 2836, 2837, 2830, 2853, 2847,
            2818, 2835, 2825, 2830, 3597, 3602, 3591, 3596, 3645, 3607, 3600, 3598, 4086, 4076, 4032, 4079, 4094, 4075,
            4092, 4087, 4032, 4094, 4079, 4079, 4083, 4070, 4032, 4087, 4094, 4081, 4091, 4083, 4090, 4091, 926, 899,
            920, 918, 920, 927, 942, 924, 920, 924, 916, 942, 901, 904, 897, 916, 2513, 2507, 2535, 2509, 2504, 2524,
            2521, 2508, 2525, 2535, 2524, 2519, 2511, 2518, 2516, 2519, 2521, 2524, 5698, 5707, 5720, 5703, 5701, 5700,
            5715, 5749, 5707, 5722, 5699, 5749, 5724, 5711, 5720, 5721, 5699, 5701, 5700, 5142, 5151, 5132, 5139, 5137,
            5136, 5127, 5153, 5132, 5147, 5138, 5147, 5151, 5133, 5147, 5153, 5130, 5127, 5134, 5147, 3320, 3313, 3298,
            3325, 3327, 3326, 3305, 3279, 3314, 3301, 3321, 3324, 3316, 3279, 3302, 3317, 3298, 3299, 3321, 3327, 3326,
            9028, 9025, 9030, 9041, 9067, 9049, 9051, 9040, 9041, 9554, 9559, 9552, 9543, 9597, 9551, 9549, 9542, 9543,
            9597, 9543, 9548, 9539, 9536, 9550, 9543, 8404, 8413, 8398, 8401, 8403, 8402, 8389, 8419, 8394, 8409, 8398,
            8399, 8405, 8403, 8402, 6067, 6070, 6065, 6054, 6044, 6054, 6061, 6059, 6050, 6061, 6048, 6054, 6055, 6044,
            6062, 6060, 6055, 6054, 3043, 3046, 3041, 3062, 3020, 3062, 3069, 3067, 3058, 3069, 3056, 3062, 3063, 3020,
            3070, 3068, 3063, 3062, 3020, 3062, 3069, 3058, 3057, 3071, 3062, 2403, 469, 476, 491, 454, 465, 452, 475,
            454, 448, 491, 471, 475, 474, 466, 477, 467, 8959, 8845, 8797, 8775, 8811, 8769, 8794, 8799, 8794, 8795,
            8771, 8794, 8811, 8775, 8795, 8769, 8774, 8791, 8785, 8811, 8785, 8794, 8789, 8790, 8792, 8785, 8784, 4674,
            4656, 6000, 4900, 4978, 4961, 4982, 4983, 4973, 4971, 4970, 4935, 4971, 4960, 4961, 85, 3, 16, 7, 6, 28, 26,
            27, 59, 20, 24, 16, 3728, 3725, 3721, 3713, 3771, 3717, 3714, 3728, 3713, 3734, 3771, 3719, 3720, 3725,
            3719, 3727, 7447, 7448, 7453, 7447, 7455, 7467, 7440, 7451, 7427, 7450, 7448, 7451, 7445, 7440, 7467, 7431,
            7453, 7438, 7441, 5923, 5928, 5936, 5929, 5931, 5928, 5926, 5923, 5912, 5931, 5922, 5929, 5920, 5939, 5935,
            2090, 2081, 2105, 2080, 2082, 2081, 2095, 2090, 2065, 2095, 2110, 2085, 2065, 2109, 2087, 2100, 2091, 8745,
            8742, 8739, 8745, 8737, 8725, 8762, 8747, 8767, 8761, 8751, 8725, 8766, 8739, 8743, 8751, 8761, 1623, 1628,
            1604, 1629, 1631, 1628, 1618, 1623, 1644, 1603, 1622, 1601, 1616, 1622, 1629, 1607, 9004, 8999, 9023, 8998,
            8996, 8999, 9001, 9004, 8983, 9019, 9020, 9001, 9020, 9021, 9019, 8071, 8090, 8094, 8086, 8108, 8085, 8065,
            8092, 8094, 8108, 8064, 8071, 8082, 8065, 8071, 8108, 8087, 8092, 8068, 8093, 8095, 8092, 8082, 8087, 2432,
            2461, 2457, 2449, 2475, 2450, 2438, 2459, 2457, 2475, 2448, 2459, 2435, 2458, 2456, 2459, 2453, 2448, 2475,
            2438, 2449, 2439, 2433, 2457, 2449, 213, 210, 218, 223, 236, 192, 199, 210, 199, 198, 192, 6822, 6817, 6825,
            6828, 6815, 6829, 6835, 6823, 9244, 9239, 9231, 9238, 9236, 9239, 9241, 9244, 9255, 9246, 9241, 9233, 9236,
            9245, 9244, 9255, 9228, 9233, 9237, 9245, 9227, 8568, 8570, 8565, 8516, 8552, 8563, 8564, 8556, 8516, 8565,
            8564, 8559, 8562, 8573, 8562, 8568, 8570, 8559, 8562, 8564, 8565, 2813, 2802, 2793, 2792, 2799, 2756, 2792,
            2795, 2814, 2814, 2815, 2756, 2799, 2802, 2806, 2814, 7034, 7031, 7031, 6980, 7032, 7028, 7029, 7029, 7038,
            7032, 7023, 6980, 7023, 7026, 7030, 7038, 1289, 1282, 1306, 1283, 1281, 1282, 1292, 1289, 1330, 1309, 1311,
            1288, 1309, 1292, 1311, 1288, 1330, 1305, 1284, 1280, 1288, 1318, 1325, 1333, 1324, 1326, 1325, 1315, 1318,
            1309, 1334, 1323, 1327, 1319, 5834, 5841, 5834, 5855, 5842, 5857, 5852, 5831, 5834, 5851, 5837, 6288, 6278,
            6273, 6316, 6289, 6282, 6279, 6294, 6272, 10272, 10283, 10294, 10285, 10280, 10268, 10272, 10284, 10294,
            10285, 10295, 6110, 6095, 6095, 6112, 6097, 6110, 6098, 6106, 4558, 4549, 4564, 4567, 4559, 4562, 4555,
            4607, 4561, 4565, 4545, 4556, 4553, 4564, 4569, 237, 255, 232, 251, 193, 238, 255, 234, 246, 7609, 7606,
            7603, 7610, 7552, 7601, 7614, 7602, 7610, 4900, 4911, 4919, 4910, 4908, 4911, 4897, 4900, 4895, 4915, 4916,
            4897, 4916, 4917, 4915, 1698, 1709, 1704, 1698, 1706, 1694, 1701, 1710, 1718, 1711, 1709, 1710, 1696, 1701,
            1694, 1717, 1704, 1708, 1700, 6218, 6213, 6208, 6218, 6210, 6262, 6221, 6214, 6238, 6215, 6213, 6214, 6216,
            6221, 6262, 6234, 6208, 6227, 6220, 10879, 10858, 10877, 10850, 10854, 10876, 10876, 10854, 10848, 10849,
            10832, 10849, 10848, 10875, 10854, 10857, 10854, 10860, 10862, 10875, 10854, 10848, 10849, 2427, 2416, 2401,
            2402, 2426, 2407, 2430, 2378, 2420, 2403, 2420, 2428, 2425, 2420, 2423, 2425, 2416, 7064, 7059, 7042, 7041,
            7065, 7044, 7069, 7081, 7071, 7045, 7081, 7041, 7071, 7056, 7071};

    // Each character is stored XOR-ed with a per-string key.
    private static String decodeString(int start, int end, int key) {
        // Produces end - start characters, for example 18 for the slice from 0 to 18. If end is
        // smaller than start, the array allocation throws. If end is past the table, the loop
        // throws an index exception.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // XOR with the same key both encodes and decodes a code. The result is cast to char,
            // so only its low 16 bits are kept.
            chars[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(chars);
    }
}
