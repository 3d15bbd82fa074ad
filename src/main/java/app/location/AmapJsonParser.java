/*
 * Converts JSON from AMap service responses into the SDK's model objects: POIs, geocode and
 * reverse-geocode addresses, bus, walk, ride and drive route parts, districts, tips and nearby
 * users. Small lenient readers (optTrimmedString, parseLatLonPoint and the parse*Value helpers)
 * turn missing keys, null objects and marker values into empty strings, nulls or zeros. Larger
 * parsers compose these readers and then join step polylines into path polylines. JSON keys,
 * separators and log text come from decryptString, which XORs a slice of encodedChars with a
 * per-call key. signParams adds a two-stage digest signature to a parameter map, and aesEncrypt
 * and xxteaEncrypt encrypt byte arrays.
 */
package app.location;

import android.text.TextUtils;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.PoiItemV2;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.BusinessArea;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.amap.api.services.geocoder.StreetNumber;
import com.amap.api.services.help.Tip;
import com.amap.api.services.nearby.NearbyInfo;
import com.amap.api.services.poisearch.Business;
import com.amap.api.services.poisearch.IndoorData;
import com.amap.api.services.poisearch.IndoorDataV2;
import com.amap.api.services.poisearch.Photo;
import com.amap.api.services.poisearch.PoiItemExtension;
import com.amap.api.services.poisearch.PoiNavi;
import com.amap.api.services.poisearch.SubPoiItem;
import com.amap.api.services.poisearch.SubPoiItemV2;
import com.amap.api.services.road.Crossroad;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusPathV2;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.BusStepV2;
import com.amap.api.services.route.ChargeStationInfo;
import com.amap.api.services.route.Cost;
import com.amap.api.services.route.District;
import com.amap.api.services.route.Doorway;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DrivePathV2;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.DriveStepV2;
import com.amap.api.services.route.ElecConsumeInfo;
import com.amap.api.services.route.Navi;
import com.amap.api.services.route.Railway;
import com.amap.api.services.route.RailwaySpace;
import com.amap.api.services.route.RailwayStationItem;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.RouteRailwayItem;
import com.amap.api.services.route.RouteSearchCity;
import com.amap.api.services.route.TMC;
import com.amap.api.services.route.TaxiItem;
import com.amap.api.services.route.TaxiItemV2;
import com.amap.api.services.route.TruckStep;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.amap.api.services.routepoisearch.RoutePOIItem;

import codec.HexUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses AMap service JSON responses into SDK model objects.
 */
public class AmapJsonParser {
  public static volatile boolean cacheEnabled;
  public static long cacheMaxAgeMillis;
  public static boolean keepLatest;
  /**
   * IV bytes for aesEncrypt. The field is null until the first call fills it, and every later call
   * in the process reuses the same bytes.
   */
  public static byte[] aesIv;
  public static volatile byte cachedByte = -1;
  public static volatile String cachedName = "";
  public static volatile String appVersionName = "";
  public static volatile String cachedLabel = "";
  public static volatile String cachedTag = "";
  public static volatile String cachedCode = "";
  public static volatile String cachedMark = "";
  public static volatile String cachedNote = "";
  public static volatile String cachedTitle = "";
  public static volatile String cachedExtra = "";
  public static volatile String cachedDetail = "";
  public static volatile int sdkCode;
  public static volatile String signKey = "";
  public static ArrayList cachedList;
  /**
   * Source table for decryptString. Each call reads the half-open slice [start, end) and XORs
   * every entry with that call's key. Callers therefore depend on exact index pairs, so inserting
   * or removing entries shifts every slice after the change.
   */
  private static short[] encodedChars = {3677, 3676, 3677, 4932, 4934, 4933, 5188, 5190, 5190, 6770, 6768, 6769, 11147, 11138,
            11151, 11144, 3860, 3869, 3856, 3862, 6168, 6147, 6213, 6176, 6144, 6194, 4404, 4383, 4370, 4451, 4403,
            4358, 4077, 4076, 4034, 4044, 4053, 4070, 10743, 10733, 10711, 10720, 10727, 10750, 10936, 10920, 10901,
            10891, 10928, 10892, 4438, 4471, 4451, 4436, 4456, 4471, 5279, 5251, 5272, 5342, 5307, 5263, 7416, 7338,
            7297, 7308, 7421, 7320, 6016, 6028, 6032, 6039, 9966, 9983, 9976, 9963, 9982, 9955, 9957, 9956, 3717, 3715,
            3728, 3743, 3714, 3736, 3717, 3758, 3735, 3732, 3732, 7030, 7035, 7009, 7014, 7027, 7036, 7025, 7031, 9867,
            9868, 9858, 9869, 9873, 9859, 9865, 9860, 9858, 1931, 1949, 1936, 1943, 1941, 1938, 1947, 1955, 1944, 1941,
            1935, 1928, 1949, 1938, 1951, 1945, 472, 462, 460, 454, 462, 453, 479, 472, 6129, 6119, 6122, 6125, 6127,
            6120, 6113, 290, 317, 318, 299, 318, 315, 316, 311, 5502, 5475, 5496, 5494, 5496, 5503, 4019, 4018, 4004,
            4003, 4030, 4025, 4022, 4003, 4030, 4024, 4025, 1224, 1231, 1246, 1227, 1224, 5724, 5723, 5702, 5697, 5703,
            5696, 5718, 5697, 5724, 5722, 5723, 4359, 4378, 4353, 4365, 4358, 4380, 4361, 4380, 4353, 4359, 4358, 6059,
            6070, 6072, 6077, 5829, 5834, 5853, 5826, 429, 431, 440, 421, 419, 418, 7870, 7852, 7852, 7862, 7852, 7851,
            7870, 7857, 7851, 7808, 7870, 7868, 7851, 7862, 7856, 7857, 3537, 3527, 3530, 3533, 3577, 3538, 3551, 3542,
            3523, 372, 355, 357, 1781, 1762, 1764, 1787, 1790, 1785, 1778, 1764, 4385, 4384, 4405, 4388, 4407, 4401,
            4400, 4407, 4384, 4378, 4406, 4401, 4394, 4405, 5036, 5055, 5055, 5028, 5051, 5036, 5025, 5010, 5054, 5049,
            5026, 5053, 6369, 6382, 6370, 6378, 8527, 8514, 1350, 1355, 1346, 1367, 4408, 4415, 4394, 4409, 4415, 4372,
            4415, 4386, 4390, 4398, 1974, 1981, 1975, 1932, 1959, 1978, 1982, 1974, 3040, 3071, 3063, 3017, 3064, 3043,
            3067, 103, 108, 118, 112, 99, 108, 97, 103, 4637, 4608, 4625, 4620, 2318, 2333, 2325, 2320, 2315, 2333,
            2309, 5201, 5188, 5213, 5196, 2124, 2123, 2142, 2125, 2123, 2127, 2128, 2134, 2129, 2123, 5794, 5801, 5795,
            5815, 5800, 5806, 5801, 5811, 5375, 5353, 5362, 5357, 5374, 5359, 5362, 5366, 5374, 1443, 1444, 1457, 1442,
            1444, 1470, 1457, 1469, 1461, 8879, 8868, 8878, 8868, 8875, 8871, 8879, 1846, 1848, 1828, 1834, 1842, 1839,
            1849, 1838, 3663, 3653, 3672, 3653, 3657, 3679, 9582, 9569, 9581, 9573, 7021, 7015, 7034, 7031, 7021, 7009,
            7018, 7019, 5851, 5854, 5849, 5845, 5854, 5855, 632, 609, 637, 636, 634, 599, 606, 578, 599, 576, 1573,
            1588, 1575, 1574, 1584, 1558, 1575, 1594, 1574, 1574, 1558, 1596, 1569, 1580, 23345, -31792, -32355, 28654,
            -25241, -31855, 2142, 2131, 2142, 2094, 2060, 2065, 2058, 2065, 2077, 2065, 2066, 2107, 2054, 2077, 2075,
            2062, 2058, 2071, 2065, 2064, 9198, 9207, 9209, 9193, 5383, 5386, 5392, 5399, 5378, 5389, 5376, 5382, 2164,
            2163, 2150, 2163, 2162, 2164, 1505, 1534, 1533, 1512, 1533, 1528, 1535, 1524, 3533, 3540, 3528, 3529, 3535,
            3554, 3563, 3575, 3554, 3573, 521, 536, 523, 522, 540, 557, 564, 570, 522, 29389, -21972, -22431, 17938,
            -19301, -21907, 8610, 8623, 8610, 8658, 8688, 8685, 8694, 8685, 8673, 8685, 8686, 8647, 8698, 8673, 8679,
            8690, 8694, 8683, 8685, 8684, 6628, 6633, 6618, 6613, 6617, 6609, 2082, 2081, 2093, 2095, 2106, 2087, 2081,
            2080, 1217, 1228, 1239, 1216, 1222, 1233, 1228, 1226, 1227, 2810, 2807, 2797, 2794, 2815, 2800, 2813, 2811,
            2327, 2328, 2324, 2332, 7352, 7335, 7329, 7329, 7340, 1998, 2014, 1997, 1986, 1992, 2035, 1986, 1997, 1985,
            1993, 2203, 2176, 2183, 2207, 2231, 2200, 2183, 2177, 2182, 2204, 6169, 6171, 6150, 6147, 6156, 6154, 6173,
            6144, 6175, 6156, 6198, 6169, 6150, 6144, 6151, 6173, 4727, 4731, 4706, 4677, 4714, 4725, 4717, 4735, 4712,
            8021, 8030, 8023, 8004, 8017, 8019, 8041, 8006, 8019, 8004, 8021, 8019, 8024, 8002, 2008, 2003, 2010, 1993,
            2012, 2014, 2020, 1999, 2002, 2006, 2014, 1102, 1113, 1105, 1117, 1109, 1106, 1109, 1106, 1115, 1123, 1119,
            1117, 1100, 1117, 1119, 1109, 1096, 1093, 3963, 3938, 3937, 3961, 3948, 3946, 3944, 8553, 8549, 8568, 8557,
            8570, 8553, 8559, 8557, 6264, 6271, 6254, 6267, 6228, 6242, 6245, 6255, 6254, 6259, 1385, 1392, 1388, 1389,
            1387, 1350, 1359, 1363, 1350, 1361, 115, 98, 113, 112, 102, 64, 107, 98, 113, 100, 102, 80, 119, 98, 119,
            106, 108, 109, 74, 109, 101, 108, 30027, -21078, -20505, 16788, -19683, -21013, 9764, 9769, 9764, 9812,
            9846, 9835, 9840, 9835, 9831, 9835, 9832, 9793, 9852, 9831, 9825, 9844, 9840, 9837, 9835, 9834, 7112, 7127,
            7121, 7115, 7644, 7633, 2408, 2407, 2411, 2403, 9011, 9014, 9009, 9021, 9014, 9015, 7813, 7814, 7818, 7816,
            7837, 7808, 7814, 7815, 4721, 4706, 4725, 4721, 8405, 6508, 6517, 6523, 6471, 6524, 6513, 6507, 6508, 6521,
            6518, 6523, 6525, 7352, 7329, 7343, 7315, 7359, 7352, 7341, 7352, 7353, 7359, 152, 129, 143, 179, 156, 131,
            128, 149, 128, 133, 130, 137, 6342, 6367, 6339, 6338, 6340, 6377, 6368, 6396, 6377, 6398, 1905, 1888, 1907,
            1906, 1892, 1877, 1868, 1858, 1906, 1879, 1844, 28993, -22112, -21523, 17822, -18665, -22047, 8750, 8739,
            8750, 8798, 8828, 8801, 8826, 8801, 8813, 8801, 8802, 8779, 8822, 8813, 8811, 8830, 8826, 8807, 8801, 8800,
            7692, 7699, 7701, 7695, 8983, 8966, 8981, 8980, 8962, 8997, 8966, 8980, 8962, 9015, 8968, 8974, 9001, 8996,
            527, 524, 512, 514, 535, 522, 524, 525, 8881, 8894, 8882, 8890, 4917, 4912, 4912, 4902, 4913, 4903, 4903,
            381, 376, 383, 371, 376, 377, 8795, 8773, 8778, 8774, 8782, 6889, 6883, 6910, 6899, 6884, 6891, 6887, 6895,
            2932, 2929, 2939, 2932, 2936, 2928, 1656, 1650, 1647, 1634, 1656, 1652, 1663, 1662, 1356, 1375, 1363, 1368,
            1369, 2552, 2549, 2542, 2553, 2559, 2536, 2549, 2547, 2546, 3964, 3953, 3947, 3948, 3961, 3958, 3963, 3965,
            1354, 1363, 1359, 1358, 1352, 1381, 1388, 1392, 1381, 1394, 4900, 4917, 4924, 5936, 5949, 5940, 5921, 287,
            276, 270, 264, 293, 278, 277, 281, 283, 270, 275, 277, 276, 7695, 7698, 7683, 7710, 7733, 7686, 7685, 7689,
            7691, 7710, 7683, 7685, 7684, 7765, 7751, 7744, 7761, 7755, 7766, 7751, 7886, 7889, 7885, 7882, 7901, 7889,
            7898, 7899, 113, 102, 96, 122, 125, 118, 96, 96, 76, 114, 97, 118, 114, 2224, 2215, 2209, 2235, 2236, 2231,
            2209, 2209, 2227, 2208, 2231, 2227, 3555, 3563, 3559, 3567, 3562, 5554, 5557, 5567, 5556, 5556, 5545, 5508,
            5558, 5562, 5547, 2506, 1795, 1810, 1793, 1816, 1818, 1821, 1812, 1836, 1799, 1802, 1795, 1814, 4849, 4858,
            4859, 4862, 4854, 4832, 4855, 4860, 3563, 3578, 3561, 3560, 3582, 3528, 3566, 3577, 3531, 3572, 3570, 3538,
            3567, 3582, 3574, 4015, 4018, 4029, 4017, 4025, 2901, 2899, 2884, 2898, 2911, 2902, 2883, 6856, 6863, 6853,
            6862, 6862, 6867, 6910, 6853, 6848, 6869, 6848, 1399, 1380, 1405, 1392, 3645, 3639, 3636, 3636, 3625, 5126,
            5120, 5127, 5143, 5140, 5150, 5149, 5149, 5120, 3056, 3067, 3048, 3021, 3063, 3050, 3046, 856, 839, 850,
            857, 872, 835, 862, 858, 850, 182, 165, 176, 173, 170, 163, 3471, 3458, 3467, 3486, 3480, 3476, 3487, 3486,
            7799, 7788, 7787, 7796, 7789, 7776, 6918, 6919, 6919, 6930, 6973, 6923, 6924, 6916, 6925, 3404, 3395, 3407,
            3399, 8937, 8931, 8958, 8947, 8937, 8933, 8942, 8943, 3824, 3829, 3826, 3838, 3829, 3828, 1395, 1386, 1398,
            1399, 1393, 1372, 1365, 1353, 1372, 1355, 5760, 5777, 5762, 5763, 5781, 5811, 5762, 5791, 5763, 5763, 5811,
            5785, 5764, 5769, 18765, -28244, -27679, 32146, -28901, -28179, 6690, 6703, 6690, 6738, 6768, 6765, 6774,
            6765, 6753, 6765, 6766, 6727, 6778, 6753, 6759, 6770, 6774, 6763, 6765, 6764, 9554, 9567, 9383, 9380, 9384,
            9386, 9407, 9378, 9380, 9381, 1501, 1490, 1502, 1494, 8018, 8023, 8023, 8001, 8022, 8000, 8000, 2655, 2642,
            2651, 2638, 5407, 5394, 5403, 5390, 5384, 5380, 5391, 5390, 975, 977, 990, 978, 986, 2382, 2372, 2393, 2388,
            2371, 2380, 2368, 2376, 2016, 2021, 2031, 2016, 2028, 2020, 2867, 2848, 2860, 2855, 2854, 66, 71, 64, 76,
            71, 70, 684, 678, 699, 694, 684, 672, 683, 682, 2239, 2228, 2229, 2224, 2232, 2222, 2233, 2226, 3925, 3923,
            3908, 3922, 3935, 3926, 3907, 6608, 6599, 6593, 6619, 6620, 6615, 6593, 6593, 4643, 4656, 4649, 4644, 8334,
            8345, 8351, 8325, 8322, 8329, 8351, 8351, 8371, 8333, 8350, 8329, 8333, 9956, 9979, 9966, 9957, 9983, 9954,
            9958, 9966, 9940, 9983, 9956, 9967, 9962, 9970, 1714, 1709, 1720, 1715, 1705, 1716, 1712, 1720, 1666, 1706,
            1720, 1720, 1718, 8079, 8094, 8087, 2087, 2098, 2100, 3554, 3569, 3556, 3577, 3582, 3575, 3677, 3665, 3661,
            3658, 3801, 3784, 3803, 3778, 3776, 3783, 3790, 3830, 3805, 3792, 3801, 3788, 6516, 6521, 6524, 6516, 6502,
            1597, 1594, 1584, 1595, 1595, 1574, 8529, 8534, 8540, 8535, 8535, 8522, 8551, 8533, 8537, 8520, 5007, 4997,
            4998, 4998, 5019, 9409, 9415, 9408, 9424, 9427, 9433, 9434, 9434, 9415, 8076, 8067, 8084, 8075, 2855, 2856,
            2879, 2848, 2838, 2873, 2854, 2848, 2848, 2861, 1724, 1719, 1709, 1707, 1670, 1717, 1718, 1722, 1720, 1709,
            1712, 1718, 1719, 4226, 4255, 4238, 4243, 4280, 4235, 4232, 4228, 4230, 4243, 4238, 4232, 4233, 8097, 8116,
            8111, 8098, 8101, 8105, 8098, 8099, 9540, 9555, 9557, 9557, 9554, 9545, 9558, 9557, 5085, 5080, 5087, 5075,
            5080, 5081, 6063, 6053, 6072, 6069, 6063, 6051, 6056, 6057, 3478, 3457, 3463, 3480, 3485, 3482, 3473, 3463,
            8638, 8601, 8584, 8605, 8653, 8580, 8606, 8653, 8599, 8584, 8607, 8578, 8643, 692, 675, 677, 698, 703, 696,
            691, 677, 4438, 4433, 4420, 4439, 4433, 4474, 4433, 4428, 4424, 4416, 215, 220, 214, 237, 198, 219, 223,
            215, 230, 234, 232, 245, 228, 235, 252, 9764, 9769, 9779, 9780, 9761, 9774, 9763, 9765, 2702, 2701, 2719,
            2693, 2703, 2739, 2716, 2718, 2693, 2703, 2697, 6683, 6656, 6683, 6670, 6659, 6704, 6687, 6685, 6662, 6668,
            6666, 9755, 9750, 9740, 9751, 9757, 9738, 4597, 4578, 4580, 4580, 4579, 4600, 4583, 4580, 1764, 1766, 1772,
            1760, 1772, 1767, 1766, 1776, 546, 555, 566, 553, 549, 560, 560, 545, 544, 539, 549, 544, 544, 566, 545,
            567, 567, 6822, 6820, 6841, 6816, 6847, 6840, 6837, 6835, 702, 692, 681, 676, 594, 607, 581, 578, 580, 607,
            597, 578, 3450, 3425, 3449, 3424, 3453, 3430, 3431, 3454, 2821, 2830, 2818, 2828, 2819, 2825, 2820, 2841,
            2819, 2820, 2820, 2831, 1283, 1292, 1280, 1288, 4395, 4412, 4384, 4389, 4397, 4384, 4391, 4398, 4449, 4452,
            4451, 4463, 4452, 4453, 836, 839, 843, 841, 860, 833, 839, 838, 2027, 2018, 2033, 2018, 2027, 595, 607, 581,
            606, 580, 578, 585, 5515, 5524, 5512, 5519, 5528, 5524, 5535, 5534, 7027, 7022, 7031, 7028, 2748, 2739,
            2751, 2743, 11242, 11239, 11261, 11258, 11260, 11239, 11245, 11258, 3627, 3630, 3625, 3621, 3630, 3631, 962,
            975, 122, 127, 127, 105, 126, 104, 104, 1451, 1446, 1455, 1466, 1468, 1456, 1467, 1466, 5022, 5021, 5009,
            5011, 4998, 5019, 5021, 5020, 1798, 6061, 6066, 6068, 6062, 6275, 6300, 6298, 4251, 4228, 4236, 4274, 4254,
            4249, 4226, 4253, 4254, 3172, 3177, 3380, 3383, 3387, 3385, 3372, 3377, 3383, 3382, 5672, 5671, 5675, 5667,
            6673, 6686, 6674, 6682, 6165, 6168, 9830, 9829, 9833, 9835, 9854, 9827, 9829, 9828, 7953, 7964, 1303, 1306,
            1299, 1286, 12028, 12019, 12031, 12023, 3236, 3259, 3256, 3245, 3256, 3261, 3258, 3249, 5416, 5410, 5439,
            5426, 5416, 5412, 5423, 5422, 5127, 5120, 5141, 5126, 5120, 5163, 5127, 5120, 5147, 5124, 4015, 4004, 4014,
            3989, 4025, 4030, 4005, 4026, 9869, 9856, 6449, 6462, 6450, 6458, 2405, 2424, 2428, 2420, 936, 942, 949,
            940, 2892, 2881, 2907, 2908, 2889, 2886, 2891, 2893, 9533, 9520, 9529, 9516, 341, 340, 321, 336, 323, 325,
            324, 323, 340, 366, 322, 325, 350, 321, 9828, 9847, 9847, 9836, 9843, 9828, 9833, 9818, 9846, 9841, 9834,
            9845, 1316, 1339, 1331, 1293, 1313, 1318, 1341, 1314, 1313, 9915, 9910, 9902, 9919, 9896, 9897, 1869, 1870,
            1887, 1885, 1883, 1869, 8872, 8868, 8879, 8878, 1533, 1521, 1517, 1514, 400, 406, 3562, 3514, 3558, 5009,
            5020, 4790, 4793, 4789, 4797, 8245, 8246, 8250, 8248, 8237, 8240, 8246, 8247, 7090, 7095, 7088, 7100, 7095,
            7094, 540, 513, 517, 525, 556, 555, 574, 557, 555, 5581, 5574, 5580, 228, 242, 250, 231, 83, 85, 2585, 2560,
            2588, 2589, 2587, 2614, 2623, 2595, 2614, 2593, 5566, 5561, 5567, 5631, 5540, 5539, 5561, 5307, 5308, 5287,
            5286, 5308, 5309, 5270, 5305, 5286, 5280, 5287, 5309, 2350, 2345, 2354, 2355, 2345, 2344, 2307, 2351, 2344,
            2361, 2348, 2307, 2357, 2354, 2360, 2361, 2340, 550, 554, 555, 566, 560, 552, 544, 538, 544, 555, 544, 567,
            546, 572, 5954, 5963, 5960, 5978, 6001, 5963, 5952, 5963, 5980, 5961, 5975, 4227, 4250, 4230, 4231, 4225,
            4268, 4261, 4281, 4268, 4283, 5105, 5088, 5107, 5106, 5092, 5060, 5101, 5092, 5090, 5058, 5102, 5103, 5106,
            5108, 5100, 5092, 5064, 5103, 5095, 5102, 18187, -24598, -25177, 29652, -32419, -24661, 5220, 5225, 5220,
            5140, 5174, 5163, 5168, 5163, 5159, 5163, 5160, 5121, 5180, 5159, 5153, 5172, 5168, 5165, 5163, 5162, 486,
            503, 503, 462, 483, 2228, 2235, 2215, 2294, 2291, 2295, 2295, 2290, 2289, 2215, 2298, 2289, 2208, 2294,
            2213, 2213, 2214, 2299, 6130, 6115, 6115, 6080, 6138, 6132, 6141, 29, 110, 101, 89, 125, 97, 123, 71, 70,
            89, 117, 94, 102, 117, 110, 110, 89, 122, 22, 95, 26, 125, 87, 67, 26, 29, 67, 123, 78, 64, 120, 99, 7838,
            7827, 7836, 7829, 7815, 7827, 7829, 7831, 4599, 4581, 4512, 4590, 4579, 10725, 10750, 10743, 10651, 10631,
            10625, 10632, 10745, 3270, 2145, 10798, 7473, 7475, 7460, 7481, 7487, 7486, 2463, 2445, 2445, 2455, 2445,
            2442, 2463, 2448, 2442, 2465, 2463, 2461, 2442, 2455, 2449, 2448, 3138, 3163, 3143, 3142, 3136, 3181, 3172,
            3192, 3181, 3194, 4559, 4574, 4557, 4556, 4570, 4593, 4574, 4553, 4566, 20593, -30576, -29987, 25774,
            -27097, -30511, 798, 787, 798, 878, 844, 849, 842, 849, 861, 849, 850, 891, 838, 861, 859, 846, 842, 855,
            849, 848, 5307, 5309, 11897, 11872, 11900, 11901, 11899, 11862, 11871, 11843, 11862, 11841, 7607, 7600,
            7606, 7670, 7586, 7592, 7595, 7589, 7600, 4391, 4415, 4408, 4387, 4408, 4388, 4772, 4793, 4772, 4796, 4789,
            9251, 9252, 9274, 11492, 11490, 4134, 4159, 4131, 4130, 4132, 4105, 4096, 4124, 4105, 4126, 10837, 10834,
            10836, 10772, 10816, 10826, 10825, 10823, 10834, 1310, 1299, 2532, 2539, 2535, 2543, 8591, 8588, 8576, 8578,
            8599, 8586, 8588, 8589, 2926, 2915, 2937, 2942, 2923, 2916, 2921, 2927, 9728, 9745, 9750, 9733, 9744, 9741,
            9739, 9738, 7008, 7027, 7018, 7015, 2063, 2057, 4530, 4523, 4535, 4534, 4528, 4509, 4500, 4488, 4509, 4490,
            6200, 6207, 6201, 6265, 6183, 6180, 6181, 6188, 9952, 9959, 9974, 9955, 9952, 8547, 8562, 8565, 8550, 8563,
            8558, 8552, 8553, 4092, 4081, 4075, 4076, 4089, 4086, 4091, 4093, 9880, 9887, 9858, 9861, 9859, 9860, 9874,
            9861, 9880, 9886, 9887, 5380, 5401, 5378, 5390, 5381, 5407, 5386, 5407, 5378, 5380, 5381, 6276, 6297, 6295,
            6290, 9290, 9301, 9302, 9283, 9302, 9299, 9300, 9311, 8655, 8653, 8666, 8647, 8641, 8640, 2590, 2572, 2572,
            2582, 2572, 2571, 2590, 2577, 2571, 2592, 2590, 2588, 2571, 2582, 2576, 2577, 1189, 1212, 1184, 1185, 1191,
            1162, 1155, 1183, 1162, 1181, 4705, 4720, 4707, 4706, 4724, 4675, 4728, 4725, 4724, 4673, 4720, 4709, 4729,
            21183, -30114, -30701, 26208, -27415, -30177, 464, 477, 464, 416, 386, 415, 388, 415, 403, 415, 412, 437,
            392, 403, 405, 384, 388, 409, 415, 414, 438, 432, 5238, 10421, 5238, 5233, 5216, 5237, 5238, 5507, 5522,
            5525, 5510, 5523, 5518, 5512, 5513, 5318, 5323, 5329, 5334, 5315, 5324, 5313, 5319, 3007, 3000, 2981, 2978,
            2980, 2979, 2997, 2978, 3007, 3001, 3000, 2369, 2396, 2375, 2379, 2368, 2394, 2383, 2394, 2375, 2369, 2368,
            566, 555, 549, 544, 539, 554, 549, 553, 545, 6593, 6598, 6615, 6594, 6637, 6614, 6619, 6593, 6598, 6611,
            6620, 6609, 6615, 9115, 9111, 9099, 9100, 9118, 9105, 9094, 9113, 2748, 2750, 2729, 2740, 2738, 2739, 7982,
            7996, 7996, 7974, 7996, 7995, 7982, 7969, 7995, 7952, 7982, 7980, 7995, 7974, 7968, 7969, 1388, 1396, 1385,
            1392, 1348, 1391, 1378, 1387, 1406, 3088, 3087, 3084, 3097, 3084, 3081, 3086, 3077, 6167, 6158, 6162, 6163,
            6165, 6200, 6193, 6189, 6200, 6191, 4736, 4753, 4738, 4739, 4757, 4770, 4761, 4756, 4757, 4768, 4753, 4740,
            4760, 4774, 4802, 18689, -28192, -27731, 32222, -28841, -28255, 6766, 6755, 6766, 6686, 6716, 6689, 6714,
            6689, 6701, 6689, 6690, 6667, 6710, 6701, 6699, 6718, 6714, 6695, 6689, 6688, 3494, 3497, 3493, 3501, 6826,
            6825, 6821, 6823, 6834, 6831, 6825, 6824, 3201, 3207, 5038, 6389, 6393, 6373, 6370, 5034, 5051, 5052, 5039,
            5050, 5031, 5025, 5024, 2630, 2625, 2639, 2624, 2652, 2638, 2628, 2633, 2639, 4521, 4543, 4530, 4533, 4535,
            4528, 4537, 4481, 4538, 4535, 4525, 4522, 4543, 4528, 4541, 4539, 6232, 6229, 6223, 6216, 6237, 6226, 6239,
            6233, 8630, 8608, 8610, 8616, 8608, 8619, 8625, 8630, 5936, 5926, 5931, 5932, 5934, 5929, 5920, 695, 680,
            683, 702, 683, 686, 681, 674, 1660, 1661, 1643, 1644, 1649, 1654, 1657, 1644, 1649, 1655, 1654, 1792, 1821,
            1798, 1800, 1798, 1793, 5252, 5251, 5266, 5255, 5252, 6814, 6809, 6788, 6787, 6789, 6786, 6804, 6787, 6814,
            6808, 6809, 4762, 4743, 4764, 4752, 4763, 4737, 4756, 4737, 4764, 4762, 4763, 380, 353, 367, 362, 1934,
            1932, 1947, 1926, 1920, 1921, 2616, 2602, 2602, 2608, 2602, 2605, 2616, 2615, 2605, 2566, 2616, 2618, 2605,
            2608, 2614, 2615, 4498, 4485, 4483, 4063, 4040, 4046, 4049, 4052, 4051, 4056, 4046, 7167, 7166, 7147, 7162,
            7145, 7151, 7150, 7145, 7166, 7108, 7144, 7151, 7156, 7147, 7109, 7126, 7126, 7117, 7122, 7109, 7112, 7163,
            7127, 7120, 7115, 7124, 6297, 6294, 6298, 6290, 7155, 7166, 311, 314, 307, 294, 8952, 8959, 8938, 8953,
            8959, 8916, 8959, 8930, 8934, 8942, 2719, 2708, 2718, 2725, 2702, 2707, 2711, 2719, 8113, 8110, 8102, 8088,
            8105, 8114, 8106, 2430, 2421, 2415, 2409, 2426, 2421, 2424, 2430, 2423, 2410, 2427, 2406, 6089, 6106, 6098,
            6103, 6092, 6106, 6082, 5821, 5800, 5809, 5792, 772, 793, 790, 794, 786, 4802, 4824, 4823, 4827, 4819, 2449,
            2459, 2438, 2459, 2455, 2433, 4908, 4899, 4911, 4903, 8237, 8231, 8250, 8247, 8237, 8225, 8234, 8235, 4544,
            4549, 4546, 4558, 4549, 4548, 8768, 8795, 8771, 8075, 8078, 8091, 8078, 8092, 3658, 3660, 3674, 3661, 3670,
            3675, 2612, 2615, 2619, 2617, 2604, 2609, 2615, 2614, 2727, 1762, 1775, 1781, 1778, 1767, 1768, 1765, 1763,
            3835, 3838, 3818, 3823, 3834, 3819, 3834, 3815, 3811, 3819, 7869, 7846, 7845, 7845, 7866, 952, 931, 928,
            928, 915, 936, 933, 959, 952, 941, 930, 943, 937, 7964, 7943, 7940, 7940, 7991, 7962, 7943, 7945, 7948,
            9031, 9046, 9041, 9026, 9047, 9034, 9036, 9037, 6304, 6310, 6325, 6322, 6322, 6333, 6327, 6283, 6328, 6333,
            6323, 6332, 6304, 6311, 1884, 1861, 1881, 1880, 1886, 1907, 1914, 1894, 1907, 1892, 1361, 1344, 1363, 1362,
            1348, 1378, 1358, 1362, 1365, 1381, 1348, 1365, 1344, 1352, 1357, 23156, -32107, -32552, 28331, -25566,
            -32044, 2331, 2326, 2331, 2411, 2377, 2388, 2383, 2388, 2392, 2388, 2391, 2430, 2371, 2392, 2398, 2379,
            2383, 2386, 2388, 2389, 7507, 7498, 7492, 7508, 4696, 4693, 4687, 4680, 4701, 4690, 4703, 4697, 4854, 4849,
            4836, 4849, 4848, 4854, 5475, 5500, 5503, 5482, 5503, 5498, 5501, 5494, 7114, 7123, 7119, 7118, 7112, 7141,
            7148, 7152, 7141, 7154, 1400, 1385, 1402, 1403, 1389, 1372, 1349, 1355, 1403, 20657, -30640, -30179, 25710,
            -26905, -30703, 990, 979, 990, 942, 908, 913, 906, 913, 925, 913, 914, 955, 902, 925, 923, 910, 906, 919,
            913, 912, 617, 612, 638, 633, 639, 612, 622, 633, 638, 547, 556, 544, 552, 7246, 7243, 7244, 7232, 7243,
            7242, 964, 989, 961, 960, 966, 1003, 994, 1022, 1003, 1020, 5837, 5852, 5839, 5838, 5848, 5886, 5839, 5842,
            5838, 5838, 5881, 5844, 5838, 5833, 5839, 5844, 5854, 5833, 5838, 29439, -21986, -22445, 17952, -19287,
            -21921, 8592, 8605, 8592, 8672, 8642, 8671, 8644, 8671, 8659, 8671, 8668, 8693, 8648, 8659, 8661, 8640,
            8644, 8665, 8671, 8670, 1417, 1411, 1438, 1411, 1423, 1433, 6712, 6711, 6715, 6707, 6754, 6760, 6773, 6776,
            6754, 6766, 6757, 6756, 2843, 2846, 2841, 2837, 2846, 2847, 532, 525, 529, 528, 534, 571, 562, 558, 571,
            556, 220, 205, 222, 223, 201, 239, 222, 195, 223, 223, 239, 197, 216, 213, 22468, -28891, -29336, 25371,
            -28270, -28828, 1195, 1190, 1195, 1243, 1273, 1252, 1279, 1252, 1256, 1252, 1255, 1230, 1267, 1256, 1262,
            1275, 1279, 1250, 1252, 1253, 3989, 3992, 2685, 2672, 2667, 2684, 2682, 2669, 2672, 2678, 2679, 111, 98,
            120, 127, 106, 101, 104, 110, 2368, 2371, 2383, 2381, 2392, 2373, 2371, 2370, 8114, 8125, 8102, 8103, 8096,
            8075, 8125, 8112, 3594, 3589, 3614, 3615, 3608, 3635, 3586, 3597, 3585, 3593, 3699, 3685, 3683, 3695, 3694,
            3684, 3679, 3689, 3684, 840, 862, 856, 852, 853, 863, 868, 853, 858, 854, 862, 6439, 6445, 6448, 6461, 6439,
            6443, 6432, 6433, 1752, 1757, 1754, 1750, 1757, 1756, 6872, 6871, 6875, 6867, 4549, 4556, 4575, 4556, 4549,
            3245, 3243, 3232, 3258, 3243, 3260, 6777, 6758, 6757, 6768, 6757, 6752, 6759, 6764, 1700, 1668, 2064, 2077,
            2055, 2048, 2054, 2077, 2071, 2048, 2055, 459, 455, 477, 454, 476, 474, 465, 7622, 7626, 7632, 7627, 7633,
            7639, 7644, 7622, 7626, 7617, 7616, 1764, 1766, 1787, 1762, 1789, 1786, 1783, 1777, 679, 685, 688, 701,
            9931, 9921, 9948, 9937, 9931, 9927, 9932, 9933, 9194, 9199, 9192, 9188, 9199, 9198, 2284, 2273, 2299, 2300,
            2298, 2273, 2283, 2300, 5033, 5042, 5034, 5043, 5038, 5045, 5044, 5037, 754, 761, 757, 763, 756, 766, 755,
            750, 756, 755, 755, 760, 5602, 5613, 5601, 5609, 3614, 3593, 3605, 3600, 3608, 3605, 3602, 3611, 5078, 5073,
            5079, 5056, 5056, 5073, 5099, 5072, 5064, 5063, 5056, 5079, 710, 705, 711, 720, 720, 705, 2755, 2776, 2752,
            2767, 2760, 2783, 7762, 7761, 7773, 7775, 7754, 7767, 7761, 7760, 7147, 7142, 7165, 7146, 7148, 7163, 7142,
            7136, 7137, 652, 641, 667, 668, 649, 646, 651, 653, 7414, 7393, 7399, 7421, 7418, 7409, 7399, 7399, 7381,
            7398, 7409, 7413, 7399, 2773, 2766, 2774, 2767, 2754, 2766, 2757, 2756, 7762, 7754, 7754, 7754, 7754, 7754,
            7754, 7754, 7754, 7754, 7754, 7754, 7754, 7754, 7754, 7754, 7754, 7754, 7754, 7754, 7754, 7754, 7754, 7362,
            7363, 7377, 7354, 7343, 606, 586, 590, 589, 591, 1124, 1142, 1138, 1137, 1139, 1131, 1047, 1129, 1124, 1142,
            1118, 1054, 1142, 1140, 1047, 1129, 1139, 1129, 1137, 1125, 1103, 1149, 1120, 1141, 1111, 1093, 1098, 1092};
  /**
   * Six values decoded once at class load. parseRegeocodeAddress compares a trimmed city code
   * against each of them, and its loop hard-codes 6, so the array length must stay in step with
   * that loop.
   */
  public static final String[] provinceCityCodes = {decryptString(0, 3, 3693), decryptString(3, 6, 4980), decryptString(6, 9, 5236), decryptString(9, 12, 6722), decryptString(12, 16, 11194), decryptString(16, 20, 3877)};
  /**
   * Eight encoded key fragments. aesEncrypt turns each one into a 32-bit word, and intsToChars
   * turns the eight words into 32 key characters. The loop there hard-codes 8.
   */
  public static final String[] keyParts = {decryptString(20, 26, 6259), decryptString(26, 32, 4439), decryptString(32, 38, 4007), decryptString(38, 44, 10671), decryptString(44, 50, 11003), decryptString(50, 56, 4352), decryptString(56, 62, 5352), decryptString(62, 68, 7369)};

  static {
    sdkCode = 0;
    cachedList = null;
    keepLatest = true;
    // The default age limit of 86400000 ms is 24 × 60 × 60 × 1000, which is one day.
    cacheMaxAgeMillis = 86400000L;
  }

    /**
     * Builds BusLineItem objects from the array under one key. A missing array yields an empty
     * list, and non-object elements are skipped. Each item starts from parseBusLineItem's common
     * fields, then gets times, company, distance, prices, bounds and stations from the same
     * element.
     */
    public static ArrayList parseBusLines(JSONObject object) {
        JSONArray lineArray = object.optJSONArray(decryptString(1514, 1522, 726));
        ArrayList busLines = new ArrayList();
        if(lineArray == null) {
            return busLines;
        }
        for(int i = 0; i < lineArray.length(); ++i) {
            JSONObject lineObject = lineArray.optJSONObject(i);
            if(lineObject != null) {
                BusLineItem busLine = parseBusLineItem(lineObject);
                // Times go through Logger2.parseDateTime. An absent key reaches it as an empty
                // string, because optTrimmedString returns "" rather than null.
                busLine.setFirstBusTime(Logger2.parseDateTime(AmapJsonParser.optTrimmedString(decryptString(1522, 1532, 4389), lineObject)));
                busLine.setLastBusTime(Logger2.parseDateTime(AmapJsonParser.optTrimmedString(decryptString(1532, 1540, 178), lineObject)));
                busLine.setBusCompany(AmapJsonParser.optTrimmedString(decryptString(1540, 1547, 133), lineObject));
                // Distance and prices use parseFloatValue, so a missing or non-numeric value
                // becomes 0.0f instead of an exception.
                busLine.setDistance(AmapJsonParser.parseFloatValue(AmapJsonParser.optTrimmedString(decryptString(1547, 1555, 9792), lineObject)));
                busLine.setBasicPrice(AmapJsonParser.parseFloatValue(AmapJsonParser.optTrimmedString(decryptString(1555, 1566, 2796), lineObject)));
                busLine.setTotalPrice(AmapJsonParser.parseFloatValue(AmapJsonParser.optTrimmedString(decryptString(1566, 1577, 6767), lineObject)));
                // parsePolyline returns null when the key is absent, so bounds may be null. The
                // station list set below is always a list.
                busLine.setBounds(AmapJsonParser.parsePolyline(decryptString(1577, 1583, 9849), lineObject));
                ArrayList busStations = new ArrayList();
                JSONArray stationArray = lineObject.optJSONArray(decryptString(1583, 1591, 4503));
                // An absent station array still sets an empty list, so on this path getBusStations
                // receives a list rather than null.
                if(stationArray == null) {
                    busLine.setBusStations(busStations);
                } else {
                    for(int idx = 0; idx < stationArray.length(); ++idx) {
                        JSONObject stationObject = stationArray.optJSONObject(idx);
                        if(stationObject != null) {
                            busStations.add(AmapJsonParser.parseBusStation(stationObject));
                        }
                    }
                    busLine.setBusStations(busStations);
                }
                busLines.add(busLine);
            }
        }
        return busLines;
    }

    /**
     * Lenient float reader. Null, empty text and one fixed marker string return 0.0f, and other
     * text goes to Float.parseFloat. Unparsable text such as "abc" is logged through
     * Logger2.logError and also yields 0.0f, so a real zero and bad input look the same to
     * callers.
     */
    public static float parseFloatValue(String value) {
        if(value == null || value.equals("") || value.equals(decryptString(2242, 2244, 5344))) {
            return 0.0f;
        }
        try {
            return Float.parseFloat(value);
        } catch(NumberFormatException exception) {
            Logger2.logError(decryptString(2244, 2254, 11827), decryptString(2254, 2263, 7620), exception);
        }
        return 0.0f;
    }

    /**
     * Moves target onto the progression that starts at value with the given step, staying on
     * target's near side. For a positive step the result is the largest number no greater than
     * target that is congruent to value modulo step. For a negative step it is the smallest number
     * no less than target congruent to value modulo |step|. If target is not beyond value in the
     * step's direction, it is returned unchanged.
     */
    public static final int alignValue(int value, int target, int step) {
        if(step > 0) {
            if(value < target) {
                // Both remainders are normalised into [0, step), because Java's % keeps the sign
                // of the dividend. For example, -1 % 3 is -1 and becomes 2.
                int remainder1 = target % step;
                if(remainder1 < 0) {
                    remainder1 += step;
                }
                int remainder2 = value % step;
                if(remainder2 < 0) {
                    remainder2 += step;
                }
                // Example: value 0, target 10, step 3 gives remainders 1 and 0 and an adjustment
                // of 1, so target becomes 9, the last of 0, 3, 6, 9. With value 1 the adjustment
                // is 0, and 10 is kept.
                int adjustment = (remainder1 - remainder2) % step;
                target = target - (adjustment < 0 ? adjustment + step : adjustment);
            }
        } else {
            // This branch runs only when step is not positive, so the condition holds exactly when
            // step is 0, and a zero step throws.
            if(step >= 0) {
                throw new IllegalArgumentException(decryptString(1501, 1514, 8685));
            }
            // This is the mirror case for descending progressions. Value 10, target 0, step -3
            // gives remainders 1 and 0 and an adjustment of 1, so target becomes 1, the last of
            // 10, 7, 4, 1.
            if(value > target) {
                int negatedStep = -step;
                int remainder1 = value % negatedStep;
                if(remainder1 < 0) {
                    remainder1 += negatedStep;
                }
                int remainder2 = target % negatedStep;
                if(remainder2 < 0) {
                    remainder2 += negatedStep;
                }
                int adjustment = (remainder1 - remainder2) % negatedStep;
                target = target + (adjustment < 0 ? adjustment + negatedStep : adjustment);
            }
        }
        return target;
    }

    /**
     * Fills an existing Cost from one JSON object. Every field goes through optTrimmedString, so
     * absent keys give 0 for the numbers and an empty toll road name. A JSONException is converted
     * by Logger2.toException and thrown.
     */
    public static void parseCost(Cost cost, JSONObject jsonObject) throws AMapException {
        try {
            if (false) {
                throw (JSONException) null;
            }
            cost.setTolls(parseFloatValue(optTrimmedString(decryptString(2968, 2973, 7881), jsonObject)));
            cost.setTollDistance(parseFloatValue(optTrimmedString(decryptString(2973, 2986, 972), jsonObject)));
            cost.setTollRoad(optTrimmedString(decryptString(2986, 2995, 8040), jsonObject));
            cost.setDuration(parseFloatValue(optTrimmedString(decryptString(2995, 3003, 8995), jsonObject)));
            // Traffic lights are read as an int. A decimal such as "3.0" fails Integer.parseInt
            // and becomes 0.
            cost.setTrafficLights(parseIntValue(optTrimmedString(decryptString(3003, 3017, 6356), jsonObject)));
            return;
        } catch (JSONException exception) {
            throw Logger2.toException(decryptString(3017, 3027, 1814), decryptString(3027, 3042, 1313), exception, decryptString(3042, 3068, 2363));
        }
    }

    /**
     * Returns null when the key is absent. Otherwise it returns one entry per separator-delimited
     * part of the string value, each made by parseLatLonString. Parts that are empty or lack two
     * components become null entries. An empty value therefore gives a one-element list holding
     * null, since String.split on an empty string returns one empty part.
     */
    public static ArrayList parsePolyline(String str, JSONObject jsonObject) {
        if (!jsonObject.has(str)) {
            return null;
        }
        String optString = jsonObject.optString(str);
        ArrayList arrayList = new ArrayList();
        String[] split = optString.split(decryptString(760, 761, 8430));
        for (int i = 0; i < split.length; i++) {
            arrayList.add(parseLatLonString(split[i]));
        }
        return arrayList;
    }

    /**
     * Replaces the address's crossroad list with one Crossroad per object element, and non-object
     * elements are skipped. The array must be non-null, because its length is read directly.
     */
    public static void parseCrossroads(JSONArray jSONArray, RegeocodeAddress regeocodeAddress) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < jSONArray.length(); i++) {
            Crossroad crossroad = new Crossroad();
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                crossroad.setId(optTrimmedString(decryptString(3287, 3289, 4092), optJSONObject));
                crossroad.setDirection(optTrimmedString(decryptString(3289, 3298, 2585), optJSONObject));
                crossroad.setDistance(parseFloatValue(optTrimmedString(decryptString(3298, 3306, 11), optJSONObject)));
                // The center point is null when the key is missing or its value does not split
                // into exactly two parts.
                crossroad.setCenterPoint(parseLatLonPoint(decryptString(3306, 3314, 2348), optJSONObject));
                crossroad.setFirstRoadId(optTrimmedString(decryptString(3314, 3322, 8148), optJSONObject));
                crossroad.setFirstRoadName(optTrimmedString(decryptString(3322, 3332, 3692), optJSONObject));
                crossroad.setSecondRoadId(optTrimmedString(decryptString(3332, 3341, 3584), optJSONObject));
                crossroad.setSecondRoadName(optTrimmedString(decryptString(3341, 3352, 827), optJSONObject));
                arrayList.add(crossroad);
            }
        }
        regeocodeAddress.setCrossroads(arrayList);
    }

    /**
     * Reads the id, location and name of one stop. All three tolerate missing keys and give empty
     * strings or a null point. parseBusStations uses this as its base and adds codes and lines.
     */
    public static BusStationItem parseBusStation(JSONObject jsonObject) {
        BusStationItem busStationItem = new BusStationItem();
        busStationItem.setBusStationId(optTrimmedString(decryptString(1766, 1768, 3085), jsonObject));
        busStationItem.setLatLonPoint(parseLatLonPoint(decryptString(1768, 1776, 3416), jsonObject));
        busStationItem.setBusStationName(optTrimmedString(decryptString(1776, 1780, 5702), jsonObject));
        return busStationItem;
    }

    /**
     * Turns a TMC array into TMC objects, skipping non-object elements. The array itself must be
     * non-null. Distance is an int, so "12.5" becomes 0 through parseIntValue's fallback.
     */
    public static ArrayList parseTmcs(JSONArray jSONArray) throws AMapException {
        ArrayList arrayList = new ArrayList();
        try {
            if (false) {
                throw (JSONException) null;
            }
            for (int i = 0; i < jSONArray.length(); i++) {
                TMC tmc = new TMC();
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    tmc.setDistance(parseIntValue(optTrimmedString(decryptString(761, 773, 6424), optJSONObject)));
                    tmc.setStatus(optTrimmedString(decryptString(773, 783, 7372), optJSONObject));
                    tmc.setPolyline(parsePolyline(decryptString(783, 795, 236), optJSONObject));
                    arrayList.add(tmc);
                }
            }
            return arrayList;
        } catch (JSONException exception) {
            throw Logger2.toException(decryptString(795, 805, 6284), decryptString(805, 816, 1793), exception, decryptString(816, 842, 8718));
        }
    }

    /**
     * Sets the drive step's city list only when the city array is present. An absent or non-array
     * value returns without touching the step, which keeps whatever list it already had. Each city
     * gets a name, city code and adcode, and then parseDistricts adds its districts.
     */
    public static void parseDriveStepCities(DriveStep driveStep, JSONObject jSONObject) throws AMapException {
        try {
            if (false) {
                throw (JSONException) null;
            }
            ArrayList arrayList = new ArrayList();
            JSONArray optJSONArray = jSONObject.optJSONArray(decryptString(376, 382, 3628));
            if (optJSONArray == null) {
                return;
            }
            for (int i = 0; i < optJSONArray.length(); i++) {
                RouteSearchCity routeSearchCity = new RouteSearchCity();
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    routeSearchCity.setSearchCityName(optTrimmedString(decryptString(382, 386, 9472), optJSONObject));
                    routeSearchCity.setSearchCitycode(optTrimmedString(decryptString(386, 394, 6926), optJSONObject));
                    routeSearchCity.setSearchCityhAdCode(optTrimmedString(decryptString(394, 400, 5818), optJSONObject));
                    // parseDistricts can throw AMapException itself. That exception is not a
                    // JSONException, so it passes through this method's handler unchanged.
                    parseDistricts(routeSearchCity, optJSONObject);
                    arrayList.add(routeSearchCity);
                }
            }
            driveStep.setRouteSearchCityList(arrayList);
        } catch (JSONException e) {
            String decryptString = decryptString(400, 410, 562);
            String decryptString2 = decryptString(410, 424, 1621);
            throw Logger2.toException(decryptString, decryptString2, e, decryptString(424, 450, 2174));
        }
    }

    /**
     * Works like parseDriveStepTmcsV2 but for a TruckStep. The TMC list is set only when the array
     * exists, and each object element gets an int distance, a status string and a polyline.
     */
    public static void parseTruckStepTmcs(TruckStep truckStep, JSONObject jSONObject) throws AMapException {
        try {
            if (false) {
                throw (JSONException) null;
            }
            ArrayList arrayList = new ArrayList();
            JSONArray optJSONArray = jSONObject.optJSONArray(decryptString(450, 454, 9114));
            if (optJSONArray == null) {
                return;
            }
            for (int i = 0; i < optJSONArray.length(); i++) {
                TMC tmc = new TMC();
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    tmc.setDistance(parseIntValue(optTrimmedString(decryptString(454, 462, 5475), optJSONObject)));
                    tmc.setStatus(optTrimmedString(decryptString(462, 468, 2055), optJSONObject));
                    tmc.setPolyline(parsePolyline(decryptString(468, 476, 1425), optJSONObject));
                    arrayList.add(tmc);
                }
            }
            truckStep.setTMCs(arrayList);
        } catch (JSONException e) {
            String decryptString = decryptString(476, 486, 3463);
            String decryptString2 = decryptString(486, 495, 633);
            throw Logger2.toException(decryptString, decryptString2, e, decryptString(495, 521, 8578));
        }
    }

    /**
     * Truck-step counterpart of parseDriveStepCities, using its own set of keys. An absent city
     * array leaves the step unchanged, and each city again passes through parseDistricts.
     */
    public static void parseTruckStepCities(TruckStep truckStep, JSONObject jSONObject) throws AMapException {
        try {
            if (false) {
                throw (JSONException) null;
            }
            ArrayList arrayList = new ArrayList();
            JSONArray optJSONArray = jSONObject.optJSONArray(decryptString(3213, 3219, 1514));
            if (optJSONArray == null) {
                return;
            }
            for (int i = 0; i < optJSONArray.length(); i++) {
                RouteSearchCity routeSearchCity = new RouteSearchCity();
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    routeSearchCity.setSearchCityName(optTrimmedString(decryptString(3219, 3223, 6742), optJSONObject));
                    routeSearchCity.setSearchCitycode(optTrimmedString(decryptString(3223, 3231, 6657), optJSONObject));
                    routeSearchCity.setSearchCityhAdCode(optTrimmedString(decryptString(3231, 3237, 2938), optJSONObject));
                    parseDistricts(routeSearchCity, optJSONObject);
                    arrayList.add(routeSearchCity);
                }
            }
            truckStep.setRouteSearchCityList(arrayList);
        } catch (JSONException e) {
            throw Logger2.toException(decryptString(3237, 3247, 606), decryptString(3247, 3261, 172), e, decryptString(3261, 3287, 1163));
        }
    }

    /**
     * Replaces the address's road list. Each object element yields a RegeocodeRoad with id, name,
     * point, direction and float distance, and non-object elements are skipped.
     */
    public static void parseRoads(JSONArray jSONArray, RegeocodeAddress regeocodeAddress) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < jSONArray.length(); i++) {
            RegeocodeRoad regeocodeRoad = new RegeocodeRoad();
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                regeocodeRoad.setId(optTrimmedString(decryptString(521, 523, 6541), optJSONObject));
                regeocodeRoad.setName(optTrimmedString(decryptString(523, 527, 6580), optJSONObject));
                regeocodeRoad.setLatLngPoint(parseLatLonPoint(decryptString(527, 535, 2126), optJSONObject));
                regeocodeRoad.setDirection(optTrimmedString(decryptString(535, 544, 1189), optJSONObject));
                regeocodeRoad.setDistance(parseFloatValue(optTrimmedString(decryptString(544, 552, 2718), optJSONObject)));
                arrayList.add(regeocodeRoad);
            }
        }
        regeocodeAddress.setRoads(arrayList);
    }

    /**
     * Null-safe wrapper. A null object or an absent key gives null. Otherwise the raw, untrimmed
     * string value goes to parseLatLonString.
     */
    public static LatLonPoint parseLatLonPoint(String str, JSONObject jsonObject) {
        return jsonObject == null ? null : jsonObject.has(str) ? parseLatLonString(jsonObject.optString(str)) : null;
    }

    /**
     * The text holds longitude first and latitude second, while the LatLonPoint constructor takes
     * latitude first. Parts 116.4 and 39.9 therefore become LatLonPoint(39.9, 116.4). Null, empty,
     * the marker string, or a value that does not split into exactly two parts give null. A part
     * that is not a number throws NumberFormatException to the caller.
     */
    public static LatLonPoint parseLatLonString(String value) {
        if (value != null && !value.equals("") && !value.equals(decryptString(1919, 1921, 459))) {
            // String.split treats the separator as a regular expression.
            String[] parts = value.split(decryptString(1921, 1924, 3526));
            if (parts.length != 2) {
                return null;
            }
            double longitude = Double.parseDouble(parts[0]);
            double latitude = Double.parseDouble(parts[1]);
            return new LatLonPoint(latitude, longitude);
        }
        return null;
    }

    /**
     * Unlike most array readers in this class, this one uses getJSONObject. A non-object element
     * throws JSONException, which Logger2.toException converts into the thrown exception, and no
     * partial list is returned.
     */
    public static ArrayList parseChargeStations(JSONArray jSONArray) throws AMapException {
        try {
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                ChargeStationInfo chargeStationInfo = new ChargeStationInfo();
                chargeStationInfo.setName(optTrimmedString(decryptString(552, 556, 2425), jSONObject));
                chargeStationInfo.setPoiId(optTrimmedString(decryptString(556, 561, 7368), jSONObject));
                chargeStationInfo.setBrandName(optTrimmedString(decryptString(561, 571, 1964), jSONObject));
                chargeStationInfo.setShowPoint(parseLatLonPoint(decryptString(571, 581, 2280), jSONObject));
                chargeStationInfo.setProjectivePoint(parseLatLonPoint(decryptString(581, 597, 6249), jSONObject));
                // Integer fields use getIntOrDefault. An absent key yields -1, while a present but
                // non-numeric value yields optInt's 0, so the two cases stay distinguishable.
                chargeStationInfo.setMaxPower(getIntOrDefault(decryptString(597, 606, 4634), jSONObject));
                chargeStationInfo.setChargePercent(getIntOrDefault(decryptString(606, 620, 7990), jSONObject));
                chargeStationInfo.setChargeTime(getIntOrDefault(decryptString(620, 631, 1979), jSONObject));
                chargeStationInfo.setRemainingCapacity(getIntOrDefault(decryptString(631, 649, 1084), jSONObject));
                chargeStationInfo.setVoltage(getIntOrDefault(decryptString(649, 656, 3853), jSONObject));
                chargeStationInfo.setAmperage(getIntOrDefault(decryptString(656, 664, 8456), jSONObject));
                chargeStationInfo.setStepIndex(getIntOrDefault(decryptString(664, 674, 6155), jSONObject));
                arrayList.add(chargeStationInfo);
            }
            return arrayList;
        } catch (JSONException exception) {
            throw Logger2.toException(decryptString(674, 684, 1315), decryptString(684, 706, 3), exception, decryptString(706, 732, 9732));
        }
    }

    /**
     * Builds PoiItem objects through parsePoiItem from the array under one key. A missing or empty
     * array gives an empty list, and non-object elements are skipped.
     */
    public static ArrayList parsePoiItems(JSONObject jsonObject) {
        ArrayList poiItems = new ArrayList();
        JSONArray poiArray = jsonObject.optJSONArray(decryptString(732, 736, 7096));
        if(poiArray != null && poiArray.length() != 0) {
            for(int i = 0; i < poiArray.length(); ++i) {
                JSONObject poiObject = poiArray.optJSONObject(i);
                if(poiObject != null) {
                    poiItems.add(parsePoiItem(poiObject));
                }
            }
        }
        return poiItems;
    }

    /**
     * V2 counterpart with the same array handling. Each element goes through
     * parseSearchPoiDetailItem and yields a PoiItemV2.
     */
    public static ArrayList parsePoiItemsV2(JSONObject jsonObject) {
        ArrayList poiItems = new ArrayList();
        JSONArray poiArray = jsonObject.optJSONArray(decryptString(842, 846, 7804));
        if(poiArray != null && poiArray.length() != 0) {
            for(int i = 0; i < poiArray.length(); ++i) {
                JSONObject poiObject = poiArray.optJSONObject(i);
                if(poiObject != null) {
                    poiItems.add(parseSearchPoiDetailItem(poiObject));
                }
            }
        }
        return poiItems;
    }

    /**
     * Appends each step's polyline, in step order, to the path's current polyline, or to a new
     * list when that is null. It then sets the result back on the path. Null steps and steps
     * without a polyline are skipped.
     */
    public static void mergeDrivePolylines(DrivePath drivePath, ArrayList steps) {
        List polyline = drivePath.getPolyline();
        if(polyline == null) {
            polyline = new ArrayList();
        }
        Iterator stepIterator = steps.iterator();
        while(stepIterator.hasNext()) {
            DriveStep driveStep = (DriveStep)stepIterator.next();
            if(driveStep != null && driveStep.getPolyline() != null) {
                polyline.addAll(driveStep.getPolyline());
            }
        }
        drivePath.setPolyline(polyline);
    }

    /**
     * DrivePathV2 version of mergeDrivePolylines, with the same ordering and skipping rules.
     */
    public static void mergeDrivePolylinesV2(DrivePathV2 drivePath, ArrayList steps) {
        List polyline = drivePath.getPolyline();
        if(polyline == null) {
            polyline = new ArrayList();
        }
        Iterator stepIterator = steps.iterator();
        while(stepIterator.hasNext()) {
            DriveStepV2 driveStep = (DriveStepV2)stepIterator.next();
            if(driveStep != null && driveStep.getPolyline() != null) {
                polyline.addAll(driveStep.getPolyline());
            }
        }
        drivePath.setPolyline(polyline);
    }

    /**
     * Walk version. parseBusPathList and parseBusPaths pass RouteBusWalkItem objects here, so that
     * type is usable wherever a WalkPath is expected.
     */
    public static void mergeWalkPolylines(WalkPath walkPath, ArrayList steps) {
        List polyline = walkPath.getPolyline();
        if(polyline == null) {
            polyline = new ArrayList();
        }
        Iterator stepIterator = steps.iterator();
        while(stepIterator.hasNext()) {
            WalkStep walkStep = (WalkStep)stepIterator.next();
            if(walkStep != null && walkStep.getPolyline() != null) {
                polyline.addAll(walkStep.getPolyline());
            }
        }
        walkPath.setPolyline(polyline);
    }

    /**
     * Turns each int into four chars in the range 0 to 255. It swaps every adjacent bit pair,
     * rotates the word left by the element's index, and emits the bytes from most to least
     * significant. Example: element 1 holding 0x00000001 becomes 0x00000002 after the swap and
     * 0x00000004 after the rotation, giving chars 0, 0, 0, 4.
     */
    public static String intsToChars(int[] ints) {
        int length = ints.length;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Starting from 1, applying (p << 2) | 1 fifteen times yields 0x55555555, the mask of
            // even bit positions. p << 1 is then the odd-position mask 0xAAAAAAAA.
            int p = 1;
            int i2 = ints[i];
            for (int i3 = 0; i3 < 15; i3++) {
                p = (p << 2) | 1;
            }
            // Odd bits move down one place and even bits move up one, so each pair is swapped:
            // 0b10 becomes 0b01.
            int i4 = ((((p << 1) & i2) >>> 1) | ((i2 & p) << 1));
            // After i iterations p2 has its top i bits set. These are exactly the bits that wrap
            // around to the bottom in the left rotation by i.
            int p2 = 0;
            for (int i5 = 0; i5 < i; i5++) {
                p2 = (p2 >> 1) | Integer.MIN_VALUE;
            }
            // For index 0 the mask is 0. Java reduces the shift by 32 to a shift by 0, so this
            // term still contributes nothing and the rotation is the identity.
            int i4_n = ((i4 & p2) >>> (32 - i));
            int i4_n_ = (i4 << i);
            int i5 = (i4_n_ | i4_n);
            char[] cArr = new char[4];
            // The byte at position i6, counted from the least significant end, is stored at index
            // 3 - i6, so cArr holds the word in big-endian order.
            for (int i6 = 0; i6 < 4; i6++) {
                char cVar = (char) (i5 >>> (i6 * 8) & 255);
                cArr[(4 - i6) - 1] = cVar;
                String str = decryptString(2659, 2660, 5006);
                for (int i7 = 0; i7 < 32; i7++) {
                    str = str + (((cVar & (Integer.MIN_VALUE >>> i7)) >>> (31 - i7)));
                }
            }
            stringBuilder.append(new String(cArr));
        }
        return stringBuilder.toString();
    }

    /**
     * Adds three fixed entries to the caller's map, then replaces the entry named signName with a
     * signature over the other entries. Keys are sorted through a TreeMap and written as key,
     * separator, value, with a second separator between pairs. The signName entry itself and null
     * values are left out. The text is hashed, hex-encoded, extended with paramValue, hashed with
     * a second algorithm and hex-encoded again. That final hex string is what the map holds under
     * signName afterwards.
     */
    public static void signParams(HashMap map) {
        String paramKey = decryptString(2089, 2094, 391);
        String paramValue = decryptString(2094, 2112, 2243);
        map.put(paramKey, paramValue);
        String signName = decryptString(2112, 2119, 6035);
        String secret = decryptString(2119, 2151, 47);
        // secret sits under signName only briefly. The loop below skips that key, and the last
        // statement overwrites its value with the digest.
        map.put(signName, secret);
        map.put(decryptString(2151, 2159, 7922), decryptString(2159, 2164, 4493));
        byte[] hashBytes = null;
        TreeMap treeMap = null;
        // The three puts above make the map non-empty, so treeMap is always created before the
        // loop reads it.
        if (!map.isEmpty()) {
            treeMap = new TreeMap();
            treeMap.putAll(map);
        }
        StringBuilder stringBuilder = new StringBuilder();
        // TreeMap iterates its keys in natural String order. This fixes the order of the pairs no
        // matter how the HashMap orders them.
        for (String next : (Set<String>) treeMap.keySet()) {
            if (!signName.equalsIgnoreCase(next) && treeMap.get(next) != null) {
                stringBuilder.append(next);
                stringBuilder.append(decryptString(2172, 2173, 3323));
                // Array values must be Object arrays. Their elements are joined with their own
                // separator, and the trailing separator is removed, so {a, b} is written as a,
                // separator, b.
                if (!treeMap.get(next).getClass().isArray()) {
                    stringBuilder.append(treeMap.get(next));
                } else {
                    Object[] objArr = (Object[]) treeMap.get(next);
                    StringBuilder stringBuilder2 = new StringBuilder();
                    for (Object append : objArr) {
                        stringBuilder2.append(append);
                        stringBuilder2.append(decryptString(2173, 2174, 2125));
                    }
                    stringBuilder2.deleteCharAt(stringBuilder2.length() - 1);
                    stringBuilder.append(stringBuilder2);
                }
                stringBuilder.append(decryptString(2174, 2175, 10760));
            }
        }
        // Drops the pair separator appended after the last pair.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        // The sorted parameters are wrapped by the secret on both sides before hashing.
        String signSource = secret + stringBuilder.toString() + secret;
        Charset charset = java.nio.charset.StandardCharsets.UTF_8;
        byte[] sourceBytes = signSource == null ? null : signSource.getBytes(charset);
        MessageDigest firstDigest;
        try {
            firstDigest = MessageDigest.getInstance(decryptString(2164, 2169, 10678));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
        // Input to the second stage: the hex text of the first digest with paramValue appended,
        // then encoded as UTF-8.
        String firstHash = HexUtils.encode(firstDigest.digest(sourceBytes)).concat(paramValue);
        if (firstHash != null) {
            hashBytes = firstHash.getBytes(charset);
        }
        MessageDigest secondDigest;
        try {
            secondDigest = MessageDigest.getInstance(decryptString(2169, 2172, 10700));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
        // The final hex digest replaces secret under signName, so the map passed onward carries
        // the signature and not the secret itself.
        map.put(signName, HexUtils.encode(secondDigest.digest(hashBytes)));
    }

    /**
     * Replaces the address's AOI list. Each object element gives an AoiItem with id, name, adcode,
     * location and float area, and non-object elements are skipped.
     */
    public static void parseAois(JSONArray jSONArray, RegeocodeAddress regeocodeAddress) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < jSONArray.length(); i++) {
            AoiItem aoiItem = new AoiItem();
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                aoiItem.setId(optTrimmedString(decryptString(736, 738, 7605), optJSONObject));
                aoiItem.setName(optTrimmedString(decryptString(738, 742, 2310), optJSONObject));
                aoiItem.setAdcode(optTrimmedString(decryptString(742, 748, 9042), optJSONObject));
                aoiItem.setLocation(parseLatLonPoint(decryptString(748, 756, 7913), optJSONObject));
                aoiItem.setArea(parseFloatValue(optTrimmedString(decryptString(756, 760, 4624), optJSONObject)));
                arrayList.add(aoiItem);
            }
        }
        regeocodeAddress.setAois(arrayList);
    }

    /**
     * Does nothing when the districts key is absent. When the key is present but not an array, it
     * sets an empty list. Otherwise it adds one District, with name and adcode, per object
     * element.
     */
    public static void parseDistricts(RouteSearchCity routeSearchCity, JSONObject jSONObject) throws AMapException {
        String decryptString = decryptString(3139, 3148, 525);
        if (!jSONObject.has(decryptString)) {
            return;
        }
        try {
            if (false) {
                throw (JSONException) null;
            }
            ArrayList arrayList = new ArrayList();
            JSONArray optJSONArray = jSONObject.optJSONArray(decryptString);
            if (optJSONArray == null) {
                routeSearchCity.setDistricts(arrayList);
                return;
            }
            for (int i = 0; i < optJSONArray.length(); i++) {
                District district = new District();
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    district.setDistrictName(optTrimmedString(decryptString(3148, 3152, 589), optJSONObject));
                    district.setDistrictAdcode(optTrimmedString(decryptString(3152, 3158, 7215), optJSONObject));
                    arrayList.add(district);
                }
            }
            routeSearchCity.setDistricts(arrayList);
        } catch (JSONException e) {
            String decryptString2 = decryptString(3158, 3168, 910);
            String decryptString3 = decryptString(3168, 3187, 5821);
            throw Logger2.toException(decryptString2, decryptString3, e, decryptString(3187, 3213, 8624));
        }
    }

    /**
     * Encrypts data with a javax.crypto Cipher. The algorithm, transformation and IV are decoded
     * from stored strings, and the key is rebuilt from keyParts. Any exception, such as an
     * unavailable algorithm or a wrong key length, is printed and turned into a null return, so
     * callers must check for null.
     */
    public static byte[] aesEncrypt(byte[] data) {
        try {
            // The IV is built once and cached in the static aesIv, and later calls reuse it.
            // getBytes() here uses the platform default charset.
            if (aesIv == null) {
                aesIv = ByteUtil.decodeStringValue(decryptString(3554, 3577, 7691)).getBytes();
            }
            byte[] ivBytes = aesIv;

            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
            int[] keyInts = new int[8];
            for (int i = 0; i < 8; i++) {
                // The first four bytes of each decoded fragment are packed big-endian, so the
                // bytes 01 02 03 04 give 0x01020304.
                byte[] decodedBytes = AesCipher.decodeKeyPart(keyParts[i]);
                int lowBits = decodedBytes[3] & 255 | (decodedBytes[2] & 255) << 8;
                keyInts[i] = (decodedBytes[1] & 255) << 16 | lowBits | (decodedBytes[0] & 255) << 24;
            }
            // The eight words pass through intsToChars to give 32 chars. Those chars are then
            // encoded with the named charset to form the key bytes.
            byte[] keyBytes = intsToChars(keyInts).getBytes(decryptString(3577, 3582, 7319));
            String algorithm = ByteUtil.decodeStringValue(decryptString(3582, 3587, 539));
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, algorithm);
            Cipher cipher = Cipher.getInstance(ByteUtil.decodeStringValue(decryptString(3587, 3615, 1063)));
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, keySpec, ivParameterSpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Pads the input and encrypts it in place as little-endian 32-bit words using XXTEA rounds,
     * then returns the padded ciphertext. An empty input is returned as is. Key bytes are packed
     * the same way and zero-extended to four words when shorter.
     */
    public static byte[] xxteaEncrypt(byte[] input, byte[] keyBytes) {
        if (input.length == 0) {
            return input;
        }
        int inputLength = input.length;
        // Padding always adds 1 to 4 bytes, each holding the pad count. A 5-byte input gets three
        // bytes of value 3 and becomes 8 bytes. An 8-byte input gets four bytes of value 4 and
        // becomes 12 bytes.
        int paddingValue = 4 - inputLength % 4;
        int paddedLength = (inputLength / 4 + 1) * 4;
        byte[] extendedData = new byte[paddedLength];
        System.arraycopy(input, 0, extendedData, 0, input.length);

        for (int i = inputLength; i < paddedLength; ++i) {
            extendedData[i] = (byte) paddingValue;
        }

        int[] extendedInt = toIntArray(extendedData);
        int[] keyInt = toIntArray(keyBytes);
        // n is the index of the last word. An input shorter than 4 bytes pads to a single word, so
        // n is 0 and the round loop is skipped, and the padded bytes come back unencrypted.
        int n = extendedInt.length - 1;

        if (n > 0) {
            if (keyInt.length < 4) {
                int[] paddedKey = new int[4];
                System.arraycopy(keyInt, 0, paddedKey, 0, keyInt.length);
                keyInt = paddedKey;
            }

            int z = extendedInt[n];
            // The round count is 6 + 52 / words. Two words, from an input of 4 to 7 bytes, give 32
            // rounds, and 13 words give 10.
            int rounds = 52 / (n + 1) + 6;
            int sum = 0;
            while (rounds-- > 0) {
                // Same as adding the XXTEA delta 0x9E3779B9.
                sum -= 1640531527;
                // e selects which key words pair with each position in this round, through (p & 3)
                // ^ e.
                int e = sum >>> 2 & 3;

                int p;
                // Each word is mixed with its right neighbour y and the just-updated left
                // neighbour z. The last word then uses word 0 as y, which makes the array
                // circular.
                for (p = 0; p < n; p++) {
                    int y = extendedInt[p + 1];
                    z = ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (y ^ sum) + (z ^ keyInt[p & 3 ^ e])) + extendedInt[p];
                    extendedInt[p] = z;
                }

                int y = extendedInt[0];
                z = ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (y ^ sum) + (z ^ keyInt[e ^ p & 3])) + extendedInt[n];
                extendedInt[n] = z;
            }
        }

        // Words are written back low byte first, which matches the packing in toIntArray.
        byte[] output = new byte[extendedInt.length << 2];

        for (int k = 0; k < output.length; ++k) {
            output[k] = (byte) (extendedInt[k >>> 2] >>> ((k & 3) << 3) & 255);
        }

        return output;
    }

    /**
     * Packs bytes into ints little-endian, so bytes 01 02 03 04 become 0x04030201. The output has
     * length / 4 words, so the input length is expected to be a multiple of four. The padded data
     * built in xxteaEncrypt always meets this.
     */
    public static int[] toIntArray(byte[] bytes) {
        int bytesLength = bytes.length >>> 2;
        int[] out = new int[bytesLength];

        for (int i = 0; i < bytes.length; ++i) {
            out[i >>> 2] |= (bytes[i] & 255) << ((i & 3) << 3);
        }

        return out;
    }

    /**
     * Returns a string of end - start chars, where char i is encodedChars[start + i] XOR key, cast
     * to char. The range is half-open and must lie inside encodedChars. Every call decodes again,
     * so methods that use a key several times keep it in a local.
     */
    private static String decryptString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Reads the action and assistant action of a navigation hint. Missing keys become empty
     * strings. The returned Navi is always a new object.
     */
    public static Navi parseNavi(JSONObject jsonObject) throws AMapException {
        try {
            if (false) {
                throw (JSONException) null;
            }
            Navi navi = new Navi();
            navi.setAction(optTrimmedString(decryptString(2175, 2181, 7504), jsonObject));
            navi.setAssistantAction(optTrimmedString(decryptString(2181, 2197, 2558), jsonObject));
            return navi;
        } catch (JSONException exception) {
            String decryptString = decryptString(2197, 2207, 3080);
            String decryptString2 = decryptString(2207, 2216, 4543);
            throw Logger2.toException(decryptString, decryptString2, exception, decryptString(2216, 2242, 830));
        }
    }

    /**
     * The run-out point may be null. The run-out step index and consumed energy use
     * getIntOrDefault, so absent keys give -1.
     */
    public static ElecConsumeInfo parseElecConsumeInfo(JSONObject jsonObject) throws AMapException {
        try {
            if (false) {
                throw (JSONException) null;
            }
            ElecConsumeInfo elecConsumeInfo = new ElecConsumeInfo();
            elecConsumeInfo.setRunOutPoint(parseLatLonPoint(decryptString(1979, 1991, 5321), jsonObject));
            elecConsumeInfo.setRunOutStepIndex(getIntOrDefault(decryptString(1991, 2008, 2396), jsonObject));
            elecConsumeInfo.setConsumeEnergy(getIntOrDefault(decryptString(2008, 2022, 581), jsonObject));
            ArrayList<Integer> leftEnergy = new ArrayList<>();
            // Every element of the left-energy array becomes an Integer through optInt, so a
            // non-numeric entry appears as 0 instead of being skipped. An absent array leaves the
            // list empty.
            JSONArray energyArray = jsonObject.optJSONArray(decryptString(2022, 2033, 5934));
            if (energyArray != null) {
                for (int i = 0; i < energyArray.length(); i++) {
                    leftEnergy.add(Integer.valueOf(energyArray.optInt(i)));
                }
            }
            elecConsumeInfo.setLeftEnergy(leftEnergy);
            return elecConsumeInfo;
        } catch (JSONException exception) {
            throw Logger2.toException(decryptString(2033, 2043, 4297), decryptString(2043, 2063, 4993), exception, decryptString(2063, 2089, 5188));
        }
    }

    /**
     * Same contract as parseFloatValue, but for doubles. Null, empty or the marker string give
     * 0.0. Text that Double.parseDouble rejects is logged and also gives 0.0.
     */
    public static double parseDoubleValue(String str) {
        if (str == null || str.equals("") || str.equals(decryptString(2277, 2279, 11455))) {
            return 0.0d;
        }
        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            String decryptString = decryptString(2279, 2289, 4204);
            String decryptString2 = decryptString(2289, 2298, 10790);
            Logger2.logError(decryptString, decryptString2, e);
            return 0.0d;
        }
    }

    /**
     * Returns an empty list for a null object or an absent key. Otherwise it adds one Photo, with
     * title and URL, per array element. An element that is not an object still yields a Photo with
     * empty title and URL, because optTrimmedString returns "" for a null object.
     */
    public static ArrayList parsePhotos(JSONObject jSONObject) {
        ArrayList arrayList = new ArrayList();
        String str;
        String str2;
        String str3;
        JSONArray optJSONArray;
        JSONObject optJSONObject;
        if (jSONObject == null) {
            return arrayList;
        }
        str = decryptString(2263, 2269, 4439);
        if (!jSONObject.has(str)) {
            return arrayList;
        }
        optJSONArray = jSONObject.optJSONArray(str);
        int i = 0;
        str2 = decryptString(2269, 2274, 4816);
        str3 = decryptString(2274, 2277, 9302);
        while (i < optJSONArray.length()) {
            optJSONObject = optJSONArray.optJSONObject(i);
            Photo photo = new Photo();
            photo.setTitle(optTrimmedString(str2, optJSONObject));
            photo.setUrl(optTrimmedString(str3, optJSONObject));
            arrayList.add(photo);
            i++;
        }
        return arrayList;
    }

    /**
     * Long counterpart of parseIntValue. "1.5" and "1e3" fail Long.parseLong and are logged,
     * returning 0, as do null, empty text and the marker string.
     */
    public static long parseLongValue(String str) {
        if (str == null || str.equals("") || str.equals(decryptString(2332, 2334, 2132))) {
            return 0;
        }
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            String decryptString = decryptString(2334, 2344, 4600);
            String decryptString2 = decryptString(2344, 2352, 6219);
            Logger2.logError(decryptString, decryptString2, e);
            return 0;
        }
    }

    /**
     * Builds a RidePath with a float distance and a long duration. It returns null for a null
     * object, and also when the steps key exists but its value is not an array. An absent steps
     * key gives a path with no steps set.
     */
    public static RidePath parseRidePath(JSONObject jSONObject) throws AMapException {
        String stepsKey;
        String durationKey;
        JSONArray jSONArray;
        String distanceKey;
        JSONObject optJSONObject;
        stepsKey = decryptString(2352, 2357, 9875);
        durationKey = decryptString(2357, 2365, 8455);
        distanceKey = decryptString(2365, 2373, 3992);
        RidePath ridePath = new RidePath();
        if (jSONObject == null) {
            return null;
        }
        try {
            if (false) {
                throw (JSONException) null;
            }
            // The path-level duration is a long, while each step's duration below is a float read
            // with the same key.
            ridePath.setDistance(parseFloatValue(optTrimmedString(distanceKey, jSONObject)));
            ridePath.setDuration(parseLongValue(optTrimmedString(durationKey, jSONObject)));
            if (jSONObject.has(stepsKey)) {
                jSONArray = jSONObject.optJSONArray(stepsKey);
                ArrayList arrayList = new ArrayList();
                if (jSONArray == null) {
                    return null;
                }

                for(int i = 0; i < jSONArray.length(); ++i) {
                    RideStep step = new RideStep();
                    optJSONObject = jSONArray.optJSONObject(i);
                    if(optJSONObject != null) {
                        step.setInstruction(optTrimmedString(decryptString(2373, 2384, 9969), optJSONObject));
                        step.setOrientation(optTrimmedString(decryptString(2384, 2395, 5483), optJSONObject));
                        step.setRoad(optTrimmedString(decryptString(2395, 2399, 6390), optJSONObject));
                        step.setDistance(parseFloatValue(optTrimmedString(distanceKey, optJSONObject)));
                        step.setDuration(parseFloatValue(optTrimmedString(durationKey, optJSONObject)));
                        step.setPolyline(parsePolyline(decryptString(2399, 2407, 9274), optJSONObject));
                        step.setAction(optTrimmedString(decryptString(2407, 2413, 8622), optJSONObject));
                        step.setAssistantAction(optTrimmedString(decryptString(2413, 2429, 2687), optJSONObject));
                        arrayList.add(step);
                    }
                }

                // Steps are set before merging, so the path holds both the step list and the
                // combined polyline built by mergeRidePolylines.
                ridePath.setSteps(arrayList);
                mergeRidePolylines(ridePath, arrayList);
            }
            return ridePath;
        } catch (JSONException exception) {
            throw Logger2.toException(decryptString(2429, 2439, 1263), decryptString(2439, 2452, 4625), exception, decryptString(2452, 2478, 496));
        }
    }

    /**
     * Strict integer reader. Null, empty text and the marker string give 0. Decimals such as
     * "12.5" and out-of-range values such as "3000000000" throw NumberFormatException internally,
     * which is logged and also gives 0.
     */
    public static int parseIntValue(String str) {
        if (str == null || str.equals("") || str.equals(decryptString(1960, 1962, 8))) {
            return 0;
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            String decryptString = decryptString(1962, 1972, 2643);
            String decryptString2 = decryptString(1972, 1979, 5581);
            Logger2.logError(decryptString, decryptString2, e);
            return 0;
        }
    }

    /**
     * Reads the name, id and location of a stop. A null object is accepted and yields empty
     * strings and a null point. This matters because callers pass optJSONObject results straight
     * in.
     */
    public static BusStationItem parseBusStationItem(JSONObject jSONObject) {
        BusStationItem busStationItem = new BusStationItem();
        busStationItem.setBusStationName(optTrimmedString(decryptString(1780, 1784, 6783), jSONObject));
        busStationItem.setBusStationId(optTrimmedString(decryptString(1784, 1786, 6268), jSONObject));
        busStationItem.setLatLonPoint(parseLatLonPoint(decryptString(1786, 1794, 9738), jSONObject));
        return busStationItem;
    }

    /**
     * V2 layout of a ride path. Distance and duration sit at the top level. Each step's duration,
     * however, comes from one nested object, and its action, assistant action and road type come
     * from another. The null-return rules match parseRidePath.
     */
    public static RidePath parseRidePathV2(JSONObject jSONObject) throws AMapException {
        String decryptString = decryptString(2482, 2487, 5125);
        String decryptString2 = decryptString(2487, 2495, 5607);
        RidePath ridePath = new RidePath();
        if (jSONObject == null) {
            return null;
        }
        try {
            if (false) {
                throw (JSONException) null;
            }
            ridePath.setDistance(parseFloatValue(optTrimmedString(decryptString(2495, 2503, 5282), jSONObject)));
            ridePath.setDuration(parseLongValue(optTrimmedString(decryptString2, jSONObject)));
            if (jSONObject.has(decryptString)) {
                JSONArray optJSONArray = jSONObject.optJSONArray(decryptString);
                ArrayList arrayList = new ArrayList();
                if (optJSONArray == null) {
                    return null;
                }
                for (int i = 0; i < optJSONArray.length(); i++) {
                    RideStep rideStep = new RideStep();
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        rideStep.setInstruction(optTrimmedString(decryptString(2503, 2514, 3030), optJSONObject));
                        rideStep.setOrientation(optTrimmedString(decryptString(2514, 2525, 2350), optJSONObject));
                        rideStep.setRoad(optTrimmedString(decryptString(2525, 2534, 580), optJSONObject));
                        rideStep.setDistance(parseFloatValue(optTrimmedString(decryptString(2534, 2547, 6578), optJSONObject)));
                        // When this nested object is missing, the step's duration is not set and
                        // keeps its default.
                        JSONObject optJSONObject2 = optJSONObject.optJSONObject(decryptString(2547, 2551, 9208));
                        if (optJSONObject2 != null) {
                            rideStep.setDuration(parseFloatValue(optTrimmedString(decryptString2, optJSONObject2)));
                        }
                        // When this nested object is missing, the action, assistant action and
                        // road type are all left unset.
                        JSONObject optJSONObject3 = optJSONObject.optJSONObject(decryptString(2551, 2555, 9200));
                        if (optJSONObject3 != null) {
                            rideStep.setAction(optTrimmedString(decryptString(2555, 2561, 2781), optJSONObject3));
                            rideStep.setAssistantAction(optTrimmedString(decryptString(2561, 2577, 8015), optJSONObject3));
                            rideStep.setRoadType(parseIntValue(optTrimmedString(decryptString(2577, 2586, 1307), optJSONObject3)));
                        }
                        rideStep.setPolyline(parsePolyline(decryptString(2586, 2594, 3168), optJSONObject));
                        arrayList.add(rideStep);
                    }
                }
                ridePath.setSteps(arrayList);
                mergeRidePolylines(ridePath, arrayList);
            }
            return ridePath;
        } catch (JSONException e) {
            String errorCode = decryptString(2594, 2604, 6237);
            String errorSource = decryptString(2604, 2619, 4848);
            throw Logger2.toException(errorCode, errorSource, e, decryptString(2619, 2645, 6734));
        }
    }

    /**
     * Ride version of the polyline merge. It appends each non-null step polyline, in order, to the
     * path's existing polyline or to a new list.
     */
    public static void mergeRidePolylines(RidePath ridePath, ArrayList arrayList) {
        List polyline = ridePath.getPolyline();
        if (polyline == null) {
            polyline = new ArrayList();
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            RideStep rideStep = (RideStep) it.next();
            if (rideStep != null && rideStep.getPolyline() != null) {
                polyline.addAll(rideStep.getPolyline());
            }
        }
        ridePath.setPolyline(polyline);
    }

    /**
     * Returns null unless both the id key and the name key exist, and the same two keys are reused
     * for each alternative Railway. Departure and arrival stops come from nested objects. Via
     * stops, alternatives and spaces each default to an empty list when their array is absent.
     */
    public static RouteRailwayItem parseRailwayItem(JSONObject jSONObject) {
        String decryptString = decryptString(1838, 1840, 9956);
        if (!jSONObject.has(decryptString)) {
            return null;
        }
        String decryptString2 = decryptString(1840, 1844, 6495);
        if (!jSONObject.has(decryptString2)) {
            return null;
        }
        RouteRailwayItem routeRailwayItem = new RouteRailwayItem();
        routeRailwayItem.setID(optTrimmedString(decryptString, jSONObject));
        routeRailwayItem.setName(optTrimmedString(decryptString2, jSONObject));
        routeRailwayItem.setTime(optTrimmedString(decryptString(1844, 1848, 2321), jSONObject));
        routeRailwayItem.setTrip(optTrimmedString(decryptString(1848, 1852, 988), jSONObject));
        routeRailwayItem.setDistance(parseFloatValue(optTrimmedString(decryptString(1852, 1860, 2856), jSONObject)));
        routeRailwayItem.setType(optTrimmedString(decryptString(1860, 1864, 9545), jSONObject));
        // optJSONObject may return null here. parseRailwayStation then builds a station with empty
        // fields and a null location.
        routeRailwayItem.setDeparturestop(parseRailwayStation(jSONObject.optJSONObject(decryptString(1864, 1878, 305))));
        routeRailwayItem.setArrivalstop(parseRailwayStation(jSONObject.optJSONObject(decryptString(1878, 1890, 9733))));
        int i = 0;
        JSONArray optJSONArray = jSONObject.optJSONArray(decryptString(1890, 1899, 1362));
        ArrayList arrayList = new ArrayList();
        if (optJSONArray != null) {
            for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i2);
                if (optJSONObject != null) {
                    arrayList.add(parseRailwayStation(optJSONObject));
                }
            }
        }
        routeRailwayItem.setViastops(arrayList);
        ArrayList arrayList2 = new ArrayList();
        JSONArray optJSONArray2 = jSONObject.optJSONArray(decryptString(1899, 1905, 9946));
        if (optJSONArray2 != null) {
            for (int i3 = 0; i3 < optJSONArray2.length(); i3++) {
                JSONObject optJSONObject2 = optJSONArray2.optJSONObject(i3);
                if (optJSONObject2 != null) {
                    Railway railway = new Railway();
                    railway.setID(optTrimmedString(decryptString, optJSONObject2));
                    railway.setName(optTrimmedString(decryptString2, optJSONObject2));
                    arrayList2.add(railway);
                }
            }
        }
        routeRailwayItem.setAlters(arrayList2);
        ArrayList arrayList3 = new ArrayList();
        JSONArray optJSONArray3 = jSONObject.optJSONArray(decryptString(1905, 1911, 1854));
        if (optJSONArray3 != null) {
            while (i < optJSONArray3.length()) {
                JSONObject optJSONObject3 = optJSONArray3.optJSONObject(i);
                if (optJSONObject3 != null) {
                    // Each space pairs a string from one key with a float from another. The float
                    // falls back to 0.0f through parseFloatValue.
                    arrayList3.add(new RailwaySpace(optTrimmedString(decryptString(1911, 1915, 8907), optJSONObject3), parseFloatValue(optTrimmedString(decryptString(1915, 1919, 1438), optJSONObject3))));
                }
                i++;
            }
        }
        routeRailwayItem.setSpaces(arrayList3);
        return routeRailwayItem;
    }

    /**
     * Fills a RailwayStationItem. The start and end flags go through parseBooleanValue, so
     * anything other than its single true value reads as false. Wait is a float that falls back to
     * 0.0f.
     */
    public static RailwayStationItem parseRailwayStation(JSONObject jsonObject) {
        RailwayStationItem stationItem = new RailwayStationItem();
        stationItem.setID(optTrimmedString(decryptString(1924, 1926, 5112), jsonObject));
        stationItem.setName(optTrimmedString(decryptString(1926, 1930, 4824), jsonObject));
        stationItem.setLocation(parseLatLonPoint(decryptString(1930, 1938, 8281), jsonObject));
        stationItem.setAdcode(optTrimmedString(decryptString(1938, 1944, 7123), jsonObject));
        stationItem.setTime(optTrimmedString(decryptString(1944, 1948, 616), jsonObject));
        stationItem.setisStart(parseBooleanValue(optTrimmedString(decryptString(1948, 1953, 607), jsonObject)));
        stationItem.setisEnd(parseBooleanValue(optTrimmedString(decryptString(1953, 1956, 5544), jsonObject)));
        stationItem.setWait(parseFloatValue(optTrimmedString(decryptString(1956, 1960, 147), jsonObject)));
        return stationItem;
    }

    /**
     * Sets the drive step's TMC list only when the array is present, and otherwise the step keeps
     * whatever list it had. Each object element yields an int distance, a status and a polyline.
     */
    public static void parseDriveStepTmcsV2(DriveStep driveStep, JSONObject jSONObject) throws AMapException {
        try {
            if (false) {
                throw (JSONException) null;
            }
            ArrayList arrayList = new ArrayList();
            JSONArray optJSONArray = jSONObject.optJSONArray(decryptString(3068, 3072, 7463));
            if (optJSONArray == null) {
                return;
            }
            for (int i = 0; i < optJSONArray.length(); i++) {
                TMC tmc = new TMC();
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    tmc.setDistance(parseIntValue(optTrimmedString(decryptString(3072, 3080, 4668), optJSONObject)));
                    tmc.setStatus(optTrimmedString(decryptString(3080, 3086, 4741), optJSONObject));
                    tmc.setPolyline(parsePolyline(decryptString(3086, 3094, 5395), optJSONObject));
                    arrayList.add(tmc);
                }
            }
            driveStep.setTMCs(arrayList);
        } catch (JSONException e) {
            String decryptString = decryptString(3094, 3104, 7040);
            String decryptString2 = decryptString(3104, 3113, 1288);
            throw Logger2.toException(decryptString, decryptString2, e, decryptString(3113, 3139, 1022));
        }
    }

    /**
     * Returns true only for one exact one-character string. Null, empty text, the marker string,
     * another one-character string and any other text all give false. No trimming happens here, so
     * callers pass values already trimmed by optTrimmedString.
     */
    public static boolean parseBooleanValue(String str) {
        return (str == null || str.equals("") || str.equals(decryptString(2478, 2480, 493))) ? false : str.equals(decryptString(2480, 2481, 5190)) ? false : str.equals(decryptString(2481, 2482, 10372));
    }

    /**
     * Central lenient reader used by most parsers in this class. A null object, an absent key, or
     * a raw value equal to the marker string all give "", never null. Any other value is returned
     * trimmed. The marker comparison happens before trimming, so the marker with surrounding
     * spaces comes back trimmed rather than as "".
     */
    public static String optTrimmedString(final String str, final JSONObject jSONObject) {
        return jSONObject == null
                ? ""
                : (!jSONObject.has(str)
                        || jSONObject.optString(str).equals(decryptString(2657, 2659, 3290))
                    ? ""
                    : jSONObject.optString(str).trim());
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.equals("");
    }

    /**
     * Entrance or exit of a bus segment, with a name and a location. It tolerates missing keys,
     * giving an empty name or a null point.
     */
    public static Doorway parseDoorway(JSONObject jsonObject) {
        Doorway doorway = new Doorway();
        doorway.setName(optTrimmedString(decryptString(2645, 2649, 3528), jsonObject));
        doorway.setLatLonPoint(parseLatLonPoint(decryptString(2649, 2657, 6854), jsonObject));
        return doorway;
    }

    /**
     * Builds the top-level city list: one RouteSearchCity per object element, with name, city
     * code, adcode and districts. The array must be non-null. An AMapException from parseDistricts
     * propagates unchanged.
     */
    public static ArrayList parseSearchCities(JSONArray jSONArray) throws AMapException {
        ArrayList arrayList = new ArrayList();
        try {
            if (false) {
                throw (JSONException) null;
            }
            for (int i = 0; i < jSONArray.length(); i++) {
                RouteSearchCity routeSearchCity = new RouteSearchCity();
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    routeSearchCity.setSearchCityName(optTrimmedString(decryptString(1154, 1158, 3362), optJSONObject));
                    routeSearchCity.setSearchCitycode(optTrimmedString(decryptString(1158, 1166, 8842), optJSONObject));
                    routeSearchCity.setSearchCityhAdCode(optTrimmedString(decryptString(1166, 1172, 3729), optJSONObject));
                    parseDistricts(routeSearchCity, optJSONObject);
                    arrayList.add(routeSearchCity);
                }
            }
            return arrayList;
        } catch (JSONException e) {
            String decryptString = decryptString(1172, 1182, 1337);
            String decryptString2 = decryptString(1182, 1196, 5872);
            throw Logger2.toException(decryptString, decryptString2, e, decryptString(1196, 1222, 6658));
        }
    }

    /**
     * Uses -1 as the marker for absence. A null object or a missing key gives -1. A present value
     * that is not a number gives optInt's default of 0.
     */
    public static int getIntOrDefault(String key, JSONObject jsonObject) {
        return jsonObject == null ? -1 : (jsonObject.has(key) ? jsonObject.optInt(key) : -1);
    }

    /**
     * Builds a PoiItem in a fixed order: identity fields through the constructor, then address and
     * contact fields, sub-POIs, indoor data, extension data and photos. Missing fields become
     * empty strings or null points. The id, location, title and snippet keys are reused for
     * sub-POIs, and the distance key and log tag are reused for their distances.
     */
    public static PoiItem parsePoiItem(JSONObject poiObject) {
        String logMessage = decryptString(846, 858, 9063);
        String idKey = decryptString(858, 860, 9024);
        String id = optTrimmedString(idKey, poiObject);
        String locationKey = decryptString(860, 868, 611);
        LatLonPoint latLng = parseLatLonPoint(locationKey, poiObject);
        String titleKey = decryptString(868, 872, 8927);
        String title = optTrimmedString(titleKey, poiObject);
        String snippetKey = decryptString(872, 879, 4948);
        String snippet = optTrimmedString(snippetKey, poiObject);
        PoiItem poiItem = new PoiItem(id, latLng, title, snippet);

        poiItem.setAdCode(optTrimmedString(decryptString(879, 885, 284), poiObject));
        poiItem.setProvinceName(optTrimmedString(decryptString(885, 890, 8747), poiObject));
        poiItem.setCityName(optTrimmedString(decryptString(890, 898, 6794), poiObject));
        poiItem.setAdName(optTrimmedString(decryptString(898, 904, 2837), poiObject));
        poiItem.setCityCode(optTrimmedString(decryptString(904, 912, 1563), poiObject));
        poiItem.setProvinceCode(optTrimmedString(decryptString(912, 917, 1340), poiObject));
        poiItem.setDirection(optTrimmedString(decryptString(917, 926, 2460), poiObject));

        String distanceKey = decryptString(926, 934, 3864);
        boolean hasDistance = poiObject.has(distanceKey);
        String logTag = decryptString(934, 944, 1280);
        // Distance is parsed as a float and truncated toward zero, so "123.9" stores 123.
        // Unparsable text is logged, and the distance is simply not set.
        if (hasDistance) {
            String distance = optTrimmedString(distanceKey, poiObject);
            if (!isNullOrEmpty(distance)) {
                try {
                    poiItem.setDistance((int) Float.parseFloat(distance));
                } catch (NumberFormatException e) {
                    Logger2.logError(logTag, logMessage, e);
                } catch (Exception e) {
                    Logger2.logError(logTag, logMessage, e);
                }
            }
        }
        poiItem.setTel(optTrimmedString(decryptString(944, 947, 4944), poiObject));
        poiItem.setTypeDes(optTrimmedString(decryptString(947, 951, 5956), poiObject));
        poiItem.setEnter(parseLatLonPoint(decryptString(951, 964, 378), poiObject));
        poiItem.setExit(parseLatLonPoint(decryptString(964, 977, 7786), poiObject));
        poiItem.setWebsite(optTrimmedString(decryptString(977, 984, 7714), poiObject));
        poiItem.setPostcode(optTrimmedString(decryptString(984, 992, 7870), poiObject));
        String businessArea = optTrimmedString(decryptString(992, 1005, 19), poiObject);
        // Falls back to a second key when the first business-area value is empty.
        poiItem.setBusinessArea(isNullOrEmpty(businessArea) ? optTrimmedString(decryptString(1005, 1017, 2258), poiObject) : businessArea);
        poiItem.setEmail(optTrimmedString(decryptString(1017, 1022, 3462), poiObject));
        String indoorMap = optTrimmedString(decryptString(1022, 1032, 5595), poiObject);
        // Any non-empty value other than the one-character marker turns the indoor-map flag on.
        if (indoorMap == null || indoorMap.equals("") || indoorMap.equals(decryptString(1032, 1033, 2554))) {
            poiItem.setIndoorMap(false);
        } else {
            poiItem.setIndoorMap(true);
        }
        poiItem.setParkingType(optTrimmedString(decryptString(1033, 1045, 1907), poiObject));

        ArrayList<SubPoiItem> subPois = new ArrayList<>();
        String subPoisKey = decryptString(1045, 1053, 4754);
        // setSubPois runs only when the key exists. If its value is not an array, the POI gets an
        // empty list rather than no call at all.
        if (poiObject.has(subPoisKey)) {
            JSONArray subPoisArray = poiObject.optJSONArray(subPoisKey);
            if (subPoisArray != null) {
                for (int i = 0; i < subPoisArray.length(); i++) {
                    JSONObject subPoiObject = subPoisArray.optJSONObject(i);
                    if (subPoiObject != null) {
                        String subLogMessage = decryptString(1053, 1068, 3483);
                        SubPoiItem subPoi = new SubPoiItem(
                                optTrimmedString(idKey, subPoiObject),
                                parseLatLonPoint(locationKey, subPoiObject),
                                optTrimmedString(titleKey, subPoiObject),
                                optTrimmedString(snippetKey, subPoiObject)
                        );
                        subPoi.setSubName(optTrimmedString(decryptString(1068, 1073, 4060), subPoiObject));
                        subPoi.setSubTypeDes(optTrimmedString(decryptString(1073, 1080, 2854), subPoiObject));
                        if (subPoiObject.has(distanceKey)) {
                            String subDistance = optTrimmedString(distanceKey, subPoiObject);
                            if (!isNullOrEmpty(subDistance)) {
                                try {
                                    subPoi.setDistance((int) Float.parseFloat(subDistance));
                                } catch (NumberFormatException e) {
                                    Logger2.logError(logTag, subLogMessage, e);
                                } catch (Exception e) {
                                    Logger2.logError(logTag, subLogMessage, e);
                                }
                            }
                        }
                        subPois.add(subPoi);
                    }
                }
            }
            poiItem.setSubPois(subPois);
        }

        String indoorKey = decryptString(1080, 1091, 6817);
        String indoorPoiId = "";
        int floor = 0;
        String floorName = "";
        // Indoor data is filled only when the nested object has both the id key and the floor key.
        // Otherwise the defaults "", 0 and "" are stored. Floor goes through parseIntValue, so a
        // non-integer floor becomes 0.
        if (poiObject.has(indoorKey)) {
            JSONObject indoorObject = poiObject.optJSONObject(indoorKey);
            if (indoorObject != null) {
                String indoorIdKey = decryptString(1091, 1095, 1300);
                if (indoorObject.has(indoorIdKey)) {
                    String floorKey = decryptString(1095, 1100, 3675);
                    if (indoorObject.has(floorKey)) {
                        indoorPoiId = optTrimmedString(indoorIdKey, indoorObject);
                        floor = parseIntValue(optTrimmedString(floorKey, indoorObject));
                        floorName = optTrimmedString(decryptString(1100, 1109, 5234), indoorObject);
                    }
                }
            }
        }
        poiItem.setIndoorDate(new IndoorData(indoorPoiId, floor, floorName));

        String extensionKey = decryptString(1109, 1116, 2962);
        JSONObject extensionObject;
        String openTime = "";
        String rating;
        // Open time and rating default to "" when the extension key is absent or its value is not
        // an object.
        if (poiObject.has(extensionKey) && (extensionObject = poiObject.optJSONObject(extensionKey)) != null) {
            openTime = optTrimmedString(decryptString(1116, 1125, 823), extensionObject);
            rating = optTrimmedString(decryptString(1125, 1131, 196), extensionObject);
        } else {
            rating = "";
        }
        poiItem.setPoiExtension(new PoiItemExtension(openTime, rating));
        poiItem.setTypeCode(optTrimmedString(decryptString(1131, 1139, 3579), poiObject));
        poiItem.setShopID(optTrimmedString(decryptString(1139, 1145, 7684), poiObject));
        // Photos are read first from a nested object. When that gives none, the POI object itself
        // is searched with the same photo key.
        ArrayList photos = parsePhotos(poiObject.optJSONObject(decryptString(1145, 1154, 7010)));
        poiItem.setPhotos(photos.size() == 0 ? parsePhotos(poiObject) : photos);
        return poiItem;
    }

    /**
     * PoiItemV2 counterpart of parsePoiItem, covering identity and address fields, sub-POIs,
     * business data, indoor data, navigation points and photos. Each nested section falls back to
     * an object built from empty strings, zero, false or null points. The business, indoor and
     * navigation setters therefore always receive an object.
     */
    public static PoiItemV2 parseSearchPoiDetailItem(JSONObject poiObject) {
        String idKey = decryptString(1222, 1224, 9531);
        String id = optTrimmedString(idKey, poiObject);
        String locationKey = decryptString(1224, 1232, 9419);
        LatLonPoint latLng = parseLatLonPoint(locationKey, poiObject);
        String nameKey = decryptString(1232, 1236, 1459);
        String name = optTrimmedString(nameKey, poiObject);
        String snippetKey = decryptString(1236, 1243, 7987);
        String snippet = optTrimmedString(snippetKey, poiObject);
        PoiItemV2 poiItem = new PoiItemV2(id, latLng, name, snippet);

        poiItem.setTypeDes(optTrimmedString(decryptString(1243, 1247, 2603), poiObject));
        String typeCodeKey = decryptString(1247, 1255, 5483);
        poiItem.setTypeCode(optTrimmedString(typeCodeKey, poiObject));
        poiItem.setProvinceName(optTrimmedString(decryptString(1255, 1260, 959), poiObject));
        poiItem.setCityName(optTrimmedString(decryptString(1260, 1268, 2349), poiObject));
        poiItem.setAdName(optTrimmedString(decryptString(1268, 1274, 1921), poiObject));
        poiItem.setProvinceCode(optTrimmedString(decryptString(1274, 1279, 2883), poiObject));
        poiItem.setAdCode(optTrimmedString(decryptString(1279, 1285, 35), poiObject));
        poiItem.setCityCode(optTrimmedString(decryptString(1285, 1293, 719), poiObject));

        ArrayList<SubPoiItemV2> subPois = new ArrayList<>();
        String subPoisKey = decryptString(1293, 1301, 2268);
        if (poiObject.has(subPoisKey)) {
            JSONArray subPoisArray = poiObject.optJSONArray(subPoisKey);
            if (subPoisArray != null) {
                for (int i = 0; i < subPoisArray.length(); i++) {
                    JSONObject subPoiObject = subPoisArray.optJSONObject(i);
                    if (subPoiObject != null) {
                        SubPoiItemV2 subPoi = new SubPoiItemV2(
                                optTrimmedString(idKey, subPoiObject),
                                parseLatLonPoint(locationKey, subPoiObject),
                                optTrimmedString(nameKey, subPoiObject),
                                optTrimmedString(snippetKey, subPoiObject)
                        );
                        // Sub-POIs reuse the parent's id, location, name, snippet and type-code
                        // keys.
                        subPoi.setSubTypeDes(optTrimmedString(decryptString(1301, 1308, 3878), subPoiObject));
                        subPoi.setTypeCode(optTrimmedString(typeCodeKey, subPoiObject));
                        subPois.add(subPoi);
                    }
                }
            }
            poiItem.setSubPois(subPois);
        }

        String businessKey = decryptString(1308, 1316, 6578);
        boolean hasBusiness = poiObject.has(businessKey);
        String cpidKey = decryptString(1316, 1320, 4672);
        JSONObject businessObject;
        Business business;
        String cpid;
        // Business is built from nine strings in constructor order. CPID is read from the same
        // nested object and set separately, defaulting to "".
        if (hasBusiness && (businessObject = poiObject.optJSONObject(businessKey)) != null) {
            business = new Business(
                    optTrimmedString(decryptString(1320, 1333, 8428), businessObject),
                    optTrimmedString(decryptString(1333, 1347, 9867), businessObject),
                    optTrimmedString(decryptString(1347, 1360, 1757), businessObject),
                    optTrimmedString(decryptString(1360, 1363, 8187), businessObject),
                    optTrimmedString(decryptString(1363, 1366, 2131), businessObject),
                    optTrimmedString(decryptString(1366, 1372, 3472), businessObject),
                    optTrimmedString(decryptString(1372, 1376, 3646), businessObject),
                    optTrimmedString(decryptString(1376, 1388, 3753), businessObject),
                    optTrimmedString(decryptString(1388, 1393, 6421), businessObject)
            );
            cpid = optTrimmedString(cpidKey, businessObject);
        } else {
            business = new Business("", "", "", "", "", "", "", "", "");
            cpid = "";
        }
        business.setCPID(cpid);
        poiItem.setBusiness(business);

        String indoorKey = decryptString(1393, 1399, 1620);
        JSONObject indoorObject;
        IndoorDataV2 indoorData;
        if (poiObject.has(indoorKey) && (indoorObject = poiObject.optJSONObject(indoorKey)) != null) {
            // The first indoor value is true only when its field parses to exactly 1, so "0", an
            // absent value or non-numeric text give false. The CPID key is reused for the second
            // argument.
            indoorData = new IndoorDataV2(
                    parseIntValue(optTrimmedString(decryptString(1399, 1409, 8504), indoorObject)) == 1,
                    optTrimmedString(cpidKey, indoorObject),
                    parseIntValue(optTrimmedString(decryptString(1409, 1414, 5097), indoorObject)),
                    optTrimmedString(decryptString(1414, 1423, 9397), indoorObject)
            );
        } else {
            indoorData = new IndoorDataV2(false, "", 0, "");
        }
        poiItem.setIndoorData(indoorData);

        String poiNaviKey = decryptString(1423, 1427, 8162);
        JSONObject naviObject;
        PoiNavi poiNavi;
        if (poiObject.has(poiNaviKey) && (naviObject = poiObject.optJSONObject(poiNaviKey)) != null) {
            poiNavi = new PoiNavi(
                    optTrimmedString(decryptString(1427, 1437, 2889), naviObject),
                    parseLatLonPoint(decryptString(1437, 1450, 1753), naviObject),
                    parseLatLonPoint(decryptString(1450, 1463, 4327), naviObject),
                    optTrimmedString(decryptString(1463, 1471, 8134), naviObject)
            );
        } else {
            poiNavi = new PoiNavi("", null, null, "");
        }
        poiItem.setPoiNavi(poiNavi);

        // Unlike parsePoiItem, this reads photos only from the POI object itself.
        poiItem.setPhotos(parsePhotos(poiObject));

        return poiItem;
    }

    /**
     * Builds one POI along a route from its id, title, point, float distance and duration, and
     * CPID. A null object is accepted and yields empty fields and a null point.
     */
    public static RoutePOIItem parseRoutePoiItem(JSONObject jsonObject) {
        RoutePOIItem routePOIItem = new RoutePOIItem();
        routePOIItem.setID(optTrimmedString(decryptString(2298, 2300, 1399), jsonObject));
        routePOIItem.setTitle(optTrimmedString(decryptString(2300, 2304, 2442), jsonObject));
        routePOIItem.setPoint(parseLatLonPoint(decryptString(2304, 2312, 8675), jsonObject));
        routePOIItem.setDistance(parseFloatValue(optTrimmedString(decryptString(2312, 2320, 2826), jsonObject)));
        routePOIItem.setDuration(parseFloatValue(optTrimmedString(decryptString(2320, 2328, 9828), jsonObject)));
        routePOIItem.setCPID(optTrimmedString(decryptString(2328, 2332, 6915), jsonObject));
        return routePOIItem;
    }

    /**
     * Accepts the POI value either as an array, handled element by element, or as a single object.
     * For a single object, a nested object under another key is parsed as the only item. Any other
     * value, or an absent key, gives an empty list.
     */
    public static ArrayList parseRoutePoiItems(JSONObject jsonObject) {
        ArrayList routePoiItems = new ArrayList();
        String poisKey = decryptString(1750, 1754, 6109);
        Object value = jsonObject.opt(poisKey);
        if (value instanceof JSONArray) {
            JSONArray poiArray = jsonObject.optJSONArray(poisKey);
            if (poiArray == null || poiArray.length() == 0) {
                return routePoiItems;
            }
            for (int i = 0; i < poiArray.length(); i++) {
                JSONObject poiObject = poiArray.optJSONObject(i);
                if (poiObject != null) {
                    routePoiItems.add(parseRoutePoiItem(poiObject));
                }
            }
        } else if (value instanceof JSONObject) {
            // If the nested object is missing, parseRoutePoiItem receives null, and an item with
            // empty fields is still added.
            routePoiItems.add(parseRoutePoiItem(((JSONObject) value).optJSONObject(decryptString(1754, 1757, 6387))));
        }
        return routePoiItems;
    }

    /**
     * Reads the common fields of a bus line, shared by parseBusLines and parseBusStations.
     * Directions coordinates are null when their key is absent.
     */
    public static BusLineItem parseBusLineItem(final JSONObject jsonObject) {
        BusLineItem busLineItem = new BusLineItem();
        busLineItem.setBusLineId(optTrimmedString(decryptString(1794, 1796, 8056), jsonObject));
        busLineItem.setBusLineType(optTrimmedString(decryptString(1796, 1800, 1379), jsonObject));
        busLineItem.setBusLineName(optTrimmedString(decryptString(1800, 1804, 11922), jsonObject));
        busLineItem.setDirectionsCoordinates(parsePolyline(decryptString(1804, 1812, 3284), jsonObject));
        busLineItem.setCityCode(optTrimmedString(decryptString(1812, 1820, 5451), jsonObject));
        busLineItem.setOriginatingStation(optTrimmedString(decryptString(1820, 1830, 5236), jsonObject));
        busLineItem.setTerminalStation(optTrimmedString(decryptString(1830, 1838, 4042), jsonObject));
        return busLineItem;
    }

    /**
     * Returns each element of one array as optString gives it. An absent array gives an empty
     * list.
     */
    public static ArrayList parseStringList(JSONObject jsonObject) {
        ArrayList stringList = new ArrayList();
        JSONArray jsonArray = jsonObject.optJSONArray(decryptString(368, 376, 1885));
        if (jsonArray == null) {
            return stringList;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            stringList.add(jsonArray.optString(i));
        }

        return stringList;
    }

    /**
     * Adds one SuggestionCity per object element, with name, city code, adcode and an int count
     * that falls back to 0. An absent key or a non-array value gives an empty list.
     */
    public static ArrayList parseSuggestionCities(JSONObject jsonObject) {
        ArrayList suggestionCities = new ArrayList();
        String citiesKey = decryptString(2903, 2909, 2546);
        if (!jsonObject.has(citiesKey)) {
            return suggestionCities;
        }
        JSONArray citiesArray = jsonObject.optJSONArray(citiesKey);
        if (citiesArray == null) {
            return suggestionCities;
        }
        for (int i = 0; i < citiesArray.length(); i++) {
            JSONObject cityObject = citiesArray.optJSONObject(i);
            if (cityObject != null) {
                String cityName = optTrimmedString(decryptString(2909, 2913, 4930), cityObject);
                String cityCode = optTrimmedString(decryptString(2913, 2921, 8270), cityObject);
                String adCode = optTrimmedString(decryptString(2921, 2927, 4513), cityObject);
                int suggestionNum = parseIntValue(optTrimmedString(decryptString(2927, 2930, 8750), cityObject));
                suggestionCities.add(new SuggestionCity(cityName, cityCode, adCode, suggestionNum));
            }
        }
        return suggestionCities;
    }

    /**
     * Builds BusPath objects from the route array. Elements that are not objects, or that lack the
     * segments array, are left out. Each segment may carry a walk, bus lines, an entrance, an
     * exit, a railway and a taxi. Walk and bus distances are totalled from the segments that are
     * kept.
     */
    public static ArrayList parseBusPathList(JSONArray jsonArray) {
        ArrayList busPaths = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            BusPath busPath = new BusPath();
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject != null) {
                busPath.setCost(parseFloatValue(optTrimmedString(decryptString(2660, 2664, 6294), jsonObject)));
                String durationKey = decryptString(2664, 2672, 5070);
                busPath.setDuration(parseLongValue(optTrimmedString(durationKey, jsonObject)));
                busPath.setNightBus(parseBooleanValue(optTrimmedString(decryptString(2672, 2681, 2600), jsonObject)));
                // This top-level walk distance is overwritten further down by the total summed
                // from the segments.
                busPath.setWalkDistance(parseFloatValue(optTrimmedString(decryptString(2681, 2697, 4574), jsonObject)));
                String distanceKey = decryptString(2697, 2705, 6204);
                busPath.setDistance(parseFloatValue(optTrimmedString(distanceKey, jsonObject)));

                JSONArray segmentsArray = jsonObject.optJSONArray(decryptString(2705, 2713, 8645));
                if (segmentsArray != null) {
                    ArrayList<BusStep> busSteps = new ArrayList<>();
                    float busDistance = 0.0f;
                    float walkDistance = 0.0f;

                    for (int j = 0; j < segmentsArray.length(); j++) {
                        JSONObject segmentObj = segmentsArray.optJSONObject(j);
                        if (segmentObj != null) {
                            BusStep busStep = new BusStep();

                            // Walking portion
                            JSONObject walkingObj = segmentObj.optJSONObject(decryptString(2713, 2720, 5959));
                            // The polyline, origin and destination keys are shared by walk steps,
                            // bus lines and the taxi part. The path-level distance and duration
                            // keys are shared the same way.
                            String polylineKey = decryptString(2720, 2728, 711);
                            String destinationKey = decryptString(2728, 2739, 1560);
                            String originKey = decryptString(2739, 2745, 1903);
                            if (walkingObj != null) {
                                RouteBusWalkItem walkItem = new RouteBusWalkItem();
                                walkItem.setOrigin(parseLatLonPoint(originKey, walkingObj));
                                walkItem.setDestination(parseLatLonPoint(destinationKey, walkingObj));
                                walkItem.setDistance(parseFloatValue(optTrimmedString(distanceKey, walkingObj)));
                                walkItem.setDuration(parseLongValue(optTrimmedString(durationKey, walkingObj)));

                                String stepsKey = decryptString(2745, 2750, 5367);
                                if (walkingObj.has(stepsKey)) {
                                    JSONArray stepsArray = walkingObj.optJSONArray(stepsKey);
                                    if (stepsArray != null) {
                                        ArrayList<WalkStep> walkSteps = new ArrayList<>();
                                        for (int k = 0; k < stepsArray.length(); k++) {
                                            JSONObject stepObj = stepsArray.optJSONObject(k);
                                            if (stepObj != null) {
                                                WalkStep step = new WalkStep();
                                                step.setInstruction(optTrimmedString(decryptString(2750, 2761, 6903), stepObj));
                                                step.setOrientation(optTrimmedString(decryptString(2761, 2772, 4853), stepObj));
                                                step.setRoad(optTrimmedString(decryptString(2772, 2776, 270), stepObj));
                                                step.setDistance(parseFloatValue(optTrimmedString(distanceKey, stepObj)));
                                                step.setDuration(parseFloatValue(optTrimmedString(durationKey, stepObj)));
                                                step.setPolyline(parsePolyline(polylineKey, stepObj));
                                                step.setAction(optTrimmedString(decryptString(2776, 2782, 2031), stepObj));
                                                step.setAssistantAction(optTrimmedString(decryptString(2782, 2798, 2649), stepObj));
                                                walkSteps.add(step);
                                            }
                                        }
                                        walkItem.setSteps(walkSteps);
                                        // Walk steps are stored first, and then their polylines
                                        // are joined into the walk item's polyline.
                                        mergeWalkPolylines(walkItem, walkSteps);
                                    }
                                }
                                busStep.setWalk(walkItem);
                            }

                            // Bus lines
                            JSONObject busObj = segmentObj.optJSONObject(decryptString(2798, 2801, 4592));
                            if (busObj != null) {
                                ArrayList<RouteBusLineItem> busLines = new ArrayList<>();
                                JSONArray linesArray = busObj.optJSONArray(decryptString(2801, 2809, 4029));
                                if (linesArray != null) {
                                    for (int k = 0; k < linesArray.length(); k++) {
                                        JSONObject lineObj = linesArray.optJSONObject(k);
                                        if (lineObj != null) {
                                            RouteBusLineItem lineItem = new RouteBusLineItem();
                                            // Stations come from nested objects that may be
                                            // missing. In that case parseBusStationItem returns a
                                            // stop with empty fields.
                                            lineItem.setDepartureBusStation(parseBusStationItem(lineObj.optJSONObject(decryptString(2809, 2823, 7067))));
                                            lineItem.setArrivalBusStation(parseBusStationItem(lineObj.optJSONObject(decryptString(2823, 2835, 7076))));
                                            lineItem.setBusLineName(optTrimmedString(decryptString(2835, 2839, 6391), lineObj));
                                            lineItem.setBusLineId(optTrimmedString(decryptString(2839, 2841, 7066), lineObj));
                                            lineItem.setBusLineType(optTrimmedString(decryptString(2841, 2845, 323), lineObj));
                                            lineItem.setDistance(parseFloatValue(optTrimmedString(distanceKey, lineObj)));
                                            lineItem.setDuration(parseFloatValue(optTrimmedString(durationKey, lineObj)));
                                            lineItem.setPolyline(parsePolyline(polylineKey, lineObj));
                                            lineItem.setFirstBusTime(Logger2.parseDateTime(optTrimmedString(decryptString(2845, 2855, 8843), lineObj)));
                                            lineItem.setLastBusTime(Logger2.parseDateTime(optTrimmedString(decryptString(2855, 2863, 2810), lineObj)));
                                            lineItem.setPassStationNum(parseIntValue(optTrimmedString(decryptString(2863, 2870, 8135), lineObj)));
                                            lineItem.setPassStations(parsePassStations(lineObj));
                                            busLines.add(lineItem);
                                        }
                                    }
                                }
                                busStep.setBusLines(busLines);
                            }

                            // Entrance, Exit, Railway, Taxi
                            JSONObject entranceObj = segmentObj.optJSONObject(decryptString(2870, 2878, 2331));
                            if (entranceObj != null) busStep.setEntrance(parseDoorway(entranceObj));

                            JSONObject exitObj = segmentObj.optJSONObject(decryptString(2878, 2882, 2322));
                            if (exitObj != null) busStep.setExit(parseDoorway(exitObj));

                            JSONObject railwayObj = segmentObj.optJSONObject(decryptString(2882, 2889, 6075));
                            // parseRailwayItem returns null unless both its id and name keys are
                            // present, so getRailway can stay null even when the railway object
                            // exists.
                            if (railwayObj != null) busStep.setRailway(parseRailwayItem(railwayObj));

                            JSONObject taxiObj = segmentObj.optJSONObject(decryptString(2889, 2893, 5833));
                            if (taxiObj != null) {
                                TaxiItem taxiItem = new TaxiItem();
                                taxiItem.setOrigin(parseLatLonPoint(originKey, taxiObj));
                                taxiItem.setDestination(parseLatLonPoint(destinationKey, taxiObj));
                                taxiItem.setDistance(parseFloatValue(optTrimmedString(distanceKey, taxiObj)));
                                taxiItem.setDuration(parseFloatValue(optTrimmedString(durationKey, taxiObj)));
                                taxiItem.setSname(optTrimmedString(decryptString(2893, 2898, 887), taxiObj));
                                taxiItem.setTname(optTrimmedString(decryptString(2898, 2903, 4790), taxiObj));
                                busStep.setTaxi(taxiItem);
                            }

                            // Drop steps that carry no walk, bus line, railway or taxi
                            if ((busStep.getWalk() == null || busStep.getWalk().getSteps().size() == 0)
                                    && busStep.getBusLines().size() == 0 && busStep.getRailway() == null
                                    && busStep.getTaxi() == null) {
                                // A segment holding only an entrance, an exit, or a walk with no
                                // steps is discarded here, and it adds nothing to the distance
                                // totals.
                                busStep = null;
                            }

                            if (busStep != null) {
                                busSteps.add(busStep);
                                if (busStep.getWalk() != null) {
                                    walkDistance += busStep.getWalk().getDistance();
                                }
                                if (busStep.getBusLines() != null && busStep.getBusLines().size() > 0) {
                                    // Only the first bus line of a segment counts toward the bus
                                    // distance. Example: a first segment with a 200 walk and lines
                                    // of 1500 and 1700, plus a second segment with a 100 walk,
                                    // gives a walk total of 300 and a bus total of 1500.
                                    busDistance += ((RouteBusLineItem) busStep.getBusLines().get(0)).getDistance();
                                }
                            }
                        }
                    }
                    busPath.setSteps(busSteps);
                    busPath.setBusDistance(busDistance);
                    busPath.setWalkDistance(walkDistance);
                    busPaths.add(busPath);
                }
            }
        }
        return busPaths;
    }

    /**
     * V2 layout of the transit route list. Duration and cost sit in a nested object under one key,
     * and that key is reused for the nested durations of walks and bus lines. Polylines are read
     * from a nested object and then parsed with the same key inside it. Segment filtering and
     * distance totals follow parseBusPathList.
     */
    public static ArrayList parseBusPaths(JSONArray jSONArray) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < jSONArray.length(); i++) {
            BusPathV2 busPathV2 = new BusPathV2();
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                String decryptString = decryptString(68, 72, 6115);
                JSONObject optJSONObject2 = optJSONObject.optJSONObject(decryptString);
                String decryptString2 = decryptString(72, 80, 9866);
                if (optJSONObject2 != null) {
                    busPathV2.setDuration(parseLongValue(optTrimmedString(decryptString2, optJSONObject2)));
                    busPathV2.setCost(parseFloatValue(optTrimmedString(decryptString(80, 91, 3825), optJSONObject2)));
                }
                String decryptString3 = decryptString(91, 99, 6930);
                busPathV2.setDistance(parseFloatValue(optTrimmedString(decryptString3, optJSONObject)));
                busPathV2.setNightBus(parseBooleanValue(optTrimmedString(decryptString(99, 108, 9957), optJSONObject)));
                // As in parseBusPathList, this walk distance is replaced by the sum of the segment
                // walk distances.
                busPathV2.setWalkDistance(parseFloatValue(optTrimmedString(decryptString(108, 124, 2044), optJSONObject)));
                JSONArray optJSONArray = optJSONObject.optJSONArray(decryptString(124, 132, 427));
                if (optJSONArray != null) {
                    ArrayList arrayList2 = new ArrayList();
                    float f2 = 0.0f;
                    float f3 = 0.0f;
                    for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                        JSONObject optJSONObject3 = optJSONArray.optJSONObject(i2);
                        if (optJSONObject3 != null) {
                            BusStepV2 busStepV2 = new BusStepV2();
                            JSONObject optJSONObject4 = optJSONObject3.optJSONObject(decryptString(132, 139, 6022));
                            String decryptString4 = decryptString(139, 147, 338);
                            if (optJSONObject4 != null) {
                                RouteBusWalkItem routeBusWalkItem = new RouteBusWalkItem();
                                routeBusWalkItem.setOrigin(parseLatLonPoint(decryptString(147, 153, 5393), optJSONObject4));
                                routeBusWalkItem.setDestination(parseLatLonPoint(decryptString(153, 164, 4055), optJSONObject4));
                                routeBusWalkItem.setDistance(parseFloatValue(optTrimmedString(decryptString3, optJSONObject4)));
                                JSONObject optJSONObject5 = optJSONObject4.optJSONObject(decryptString);
                                if (optJSONObject5 != null) {
                                    routeBusWalkItem.setDuration(parseLongValue(optTrimmedString(decryptString2, optJSONObject5)));
                                }
                                String decryptString5 = decryptString(164, 169, 1211);
                                if (optJSONObject4.has(decryptString5)) {
                                    JSONArray optJSONArray2 = optJSONObject4.optJSONArray(decryptString5);
                                    if (optJSONArray2 != null) {
                                        ArrayList arrayList3 = new ArrayList();
                                        for (int i3 = 0; i3 < optJSONArray2.length(); i3++) {
                                            JSONObject optJSONObject6 = optJSONArray2.optJSONObject(i3);
                                            if (optJSONObject6 != null) {
                                                WalkStep walkStep = new WalkStep();
                                                walkStep.setInstruction(optTrimmedString(decryptString(169, 180, 5685), optJSONObject6));
                                                walkStep.setOrientation(optTrimmedString(decryptString(180, 191, 4456), optJSONObject6));
                                                walkStep.setRoad(optTrimmedString(decryptString(191, 195, 6105), optJSONObject6));
                                                walkStep.setDistance(parseFloatValue(optTrimmedString(decryptString3, optJSONObject6)));
                                                walkStep.setDuration(parseFloatValue(optTrimmedString(decryptString2, optJSONObject6)));
                                                JSONObject optJSONObject7 = optJSONObject6.optJSONObject(decryptString4);
                                                if (optJSONObject7 != null) {
                                                    // parsePolyline runs on the nested object, not on
                                                    // the step, so a polyline stored directly on the
                                                    // step is not read.
                                                    walkStep.setPolyline(parsePolyline(decryptString4, optJSONObject7));
                                                }
                                                JSONObject optJSONObject8 = optJSONObject6.optJSONObject(decryptString(195, 199, 5803));
                                                if (optJSONObject8 != null) {
                                                    walkStep.setAction(optTrimmedString(decryptString(199, 205, 460), optJSONObject8));
                                                    walkStep.setAssistantAction(optTrimmedString(decryptString(205, 221, 7903), optJSONObject8));
                                                    walkStep.setRoadType(parseIntValue(optTrimmedString(decryptString(221, 230, 3494), optJSONObject8)));
                                                }
                                                arrayList3.add(walkStep);
                                            }
                                        }
                                        routeBusWalkItem.setSteps(arrayList3);
                                        mergeWalkPolylines(routeBusWalkItem, arrayList3);
                                    }
                                }
                                busStepV2.setWalk(routeBusWalkItem);
                            }
                            JSONObject optJSONObject9 = optJSONObject3.optJSONObject(decryptString(230, 233, 278));
                            if (optJSONObject9 != null) {
                                ArrayList arrayList4 = new ArrayList();
                                JSONArray optJSONArray3 = optJSONObject9.optJSONArray(decryptString(233, 241, 1687));
                                if (optJSONArray3 != null) {
                                    for (int i4 = 0; i4 < optJSONArray3.length(); i4++) {
                                        JSONObject optJSONObject10 = optJSONArray3.optJSONObject(i4);
                                        if (optJSONObject10 != null) {
                                            RouteBusLineItem routeBusLineItem = new RouteBusLineItem();
                                            routeBusLineItem.setDepartureBusStation(parseBusStationItem(optJSONObject10.optJSONObject(decryptString(241, 255, 4421))));
                                            routeBusLineItem.setArrivalBusStation(parseBusStationItem(optJSONObject10.optJSONObject(decryptString(255, 267, 5069))));
                                            routeBusLineItem.setBusLineName(optTrimmedString(decryptString(267, 271, 6287), optJSONObject10));
                                            routeBusLineItem.setBusLineId(optTrimmedString(decryptString(271, 273, 8486), optJSONObject10));
                                            routeBusLineItem.setBusLineType(optTrimmedString(decryptString(273, 277, 1330), optJSONObject10));
                                            routeBusLineItem.setDistance(parseFloatValue(optTrimmedString(decryptString3, optJSONObject10)));
                                            String decryptString6 = decryptString(277, 287, 4427);
                                            JSONObject optJSONObject11 = optJSONObject10.optJSONObject(decryptString);
                                            if (optJSONObject11 != null) {
                                                routeBusLineItem.setDuration(parseFloatValue(optTrimmedString(decryptString2, optJSONObject11)));
                                            }
                                            JSONObject optJSONObject12 = optJSONObject10.optJSONObject(decryptString4);
                                            if (optJSONObject12 != null) {
                                                routeBusLineItem.setPolyline(parsePolyline(decryptString4, optJSONObject12));
                                            }
                                            routeBusLineItem.setFirstBusTime(Logger2.parseDateTime(optTrimmedString(decryptString6, optJSONObject10)));
                                            routeBusLineItem.setLastBusTime(Logger2.parseDateTime(optTrimmedString(decryptString(287, 295, 2003), optJSONObject10)));
                                            routeBusLineItem.setPassStationNum(parseIntValue(optTrimmedString(decryptString(295, 302, 2966), optJSONObject10)));
                                            routeBusLineItem.setPassStations(parsePassStations(optJSONObject10));
                                            arrayList4.add(routeBusLineItem);
                                        }
                                    }
                                }
                                busStepV2.setBusLines(arrayList4);
                            }
                            JSONObject optJSONObject13 = optJSONObject3.optJSONObject(decryptString(302, 310, 2));
                            if (optJSONObject13 != null) {
                                busStepV2.setEntrance(parseDoorway(optJSONObject13));
                            }
                            JSONObject optJSONObject14 = optJSONObject3.optJSONObject(decryptString(310, 314, 4728));
                            if (optJSONObject14 != null) {
                                busStepV2.setExit(parseDoorway(optJSONObject14));
                            }
                            JSONObject optJSONObject15 = optJSONObject3.optJSONObject(decryptString(314, 321, 2428));
                            if (optJSONObject15 != null) {
                                busStepV2.setRailway(parseRailwayItem(optJSONObject15));
                            }
                            JSONObject optJSONObject16 = optJSONObject3.optJSONObject(decryptString(321, 325, 5157));
                            if (optJSONObject16 != null) {
                                TaxiItemV2 taxiItemV2 = new TaxiItemV2();
                                taxiItemV2.setOrigin(parseLatLonPoint(decryptString(325, 335, 2111), optJSONObject16));
                                taxiItemV2.setDestination(parseLatLonPoint(decryptString(335, 343, 5831), optJSONObject16));
                                taxiItemV2.setDistance(parseFloatValue(optTrimmedString(decryptString3, optJSONObject16)));
                                // Taxi duration is read directly from the taxi object with its own
                                // key, not from the nested duration object.
                                taxiItemV2.setDuration(parseFloatValue(optTrimmedString(decryptString(343, 352, 5275), optJSONObject16)));
                                JSONObject optJSONObject17 = optJSONObject16.optJSONObject(decryptString4);
                                if (optJSONObject17 != null) {
                                    taxiItemV2.setPolyline(parsePolyline(decryptString4, optJSONObject17));
                                }
                                taxiItemV2.setSname(optTrimmedString(decryptString(352, 361, 1488), optJSONObject16));
                                taxiItemV2.setTname(optTrimmedString(decryptString(361, 368, 8906), optJSONObject16));
                                busStepV2.setTaxi(taxiItemV2);
                            }
                            // Same drop rule as parseBusPathList: a segment is kept only if it has
                            // walk steps, a bus line, a railway item or a taxi.
                            if ((busStepV2.getWalk() == null || busStepV2.getWalk().getSteps().size() == 0) && busStepV2.getBusLines().size() == 0 && busStepV2.getRailway() == null && busStepV2.getTaxi() == null) {
                                busStepV2 = null;
                            }
                            if (busStepV2 != null) {
                                arrayList2.add(busStepV2);
                                if (busStepV2.getWalk() != null) {
                                    f3 += busStepV2.getWalk().getDistance();
                                }
                                if (busStepV2.getBusLines() != null && busStepV2.getBusLines().size() > 0) {
                                    // Only the first line counts, as in parseBusPathList.
                                    f2 += ((RouteBusLineItem) busStepV2.getBusLines().get(0)).getDistance();
                                }
                            }
                        }
                    }
                    busPathV2.setSteps(arrayList2);
                    busPathV2.setBusDistance(f2);
                    busPathV2.setWalkDistance(f3);
                    arrayList.add(busPathV2);
                }
            }
        }
        return arrayList;
    }

    /**
     * Adds one BusStationItem per object element, built by parseBusStation and extended with
     * adcode, city code and the lines serving the stop. An absent line array gives an empty list.
     */
    public static ArrayList parseBusStations(JSONObject jsonObject) {
        ArrayList busStations = new ArrayList();
        JSONArray stationsArray = jsonObject.optJSONArray(decryptString(1471, 1479, 9510));
        if(stationsArray == null || stationsArray.length() == 0) {
            return busStations;
        }
        for(int i = 0; i < stationsArray.length(); ++i) {
            JSONObject stationObject = stationsArray.optJSONObject(i);
            if(stationObject != null) {
                BusStationItem station = parseBusStation(stationObject);
                station.setAdCode(optTrimmedString(decryptString(1479, 1485, 5052), stationObject));
                station.setCityCode(optTrimmedString(decryptString(1485, 1493, 6092), stationObject));
                JSONArray linesArray = stationObject.optJSONArray(decryptString(1493, 1501, 3572));
                ArrayList busLineItems = new ArrayList();
                if(linesArray == null) {
                    station.setBusLineItems(busLineItems);
                } else {
                    for(int j = 0; j < linesArray.length(); ++j) {
                        JSONObject lineObject = linesArray.optJSONObject(j);
                        if(lineObject != null) {
                            BusLineItem busLine = parseBusLineItem(lineObject);
                            busLineItems.add(busLine);
                        }
                    }
                    station.setBusLineItems(busLineItems);
                }
                busStations.add(station);
            }
        }
        return busStations;
    }

    /**
     * Fills an existing RegeocodeAddress in this order: top-level administrative names and codes,
     * neighborhood and building names, street number, business areas, town code, and finally the
     * city fallback. Nested objects may be missing, and the readers then return empty strings and
     * null points.
     */
    public static void parseRegeocodeAddress(JSONObject jsonObject, RegeocodeAddress regeocodeAddress) {
        regeocodeAddress.setCountry(optTrimmedString(decryptString(3400, 3407, 424), jsonObject));
        regeocodeAddress.setCountryCode(optTrimmedString(decryptString(3407, 3418, 7589), jsonObject));
        regeocodeAddress.setProvince(optTrimmedString(decryptString(3418, 3426, 1684), jsonObject));
        regeocodeAddress.setCity(optTrimmedString(decryptString(3426, 3430, 708), jsonObject));
        regeocodeAddress.setCityCode(optTrimmedString(decryptString(3430, 3438, 9896), jsonObject));
        regeocodeAddress.setAdCode(optTrimmedString(decryptString(3438, 3444, 9099), jsonObject));
        regeocodeAddress.setDistrict(optTrimmedString(decryptString(3444, 3452, 2184), jsonObject));
        regeocodeAddress.setTownship(optTrimmedString(decryptString(3452, 3460, 5085), jsonObject));

        JSONObject neighborhoodObj = jsonObject.optJSONObject(decryptString(3460, 3472, 668));
        String neighborhoodKey = decryptString(3472, 3476, 5516);
        // Neighborhood and building read the same inner key from two different nested objects. The
        // key is reused again below for business-area names.
        regeocodeAddress.setNeighborhood(optTrimmedString(neighborhoodKey, neighborhoodObj));
        regeocodeAddress.setBuilding(optTrimmedString(neighborhoodKey, jsonObject.optJSONObject(decryptString(3476, 3484, 3708))));

        StreetNumber streetNumber = new StreetNumber();
        JSONObject streetNumberObj = jsonObject.optJSONObject(decryptString(3484, 3496, 5029));
        streetNumber.setStreet(optTrimmedString(decryptString(3496, 3502, 693), streetNumberObj));
        streetNumber.setNumber(optTrimmedString(decryptString(3502, 3508, 2733), streetNumberObj));
        String locationKey = decryptString(3508, 3516, 7742);
        streetNumber.setLatLonPoint(parseLatLonPoint(locationKey, streetNumberObj));
        streetNumber.setDirection(optTrimmedString(decryptString(3516, 3525, 7055), streetNumberObj));
        streetNumber.setDistance(parseFloatValue(optTrimmedString(decryptString(3525, 3533, 744), streetNumberObj)));
        regeocodeAddress.setStreetNumber(streetNumber);

        ArrayList businessAreas = new ArrayList();
        JSONArray businessAreasArray = jsonObject.optJSONArray(decryptString(3533, 3546, 7316));
        if (businessAreasArray != null && businessAreasArray.length() != 0) {
            for (int i = 0; i < businessAreasArray.length(); i++) {
                BusinessArea businessArea = new BusinessArea();
                JSONObject areaObj = businessAreasArray.optJSONObject(i);
                if (areaObj != null) {
                    // Business areas reuse the street number's location key. Non-object elements
                    // are skipped.
                    businessArea.setCenterPoint(parseLatLonPoint(locationKey, areaObj));
                    businessArea.setName(optTrimmedString(neighborhoodKey, areaObj));
                    businessAreas.add(businessArea);
                }
            }
        }
        regeocodeAddress.setBusinessAreas(businessAreas);
        regeocodeAddress.setTowncode(optTrimmedString(decryptString(3546, 3554, 2721), jsonObject));

        // Without a city name, listed city codes take the province as their city
        if (regeocodeAddress.getCity() == null || regeocodeAddress.getCity().length() <= 0) {
            String cityCode = regeocodeAddress.getCityCode();
            boolean isProvinceCity = false;
            // Both sides are trimmed before they are compared. The loop stops at the first of the
            // six values that matches, and an empty city code skips the search.
            if (cityCode != null && cityCode.length() > 0) {
                int i = 0;
                while (i < 6) {
                    String s = provinceCityCodes[i];
                    if (cityCode.trim().equals(s.trim())) {
                        isProvinceCity = true;
                        break;
                    }
                    i++;
                }
            }
            if (isProvinceCity) {
                regeocodeAddress.setCity(regeocodeAddress.getProvince());
            }
        }
    }

    /**
     * Collects the stops passed by a bus line, each read by parseBusStationItem. An absent array
     * gives an empty list, and non-object elements are skipped.
     */
    public static ArrayList parsePassStations(JSONObject jSONObject) {
        ArrayList arrayList = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(decryptString(1757, 1766, 4333));
        if (optJSONArray == null) {
            return arrayList;
        }
        for (int i = 0; i < optJSONArray.length(); i++) {
            JSONObject optJSONObject = optJSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                arrayList.add(parseBusStationItem(optJSONObject));
            }
        }
        return arrayList;
    }

    /**
     * Adds one Tip per object element. The location string is split into longitude and latitude
     * and set only when it has exactly two parts, so an empty or malformed location leaves the
     * position unset.
     */
    public static ArrayList parseTips(JSONObject jsonObject) {
        ArrayList tips = new ArrayList();
        JSONArray tipsArray = jsonObject.optJSONArray(decryptString(1702, 1706, 6919));
        if(tipsArray == null) {
            return tips;
        }
        for(int i = 0; i < tipsArray.length(); ++i) {
            Tip tipItem = new Tip();
            JSONObject tipObject = tipsArray.optJSONObject(i);
            if(tipObject != null) {
                tipItem.setName(optTrimmedString(decryptString(1706, 1710, 2770), tipObject));
                tipItem.setDistrict(optTrimmedString(decryptString(1710, 1718, 11150), tipObject));
                tipItem.setAdcode(optTrimmedString(decryptString(1718, 1724, 3658), tipObject));
                tipItem.setID(optTrimmedString(decryptString(1724, 1726, 939), tipObject));
                tipItem.setAddress(optTrimmedString(decryptString(1726, 1733, 27), tipObject));
                tipItem.setTypeCode(optTrimmedString(decryptString(1733, 1741, 1503), tipObject));
                String locationString = optTrimmedString(decryptString(1741, 1749, 5106), tipObject);
                if(!TextUtils.isEmpty(locationString)) {
                    String[] parts = locationString.split(decryptString(1749, 1750, 1834));
                    if(parts.length == 2) {
                        // parts[1] is latitude and parts[0] is longitude, matching the
                        // constructor's latitude-first order. A non-numeric part throws
                        // NumberFormatException to the caller.
                        tipItem.setPostion(new LatLonPoint(Double.parseDouble(parts[1]), Double.parseDouble(parts[0])));
                    }
                }
                tips.add(tipItem);
            }
        }
        return tips;
    }

    /**
     * Builds a NearbyInfo for every element of one array, including non-object elements, which
     * yield an empty id and a point at 0, 0. The distance goes to the driving-distance field when
     * drivingDistance is true, and to the plain distance otherwise.
     */
    public static ArrayList parseNearbyInfos(JSONObject jsonObject, boolean drivingDistance) {
        JSONArray infosArray = jsonObject.optJSONArray(decryptString(2930, 2935, 8175));
        if(infosArray == null || infosArray.length() == 0) {
            return new ArrayList();
        }
        ArrayList nearbyInfos = new ArrayList();
        int length = infosArray.length();
        for(int i = 0; i < length; ++i) {
            JSONObject infoObject = infosArray.optJSONObject(i);
            String userId = optTrimmedString(decryptString(2935, 2941, 3647), infoObject);
            String locationStr = optTrimmedString(decryptString(2941, 2949, 2648), infoObject);
            double longitude = 0.0;
            double latitude = 0;
            if(locationStr != null) {
                String[] parts = locationStr.split(decryptString(2949, 2950, 2699));
                // The location must split into exactly two parts, or both coordinates stay 0.
                // Non-numeric parts also become 0 through parseDoubleValue, so unlike
                // parseLatLonString this path does not throw.
                if(parts.length == 2) {
                    longitude = parseDoubleValue(parts[0]);
                    latitude = parseDoubleValue(parts[1]);
                }
            }
            String distanceStr = optTrimmedString(decryptString(2950, 2958, 1670), infoObject);
            long timeStamp = parseLongValue(optTrimmedString(decryptString(2958, 2968, 3726), infoObject));
            // Distance is an int, so a decimal such as "15.2" becomes 0.
            int distance = parseIntValue(distanceStr);
            LatLonPoint point = new LatLonPoint(latitude, longitude);
            NearbyInfo nearbyInfo = new NearbyInfo();
            nearbyInfo.setUserID(userId);
            nearbyInfo.setTimeStamp(timeStamp);
            nearbyInfo.setPoint(point);
            if(drivingDistance) {
                nearbyInfo.setDrivingDistance(distance);
            } else {
                nearbyInfo.setDistance(distance);
            }
            nearbyInfos.add(nearbyInfo);
        }
        return nearbyInfos;
    }

    /**
     * Adds one GeocodeAddress per object element, and a missing or empty array gives an empty
     * list. Neighborhood and building come from nested objects that may be absent, and both are
     * read with the same inner key.
     */
    public static ArrayList parseGeocodeAddresses(JSONObject jsonObject) {
        ArrayList addresses = new ArrayList();
        JSONArray addrArray = jsonObject.optJSONArray(decryptString(1591, 1599, 1667));
        if(addrArray == null || addrArray.length() == 0) {
            return addresses;
        }
        for(int i = 0; i < addrArray.length(); ++i) {
            JSONObject addrObject = addrArray.optJSONObject(i);
            if(addrObject != null) {
                GeocodeAddress geocodeAddress = new GeocodeAddress();
                geocodeAddress.setFormatAddress(optTrimmedString(decryptString(1599, 1616, 580), addrObject));
                geocodeAddress.setProvince(optTrimmedString(decryptString(1616, 1624, 6870), addrObject));
                geocodeAddress.setCity(optTrimmedString(decryptString(1624, 1628, 733), addrObject));
                geocodeAddress.setDistrict(optTrimmedString(decryptString(1628, 1636, 566), addrObject));
                geocodeAddress.setTownship(optTrimmedString(decryptString(1636, 1644, 3342), addrObject));

                JSONObject neighborhoodObj = addrObject.optJSONObject(decryptString(1644, 1656, 2923));
                String neighborhoodKey = decryptString(1656, 1660, 1389);
                geocodeAddress.setNeighborhood(optTrimmedString(neighborhoodKey, neighborhoodObj));

                JSONObject buildingObj = addrObject.optJSONObject(decryptString(1660, 1668, 4425));
                geocodeAddress.setBuilding(optTrimmedString(neighborhoodKey, buildingObj));

                geocodeAddress.setAdcode(optTrimmedString(decryptString(1668, 1674, 4352), addrObject));
                String locationField = decryptString(1674, 1682, 808);
                geocodeAddress.setLatLonPoint(parseLatLonPoint(locationField, addrObject));
                geocodeAddress.setLevel(optTrimmedString(decryptString(1682, 1687, 1927), addrObject));
                geocodeAddress.setCountry(optTrimmedString(decryptString(1687, 1694, 560), addrObject));
                geocodeAddress.setPostcode(optTrimmedString(decryptString(1694, 1702, 5627), addrObject));
                addresses.add(geocodeAddress);
            }
        }
        return addresses;
    }

    /**
     * Recursively builds a district tree. Each object element becomes a DistrictItem added to
     * arrayList, and its own child array is parsed into a new list attached to it. The parent
     * receives arrayList only when it is non-null, so a top-level call with null just fills the
     * caller's list. A null array returns at once and leaves the parent's sub-district list
     * untouched.
     */
    public static void parseDistrictItems(JSONArray jSONArray, ArrayList arrayList, DistrictItem districtItem) {
        if (jSONArray == null) {
            return;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                DistrictItem districtItem2 = new DistrictItem();
                districtItem2.setCitycode(optTrimmedString(decryptString(3352, 3360, 6468), optJSONObject));
                districtItem2.setAdcode(optTrimmedString(decryptString(3360, 3366, 1721), optJSONObject));
                districtItem2.setName(optTrimmedString(decryptString(3366, 3370, 6838), optJSONObject));
                districtItem2.setLevel(optTrimmedString(decryptString(3370, 3375, 4521), optJSONObject));
                districtItem2.setCenter(parseLatLonPoint(decryptString(3375, 3381, 3278), optJSONObject));
                String boundaryKey = decryptString(3381, 3389, 6665);
                if (optJSONObject.has(boundaryKey)) {
                    String optString = optJSONObject.optString(boundaryKey);
                    // Boundary text is split, with the separator taken as a regular expression,
                    // into an array of strings. An empty value leaves the boundary unset.
                    if (optString != null && optString.length() > 0) {
                        districtItem2.setDistrictBoundary(optString.split(decryptString(3389, 3391, 1784)));
                    }
                }
                // Recursion depth follows the nesting of child arrays in the response, and each
                // level gets a fresh list.
                parseDistrictItems(optJSONObject.optJSONArray(decryptString(3391, 3400, 2164)), new ArrayList(), districtItem2);
                arrayList.add(districtItem2);
            }
        }
        if (districtItem != null) {
            districtItem.setSubDistrict(arrayList);
        }
    }
}
