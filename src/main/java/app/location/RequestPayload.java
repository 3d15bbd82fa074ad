package app.location;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

/**
 * A request whose parts its subclass hands back: the body as bytes (buildPrimary, else
 * buildSecondary) or text, sent to primaryUrl with secondaryUrl as the fallback. Its cache key is
 * its own description when it has no URL of its own.
 */
public abstract class RequestPayload extends BaseNetworkRequest {
    public final Context context;
    public final AuthInfo authInfo;
    public String primaryUrl;
    public String secondaryUrl;
    public String clientInfo;
    public boolean secure;
    public boolean requestFlag;
    /** The phone's network type when the request was made (DeviceInfoCache.getNetworkType). */
    public int connectionType;

    public RequestPayload(Context context, AuthInfo authInfo) {
        this.context = context;
        this.authInfo = authInfo;
    }

    public abstract String buildDescription();

    public abstract String getLabel();

    public abstract String getContentType();

    public String getUserAgent() {
        return null;
    }

    public String getBodyText() {
        return null;
    }

    public abstract byte[] buildPrimary();

    public abstract byte[] buildSecondary();

    public abstract boolean needsContextInfo();

    public abstract boolean isSecure();

    @Override
    public String getUrl() {
        return primaryUrl;
    }

    @Override
    public String getFallbackUrl() {
        return secondaryUrl;
    }

    @Override
    public byte[] getBody() {
        byte[] body = buildPrimary();
        if (body == null) {
            body = buildSecondary();
        }
        if (body == null && !TextUtils.isEmpty(getBodyText())) {
            body = getBodyText().getBytes(StandardCharsets.UTF_8);
        }
        return body;
    }
}
