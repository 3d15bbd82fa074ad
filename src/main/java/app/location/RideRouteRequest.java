/*
 * Builds, addresses and parses a riding-route request from a RouteSearch.RideRouteQuery.
 * buildQuery writes the device key, the start and end points formatted by Logger2.formatPoint and
 * an extensions value into one parameter string. getUrl adds a fixed path to UrlConfig's tertiary
 * URL, and parseResponse turns the JSON reply into a RideRouteResult or null. Fixed text comes
 * from slices of encodedStrings unmasked by decode.
 */
package app.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RideRouteRequest extends BaseRequest {
    /**
     * Read only through decode; the start and end values below select slices, so any change here
     * must be matched in each call's bounds and key.
     */
    private static short[] encodedStrings = {331, 256, 269, 278, 257, 263, 272, 269, 267, 266, 331, 262, 269, 263, 285, 263, 264, 269, 266, 259, 347, 4610, 4627, 4614, 4634, 3257, 3260, 3241, 3260, 4274, 4259, 4278, 4266, 4273, 918, 907, 912, 926, 912, 919, 5781, 5780, 5762, 5765, 5784, 5791, 5776, 5765, 5784, 5790, 5791, 9416, 9425, 9421, 9420, 9418, 9447, 9454, 9458, 9447, 9456, 9744, 9729, 9746, 9747, 9733, 9778, 9737, 9732, 9733, 9778, 9743, 9749, 9748, 9733, 20745, -30232, -29787, 26070, -26785, -30295, 614, 619, 614, 534, 564, 553, 562, 553, 549, 553, 554, 515, 574, 549, 547, 566, 562, 559, 553, 552, 7685, 7691, 7703, 7763, 837, 780, 785, 778, 772, 778, 781, 862, 5664, 5730, 5731, 5749, 5746, 5743, 5736, 5735, 5746, 5743, 5737, 5736, 5691, 5625, 5552, 5546, 5547, 5551, 5546, 5547, 5602, 5557, 5548, 5552, 5553, 5625, 5560, 5562, 5552, 5554, 5562, 5547, 5549, 5542, 5602, 5561, 5566, 5555, 5548, 5562, 8328, 8395, 8406, 8410, 8395, 8384, 8413, 8391, 8385, 8384, 8413, 8339, 236, 175, 178, 190, 175, 164, 185, 163, 165, 164, 185, 247, 168, 171, 185, 175};

    public RideRouteRequest(Context context, RouteSearch.RideRouteQuery rideRouteQuery) {
        super(context, rideRouteQuery);
    }

    @Override
    public final String buildQuery() {
        // The key fragment comes first, then the origin and then the destination; swapping the two
        // formatPoint calls would reverse the route.
        StringBuffer stringBuffer = new StringBuffer(decode(101, 105, 7790));
        stringBuffer.append(DeviceInfo.getKey(this.context));
        stringBuffer.append(decode(105, 113, 867));
        stringBuffer.append(Logger2.formatPoint(((RouteSearch.RideRouteQuery) this.query).getFromAndTo().getFrom()));
        stringBuffer.append(decode(113, 126, 5638));
        stringBuffer.append(Logger2.formatPoint(((RouteSearch.RideRouteQuery) this.query).getFromAndTo().getTo()));
        stringBuffer.append(decode(126, 153, 5599));
        // A non-empty extensions value is appended as given, without BaseRequest.encode; otherwise
        // a fixed fallback fragment is used, so an extensions part is always sent.
        if (!TextUtils.isEmpty(((RouteSearch.RideRouteQuery) this.query).getExtensions())) {
            stringBuffer.append(decode(153, 165, 8366));
            stringBuffer.append(((RouteSearch.RideRouteQuery) this.query).getExtensions());
        } else {
            stringBuffer.append(decode(165, 181, 202));
        }
        return stringBuffer.toString();
    }

    @Override
    public final String getUrl() {
        return UrlConfig.getTertiaryUrl().concat(decode(0, 21, 356));
    }

    @Override
    public final Object parseResponse(String response) throws AMapException {
        // The three JSON keys are decoded once and reused by the branches below.
        String pathKey = decode(21, 25, 4722);
        String routeKey = decode(25, 29, 3293);
        String pathsKey = decode(29, 34, 4290);
        try {
            JSONObject json = new JSONObject(response);
            // A reply without the route key gives null rather than an empty result, so callers
            // must handle null.
            if (!json.has(routeKey)) {
                return null;
            }
            RideRouteResult rideRouteResult = new RideRouteResult();
            JSONObject route = json.optJSONObject(routeKey);
            rideRouteResult.setStartPos(AmapJsonParser.parseLatLonPoint(decode(34, 40, 1017), route));
            rideRouteResult.setTargetPos(AmapJsonParser.parseLatLonPoint(decode(40, 51, 5873), route));
            ArrayList<RidePath> paths = new ArrayList<>();
            // The paths entry may be absent, an array or an object. Absent gives an empty list, an
            // array adds each path that parses, an object adds only the path under pathKey, and
            // any other value type also ends with an empty list.
            Object pathsValue = route.opt(pathsKey);
            if (pathsValue == null) {
                rideRouteResult.setPaths(paths);
                return rideRouteResult;
            }
            if (pathsValue instanceof JSONArray) {
                JSONArray pathArray = route.optJSONArray(pathsKey);
                // Elements whose parse returns null are skipped, so the result can hold fewer
                // paths than the array has entries.
                for (int i = 0; i < pathArray.length(); i++) {
                    RidePath ridePath = AmapJsonParser.parseRidePath(pathArray.optJSONObject(i));
                    if (ridePath != null) {
                        paths.add(ridePath);
                    }
                }
            } else if (pathsValue instanceof JSONObject) {
                JSONObject pathsObject = route.optJSONObject(pathsKey);
                if (!pathsObject.has(pathKey)) {
                    rideRouteResult.setPaths(paths);
                    return rideRouteResult;
                }
                JSONObject pathObject = pathsObject.optJSONObject(pathKey);
                RidePath ridePath = AmapJsonParser.parseRidePath(pathObject);
                if (ridePath != null) {
                    paths.add(ridePath);
                }
            }
            rideRouteResult.setPaths(paths);
            return rideRouteResult;
        } catch (JSONException e) {
            // Only JSONException is turned into an AMapException, using three decoded texts; other
            // exceptions pass through unchanged.
            throw Logger2.toException(decode(51, 61, 9346), decode(61, 75, 9824), e, decode(75, 101, 582));
        }
    }

    // XOR-decodes the slice [start, end) of encodedStrings with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];

        // Each output character is one table entry XORed with the key and truncated to a char.
        for (int i = 0; i < end - start; ++i) {
            chars[i] = (char) (encodedStrings[start + i] ^ key);
        }

        return new String(chars);
    }
}
