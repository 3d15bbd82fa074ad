/*
 * Builds AMap cloud-service requests and turns their JSON replies into results, with an integer
 * type choosing between a custom path and the behavior of BaseRequest. For type 0 the request
 * carries fixed headers plus encoded device information and no body. Its reply bytes are turned
 * into text, checked by checkStatus, and only then handed to the string overload of parseResponse.
 * Every key, header value, charset name and message is rebuilt at run time by decode from slices
 * of one shared short array.
 */
package app.location;

import android.content.Context;

import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AsyncRequest extends BaseRequest {
    /**
     * Only type 1 keeps the inherited isPost setting; any other type sets it to false.
     */
    public AsyncRequest(Context context, Object data, int type) {
        super(context, data);
        this.type = type;
        if (type != 1) {
            isPost = false;
        }
    }

    /**
     * Stores every non-null key of the object as its optString text, so numbers or nested objects
     * become strings, and replaces the item's custom fields with the new map.
     */
    public static void fillCustomFields(CloudItemDetail cloudItemDetail, JSONObject jSONObject) {
        Iterator<String> keys = jSONObject.keys();
        HashMap<String, String> hashMap = new HashMap<>();
        // With no key iterator, the item's custom fields are left untouched rather than set to an
        // empty map.
        if (keys == null) {
            return;
        }
        while (keys.hasNext()) {
            Object next = keys.next();
            if (next != null) {
                String optString = jSONObject.optString(next.toString());
                hashMap.put(next.toString(), optString);
            }
        }
        cloudItemDetail.setCustomfield(hashMap);
    }

    public static CloudItemDetail parseItemDetail(JSONObject jSONObject) {
        String itemId = AmapJsonParser.optTrimmedString(decode(0, 2, 5081), jSONObject);
        // optDouble gives NaN for a missing or non-numeric coordinate, so the point can hold NaN
        // instead of failing.
        double latitude = jSONObject.optDouble(decode(2, 9, 9118));
        double longitude = jSONObject.optDouble(decode(9, 16, 6307));
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        String title = AmapJsonParser.optTrimmedString(decode(16, 21, 8913), jSONObject);
        String snippet = AmapJsonParser.optTrimmedString(decode(21, 28, 8812), jSONObject);
        CloudItemDetail cloudItemDetail = new CloudItemDetail(itemId, latLonPoint, title, snippet);
        cloudItemDetail.setCreatetime(AmapJsonParser.optTrimmedString(decode(28, 38, 3058), jSONObject));
        cloudItemDetail.setUpdatetime(AmapJsonParser.optTrimmedString(decode(38, 50, 2122), jSONObject));

        // Distance is optional: it is set only when the key exists and its text is neither empty
        // nor one fixed marker value; otherwise the item keeps its default.
        final String distKey = decode(50, 59, 5874);
        if (jSONObject.has(distKey)) {
            String dist = jSONObject.optString(distKey);
            if (dist != null && !dist.equals("") && !dist.equals(decode(59, 61, 2973))) {
                // Integer.parseInt accepts only whole-number text, so a value such as "12.5"
                // throws NumberFormatException out of this method.
                cloudItemDetail.setDistance(Integer.parseInt(dist));
            }
        }

        return cloudItemDetail;
    }

    /**
     * Type 0 returns a new map with six entries: three fixed pairs, the device information, a
     * value formatted from two fixed parts, and one more fixed pair.
     */
    @Override
    public final Map getHeaders() {
        final int i = this.type;
        switch (i) {
            case 0: {
                String key1 = decode(61, 73, 4717);
                String key2 = decode(73, 106, 1692);
                String key3 = decode(106, 121, 602);
                String key4 = decode(121, 125, 4240);
                String key5 = decode(125, 135, 4951);
                String key6 = decode(135, 164, 191);
                String key7 = decode(164, 170, 9697);
                String key8 = decode(170, 175, 9026);
                String key9 = decode(175, 180, 9815);
                String format = String.format(decode(180, 221, 4674), key8, key9);
                String key10 = decode(221, 229, 195);
                String key11 = decode(229, 239, 7491);
                String key12 = decode(239, 242, 2580);
                final HashMap hashMap = new HashMap();
                hashMap.put(key1, key2);
                hashMap.put(key3, key4);
                hashMap.put(key5, key6);
                // Reads the device information through the inherited context, so context must be
                // set before headers are requested.
                String encodedDeviceInfo = DeviceInfo2.getEncodedDeviceInfo(context);
                hashMap.put(key7, encodedDeviceInfo);
                hashMap.put(key10, format);
                hashMap.put(key11, key12);
                return hashMap;
            }
            default: {
                return super.getHeaders();
            }
        }
    }

    /**
     * The endpoint is the current primary URL from UrlConfig with a fixed path appended, whatever
     * the type.
     */
    @Override
    public String getUrl() {
        return UrlConfig.getPrimaryUrl().concat(decode(242, 263, 6406));
    }

    @Override
    public final byte[] getBody() {
        switch (type) {
            case 0:
                return null;
            default:
                return super.getBody();
        }
    }

    @Override
    public final Object parseResponse(byte[] responseData) throws AMapException {
        switch (type) {
            case 0: {
                String str = null;
                try {
                    // Any failure here, including a null array, is logged and leaves str null, so
                    // the method returns null instead of throwing.
                    str = new String(responseData, decode(263, 268, 9257));
                } catch (Exception e) {
                    Logger2.logError(decode(268, 283, 5162)
                            , decode(283, 291, 8821), e);
                }

                if (str == null || str.equals("")) {
                    return null;
                } else {
                    // checkStatus must run first: it throws for error replies, so the string
                    // parser only sees replies that passed it.
                    checkStatus(str);
                    return parseResponse(str);
                }
            }

            default:
                return super.parseResponse(responseData);
        }
    }

    /**
     * The reply's status: a refusal (a zero status with its error code, or an error code of its
     * own) throws, through Logger2.checkErrorCode, as the AMapException of that code. Every
     * request runs it before its reply is parsed (ApiRequest.parseResponse).
     */
    public static void checkStatus(String str) throws AMapException {
        // The key3 form wins when present; the key2 form is read only when key3 is absent, and a
        // reply with neither key passes silently.
        final String key1 = decode(291, 299, 2493);
        final String key2 = decode(299, 305, 5653);
        final String key3 = decode(305, 312, 8337);

        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has(key3)) {
                final int intValue = jSONObject.getInt(key3);
                final String optString = jSONObject.getString(decode(312, 318, 8407));
                Logger2.checkErrorCode(intValue, optString);
            } else if (jSONObject.has(key2)) {
                // A zero under key2 marks failure: the key1 code and its message go to
                // Logger2.checkErrorCode, and without key1 a fixed-message AMapException is
                // thrown.
                if (jSONObject.optInt(key2) == 0) {
                    if (jSONObject.has(key1)) {
                        Logger2.checkErrorCode(jSONObject.getInt(key1)
                                , jSONObject.getString(decode(318, 322, 1664)));
                    } else {
                        throw new AMapException(decode(322, 326, 976));
                    }
                }

                // optInt yields 0 for a missing field, so only a present non-zero value throws;
                // this check also runs when key2 is non-zero.
                final int optInt = jSONObject.optInt(decode(326, 330, 2344));
                if (optInt != 0) {
                    final String optFl = jSONObject.optString(decode(330, 337, 1086));
                    // The thrown code is a fixed one-character prefix followed by the digits of
                    // optInt, parsed back into an int.
                    final int parseInt = Integer.parseInt(decode(337, 338, 7542) + optInt);
                    throw new AMapException(optFl, 2, optFl, parseInt);
                }
            }
        } catch (final JSONException e) {
            // getInt and getString throw JSONException on missing or mistyped fields,
            // so those cases also end here and parseResponse is never reached.
            throw Logger2.toException(decode(338, 346, 8084)
                    , decode(346, 364, 9588), e
                    , decode(364, 390, 5823));
        }
    }

    /**
     * XORs each entry in [start, end) with key, giving end - start characters; the char cast keeps
     * the low 16 bits, so negative entries decode too.
     */
    private static String decode(int start, int end, int key) {
        char[] resultBuilder = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            resultBuilder[i] = (char) (encodedStrings[start + i] ^ key);
        }

        return new String(resultBuilder);
    }

    /**
     * Call sites use consecutive, non-overlapping slices from offset 0 up to 390, each with its
     * own key, so editing an entry changes only the string whose slice holds it.
     */
    private static short[] encodedStrings = {
            5040, 5053, 9198, 9201, 9207, 9200, 9194, 9153, 9191, 6355, 6348, 6346, 6349, 6359, 6396, 6363, 8869, 8888, 8869, 8893, 8884, 8717, 8712, 8712, 8734, 8713, 8735, 8735, 2965, 2975, 2950, 2989, 2961, 2944, 2967, 2963, 2950, 2967, 2093, 2087, 2110, 2069, 2087, 2085, 2094, 2083, 2092, 2083, 2095, 2094, 5805, 5782, 5787, 5761, 5766, 5779, 5788, 5777, 5783, 3014, 3008, 4654, 4610, 4611, 4633, 4616, 4611, 4633, 4672, 4665, 4628, 4637, 4616, 1789, 1772, 1772, 1776, 1781, 1791, 1789, 1768, 1781, 1779, 1778, 1715, 1764, 1713, 1771, 1771, 1771, 1713, 1786, 1779, 1774, 1777, 1713, 1769, 1774, 1776, 1785, 1778, 1791, 1779, 1784, 1785, 1784, 539, 569, 569, 575, 554, 558, 631, 543, 564, 569, 565, 574, 563, 564, 573, 4343, 4330, 4345, 4320, 4866, 4900, 4914, 4901, 4986, 4886, 4912, 4914, 4921, 4899, 254, 242, 254, 239, 159, 236, 251, 244, 159, 254, 209, 219, 205, 208, 214, 219, 159, 236, 218, 222, 205, 220, 215, 159, 134, 145, 136, 145, 143, 9657, 9676, 9640, 9647, 9639, 9646, 9083, 9068, 9077, 9068, 9074, 9780, 9787, 9784, 9762, 9779, 4658, 4654, 4643, 4662, 4644, 4653, 4656, 4655, 4735, 4611, 4652, 4646, 4656, 4653, 4651, 4646, 4708, 4657, 4646, 4649, 4660, 4647, 4656, 4657, 4651, 4653, 4652, 4735, 4711, 4657, 4708, 4658, 4656, 4653, 4646, 4663, 4641, 4662, 4735, 4711, 4657, 179, 175, 162, 183, 170, 173, 165, 172, 7471, 7468, 7460, 7477, 7462, 7473, 7472, 7466, 7468, 7469, 2598, 2618, 2597, 6441, 6513, 6499, 6503, 6514, 6510, 6499, 6516, 6441, 6513, 6499, 6503, 6514, 6510, 6499, 6516, 6479, 6504, 6496, 6505, 6457, 9308, 9309, 9295, 9220, 9233, 5242, 5208, 5189, 5214, 5189, 5193, 5195, 5190, 5218, 5195, 5188, 5198, 5190, 5199, 5208, 8729, 8730, 8724, 8721, 8753, 8724, 8705, 8724, 2516, 2515, 2523, 2514, 2526, 2514, 2521, 2520, 5734, 5729, 5748, 5729, 5728, 5734, 8436, 8419, 8419, 8434, 8446, 8437, 8436, 8370, 8357, 8357, 8378, 8356, 8368, 1769, 1774, 1766, 1775, 25850, 29749, -26935, -30657, 2379, 2375, 2380, 2381, 1107, 1115, 1101, 1101, 1119, 1113, 1115, 7495, 8151, 8187, 8166, 8177, 8129, 8160, 8189, 8184, 9476, 9493, 9479, 9489, 9525, 9473, 9472, 9500, 9522, 9493, 9501, 9496, 9473, 9478, 9534, 9479, 9499, 9498, 17904, -25327, -24740, 28975, -31834, -25264, 5791, 5778, 5791, 5871, 5837, 5840, 5835, 5840, 5852, 5840, 5843, 5882, 5831, 5852, 5850, 5839, 5835, 5846, 5840, 5841
    };

    /**
     * 0 selects the custom headers, empty body and reply checking; any other value falls back to
     * BaseRequest.
     */
    public final int type;
}
