/*
 * Keeps usage statistics for a location SDK and queues them for upload. Elapsed time per numeric
 * type builds up in timeByType through switchType and is saved to shared preferences by saveTimes.
 * The static helpers turn counters, call results and location outcomes into JSON requests held in
 * pendingRequests, which is sent once it reaches 30 entries or when flushPendingRequests runs.
 * cacheLocation adds accepted fixes to the static locationBatch, which is uploaded once it reaches
 * SdkConfig.batchSize. logLocationJump, reportTimeRange and reportErrorCode send one-off log
 * lines. All the static state is shared across instances, and only cacheLocation,
 * flushPendingRequests and enqueueRequest lock on the class.
 */
package app.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.amap.api.col._2sl.kz;
import com.amap.api.location.AMapLocation;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LocationReporter {
    /**
     * Accumulated milliseconds, keyed by type index. saveTimes reads keys 0 to 5, which match the
     * positions in preferenceKeys.
     */
    public final SparseArray<Long> timeByType = new SparseArray<>();
    /**
     * -1 means no type is active yet, so switchType has nothing to credit on its first call.
     */
    public int currentType = -1;
    /**
     * elapsedRealtime base from which the active type's time is measured. switchType moves it back
     * by the total already stored for that type.
     */
    public long switchTime = 0;
    /**
     * One preference key per type index. Any type passed to switchType must be 0 to 5, or the
     * index throws and the catch block logs it.
     */
    public final String[] preferenceKeys = {
            decodeString(0, 2, 1786),
            decodeString(2, 4, 4503),
            decodeString(4, 6, 5830),
            decodeString(6, 8, 1003),
            decodeString(8, 10, 1368),
            decodeString(10, 12, 8571)
    };
    /**
     * Second running span. saveTimes credits it to its type only while this is not -1.
     */
    public int secondaryType = -1;
    /**
     * elapsedRealtime when the second span began. saveTimes measures the second span from this
     * value.
     */
    public long secondaryStartTime = -1;
    /**
     * UploadRequest objects waiting to be sent. The synchronized static methods touch it under the
     * class lock.
     */
    public static final ArrayList pendingRequests = new ArrayList();
    /**
     * Null until the first fix is cached. It is set back to null after each upload, so the next
     * fix starts a fresh array.
     */
    public static JSONArray locationBatch = null;
    /**
     * Baseline fix that logLocationJump compares the next fix against.
     */
    public static AMapLocation lastLocation = null;
    /**
     * Once true, reportTimeRange returns at once, so the range is reported at most once per
     * process.
     */
    public static boolean logSent = false;

    // Each string is stored as a slice of encodedStrings, XOR-masked with a per-string key.
    private static String decodeString(int start, int end, int mask) {
        // Result length is end minus start. For example, decodeString(593, 594, m) yields one
        // character.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // Each stored short is XORed with the mask and narrowed to a char. Slices never
            // overlap, so a slice can change without touching other strings.
            chars[i] = (char) (encodedStrings[start + i] ^ mask);
        }
        return new String(chars);
    }

    /**
     * Packed source for every decodeString call. Each caller gives its own start, end and mask, so
     * inserting values here shifts every later slice.
     */
    private static short[] encodedStrings = {1685, 1686, 4596, 4603, 5793, 5802, 899, 906, 1338, 1323, 8479,
            8456, 7569, 7569, 7569, 7569, 7621, 7589, 7589, 7621, 7564, 7564, 7624, 7584, 7584, 7634, 7557,
            7557, 7634, 7579, 7579, 7622, 7611, 7611, 7611, 3034, 2949, 2963, 2948, 2944, 2963, 2948, 2978,
            2975, 2971, 2963, 3020, 489, 438, 444, 438, 401, 428, 424, 416, 511, 7087, 7096, 7099, 7068,
            7073, 7077, 7085, 7154, 914, 2714, 2705, 2716, 2714, 2706, 2718, 2697, 2698, 2701, 2704, 2708,
            2716, 2800, 2812, 2751, 2739, 2734, 2734, 2745, 2751, 2728, 2713, 2734, 2734, 2739, 2734, 1942,
            1949, 1936, 1942, 1950, 1938, 1925, 1926, 1921, 1948, 1944, 1936, 1936, 1927, 1927, 1946, 1927,
            9726, 9673, 9692, 9667, 9694, 9688, 9721, 9688, 9669, 9664, 4686, 4687, 4697, 4702, 4696, 4677,
            4691, 1368, 1319, 1318, 1317, 8118, 8103, 8116, 8103, 8107, 8089, 8111, 8104, 8114, 8089, 8096,
            8111, 8116, 8117, 8114, 8515, 8530, 8513, 8530, 8542, 8556, 8538, 8541, 8519, 8556, 8512, 8534,
            8528, 8540, 8541, 8535, 2831, 2846, 2829, 2846, 2834, 2848, 2835, 2832, 2833, 2840, 2848, 2841,
            2838, 2829, 2828, 2827, 8710, 8727, 8708, 8727, 8731, 8745, 8730, 8729, 8728, 8721, 8745, 8709,
            8723, 8725, 8729, 8728, 8722, 8974, 9017, 9004, 9011, 9006, 9000, 8969, 9000, 9013, 9008, 5398,
            5383, 5383, 5403, 5390, 5412, 5379, 5398, 5379, 5406, 5380, 5379, 5406, 5396, 5380, 5426, 5391,
            5662, 5661, 5660, 2391, 2394, 2383, 8039, 8042, 8035, 8054, 7561, 7572, 7568, 7576, 7566, 7561,
            7580, 7568, 7565, 3599, 3615, 3595, 3680, 3692, 6562, 6574, 6574, 6579, 6565, 6549, 6584, 6577,
            6564, 4371, 4383, 4383, 4354, 4372, 4388, 4361, 4352, 4373, 3573, 3575, 3575, 3553, 3558, 3573,
            3575, 3565, 3112, 3109, 3133, 3104, 3133, 3132, 3117, 3116, 1127, 1120, 1124, 1143, 1132, 1131,
            1122, 3255, 3252, 3233, 3233, 3232, 7091, 7086, 7074, 7091, 7096, 7077, 7103, 7097, 7096, 662,
            673, 692, 683, 694, 688, 657, 688, 685, 680, 8461, 8474, 8476, 8464, 8461, 8475, 8496, 8473,
            8473, 8467, 8470, 8465, 8474, 8499, 8464, 8476, 8499, 8464, 8472, 3823, 3832, 3835, 6000, 6011,
            6009, 6001, 5991, 5984, 6013, 6007, 6219, 6231, 6231, 6227, 6169, 6156, 6156, 6210, 6209,
            6225, 6220, 6210, 6215, 6157, 6210, 6227, 6218, 6223, 6220, 6208, 6210, 6231, 6214, 6157,
            6210, 6222, 6210, 6227, 6157, 6208, 6220, 6222, 6156, 6222, 6220, 6209, 6218, 6223, 6214,
            6156, 6209, 6218, 6221, 6210, 6225, 6234, 3598, 3597, 3613, 3584, 3598, 3595, 6851, 6849,
            6851, 6856, 6853, 2746, 2737, 2720, 1560, 1583, 1594, 1573, 1592, 1598, 1567, 1598, 1571,
            1574, 794, 781, 792, 775, 794, 796, 810, 777, 796, 796, 769, 774, 783, 8357, 8410, 8411,
            8412, 5204, 5189, 5206, 5189, 5193, 5243, 5207, 5200, 5206, 5197, 5194, 5187, 5243, 5186,
            5197, 5206, 5207, 5200, 2250, 2267, 2248, 2267, 2263, 2277, 2249, 2254, 2248, 2259, 2260,
            2269, 2277, 2249, 2271, 2265, 2261, 2260, 2270, 2790, 2807, 2788, 2807, 2811, 2761, 2815,
            2808, 2786, 2761, 2800, 2815, 2788, 2789, 2786, 5794, 5811, 5792, 5811, 5823, 5773, 5819,
            5820, 5798, 5773, 5793, 5815, 5809, 5821, 5820, 5814, 6252, 6246, 6267, 7077, 7086, 7084,
            7072, 7080, 7087, 6234, 6231, 6238, 6219, 7622, 7633, 7637, 7623, 7643, 7642, 2472, 2481,
            5311, 5304, 5293, 5295, 5287, 6990, 7001, 6980, 6976, 6984, 5439, 5413, 5432, 5436, 5428,
            1330, 1285, 1296, 1295, 1298, 1300, 1333, 1300, 1289, 1292, 3643, 3626, 3626, 3638, 3619,
            3593, 3630, 3643, 3630, 3635, 3625, 3630, 3635, 3641, 3625, 3615, 3618, 161, 162, 174, 3492,
            3516, 3494, 3516, 3491, 723, 740, 753, 750, 755, 757, 724, 757, 744, 749, 4562, 4547, 4547,
            4575, 4554, 4576, 4551, 4562, 4551, 4570, 4544, 4551, 4570, 4560, 4544, 826, 813, 814, 2838,
            2296, 2296, 2296, 2296, 2252, 2252, 2277, 2277, 2270, 2249, 2249, 2235, 2284, 2284, 2235,
            2290, 2290, 2235, 2258, 2258, 8760, 5329, 5338, 5332, 5312, 5339, 5338, 5333, 5319, 5312, 5319,
            5330, 5319, 5338, 5312, 5319, 5338, 5328, 5312, 666, 683, 696, 697, 687, 696, 654, 683, 702,
            683, 655, 690, 681, 687, 698, 702, 675, 677, 676, 627, 594, 596, 581, 590, 583, 579, 613, 594,
            580, 583, 600, 601, 580, 594, 626, 591, 596, 594, 583, 579, 606, 600, 601, 6704, 6684, 6660,
            6687, 6680, 6708, 6675, 6665, 6680, 6671, 6686, 6680, 6669, 6665, 6680, 6681, 3241, 3202, 3202,
            3203, 3243, 3208, 3200, 3214, 3209, 3241, 3202, 3219, 3248, 3208, 3221, 3212, 3310, 8061, 8028,
            8007, 8048, 8028, 8029, 8021, 8026, 8020, 8050, 8035, 8032, 8032, 8022, 8001, 8005, 8026, 8016,
            8022, 9104, 9124, 9125, 9145, 9106, 9149, 9144, 9140, 9151, 9125, 9090, 9138, 9150, 9141, 9140,
            9111, 9136, 9144, 9149, 3046, 3021, 3018, 3008, 3045, 3060, 3063, 3063, 3009, 3030, 3026, 3021,
            3015, 3009, 3041, 3036, 3015, 3009, 3028, 3024, 3021, 3019, 3018, 3831, 3798, 3834, 3806, 3792,
            3832, 3799, 3805, 3822, 3792, 3807, 3792, 3830, 3807, 3807, 93, 117, 110, 76, 112, 125, 114, 121,
            81, 115, 120, 121, 93, 114, 120, 75, 117, 122, 117, 83, 122, 122, 4597, 4564, 4600, 4572, 4562,
            4596, 4602, 4565, 4575, 4588, 4562, 4573, 4562, 4594, 4565, 4573, 4564, 3650, 3673, 3652, 3650,
            3655, 3655, 3672, 3653, 3651, 3656, 3668, 3672, 3673, 3651, 3678, 3673, 3650, 3666, 3656, 3675,
            3672, 3668, 6020, 6047, 6018, 6020, 6017, 6017, 6046, 6019, 6021, 6030, 6034, 6046, 6032, 6019,
            6018, 6036, 6030, 6045, 6035, 6018, 6045, 6046, 6034, 2118, 2154, 2162, 2153, 2158, 2118, 2148,
            2152, 2144, 2124, 2139, 2136, 2119, 2148, 2152, 6959, 6915, 6939, 6912, 6919, 6959, 6925, 6913,
            6921, 6956, 6919, 6934, 6958, 6925, 6913, 9254, 9232, 9223, 9219, 9232, 9223, 9273, 9242, 9238,
            9267, 9236, 9244, 9241, 6902, 6848, 6871, 6867, 6848, 6871, 6903, 6848, 6865, 6876, 6869, 6848,
            6880, 6871, 6871, 6858, 6871, 6180, 6149, 6151, 6162, 6180, 6149, 6158, 6204, 6146, 6157, 6146,
            6185, 6174, 6175, 6181, 6148, 6175, 6182, 6154, 6146, 6149, 8528, 8561, 8563, 8550, 8530, 8574,
            8566, 8561, 8520, 8566, 8569, 8566, 9202, 9171, 9209, 9170, 9171, 9161, 9179, 9172, 9199, 9160,
            9181, 9160, 9177, 9168, 9168, 9173, 9160, 9177, 9167, 8805, 8772, 8799, 8807, 8772, 8776,
            8827, 8782, 8793, 8774, 8770, 8792, 8792, 8770, 8772, 8773, 1616, 1639, 1639, 1658, 1639, 1622,
            1650, 1660, 1628, 1659, 1651, 1658, 3459, 3492, 3491, 3518, 3471, 3506, 3497, 3503, 3514, 3518,
            3491, 3493, 3492, 841, 874, 870, 868, 873, 841, 874, 870, 832, 893, 870, 864, 885, 881, 876, 874,
            875, 6647, 6592, 6614, 6613, 6602, 6603, 6614, 6592, 6647, 6592, 6614, 6608, 6601, 6609, 6636,
            6614, 6635, 6608, 6601, 6601, 4980, 4933, 4946, 4950, 4931, 4946, 4982, 4935, 4932, 4965, 4946,
            4934, 4978, 4943, 4948, 4946, 4935, 4931, 4958, 4952, 4953, 5476, 5448, 5449, 5459, 5442, 5471,
            5459, 5486, 5460, 5481, 5458, 5451, 5451, 6497, 6435, 6433, 6444, 6439, 6434, 6443, 6497, 6444,
            6439, 6432, 6447, 6460, 6455, 1924, 1971, 1958, 1977, 1956, 1954, 1923, 1954, 1983, 1978, 3077,
            3090, 3079, 3096, 3077, 3075, 3131, 3096, 3088, 675, 672, 688, 685, 675, 678, 205, 198, 196,
            204, 218, 221, 192, 202, 9122, 9139, 9120, 9139, 9151, 9101, 9121, 9126, 9120, 9147, 9148,
            9141, 9101, 9140, 9147, 9120, 9121, 9126, 4461, 4476, 4463, 4476, 4464, 4418, 4462, 4457, 4463,
            4468, 4467, 4474, 4418, 4462, 4472, 4478, 4466, 4467, 4473, 2164, 2149, 2166, 2149, 2153, 2139,
            2157, 2154, 2160, 2139, 2146, 2157, 2166, 2167, 2160, 1291, 1340, 1321, 1334, 1323, 1325,
            1292, 1325, 1328, 1333, 3740, 3725, 3725, 3729, 3716, 3758, 3721, 3740, 3721, 3732, 3726,
            3721, 3732, 3742, 3726, 3768, 3717, 7090, 7045, 7056, 7055, 7058, 7060, 7093, 7060, 7049,
            7052, 3460, 3457, 3482, 3463, 3478, 3516, 3477, 3477, 3487, 3482, 3485, 3478, 3519, 3484,
            3472, 3519, 3484, 3476, 8928, 8930, 8949, 8950, 8865, 5844, 5859, 5878, 5865, 5876, 5874,
            5843, 5874, 5871, 5866, 1254, 1264, 1249, 1241, 1274, 1270, 1268, 1249, 1276, 1274, 1275,
            1217, 1260, 1253, 1264, 4426, 4424, 4447, 4444, 4363, 2518, 2529, 2548, 2539, 2550, 2544,
            2513, 2544, 2541, 2536, 7815, 7829, 7810, 7825, 7864, 7835, 7831, 7829, 7808, 7837, 7835, 7834,
            7840, 7821, 7812, 7825, 7861, 7834, 7824, 7865, 7835, 7824, 7825};

    /**
     * Makes type the active one. The time spent in the outgoing type goes into timeByType, and the
     * clock is rebased on the new type's stored total.
     */
    public final void switchType(Context context, int type) {
        try {
            // Switching to the active type is a no-op, so switchTime keeps running from its
            // earlier base.
            if (this.currentType == type) {
                return;
            }
            if (type != this.currentType) {
                // Credits the outgoing type with the time since switchTime. Nothing is credited
                // when no type was active yet.
                if (this.currentType != -1) {
                    long l = SystemClock.elapsedRealtime() - switchTime;
                    timeByType.append(this.currentType, timeByType.get(this.currentType, Long.valueOf(0L)) + l);
                }
            }
            // Pulls the base back by the stored total, so the time since switchTime already
            // includes it. For example, with 5000 stored and the clock at 100000, switchTime
            // becomes 95000, and a saveTimes at 103000 credits 8000.
            switchTime = (SystemClock.elapsedRealtime() - PrefsHelper.readLong(context, decodeString(1247, 1252, 8848),
                    preferenceKeys[type], 0L));
            // Set only after the base is computed. If preferenceKeys[type] throws, currentType
            // stays as it was.
            this.currentType = type;
            return;
        } catch (Throwable e) {
            // Exceptions are logged, not thrown, so callers never see a failed switch.
            Logger2.logError(decodeString(1252, 1262, 5766), decodeString(1262, 1277, 1173),
                    e);
        }
    }

    /**
     * Adds the running spans to timeByType and saves each total that grew. switchTime is not reset
     * here, so each call credits the whole span since it.
     */
    public final void saveTimes(Context context) {
        String str = decodeString(1277, 1282, 4410);
        try {
            // The time is taken before the check, but it is added only when a type is active.
            long l = SystemClock.elapsedRealtime() - switchTime;
            if (this.currentType != -1) {
                timeByType.append(this.currentType, timeByType.get(this.currentType, Long.valueOf(0L)) + l);
            }
            l = SystemClock.elapsedRealtime() - secondaryStartTime;
            if (this.secondaryType != -1) {
                timeByType.append(this.secondaryType, timeByType.get(this.secondaryType, Long.valueOf(0L)) + l);
            }
            // Mode 0 is Context.MODE_PRIVATE. The same file name is used for the reads in the loop
            // below.
            SharedPreferences.Editor editor = context.getSharedPreferences(str, 0).edit();
            // Only store totals that grew beyond the persisted value.
            for (int i = 0; i < preferenceKeys.length; i++) {
                // Loop index i serves as the type key, so totals stored under other keys are never
                // saved.
                l = timeByType.get(i, Long.valueOf(0L)).longValue();
                // A stored value only grows through this method. Zero totals and totals at or
                // below the stored value are skipped.
                if ((l > 0L) && (l > PrefsHelper.readLong(context, str, preferenceKeys[i], 0L))) {
                    PrefsHelper.writeLong(editor, preferenceKeys[i], l);
                }
            }
            // Writes are only put in the editor until this call.
            PrefsHelper.applyEdits(editor);
        } catch (Throwable e) {
            // Any failure, such as a null context, is logged and ends the save. Edits not yet
            // applied are dropped.
            Logger2.logError(decodeString(1282, 1292, 2436), decodeString(1292, 1315, 7924), e);
        }
    }

    /**
     * Looks up a fixed description for known error codes and logs it together with the message and
     * the code as text. Unknown codes keep an empty description but are still logged.
     */
    public static void reportErrorCode(String message, int code) {
        String description = "";
        String codeText = String.valueOf(code);
        // Each case reads its own slice of the string table. The order of the cases has no effect.
        switch (code) {
            case 2022:
                description = decodeString(929, 950, 6251);
                break;
            case 2102:
                description = decodeString(728, 747, 9169);
                break;
            case 2152:
                description = decodeString(869, 884, 2059);
                break;
            case 2103:
                description = decodeString(709, 728, 7987);
                break;
            case 2141:
                description = decodeString(962, 981, 9148);
                break;
            case 2132:
                description = decodeString(785, 807, 28);
                break;
            case 2133:
                description = decodeString(770, 785, 3769);
                break;
            case 2021:
                description = decodeString(950, 962, 8479);
                break;
            case 2131:
                description = decodeString(807, 824, 4539);
                break;
            case 2151:
                description = decodeString(884, 899, 7010);
                break;
            case 2054:
                description = decodeString(633, 652, 714);
                break;
            case 2111:
                description = decodeString(997, 1009, 1557);
                break;
            case 2154:
                description = decodeString(824, 846, 3607);
                break;
            case 2053:
                description = decodeString(652, 676, 567);
                break;
            case 2101:
                description = decodeString(747, 770, 2980);
                break;
            case 2011:
                description = decodeString(1080, 1093, 5415);
                break;
            case 2062:
                description = decodeString(899, 912, 9333);
                break;
            case 2061:
                description = decodeString(912, 929, 6821);
                break;
            case 2031:
                description = decodeString(1059, 1080, 4919);
                break;
            case 2153:
                description = decodeString(846, 869, 6097);
                break;
            case 2081:
                description = decodeString(1022, 1039, 773);
                break;
            case 2041:
                description = decodeString(1039, 1059, 6565);
                break;
            case 2091:
                description = decodeString(1009, 1022, 3530);
                break;
            case 2052:
                description = decodeString(676, 692, 6781);
                break;
            case 2051:
                description = decodeString(692, 709, 3303);
                break;
            case 2121:
                description = decodeString(981, 997, 8747);
                break;
        }
        // Logging failures are swallowed, so reporting an error can never throw to the caller.
        try {
            ErrorLogger2.log(ErrorLogger4.getLogger(), decodeString(1093, 1107, 6478), description, message, "", codeText);
        } catch (Throwable e) {
        }
    }

    /**
     * Compares each new fix with the baseline in lastLocation and logs a record when the move
     * between them is too far and too fast to be real. After every check that can be made, the
     * baseline moves to the newer fix.
     */
    public static void logLocationJump(AMapLocation location, AMapLocation newLocation) {
        String provider = decodeString(590, 593, 861);
        String separator = decodeString(593, 594, 2874);
        try {
            // First call: the baseline is seeded from location when it is valid, otherwise from
            // newLocation, and newLocation is then compared against it.
            if (lastLocation == null) {
                if (!AppUtil.isLocationValid(location)) {
                    lastLocation = newLocation;
                    return;
                }
                // Stored as a clone, so later changes by the caller to location do not move the
                // baseline.
                lastLocation = location.clone();
            }
            // Invalid fixes end the call without moving the baseline.
            if (!AppUtil.isLocationValid(lastLocation) || !AppUtil.isLocationValid(newLocation)) {
                return;
            }
            AMapLocation current = newLocation.clone();
            // A baseline of type 1, 9 or 7, or one whose provider matches the fixed name, is never
            // compared. The new fix just replaces it.
            if ((lastLocation.getLocationType() == 1) || (lastLocation.getLocationType() == 9) || (provider.equalsIgnoreCase(lastLocation.getProvider()))
                    || (lastLocation.getLocationType() == 7)) {
                lastLocation = current;
                return;
            }
            // The same types or provider on the new fix also skip the comparison, and it becomes
            // the new baseline.
            if ((current.getLocationType() == 1) || (current.getLocationType() == 9) || (provider.equalsIgnoreCase(current.getProvider())) || (current.getLocationType() == 7)) {
                lastLocation = current;
                return;
            }
            // Absolute gap in whole seconds. A gap under one second becomes 1, so the speed check
            // below never divides by zero.
            long seconds = Math.abs(current.getTime() - lastLocation.getTime()) / 1000L;
            if (seconds <= 0L) {
                seconds = 1L;
            }
            // Fixes more than 1800 seconds (30 minutes) apart are not compared. The newer one
            // becomes the baseline.
            if (seconds > 1800L) {
                lastLocation = current;
                return;
            }
            float distance = AppUtil.distance(lastLocation, current);
            // Report jumps of more than 30 km at more than 1000 m/s.
            if ((distance > 30000.0F) && (distance / seconds > 1000.0F)) {
                StringBuilder builder = new StringBuilder();
                // Each side of the record holds latitude, longitude, accuracy, type and time,
                // split by the separator.
                builder.append(lastLocation.getLatitude()).append(separator).append(lastLocation.getLongitude()).append(separator).append(lastLocation.getAccuracy()).append(separator).append(lastLocation.getLocationType()).append(separator);
                long time = location.getTime();
                String timeFormat = decodeString(594, 614, 2177);
                // Whether the baseline time is formatted depends on location's time, not on the
                // baseline's own time. A zero time writes the raw milliseconds.
                if (time != 0L) {
                    builder.append(AppUtil.formatTime(lastLocation.getTime(), timeFormat));
                } else {
                    builder.append(lastLocation.getTime());
                }
                // A single-character divider sits between the older and newer halves of the
                // record.
                builder.append(decodeString(614, 615, 8731)).append(current.getLatitude()).append(separator).append(current.getLongitude()).append(separator).append(current.getAccuracy()).append(separator).append(current.getLocationType()).append(separator);
                if (current.getTime() != 0L) {
                    builder.append(AppUtil.formatTime(current.getTime(), timeFormat));
                } else {
                    builder.append(current.getTime());
                }
                sendLog(decodeString(615, 633, 5299), builder.toString());
                builder.delete(0, builder.length());
            }
            // Reached after every comparison, reported or not, so each fix is judged only against
            // the one before it.
            lastLocation = current;
        } catch (Throwable e) {
        }
    }

    /**
     * Sends one tagged log line through ReportLock. Nothing is sent without an active reporter or
     * client info, or when the tag is empty.
     */
    public static void sendLog(String tag, String message) {
        AuthInfo clientInfo;
        try {
            clientInfo = ErrorLogger4.getLogger();
            Set<Integer> codes = ErrorLogger2.reportedCodes;
        } catch (Throwable e) {
            // If fetching the client info fails, the error is logged and nothing is sent.
            Logger2.logError(decodeString(1107, 1117, 2006), decodeString(1117, 1126, 3191), e);
            return;
        }
        try {
            ErrorLogger2 logger = ErrorLogger.reporter;
            // Only client info of type 1 is sent. The empty-tag check stops sending with no tag.
            if ((logger != null) && (clientInfo != null) && (clientInfo.type == 1) && (!"".equals(tag))) {
                ReportLock.report(logger.context, clientInfo, 1, tag, message);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Reports a start and end time, plus the time the config was last updated, at most once per
     * process. A second line is added when the update falls within a year of the start.
     */
    public static void reportTimeRange(long startTime, long endTime) {
        String timeFormat = decodeString(12, 35, 7656);
        String str2 = decodeString(35, 47, 3062);
        String separator = decodeString(47, 56, 453);
        try {
            if (logSent) {
                return;
            }
            StringBuffer buffer = new StringBuffer();
            // Builds the prefix, the formatted start, the separator, the formatted end and a
            // suffix, all in the same time format.
            buffer.append(decodeString(56, 64, 7112)).append(AppUtil.formatTime(startTime, timeFormat)).append(separator)
                    .append(AppUtil.formatTime(endTime, timeFormat)).append(str2);
            // A zero lastUpdatedMs means no update time, so a one-character placeholder is written
            // instead.
            long l = SdkConfig.lastUpdatedMs;
            str2 = decodeString(64, 65, 930);
            if (0L != l) {
                str2 = AppUtil.formatTime(l, timeFormat);
            }
            buffer.append(str2);
            // The first line is always sent. The second one below reuses the same buffer with
            // extra text added.
            sendLog(decodeString(65, 77, 2809), buffer.toString());
            // 31536000000 ms is 365 days.
            if ((0L != l) && (Math.abs(startTime - l) < 31536000000L)) {
                buffer.append(decodeString(77, 91, 2780));
                sendLog(decodeString(91, 108, 2037), buffer.toString());
            }
            buffer.delete(0, buffer.length());
            // Set only if nothing threw. After an exception logSent stays false, so a later call
            // tries again.
            logSent = true;
        } catch (Throwable e) {
        }
    }

    /**
     * Packs two counts and two long values into one JSON object and queues it under a fixed
     * request type.
     */
    public static void recordCounters(Context context, int firstCount, int secondCount, long firstValue, long secondValue) {
        String str = decodeString(125, 129, 1303);
        try {
            // A null context or a disabled feature drops the record, so nothing is queued.
            if ((context == null) || (!SdkConfig.featureEnabled)) {
                return;
            }
            JSONObject json = new JSONObject();
            json.put(decodeString(129, 144, 8134), firstCount);
            json.put(decodeString(144, 160, 8499), secondCount);
            json.put(decodeString(160, 176, 2943), firstValue);
            json.put(decodeString(176, 193, 8822), secondValue);
            enqueueRequest(context, json, str);
        } catch (Throwable e) {
            Logger2.logError(decodeString(193, 203, 9052), decodeString(203, 220, 5495), e);
        }
    }

    /**
     * Queues a success-or-failure label and a value under the given action as the request type.
     */
    public static void recordResult(Context context, String action, long value, boolean success) {
        // Narrowing keeps only the low 32 bits. For example, 4294967301 (2^32 + 5) becomes 5.
        int i = Long.valueOf(value).intValue();
        String str;
        if (!success) {
            // The label is chosen only by success. It is always non-empty, so the label field is
            // always written.
            str = decodeString(1126, 1132, 706);
        } else {
            str = decodeString(1132, 1140, 169);
        }
        try {
            if (SdkConfig.featureEnabled) {
                JSONObject json = new JSONObject();
                if (!TextUtils.isEmpty(str)) {
                    json.put(decodeString(1140, 1158, 9170), str);
                }
                if (!TextUtils.isEmpty(null)) {
                    json.put(decodeString(1158, 1177, 4381), null);
                }
                // Integer.MAX_VALUE is treated as no value, and that field is left out.
                if (i != Integer.MAX_VALUE) {
                    json.put(decodeString(1177, 1192, 2052), i);
                }
                enqueueRequest(context, json, action);
            }
        } catch (Throwable e) {
            Logger2.logError(decodeString(1192, 1202, 1369), decodeString(1202, 1219, 3837), e);
        }
    }

    /**
     * Sorts a location result into a status, an area and a success flag, then records it through
     * recordLocationEvent. Fixes matching the fixed provider name, or of type 1, are skipped.
     */
    public static void reportLocationResult(Context context, AMapLocation location, kz detail) {
        try {
            if (decodeString(328, 331, 3720).equalsIgnoreCase(location.getProvider()) || location.getLocationType() == 1) {
                return;
            }
            String defaultArea = decodeString(331, 339, 5908);
            boolean valid = AppUtil.isLocationValid(location);
            int success = 0;
            boolean bool;
            // A valid fix gets its area from its coordinates. An invalid one gets it from whether
            // the default coordinate type matches a fixed value.
            if (valid) {
                bool = !ErrorLogger3.isOutOfChina(location.getLatitude(), location.getLongitude());
            } else {
                bool = decodeString(339, 385, 6179).equals(ErrorLogger3.coordTypeDefault);
            }
            String area;
            if (bool) {
                area = decodeString(385, 391, 3695);
            } else {
                area = defaultArea;
            }
            int errorCode = location.getErrorCode();
            String status = decodeString(391, 396, 6816);
            String failedStatus = decodeString(396, 399, 2772);
            // Error codes 4, 5, 6 and 11 switch to the failure status. Other nonzero codes keep
            // the default status, and success stays 0.
            if (errorCode != 0) {
                int code = location.getErrorCode();
                if (code == 4 || code == 5 || code == 6 || code == 11) {
                    status = failedStatus;
                }
            } else {
                int locationType = location.getLocationType();
                // A fix without an error still gets the failure status for types 5 and 6, but
                // success is still set to 1.
                if (locationType == 5 || locationType == 6) {
                    status = failedStatus;
                }
                success = 1;
            }
            recordLocationEvent(context, status, area, success, location.getErrorCode(), detail);
        } catch (Throwable e) {
            Logger2.logError(decodeString(399, 409, 1610), decodeString(409, 422, 872), e);
        }
    }

    /**
     * Builds one JSON event from the parts given and queues it. Empty strings and
     * Integer.MAX_VALUE values are left out, so callers can skip a field.
     */
    public static void recordLocationEvent(Context context, String status, String area, int success, int errorCode, kz detail) {
        String str = decodeString(422, 426, 8426);
        try {
            if ((context == null) || (!SdkConfig.featureEnabled)) {
                return;
            }
            JSONObject json = new JSONObject();
            if (!TextUtils.isEmpty(status)) {
                json.put(decodeString(426, 444, 5156), status);
            }
            if (!TextUtils.isEmpty(area)) {
                json.put(decodeString(444, 463, 2234), area);
            }
            if (success != Integer.MAX_VALUE) {
                json.put(decodeString(463, 478, 2710), success);
            }
            if (errorCode != Integer.MAX_VALUE) {
                json.put(decodeString(478, 494, 5842), errorCode);
            }
            // Each text field of detail is written only when non-empty, under its own short key.
            if (detail != null) {
                if (!TextUtils.isEmpty(detail.e)) {
                    json.put(decodeString(494, 497, 6152), detail.e);
                }
                if (!TextUtils.isEmpty(detail.f)) {
                    json.put(decodeString(497, 503, 7105), detail.f);
                }
                if (!TextUtils.isEmpty(detail.g)) {
                    json.put(decodeString(503, 507, 6190), detail.g);
                }
                if (!TextUtils.isEmpty(detail.h)) {
                    json.put(decodeString(507, 513, 7604), detail.h);
                }
                if (!TextUtils.isEmpty(detail.j)) {
                    json.put(decodeString(513, 515, 2497), detail.j);
                }
                if (!TextUtils.isEmpty(detail.i)) {
                    json.put(decodeString(515, 520, 5324), detail.i);
                }
                // The b-minus-a span is written as a string only when positive. For example, b =
                // 1500 and a = 1200 give "300", and b at or below a writes nothing.
                long l1 = detail.b <= detail.a ? 0L : detail.b - detail.a;
                if (l1 > 0L) {
                    json.put(decodeString(520, 525, 6957), String.valueOf(detail.b <= detail.a ? 0L : detail.b - detail.a));
                }
                // The d-minus-c span follows the same rule, so a negative or zero span is never
                // written.
                long l2 = detail.d - detail.c > 0L ? detail.d - detail.c : 0L;
                if (l2 > 0L) {
                    json.put(decodeString(525, 530, 5457), String.valueOf(detail.d - detail.c > 0L ? detail.d - detail.c : 0L));
                }
            }
            // The event is queued even when no field was added, and an empty object is then sent
            // as the payload.
            enqueueRequest(context, json, str);
        } catch (Throwable e) {
            Logger2.logError(decodeString(530, 540, 1376), decodeString(540, 557, 3674), e);
        }
    }

    /**
     * Adds a valid fix of a supported type to locationBatch as a compact JSON record, and uploads
     * the batch once it reaches SdkConfig.batchSize.
     */
    public static synchronized void cacheLocation(Context context, AMapLocation location) {
        try {
            if (!AppUtil.isLocationValid(location)) {
                return;
            }
            int locationType = location.getLocationType();
            int supported;
            int sourceKind;
            // Maps the location type to a source kind: 1 to 0, 2 and 4 to 1, 9 to 2, 8 to 3 and 11
            // to 4. Any other type is ignored.
            switch (locationType) {
                case 1:
                    sourceKind = 0;
                    supported = 1;
                    break;
                case 2:
                case 4:
                    sourceKind = 1;
                    supported = 1;
                    break;
                case 11:
                    sourceKind = 4;
                    supported = 1;
                    break;
                case 8:
                    sourceKind = 3;
                    supported = 1;
                    break;
                case 9:
                    sourceKind = 2;
                    supported = 1;
                    break;
                default:
                    sourceKind = 0;
                    supported = 0;
                    break;
            }
            if (supported != 0) {
                int n = SdkConfig.mode;
                // A negative mode is stored back as 0, so later calls see the fixed value.
                if (n < 0) {
                    SdkConfig.mode = 0;
                }
                int mode = SdkConfig.mode;
                // Mode 1 skips kinds 1 to 3, mode 2 skips kinds 0 and 4.
                if (mode != 0) {
                    if (sourceKind != 0 && sourceKind != 4) {
                        if (mode == 1) {
                            return;
                        }
                    } else if (mode == 2) {
                        return;
                    }
                }
                if (locationBatch == null) {
                    locationBatch = new JSONArray();
                }
                JSONObject json = new JSONObject();

                // Longitude and latitude go through Logger2.roundCoordinate before they are
                // stored.
                json.put(decodeString(220, 223, 5746), Logger2.roundCoordinate(location.getLongitude()));
                json.put(decodeString(223, 226, 2363), Logger2.roundCoordinate(location.getLatitude()));
                json.put(decodeString(226, 230, 7955), sourceKind);
                // Uses wall-clock time, not elapsedRealtime, so the record can be read as a date.
                json.put(decodeString(230, 239, 7677), System.currentTimeMillis());
                // A coordinate type matching the fixed name is stored as 1 and anything else as 2.
                // A null coordinate type throws, and the catch block logs it.
                if (location.getCoordType().equalsIgnoreCase(decodeString(239, 244, 3672))) {
                    json.put(decodeString(244, 253, 6593), 1);
                } else {
                    json.put(decodeString(253, 262, 4464), 2);
                }
                // Values are truncated to two decimal places.
                if (sourceKind == 0) {
                    // Only kind 0 carries extra details. The cast truncates toward zero, so 12.349
                    // becomes 12.34 and -1.239 becomes -1.23.
                    json.put(decodeString(290, 299, 7126), new JSONObject().put(decodeString(262, 270, 3476), (long) (location.getAccuracy() * 100.0D) / 100.0D).put(decodeString(270, 278, 3145), (long) (location.getAltitude() * 100.0D) / 100.0D).put(decodeString(278, 285, 1029), (long) (location.getBearing() * 100.0D) / 100.0D).put(decodeString(285, 290, 3268), (long) (location.getSpeed() * 100.0D) / 100.0D));
                }

                locationBatch = locationBatch.put(json);
                // The upload runs while this method still holds the class lock.
                if (locationBatch.length() >= SdkConfig.batchSize) {
                    uploadLocationBatch(context);
                }
            }
        } catch (Throwable e) {
            Logger2.logError(decodeString(299, 309, 708), decodeString(309, 328, 8575), e);
        }
    }

    /**
     * Sends the whole cached batch as one JSON string and then drops it. If the submit throws,
     * locationBatch is kept and goes out on the next call.
     */
    public static void uploadLocationBatch(Context context) {
        try {
            if ((locationBatch != null) && (locationBatch.length() > 0)) {
                AuthInfo clientInfo = ErrorLogger4.getLogger();
                UploadManager2.submitStats(context, new LocationBatchRequest(context, clientInfo, locationBatch.toString()));
                // Cleared only after the request is built from the string. Fixes added later start
                // a new array.
                locationBatch = null;
            }
        } catch (Throwable e) {
            Logger2.logError(decodeString(1219, 1229, 7136), decodeString(1229, 1247, 3571), e);
        }
    }

    /**
     * Sends all queued requests, then the location batch. A null context or a disabled feature
     * sends neither.
     */
    public static synchronized void flushPendingRequests(Context context) {
        try {
            if ((context != null) && (SdkConfig.featureEnabled)) {
                if ((pendingRequests != null) && (pendingRequests.size() > 0)) {
                    ArrayList list = new ArrayList();
                    // The copy goes to the upload, so clearing the shared list afterwards does not
                    // empty what was handed over.
                    list.addAll(pendingRequests);
                    UploadManager2.upload(context, list);
                    // If upload throws, this clear is skipped and the requests stay queued for the
                    // next flush.
                    pendingRequests.clear();
                }
                uploadLocationBatch(context);
                return;
            }
        } catch (Throwable e) {
            Logger2.logError(decodeString(108, 118, 9644), decodeString(118, 125, 4650), e);
        }
    }

    /**
     * Wraps an optional JSON payload in an UploadRequest of the given type and queues it. The
     * queue is sent once it holds 30 requests.
     */
    public static synchronized void enqueueRequest(Context context, JSONObject json, String type) {
        try {
            if ((context == null) || (!SdkConfig.featureEnabled)) {
                return;
            }
            UploadRequest request = new UploadRequest(context, decodeString(557, 560, 205), decodeString(560, 565, 3474), type);
            // A null json queues a request with no payload.
            if (json != null) {
                request.setPayload(json.toString());
            }
            pendingRequests.add(request);
            // Upload in batches of 30.
            if (pendingRequests.size() >= 30) {
                ArrayList list = new ArrayList();
                list.addAll(pendingRequests);
                UploadManager2.upload(context, list);
                pendingRequests.clear();
            }
        } catch (Throwable e) {
            Logger2.logError(decodeString(565, 575, 641), decodeString(575, 590, 4531), e);
        }
    }

}
