package app.location;

import android.content.Context;
import android.text.TextUtils;

/**
 * The API key location requests carry: the one the app sets through the client option, else the
 * manifest's (AppInfo.get).
 */
public final class DeviceInfo {
    public static String apiKey;

    public static String getKey(Context context) {
        if (TextUtils.isEmpty(apiKey) && context != null) {
            apiKey = context.getSharedPreferences("location_key", Context.MODE_PRIVATE).getString("key", null);
        }
        return TextUtils.isEmpty(apiKey) ? AppInfo.get(context) : apiKey;
    }

    /** Keeps a key the app set, so the service process reads the same one. */
    public static final class ApiKeyTask extends BaseRunnable {
        private final Context context;
        private final String key;

        public ApiKeyTask(Context context, String key) {
            this.context = context;
            this.key = key;
        }

        @Override
        public void runTask() {
            context.getSharedPreferences("location_key", Context.MODE_PRIVATE).edit().putString("key", key).apply();
        }
    }
}
