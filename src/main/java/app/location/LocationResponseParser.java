/*
 * Turns a JSON address response into an lf object. parseLocation reads the nested address and
 * street objects and the first POI and AOI entries, then calls fillAddress to build a joined
 * address string, a description and an extras Bundle. buildLocation reads a separate status and
 * message reply and writes diagnostic text into the instance buffer _sb. It copies that text into
 * the location detail and empties the buffer before returning. fillAddress formats its output
 * according to the geo language set in clientOption.
 */
package app.location;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.col._2sl.kz;
import com.amap.api.col._2sl.lf;
import com.amap.api.location.AMapLocationClientOption;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LocationResponseParser {

    private static short[] encoded = {268, 266, 2526, 2505, 2507, 2505, 2499, 2511, 2499, 2504, 2505, 4163, 4166, 4166, 4176,
            4167, 4177, 4177, 4193, 4173, 4175, 4178, 4173, 4172, 4167, 4172, 4182, 6160, 6172, 6150, 6173, 6151, 6145,
            6154, 7864, 7866, 7847, 7870, 7841, 7846, 7851, 7853, 8465, 8475, 8454, 8459, 8465, 8477, 8470, 8471, 9121,
            9131, 9142, 9147, 1460, 1461, 1460, 8660, 8662, 8661, 4467, 4465, 4465, 1506, 1504, 1505, 7855, 7842, 7864,
            7871, 7865, 7842, 7848, 7871, 8275, 8278, 8273, 8285, 8278, 8279, 7610, 7613, 7611, 7596, 7596, 7613, 7559,
            7612, 7588, 7595, 7596, 7611, 9707, 9708, 9706, 9725, 9725, 9708, 6552, 6531, 6555, 6548, 6547, 6532, 4318,
            4289, 4295, 4317, 9792, 9807, 9795, 9803, 6796, 6786, 6788, 6814, 1682, 1665, 1670, 1665, 1664, 8722, 8705,
            8710, 8705, 8707, 9713, 9718, 9699, 9718, 9719, 9713, 2525, 2477, 2486, 2495, 2511, 2495, 2448, 2458, 2478,
            2463, 2461, 2453, 2463, 2457, 2459, 2525, 3065, 3053, 3063, 3066, 2958, 3018, 3038, 3012, 3017, 2958, 819,
            883, 867, 889, 884, 819, 4693, 4690, 4698, 4691, 7516, 7493, 7513, 7512, 7446, 7519, 7493, 7446, 7507, 7492,
            7492, 7513, 7492, 7436, 1194, 1197, 1189, 1196, 1184, 1196, 1191, 1190, 60, 9888, 9908, 9909, 9897, 9953,
            9895, 9888, 9896, 9901, 9979, 1659, 1593, 1595, 1590, 1597, 1592, 1585, 1659, 1590, 1597, 1594, 1589, 1574,
            1581, 6323, 6304, 6311, 6304, 6307, 9146, 9123, 9151, 9150, 9200, 9141, 9128, 9139, 9141, 9120, 9124, 9145,
            9151, 9150, 9200, 9141, 9122, 9122, 9151, 9122, 9194, 2948, 2965, 2950, 2951, 2961, 2950, 5326, 5343, 5325,
            5339, 5375, 5323, 5322, 5334, 5368, 5343, 5335, 5330, 5323, 5324, 5364, 5325, 5329, 5328, 7911, 17837,
            -31318, -25317, 20318, -26305, -32598, 8147, 8184, 8188, 8175, 8125, 1410, 1416, 1429, 1432, 1410, 1422,
            1413, 1412, 5083, 5082, 5068, 5084, 3896, 3901, 3898, 3894, 3901, 3900};

    /**
     * A scratch buffer that is kept on the instance across calls. buildLocation empties it at the
     * end of each call, so text does not carry over into the next result.
     */
    public final StringBuilder _sb = new StringBuilder();
    /**
     * Only the geo language of these options is read here. It chooses between the English and the
     * non-English formatting rules in fillAddress.
     */
    public AMapLocationClientOption clientOption = new AMapLocationClientOption();

    /**
     * Returns "" only when str equals one fixed encoded marker string. Every other value,
     * including null, comes back unchanged.
     */
    public static String nullToEmpty(String str) {
        return decode(0, 2, 343).equals(str) ? "" : str;
    }

    /**
     * 解析响应 JSON，构建 lf 对象；解析失败时返回 null
     */
    public final lf parseLocation(String response) {
        lf location;
        JSONObject root;
        String province;
        String city;
        String district;
        String adCode;
        String street;
        String number;
        JSONArray pois;
        int poiCount;
        // Every lookup up to counting the POIs shares this try. In org.json, optJSONObject and
        // optJSONArray return null for a missing key. So a missing data, address or street object,
        // or a missing POI array, throws here and the method returns null.
        try {
            location = new lf();
            root = new JSONObject(response).optJSONObject(decode(2, 11, 2476));
            JSONObject addressObject = root.optJSONObject(decode(11, 27, 4130));
            location.setCountry(nullToEmpty(addressObject.optString(decode(27, 34, 6259))));
            province = nullToEmpty(addressObject.optString(decode(34, 42, 7880)));
            location.setProvince(province);
            String cityCode = nullToEmpty(addressObject.optString(decode(42, 50, 8562)));
            location.setCityCode(cityCode);
            // The raw city is kept here and is cleaned with nullToEmpty only in the first branch
            // below.
            city = addressObject.optString(decode(50, 54, 9154));
            // 特定城市编码使用省份作为城市
            if (!cityCode.endsWith(decode(54, 57, 1412)) && !cityCode.endsWith(decode(57, 60, 8676))
                    && !cityCode.endsWith(decode(60, 63, 4419)) && !cityCode.endsWith(decode(63, 66, 1490))) {
                // When the city code ends in none of the four encoded suffixes, the response's own
                // city is used.
                city = nullToEmpty(city);
                location.setCity(city);
            } else if (province != null && province.length() > 0) {
                location.setCity(province);
                city = province;
            }
            // This second fallback catches an empty city from either branch. As a result, city is
            // empty only when province is empty too.
            if (TextUtils.isEmpty(city)) {
                location.setCity(province);
                city = province;
            }
            district = nullToEmpty(addressObject.optString(decode(66, 74, 7883)));
            location.setDistrict(district);
            adCode = nullToEmpty(addressObject.optString(decode(74, 80, 8242)));
            location.setAdCode(adCode);
            JSONObject streetObject = addressObject.optJSONObject(decode(80, 92, 7625));
            street = nullToEmpty(streetObject.optString(decode(92, 98, 9624)));
            location.setStreet(street);
            // The same street value is stored both as the street and as the road.
            location.setRoad(street);
            number = nullToEmpty(streetObject.optString(decode(98, 104, 6646)));
            location.setNumber(number);
            pois = root.optJSONArray(decode(104, 108, 4270));
            poiCount = pois.length();
        } catch (Throwable e) {
            return null;
        }
        // The same key reads the name from the first POI entry and from the first AOI entry.
        String nameKey = decode(108, 112, 9774);
        try {
            String poiName;
            // Only the first POI is used. When there is none, poiName stays null and fillAddress
            // leaves out the POI part.
            if (poiCount > 0) {
                poiName = nullToEmpty(pois.getJSONObject(0).optString(nameKey));
                location.setPoiName(poiName);
            } else {
                poiName = null;
            }
            // If the AOI array is missing, this throws and the method returns null, even though
            // the address fields were already set on the object.
            JSONArray aois = root.optJSONArray(decode(112, 116, 6893));
            if (aois.length() > 0) {
                location.setAoiName(nullToEmpty(aois.getJSONObject(0).optString(nameKey)));
            }
            fillAddress(location, province, city, district, street, number, poiName, adCode);
            return location;
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * 构建 lf 对象（包含 errorCode 和 locationDetail）
     */
    public final lf buildLocation(String input, Context context, HttpResponse response, kz record) {
        // The three state strings are decoded once, because several branches below append them and
        // assign them to record.h.
        String successState = decode(116, 121, 1713);
        String missingState = decode(121, 126, 8753);
        String statusKey = decode(126, 132, 9602);
        lf location = new lf();
        // Collects the context description, one response header value and the content type. If the
        // header lookup throws, the content type is skipped but the text already appended is kept.
        StringBuffer requestInfo = new StringBuffer();

        // This error code is set before any parsing, and no later step changes it on any path, the
        // success path included.
        location.setErrorCode(7);

        try {
            requestInfo.append(decode(132, 148, 2558));
            requestInfo.append(AppInfo.describe(context));
            String headerValue = response.headers.get(decode(148, 152, 2974)).get(0);
            if (!TextUtils.isEmpty(headerValue)) {
                requestInfo.append(decode(152, 158, 2989));
                requestInfo.append(headerValue);
            }

            String contentType = response.contentType;
            if (!TextUtils.isEmpty(contentType)) {
                requestInfo.append(decode(158, 164, 784).concat(String.valueOf(contentType)));
            }
        } catch (Throwable ignored) {
        }

        try {
            JSONObject json = new JSONObject(input);
            boolean hasStatus = json.has(statusKey);
            String messageKey = decode(164, 168, 4668);
            // A missing status or message key appends the missing-state text but does not stop the
            // method. The getString calls below then throw JSONException, so the catch block
            // appends its error text after this one and replaces record.h.
            if (!hasStatus || !json.has(messageKey)) {
                record.h = missingState;
                _sb.append(decode(168, 182, 7478));
                _sb.append(input);
                _sb.append(requestInfo);
                _sb.append(missingState);
            }
            String status = json.getString(statusKey);
            String message = json.getString(messageKey);
            // The detail key is also required. Without it, control goes to the catch branch before
            // the status is compared.
            String detail = json.getString(decode(182, 190, 1219));
            // Success means the status equals one single-character encoded value. Any other status
            // that parses adds nothing to _sb.
            if (decode(190, 191, 12).equals(status)) {
                record.h = successState;
                _sb.append(decode(191, 201, 9921));
                _sb.append(message);
                _sb.append(requestInfo);
                _sb.append(successState);
                String charset = response.charset;
                ArrayList pendingRequests = LocationReporter.pendingRequests;
                try {
                    // A failure in reporting is ignored, so it cannot send an already successful
                    // reply into the error branch below.
                    ErrorLogger2.report(ErrorLogger3.getContext(), decode(201, 215, 1620), message, charset, "",
                            detail);
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable e) {
            // The chained assignment stores the same error-state string in record.h and in
            // errorState. That string also ends the appended text.
            String errorState = record.h = decode(215, 220, 6288);
            _sb.append(decode(220, 241, 9168));
            _sb.append(e.getMessage());
            _sb.append(requestInfo);
            _sb.append(errorState);
            Logger2.logError(decode(241, 247, 3060), decode(247, 265, 5310), e);
        }

        // The text is copied into the location before the buffer is cleared, so the returned
        // object keeps it.
        location.setLocationDetail(_sb.toString());
        if (_sb.length() > 0) {
            _sb.delete(0, _sb.length());
        }

        return location;
    }

    /**
     * 填充地址字段（description、extras、address）
     */
    public final void fillAddress(lf location, String province, String city, String district,
                                  String street, String number, String poiName, String adCode) {
        // The pieces are joined in the order province, city, district, street, number, POI, each
        // followed by the separator. Empty pieces are skipped.
        StringBuilder builder = new StringBuilder();
        String separator = decode(265, 266, 7879);
        if (!TextUtils.isEmpty(province)) {
            builder.append(province);
            builder.append(separator);
        }

        if (!TextUtils.isEmpty(city)) {
            // In English mode, city is dropped only when it equals province. In other modes, it is
            // dropped only when province contains one encoded marker and also equals city. For
            // example, with the English language, province "P" and city "P", only "P" plus one
            // separator is written.
            if (this.clientOption.getGeoLanguage() == AMapLocationClientOption.GeoLanguage.EN) {
                if (!city.equals(province)) {
                    builder.append(city);
                    builder.append(separator);
                }
            } else if (!province.contains(decode(266, 267, 7087)) || !province.equals(city)) {
                builder.append(city);
                builder.append(separator);
            }
        }

        if (!TextUtils.isEmpty(district)) {
            builder.append(district);
            builder.append(separator);
        }

        if (!TextUtils.isEmpty(street)) {
            builder.append(street);
            builder.append(separator);
        }

        if (!TextUtils.isEmpty(number)) {
            builder.append(number);
            builder.append(separator);
        }

        if (!TextUtils.isEmpty(poiName)) {
            // With a non-empty adCode in a non-English mode, the POI gets a two-character prefix
            // and the description wraps the name in encoded text. Otherwise, a five-character
            // prefix is used for both the joined string and the description.
            if (!TextUtils.isEmpty(adCode)
                    && this.clientOption.getGeoLanguage() != AMapLocationClientOption.GeoLanguage.EN) {
                builder.append(decode(267, 269, 4810));
                builder.append(poiName);
                builder.append(separator);
                location.setDescription(new StringBuilder(decode(269, 270, 6262)).append(poiName)
                        .append(decode(270, 272, 3963)).toString());
            } else {
                String prefix = decode(272, 277, 8093);
                builder.append(prefix.concat(String.valueOf(poiName)));
                location.setDescription(prefix.concat(String.valueOf(poiName)));
            }
        }

        // The extras carry the city code, the joined string with its separators and the adCode,
        // under three encoded keys.
        Bundle extras = new Bundle();
        extras.putString(decode(277, 285, 1505), location.getCityCode());
        extras.putString(decode(285, 289, 5055), builder.toString());
        extras.putString(decode(289, 295, 3929), location.getAdCode());
        location.setExtras(extras);
        // J receives the same joined text with the separators kept.
        location.J = builder.toString();
        String locationAdCode = location.getAdCode();
        // When adCode is non-blank and the mode is not English, every separator is removed. For
        // example, the pieces A and B become "AB" instead of A, separator, B, separator.
        if (locationAdCode != null && locationAdCode.trim().length() > 0
                && this.clientOption.getGeoLanguage() != AMapLocationClientOption.GeoLanguage.EN) {
            location.setAddress(builder.toString().replace(separator, ""));
        } else {
            location.setAddress(builder.toString());
        }
    }

    /**
     * Each value in encoded[start, end) is XORed with key to give one character, so the result has
     * end - start characters.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }
}
