/*
 * Keeps a set of geofences and watches the device location against them. Fences are round around a
 * point, polygons, or built from a server reply for a keyword, a place around a point, or a
 * district. Public calls pack their arguments into a Bundle and post a numbered message to
 * WorkHandler, which runs on its own HandlerThread. The work thread builds or fetches fences, owns
 * geoFenceList, starts and stops the AMapLocationClient, and checks each fix against every enabled
 * fence. Results go back through CallbackHandler as messages 1000 to 1002, which reach the
 * GeoFenceListener or go out as broadcasts through a PendingIntent. Volatile flags and three lock
 * objects carry the state that the location listener, the work thread and caller threads share.
 */
package app.location;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Work is split across threads by message code. Location fixes arrive on the listener and are
 * forwarded as messages 5 and 6. Fence creation, location control and removal run on the work
 * thread. Listener callbacks and broadcasts run on the callback handler's looper.
 */
@SuppressLint({"NewApi"})
public final class GeoFenceClient {
    // Static, so the LocationReporter.enqueueRequest call at the end of init happens once per
    // process, not once per client instance.
    public static boolean initReported;
    // Table of masked characters. Each str call takes a slice of it and XORs that slice with a key
    // to build a bundle key, a log text or a request target.
    private static short[] encoded = {8029, 8063, 8053, 8028, 8063, 8052, 8057, 8063, 8023, 8059, 8052, 8061, 8063, 8040,
            2499, 2454, 2449, 2454, 2443, 2497, 5822, 5821, 5814, 5819, 5821, 5809, 5820, 9424, 9414, 9408, 9415, 9436,
            9438, 9466, 9431, 5907, 5888, 5907, 5912, 5890, 3082, 3081, 3077, 3079, 3090, 3087, 3081, 3080, 3129, 3075,
            3092, 3092, 3081, 3092, 3077, 3081, 3074, 3075, 8815, 8812, 8807, 8810, 8812, 2818, 2818, 2818, 2818, 2818,
            2818, 2818, 2818, 2818, 2818, 2818, 2818, 2818, 2818, 2818, 2818, 2818, 2818, 2818, 2818, 2818, 2818, 2818,
            2818, 2818, 2818, 2818, 2818, 2818, 2818, 2818, 2818, 2818, 2818, 2818, 2818, 2818, 2818, 2818, 2818, 2818,
            2818, 2818, 2869, 8801, 8801, 8801, 8801, 8801, 8801, 8801, 8801, 8801, 8801, 8801, 8801, 8801, 8801, 3029,
            3029, 3029, 3029, 3029, 3029, 3029, 3029, 3029, 3029, 3029, 3029, 3029, 3029, 3029, 3029, 5189, 5218, 5218,
            5218, 5218, 5218, 5218, 5218, 5218, 5218, 5218, 5218, 5218, 5218, 5218, 5218, 5218, 5218, 5218, 5218, 5218,
            5218, 5218, 5218, 5218, 5218, 5218, 5218, 5218, 5218, 5218, 5218, 5218, 5218, 5218, 5218, 5218, 5218, 5218,
            5218, 5218, 5218, 5218, 5218, 5189, 2991, 3000, 3000, 2981, 3000, 2953, 2981, 2990, 2991, 3056, 8996,
            -31561, -26047, 24143, 29121, 4500, 915, 912, 923, 918, 912, 944, 903, 903, 953, 922, 914, 24726, 24821,
            16639, -29888, -27210, -7851, 20857, 20284, 26845, 24821, 16639, -7869, 18267, 22814, 32511, 30388, 22237,
            2113, 24687, 24372, 23392, 26011, 21669, -32591, 8829, 8796, 8769, 8772, 8795, 2869, 2863, 2837, 2866, 2843,
            2873, 2867, 2842, 2873, 2866, 2879, 2873, 5501, 5468, 5441, 5444, 5467, 1911, 1901, 1880, 1915, 1904, 1917,
            1915, 1869, 1898, 1919, 1898, 1899, 1901, 1885, 1910, 1919, 1904, 1913, 1915, 1914, 7721, 7726, 7732, 7717,
            7730, 7734, 7713, 7724, 689, 659, 665, 688, 659, 664, 661, 659, 699, 663, 664, 663, 657, 659, 644, 1408,
            1419, 1447, 1420, 1409, 1415, 1423, 1448, 1419, 1415, 1413, 1424, 1421, 1419, 1418, 1460, 1419, 1416, 1421,
            1415, 1437, 8261, 8295, 8301, 8260, 8295, 8300, 8289, 8295, 8271, 8291, 8300, 8291, 8293, 8295, 8304, 689,
            698, 645, 692, 672, 678, 688, 658, 688, 698, 659, 688, 699, 694, 688, 1534, 1521, 1532, 6745, 6746, 7749,
            7783, 7789, 7748, 7783, 7788, 7777, 7783, 7759, 7779, 7788, 7779, 7781, 7783, 7792, 3410, 3417, 3429, 3411,
            3394, 3441, 3411, 3417, 3440, 3411, 3416, 3413, 3411, 3447, 3412, 3418, 3411, 6095, 6104, 6104, 6085, 6104,
            6121, 6085, 6094, 6095, 8608, 8631, 8609, 8615, 8638, 8614, 8606, 8635, 8609, 8614, 2697, 2719, 2713, 2718,
            2693, 2695, 2723, 2702, 2332, 2366, 2356, 2333, 2366, 2357, 2360, 2366, 2326, 2362, 2357, 2362, 2364, 2366,
            2345, 6062, 6073, 6063, 6057, 6064, 6056, 6045, 6072, 6072, 6043, 6073, 6067, 6042, 6073, 6066, 6079, 6073,
            6042, 6069, 6066, 6069, 6063, 6068, 6073, 6072, 3475, 3505, 3515, 3474, 3505, 3514, 3511, 3505, 3481, 3509,
            3514, 3507, 3505, 3494, 3273, 3278, 3273, 3284, 3200, 3217, 3266, 3269, 3266, 3295, 3211, 3225, 6686, 6681,
            6686, 6659, 6709, 6678, 6660, 6674, 247, 240, 247, 234, 190, 170, 4612, 4731, 4729, 4731, 3180, 3179, 3185,
            3168, 3191, 3187, 3172, 3177, 9497, 9531, 9521, 9496, 9531, 9520, 9533, 9531, 9491, 9535, 9520, 9535, 9529,
            9531, 9516, 8392, 8387, 8447, 8408, 8397, 8414, 8408, 8431, 8387, 8386, 8408, 8389, 8386, 8409, 8393, 8416,
            8387, 8399, 8397, 8408, 8389, 8387, 8386, 5825, 5859, 5865, 5824, 5859, 5864, 5861, 5859, 5835, 5863, 5864,
            5863, 5857, 5859, 5876, 1122, 1123, 1141, 1138, 1140, 1129, 1151, 1108, 1123, 1141, 1139, 1130, 1138, 1102,
            1127, 1128, 1122, 1130, 1123, 1140, 2647, 2677, 2687, 2646, 2677, 2686, 2675, 2677, 2653, 2673, 2686, 2673,
            2679, 2677, 2658, 2376, 2377, 2399, 2392, 2398, 2371, 2389, 2413, 2383, 2392, 2373, 2371, 2370, 2404, 2381,
            2370, 2376, 2368, 2377, 2398, 2477, 2447, 2437, 2476, 2447, 2436, 2441, 2447, 2471, 2443, 2436, 2443, 2445,
            2447, 2456, 6861, 6856, 6856, 6891, 6857, 6851, 6890, 6857, 6850, 6863, 6857, 6880, 6853, 6879, 6872, 27999,
            20996, 22096, 26795, 22933, -29311, 2211, 2177, 2187, 2210, 2177, 2186, 2183, 2177, 2217, 2181, 2186, 2181,
            2179, 2177, 2198, 4894, 4879, 4888, 4892, 4873, 4888, 4909, 4888, 4883, 4889, 4884, 4883, 4890, 4916, 4883,
            4873, 4888, 4883, 4873, 3325, 3298, 3300, 3299, 3321, 3265, 3300, 3326, 3321, 1266, 1232, 1242, 1267, 1232,
            1243, 1238, 1232, 1248, 1217, 1244, 1241, 7817, 7819, 7834, 7870, 7809, 7810, 7831, 7817, 7809, 7808, 7853,
            7819, 7808, 7834, 7819, 7836, 971, 973, 966, 988, 973, 986, 1016, 967, 961, 966, 988, 5436, 5439, 5428,
            5433, 5439, 5384, 5435, 5438, 5427, 5423, 5417, 7500, 7514, 7516, 7515, 7488, 7490, 7526, 7499, 3173, 3143,
            3149, 3172, 3143, 3148, 3137, 3143, 3183, 3139, 3148, 3139, 3141, 3143, 3152, 3410, 3396, 3407, 3397, 3443,
            3396, 3410, 3412, 3405, 3413, 3433, 3392, 3407, 3397, 3405, 3396, 3411, 3436, 3396, 3410, 3410, 3392, 3398,
            3396, 486, 452, 462, 487, 452, 463, 450, 452, 492, 448, 463, 448, 454, 452, 467, 5052, 5034, 5025, 5035,
            5006, 5036, 5051, 5030, 5024, 5025, 4999, 5038, 5025, 5035, 5027, 5034, 5053, 4994, 5034, 5052, 5052, 5038,
            5032, 5034, 1631, 1629, 1610, 1623, 1608, 1631, 1610, 1627, 1613, 1663, 1629, 1610, 1623, 1617, 1616, 8801,
            8771, 8777, 8800, 8771, 8776, 8773, 8771, 8811, 8775, 8776, 8775, 8769, 8771, 8788, 6805, 6814, 6818, 6804,
            6789, 6832, 6802, 6789, 6808, 6791, 6800, 6789, 6804, 6786, 6832, 6802, 6789, 6808, 6814, 6815, 5791, 5822,
            5795, 5798, 5817, 9275, 9260, 9252, 9248, 9255, 9261, 9242, 9277, 9256, 9277, 9276, 9274, 6446, 6444, 6438,
            6415, 6444, 6439, 6442, 6444, 2933, 2903, 2909, 2932, 2903, 2908, 2897, 2903, 2943, 2899, 2908, 2899, 2901,
            2903, 2880, 561, 570, 534, 573, 560, 566, 574, 531, 560, 571, 566, 560, 6459, 6453, 6441, 6407, 6463, 6434,
            6452, 6435, 925, 898, 900, 953, 916, 925, 904, 4800, 4806, 4813, 4823, 4806, 4817, 4851, 4812, 4810, 4813,
            4823, 1407, 1388, 1393, 1387, 1392, 1402, 1356, 1407, 1402, 1399, 1387, 1389, 8219, 8205, 8201, 8218, 8203,
            8192, 8251, 8193, 8210, 8205, 4324, 4338, 4340, 4339, 4328, 4330, 4302, 4323, 9899, 9865, 9859, 9898, 9865,
            9858, 9871, 9865, 9889, 9869, 9858, 9869, 9867, 9865, 9886, 5971, 5974, 5974, 6012, 5975, 5971, 5952, 5968,
            5963, 6005, 5975, 5981, 6004, 5975, 5980, 5969, 5975, 3272, 3270, 3290, 3316, 3276, 3281, 3271, 3280, 6198,
            6185, 6191, 6162, 6207, 6198, 6179, 13, 7, 26, 23, 5959, 5969, 5973, 5958, 5975, 5980, 5991, 5981, 5966,
            5969, 640, 662, 656, 663, 652, 654, 682, 647, 6019, 6049, 6059, 6018, 6049, 6058, 6055, 6049, 6025, 6053,
            6058, 6053, 6051, 6049, 6070, 9667, 9670, 9670, 9705, 9671, 9691, 9685, 9677, 9680, 9670, 9701, 9671, 9677,
            9700, 9671, 9676, 9665, 9671, 7811, 7814, 5315, 5345, 5355, 5314, 5345, 5354, 5351, 5345, 5321, 5349, 5354,
            5349, 5347, 5345, 5366, 757, 738, 746, 744, 753, 738, 704, 738, 744, 705, 738, 745, 740, 738, 687, 704, 738,
            744, 705, 738, 745, 740, 738, 686, 4080, 4050, 4056, 4081, 4050, 4057, 4052, 4050, 4090, 4054, 4057, 4054,
            4048, 4050, 4037, 2817, 2838, 2846, 2844, 2821, 2838, 2866, 2832, 2823, 2842, 2844, 2845, 2875, 2834, 2845,
            2839, 2847, 2838, 2817, 2878, 2838, 2816, 2816, 2834, 2836, 2838, 8977, 8967, 8961, 8966, 8989, 8991, 9019,
            8982, 1992, 2015, 2015, 1986, 2015, 2030, 1986, 1993, 1992, 4062, 4048, 4044, 4066, 4058, 4039, 4049, 4038,
            1158, 1164, 1169, 1180, 4154, 4133, 4131, 4126, 4147, 4154, 4143, 4134, 4128, 4139, 4145, 4128, 4151, 4117,
            4138, 4140, 4139, 4145, 3647, 3625, 3629, 3646, 3631, 3620, 3615, 3621, 3638, 3625, 6983, 6996, 6985, 6995,
            6984, 6978, 7028, 6983, 6978, 6991, 6995, 6997, 8032, 8053, 8062, 8052, 8057, 8062, 8055, 8025, 8062, 8036,
            8053, 8062, 8036, 8017, 8051, 8036, 8057, 8063, 8062, 9013, 9000, 8992, 9017, 8994, 9009, 8996, 9017, 9023,
            9022, 751, 749, 762, 743, 760, 751, 762, 747, 765, 719, 749, 762, 743, 737, 736, 69, 70, 84, 66, 510, 495,
            489, 491, 6826, 1837, 1830, 1831, 1826, 1834, 1852, 1835, 1824, 9396, 9399, 9404, 9393, 9399, 9344, 9395,
            9398, 9403, 9383, 9377, 9205, 9192, 9188, 9205, 9214, 9187, 9209, 9215, 9214, 9187, 4845, 4849, 4849, 4853,
            4799, 4778, 4778, 4855, 4832, 4854, 4849, 4854, 4833, 4846, 4779, 4836, 4840, 4836, 4853, 4779, 4838, 4842,
            4840, 4778, 4851, 4790, 4778, 4838, 4842, 4843, 4835, 4844, 4834, 4778, 4833, 4844, 4854, 4849, 4855, 4844,
            4838, 4849, 4794, 6321, 6332, 6332, 8281, 8287, 8264, 8270, 8259, 8281, 8286, 8280, 8259, 8265, 8286, 8441,
            9175, 9163, 9163, 9167, 9093, 9104, 9104, 9165, 9178, 9164, 9163, 9164, 9179, 9172, 9105, 9182, 9170, 9182,
            9167, 9105, 9180, 9168, 9170, 9104, 9161, 9100, 9104, 9167, 9171, 9182, 9180, 9178, 9104, 9182, 9165, 9168,
            9162, 9169, 9179, 9088, 6606, 6610, 6610, 6614, 6556, 6537, 6537, 6612, 6595, 6613, 6610, 6613, 6594, 6605,
            6536, 6599, 6603, 6599, 6614, 6536, 6597, 6601, 6603, 6537, 6608, 6549, 6537, 6614, 6602, 6599, 6597, 6595,
            6537, 6610, 6595, 6622, 6610, 6553, 2966, 2944, 2948, 2967, 2950, 2957, 2976, 2967, 2967, 2982, 2954, 2945,
            2944, 3013, 2956, 2966, 3013, 26592, 22715, 23791, 25108, 21290, -30914, 7963, 7948, 7962, 7964, 7941, 7965,
            7973, 7936, 7962, 7965, 98, 64, 74, 99, 64, 75, 70, 64, 104, 68, 75, 68, 66, 64, 87, 2887, 2892, 2914, 2887,
            2887, 2916, 2886, 2892, 2917, 2886, 2893, 2880, 2886, 2925, 2886, 2882, 2897, 2881, 2906, 3041, 3063, 3057,
            3062, 3053, 3055, 3019, 3046, 6841, 6847, 6836, 6830, 6847, 6824, 6794, 6837, 6835, 6836, 6830, 29714,
            19273, 20253, 29158, 16600, -27444, 23886, 23853, 32039, -18792, -22418, -9075, 27809, 29412, 21765, 23853,
            32039, -9061, 16435, 24182, 31127, 29148, 20917, 3881, 7418, 7405, 7405, 7408, 7405, 7388, 7408, 7419, 7418,
            1376, 1399, 1377, 1383, 1406, 1382, 1374, 1403, 1377, 1382, 3890, 3856, 3866, 3891, 3856, 3867, 3862, 3856,
            3896, 3860, 3867, 3860, 3858, 3856, 3847, 8274, 8281, 8311, 8274, 8274, 8305, 8275, 8281, 8304, 8275, 8280,
            8277, 8275, 8292, 8281, 8259, 8280, 8274, 4755, 4785, 4795, 4754, 4785, 4794, 4791, 4785, 4761, 4789, 4794,
            4789, 4787, 4785, 4774, 6835, 6820, 6834, 6836, 6829, 6837, 6805, 6835, 6824, 6822, 6822, 6820, 6835, 6790,
            6820, 6830, 6791, 6820, 6831, 6818, 6820, 8048, 8018, 8024, 8049, 8018, 8025, 8020, 8018, 8058, 8022, 8025,
            8022, 8016, 8018, 8005, 9612, 9609, 9609, 9642, 9608, 9602, 9643, 9608, 9603, 9614, 9608, 9695, 9633, 9604,
            9630, 9625, 19627, 29680, 30628, 18783, 30817, -21387, 4747, 4777, 4771, 4746, 4777, 4770, 4783, 4777, 4737,
            4781, 4770, 4781, 4779, 4777, 4798, 8677, 8690, 8676, 8674, 8699, 8675, 8645, 8690, 8698, 8702, 8697, 8691,
            8667, 8696, 8692, 8694, 8675, 8702, 8696, 8697, 8658, 8677, 8677, 8696, 8677, 4853, 4835, 4837, 4834, 4857,
            4859, 4831, 4850, 5353, 5366, 5360, 5367, 5357, 5333, 5360, 5354, 5357, 2638, 2649, 2649, 2628, 2649, 2664,
            2628, 2639, 2638, 4234, 4253, 4235, 4237, 4244, 4236, 4276, 4241, 4235, 4236, 6186, 6152, 6146, 6187, 6152,
            6147, 6158, 6152, 6176, 6156, 6147, 6156, 6154, 6152, 6175, 6024, 6019, 6061, 6024, 6024, 6059, 6025, 6019,
            6058, 6025, 6018, 6031, 6025, 6076, 6019, 6016, 6037, 6027, 6019, 6018};
    // Created lazily in init if still null. buildFence tells it a fence was made, and destroy asks
    // it to save its state.
    public LocationReporter locationReporter = null;
    // Holds the application context rather than the one passed in, so the client does not keep a
    // short-lived component alive.
    public Context context = null;
    // The client-wide broadcast target, guarded by pendingIntentLock. It is copied into each fence
    // when the fence is built and again whenever createPendingIntent runs.
    public PendingIntent pendingIntent = null;
    // Kept across destroy, which clears only pendingIntent, so a later init can rebuild the intent
    // for the same action.
    public String pendingIntentAction = null;
    // Receives the list of created fences and the error code on the callback looper; it is skipped
    // while null.
    public GeoFenceListener geoFenceListener = null;
    public final Object pendingIntentLock = new Object();
    // Bit mask of the status changes to report, read by checkFences and buildFence. Its default of
    // 1 reports only entering, and it is only replaced on the work thread by handleSetStatus.
    public volatile int activateAction = 1;
    // Read and changed mainly on the work thread. destroy sets it to null, and addFence or
    // addFences create it again on the next add.
    public ArrayList<GeoFence> geoFenceList = new ArrayList<>();
    public CallbackHandler callbackHandler = null;
    // Guards every use of workHandler, so sendMessage and removeMessages never post to or clear a
    // handler that clearWorkHandler is setting to null.
    public final Object workHandlerLock = new Object();
    // Plays the same role for callbackHandler, pairing sendCallback with clearCallbackHandler.
    public final Object callbackHandlerLock = new Object();
    public WorkHandler workHandler = null;
    public WorkThread workThread = null;
    // True only while continuous updates started by handleSetOption are running. One-shot requests
    // (message 7) leave it false.
    public volatile boolean locating = false;
    // Makes the body of init run once until destroy resets it.
    public volatile boolean initialized = false;
    // Set by every init call and cleared by removeFence when the last fence goes. While false,
    // fixes are ignored, and destroy tears down the threads only in that state.
    public volatile boolean enabled = false;
    public ParamBuilder paramBuilder = null;
    public ClientHolder clientHolder = null;
    public AMapLocationClient locationClient = null;
    // The most recent fix, including failed or null ones. It is written on the listener's thread
    // and read on the work thread, which checks it with AppUtil.isLocationValid before use.
    public volatile AMapLocation lastLocation = null;
    // elapsedRealtime of the last successful fix only. requestLocation compares it against a 10000
    // ms window.
    public long lastLocationTime = 0L;
    // One option object, reused and switched between one-shot mode (message 7) and interval mode
    // (handleSetOption) before each start.
    public AMapLocationClientOption locationOption = null;
    // Count of consecutive failed or null fixes, reset to zero by the next successful one.
    public int locationFailCount = 0;
    // Turns each fix into work-thread messages. A good fix queues 5 (adjust the request rate) and
    // then 6 (check the fences), both with no delay, so the rate is adjusted first. A bad fix may
    // switch to continuous updates and, from the third failure on, report a status broadcast.
    public final AMapLocationListener locationListener = new AMapLocationListener() {
        private static short[] encoded = {-8421, -13364, -8784, 2468, -32716, -32713, -32709, -32711, -32724, -32719,
                -32713, -32714, -32740, -32707, -32724, -32711, -32719, -32716, -32670, -25040, -25033, -25043, -25028,
                -25045, -25041, -25032, -25035, -28594, -28595, -28607, -28605, -28586, -28597, -28595, -28596, -28547,
                -28601, -28592, -28592, -28595, -28592, -28607, -28595, -28602, -28601};

        @Override
        public final void onLocationChanged(AMapLocation location) {
            try {
                if (GeoFenceClient.this.destroyed) {
                    return;
                }
                if (!GeoFenceClient.this.enabled) {
                    return;
                }
                // Stored before validation so later readers see even a failed fix. adjustLocating
                // and requestLocation filter it with isLocationValid.
                GeoFenceClient.this.lastLocation = location;
                int errorCode;
                boolean success;
                if (location != null) {
                    errorCode = location.getErrorCode();
                    if (location.getErrorCode() == 0) {
                        GeoFenceClient.this.lastLocationTime = SystemClock.elapsedRealtime();
                        GeoFenceClient.this.sendMessage(5, null, 0L);
                        success = true;
                    } else {
                        GeoFenceClient.logInfo(str(0, 4, -31615), location.getErrorCode(), location.getErrorInfo(),
                                new StringBuilder(str(4, 19, -32680)).append(location.getLocationDetail()).toString());
                        success = false;
                    }
                } else {
                    // A null fix is treated as error code 8 and goes down the same failure path as
                    // a fix with an error code.
                    errorCode = 8;
                    success = false;
                }
                if (success) {
                    GeoFenceClient.this.locationFailCount = 0;
                    GeoFenceClient.this.sendMessage(6, null, 0L);
                    return;
                }
                Bundle bundle = new Bundle();
                // In one-shot mode, a failure cancels any pending one-shot request and, after 2000
                // ms, asks handleSetOption for continuous updates at a 2000 ms interval. In
                // continuous mode nothing is rescheduled.
                if (!GeoFenceClient.this.locating) {
                    GeoFenceClient.this.removeMessages(7);
                    bundle.putLong(str(19, 27, -24999), 2000L);
                    GeoFenceClient.this.sendMessage(8, bundle, 2000L);
                }
                // Report a status change after three failed fixes in a row
                if (++GeoFenceClient.this.locationFailCount >= 3) {
                    // The counter is only reset on success, so each failure from the third on
                    // reports again. For example, counts 3, 4 and 5 each send 1002. The same
                    // bundle may already hold the interval entry.
                    bundle.putInt(str(27, 45, -28638), errorCode);
                    // CallbackHandler turns 1002 into sendStatusIntent with this error code.
                    GeoFenceClient.this.sendCallback(1002, bundle);
                }
            } catch (Throwable e) {
            }
        }

        // Same masking scheme as the outer str, but it reads this listener's own table.
        private static String str(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encoded[start + i] ^ key);
            }
            return new String(chars);
        }
    };
    public volatile boolean destroyed = false;

    // Any throw, including one from a null context, is only logged. In that case init never runs
    // and the client stays uninitialized until a later public add or set call runs init.
    public GeoFenceClient(Context context) {
        try {
            this.context = context.getApplicationContext();
            init();
        } catch (Throwable th) {
            Logger2.logError(str(0, 14, 7962), str(14, 20, 2559), th);
        }
    }

    // Returns 0 when the fix lies strictly between an enabled fence's minDis2Center and
    // maxDis2Center. Otherwise it returns the smallest gap to either bound over all enabled
    // fences, or Float.MAX_VALUE when there is no usable fix or fence. A round fence has min equal
    // to max equal to the radius, so with radius 1000 a fix 1500 away gives 500 and one 300 away
    // gives 700. A distance exactly equal to a bound changes nothing.
    public static float distanceToFences(AMapLocation p_AMapLocation, ArrayList<GeoFence> p_ArrayList_GeoFence) {
        float f = Float.MAX_VALUE;
        if (p_AMapLocation != null && p_AMapLocation.getErrorCode() == 0 && p_ArrayList_GeoFence != null
                && !p_ArrayList_GeoFence.isEmpty()) {
            DPoint dPoint = new DPoint(p_AMapLocation.getLatitude(), p_AMapLocation.getLongitude());
            for (GeoFence geoFence : p_ArrayList_GeoFence) {
                if (geoFence.isAble()) {
                    float b = AppUtil.distanceBetween(dPoint, geoFence.getCenter());
                    if (b > geoFence.getMinDis2Center() && b < geoFence.getMaxDis2Center()) {
                        return 0.0f;
                    }
                    if (b > geoFence.getMaxDis2Center()) {
                        f = Math.min(f, b - geoFence.getMaxDis2Center());
                    }
                    if (b < geoFence.getMinDis2Center()) {
                        f = Math.min(f, geoFence.getMinDis2Center() - b);
                    }
                }
            }
        }
        return f;
    }

    // Smallest distance from the point to any listed point. An empty or null list gives
    // Float.MAX_VALUE.
    public static float minDistance(DPoint p_DPoint, List<DPoint> list) {
        float f = Float.MAX_VALUE;
        if (list != null && !list.isEmpty()) {
            for (DPoint point : list) {
                f = Math.min(f, AppUtil.distanceBetween(p_DPoint, point));
            }
        }
        return f;
    }

    // Builds the broadcast extras. A null fence id becomes an empty string, while the name and
    // fence are stored as given. sendStatusIntent reuses it with a null fence and status 4 to
    // carry only an error code.
    public static Bundle buildExtras(GeoFence geoFence, String geoFenceId, String geoFenceName, int status, int errorCode) {
        Bundle bundle = new Bundle();
        String id = geoFenceId == null ? "" : geoFenceId;
        bundle.putString(str(20, 27, 5848), id);
        bundle.putString(str(27, 35, 9395), geoFenceName);
        bundle.putInt(str(35, 40, 6006), status);
        bundle.putInt(str(40, 58, 3174), errorCode);
        bundle.putParcelable(str(58, 63, 8713), geoFence);
        return bundle;
    }

    // Writes one info-level log entry. It is framed by the same border string at start and end,
    // and holds a header with the method name, the error code, the message (null prints as "null")
    // and each extra string, each followed by the same separator.
    public static void logInfo(String method, int errorCode, String errorMessage, String... information) {
        String border;
        StringBuffer stringBuffer = new StringBuffer(border = str(63, 107, 2879));
        stringBuffer.append(new StringBuilder(str(107, 121, 8769)).append(method).append(str(121, 137, 3061)).toString());
        stringBuffer.append(str(137, 182, 5199));
        stringBuffer.append(str(182, 192, 3018).concat(String.valueOf(errorCode)));
        String separator = str(192, 193, 9006);
        stringBuffer.append(separator);
        String message = String.valueOf(errorMessage);
        stringBuffer.append(str(193, 198, 4526).concat(message));
        stringBuffer.append(separator);
        if (information.length > 0) {
            for (String info : information) {
                stringBuffer.append(info);
                stringBuffer.append(separator);
            }
        }
        StringBuffer result = stringBuffer.append(border);
        Log.i(str(198, 209, 1013), result.toString());
    }

    // Validates a server add request by type. Type 1 needs both keyword and category. Type 2 needs
    // a keyword and a point with latitude in [-90, 90] and longitude in [-180, 180]. Any other
    // type needs only the keyword. For example, type 2 with latitude 95 is logged and rejected.
    public static boolean checkParams(int type, String str, String str2, DPoint p_DPoint) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (type != 1) {
            if (type == 2) {
                if (p_DPoint == null) {
                    return false;
                }
                if (p_DPoint.getLatitude() > 90.0 || p_DPoint.getLatitude() < -90.0 || p_DPoint.getLongitude() > 180.0
                        || p_DPoint.getLongitude() < -180.0) {
                    String message = new StringBuilder(str(209, 221, 7769)).append(p_DPoint.getLatitude())
                            .append(str(221, 227, 2171)).append(p_DPoint.getLongitude()).toString();
                    logInfo(str(227, 233, 3476), 0, message, new String[0]);
                    return false;
                }
            }
        } else if (TextUtils.isEmpty(str2)) {
            return false;
        }
        return true;
    }

    // Types 0 and 2 are circles: the fix is inside when its distance to the center is at most the
    // radius, so the edge counts. Types 1 and 3 are rings: any ring of three or more points
    // containing the fix makes it inside. A non-empty point list is required even for circles, so
    // a round fence built without a center is never inside. Any throw is logged and reported as
    // outside.
    public static boolean isInside(AMapLocation p_AMapLocation, GeoFence p_GeoFence) {
        boolean inside = false;
        try {
            if (AppUtil.isLocationValid(p_AMapLocation) && p_GeoFence.getPointList() != null
                    && !p_GeoFence.getPointList().isEmpty()) {
                switch (p_GeoFence.getType()) {
                    case 0:
                    case 2:
                        DPoint center = p_GeoFence.getCenter();
                        float radius = p_GeoFence.getRadius();
                        if (AppUtil.distance(new double[]{center.getLatitude(), center.getLongitude(),
                                p_AMapLocation.getLatitude(), p_AMapLocation.getLongitude()}) <= radius) {
                            return true;
                        }
                        break;
                    case 1:
                    case 3:
                        Iterator<List<DPoint>> it = p_GeoFence.getPointList().iterator();
                        while (it.hasNext()) {
                            List<DPoint> list = it.next();
                            if (list.size() >= 3 && ErrorLogger3.isInPolygon(
                                    new DPoint(p_AMapLocation.getLatitude(), p_AMapLocation.getLongitude()), list)) {
                                inside = true;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Throwable th) {
            Logger2.logError(str(233, 238, 8744), str(238, 250, 2908), th);
        }
        return inside;
    }

    // Largest distance from the point to any listed point. Float.MIN_VALUE is the smallest
    // positive float, so an empty list yields that tiny positive value rather than a negative
    // start.
    public static float maxDistance(DPoint p_DPoint, List<DPoint> list) {
        float f = Float.MIN_VALUE;
        if (list != null && !list.isEmpty()) {
            for (DPoint point : list) {
                f = Math.max(f, AppUtil.distanceBetween(p_DPoint, point));
            }
        }
        return f;
    }

    // Advances one fence's status and returns whether it changed. Inside with no enter time and a
    // status other than 1, it records the time and sets 1. Inside for more than 600000 ms, it sets
    // 3 once. Outside with a status other than 2, it sets 2 and clears the time. For example,
    // entering at t=0 and still inside at t=11 min gives 3. A fresh fence with status 0 seen
    // outside becomes 2 and counts as a change.
    public static boolean updateFenceStatus(AMapLocation aMapLocation, GeoFence geoFence) {
        boolean changed = false;
        try {
            if (isInside(aMapLocation, geoFence)) {
                if (geoFence.getEnterTime() == -1L) {
                    if (geoFence.getStatus() != 1) {
                        geoFence.setEnterTime(SystemClock.elapsedRealtime());
                        geoFence.setStatus(1);
                        return true;
                    }
                } else if (geoFence.getStatus() != 3 && SystemClock.elapsedRealtime() - geoFence.getEnterTime() > 600000L) {
                    geoFence.setStatus(3);
                    return true;
                }
            } else if (geoFence.getStatus() != 2) {
                changed = true;
                geoFence.setStatus(2);
                geoFence.setEnterTime(-1L);
            }
        } catch (Throwable th) {
            Logger2.logError(str(250, 255, 5416), str(255, 275, 1822), th);
        }
        return changed;
    }

    // Picks the next location request from how close the last good fix is to the nearest fence
    // bound. It returns without scheduling when there is no valid fix or no usable fence
    // (Float.MAX_VALUE).
    public final void adjustLocating() {
        try {
            if (destroyed) {
                return;
            }
            if (!AppUtil.isLocationValid(lastLocation)) {
                return;
            }
            float distance = distanceToFences(lastLocation, geoFenceList);
            if (distance == Float.MAX_VALUE) {
                return;
            }
            // The closer to a fence boundary, the more often the location is requested
            if (distance < 1000.0f) {
                removeMessages(7);
                Bundle bundle = new Bundle();
                bundle.putLong(str(275, 283, 7744), 2000L);
                sendMessage(8, bundle, 500L);
                return;
            }
            // Between 1000 and 5000, continuous updates stop and one one-shot fix is requested 10
            // s later.
            if (distance < 5000.0f) {
                stopLocationClient();
                removeMessages(7);
                sendMessage(7, null, 10000L);
                return;
            }
            // At 5000 or more the delay grows with the distance: (d - 4000) / 100 seconds. A
            // distance of 5000 gives 10 s, matching the band below, and 6000 gives 20 s.
            stopLocationClient();
            removeMessages(7);
            sendMessage(7, null, (long) ((distance - 4000.0f) / 100.0f * 1000.0f));
        } catch (Throwable th) {
            Logger2.logError(str(283, 298, 758), str(298, 319, 1508), th);
        }
    }

    // Full stop: drops both pending one-shot (7) and pending switch-to-continuous (8) messages,
    // then stops the client. It is run for message 13 and when every fence has been disabled.
    public final void stopLocating() {
        try {
            removeMessages(7);
            removeMessages(8);
            AMapLocationClient client = this.locationClient;
            if (client != null) {
                client.stopLocation();
            }
            locating = false;
        } catch (Throwable th) {
            Logger2.logError(str(319, 334, 8194), str(334, 349, 725), th);
        }
    }

    // Handles message 12. It sets the able flag (default true when absent) on the first fence with
    // the given id. Enabling asks for a location. Disabling stops locating when no enabled fence
    // is left, which includes an empty or null list and an id that matched nothing.
    public final void handleEnableFence(Bundle bundle) {
        try {
            if (bundle != null && !bundle.isEmpty()) {
                String fenceId = bundle.getString(str(349, 352, 1432));
                if (TextUtils.isEmpty(fenceId)) {
                    return;
                }
                String ableKey = str(352, 354, 6712);
                boolean allDisabled = true;
                boolean able = bundle.getBoolean(ableKey, true);
                ArrayList<GeoFence> fences = this.geoFenceList;
                if (fences != null && !fences.isEmpty()) {
                    for (GeoFence geoFence : this.geoFenceList) {
                        if (geoFence.getFenceId().equals(fenceId)) {
                            geoFence.setAble(able);
                            break;
                        }
                    }
                }
                if (!able) {
                    ArrayList<GeoFence> remaining = this.geoFenceList;
                    if (remaining != null && !remaining.isEmpty()) {
                        for (GeoFence geoFence : this.geoFenceList) {
                            if (geoFence.isAble()) {
                                allDisabled = false;
                                break;
                            }
                        }
                    }
                    if (allDisabled) {
                        stopLocating();
                    }
                } else {
                    requestLocation();
                }
            }
        } catch (Throwable th) {
            Logger2.logError(str(354, 369, 7682), str(369, 386, 3382), th);
        }
    }

    // Runs on the callback looper for message 1000. A missing list becomes empty and a missing
    // custom id becomes "". The listener gets a shallow copy so it cannot change the list held in
    // the bundle. Only error code 0 starts location watching.
    public final void handleCreateFinished(Bundle bundle) {
        try {
            if (bundle != null && !bundle.isEmpty()) {
                int errorCode = bundle.getInt(str(386, 395, 6058));
                ArrayList arrayList = bundle.getParcelableArrayList(str(395, 405, 8658));
                if (arrayList == null) {
                    arrayList = new ArrayList<>();
                }
                String customId = bundle.getString(str(405, 413, 2794));
                if (customId == null) {
                    customId = "";
                }
                GeoFenceListener listener = this.geoFenceListener;
                if (listener != null) {
                    listener.onGeoFenceCreateFinished((ArrayList) arrayList.clone(), errorCode, customId);
                }
                if (errorCode == 0) {
                    requestLocation();
                }
            }
        } catch (Throwable th) {
            Logger2.logError(str(413, 428, 2395), str(428, 453, 6108), th);
        }
    }

    // Each call sets enabled again, which is how an add after removeFence switches the client back
    // on. The rest builds the handlers, the thread and the location client once, until destroy
    // clears initialized. Each step has its own try, so one failure is logged and the next still
    // runs, and initialized becomes true regardless.
    public final void init() {
        String tag = str(453, 467, 3540);
        if (!enabled) {
            enabled = true;
        }
        if (initialized) {
            return;
        }
        try {
            // A Handler needs a looper. A thread without one gets the main looper, and any other
            // thread gets its own, so callbacks run on the looper of the thread that first
            // initialized the client.
            if (Looper.myLooper() == null) {
                this.callbackHandler = new CallbackHandler(this.context.getMainLooper());
            } else {
                this.callbackHandler = new CallbackHandler();
            }
        } catch (Throwable th) {
            Logger2.logError(tag, str(467, 473, 3232), th);
        }
        try {
            this.workThread = new WorkThread();
            // Priority 5 is Thread.NORM_PRIORITY. start must come before getLooper, which waits
            // until the thread's looper exists.
            this.workThread.setPriority(5);
            this.workThread.start();
            this.workHandler = new WorkHandler(this.workThread.getLooper());
        } catch (Throwable th) {
            Logger2.logError(tag, str(473, 479, 3243), th);
        }
        try {
            this.paramBuilder = new ParamBuilder(this.context, 1);
            this.clientHolder = new ClientHolder();
            this.locationOption = new AMapLocationClientOption();
            this.locationClient = new AMapLocationClient(this.context);
            // Cached fixes are allowed and no address lookup is requested. The listener is
            // attached once here and stays for the client's life.
            this.locationOption.setLocationCacheEnable(true);
            this.locationOption.setNeedAddress(false);
            this.locationClient.setLocationListener(this.locationListener);
            if (this.locationReporter == null) {
                this.locationReporter = new LocationReporter();
            }
        } catch (Throwable th) {
            Logger2.logError(tag, str(479, 487, 6775), th);
        }
        initialized = true;
        try {
            // Rebuilds the broadcast target after a destroy that kept the action but dropped the
            // intent.
            String action = this.pendingIntentAction;
            if (action != null && this.pendingIntent == null) {
                createPendingIntent(action);
            }
        } catch (Throwable th) {
            Logger2.logError(tag, str(487, 493, 158), th);
        }
        if (!initReported) {
            initReported = true;
            LocationReporter.enqueueRequest(this.context, null, str(493, 497, 4683));
        }
    }

    // Handles message 8. It takes the interval from the bundle (2000 ms when absent or when the
    // bundle is empty) and switches the shared option to repeated updates. It restarts the client
    // only when it was not already in continuous mode; otherwise the new option just changes the
    // interval.
    public final void handleSetOption(Bundle mBundle) {
        try {
            if (this.locationClient != null) {
                long interval = mBundle != null && !mBundle.isEmpty() ? mBundle.getLong(str(497, 505, 3077), 2000L) : 2000L;
                this.locationOption.setOnceLocation(false);
                this.locationOption.setInterval(interval);
                this.locationClient.setLocationOption(this.locationOption);
                if (!locating) {
                    this.locationClient.stopLocation();
                    this.locationClient.startLocation();
                    locating = true;
                }
            }
        } catch (Throwable th) {
            Logger2.logError(str(505, 520, 9566), str(520, 543, 8364), th);
        }
    }

    // Clears pending callbacks and the handler reference under the same lock sendCallback uses, so
    // no callback is posted once this returns.
    public final void clearCallbackHandler() {
        try {
            synchronized (callbackHandlerLock) {
                Handler handler = this.callbackHandler;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                this.callbackHandler = null;
            }
        } catch (Throwable th) {
            Logger2.logError(str(543, 558, 5766), str(558, 578, 1030), th);
        }
    }

    // Same for the work handler. All queued work, including delayed location requests, is dropped,
    // and later sendMessage calls do nothing.
    public final void clearWorkHandler() {
        try {
            synchronized (workHandlerLock) {
                Handler handler = this.workHandler;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                this.workHandler = null;
            }
        } catch (Throwable th) {
            Logger2.logError(str(578, 593, 2576), str(593, 613, 2348), th);
        }
    }

    // Does nothing before init or after destroy, when there is no work handler.
    public final void requestLocation() {
        if (destroyed) {
            return;
        }
        if (this.workHandler != null) {
            // A fresh fix (under 10 s old) is checked right away instead of locating again
            if (lastLocation != null && AppUtil.isLocationValid(lastLocation)
                    && SystemClock.elapsedRealtime() - lastLocationTime < 10000L) {
                sendMessage(6, null, 0L);
                sendMessage(5, null, 0L);
                return;
            }
            // Otherwise any pending one-shot is replaced by one due now, so repeated calls never
            // stack requests.
            removeMessages(7);
            sendMessage(7, null, 0L);
        }
    }

    // Leaves continuous mode before a one-shot or delayed request. A pending switch to continuous
    // (8) is dropped only when locating was on. Errors are swallowed.
    public final void stopLocationClient() {
        try {
            if (locating) {
                removeMessages(8);
            }
            AMapLocationClient client = this.locationClient;
            if (client != null) {
                client.stopLocation();
            }
            locating = false;
        } catch (Throwable th) {
        }
    }

    // Adds each fence through addFence, but its per-fence codes, such as 17 for a duplicate, are
    // not passed on. The result is 0 unless iterating or casting throws, for example on an element
    // that is not a GeoFence, which logs and gives 8.
    public final int addFences(ArrayList arrayList) {
        int result;
        try {
            result = 0;
            if (this.geoFenceList == null) {
                this.geoFenceList = new ArrayList<>();
            }
            for (GeoFence geoFence : (ArrayList<GeoFence>) arrayList) {
                addFence(geoFence);
            }
        } catch (Throwable e) {
            Logger2.logError(str(613, 628, 2538), str(628, 643, 6828), e);
            String message = e.getMessage();
            logInfo(str(643, 649, 164), 8, message, new String[0]);
            result = 8;
        }
        return result;
    }

    // Holds pendingIntentLock while it replaces the intent, so sendFenceIntent and destroy never
    // see it half-changed. Android 12 (API 31) requires apps targeting it to give each
    // PendingIntent a mutability flag, so that branch passes one and older setups pass 0. The new
    // intent and action are then pushed into every existing fence.
    public final PendingIntent createPendingIntent(String action) {
        synchronized (pendingIntentLock) {
            try {
                Intent intent = new Intent(action);
                intent.setPackage(AppInfo.getPackageName(this.context));
                if (Build.VERSION.SDK_INT >= 31 && this.context.getApplicationInfo().targetSdkVersion >= 31) {
                    this.pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, 33554432);
                } else {
                    this.pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, 0);
                }
                this.pendingIntentAction = action;
                ArrayList<GeoFence> fences = this.geoFenceList;
                if (fences != null && !fences.isEmpty()) {
                    for (GeoFence geoFence : this.geoFenceList) {
                        geoFence.setPendingIntent(this.pendingIntent);
                        geoFence.setPendingIntentAction(this.pendingIntentAction);
                    }
                }
            } catch (Throwable th) {
                Logger2.logError(str(649, 664, 2276), str(664, 683, 4989), th);
            }
        }
        return this.pendingIntent;
    }

    // Builds a local fence from an add bundle. The polygon path computes its center and the min
    // and max vertex distances that form the band distanceToFences treats as near. The round path
    // stores the center as the only point and a radius.
    public final GeoFence buildFence(Bundle dBundle, boolean mPolygonFence) {
        GeoFence geoFence = new GeoFence();
        ArrayList<DPoint> points = new ArrayList<>();
        DPoint center = new DPoint();
        if (mPolygonFence) {
            geoFence.setType(1);
            points = dBundle.getParcelableArrayList(str(683, 692, 3213));
            if (points != null) {
                center = new DPoint();
                try {
                    Iterator<DPoint> it = points.iterator();
                    double latitudeSum = 0.0;
                    double longitudeSum = 0.0;
                    // The center is the plain mean of the vertex coordinates. For example,
                    // vertices (0,0), (0,2), (2,0), (2,2) give (1,1) before rounding.
                    while (it.hasNext()) {
                        DPoint dPoint = it.next();
                        latitudeSum += dPoint.getLatitude();
                        longitudeSum += dPoint.getLongitude();
                    }
                    double latitude = Logger2.roundCoordinate(latitudeSum / points.size());
                    double longitude = Logger2.roundCoordinate(longitudeSum / points.size());
                    center = new DPoint(latitude, longitude);
                } catch (Throwable e) {
                    Logger2.logError(str(692, 704, 1205), str(704, 720, 7918), e);
                }
            }
            geoFence.setMaxDis2Center(maxDistance(center, points));
            geoFence.setMinDis2Center(minDistance(center, points));
        } else {
            geoFence.setType(0);
            center = (DPoint) dBundle.getParcelable(str(720, 731, 936));
            if (center != null) {
                points.add(center);
            }
            String radiusKey = str(731, 742, 5466);
            float radius = 1000.0f;
            // Uses the same table slice and key as addGeoFence uses when writing the radius, so
            // the two keys match. A missing, zero or negative radius becomes 1000; for example, -5
            // gives 1000.
            float value = dBundle.getFloat(radiusKey, 1000.0f);
            if (!(value <= 0.0f)) {
                radius = value;
            }
            geoFence.setRadius(radius);
            // Min and max are both the radius, so for a circle distanceToFences measures distance
            // to the edge.
            geoFence.setMinDis2Center(radius);
            geoFence.setMaxDis2Center(radius);
        }
        // The fence keeps the report mask in force when it was built, together with one point
        // ring, the current broadcast target and an expiration of -1. Its id is a decimal string
        // from ClientHolder.nextFenceId.
        geoFence.setActivatesAction(this.activateAction);
        geoFence.setCustomId(dBundle.getString(str(742, 750, 7471)));
        ArrayList<List<DPoint>> pointLists = new ArrayList<>();
        pointLists.add(points);
        geoFence.setPointList(pointLists);
        geoFence.setCenter(center);
        geoFence.setPendingIntentAction(this.pendingIntentAction);
        geoFence.setExpiration(-1L);
        geoFence.setPendingIntent(this.pendingIntent);
        geoFence.setFenceId("" + ClientHolder.nextFenceId());
        LocationReporter reporter = this.locationReporter;
        if (reporter != null) {
            reporter.switchType(this.context, 2);
        }
        return geoFence;
    }

    // Posts at once to the callback looper. After clearCallbackHandler has set the handler to
    // null, the callback is dropped without error.
    public final void sendCallback(int what, Bundle bundle) {
        try {
            synchronized (callbackHandlerLock) {
                Handler handler = this.callbackHandler;
                if (handler != null) {
                    Message obtainMessage = handler.obtainMessage();
                    obtainMessage.what = what;
                    obtainMessage.setData(bundle);
                    this.callbackHandler.sendMessage(obtainMessage);
                }
            }
        } catch (Throwable th) {
            Logger2.logError(str(750, 765, 3106), str(765, 789, 3361), th);
        }
    }

    // A null bundle is allowed. Message.getData then gives the handler an empty Bundle, so readers
    // fall back to their defaults. For example, message 8 without a bundle uses 2000 ms.
    public final void sendMessage(int what, Bundle bundle, long delay) {
        try {
            synchronized (workHandlerLock) {
                Handler handler = this.workHandler;
                if (handler != null) {
                    Message obtainMessage = handler.obtainMessage();
                    obtainMessage.what = what;
                    obtainMessage.setData(bundle);
                    this.workHandler.sendMessageDelayed(obtainMessage, delay);
                }
            }
        } catch (Throwable th) {
            Logger2.logError(str(789, 804, 417), str(804, 828, 5071), th);
        }
    }

    // Handles message 9 with a default of 1. When the mask changes, every fence returns to status
    // 0 with no enter time, so the next check rates it afresh under the new mask. The new mask is
    // stored before the posted location messages run, because they queue on this same thread.
    public final void handleSetStatus(Bundle bundle) {
        int action = 1;
        try {
            if (bundle != null) {
                action = bundle.getInt(str(828, 843, 1598), 1);
            }
            if (this.activateAction != action) {
                ArrayList<GeoFence> fences = this.geoFenceList;
                if (fences != null && !fences.isEmpty()) {
                    for (GeoFence geoFence : this.geoFenceList) {
                        geoFence.setStatus(0);
                        geoFence.setEnterTime(-1L);
                    }
                }
                requestLocation();
            }
            this.activateAction = action;
        } catch (Throwable th) {
            Logger2.logError(str(843, 858, 8742), str(858, 878, 6897), th);
        }
    }

    // For each enabled fence whose status changed, it reports only when the mask holds that
    // status's bit. For example, mask 3 (1|2) reports status 1 and 2 but not 3. The fix is
    // attached to the fence before it is sent as callback 1001, which becomes a fence broadcast.
    public final void checkFences(AMapLocation p_AMapLocation) {
        try {
            if (destroyed) {
                return;
            }
            ArrayList<GeoFence> fences = this.geoFenceList;
            if (fences != null && !fences.isEmpty() && p_AMapLocation != null && p_AMapLocation.getErrorCode() == 0) {
                for (GeoFence geoFence : this.geoFenceList) {
                    if (geoFence.isAble() && updateFenceStatus(p_AMapLocation, geoFence)) {
                        int action = this.activateAction;
                        boolean notify = false;
                        try {
                            if ((action & 1) == 1 && geoFence.getStatus() == 1) {
                                notify = true;
                            }
                            if ((action & 2) == 2 && geoFence.getStatus() == 2) {
                                notify = true;
                            }
                            if ((action & 4) == 4 && geoFence.getStatus() == 3) {
                                notify = true;
                            }
                        } catch (Throwable th) {
                            Logger2.logError(str(878, 883, 5834), str(883, 895, 9289), th);
                        }
                        if (notify) {
                            geoFence.setCurrentLocation(p_AMapLocation);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable(str(895, 903, 6473), geoFence);
                            sendCallback(1001, bundle);
                        }
                    }
                }
            }
        } catch (Throwable th) {
            Logger2.logError(str(903, 918, 2866), str(918, 930, 597), th);
        }
    }

    // Clamps the input: a radius outside (0, 50000] becomes 3000, and a size of 0 or less becomes
    // 10 and is capped at 25. For example, radius 60000 and size 40 become 3000 and 25. Message 3
    // leads to handleAddFence type 2.
    public final void addAroundFence(String keyword, String category, DPoint point, float radius, int size, String customId) {
        try {
            init();
            if (radius <= 0.0f || radius > 50000.0f) {
                radius = 3000.0f;
            }
            if (size <= 0) {
                size = 10;
            }
            int count = size > 25 ? 25 : size;
            Bundle bundle = new Bundle();
            bundle.putString(str(930, 938, 6480), keyword);
            bundle.putString(str(938, 945, 1005), category);
            bundle.putParcelable(str(945, 956, 4771), point);
            bundle.putFloat(str(956, 968, 1310), radius);
            bundle.putInt(str(968, 978, 8296), count);
            bundle.putString(str(978, 986, 4231), customId);
            sendMessage(3, bundle, 0L);
        } catch (Throwable th) {
            Logger2.logError(str(986, 1001, 9964), str(1001, 1018, 5938), th);
        }
    }

    // Same size rules as addAroundFence, with no point or radius. Message 2 leads to
    // handleAddFence type 1.
    public final void addDistrictFence(String keyword, String category, String city, int size, String customId) {
        try {
            init();
            if (size <= 0) {
                size = 10;
            }
            int count = size > 25 ? 25 : size;
            Bundle bundle = new Bundle();
            bundle.putString(str(1018, 1026, 3235), keyword);
            bundle.putString(str(1026, 1033, 6214), category);
            bundle.putString(str(1033, 1037, 110), city);
            bundle.putInt(str(1037, 1047, 5940), count);
            bundle.putString(str(1047, 1055, 739), customId);
            sendMessage(2, bundle, 0L);
        } catch (Throwable th) {
            Logger2.logError(str(1055, 1070, 6084), str(1070, 1088, 9634), th);
        }
    }

    // The fences the client makes without the server: a round fence around a point, a polygon
    // fence, and (with the server) a district's boundary. Each is added on the work thread.
    public final void addGeoFence(DPoint point, float radius, String customId) {
        try {
            init();
            // The radius is passed as given, and buildFence later replaces a non-positive one with
            // 1000. Message 0 leads to addPointFence.
            Bundle bundle = new Bundle();
            bundle.putParcelable(str(1532, 1543, 6874), point);
            bundle.putFloat(str(731, 742, 5466), radius);
            bundle.putString(str(1524, 1532, 2946), customId);
            sendMessage(0, bundle, 0L);
        } catch (Throwable th) {
            Logger2.logError("GeoFenceClient", "addGeoFence", th);
        }
    }

    public final void addGeoFence(List<DPoint> points, String customId) {
        try {
            init();
            Bundle bundle = new Bundle();
            // Copied into an ArrayList because the bundle stores only that type. A null list stays
            // null, and addPolygonFence then reports error 1.
            bundle.putParcelableArrayList(str(1740, 1749, 5273), points == null ? null : new ArrayList<>(points));
            bundle.putString(str(1732, 1740, 4758), customId);
            sendMessage(1, bundle, 0L);
        } catch (Throwable th) {
            Logger2.logError("GeoFenceClient", "addGeoFence", th);
        }
    }

    public final void addGeoFence(String keyword, String customId) {
        try {
            init();
            Bundle bundle = new Bundle();
            // Only a keyword and custom id are sent. Message 4 leads to handleAddFence type 3,
            // which checks only the keyword.
            bundle.putString(str(1187, 1195, 4021), keyword);
            bundle.putString(str(1170, 1178, 9074), customId);
            sendMessage(4, bundle, 0L);
        } catch (Throwable th) {
            Logger2.logError("GeoFenceClient", "addGeoFence", th);
        }
    }

    // Which status changes are told (1 entering, 2 leaving, 4 staying, combined by or).
    public final void setActivateAction(int action) {
        try {
            init();
            Bundle bundle = new Bundle();
            // Uses the same key that handleSetStatus reads.
            bundle.putInt(str(828, 843, 1598), action);
            sendMessage(9, bundle, 0L);
        } catch (Throwable th) {
            Logger2.logError("GeoFenceClient", "setActivateAction", th);
        }
    }

    // Runs on the caller's thread and only queues the removal. When the given fence is the last
    // one, or the list is already empty or null, it clears enabled so the destroy that follows
    // frees the threads and client. It returns false only for a fence not in a non-empty list or
    // on a throw.
    public final boolean removeFence(GeoFence geoFence) {
        try {
            ArrayList<GeoFence> fences = this.geoFenceList;
            if (fences != null && !fences.isEmpty()) {
                if (this.geoFenceList.contains(geoFence)) {
                    if (this.geoFenceList.size() == 1) {
                        enabled = false;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(str(1088, 1090, 7909), geoFence);
                    sendMessage(11, bundle, 0L);
                    return true;
                }
                return false;
            }
            // With nothing to remove, message 10 destroys the client outright.
            enabled = false;
            sendMessage(10, null, 0L);
            return true;
        } catch (Throwable th) {
            Logger2.logError(str(1090, 1105, 5252), str(1105, 1129, 647), th);
            return false;
        }
    }

    // Guarded by the same lock as sendMessage, so a removal and a post never interleave with
    // clearing the handler.
    public final void removeMessages(int what) {
        try {
            synchronized (workHandlerLock) {
                Handler handler = this.workHandler;
                if (handler != null) {
                    handler.removeMessages(what);
                }
            }
        } catch (Throwable th) {
            Logger2.logError(str(1129, 1144, 4023), str(1144, 1170, 2931), th);
        }
    }

    // Does a server add on the work thread: type 1 uses keyword, category and city; type 2 uses a
    // point and a radius; type 3 uses only a keyword. The request call blocks this thread until it
    // returns. Whatever happens, the finally block sends callback 1000 carrying the error code. An
    // empty bundle sends only error 1, without a custom id or list.
    public final void handleAddFence(int type, Bundle bundle) {
        String customIdKey = str(1170, 1178, 9074);
        String errorCodeKey = str(1178, 1187, 1965);
        Bundle result = new Bundle();
        int errorCode = 0;
        try {
            ArrayList<GeoFence> addedFences = new ArrayList<>();
            if (bundle == null || bundle.isEmpty()) {
                errorCode = 1;
            } else {
                ArrayList<GeoFence> fences = new ArrayList<>();
                String customId = bundle.getString(customIdKey);
                String keyword = bundle.getString(str(1187, 1195, 4021));
                String city = bundle.getString(str(1195, 1199, 1253));
                String category = bundle.getString(str(1199, 1206, 4170));
                DPoint point = (DPoint) bundle.getParcelable(str(1206, 1217, 4165));
                int size = bundle.getInt(str(1217, 1227, 3660), 10);
                float radius = bundle.getFloat(str(1227, 1239, 6950), 3000.0f);
                int code;
                if (checkParams(type, keyword, category, point)) {
                    // Template values handed to the parser with the reply: custom id, broadcast
                    // action, expiration -1, the current mask, and a radius of 1000 for type 1 or
                    // 200 for type 2.
                    Bundle request = new Bundle();
                    request.putString(customIdKey, customId);
                    request.putString(str(1239, 1258, 7952), this.pendingIntentAction);
                    request.putLong(str(1258, 1268, 9040), -1L);
                    request.putInt(str(1268, 1283, 654), this.activateAction);
                    String modeValue = str(1283, 1287, 39);
                    String secondKey = str(1287, 1291, 398);
                    String sharedValue = str(1291, 1292, 6811);
                    String firstKey = str(1292, 1300, 1870);
                    String radiusKey = str(1300, 1311, 9426);
                    String modeKey = str(1311, 1321, 9104);
                    String response;
                    if (type == 1) {
                        request.putFloat(radiusKey, 1000.0f);
                        HashMap map = ParamBuilder.buildParams(this.context, keyword, category, city,
                                String.valueOf(size), null, null, null);
                        map.put(firstKey, sharedValue);
                        map.put(secondKey, sharedValue);
                        map.put(modeKey, modeValue);
                        response = ParamBuilder.request(this.context, str(1419, 1457, 6566), map);
                    } else if (type == 2) {
                        double latitude = Logger2.roundCoordinate(point.getLatitude());
                        double longitude = Logger2.roundCoordinate(point.getLongitude());
                        // Truncates toward zero, so radius 3000.7 is sent as 3000. The coordinates
                        // are rounded first.
                        int intValue = Float.valueOf(radius).intValue();
                        request.putFloat(radiusKey, 200.0f);
                        String url = str(1379, 1419, 9151);
                        HashMap map = ParamBuilder.buildParams(this.context, keyword, category, null,
                                String.valueOf(size), String.valueOf(latitude), String.valueOf(longitude),
                                String.valueOf(intValue));
                        map.put(firstKey, sharedValue);
                        map.put(secondKey, sharedValue);
                        map.put(modeKey, modeValue);
                        response = ParamBuilder.request(this.context, url, map);
                    } else if (type == 3) {
                        String url = str(1321, 1364, 4741);
                        HashMap map = ParamBuilder.buildParams(this.context, keyword, null, null, null, null, null, null);
                        map.put(modeKey, str(1364, 1367, 6352));
                        map.put(str(1367, 1378, 8234), str(1378, 1379, 8393));
                        response = ParamBuilder.request(this.context, url, map);
                    } else {
                        response = null;
                    }
                    // No reply gives code 4. A parser result of 10000 means success: an empty list
                    // gives 16, and otherwise the fences are added and returned only when
                    // addFences gives 0.
                    if (response == null) {
                        code = 4;
                    } else {
                        int parsed;
                        if (1 == type) {
                            parsed = ClientHolder.parseFences(request, response, fences);
                        } else {
                            parsed = 0;
                        }
                        if (2 == type) {
                            parsed = ClientHolder.parseFences(request, response, fences);
                        }
                        if (3 == type) {
                            parsed = ClientHolder.parseBoundaryFences(request, response, fences);
                        }
                        if (parsed == 10000) {
                            if (fences.isEmpty()) {
                                code = 16;
                            } else {
                                code = addFences(fences);
                                if (code == 0) {
                                    addedFences.addAll(fences);
                                }
                            }
                        } else {
                            // Map server result codes to client error codes
                            if (parsed != 1 && parsed != 7 && parsed != 4 && parsed != 5 && parsed != 16 && parsed != 17) {
                                switch (parsed) {
                                    case 10000:
                                        parsed = 0;
                                        break;
                                    case 10001:
                                    case 10002:
                                    case 10007:
                                    case 10008:
                                    case 10009:
                                    case 10012:
                                    case 10013:
                                        parsed = 7;
                                        break;
                                    case 10003:
                                    case 10004:
                                    case 10005:
                                    case 10006:
                                    case 10010:
                                    case 10011:
                                    case 10014:
                                    case 10015:
                                    case 10016:
                                    case 10017:
                                        parsed = 4;
                                        break;
                                    default:
                                        switch (parsed) {
                                            case 20000:
                                            case 20001:
                                            case 20002:
                                                parsed = 1;
                                                break;
                                            default:
                                                parsed = 8;
                                                break;
                                        }
                                        break;
                                }
                            }
                            if (parsed != 0) {
                                String message = str(1457, 1474, 3045).concat(String.valueOf(parsed));
                                logInfo(str(1474, 1480, 2587), parsed, message, new String[0]);
                            }
                            code = parsed;
                        }
                    }
                } else {
                    code = 1;
                }
                errorCode = code;
                result.putString(customIdKey, customId);
                result.putParcelableArrayList(str(1480, 1490, 8041), addedFences);
            }
        } catch (Throwable th) {
            Logger2.logError(str(1490, 1505, 37), str(1505, 1524, 2851), th);
            // Any throw, from the request, the parser or the adding, is reported as error 8
            // through the finally block.
            errorCode = 8;
        } finally {
            result.putInt(errorCodeKey, errorCode);
            sendCallback(1000, result);
        }
    }

    // Handles message 0. The error stays 1 for an empty bundle, a missing point or a coordinate
    // out of range; for example, latitude 91 is logged and gives 1. A valid point is built into a
    // round fence, and addFence's result, 0, 17 or 8, becomes the code. Callback 1000 is sent in
    // every case that does not throw.
    public final void addPointFence(Bundle dBundle) {
        try {
            ArrayList<GeoFence> fences = new ArrayList<>();
            String customId = "";
            String customIdKey = str(1524, 1532, 2946);
            int errorCode = 1;
            if (dBundle != null && !dBundle.isEmpty()) {
                DPoint dPoint = (DPoint) dBundle.getParcelable(str(1532, 1543, 6874));
                customId = dBundle.getString(customIdKey);
                if (dPoint != null) {
                    if (!(dPoint.getLatitude() > 90.0) && !(dPoint.getLatitude() < -90.0)
                            && !(dPoint.getLongitude() > 180.0) && !(dPoint.getLongitude() < -180.0)) {
                        GeoFence geoFence = buildFence(dBundle, false);
                        errorCode = addFence(geoFence);
                        if (errorCode == 0) {
                            fences.add(geoFence);
                        }
                    } else {
                        logInfo(str(1543, 1549, 6633), 1,
                                new StringBuilder(str(1549, 1561, 9089)).append(dPoint.getLatitude())
                                        .append(str(1561, 1567, 3859)).append(dPoint.getLongitude()).toString());
                    }
                }
            }
            Bundle bundle = new Bundle();
            bundle.putInt(str(1567, 1576, 7327), errorCode);
            bundle.putParcelableArrayList(str(1576, 1586, 1298), fences);
            bundle.putString(customIdKey, customId);
            sendCallback(1000, bundle);
        } catch (Throwable e) {
            Logger2.logError(str(1586, 1601, 3957), str(1601, 1619, 8246), e);
        }
    }

    // Prefers the fence's own PendingIntent over the client's, and returns quietly when neither
    // exists. It holds pendingIntentLock so destroy cannot cancel the intent mid-send. The fill-in
    // intent carries the fence, its ids and status with error 0, the action when known, and this
    // package.
    public final void sendFenceIntent(GeoFence geoFence) {
        try {
            synchronized (pendingIntentLock) {
                if (this.context != null) {
                    if (this.pendingIntent == null && geoFence.getPendingIntent() == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtras(buildExtras(geoFence, geoFence.getFenceId(), geoFence.getCustomId(),
                            geoFence.getStatus(), 0));
                    String action = this.pendingIntentAction;
                    if (action != null) {
                        intent.setAction(action);
                    }
                    intent.setPackage(AppInfo.getPackageName(this.context));
                    if (geoFence.getPendingIntent() != null) {
                        geoFence.getPendingIntent().send(this.context, 0, intent);
                    } else {
                        this.pendingIntent.send(this.context, 0, intent);
                    }
                }
            }
        } catch (Throwable th) {
            Logger2.logError(str(1619, 1634, 4820), str(1634, 1655, 6849), th);
        }
    }

    // Appends the fence unless the list already contains it, which returns 17. A throw is logged
    // and returns 8.
    public final int addFence(GeoFence geoFence) {
        int mErrorCode = 0;
        try {
            if (this.geoFenceList == null) {
                this.geoFenceList = new ArrayList<>();
            }
            if (!this.geoFenceList.contains(geoFence)) {
                this.geoFenceList.add(geoFence);
            } else {
                mErrorCode = 17;
            }
        } catch (Throwable e) {
            Logger2.logError(str(1655, 1670, 7991), str(1670, 1686, 9709), e);
            String message = e.getMessage();
            logInfo(str(1686, 1692, 8528), 8, message, new String[0]);
            mErrorCode = 8;
        }
        return mErrorCode;
    }

    // Does nothing unless initialized. The fence list is always emptied and set to null first. If
    // enabled is still true, for instance because an add re-ran init, it stops there and keeps the
    // threads. Otherwise it drops queued work, stops and frees the location client, lets the
    // thread's looper quit, cancels the broadcast target, clears callbacks and saves the
    // reporter's state.
    public final void destroy() {
        try {
            if (!initialized) {
                return;
            }
            ArrayList<GeoFence> fences = this.geoFenceList;
            if (fences != null) {
                fences.clear();
                this.geoFenceList = null;
            }
            if (enabled) {
                return;
            }
            clearWorkHandler();
            AMapLocationClient client = this.locationClient;
            if (client != null) {
                client.stopLocation();
                this.locationClient.onDestroy();
            }
            this.locationClient = null;
            HandlerThread thread = this.workThread;
            if (thread != null) {
                thread.quitSafely();
            }
            this.workThread = null;
            this.paramBuilder = null;
            synchronized (pendingIntentLock) {
                PendingIntent intent = this.pendingIntent;
                if (intent != null) {
                    intent.cancel();
                }
                this.pendingIntent = null;
            }
            clearCallbackHandler();
            LocationReporter reporter = this.locationReporter;
            if (reporter != null) {
                reporter.saveTimes(this.context);
            }
        } catch (Throwable th) {
        }
        // Reset even when teardown threw or stopped early, so a later init runs its full setup
        // again.
        locating = false;
        initialized = false;
    }

    // Sends only through the client-wide intent, with status 4, no fence and the given error code.
    // No action or package is set on the fill-in intent.
    public final void sendStatusIntent(int errorCode) {
        try {
            if (this.context != null) {
                synchronized (pendingIntentLock) {
                    if (this.pendingIntent == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtras(buildExtras(null, null, null, 4, errorCode));
                    this.pendingIntent.send(this.context, 0, intent);
                }
            }
        } catch (Throwable th) {
            Logger2.logError(str(1692, 1707, 4812), str(1707, 1732, 8599), th);
        }
    }

    // Handles message 1. A polygon needs more than two points, so at least three; for example, two
    // points leave error 1. The callback bundle always carries the custom id, the code and the
    // list, which holds the fence only on success.
    public final void addPolygonFence(Bundle bundle) {
        try {
            ArrayList<GeoFence> fences = new ArrayList<>();
            String customId = "";
            String customIdKey = str(1732, 1740, 4758);
            int errorCode = 1;
            if (bundle != null && !bundle.isEmpty()) {
                List parcelableArrayList = bundle.getParcelableArrayList(str(1740, 1749, 5273));
                customId = bundle.getString(customIdKey);
                if (parcelableArrayList != null && parcelableArrayList.size() > 2) {
                    GeoFence geoFence = buildFence(bundle, true);
                    errorCode = addFence(geoFence);
                    if (errorCode == 0) {
                        fences.add(geoFence);
                    }
                }
            }
            Bundle result = new Bundle();
            result.putString(customIdKey, customId);
            result.putInt(str(1749, 1758, 2603), errorCode);
            result.putParcelableArrayList(str(1758, 1768, 4344), fences);
            sendCallback(1000, result);
        } catch (Throwable e) {
            Logger2.logError(str(1768, 1783, 6253), str(1783, 1803, 6124), e);
        }
    }

    // Decodes an XOR-masked string from the table
    private static String str(int start, int end, int key) {
        // Takes the slice from start up to, but not including, end. For example, 20 to 27 gives
        // seven characters, each the table value XORed with the key and narrowed to 16 bits by the
        // char cast.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    // Brings work-thread results back to the looper chosen in init. 1000 finishes a create, 1001
    // sends a fence broadcast and 1002 sends a status broadcast.
    public final class CallbackHandler extends Handler {
        private static short[] encoded = {30979, 30976, 30988, 30990, 31003, 30982, 30976, 30977, 31024, 30986, 31005,
                31005, 30976, 31005, 30988, 30976, 30987, 30986, 18992, 18994, 19000, 18961, 18994, 19001, 18996, 18994};

        public CallbackHandler(Looper looper) {
            super(looper);
        }

        /**
         * The no-argument Handler constructor binds to the current thread's looper and throws
         * without one, which is why init checks Looper.myLooper first.
         */
        public CallbackHandler() {
        }

        /**
         * Each case swallows its own errors, and unknown codes are ignored, so a bad callback
         * never reaches the looper.
         */
        @Override
        public final void handleMessage(Message message) {
            Bundle data;
            int what;
            try {
                data = message.getData();
                what = message.what;
            } catch (Throwable th) {
                return;
            }
            switch (what) {
                case 1000:
                    try {
                        GeoFenceClient.this.handleCreateFinished(data);
                    } catch (Throwable th) {
                    }
                    break;
                case 1001:
                    try {
                        GeoFenceClient.this.sendFenceIntent((GeoFence) data.getParcelable(str(18, 26, 19031)));
                    } catch (Throwable th) {
                        try {
                            th.printStackTrace();
                        } catch (Throwable th2) {
                        }
                    }
                    break;
                case 1002:
                    try {
                        GeoFenceClient.this.sendStatusIntent(data.getInt(str(0, 18, 31087)));
                    } catch (Throwable th) {
                        try {
                            th.printStackTrace();
                        } catch (Throwable th2) {
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        private static String str(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encoded[start + i] ^ key);
            }
            return new String(chars);
        }
    }

    // Runs all client work in posting order. Codes 0 to 4 add fences, 5 and 6 react to a fix, 7
    // and 8 request location, 9 sets the mask, 10 destroys, 11 removes one fence, 12 enables or
    // disables one and 13 stops locating.
    public final class WorkHandler extends Handler {
        private static short[] encoded = {30093, 30088, 27426, 27392, 27402, 27427, 27392, 27403, 27398, 27392, 27432,
                27396, 27403, 27396, 27394, 27392, 27415, 24627, 24632, 24580, 24611, 24630, 24613, 24611, 24600, 24633,
                24628, 24626, 24603, 24632, 24628, 24630, 24611, 24638, 24632, 24633};

        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            GeoFenceClient geoFenceClient;
            Bundle data;
            try {
                switch (message.what) {
                    case 0:
                        GeoFenceClient.this.addPointFence(message.getData());
                        return;
                    case 1:
                        GeoFenceClient.this.addPolygonFence(message.getData());
                        return;
                    case 2:
                        GeoFenceClient.this.handleAddFence(1, message.getData());
                        return;
                    case 3:
                        GeoFenceClient.this.handleAddFence(2, message.getData());
                        return;
                    case 4:
                        GeoFenceClient.this.handleAddFence(3, message.getData());
                        return;
                    case 5:
                        GeoFenceClient.this.adjustLocating();
                        return;
                    case 6: {
                        GeoFenceClient client = GeoFenceClient.this;
                        client.checkFences(client.lastLocation);
                        return;
                    }
                    case 7: {
                        // Request a single location fix
                        GeoFenceClient client = GeoFenceClient.this;
                        try {
                            if (client.locationClient != null) {
                                // Stopping first clears continuous mode and any pending switch, so
                                // the one-shot request replaces rather than joins repeated
                                // updates. Its result returns through the listener, which may
                                // schedule the next request.
                                client.stopLocationClient();
                                client.locationOption.setOnceLocation(true);
                                client.locationClient.setLocationOption(client.locationOption);
                                client.locationClient.startLocation();
                            }
                        } catch (Throwable th) {
                            Logger2.logError(str(2, 17, 27493), str(17, 36, 24663), th);
                        }
                        return;
                    }
                    case 8:
                        GeoFenceClient.this.handleSetOption(message.getData());
                        return;
                    case 9:
                        GeoFenceClient.this.handleSetStatus(message.getData());
                        return;
                    case 10:
                        GeoFenceClient.this.destroy();
                        return;
                    case 11:
                        geoFenceClient = GeoFenceClient.this;
                        data = message.getData();
                        break;
                    case 12:
                        GeoFenceClient.this.handleEnableFence(message.getData());
                        return;
                    case 13:
                        GeoFenceClient.this.stopLocating();
                        return;
                    default:
                        return;
                }
            } catch (Throwable th) {
                return;
            }
            // Remove a single fence; destroy once none are left
            try {
                if (geoFenceClient.geoFenceList != null) {
                    GeoFence geoFence = (GeoFence) data.getParcelable(str(0, 2, 30187));
                    if (geoFenceClient.geoFenceList.contains(geoFence)) {
                        geoFenceClient.geoFenceList.remove(geoFence);
                    }
                    // Once the list is empty, destroy runs. Because removeFence already cleared
                    // enabled for the last fence, this frees everything; otherwise a new location
                    // request re-rates the remaining fences.
                    if (geoFenceClient.geoFenceList.size() <= 0) {
                        geoFenceClient.destroy();
                    } else {
                        geoFenceClient.requestLocation();
                    }
                }
            } catch (Throwable th) {
            }
        }

        private static String str(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encoded[start + i] ^ key);
            }
            return new String(chars);
        }
    }

    // Dedicated looper thread for WorkHandler, named from its own table.
    public static final class WorkThread extends HandlerThread {
        private static short[] encoded = {2127, 2124, 2119, 2122, 2124, 2152, 2122, 2141, 2112, 2118, 2119, 2173, 2113,
                2139, 2124, 2120, 2125};

        public WorkThread() {
            super(str(0, 17, 2089));
        }

        /**
         * Any Throwable escaping the looper ends this thread quietly instead of reaching the
         * thread's default handler.
         */
        @Override
        public final void run() {
            try {
                super.run();
            } catch (Throwable th) {
            }
        }

        private static String str(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encoded[start + i] ^ key);
            }
            return new String(chars);
        }
    }
}
