package app.location;

import android.content.Context;

/**
 * A request made for an SDK part (the remote config): it keeps the context and the part's info;
 * its body is the raw body or, without one, the encoded parameters.
 */
public abstract class AuthNetworkRequest extends BaseNetworkRequest {
    public final Context context;
    public final AuthInfo authInfo;

    public AuthNetworkRequest(Context context, AuthInfo authInfo) {
        this.context = context;
        this.authInfo = authInfo;
    }

    public String getAuthToken() {
        return null;
    }

    /** A body given as it is; when none, the encoded parameters are sent. */
    public byte[] getRawBody() {
        return null;
    }

    public byte[] getEncodedParams() {
        return null;
    }

    /** The request's name in the log. */
    public String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    public byte[] getBody() {
        byte[] raw = getRawBody();
        return raw != null ? raw : getEncodedParams();
    }
}
