/*
 * Builds a request for points of interest along a route and wraps the parsed reply in a
 * RoutePOISearchResult. buildQuery maps the query's search type to a decoded type code, then sends
 * either the query's polylines or its origin, destination and mode. parseResponse hands the JSON
 * object to AmapJsonParser.parseRoutePoiItems. Literal strings are recovered by decode from masked
 * slices of encodedChars.
 */
package app.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.routepoisearch.RoutePOISearchQuery;
import com.amap.api.services.routepoisearch.RoutePOISearchResult;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class RoutePoiSearchHandler extends BaseRequest {
    /**
     * Slices are read as [start, end) and XORed with a per-call mask. The nine type codes occupy
     * six entries each, from index 24 to 78.
     */
    private static short[] encodedChars = {1397, 1322, 1334, 1339, 1337, 1343, 1397, 1320, 1333, 1327, 1326, 1343, 1381, 1370, 1364, 1352, 1292, 8297, 8253, 8238, 8225, 8232, 8234, 8306, 8642, 8643, 8643, 8643, 8643, 8643, 5103, 5098, 5103, 5103, 5103, 5103, 2995, 2994, 2994, 2994, 2995, 2995, 1287, 1294, 1286, 1285, 1286, 1286, 10051, 10050, 10051, 10048, 10051, 10051, 2845, 2847, 2847, 2844, 2847, 2847, 8502, 8497, 8503, 8500, 8503, 8503, 2855, 2852, 2855, 2855, 2855, 2855, 5107, 5106, 5107, 5106, 5107, 5107, 807, 881, 878, 877, 888, 877, 872, 879, 868, 828, 2063, 2118, 2139, 2112, 2126, 2112, 2119, 2068, 5036, 5102, 5103, 5113, 5118, 5091, 5092, 5099, 5118, 5091, 5093, 5092, 5047, 6388, 6305, 6310, 6304, 6323, 6310, 6327, 6325, 6315, 6383, 6696, 6765, 6758, 6767, 6752, 6752, 6763, 6754, 6707, 2735, 2813, 2800, 2809, 2796, 2810, 2740};

    public RoutePoiSearchHandler(Context context, RoutePOISearchQuery searchQuery) {
        super(context, searchQuery);
    }

    @Override
    public final String getUrl() {
        return UrlConfig.getPrimaryUrl().concat(decode(0, 13, 1370));
    }

    @Override
    public final Object parseResponse(String jsonString) {
        // An empty list is the default, so malformed JSON still yields a result with no items. The
        // exception is only printed and never rethrown.
        ArrayList lineList = new ArrayList<>();
        try {
            JSONObject objJo = new JSONObject(jsonString);
            lineList = AmapJsonParser.parseRoutePoiItems(objJo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new RoutePOISearchResult(lineList, (RoutePOISearchQuery) query);
    }

    @Override
    public final String buildQuery() {
        String rangeStr;
        String typesStr = "";
        // The buffer starts with a decoded prefix followed directly by the channel from AppInfo.
        StringBuffer buffer = new StringBuffer(decode(13, 17, 1329));
        buffer.append(AppInfo.getChannel(context));

        buffer.append(decode(17, 24, 8271));
        StringBuilder sbu = new StringBuilder().append("");
        int range = ((RoutePOISearchQuery) query).getRange();
        rangeStr = sbu.append(range).toString();
        buffer.append(rangeStr);

        try {
            // If the search type matches no case, typesStr stays empty. A null search type makes
            // the switch throw NullPointerException, which the catch also turns into an empty
            // string.
            switch (((RoutePOISearchQuery) query).getSearchType()) {
                case TypeGasStation:
                    typesStr = decode(72, 78, 5059);
                    break;
                case TypeMaintenanceStation:
                    typesStr = decode(66, 72, 2839);
                    break;
                case TypeATM:
                    typesStr = decode(60, 66, 8455);
                    break;
                case TypeToilet:
                    typesStr = decode(54, 60, 2863);
                    break;
                case TypeFillingStation:
                    typesStr = decode(48, 54, 10099);
                    break;
                case TypeServiceArea:
                    typesStr = decode(42, 48, 1334);
                    break;
                case TypeChargeStation:
                    typesStr = decode(36, 42, 2947);
                    break;
                case TypeFood:
                    typesStr = decode(30, 36, 5087);
                    break;
                case TypeHotel:
                    typesStr = decode(24, 30, 8691);
                    break;
            }
        } catch (Exception e) {
            typesStr = "";
        }

        // Polylines win whenever the list is non-empty. Origin, destination and mode are sent only
        // when polylines are null or empty.
        if (((RoutePOISearchQuery) query).getPolylines() != null && ((RoutePOISearchQuery) query).getPolylines().size() > 0) {
            buffer.append(decode(78, 88, 769));
            buffer.append(Logger2.formatPoints(((RoutePOISearchQuery) query).getPolylines()));
        } else {
            buffer.append(decode(88, 96, 2089));
            String str = Logger2.formatPoint(((RoutePOISearchQuery) query).getFrom());
            buffer.append(str);
            buffer.append(decode(96, 109, 5002));
            str = Logger2.formatPoint(((RoutePOISearchQuery) query).getTo());
            buffer.append(str);
            buffer.append(decode(109, 119, 6354));
            sbu = new StringBuilder().append("");
            int mode = ((RoutePOISearchQuery) query).getMode();
            buffer.append(sbu.append(mode).toString());
        }
        // This channel comes from the query, unlike the AppInfo channel written at the start, and
        // is sent only when non-empty.
        String channel = ((RoutePOISearchQuery) query).getChannel();
        boolean empty = TextUtils.isEmpty(channel);
        if (!empty) {
            buffer.append(decode(119, 128, 6670));
            buffer.append(channel);
        }
        // The types parameter is always written, with an empty value when no type code was chosen.
        buffer.append(decode(128, 135, 2697));
        buffer.append(typesStr);
        return buffer.toString();
    }

    // XOR-decodes encodedChars[start, offset) with the given mask
    private static String decode(int start, int offset, int mask) {
        // Same slice-and-XOR scheme as the route handler's decoder; for example, decode(0, 13,
        // 1370) yields 13 chars.
        char[] array = new char[offset - start];
        for (int i = 0; i < offset - start; i++) {
            array[i] = (char) (encodedChars[start + i] ^ mask);
        }
        return new String(array);
    }
}
