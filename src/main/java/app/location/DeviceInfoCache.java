/*
 * Resolves a device identifier through a chain of sources and caches device and network details in
 * static fields. getDeviceIdentifier moves to the next source only when the current one yields an
 * empty string. It tries fetchId first: a decrypted stored value, or else a one-time background
 * request through idProvider. Then it tries getSettingsId (system settings, encrypted preferences,
 * then an external XML file) and getId (a manufacturer-specific lookup). getInstallId, a persisted
 * random id, is the last resort. Network type, subtype and operator name are read lazily and
 * cleared by resetCache, which the listener registered through initReceiver calls on connectivity
 * changes. All state is static and shared by every caller in the process.
 */
package app.location;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;

public final class DeviceInfoCache {
    /**
     * Set once by initReceiver before registration; a non-null value means listening was already
     * attempted, so registration is never repeated in this process.
     */
    public static volatile NetworkReceiver receiverHelper;
    /**
     * When null, fetchId skips the network fetch. The background task casts it to IdProviderImpl,
     * so any other implementation throws inside the task, where the error is swallowed.
     */
    public static IdProvider idProvider;
    /**
     * Becomes true after getNetworkType reads the active network, including when there is none.
     * From then on cachedNetworkType is returned without querying until resetCache clears it.
     */
    public static boolean networkTypeLoaded;
    public static boolean operatorLoaded;
    /**
     * -1 means unknown. It stays -1 while the permission is missing or no network is active.
     */
    public static int cachedNetworkType = -1;
    public static boolean subtypeLoaded;
    public static int cachedSubtype = -1;
    /**
     * Filled by getInstallId; resetCache does not touch it.
     */
    public static String cachedUuid = "";
    /**
     * Set by getIdentity or by the background request in fetchId; empty means not known yet.
     */
    public static String cachedId = "";
    /**
     * Written by register and bindAndQuery. The polling loop in bindAndQuery stops as soon as this
     * becomes non-empty.
     */
    public static String cachedVendorId = "";
    /**
     * Set when no manufacturer matches or a vendor lookup throws. While true, getId returns ""
     * without retrying.
     */
    public static boolean failed;
    /**
     * Once true, getId returns the cached vendor id instead of starting another lookup.
     */
    public static boolean mainThreadFetching;
    /**
     * Can hold null after Settings.System.getString finds no entry, which is why getSettingsId
     * maps null to "" on return.
     */
    public static String settingsId = "";
    public static String cachedOperator = "";
    /**
     * Cleared by getIdentity when no stored key exists or decryption fails. After that getIdentity
     * returns "" at once.
     */
    public static volatile boolean idEnabled = true;
    public static String pendingId;
    /** The token the app gave the location client (UmidtokenInfo). */
    public static String umidToken;
    /**
     * Assigned by BinderConnection when the service connects and polled by bindAndQuery, which
     * resets it to null after unbinding.
     */
    public static IBinder binder;
    /**
     * True once getSettingsId has settled on a value, even an empty one from the XML step.
     */
    public static boolean settingsLoaded;
    /**
     * Hex digest kept by getAppSignatureHash; only non-empty results are stored.
     */
    public static String cachedSignature;
    public static String cachedAdditional = "";
    public static String fallbackId = "";
    public static String externalXmlId;
    public static long timestamp;
    public static int counter;
    public static String prefsName = "";
    /**
     * Set before fetchId submits its background request. While true, fetchId returns "" instead of
     * submitting another.
     */
    public static volatile boolean fetching;
    public static boolean resetFlag;

    /**
     * XORs each entry of stringTable in the range start (inclusive) to len (exclusive) with key
     * and returns the characters. len is an end index, not a length, so decode(9, 11, k) yields
     * two characters. Most results are passed through ByteUtil.decodeStringValue before use.
     */
    private static String decode(int start, int len, int key) {
        char[] result = new char[len - start];
        for (int i = 0; i < len - start; i++) {
            result[i] = (char) (stringTable[start + i] ^ key);
        }
        return new String(result);
    }

    /**
     * Read only through decode, by index range, and each range has its own key. Inserting or
     * removing an entry shifts every later range.
     */
    private static short[] stringTable = {5355, 5319, 5349, 5326, 5322, 5312, 5264, 5267, 5330, 6468, 6474, 6342, 6362, 6372,
            6361, 6346, 6363, 6362, 6372, 6322, 6568, 6533, 6540, 6541, 6611, 6531, 6550, 4859, 4819, 4858, 4836, 4826,
            4822, 4736, 4836, 4802, 9910, 9900, 9914, 9926, 9904, 9899, 9934, 9910, 9922, 789, 827, 874, 798, 812, 827,
            875, 782, 813, 770, 815, 6176, 6205, 6232, 6187, 6200, 6205, 6174, 9645, 9652, 9682, 9685, 9612, 9653, 9639,
            9624, 9681, 9603, 9623, 4450, 4478, 4416, 4477, 4457, 4479, 4462, 4378, 4461, 6257, 6265, 6162, 6169, 6229,
            6212, 6247, 6262, 6229, 6212, 6244, 6223, 6230, 6252, 6162, 6254, 6230, 6210, 6259, 6165, 6162, 6209, 6264,
            6266, 6230, 6252, 6222, 6266, 6228, 6211, 6233, 6165, 6250, 6266, 6246, 6242, 6233, 6210, 6163, 6266, 6224,
            6266, 6247, 6262, 6233, 6252, 6160, 6220, 6219, 6266, 6263, 6165, 6160, 6209, 6263, 6266, 6224, 6266, 6264,
            6250, 6250, 6266, 6243, 6169, 6256, 6257, 6261, 6220, 6245, 213, 248, 241, 218, 239, 248, 203, 201, 7423,
            7392, 7423, 7398, 1017, 1015, 924, 919, 986, 994, 963, 1000, 987, 1012, 998, 996, 984, 975, 1017, 1023, 987,
            975, 1017, 1023, 987, 975, 1017, 927, 985, 972, 1005, 923, 996, 1012, 1000, 1004, 983, 972, 925, 1012, 990,
            1012, 1001, 1016, 983, 1021, 1017, 927, 985, 972, 1007, 4410, 4397, 4421, 4385, 4423, 4387, 4423, 4401,
            4413, 4389, 4406, 6137, 6124, 3446, 3366, 4565, 4554, 4575, 4564, 4581, 4569, 4565, 4567, 4567, 4565, 4564,
            9808, 9820, 9808, 9793, 9296, 3409, 3401, 3406, 3407, 3396, 6462, 6438, 6440, 6474, 6420, 6428, 6418, 6470,
            6415, 6437, 6460, 6474, 6408, 6437, 6439, 6453, 6411, 6430, 6439, 6449, 6405, 6430, 6440, 6470, 6410, 6451,
            6420, 6457, 6459, 6446, 6479, 6441, 6443, 6442, 6478, 6470, 6448, 6445, 6441, 6445, 6439, 6443, 6478, 6453,
            6451, 6439, 6478, 6449, 6442, 6446, 6441, 6445, 6457, 8186, 8182, 8183, 8183, 8188, 8186, 8173, 8176, 8175,
            8176, 8173, 8160, 8662, 8654, 8640, 8610, 8700, 8692, 8698, 8622, 8679, 8653, 8660, 8610, 8672, 8653, 8655,
            8669, 8675, 8694, 8655, 8665, 8685, 8694, 8640, 8622, 8674, 8667, 8700, 8657, 8659, 8646, 8615, 8641, 8643,
            8642, 8614, 8622, 8664, 8645, 8641, 8645, 8655, 8643, 8614, 8669, 8667, 8655, 8614, 8665, 8642, 8646, 8641,
            8645, 8657, 171, 167, 166, 166, 173, 171, 188, 161, 190, 161, 188, 177, 47, 46, 60, 87, 66, 3714, 3716,
            3811, 3769, 3769, 3762, 3772, 3719, 3770, 3716, 3737, 3739, 3773, 3723, 3772, 3719, 3752, 3723, 3718, 3812,
            3771, 3723, 3716, 3735, 3770, 3760, 3721, 3716, 5283, 5288, 5286, 5312, 5273, 5266, 5303, 5320, 5274, 5291,
            5289, 5291, 5249, 5288, 5315, 5287, 5271, 5288, 5286, 5283, 5249, 5269, 5280, 8128, 8140, 8140, 8140, 8140,
            8140, 8140, 8140, 8140, 8140, 8140, 8140, 8140, 8140, 8140, 8140, 8140, 8140, 8140, 8140, 8140, 8140, 8140,
            9033, 9048, 9046, 9008, 9065, 9058, 9030, 9031, 9066, 9056, 9049, 9047, 9065, 9059, 9046, 9031, 9078, 9048,
            9046, 9043, 9073, 9061, 9046, 9031, 9077, 9048, 9049, 9027, 9065, 9051, 9030, 9069, 9008, 9048, 9046, 9008,
            9065, 9058, 9030, 9031, 9066, 9056, 9049, 9044, 1093, 1119, 1121, 9284, 9304, 9302, 9268, 9322, 9314, 9324,
            9272, 9329, 9307, 9282, 9268, 9334, 9307, 9305, 9291, 9333, 9312, 9305, 9295, 9339, 9312, 9302, 9272, 9332,
            9293, 9325, 9291, 9287, 9296, 9300, 9299, 9319, 9299, 9303, 9321, 9300, 9299, 9303, 9291, 9294, 9296, 9300,
            9337, 9319, 9300, 9264, 9299, 9297, 9300, 9322, 9287, 9289, 9299, 9296, 9276, 9276, 7009, 7028, 7034, 6940,
            6981, 6990, 7019, 6932, 6982, 7031, 7029, 7031, 7005, 7028, 6943, 7035, 6987, 7028, 7034, 7039, 7005, 6985,
            7036, 4150, 4145, 4138, 4151, 4132, 4130, 4128, 1582, 1572, 1578, 1608, 1558, 1566, 1552, 1604, 1549, 1575,
            1598, 1608, 1547, 1566, 1540, 1608, 1543, 1561, 1594, 1604, 1540, 1572, 1578, 1561, 1553, 1585, 1553, 1587,
            1613, 1567, 1614, 1591, 1557, 1575, 1615, 1579, 1578, 1567, 1615, 1541, 1612, 1567, 1578, 1576, 4532, 4515,
            4555, 4527, 4553, 4527, 4500, 4544, 4490, 4509, 4526, 4552, 4501, 4525, 4542, 4501, 4483, 4509, 4536, 868,
            888, 784, 884, 786, 887, 869, 868, 786, 835, 867, 9193, 9164, 9205, 9187, 9214, 9207, 9210, 9116, 9179,
            9161, 9152, 9195, 9156, 9167, 9194, 9208, 7305, 7323, 7343, 7300, 7336, 7331, 7409, 7316, 7349, 7329, 7349,
            273, 272, 305, 282, 311, 317, 260, 265, 9785, 3322, 3323, 3305, 3202, 3223, 169, 169, 194, 201, 132, 188,
            157, 152, 156, 149, 168, 162, 152, 147, 179, 197, 134, 147, 183, 166, 133, 145, 167, 161, 9459, 9465, 9362,
            9369, 9428, 9452, 9421, 9416, 9420, 9413, 9464, 9458, 9416, 9411, 9443, 9365, 9430, 9411, 9447, 9462, 9429,
            9409, 9463, 9457, 9429, 9459, 9463, 9458, 9420, 9410, 9422, 9458, 9424, 9466, 9422, 9420, 9460, 9466, 9464,
            9450, 9362, 9409, 9463, 9454, 9420, 3976, 3988, 3994, 3971, 4093, 4012, 3994, 4084, 4024, 3969, 4000, 3971,
            4027, 4015, 3998, 4088, 4002, 3991, 3989, 4001, 4093, 3988, 3989, 3980, 4024, 4015, 4094, 3983, 4001, 4015,
            4000, 4001, 4006, 3969, 4006, 4084, 3996, 3999, 3992, 4088, 4011, 3998, 3992, 3999, 4011, 3992, 4093, 3995,
            3998, 3995, 4006, 4001, 3977, 3999, 3996, 2503, 2505, 2466, 2473, 2532, 2524, 2558, 2526, 2552, 2546, 2504,
            2526, 2465, 2546, 2557, 2547, 2533, 2505, 2503, 2469, 2555, 2547, 2557, 2473, 2528, 2506, 2515, 2469, 2555,
            2506, 2504, 2506, 2528, 2505, 2466, 2502, 2528, 2506, 2520, 2526, 2556, 2547, 2558, 2506, 2528, 2505, 2466,
            2501, 9527, 9535, 9556, 9567, 9490, 9514, 9480, 9512, 9486, 9476, 9534, 9512, 9559, 9476, 9483, 9477, 9491,
            9535, 9521, 9555, 9485, 9477, 9483, 9567, 9494, 9532, 9509, 9555, 9485, 9532, 9534, 9532, 9494, 9535, 9556,
            9520, 9494, 9532, 9518, 9512, 9482, 9477, 9480, 9532, 9494, 9535, 9556, 9523, 9491, 9524, 9505, 9520, 9556,
            9479, 9521, 9512, 9482, 9525, 9521, 9524, 9522, 9532, 9534, 9516, 9556, 9479, 9521, 9512, 9482, 4161, 4175,
            4132, 4143, 4194, 4186, 4216, 4160, 4192, 4172, 4177, 4218, 4204, 4186, 4219, 4143, 4193, 4172, 4161, 4131,
            4221, 4172, 4174, 4172, 4198, 4175, 4132, 4163, 4195, 4162, 4135, 4180, 4176, 4162, 4221, 4218, 4179, 4163,
            4135, 4143, 4162, 4164, 4160, 4188, 4161, 4165, 4163, 4184, 4176, 1666, 1678, 1765, 1774, 1699, 1691, 1722,
            1727, 1766, 1678, 1679, 1715, 1723, 1718, 1668, 1762, 1720, 1715, 1765, 1723, 1724, 547, 561, 602, 593, 540,
            548, 517, 512, 516, 525, 560, 570, 512, 523, 555, 605, 542, 523, 559, 574, 541, 521, 575, 569, 541, 571,
            573, 593, 543, 562, 575, 605, 546, 570, 553, 419, 446, 475, 444, 416, 440, 427, 807, 811, 832, 843, 774,
            830, 796, 828, 794, 784, 810, 828, 835, 784, 799, 785, 775, 811, 805, 839, 793, 785, 799, 843, 770, 808,
            817, 839, 793, 808, 810, 808, 770, 811, 832, 804, 770, 808, 826, 828, 798, 785, 796, 808, 770, 811, 832,
            807, 775, 801, 807, 800, 798, 790, 799, 798, 792, 808, 807, 798, 793, 807, 832, 804, 779, 790, 799, 798,
            792, 808, 803, 9110, 9114, 9201, 9210, 9143, 9103, 9133, 9109, 9141, 9113, 9092, 9135, 9145, 9103, 9134,
            9210, 9140, 9113, 9108, 9206, 9128, 9113, 9115, 9113, 9139, 9114, 9201, 9110, 9142, 9114, 9108, 9135, 9128,
            9121, 9088, 9206, 9107, 9120, 9092, 9109, 9142, 9105, 9092, 9109, 9201, 9122, 9108, 9101, 9135, 9104, 9108,
            9105, 9135, 9121, 9133, 9105, 9139, 9113, 9134, 9135, 9135, 9120, 9135, 9101, 9135, 9120, 9133, 9113, 9139,
            9114, 9201, 9110, 7974, 7976, 7978, 5188, 5194, 5977, 5975, 5977, 5947, 5989, 5997, 5987, 5943, 6014, 5972,
            5965, 5947, 6009, 5972, 5974, 5956, 6010, 5999, 5974, 5952, 6004, 5999, 5977, 5943, 6011, 5954, 5986, 5994,
            5981, 5981, 5976, 5980, 5960, 5974, 5951, 5952, 5960, 5976, 5960, 5980, 5956, 5978, 5989, 5994, 5978, 4114,
            4110, 4157, 4141, 4125, 4112, 4152, 4133, 4116, 4142, 4143, 4124, 4158, 4116, 4102, 4116, 1958, 1931, 1937,
            1934, 1929, 2005, 2763, 2762, 2778, 2775, 2778, 2732, 8783, 8782, 8798, 8787, 8798, 556, 564, 570, 600, 518,
            526, 512, 596, 541, 567, 558, 600, 538, 567, 565, 551, 537, 524, 565, 547, 535, 524, 570, 596, 536, 545,
            518, 555, 553, 572, 605, 571, 569, 568, 604, 596, 546, 575, 571, 575, 565, 569, 604, 551, 545, 565, 604,
            547, 568, 572, 571, 575, 555, 4551, 4555, 4554, 4554, 4545, 4551, 4560, 4557, 4562, 4557, 4560, 4573, 411,
            387, 397, 495, 433, 441, 439, 483, 426, 384, 409, 495, 429, 384, 386, 400, 430, 443, 386, 404, 416, 443,
            397, 483, 431, 406, 433, 412, 414, 395, 490, 396, 398, 399, 491, 483, 405, 392, 396, 392, 386, 398, 491,
            400, 406, 386, 491, 404, 399, 395, 396, 392, 412, 6977, 6989, 6988, 6988, 6983, 6977, 6998, 6987, 6996,
            6987, 6998, 7003, 5072, 5074, 5064, 5075, 5065, 5080, 5081, 4177, 4176, 4139, 4138, 4141, 4103, 4109, 4106,
            4123, 4115, 4157, 4113, 4112, 4120, 4119, 4121, 4177, 4153, 4114, 4113, 4124, 4127, 4114, 4177, 4159, 4114,
            4104, 4119, 4112, 4172, 4176, 4102, 4115, 4114, 5057, 5056, 5074, 5017, 5004, 6634, 6635, 6651, 6646, 6651,
            6541, 8457, 8456, 8472, 8469, 8472, 6383, 6387, 6294, 6350, 6372, 6379, 6391};

    /**
     * Picks a vendor lookup by comparing Build.MANUFACTURER and Build.BRAND, case-insensitively,
     * against groups of decoded names; the first group that matches wins. Two groups fill
     * cachedVendorId here, one by a reflective call and one by a content provider query. Three
     * groups delegate to bindAndQuery with service index 2, 4 or 5. The result is cachedVendorId,
     * which can still be "".
     */
    public static String register(Context ctx) {
        // Tag passed to Logger2 when a lookup in this method fails.
        String tag = decode(9, 11, 6443);
        if (ByteUtil.decodeStringValue(decode(0, 9, 5282)).equalsIgnoreCase(Build.MANUFACTURER)
                || ByteUtil.decodeStringValue(decode(0, 9, 5282)).equalsIgnoreCase(Build.BRAND)
                || ByteUtil.decodeStringValue(decode(11, 20, 6287)).equalsIgnoreCase(Build.MANUFACTURER)
                || ByteUtil.decodeStringValue(decode(11, 20, 6287)).equalsIgnoreCase(Build.BRAND)) {
            try {
                // Loads a class by a decoded name, creates it with its no-argument constructor and
                // invokes a decoded one-argument method that takes a Context. A missing class or
                // method lands in the catch and sets failed.
                Class<?> libCls = Class.forName(ByteUtil.decodeStringValue(decode(164, 211, 942)));
                Object obj = libCls.newInstance();
                Method method = libCls.getMethod(ByteUtil.decodeStringValue(decode(211, 222, 4471)), Context.class);
                Object result = method.invoke(obj, ctx);
                // A null result leaves cachedVendorId unchanged. A non-String result throws
                // ClassCastException, which the catch below handles.
                if (result != null) {
                    cachedVendorId = (String) result;
                }
            } catch (Throwable t) {
                Logger2.report(tag, decode(222, 224, 6017), t);
                failed = true;
            }
        } else if (ByteUtil.decodeStringValue(decode(20, 27, 6625)).equalsIgnoreCase(Build.MANUFACTURER)
                || ByteUtil.decodeStringValue(decode(20, 27, 6625)).equalsIgnoreCase(Build.BRAND)) {
            try {
                ContentResolver resolver = ctx.getContentResolver();
                // Queries a decoded content URI and looks in each row for the column with a
                // decoded name. The break leaves only the column loop, so when several rows exist
                // the last row's value is kept.
                Uri uri = Uri.parse(ByteUtil.decodeStringValue(decode(83, 152, 6176)));
                Cursor cursor = resolver.query(uri, null, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int count = cursor.getColumnCount();
                        for (int i = 0; i < count; i++) {
                            if (ByteUtil.decodeStringValue(decode(152, 160, 156)).equals(cursor.getColumnName(i))) {
                                cachedVendorId = cursor.getString(i);
                                break;
                            }
                        }
                    }
                    cursor.close();
                }
            } catch (Throwable t) {
                failed = true;
                Logger2.report(tag, decode(160, 164, 7305), t);
            }
        } else if (ByteUtil.decodeStringValue(decode(27, 36, 4786)).equalsIgnoreCase(Build.MANUFACTURER)
                || ByteUtil.decodeStringValue(decode(27, 36, 4786)).equalsIgnoreCase(Build.BRAND)
                || ByteUtil.decodeStringValue(decode(36, 45, 9983)).equalsIgnoreCase(Build.MANUFACTURER)) {
            return bindAndQuery(ctx, 2);
        } else if (ByteUtil.decodeStringValue(decode(45, 56, 856)).equalsIgnoreCase(Build.MANUFACTURER)
                || ByteUtil.decodeStringValue(decode(45, 56, 856)).equalsIgnoreCase(Build.BRAND)) {
            return bindAndQuery(ctx, 4);
        } else if (ByteUtil.decodeStringValue(decode(56, 63, 6249)).equalsIgnoreCase(Build.MANUFACTURER)
                || ByteUtil.decodeStringValue(decode(56, 63, 6249)).equalsIgnoreCase(Build.BRAND)
                || ByteUtil.decodeStringValue(decode(63, 74, 9696)).equalsIgnoreCase(Build.MANUFACTURER)
                || ByteUtil.decodeStringValue(decode(63, 74, 9696)).equalsIgnoreCase(Build.BRAND)
                || ByteUtil.decodeStringValue(decode(74, 83, 4395)).equalsIgnoreCase(Build.BRAND)) {
            return bindAndQuery(ctx, 5);
        } else {
            // No group matched. This makes getId return "" for the rest of the process.
            failed = true;
        }
        return cachedVendorId;
    }

    /**
     * Returns a per-install random id. It checks memory first, then the stored token, and
     * generates and stores a new id only when both are empty.
     */
    public static String getInstallId(Context ctx) {
        String fileName = decode(224, 226, 3351);
        String key = decode(226, 237, 4538);

        if (!TextUtils.isEmpty(cachedUuid)) {
            return cachedUuid;
        }

        try {
            String decodedToken = EncryptedPrefs.getPrefString(ctx, key, fileName);
            if (TextUtils.isEmpty(decodedToken)) {
                // The new id is a decoded prefix followed by a random UUID, with every occurrence
                // of a decoded one-character string removed, lower-cased.
                String newId = decode(237, 241, 9777) + UUID.randomUUID().toString().replace(decode(241, 242, 9231), "").toLowerCase();
                cachedUuid = newId;
                SharedPreferences.Editor editor = EncryptedPrefs.openEditor(ctx, key);
                // Stored as ByteUtil.makeToken of the id and read back through decodeStringValue
                // in the other branch, so those two calls must stay inverses.
                EncryptedPrefs.putPrefString(editor, fileName, ByteUtil.makeToken(cachedUuid));
                EncryptedPrefs.applyEditor(editor);
            } else {
                cachedUuid = ByteUtil.decodeStringValue(decodedToken);
            }
        } catch (Throwable ignore) {
            // Ignore error
        }

        // If storing throws after the id was generated, the id is returned for this process
        // without being saved, and a different one is generated after restart.
        return cachedUuid;
    }

    /**
     * Returns the SIM operator name, falling back to the network operator name when that is empty.
     * The value is cached until resetCache.
     */
    public static String getSimOperator(Context ctx) {
        if (operatorLoaded) return cachedOperator;
        // Registers the connectivity listener first, so a later network change clears this cached
        // value.
        initReceiver(ctx);
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(decode(242, 247, 3361));
        // Without the telephony service, nothing is marked loaded, so the next call tries again.
        if (tm == null) {
            return cachedOperator;
        }
        cachedOperator = tm.getSimOperatorName();
        if (TextUtils.isEmpty(cachedOperator)) {
            cachedOperator = tm.getNetworkOperatorName();
        }
        // Marked loaded even when both names are empty, so "" is kept until resetCache.
        operatorLoaded = true;
        return cachedOperator;
    }

    /**
     * Returns the ConnectivityManager type of the active network, or -1.
     */
    public static int getNetworkType(Context ctx) {
        if (networkTypeLoaded) return cachedNetworkType;
        initReceiver(ctx);

        if (ctx != null) {
            // A missing permission or null ctx returns -1 without marking loaded, so the next call
            // re-checks.
            if (!hasPermission(ctx, ByteUtil.decodeStringValue(decode(247, 300, 6527)))) return cachedNetworkType;
        } else {
            return cachedNetworkType;
        }

        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(decode(300, 312, 8089));
        if (cm == null) return cachedNetworkType;
        NetworkInfo res = cm.getActiveNetworkInfo();
        if (res == null) {
            // No active network is cached as -1. The value stays until a network-change event runs
            // resetCache.
            networkTypeLoaded = true;
            return cachedNetworkType;
        }
        cachedNetworkType = res.getType();
        networkTypeLoaded = true;
        return cachedNetworkType;
    }

    /**
     * Unlike getNetworkType, caches only when the active network exists and is available;
     * otherwise it returns the last value and queries again on the next call. A null ctx is
     * handled because initReceiver returns early and hasPermission returns false.
     */
    public static int getNetworkSubtype(Context ctx) {
        if (subtypeLoaded) return cachedSubtype;
        initReceiver(ctx);

        if (!hasPermission(ctx, ByteUtil.decodeStringValue(decode(312, 365, 8599)))) {
            return cachedSubtype;
        }

        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(decode(365, 377, 200));
        if (cm == null) {
            return cachedSubtype;
        }

        NetworkInfo res = cm.getActiveNetworkInfo();
        if (res != null && res.isAvailable()) {
            cachedSubtype = res.getSubtype();
            subtypeLoaded = true;
        }
        return cachedSubtype;
    }

    /**
     * Looks for a stored encrypted key, first in the storage file read by readIdFromStorage, then
     * in private SharedPreferences under a hashed decoded key. It turns the text into bytes with
     * AesCipher.parseBytes and decrypts them with two decoded constant strings as the other
     * inputs, all encoded with the decoded charset name. An empty key or any failure clears
     * idEnabled, so later calls return "" at once.
     */
    public static String getIdentity(Context ctx) {
        String charsetName = decode(377, 382, 122);
        if (!idEnabled) return "";

        String key = "";

        try {
            key = readIdFromStorage(ctx);
        } catch (Throwable ignore) {
        }

        try {
            if (TextUtils.isEmpty(key)) {
                key = ctx == null ? "" :
                        ctx.getSharedPreferences(ByteUtil.decodeStringValue(decode(382, 410, 3793)), Context.MODE_PRIVATE)
                                .getString(HashUtils.hash(ByteUtil.decodeStringValue(decode(410, 433, 5361))), "");
            }
        } catch (Throwable ignore) {
            // A failure is stored as null. TextUtils.isEmpty treats null as empty, so the next
            // check disables the lookup.
            key = null;
        }

        if (TextUtils.isEmpty(key)) {
            idEnabled = false;
            return "";
        }

        try {
            byte[] original = ByteUtil.decodeStringValue(decode(433, 456, 8077)).getBytes(charsetName);

            byte[] dm = AesCipher.parseBytes(key);
            byte[] kv = ByteUtil.decodeStringValue(decode(456, 500, 8961)).getBytes(charsetName);

            return new String(AesCipher.decrypt(kv, dm, original), charsetName);
        } catch (Throwable ignore) {
            idEnabled = false;
            return "";
        }
    }

    /**
     * Needs a decoded permission. It finds the first non-removable storage volume through
     * reflection on StorageManager and reads a file in a decoded subdirectory of it. The file
     * holds two fields split by a decoded separator; the second field is returned only when the
     * first equals a hashed decoded string.
     */
    public static String readIdFromStorage(Context ctx) {
        String deviceLocalStorageDir = null;
        if (!hasPermission(ctx, ByteUtil.decodeStringValue(decode(503, 560, 9217)))) {
            return "";
        }

        // Despite its name, this is the value expected in the file's first field, not the name of
        // the file.
        String fileName = HashUtils.hash(ByteUtil.decodeStringValue(decode(560, 583, 6957)));

        try {
            StorageManager sm = (StorageManager) ctx.getSystemService(decode(583, 590, 4165));
            Class<?> StorageVolume = Class.forName(ByteUtil.decodeStringValue(decode(590, 634, 1661)));
            Method getVolumes = sm.getClass().getMethod(ByteUtil.decodeStringValue(decode(634, 653, 4601)));
            Method getPath = StorageVolume.getMethod(ByteUtil.decodeStringValue(decode(653, 664, 802)));
            Method isRemovable = StorageVolume.getMethod(ByteUtil.decodeStringValue(decode(664, 680, 9133)));
            // Reflection is used because the volume list and the volume type are reached by name
            // rather than through compiled calls.
            Object result[] = (Object[]) getVolumes.invoke(sm);

            // only a non-removable volume is used
            for (Object object : result) {
                String path = (String) getPath.invoke(object);
                // Volumes are scanned in order and the first one reported as not removable is
                // used.
                if (!(Boolean) isRemovable.invoke(object)) {
                    deviceLocalStorageDir = path;
                    break;
                }
            }
        } catch (Throwable ignore) {
        }

        // Reflection failed or every volume is removable, so there is nothing to read.
        if (TextUtils.isEmpty(deviceLocalStorageDir)) return "";

        String dir = deviceLocalStorageDir + File.separator + ByteUtil.decodeStringValue(decode(680, 691, 7362));

        File file = new File(dir, ByteUtil.decodeStringValue(decode(691, 699, 348)));

        if (file.exists() && file.canRead()) {
            // An empty file is deleted so it is not read again.
            if (file.length() == 0) {
                file.delete();
                return "";
            }

            RandomAccessFile raf = null;
            ByteArrayOutputStream baos = null;

            try {
                // Opens the file in a decoded mode and copies all of it into memory in 1024-byte
                // chunks.
                raf = new RandomAccessFile(file, decode(699, 700, 9803));
                byte[] buf = new byte[1024];
                baos = new ByteArrayOutputStream();
                int len = 0;
                while ((len = raf.read(buf)) != -1) {
                    baos.write(buf, 0, len);
                }

                String dataString = new String(baos.toByteArray(), decode(700, 705, 3247));

                if (!TextUtils.isEmpty(dataString) && dataString.contains(ByteUtil.decodeStringValue(decode(500, 503, 1046)))) {
                    // split takes a regular expression and drops trailing empty strings. For
                    // example, content "A<sep>B" gives two parts and returns "B". "A<sep>" gives
                    // one part and "A<sep>B<sep>C" gives three, and both return "".
                    String[] arr = dataString.split(ByteUtil.decodeStringValue(decode(500, 503, 1046)));
                    if (arr != null && arr.length == 2) {
                        if (TextUtils.equals(fileName, arr[0])) {
                            return arr[1];
                        }
                    }
                }
            } catch (Throwable ignore) {
            } finally {
                // Both streams are closed on every path, and errors from close are ignored.
                closeQuietly(baos);
                closeQuietly(raf);
            }
        }

        return "";
    }

    /**
     * Has no methods; fetchId casts the installed provider to IdProviderImpl to use it.
     */
    public interface IdProvider {

    }

    /**
     * Passes the connected binder to the static field that bindAndQuery polls. Disconnection is
     * ignored, so the field keeps its value until bindAndQuery clears it.
     */
    public static final class BinderConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DeviceInfoCache.binder = service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Registers one connectivity listener per process that calls resetCache. It uses its own
     * stringTable and decode, whose ranges are separate from the outer class's.
     */
    public static final class NetworkReceiver {
        public static BroadcastReceiver receiver;
        public static ConnectivityManager connectivityManager;
        public static NetworkRequest networkRequest;

        @SuppressLint("WrongConstant")
        public static void register(Context ctx) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                if (ctx != null && receiver == null) {
                    receiver = new BroadcastReceiver() {
                        // Indexed only by the receiver's own decode, not by NetworkReceiver's.
                        private static short[] stringTable = {24895, 24881, 24895, 24925, 24835, 24843, 24837, 24913, 24856,
                                24882, 24875, 24925, 24861, 24882, 24880, 24889, 24861, 24881, 24922, 24913, 24861,
                                24842, 24833, 24925, 24876, 24892, 24920, 24925, 24871, 24890, 24893, 24870, 24893,
                                24891, 24894, 24882, 24866, 24894, 24878, 24836, 24846, 24889, 24920, 24832, 24874,
                                24892, 24835, 24844, 24878};

                        private static String decode(int start, int len, int key) {
                            char[] result = new char[len - start];
                            for (int i = 0; i < len - start; i++) {
                                result[i] = (char) (stringTable[start + i] ^ key);
                            }
                            return new String(result);
                        }

                        @Override
                        public void onReceive(Context context, Intent intent) {
                            // The action checked here comes from the receiver's table, while the
                            // filter built in register comes from NetworkReceiver's table. Both
                            // must decode to the same action, or no broadcast reaches resetCache.
                            if (ByteUtil.decodeStringValue(decode(0, 49, 24936)).equals(intent.getAction())) {
                                resetCache();
                            }
                        }
                    };
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(ByteUtil.decodeStringValue(decode(0, 49, 6324)));
                    // initReceiver passes the application context, so the receiver stays
                    // registered for the life of the process.
                    ctx.registerReceiver(receiver, filter);
                }
            } else {
                // With the permission missing, nothing is registered. initReceiver has already set
                // receiverHelper, so this is not tried again in the process.
                if (!hasPermission(ctx, ByteUtil.decodeStringValue(decode(49, 102, 3812)))) return;

                if (ctx == null) return;

                // A non-null connectivityManager also marks that the callback has been registered.
                if (connectivityManager == null) {
                    connectivityManager = (ConnectivityManager) ctx.getSystemService(decode(102, 114, 8269));
                    if (connectivityManager == null) return;

                    // Matches networks with internet capability over either Wi-Fi or cellular; the
                    // transport types are alternatives, not both required.
                    networkRequest = new NetworkRequest.Builder()
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                            .build();

                    // Both gaining and losing a matching network clear the cached network values,
                    // so the next getter reads fresh data.
                    ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(Network network) {
                            super.onAvailable(network);
                            resetCache();
                        }

                        @Override
                        public void onLost(Network network) {
                            super.onLost(network);
                            resetCache();
                        }
                    };

                    connectivityManager.registerNetworkCallback(networkRequest, callback);
                }
            }
        }

        /**
         * Same XOR scheme as the outer decode, applied to NetworkReceiver's table.
         */
        private static String decode(int start, int len, int key) {
            char[] result = new char[len - start];
            for (int i = 0; i < len - start; i++) {
                result[i] = (char) (stringTable[start + i] ^ key);
            }
            return new String(result);
        }

        /**
         * The ranges read in register index into this table; it is the same object the anonymous
         * receiver's decode shadows.
         */
        private static short[] stringTable = {6371, 6381, 6371, 6273, 6367, 6359, 6361, 6285, 6340, 6382, 6391, 6273, 6337, 6382,
                6380, 6373, 6337, 6381, 6278, 6285, 6337, 6358, 6365, 6273, 6384, 6368, 6276, 6273, 6395, 6374, 6369,
                6394, 6369, 6375, 6370, 6382, 6398, 6370, 6386, 6360, 6354, 6373, 6276, 6364, 6390, 6368, 6367, 6352,
                6386, 3749, 3773, 3763, 3793, 3727, 3719, 3721, 3805, 3732, 3774, 3751, 3793, 3731, 3774, 3772, 3758,
                3728, 3717, 3772, 3754, 3742, 3717, 3763, 3805, 3729, 3752, 3727, 3746, 3744, 3765, 3796, 3762, 3760,
                3761, 3797, 3805, 3755, 3766, 3762, 3766, 3772, 3760, 3797, 3758, 3752, 3772, 3797, 3754, 3761, 3765,
                3762, 3766, 3746, 8238, 8226, 8227, 8227, 8232, 8238, 8249, 8228, 8251, 8228, 8249, 8244};
    }

    /**
     * Returns the cached id, or else the decrypted stored id from getIdentity. Otherwise it
     * submits a single background request and returns "" for now; later calls return the fetched
     * id once the task has stored it.
     */
    public static String fetchId(Context ctx) {
        try {
            if (!TextUtils.isEmpty(cachedId)) {
                return cachedId;
            }

            if (ctx == null) {
                return "";
            }

            cachedId = getIdentity(ctx);

            if (!TextUtils.isEmpty(cachedId)) {
                return cachedId;
            }

            if (idProvider == null) return "";

            // A request is already under way or has already been made.
            if (fetching) return "";

            fetching = true;

            TaskExecutor.INSTANCE.submitTask(new BaseRunnable() {
                @Override
                public void runTask() {
                    try {
                        // The provider supplies the request headers and builds the body from the
                        // settings id.
                        HashMap<String, String> headers = ((IdProviderImpl) idProvider).getHeaders();

                        String provideKey = ((IdProviderImpl) idProvider).buildBody(getSettingsId(ctx));

                        // An empty body ends the task without a request. fetching stays true, so
                        // fetchId will not submit again.
                        if (TextUtils.isEmpty(provideKey)) return;

                        NetworkClient.getInstance();
                        BaseNetworkRequest request = new IdRequest(provideKey.getBytes(), headers);

                        // The request is sent through fetchWithFallback using the request's own
                        // fallback option. new String(byte[]) then decodes the response with the
                        // platform default charset.
                        HttpResponse response = NetworkClient.fetchWithFallback(request, request.fallbackOption);

                        String id = ((IdProviderImpl) idProvider).parseResult(ctx, new String(response.data));

                        // Only a non-empty parsed id replaces cachedId.
                        if (!TextUtils.isEmpty(id)) {
                            cachedId = id;
                        }
                    } catch (Throwable ignore) {
                    }
                }
            });
        } catch (Throwable ignore) {
        }
        // Reached after submitting the task as well, so the first caller always gets "".
        return "";
    }

    /**
     * Synchronized, so concurrent first calls register only one listener. receiverHelper is set
     * before registering, so a registration that fails is not retried. The application context is
     * used so the listener does not hold a shorter-lived context.
     */
    public static synchronized void initReceiver(final Context ctx) {
        if (receiverHelper != null) return;
        if (ctx == null) return;
        DeviceInfoCache.receiverHelper = new NetworkReceiver();
        NetworkReceiver.register(ctx.getApplicationContext());
    }

    /**
     * Binds to a vendor service selected by index, then polls up to 100 times with a 15 ms sleep.
     * It stops once the binder has arrived and a transaction returns a non-empty string. This
     * blocks the calling thread for up to about 1.5 seconds plus transaction time.
     * ServiceConnection callbacks are delivered on the main thread, which is why getId runs
     * register off the main thread there.
     */
    public static String bindAndQuery(final Context ctx, int index) {
        Intent intent = null;
        try {
            intent = new Intent();
            // Index 2 sets an action and a package, 4 sets an explicit component, and 5 sets a
            // component and an action. Any other index marks failed.
            switch (index) {
                case 2:
                    intent.setAction(ByteUtil.decodeStringValue(decode(946, 995, 4118)));
                    intent.setPackage(ByteUtil.decodeStringValue(decode(995, 1016, 1751)));
                    break;
                case 4:
                    intent.setClassName(ByteUtil.decodeStringValue(decode(829, 877, 2448)), ByteUtil.decodeStringValue(decode(877, 946, 9574)));
                    break;
                case 5:
                    intent.setClassName(ByteUtil.decodeStringValue(decode(705, 729, 240)), ByteUtil.decodeStringValue(decode(729, 774, 9376)));
                    intent.setAction(ByteUtil.decodeStringValue(decode(774, 829, 4045)));
                    break;
                default:
                    failed = true;
                    return cachedVendorId;
            }
            ServiceConnection conn = new BinderConnection();
            // If binding is refused, the loop is skipped and cachedVendorId is returned unchanged,
            // without setting failed.
            if (ctx.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
                int count = 0;
                while (count < 100) {
                    // Checked before counting, so a value already present ends the loop at once.
                    if (!TextUtils.isEmpty(cachedVendorId)) {
                        break;
                    }
                    ++count;

                    if (binder != null) {
                        Parcel pData = Parcel.obtain();
                        Parcel pReply = Parcel.obtain();
                        boolean sent = false;
                        try {
                            switch (index) {
                                case 2:
                                    // Each index writes the interface token its service expects.
                                    // Index 5 also sends the package name, the signature hash from
                                    // getAppSignatureHash and a decoded string, in that order.
                                    pData.writeInterfaceToken(ByteUtil.decodeStringValue(decode(1129, 1201, 9155)));
                                    sent = true;
                                    break;
                                case 4:
                                    pData.writeInterfaceToken(ByteUtil.decodeStringValue(decode(1058, 1129, 882)));
                                    sent = true;
                                    break;
                                case 5:
                                    pData.writeInterfaceToken(ByteUtil.decodeStringValue(decode(1016, 1051, 616)));
                                    pData.writeString(ctx.getPackageName());
                                    pData.writeString(getAppSignatureHash(ctx));
                                    pData.writeString(ByteUtil.decodeStringValue(decode(1051, 1058, 490)));
                                    sent = true;
                                    break;
                            }

                            if (sent) {
                                // Calls the first transaction code. readException rethrows any
                                // exception the service reported, and a null or empty reply string
                                // lets the loop try again.
                                binder.transact(IBinder.FIRST_CALL_TRANSACTION, pData, pReply, 0);
                                pReply.readException();
                                cachedVendorId = pReply.readString();
                            }
                        } catch (Throwable t) {
                            // A failed transaction is logged with its index, and the next
                            // iteration retries.
                            Logger2.report(decode(1201, 1204, 8009), String.valueOf(index), t);
                        } finally {
                            // Both parcels are recycled on every iteration, whether or not the
                            // call succeeded.
                            pReply.recycle();
                            pData.recycle();
                        }
                    }
                    Thread.sleep(15);
                }
                // Unbinds and clears binder whether or not a value arrived, so the next call binds
                // again.
                ctx.unbindService(conn);
                binder = null;
            }
        } catch (Throwable t) {
            Logger2.report(decode(1204, 1206, 5163), String.valueOf(index), t);
            // Errors outside a transaction, including interruption during sleep, mark failed.
            failed = true;
        }
        return cachedVendorId;
    }

    /**
     * Accepts null and ignores errors from close.
     */
    public static void closeQuietly(Closeable c) {
        try {
            if (c == null) return;
            c.close();
        } catch (Throwable ignore) {
        }
    }

    /**
     * A null ctx counts as not granted. checkCallingOrSelfPermission also passes when a process
     * calling in over IPC holds the permission.
     */
    public static boolean hasPermission(Context ctx, String permission) {
        return (ctx != null && ctx.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Returns the vendor id. On the main thread it schedules register on TaskExecutor and returns
     * the current value, usually "". On any other thread it runs register directly and returns its
     * result.
     */
    public static String getId(Context ctx) {
        try {
            if (failed) return "";

            if (!TextUtils.isEmpty(cachedVendorId)) {
                return cachedVendorId;
            }

            // Once a lookup has run, later calls return whatever it cached, even "".
            if (mainThreadFetching) return cachedVendorId;

            // Comparing loopers detects the main thread, where blocking in bindAndQuery must be
            // avoided.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                TaskExecutor.INSTANCE.submitTask(new BaseRunnable() {
                    @Override
                    public void runTask() {
                        register(ctx);
                        mainThreadFetching = true;
                    }
                });
            } else {
                // Set before the synchronous lookup, so no other lookup starts while it is
                // running.
                mainThreadFetching = true;
                return register(ctx);
            }
        } catch (Throwable ignore) {
        }
        return cachedVendorId;
    }

    /**
     * Tries three sources in order: a system setting (needs a decoded permission), encrypted
     * preferences under two names, then readXmlId. settingsLoaded is set once a source gives a
     * non-empty value, or after readXmlId returns, so an empty final result is also kept.
     */
    public static String getSettingsId(Context ctx) {
        if (settingsLoaded) return settingsId == null ? "" : settingsId;

        try {
            // A non-empty value stored in the field without settingsLoaded is returned as it is.
            if (settingsId != null && !"".equals(settingsId)) {
                return settingsId;
            }

            if (hasPermission(ctx, ByteUtil.decodeStringValue(decode(1206, 1251, 5902)))) {
                // Settings.System.getString returns null when the entry is missing. Null is
                // treated as empty below.
                settingsId = Settings.System.getString(ctx.getContentResolver(), decode(1251, 1267, 4223));
            }

            if (!TextUtils.isEmpty(settingsId)) {
                settingsLoaded = true;
                return settingsId;
            }
        } catch (Throwable ignore) {
        }

        try {
            String key = decode(1267, 1273, 2023);
            try {
                settingsId = EncryptedPrefs.getPrefString(ctx, key, decode(1273, 1279, 2718));
                if (TextUtils.isEmpty(settingsId)) {
                    // The second preference name is tried only when the first gives nothing.
                    settingsId = EncryptedPrefs.getPrefString(ctx, key, decode(1279, 1284, 8730));
                }
            } catch (Throwable ignore) {
                settingsId = "";
            }

            if (!TextUtils.isEmpty(settingsId)) {
                settingsLoaded = true;
                return settingsId;
            }
        } catch (Throwable ignore) {
        }

        try {
            // readXmlId reports failure by returning "" rather than throwing. So settingsLoaded
            // normally becomes true here, and the chain is not repeated in this process.
            settingsId = readXmlId(ctx);

            settingsLoaded = true;
        } catch (Throwable ignore) {
        }

        return settingsId == null ? "" : settingsId;
    }

    /**
     * Turns any exception from getNetworkType into -1.
     */
    public static int getNetworkTypeSafe(Context ctx) {
        try {
            return getNetworkType(ctx);
        } catch (Throwable ignore) {
            return -1;
        }
    }

    /**
     * Not cached. Returns null when the permission or the connectivity service is missing, or when
     * no network is active.
     */
    public static NetworkInfo getActiveNetworkInfo(Context ctx) {
        if (!hasPermission(ctx, ByteUtil.decodeStringValue(decode(1284, 1337, 621)))) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(decode(1337, 1349, 4516));
        if (cm == null) return null;
        return cm.getActiveNetworkInfo();
    }

    /**
     * Not cached. Returns "" when the permission is missing, there is no active network, or the
     * call throws.
     */
    public static String getNetworkTypeName(Context ctx) {
        try {
            if (!hasPermission(ctx, ByteUtil.decodeStringValue(decode(1349, 1402, 474)))) {
                return "";
            }

            final ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(decode(1402, 1414, 6946));

            if (cm == null) return "";

            NetworkInfo res = cm.getActiveNetworkInfo();
            if (res == null) return "";
            return res.getTypeName();
        } catch (Throwable ignore) {
            return "";
        }
    }

    /**
     * Each later source runs only if the id is still empty. An exception in either of the first
     * two blocks returns the id found so far, without trying the rest.
     */
    public static String getDeviceIdentifier(Context ctx) {
        String id = "";
        try {
            if (TextUtils.isEmpty("")) {
                id = fetchId(ctx);
            }
        } catch (Throwable t) {
            return id;
        }

        try {
            if (TextUtils.isEmpty(id)) {
                id = getSettingsId(ctx);
            }

            if (TextUtils.isEmpty(id)) {
                id = getId(ctx);
            }
        } catch (Throwable ignore) {
            return id;
        }

        try {
            // Turns a null result from the earlier sources into "".
            id = TextUtils.isEmpty(id) ? "" : id;
            if (TextUtils.isEmpty(id)) {
                id = getInstallId(ctx);
            }
        } catch (Throwable t) {
        }

        return id;
    }

    /**
     * Clears only the network-derived values and their loaded flags. The vendor, install, settings
     * and fetched ids are kept.
     */
    public static void resetCache() {
        cachedNetworkType = -1;
        networkTypeLoaded = false;
        cachedSubtype = -1;
        subtypeLoaded = false;
        cachedOperator = "";
        operatorLoaded = false;
        cachedAdditional = "";
        resetFlag = false;
    }

    /**
     * Requires ByteUtil.hasPhoneStatePermission and an external storage state equal to a decoded
     * value. It then parses an XML file at a decoded path under external storage with the decoded
     * charset. It returns the first text seen after a start tag that has an attribute equal to
     * either of two decoded values.
     */
    public static String readXmlId(Context ctx) {
        InputStream in = null;
        try {
            if (ByteUtil.hasPhoneStatePermission(ctx)) {
                String state = Environment.getExternalStorageState();
                if (decode(1414, 1421, 5053).equals(state)) {
                    String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath() + decode(1421, 1455, 4222);
                    File file = new File(externalPath);
                    XmlPullParser parser = Xml.newPullParser();
                    int eventType = parser.getEventType();
                    in = new FileInputStream(file);
                    parser.setInput(in, decode(1455, 1460, 5044));
                    // Set by a matching start tag and cleared by any end tag, so text after the
                    // matching element has closed is not returned.
                    boolean key2 = false;
                    while (XmlPullParser.END_DOCUMENT != eventType) {
                        switch (eventType) {
                            case XmlPullParser.START_TAG: {
                                if (parser.getAttributeCount() > 0) {
                                    // Any attribute, whatever its name, can match, because only
                                    // attribute values are compared.
                                    for (int i = 0, n = parser.getAttributeCount(); i < n; i++) {
                                        String value = parser.getAttributeValue(i);
                                        if (decode(1460, 1466, 6591).equals(value) || decode(1466, 1471, 8540).equals(value)) {
                                            key2 = true;
                                        }
                                    }
                                }
                            }
                            break;
                            case XmlPullParser.END_TAG: {
                                key2 = false;
                            }
                            break;
                            case XmlPullParser.TEXT: {
                                if (key2) {
                                    return parser.getText();
                                }
                            }
                            break;
                        }
                        eventType = parser.next();
                    }
                }
            }
        } catch (Throwable ignore) {
        } finally {
            // The stream is closed on every path, including the early return from inside the loop.
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable ignore) {
                }
            }
        }

        // "" covers a missing permission, an unexpected storage state, a missing or unreadable
        // file, and no matching element.
        return "";
    }

    /**
     * Digests the first signing certificate with a decoded algorithm and caches the result as
     * lower-case hex.
     */
    public static String getAppSignatureHash(Context ctx) {
        try {
            if (!TextUtils.isEmpty(cachedSignature)) {
                return cachedSignature;
            }

            PackageManager manager = ctx.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            // Only the first signature is used when the package has several.
            Signature privateKey = signatures[0];
            byte[] arrayOfBytes = privateKey.toByteArray();

            Object result;
            MessageDigest localMessageDigest = MessageDigest.getInstance(ByteUtil.decodeStringValue(decode(1471, 1478, 6310)));

            byte[] signature = localMessageDigest.digest(arrayOfBytes);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0, n = signature.length; i < n; i++) {
                // AND binds tighter than OR, so each byte becomes (b & 0xFF) | 0x100, and
                // substring(1, 3) keeps two digits with a leading zero. For example, 0x0A becomes
                // 0x10A, "10a", then "0a". A byte of -1 becomes 0x1FF, "1ff", then "ff".
                String hex2 = Integer.toHexString(0xFF & signature[i] | 0x100);
                hexString.append(hex2.substring(1, 3));
            }

            String sha1 = hexString.toString();
            // Only a non-empty digest is cached; an empty one is returned but computed again next
            // time.
            if (!TextUtils.isEmpty(sha1)) {
                cachedSignature = sha1;
                result = cachedSignature;
            } else {
                result = sha1;
            }

            return (String) result;
        } catch (Throwable ignore) {
        }

        // Any failure returns "" without caching, so the next call tries again.
        return "";
    }
}
