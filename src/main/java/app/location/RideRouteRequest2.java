/*
 * Builds and parses a cycling route request sent to the secondary base URL from UrlConfig, using
 * the RouteSearchV2.RideRouteQuery passed to the constructor. buildQuery writes the key, origin,
 * destination, alternative-route and show-field parameters. parseResponse reads the start and
 * target positions and a list of RidePath objects, handing each path entry to
 * AmapJsonParser.parseRidePath. Field names and URL fragments come from decode over this class's
 * own encodedChars table, which is separate from the one in DrivePlanRequest.
 */
package app.location;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResultV2;
import com.amap.api.services.route.RouteSearchV2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RideRouteRequest2 extends BaseRequest {

	public RideRouteRequest2(Context context,
			RouteSearchV2.RideRouteQuery query) {
		super(context, query);
	}

	@Override
	public final String getUrl() {
		// A 21-character path literal, built from encodedChars[0..21) XORed with 34, is appended
		// to the secondary base URL.
		return UrlConfig.getSecondaryUrl().concat(decode(0, 21, 34));
	}

	/**
	 * 按照http协议请求的数据是按照json格式定义，所以需要解析结果返回。
	 * 
	 */
	@Override
	public final Object parseResponse(String result) throws AMapException {
		try {
			JSONObject jsonObject = new JSONObject(result);

			// Null is returned only when the top-level field is missing; otherwise a result object
			// is returned.
			RideRouteResultV2 busRouteResult = null;
			// 判断状态
			if (!jsonObject.has(decode(26, 31, 6876))) {
				return busRouteResult;
			}
			busRouteResult = new RideRouteResultV2();
			JSONObject pathobject = jsonObject.optJSONObject(decode(26, 31, 6876));
			busRouteResult.setStartPos(AmapJsonParser.parseLatLonPoint(decode(31, 37, 5264), pathobject));
			busRouteResult.setTargetPos(AmapJsonParser.parseLatLonPoint(decode(37, 48, 4081), pathobject));

            ArrayList<RidePath> paths = new ArrayList<RidePath>();

            // opt is used first so that the value's type can be checked. A missing value yields an
            // empty, non-null path list, and a value that is not an array also ends with an empty
            // list.
            Object pathtemp = pathobject.opt(decode(21, 26, 5425));
            if (pathtemp == null) {
                busRouteResult.setPaths(paths);
				return busRouteResult;
			}

            if (pathtemp instanceof JSONArray) {
                JSONArray pathArray = pathobject.optJSONArray(decode(21, 26, 5425));
                for (int i = 0; i < pathArray.length(); i++) {
                    // parseRidePath may return null for an entry, and such entries are dropped, so
                    // paths can hold fewer items than the array.
                    RidePath paths2 = (AmapJsonParser.parseRidePath(pathArray.optJSONObject(i)));
                    if (paths2 != null) {
                        paths.add(paths2);
                    }
                }
            }
            busRouteResult.setPaths(paths);

            return busRouteResult;
        } catch (JSONException e) {
            // Only JSONException is caught and converted through Logger2.toException; other
            // runtime exceptions reach the caller unchanged.
            throw Logger2.toException(decode(48, 58, 2019),
                    decode(58, 74, 1194), e, decode(74, 100, 5474));
        }
    }
	
	@Override
	public final String buildQuery() {
		StringBuffer paramBuffer = new StringBuffer();
		// Parameters are appended in a fixed order with no null checks, so getFromAndTo and both
		// of its points must be set before buildQuery is called.
		paramBuffer.append(decode(100, 104, 7335));
		paramBuffer.append(DeviceInfo.getKey(context));
        paramBuffer.append(decode(104, 112, 36));
		paramBuffer.append(Logger2
				.formatPoint(((RouteSearchV2.RideRouteQuery) query).getFromAndTo()
						.getFrom()));
        paramBuffer.append(decode(112, 125, 1403));
		paramBuffer.append(Logger2.formatPoint(((RouteSearchV2.RideRouteQuery) query)
				.getFromAndTo().getTo()));
        // 备用路线
        paramBuffer.append(decode(125, 144, 419));
		paramBuffer.append(((RouteSearchV2.RideRouteQuery) query)
				.getAlternativeRoute());
        paramBuffer.append(decode(144, 169, 4590));
        // The show fields are converted to text by Logger2.flagsToString before being appended.
        paramBuffer.append(Logger2.flagsToString(((RouteSearchV2.RideRouteQuery) query).getShowFields()));
		return paramBuffer.toString();
	}
    /**
     * Uses the same XOR rule as DrivePlanRequest but over this class's table. For example,
     * decode(0, 21, 34) yields 21 characters, each being encodedChars[q] ^ 34.
     */
    private static String decode(int start, int end, int key) {
        char[] cc = new char[end - start];
        for (int q = 0; q < end - start; q++) {
            cc[q] = (char) (encodedChars[start + q] ^ key);
        }
        return new String(cc);
    }

    private static short[] encodedChars = { 13, 70, 75, 80, 71, 65, 86, 75, 77,
            76, 13, 64, 75, 65, 91, 65, 78, 75, 76, 69, 29, 5441, 5456, 5445,
            5465, 5442, 6830, 6835, 6825, 6824, 6841, 5375, 5346, 5369, 5367,
            5369, 5374, 3989, 3988, 3970, 3973, 3992, 3999, 3984, 3973, 3992,
            3998, 3999, 1961, 1968, 1964, 1965, 1963, 1926, 1935, 1939, 1926,
            1937, 1242, 1227, 1240, 1241, 1231, 1272, 1219, 1230, 1231, 1272,
            1221, 1247, 1246, 1231, 1276, 1176, 17965, -24884, -25471, 29426,
            -32645, -24947, 5442, 5455, 5442, 5426, 5392, 5389, 5398, 5389,
            5377, 5389, 5390, 5415, 5402, 5377, 5383, 5394, 5398, 5387, 5389,
            5388, 7372, 7362, 7390, 7322, 2, 75, 86, 77, 67, 77, 74, 25, 1373,
            1311, 1310, 1288, 1295, 1298, 1301, 1306, 1295, 1298, 1300, 1301,
            1350, 389, 450, 463, 471, 454, 465, 461, 450, 471, 458, 469, 454,
            508, 465, 460, 470, 471, 454, 414, 4552, 4481, 4507, 4506, 4510,
            4507, 4506, 4563, 4484, 4509, 4481, 4480, 4552, 4509, 4486, 4481,
            4505, 4529, 4488, 4487, 4491, 4482, 4490, 4509, 4563 };
}
