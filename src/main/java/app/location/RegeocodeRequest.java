/*
 * Builds reverse-geocoding requests for a RegeocodeQuery and parses the replies into a
 * RegeocodeAddress. getUrl joins the primary URL with a decoded path, and buildQuery(true) writes
 * the point's coordinates and the other query fields as parameters. getRequestInfo instead builds
 * a RequestParams whose id is the URL plus coordinate-free parameters plus the language, and whose
 * extra is a GeoRegion around the point, sized by a radius from a listener registered with
 * SettingsManager. parseResponse fills the address in steps through AmapJsonParser helpers, and
 * decode XORs slices of encodedStrings to produce every literal name.
 */
package app.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RegeocodeRequest extends BaseRequest {
    public RegeocodeRequest(Context context, RegeocodeQuery query) {
        super(context, query);
    }

    @Override
    public final String getUrl() {
        String primaryUrl = UrlConfig.getPrimaryUrl();
        String RE_URL = decode(0, 15, 3115);
        return primaryUrl.concat(RE_URL);
    }

    @Override
    public final Object parseResponse(String response) {
        String RE_KEY = decode(15, 24, 4135);
        // The address is created before parsing and is always returned, so a missing object or a
        // JSON error yields an empty or partly filled address rather than null.
        RegeocodeAddress regeocodeAddress = new RegeocodeAddress();

        try {
            JSONObject jSONObject2 = new JSONObject(response).optJSONObject(RE_KEY);
            if (jSONObject2 != null) {
                String formatStr = decode(24, 41, 1755);
                JSONArray jposition;

                String formatAddress = AmapJsonParser.optTrimmedString(formatStr, jSONObject2);
                regeocodeAddress.setFormatAddress(formatAddress);

                formatStr = decode(41, 57, 8800);

                // The nested object is parsed into the same address only when it is present.
                JSONObject jaddrObject = jSONObject2.optJSONObject(formatStr);
                if (jaddrObject != null) {
                    AmapJsonParser.parseRegeocodeAddress(jaddrObject, regeocodeAddress);
                }

                // POI items are parsed from the outer object unconditionally.
                List<PoiItem> poiList = AmapJsonParser.parsePoiItems(jSONObject2);
                regeocodeAddress.setPois(poiList);
                formatStr = decode(57, 62, 6369);
                // jposition is reused for three arrays in turn, and each absent array leaves its
                // part of the address untouched.
                jposition = jSONObject2.optJSONArray(formatStr);
                if (jposition != null) {
                    AmapJsonParser.parseRoads(jposition, regeocodeAddress);
                }

                formatStr = decode(62, 72, 1379);
                jposition = jSONObject2.optJSONArray(formatStr);

                if (jposition != null) {
                    AmapJsonParser.parseCrossroads(jposition, regeocodeAddress);
                }

                formatStr = decode(72, 76, 2968);
                jposition = jSONObject2.optJSONArray(formatStr);
                if (jposition != null) {
                    AmapJsonParser.parseAois(jposition, regeocodeAddress);
                }
            }
        } catch (JSONException jsonException) {
            // Parse errors are only logged through Logger2.logError and never rethrown, so fields
            // set before the failure remain in the returned address.
            String jsex = decode(76, 99, 9118);
            String regex = decode(99, 107, 5748);
            Logger2.logError(jsex, regex, jsonException);
        }

        return regeocodeAddress;
    }

    @Override
    public final SettingsManager.RequestParams getRequestInfo() {
        SettingsManager settingsManager = SettingsManager.getInstance();
        String settingsKey = decode(107, 112, 5894);
        MemoryCache settingsListener;
        // Only the map lookup runs under the SettingsManager instance's monitor.
        synchronized (settingsManager) {
            settingsListener = settingsManager.listeners.get(settingsKey);
        }
        TimedListener timedListener = settingsListener == null ? null : (TimedListener)settingsListener;
        // The radius stays 0.0 when no listener is registered under the decoded key.
        double radius = 0.0D;
        if (timedListener != null) {
            radius = timedListener.radius;
        }

        String url = getUrl();
        // Passing false omits the coordinates, so the id does not vary with the point; the point
        // travels in extra as a GeoRegion instead.
        String params = buildQuery(false);
        url = url + params + decode(112, 121, 5570) + ServiceSettings.getInstance().getLanguage();
        TimedListener.GeoRegion geoRegion = null;
        // geoRegion stays null when the query or its point is null.
        if (query != null && ((RegeocodeQuery)query).getPoint() != null) {
            double latitude = ((RegeocodeQuery)query).getPoint().getLatitude();
            double longitude = ((RegeocodeQuery)query).getPoint().getLongitude();
            geoRegion = new TimedListener.GeoRegion(latitude, longitude, radius);
        }

        SettingsManager.RequestParams requestParams = new SettingsManager.RequestParams();
        requestParams.id = url;
        requestParams.extra = geoRegion;
        return requestParams;
    }

    @Override
    public final String buildQuery() {
        return buildQuery(true);
    }

    /**
     * With sel true, the rounded longitude, a one-character delimiter and the rounded latitude
     * follow the prefix directly. This requires a non-null point, since getPoint() is dereferenced
     * without a check.
     */
    public final String buildQuery(boolean sel) {
        StringBuilder builder = new StringBuilder(decode(121, 142, 602));
        if (sel) {
            double lngValue = ((RegeocodeQuery) query).getPoint().getLongitude();
            lngValue = Logger2.roundCoordinate(lngValue);
            builder.append(lngValue);
            String char1 = decode(142, 143, 3596);
            builder.append(char1);
            double latValue = ((RegeocodeQuery) query).getPoint().getLatitude();
            latValue = Logger2.roundCoordinate(latValue);
            builder.append(latValue);
        }

        String regex = decode(143, 152, 6023);
        String pitpype = ((RegeocodeQuery) query).getPoiType();
        // POI type and mode are each appended, with their decoded names, only when non-empty.
        if (!TextUtils.isEmpty(pitpype)) {
            builder.append(regex).append(pitpype);
        }

        regex = decode(152, 158, 3308);
        String pmode = ((RegeocodeQuery) query).getMode();
        if (!TextUtils.isEmpty(pmode)) {
            builder.append(regex).append(pmode);
        }

        regex = decode(158, 170, 1749);
        String emmode = decode(170, 186, 3393);
        String pmexstion = ((RegeocodeQuery) query).getExtensions();
        // A non-empty extensions value is sent after its name; otherwise the fixed decoded segment
        // emmode is appended instead.
        if (!TextUtils.isEmpty(pmexstion)) {
            builder.append(regex).append(pmexstion);
        } else {
            builder.append(emmode);
        }

        regex = decode(186, 194, 6741);
        // The radius is truncated by the int cast, so 1000.9 is sent as 1000.
        builder.append(regex).append((int)((RegeocodeQuery) query).getRadius());
        regex = decode(194, 204, 4351);
        String latLonType = ((RegeocodeQuery) query).getLatLonType();
        builder.append(regex).append(latLonType);

        regex = decode(204, 209, 1903);
        // The channel is appended last here, whereas DistanceRequest places it right after its
        // prefix.
        String channel = AppInfo.getChannel(this.context);
        builder.append(regex).append(channel);

        return builder.toString();
    }

    /**
     * Character table read by decode; the calls above use slices from position 0 up to 209.
     */
    private static short[] encodedStrings = {3076, 3148, 3150, 3140, 3144, 3140, 3151, 3150, 3076, 3161, 3150, 3148,
            3150, 3140, 3092, 4181, 4162, 4160, 4162, 4168, 4164, 4168, 4163, 4162, 1725, 1716, 1705, 1718, 1722, 1711,
            1711, 1726, 1727, 1668, 1722, 1727, 1727, 1705, 1726, 1704, 1704, 8705, 8708, 8708, 8722, 8709, 8723, 8723,
            8739, 8719, 8717, 8720, 8719, 8718, 8709, 8718, 8724, 6291, 6286, 6272, 6277, 6290, 1297, 1292, 1282, 1287,
            1290, 1293, 1303, 1286, 1297, 1296, 3065, 3063, 3057, 3051, 9164, 9211, 9192, 9211, 9196, 9197, 9211, 9177,
            9211, 9201, 9213, 9201, 9210, 9207, 9200, 9209, 9174, 9215, 9200, 9210, 9202, 9211, 9196, 5636, 5653, 5639,
            5649, 5694, 5671, 5691, 5690, 6004, 5987, 5985, 5987, 5993, 5550, 5539, 5548, 5541, 5559, 5539, 5541, 5543,
            5631, 565, 559, 558, 554, 559, 558, 615, 560, 553, 565, 564, 636, 566, 565, 569, 571, 558, 563, 565, 564,
            615, 3616, 6049, 6135, 6120, 6126, 6131, 6142, 6135, 6114, 6074, 3274, 3201, 3203, 3208, 3209, 3281, 1779,
            1712, 1709, 1697, 1712, 1723, 1702, 1724, 1722, 1723, 1702, 1768, 3431, 3364, 3385, 3381, 3364, 3375, 3378,
            3368, 3374, 3375, 3378, 3452, 3363, 3360, 3378, 3364, 6771, 6695, 6708, 6705, 6716, 6688, 6694, 6760, 4313,
            4252, 4240, 4240, 4237, 4251, 4236, 4230, 4236, 4290, 1865, 1796, 1802, 1814, 1874};

    // XOR-decodes a slice of the encoded string table
    private static String decode(int start, int end, int key) {
        // The output length is end minus start, and each character is the table entry XOR key,
        // narrowed to char.
        char[] result = new char[end - start];

        for(int i = 0; i < (end - start); i++) {
            result[i] = (char) (encodedStrings[start + i] ^ key);
        }

        return new String(result);
    }
}
