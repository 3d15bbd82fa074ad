package app.location;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchResult;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周边搜索网络查询
 */

public final class NearbySearchTask extends BaseRequest {
    public final Context context;
    public final NearbySearch.NearbyQuery query;
    private static short[] encodedStrings = {6206, 6271, 6260, 6256, 6243, 6259, 6248, 6206, 6256, 6243, 6270, 6244, 6271, 6261, 2383, 2404, 2400, 2419, 2403, 2424, 2386, 2404, 2400, 2419, 2402, 2409, 2377, 2400, 2415, 2405, 2413, 2404, 2419, 7490, 7507, 7489, 7511, 7544, 7521, 7549, 7548, 9982, 9968, 9964, 9896, 9402, 9471, 9465, 9458, 9448, 9465, 9454, 9377, 4595, 7430, 7506, 7489, 7492, 7497, 7509, 7507, 7453, 6879, 6805, 6800, 6804, 6800, 6797, 6852, 6858, 6857, 6879, 6794, 6812, 6808, 6795, 6810, 6801, 6797, 6784, 6793, 6812, 6852, 2239, 2285, 2288, 2292, 2300, 2283, 2296, 2295, 2302, 2300, 2212};

    public NearbySearchTask(Context context, NearbySearch.NearbyQuery query) {
        super(context, query);
        this.context = context;
        this.query = query;
    }

    @Override
    public final String getUrl() {
        // The endpoint path is appended to the base URL from UrlConfig.
        return UrlConfig.getQuaternaryUrl().concat(decode(0, 14, 6161));
    }

    @Override
    public final Object parseResponse(String result) {
        NearbySearchResult searchResult = null;
        try {
            JSONObject json = new JSONObject(result);
            // A query type of 1 selects the alternative parsing mode in the shared parser.
            ArrayList nearbys = AmapJsonParser.parseNearbyInfos(json, query.getType() == 1);
            searchResult = new NearbySearchResult();
            searchResult.setNearbyInfoList(nearbys);
        } catch (JSONException e) {
            Logger2.logError(decode(14, 33, 2305), decode(33, 41, 7474), e);
        }
        return searchResult;
    }

    @Override
    public final String buildQuery() {
        // The key combines the app identifier with every query field that affects results. Queries
        // that differ only in a missing center still get distinct keys, because the coordinate
        // segment is omitted entirely.
        StringBuffer cacheKey = new StringBuffer(decode(41, 45, 9877));
        cacheKey.append(AppInfo.get(context));
        NearbySearch.NearbyQuery query = this.query;
        LatLonPoint centerPoint = query.getCenterPoint();
        if (centerPoint != null) {
            cacheKey.append(decode(45, 53, 9372));
            cacheKey.append(centerPoint.getLongitude());
            cacheKey.append(decode(53, 54, 4575));
            cacheKey.append(centerPoint.getLatitude());
        }
        cacheKey.append(decode(54, 62, 7456));
        cacheKey.append(query.getRadius());
        cacheKey.append(decode(62, 83, 6905));
        cacheKey.append(query.getType());
        cacheKey.append(decode(83, 94, 2201));
        cacheKey.append(query.getTimeRange());
        return cacheKey.toString();
    }

    private static String decode(int i, int i1, int i2) {
        char[] cs = new char[i1 - i];
        for (int i3 = 0; i3 < i1 - i; i3++) {
            cs[i3] = (char) (encodedStrings[i + i3] ^ i2);
        }
        return new String(cs);
    }
}
