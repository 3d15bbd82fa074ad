/*
 * Produces network location fixes from Wi-Fi scan results and cell tower data. Helper objects
 * supply scan lists and cell lists; this class turns them into a text cache key (requestParams
 * plus cacheInfo) and a binary request packet. It then either answers from a local cache or posts
 * the packet over HTTP and parses the encrypted binary reply into an `lf` fix. init must run first
 * to create the context-bound helpers, start registers receivers and loads the cache, and destroy
 * with releaseListeners tears everything down and nulls the shared fields. getLocation and
 * startLocate fill shared scratch fields (requestParams, cacheInfo, errorCode, errorDetail,
 * lastLocation), which requestNetworkLocation and getLastKnownLocation then read.
 */
package app.location;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.amap.api.col._2sl.kz;
import com.amap.api.col._2sl.lf;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One instance holds all state for one location client. Its public fields are read and written
 * directly by the methods below and by the inner receiver, so the order in which methods are
 * called decides what each one sees. Nearly every literal string is stored XOR-masked in
 * encodedChars and rebuilt through decodeString at the point of use.
 */
@SuppressLint("NewApi")
public final class LocationClient {
    /**
     * Masked character table. Each string used by the class is a [start, end) slice of this array
     * plus a key passed to decodeString. The slices sit back to back with hard-coded offsets, so
     * lengthening or shortening one text means recomputing the offsets of every later call site.
     */
    private static short[] encodedChars = {5438, 5425, 5435, 5421, 5424, 5430, 5435, 5489, 5423, 5434, 5421, 5426, 5430, 5420,
            5420, 5430, 5424, 5425, 5489, 5406, 5404, 5404, 5402, 5388, 5388, 5376, 5404, 5392, 5406, 5389, 5388, 5402,
            5376, 5395, 5392, 5404, 5406, 5387, 5398, 5392, 5393, 7010, 7021, 7015, 7025, 7020, 7018, 7015, 6957, 7027,
            7014, 7025, 7022, 7018, 7024, 7024, 7018, 7020, 7021, 6957, 6978, 6976, 6976, 6982, 6992, 6992, 7004, 6981,
            6986, 6989, 6982, 7004, 6991, 6988, 6976, 6978, 6999, 6986, 6988, 6989, 5763, 5810, 5809, 9340, 9328, 9329,
            9334, 9323, 9322, 9338, 6762, 6777, 6776, 6777, 6776, 1350, 1354, 1355, 1361, 1344, 1373, 1361, 1285, 1356,
            1366, 1285, 1355, 1360, 1353, 1353, 1286, 1301, 1300, 1301, 1300, 4505, 4502, 4508, 4490, 4503, 4497, 4508,
            4566, 4488, 4490, 4503, 4494, 4497, 4508, 4509, 4490, 4566, 4523, 4509, 4492, 4492, 4497, 4502, 4511, 4491,
            4572, 4543, 4500, 4503, 4506, 4505, 4500, 5648, 5646, 5633, 5646, 5688, 5652, 5636, 5638, 5641, 5688, 5638,
            5643, 5648, 5638, 5662, 5652, 5688, 5634, 5641, 5638, 5637, 5643, 5634, 5635, 5614, 5612, 5629, 5568, 5607,
            5629, 9466, 9471, 9470, 9411, 9444, 9470, 9898, 9876, 9883, 9876, 9904, 9884, 9875, 9884, 9882, 9880, 9871,
            9898, 9871, 9884, 9869, 9869, 9880, 9871, 7964, 7959, 7960, 7963, 7957, 7964, 7982, 7952, 7967, 7952, 7992,
            7957, 7950, 7960, 7936, 7946, 7978, 7962, 7960, 7959, 6780, 6768, 6748, 6733, 6766, 6744, 6739, 6734, 6738,
            6735, 6768, 6748, 6739, 6748, 6746, 6744, 6735, 2615, 2592, 2594, 2604, 2614, 2609, 2592, 2615, 2569, 2604,
            2614, 2609, 2592, 2603, 2592, 2615, 2661, 2600, 2581, 2615, 2592, 2614, 2614, 2608, 2615, 2592, 6835, 6820,
            6822, 6824, 6834, 6837, 6820, 6835, 6797, 6824, 6834, 6837, 6820, 6831, 6820, 6835, 6881, 6828, 6803, 6830,
            6837, 6816, 6837, 6824, 6830, 6831, 6807, 6820, 6818, 6837, 6830, 6835, 2466, 2485, 2487, 2489, 2467, 2468,
            2485, 2466, 2460, 2489, 2467, 2468, 2485, 2494, 2485, 2466, 2544, 2493, 2449, 2483, 2483, 2485, 2492, 2485,
            2466, 2495, 2461, 2485, 2468, 2485, 2466, 2438, 2485, 2483, 2468, 2495, 2466, 4629, 4631, 4614, 4670, 4637,
            4625, 4627, 4614, 4635, 4637, 4636, 4690, 4629, 4631, 4614, 4641, 4625, 4627, 4636, 4640, 4631, 4609, 4615,
            4638, 4614, 4609, 4642, 4627, 4608, 4627, 4639, 8630, 8628, 8613, 8605, 8638, 8626, 8624, 8613, 8632, 8638,
            8639, 8689, 8630, 8628, 8613, 8594, 8630, 8632, 8605, 8632, 8610, 8613, 8577, 8624, 8611, 8624, 8636, 7334,
            7341, 7356, 7359, 7335, 7354, 7331, 7300, 7335, 7339, 7337, 7356, 7329, 7335, 7334, 7400, 7328, 7337, 7355,
            7400, 7338, 7341, 7341, 7334, 7400, 7333, 7335, 7339, 7331, 7341, 7340, 7401, 7403, 7417, 7421, 7416, 7418,
            8837, 8855, 8851, 8854, 8852, 3573, 3582, 3564, 8288, 8307, 8307, 8307, 8306, 4904, 4927, 4924, 5341, 5334,
            5319, 5316, 5340, 5313, 5336, 5375, 5340, 5328, 5330, 5319, 5338, 5340, 5341, 5267, 5339, 5330, 5312, 5267,
            5329, 5334, 5334, 5341, 5267, 5342, 5340, 5328, 5336, 5334, 5335, 5266, 5264, 5250, 5254, 5251, 5249, 2243,
            2244, 2257, 2244, 2265, 2259, 2243, 6567, 6568, 6579, 6578, 6581, 9704, 9723, 9722, 9723, 9722, 1345, 1357,
            1356, 1366, 1351, 1370, 1366, 1282, 1355, 1361, 1282, 1356, 1367, 1358, 1358, 1281, 1298, 1299, 1298, 1299,
            6074, 6056, 6060, 6057, 6059, 4414, 4405, 4388, 4391, 4415, 4386, 4411, 4380, 4415, 4403, 4401, 4388, 4409,
            4415, 4414, 4464, 4408, 4401, 4387, 4464, 4402, 4405, 4405, 4414, 4464, 4413, 4415, 4403, 4411, 4405, 4404,
            4465, 4467, 4449, 4453, 4448, 4450, 1437, 8368, 1850, 1413, 3359, 8757, 3373, 7327, 6069, 4034, 4639, 76,
            6669, 5906, 5979, 5952, 5957, 5952, 5953, 5977, 5952, 5902, 5981, 5981, 5959, 5962, 5904, 9206, 9204, 9204,
            9202, 9188, 9188, 6042, 6038, 2109, 2107, 2157, 2098, 2107, 2157, 629, 5424, 5501, 5503, 5503, 5497, 5487,
            5487, 3207, 3225, 3222, 3225, 9192, 9177, 9178, 383, 376, 383, 354, 340, 375, 357, 371, 5362, 5349, 5350,
            9058, 9043, 9040, 3370, 3365, 3372, 3368, 3367, 3338, 3368, 3370, 3361, 3372, 5544, 5543, 5549, 5563, 5542,
            5536, 5549, 5607, 5561, 5548, 5563, 5540, 5536, 5562, 5562, 5536, 5542, 5543, 5607, 5512, 5514, 5514, 5516,
            5530, 5530, 5526, 5519, 5504, 5511, 5516, 5526, 5509, 5510, 5514, 5512, 5533, 5504, 5510, 5511, 4713, 4704,
            4722, 4679, 4712, 4719, 4708, 4685, 4718, 4706, 4689, 4708, 4723, 4716, 1063, 1070, 1084, 1025, 1056, 1033,
            1062, 1057, 1066, 1027, 1056, 1068, 1055, 1066, 1085, 1058, 9472, 9487, 9477, 9491, 9486, 9480, 9477, 9551,
            9489, 9476, 9491, 9484, 9480, 9490, 9490, 9480, 9486, 9487, 9551, 9523, 9508, 9504, 9509, 9534, 9521, 9513,
            9518, 9519, 9508, 9534, 9522, 9525, 9504, 9525, 9508, 6397, 6388, 6374, 6343, 6384, 6388, 6385, 6341, 6397,
            6394, 6395, 6384, 6342, 6369, 6388, 6369, 6384, 6341, 6384, 6375, 6392, 6317, 6308, 6326, 6283, 6314, 6295,
            6304, 6308, 6305, 6293, 6317, 6314, 6315, 6304, 6294, 6321, 6308, 6321, 6304, 6293, 6304, 6327, 6312, 8723,
            8719, 4246, 4247, 4229, 4334, 4347, 9088, 9137, 9138, 8822, 8817, 8825, 8828, 32461, 32576, 24222, 24484,
            432, -30101, 28126, 24222, 24484, 447, 428, 424, 428, 431, 8772, 7826, 7896, 7893, 7819, 1626, 1606, 1606,
            1602, 1544, 1565, 1565, 1619, 1616, 1600, 1629, 1619, 1622, 1564, 1619, 1602, 1627, 1630, 1629, 1617, 1619,
            1606, 1623, 1564, 1619, 1631, 1619, 1602, 1564, 1617, 1629, 1631, 1565, 1631, 1629, 1616, 1627, 1630, 1623,
            1565, 1616, 1627, 1628, 1619, 1600, 1611, 665, 645, 645, 641, 715, 734, 734, 656, 641, 664, 669, 670, 658,
            656, 645, 660, 735, 656, 668, 656, 641, 735, 658, 670, 668, 734, 668, 670, 659, 664, 669, 660, 734, 659,
            664, 671, 656, 643, 648, 6222, 6226, 6226, 6230, 6172, 6153, 6153, 6210, 6227, 6215, 6218, 6229, 6226, 6215,
            6213, 6221, 6155, 6215, 6152, 6215, 6230, 6223, 6218, 6217, 6213, 6215, 6226, 6211, 6152, 6215, 6219, 6215,
            6230, 6152, 6213, 6217, 6219, 6153, 6219, 6217, 6212, 6223, 6218, 6211, 6153, 6212, 6223, 6216, 6215, 6228,
            6239, 3679, 3699, 3694, 3705, 3657, 3688, 3701, 3696, 7527, 7532, 7525, 7530, 7523, 7521, 7505, 7542, 7528,
            6952, 6969, 6957, 6944, 6975, 6968, 6957, 6959, 6951, 1398, 1334, 9800, 9738, 3871, 3865, 3855, 3855, 3849,
            3871, 3871, 7095, 7159, 7143, 7165, 7152, 7086, 759, 740, 736, 740, 743, 6848, 6801, 6806, 6787, 6806, 6807,
            6801, 6848, 6872, 6848, 6866, 6848, 9268, 9255, 9322, 9319, 9324, 9329, 9270, 9268, 9255, 9312, 9340, 9317,
            9316, 9270, 927, 908, 905, 908, 909, 29676, -25446, 28897, 26048, 30059, 23876, 23918, -31676, -25915,
            25919, 19473, 26048, 27669, 28056, -5048, -26445, 27434, -26400, 20150, 28043, 25919, 16929, 27669, 28056,
            4967, 4980, 4977, 4980, 4981, 8384, 8403, 8406, 8403, 8401, -22313, 20322, 28879, -23587, -21621, 29067,
            16417, 28070, 8963, 8976, 8981, 8976, 8978, 3752, 3747, 3758, 3752, 3744, 3737, 3758, 3768, 3771, 3748,
            3749, 3768, 3758, 3726, 3749, 3775, 3746, 3775, 3762, 4174, 4165, 4168, 4174, 4166, 4109, 4191, 4168, 4190,
            4189, 4162, 4163, 4190, 4168, 4109, 4168, 4181, 4174, 4168, 4189, 4185, 4164, 4162, 4163, 4109, 4168, 4181,
            4109, 4164, 4190, 1625, 1629, 1611, 2607, 2603, 2621, 2625, 2605, 2604, 2605, 2625, 2622, 2597, 2605, 2621,
            2651, 2622, 2575, 2570, 2570, 2567, 2560, 2569, 2676, 2677, 2675, 2658, 2665, 2656, 2660, 2626, 2659, 2656,
            2687, 2686, 2659, 2677, 2608, 2684, 2677, 2686, 2679, 2660, 2680, 2608, 2605, 2608, 3107, 3080, 3077, 3092,
            3103, 3094, 3090, 5303, 5284, 5281, 5284, 5287, -30181, 22590, 26248, 24726, 23241, -28963, 987, 968, 973,
            968, 971, 8388, 8407, 8402, 8407, 8402, 8096, 8113, 8098, 8099, 8117, 8098, 8176, 8116, 8113, 8100, 8113,
            8176, 8117, 8098, 8098, 8127, 8098, 8170, 6684, 6671, 6665, 6671, 6670, 5073, 5074, 5086, 5084, 5065, 5076,
            5074, 5075, 5021, 5083, 5084, 5076, 5073, 5080, 5021, 5071, 5080, 5065, 5060, 5069, 5080, 4999, 3524, 3478,
            3456, 3457, 3479, 3463, 3550, 8669, 8645, 5613, 8403, 7028, 7025, 7211, 7213, 9367, 9372, 9358, 6070, 6068,
            6053, 6032, 6049, 6050, 6045, 6078, 6066, 6129, 6051, 6068, 6048, 4989, 4927, 4925, 4912, 4923, 4926, 4919,
            4989, 4912, 4923, 4924, 4915, 4896, 4907, 7714, 7683, 7710, 7707, 7684, 2856, 2858, 2875, 2817, 2858, 2875,
            2840, 2848, 2877, 2852, 2822, 2849, 2857, 2848, 1058, 1073, 1077, 1073, 1072, 30440, 30565, 22203, 22401,
            -2379, 28307, -31129, 27164, 23433, 30440, 30565, -2379, -32178, -31129, 27164, 30440, 30565, 2458, 2441,
            2445, 2441, 2440, 5179, 5160, 5164, 5160, 5163, 5172, 23644, 24017, 31759, 32053, 20923, 17164, 23308, 1925,
            1942, 1938, 1942, 1938, 23121, 23516, 31234, 31544, -9716, 22454, 17665, 23809, -20455, -20753, 9507, 9520,
            9524, 9520, 9524, 5665, 5682, 5686, 5682, 5680, 30084, 29705, 21975, 21741, -2599, -31477, 26992, -30896,
            28451, 2806, 2789, 2785, 2789, 2791, 6954, 6969, 6970, 6969, 6968, 64, 66, 83, 7, 87, 70, 85, 70, 74, 66,
            84, 7, 66, 85, 85, 72, 85, 29, 2514, 2531, 2528, 4024, 4031, 4024, 4005, 3991, 4024, 4003, 4002, 4005, 3997,
            4030, 4018, 4016, 4005, 4020, 3969, 4016, 4003, 4016, 4028, 9591, 9595, 9594, 9594, 9585, 9591, 9568, 9597,
            9570, 9597, 9568, 9581, 4304, 4315, 4298, 4297, 4305, 4300, 4309, 8751, 8739, 8738, 8738, 8745, 8751, 8760,
            8741, 8762, 8741, 8760, 8757, -25935, -30173, 26702, 23904, 19556, 21276, -26750, 19689, 568, 550, 553, 550,
            23919, 21276, -669, -30312, 21276, -26750, -25935, -30173, 26702, 23904, 24697, -32150, 24636, 23919, 568,
            550, 553, 550, 23919, 21276, 588, 606, 599, 607, 605, 5303, 5285, 5292, 5284, 5286, -26675, -30881, 25906,
            20508, 16664, 24160, -25858, 16789, 3908, 3930, 3925, 3930, 20499, 24160, -4065, -31516, 24160, -25858,
            -26675, -30881, 25906, 20508, 27909, -28906, 27968, 20499, 3908, 3930, 3925, 3930, 20499, 24160, 3888, 3874,
            3883, 3875, 3874, 940, 958, 951, 959, 958, 2413, 2414, 2402, 2400, 2421, 2408, 2414, 2415, 1288, 1298, 1325,
            1294, 1282, 1280, 1301, 1288, 1294, 1295, 1316, 1295, 1280, 1283, 1293, 1284, 1285, 24474, 19277, 25357,
            22177, 26785, 25353, 23296, 20527, -1268, -28681, 21288, -28738, 31598, 18989, 26195, 23296, 24474, 19277,
            25357, 22177, 23296, 21875, 1059, 1073, 1074, 1072, 1078, 6956, 6974, 6973, 6975, 6969, 8549, 8558, 8547,
            8549, 8557, 8533, 8547, 8554, 8544, 8534, 8547, 8564, 8555, 8559, 8565, 8565, 8559, 8553, 8552, 21808,
            16871, 27113, -26374, -31231, 30507, 31618, 3718, -31395, 27938, 16418, 20542, 31618, 21808, 16871, 27113,
            -26374, 3721, 3739, 3736, 3738, 3739, 2968, 2954, 2953, 2955, 2954, 4665, 4666, 4662, 4660, 4641, 4668,
            4666, 4667, 4618, 4664, 4666, 4657, 4656, 3524, 3542, 3541, 3543, 3537, 24457, 19294, 25374, 22194, 26802,
            25370, 23315, 20540, -1249, -28700, 21307, -28755, 31613, 19006, 26176, 23315, 24457, 19294, 25374, 22194,
            23315, 21856, 1072, 1058, 1057, 1059, 1061, 3457, 3475, 3472, 3474, 3472, -32169, 21046, 22042, 31545,
            20462, -32169, 21046, 439, 425, 422, 425, 30564, 26275, -26704, -28387, -30389, 30817, 29896, -276, -30185,
            22216, 23145, 20616, -29041, 20246, 20429, 25523, 24288, 24436, 29896, 30564, 23162, 20141, 26275, -26704,
            451, 465, 466, 464, 466, 95, 77, 78, 76, 72, 767, 737, 750, 737, 23976, 21467, 21467, -26811, -604, 23774,
            19644, -32481, 20862, 21842, 30833, 26091, -27400, -30205, 31529, 30592, -604, -30369, 21888, 22817, 21440,
            -29241, 19550, 19589, 24827, 23976, 23612, 30592, 29740, 22834, 19941, 26091, -27400, 24766, -32083, 24827,
            23976, 767, 737, 750, 737, 23976, 21467, 651, 665, 666, 664, 668, 9187, 9201, 9202, 9200, 9205, -24740,
            20285, 27247, 7356, 7330, 7341, 7330, 20220, -27517, 21201, 26257, -7193, 17053, 21247, -24740, 20285,
            19217, 26162, 31656, -30021, -27584, 25962, 27075, -7193, -26852, 19395, 18274, 19843, -27772, 21021, 21190,
            32440, 17387, 17023, 27075, 27247, 18289, 21414, 31656, -30021, 7368, 7386, 7385, 7387, 7390, 2158, 2127,
            2130, 2135, 2120, 6096, 6098, 6083, 6137, 6098, 6083, 6112, 6104, 6085, 6108, 6142, 6105, 6097, 6104, 9235,
            9217, 9225, 9216, 9217, 30998, 29374, 32119, 29266, 18311, 5604, 5630, 5626, 18134, -5445, 19393, 23459,
            5600, 5630, 5617, 5630, 19127, 17604, 17604, -32678, -5445, -25024, 30692, 19127, 5600, 5630, 5617, 5630,
            19127, 17604, 30625, -27214, 30309, 17618, 5604, 5630, 5626, 18134, 5524, 5510, 5518, 5511, 5510, 8104,
            8122, 8120, 8123, 8122, -31226, 22119, 22401, 29493, 21067, 32616, 19339, 32715, -1347, 23495, 19365, 21698,
            -28580, 19255, 1510, 1528, 1527, 1528, 23217, 21698, -1347, -29114, 25881, 26594, 23217, 1510, 1528, 1527,
            1528, 23217, 21698, 21564, 22112, -30522, 24107, 19196, 1426, 1408, 1410, 1409, 1408, 5405, 5391, 5389,
            5390, 5388, -28753, 24526, 24104, 31388, 23522, 30401, 22676, 3151, 3153, 3166, 3153, 17401, 27767, 23391,
            16930, 30306, -3308, -30737, 25816, 27645, 27191, 22590, 28560, 17040, 3161, 3144, 3144, 22402, 17237,
            27483, -26040, 28999, 18271, 16545, -25471, -25827, 32752, 29784, 18271, 16545, 18635, 23580, 29714, -31487,
            4241, 4227, 4225, 4226, 4224, -23858, 29359, 29513, 22525, 30339, 23456, 30197, 8494, 8496, 8511, 8496,
            28312, 16662, 30270, 28483, 23299, -8587, -21874, 22658, 29649, 29513, 18032, 8494, 8496, 8511, 8496, 22525,
            29251, 30374, -8587, -23652, 22807, 31459, 32298, 29492, 29251, 30374, 18032, 8494, 8496, 8511, 8496, -8587,
            -21874, 18873, 18076, 18262, 30047, 17137, 28657, 8504, 8489, 8489, 31459, 28212, 17978, -18647, 25991,
            21407, 21601, -30655, -28707, 27440, 24728, 21407, 21601, 23563, 18652, 24786, -28223, 3153, 3139, 3137,
            3138, 3136, 2871, 2853, 2853, 2852, 2853, 7214, 7212, 7229, 7273, 7210, 7214, 7200, 7273, 7215, 7208, 7200,
            7205, 7228, 7227, 7212, 7274, 7288, 7288, 7289, 7288, 7064, 3086, 5252, 2850, 1535, 1458, 1465, 1448, 1451,
            1459, 1454, 1463, 1535, 1184, 1188, 1194, 7756, 7752, 7750, 7768, 7750, 7753, 7750, 6639, 6025, 272, 748,
            673, 682, 699, 696, 672, 701, 676, 748, 3773, 3769, 3767, 4262, 4258, 4268, 4274, 4268, 4259, 4268, 2485,
            2470, 2468, 2470, 2471, 31037, 29731, 29076, 23735, 26708, 26948, 29076, 23735, -9886, 30744, 26746, 9785,
            9767, 9768, 9767, 16685, -20418, -20795, 24559, 21318, -9886, -21095, 28998, 32231, 30470, -22271, 26776,
            26691, 17469, 31086, 30970, 21318, 20714, 32244, 26915, 16685, -20418, 9805, 9822, 9820, 9822, 9823, 3276,
            3295, 3293, 3295, 3293, 31464, 30710, 29249, 24418, 27521, 27281, 29249, 24418, -9545, 31693, 27567, 16807,
            30603, 21311, 9708, 9714, 9725, 9714, 16587, -19340, 27574, -22520, -9545, -20916, 23616, 30483, 30603,
            9708, 9714, 9725, 9714, 20079, -21960, 27531, 32375, 21311, 30337, 29284, 9624, 9611, 9609, 9611, 9609,
            5927, 5940, 5942, 5940, 5942, 31436, 30674, 29285, 24390, 27557, 27317, 29285, 24390, -9581, 31721, 27531,
            16771, 30639, 21275, 9672, 9686, 9689, 9686, 16623, -19376, 27538, -22484, -9581, -20888, 23652, 30519,
            30639, 9672, 9686, 9689, 9686, 20043, -21988, 27567, 32339, 21275, 30373, 29248, 9660, 9647, 9645, 9647,
            9645, 8331, 8333, 8411, 8331, 8740, 8736, 8750, 2219, 2223, 2209, 2239, 2209, 2222, 2209, 7223, 7228, 7213,
            7214, 7222, 7211, 7218, 7290, 2207, 2177, 2190, 2177, 9851, 9832, 9834, 9832, 9835, 18723, 17469, 16778,
            27817, 22602, 22874, 16778, 27817, 5724, 18438, 22628, 18179, -31843, 22774, 5671, 5689, 5686, 5689, 18800,
            18179, -5764, -25209, 16728, -25138, 26910, 22621, 29731, 18800, 5671, 5689, 5686, 5689, 18800, 18179, 5715,
            5696, 5698, 5696, 5699, 1604, 1623, 1621, 1623, 1619, 31210, 29940, 28995, 23648, 26755, 27027, 28995,
            23648, 9877, 30927, 26797, 18968, 16816, 17061, 23451, 29833, 9966, 9968, 9983, 9968, -9803, -21170, 24386,
            29713, 29833, 9966, 9968, 9983, 9968, 19821, -22214, 26761, 32117, 20541, 30083, 29030, 9882, 9865, 9867,
            9865, 9869, 5864, 7367, 6371, 6273, 6274, 6280, 6388, 6390, 6273, 6277, 6279, 6274, 6276, 6278, 6277, 6386,
            6280, 6281, 6272, 6399, 6389, 6275, 6390, 6279, 6385, 6273, 6275, 6273, 6278, 6279, 6395, 6396, 6389, 6393,
            2658, 2659, 2673, 2586, 2575, 5036, 5006, 5004, 4999, 5002, 2614, 2613, 2619, 2622, 2590, 2584, 1568, 1596,
            1586, 1616, 1550, 1542, 1544, 1628, 1557, 1599, 1574, 1616, 1554, 1599, 1597, 1583, 1553, 1540, 1597, 1579,
            1567, 1540, 1586, 1628, 1552, 1577, 1545, 1537, 1590, 1590, 1587, 1591, 1571, 1597, 1620, 1579, 1571, 1588,
            1620, 1587, 1590, 1591, 1587, 1628, 1585, 1591, 1587, 1591, 1584, 1590, 1584, 1616, 1581, 1584, 1554, 1624,
            1624, 2386, 2416, 2418, 2425, 2420, 7927, 7926, 7904, 7911, 7905, 7932, 7914, 7859, 7907, 7922, 7905, 7911,
            2970, 2966, 3002, 2987, 2952, 3006, 2997, 2984, 2996, 2985, 2966, 3002, 2997, 3002, 3004, 3006, 2985, 2164,
            2165, 2147, 2148, 2146, 2175, 2153, 6904, 6857, 6858, 7894, 7895, 7873, 7878, 7872, 7901, 7883, 2880, 2916,
            2922, 2894, 2914, 2925, 2914, 2916, 2918, 2929, 944, 945, 935, 928, 934, 955, 941, 9273, 9270, 9271, 226,
            229, 242, 8103, 8068, 8072, 8101, 8078, 8095, 8102, 8074, 8069, 8074, 8076, 8078, 8089, 9642, 9660, 9645,
            9622, 9641, 9645, 9648, 9654, 9655, 3765, 3770, 3760, 3750, 3771, 3773, 3760, 3834, 3770, 3761, 3744, 3834,
            3747, 3773, 3762, 3773, 3834, 3715, 3741, 3730, 3741, 3723, 3719, 3712, 3733, 3712, 3729, 3723, 3735, 3740,
            3733, 3738, 3731, 3729, 3728, 8534, 8537, 8531, 8517, 8536, 8542, 8531, 8473, 8537, 8530, 8515, 8473, 8512,
            8542, 8529, 8542, 8473, 8548, 8564, 8566, 8569, 8552, 8549, 8562, 8548, 8546, 8571, 8547, 8548, 9871, 9918,
            9917, 2152, 2159, 2152, 2165, 2115, 2163, 2158, 2144, 2149, 2146, 2144, 2162, 2165, 2125, 2152, 2162, 2165,
            2148, 2159, 2148, 2163, 9011, 8964, 8976, 6864, 6855, 6875, 6878, 6870, 6884, 6790, 6902, 6877, 6854, 6784,
            6787, 6795, 6684, 6681, 6672, 8544, 6826, 6845, 6817, 6820, 6828, 6814, 6908, 6796, 6823, 6844, 6906, 6905,
            6908, 4349, 4330, 4342, 4339, 4347, 4297, 4267, 4315, 4336, 4331, 4269, 4270, 4265, 7356, 7356, 7350, 7356,
            7356, 7350, 7356, 7356, 7350, 7356, 7356, 7350, 7356, 7356, 7350, 7356, 7356, 3100};
    /**
     * Two permission names built from the first two table slices. The permission loops in
     * buildRequestParams index exactly 0 and 1, so the array must keep at least two entries.
     */
    public static final String[] permissions = {decodeString(0, 41, 5471), decodeString(41, 80, 6915)};
    /**
     * Static, so it is shared by every instance in the process. In requestLocation only the call
     * that sees it still false records the cache key, cell and lastLocation from its result, and
     * that call then sets it true whether or not the fix was valid.
     */
    public static volatile boolean locationRequested = false;
    /**
     * init hands the current value to the Wi-Fi, phone and history helpers, so a value assigned
     * after init does not reach them.
     */
    public Handler handler;
    public LocationHistory locationHistory;
    /**
     * Computed lazily in requestNetworkLocation as an MD5 of the device identifier, a
     * one-character separator and the settings id, then appended to errorDetail on every request.
     */
    public String deviceKey;
    public LocationCollector gpsLocator;
    public Context context = null;
    public ConnectivityManager connectivityManager = null;
    /**
     * Wi-Fi source and scan state holder. Many methods test it for null because releaseListeners
     * clears it, and buildRequestInfo writes its wifiMocked flag.
     */
    public UploadSession wifiScanner = null;
    public PhoneStateMonitor phoneStateMonitor = null;
    public LocationCache locationCache = null;
    public LocationResponseParser responseParser = null;
    /**
     * Working copy of the Wi-Fi scan list, refreshed through getResultsCopy before each build so
     * decisions about an empty list use current data.
     */
    public ArrayList<ScanResultInfo> scanResults = new ArrayList<>();
    public WifiScanReceiver wifiReceiver = null;
    public AMapLocationClientOption clientOption = new AMapLocationClientOption();
    /**
     * Most recent accepted fix. getLocation reuses it for rapid repeat calls and passes it to the
     * cache lookup; destroy clears it.
     */
    public lf lastLocation = null;
    /**
     * elapsedRealtime at which the last network request was sent; 0 means no request yet.
     * getLocation treats 0 or an age over 20 s as expired.
     */
    public long lastRequestTime = 0L;
    /**
     * Counts getLocation calls; only the transition to 1 matters, which triggers a one-time
     * settings check.
     */
    public int requestCount = 0;
    public PacketBuilder packetBuilder = null;
    /**
     * Set true by start when a permission check succeeds; getLocation requires it before touching
     * the system setting on the first call.
     */
    public boolean permissionGranted = false;
    /**
     * Holds the L value of the last reply that did not yield a valid fix, so the failure message
     * can include it.
     */
    public String lastAddressCode = null;
    public HttpClient httpConfig = null;
    /**
     * Accumulates error text over one request cycle. getLocation clears it at the start, and the
     * build, request and parse steps append to it. The field is final, so every method appends to
     * the same buffer.
     */
    public final StringBuilder errorDetail = new StringBuilder();
    /**
     * This and the next three fields keep the option values applied last time. setLocationOption
     * compares new options against them to decide whether cached results must be discarded.
     */
    public boolean needAddress = true;
    public boolean offsetEnabled = true;
    public AMapLocationClientOption.GeoLanguage geoLanguage = AMapLocationClientOption.GeoLanguage.DEFAULT;
    public boolean locationCacheEnabled = true;
    /**
     * Copied from the options; when true, startLocate registers the Wi-Fi receiver and asks for a
     * fresh scan.
     */
    public boolean onceLocationLatest = false;
    /**
     * Text key describing the current cell and Wi-Fi situation, built by buildRequestParams. Empty
     * means no request can be made, and errorCode with errorDetail then say why.
     */
    public String requestParams = null;
    /**
     * Reusable builder holding the cell and Wi-Fi description from buildRequestInfo. It serves as
     * the cache key and is copied into each fix's X field.
     */
    public StringBuilder cacheInfo = null;
    /**
     * Set by startLocate and cleared by destroy, so startLocate prepares state once per lifecycle.
     */
    public boolean stopped = false;
    /**
     * Error code handed to buildErrorLocation when requestParams is empty; buildRequestParams
     * overwrites it on each failure path.
     */
    public int errorCode = 12;
    /**
     * Set false by setLocationOption when a relevant option changed. The next getLocation then
     * skips the quick-reuse path once and sets it back to true.
     */
    public boolean firstRequest = true;
    public SensorHelper sensorHelper = null;
    /**
     * When true, getLocation registers sensors and copies altitude, azimuth and shake level into
     * the fix; when false it unregisters them and zeroes those values.
     */
    public boolean sensorEnabled = false;
    public LocationSmoother locationFilter = null;
    /**
     * K value from the last successful reply; encodePacket passes it to PacketBuilder.build so the
     * next request carries it.
     */
    public String lastLocationKey = null;
    /**
     * Controls teardown: when false, pending history-flush and refresh tasks are run once before
     * their callbacks are removed; when true they are only removed.
     */
    public boolean removeOnStop;
    public IntentFilter intentFilter;
    public LocationManager locationManager;

    /**
     * Only sets defaults and the teardown flag; every context-dependent helper is created later by
     * init.
     */
    public LocationClient(boolean removeOnStop) {
        this.removeOnStop = false;
        this.intentFilter = null;
        this.locationManager = null;
        this.removeOnStop = removeOnStop;
    }

    /**
     * Builds a fresh fix carrying only an error code and a detail text; every failure path in the
     * class returns one of these. Code 15 also reports event 2151, so mock detection is counted
     * once per returned error.
     */
    public static lf buildErrorLocation(int errCode, String detail) {
        lf errorLoc = new lf();
        errorLoc.setErrorCode(errCode);
        errorLoc.setLocationDetail(detail);
        if (errCode == 15) {
            LocationReporter.reportErrorCode(null, 2151);
        }
        return errorLoc;
    }

    /**
     * Main entry for one fix. It clears old error text, may reuse the previous fix if called again
     * within 800 ms, registers sensors and refreshes the Wi-Fi and cell data. It then builds the
     * request key, rejects mocked Wi-Fi, and tries the cache, then the network, then a looser
     * cache lookup. Finally it grades trust by scan age, stores the result in the cache and
     * attaches sensor values.
     */
    public final lf getLocation(kz locInfo) {
        String purpose = decodeString(80, 83, 5826);
        // Clearing first keeps text from an earlier call out of this call's error detail.
        clearErrorDetail();
        // locInfo collects short tags (g, h and, later, c, d, e, f, i, j) recording which path
        // produced the result; h is set on each early exit.
        locInfo.g = decodeString(83, 90, 9247);
        Context context = this.context;
        StringBuilder errorDetail = this.errorDetail;
        // Without a context (init never ran, or destroy ran), no helper can work, so the call
        // fails with code 1.
        if (context == null) {
            locInfo.h = decodeString(90, 95, 6729);
            return buildErrorLocation(1, errorDetail.append(decodeString(95, 115, 1317)).toString());
        }
        // Pre-increment means the block below runs only on the first call for this instance.
        if (++this.requestCount == 1) {
            UploadSession wfSession = this.wifiScanner;
            if (wfSession != null) {
                boolean granted = this.permissionGranted;
                // All of these must hold: a remote feature flag, the always-scan option, a Wi-Fi
                // manager, the permission found in start, and SDK level above 17.
                if (RemoteConfig.featureEnabled && wfSession.alwaysScanWifi && wfSession.wifiManager != null) {
                    Context context1 = wfSession.context;
                    if (context1 != null && granted && AppUtil.sdkInt() > 17) {
                        ContentResolver cr = context1.getContentResolver();
                        String clsName = decodeString(115, 147, 4600);
                        String mtName = decodeString(147, 171, 5735);
                        Object[] options = new Object[]{cr, mtName};
                        Class[] optionsType = new Class[]{ContentResolver.class, String.class};
                        try {
                            // Calls a static getter found by reflection, with the content resolver
                            // and a setting name. If it returns 0, the matching setter is called
                            // with 1, so the setting is raised from 0 to 1 at most once per
                            // instance. Any reflection failure, including a non-Integer result, is
                            // only logged.
                            Object result = HashUtils.invokeStatic(clsName, decodeString(171, 177, 5513), options, optionsType);
                            if (((Integer) result).intValue() == 0) {
                                Object[] options2 = new Object[]{cr, mtName, 1};
                                Class[] optionsType2 = new Class[]{ContentResolver.class, String.class, int.class};
                                HashUtils.invokeStatic(clsName, decodeString(177, 183, 9354), options2, optionsType2);
                            }
                        } catch (Throwable e2) {
                            Logger2.logError(decodeString(183, 201, 9981), decodeString(201, 221, 8057), e2);
                        }
                    }
                }
            }
        }
        // Quick-reuse test. Worked example: the last request started at elapsed 100000 ms and now
        // is 100500 ms, so 500 < 800; if lastLocation is 4 s old then 4000 <= 10000 and zb becomes
        // true. An invalid lastLocation counts as age 0, but the check that follows still requires
        // a valid fix.
        long lastReqTime = this.lastRequestTime;
        boolean zb = false;
        if (this.firstRequest) {
            if (SystemClock.elapsedRealtime() - lastReqTime < 800L && (AppUtil.isLocationValid(this.lastLocation) ? System.currentTimeMillis() - this.lastLocation.getTime() : 0L) <= 10000L) {
                zb = true;
            }
        } else {
            // After an option change firstRequest is false, so this call skips reuse and re-arms
            // the check for later calls.
            this.firstRequest = true;
        }
        if (zb && AppUtil.isLocationValid(this.lastLocation)) {
            lf lastLoc = this.lastLocation;
            // A reused fix is marked location type 2 only when caching is enabled and the remote
            // config still accepts its timestamp; otherwise it is returned unchanged.
            if (this.locationCacheEnabled && RemoteConfig.isCacheValid(lastLoc.getTime())) {
                lastLoc.setLocationType(2);
            }
            return lastLoc;
        }
        // Sensor registration is guarded by the helper's listening flag, so repeated calls
        // register each sensor once.
        SensorHelper sensorHelper = this.sensorHelper;
        if (sensorHelper != null) {
            if (this.sensorEnabled) {
                Handler sensorHandler = sensorHelper.handler;
                String sensorType = decodeString(221, 238, 6717);
                SensorManager sm = sensorHelper.sensorManager;
                if (sm != null && !sensorHelper.listening) {
                    sensorHelper.listening = true;
                    try {
                        Sensor pressure = sensorHelper.pressureSensor;
                        if (pressure != null) {
                            // Each sensor is registered in its own try block, so a failure on one
                            // still lets the others register. The rate argument 3 is
                            // SensorManager.SENSOR_DELAY_NORMAL, and callbacks arrive on the
                            // helper's handler.
                            sm.registerListener(sensorHelper, pressure, 3, sensorHandler);
                        }
                    } catch (Throwable e) {
                        Logger2.logError(sensorType, decodeString(238, 264, 2629), e);
                    }
                    try {
                        Sensor gravity = sensorHelper.accelerometer;
                        if (gravity != null) {
                            sensorHelper.sensorManager.registerListener(sensorHelper, gravity, 3, sensorHandler);
                        }
                    } catch (Throwable e) {
                        Logger2.logError(sensorType, decodeString(264, 296, 6849), e);
                    }
                    try {
                        Sensor rotation = sensorHelper.default2;
                        if (rotation != null) {
                            sensorHelper.sensorManager.registerListener(sensorHelper, rotation, 3, sensorHandler);
                        }
                    } catch (Throwable e) {
                        Logger2.logError(sensorType, decodeString(296, 333, 2512), e);
                    }
                }
            } else {
                // With sensors disabled, listeners from an earlier call are released here rather
                // than in destroy.
                sensorHelper.unregisterSensors();
            }
        }
        try {
            // A fresh scan is requested when the caller wants the latest result or runs in
            // continuous mode (not once-only).
            boolean latest = this.clientOption.isOnceLocationLatest() || !this.clientOption.isOnceLocation();
            UploadSession wfSession = this.wifiScanner;
            if (wfSession != null) {
                wfSession.startScan(latest);
                this.scanResults = this.wifiScanner.getResultsCopy();
            }
        } catch (Throwable e) {
            Logger2.logError(purpose, decodeString(333, 364, 4722), e);
        }
        try {
            PhoneStateMonitor phoneState = this.phoneStateMonitor;
            if (phoneState != null) {
                // The second argument comes from isCellListEmpty, which refreshes scanResults and
                // reports whether the Wi-Fi list is empty.
                phoneState.update(false, this.isCellListEmpty());
            }
        } catch (Throwable e) {
            Logger2.logError(purpose, decodeString(364, 391, 8657), e);
        }
        // buildRequestParams has already set errorCode, errorDetail and locInfo.h when it returns
        // empty, so those are returned as they are.
        if (TextUtils.isEmpty(this.requestParams = buildRequestParams(locInfo))) {
            return buildErrorLocation(this.errorCode, errorDetail.toString());
        }
        // Must come before the mock check, because buildRequestInfo is what sets
        // wifiScanner.wifiMocked.
        this.cacheInfo = buildRequestInfo(this.cacheInfo);
        UploadSession wfSession = this.wifiScanner;
        if (wfSession != null && wfSession.wifiMocked) {
            // Mocked Wi-Fi yields error 15 (which also reports 2151), flagged as mock with trust
            // level 4, and no request is made.
            lf mockLoc = buildErrorLocation(15, decodeString(391, 428, 7368));
            locInfo.h = decodeString(428, 433, 8870);
            mockLoc.setMock(true);
            mockLoc.setTrustedLevel(4);
            return mockLoc;
        }
        // Tells the cache whether the previous request is stale: none made yet, or more than 20000
        // ms ago.
        boolean expired = this.lastRequestTime == 0L || SystemClock.elapsedRealtime() - this.lastRequestTime > 20000L;
        PhoneStateMonitor phone = this.phoneStateMonitor;
        lf fallback = null;
        UploadSession wifi;
        lf result;
        // The first cache lookup passes false as its last argument; the fallback lookup after a
        // failed network request passes true.
        if (phone != null && (wifi = this.wifiScanner) != null) {
            result = this.locationCache.resolveLocation(phone, expired, this.lastLocation, wifi, this.cacheInfo, this.requestParams, this.context, false);
        } else {
            result = null;
        }
        // A cache hit is trusted at level 2 and becomes lastLocation without any network call.
        if (AppUtil.isLocationValid(result)) {
            result.setTrustedLevel(2);
            this.lastLocation = result;
        } else {
            // Cache miss: ask the server. On success the current key and main cell are stored so
            // the cache can recognise the same situation later.
            result = requestNetworkLocation(true, locInfo);
            if (AppUtil.isLocationValid(result)) {
                result.R = decodeString(433, 436, 3483);
                this.locationCache.lastKey = this.cacheInfo.toString();
                PhoneStateMonitor phone1 = this.phoneStateMonitor;
                if (phone1 != null) {
                    this.locationCache.lastCell = phone1.getCellInfo();
                }
                this.lastLocation = result;
            } else {
                // Network failure: retry the cache with the looser final flag, and keep the
                // network error result if that lookup also yields nothing valid.
                PhoneStateMonitor phone1 = this.phoneStateMonitor;
                if (phone1 != null) {
                    UploadSession wifi1 = this.wifiScanner;
                    if (wifi1 != null) {
                        fallback = this.locationCache.resolveLocation(phone1, false, this.lastLocation, wifi1, this.cacheInfo, this.requestParams, this.context, true);
                    }
                }
                if (AppUtil.isLocationValid(fallback)) {
                    locInfo.h = decodeString(436, 441, 8259);
                    fallback.setTrustedLevel(2);
                    this.lastLocation = fallback;
                    result = fallback;
                }
            }
        }
        // Trust level from Wi-Fi scan age in seconds plus one. Worked example: a scan 14999 ms ago
        // gives 14 + 1 = 15, level 1; 15000 ms gives 16, level 2; 121 s gives 122, level 3; over
        // 600 s gives level 4. Any exception here, such as a null result, is swallowed.
        try {
            if (this.wifiScanner != null) {
                HashMap<String, Long> scanTimes = UploadSession.scanTimes;
                long age = (SystemClock.elapsedRealtime() - UploadSession.lastScanTime) / 1000L + 1L;
                if (age <= 15L) {
                    result.setTrustedLevel(1);
                } else if (age <= 120L) {
                    result.setTrustedLevel(2);
                } else if (age <= 600L) {
                    result.setTrustedLevel(3);
                } else {
                    result.setTrustedLevel(4);
                }
            }
        } catch (Throwable e) {
        }
        // Every outcome, valid or not, is handed to the cache together with the key and cell text
        // used for it.
        this.locationCache.addEntry(this.requestParams, this.cacheInfo, result, this.context, true);
        AppUtil.isLocationValid(result);
        StringBuilder cacheInfo = this.cacheInfo;
        // The builder is emptied after use so the next call cannot mistake old cell and Wi-Fi text
        // for new data.
        cacheInfo.delete(0, cacheInfo.length());
        SensorHelper helper;
        // With sensors enabled, the fix takes the barometric altitude, the azimuth as bearing and
        // the shake level as speed. Otherwise these are zeroed, so whatever the source put there
        // is dropped.
        if (this.sensorEnabled && (helper = this.sensorHelper) != null) {
            result.setAltitude(helper.altitude);
            result.setBearing(this.sensorHelper.azimuth);
            result.setSpeed((float) this.sensorHelper.shakeLevel);
        } else {
            result.setAltitude(0.0);
            result.setBearing(0.0F);
            result.setSpeed(0.0F);
        }
        this.lastLocation = result;
        return result;
    }

    /**
     * Smooths a stream of fixes using the smoother's stored last fix and timers, returning either
     * the new fix or the held one. A gap of over 30 s, a GPS-labelled provider, a change in M, or
     * a new building id accepts the new fix at once. Poor accuracy is tolerated for up to 30 s,
     * and small moves without a large accuracy gain keep the held fix. A fix at least 300 m worse
     * is accepted only after 30 s without an accepted update.
     */
    public final lf filterLocation(lf source) {
        lf lf1 = source;
        LocationSmoother f = locationFilter;
        // The smoother reads this flag itself, so it is refreshed on each call in case the options
        // changed.
        f.cacheEnabled = locationCacheEnabled;
        // No filtering for 30 s or more: the new fix becomes the baseline unconditionally, so
        // stale history never suppresses a fresh fix.
        if (SystemClock.elapsedRealtime() - f.lastFilterTime > 30 * 1000L) {
            f.lastLocation = source;
            f.lastFilterTime = SystemClock.elapsedRealtime();
            return f.lastLocation;
        }
        f.lastFilterTime = SystemClock.elapsedRealtime();
        if (AppUtil.isLocationValid(f.lastLocation) && AppUtil.isLocationValid(source)) {
            // Same timestamp with accuracy under 300 m means the same fix seen again; it is passed
            // through without touching any smoother state.
            if (source.getTime() == f.lastLocation.getTime() && source.getAccuracy() < 300.0F) {
                return lf1;
            }
            // A provider equal to this label is accepted immediately and resets the update timer.
            String gps = decodeString(441, 444, 4943);
            if (gps.equals(source.getProvider())) {
                f.lastUpdateTime = SystemClock.elapsedRealtime();
                f.lastLocation = source;
                return lf1;
            }
            // A change in the M field, or a move into a different non-empty building, also
            // bypasses smoothing.
            if (source.M != f.lastLocation.M) {
                f.lastUpdateTime = SystemClock.elapsedRealtime();
                f.lastLocation = source;
                return lf1;
            }
            if (source.getBuildingId() != null && !source.getBuildingId().equals(f.lastLocation.getBuildingId())) {
                if (!TextUtils.isEmpty(source.getBuildingId())) {
                    f.lastUpdateTime = SystemClock.elapsedRealtime();
                    f.lastLocation = source;
                    return lf1;
                }
            }
            f.locationType = source.getLocationType();
            float distance = AppUtil.distance(source, f.lastLocation);
            float lastAccuracy = f.lastLocation.getAccuracy();
            float newAccuracy = source.getAccuracy();
            float accuracyDelta = newAccuracy - lastAccuracy;
            long curTime = SystemClock.elapsedRealtime();
            long sinceUpdate = curTime - f.lastUpdateTime;
            // Poor accuracy: old at most 100 and new above 299, or both above 299. Example: old
            // 50, new 400 is poor; old 350, new 400 is poor; old 200, new 400 is not and falls
            // through to the later rules.
            boolean poorAccuracy = (lastAccuracy <= 100.0F && newAccuracy > 299.0F) ? true : ((lastAccuracy > 299.0F) && (newAccuracy > 299.0F));
            if (poorAccuracy) {
                // The first poor fix starts a timer and the held fix is kept. Only after more than
                // 30 s of continuous poor readings is the poor fix accepted and the timer cleared.
                long poorSince = f.poorAccuracySince;
                if (poorSince == 0L) {
                    f.poorAccuracySince = curTime;
                } else if (curTime - poorSince > 30 * 1000L) {
                    f.lastUpdateTime = curTime;
                    f.lastLocation = source;
                    f.poorAccuracySince = 0L;
                    return lf1;
                }
                // The held fix is returned again after refresh, so the caller gets the previous
                // position instead of the jump.
                lf1 = f.lastLocation;
                f.refresh(lf1);
                f.lastLocation = lf1;
                return lf1;
            }
            // A jump from above 299 m to under 100 m accuracy is a clear improvement and is taken
            // at once.
            if ((newAccuracy < 100.0F && lastAccuracy > 299.0F)) {
                f.lastUpdateTime = curTime;
                f.lastLocation = source;
                f.poorAccuracySince = 0L;
                return lf1;
            }
            // Any reading of 299 m or better ends a poor-accuracy run, so the 30 s count restarts
            // next time.
            if (newAccuracy <= 299.0F) {
                f.poorAccuracySince = 0L;
            }
            // Small moves (between 0.1 m and 10 m, accuracy worse than 5 m) are treated as jitter.
            // The held fix is kept unless the new accuracy is better by more than 300 m and at
            // least twice as good. Example: old 500, new 150 gives delta -350 and ratio 3.3, so
            // the new fix is accepted.
            if (distance < 10.0F && distance > 0.1 && newAccuracy > 5.0F) {
                if (accuracyDelta >= -300.0F) {
                    lf1 = f.lastLocation;
                    f.refresh(lf1);
                    f.lastLocation = lf1;
                    return lf1;
                }
                float ratio = lastAccuracy / newAccuracy;
                if (ratio >= 2.0F) {
                    f.lastUpdateTime = curTime;
                    f.lastLocation = source;
                    return lf1;
                }
                lf1 = f.lastLocation;
                f.refresh(lf1);
                f.lastLocation = lf1;
                return lf1;
            }
            // Accuracy worse by 300 m or more when not caught as poor, e.g. old 150 and new 460.
            // The new fix is accepted only if the last accepted update is at least 30 s old;
            // otherwise the held fix stays.
            if (accuracyDelta >= 300.0F) {
                if (sinceUpdate >= 30 * 1000L) {
                    f.lastUpdateTime = SystemClock.elapsedRealtime();
                    f.lastLocation = source;
                    return lf1;
                }
                lf1 = f.lastLocation;
                f.refresh(lf1);
                f.lastLocation = lf1;
                return lf1;
            }
            // No rule objected: accept the new fix and restart the update timer.
            f.lastUpdateTime = SystemClock.elapsedRealtime();
            f.lastLocation = source;
            return lf1;
        }
        // If either fix is invalid there is nothing to compare, so the new one is stored and
        // returned.
        f.lastUpdateTime = SystemClock.elapsedRealtime();
        f.lastLocation = source;
        return lf1;
    }

    /**
     * Answers from the local cache alone, using requestParams and cacheInfo from the last build,
     * without any network traffic. strict is passed straight to the cache lookup. A mocked Wi-Fi
     * state or an empty key returns an error fix instead.
     */
    public final lf getLastKnownLocation(boolean strict) {
        UploadSession t = this.wifiScanner;
        if (t != null && t.wifiMocked) {
            return buildErrorLocation(15, decodeString(444, 481, 5299));
        }
        if (TextUtils.isEmpty(requestParams)) {
            return buildErrorLocation(this.errorCode, this.errorDetail.toString());
        }
        lf rv = locationCache.getCachedLocation(context, requestParams, cacheInfo, true, strict);
        // Only a valid cached fix replaces lastLocation; an invalid one is still returned to the
        // caller.
        if (AppUtil.isLocationValid(rv) && rv != null) {
            lastLocation = rv;
        }
        return rv;
    }

    /**
     * Direct network request that skips the cache lookup. It relies on requestParams and cacheInfo
     * built earlier by startLocate or getLocation; it does not rebuild them. flag picks the tag
     * written to locInfo.g and is passed on to requestNetworkLocation.
     */
    public final lf requestLocation(boolean flag, kz locInfo) {
        if (flag) {
            locInfo.g = decodeString(481, 488, 2224);
        } else {
            locInfo.g = decodeString(488, 493, 6593);
        }
        // Missing context: report 2011 and fail with code 1, the same code getLocation uses.
        if (context == null) {
            locInfo.h = decodeString(493, 498, 9675);
            errorDetail.append(decodeString(498, 518, 1314));
            LocationReporter.reportErrorCode(null, 2011);
            return buildErrorLocation(1, errorDetail.toString());
        } else {
            if (wifiScanner != null) {
                if (wifiScanner.wifiMocked) {
                    locInfo.h = decodeString(518, 523, 6041);
                    return buildErrorLocation(15, decodeString(523, 560, 4432));
                }
            }
            // Ensures the HTTP client, connectivity manager and packet builder exist before any
            // request is encoded.
            initComponents();
            if (TextUtils.isEmpty(requestParams)) {
                return buildErrorLocation(errorCode, errorDetail.toString());
            }
            // flag is forwarded to createTask in requestNetworkLocation.
            lf rv = requestNetworkLocation(flag, locInfo);
            // See locationRequested: recording the key, the main cell and lastLocation happens
            // only on the first call process-wide.
            if (AppUtil.isLocationValid(rv) && !locationRequested) {
                locationCache.lastKey = cacheInfo.toString();
                PhoneStateMonitor phMonitor = phoneStateMonitor;
                if (phMonitor != null) {
                    locationCache.lastCell = phMonitor.getCellInfo();
                }
                lastLocation = rv;
            }
            locationRequested = true;
            return rv;
        }
    }

    /**
     * Writes the cell description, then the Wi-Fi description, into one builder. It also decides
     * whether the Wi-Fi data looks mocked. The cell part is built while holding the
     * PhoneStateMonitor lock so its lists cannot change mid-read.
     */
    public final StringBuilder buildRequestInfo(StringBuilder info) {
        String mockedMacs;
        boolean valid;
        StringBuilder sb = info;
        // A passed-in builder is cleared and reused, and the same object is returned; a new one
        // starts with room for 700 chars.
        if (sb == null) {
            sb = new StringBuilder(700);
        } else {
            sb.delete(0, sb.length());
        }

        // Without both helpers the builder is returned empty, and getLocation then stores an empty
        // cache key.
        PhoneStateMonitor phone = this.phoneStateMonitor;
        if (phone != null && (this.wifiScanner != null)) {
            // 生成小区信息
            synchronized (phone) {
                // Stale cell lists are refreshed before being read, inside the same lock.
                if (phone.dirty) {
                    phone.refreshCells();
                }

                // The monitor's own builder is reused, so its text is valid only until the next
                // build.
                StringBuilder builder = phone.cellInfoBuilder;
                if (builder == null) {
                    phone.cellInfoBuilder = new StringBuilder();
                } else {
                    builder.delete(0, builder.length());
                }

                int cellType = 0;
                CellInfo gsm = phone.getCellInfo();
                if (gsm != null) {
                    cellType = gsm.type;
                }

                // Neighbour entries are added only when the main cell's low two type bits equal 1.
                // The loop starts at index 1, so entry 0 is never written. Each entry adds
                // separator+lac, separator+cid and separator+signal.
                if ((cellType & 3) == 1) {
                    for (int i = 1; i < phone.neighborCells.size(); i = i + 1) {
                        phone.cellInfoBuilder.append(decodeString(560, 561, 1470)).append(phone.neighborCells.get(i).lac);
                        phone.cellInfoBuilder.append(decodeString(561, 562, 8396)).append(phone.neighborCells.get(i).cid);
                        phone.cellInfoBuilder.append(decodeString(562, 563, 1862)).append(phone.neighborCells.get(i).signalDbm);
                    }
                }

                // 小区信息 - 生成 cellInfo
                for (int i = 1; i < phone.cells.size(); i = i + 1) {
                    // Registered cells from index 1 on. Types 1, 3, 4 and 5 write type, mcc, mnc,
                    // lac and then nci for type 5 or cid otherwise; type 2 writes type, mcc, sid,
                    // nid and bid; any other type adds nothing.
                    CellInfo cell = phone.cells.get(i);
                    int type = cell.type;
                    if ((type == 1) || (type == 3) || (type == 4) || (type == 5)) {
                        phone.cellInfoBuilder.append(decodeString(568, 569, 6038)).append(cell.type);
                        phone.cellInfoBuilder.append(decodeString(569, 570, 4030)).append(cell.mcc);
                        phone.cellInfoBuilder.append(decodeString(570, 571, 4707)).append(cell.mnc);
                        phone.cellInfoBuilder.append(decodeString(571, 572, 48)).append(cell.lac);
                        phone.cellInfoBuilder.append(decodeString(572, 573, 6769)).append(cell.type == 5 ? cell.nci : cell.cid);
                        continue;
                    }

                    if (type == 2) {
                        phone.cellInfoBuilder.append(decodeString(563, 564, 1446)).append(cell.type);
                        phone.cellInfoBuilder.append(decodeString(564, 565, 3427)).append(cell.mcc);
                        phone.cellInfoBuilder.append(decodeString(565, 566, 8777)).append(cell.sid);
                        phone.cellInfoBuilder.append(decodeString(566, 567, 3409)).append(cell.nid);
                        phone.cellInfoBuilder.append(decodeString(567, 568, 7395)).append(cell.bid);
                    }
                }

                // Every group begins with a one-character separator, so removing the first
                // character leaves no leading separator.
                if (phone.cellInfoBuilder.length() > 0) {
                    phone.cellInfoBuilder.deleteCharAt(0);
                }

                // Despite its name, this holds the finished cell text copied out while the lock is
                // still held.
                mockedMacs = phone.cellInfoBuilder.toString();
            }

            sb.append(mockedMacs);

            // From here on the Wi-Fi helper's builder and flags are rewritten without a lock.
            UploadSession wifi = this.wifiScanner;
            // 生成 wifi 信息
            StringBuilder wifiBuilder = wifi.wifiInfoBuilder;
            if (wifiBuilder == null) {
                wifi.wifiInfoBuilder = new StringBuilder(700);
            } else {
                wifiBuilder.delete(0, wifiBuilder.length());
            }
            // Reset before the loop so the flag reflects only this scan list.
            wifi.wifiMocked = false;

            int size = wifi.scanList.size();
            valid = false;
            boolean connectedFound = false;
            // When mock data is not allowed, any SSID that differs from one fixed masked value
            // marks the list as genuine. If every SSID equals that value, the list is flagged as
            // mocked.
            for (int i = 0; i < size; i = i + 1) {
                String macAddr = ScanResultInfo.formatMac(wifi.scanList.get(i).bssid);
                if (!wifi.mockEnabled) {
                    String valStr = wifi.scanList.get(i).ssid;
                    if (!decodeString(573, 587, 5934).equals(valStr)) {
                        valid = true;
                    }
                }

                String badFlag;
                // The entry matching the connected BSSID gets one flag and all others get the
                // alternative. The format string combines MAC and flag per entry.
                if (!TextUtils.isEmpty(wifi.connectedBssid) && wifi.connectedBssid.equals(macAddr)) {
                    badFlag = decodeString(587, 593, 9111);
                    connectedFound = true;
                } else {
                    badFlag = decodeString(593, 595, 6132);
                }

                wifi.wifiInfoBuilder.append(String.format(Locale.US, decodeString(595, 601, 2078), new Object[]{macAddr, badFlag}));
            }

            // An empty scan list is never flagged as mocked.
            if (wifi.scanList.size() == 0) {
                valid = true;
            }

            if (!wifi.mockEnabled) {
                if (!valid) {
                    wifi.wifiMocked = true;
                }
            }

            // If the connected access point was not in the scan list, it is appended on its own
            // with a fixed suffix, so the key still reflects the connection.
            if (!connectedFound) {
                if (!TextUtils.isEmpty(wifi.connectedBssid)) {
                    wifi.wifiInfoBuilder.append(decodeString(601, 602, 598)).append(wifi.connectedBssid);
                    wifi.wifiInfoBuilder.append(decodeString(602, 609, 5404));
                }
            }
            sb.append(wifi.wifiInfoBuilder.toString());
        }
        return sb;
    }

    /**
     * Idempotent: once context is set, later calls return immediately. It stores the application
     * context and creates the smoother and the Wi-Fi, phone, history, cache and parser helpers.
     * The history helper is created anew whenever this passes the guard, while the others are
     * created only if null. A failure part-way is logged and leaves the later helpers unset.
     */
    public final void init(Context ctx) {
        Context appContext;
        try {
            if (null != this.context) {
                return;
            }
            this.locationFilter = new LocationSmoother();
            // The application context is kept instead of the caller's, so the client does not hold
            // on to a short-lived context; buildRequestParams later casts it to Application.
            appContext = ctx.getApplicationContext();
            this.context = appContext;
            ErrorLogger3.init(this.context);
            if (this.wifiScanner == null) {
                WifiManager wfm = (WifiManager) AppUtil.getSystemService(this.context, decodeString(609, 613, 3312));
                this.wifiScanner = new UploadSession(this.context, wfm, this.handler);
            }

            if (this.phoneStateMonitor == null) {
                this.phoneStateMonitor = new PhoneStateMonitor(this.context, this.handler);
            }
            locationHistory = new LocationHistory(ctx, this.handler);
            if (locationCache == null) {
                locationCache = new LocationCache();
            }
            if (responseParser == null) {
                responseParser = new LocationResponseParser();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logError(decodeString(613, 616, 9129), decodeString(616, 624, 278), e);
        }
    }

    /**
     * Appends a network fix to the history list used in later packets. Types 5 and 6 are
     * deduplicated only against the last entry by longitude, latitude and accuracy; other types
     * against the whole list via LocationRecord equality. When the list holds 10 or more, the
     * oldest is removed first, so it never exceeds 10. pendingWrite marks the list for saving.
     */
    public final void addToCache(lf target, int locationType) {
        if (target == null) {
            return;
        }
        // Error fixes carry no position and are never recorded.
        if (target.getErrorCode() != 0) {
            return;
        }

        LocationRecord history = new LocationRecord();
        history.time = target.getTime();
        history.accuracy = (int) target.getAccuracy();
        history.latitude = target.getLatitude();
        history.longitude = target.getLongitude();
        history.type = locationType;
        // P is parsed as a decimal integer; a non-numeric value throws NumberFormatException out
        // of this method.
        history.sourceType = Integer.parseInt(target.P);
        history.flags = target.Q;
        LocationHistory hmgr = this.locationHistory;
        LinkedList<LocationRecord> historyList = hmgr.records;
        if ((history.type == 6) || (history.type == 5)) {
            LocationRecord last = historyList.peekLast();
            if (last != null && (last.longitude == history.longitude) && ((last.latitude == history.latitude) && (last.accuracy == history.accuracy))) {
                return;
            }
            if (historyList.size() >= 10) {
                historyList.removeFirst();
            }
            historyList.add(history);
            hmgr.pendingWrite = true;
            return;
        }
        if (historyList.contains(history)) {
            return;
        }

        if (historyList.size() >= 10) {
            historyList.removeFirst();
        }
        historyList.add(history);
        hmgr.pendingWrite = true;
    }

    /**
     * Records a GPS fix (location type 1) in the same history list. It is dropped if the latest
     * type-1 record is under 20 s older and under 20 m away. Example: times 100000 and 85000 ms,
     * 12 m apart, so the fix is skipped. At most five type-1 records are kept by removing the
     * oldest one, and the list overall stays at 10 or fewer.
     */
    public final void cacheGpsLocation(AMapLocation gpsLoc) {
        if (gpsLoc.getErrorCode() != 0) {
            return;
        }

        LocationRecord cache = new LocationRecord();
        cache.type = gpsLoc.getLocationType();
        cache.time = gpsLoc.getTime();
        cache.accuracy = (int) gpsLoc.getAccuracy();
        cache.latitude = gpsLoc.getLatitude();
        cache.longitude = gpsLoc.getLongitude();
        if (gpsLoc.getLocationType() != 1) {
            return;
        }

        LocationHistory hmgr = this.locationHistory;
        LinkedList<LocationRecord> historyList = hmgr.records;
        int count = 0;
        LocationRecord first = null;
        LocationRecord last = null;
        // One pass finds the first and last type-1 records and counts them; other types are
        // ignored.
        for (LocationRecord one : historyList) {
            if (one.type != 1) {
                continue;
            }

            if (first == null) {
                first = one;
            }

            count = count + 1;
            last = one;
        }

        if (last != null) {
            new Location(decodeString(624, 627, 5269));
            if (cache.time - last.time < 20000L
                    && AppUtil.distance(new double[]{cache.latitude, cache.longitude, last.latitude, last.longitude}) < 20.0F) {
                return;
            }
        }

        // Removing the earliest type-1 record before adding keeps the type-1 count at five or
        // fewer.
        if (count >= 5) {
            historyList.remove(first);
        }

        if (historyList.size() >= 10) {
            historyList.removeFirst();
        }

        historyList.add(cache);
        hmgr.pendingWrite = true;
    }

    /**
     * Applies client options to every helper that exists. A null argument is replaced by default
     * options. The Wi-Fi session gets its scan, mock and always-scan flags plus an interval of at
     * least 10 s. The HTTP client, cache and parser are updated next. If address, offset, cache or
     * language settings changed, cached results and smoothing state are reset.
     */
    public final void setLocationOption(AMapLocationClientOption clientOpts) {
        this.clientOption = clientOpts;
        if (clientOpts == null) {
            this.clientOption = new AMapLocationClientOption();
        }

        UploadSession session = this.wifiScanner;
        if (session != null) {
            this.clientOption.isWifiActiveScan();
            boolean wifiScan = this.clientOption.isWifiScan();
            boolean mockEnable = this.clientOption.isMockEnable();
            boolean openAlwaysScanWifi = AMapLocationClientOption.isOpenAlwaysScanWifi();
            long j = this.clientOption.getScanWifiInterval();

            session.wifiScanEnabled = wifiScan;
            session.mockEnabled = mockEnable;
            session.alwaysScanWifi = openAlwaysScanWifi;
            // 10-second floor: a requested 5000 ms becomes 10000, while 30000 is kept.
            if (j < 10000L) {
                session.scanInterval = 10000L;
            } else {
                session.scanInterval = j;
            }
        }

        updateHttpConfig();
        LocationCache cache = this.locationCache;
        if (cache != null) {
            AMapLocationClientOption opts = this.clientOption;
            // The cache's fields named offsetEnabled and sensorEnabled receive isNeedAddress and
            // isOffset respectively, so changing these lines requires checking how LocationCache
            // reads them.
            cache.offsetEnabled = opts.isNeedAddress();
            cache.sensorEnabled = opts.isOffset();
            cache.cacheEnabled = opts.isLocationCacheEnable();
            cache.language = String.valueOf(opts.getGeoLanguage());
        }

        LocationResponseParser parser = this.responseParser;
        if (parser != null) {
            AMapLocationClientOption opts = this.clientOption;
            if (opts == null) {
                parser.clientOption = new AMapLocationClientOption();
            } else {
                parser.clientOption = opts;
            }
        }

        // Defaults used if reading the options throws part-way: DEFAULT language with caching and
        // offset on.
        AMapLocationClientOption.GeoLanguage language = AMapLocationClientOption.GeoLanguage.DEFAULT;
        boolean isLocationCacheEnable = true;
        boolean isOffset = true;
        boolean isNeedAddress;
        options:
        {
            // If the first pair of reads throws, needAddress falls back to true and the block is
            // left, so the defaults (or any language already read) are stored without change
            // detection.
            try {
                language = this.clientOption.getGeoLanguage();
                isNeedAddress = this.clientOption.isNeedAddress();
            } catch (Throwable c) {
                isNeedAddress = true;
                break options;
            }
            try {
                isOffset = this.clientOption.isOffset();
                isLocationCacheEnable = this.clientOption.isLocationCacheEnable();
                this.onceLocationLatest = this.clientOption.isOnceLocationLatest();
                this.sensorEnabled = this.clientOption.isSensorEnable();
                // Any difference from the stored values invalidates results computed under the old
                // settings: the cache's key and write time are cleared, the next getLocation skips
                // quick reuse, and the smoother starts over.
                if (isOffset != this.offsetEnabled || isNeedAddress != this.needAddress
                        || isLocationCacheEnable != this.locationCacheEnabled || language != this.geoLanguage) {
                    try {
                        LocationCache cache2 = this.locationCache;
                        if (cache2 != null) {
                            cache2.lastWriteTime = 0L;
                            cache2.lastKey = null;
                        }

                        this.firstRequest = false;
                        LocationSmoother filter = this.locationFilter;
                        if (filter != null) {
                            filter.reset();
                        }
                    } catch (Throwable e5) {
                        Logger2.logError(decodeString(627, 630, 8995), decodeString(630, 640, 3401), e5);
                    }
                }
            } catch (Throwable loggerEx) {
            }
        }

        // Stored last so the next call compares against what was just applied.
        this.offsetEnabled = isOffset;
        this.needAddress = isNeedAddress;
        this.locationCacheEnabled = isLocationCacheEnable;
        this.geoLanguage = language;
    }

    /**
     * On SDK 31 and later, compares two permission states with those the phone monitor saw before
     * and restarts the monitor if either changed. A previous state that is empty (never recorded)
     * does not count as a change. Any failure is ignored.
     */
    public final void refreshPermissionState() {
        PhoneStateMonitor monitor = this.phoneStateMonitor;
        if (monitor == null) {
            return;
        }

        Context context = monitor.context;
        try {
            // Each permission result is turned into one of two fixed labels, so the comparison is
            // label against label.
            if (Build.VERSION.SDK_INT >= 31) {
                String permissionState = context.checkSelfPermission(decodeString(640, 679, 5577)) == 0
                        ? decodeString(679, 693, 4609) : decodeString(693, 709, 1103);
                String extraPermissionState = context.checkSelfPermission(decodeString(709, 744, 9569)) == 0
                        ? decodeString(744, 765, 6293) : decodeString(765, 788, 6341);
                boolean changed = !TextUtils.isEmpty(monitor.lastPermissionState) && !monitor.lastPermissionState.equals(permissionState);
                if (changed || (!TextUtils.isEmpty(monitor.lastExtraPermissionState) && !monitor.lastExtraPermissionState.equals(extraPermissionState))) {
                    monitor.restart();
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * One-shot preparation for a new location cycle: it clears the key and cache text, registers
     * the receiver when the latest scan is wanted, scans, refreshes cell data and builds the
     * request key. cacheInfo is built only when a non-empty key came back. stopped is set even
     * after an exception, so a failed attempt is not retried until destroy.
     */
    public final void startLocate(kz locInfo) {
        try {
            if (this.stopped) {
                return;
            }

            if (this.requestParams != null) {
                this.requestParams = null;
            }

            StringBuilder cacheInfo = this.cacheInfo;
            if (cacheInfo != null) {
                cacheInfo.delete(0, cacheInfo.length());
            }

            if (this.onceLocationLatest) {
                registerWifiReceiver();
            }

            UploadSession wfSession = this.wifiScanner;
            if (wfSession != null) {
                wfSession.startScan(this.onceLocationLatest);
                this.scanResults = this.wifiScanner.getResultsCopy();
            }

            PhoneStateMonitor phone = this.phoneStateMonitor;
            if (phone != null) {
                phone.update(true, this.isCellListEmpty());
            }
            String requestParams = this.buildRequestParams(locInfo);
            this.requestParams = requestParams;
            if (!TextUtils.isEmpty(requestParams)) {
                this.cacheInfo = this.buildRequestInfo(this.cacheInfo);
            }
        } catch (Throwable e) {
            Logger2.logError(decodeString(1418, 1421, 2451), decodeString(1421, 1441, 4049), e);
        }

        this.stopped = true;
    }

    /**
     * Lazily creates the process-wide HttpClient with this instance's context and applies the
     * options to it, then creates the connectivity manager and packet builder if missing. Later
     * instances reuse whatever client exists.
     */
    public final void initComponents() {
        Context context = this.context;
        if (HttpClient.instance == null) {
            HttpClient.instance = new HttpClient(context);
        }
        this.httpConfig = HttpClient.instance;
        updateHttpConfig();
        if (this.connectivityManager == null) {
            this.connectivityManager = (ConnectivityManager) AppUtil.getSystemService(this.context, decodeString(1441, 1453, 9492));
        }
        if (this.packetBuilder == null) {
            this.packetBuilder = new PacketBuilder();
        }
    }

    /**
     * Builds the request key from the main cell and Wi-Fi state, or returns "" after setting
     * errorCode, errorDetail and locInfo.h and reporting an event. With no cell and no Wi-Fi at
     * all it walks a fixed list of checks to explain why. Otherwise it formats the cell identity
     * plus a Wi-Fi flag, or a Wi-Fi-only key. A successful key gets a prefix and a fixed digest
     * fragment in front.
     */
    public final String buildRequestParams(kz locInfo) {
        String concat = "";
        String txtMeta = decodeString(1453, 1460, 4286);
        PhoneStateMonitor phone = this.phoneStateMonitor;
        if (phone != null && this.wifiScanner != null) {
            CellInfo gsm = phone.getCellInfo();
            // Only the low two bits of the main cell type pick the key format: 0 Wi-Fi based, 1
            // lac/cid style, 2 sid/nid/bid style, 3 error.
            int cellType = (gsm != null ? gsm.type : 0) & 3;
            CellInfo ctdma = this.phoneStateMonitor.getCellInfo();
            PhoneStateMonitor monitor = this.phoneStateMonitor;
            CellInfo cdma = null;
            // Under the monitor's lock and only when its list is current, the first registered
            // cell is copied, or the first cell if none is registered. The copy keeps later
            // monitor updates from changing it.
            synchronized (monitor) {
                if (!monitor.dirty) {
                    ArrayList<CellInfo> list = monitor.cells;
                    if (list.size() > 0) {
                        CellInfo cell = null;
                        for (CellInfo temp : list) {
                            if (temp.registered) {
                                cell = temp;
                                break;
                            }
                        }
                        if (cell == null) {
                            cdma = list.get(0).copy();
                        } else {
                            cdma = cell.copy();
                        }
                    }
                }
            }

            ArrayList<ScanResultInfo> results = this.scanResults;
            boolean isWifiEmpty = results == null || results.isEmpty();

            // No cell data and no Wi-Fi results. The checks below run in order and the first one
            // that matches decides the error: restricted network without scan or Wi-Fi permission
            // (code 18), location service off, missing permissions, SDK 24–27 setting,
            // connectivity, cell error, SIM or network state, and finally code 13.
            if (ctdma == null && cdma == null && isWifiEmpty) {
                if (this.connectivityManager == null) {
                    this.connectivityManager = (ConnectivityManager) AppUtil.getSystemService(this.context, decodeString(1460, 1472, 8780));
                }

                // From SDK 31 the scan permission is tested; below it, the Wi-Fi permission.
                if (AppUtil.sdkInt() >= 31) {
                    if (AppUtil.isNetworkRestricted(this.context) && !this.wifiScanner.scanPermitted) {
                        this.errorCode = 18;
                        this.errorDetail.append(decodeString(1472, 1509, 623));
                        LocationReporter.reportErrorCode(null, 2132);
                        locInfo.h = decodeString(1509, 1514, 5268);
                        return "";
                    }
                } else if (AppUtil.isNetworkRestricted(this.context) && !this.wifiScanner.wifiPermitted) {
                    this.errorCode = 18;
                    this.errorDetail.append(decodeString(1514, 1551, 3859));
                    LocationReporter.reportErrorCode(null, 2132);
                    locInfo.h = decodeString(1551, 1556, 911);
                    return "";
                }
                if (AppUtil.sdkInt() >= 28) {
                    if (this.locationManager == null) {
                        this.locationManager = (LocationManager) this.context.getApplicationContext().getSystemService(decodeString(1556, 1564, 2305));
                    }
                    // A boolean method on LocationManager is called by reflection; false gives
                    // code 12 and event 2121.
                    if (!(Boolean) HashUtils.invoke(this.locationManager, decodeString(1564, 1581, 1377))) {
                        this.errorCode = 12;
                        this.errorDetail.append(decodeString(1581, 1608, 1024));
                        locInfo.h = decodeString(1608, 1613, 6927);
                        LocationReporter.reportErrorCode(null, 2121);
                        return "";
                    }
                }
                Context appContext = this.context;
                int targetSdk = appContext.getApplicationInfo().targetSdkVersion;
                String[] perms = permissions;
                boolean hasPermission = true;
                // For target SDK 23+, the permission check is called by reflection on the base
                // context. A reflection failure leaves granted at 0 (PERMISSION_GRANTED), so it
                // counts as granted. Any other value stops the loop at the first missing
                // permission.
                if (targetSdk >= 23) {
                    ContextWrapper wrapper = (Application) appContext;
                    for (int index = 0; index < 2; index++) {
                        String perm = perms[index];
                        int granted = 0;
                        try {
                            granted = (Integer) HashUtils.invoke(wrapper.getBaseContext(), decodeString(1613, 1632, 8454), perm);
                        } catch (Throwable e) {
                        }
                        if (granted != 0) {
                            hasPermission = false;
                            break;
                        }
                    }
                } else {
                    // Older targets use checkCallingOrSelfPermission directly with the same two
                    // names.
                    for (int index = 0; index < 2; index++) {
                        if (appContext.checkCallingOrSelfPermission(perms[index]) != 0) {
                            hasPermission = false;
                            break;
                        }
                    }
                }
                if (!hasPermission) {
                    this.errorCode = 12;
                    this.errorDetail.append(decodeString(1632, 1654, 3754));
                    locInfo.h = decodeString(1654, 1659, 3003);
                    LocationReporter.reportErrorCode(null, 2121);
                    return "";
                }
                // Only on SDK 24 to 27: a secure setting read with default 0 that is still 0 ends
                // the build with code 12.
                if (AppUtil.sdkInt() >= 24 && AppUtil.sdkInt() < 28
                        && Settings.Secure.getInt(this.context.getContentResolver(), decodeString(1659, 1672, 4693), 0) == 0) {
                    this.errorCode = 12;
                    locInfo.h = decodeString(1672, 1677, 3559);
                    this.errorDetail.append(decodeString(1677, 1704, 1043));
                    LocationReporter.reportErrorCode(null, 2121);
                    return "";
                }

                String cellError = this.phoneStateMonitor.cellError;
                UploadSession session = this.wifiScanner;
                String wifiName = session.connectedWifiName;
                // If the Wi-Fi helper reports connectivity and a connected network name exists
                // while no scan results came back, code 12 is returned.
                if (session.checkConnectivity(this.connectivityManager) && wifiName != null) {
                    this.errorCode = 12;
                    locInfo.h = decodeString(1704, 1709, 3490);
                    this.errorDetail.append(decodeString(1709, 1749, 480));
                    LocationReporter.reportErrorCode(null, 2121);
                    return "";
                }

                // A recorded cell error gives code 12, with one of two messages depending on Wi-Fi
                // permission.
                if (cellError != null) {
                    this.errorCode = 12;
                    if (!this.wifiScanner.wifiPermitted) {
                        locInfo.h = decodeString(1749, 1754, 124);
                        this.errorDetail.append(decodeString(1754, 1806, 680));
                    } else {
                        locInfo.h = decodeString(1806, 1811, 9152);
                        this.errorDetail.append(decodeString(1811, 1856, 7403));
                    }
                    LocationReporter.reportErrorCode(null, 2121);
                    return "";
                }

                // Without Wi-Fi permission, the build continues only if the SIM reports an
                // operator or country, or the active network type is one of 0, 2, 3, 4 or 5.
                // Otherwise, or if reading the network type throws, it fails with code 19 and
                // event 2133. A null telephony manager skips the SIM test.
                if (!this.wifiScanner.wifiPermitted) {
                    PhoneStateMonitor stateMonitor = this.phoneStateMonitor;
                    boolean remark = false;
                    networkCheck:
                    {
                        simCheck:
                        {
                            try {
                                TelephonyManager tm = stateMonitor.telephonyManager;
                                if (tm != null) {
                                    if (!TextUtils.isEmpty(tm.getSimOperator())) {
                                        break simCheck;
                                    }
                                    if (!TextUtils.isEmpty(stateMonitor.telephonyManager.getSimCountryIso())) {
                                        break simCheck;
                                    }
                                }
                            } catch (Throwable e) {
                            }
                            try {
                                Context monitorContext = stateMonitor.context;
                                NetworkInfo info;
                                try {
                                    info = DeviceInfoCache.getActiveNetworkInfo(monitorContext);
                                } catch (Throwable e) {
                                    Logger2.logError(decodeString(1856, 1861, 2107), decodeString(1861, 1875, 6071), e);
                                    info = null;
                                }
                                int netType = AppUtil.networkType(info);
                                if (netType != 0 && netType != 4 && netType != 2 && netType != 5 && netType != 3) {
                                    break networkCheck;
                                }
                            } catch (Throwable e) {
                                break networkCheck;
                            }
                        }
                        // Reached when SIM data exists or the network type is in the allowed set.
                        remark = true;
                    }
                    if (!remark) {
                        this.errorCode = 19;
                        locInfo.h = decodeString(1875, 1880, 9264);
                        this.errorDetail.append(decodeString(1880, 1923, 5559));
                        LocationReporter.reportErrorCode(null, 2133);
                        return "";
                    }
                }

                // Last diagnostic: code 13 with a message chosen by Wi-Fi permission, whether a
                // Wi-Fi network is active and whether a sensor check passes.
                UploadSession wifi = this.wifiScanner;
                if (!wifi.wifiPermitted) {
                    locInfo.h = decodeString(1923, 1928, 8075);
                    this.errorDetail.append(decodeString(1928, 1969, 1457));
                } else {
                    locInfo.h = decodeString(1969, 1974, 5438);
                    if (wifi.getActiveWifi() != null) {
                        this.errorDetail.append(decodeString(1974, 2005, 3096));
                        if (!AppUtil.isSensorActive(this.context)) {
                            this.errorDetail.append(decodeString(2005, 2018, 4945));
                        }
                        this.errorDetail.append(decodeString(2018, 2023, 4274));
                    } else {
                        this.errorDetail.append(decodeString(2023, 2080, 8569));
                        if (!AppUtil.isSensorActive(this.context)) {
                            this.errorDetail.append(decodeString(2080, 2093, 1937));
                        }
                        this.errorDetail.append(decodeString(2093, 2098, 3186));
                    }
                }

                this.errorCode = 13;
                LocationReporter.reportErrorCode(null, 2131);
                return "";
            }

            // Normal path. connected tells whether a real access point is joined, which decides
            // the Wi-Fi flag in the key.
            WifiInfo connection = this.wifiScanner.getConnectionInfo();
            boolean connected = this.wifiScanner.isConnectionValid(connection);
            // Type 3 fails with code 11 and event 2111. Types 1 and 2 build a key only if the main
            // cell is present; if it is absent, concat stays "" and errorCode is not changed.
            if (cellType != 0) {
                if (cellType != 1) {
                    if (cellType != 2) {
                        this.errorCode = 11;
                        LocationReporter.reportErrorCode(null, 2111);
                        locInfo.h = decodeString(2098, 2103, 2836);
                        this.errorDetail.append(decodeString(2103, 2123, 7241));
                    } else if (ctdma != null) {
                        // Fields are joined with one-character separators, then a fixed suffix and
                        // one of two flags: the first when there are no scan results and no
                        // connection, the second otherwise.
                        concat = new StringBuilder().append(ctdma.mcc).append(decodeString(2123, 2124, 7099)).append(ctdma.mnc)
                                .append(decodeString(2124, 2125, 3117)).append(ctdma.sid).append(decodeString(2125, 2126, 5287)).append(ctdma.nid)
                                .append(decodeString(2126, 2127, 2817)).append(ctdma.bid).append(decodeString(2127, 2136, 1500))
                                .append(this.scanResults.isEmpty() && !connected ? decodeString(2136, 2139, 1219) : decodeString(2139, 2146, 7727)).toString();
                    }
                } else if (ctdma != null) {
                    concat = new StringBuilder().append(ctdma.mcc).append(decodeString(2146, 2147, 6604)).append(ctdma.mnc)
                            .append(decodeString(2147, 2148, 6058)).append(ctdma.lac).append(decodeString(2148, 2149, 307)).append(ctdma.cid)
                            .append(decodeString(2149, 2158, 719))
                            .append(this.scanResults.isEmpty() && !connected ? decodeString(2158, 2161, 3806) : decodeString(2161, 2168, 4293)).toString();
                }
            } else {
                // Type 0: the key uses the copied cell if one exists, otherwise Wi-Fi alone.
                boolean hasWifi = !(this.scanResults.isEmpty() && !connected);
                boolean hasCell = cdma != null;
                if (!hasCell) {
                    // With no cell, a connection but no scan list, or exactly one scan result, is
                    // too little Wi-Fi to locate. Cases: connected with empty list gives 2021; a
                    // single result without connection gives 2022; a single result that is the
                    // connected AP gives 2021. All use code 2.
                    if (connected && this.scanResults.isEmpty()) {
                        this.errorCode = 2;
                        locInfo.h = decodeString(2168, 2173, 2454);
                        this.errorDetail.append(decodeString(2173, 2215, 9838));
                        LocationReporter.reportErrorCode(null, 2021);
                        return "";
                    }
                    if (this.scanResults.size() == 1) {
                        this.errorCode = 2;
                        if (!connected) {
                            locInfo.h = decodeString(2215, 2220, 3311);
                            this.errorDetail.append(decodeString(2220, 2263, 9659));
                            LocationReporter.reportErrorCode(null, 2022);
                            return "";
                        }
                        if (this.scanResults.get(0).connected) {
                            locInfo.h = decodeString(2263, 2268, 5892);
                            this.errorDetail.append(decodeString(2268, 2311, 9631));
                            LocationReporter.reportErrorCode(null, 2021);
                            return "";
                        }
                    }
                }
                // Wi-Fi-only key built with Locale.US so the formatting does not depend on the
                // device locale.
                String formatted = String.format(Locale.US, decodeString(2311, 2315, 8360), txtMeta);
                if (hasCell) {
                    StringBuilder builder = new StringBuilder().append(cdma.toKey());
                    String wifiFlag = this.scanResults.isEmpty() && !connected ? decodeString(2315, 2318, 8775) : decodeString(2318, 2325, 2248);
                    concat = builder.append(decodeString(2325, 2333, 7257)).append(wifiFlag).toString();
                } else if (hasWifi) {
                    concat = formatted + decodeString(2333, 2337, 2280);
                } else {
                    // Neither cell nor usable Wi-Fi: code 2 with a message depending on Wi-Fi
                    // permission, event 2022 and an empty key.
                    concat = "";
                    this.errorCode = 2;
                    if (!this.wifiScanner.wifiPermitted) {
                        locInfo.h = decodeString(2337, 2342, 9816);
                        this.errorDetail.append(decodeString(2342, 2381, 5744));
                    } else {
                        locInfo.h = decodeString(2381, 2386, 1639);
                        this.errorDetail.append(decodeString(2386, 2427, 9913));
                    }
                    LocationReporter.reportErrorCode(null, 2022);
                }
            }
            String prefix = decodeString(2427, 2428, 5835);
            if (!TextUtils.isEmpty(concat)) {
                // Adds the one-character prefix if missing, so every non-empty key starts with it.
                if (!concat.startsWith(prefix)) {
                    concat = decodeString(2428, 2429, 7396).concat(concat);
                }
                StringBuilder builder = new StringBuilder();
                String digest = "";
                try {
                    // The characters from index 20 of the MD5 of a fixed string are put in front.
                    // If hashing throws, the digest part is empty and the key still goes out
                    // without it.
                    digest = ByteUtils.md5(decodeString(2429, 2461, 6320).getBytes(decodeString(2461, 2466, 2615))).substring(20);
                } catch (Throwable e) {
                }
                concat = builder.append(digest).append(concat).toString();
            }
            return concat;
        }
        return "";
    }

    /**
     * Second step after init: creates the sensor helper, registers the Wi-Fi receiver, does a
     * first scan, refreshes cell data, and loads the cache from its database once (tracked by
     * flushed). It then checks one permission to set permissionGranted. It needs init to have run,
     * since the cache and context are used directly.
     */
    public final void start() {
        if (this.sensorHelper == null) {
            this.sensorHelper = new SensorHelper(this.context);
        }
        registerWifiReceiver();
        UploadSession wfSession = this.wifiScanner;
        if (wfSession != null) {
            wfSession.startScan(false);
            this.scanResults = this.wifiScanner.getResultsCopy();
        }
        PhoneStateMonitor phone = this.phoneStateMonitor;
        if (phone != null) {
            phone.update(false, this.isCellListEmpty());
        }
        LocationCache cache = this.locationCache;
        Context context = this.context;
        // The flushed flag makes the database load happen once per lifecycle; destroy clears it.
        if (!cache.flushed) {
            try {
                cache.clearCache();
                cache.loadFromDatabase(context, null, false);
            } catch (Throwable e) {
                Logger2.logError(decodeString(2466, 2471, 5103), decodeString(2471, 2477, 2650), e);
            }
            cache.flushed = true;
        }
        Context context1 = this.context;
        try {
            // The permission name passes through two decoding steps before the check; result 0 is
            // PERMISSION_GRANTED.
            if (context1.checkCallingOrSelfPermission(ByteUtil.decode(decodeString(2477, 2534, 1637))) == 0) {
                this.permissionGranted = true;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Empties the shared error text in place; the builder object itself is kept because it is
     * final.
     */
    public final void clearErrorDetail() {
        StringBuilder builder = this.errorDetail;
        if (builder.length() > 0) {
            builder.delete(0, builder.length());
        }
    }

    /**
     * Full teardown in dependency order. Cache cleanup needs context, and releaseListeners needs
     * context to unregister the receiver, so context is nulled last. After this, init can run
     * again because its guard on context is open.
     */
    @SuppressLint("NewApi")
    public final void destroy() {
        // Clearing the stored key and stopped lets a new lifecycle start fresh, including
        // startLocate.
        this.lastLocationKey = null;
        this.stopped = false;
        // The cache is emptied, old rows are purged and its flags reset, so start reloads from the
        // database next time.
        LocationCache cache = this.locationCache;
        if (cache != null) {
            Context ctx = this.context;
            try {
                cache.clearCache();
                cache.purgeOldRows(ctx);
                cache.flushed = false;
                cache.lastKey = null;
                cache.lastLocateTime = 0L;
            } catch (Throwable e) {
                Logger2.logError(decodeString(2534, 2539, 2321), decodeString(2539, 2551, 7827), e);
            }
        }
        LocationSmoother smoother = this.locationFilter;
        if (smoother != null) {
            smoother.reset();
        }
        if (this.responseParser != null) {
            this.responseParser = null;
        }

        // The history flush task is run once unless removeOnStop is set, then removed from its
        // handler. The history is marked stopped.
        LocationHistory mHistory = this.locationHistory;
        if (mHistory != null) {
            boolean remove = this.removeOnStop;
            Runnable task = mHistory.flushTask;
            if (!remove) {
                task.run();
            }
            Handler historyHandler = mHistory.handler;
            if (historyHandler != null) {
                historyHandler.removeCallbacks(task);
            }
            mHistory.stopped = true;
        }

        // Unregisters the receiver and stops the phone and Wi-Fi helpers before the remaining
        // fields are cleared.
        this.releaseListeners();
        ArrayList<ScanResultInfo> results = this.scanResults;
        if (results != null) {
            results.clear();
        }
        SensorHelper helper = this.sensorHelper;
        if (helper != null) {
            try {
                helper.unregisterSensors();
                helper.pressureSensor = null;
                helper.accelerometer = null;
                helper.sensorManager = null;
                helper.default2 = null;
                helper.listening = false;
            } catch (Throwable localThrowable) {
                Logger2.logError(decodeString(2551, 2568, 3035), decodeString(2568, 2575, 2064), localThrowable);
            }
        }
        this.lastLocation = null;
        this.context = null;
        this.cacheInfo = null;
        this.locationManager = null;
    }

    /**
     * Stops every listener and periodic task, and nulls phoneStateMonitor and wifiScanner. init
     * returns early while context is set, so calling this without destroy leaves those helpers
     * null until destroy and init run again.
     */
    public final void releaseListeners() {
        try {
            Context context = this.context;
            if (context != null) {
                WifiScanReceiver wifiReceiver = this.wifiReceiver;
                if (wifiReceiver != null) {
                    context.unregisterReceiver(wifiReceiver);
                }
            }
        } catch (Throwable th) {
            Logger2.logError(decodeString(2575, 2578, 6841), decodeString(2578, 2585, 7858), th);
        } finally {
            // Cleared in finally, so a failed unregister still leaves no stale receiver for
            // registerWifiReceiver to reuse.
            this.wifiReceiver = null;
        }
        PhoneStateMonitor monitor = this.phoneStateMonitor;
        if (monitor != null) {
            boolean isRemove = this.removeOnStop;
            // The refresh ticker is removed from its handler and, unless removeOnStop is set, run
            // one last time.
            PeriodicTask refreshTask = monitor.refreshTask;
            Runnable task = refreshTask.ticker;
            Handler taskHandler = refreshTask.handler;
            if (taskHandler != null) {
                taskHandler.removeCallbacks(task);
            }
            if (!isRemove) {
                task.run();
            }
            refreshTask.running = false;
            monitor.lastUpdateTime = 0L;
            synchronized (monitor.lock) {
            }
            TelephonyManager tm = monitor.telephonyManager;
            if (tm != null) {
                if (monitor.phoneStateListener != null) {
                    try {
                        // Listening with 0, PhoneStateListener.LISTEN_NONE, stops all phone-state
                        // callbacks for that listener.
                        tm.listen(monitor.phoneStateListener, 0);
                    } catch (Throwable e) {
                        Logger2.logError(decodeString(2585, 2595, 2819), decodeString(2595, 2602, 980), e);
                    }
                }
            }
            // Dropping these references lets the monitor's telephony objects be released.
            monitor.phoneStateListener = null;
            monitor.cellCallback = null;
            monitor.telephonyManager = null;
            this.phoneStateMonitor = null;
        }
        // Same pattern for the Wi-Fi session: clear its listener and scan list, remove its timer
        // callback, optionally run it once, then mark it stopped.
        UploadSession wfChecker = this.wifiScanner;
        if (wfChecker != null) {
            boolean isRemove2 = this.removeOnStop;
            wfChecker.listener = null;
            wfChecker.scanList.clear();
            wfChecker.scanList.clear();
            PeriodicTask scanTimer = wfChecker.scanTimer;
            Runnable task = scanTimer.ticker;
            Handler taskHandler = scanTimer.handler;
            if (taskHandler != null) {
                taskHandler.removeCallbacks(task);
            }
            if (!isRemove2) {
                task.run();
            }
            scanTimer.running = false;
            this.wifiScanner = null;
        }
    }

    /**
     * Detaches the GPS collector when its context is still usable. It removes the location
     * updates, clears the forwarder's listener and, if started, unregisters and breaks the mutual
     * links between collector, Wi-Fi session and nested collector. Any failure is logged.
     */
    public final void stopGpsLocator() {
        LocationCollector gpsLoc = this.gpsLocator;
        if ((gpsLoc != null) && !AppUtil.isUnavailable(gpsLoc.context)) {
            try {
                LocationCollector.LocationForwarder locreq = gpsLoc.forwarder;
                if (locreq != null) {
                    LocationManager locManager = gpsLoc.locationManager;
                    if (locManager != null) {
                        locManager.removeUpdates(locreq);
                    }
                }
                LocationCollector.LocationForwarder locf = gpsLoc.forwarder;
                if (locf != null) {
                    locf.listener = null;
                }
                // The back-references are cleared on both sides so neither object keeps the other
                // alive.
                if (gpsLoc.started) {
                    gpsLoc.unregister();
                    gpsLoc.wifiScanner.gpsLocator = null;
                    gpsLoc.collector.owner = null;
                    gpsLoc.collector = null;
                    gpsLoc.wifiScanner = null;
                    gpsLoc.handler = null;
                    gpsLoc.started = false;
                }
            } catch (Throwable e) {
                Logger2.logError(decodeString(2602, 2605, 9306), decodeString(2605, 2608, 145), e);
            }
        }
    }

    /**
     * Copies protocol, timeout and language mode from the options into the shared HttpClient. It
     * does nothing until initComponents has assigned httpConfig, and every failure is swallowed or
     * logged.
     */
    public final void updateHttpConfig() {
        if (this.httpConfig == null) {
            return;
        }

        try {
            if (this.clientOption == null) {
                this.clientOption = new AMapLocationClientOption();
            }

            AMapLocationClientOption.GeoLanguage geoLanguage = this.clientOption.getGeoLanguage();
            boolean useHttps = true;
            int languageType;
            if (geoLanguage != null) {
                AMapLocationClientOption.GeoLanguage option = this.clientOption.getGeoLanguage();
                // Language mode: EN gives 2, ZH gives 1, anything else or null gives 0.
                switch (option) {
                    case EN:
                        languageType = 2;
                        break;
                    case ZH:
                        languageType = 1;
                        break;
                    default:
                        languageType = 0;
                        break;
                }
            } else {
                languageType = 0;
            }
            HttpClient httpClient = this.httpConfig;
            long timeout = this.clientOption.getHttpTimeOut();
            // useHttps stays true only when the protocol option is HTTPS.
            if (!this.clientOption.getLocationProtocol().equals(AMapLocationClientOption.AMapLocationProtocol.HTTPS)) {
                useHttps = false;
            }
            try {
                httpClient.useHttps = useHttps;
                // The long timeout becomes an int with intValue, so only its low 32 bits are kept.
                httpClient.timeout = Long.valueOf(timeout).intValue();
                httpClient.mode = languageType;
            } catch (Throwable e) {
                Logger2.logError(decodeString(2608, 2621, 8171), decodeString(2621, 2630, 9689), e);
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Creates the receiver and its two-action filter once and reuses them, then registers with the
     * stored context. A null context makes the call throw, and that is only logged.
     */
    public final void registerWifiReceiver() {
        try {
            if (null == wifiReceiver) {
                wifiReceiver = new WifiScanReceiver();
            }
            if (intentFilter == null) {
                intentFilter = new IntentFilter();
                intentFilter.addAction(decodeString(2630, 2665, 3796));
                intentFilter.addAction(decodeString(2665, 2694, 8503));
            }
            context.registerReceiver(wifiReceiver, intentFilter);
        } catch (Throwable e) {
            Logger2.logError(decodeString(2694, 2697, 9934), decodeString(2697, 2718, 2049), e);
        }
    }

    /**
     * Serialises the current request into a binary packet with an eight-byte CRC32 trailer. Fields
     * are written in a fixed order into a reusable buffer, and several optional blocks depend on
     * locateState bits and on ErrorLogger3.sdkVersion thresholds (5.0, 5.2, 5.3). A write past the
     * buffer end throws, and requestNetworkLocation turns that into error 3.
     */
    public final byte[] encodePacket() {
        if (this.packetBuilder == null) {
            this.packetBuilder = new PacketBuilder();
        }
        if (this.clientOption == null) {
            this.clientOption = new AMapLocationClientOption();
        }
        if ((phoneStateMonitor != null) && (wifiScanner != null)) {
            this.packetBuilder.build(context, clientOption.isNeedAddress(), clientOption.isOffset(), phoneStateMonitor, wifiScanner, connectivityManager, lastLocationKey, locationHistory);
        }
        PacketBuilder packetBuilder = this.packetBuilder;
        String purpose = decodeString(2718, 2721, 9057);
        packetBuilder.prepare();
        byte[] shortBytes = new byte[2];
        byte[] intBytes = new byte[4];
        byte[] extra = packetBuilder.extraData;
        // Capacity is 4096 bytes plus the extra data and one byte. Example: 200 bytes of extra
        // data give 4297. The buffer is reallocated only when it is too small, so larger packets
        // keep their buffer.
        int capacity = 4096;
        if (extra != null) {
            capacity = 4096 + (extra.length + 1);
        }
        byte[] buf = packetBuilder.buffer;
        if (buf == null || capacity > packetBuilder.bufferSize) {
            buf = new byte[capacity];
            packetBuilder.buffer = buf;
            packetBuilder.bufferSize = capacity;
        }
        // Layout starts with a version byte, then the header as a short, then a run of strings
        // each written by writeString, which returns the next offset.
        buf[0] = AppUtil.protocolVersion();
        byte[] header = AppUtil.toShortBytes(packetBuilder.header, null);
        System.arraycopy(header, 0, buf, 1, header.length);
        int rv = header.length + 1;
        rv = PacketBuilder.writeString(packetBuilder.appName, buf, rv);
        rv = PacketBuilder.writeString(packetBuilder.appVersion, buf, rv);
        rv = PacketBuilder.writeString(packetBuilder.mode, buf, rv);
        // Null strings are written as placeholders to keep field positions fixed.
        rv = PacketBuilder.writeString(null, buf, rv);
        rv = PacketBuilder.writeString(packetBuilder.netType, buf, rv);
        rv = PacketBuilder.writeString(packetBuilder.wifiType, buf, rv);
        rv = PacketBuilder.writeString(packetBuilder.appId, buf, rv);
        rv = PacketBuilder.writeString(packetBuilder.platformId, buf, rv);
        rv = PacketBuilder.writeString(packetBuilder.appKey, buf, rv);
        rv = PacketBuilder.writeString(packetBuilder.serial, buf, rv);
        try {
            // MAC as one length byte plus its raw bytes, or a single 0 when absent or unparsable.
            if (!TextUtils.isEmpty(packetBuilder.deviceMac)) {
                byte[] mac = PacketBuilder.hexToBytes(packetBuilder.deviceMac);
                buf[rv] = (byte) mac.length;
                rv++;
                System.arraycopy(mac, 0, buf, rv, mac.length);
                rv += mac.length;
            } else {
                buf[rv] = 0;
                rv++;
            }
        } catch (Throwable e) {
            Logger2.logError(purpose, decodeString(2721, 2734, 6834), e);
            buf[rv] = 0;
            rv++;
        }
        rv = PacketBuilder.writeString(packetBuilder.fixPlatform, buf, rv);
        rv = PacketBuilder.writeString(null, buf, rv);
        rv = PacketBuilder.writeString(PacketBuilder.longitude, buf, rv);
        rv = PacketBuilder.writeString(PacketBuilder.latitude, buf, rv);
        rv = PacketBuilder.writeString(packetBuilder.cacheKey, buf, rv);
        // requestType and needAddress are decimal strings turned into one byte each;
        // Byte.parseByte throws for values outside -128..127.
        buf[rv] = Byte.parseByte(packetBuilder.requestType);
        rv++;
        buf[rv] = Byte.parseByte(packetBuilder.needAddress);
        rv++;
        // Bits of locateState: low two bits pick the main-cell format, bit value 4 enables nearby
        // cells and bit value 8 enables the GPS digest.
        int state = packetBuilder.locateState;
        int cellMode = state & 3;
        buf[rv] = (byte) state;
        rv++;
        long nowSeconds = 0L;
        // 主小区
        if (cellMode == 1 || cellMode == 2) {
            // Mode 1 writes mcc, mnc and lac as shorts and cid as an int. Mode 2 writes mcc, sid,
            // nid and bid as shorts and latitude and longitude as ints. An empty list writes zeros
            // of the same sizes.
            ArrayList<CellInfo> cis = packetBuilder.mainCells;
            byte[] bytes = AppUtil.toShortBytes(cis.size() > 0 ? cis.get(0).mcc : 0, null);
            System.arraycopy(bytes, 0, buf, rv, bytes.length);
            rv += bytes.length;
            if (cellMode == 1) {
                bytes = AppUtil.toShortBytes(cis.size() > 0 ? cis.get(0).mnc : 0, null);
                System.arraycopy(bytes, 0, buf, rv, bytes.length);
                rv += bytes.length;
                bytes = AppUtil.toShortBytes(cis.size() > 0 ? cis.get(0).lac : 0, null);
                System.arraycopy(bytes, 0, buf, rv, bytes.length);
                rv += bytes.length;
                bytes = AppUtil.toIntBytes(cis.size() > 0 ? cis.get(0).cid : 0, null);
                System.arraycopy(bytes, 0, buf, rv, bytes.length);
                rv += bytes.length;
            } else if (cellMode == 2) {
                bytes = AppUtil.toShortBytes(cis.size() > 0 ? cis.get(0).sid : 0, null);
                System.arraycopy(bytes, 0, buf, rv, bytes.length);
                rv += bytes.length;
                bytes = AppUtil.toShortBytes(cis.size() > 0 ? cis.get(0).nid : 0, null);
                System.arraycopy(bytes, 0, buf, rv, bytes.length);
                rv += bytes.length;
                bytes = AppUtil.toShortBytes(cis.size() > 0 ? cis.get(0).bid : 0, null);
                System.arraycopy(bytes, 0, buf, rv, bytes.length);
                rv += bytes.length;
                bytes = AppUtil.toIntBytes(cis.size() > 0 ? cis.get(0).latitude : 0, null);
                System.arraycopy(bytes, 0, buf, rv, bytes.length);
                rv += bytes.length;
                bytes = AppUtil.toIntBytes(cis.size() > 0 ? cis.get(0).longitude : 0, null);
                System.arraycopy(bytes, 0, buf, rv, bytes.length);
                rv += bytes.length;
            }
            int signal = cis.size() > 0 ? cis.get(0).signalDbm : 0;
            // Signals that do not fit a signed byte become 0; -140 dBm, for example, is sent as 0.
            buf[rv] = (byte) (signal > 127 || signal < -128 ? 0 : signal);
            rv++;
            long age;
            if (cis.size() > 0) {
                // Cell age in seconds is clamped to 0..65535 to fit the unsigned short field.
                age = (SystemClock.elapsedRealtime() - cis.get(0).timestamp) / 1000L;
            } else {
                age = 0L;
            }
            if (age > 65535L) {
                age = 65535L;
            }
            byte[] ageBytes = AppUtil.toShortBytes((int) (age < 0L ? 0L : age), shortBytes);
            System.arraycopy(ageBytes, 0, buf, rv, ageBytes.length);
            rv += 2;
            // Mode 1 then writes a count and, for every cell, lac, cid, signal and, from version
            // 5.2, a clamped age. The count is cast to a byte, so more than 127 cells would not
            // read back as the true count.
            if (cellMode == 1) {
                if (cis.size() == 0) {
                    buf[rv] = 0;
                    rv++;
                } else {
                    int cellSize = cis.size();
                    buf[rv] = (byte) cellSize;
                    rv++;
                    for (int i = 0; i < cellSize; i++) {
                        byte[] lacBytes = AppUtil.toShortBytes(cis.size() > 0 ? cis.get(i).lac : 0, null);
                        System.arraycopy(lacBytes, 0, buf, rv, lacBytes.length);
                        rv += lacBytes.length;
                        byte[] cidBytes = AppUtil.toIntBytes(cis.size() > 0 ? cis.get(i).cid : 0, null);
                        System.arraycopy(cidBytes, 0, buf, rv, cidBytes.length);
                        rv += cidBytes.length;
                        int cellSignal = cis.size() > 0 ? cis.get(i).signalDbm : 0;
                        if (cellSignal > 127 || cellSignal < -128) {
                            cellSignal = 0;
                        }
                        buf[rv] = (byte) cellSignal;
                        rv++;
                        if (Double.valueOf(ErrorLogger3.sdkVersion) >= 5.2) {
                            long cellAge;
                            if (cis.size() > 0) {
                                cellAge = (SystemClock.elapsedRealtime() - cis.get(i).timestamp) / 1000L;
                            } else {
                                cellAge = 0L;
                            }
                            if (cellAge > 65535L) {
                                cellAge = 65535L;
                            }
                            if (cellAge < 0L) {
                                cellAge = 0L;
                            }
                            byte[] cellAgeBytes = AppUtil.toShortBytes((int) cellAge, shortBytes);
                            System.arraycopy(cellAgeBytes, 0, buf, rv, cellAgeBytes.length);
                            rv += cellAgeBytes.length;
                        }
                    }
                }
            } else if (cellMode == 2) {
                // Mode 2 sends a zero count, so no per-cell list follows.
                buf[rv] = 0;
                rv++;
            }
        }

        String gpsDigest = packetBuilder.gpsDigest;
        String en = decodeString(2734, 2737, 6747);
        gpsPart:
        {
            // The GPS digest is sent only when bit value 8 is set, truncated to 60 bytes after a
            // length byte. If encoding fails or it is absent, a single 0 byte is written.
            if (gpsDigest != null && (packetBuilder.locateState & 8) == 8) {
                try {
                    byte[] bytes = gpsDigest.getBytes(en);
                    int min = Math.min(bytes.length, 60);
                    buf[rv] = (byte) min;
                    rv++;
                    System.arraycopy(bytes, 0, buf, rv, min);
                    rv += min;
                    break gpsPart;
                } catch (Exception ex) {
                }
            }
            buf[rv] = 0;
            rv++;
        }

        // 邻近小区
        ArrayList<CellInfo> nearby = packetBuilder.nearbyCells;
        // Nearby cells are sent when bit value 4 is set and the list is not empty; otherwise a
        // single 0 count byte is written.
        int nearbyCount = nearby.size();
        if ((packetBuilder.locateState & 4) == 4 && nearbyCount > 0) {
            nearby.get(0);
            buf[rv] = (byte) nearbyCount;
            rv++;
            for (int i = 0; i < nearbyCount; i++) {
                CellInfo cellInfo = nearby.get(i);
                int cellNetType = cellInfo.type;
                boolean registered = cellInfo.registered;
                // Each cell starts with its type, with bit value 8 added when registered. Types 1,
                // 3 and 4 then write mcc, mnc, lac and cid. Type 2 writes mcc, sid, nid, bid,
                // latitude and longitude. Type 5 writes mcc, mnc, lac and an eight-byte nci. Any
                // other type writes only the flag-free signal and age.
                if (cellNetType != 1 && cellNetType != 3 && cellNetType != 4) {
                    if (cellNetType == 2) {
                        byte flag = (byte) cellNetType;
                        if (registered) {
                            flag |= 8;
                        }
                        buf[rv] = flag;
                        rv++;
                        byte[] b = AppUtil.toShortBytes(cellInfo.mcc, shortBytes);
                        System.arraycopy(b, 0, buf, rv, b.length);
                        rv += b.length;
                        b = AppUtil.toShortBytes(cellInfo.sid, shortBytes);
                        System.arraycopy(b, 0, buf, rv, b.length);
                        rv += b.length;
                        b = AppUtil.toShortBytes(cellInfo.nid, shortBytes);
                        System.arraycopy(b, 0, buf, rv, b.length);
                        rv += b.length;
                        b = AppUtil.toShortBytes(cellInfo.bid, shortBytes);
                        System.arraycopy(b, 0, buf, rv, b.length);
                        rv += b.length;
                        b = AppUtil.toIntBytes(cellInfo.latitude, intBytes);
                        System.arraycopy(b, 0, buf, rv, b.length);
                        rv += b.length;
                        b = AppUtil.toIntBytes(cellInfo.longitude, intBytes);
                        System.arraycopy(b, 0, buf, rv, b.length);
                        rv += b.length;
                    } else if (cellNetType == 5) {
                        byte flag = (byte) cellNetType;
                        if (registered) {
                            flag |= 8;
                        }
                        buf[rv] = flag;
                        rv++;
                        byte[] b = AppUtil.toShortBytes(cellInfo.mcc, shortBytes);
                        System.arraycopy(b, 0, buf, rv, b.length);
                        rv += b.length;
                        b = AppUtil.toShortBytes(cellInfo.mnc, shortBytes);
                        System.arraycopy(b, 0, buf, rv, b.length);
                        rv += b.length;
                        b = AppUtil.toShortBytes(cellInfo.lac, shortBytes);
                        System.arraycopy(b, 0, buf, rv, b.length);
                        rv += b.length;
                        System.arraycopy(AppUtil.toLongBytes(cellInfo.nci), 0, buf, rv, 8);
                        rv += 8;
                    }
                } else {
                    byte flag = (byte) cellNetType;
                    if (registered) {
                        flag |= 8;
                    }
                    buf[rv] = flag;
                    rv++;
                    byte[] b = AppUtil.toShortBytes(cellInfo.mcc, shortBytes);
                    System.arraycopy(b, 0, buf, rv, b.length);
                    rv += b.length;
                    b = AppUtil.toShortBytes(cellInfo.mnc, shortBytes);
                    System.arraycopy(b, 0, buf, rv, b.length);
                    rv += b.length;
                    b = AppUtil.toShortBytes(cellInfo.lac, shortBytes);
                    System.arraycopy(b, 0, buf, rv, b.length);
                    rv += b.length;
                    b = AppUtil.toIntBytes(cellInfo.cid, intBytes);
                    System.arraycopy(b, 0, buf, rv, b.length);
                    rv += b.length;
                }
                // Out-of-range signal is sent as 99 here, unlike the 0 used for the main cell.
                int signal = cellInfo.signalDbm;
                if (signal > 127 || signal < -128) {
                    signal = 99;
                }
                buf[rv] = (byte) signal;
                rv++;
                // Age in seconds is cast to short, so ages above 32767 s wrap around instead of
                // being clamped.
                byte[] ageBytes = AppUtil.toShortBytes((short) (int) ((SystemClock.elapsedRealtime() - cellInfo.timestamp) / 1000L), shortBytes);
                System.arraycopy(ageBytes, 0, buf, rv, ageBytes.length);
                rv += ageBytes.length;
                // Channel field: arfcn capped at 32767, and a negative arfcn leaves the default
                // 32767. Example: 40000 becomes 32767, -1 becomes 32767, 1650 stays 1650.
                int channel = 32767;
                int type = cellInfo.type;
                // Types 3, 4 and 5 send the channel from version 5.0 and add quality and noise
                // from 5.3. Type 1 sends channel, quality and noise only from 5.3. Type 2 sends
                // none.
                if (type != 3 && type != 4 && type != 5) {
                    if (type != 1 || !(Double.valueOf(ErrorLogger3.sdkVersion) >= 5.3)) {
                        continue;
                    }
                    int value = cellInfo.arfcn;
                    if (value > 32767) {
                        value = 32767;
                    }
                    if (value >= 0) {
                        channel = value;
                    }
                    byte[] b = AppUtil.toShortBytes(channel, shortBytes);
                    System.arraycopy(b, 0, buf, rv, b.length);
                    rv += b.length;
                    b = AppUtil.toIntBytes(cellInfo.signalQuality, intBytes);
                    System.arraycopy(b, 0, buf, rv, b.length);
                    rv += b.length;
                    b = AppUtil.toIntBytes(cellInfo.signalNoise, intBytes);
                    System.arraycopy(b, 0, buf, rv, b.length);
                    rv += b.length;
                } else {
                    if (!(Double.valueOf(ErrorLogger3.sdkVersion) >= 5.0)) {
                        continue;
                    }
                    int value = cellInfo.arfcn;
                    if (value > 32767) {
                        value = 32767;
                    }
                    if (value >= 0) {
                        channel = value;
                    }
                    byte[] b = AppUtil.toShortBytes(channel, shortBytes);
                    System.arraycopy(b, 0, buf, rv, b.length);
                    rv += b.length;
                    if (!(Double.valueOf(ErrorLogger3.sdkVersion) >= 5.3)) {
                        continue;
                    }
                    b = AppUtil.toIntBytes(cellInfo.signalQuality, intBytes);
                    System.arraycopy(b, 0, buf, rv, b.length);
                    rv += b.length;
                    b = AppUtil.toIntBytes(cellInfo.signalNoise, intBytes);
                    System.arraycopy(b, 0, buf, rv, b.length);
                    rv += b.length;
                }
            }
        } else {
            buf[rv] = 0;
            rv++;
        }

        // 当前连接的 wifi
        connectedPart:
        {
            // Connected Wi-Fi block: a presence byte 1, then the MAC, SSID, signal and, from
            // version 5.2, the channel, all taken from the separator-split connectedWifi string.
            if (!TextUtils.isEmpty(packetBuilder.connectedWifi) && packetBuilder.connectedWifi.length() != 0) {
                buf[rv] = 1;
                rv++;
                Throwable error;
                macPart:
                {
                    String[] districtArray;
                    try {
                        // Part 0 is the MAC, part 1 the signal and part 2 the SSID.
                        districtArray = packetBuilder.connectedWifi.split(decodeString(2737, 2738, 8524));
                        byte[] mac = PacketBuilder.hexToBytes(districtArray[0]);
                        System.arraycopy(mac, 0, buf, rv, mac.length);
                        rv += mac.length;
                    } catch (Throwable e) {
                        error = e;
                        break macPart;
                    }
                    ssidPart:
                    {
                        try {
                            byte[] ssid = districtArray[2].getBytes(en);
                            int calculateSize = ssid.length;
                            // The SSID is capped at 127 bytes so its length fits a positive byte.
                            if (calculateSize > 127) {
                                calculateSize = 127;
                            }
                            buf[rv] = (byte) calculateSize;
                            rv++;
                            System.arraycopy(ssid, 0, buf, rv, calculateSize);
                            rv += calculateSize;
                        } catch (Throwable e) {
                            try {
                                Logger2.logError(purpose, decodeString(2738, 2751, 6856), e);
                                buf[rv] = 0;
                                rv++;
                            } catch (Throwable e2) {
                                error = e2;
                                break ssidPart;
                            }
                        }
                        try {
                            // A signal outside -128..127 is sent as 0.
                            int rssi = Integer.parseInt(districtArray[1]);
                            buf[rv] = Byte.parseByte(String.valueOf(rssi > 127 || rssi < -128 ? 0 : rssi));
                            rv++;
                            if (Double.valueOf(ErrorLogger3.sdkVersion) >= 5.2) {
                                byte[] b = AppUtil.toShortBytes(packetBuilder.connectedWifiChannel, shortBytes);
                                System.arraycopy(b, 0, buf, rv, b.length);
                                rv += b.length;
                            }
                            break connectedPart;
                        } catch (Throwable e) {
                            error = e;
                        }
                    }
                }
                // If the MAC or signal cannot be written, a fixed fallback MAC, an empty SSID
                // length and a fixed signal byte are written after the error is logged.
                Logger2.logError(purpose, decodeString(2751, 2764, 4255), error);
                byte[] fallbackMac = PacketBuilder.hexToBytes(decodeString(2764, 2781, 7308));
                System.arraycopy(fallbackMac, 0, buf, rv, fallbackMac.length);
                rv += fallbackMac.length;
                buf[rv] = 0;
                rv++;
                buf[rv] = Byte.parseByte(decodeString(2781, 2782, 3116));
                rv++;
            } else {
                // No connected network: just a 0 presence byte.
                buf[rv] = 0;
                rv++;
            }
        }

        // wifi 列表，最多 25 个
        ArrayList<ScanResultInfo> wifiList = packetBuilder.wifiList;
        // At most 25 scan entries are sent; the count byte follows that cap.
        int size = Math.min(wifiList.size(), 25);
        if (size == 0) {
            buf[rv] = 0;
            rv++;
        } else {
            buf[rv] = (byte) size;
            rv++;
            // Entry ages are measured only when the SDK level is 17 or higher; otherwise they are
            // sent as 0.
            boolean hasElapsed = AppUtil.sdkInt() >= 17;
            if (hasElapsed) {
                nowSeconds = SystemClock.elapsedRealtime() / 1000L;
            }
            for (int i = 0; i < size; i++) {
                ScanResultInfo wifiInfo = wifiList.get(i);
                // Each entry: MAC, SSID length byte plus bytes, signal byte, age short and
                // frequency short.
                byte[] mac = PacketBuilder.hexToBytes(ScanResultInfo.formatMac(wifiInfo.bssid));
                System.arraycopy(mac, 0, buf, rv, mac.length);
                rv += mac.length;
                try {
                    byte[] ssid = wifiInfo.ssid.getBytes(en);
                    // The SSID length is not capped here, so a name over 127 bytes gets a wrapped
                    // length byte.
                    buf[rv] = (byte) ssid.length;
                    rv++;
                    System.arraycopy(ssid, 0, buf, rv, ssid.length);
                    rv += ssid.length;
                } catch (Exception varA) {
                    buf[rv] = 0;
                    rv++;
                }
                int level = wifiInfo.level;
                if (level > 127 || level < -128) {
                    level = 0;
                }
                buf[rv] = Byte.parseByte(String.valueOf(level));
                rv++;
                int uptime;
                // Age = now in seconds minus timestamp/1000, clamped to 0..65535. Example: now
                // 5000 s and timestamp 4990000 gives 10 s. timestamp must therefore be
                // elapsed-realtime milliseconds.
                if (!hasElapsed || (uptime = (int) (nowSeconds - wifiInfo.timestamp / 1000L)) < 0) {
                    uptime = 0;
                }
                if (uptime > 65535) {
                    uptime = 65535;
                }
                byte[] uptimeBytes = AppUtil.toShortBytes(uptime, shortBytes);
                System.arraycopy(uptimeBytes, 0, buf, rv, uptimeBytes.length);
                rv += uptimeBytes.length;
                byte[] freqBytes = AppUtil.toShortBytes(wifiInfo.frequency, shortBytes);
                System.arraycopy(freqBytes, 0, buf, rv, freqBytes.length);
                rv += freqBytes.length;
            }
            // wifiScanAge is a decimal string; parseInt throws if it is not one.
            byte[] scanAge = AppUtil.toShortBytes(Integer.parseInt(packetBuilder.wifiScanAge), shortBytes);
            System.arraycopy(scanAge, 0, buf, rv, scanAge.length);
            rv += scanAge.length;
        }
        // Two reserved zero bytes follow the Wi-Fi block.
        buf[rv] = 0;
        rv++;
        try {
            buf[rv] = 0;
        } catch (Throwable var201) {
            buf[rv] = 0;
        }
        rv++;

        // indoor
        byte[] emptyLength = {0, 0};
        // Indoor block: a two-byte length then the text bytes, or two zero bytes when empty. The
        // length comes from the string's char count, not its encoded byte count.
        indoorPart:
        {
            try {
                boolean isIndoorEmpty = TextUtils.isEmpty(packetBuilder.indoorInfo);
                System.arraycopy(!isIndoorEmpty ? AppUtil.toShortBytes(packetBuilder.indoorInfo.length(), shortBytes) : emptyLength, 0, buf, rv, 2);
                rv += 2;
                if (isIndoorEmpty) {
                    break indoorPart;
                }
            } catch (Throwable e) {
                // On failure the offset still moves past the length slot so later fields stay
                // aligned.
                rv += 2;
                break indoorPart;
            }
            try {
                byte[] indoorBytes = packetBuilder.indoorInfo.getBytes(en);
                System.arraycopy(indoorBytes, 0, buf, rv, indoorBytes.length);
                rv += indoorBytes.length;
            } catch (Throwable e) {
            }
        }
        // Two more reserved two-byte fields, written as zeros.
        try {
            System.arraycopy(AppUtil.toShortBytes(0, shortBytes), 0, buf, rv, 2);
        } catch (Throwable e) {
        }
        rv += 2;
        try {
            System.arraycopy(new byte[]{0, 0}, 0, buf, rv, 2);
        } catch (Throwable e) {
        }
        rv += 2;

        // Extra data: a short length then the bytes; the capacity computed at the start reserved
        // room for them.
        byte[] extraData = packetBuilder.extraData;
        int extraLength;
        if (extraData != null) {
            extraLength = extraData.length;
        } else {
            extraLength = 0;
        }
        byte[] extraLengthBytes = AppUtil.toShortBytes(extraLength, null);
        System.arraycopy(extraLengthBytes, 0, buf, rv, extraLengthBytes.length);
        rv += extraLengthBytes.length;
        if (extraLength > 0) {
            byte[] data = packetBuilder.extraData;
            System.arraycopy(data, 0, buf, rv, data.length);
            rv += packetBuilder.extraData.length;
        }

        // From version 5.0: a count of history cells, then per cell a flag byte (type, plus 8 if
        // registered), identity fields by type and an age short, then the scene-info string.
        if (Double.valueOf(ErrorLogger3.sdkVersion) >= 5.0) {
            List<CellInfo> historyCells = packetBuilder.historyCells;
            int len;
            if (historyCells != null) {
                len = historyCells.size();
            } else {
                len = 0;
            }
            buf[rv] = (byte) len;
            rv++;
            // Snapshot of everything up to and including the count byte, so a failure while
            // writing cells can be rolled back.
            byte[] backup = new byte[rv];
            System.arraycopy(buf, 0, backup, 0, rv);
            if (len > 0) {
                // cursor advances separately from rv, so on failure rv still points just after the
                // count byte.
                int cursor = rv;
                try {
                    for (CellInfo cellInfo : historyCells) {
                        int cellNetType = cellInfo.type;
                        boolean registered = cellInfo.registered;
                        if (cellNetType == 1 || cellNetType == 3 || cellNetType == 4) {
                            byte flag = (byte) cellNetType;
                            if (registered) {
                                flag |= 8;
                            }
                            buf[cursor] = flag;
                            cursor++;
                            byte[] b = AppUtil.toShortBytes(cellInfo.lac, shortBytes);
                            System.arraycopy(b, 0, buf, cursor, b.length);
                            cursor += b.length;
                            b = AppUtil.toIntBytes(cellInfo.cid, intBytes);
                            System.arraycopy(b, 0, buf, cursor, b.length);
                            cursor += b.length;
                        } else if (cellNetType == 2) {
                            byte flag = (byte) cellNetType;
                            if (registered) {
                                flag |= 8;
                            }
                            buf[cursor] = flag;
                            cursor++;
                            byte[] b = AppUtil.toShortBytes(cellInfo.sid, shortBytes);
                            System.arraycopy(b, 0, buf, cursor, b.length);
                            cursor += b.length;
                            b = AppUtil.toShortBytes(cellInfo.nid, shortBytes);
                            System.arraycopy(b, 0, buf, cursor, b.length);
                            cursor += b.length;
                            b = AppUtil.toShortBytes(cellInfo.bid, shortBytes);
                            System.arraycopy(b, 0, buf, cursor, b.length);
                            cursor += b.length;
                        } else if (cellNetType == 5) {
                            byte flag = (byte) cellNetType;
                            if (registered) {
                                flag |= 8;
                            }
                            buf[cursor] = flag;
                            cursor++;
                            byte[] b = AppUtil.toShortBytes(cellInfo.lac, shortBytes);
                            System.arraycopy(b, 0, buf, cursor, b.length);
                            cursor += b.length;
                            System.arraycopy(AppUtil.toLongBytes(cellInfo.nci), 0, buf, cursor, 8);
                            cursor += 8;
                        }
                        byte[] ageBytes = AppUtil.toShortBytes((short) (int) ((SystemClock.elapsedRealtime() - cellInfo.timestamp) / 1000L), shortBytes);
                        System.arraycopy(ageBytes, 0, buf, cursor, ageBytes.length);
                        cursor += ageBytes.length;
                    }
                    rv = cursor;
                } catch (Throwable doTraversal) {
                    // 写入失败时恢复到写入小区之前的数据
                    System.arraycopy(backup, 0, buf, 0, rv);
                    // After restoring the snapshot the count byte is set to 0. Any partial cell
                    // bytes after rv are then overwritten by the scene-info string, so the
                    // receiver sees an empty list.
                    buf[rv - 1] = 0;
                }
            }
            rv = PacketBuilder.writeString(packetBuilder.sceneInfo, buf, rv);
        }

        // From version 5.2: a count of past fixes, each sent as age, longitude, latitude, accuracy
        // and a packed type word.
        if (Double.valueOf(ErrorLogger3.sdkVersion) >= 5.2) {
            ArrayList historys = packetBuilder.locationRecords;
            int hsize;
            if (historys == null) {
                hsize = 0;
            } else {
                hsize = historys.size();
            }
            buf[rv] = (byte) hsize;
            rv++;
            if (hsize > 0) {
                for (LocationRecord historyRecord : (ArrayList<LocationRecord>) packetBuilder.locationRecords) {
                    // Age in seconds is capped at 65535 before being written as a short.
                    int time = (int) (System.currentTimeMillis() - historyRecord.time) / 1000;
                    if (time > 65535) {
                        time = 65535;
                    }
                    System.arraycopy(AppUtil.toShortBytes(time, shortBytes), 0, buf, rv, 2);
                    rv += 2;
                    // Coordinates are scaled by 1e7 and rounded. Example: longitude 116.3974
                    // becomes 1163974000, which fits an int.
                    System.arraycopy(AppUtil.toIntBytes((int) Math.round(historyRecord.longitude * 1E07), intBytes), 0, buf, rv, 4);
                    rv += 4;
                    System.arraycopy(AppUtil.toIntBytes((int) Math.round(historyRecord.latitude * 1E07), intBytes), 0, buf, rv, 4);
                    rv += 4;
                    float accuracy = historyRecord.accuracy;
                    if (accuracy > 65535.0F) {
                        accuracy = 65535.0F;
                    }
                    System.arraycopy(AppUtil.toShortBytes((int) accuracy, shortBytes), 0, buf, rv, 2);
                    rv += 2;
                    // Packed word: type << 13 | sourceType << 6 | flags, kept to 16 bits. Example:
                    // type 5, sourceType 3, flags 2 gives 40960 + 192 + 2 = 41154.
                    int typeBits = historyRecord.type << 13 | historyRecord.sourceType << 6;
                    System.arraycopy(AppUtil.toShortBytes((short) ((historyRecord.flags | typeBits) & 0xffff), shortBytes), 0, buf, rv, 2);
                    rv += 2;
                }
            }
        }
        // From version 5.3 the client info string closes the body.
        if (Double.valueOf(ErrorLogger3.sdkVersion) >= 5.3) {
            rv = PacketBuilder.writeString(packetBuilder.clientInfo, buf, rv);
        }

        // Only the bytes actually written are kept; the rest of the reusable buffer is dropped.
        byte[] subBuf = new byte[rv];
        System.arraycopy(buf, 0, subBuf, 0, rv);

        // 校验和
        CRC32 crc32 = new CRC32();
        // The CRC32 covers the whole trimmed body and is appended as eight bytes by toLongBytes;
        // its value is always below 2^32.
        crc32.update(subBuf);
        byte[] crcBuf = AppUtil.toLongBytes(crc32.getValue());
        byte[] dstBuf = new byte[rv + 8];
        System.arraycopy(subBuf, 0, dstBuf, 0, rv);
        System.arraycopy(crcBuf, 0, dstBuf, rv, 8);
        return dstBuf;
    }

    /**
     * Despite its name, this refreshes scanResults from the Wi-Fi helper and reports whether the
     * Wi-Fi scan list is null or empty. Callers pass the result to PhoneStateMonitor.update.
     */
    public final boolean isCellListEmpty() {
        UploadSession session = this.wifiScanner;
        if (session != null) {
            this.scanResults = session.getResultsCopy();
        }
        ArrayList<ScanResultInfo> list = this.scanResults;
        return (list == null) || (list.size() <= 0);
    }

    /**
     * Sends one request and turns the reply into a fix. Steps: device key, packet encoding
     * (failure gives code 3), host and channel selection, fetch with fallback and IP-cache
     * bookkeeping (failure gives code 4). The reply is then sorted: an empty body gives 4, a text
     * reply is parsed or gives code 5, and an encrypted binary body is decrypted (failure 5),
     * decoded (failure 5) and validated (failure 6). Tags for each step go into locInfo and text
     * into errorDetail.
     */
    @SuppressLint("NewApi")
    public final lf requestNetworkLocation(boolean flag, kz locInfo) {
        String netStatusFine = decodeString(788, 790, 8766);
        String utf8 = decodeString(790, 795, 4291);
        String purpose = decodeString(795, 798, 9153);
        String lastLocType = decodeString(798, 802, 8752);
        String zeroLoc = decodeString(802, 816, 412);
        StringBuilder errorDetail = this.errorDetail;
        try {
            // The device key is computed once and reused; any failure here only omits it from the
            // detail text.
            if (TextUtils.isEmpty(this.deviceKey)) {
                this.deviceKey = ByteUtils.md5(DeviceInfoCache.getDeviceIdentifier(this.context) + decodeString(816, 817, 8808) + DeviceInfoCache.getSettingsId(this.context));
            }
            errorDetail.append(decodeString(817, 821, 7857));
            errorDetail.append(this.deviceKey);
        } catch (Throwable var74) {
        }
        lf lf1 = new lf();
        byte[] packet;
        try {
            // Any exception while encoding, including a buffer overrun, becomes error 3 with event
            // 2031, carrying the message and the current cache text.
            packet = encodePacket();
        } catch (Throwable e) {
            String tag = locInfo.h = decodeString(1395, 1400, 6921);
            StringBuilder builder = errorDetail.append(new StringBuilder(decodeString(1400, 1418, 39)).append(e.getMessage()).append(tag).toString());
            LocationReporter.reportErrorCode(null, 2031);
            lf failure = buildErrorLocation(3, builder.toString());
            failure.X = cacheInfo.toString();
            return failure;
        }
        // The same timestamp goes into locInfo.c and lastRequestTime, which getLocation's 800 ms
        // reuse and 20 s expiry checks read.
        locInfo.c = this.lastRequestTime = SystemClock.elapsedRealtime();
        HttpResponse response;
        long responseTime;
        try {
            Context ctx = this.context;
            String defaultUrl = decodeString(821, 867, 1586);
            try {
                // One host may be used for both primary and backup; otherwise two different hosts
                // are set. The choice is written into ErrorLogger3's static URL fields that
                // createTask reads.
                if (ByteUtils.useDefaultHost(ctx)) {
                    ErrorLogger3.primaryUrl = defaultUrl;
                    ErrorLogger3.backupUrl = defaultUrl;
                } else {
                    ErrorLogger3.primaryUrl = decodeString(867, 906, 753);
                    ErrorLogger3.backupUrl = decodeString(906, 957, 6182);
                }
            } catch (Throwable e) {
                Logger2.logError(decodeString(957, 965, 3612), decodeString(965, 974, 7428), e);
            }
            HttpTask request = this.httpConfig.createTask(this.context, packet, ErrorLogger3.primaryUrl, ErrorLogger3.backupUrl, flag);
            String url = request.primaryUrl;
            Context appContext = this.context;
            int configMode = NetworkConfig.mode;
            if (appContext != null) {
                NetworkConfig.context = appContext.getApplicationContext();
            }
            // Channel 2 is used only when NetworkConfig and its secondary mode are enabled and the
            // primary URL contains a fixed marker; otherwise channel 1.
            boolean matched = !TextUtils.isEmpty(url) && url.contains(decodeString(974, 983, 6988));
            int channel;
            if (NetworkConfig.isEnabled() && (NetworkConfig.isSecondaryEnabled() && matched)) {
                channel = 2;
            } else {
                channel = 1;
            }
            String resolvedHost;
            // Unless bypassed, the IP cache may resolve the host for this channel; a non-empty
            // result means a cached address is used.
            if (!NetworkConfig.isBypassed()) {
                resolvedHost = IpCacheManager.getInstance(this.context).resolveHost(request, channel);
            } else {
                resolvedHost = null;
            }
            locInfo.i = channel == 2 ? decodeString(983, 985, 1280) : decodeString(985, 987, 9790);
            if (this.httpConfig.useHttps) {
                request.protocol = BaseNetworkRequest.Protocol.HTTPS;
            }
            response = NetworkClient.fetchWithFallback(request, request.timeout);
            responseTime = SystemClock.elapsedRealtime();
            // With a cached address: plain success marks the channel good. A fallback marks it bad
            // and clears the entry; if the entry was already invalid, its host is also added to
            // failedHosts and the channel flagged as updated.
            if (!TextUtils.isEmpty(resolvedHost)) {
                if (!response.usedFallback) {
                    IpCacheManager.getInstance(this.context).markResult(channel, true);
                } else {
                    IpCacheManager.getInstance(this.context).markResult(channel, false);
                    IpCacheManager manager = IpCacheManager.getInstance(this.context);
                    if (!manager.getEntry(channel).valid) {
                        manager.failedHosts.add(manager.getEntry(channel).host);
                        manager.clearEntry(channel);
                        manager.setUpdated(channel, true);
                    } else {
                        manager.clearEntry(channel);
                    }
                }
            }
            boolean empty = TextUtils.isEmpty(resolvedHost);
            String doneTag = decodeString(987, 994, 3916);
            // Outcome tags: cached host and success, cached host with fallback, or no cached host.
            if (!empty) {
                if (!response.usedFallback) {
                    locInfo.j = resolvedHost;
                    locInfo.e = doneTag;
                } else {
                    locInfo.j = resolvedHost;
                    locInfo.e = lastLocType;
                    locInfo.f = doneTag;
                }
            } else {
                locInfo.f = doneTag;
            }
            // The GPS collector, if any, is told a network request went out.
            LocationCollector collector = this.gpsLocator;
            if (collector != null) {
                collector.notifyRequest();
            }
        } catch (Throwable e) {
            // Any failure in the request step lands here. Channel 1 is marked failed whichever
            // channel was used, and a RomException is also logged with its detail, input and code.
            SystemClock.elapsedRealtime();
            locInfo.f = lastLocType;
            IpCacheManager.getInstance(this.context).markResult(1, false);
            Logger2.logError(purpose, decodeString(1270, 1283, 6097), e);
            String reportTag = decodeString(1283, 1297, 4946);
            ArrayList reports = LocationReporter.pendingRequests;
            try {
                if (e instanceof RomException) {
                    AuthInfo info = ErrorLogger4.getLogger();
                    RomException ex = (RomException) e;
                    Set<Integer> codes = ErrorLogger2.reportedCodes;
                    ErrorLogger2.log(info, reportTag, ex.getDetail(), ex.getInput(), ex.getCode());
                }
            } catch (Throwable e1) {
            }
            Context ctx = this.context;
            // The failure message depends on connectivity. With no active network a fixed message
            // is used. Otherwise it depends on the RomException message, its code, and how close
            // the elapsed time was to the configured timeout.
            boolean networkConnected = false;
            try {
                NetworkInfo info;
                try {
                    info = DeviceInfoCache.getActiveNetworkInfo(ctx);
                } catch (Throwable e2) {
                    Logger2.logError(decodeString(1297, 1302, 7799), decodeString(1302, 1316, 2895), e2);
                    info = null;
                }
                if (info != null && info.isConnectedOrConnecting()) {
                    networkConnected = true;
                }
            } catch (Throwable e2) {
            }
            if (!networkConnected) {
                locInfo.h = decodeString(1316, 1321, 1025);
                errorDetail.append(decodeString(1321, 1343, 2489));
            } else {
                String prefix = decodeString(1343, 1349, 5144);
                // Example for the time test: with a 30000 ms timeout and a request started 30200
                // ms ago, the difference is 200 < 500, so the last message is chosen; code 23
                // leads there as well.
                if (e instanceof RomException) {
                    RomException ex = (RomException) e;
                    if (ex.getMessage().contains(decodeString(1349, 1356, 8973))) {
                        locInfo.h = decodeString(1356, 1361, 1958);
                        errorDetail.append(decodeString(1361, 1376, 9472));
                        errorDetail.append(ex.getRomCode());
                    } else if (ex.getRomCode() != 23 && Math.abs(SystemClock.elapsedRealtime() - this.lastRequestTime - this.clientOption.getHttpTimeOut()) >= 500L) {
                        locInfo.h = new StringBuilder(prefix).append(e.getMessage()).toString();
                        errorDetail.append(zeroLoc);
                    } else {
                        locInfo.h = decodeString(1376, 1381, 5634);
                        errorDetail.append(decodeString(1381, 1395, 2773));
                    }
                } else {
                    locInfo.h = new StringBuilder(prefix).append(e.getMessage()).toString();
                    errorDetail.append(zeroLoc);
                }
            }
            // Every request-step failure returns code 4 with the accumulated detail and the
            // current cache text.
            lf failure = buildErrorLocation(4, errorDetail.toString());
            failure.X = cacheInfo.toString();
            return failure;
        }
        // locInfo.d records when the response arrived.
        locInfo.d = responseTime;
        if (!TextUtils.isEmpty(response.extraInfo)) {
            errorDetail.append(new StringBuilder(decodeString(994, 1000, 7060)).append(response.extraInfo).toString());
        }
        String requestId = response.requestId;
        lf1.X = cacheInfo.toString();
        String failTag = decodeString(1000, 1005, 724);
        lf parsed;
        // failed points at whichever fix is under construction, so the catch below can mark it.
        lf failed = lf1;
        try {
            byte[] body = response.data;
            // An empty body gives code 4 with event 2041.
            if (body == null || body.length == 0) {
                lf1.setErrorCode(4);
                errorDetail.append(zeroLoc);
                locInfo.h = failTag;
                lf1.X = cacheInfo.toString();
                lf1.setLocationDetail(errorDetail.toString());
                LocationReporter.reportErrorCode(response.requestId, 2041);
                parsed = lf1;
            } else {
                // The body is first read as UTF-8 text. A text reply containing one marker is
                // handed to the parser. One containing a second marker is an error with code 5.
                // Anything else is treated as binary and continues below.
                LocationResponseParser parser = new LocationResponseParser();
                String text = new String(response.data, utf8);
                if (text.contains(decodeString(1005, 1017, 6882))) {
                    failed = parsed = parser.buildLocation(text, this.context, response, locInfo);
                    parsed.X = cacheInfo.toString();
                } else if (!text.contains(decodeString(1017, 1031, 9224))) {
                    parsed = null;
                } else {
                    // The error message and event (2051 or 2052) depend on whether the Wi-Fi
                    // helper reports connectivity.
                    lf1.setErrorCode(5);
                    UploadSession wifi = this.wifiScanner;
                    if (wifi != null && wifi.checkConnectivity(this.connectivityManager)) {
                        locInfo.h = decodeString(1031, 1036, 956);
                        errorDetail.append(decodeString(1036, 1065, 4932));
                        LocationReporter.reportErrorCode(null, 2051);
                    } else {
                        locInfo.h = decodeString(1065, 1070, 8419);
                        errorDetail.append(decodeString(1070, 1083, 8992));
                        LocationReporter.reportErrorCode(null, 2052);
                    }
                    lf1.setLocationDetail(errorDetail.toString());
                    parsed = lf1;
                }
            }
        } catch (Throwable e) {
            // Parsing a text reply threw: the fix in progress gets code 4 and the exception
            // message.
            parsed = failed;
            parsed.setErrorCode(4);
            Logger2.logError(purpose, decodeString(1083, 1102, 3787), e);
            locInfo.h = failTag;
            errorDetail.append(new StringBuilder(decodeString(1102, 1132, 4141)).append(e.getMessage()).append(failTag).toString());
            parsed.setLocationDetail(errorDetail.toString());
        }
        if (parsed != null) {
            return parsed;
        }

        // 解密返回数据：前 16 字节为密钥
        byte[] body = response.data;
        // The binary reply carries its own 16-byte key at the start, followed by the ciphertext.
        // Example: a 48-byte body gives a 16-byte key and 32 bytes of ciphertext.
        char[] hexDigits = codec.HexUtils.hexDigits;
        byte[] decrypted;
        try {
            byte[] key = new byte[16];
            byte[] data = new byte[body.length - 16];
            System.arraycopy(body, 0, key, 0, 16);
            System.arraycopy(body, 16, data, 0, body.length - 16);
            // The algorithm and transformation names come from the masked table; mode 2 is
            // Cipher.DECRYPT_MODE, and the IV comes from ByteUtils.loadDecodedBytes.
            SecretKeySpec spec = new SecretKeySpec(key, decodeString(1132, 1135, 1560));
            Cipher cipher = Cipher.getInstance(decodeString(1135, 1155, 2670));
            cipher.init(2, spec, new IvParameterSpec(ByteUtils.loadDecodedBytes()));
            decrypted = cipher.doFinal(data);
        } catch (Throwable e) {
            // A body shorter than 16 bytes throws on the negative array size and ends up here like
            // any decryption failure, with the body length logged.
            int length = body != null ? body.length : 0;
            String message = decodeString(1155, 1179, 2576).concat(String.valueOf(length));
            Logger2.logError(decodeString(1179, 1186, 3174), message, e);
            decrypted = null;
        }
        // Decryption failure gives code 5 and event 2053.
        if (decrypted == null) {
            lf1.setErrorCode(5);
            locInfo.h = decodeString(1186, 1191, 5268);
            lf1.setLocationDetail(errorDetail.append(decodeString(1191, 1202, 1016)).toString());
            LocationReporter.reportErrorCode(requestId, 2053);
            return lf1;
        }

        LocationResponseParser parser = this.responseParser;
        String parseTag = decodeString(1202, 1207, 8423);
        // The parser's own builder collects decode errors; it is cleared afterwards unless the
        // reply was a server-side error.
        StringBuilder parseDetail = parser._sb;
        ByteBuffer buffer = null;
        boolean clearDetail = true;
        try {
            buffer = ByteBuffer.wrap(decrypted);
            // First byte 0 marks an error reply: only a short code follows, stored in L, and no
            // position is set, so the validity check below fails with code 6.
            if (buffer.get() == 0) {
                lf1.L = String.valueOf(buffer.getShort());
                ((Buffer) buffer).clear();
                ((Buffer) buffer).clear();
                clearDetail = false;
            } else {
                // Coordinates come as ints in millionths of a degree. Example: 116397400 becomes
                // 116.3974 before rounding.
                lf1.setLongitude(AppUtil.round(buffer.getInt() / 1E06));
                lf1.setLatitude(AppUtil.round(buffer.getInt() / 1E06));
                // Accuracy in metres, then two single-byte fields stored as strings: one through
                // r(...), and P, which later decides the location type.
                lf1.setAccuracy(buffer.getShort());
                lf1.r(String.valueOf(buffer.get()));
                lf1.P = String.valueOf(buffer.get());
                // 地址信息
                if (buffer.get() == 1) {
                    // Address flag 1 means nine strings follow (country, province, city, district,
                    // street, number, POI, AOI, ad code, city code), each with a one-byte length
                    // read as unsigned. Example: byte -56 & 0xff gives 200.
                    byte[] countryBytes = new byte[buffer.get() & 0xff];
                    buffer.get(countryBytes);
                    try {
                        lf1.setCountry(new String(countryBytes, utf8));
                    } catch (Throwable e) {
                    }
                    byte[] provinceBytes = new byte[buffer.get() & 0xff];
                    buffer.get(provinceBytes);
                    String province = "";
                    try {
                        province = new String(provinceBytes, utf8);
                        lf1.setProvince(province);
                    } catch (Throwable e) {
                    }
                    byte[] cityBytes = new byte[buffer.get() & 0xff];
                    buffer.get(cityBytes);
                    String city = "";
                    try {
                        city = new String(cityBytes, utf8);
                        lf1.setCity(city);
                    } catch (Throwable e) {
                    }
                    byte[] districtBytes = new byte[buffer.get() & 0xff];
                    buffer.get(districtBytes);
                    String district = "";
                    try {
                        district = new String(districtBytes, utf8);
                        lf1.setDistrict(district);
                    } catch (Throwable e) {
                    }
                    byte[] streetBytes = new byte[buffer.get() & 0xff];
                    buffer.get(streetBytes);
                    String street = "";
                    try {
                        street = new String(streetBytes, utf8);
                        lf1.setStreet(street);
                        lf1.setRoad(street);
                    } catch (Throwable e) {
                    }
                    byte[] numberBytes = new byte[buffer.get() & 0xff];
                    buffer.get(numberBytes);
                    String number = "";
                    try {
                        number = new String(numberBytes, utf8);
                        lf1.setNumber(number);
                    } catch (Throwable e) {
                    }
                    byte[] poiBytes = new byte[buffer.get() & 0xff];
                    buffer.get(poiBytes);
                    String poiName = "";
                    try {
                        poiName = new String(poiBytes, utf8);
                        lf1.setPoiName(poiName);
                    } catch (Throwable e) {
                    }
                    byte[] aoiBytes = new byte[buffer.get() & 0xff];
                    buffer.get(aoiBytes);
                    try {
                        lf1.setAoiName(new String(aoiBytes, utf8));
                    } catch (Throwable e) {
                    }
                    byte[] adCodeBytes = new byte[buffer.get() & 0xff];
                    buffer.get(adCodeBytes);
                    String adCode = "";
                    try {
                        adCode = new String(adCodeBytes, utf8);
                        lf1.setAdCode(adCode);
                    } catch (Throwable e) {
                    }
                    byte[] cityCodeBytes = new byte[buffer.get() & 0xff];
                    buffer.get(cityCodeBytes);
                    try {
                        lf1.setCityCode(new String(cityCodeBytes, utf8));
                    } catch (Throwable e) {
                    }
                    // The parser gets the main address parts to fill any remaining address fields
                    // of the fix.
                    parser.fillAddress(lf1, province, city, district, street, number, poiName, adCode);
                }
                // A length-prefixed block is skipped, then an optional 10-byte block (two ints and
                // a short) is skipped if its flag is 1.
                buffer.get(new byte[buffer.get() & 0xff]);
                if (buffer.get() == 1) {
                    buffer.getInt();
                    buffer.getInt();
                    buffer.getShort();
                }
                // 室内信息
                if (buffer.get() == 1) {
                    // Indoor flag 1: building id and floor follow, each with an unsigned length
                    // byte.
                    byte[] buildingBytes = new byte[buffer.get() & 0xff];
                    buffer.get(buildingBytes);
                    try {
                        lf1.setBuildingId(new String(buildingBytes, utf8));
                    } catch (Throwable e) {
                    }
                    byte[] floorBytes = new byte[buffer.get() & 0xff];
                    buffer.get(floorBytes);
                    try {
                        lf1.setFloor(new String(floorBytes, utf8));
                    } catch (Throwable e) {
                    }
                }
                // An optional 6-byte block is skipped, then an optional eight-byte server time
                // replaces the fix time.
                if (buffer.get() == 1) {
                    buffer.get();
                    buffer.getInt();
                    buffer.get();
                }
                if (buffer.get() == 1) {
                    lf1.setTime(buffer.getLong());
                }
                // A signed short gives the length of a Base64 key; the decoded text becomes K and
                // is sent back in the next packet. Zero or negative lengths skip it.
                short keyLength = buffer.getShort();
                if (keyLength > 0) {
                    byte[] keyBytes = new byte[keyLength];
                    buffer.get(keyBytes);
                    try {
                        lf1.K = new String(Base64.decode(keyBytes, 0), utf8);
                    } catch (Throwable e) {
                    }
                }
                // Another length-prefixed block is skipped when its length is positive.
                short skipLength = buffer.getShort();
                if (skipLength > 0) {
                    buffer.get(new byte[skipLength]);
                }
                // From version 5.1 a scenario short and a flag byte follow.
                if (Double.valueOf(ErrorLogger3.sdkVersion) >= 5.1) {
                    short scenario = buffer.getShort();
                    // When P differs from the fixed value, -1 and 0 swap places; otherwise 101
                    // becomes 100. Other values pass through unchanged.
                    if (!netStatusFine.equals(lf1.P)) {
                        if (scenario == -1) {
                            scenario = 0;
                        } else if (scenario == 0) {
                            scenario = -1;
                        }
                        lf1.setConScenario(scenario);
                    } else {
                        lf1.setConScenario(scenario == 101 ? 100 : (int) scenario);
                    }
                    lf1.Q = buffer.get();
                }
                ((Buffer) buffer).clear();
            }
        } catch (Throwable e) {
            // Any read past the end or other decode failure throws here: a new fix is created with
            // code 5 and event 2054, and the partially filled one is discarded.
            try {
                lf1 = new lf();
                lf1.setErrorCode(5);
                locInfo.h = parseTag;
                parseDetail.append(new StringBuilder(decodeString(1207, 1225, 8144)).append(e.getMessage()).append(parseTag).toString());
                LocationReporter.reportErrorCode(null, 2054);
                lf1.setLocationDetail(parseDetail.toString());
            } finally {
                if (buffer != null) {
                    ((Buffer) buffer).clear();
                }
            }
        }
        // Normal replies clear the parser's detail so it does not carry over; the error-reply path
        // keeps it.
        if (clearDetail && parseDetail.length() > 0) {
            parseDetail.delete(0, parseDetail.length());
        }

        // An invalid position (including every error reply) gives code 6. The event is 2062 when
        // the server sent a code in L and 2061 otherwise, and the message includes P and that
        // code.
        if (!AppUtil.isLocationValid(lf1)) {
            if (!TextUtils.isEmpty(this.lastAddressCode = lf1.L)) {
                LocationReporter.reportErrorCode(requestId, 2062);
            } else {
                LocationReporter.reportErrorCode(requestId, 2061);
            }
            lf1.setErrorCode(6);
            String tag = locInfo.h = decodeString(1225, 1230, 6719);
            StringBuilder builder = errorDetail.append(new StringBuilder(decodeString(1230, 1252, 5053)).append(lf1.P)
                    .append(decodeString(1252, 1259, 3556)).append(TextUtils.isEmpty(this.lastAddressCode) ? "" : this.lastAddressCode)
                    .append(tag).toString());
            lf1.X = cacheInfo.toString();
            lf1.setLocationDetail(builder.toString());
            return lf1;
        }
        // A successful fix without a type is typed 5 if P is one of six fixed values, otherwise 6.
        if (lf1.getErrorCode() == 0 && lf1.getLocationType() == 0) {
            if (decodeString(1259, 1261, 8688).equals(lf1.P)
                    || decodeString(1261, 1262, 5596).equals(lf1.P)
                    || decodeString(1262, 1263, 8417).equals(lf1.P)
                    || decodeString(1263, 1265, 6981).equals(lf1.P)
                    || decodeString(1265, 1267, 7193).equals(lf1.P)
                    || netStatusFine.equals(lf1.P)) {
                lf1.setLocationType(5);
            } else {
                lf1.setLocationType(6);
            }
        }
        // The fix records the option state it was produced under, and its K is kept for the next
        // packet.
        lf1.setOffset(this.offsetEnabled);
        lf1.U = this.needAddress;
        lf1.V = String.valueOf(this.geoLanguage);
        lf1.R = decodeString(1267, 1270, 9465);
        lf1.setLocationDetail(errorDetail.toString());
        this.lastLocationKey = lf1.K;
        return lf1;
    }

    /**
     * Unmasks one slice: each entry in [start, end) is XORed with ch and cast to a char.
     * Illustration with made-up numbers: an entry of 100 with key 37 gives 65, the character 'A'.
     * Indexes outside the table throw ArrayIndexOutOfBoundsException.
     */
    private static String decodeString(int start, int end, int ch) {
        char[] encodedCharsTemp = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            encodedCharsTemp[i] = (char) (encodedChars[i + start] ^ ch);
        }
        return new String(encodedCharsTemp);
    }

    /**
     * Inner class, so each receiver reads the wifiScanner of the LocationClient that created it.
     * It reacts to two broadcast actions given by its own masked table.
     */
    public final class WifiScanReceiver extends BroadcastReceiver {
        /**
         * Separate masked table for the receiver's strings, read only by the receiver's own
         * decodeString.
         */
        private static short[] encodedChars = {24687, 24672, 24682, 24700, 24673, 24679, 24682, 24608, 24672, 24683, 24698, 24608,
                24697, 24679, 24680, 24679, 24608, 24669, 24653, 24655, 24640, 24657, 24668, 24651, 24669, 24667, 24642,
                24666, 24669, 31408, 31399, 31409, 31415, 31406, 31414, 31409, 31383, 31410, 31398, 31395, 31414, 31399,
                31398, 30830, 30817, 31265, 31268, 31267, 26669, 26658, 26664, 26686, 26659, 26661, 26664, 26722, 26658,
                26665, 26680, 26722, 26683, 26661, 26666, 26661, 26722, 26651, 26629, 26634, 26629, 26643, 26655, 26648,
                26637, 26648, 26633, 26643, 26639, 26628, 26637, 26626, 26635, 26633, 26632, 24931, 24914, 24913, 26884,
                26885, 26937, 26894, 26888, 26894, 26882, 26909, 26894};

        /**
         * Handles two actions. One marks the Wi-Fi state as changed. The other records a throttled
         * receive time and, when the broadcast's boolean extra is true or absent, stamps
         * lastExtraTime and posts a ScanNotifyTask to the GPS collector's handler. Null arguments
         * and unknown actions are ignored.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (context != null && intent != null) {
                try {
                    String statusFine = intent.getAction();
                    if (TextUtils.isEmpty(statusFine)) {
                        return;
                    }
                    if (!statusFine.equals(decodeString(0, 29, 24590))) {
                        // The state-change action only sets stateChanged and returns, so the
                        // scan-notification part below runs only for the other action.
                        if (statusFine.equals(decodeString(48, 83, 26700))) {
                            UploadSession wfSession = LocationClient.this.wifiScanner;
                            if (wfSession != null && wfSession.wifiManager != null) {
                                wfSession.stateChanged = true;
                            }
                        }
                        return;
                    }
                    UploadSession wfSession = LocationClient.this.wifiScanner;
                    // lastReceiveTime moves only if more than 4900 ms have passed. Example: last
                    // at 10000 ms, a broadcast at 14000 leaves it; one at 15000 updates it.
                    if (wfSession != null && wfSession.wifiManager != null
                            && SystemClock.elapsedRealtime() - UploadSession.lastReceiveTime > 4900L) {
                        UploadSession.lastReceiveTime = SystemClock.elapsedRealtime();
                    }
                } catch (Throwable e) {
                    Logger2.logError(decodeString(83, 86, 24866), decodeString(86, 95, 26987), e);
                    return;
                }
                try {
                    // getBoolean defaults to true, so a broadcast without this extra is treated as
                    // carrying a true value.
                    if (intent.getExtras() != null && intent.getExtras().getBoolean(decodeString(29, 43, 31426), true)) {
                        UploadSession wfSession = LocationClient.this.wifiScanner;
                        if (wfSession != null) {
                            // Wall-clock time, unlike the elapsed-realtime stamp above.
                            UploadSession.lastExtraTime = System.currentTimeMillis();
                            LocationCollector collector = wfSession.gpsLocator;
                            if (collector != null) {
                                try {
                                    Handler collectorHandler = collector.handler;
                                    if (collectorHandler != null) {
                                        // The notification runs on the collector's own handler
                                        // thread, not on the broadcast thread.
                                        collectorHandler.post(new ScanNotifyTask(collector));
                                    }
                                } catch (Throwable e) {
                                    Logger2.logError(decodeString(43, 45, 30733), decodeString(45, 48, 31316), e);
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                }
            }
        }

        /**
         * Same XOR scheme as the outer decodeString, but applied to the receiver's own table;
         * inside the receiver this method hides the outer one.
         */
        private static String decodeString(int start, int end, int ch) {
            char[] encodedCharsTemp = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                encodedCharsTemp[i] = (char) (encodedChars[i + start] ^ ch);
            }
            return new String(encodedCharsTemp);
        }
    }
}
