/*
 * Requests a walking route and turns the JSON reply into a WalkRouteResultV2. buildQuery
 * serializes the WalkRouteQuery's endpoints, indoor flag, alternative-route value and show fields
 * after the DeviceInfo.getKey value, and getUrl appends a fixed path to UrlConfig.getTertiaryUrl.
 * parseResponse reads the start and target points from the route object, then each path with its
 * distance, duration and steps, and hands each path and its steps to
 * AmapJsonParser.mergeWalkPolylines. JSON errors are rethrown through Logger2.toException.
 */
package app.location;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.RouteSearchV2;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResultV2;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WalkRouteRequest extends BaseRequest {
    private static short[] encodedStrings = {1698, 1769, 1764, 1791, 1768, 1774, 1785, 1764, 1762, 1763, 1698, 1786, 1772, 1761, 1766, 1764, 1763, 1770, 1714, 1147, 1148, 1133, 1144, 1147, 6827, 6823, 6843, 6844, 3183, 3198, 3179, 3191, 3180, 2670, 2675, 2665, 2664, 2681, 8730, 8711, 8732, 8722, 8732, 8731, 806, 807, 817, 822, 811, 812, 803, 822, 811, 813, 812, 9167, 9154, 9176, 9183, 9162, 9157, 9160, 9166, 4431, 4446, 4441, 4426, 4447, 4418, 4420, 4421, 1457, 1462, 1451, 1452, 1450, 1453, 1467, 1452, 1457, 1463, 1462, 757, 744, 755, 767, 756, 750, 763, 750, 755, 757, 756, 7780, 7801, 7799, 7794, 7753, 7800, 7799, 7803, 7795, 6386, 6389, 6372, 6385, 6366, 6373, 6376, 6386, 6389, 6368, 6383, 6370, 6372, 6109, 6098, 6085, 6106, 2295, 2293, 2274, 2303, 2297, 2296, 7848, 7866, 7866, 7840, 7866, 7869, 7848, 7847, 7869, 7830, 7848, 7850, 7869, 7840, 7846, 7847, 6008, 5984, 6013, 5988, 5968, 6011, 6006, 6015, 5994, 9108, 9099, 9096, 9117, 9096, 9101, 9098, 9089, 4755, 4746, 4758, 4759, 4753, 4796, 4789, 4777, 4796, 4779, 2863, 2878, 2861, 2860, 2874, 2824, 2878, 2867, 2868, 2829, 2864, 2858, 2859, 2874, 22872, -32327, -31756, 28039, -24818, -32264, 2615, 2618, 2615, 2631, 2661, 2680, 2659, 2680, 2676, 2680, 2683, 2642, 2671, 2676, 2674, 2663, 2659, 2686, 2680, 2681, 72, 70, 90, 30, 681, 736, 765, 742, 744, 742, 737, 690, 6049, 6115, 6114, 6132, 6131, 6126, 6121, 6118, 6131, 6126, 6120, 6121, 6074, 101, 44, 54, 55, 51, 54, 55, 126, 41, 48, 44, 45, 101, 42, 48, 42, 45, 39, 44, 44, 49, 126, 8072, 8143, 8130, 8154, 8139, 8156, 8128, 8143, 8154, 8135, 8152, 8139, 8177, 8156, 8129, 8155, 8154, 8139, 8083, 8149, 8064, 8091, 8092, 8068, 8108, 8085, 8090, 8086, 8095, 8087, 8064, 8142};

    public WalkRouteRequest(Context context, RouteSearchV2.WalkRouteQuery query) {
        super(context, query);
    }

    @Override
    public final String getUrl() {
        return UrlConfig.getTertiaryUrl().concat(decode(0, 19, 1677));
    }

    @Override
    public final Object parseResponse(String response) throws AMapException {
        // These keys are decoded once per call; the time-info key is used at both the path and the
        // step level.
        String stepsKey = decode(19, 24, 1032);
        String timeInfoKey = decode(24, 28, 6856);
        String pathsKey = decode(28, 33, 3103);
        String routeKey = decode(33, 38, 2588);

        try {
            JSONObject root = new JSONObject(response);
            // A reply without the route key yields null rather than an empty result, so callers
            // must handle null.
            if (!root.has(routeKey)) {
                return null;
            }

            WalkRouteResultV2 result = new WalkRouteResultV2();
            JSONObject route = root.optJSONObject(routeKey);
            result.setStartPos(AmapJsonParser.parseLatLonPoint(decode(38, 44, 8821), route));
            result.setTargetPos(AmapJsonParser.parseLatLonPoint(decode(44, 55, 834), route));

            ArrayList<WalkPath> paths = new ArrayList();
            // Without the paths key, setPaths is never called; with the key but a non-array value,
            // an empty list is set.
            if (route.has(pathsKey)) {
                JSONArray pathsArray = route.optJSONArray(pathsKey);
                if (pathsArray == null) {
                    result.setPaths(paths);
                } else {
                    for(int i = 0; i < pathsArray.length(); i++) {
                        WalkPath path = new WalkPath();

                        // Entries that are not objects are skipped and add no path.
                        JSONObject walkPathObject = pathsArray.optJSONObject(i);
                        if (walkPathObject != null) {
                            path.setDistance(AmapJsonParser.parseFloatValue(AmapJsonParser.optTrimmedString(decode(55, 63, 9131), walkPathObject)));
                            JSONObject pathTimeInfo = walkPathObject.optJSONObject(timeInfoKey);
                            String durationKey = decode(63, 71, 4395);
                            if (pathTimeInfo != null) {
                                // Path duration is parsed as a long, while step duration below is
                                // parsed as a float.
                                path.setDuration(AmapJsonParser.parseLongValue(AmapJsonParser.optTrimmedString(durationKey, pathTimeInfo)));
                            }

                            // A path lacking the steps key is added with no steps; with the key,
                            // the path is added only when its value is an array.
                            if (walkPathObject.has(stepsKey)) {
                                JSONArray stepsArray = walkPathObject.optJSONArray(stepsKey);
                                ArrayList<WalkStep> steps = new ArrayList();
                                if (stepsArray != null) {
                                    for(int j = 0; j < stepsArray.length(); ++j) {
                                        WalkStep step = new WalkStep();
                                        // Non-object step entries are skipped, so steps may hold
                                        // fewer items than the array.
                                        JSONObject walkStepObject = stepsArray.optJSONObject(j);

                                        if (walkStepObject != null) {
                                            step.setInstruction(AmapJsonParser.optTrimmedString(decode(71, 82, 1496), walkStepObject));
                                            step.setOrientation(AmapJsonParser.optTrimmedString(decode(82, 93, 666), walkStepObject));
                                            step.setRoad(AmapJsonParser.optTrimmedString(decode(93, 102, 7702), walkStepObject));
                                            step.setDistance(AmapJsonParser.parseFloatValue(AmapJsonParser.optTrimmedString(decode(102, 115, 6273), walkStepObject)));

                                            // Without time info the step's duration is not set.
                                            JSONObject stepObject = walkStepObject.optJSONObject(timeInfoKey);
                                            if (stepObject != null) {
                                                step.setDuration(AmapJsonParser.parseFloatValue(AmapJsonParser.optTrimmedString(durationKey, stepObject)));
                                            }

                                            // The same variable is reused for a second nested
                                            // object holding the action, assistant action and road
                                            // type; the road type string is parsed as an int.
                                            stepObject = walkStepObject.optJSONObject(decode(115, 119, 6067));
                                            if (stepObject != null) {
                                                step.setAction(AmapJsonParser.optTrimmedString(decode(119, 125, 2198), stepObject));
                                                step.setAssistantAction(AmapJsonParser.optTrimmedString(decode(125, 141, 7881), stepObject));
                                                String roadType = AmapJsonParser.optTrimmedString(decode(141, 150, 5903), stepObject);
                                                step.setRoadType(AmapJsonParser.parseIntValue(roadType));
                                            }

                                            // Each step's polyline is parsed from its own object
                                            // before the step is added.
                                            step.setPolyline(AmapJsonParser.parsePolyline(decode(150, 158, 9188), walkStepObject));
                                            steps.add(step);
                                        }
                                    }

                                    path.setSteps(steps);
                                    // Called after setSteps with the same list, once per path that
                                    // had a steps array.
                                    AmapJsonParser.mergeWalkPolylines(path, steps);
                                    paths.add(path);
                                }
                            } else {
                                paths.add(path);
                            }
                        }
                    }

                    // Set after the loop; the list can be empty if every entry was skipped.
                    result.setPaths(paths);
                }
            }

            return result;
        } catch (JSONException e) {
            // Only JSONException is converted here; it is wrapped with three fixed strings and
            // rethrown.
            throw Logger2.toException(decode(158, 168, 4825), decode(168, 182, 2911), e, decode(182, 208, 2583));
        }
    }

    @Override
    public final String buildQuery() {
        // Fields are appended in a fixed order: DeviceInfo.getKey value, origin, destination,
        // indoor flag as 1 or 0, alternative-route value, then show fields through
        // Logger2.flagsToString. context and query are inherited, and the casts assume query is
        // the WalkRouteQuery passed to the constructor.
        return new StringBuffer(decode(208, 212, 35)).append(DeviceInfo.getKey(context)).append(decode(212, 220, 655)).append(Logger2.formatPoint(((RouteSearchV2.WalkRouteQuery)query).getFromAndTo().getFrom())).append(decode(220, 233, 6023)).append(Logger2.formatPoint(((RouteSearchV2.WalkRouteQuery)query).getFromAndTo().getTo())).append(decode(233, 255, 67)).append(((RouteSearchV2.WalkRouteQuery)query).isIndoor() ? 1 : 0).append(decode(255, 274, 8110)).append(((RouteSearchV2.WalkRouteQuery)query).getAlternativeRoute()).append(decode(274, 287, 8179)).append(Logger2.flagsToString(((RouteSearchV2.WalkRouteQuery)query).getShowFields())).toString();
    }

    // XOR-decodes a slice of the string table
    private static String decode(int start, int end, int key) {
        // Each table value is XORed with the key and narrowed to a 16-bit char; a range past the
        // table end throws ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];

        for(int i = 0; i < end - start; ++i) {
            chars[i] = (char)(key ^ encodedStrings[start + i]);
        }

        return new String(chars);
    }
}
