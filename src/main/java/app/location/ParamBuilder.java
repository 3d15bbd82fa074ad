package app.location;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The searches a geofence client asks the server for (fences around places found by keyword, or
 * district boundaries): their parameters, and the request that sends them through the SDK's
 * engine and gives the reply's text.
 */
public final class ParamBuilder {
    public final Context context;
    public final int type;

    public ParamBuilder(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /** The parameters given (null ones left out) and the app's key; a point is "longitude,latitude". */
    public static HashMap<String, String> buildParams(Context context, String keyword, String category, String city,
            String size, String latitude, String longitude, String radius) {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", AppInfo.get(context));
        putIfSet(params, "keywords", keyword);
        putIfSet(params, "types", category);
        putIfSet(params, "city", city);
        putIfSet(params, "offset", size);
        if (latitude != null && longitude != null) {
            params.put("location", longitude + "," + latitude);
        }
        putIfSet(params, "radius", radius);
        return params;
    }

    /** The reply's text, or null when the request fails. */
    public static String request(Context context, final String url, final HashMap<String, String> params) {
        try {
            HttpResponse response = new RequestExecutor().executeGet(new BaseNetworkRequest() {
                @Override
                public String getUrl() {
                    return url;
                }

                @Override
                public Map<String, String> getParams() {
                    return params;
                }
            });
            return response == null || response.data == null ? null : new String(response.data, StandardCharsets.UTF_8);
        } catch (Throwable e) {
            Logger2.logError("ParamBuilder", "request", e);
            return null;
        }
    }

    private static void putIfSet(HashMap<String, String> params, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(name, value);
        }
    }
}
