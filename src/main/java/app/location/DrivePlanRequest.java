/*
 * Builds and parses a driving route-plan request. getUrl joins the primary base URL from UrlConfig
 * with a fixed path, and buildQuery turns the RouteSearch.DrivePlanQuery held by BaseRequest into
 * a parameter string. parseResponse turns the JSON reply into a DriveRoutePlanResult made of
 * paths, steps, time infos and traffic segments. Every field name, path fragment and message
 * literal is built at run time by decode from slices of the shared encodedChars table. parseStep
 * fills one DrivePlanStep and is called only from the step loop of parseResponse. The methods
 * share no mutable state beyond the context and query fields inherited from BaseRequest.
 */
package app.location;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.DrivePlanPath;
import com.amap.api.services.route.DrivePlanStep;
import com.amap.api.services.route.DriveRoutePlanResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TMC;
import com.amap.api.services.route.TimeInfo;
import com.amap.api.services.route.TimeInfosElement;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DrivePlanRequest extends BaseRequest {

    /**
     * The query passed here is cast back to RouteSearch.DrivePlanQuery in buildQuery, so callers
     * must supply that type even though BaseRequest accepts the wider type.
     */
    public DrivePlanRequest(Context context,
                            RouteSearch.DrivePlanQuery query) {
        super(context, query);
    }

    @Override
    public final String getUrl() {
        // The path part is a 13-character literal built from encodedChars[0..13) XORed with 2227,
        // and concat returns a new string on each call.
        return UrlConfig.getPrimaryUrl().concat(decode(0, 13, 2227));
    }

    /**
     * 按照http协议请求的数据是按照json格式定义，所以需要解析结果返回。
     *
     */
    @Override
    public final Object parseResponse(String result) throws AMapException {

        // Returns null only when the top-level result field is absent. Once that field is present,
        // an empty DriveRoutePlanResult is created, and each later missing or non-object container
        // returns that partly filled result instead of failing.
        DrivePlanPath path;
        String startTime;
        ArrayList<DrivePlanStep> steps;
        DrivePlanStep step;
        ArrayList<DrivePlanPath> paths;
        DriveRoutePlanResult driveRoutePlanResult = null;
        try {
            // An unparsable response string throws JSONException here, and the first catch block
            // converts it.
            JSONObject predata = new JSONObject(result);
            // 读取状态字段，结果未使用
            if (predata.has(decode(41, 48, 2701))) {
                predata.optInt(decode(41, 48, 2701));
                predata.optString(decode(84, 90, 1588));
                predata.optString(decode(90, 99, 6336));
            }
            // The absence of this field is the only case that returns null rather than a result
            // object.
            if (!predata.has(decode(37, 41, 5826))) {
                return driveRoutePlanResult;
            }
            driveRoutePlanResult = new DriveRoutePlanResult();
            // has() can be true while optJSONObject returns null, for example when the value is a
            // string or JSON null, so both checks are needed before the object is used.
            JSONObject jsonObject = predata.optJSONObject(decode(37, 41, 5826));
            if (jsonObject == null) {
                return driveRoutePlanResult;
            }

            if (!jsonObject.has(decode(32, 37, 6315))) {
                return driveRoutePlanResult;
            }
            JSONArray pathArray = jsonObject
                    .optJSONArray(decode(32, 37, 6315));
            if (pathArray == null) {
                return driveRoutePlanResult;
            }
            paths = new ArrayList<DrivePlanPath>();
            for (int j = 0; j < pathArray.length(); j++) {
                // A path entry that is not an object, or that has no step array, is skipped and
                // never added, so paths can end up shorter than pathArray.
                path = new DrivePlanPath();
                JSONObject itemObject = pathArray.optJSONObject(j);
                if (itemObject == null) {
                    continue;
                }
                // Distance and traffic-light count are read as strings through AmapJsonParser and
                // then converted there to float and int.
                path.setDistance(AmapJsonParser
                        .parseFloatValue(AmapJsonParser.optTrimmedString(
                                decode(107, 115, 3142), itemObject)));

                path.setTrafficLights(AmapJsonParser
                        .parseIntValue(AmapJsonParser.optTrimmedString(
                                decode(115, 129, 5905), itemObject)));

                JSONArray stepsArray = itemObject.optJSONArray(decode(129, 134, 9634));
                if (stepsArray == null) {
                    continue;
                }
                steps = new ArrayList<DrivePlanStep>();
                // Step entries that are not objects are skipped, so the step list keeps only the
                // parsed steps, in their original order.
                for (int k = 0; k < stepsArray.length(); k++) {
                    step = new DrivePlanStep();
                    JSONObject tmpObject = stepsArray.optJSONObject(k);
                    if (tmpObject == null) {
                        continue;
                    }
                    parseStep(tmpObject, step);
                    steps.add(step);
                }
                path.setSteps(steps);
                paths.add(path);
            }
            // Paths are attached before time infos are read, so any early return below still
            // delivers them.
            driveRoutePlanResult.setPaths(paths);

            if (!jsonObject.has(decode(22, 32, 3775))) {
                return driveRoutePlanResult;
            }
            JSONArray timeInfoArray = jsonObject
                    .optJSONArray(decode(22, 32, 3775));
            if (timeInfoArray == null) {
                return driveRoutePlanResult;
            }
            ArrayList<TimeInfo> timeInfos = new ArrayList<TimeInfo>();
            for (int l = 0; l < timeInfoArray.length(); l++) {
                TimeInfo timeInfo = new TimeInfo();
                JSONObject tmpObj = timeInfoArray.optJSONObject(l);
                if (tmpObj == null) {
                    continue;
                }
                // A time-info entry without this field ends parsing at once. The timeInfos list
                // built so far is not attached and setTimeInfos is never called, which leaves the
                // result with paths only.
                if (!tmpObj.has(decode(13, 22, 6927))) {
                    return driveRoutePlanResult;
                }

                startTime = AmapJsonParser.optTrimmedString(
                        decode(13, 22, 6927), tmpObj);
                // The start time is converted to a long, while the other numeric fields in this
                // method become int or float.
                timeInfo.setStartTime(AmapJsonParser
                        .parseLongValue(startTime));
                // An entry without an element array is skipped and not added to timeInfos.
                JSONArray elementArray = tmpObj
                        .optJSONArray(decode(148, 156, 2472));
                if (elementArray == null) {
                    continue;
                }
                ArrayList<TimeInfosElement> timeElements = new ArrayList<TimeInfosElement>();
                for (int m = 0; m < elementArray.length(); m++) {
                    TimeInfosElement timeElement = new TimeInfosElement();
                    JSONObject tmpJsonObj = elementArray.optJSONObject(m);
                    if (tmpJsonObj == null) {
                        continue;
                    }

                    // Each element reads its path index, duration and tolls as strings and parses
                    // them as int, float and float.
                    timeElement.setPathindex(AmapJsonParser
                            .parseIntValue(AmapJsonParser.optTrimmedString(
                                    decode(156, 165, 4010), tmpJsonObj)));

                    timeElement.setDuration(AmapJsonParser
                            .parseFloatValue(AmapJsonParser.optTrimmedString(
                                    decode(165, 173, 9911), tmpJsonObj)));

                    timeElement.setTolls(AmapJsonParser
                            .parseFloatValue(AmapJsonParser.optTrimmedString(
                                    decode(173, 178, 1278), tmpJsonObj)));

                    // The restriction is stored as a flag: raw values 2 and -1 map to 0, and every
                    // other parsed value maps to 1. For example, a raw 1 gives 1 and a raw 2 gives
                    // 0.
                    int isLimit = AmapJsonParser
                            .parseIntValue(AmapJsonParser.optTrimmedString(
                                    decode(178, 189, 6570), tmpJsonObj));
                    timeElement
                            .setRestriction(isLimit == 2 || isLimit == -1 ? 0
                                    : 1);
                    // An element without a traffic array is not added, even though its index,
                    // duration, tolls and restriction were already parsed.
                    JSONArray tmcArray = tmpJsonObj
                            .optJSONArray(decode(189, 193, 74));
                    if (tmcArray == null) {
                        continue;
                    }
                    ArrayList<TMC> tmcs = new ArrayList<TMC>();
                    for (int n = 0; n < tmcArray.length(); n++) {
                        TMC tmc = new TMC();
                        JSONObject tmJsonpObj = tmcArray.optJSONObject(n);
                        if (tmJsonpObj == null) {
                            continue;
                        }
                        // The same distance and polyline field names are read here as for paths
                        // and steps, but the traffic distance is parsed as an int, not a float.
                        tmc.setStatus(AmapJsonParser.optTrimmedString(
                                decode(193, 199, 6950), tmJsonpObj));
                        tmc.setDistance(AmapJsonParser
                                .parseIntValue(AmapJsonParser.optTrimmedString(
                                        decode(107, 115, 3142), tmJsonpObj)));
                        tmc.setPolyline(AmapJsonParser.parsePolyline(
                                decode(99, 107, 2076), tmJsonpObj));
                        tmcs.add(tmc);
                    }
                    timeElement.setTMCs(tmcs);
                    timeElements.add(timeElement);
                }
                timeInfo.setElements(timeElements);
                timeInfos.add(timeInfo);
            }
            driveRoutePlanResult.setTimeInfos(timeInfos);
        } catch (JSONException e) {
            // The JSON error is passed to Logger2.toException with three decoded literals, and the
            // exception it returns is thrown.
            throw Logger2.toException(decode(74, 84, 4796),
                    decode(223, 238, 3982), e, decode(48, 74, 5804));
        } catch (Throwable e) {
            // Any other failure, including an AMapException from parseStep, is logged through
            // Logger2 and replaced by a new AMapException that carries the same message literal
            // used for JSON errors.
            Logger2.logError(decode(74, 84, 4796), decode(199, 223, 5686), e);
            throw new AMapException(decode(48, 74, 5804));
        }
        return driveRoutePlanResult;
    }

    /**
     * Fills the given step in place from one step object. The caller creates the step beforehand
     * and adds it to its list afterwards.
     */
    private void parseStep(JSONObject jsonPart, DrivePlanStep step)
            throws AMapException {
        step.setAdCode(AmapJsonParser
                .optTrimmedString(decode(134, 140, 7677), jsonPart));
        step.setRoad(AmapJsonParser
                .optTrimmedString(decode(140, 144, 8071), jsonPart));
        step.setDistance(AmapJsonParser
                .parseFloatValue(AmapJsonParser.optTrimmedString(
                        decode(107, 115, 3142), jsonPart)));
        // Toll becomes true only when the parsed value is exactly 1; any other parsed value gives
        // false.
        step.setToll(AmapJsonParser
                .parseIntValue(AmapJsonParser.optTrimmedString(
                        decode(144, 148, 790), jsonPart)) == 1); // 1 有收费

        step.setPolyline(AmapJsonParser.parsePolyline(
                decode(99, 107, 2076), jsonPart));
    }


    @Override
    public final String buildQuery() {
        // Parameters are appended in a fixed order, and each value is preceded by its own decoded
        // literal.
        StringBuffer paramBuffer = new StringBuffer();

        // The string always starts with this literal followed by the device key from
        // DeviceInfo.getKey, so the key is the first value.
        paramBuffer.append(decode(238, 242, 1147));

        paramBuffer.append(DeviceInfo.getKey(context));
        // 出发点
        if (((RouteSearch.DrivePlanQuery) query)
                .getFromAndTo() != null) {
            paramBuffer.append(decode(242, 250, 6187));
            paramBuffer.append(Logger2
                    .formatPoint(((RouteSearch.DrivePlanQuery)
                            query).getFromAndTo()
                            .getFrom()));
            // Optional parts are appended only when AmapJsonParser.isNullOrEmpty rejects the
            // value. For example, an empty start POI ID adds nothing at all rather than an empty
            // parameter.
            if (!AmapJsonParser.isNullOrEmpty(((RouteSearch.DrivePlanQuery)
                    query).getFromAndTo()
                    .getStartPoiID())) {
                paramBuffer.append(decode(250, 260, 9943));
                paramBuffer.append(((RouteSearch.DrivePlanQuery)
                        query).getFromAndTo()
                        .getStartPoiID());

            }
            paramBuffer.append(decode(260, 273, 4053));
            // 目的地
            paramBuffer.append(Logger2
                    .formatPoint(((RouteSearch.DrivePlanQuery) query).getFromAndTo()
                            .getTo()));

            if (!AmapJsonParser
                    .isNullOrEmpty(((RouteSearch.DrivePlanQuery) query)
                            .getFromAndTo()
                            .getDestinationPoiID())) {
                paramBuffer.append(decode(273, 288, 1779));
                paramBuffer.append(((RouteSearch.DrivePlanQuery)
                        query).getFromAndTo()
                        .getDestinationPoiID());

            }

            if (!AmapJsonParser
                    .isNullOrEmpty(((RouteSearch.DrivePlanQuery) query)
                            .getFromAndTo()
                            .getOriginType())) {
                paramBuffer.append(decode(288, 300, 1268));
                paramBuffer.append(((RouteSearch.DrivePlanQuery)
                        query).getFromAndTo()
                        .getOriginType());
            }

            if (!AmapJsonParser
                    .isNullOrEmpty(((RouteSearch.DrivePlanQuery) query)
                            .getFromAndTo()
                            .getDestinationType())) {
                paramBuffer.append(decode(300, 317, 9439));
                paramBuffer.append(((RouteSearch.DrivePlanQuery)
                        query).getFromAndTo()
                        .getDestinationType());
            }

            if (!AmapJsonParser
                    .isNullOrEmpty(((RouteSearch.DrivePlanQuery) query)
                            .getFromAndTo()
                            .getPlateProvince())) {
                // Plate province and plate number are checked independently, so either one can
                // appear without the other.
                paramBuffer.append(decode(317, 327, 396));
                paramBuffer.append(((RouteSearch.DrivePlanQuery)
                        query).getFromAndTo()
                        .getPlateProvince());
            }

            if (!AmapJsonParser
                    .isNullOrEmpty(((RouteSearch.DrivePlanQuery) query)
                            .getFromAndTo()
                            .getPlateNumber())) {
                paramBuffer.append(decode(327, 335, 3668));
                paramBuffer.append(((RouteSearch.DrivePlanQuery)
                        query).getFromAndTo()
                        .getPlateNumber());
            }
        }// 终点所在parent poi
        // Only null is tested here, so an empty destination parent POI ID is still appended as an
        // empty value.
        if (((RouteSearch.DrivePlanQuery) query)
                .getDestParentPoiID() != null) {
            paramBuffer.append(decode(335, 345, 6970));
            paramBuffer.append(((RouteSearch.DrivePlanQuery) query).getDestParentPoiID()
                    + "");
        }
        // 驾车策略
        paramBuffer.append(decode(345, 355, 4898));
        // Mode, car type, first time, interval and count are appended unconditionally.
        // Concatenating each with "" turns it into its string form.
        paramBuffer.append(((RouteSearch.DrivePlanQuery) query).getMode() + "");

        paramBuffer.append(decode(355, 364, 8236));
        paramBuffer.append(((RouteSearch.DrivePlanQuery) query).getCarType() + "");

        paramBuffer.append(decode(364, 375, 6803));
        paramBuffer.append(((RouteSearch.DrivePlanQuery) query).getFirstTime() + "");

        paramBuffer.append(decode(375, 385, 7458));
        paramBuffer.append(((RouteSearch.DrivePlanQuery) query).getInterval() + "");

        paramBuffer.append(decode(385, 392, 1149));
        paramBuffer.append(((RouteSearch.DrivePlanQuery) query).getCount() + "");

        return paramBuffer.toString();
    }
    /**
     * Returns end - start characters, where each character is encodedChars[start + q] XOR key cut
     * to 16 bits; for example, decode(0, 13, 2227) yields a 13-character string. The short is
     * sign-extended before the XOR, so negative entries still produce a char after the cast.
     * Requires start ≤ end ≤ encodedChars.length, otherwise allocation or indexing throws.
     */
    private static String decode(int start, int end, int key) {
        char[] cc = new char[end - start];
        for (int q = 0; q < end - start; q++) {
            cc[q] = (char) (encodedChars[start + q] ^ key);
        }
        return new String(cc);
    }

    /**
     * Every decode call in this class reads from this table. Ranges such as [107, 115) are reused
     * wherever the same literal is needed, so changing one entry changes every literal whose range
     * covers it.
     */
    private static short[] encodedChars = { 2204, 2262, 2247, 2263, 2204, 2263,
            2241, 2266, 2245, 2266, 2269, 2260, 2188, 7036, 7035, 7022, 7037,
            7035, 7035, 7014, 7010, 7018, 3787, 3798, 3794, 3802, 3808, 3798,
            3793, 3801, 3792, 3788, 6363, 6346, 6367, 6339, 6360, 5798, 5795,
            5814, 5795, 2792, 2815, 2815, 2798, 2786, 2793, 2792, 17891, -25342,
            -24753, 28988, -31819, -25277, 5772, 5761, 5772, 5884, 5854, 5827,
            5848, 5827, 5839, 5827, 5824, 5865, 5844, 5839, 5833, 5852, 5848,
            5829, 5827, 5826, 4854, 4847, 4851, 4850, 4852, 4825, 4816, 4812,
            4825, 4814, 1617, 1606, 1606, 1625, 1607, 1619, 6309, 6322, 6322,
            6308, 6309, 6324, 6305, 6313, 6316, 2156, 2163, 2160, 2149, 2160,
            2165, 2162, 2169, 3106, 3119, 3125, 3122, 3111, 3112, 3109, 3107,
            5989, 5987, 6000, 6007, 6007, 6008, 6002, 5966, 6013, 6008, 6006,
            6009, 5989, 5986, 9681, 9686, 9671, 9682, 9681, 7580, 7577, 7582,
            7570, 7577, 7576, 8181, 8168, 8166, 8163, 866, 889, 890, 890, 2509,
            2500, 2509, 2501, 2509, 2502, 2524, 2523, 4058, 4043, 4062, 4034,
            4035, 4036, 4046, 4047, 4050, 9939, 9922, 9925, 9942, 9923, 9950,
            9944, 9945, 1162, 1169, 1170, 1170, 1165, 6616, 6607, 6617, 6622,
            6616, 6595, 6601, 6622, 6595, 6597, 6596, 62, 39, 41, 57, 6997,
            6994, 6983, 6994, 6995, 6997, 5702, 5719, 5700, 5701, 5715, 5746,
            5700, 5727, 5696, 5715, 5732, 5721, 5699, 5698, 5715, 5730, 5726,
            5700, 5721, 5697, 5719, 5716, 5722, 5715, 4094, 4079, 4092, 4093,
            4075, 4042, 4092, 4071, 4088, 4075, 4060, 4065, 4091, 4090, 4075,
            1040, 1054, 1026, 1094, 6157, 6212, 6233, 6210, 6220, 6210, 6213,
            6166, 9969, 9912, 9893, 9918, 9904, 9918, 9913, 9918, 9907, 9962,
            4083, 4017, 4016, 4006, 4001, 4028, 4027, 4020, 4001, 4028, 4026,
            4027, 4072, 1749, 1687, 1686, 1664, 1671, 1690, 1693, 1682, 1671,
            1690, 1692, 1693, 1690, 1687, 1742, 1234, 1179, 1158, 1181, 1171,
            1181, 1178, 1152, 1165, 1156, 1169, 1225, 9465, 9403, 9402, 9388,
            9387, 9398, 9393, 9406, 9387, 9398, 9392, 9393, 9387, 9382, 9391,
            9402, 9442, 426, 508, 510, 483, 506, 485, 482, 495, 489, 433, 3698,
            3642, 3617, 3641, 3638, 3633, 3622, 3689, 6940, 6986, 7003, 6984,
            7007, 6996, 6990, 6995, 7006, 6919, 4868, 4945, 4950, 4944, 4931,
            4950, 4935, 4933, 4955, 4895, 8202, 8271, 8269, 8286, 8280, 8277,
            8284, 8265, 8209, 6837, 6901, 6906, 6881, 6880, 6887, 6887, 6906,
            6910, 6902, 6830, 7428, 7499, 7500, 7510, 7495, 7504, 7508, 7491,
            7502, 7455, 1115, 1054, 1042, 1032, 1043, 1033, 1088 };
}
