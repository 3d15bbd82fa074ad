package app.location;

import android.content.Context;

import com.amap.api.services.core.AMapException;

/**
 * Authentication of an SDK part before its first search. The API key is confirmed by the map
 * service's key server, which this build doesn't reach and has no stand-in for: every
 * authentication answers that the key is not valid, so a search object can't be made.
 */
public final class AuthManager {
    public enum AuthStatus {
        SUCCESS(1000), INVALID_USER_KEY(1002);

        private final int code;

        AuthStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public static ErrorMessage authenticate(Context context, AuthInfo info) {
        return new ErrorMessage(AuthStatus.INVALID_USER_KEY, AMapException.AMAP_INVALID_USER_KEY);
    }

    /** The check a search object is made behind: without a valid key, the AMapException of its code. */
    public static void requireKey(Context context) throws AMapException {
        ErrorMessage result = authenticate(context, UrlConfig.buildRequest(false));
        if (result.kind != AuthStatus.SUCCESS) {
            throw new AMapException(result.message, 1, result.message, result.kind.getCode());
        }
    }
}
