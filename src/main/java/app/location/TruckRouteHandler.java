/*
 * Builds the request for a truck route search, sends it to a fixed path on the secondary service
 * URL, and turns the JSON reply into a TruckRouteRestult. buildQuery reads the fields of the
 * RouteSearch.TruckRouteQuery held by the base class and appends each as a key and value piece,
 * with the keys produced by $. parseResponse walks from the route object to its paths and then to
 * each path's steps. It copies each value through AmapJsonParser helpers that trim strings and
 * convert numbers. Every literal key and fragment comes from $, which XORs a slice of the short
 * table with a per-call key.
 */
package app.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.TruckRouteRestult;
import com.amap.api.services.route.TruckStep;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TruckRouteHandler extends BaseRequest {
    /**
     * Encoded characters for all literal strings. Each $ call gives a start index, an exclusive
     * end index and an XOR key, so the slices must stay in step with their callers.
     */
    private static short[] $ = {1779, 1720, 1717, 1710, 1721, 1727, 1704, 1717, 1715, 1714, 1779, 1704, 1710, 1705, 1727, 1719, 1763, 2292, 2287, 2284, 2284, 2271, 2276, 2281, 2291, 2292, 2273, 2286, 2275, 2277, 3525, 3550, 3549, 3549, 3522, 178, 163, 164, 183, 162, 191, 185, 184, 1964, 1953, 1979, 1980, 1961, 1958, 1963, 1965, 1690, 1675, 1694, 1666, 1689, 758, 755, 742, 755, 9499, 9478, 9500, 9501, 9484, 3583, 3554, 3577, 3575, 3577, 3582, 7219, 7218, 7204, 7203, 7230, 7225, 7222, 7203, 7230, 7224, 7225, 486, 481, 487, 500, 481, 496, 498, 492, 9633, 9639, 9652, 9651, 9651, 9660, 9654, 9610, 9657, 9660, 9650, 9661, 9633, 9638, 1875, 1860, 1874, 1877, 1875, 1864, 1858, 1877, 1864, 1870, 1871, 518, 513, 528, 517, 518, 2605, 2602, 2615, 2608, 2614, 2609, 2599, 2608, 2605, 2603, 2602, 854, 843, 848, 860, 855, 845, 856, 845, 848, 854, 855, 3860, 3849, 3847, 3842, 9037, 9046, 9045, 9045, 9062, 9035, 9046, 9048, 9053, 9877, 9866, 9865, 9884, 9865, 9868, 9867, 9856, 5673, 5675, 5692, 5665, 5671, 5670, 6353, 6339, 6339, 6361, 6339, 6340, 6353, 6366, 6340, 6383, 6353, 6355, 6340, 6361, 6367, 6366, 1187, 1210, 1190, 1191, 1185, 1164, 1157, 1177, 1164, 1179, 8748, 8765, 8750, 8751, 8761, 8712, 8750, 8745, 8767, 8759, 8718, 8755, 8745, 8744, 8761, 29007, -22098, -21533, 17808, -18663, -22033, 8736, 8749, 8736, 8784, 8818, 8815, 8820, 8815, 8803, 8815, 8812, 8773, 8824, 8803, 8805, 8816, 8820, 8809, 8815, 8814, 5513, 5511, 5531, 5599, 893, 820, 809, 818, 828, 818, 821, 870, 1465, 1520, 1517, 1526, 1528, 1526, 1521, 1526, 1531, 1442, 2087, 2149, 2148, 2162, 2165, 2152, 2159, 2144, 2165, 2152, 2158, 2159, 2108, 9742, 9804, 9805, 9819, 9820, 9793, 9798, 9801, 9820, 9793, 9799, 9798, 9793, 9804, 9749, 2551, 2494, 2467, 2488, 2486, 2488, 2495, 2469, 2472, 2465, 2484, 2540, 1323, 1385, 1384, 1406, 1401, 1380, 1379, 1388, 1401, 1380, 1378, 1379, 1401, 1396, 1405, 1384, 1328, 3786, 3740, 3742, 3715, 3738, 3717, 3714, 3727, 3721, 3793, 9110, 9182, 9157, 9181, 9170, 9173, 9154, 9101, 8023, 7938, 7941, 7939, 7952, 7941, 7956, 7958, 7944, 8012, 2506, 2459, 2445, 2453, 2460, 2435, 2437, 2434, 2456, 2463, 2513, 2104, 2157, 2167, 2148, 2171, 2083, 8870, 8936, 8933, 8937, 8935, 8936, 8948, 8893, 7293, 7212, 7218, 7231, 7215, 7219, 7270, 8442, 8368, 8371, 8381, 8376, 8417, 5536, 5617, 5603, 5615, 5601, 5614, 5618, 5563, 8515, 8452, 8477, 8460, 8470, 8536, 4928, 4867, 4894, 4882, 4867, 4872, 4885, 4879, 4873, 4872, 4885, 4955, 3058, 2993, 2988, 2976, 2993, 3002, 2983, 3005, 3003, 3002, 2983, 3049, 2998, 2997, 2983, 2993, 6516, 6461, 6439, 6438, 6434, 6439, 6438, 6511, 6456, 6433, 6461, 6460};

    /**
     * The query goes to the base class and is read back from the inherited query field, which
     * buildQuery and parseResponse cast to RouteSearch.TruckRouteQuery.
     */
    public TruckRouteHandler(Context context, RouteSearch.TruckRouteQuery truckRouteQuery) {
        super(context, truckRouteQuery);
    }

    @Override
    public final String buildQuery() {
        // The query starts with a fixed prefix, followed by the channel value that AppInfo returns
        // for this context.
        StringBuffer stringBuffer = new StringBuffer($(236, 240, 5602));
        stringBuffer.append(AppInfo.getChannel(this.context));
        // Origin, destination and plate fields are sent only when a FromAndTo is set; without one,
        // the query goes straight from the channel to the mode part.
        if (((RouteSearch.TruckRouteQuery) this.query).getFromAndTo() != null) {
            stringBuffer.append($(240, 248, 859));
            // Points are rendered by Logger2.formatPoint. Optional POI IDs, types and plate
            // details are appended only when AmapJsonParser.isNullOrEmpty finds text, so an empty
            // field leaves no key in the query.
            stringBuffer.append(Logger2.formatPoint(((RouteSearch.TruckRouteQuery) this.query).getFromAndTo().getFrom()));
            if (!AmapJsonParser.isNullOrEmpty(((RouteSearch.TruckRouteQuery) this.query).getFromAndTo().getStartPoiID())) {
                stringBuffer.append($(248, 258, 1439));
                stringBuffer.append(((RouteSearch.TruckRouteQuery) this.query).getFromAndTo().getStartPoiID());
            }
            stringBuffer.append($(258, 271, 2049));
            stringBuffer.append(Logger2.formatPoint(((RouteSearch.TruckRouteQuery) this.query).getFromAndTo().getTo()));
            if (!AmapJsonParser.isNullOrEmpty(((RouteSearch.TruckRouteQuery) this.query).getFromAndTo().getDestinationPoiID())) {
                stringBuffer.append($(271, 286, 9768));
                stringBuffer.append(((RouteSearch.TruckRouteQuery) this.query).getFromAndTo().getDestinationPoiID());
            }
            if (!AmapJsonParser.isNullOrEmpty(((RouteSearch.TruckRouteQuery) this.query).getFromAndTo().getOriginType())) {
                stringBuffer.append($(286, 298, 2513));
                stringBuffer.append(((RouteSearch.TruckRouteQuery) this.query).getFromAndTo().getOriginType());
            }
            if (!AmapJsonParser.isNullOrEmpty(((RouteSearch.TruckRouteQuery) this.query).getFromAndTo().getDestinationType())) {
                stringBuffer.append($(298, 315, 1293));
                stringBuffer.append(((RouteSearch.TruckRouteQuery) this.query).getFromAndTo().getDestinationType());
            }
            if (!AmapJsonParser.isNullOrEmpty(((RouteSearch.TruckRouteQuery) this.query).getFromAndTo().getPlateProvince())) {
                stringBuffer.append($(315, 325, 3820));
                stringBuffer.append(((RouteSearch.TruckRouteQuery) this.query).getFromAndTo().getPlateProvince());
            }
            if (!AmapJsonParser.isNullOrEmpty(((RouteSearch.TruckRouteQuery) this.query).getFromAndTo().getPlateNumber())) {
                stringBuffer.append($(325, 333, 9136));
                stringBuffer.append(((RouteSearch.TruckRouteQuery) this.query).getFromAndTo().getPlateNumber());
            }
        }
        // Mode is always appended, whether or not FromAndTo was present.
        stringBuffer.append($(333, 343, 8049));
        stringBuffer.append(((RouteSearch.TruckRouteQuery) this.query).getMode());
        // Waypoints are added only when the query reports pass points, using the string form the
        // query already builds.
        if (((RouteSearch.TruckRouteQuery) this.query).hasPassPoint()) {
            stringBuffer.append($(343, 354, 2540));
            stringBuffer.append(((RouteSearch.TruckRouteQuery) this.query).getPassedPointStr());
        }
        // The six truck dimensions are appended unconditionally, in the order size, height, width,
        // load, weight and axis. Unset values go out as whatever their getters return.
        stringBuffer.append($(354, 360, 2078));
        stringBuffer.append(((RouteSearch.TruckRouteQuery) this.query).getTruckSize());
        stringBuffer.append($(360, 368, 8832));
        stringBuffer.append(((RouteSearch.TruckRouteQuery) this.query).getTruckHeight());
        stringBuffer.append($(368, 375, 7259));
        stringBuffer.append(((RouteSearch.TruckRouteQuery) this.query).getTruckWidth());
        stringBuffer.append($(375, 381, 8412));
        stringBuffer.append(((RouteSearch.TruckRouteQuery) this.query).getTruckLoad());
        stringBuffer.append($(381, 389, 5510));
        stringBuffer.append(((RouteSearch.TruckRouteQuery) this.query).getTruckWeight());
        stringBuffer.append($(389, 395, 8549));
        stringBuffer.append(((RouteSearch.TruckRouteQuery) this.query).getTruckAxis());
        // TextUtils.isEmpty treats null and an empty string alike; either one selects the fixed
        // fragment in the else branch instead of the caller's extensions value.
        if (!TextUtils.isEmpty(((RouteSearch.TruckRouteQuery) this.query).getExtensions())) {
            stringBuffer.append($(395, 407, 4966));
            stringBuffer.append(((RouteSearch.TruckRouteQuery) this.query).getExtensions());
        } else {
            stringBuffer.append($(407, 423, 3028));
        }
        // A fixed trailing fragment ends every query.
        stringBuffer.append($(423, 435, 6482));
        return stringBuffer.toString();
    }

    @Override
    public final String getUrl() {
        // The route path is appended to the base URL from UrlConfig.getSecondaryUrl, so changing
        // that base also moves this request.
        return UrlConfig.getSecondaryUrl().concat($(0, 17, 1756));
    }

    @Override
    public final Object parseResponse(String response) throws AMapException {
        try {
            JSONObject json = new JSONObject(response);
            TruckRouteRestult result;
            if (!json.has($(56, 60, 658))) {
                result = null;
            } else {
                result = new TruckRouteRestult();
                JSONObject routeJson = json.optJSONObject($(56, 60, 658)).optJSONObject($(60, 65, 9577));
                // Start and target positions are read from the nested route object by the same
                // point parser, under two different keys.
                result.setStartPos(AmapJsonParser.parseLatLonPoint($(65, 71, 3472), routeJson));
                result.setTargetPos(AmapJsonParser.parseLatLonPoint($(71, 82, 7255), routeJson));
                // Paths are optional. If the key is absent or its value is not an array, the
                // result gets no path list at all, not an empty one.
                if (routeJson.has($(51, 56, 1770))) {
                    JSONArray pathArray = routeJson.optJSONArray($(51, 56, 1770));
                    if (pathArray != null) {
                        ArrayList<TruckPath> paths = new ArrayList<>();
                        int length = pathArray.length();
                        for (int i = 0; i < length; i++) {
                            TruckPath path = new TruckPath();
                            // getJSONObject throws JSONException for an entry that is not an
                            // object, which ends the whole parse through the catch below. Steps,
                            // by contrast, use the lenient optJSONObject.
                            JSONObject pathJson = pathArray.getJSONObject(i);
                            // Numeric fields arrive as strings and are trimmed first. Distance,
                            // tolls and toll distance go through the float parser, duration
                            // through the long parser, and traffic lights and restriction through
                            // the int parser.
                            path.setDistance(AmapJsonParser.parseFloatValue(AmapJsonParser.optTrimmedString($(43, 51, 1992), pathJson)));
                            path.setDuration(AmapJsonParser.parseLongValue(AmapJsonParser.optTrimmedString($(35, 43, 214), pathJson)));
                            path.setStrategy(AmapJsonParser.optTrimmedString($(82, 90, 405), pathJson));
                            path.setTolls(AmapJsonParser.parseFloatValue(AmapJsonParser.optTrimmedString($(30, 35, 3505), pathJson)));
                            path.setTollDistance(AmapJsonParser.parseFloatValue(AmapJsonParser.optTrimmedString($(17, 30, 2176), pathJson)));
                            path.setTotalTrafficlights(AmapJsonParser.parseIntValue(AmapJsonParser.optTrimmedString($(90, 104, 9685), pathJson)));
                            path.setRestriction(AmapJsonParser.parseIntValue(AmapJsonParser.optTrimmedString($(104, 115, 1825), pathJson)));
                            // optJSONArray returns null when the steps key is missing or its value
                            // is not an array.
                            JSONArray stepArray = pathJson.optJSONArray($(115, 120, 629));
                            // a path is only kept when it carries a step list
                            if (stepArray != null) {
                                ArrayList<TruckStep> steps = new ArrayList<>();
                                // Entries that are not objects are skipped, so the step list can
                                // be shorter than the JSON array; an array of 5 with one string
                                // entry gives 4 steps.
                                for (int j = 0; j < stepArray.length(); j++) {
                                    TruckStep step = new TruckStep();
                                    JSONObject stepJson = stepArray.optJSONObject(j);
                                    if (stepJson != null) {
                                        step.setInstruction(AmapJsonParser.optTrimmedString($(120, 131, 2628), stepJson));
                                        step.setOrientation(AmapJsonParser.optTrimmedString($(131, 142, 825), stepJson));
                                        step.setRoad(AmapJsonParser.optTrimmedString($(142, 146, 3942), stepJson));
                                        step.setDistance(AmapJsonParser.parseFloatValue(AmapJsonParser.optTrimmedString($(43, 51, 1992), stepJson)));
                                        step.setTolls(AmapJsonParser.parseFloatValue(AmapJsonParser.optTrimmedString($(30, 35, 3505), stepJson)));
                                        step.setTollDistance(AmapJsonParser.parseFloatValue(AmapJsonParser.optTrimmedString($(17, 30, 2176), stepJson)));
                                        step.setTollRoad(AmapJsonParser.optTrimmedString($(146, 155, 9017), stepJson));
                                        // Step duration uses the float parser, while path duration
                                        // above uses the long parser.
                                        step.setDuration(AmapJsonParser.parseFloatValue(AmapJsonParser.optTrimmedString($(35, 43, 214), stepJson)));
                                        // The polyline text is turned into points by
                                        // parsePolyline.
                                        step.setPolyline(AmapJsonParser.parsePolyline($(155, 163, 9957), stepJson));
                                        step.setAction(AmapJsonParser.optTrimmedString($(163, 169, 5704), stepJson));
                                        step.setAssistantAction(AmapJsonParser.optTrimmedString($(169, 185, 6320), stepJson));
                                        // Dedicated helpers fill the step's TMC segments and the
                                        // cities it passes after its plain fields are set.
                                        AmapJsonParser.parseTruckStepTmcs(step, stepJson);
                                        AmapJsonParser.parseTruckStepCities(step, stepJson);
                                        steps.add(step);
                                    }
                                }
                                path.setSteps(steps);
                                paths.add(path);
                            }
                        }
                        // The path list is set even when it is empty, for example when every path
                        // lacked a step list.
                        result.setPaths(paths);
                    }
                }
            }
            return result;
        } catch (JSONException e) {
            // Malformed JSON is replaced by whatever Logger2.toException builds from three fixed
            // strings and the cause, so callers never see the raw JSONException.
            throw Logger2.toException($(185, 195, 1257), $(195, 210, 8796), e, $(210, 236, 8704));
        }
    }

    /**
     * Decodes entries i up to, but not including, i2, XORing each with i3 and narrowing it to a
     * char; $(56, 60, k) yields 60 − 56 = 4 characters.
     */
    private static String $(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) ($[i + i4] ^ i3);
        }
        return new String(cArr);
    }
}
