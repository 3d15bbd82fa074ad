/*
 * Builds distance-search requests for the AMap services library and parses their replies, on top
 * of BaseRequest. getUrl joins the primary URL from UrlConfig with a decoded path, buildQuery
 * turns the inherited query field, always cast to DistanceSearch.DistanceQuery, into a parameter
 * string, and parseResponse maps the JSON reply into a DistanceResult holding one DistanceItem per
 * array element. Every literal path, key and parameter name comes from decode, which XORs a slice
 * of the static encodedStrings table with a per-call key, so each start/end/key triple must stay
 * in step with that table.
 */
package app.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DistanceRequest extends BaseRequest {

    /**
     * Taking a DistanceSearch.DistanceQuery here is what makes the casts of the inherited query
     * field in buildQuery hold.
     */
    public DistanceRequest(Context context, DistanceSearch.DistanceQuery query) {
        super(context, query);
    }

    @Override
    public final String getUrl() {
        String primaryUrl = UrlConfig.getPrimaryUrl();
        // The ten decoded characters at table positions 0 to 9 are concatenated directly, with
        // nothing inserted between them and the primary URL.
        return primaryUrl.concat(decode(0, 10, 2343));
    }

    @Override
    public final Object parseResponse(String response) throws AMapException {
        DistanceResult result;
        JSONObject jsonObject;
        // The array is looked up by this key on the top-level object, and a reply without the key
        // makes the method return null rather than an empty DistanceResult, so callers must handle
        // null.
        String optString = decode(10, 17, 5479);

        try {
            jsonObject = new JSONObject(response);
            if (!jsonObject.has(optString)) {
                return null;
            }
            result = new DistanceResult();
            JSONArray jsonArray = jsonObject.optJSONArray(optString);
            List<DistanceItem> list = new ArrayList();
            int length = jsonArray.length();

            // Elements are turned into items in array order, one item each; getJSONObject throws
            // JSONException for an element that is not an object, which the catch below converts.
            for(int i = 0; i < length; ++i) {
                DistanceItem item = new DistanceItem();
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                // Each field is read as a trimmed string by AmapJsonParser and then converted by
                // its parseIntValue or parseFloatValue helper.
                String originStr = AmapJsonParser.optTrimmedString(decode(17, 26, 9888), jsonObject1);
                int mOriginId = AmapJsonParser.parseIntValue(originStr);
                item.setOriginId(mOriginId);
                String destIdStr = AmapJsonParser.optTrimmedString(decode(26, 33, 372), jsonObject1);
                int mDestId = AmapJsonParser.parseIntValue(destIdStr);
                item.setDestId(mDestId);
                String distanceStr = AmapJsonParser.optTrimmedString(decode(33, 41, 8539), jsonObject1);
                float mDistance = AmapJsonParser.parseFloatValue(distanceStr);
                item.setDistance(mDistance);
                String durationStr = AmapJsonParser.optTrimmedString(decode(41, 49, 4755), jsonObject1);
                float mDuration = AmapJsonParser.parseFloatValue(durationStr);
                item.setDuration(mDuration);
                String errorInfo = AmapJsonParser.optTrimmedString(decode(49, 53, 4316), jsonObject1);
                // The error code is read and set only when the error text is non-empty; otherwise
                // the item keeps whatever default error fields DistanceItem has.
                if (!TextUtils.isEmpty(errorInfo)) {
                    item.setErrorInfo(errorInfo);
                    // The errorInfo variable is reused here to hold the raw error-code string.
                    errorInfo = AmapJsonParser.optTrimmedString(decode(53, 57, 4093), jsonObject1);
                    int errorCode = AmapJsonParser.parseIntValue(errorInfo);
                    item.setErrorCode(errorCode);
                }

                list.add(item);
            }

            result.setDistanceResults(list);
        } catch (JSONException e) {
            // JSON failures are not swallowed; Logger2.toException wraps the JSONException with
            // three decoded strings, and the result is thrown to the caller.
            throw Logger2.toException(decode(57, 67, 8103), decode(67, 85, 5095), e, decode(85, 111, 858));
        }

        return result;
    }

    @Override
    public final String buildQuery() {
        int type;
        // The buffer starts with a decoded prefix, and the channel from AppInfo follows
        // immediately after it.
        StringBuffer stringBuffer = new StringBuffer(decode(111, 115, 5712));
        String channel = AppInfo.getChannel(this.context);
        stringBuffer.append(channel);

        List<LatLonPoint> origins = ((DistanceSearch.DistanceQuery) this.query).getOrigins();
        String separator = decode(115, 116, 3182);
        // A null or empty origins list leaves out the whole origins segment, including its decoded
        // name.
        if (origins != null && origins.size() > 0) {
            String ORIGINS = decode(116, 125, 3384);

            stringBuffer.append(ORIGINS);
            int size = origins.size();

            for(int i = 0; i < size; ++i) {
                LatLonPoint ll = origins.get(i);
                // Null points are skipped, and each coordinate is rounded by
                // Logger2.roundCoordinate before it is written.
                if (ll != null) {
                    double lat = ll.getLatitude();
                    double lat2 = Logger2.roundCoordinate(lat);
                    // The variable lat is reused for the rounded longitude, while lat2 keeps the
                    // rounded latitude.
                    lat = ll.getLongitude();
                    lat = Logger2.roundCoordinate(lat);

                    // longitude first, then latitude
                    stringBuffer.append(lat);
                    stringBuffer.append(separator);
                    stringBuffer.append(lat2);
                    // The one-character delimiter goes between points, not after the last index;
                    // with three origins it follows indices 0 and 1 only.
                    if (i < size - 1) {
                        String r = decode(125, 126, 3780);
                        stringBuffer.append(r);
                    }
                }
            }
        }

        LatLonPoint destination = ((DistanceSearch.DistanceQuery)this.query).getDestination();
        // The destination is written in the same longitude-then-latitude order as the origins and
        // uses the same separator.
        if (destination != null) {
            double latitude = destination.getLatitude();
            latitude = Logger2.roundCoordinate(latitude);
            double longitude = destination.getLongitude();
            longitude = Logger2.roundCoordinate(longitude);

            String DESTINATION = decode(126, 139, 381);
            stringBuffer.append(DESTINATION);
            stringBuffer.append(longitude);
            stringBuffer.append(separator);
            stringBuffer.append(latitude);
        }

        String TYPE = decode(139, 145, 1782);
        stringBuffer.append(TYPE);
        // The type is always appended, whatever its value.
        type = ((DistanceSearch.DistanceQuery)this.query).getType();
        stringBuffer.append(type);
        String extensions = ((DistanceSearch.DistanceQuery)this.query).getExtensions();
        String EXT_BASE = decode(157, 173, 6422);
        // A non-empty extensions value is sent after its decoded name; otherwise the fixed decoded
        // segment EXT_BASE is appended in its place.
        if (!TextUtils.isEmpty(extensions)) {
            String EXT_DYN = decode(145, 157, 9508);
            stringBuffer.append(EXT_DYN);
            String extensionsValue = ((DistanceSearch.DistanceQuery)this.query).getExtensions();
            stringBuffer.append(extensionsValue);
        } else {
            stringBuffer.append(EXT_BASE);
        }

        String fixedParam = decode(173, 185, 3040);
        stringBuffer.append(fixedParam);
        int queryType = ((DistanceSearch.DistanceQuery)this.query).getType();
        // The mode segment is added only when the type is 1; for any other type it is left out.
        if (queryType == 1) {
            String MODE = decode(185, 195, 6970);
            stringBuffer.append(MODE);
            int mode = ((DistanceSearch.DistanceQuery)this.query).getMode();
            stringBuffer.append(mode);
        }

        return stringBuffer.toString();
    }

    /**
     * Character table read by decode; the calls above use slices from position 0 up to 195, each
     * decoded with its own key.
     */
    private static short[] encodedStrings = {2312, 2371, 2382, 2388, 2387, 2374, 2377, 2372, 2370, 2328, 5397, 5378,
            5396, 5394, 5387, 5395, 5396, 9935, 9938, 9929, 9927, 9929, 9934, 9983, 9929, 9924, 272, 273, 263, 256, 299,
            285, 272, 8511, 8498, 8488, 8495, 8506, 8501, 8504, 8510, 4855, 4838, 4833, 4850, 4839, 4858, 4860, 4861,
            4277, 4274, 4282, 4275, 3998, 3986, 3993, 3992, 8173, 8180, 8168, 8169, 8175, 8130, 8139, 8151, 8130, 8149,
            5015, 4998, 5013, 5012, 4994, 5045, 5000, 5010, 5011, 4994, 5027, 5006, 5012, 5011, 4998, 5001, 4996, 4994,
            20501, -30476, -30023, 25802, -27069, -30539, 890, 887, 890, 778, 808, 821, 814, 821, 825, 821, 822, 799,
            802, 825, 831, 810, 814, 819, 821, 820, 5691, 5685, 5673, 5741, 3138, 3358, 3415, 3402, 3409, 3423, 3409,
            3414, 3403, 3333, 3768, 347, 281, 280, 270, 265, 276, 275, 284, 265, 276, 274, 275, 320, 1744, 1666, 1679,
            1670, 1683, 1739, 9474, 9537, 9564, 9552, 9537, 9546, 9559, 9549, 9547, 9546, 9559, 9497, 6448, 6515, 6510,
            6498, 6515, 6520, 6501, 6527, 6521, 6520, 6501, 6443, 6516, 6519, 6501, 6515, 3014, 2959, 2965, 2964, 2960,
            2965, 2964, 3037, 2954, 2963, 2959, 2958, 6940, 6985, 6990, 6984, 7003, 6990, 7007, 7005, 6979, 6919};

    // XOR-decodes a slice of the encoded string table
    private static String decode(int start, int end, int key) {
        // The slice runs from start up to end, with end exclusive, so decode(115, 116, key) yields
        // a single character. Each character is table[start + i] XOR key, narrowed to char. An end
        // below start or past the table length throws.
        char[] charArray = new char[end - start];

        for(int i = 0; i < end - start; ++i) {
            charArray[i] = (char)(encodedStrings[start + i] ^ key);
        }

        return new String(charArray);
    }

}
