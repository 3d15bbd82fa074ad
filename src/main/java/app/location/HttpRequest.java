/*
 * Carries a request whose headers, extra headers, content type and body are supplied by the caller
 * through public fields. The getters return those fields unchanged, and overrideUrl takes the
 * place of the base class URL.
 */
package app.location;

import android.text.TextUtils;

import java.util.Map;

public final class HttpRequest extends HostFixedRequest {
    public Map<String, String> headers = null;
    public Map<String, String> extraHeaders = null;
    public String contentType = "";
    public byte[] body = null;
    public String overrideUrl = null;

    @Override
    public final String getHttpUrl() {
        // A null or empty override falls back to the URL from HostFixedRequest.
        return !TextUtils.isEmpty(this.overrideUrl) ? this.overrideUrl : super.getHttpUrl();
    }

    @Override
    public final Map<String, String> getHeaders() {
        return this.headers;
    }

    @Override
    public final Map<String, String> getExtraHeaders() {
        return this.extraHeaders;
    }

    @Override
    public final String getContentType() {
        return this.contentType;
    }

    @Override
    public final byte[] getBody() {
        return this.body;
    }
}
