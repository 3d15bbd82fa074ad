/*
 * Turns a JSON response about charging stations into an AutoTChargeStationResult object tree by
 * copying each JSON member into the matching field of the library model classes. parseResult is
 * the entry point: it reads the top-level status values, then passes sub-objects of the nested
 * data object to parseClassify, parseListData and parseLqii, and builds the Meta part itself.
 * parseClassify in turn hands three arrays to parseDataList. Every fixed member name is rebuilt at
 * call time by decodeString from the shared encodedStrings table, which the methods read but never
 * write. Missing scalars fall back to the org.json defaults of 0 and the empty string, a missing
 * sub-object usually leaves its field null (exceptions are noted where they occur), and every loop
 * skips array elements that are not JSON objects.
 */
package app.location;

import com.amap.api.services.auto.AutoTChargeStationResult;
import com.amap.api.services.auto.Classify;
import com.amap.api.services.auto.ListData;
import com.amap.api.services.auto.Lqii;
import com.amap.api.services.auto.Meta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no instance state. Every member is static, and the only field is the key table, which is
 * read here and never modified, so the public parse methods can be called in any order or on their
 * own.
 */
public final class ChargeStationParser {

    /**
     * Packed key table. Each member name the parser looks up is stored as a contiguous run of
     * values, one value per character. decodeString recovers a run from its start index, its end
     * index and a per-run key. The runs used below sit back to back from index 0 up to index 1460.
     * Inserting, removing or resizing a run therefore shifts the start and end indexes of every
     * later call. Decoded names are not cached, so every parse decodes each name again, and in
     * loops it does so once per element.
     */
    private static short[] encodedStrings = {530, 542, 533, 532, 6446, 6438, 6448, 6448, 6434, 6436, 6438, 6161, 6164, 6145, 6164,
            8561, 8574, 8563, 8545, 8545, 8571, 8564, 8555, 1145, 1148, 1126, 1121, 1098, 1137, 1140, 1121, 1140, 2800,
            2797, 2805, 2805, 9375, 9367, 9350, 9363, 9933, 9928, 9938, 9941, 9982, 9923, 9928, 9947, 9982, 9941, 9944,
            9937, 9924, 9507, 9534, 9519, 9511, 9493, 9518, 9515, 9534, 9515, 9556, 9567, 9554, 9556, 9564, 9554, 9555,
            9576, 9561, 9560, 9555, 9554, 9540, 776, 773, 2739, 2724, 2729, 2736, 2720, 9944, 9943, 9947, 9939, 7844,
            7855, 7842, 7844, 7852, 7842, 7843, 7832, 7857, 7846, 7851, 7858, 7842, 1488, 1503, 1490, 1472, 1472, 1498,
            1493, 1482, 1516, 1477, 1409, 1516, 1495, 1490, 1479, 1490, 6169, 6166, 6171, 6153, 6153, 6163, 6172, 6147,
            6181, 6156, 6216, 6181, 6166, 6175, 6156, 6175, 6166, 6216, 6181, 6174, 6171, 6158, 6171, 6234, 6229, 6232,
            6218, 6218, 6224, 6239, 6208, 6246, 6223, 6155, 6246, 6229, 6236, 6223, 6236, 6229, 6154, 6246, 6237, 6232,
            6221, 6232, 9338, 9343, 9322, 9343, 7557, 7556, 7559, 7552, 7572, 7565, 7573, 7614, 7569, 7566, 7570, 7560,
            7573, 7560, 7566, 7567, 7614, 7557, 7552, 7573, 7552, 4964, 4973, 4990, 4973, 4964, 4922, 4951, 4972, 4969,
            4988, 4969, 8302, 8313, 8296, 8317, 8309, 8306, 8259, 8303, 8296, 8317, 8296, 8313, 7888, 7903, 7890, 7872,
            7872, 7898, 7893, 7882, 7916, 7889, 7878, 7872, 7898, 7901, 7894, 7872, 7872, 7916, 7879, 7882, 7875, 7894,
            998, 1001, 996, 1014, 1014, 1004, 995, 1020, 986, 998, 1002, 1003, 995, 7774, 7761, 7772, 7758, 7758, 7764,
            7771, 7748, 7778, 7759, 7768, 7753, 7772, 7764, 7763, 7778, 7761, 7768, 7755, 7768, 7761, 7695, 2720, 2729,
            2746, 2729, 2720, 2814, 2707, 2733, 2720, 2720, 9373, 9366, 9348, 9388, 9360, 9375, 9362, 9344, 9344, 9370,
            9365, 9354, 9388, 9360, 9370, 9351, 9354, 9362, 9367, 9360, 9372, 9367, 9366, 3446, 3453, 3439, 3399, 3451,
            3444, 3449, 3435, 3435, 3441, 3454, 3425, 3399, 3454, 3444, 3449, 3455, 5872, 5874, 5863, 5878, 5876, 5884,
            5857, 5866, 4261, 4285, 4260, 4284, 4257, 4247, 4283, 4269, 4260, 4269, 4267, 4284, 9454, 9471, 9452, 9471,
            9459, 9453, 9751, 9752, 9748, 9756, 9488, 9503, 9490, 9472, 9472, 9498, 9493, 9482, 9516, 9498, 9479, 9494,
            9502, 9516, 9479, 9482, 9475, 9494, 1403, 1392, 1405, 1403, 1395, 1405, 1404, 2754, 2773, 2776, 2753, 2769,
            9167, 9172, 9171, 9163, 9187, 9160, 9157, 9164, 9177, 3358, 3354, 3344, 6484, 6488, 6490, 6471, 6488, 6489,
            6482, 6489, 6467, 6504, 6467, 6478, 6471, 6482, 6806, 6807, 6804, 6803, 6791, 6814, 6790, 9446, 9461, 9442,
            9446, 9432, 9460, 9458, 9445, 9456, 9446, 9470, 9432, 9450, 9446, 9461, 9452, 5895, 5894, 5899, 5898, 5936,
            5915, 5894, 5915, 5891, 5898, 7258, 7254, 7247, 7272, 7236, 7263, 7256, 7232, 7272, 7257, 7234, 7258, 6117,
            6121, 6128, 6103, 6139, 6112, 6119, 6143, 6103, 6118, 6141, 6117, 6103, 6138, 6119, 6143, 3417, 3395, 3439,
            3411, 3409, 3422, 3411, 3413, 3420, 3439, 3412, 3413, 3414, 3409, 3397, 3420, 3396, 3439, 3395, 3413, 3420,
            3413, 3411, 3396, 6705, 6699, 6663, 6710, 6711, 6663, 6714, 6700, 6710, 217, 207, 218, 203, 216, 203, 222,
            197, 216, 9751, 9754, 9747, 9734, 3820, 3818, 3836, 3782, 3834, 3830, 3828, 3828, 3830, 3831, 3829, 3808,
            3782, 3820, 3818, 3836, 3837, 3782, 3834, 3830, 3831, 3839, 3824, 3838, 918, 912, 902, 956, 911, 908, 896,
            898, 911, 956, 896, 908, 909, 901, 906, 900, 8532, 8530, 8516, 8574, 8531, 8516, 8524, 8526, 8533, 8516,
            8574, 8514, 8526, 8527, 8519, 8520, 8518, 8952, 8948, 8949, 8943, 8958, 8949, 8943, 6437, 6432, 6453, 6432,
            3189, 3190, 3172, 3198, 3188, 3144, 3198, 3193, 3185, 3192, 4547, 4550, 4545, 4557, 4550, 4551, 6809, 6812,
            6812, 6794, 6813, 6795, 6795, 3931, 3916, 3935, 3912, 3931, 3933, 3935, 3929, 3925, 3913, 3918, 8705, 8726,
            8714, 8719, 8711, 8714, 8717, 8708, 8764, 8720, 8727, 8706, 8727, 8726, 8720, 2088, 2111, 2105, 2083, 2084,
            2095, 2105, 2105, 2069, 2091, 2104, 2095, 2091, 7295, 7284, 7285, 7280, 7288, 7235, 7279, 7284, 7283, 7278,
            7272, 7282, 7293, 7281, 7289, 9536, 9547, 9546, 9551, 9543, 9596, 9552, 9547, 9548, 9553, 9559, 9549, 9538,
            9550, 9542, 9596, 9542, 9549, 5699, 5704, 5705, 5708, 5700, 5716, 5721, 5712, 5701, 8724, 8734, 8707, 8718,
            8724, 8728, 8723, 8722, 979, 990, 977, 989, 981, 5662, 5651, 5641, 5642, 5669, 5652, 5659, 5655, 5663, 1935,
            1922, 1944, 1951, 1930, 1925, 1928, 1934, 1923, 1929, 1926, 1930, 1922, 1628, 1624, 1629, 1629, 1611, 1628,
            1610, 1610, 934, 941, 935, 924, 947, 940, 938, 924, 934, 955, 951, 934, 941, 944, 938, 940, 941, 3126, 3087,
            3134, 3135, 3134, 3121, 7799, 7798, 7788, 7744, 7794, 7806, 7789, 7796, 5610, 5613, 5622, 5597, 5622, 5607,
            5626, 5622, 8296, 8293, 8217, 8222, 8212, 8197, 8195, 8196, 8194, 8201, 7998, 7987, 7974, 7995, 7974, 7975,
            7990, 7991, 756, 759, 758, 767, 753, 748, 749, 764, 765, 7428, 7435, 7431, 7439, 5371, 5369, 5356, 5373,
            5375, 5367, 5354, 5345, 4254, 4241, 4230, 4249, 4271, 4230, 4249, 4227, 4249, 4228, 4245, 4244, 6334, 6317,
            6306, 6312, 6291, 6329, 6306, 6309, 6307, 6306, 6291, 6305, 6307, 6306, 6328, 6308, 6291, 6329, 6330, 2342,
            2365, 2341, 2327, 2363, 2360, 2345, 2347, 2349, 2327, 2367, 494, 501, 493, 479, 499, 496, 481, 483, 485,
            479, 503, 479, 486, 6712, 6695, 6706, 6713, 6691, 6718, 6714, 6706, 6757, 7623, 7640, 7629, 7622, 7644,
            7617, 7621, 7629, 7671, 7644, 7629, 7632, 7644, 566, 551, 564, 547, 552, 562, 7573, 7556, 7575, 7552, 7563,
            7569, 7610, 7563, 7556, 7560, 7552, 1074, 1067, 1057, 1053, 1067, 1068, 1060, 1069, 6221, 6238, 6219, 6230,
            6225, 6232, 2316, 2331, 2333, 2321, 2323, 2323, 2331, 2320, 2330, 2337, 2328, 2322, 2335, 2329, 7284, 7267,
            7280, 7279, 7267, 7281, 7257, 7282, 7273, 7282, 7271, 7274, 207, 217, 208, 208, 7916, 7927, 7920, 7917,
            7915, 7872, 7917, 7930, 7913, 7926, 7930, 7912, 8983, 8966, 8975, 4104, 4115, 4107, 4125, 4110, 4120, 4111,
            4131, 4125, 4114, 4123, 4112, 4121, 9034, 9031, 9038, 9051, 9053, 9041, 9050, 9051, 4471, 4466, 4454, 4451,
            4470, 4455, 4445, 4452, 4462, 4451, 4453, 8464, 8503, 8461, 8454, 8476, 8474, 4551, 4577, 4571, 4560, 4554,
            4556, 5959, 5964, 5957, 5974, 5955, 5965, 5962, 5955, 6011, 5965, 5962, 5954, 5963, 739, 755, 736, 751, 741,
            734, 741, 740, 754, 738, 4938, 4929, 4936, 4955, 4942, 4940, 4982, 4928, 4935, 4943, 4934, 3217, 3213, 3220,
            3206, 3218, 3262, 3208, 3215, 3207, 3214, 5623, 5616, 5602, 5605, 5618, 5604, 5603, 9316, 9315, 9329, 9334,
            9330, 9325, 9333, 9319, 9328, 8751, 8744, 8762, 8765, 8767, 8742, 8741, 439, 427, 434, 416, 436, 435, 446,
            439, 418, 5237, 5246, 5239, 5220, 5233, 5247, 5240, 5233, 5193, 5220, 5239, 5218, 5247, 5240, 5233, 5193,
            5232, 5242, 5239, 5233, 5193, 5218, 5235, 5220, 5243, 2421, 2404, 2419, 2418, 2431, 2402, 2377, 2412, 2430,
            2431, 2427, 2423, 9202, 9186, 9202, 9207, 3628, 3642, 3645, 3645, 3626, 3617, 3643, 3600, 3626, 3619, 3626,
            3600, 3647, 3645, 3622, 3628, 3626, 3505, 3495, 3488, 3488, 3511, 3516, 3494, 3469, 3489, 3511, 3488, 3469,
            3490, 3488, 3515, 3505, 3511, 2796, 2797, 2797, 2808, 2775, 2810, 2785, 2799, 2784, 2812, 2811, 2775, 2812,
            2793, 2799, 2638, 2627, 2646, 2631, 2641, 2646, 2685, 2625, 2634, 2627, 2640, 2629, 2631, 3539, 3528, 3536,
            3554, 3547, 3548, 3534, 3529, 4567, 4556, 4564, 4582, 4554, 4565, 4566, 4558, 420, 437, 422, 447, 395, 439,
            437, 416, 433, 435, 443, 422, 429, 9426, 9424, 9419, 9409, 9415, 9469, 9409, 9418, 9411, 9424, 9413, 9419,
            9420, 9413, 9469, 9426, 9411, 9409, 9417, 122, 123, 106, 86, 125, 112, 121, 108, 8897, 8899, 8920, 8914,
            8916, 8942, 8914, 8921, 8912, 8899, 8918, 8920, 8927, 8918, 5656, 5649, 5656, 5666, 5645, 5647, 5652, 5662,
            5656, 3307, 3325, 3306, 3271, 3304, 3306, 3313, 3323, 3325, 6457, 6436, 6432, 6440, 4376, 4381, 4361, 4364,
            4377, 4360, 4377, 4356, 4352, 4360, 2873, 2875, 2848, 2858, 2860, 2838, 2873, 2856, 2875, 2850, 2848, 2855,
            2862, 2838, 2874, 2877, 2861, 9616, 9629, 9629, 9616, 9626, 9613, 9616, 9622, 9623, 9624, 9611, 9600, 2102,
            2091, 2106, 2098, 2048, 2091, 2086, 2095, 2106, 3047, 3045, 3056, 3041, 3043, 3051, 3062, 3069, 3035, 3046,
            3062, 3045, 3050, 3040, 3035, 3062, 3041, 3047, 3051, 3043, 3050, 3053, 3056, 3053, 3051, 3050, 3035, 3062,
            3041, 3063, 3057, 3048, 3056, 340, 351, 342, 345, 336, 338, 360, 326, 322, 338, 325, 334, 360, 323, 350,
            327, 2532, 2558, 2514, 2542, 2552, 2559, 2559, 2536, 2531, 2553, 2514, 2542, 2532, 2553, 2548, 9093, 9119,
            9139, 9113, 9119, 9097, 9118, 9139, 9103, 9093, 9112, 9109, 7785, 7789, 7805, 7786, 7777, 7751, 7803, 7801,
            7788, 7805, 7751, 7786, 7805, 7787, 7789, 7796, 7788, 6677, 6675, 6657, 6657, 6659, 6677, 6674, 6661, 6665,
            6664, 6674, 6659, 6664, 6674, 860, 841, 858, 847, 845, 860, 887, 862, 833, 845, 863, 887, 843, 833, 860,
            849, 9322, 9329, 9322, 9343, 9330, 9334, 9335, 9322, 9325, 5656, 5639, 5643, 5657, 5681, 5660, 5643, 5641,
            5639, 5633, 5632};

    /**
     * Creates the result object before the try block and fills it inside that block, so it never
     * returns null. Any exception is caught and printed, including the NullPointerException thrown
     * when the argument itself is null. The caller then gets whatever fields were assigned before
     * the failure, and the others keep their defaults. The code and message fields come from the
     * top-level object. Everything else is read only when the nested data object exists.
     */
    public static AutoTChargeStationResult parseResult(JSONObject jsonObject) {
        AutoTChargeStationResult autoTChargeStationResult = new AutoTChargeStationResult();
        try {
            // optInt yields 0 when the member is missing or cannot be converted to a number, so a
            // 0 code cannot be told apart from an absent one.
            autoTChargeStationResult.code = jsonObject.optInt(decodeString(0, 4, 625));
            // optString yields the empty string when the member is missing, so message is never
            // null after this line.
            autoTChargeStationResult.message = jsonObject.optString(decodeString(4, 11, 6467));
            // When this object is absent, classify, listData, lqii, meta and originJson are all
            // left unassigned, while code and message are still kept.
            JSONObject data = jsonObject.optJSONObject(decodeString(11, 15, 6261));
            if (data != null) {
                // Each sub-parser returns null for a null argument, so an absent section becomes a
                // null field instead of raising an exception that would abort the rest of the
                // block.
                autoTChargeStationResult.classify = parseClassify(data.optJSONObject(decodeString(15, 23, 8466)));
                autoTChargeStationResult.listData = parseListData(data.optJSONObject(decodeString(23, 32, 1045)));
                autoTChargeStationResult.lqii = parseLqii(data.optJSONObject(decodeString(32, 36, 2716)));
                // The meta part is built inline rather than by a helper. It is null when its
                // object is absent, and it carries only the single listBizType string.
                JSONObject meta = data.optJSONObject(decodeString(36, 40, 9458));
                Meta metaInfo;
                if (meta == null) {
                    metaInfo = null;
                } else {
                    metaInfo = new Meta();
                    metaInfo.listBizType = meta.optString(decodeString(40, 53, 9889));
                }
                autoTChargeStationResult.meta = metaInfo;
                // Holds the serialized nested data object, not the whole response. It is assigned
                // last, so it is set only when every earlier step in the block completed without
                // throwing.
                autoTChargeStationResult.originJson = data.toString();
            }
        } catch (Exception exception) {
            // The exception is printed to standard error and then swallowed. The only sign of a
            // failure is the set of fields that stayed unassigned.
            exception.printStackTrace();
        }
        return autoTChargeStationResult;
    }

    /**
     * Returns null only for a null argument. Otherwise it returns a Classify whose two parts, the
     * item data and the retain state, are each null when their source object is missing.
     */
    public static Classify parseClassify(JSONObject jsonObject) {
        // Starts as null so the field stays null when the retain-state object at the end of the
        // method is absent.
        Classify.RetainState retainState = null;
        if (jsonObject == null) {
            return null;
        }
        Classify classify = new Classify();
        JSONObject iTerm = jsonObject.optJSONObject(decodeString(53, 62, 9546));
        Classify.ItermData itermData;
        if (iTerm == null) {
            itermData = null;
        } else {
            itermData = new Classify.ItermData();
            JSONArray checkedNodes = iTerm.optJSONArray(decodeString(62, 75, 9527));
            // The list is created before the array check, so checkedNodes is an empty list rather
            // than null when the array is missing.
            ArrayList<Classify.CheckedNode> nodeList = new ArrayList<>();
            if (checkedNodes != null) {
                // Elements that are not JSON objects are skipped, so the list can be shorter than
                // the array, but the surviving nodes keep their array order.
                for (int i = 0; i < checkedNodes.length(); i++) {
                    JSONObject optJSONObject = checkedNodes.optJSONObject(i);
                    if (optJSONObject != null) {
                        Classify.CheckedNode node = new Classify.CheckedNode();
                        // All three node fields are read with optString. A numeric id in the JSON
                        // therefore arrives as its decimal text, for example 12 becomes "12", and
                        // a missing one arrives as "".
                        node.id = optJSONObject.optString(decodeString(75, 77, 865));
                        node.value = optJSONObject.optString(decodeString(77, 82, 2757));
                        node.name = optJSONObject.optString(decodeString(82, 86, 9910));
                        nodeList.add(node);
                    }
                }
            }
            itermData.checkedNodes = nodeList;
            // This sub-object is optional. When it is absent, checkedValue is null while the node
            // list and the three data lists are still filled.
            JSONObject cvalue = iTerm.optJSONObject(decodeString(86, 99, 7879));
            Classify.CheckedValue checkedValue;
            if (cvalue == null) {
                checkedValue = null;
            } else {
                checkedValue = new Classify.CheckedValue();
                // The three level fields are plain strings copied as-is, and none of them is
                // parsed further here.
                checkedValue.classifyV2Data = cvalue.optString(decodeString(99, 115, 1459));
                checkedValue.classifyV2Level2Data = cvalue.optString(decodeString(115, 138, 6266));
                checkedValue.classifyV2Level3Data = cvalue.optString(decodeString(138, 161, 6201));
            }
            itermData.checkedValue = checkedValue;
            // All three lists go through parseDataList, which returns an empty list for a missing
            // array. These fields are therefore never null once itermData exists.
            itermData.datas = parseDataList(iTerm.optJSONArray(decodeString(161, 165, 9246)));
            itermData.defaultPositionDatas = parseDataList(iTerm.optJSONArray(decodeString(165, 186, 7649)));
            itermData.level2Datas = parseDataList(iTerm.optJSONArray(decodeString(186, 197, 4872)));
        }
        classify.itermData = itermData;
        // This local named data holds the retain-state object and is unrelated to Classify.Data.
        JSONObject data = jsonObject.optJSONObject(decodeString(197, 209, 8220));
        if (data != null) {
            retainState = new Classify.RetainState();
            // Six string fields are copied, each "" when its member is missing. The object itself
            // is created only when the source object exists.
            retainState.classifyBusinessType = data.optString(decodeString(209, 231, 7859));
            retainState.classifyConf = data.optString(decodeString(231, 244, 901));
            retainState.classifyRetainLevel2 = data.optString(decodeString(244, 266, 7741));
            retainState.level2All = data.optString(decodeString(266, 276, 2764));
            retainState.newClassifyCityadcode = data.optString(decodeString(276, 299, 9459));
            retainState.newClassifyFlag = data.optString(decodeString(299, 316, 3352));
        }
        classify.retainState = retainState;
        return classify;
    }

    /**
     * Returns a raw ArrayList of Classify.Data, never null, and empty for a null or empty array.
     * It builds three nesting levels, Data then DataCategory then Category, and reads several of
     * the same member names at every level.
     */
    public static ArrayList parseDataList(JSONArray jSONArray) {
        ArrayList dataList = new ArrayList<>();
        if (jSONArray == null) {
            return dataList;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                Classify.Data data = new Classify.Data();
                // The same category-array name is used both for the array inside each Data element
                // and for the nested array inside each DataCategory, so the JSON repeats that
                // member name at two depths.
                String categoriesKey = decodeString(316, 324, 5779);
                JSONArray categoriesJsonArray = optJSONObject.optJSONArray(categoriesKey);
                ArrayList<Classify.DataCategory> categoryList = new ArrayList<>();
                // These five names are decoded once per outer element and shared across levels.
                // The same names are read from a Data, from each of its DataCategory entries and
                // from every Category inside those.
                String multiSelectKey = decodeString(324, 336, 4296);
                String paramsKey = decodeString(336, 342, 9374);
                String nameKey = decodeString(342, 346, 9849);
                String classifyItemTypeKey = decodeString(346, 364, 9587);
                String checkedKey = decodeString(364, 371, 1304);
                if (categoriesJsonArray != null) {
                    // Non-object entries are skipped here and at the inner level, so both lists
                    // may be shorter than their source arrays.
                    for (int i2 = 0; i2 < categoriesJsonArray.length(); i2++) {
                        JSONObject optJSONObject2 = categoriesJsonArray.optJSONObject(i2);
                        if (optJSONObject2 != null) {
                            Classify.DataCategory dataCategory = new Classify.DataCategory();
                            JSONArray categories = optJSONObject2.optJSONArray(categoriesKey);
                            ArrayList<Classify.Category> categoryList2 = new ArrayList<>();
                            // These five names are decoded once per DataCategory and reused both
                            // for each Category inside it and for the DataCategory's own fields
                            // below.
                            String valueKey = decodeString(371, 376, 2740);
                            String showTypeKey = decodeString(376, 385, 9148);
                            String imgKey = decodeString(385, 388, 3447);
                            String componentTypeKey = decodeString(388, 402, 6455);
                            String defaultValueKey = decodeString(402, 409, 6898);
                            if (categories != null) {
                                for (int i3 = 0; i3 < categories.length(); i3++) {
                                    JSONObject optJSONObject3 = categories.optJSONObject(i3);
                                    if (optJSONObject3 != null) {
                                        Classify.Category category = new Classify.Category();
                                        // Only checked and defaultValue are read as ints,
                                        // defaulting to 0. The other seven fields are strings,
                                        // defaulting to "".
                                        category.checked = optJSONObject3.optInt(checkedKey);
                                        category.componentType = optJSONObject3.optString(componentTypeKey);
                                        category.defaultValue = optJSONObject3.optInt(defaultValueKey);
                                        category.name = optJSONObject3.optString(nameKey);
                                        category.value = optJSONObject3.optString(valueKey);
                                        category.classifyItemType = optJSONObject3.optString(classifyItemTypeKey);
                                        category.img = optJSONObject3.optString(imgKey);
                                        category.showType = optJSONObject3.optString(showTypeKey);
                                        category.params = optJSONObject3.optString(paramsKey);
                                        categoryList2.add(category);
                                    }
                                }
                            }
                            // Assigned even when the nested array is missing or holds no objects,
                            // so categories is an empty list rather than null.
                            dataCategory.categories = categoryList2;
                            dataCategory.checked = optJSONObject2.optInt(checkedKey);
                            dataCategory.defaultValue = optJSONObject2.optInt(defaultValueKey);
                            dataCategory.componentType = optJSONObject2.optString(componentTypeKey);
                            dataCategory.name = optJSONObject2.optString(nameKey);
                            dataCategory.params = optJSONObject2.optString(paramsKey);
                            // These four int fields are read only at the DataCategory level, and
                            // each is 0 when missing.
                            dataCategory.areaSubwayMark = optJSONObject2.optInt(decodeString(409, 425, 9351));
                            dataCategory.hideTitle = optJSONObject2.optInt(decodeString(425, 435, 5999));
                            dataCategory.maxShowNum = optJSONObject2.optInt(decodeString(435, 447, 7223));
                            dataCategory.maxShowNumRow = optJSONObject2.optInt(decodeString(447, 463, 6024));
                            // multiSelect is read on DataCategory here and on Data further down,
                            // but not on Category.
                            dataCategory.multiSelect = optJSONObject2.optInt(multiSelectKey);
                            dataCategory.img = optJSONObject2.optString(imgKey);
                            dataCategory.showType = optJSONObject2.optString(showTypeKey);
                            dataCategory.value = optJSONObject2.optString(valueKey);
                            dataCategory.classifyItemType = optJSONObject2.optString(classifyItemTypeKey);
                            categoryList.add(dataCategory);
                        }
                    }
                }
                // Assigned even when empty, matching the DataCategory level.
                data.categories = categoryList;
                data.checked = optJSONObject.optInt(checkedKey);
                data.classifyItemType = optJSONObject.optString(classifyItemTypeKey);
                // These flags use optInt, so an absent flag reads as 0, the same as an explicit 0.
                data.isCancelDefaultSelect = optJSONObject.optInt(decodeString(463, 487, 3376));
                data.isNoBtn = optJSONObject.optInt(decodeString(487, 496, 6744));
                data.name = optJSONObject.optString(nameKey);
                data.params = optJSONObject.optString(paramsKey);
                // separator and type are strings, while the three config flags after them are
                // ints.
                data.separator = optJSONObject.optString(decodeString(496, 505, 170));
                data.type = optJSONObject.optString(decodeString(505, 509, 9827));
                data.useCommonlyUsedConfig = optJSONObject.optInt(decodeString(509, 533, 3737));
                data.useLocalConfig = optJSONObject.optInt(decodeString(533, 549, 995));
                data.useRemoteConfig = optJSONObject.optInt(decodeString(549, 566, 8481));
                data.multiSelect = optJSONObject.optInt(multiSelectKey);
                // Each Data is appended in array order, so positions in the result follow the JSON
                // except where non-object elements were skipped.
                dataList.add(data);
            }
        }
        return dataList;
    }

    /**
     * Returns null only for a null argument. Otherwise the returned ListData always has a content
     * list, which may be empty. Each content entry combines an optional data part, holding basic
     * info and charging info, with an itemType string read from the entry itself.
     */
    public static ListData parseListData(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        ListData listData = new ListData();
        JSONArray array = jSONObject.optJSONArray(decodeString(566, 573, 8859));
        ArrayList<ListData.Content> contentList = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject optJSONObject = array.optJSONObject(i);
                if (optJSONObject != null) {
                    ListData.Content content = new ListData.Content();
                    // When this object is absent, the content entry is still appended with only
                    // its itemType set and its data field unassigned.
                    JSONObject data = optJSONObject.optJSONObject(decodeString(573, 577, 6465));
                    if (data != null) {
                        ListData.Data contentData = new ListData.Data();
                        // BasicInfo is null when its object is absent. Otherwise every scalar in
                        // it is copied as a string.
                        JSONObject basicInfo = data.optJSONObject(decodeString(577, 587, 3095));
                        ListData.BasicInfo info;
                        if (basicInfo == null) {
                            info = null;
                        } else {
                            info = new ListData.BasicInfo();
                            // All location values, including adcode, latitude, longitude and
                            // distance, are read with optString. A JSON number therefore arrives
                            // as text and must be parsed by the consumer.
                            info.adcode = basicInfo.optString(decodeString(587, 593, 4514));
                            info.address = basicInfo.optString(decodeString(593, 600, 6904));
                            info.averagecost = basicInfo.optString(decodeString(600, 611, 3898));
                            info.buildingStatus = basicInfo.optString(decodeString(611, 626, 8803));
                            info.businessArea = basicInfo.optString(decodeString(626, 639, 2122));
                            info.childShortname = basicInfo.optString(decodeString(639, 654, 7196));
                            info.childShortnameEn = basicInfo.optString(decodeString(654, 672, 9507));
                            info.childtype = basicInfo.optString(decodeString(672, 681, 5664));
                            info.citycode = basicInfo.optString(decodeString(681, 689, 8823));
                            info.cname = basicInfo.optString(decodeString(689, 694, 944));
                            info.dispName = basicInfo.optString(decodeString(694, 703, 5754));
                            info.distance = basicInfo.optString(decodeString(703, 711, 2027));
                            info.dname = basicInfo.optString(decodeString(711, 716, 2023));
                            info.eaddress = basicInfo.optString(decodeString(716, 724, 1593));
                            info.endPoiExtension = basicInfo.optString(decodeString(724, 741, 963));
                            info.fNona = basicInfo.optString(decodeString(741, 747, 3152));
                            info.hisMark = basicInfo.optString(decodeString(747, 755, 7711));
                            info.hotText = basicInfo.optString(decodeString(755, 763, 5506));
                            info.id = basicInfo.optString(decodeString(763, 765, 8193));
                            info.industry = basicInfo.optString(decodeString(765, 773, 8304));
                            info.latitude = basicInfo.optString(decodeString(773, 781, 8018));
                            info.longitude = basicInfo.optString(decodeString(781, 790, 664));
                            info.name = basicInfo.optString(decodeString(790, 794, 7530));
                            info.category = basicInfo.optString(decodeString(794, 802, 5272));
                            // The NaviVisited object is created before checking for its source
                            // object, so info.naviVisited is non-null on every BasicInfo. Its
                            // single field is simply left unassigned when that source object is
                            // missing.
                            ListData.NaviVisited naviVisited = new ListData.NaviVisited();
                            JSONObject visited = basicInfo.optJSONObject(decodeString(802, 814, 4336));
                            if (visited != null) {
                                naviVisited.randUnionMonthUv = visited.optString(decodeString(814, 833, 6348));
                            }
                            info.naviVisited = naviVisited;
                            // The remaining basic-info members are again copied one-to-one as
                            // strings, each "" when missing.
                            info.numSpaceW = basicInfo.optString(decodeString(833, 844, 2376));
                            info.numSpaceWF = basicInfo.optString(decodeString(844, 857, 384));
                            info.opentime2 = basicInfo.optString(decodeString(857, 866, 6743));
                            info.opentimeText = basicInfo.optString(decodeString(866, 879, 7592));
                            info.parent = basicInfo.optString(decodeString(879, 885, 582));
                            info.parentName = basicInfo.optString(decodeString(885, 896, 7653));
                            info.picInfo = basicInfo.optString(decodeString(896, 904, 1090));
                            info.rating = basicInfo.optString(decodeString(904, 910, 6207));
                            info.recommendFlag = basicInfo.optString(decodeString(910, 924, 2430));
                            info.reviewTotal = basicInfo.optString(decodeString(924, 936, 7174));
                            info.sell = basicInfo.optString(decodeString(936, 940, 188));
                            ListData.ShortReview shortReview = new ListData.ShortReview();
                            if (basicInfo.optJSONObject(decodeString(940, 952, 7839)) != null) {
                                info.shortReview = shortReview;
                            }
                            info.tel = basicInfo.optString(decodeString(952, 955, 9059));
                            info.towardsAngle = basicInfo.optString(decodeString(955, 968, 4220));
                            info.typeCode = basicInfo.optString(decodeString(968, 976, 9022));
                            info.updateFlag = basicInfo.optString(decodeString(976, 987, 4354));
                            info.xEntr = basicInfo.optString(decodeString(987, 993, 8552));
                            info.yEntr = basicInfo.optString(decodeString(993, 999, 4542));
                        }
                        contentData.basicInfo = info;
                        // ChargingInfo is null when its object is absent. Otherwise it collects
                        // the plug lists, pricing per park, scalar strings and an id dictionary.
                        JSONObject charging = data.optJSONObject(decodeString(999, 1012, 5924));
                        ListData.ChargingInfo chargingInfo;
                        if (charging == null) {
                            chargingInfo = null;
                        } else {
                            chargingInfo = new ListData.ChargingInfo();
                            // Decoded once and used twice: for the brand description on the
                            // charging object and for the one on each plug entry.
                            String brandDescKey = decodeString(1012, 1022, 641);
                            chargingInfo.brandDesc = charging.optString(brandDescKey);
                            JSONArray chargeInfos = charging.optJSONArray(decodeString(1022, 1033, 4905));
                            // The list is created up front, so chargeInfo is an empty list rather
                            // than null when the array is missing.
                            ArrayList<ListData.ChargeInfo> chargeInfoList = new ArrayList<>();
                            if (chargeInfos != null) {
                                for (int i2 = 0; i2 < chargeInfos.length(); i2++) {
                                    JSONObject optJSONObject2 = chargeInfos.optJSONObject(i2);
                                    if (optJSONObject2 != null) {
                                        ListData.ChargeInfo chargeInfo = new ListData.ChargeInfo();
                                        // A charge entry is appended only when it has a plug
                                        // array. An entry without one is left out of
                                        // chargeInfoList entirely, including its plugsType.
                                        JSONArray plugsInfo = optJSONObject2.optJSONArray(decodeString(1033, 1043, 3297));
                                        if (plugsInfo != null) {
                                            ArrayList<ListData.PlugsInfo> list2 = new ArrayList<>();
                                            // Non-object plug entries are skipped, so plugsInfos
                                            // can be an empty list for an entry whose array holds
                                            // no objects.
                                            for (int i3 = 0; i3 < plugsInfo.length(); i3++) {
                                                JSONObject optJSONObject3 = plugsInfo.optJSONObject(i3);
                                                if (optJSONObject3 != null) {
                                                    ListData.PlugsInfo plugsInfo2 = new ListData.PlugsInfo();
                                                    plugsInfo2.brandDesc = optJSONObject3.optString(brandDescKey);
                                                    // The three plug values are copied as strings, so no
                                                    // unit conversion or numeric parsing happens here.
                                                    plugsInfo2.fastcur = optJSONObject3.optString(decodeString(1043, 1050, 5521));
                                                    plugsInfo2.fastpower = optJSONObject3.optString(decodeString(1050, 1059, 9218));
                                                    plugsInfo2.fastvol = optJSONObject3.optString(decodeString(1059, 1066, 8777));
                                                    list2.add(plugsInfo2);
                                                }
                                            }
                                            chargeInfo.plugsInfos = list2;
                                            // plugsType comes from the enclosing charge entry, not
                                            // from any single plug, so all plugs in one entry
                                            // share it.
                                            chargeInfo.plugsType = optJSONObject2.optString(decodeString(1066, 1075, 455));
                                            chargeInfoList.add(chargeInfo);
                                        }
                                    }
                                }
                            }
                            chargingInfo.chargeInfo = chargeInfoList;
                            // Ten scalar members of the charging object follow, each read with
                            // optString and each "" when missing.
                            chargingInfo.chargingRatingFlagTerm = charging.optString(decodeString(1075, 1100, 5142));
                            chargingInfo.creditZhima = charging.optString(decodeString(1100, 1112, 2326));
                            chargingInfo.cscf = charging.optString(decodeString(1112, 1116, 9105));
                            chargingInfo.currentElePrice = charging.optString(decodeString(1116, 1133, 3663));
                            chargingInfo.currentSerPrice = charging.optString(decodeString(1133, 1150, 3538));
                            chargingInfo.deepRightsTag = charging.optString(decodeString(1150, 1165, 2696));
                            chargingInfo.latestCharge = charging.optString(decodeString(1165, 1178, 2594));
                            chargingInfo.numFast = charging.optString(decodeString(1178, 1186, 3517));
                            chargingInfo.numSlow = charging.optString(decodeString(1186, 1194, 4537));
                            chargingInfo.parkCategory = charging.optString(decodeString(1194, 1207, 468));
                            // Unlike the other arrays, a missing parks array yields a null
                            // priceChargingPark instead of an empty wrapper.
                            JSONArray parks = charging.optJSONArray(decodeString(1207, 1226, 9378));
                            ListData.PriceChargingPark priceChargingPark;
                            if (parks == null) {
                                priceChargingPark = null;
                            } else {
                                priceChargingPark = new ListData.PriceChargingPark();
                                ArrayList<ListData.Park> listPark = new ArrayList<>();
                                for (int i2 = 0; i2 < parks.length(); i2++) {
                                    JSONObject park = parks.optJSONObject(i2);
                                    if (park != null) {
                                        // Each park object is appended even when it has no prices
                                        // array. In that case its priceChargings field is never
                                        // assigned.
                                        ListData.Park parkItem = new ListData.Park();
                                        parkItem.srcType = park.optString(decodeString(1226, 1234, 9));
                                        JSONArray prices = park.optJSONArray(decodeString(1234, 1248, 8881));
                                        // Prices are collected only when the array exists.
                                        // Non-object entries are skipped, so the list may be
                                        // empty.
                                        if (prices != null) {
                                            ArrayList<ListData.PriceCharging> priceCharging = new ArrayList<>();
                                            for (int i3 = 0; i3 < prices.length(); i3++) {
                                                JSONObject priceChar = prices.optJSONObject(i3);
                                                if (priceChar != null) {
                                                    ListData.PriceCharging charge = new ListData.PriceCharging();
                                                    charge.elePrice = priceChar.optString(decodeString(1248, 1257, 5757));
                                                    charge.serPrice = priceChar.optString(decodeString(1257, 1266, 3224));
                                                    charge.time = priceChar.optString(decodeString(1266, 1270, 6477));
                                                    // updatetime is the only price field read as an int,
                                                    // with 0 when missing. The other three price fields
                                                    // are strings.
                                                    charge.updatetime = priceChar.optInt(decodeString(1270, 1280, 4461));
                                                    priceCharging.add(charge);
                                                }
                                            }
                                            parkItem.priceChargings = priceCharging;
                                        }
                                        listPark.add(parkItem);
                                    }
                                }
                                priceChargingPark.parks = listPark;
                            }
                            chargingInfo.priceChargingPark = priceChargingPark;
                            chargingInfo.priceParkingStd = charging.optString(decodeString(1280, 1297, 2889));
                            // The dictionary's member names are not fixed. Every member present is
                            // copied by iterating the object's keys.
                            JSONObject idDictionary = charging.optJSONObject(decodeString(1297, 1309, 9721));
                            if (idDictionary != null) {
                                HashMap<String, String> hashMap = new HashMap<>();
                                Iterator<String> keys = idDictionary.keys();
                                while (keys.hasNext()) {
                                    String next = keys.next();
                                    // optString converts each value to text, so numbers and
                                    // booleans become their string form and nested objects become
                                    // their JSON text. Because the map is a HashMap, the JSON
                                    // member order is not kept.
                                    hashMap.put(next, idDictionary.optString(next));
                                }
                                // The map is assigned only when the dictionary object exists.
                                // Otherwise idDictionary stays unassigned.
                                chargingInfo.idDictionary = hashMap;
                            }
                        }
                        contentData.chargingInfo = chargingInfo;
                        content.data = contentData;
                    }
                    // itemType is read whether or not the data object was present, so every
                    // appended entry carries it.
                    content.itemType = optJSONObject.optString(decodeString(1309, 1318, 2143));
                    contentList.add(content);
                }
            }
        }
        // Assigned even when the content array is missing, so the returned ListData always has a
        // non-null list.
        listData.content = contentList;
        return listData;
    }

    /**
     * Returns null only for a null argument. Otherwise it copies ten members as strings, each ""
     * when missing, including values such as totalhits and the two city flags that are kept as
     * text instead of numbers or booleans.
     */
    public static Lqii parseLqii(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        Lqii lqii = new Lqii();
        lqii.categoryBrandRecognitionResult = jSONObject.optString(decodeString(1318, 1351, 2948));
        String tipKey = decodeString(1351, 1367, 311);
        lqii.changeQueryTip = jSONObject.optString(tipKey);
        lqii.expandRangeTip = jSONObject.optString(tipKey);
        lqii.isCurrentCity = jSONObject.optString(decodeString(1367, 1382, 2445));
        lqii.isUserCity = jSONObject.optString(decodeString(1382, 1394, 9196));
        lqii.queryCateResult = jSONObject.optString(decodeString(1394, 1411, 7704));
        lqii.suggestContent = jSONObject.optString(decodeString(1411, 1425, 6758));
        lqii.targetViewCity = jSONObject.optString(decodeString(1425, 1441, 808));
        lqii.totalhits = jSONObject.optString(decodeString(1441, 1450, 9246));
        lqii.viewRegion = jSONObject.optString(decodeString(1450, 1461, 5742));
        return lqii;
    }

    // XOR-decodes the slice [startIndex, endIndex) of encodedStrings with the given key
    private static String decodeString(int startIndex, int endIndex, int decodeKey) {
        // The output length is endIndex minus startIndex, so a call with 4 and 11 yields 7
        // characters. Equal indexes yield an empty string, an endIndex below startIndex throws
        // NegativeArraySizeException, and an index past the table's end throws
        // ArrayIndexOutOfBoundsException.
        char[] charList = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; i++) {
            // The short is widened to int before the XOR, and the char cast keeps the low 16 bits
            // of the result. As a generic example, 6 ^ 3 gives 5. Because XOR is its own inverse,
            // applying the same key to the plain character codes recreates the stored values.
            charList[i] = (char) (encodedStrings[startIndex + i] ^ decodeKey);
        }
        // A new String is built on every call. Nothing is cached or interned here, so repeated
        // lookups inside loops decode the same run again each time.
        return new String(charList);
    }
}
