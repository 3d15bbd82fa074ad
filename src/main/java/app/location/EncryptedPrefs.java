package app.location;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored settings: flags, counts and times in one preferences file, strings in the file
 * their caller names.
 */
public final class EncryptedPrefs {
    private static final String FILE = "app_location_settings";
    /** The IV of the saved records, cut from their key on first use (CacheSaveTask). */
    public static byte[] iv;

    /** The key saved records are encrypted with: this app's cache key (AppUtil.getCachedAppId). */
    public static byte[] getKeyBytes(Context context) {
        return AppUtil.getCachedAppId(context).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return context == null ? defaultValue : prefs(context, FILE).getBoolean(key, defaultValue);
    }

    public static int getPrefInt(Context context, int defaultValue, String key) {
        return context == null ? defaultValue : prefs(context, FILE).getInt(key, defaultValue);
    }

    public static long getPrefLong(Context context, String key, long defaultValue) {
        return context == null ? defaultValue : prefs(context, FILE).getLong(key, defaultValue);
    }

    public static String getPrefString(Context context, String name, String key) {
        return context == null ? "" : prefs(context, name).getString(key, "");
    }

    /** An editor of the named file, or of the settings file when no name is given. */
    public static SharedPreferences.Editor openEditor(Context context, String name) {
        return prefs(context, name == null ? FILE : name).edit();
    }

    public static void putPrefBoolean(SharedPreferences.Editor editor, String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public static void putPrefInt(SharedPreferences.Editor editor, String key, int value) {
        editor.putInt(key, value);
    }

    public static void putPrefString(SharedPreferences.Editor editor, String key, String value) {
        editor.putString(key, value);
    }

    public static void applyEditor(SharedPreferences.Editor editor) {
        if (editor != null) {
            editor.apply();
        }
    }
}
