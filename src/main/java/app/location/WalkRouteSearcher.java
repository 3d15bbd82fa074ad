/*
 * Builds and parses a walking route request on top of BaseRequest. getUrl gives the endpoint,
 * buildQuery turns the RouteSearch.WalkRouteQuery held in this.query into a parameter string, and
 * parseResponse maps the returned JSON to a WalkRouteResult of paths and steps. Every key and
 * literal is rebuilt by decode from the encodedChars table, each slice with its own XOR key. JSON
 * errors are rethrown through Logger2.toException.
 */
package app.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 步行路线搜索请求
 */
public final class WalkRouteSearcher extends BaseRequest {
    /**
     * The slices read by decode run back to back from index 0 up to 265, each with its own key.
     * Editing one string therefore means replacing its entries and shifting the indices of every
     * later slice.
     */
    private static short[] encodedChars = new short[]{1914, 1841, 1852, 1831, 1840, 1846, 1825, 1852, 1850, 1851, 1914, 1826, 1844, 1849, 1854, 1852, 1851, 1842, 1898, 2300, 2299, 2282, 2303, 2300, 8443, 8426, 8429, 8446, 8427, 8438, 8432, 8433, 533, 536, 514, 517, 528, 543, 530, 532, 147, 130, 151, 139, 144, 2522, 2503, 2525, 2524, 2509, 9709, 9712, 9707, 9701, 9707, 9708, 500, 501, 483, 484, 505, 510, 497, 484, 505, 511, 510, 3242, 3245, 3248, 3255, 3249, 3254, 3232, 3255, 3242, 3244, 3245, 1235, 1230, 1237, 1241, 1234, 1224, 1245, 1224, 1237, 1235, 1234, 6957, 6960, 6974, 6971, 576, 607, 604, 585, 604, 601, 606, 597, 572, 574, 553, 564, 562, 563, 9620, 9606, 9606, 9628, 9606, 9601, 9620, 9627, 9601, 9642, 9620, 9622, 9601, 9628, 9626, 9627, 1191, 1214, 1186, 1187, 1189, 1160, 1153, 1181, 1160, 1183, 5518, 5535, 5516, 5517, 5531, 5545, 5535, 5522, 5525, 5548, 5521, 5515, 5514, 5531, 19001, -27944, -28523, 32486, -29585, -28007, 6486, 6491, 6486, 6438, 6404, 6425, 6402, 6425, 6421, 6425, 6426, 6451, 6414, 6421, 6419, 6406, 6402, 6431, 6425, 6424, 7000, 6998, 6986, 6926, 9180, 9109, 9096, 9107, 9117, 9107, 9108, 9159, 4427, 4361, 4360, 4382, 4377, 4356, 4355, 4364, 4377, 4356, 4354, 4355, 4432, 8737, 8810, 8818, 8811, 8819, 8814, 8823, 8806, 8819, 8815, 8762, 8759, 8737, 8808, 8818, 8819, 8823, 8818, 8819, 8762, 8813, 8820, 8808, 8809, 8737, 8800, 8802, 8808, 8810, 8802, 8819, 8821, 8830, 8762, 8801, 8806, 8811, 8820, 8802, 2495, 2556, 2529, 2541, 2556, 2551, 2538, 2544, 2550, 2551, 2538, 2468, 6331, 6392, 6373, 6377, 6392, 6387, 6382, 6388, 6386, 6387, 6382, 6304, 6399, 6396, 6382, 6392};

    public WalkRouteSearcher(Context context, RouteSearch.WalkRouteQuery query) {
        super(context, query);
    }

    @Override
    public final String getUrl() {
        return UrlConfig.getPrimaryUrl().concat(decode(0, 19, 1877));
    }

    @Override
    public final Object parseResponse(String str) throws AMapException {

        // The keys are decoded once, up front. The distance and duration keys are used at both the
        // path level and the step level.
        String stepsKey = decode(19, 24, 2191);
        String durationKey = decode(24, 32, 8351);
        String distanceKey = decode(32, 40, 625);
        String pathsKey = decode(40, 45, 227);
        String routeKey = decode(45, 50, 2472);
        WalkRouteResult walkRouteResult = null;
        try {
            JSONObject json = new JSONObject(str);
            // A response without the route key yields null rather than an empty result.
            if (!json.has(routeKey)) {
                return null;
            }
            walkRouteResult = new WalkRouteResult();
            JSONObject routeJson = json.optJSONObject(routeKey);
            walkRouteResult.setStartPos(AmapJsonParser.parseLatLonPoint(decode(50, 56, 9602), routeJson));
            walkRouteResult.setTargetPos(AmapJsonParser.parseLatLonPoint(decode(56, 67, 400), routeJson));
            // When the paths key is missing, the result keeps only its start and target points and
            // no path list is set.
            if (routeJson.has(pathsKey)) {
                ArrayList<WalkPath> paths = new ArrayList<>();
                JSONArray pathsArray = routeJson.optJSONArray(pathsKey);
                // A paths value that is not an array gives an empty path list and returns at once.
                if (pathsArray == null) {
                    walkRouteResult.setPaths(paths);
                    return walkRouteResult;
                }
                for (int i = 0; i < pathsArray.length(); i++) {
                    WalkPath walkPath = new WalkPath();
                    JSONObject pathJson = pathsArray.optJSONObject(i);
                    // Entries that are not objects are skipped, so the list of paths can be
                    // shorter than pathsArray.
                    if (pathJson != null) {
                        walkPath.setDistance(AmapJsonParser.parseFloatValue(AmapJsonParser.optTrimmedString(distanceKey, pathJson)));
                        // Path duration is parsed as a long, while step duration below goes
                        // through parseFloatValue.
                        walkPath.setDuration(AmapJsonParser.parseLongValue(AmapJsonParser.optTrimmedString(durationKey, pathJson)));
                        // A path without a steps key is still added, carrying distance and
                        // duration only.
                        if (pathJson.has(stepsKey)) {
                            JSONArray stepsArray = pathJson.optJSONArray(stepsKey);
                            ArrayList<WalkStep> steps = new ArrayList<>();
                            if (stepsArray == null) {
                                // 步骤不是数组时，该路径不加入结果
                                continue;
                            }
                            for (int i2 = 0; i2 < stepsArray.length(); i2++) {
                                WalkStep walkStep = new WalkStep();
                                JSONObject stepJson = stepsArray.optJSONObject(i2);
                                // Step entries that are not objects are dropped; kept steps stay
                                // in array order.
                                if (stepJson != null) {
                                    walkStep.setInstruction(AmapJsonParser.optTrimmedString(decode(67, 78, 3267), stepJson));
                                    walkStep.setOrientation(AmapJsonParser.optTrimmedString(decode(78, 89, 1212), stepJson));
                                    walkStep.setRoad(AmapJsonParser.optTrimmedString(decode(89, 93, 7007), stepJson));
                                    walkStep.setDistance(AmapJsonParser.parseFloatValue(AmapJsonParser.optTrimmedString(distanceKey, stepJson)));
                                    walkStep.setDuration(AmapJsonParser.parseFloatValue(AmapJsonParser.optTrimmedString(durationKey, stepJson)));
                                    walkStep.setPolyline(AmapJsonParser.parsePolyline(decode(93, 101, 560), stepJson));
                                    walkStep.setAction(AmapJsonParser.optTrimmedString(decode(101, 107, 605), stepJson));
                                    walkStep.setAssistantAction(AmapJsonParser.optTrimmedString(decode(107, 123, 9717), stepJson));
                                    steps.add(walkStep);
                                }
                            }
                            walkPath.setSteps(steps);
                            // This line is reached only when the steps key held an array. Paths
                            // without steps never pass through mergeWalkPolylines.
                            AmapJsonParser.mergeWalkPolylines(walkPath, steps);
                        }
                        paths.add(walkPath);
                    }
                }
                walkRouteResult.setPaths(paths);
            }
        } catch (JSONException e) {
            // Any JSONException, including one thrown when the input is not valid JSON, becomes
            // the exception built by Logger2.toException from three decoded strings and the cause.
            throw Logger2.toException(decode(123, 133, 1261), decode(133, 147, 5630), e, decode(147, 173, 6518));
        }
        return walkRouteResult;
    }

    @Override
    public final String buildQuery() {
        // Parameters are appended in a fixed order: a decoded prefix, the channel from AppInfo,
        // the origin formatted by Logger2.formatPoint, a decoded fragment, the destination, then a
        // fixed decoded segment.
        StringBuffer stringBuffer = new StringBuffer(decode(173, 177, 6963));
        stringBuffer.append(AppInfo.getChannel(this.context));
        stringBuffer.append(decode(177, 185, 9210));
        stringBuffer.append(Logger2.formatPoint(((RouteSearch.WalkRouteQuery) this.query).getFromAndTo().getFrom()));
        stringBuffer.append(decode(185, 198, 4461));
        stringBuffer.append(Logger2.formatPoint(((RouteSearch.WalkRouteQuery) this.query).getFromAndTo().getTo()));
        stringBuffer.append(decode(198, 237, 8711));
        // TextUtils.isEmpty treats null and empty alike, so either one takes the else branch and
        // appends the decoded default segment instead of the query's extensions.
        if (!TextUtils.isEmpty(((RouteSearch.WalkRouteQuery) this.query).getExtensions())) {
            stringBuffer.append(decode(237, 249, 2457));
            stringBuffer.append(((RouteSearch.WalkRouteQuery) this.query).getExtensions());
        } else {
            stringBuffer.append(decode(249, 265, 6301));
        }
        return stringBuffer.toString();
    }

    private static String decode(int i, int i2, int i3) {
        // Same XOR scheme as the decode helper in MainThreadRunner: it returns i2 - i characters
        // from entries i up to i2, each XORed with key i3. For example, decode(19, 24, 2191) reads
        // five entries, 19 through 23.
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
        }
        return new String(cArr);
    }
}
