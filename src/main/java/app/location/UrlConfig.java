package app.location;

import com.amap.api.services.core.ServiceSettings;

/**
 * Builds the AuthInfo request descriptor and selects service URLs according to the configured
 * protocol.
 */
public final class UrlConfig {
    private static short[] encodedStrings = {7603, 7615, 7613, 7678, 7601, 7613, 7601, 7584, 7678, 7601, 7584, 7609, 7678, 7587, 7605, 7586, 7590, 7609, 7603, 7605, 7587, 5721, 5717, 5719, 5652, 5723, 5719, 5723, 5706, 5652, 5723, 5706, 5715, 5652, 5705, 5727, 5723, 5704, 5721, 5714, 5652, 5723, 5726, 5719, 5715, 5721, 3476, 3459, 3482, 3459, 3485, 7221, 7203, 7207, 4781, 4769, 4781, 4796, 4812, 4799, 4776, 4775, 4812, 4781, 4738, 4744, 4766, 4739, 4741, 4744, 4812, 4799, 4745, 4749, 4766, 4751, 4740, 4812, 4821, 4802, 4827, 4802, 4828, 7494, 7530, 7531, 7523, 7532, 7522, 7524, 7527, 7529, 7520, 7494, 7530, 7531, 7542, 7537, 2475, 2473, 2488, 2463, 2440, 2439, 2437, 2466, 2474, 2467, 9343, 9315, 9315, 9319, 9261, 9272, 9272, 9317, 9330, 9316, 9315, 9316, 9331, 9340, 9273, 9334, 9338, 9334, 9319, 9273, 9332, 9336, 9338, 9272, 9313, 9252, 4045, 4049, 4049, 4053, 4054, 3999, 3978, 3978, 4055, 4032, 4054, 4049, 4054, 4033, 4046, 3979, 4036, 4040, 4036, 4053, 3979, 4038, 4042, 4040, 3978, 4051, 3990, 8446, 8418, 8418, 8422, 8364, 8377, 8377, 8420, 8435, 8421, 8418, 8421, 8434, 8445, 8376, 8439, 8443, 8439, 8422, 8376, 8437, 8441, 8443, 8377, 8416, 8354, 3015, 3035, 3035, 3039, 3036, 2965, 2944, 2944, 3037, 3018, 3036, 3035, 3036, 3019, 3012, 2945, 3022, 3010, 3022, 3039, 2945, 3020, 3008, 3010, 2944, 3033, 2971, 8735, 8707, 8707, 8711, 8781, 8792, 8792, 8709, 8722, 8708, 8707, 8708, 8723, 8732, 8793, 8726, 8730, 8726, 8711, 8793, 8724, 8728, 8730, 8792, 8705, 8770, 6511, 6515, 6515, 6519, 6516, 6461, 6440, 6440, 6517, 6498, 6516, 6515, 6516, 6499, 6508, 6441, 6502, 6506, 6502, 6519, 6441, 6500, 6504, 6506, 6440, 6513, 6450, 9210, 9190, 9190, 9186, 9128, 9149, 9149, 9195, 9191, 9212, 9190, 9191, 9203, 9186, 9211, 9148, 9203, 9215, 9203, 9186, 9148, 9201, 9213, 9215, 2986, 2998, 2998, 2994, 2993, 3064, 3053, 3053, 3003, 2999, 2988, 2998, 2999, 2979, 2994, 2987, 3052, 2979, 2991, 2979, 2994, 3052, 2977, 2989, 2991};
    /**
     * Decoded once, when the class initialises, and passed to every built request.
     */
    public static final String[] urls = {decodeString(0, 21, 7632), decodeString(21, 46, 5690)};

    /**
     * Returns null when the builder throws LocationException, so callers must handle a null
     * result.
     */
    public static AuthInfo buildRequest(boolean proxyDetect) {
        String funCode = decodeString(46, 51, 3501);
        AuthInfo _info = null;
        try {
            AuthInfo.Builder builder = new AuthInfo.Builder(decodeString(51, 54, 7238), funCode, decodeString(54, 83, 4844));
            builder.setUrls(urls);
            builder.proxyDetect = proxyDetect;
            // The same code value is passed to both the constructor and the builder's code field.
            builder.code = funCode;
            _info = builder.build();
        } catch (LocationException e) {
            Logger2.logError(decodeString(83, 98, 7429), decodeString(98, 108, 2508), e);
        }
        return _info;
    }

    /**
     * Protocol 1 selects the first variant. Any other protocol value selects the second. The three
     * getters below follow the same rule.
     */
    public static String getPrimaryUrl() {
        return ServiceSettings.getInstance().getProtocol() == 1 ? decodeString(108, 134, 9239) : decodeString(134, 161, 4005);
    }

    public static String getSecondaryUrl() {
        return ServiceSettings.getInstance().getProtocol() == 1 ? decodeString(161, 187, 8342) : decodeString(187, 214, 2991);
    }

    public static String getTertiaryUrl() {
        return ServiceSettings.getInstance().getProtocol() == 1 ? decodeString(214, 240, 8823) : decodeString(240, 267, 6407);
    }

    public static String getQuaternaryUrl() {
        return ServiceSettings.getInstance().getProtocol() == 1 ? decodeString(267, 291, 9106) : decodeString(291, 316, 3010);
    }

    /**
     * end is exclusive. Each char is the element XORed with key, truncated to 16 bits.
     */
    private static String decodeString(int start, int end, int key) {
        char[] data = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            data[index] = (char) (encodedStrings[index + start] ^ key);
        }
        return new String(data);
    }
}
