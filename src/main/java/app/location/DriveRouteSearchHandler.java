/*
 * Builds a driving-route request from a route query and turns the JSON reply into a
 * DriveRouteResult. getUrl joins the primary URL from UrlConfig with a decoded path suffix.
 * buildQuery reads the DriveRouteQuery held by the base class and appends decoded parameter names
 * with their values into one string. parseResponse walks a route object, then its path array, then
 * each path's step array, filling DrivePath and DriveStep objects through AmapJsonParser helpers.
 * Every literal key, parameter name and message is stored as masked shorts in encodedChars and
 * recovered by decode from a slice range and a mask.
 */
package app.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DriveRouteSearchHandler extends BaseRequest {

    /**
     * Each decode call reads a half-open slice [start, end) and XORs each entry with its mask. The
     * slices sit back to back (0–19, 19–32, 32–37 and so on), so inserting or reordering entries
     * shifts every later index pair. Negative entries are sign-extended to int before the XOR, and
     * the char cast keeps only the low 16 bits.
     */
    private static short[] encodedChars = {4003, 4072, 4069, 4094, 4073, 4079, 4088, 4069, 4067, 4066, 4003, 4072, 4094, 4069, 4090, 4069, 4066, 4075, 4019, 2317, 2326, 2325, 2325, 2342, 2333, 2320, 2314, 2317, 2328, 2327, 2330, 2332, 7493, 7518, 7517, 7517, 7490, 4751, 4766, 4761, 4746, 4767, 4738, 4740, 4741, 2342, 2347, 2353, 2358, 2339, 2348, 2337, 2343, 8720, 8705, 8724, 8712, 8723, 6246, 6267, 6241, 6240, 6257, 28992, -22111, -21524, 17823, -18666, -22048, 8751, 8738, 8751, 8799, 8829, 8800, 8827, 8800, 8812, 8800, 8803, 8778, 8823, 8812, 8810, 8831, 8827, 8806, 8800, 8801, 4669, 4644, 4664, 4665, 4671, 4626, 4635, 4615, 4626, 4613, 1177, 1156, 1183, 1169, 1183, 1176, 3702, 3703, 3681, 3686, 3707, 3708, 3699, 3686, 3707, 3709, 3708, 6124, 6137, 6112, 6129, 6087, 6139, 6135, 6123, 6124, 667, 668, 666, 649, 668, 653, 655, 657, 8972, 8970, 8985, 8990, 8990, 8977, 8987, 8999, 8980, 8977, 8991, 8976, 8972, 8971, 2723, 2740, 2722, 2725, 2723, 2744, 2738, 2725, 2744, 2750, 2751, 7915, 7916, 7933, 7912, 7915, 1958, 1953, 1980, 1979, 1981, 1978, 1964, 1979, 1958, 1952, 1953, 6077, 6048, 6075, 6071, 6076, 6054, 6067, 6054, 6075, 6077, 6076, 9588, 9577, 9575, 9570, 8254, 8229, 8230, 8230, 8213, 8248, 8229, 8235, 8238, 2936, 2919, 2916, 2929, 2916, 2913, 2918, 2925, 5625, 5627, 5612, 5617, 5623, 5622, 5455, 5469, 5469, 5447, 5469, 5466, 5455, 5440, 5466, 5489, 5455, 5453, 5466, 5447, 5441, 5440, 1018, 1003, 1016, 1017, 1007, 974, 1016, 995, 1020, 1007, 984, 997, 1023, 1022, 1007, 990, 994, 1016, 997, 1021, 1003, 1000, 998, 1007, 7607, 7590, 7605, 7604, 7586, 7555, 7605, 7598, 7601, 7586, 7573, 7592, 7602, 7603, 7586, 7821, 7811, 7839, 7899, 9783, 9854, 9827, 9848, 9846, 9848, 9855, 9772, 1640, 1569, 1596, 1575, 1577, 1575, 1568, 1575, 1578, 1651, 846, 780, 781, 795, 796, 769, 774, 777, 796, 769, 775, 774, 853, 8043, 7977, 7976, 7998, 7993, 7972, 7971, 7980, 7993, 7972, 7970, 7971, 7972, 7977, 8048, 845, 772, 793, 770, 780, 770, 773, 799, 786, 795, 782, 854, 7037, 6975, 6974, 6952, 6959, 6962, 6965, 6970, 6959, 6962, 6964, 6965, 6959, 6946, 6955, 6974, 7014, 1304, 1358, 1356, 1361, 1352, 1367, 1360, 1373, 1371, 1283, 9322, 9250, 9273, 9249, 9262, 9257, 9278, 9329, 1244, 1161, 1166, 1160, 1179, 1166, 1183, 1181, 1155, 1223, 1839, 1900, 1905, 1917, 1900, 1895, 1914, 1888, 1894, 1895, 1914, 1844, 1735, 1668, 1689, 1685, 1668, 1679, 1682, 1672, 1678, 1679, 1682, 1756, 1667, 1664, 1682, 1668, 6187, 6251, 6248, 6271, 6271, 6260, 6192, 727, 658, 656, 643, 645, 648, 641, 660, 716, 1740, 1693, 1675, 1683, 1690, 1669, 1667, 1668, 1694, 1689, 1751, 6834, 6901, 6882, 6907, 6909, 6896, 6884, 6907, 6904, 6893, 6899, 6907, 6906, 6887, 6825, 6254, 6185, 6206, 6183, 6177, 6188, 6202, 6183, 6185, 6188, 6261, 9448, 9377, 9403, 9402, 9406, 9403, 9402, 9459, 9380, 9405, 9377, 9376, 9448, 9385, 9387, 9377, 9379, 9387, 9402, 9404, 9399, 9459, 9384, 9391, 9378, 9405, 9387, 5213, 5150, 5123, 5144, 5143, 5134, 5151, 5150, 5190};

    public DriveRouteSearchHandler(Context context, RouteSearch.DriveRouteQuery query) {
        super(context, query);
    }

    @Override
    public final String getUrl() {
        // The decoded suffix is 19 chars long (slice 0–19) and is appended unchanged to whatever
        // getPrimaryUrl returns.
        return UrlConfig.getPrimaryUrl().concat(decode(0, 19, 3980));
    }

    @Override
    public final Object parseResponse(String jsonString) throws AMapException {
        // These keys are decoded once, before parsing starts, because DISTANCE, DURATION, TOLLS
        // and TOLL_DISTANCE are each read from both path objects and step objects.
        String TOLL_DISTANCE = decode(19, 32, 2425);
        String TOLLS = decode(32, 37, 7473);
        String DURATION = decode(37, 45, 4843);
        String DISTANCE = decode(45, 53, 2370);
        String PATHS = decode(53, 58, 8800);
        String ROUTE = decode(58, 63, 6164);
        // LOG_STRING becomes the exception message in both catch blocks, and LOG_TAG_AMAP is the
        // tag passed to Logger2.
        String LOG_STRING = decode(63, 89, 8719);
        String LOG_TAG_AMAP = decode(89, 99, 4727);
        DriveRouteResult driveRouteResult = null;
        JSONObject objJo = null;
        JSONObject routeJo = null;
        try {
            objJo = new JSONObject(jsonString);
            // With no route key, the method returns null rather than an empty result, so callers
            // must handle a null return.
            if (!objJo.has(ROUTE)) {
                return driveRouteResult;
            }
            // From here on, a non-null result is always returned on success, even if the route
            // value is not an object or has no paths. In that case only the fields reached so far
            // are set.
            driveRouteResult = new DriveRouteResult();
            routeJo = objJo.optJSONObject(ROUTE);
            if (routeJo != null) {
                String startPosKey = decode(99, 105, 1270);
                LatLonPoint startPos = AmapJsonParser.parseLatLonPoint(startPosKey, routeJo);
                driveRouteResult.setStartPos(startPos);
                String targetPosKey = decode(105, 116, 3602);
                LatLonPoint targetPos = AmapJsonParser.parseLatLonPoint(targetPosKey, routeJo);
                driveRouteResult.setTargetPos(targetPos);
                String taxiCostKey = decode(116, 125, 6040);
                // Taxi cost arrives as a trimmed string and is converted by parseFloatValue, as
                // are the other numeric fields below.
                String taxiCostString = AmapJsonParser.optTrimmedString(taxiCostKey, routeJo);
                float taxiCost = AmapJsonParser.parseFloatValue(taxiCostString);
                driveRouteResult.setTaxiCost(taxiCost);
                if (routeJo.has(PATHS)) {
                    JSONArray jPaths = routeJo.optJSONArray(PATHS);
                    if (jPaths != null) {
                        ArrayList<DrivePath> drivePaths = new ArrayList<DrivePath>();
                        int i = 0;
                        // The index is advanced by hand on every exit from the body. Each continue
                        // must be preceded by i++ or the loop would never end.
                        while (i < jPaths.length()) {
                            DrivePath drivePath = new DrivePath();
                            JSONObject pathJo = jPaths.optJSONObject(i);
                            if (pathJo == null) {
                                i++;
                                continue;
                            }
                            String str = AmapJsonParser.optTrimmedString(DISTANCE, pathJo);
                            float distance = AmapJsonParser.parseFloatValue(str);
                            drivePath.setDistance(distance);
                            str = AmapJsonParser.optTrimmedString(DURATION, pathJo);
                            // Path duration is parsed as a long here, while step duration is
                            // parsed as a float further down.
                            long duration = AmapJsonParser.parseLongValue(str);
                            drivePath.setDuration(duration);
                            String key = decode(125, 133, 744);
                            str = AmapJsonParser.optTrimmedString(key, pathJo);
                            drivePath.setStrategy(str);
                            str = AmapJsonParser.optTrimmedString(TOLLS, pathJo);
                            float tolls = AmapJsonParser.parseFloatValue(str);
                            drivePath.setTolls(tolls);
                            str = AmapJsonParser.optTrimmedString(TOLL_DISTANCE, pathJo);
                            // The tolls variable is reused for toll distance. It holds the toll
                            // value only until the following setter.
                            tolls = AmapJsonParser.parseFloatValue(str);
                            drivePath.setTollDistance(tolls);
                            str = AmapJsonParser.optTrimmedString(decode(133, 147, 9080), pathJo);
                            int totalTrafficlights = AmapJsonParser.parseIntValue(str);
                            drivePath.setTotalTrafficlights(totalTrafficlights);
                            str = AmapJsonParser.optTrimmedString(decode(147, 158, 2769), pathJo);
                            int restriction = AmapJsonParser.parseIntValue(str);
                            drivePath.setRestriction(restriction);
                            String key2 = decode(158, 163, 7832);
                            // key2 holds the steps key here and is reassigned to the polyline key
                            // inside the step loop, so this is its only use as the steps key.
                            JSONArray jSteps = pathJo.optJSONArray(key2);
                            // Every field set on drivePath above is discarded in this case,
                            // because the path is never added to drivePaths.
                            if (jSteps == null) {
                                // a path without steps is skipped
                                i++;
                                continue;
                            } else {
                                ArrayList<DriveStep> driveSteps = new ArrayList<DriveStep>();
                                int j = 0;
                                while (j < jSteps.length()) {
                                    DriveStep driveStep = new DriveStep();
                                    JSONObject stepJo = jSteps.optJSONObject(j);
                                    // Non-object entries in the step array are skipped without
                                    // affecting the other steps.
                                    if (stepJo == null) {
                                        j++;
                                        continue;
                                    }
                                    String key3 = decode(163, 174, 1999);
                                    str = AmapJsonParser.optTrimmedString(key3, stepJo);
                                    driveStep.setInstruction(str);
                                    String key4 = decode(174, 185, 6098);
                                    str = AmapJsonParser.optTrimmedString(key4, stepJo);
                                    driveStep.setOrientation(str);
                                    String key5 = decode(185, 189, 9478);
                                    str = AmapJsonParser.optTrimmedString(key5, stepJo);
                                    driveStep.setRoad(str);
                                    str = AmapJsonParser.optTrimmedString(DISTANCE, stepJo);
                                    distance = AmapJsonParser.parseFloatValue(str);
                                    driveStep.setDistance(distance);
                                    str = AmapJsonParser.optTrimmedString(TOLLS, stepJo);
                                    tolls = AmapJsonParser.parseFloatValue(str);
                                    driveStep.setTolls(tolls);
                                    str = AmapJsonParser.optTrimmedString(TOLL_DISTANCE, stepJo);
                                    tolls = AmapJsonParser.parseFloatValue(str);
                                    driveStep.setTollDistance(tolls);
                                    String key7 = decode(189, 198, 8266);
                                    str = AmapJsonParser.optTrimmedString(key7, stepJo);
                                    driveStep.setTollRoad(str);
                                    str = AmapJsonParser.optTrimmedString(DURATION, stepJo);
                                    // Unlike the path, a step's duration goes through
                                    // parseFloatValue.
                                    float duration2 = AmapJsonParser.parseFloatValue(str);
                                    driveStep.setDuration(duration2);
                                    key2 = decode(198, 206, 2824);
                                    // parsePolyline receives the key and the step object and
                                    // returns the point list directly, so the step's polyline is
                                    // whatever that helper builds.
                                    List<LatLonPoint> latlonPoints = AmapJsonParser.parsePolyline(key2, stepJo);
                                    driveStep.setPolyline(latlonPoints);
                                    String key8 = decode(206, 212, 5528);
                                    str = AmapJsonParser.optTrimmedString(key8, stepJo);
                                    driveStep.setAction(str);
                                    String key9 = decode(212, 228, 5422);
                                    str = AmapJsonParser.optTrimmedString(key9, stepJo);
                                    driveStep.setAssistantAction(str);
                                    // Both helpers write into driveStep themselves and return
                                    // nothing. They must run before the step is added, so the
                                    // stored step is complete.
                                    AmapJsonParser.parseDriveStepCities(driveStep, stepJo);
                                    AmapJsonParser.parseDriveStepTmcsV2(driveStep, stepJo);
                                    driveSteps.add(driveStep);
                                    j++;
                                }
                                drivePath.setSteps(driveSteps);
                                // This runs only after the step loop has finished and setSteps has
                                // been called, so the helper sees every kept step in array order.
                                AmapJsonParser.mergeDrivePolylines(drivePath, driveSteps);
                                drivePaths.add(drivePath);
                                i++;
                            }
                        }
                        // setPaths runs only when the paths array exists. An empty array gives an
                        // empty list, and a path array whose entries are all skipped also gives an
                        // empty list.
                        driveRouteResult.setPaths(drivePaths);
                    }
                }
            }
            return driveRouteResult;
        } catch (JSONException e) {
            // JSON syntax or type errors are turned into whatever Logger2.toException builds from
            // the tag, a decoded message, the cause and LOG_STRING, and that is thrown.
            throw Logger2.toException(LOG_TAG_AMAP, decode(252, 267, 7623), e, LOG_STRING);
        } catch (Throwable e) {
            // Any other failure, including runtime errors from the helpers, is logged and replaced
            // by an AMapException that carries only LOG_STRING, so the original cause is not
            // attached.
            Logger2.logError(LOG_TAG_AMAP, decode(228, 252, 906), e);
            throw new AMapException(LOG_STRING);
        }
    }

    @Override
    public final String buildQuery() {
        int carType;
        // noFerry starts true and becomes false only when the query's isUseFerry is true. The flag
        // sent is therefore the inverse of isUseFerry.
        boolean noFerry = true;
        // The buffer starts with a decoded prefix followed immediately by the channel from
        // AppInfo.
        StringBuffer buffer = new StringBuffer(decode(267, 271, 7910));
        buffer.append(AppInfo.getChannel(context));
        RouteSearch.FromAndTo fromAndTo = ((RouteSearch.DriveRouteQuery) query).getFromAndTo();
        String str;
        // Origin, destination, POI ids, types and plate data are all written only when fromAndTo
        // is set. Mode, extensions, ferry and car type are written either way.
        if (fromAndTo != null) {
            buffer.append(decode(271, 279, 9745));
            str = Logger2.formatPoint(((RouteSearch.DriveRouteQuery) query).getFromAndTo().getFrom());
            buffer.append(str);
            str = ((RouteSearch.DriveRouteQuery) query).getFromAndTo().getStartPoiID();
            // Optional values are written as name-plus-value pairs only when isNullOrEmpty is
            // false. A missing value therefore leaves out the parameter name too, not just the
            // value.
            boolean isEmpty = AmapJsonParser.isNullOrEmpty(str);
            if (!isEmpty) {
                buffer.append(decode(279, 289, 1614));
                buffer.append(((RouteSearch.DriveRouteQuery) query).getFromAndTo().getStartPoiID());
            }
            buffer.append(decode(289, 302, 872));
            str = Logger2.formatPoint(((RouteSearch.DriveRouteQuery) query).getFromAndTo().getTo());
            buffer.append(str);
            str = ((RouteSearch.DriveRouteQuery) query).getFromAndTo().getDestinationPoiID();
            isEmpty = AmapJsonParser.isNullOrEmpty(str);
            if (!isEmpty) {
                buffer.append(decode(302, 317, 8013));
                buffer.append(((RouteSearch.DriveRouteQuery) query).getFromAndTo().getDestinationPoiID());
            }
            str = ((RouteSearch.DriveRouteQuery) query).getFromAndTo().getOriginType();
            isEmpty = AmapJsonParser.isNullOrEmpty(str);
            if (!isEmpty) {
                buffer.append(decode(317, 329, 875));
                buffer.append(((RouteSearch.DriveRouteQuery) query).getFromAndTo().getOriginType());
            }
            str = ((RouteSearch.DriveRouteQuery) query).getFromAndTo().getDestinationType();
            isEmpty = AmapJsonParser.isNullOrEmpty(str);
            if (!isEmpty) {
                buffer.append(decode(329, 346, 7003));
                buffer.append(((RouteSearch.DriveRouteQuery) query).getFromAndTo().getDestinationType());
            }

            str = ((RouteSearch.DriveRouteQuery) query).getFromAndTo().getPlateProvince();
            isEmpty = AmapJsonParser.isNullOrEmpty(str);
            if (!isEmpty) {
                buffer.append(decode(346, 356, 1342));
                buffer.append(((RouteSearch.DriveRouteQuery) query).getFromAndTo().getPlateProvince());
            }

            str = ((RouteSearch.DriveRouteQuery) query).getFromAndTo().getPlateNumber();
            isEmpty = AmapJsonParser.isNullOrEmpty(str);
            if (!isEmpty) {
                buffer.append(decode(356, 364, 9292));
                buffer.append(((RouteSearch.DriveRouteQuery) query).getFromAndTo().getPlateNumber());
            }
        }
        buffer.append(decode(364, 374, 1274));
        // Appending the int to an empty builder converts it to decimal text; for example, mode 2
        // becomes "2".
        StringBuilder sbu = new StringBuilder().append("");
        int route_mode = ((RouteSearch.DriveRouteQuery) query).getMode();
        String rmodeString = sbu.append(route_mode).toString();
        buffer.append(rmodeString);
        String extensions = ((RouteSearch.DriveRouteQuery) query).getExtensions();
        // TextUtils.isEmpty is true for both null and "". In either case, the fixed text from
        // slice 386–402 is appended instead, with no value after it.
        boolean extension = TextUtils.isEmpty(extensions);
        if (!extension) {
            buffer.append(decode(374, 386, 1801));
            buffer.append(((RouteSearch.DriveRouteQuery) query).getExtensions());
        } else {
            buffer.append(decode(386, 402, 1761));
        }
        boolean useFerry = ((RouteSearch.DriveRouteQuery) query).isUseFerry();
        if (useFerry) {
            noFerry = false;
        }
        buffer.append(decode(402, 409, 6157));
        // Example: isUseFerry true gives noFerry false, which appends 0. isUseFerry false appends
        // 1.
        buffer.append(noFerry ? 1 : 0);
        buffer.append(decode(409, 418, 753));
        StringBuilder sbu2 = new StringBuilder().append("");
        carType = ((RouteSearch.DriveRouteQuery) query).getCarType();
        buffer.append(sbu2.append(carType).toString());
        boolean passPoint = ((RouteSearch.DriveRouteQuery) query).hasPassPoint();
        // Pass points, avoid polygons and avoid road are each written only when their has-check on
        // the query is true.
        if (passPoint) {
            buffer.append(decode(418, 429, 1770));
            buffer.append(((RouteSearch.DriveRouteQuery) query).getPassedPointStr());
        }
        boolean avoidpolygons = ((RouteSearch.DriveRouteQuery) query).hasAvoidpolygons();
        if (avoidpolygons) {
            buffer.append(decode(429, 444, 6804));
            buffer.append(((RouteSearch.DriveRouteQuery) query).getAvoidpolygonsStr());
        }
        boolean avoidRoad = ((RouteSearch.DriveRouteQuery) query).hasAvoidRoad();
        if (avoidRoad) {
            buffer.append(decode(444, 455, 6216));
            String avoidRoadStr = ((RouteSearch.DriveRouteQuery) query).getAvoidRoad();
            // Only the avoid-road value passes through encode. Pass points and polygons are
            // sent as their getters return them.
            avoidRoadStr = encode(avoidRoadStr);
            buffer.append(avoidRoadStr);
        }
        // This decoded segment is appended on every request, regardless of any query field.
        buffer.append(decode(455, 482, 9422));
        // Unlike the optional values above, exclude is checked only for null, so an empty string
        // still writes the parameter name.
        if (((RouteSearch.DriveRouteQuery) query).getExclude() != null) {
            buffer.append(decode(482, 491, 5243));
            buffer.append(((RouteSearch.DriveRouteQuery) query).getExclude());
        }
        return buffer.toString();
    }

    // XOR-decodes encodedChars[start, offset) with the given mask
    private static String decode(int start, int offset, int mask) {
        // The output length equals the slice width; for example, decode(32, 37, 7473) yields 5
        // chars.
        int height = offset - start;
        char[] array = new char[height];
        // height is reused as the write index into the output, and l4 tracks the absolute position
        // in encodedChars.
        height = 0;
        int l4 = start + height;
        while (l4 < offset) {
            int l3 = start + height;
            int mask1 = encodedChars[l3];
            // The short is widened to int, XORed with the mask, and truncated back to one 16-bit
            // char.
            char c = (char) (mask1 ^ mask);
            array[height] = c;
            ++height;
            l4 = start + height;
        }
        return new String(array);
    }

}
