package app.location;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * A search request whose parameters are a query string: POSTed as the body, or appended to the
 * URL when sent as GET.
 */
public abstract class BaseRequest extends ApiRequest {
    public BaseRequest(Context context, Object query) {
        super(context, query);
    }

    /** The request's parameters as a query string without its leading separator. */
    public abstract String buildQuery();

    /** The key and area a reply is cached under; none unless the request keeps its replies. */
    public SettingsManager.RequestParams getRequestInfo() {
        return null;
    }

    @Override
    public byte[] getBody() {
        String query = buildQuery();
        return isPost && !TextUtils.isEmpty(query) ? query.getBytes(StandardCharsets.UTF_8) : null;
    }

    @Override
    public String getHttpUrl() {
        String url = getUrl();
        String query = buildQuery();
        if (isPost || TextUtils.isEmpty(query)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /** URL-encodes a parameter value as UTF-8; an empty value stays empty. */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger2.logError("BaseRequest", "encode", e);
            return value;
        }
    }
}
