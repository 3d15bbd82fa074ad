/*
 * Maps a set of getters to Android resource ids by rebuilding resource name strings at call time
 * and passing them to ResourceIdFinder. Each encoded getter takes one or two slices of
 * encodedTable, each slice with its own XOR key, and runs them through decodeString. It then
 * forwards the decoded strings to the ResourceIdFinder lookup chosen for that getter. Nothing is
 * cached, so every call decodes and looks up again, while the four theme getters return 0 without
 * touching the table.
 */
package com.ss.android.socialbase.appdownloader;

/**
 * Resolves resource ids whose names are kept as encoded strings
 */
public class DownloadSettingKeys {

    /**
     * Two decoded strings go to findResourceIdInGivenPackage: entries 422 to 437 (16 characters,
     * key 4865) and entries 438 to 444 (7 characters, key 9601). The second slice starts where the
     * first ends.
     */
    public static int getSettingR() {
        return ResourceIdFinder.findResourceIdInGivenPackage(decodeString(422, 438, 4865), decodeString(438, 445, 9601));
    }

    /**
     * Single-string lookup through findResourceIdAlt, with a 30-character name from entries 445 to
     * 474 under key 2957. Most single-string getters here use findResourceIdAlt; getSettingHu,
     * getSettingQ, getSettingE, getSettingF and getSettingS call other finder methods.
     */
    public static int getSettingRr() {
        return ResourceIdFinder.findResourceIdAlt(decodeString(445, 475, 2957));
    }

    public static int getSettingU() {
        return ResourceIdFinder.findResourceIdAlt(decodeString(568, 589, 7745));
    }

    /**
     * The only getter routed to findResourceIdInAppPackage; its 30 characters come from entries
     * 218 to 247 under key 4834.
     */
    public static int getSettingHu() {
        return ResourceIdFinder.findResourceIdInAppPackage(decodeString(218, 248, 4834));
    }

    public static int getSettingTx() {
        return ResourceIdFinder.findResourceIdAlt(decodeString(530, 568, 7179));
    }

    public static int getSettingEu() {
        return ResourceIdFinder.findResourceIdAlt(decodeString(132, 162, 6462));
    }

    /**
     * Passes two strings to findResourceIdWithPackage: 9 characters from entries 621 to 629 (key
     * 4957) and 7 from 630 to 636 (key 4875). getSettingG is the only other caller of that method.
     */
    public static int getSettingWq() {
        return ResourceIdFinder.findResourceIdWithPackage(decodeString(621, 630, 4957), decodeString(630, 637, 4875));
    }

    public static int getSettingOz() {
        return ResourceIdFinder.findResourceIdInGivenPackage(decodeString(336, 353, 4433), decodeString(353, 360, 7748));
    }

    public static int getSettingCa() {
        return ResourceIdFinder.findResourceIdAlt(decodeString(63, 96, 4602));
    }

    public static int getSettingQt() {
        return ResourceIdFinder.findResourceIdAlt(decodeString(401, 422, 1706));
    }

    public static int getSettingLp() {
        return ResourceIdFinder.findResourceIdInGivenPackage(decodeString(286, 308, 3932), decodeString(308, 315, 11619));
    }

    /**
     * findResourceIdOther is called here and by getSettingS; this slice is 41 entries long (360 to
     * 400, key 4603).
     */
    public static int getSettingQ() {
        return ResourceIdFinder.findResourceIdOther(decodeString(360, 401, 4603));
    }

    /**
     * The only getter that uses the plain findResourceId, decoding 36 characters from entries 96
     * to 131 under key 6358.
     */
    public static int getSettingE() {
        return ResourceIdFinder.findResourceId(decodeString(96, 132, 6358));
    }

    public static int getSettingZ() {
        return ResourceIdFinder.findResourceIdAlt(decodeString(637, 671, 3230));
    }

    public static int getSettingJ() {
        return ResourceIdFinder.findResourceIdAlt(decodeString(248, 286, 2487));
    }

    /**
     * The only caller of findResourceIdGamma, decoding 41 characters from entries 162 to 202 under
     * key 7870.
     */
    public static int getSettingF() {
        return ResourceIdFinder.findResourceIdGamma(decodeString(162, 203, 7870));
    }

    public static int getSettingG() {
        return ResourceIdFinder.findResourceIdWithPackage(decodeString(203, 211, 5389), decodeString(211, 218, 9846));
    }

    public static int getSettingV() {
        return ResourceIdFinder.findResourceIdAlt(decodeString(589, 621, 8973));
    }

    public static int getSettingS() {
        return ResourceIdFinder.findResourceIdOther(decodeString(475, 530, 4278));
    }

    /**
     * This slice opens the table at entries 0 to 22. Taken together, the getters' slices run end
     * to end from index 0 up to 670, and each index belongs to exactly one slice. Widening or
     * narrowing one slice therefore means moving its neighbour's bound as well.
     */
    public static int getSettingA() {
        return ResourceIdFinder.findResourceIdAlt(decodeString(0, 23, 1664));
    }

    public static int getSettingB() {
        return ResourceIdFinder.findResourceIdAlt(decodeString(23, 63, 1828));
    }

    public static int getSettingOt() {
        return ResourceIdFinder.findResourceIdAlt(decodeString(315, 336, 6564));
    }

    // The theme check in AppInstallHelper asks for these four; which of the encoded getters
    // above each one is cannot be read from the code, so they find no resource (0), as a missing
    // resource would.
    public static int getThemeColorRes() {
        return 0;
    }

    public static int getFirstColorAttr() {
        return 0;
    }

    public static int getSecondColorAttr() {
        return 0;
    }

    public static int getThemeStyleRes() {
        return 0;
    }

    /**
     * One entry per output character, shared by every encoded getter above. A slice only decodes
     * correctly with the key its getter passes, because the same range under a different key gives
     * different characters.
     */
    private static short[] encodedTable = {1780, 1780, 1759, 1761, 1776, 1776, 1764, 1775, 1783, 1774, 1772, 1775, 1761, 1764,
            1765, 1778, 1759, 1761, 1763, 1780, 1769, 1775, 1774, 1872, 1872, 1915, 1861, 1876, 1876, 1856, 1867, 1875,
            1866, 1864, 1867, 1861, 1856, 1857, 1878, 1915, 1856, 1867, 1875, 1866, 1864, 1867, 1861, 1856, 1915, 1879,
            1873, 1863, 1863, 1857, 1879, 1879, 1915, 1879, 1872, 1861, 1872, 1873, 1879, 4494, 4494, 4517, 4507, 4490,
            4490, 4510, 4501, 4493, 4500, 4502, 4501, 4507, 4510, 4511, 4488, 4517, 4510, 4501, 4493, 4500, 4502, 4501,
            4507, 4510, 4517, 4489, 4495, 4505, 4505, 4511, 4489, 4489, 6306, 6306, 6281, 6327, 6310, 6310, 6322, 6329,
            6305, 6328, 6330, 6329, 6327, 6322, 6323, 6308, 6281, 6328, 6329, 6306, 6335, 6320, 6335, 6325, 6327, 6306,
            6335, 6329, 6328, 6281, 6330, 6327, 6319, 6329, 6307, 6306, 6474, 6474, 6497, 6495, 6478, 6478, 6490, 6481,
            6473, 6480, 6482, 6481, 6495, 6490, 6491, 6476, 6497, 6490, 6481, 6473, 6480, 6482, 6481, 6495, 6490, 6497,
            6477, 6487, 6468, 6491, 7882, 7882, 7905, 7903, 7886, 7886, 7898, 7889, 7881, 7888, 7890, 7889, 7903, 7898,
            7899, 7884, 7905, 7885, 7882, 7879, 7890, 7899, 7905, 7888, 7889, 7882, 7895, 7896, 7895, 7901, 7903, 7882,
            7895, 7889, 7888, 7905, 7882, 7895, 7882, 7890, 7899, 5497, 5480, 5493, 5497, 5470, 5476, 5495, 5480, 9751,
            9752, 9746, 9732, 9753, 9759, 9746, 4758, 4758, 4797, 4739, 4754, 4754, 4742, 4749, 4757, 4748, 4750, 4749,
            4739, 4742, 4743, 4752, 4797, 4739, 4737, 4758, 4747, 4749, 4748, 4797, 4748, 4743, 4757, 4797, 4736, 4741,
            2499, 2499, 2536, 2518, 2503, 2503, 2515, 2520, 2496, 2521, 2523, 2520, 2518, 2515, 2514, 2501, 2536, 2515,
            2520, 2496, 2521, 2523, 2520, 2518, 2515, 2536, 2500, 2498, 2516, 2516, 2514, 2500, 2500, 2536, 2500, 2526,
            2509, 2514, 3887, 3880, 3901, 3880, 3843, 3887, 3877, 3887, 3843, 3896, 3891, 3883, 3890, 3888, 3891, 3901,
            3896, 3843, 3896, 3891, 3890, 3897, 11522, 11533, 11527, 11537, 11532, 11530, 11527, 6608, 6608, 6651, 6597,
            6612, 6612, 6592, 6603, 6611, 6602, 6600, 6603, 6597, 6592, 6593, 6614, 6651, 6614, 6603, 6603, 6608, 4386,
            4389, 4400, 4389, 4366, 4386, 4392, 4386, 4366, 4405, 4414, 4390, 4415, 4413, 4414, 4400, 4405, 7717, 7722,
            7712, 7734, 7723, 7725, 7712, 4495, 4495, 4516, 4506, 4491, 4491, 4511, 4500, 4492, 4501, 4503, 4500, 4506,
            4511, 4510, 4489, 4516, 4501, 4500, 4495, 4498, 4509, 4498, 4504, 4506, 4495, 4498, 4500, 4501, 4516, 4495,
            4498, 4495, 4503, 4510, 4516, 4504, 4500, 4503, 4500, 4489, 1758, 1758, 1781, 1739, 1754, 1754, 1742, 1733,
            1757, 1732, 1734, 1733, 1739, 1742, 1743, 1752, 1781, 1731, 1737, 1733, 1732, 4978, 4981, 4960, 4981, 4958,
            4978, 4984, 4978, 4958, 4982, 4960, 4979, 4975, 4968, 4975, 4966, 9696, 9711, 9701, 9715, 9710, 9704, 9701,
            3065, 3065, 3026, 3052, 3069, 3069, 3049, 3042, 3066, 3043, 3041, 3042, 3052, 3049, 3048, 3071, 3026, 3049,
            3042, 3066, 3043, 3041, 3042, 3052, 3049, 3026, 3065, 3048, 3061, 3065, 4290, 4290, 4329, 4311, 4294, 4294,
            4306, 4313, 4289, 4312, 4314, 4313, 4311, 4306, 4307, 4292, 4329, 4312, 4313, 4290, 4319, 4304, 4319, 4309,
            4311, 4290, 4319, 4313, 4312, 4329, 4315, 4311, 4290, 4307, 4292, 4319, 4311, 4314, 4329, 4308, 4311, 4309,
            4317, 4305, 4292, 4313, 4291, 4312, 4306, 4329, 4309, 4313, 4314, 4313, 4292, 7295, 7295, 7252, 7274, 7291,
            7291, 7279, 7268, 7292, 7269, 7271, 7268, 7274, 7279, 7278, 7289, 7252, 7279, 7268, 7292, 7269, 7271, 7268,
            7274, 7279, 7252, 7291, 7289, 7268, 7276, 7289, 7278, 7288, 7288, 7252, 7269, 7278, 7292, 7733, 7733, 7710,
            7712, 7729, 7729, 7717, 7726, 7734, 7727, 7725, 7726, 7712, 7717, 7716, 7731, 7710, 7717, 7716, 7730, 7714,
            9081, 9081, 9042, 9068, 9085, 9085, 9065, 9058, 9082, 9059, 9057, 9058, 9068, 9065, 9064, 9087, 9042, 9065,
            9058, 9082, 9059, 9057, 9058, 9068, 9065, 9042, 9086, 9081, 9068, 9081, 9080, 9086, 4905, 4920, 4901, 4905,
            4894, 4914, 4913, 4914, 4911, 4970, 4965, 4975, 4985, 4964, 4962, 4975, 3306, 3306, 3265, 3327, 3310, 3310,
            3322, 3313, 3305, 3312, 3314, 3313, 3327, 3322, 3323, 3308, 3265, 3322, 3313, 3305, 3312, 3314, 3313, 3327,
            3322, 3265, 3310, 3308, 3313, 3321, 3308, 3323, 3309, 3309};

    /**
     * Builds a string of end - start characters, where character i is entry start + i XORed with
     * the key. When start equals end the result is empty. If end is below start, the negative
     * array size throws NegativeArraySizeException, and an end past the table's length throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String decodeString(int start, int end, int xor) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // The short is widened to int before the XOR. Every entry and every key used here is
            // positive and below 65536, so the char cast keeps the whole XOR result.
            chars[i] = (char) (encodedTable[start + i] ^ xor);
        }
        return new String(chars);
    }
}
