/*
 * Writes a received config result into one SharedPreferences editor and applies the edits once at
 * the end. The base config goes first. Then an auth record's enabled flag is set from
 * RemoteConfig.featureEnabled and saved. When the result has JSON, each section is applied in
 * turn, and a fallback flag is stored both in the preferences and in RemoteConfig.fallbackEnabled.
 */
package app.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

public final class PrefsConfigCallback implements ConfigLoader.ConfigCallback {
    private static short[] encodedStrings = {412, 414, 393, 394, 9211, 9099, 9212, 1343, 1333};
    public final Context context;

    public PrefsConfigCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onResult(ConfigLoader.ConfigResult result) {
        Context context = this.context;
        SharedPreferences.Editor editor = null;

        try {
            String name = decode(0, 4, 492);
            // Mode 0 is Context.MODE_PRIVATE; if getting the editor throws, editor stays null and
            // the method returns without applying anything.
            editor = context.getSharedPreferences(name, 0).edit();
            RemoteConfig.applyBaseConfig(result, editor);

            // Its own try keeps a failure in the auth record update from skipping the JSON
            // sections.
            try {
                AuthInfo info = ErrorLogger4.getLogger();
                boolean enabled = RemoteConfig.featureEnabled;
                int flag = 0;
                if (enabled) {
                    flag = 1;
                }

                info.enabledFlag = flag;
                AuthInfoStore.save(context, info);
            } catch (Throwable e) {
            }

            JSONObject data = result.json;
            if (data != null) {
                // An exception in any of these goes to the outer catch and skips the later
                // sections and the fallback flag, yet the edits made so far are still applied
                // below.
                RemoteConfig.loadPrefetchConfig(context, data, editor);
                RemoteConfig.applyCacheConfig(data, editor);
                RemoteConfig.applyThresholdConfig(data, editor);
                RemoteConfig.applySleepConfig(data, editor);
                RemoteConfig.applyUpdateConfig(data, editor);
                RemoteConfig.applyLogConfig(data, editor);
                RemoteConfig.applyDebugConfig(data, editor);
                RemoteConfig.applyEndpointConfig(data, editor);

                String key = decode(4, 7, 9162);
                try {
                    // A missing or non-object value throws JSONException, caught below, leaving
                    // the stored flag and the static field unchanged.
                    JSONObject fallbackConfig = data.getJSONObject(key);
                    if (fallbackConfig != null) {
                        String fallbackRaw = fallbackConfig.optString(decode(7, 9, 1366));
                        boolean fallbackEnabled = ConfigLoader.parseBool(fallbackRaw, false);

                        // The same key names both the JSON object read above and the preference
                        // entry written here.
                        PrefsHelper.writeBoolean(editor, key, fallbackEnabled);
                        RemoteConfig.fallbackEnabled = fallbackEnabled;
                    }
                } catch (Throwable e) {
                }
            }
        } catch (Throwable e) {
            Log.w("PrefsConfigCallback", "Config processing failed; later steps skipped", e);
        }

        // whatever was written before a failure is still saved
        if (editor == null) {
            return;
        }
        try {
            PrefsHelper.applyEdits(editor);
        } catch (Throwable e) {
        }
    }


    // XOR-decodes a slice of the string table
    static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];

        for(int i = 0; i < end - start; ++i) {
            chars[i] = (char)(key ^ encodedStrings[start + i]);
        }

        return new String(chars);
    }
}
