/*
 * Works out which CPU ABI the host app runs under and copies the matching native libraries from an
 * APK into a plugin's native library directory. When the class loads, it fills ABI_BITS and caches
 * an ABI in cachedAbi. That ABI comes from the first of three sources that gives an answer: a
 * field read from the app's ApplicationInfo and checked against the process bitness, then the
 * first device ABI the host APK ships libraries for, then the device's primary ABI.
 * groupLibEntries is the shared scanner that buckets APK library entries by ABI directory, and
 * collectLibEntries and extractSharedHostSos compare its result with cachedAbi through
 * hasAbiEntries. extractSharedHostSos first copies named shared libraries from the host's
 * installed library directories, then extracts the host APK's entries for cachedAbi, using
 * collectEntries to keep one file per name and extractEntry to write each file with retries.
 */
package com.bytedance.pangle.nativelib;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.plugin.Plugin;
import com.bytedance.pangle.util.FieldUtils;
import com.bytedance.pangle.util.FileHelper;
import com.bytedance.pangle.util.ResultPair;
import com.bytedance.pangle.util.StreamUtils;
import com.bytedance.pangle.util.RuntimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public final class NativeLibHelper {
    /**
     * Every string the class uses, including map keys, regex patterns, log tags and messages, is
     * built from a slice of this table by decryptString, so a slice's start, end and key must stay
     * in step with the table's contents.
     */
    private static short[] encryptedChars = {3877, 3894, 3881, 3954, 3952, 3945, 3890, 3964, 3877, 1917, 1902, 1905, 1913, 1917,
            1918, 1909, 1841, 1898, 1835, 1917, 11146, 11161, 11142, 11150, 11146, 11145, 11138, 2744, 2808, 2806, 2719,
            2806, 2804, 2834, 2898, 2908, 6040, 6044, 6021, 6022, 6083, 6081, 12148, 12144, 12137, 12138, 7287, 7256,
            7245, 7248, 7247, 7260, 7285, 7248, 7259, 7281, 7260, 7253, 7241, 7260, 7243, 7193, 7248, 7242, 7273, 7253,
            7244, 7262, 7248, 7255, 7288, 7241, 7250, 7284, 7256, 7245, 7258, 7249, 7281, 7254, 7242, 7245, 7288, 7259,
            7248, 7189, 7193, 7258, 7253, 7254, 7242, 7260, 7193, 7242, 7254, 7244, 7243, 7258, 7260, 7288, 7241, 7250,
            7267, 7248, 7241, 7295, 7248, 7253, 7260, 7193, 7260, 7243, 7243, 7254, 7243, 7192, 6700, 6675, 6659, 6661,
            6745, 6661, 6681, 6697, 6662, 6679, 6680, 6673, 6682, 6675, 6787, 6828, 6841, 6820, 6843, 6824, 6785, 6820,
            6831, 6789, 6824, 6817, 6845, 6824, 6847, 6893, 6820, 6846, 6813, 6817, 6840, 6826, 6820, 6819, 6796, 6845,
            6822, 6784, 6828, 6841, 6830, 6821, 6789, 6818, 6846, 6841, 6796, 6831, 6820, 6893, 6806, 6841, 6847, 6840,
            6824, 6800, 6893, 6846, 6818, 6792, 6819, 6841, 6847, 6820, 6824, 6846, 6893, 6824, 6816, 6845, 6841, 6836,
            6881, 6893, 2929, 2816, 2828, 6182, 6153, 6172, 6145, 6174, 6157, 6180, 6145, 6154, 6176, 6157, 6148, 6168,
            6157, 6170, 6216, 6145, 6171, 6200, 6148, 6173, 6159, 6145, 6150, 6185, 6168, 6147, 6181, 6153, 6172, 6155,
            6144, 6176, 6151, 6171, 6172, 6185, 6154, 6145, 6216, 6195, 2192, 2239, 2218, 2231, 2216, 2235, 2194, 2231,
            2236, 2198, 2235, 2226, 2222, 2235, 2220, 2302, 2231, 2221, 2190, 2226, 2219, 2233, 2231, 2224, 2207, 2222,
            2229, 2195, 2239, 2218, 2237, 2230, 2198, 2225, 2221, 2218, 2207, 2236, 2231, 2290, 2302, 2233, 2235, 2218,
            2302, 2221, 2225, 2219, 2220, 2237, 2235, 2207, 2222, 2229, 2302, 2180, 2231, 2222, 2200, 2231, 2226, 2235,
            2302, 2232, 2239, 2231, 2226, 2235, 2234, 2303, 1900, 1902, 1909, 1905, 1917, 1902, 1893, 1887, 1900, 1897,
            1885, 1918, 1909, 6115, 6108, 6092, 6090, 6038, 6090, 6102, 6118, 6089, 6104, 6103, 6110, 6101, 6108, 3566,
            3521, 3540, 3529, 3542, 3525, 3564, 3529, 3522, 3560, 3525, 3532, 3536, 3525, 3538, 3456, 3529, 3534, 3526,
            3525, 3538, 3560, 3535, 3539, 3540, 3553, 3522, 3529, 3553, 3541, 3540, 3535, 3468, 3456, 3536, 3538, 3529,
            3533, 3521, 3538, 3545, 3555, 3536, 3541, 3553, 3522, 3529, 3485, 8458, 8485, 8496, 8493, 8498, 8481, 8456,
            8493, 8486, 8460, 8481, 8488, 8500, 8481, 8502, 8548, 8493, 8490, 8482, 8481, 8502, 8460, 8491, 8503, 8496,
            8453, 8486, 8493, 8453, 8497, 8496, 8491, 8552, 8548, 8500, 8502, 8491, 8487, 8481, 8503, 8503, 8457, 8491,
            8480, 8481, 8569, 6338, 6381, 6392, 6373, 6394, 6377, 6336, 6373, 6382, 6340, 6377, 6368, 6396, 6377, 6398,
            6316, 6373, 6370, 6378, 6377, 6398, 6340, 6371, 6399, 6392, 6349, 6382, 6373, 6349, 6393, 6392, 6371, 6304,
            6316, 6396, 6398, 6371, 6383, 6377, 6399, 6399, 6337, 6371, 6376, 6377, 6316, 6377, 6388, 6383, 6377, 6396,
            6392, 6373, 6371, 6370, 6316, 6376, 6377, 6378, 6381, 6393, 6368, 6392, 6321, 4968, 4970, 4983, 4987, 4989,
            4971, 4971, 4949, 4983, 4988, 4989, 8334, 8353, 8372, 8361, 8374, 8357, 8332, 8361, 8354, 8328, 8357, 8364,
            8368, 8357, 8370, 8416, 8361, 8366, 8358, 8357, 8370, 8328, 8367, 8371, 8372, 8321, 8354, 8361, 8321, 8373,
            8372, 8367, 8434, 8428, 8416, 8371, 8328, 8367, 8371, 8372, 8321, 8354, 8361, 8445, 1895, 1864, 1885, 1856,
            1887, 1868, 1893, 1856, 1867, 1889, 1868, 1861, 1881, 1868, 1883, 1801, 1856, 1863, 1871, 1868, 1883, 1889,
            1862, 1882, 1885, 1896, 1867, 1856, 1896, 1884, 1885, 1862, 1816, 1797, 1801, 1882, 1889, 1862, 1882, 1885,
            1896, 1867, 1856, 1812, 1949, 1970, 1959, 1978, 1957, 1974, 1951, 1978, 1969, 1947, 1974, 1983, 1955, 1974,
            1953, 2035, 1978, 1981, 1973, 1974, 1953, 1947, 1980, 1952, 1959, 1938, 1969, 1978, 1938, 1958, 1959, 1980,
            2035, 1973, 1970, 1978, 1983, 1974, 1975, 2034, 9384, 9404, 9405, 9382, 9356, 9403, 9403, 9382, 9403, 3241,
            5972, 5990, 5987, 5992, 5925, 5969, 5972, 5925, 5975, 5921, 5925, 5990, 5987, 5992, 5969, 5972, 5925, 5975,
            5921, 5924, 6009, 5989, 5934, 3600, 3600, 3601, 9259, 9262, 9253, 9320, 3879, 3848, 3869, 3840, 3871, 3852,
            3877, 3840, 3851, 3873, 3852, 3845, 3865, 3852, 3867, 3913, 3854, 3852, 3869, 3880, 3845, 3845, 3898, 3846,
            3891, 3840, 3865, 3884, 3847, 3869, 3867, 3840, 3852, 3866, 3909, 3913, 3859, 3840, 3865, 3887, 3840, 3845,
            3852, 3924, 5192, 5188, 5143, 5131, 5153, 5130, 5136, 5142, 5133, 5121, 5143, 5209, 6993, 7022, 7038, 7032,
            6948, 7032, 7012, 6996, 7035, 7018, 7013, 7020, 7015, 7022, 10042, 9989, 10005, 10003, 10063, 9993, 9998,
            10003, 10004, 9985, 9996, 9996, 10047, 10000, 9985, 9998, 9991, 9996, 9989, 8133, 8170, 8191, 8162, 8189,
            8174, 8135, 8162, 8169, 8131, 8174, 8167, 8187, 8174, 8185, 8107, 8168, 8164, 8187, 8178, 8152, 8164, 8141,
            8185, 8164, 8166, 8131, 8164, 8184, 8191, 8103, 8107, 8163, 8164, 8184, 8191, 8152, 8164, 8155, 8170, 8191,
            8163, 8118, 4593, 4558, 4574, 4568, 4484, 4568, 4548, 4596, 4571, 4554, 4549, 4556, 4551, 4558, 1024, 1071,
            1082, 1063, 1080, 1067, 1026, 1063, 1068, 1030, 1067, 1058, 1086, 1067, 1084, 1134, 1069, 1057, 1086, 1079,
            1024, 1071, 1082, 1063, 1080, 1067, 1026, 1063, 1068, 1134, 1086, 1084, 1067, 1123, 1080, 1067, 1084, 1063,
            1064, 1079, 1123, 1059, 1071, 1082, 1069, 1062, 1030, 1057, 1085, 1082, 1039, 1068, 1063, 1045, 5737, 5656,
            5652, 5700, 5727, 5715, 5641, 9539, 9552, 9551, 9492, 9494, 9487, 9556, 9498, 9539, 4816, 4820, 4813, 4814,
            707, 643, 653, 210, 146, 156, 245, 156, 158, 6909, 6905, 6880, 6883, 6822, 6820, 7043, 7056, 7055, 7047,
            7043, 7040, 7051, 7119, 7060, 7125, 7043, 5648, 5635, 5660, 5652, 5648, 5651, 5656, 8423, 8392, 8413, 8384,
            8415, 8396, 8421, 8384, 8395, 8417, 8396, 8389, 8409, 8396, 8411, 8329, 8394, 8390, 8409, 8400, 8423, 8392,
            8413, 8384, 8415, 8396, 8421, 8384, 8395, 8325, 8329, 8410, 8412, 8409, 8409, 8390, 8411, 8413, 8396, 8397,
            8442, 8390, 8428, 8391, 8413, 8411, 8384, 8396, 8410, 8329, 8396, 8388, 8409, 8413, 8400, 8325, 8329, 8409,
            8386, 8398, 8340, 3619, 3619, 3883, 3860, 3844, 3842, 3934, 3864, 3871, 3842, 3845, 3856, 3869, 3869, 3886,
            3841, 3856, 3871, 3862, 3869, 3860, 6843, 6804, 6785, 6812, 6787, 6800, 6841, 6812, 6807, 6845, 6800, 6809,
            6789, 6800, 6791, 6869, 6806, 6810, 6789, 6796, 6822, 6810, 6831, 6812, 6789, 6832, 6811, 6785, 6791, 6796,
            6873, 6869, 6790, 6810, 6831, 6812, 6789, 6832, 6811, 6785, 6791, 6796, 6856, 8152, 8148, 8064, 8085, 8070,
            8083, 8081, 8064, 8103, 8091, 8114, 8093, 8088, 8081, 8137, 1758, 1741, 1746, 1754, 1758, 1757, 1750, 5453,
            5470, 5441, 5449, 5453, 5454, 5445, 5377, 5466, 5403, 5453, 3210, 3253, 3237, 3235, 3327, 3235, 3263, 3215,
            3232, 3249, 3262, 3255, 3260, 3253, 8192, 8239, 8250, 8231, 8248, 8235, 8194, 8231, 8236, 8198, 8235, 8226,
            8254, 8235, 8252, 8302, 8231, 8224, 8232, 8235, 8252, 8198, 8225, 8253, 8250, 8207, 8236, 8231, 8195, 8239,
            8224, 8251, 8239, 8226, 8290, 8302, 8237, 8226, 8225, 8253, 8235, 8302, 8253, 8225, 8251, 8252, 8237, 8235,
            8207, 8254, 8229, 8212, 8231, 8254, 8200, 8231, 8226, 8235, 8302, 8235, 8252, 8252, 8225, 8252, 8303, 1174,
            1209, 1196, 1201, 1198, 1213, 1172, 1201, 1210, 1168, 1213, 1204, 1192, 1213, 1194, 1272, 1201, 1206, 1214,
            1213, 1194, 1168, 1207, 1195, 1196, 1177, 1210, 1201, 1173, 1209, 1206, 1197, 1209, 1204, 1268, 1272, 1200,
            1207, 1195, 1196, 1272, 1195, 1207, 1197, 1194, 1211, 1213, 1272, 1209, 1192, 1203, 1272, 1270, 1195, 1207,
            1272, 1201, 1195, 1272, 1213, 1205, 1192, 1196, 1185, 1268, 1272, 1197, 1195, 1213, 1272, 1195, 1197, 1192,
            1192, 1207, 1194, 1196, 1213, 1212, 1177, 1178, 1169, 1195, 1155, 1256, 1157, 1253, 9573, 9571, 9574, 9574,
            9593, 9572, 9570, 9587, 9586, 9559, 9556, 9567, 9510, 5484, 5443, 5462, 5451, 5460, 5447, 5486, 5451, 5440,
            5482, 5447, 5454, 5458, 5447, 5456, 5378, 5451, 5452, 5444, 5447, 5456, 5482, 5453, 5457, 5462, 5475, 5440,
            5451, 5487, 5443, 5452, 5463, 5443, 5454, 5390, 5378, 5455, 5443, 5462, 5441, 5450, 5378, 5441, 5458, 5463,
            5475, 5440, 5451, 5407, 5713, 5725, 5704, 5727, 5716, 5759, 5708, 5705, 5757, 5726, 5717, 9222, 9257, 9276,
            9249, 9278, 9261, 9220, 9249, 9258, 9216, 9261, 9252, 9272, 9261, 9274, 9320, 9249, 9254, 9262, 9261, 9274,
            9216, 9255, 9275, 9276, 9225, 9258, 9249, 9221, 9257, 9254, 9277, 9257, 9252, 9320, 9262, 9257, 9249, 9252,
            9261, 9260, 9321, 9693, 9681, 9694, 9669, 9681, 9692, 9717, 9666, 9666, 9695, 9666, 472, 8617, 8616, 8619,
            8620, 8632, 8609, 8633, 8588, 8591, 8580, 8701, 2568, 2569, 2570, 2573, 2585, 2560, 2584, 2605, 2606, 2597,
            5857, 5838, 5851, 5830, 5849, 5834, 5859, 5830, 5837, 5863, 5834, 5827, 5855, 5834, 5853, 5775, 5831, 5838,
            5852, 5857, 5838, 5851, 5830, 5849, 5834, 5859, 5830, 5837, 5763, 5775, 5836, 5827, 5824, 5852, 5834, 5775,
            5852, 5824, 5850, 5853, 5836, 5834, 5870, 5855, 5828, 5877, 5830, 5855, 5865, 5830, 5827, 5834, 5775, 5834,
            5853, 5853, 5824, 5853, 5774, 8963, 9020, 9004, 9002, 9078, 9002, 9014, 8966, 9001, 9016, 9015, 9022, 9013,
            9020, 8948, 8902, 8899, 8904, 8837, 8945, 8948, 8837, 8951, 8833, 8837, 8902, 8899, 8904, 8945, 8948, 8837,
            8951, 8833, 8836, 8921, 8901, 8846, 4857, 4822, 4803, 4830, 4801, 4818, 4859, 4830, 4821, 4863, 4818, 4827,
            4807, 4818, 4805, 4759, 4831, 4822, 4804, 4857, 4822, 4803, 4830, 4801, 4818, 4859, 4830, 4821, 4763, 4759,
            4816, 4818, 4803, 4759, 4804, 4824, 4802, 4805, 4820, 4818, 4854, 4807, 4828, 4759, 4845, 4830, 4807, 4849,
            4830, 4827, 4818, 4759, 4817, 4822, 4830, 4827, 4818, 4819, 4758, 8017, 2142, 2140, 2119, 2115, 2127, 2140,
            2135, 2157, 2142, 2139, 2159, 2124, 2119, 1889, 1891, 1918, 1906, 1908, 1890, 1890, 1884, 1918, 1909, 1908,
            1774, 1768, 1773, 1773, 1778, 1775, 1769, 1784, 1785, 1756, 1759, 1748, 1709, 599, 603, 590, 601, 594, 633,
            586, 591, 635, 600, 595, 9722, 9723, 9720, 9727, 9707, 9714, 9706, 9695, 9692, 9687, 9646, 8045, 8044, 8047,
            8040, 8060, 8037, 8061, 8008, 8011, 8000, 8641, 8661, 8660, 8655, 8677, 8658, 8658, 8655, 8658, 2724, 2728,
            2727, 2748, 2728, 2725, 2700, 2747, 2747, 2726, 2747};
    /**
     * Maps each recognized ABI name to its bitness, 32 or 64, and also serves as the set of ABIs
     * that groupLibEntries accepts as directory names.
     */
    private static Map<String, Integer> ABI_BITS = new HashMap<>();
    /**
     * Set once in the static block and read by getCurrentAbi, collectLibEntries and
     * extractSharedHostSos; getCurrentAbi recomputes it only if it is null.
     */
    private static String cachedAbi;

    static {
        // Seven ABI names are registered, each mapped to 64 or 32; lookups elsewhere depend on
        // exact string equality with these keys.
        ABI_BITS.put(decryptString(0, 9, 3908), 64);
        ABI_BITS.put(decryptString(9, 20, 1820), 32);
        ABI_BITS.put(decryptString(20, 27, 11243), 32);
        ABI_BITS.put(decryptString(27, 33, 2752), 64);
        ABI_BITS.put(decryptString(33, 36, 2922), 32);
        ABI_BITS.put(decryptString(36, 42, 6133), 64);
        ABI_BITS.put(decryptString(42, 46, 12057), 32);
        // This must come after the puts above, because readPrimaryAbi compares ABI_BITS against
        // the process bitness while detection runs.
        cachedAbi = detectAbi();
    }

    /**
     * Scans every zip entry and returns a map from ABI name to the entries found directly under
     * that ABI's directory; the map is empty when nothing qualifies, and no empty lists are ever
     * stored.
     */
    private static Map<String, List<ZipEntry>> groupLibEntries(ZipFile zipFile) {
        Map<String, List<ZipEntry>> libs = new HashMap<>();
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        // matches() is used below, so the pattern must cover the whole entry name, not just part
        // of it.
        Pattern libPattern = Pattern.compile(decryptString(642, 665, 5898));
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            if (!entry.isDirectory()) {
                // Entries whose name contains this substring are dropped, and only names with the
                // required prefix continue.
                if (!entry.getName().contains(decryptString(665, 668, 3646))) {
                    if (entry.getName().startsWith(decryptString(668, 672, 9287))) {
                        // The ABI is taken from path segments; for example a name "p/q/r" splits
                        // into three pieces, and "q", the parent directory of the file, is treated
                        // as the ABI.
                        String[] pieces = entry.getName().split(File.separator);
                        if (libPattern.matcher(entry.getName()).matches() &&
                                pieces != null && pieces.length >= 2) {
                            String abi = pieces[pieces.length - 2];
                            // Directories that are not ABI_BITS keys are ignored, so a library in
                            // an unknown ABI folder never reaches any caller.
                            if (ABI_BITS.containsKey(abi)) {
                                // The list is created on first use, and entries keep the zip's
                                // enumeration order within each ABI.
                                if (libs.get(abi) == null) {
                                    libs.put(abi, new LinkedList<>());
                                }
                                libs.get(abi).add(entry);
                            }
                        }
                    }
                }
            }
        }
        // Logs the zip's name together with the whole grouping result.
        ZeusLogger.i(decryptString(728, 742, 6923), new StringBuilder(decryptString(672, 716, 3945)).append(zipFile.getName()).append(decryptString(716, 728, 5220)).append(libs.toString()).toString());
        return libs;
    }

    /**
     * Looks up the bitness of the cached ABI; the value is unboxed to int, so the ABI must be one
     * of the ABI_BITS keys.
     */
    public static int getAbiBitness() {
        String abi = getCurrentAbi();
        return ABI_BITS.get(abi);
    }

    /**
     * Prefers the ABI read from ApplicationInfo and falls back to scanning the app's own APK only
     * when readPrimaryAbi returns null; both steps write into the same JSONObject.
     */
    private static String detectAbi() {
        JSONObject this_global = createAbiInfo();
        String abi = readPrimaryAbi(this_global);
        if (abi != null) {
            return abi;
        }
        return resolveAbiFromApk(this_global);
    }

    /**
     * Builds the JSONObject that detection steps fill in. Eight keys are seeded with the
     * one-character string defEmpty, so a key keeps that value when no later putJsonSafely call
     * overwrites it.
     */
    private static JSONObject createAbiInfo() {
        String defEmpty = decryptString(1552, 1553, 8033);
        JSONObject info = new JSONObject();
        try {
            info.put(decryptString(1553, 1566, 2094), defEmpty);
            info.put(decryptString(1566, 1577, 1809), defEmpty);
            info.put(decryptString(1577, 1590, 1693), defEmpty);
            info.put(decryptString(1590, 1601, 570), defEmpty);
            info.put(decryptString(1601, 1612, 9630), defEmpty);
            info.put(decryptString(1612, 1622, 7945), defEmpty);
            info.put(decryptString(1622, 1631, 8608), defEmpty);
            info.put(decryptString(1631, 1642, 2761), defEmpty);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Picks the ABI from the libraries the installed app APK actually ships. It walks the device
     * ABIs in order and returns the first one found in the APK, and uses the device's primary ABI
     * when the APK has no recognized libraries or when anything throws.
     */
    private static String resolveAbiFromApk(JSONObject initInfo) {
        String TAG = decryptString(1083, 1097, 3280);
        try {
            // The APK read here is the app's own installed package at sourceDir, not a plugin
            // file.
            ApplicationInfo applicationInfo = Zeus.getAppApplication().getPackageManager().getPackageInfo(Zeus.getAppApplication().getPackageName(), 0).applicationInfo;
            ZipFile zipFile = new ZipFile(new File(applicationInfo.sourceDir));
            Map<String, List<ZipEntry>> sourceApkLibs = groupLibEntries(zipFile);
            // The ABI names are copied into a separate set before the zip is closed; a failed
            // close is only logged.
            Set<String> bitges = new HashSet<>(sourceApkLibs.keySet());
            try {
                zipFile.close();
            } catch (IOException e) {
                ZeusLogger.w(TAG, decryptString(1097, 1162, 8270));
            }
            // On Lollipop and above SUPPORTED_ABIS lists the device ABIs in order of preference;
            // older releases only offer CPU_ABI and CPU_ABI2.
            String[] capAbis = RuntimeUtils.isLollipopOrAbove() ? Build.SUPPORTED_ABIS : new String[]{Build.CPU_ABI, Build.CPU_ABI2};
            // An APK without recognized native libraries cannot conflict with any ABI, so the
            // device's first ABI is used directly.
            if (bitges.isEmpty()) {
                ZeusLogger.w(TAG, new StringBuilder(decryptString(1162, 1249, 1240)).append(capAbis[0]).toString());
                putJsonSafely(initInfo, decryptString(1249, 1262, 9494), capAbis[0]);
                return capAbis[0];
            }
            // Device order decides ties; for example, with device ABIs [A, B, C] and an APK that
            // ships {B, C}, B is returned.
            for (String capAbi : capAbis) {
                if (bitges.contains(capAbi)) {
                    ZeusLogger.w(TAG, decryptString(1262, 1311, 5410).concat(String.valueOf(capAbi)));
                    putJsonSafely(initInfo, decryptString(1311, 1322, 5692), capAbi);
                    return capAbi;
                }
            }
        } catch (Throwable t) {
            // Any Throwable, such as a failed package lookup or an unreadable zip, is reported and
            // recorded, and control falls through to the device-primary fallback below.
            ZeusLogger.errReport(TAG, decryptString(1322, 1364, 9288), t);
            putJsonSafely(initInfo, decryptString(1364, 1375, 9648), decryptString(1375, 1376, 489));
        }
        // Reached on an exception or when no device ABI appears in the APK; the primary device ABI
        // is recorded and returned.
        if (RuntimeUtils.isLollipopOrAbove()) {
            String[] abis = Build.SUPPORTED_ABIS;
            String abi = abis[0];
            putJsonSafely(initInfo, decryptString(1376, 1387, 8653), abi);
            return abis[0];
        } else {
            String abi = Build.CPU_ABI;
            putJsonSafely(initInfo, decryptString(1387, 1397, 2668), abi);
            return abi;
        }
    }

    /**
     * Appends the entries grouped under abiKey to output, skipping any file name already in
     * dedupNames. Both collections are shared across calls, so when several ABIs are collected in
     * turn, the earlier call's copy of a library wins.
     */
    private static void collectEntries(Map<String, List<ZipEntry>> groupedLibs, String abiKey, List<ZipEntry> output, Set<String> dedupNames) {
        List<ZipEntry> chunk = groupedLibs.get(abiKey);
        if (chunk != null) {
            if (chunk.size() != 0) {
                for (ZipEntry entry : chunk) {
                    // The key is the bare file name after the last separator, because extraction
                    // flattens every entry into one directory.
                    String fileName = entry.getName().substring(entry.getName().lastIndexOf(File.separator) + 1);
                    if (!dedupNames.contains(fileName)) {
                        output.add(entry);
                        dedupNames.add(fileName);
                    }
                }
            }
        }
    }

    /**
     * Copies one zip entry into zipEx under its bare file name. It makes up to four attempts
     * before the last IOException propagates.
     */
    private static void extractEntry(ZipFile zipFile, ZipEntry zipEntry, File zipEx) throws IOException {
        String entryName = zipEntry.getName();
        // Entry names containing this substring are skipped silently and nothing is written.
        if (entryName.contains(decryptString(986, 988, 3597))) {
            return;
        }
        String str = entryName.substring(entryName.lastIndexOf(File.separator) + 1);
        File file = new File(zipEx, str);
        boolean complete = false;
        int tryNum = 0;
        int max = 3;
        // Trace of the retries: failures with tryNum at 0, 1 and 2 raise it to 3, and a fourth
        // failure sees 3 >= max and rethrows, so there are four attempts in total.
        do {
            // Deleting before every attempt leaves no partial file from an earlier failed copy
            // under the target name.
            if (file.exists()) {
                file.delete();
            }
            try {
                ZeusLogger.i(decryptString(988, 1007, 3953), new StringBuilder(decryptString(1007, 1050, 6901)).append(zipEntry).append(decryptString(1050, 1065, 8180)).append(file).toString());
                StreamUtils.copy(zipFile.getInputStream(zipEntry), new FileOutputStream(file));
                complete = true;
            } catch (IOException e) {
                if (tryNum >= max) {
                    throw e;
                }
                tryNum++;
            }
        } while (!complete);
    }


    /**
     * Reports whether the APK holds at least one non-directory entry whose full name matches the
     * library pattern. An unreadable APK yields false after an error report.
     */
    public static boolean hasNativeEntry(File hostApk) {
        String TAG = decryptString(1397, 1456, 5807);
        String ExTAG = decryptString(1456, 1470, 9049);
        ZipFile zipFile = null;
        boolean hasNative = false;
        try {
            zipFile = new ZipFile(hostApk);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            Pattern libPattern = Pattern.compile(decryptString(1470, 1493, 8874));
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                if (zipEntry.isDirectory()) {
                    continue;
                }
                if (!libPattern.matcher(zipEntry.getName()).matches()) {
                    continue;
                }
                // Scanning stops at the first match, since only the presence of a library matters.
                hasNative = true;
                break;
            }
        } catch (IOException e) {
            ZeusLogger.errReport(ExTAG, decryptString(1493, 1552, 4791), e);
            hasNative = false;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                    // A failed close is only logged and does not change the result already
                    // decided.
                    ZeusLogger.w(ExTAG, TAG);
                }
            }
        }
        return hasNative;
    }

    /**
     * Returns the ABI cached by the static block; detection runs again only if that value is null.
     */
    public static String getCurrentAbi() {
        if (cachedAbi != null) {
            return cachedAbi;
        }
        cachedAbi = detectAbi();
        return cachedAbi;
    }


    /**
     * Returns the ABI stored in an ApplicationInfo field, but only when the process bitness agrees
     * with it or cannot be found. Otherwise it returns null so detectAbi falls back to scanning
     * the APK; below Lollipop it always returns null.
     */
    private static String readPrimaryAbi(JSONObject initInfo) {
        String TAG = decryptString(308, 321, 1820);
        String ExTAG = decryptString(321, 335, 6073);
        if (RuntimeUtils.isLollipopOrAbove()) {
            try {
                String fieldName = TAG;
                // The string held in TAG names the ApplicationInfo field, read by reflection, and
                // it is also used as the JSON key for the value read.
                String primaryAbi = (String) FieldUtils.readField(Zeus.getAppApplication().getApplicationInfo(), fieldName);
                ZeusLogger.w(ExTAG, decryptString(335, 383, 3488).concat(String.valueOf(primaryAbi)));
                putJsonSafely(initInfo, fieldName, primaryAbi);
                // A null field value means nothing can be checked, so detection moves on to the
                // APK scan.
                if (primaryAbi == null) {
                    return null;
                }
                // 0 means the process bitness could not be determined
                int procBitness = 0;
                try {
                    // Process.is64Bit is not present on every release; where the call throws, the
                    // Throwable catch leaves procBitness at 0.
                    procBitness = android.os.Process.is64Bit() ? 64 : 32;
                    ZeusLogger.w(ExTAG, decryptString(383, 429, 8516).concat(String.valueOf(procBitness)));
                } catch (Throwable ignored) {
                    ZeusLogger.w(ExTAG, decryptString(429, 493, 6284).concat(String.valueOf(procBitness)));
                }
                putJsonSafely(initInfo, decryptString(493, 504, 4888), String.valueOf(procBitness));
                // Without a known process bitness the field value is trusted as it stands.
                if (procBitness == 0) {
                    ZeusLogger.w(ExTAG, decryptString(548, 592, 1833).concat(primaryAbi));
                    return primaryAbi;
                }
                // Example: if ABI_BITS maps the field's ABI to 32 but the process is 64-bit, the
                // values differ and null is returned. An ABI missing from ABI_BITS makes the
                // unboxing throw, which the catch below reports before null is returned.
                if (ABI_BITS.get(primaryAbi) == procBitness) {
                    ZeusLogger.w(ExTAG, decryptString(504, 548, 8384).concat(primaryAbi));
                    return primaryAbi;
                }
            } catch (Exception e) {
                ZeusLogger.errReport(ExTAG, decryptString(592, 632, 2003), e);
                putJsonSafely(initInfo, decryptString(632, 641, 9417), decryptString(641, 642, 3224));
            }
        }
        return null;
    }


    /**
     * Groups the APK's library entries by ABI and pairs them with a flag. The flag is true when
     * the APK has no recognized libraries or has some for cachedAbi, and false when only other
     * ABIs are present or the APK cannot be opened.
     */
    public static ResultPair<Boolean, Map<String, List<ZipEntry>>> collectLibEntries(File apkFile) {
        String TAG = decryptString(46, 116, 7225);
        String ExTAG = decryptString(116, 130, 6774);
        Map<String, List<ZipEntry>> grouped = new HashMap<>();
        ZipFile zipFile = null;
        boolean hasNative = false;
        try {
            zipFile = new ZipFile(apkFile);
            grouped.putAll(groupLibEntries(zipFile));
            // An APK with no recognized libraries needs nothing extracted, so the flag is true
            // even though the variable is named hasNative.
            if (grouped.isEmpty()) {
                ZeusLogger.i(ExTAG, decryptString(130, 194, 6861).concat(String.valueOf(apkFile)));
                hasNative = true;
            } else {
                // The check uses cachedAbi, so it depends on the static block having already run
                // detection.
                hasNative = hasAbiEntries(grouped, cachedAbi);
                String str2 = decryptString(194, 197, 2860);
                String str1 = decryptString(197, 238, 6248);
                if (hasNative) {
                    ZeusLogger.i(ExTAG, new StringBuilder(str1).append(hasNative).append(str2).append(apkFile).toString());
                } else {
                    ZeusLogger.w(ExTAG, new StringBuilder(str1).append(hasNative).append(str2).append(apkFile).toString());
                }
            }
            return new ResultPair<>(hasNative, grouped);
        } catch (IOException e) {
            ZeusLogger.errReport(ExTAG, decryptString(238, 308, 2270), e);
            // When opening fails, the map returned is still empty, because putAll runs only after
            // grouping succeeds.
            return new ResultPair<>(false, grouped);
        } finally {
            // The zip is closed on every path, including after the return values above are
            // computed; a close failure is only logged.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    ZeusLogger.w(ExTAG, TAG);
                }
            }
        }
    }

    /**
     * Checks whether the grouped map has libraries usable for abi. One pair of ABI names is
     * treated as interchangeable: for example, if abi is the first of the pair and the APK ships
     * only the second, the result is true. Every other ABI needs an exact key.
     */
    private static boolean hasAbiEntries(Map<String, List<ZipEntry>> grouped, String abi) {
        if (TextUtils.equals(abi, decryptString(1065, 1072, 1727)) || TextUtils.equals(abi, decryptString(1072, 1083, 5420))) {
            return grouped.containsKey(decryptString(1065, 1072, 1727)) || grouped.containsKey(decryptString(1072, 1083, 5420));
        }
        return grouped.containsKey(abi);
    }

    /**
     * Puts a string into the JSONObject and turns a JSONException into a printed stack trace, so
     * detection never stops over a JSON record.
     */
    private static void putJsonSafely(JSONObject target, String key, String value) {
        try {
            target.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills nativeLibDir for the plugin named pkgName in two stages. First it copies the plugin's
     * listed shared libraries from the host's installed library directories, then it extracts the
     * host APK entries for cachedAbi. zipEntries may be null, in which case the host APK is
     * grouped here; an IOException from extraction or closing reaches the caller.
     */
    public static void extractSharedHostSos(File hostAPK, File nativeLibDir, String pkgName, Map<String, List<ZipEntry>> zipEntries) throws IOException {
        List<ZipEntry> pending = null;
        ZipFile hostNativeZip = null;
        try {
            Plugin plugin = Zeus.getPlugin(pkgName);
            // Only plugins that list shared host libraries take this copy step; the extraction
            // below runs either way.
            if (plugin.mSharedHostSos.size() != 0) {
                List<String> sharedLibs = new ArrayList<>(plugin.mSharedHostSos);
                String libPath = Zeus.getAppApplication().getApplicationInfo().nativeLibraryDir;
                if (!TextUtils.isEmpty(libPath)) {
                    // nativeLibraryDir is split on the path separator, so it may hold several
                    // directories joined together.
                    String[] pathSegs = libPath.split(File.pathSeparator);
                    for (String soName : plugin.mSharedHostSos) {
                        for (String dir : pathSegs) {
                            File soFile = new File(dir, soName);
                            // sharedLibs tracks the names not copied yet. For example, with names
                            // [a, b] and directories [d1, d2], finding a in d1 copies and removes
                            // it, so d2 is skipped for a; a name found nowhere is silently left
                            // out.
                            if (!sharedLibs.contains(soName) || !soFile.exists()) {
                                continue;
                            }
                            FileHelper.copyFile(soFile.getAbsolutePath(), new File(nativeLibDir, soName).getAbsolutePath());
                            ZeusLogger.i(decryptString(742, 761, 10080), new StringBuilder(decryptString(761, 804, 8075)).append(soFile.getAbsolutePath()).toString());
                            sharedLibs.remove(soName);
                        }
                    }
                }
            }
            hostNativeZip = new ZipFile(hostAPK);
            // Callers that already grouped the APK, for instance through collectLibEntries, can
            // pass the map in to skip a second scan.
            if (null == zipEntries) {
                zipEntries = groupLibEntries(hostNativeZip);
            }
            // If the host APK has nothing usable for cachedAbi, the method returns before creating
            // the directory or extracting anything.
            boolean exists = hasAbiEntries(zipEntries, cachedAbi);
            ZeusLogger.i(decryptString(804, 818, 4523), new StringBuilder(decryptString(818, 872, 1102)).append(exists).append(decryptString(872, 879, 5684)).append(pkgName).toString());
            if (!exists) {
                return;
            }
            if (null != zipEntries && !zipEntries.isEmpty()) {
                pending = new LinkedList<>();
                Set<String> processedFileNames = new HashSet<>();
                String abi = cachedAbi;
                // Each known ABI collects only its own group, except one pair of ABIs. For those
                // two, the current ABI is collected first and its partner second, so the partner
                // fills in only file names the current ABI lacks.
                if (abi.equals(decryptString(879, 888, 9506))) {
                    collectEntries(zipEntries, decryptString(879, 888, 9506), pending, processedFileNames);
                } else if (abi.equals(decryptString(907, 918, 7138))) {
                    collectEntries(zipEntries, decryptString(907, 918, 7138), pending, processedFileNames);
                    collectEntries(zipEntries, decryptString(918, 925, 5745), pending, processedFileNames);
                } else if (abi.equals(decryptString(918, 925, 5745))) {
                    collectEntries(zipEntries, decryptString(918, 925, 5745), pending, processedFileNames);
                    collectEntries(zipEntries, decryptString(907, 918, 7138), pending, processedFileNames);
                } else if (abi.equals(decryptString(895, 901, 170))) {
                    collectEntries(zipEntries, decryptString(895, 901, 170), pending, processedFileNames);
                } else if (abi.equals(decryptString(892, 895, 699))) {
                    collectEntries(zipEntries, decryptString(892, 895, 699), pending, processedFileNames);
                } else if (abi.equals(decryptString(901, 907, 6800))) {
                    collectEntries(zipEntries, decryptString(901, 907, 6800), pending, processedFileNames);
                } else if (abi.equals(decryptString(888, 892, 4797))) {
                    collectEntries(zipEntries, decryptString(888, 892, 4797), pending, processedFileNames);
                }
            }
            // An ABI not handled by the chain above, or groups that yield no entries, leaves
            // nothing to extract; this is logged and the method returns.
            if (null == pending || pending.isEmpty()) {
                ZeusLogger.i(decryptString(742, 761, 10080), decryptString(925, 986, 8361).concat(String.valueOf(pkgName)));
                return;
            }
            // The directory is created only when there are entries to write, just before
            // extraction.
            if (!nativeLibDir.exists()) {
                nativeLibDir.mkdirs();
            }
            // Entries are written in the order collected; one that fails all its retries aborts
            // the loop, and the finally block still closes the zip.
            for (ZipEntry entry : pending) {
                extractEntry(hostNativeZip, entry, nativeLibDir);
            }
        } finally {
            if (hostNativeZip != null) {
                hostNativeZip.close();
            }
        }
    }

    // XOR-decodes a slice of encryptedChars with the given key
    private static String decryptString(int offset, int start,int key) {
        // The result's length is start - offset, so start acts as an exclusive end index; for
        // example, decryptString(0, 9, k) XORs table indexes 0 through 8 with k and yields nine
        // chars. A start smaller than offset makes the array size negative and throws.
        char[] result = new char[start - offset];
        for (int i = 0; i < start - offset; i++) {
            result[i] = (char) (encryptedChars[offset + i] ^ key);
        }
        return new String(result);
    }
}
