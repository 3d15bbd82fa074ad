package app.location;

import android.content.Context;

/** Keeps an SDK's feature switch (AuthInfo.enabledFlag) by its app id, for its next start. */
public final class AuthInfoStore {
    public static void save(Context context, AuthInfo info) {
        if (context == null || info == null) {
            return;
        }
        context.getSharedPreferences("location_auth", Context.MODE_PRIVATE).edit()
                .putInt(String.valueOf(info.getAppId()), info.enabledFlag).apply();
    }
}
