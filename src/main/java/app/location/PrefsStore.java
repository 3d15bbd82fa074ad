package app.location;

import android.content.Context;

/**
 * Strings the SDK keeps in a named preferences file.
 */
public final class PrefsStore {
    public static String getString(Context context, String name, String key) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
    }
}
