/*
 * Builds and parses a single-POI lookup request on top of BaseRequest. getUrl appends a fixed path
 * to UrlConfig's primary URL. buildQuery assembles the parameter string from the inherited query
 * value, the extensions of the PoiSearch.Query and the channel from AppInfo. getRequestInfo joins
 * URL, query and the ServiceSettings language into one id, and parseResponse takes the first
 * object of one array in the reply and hands it to AmapJsonParser.
 */
package app.location;

import android.content.Context;

import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.poisearch.PoiSearch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up a single POI by the id held in the inherited `query` and parses the first result.
 */
public final class PoiSearchTask extends BaseRequest {
    /**
     * Read only through decrypt by start and end index, so inserting or removing entries shifts
     * every slice that follows.
     */
    private static short[] encoded = {4284, 4323, 4351, 4338, 4336, 4342, 4284, 4343, 4342, 4327, 4338, 4346, 4351,
            4268, 926, 929, 935, 925, 939, 943, 956, 941, 934, 903, 938, 902, 943, 928, 938, 930, 939, 956, 9567, 9536,
            9542, 9564, 3802, 3787, 3801, 3791, 3808, 3833, 3813, 3812, 3823, 3794, 3785, 3791, 3802, 3806, 3779, 3781,
            3780, 6576, 6561, 6579, 6565, 6538, 6547, 6543, 6542, 6538, 6547, 6543, 6542, 6533, 6584, 6563, 6565, 6576,
            6580, 6569, 6575, 6574, 9616, 9629, 9618, 9627, 9609, 9629, 9627, 9625, 9665, 6881, 6892, 6837, 9826, 9771,
            9777, 9776, 9780, 9777, 9776, 9849, 9774, 9783, 9771, 9770, 3881, 3946, 3959, 3963, 3946, 3937, 3964, 3942,
            3936, 3937, 3964, 3890, 3966, 3901, 3872, 3884, 3901, 3894, 3883, 3889, 3895, 3894, 3883, 3941, 3898, 3897,
            3883, 3901, 5018, 5087, 5076, 5077, 5072, 5080, 5070, 5081, 5074, 4993, 5005, 1870, 1795, 1805, 1809, 1877};
    /**
     * Shadows BaseRequest's own query field; only its extensions are read here, and it may be
     * null.
     */
    public PoiSearch.Query query = null;

    public PoiSearchTask(Context context, String str, PoiSearch.Query query) {
        super(context, str);
        this.query = query;
    }

    @Override
    public final String getUrl() {
        return UrlConfig.getPrimaryUrl()
                .concat(decrypt(0, 14, 4243));
    }

    @Override
    public final Object parseResponse(String str) {
        // Returns null for a missing or empty array, a null first element, or any exception;
        // malformed JSON and other failures are logged with different messages.
        String tag = decrypt(14, 32, 974);
        try {
            JSONArray optJSONArray = new JSONObject(str).optJSONArray(decrypt(32, 36, 9519));
            if (optJSONArray != null && optJSONArray.length() > 0) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(0);
                if (optJSONObject != null) {
                    return AmapJsonParser.parsePoiItem(optJSONObject);
                }
            }
            return null;
        } catch (JSONException e) {
            Logger2.logError(tag, decrypt(53, 74, 6592), e);
            return null;
        } catch (Exception e) {
            Logger2.logError(tag, decrypt(36, 53, 3754), e);
            return null;
        }
    }

    @Override
    public final SettingsManager.RequestParams getRequestInfo() {
        SettingsManager.RequestParams cacheRequestInfo = new SettingsManager.RequestParams();
        // The language is part of the id, so the same lookup in another language gets a different
        // id.
        cacheRequestInfo.id =
            getUrl() + buildQuery() + decrypt(74, 83, 9724) + ServiceSettings.getInstance().getLanguage();
        return cacheRequestInfo;
    }

    @Override
    public final String buildQuery() {
        StringBuilder sb =
            new StringBuilder(decrypt(83, 86, 6792));
        // The inherited query, the id, must be a String, or the cast fails.
        sb.append((String) super.query);
        sb.append(decrypt(86, 98, 9796));
        // A null query or empty extensions fall back to a fixed default fragment.
        if (this.query != null && !AmapJsonParser.isNullOrEmpty(this.query.getExtensions())) {
            sb.append(decrypt(98, 110, 3855));
            sb.append(this.query.getExtensions());
        } else {
            sb.append(decrypt(110, 126, 3928));
        }
        sb.append(decrypt(126, 137, 5052));
        StringBuilder sb2 =
            new StringBuilder(decrypt(137, 142, 1896));
        // The channel from `AppInfo` goes last.
        sb2.append(AppInfo.getChannel(context));
        sb.append(sb2.toString());
        return sb.toString();
    }

    // Decodes an XOR-obfuscated slice of the encoded table.
    private static String decrypt(int start, int end, int key) {
        // start and end must lie within this class's table with start no greater than end;
        // otherwise the allocation or the index throws.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }
}
