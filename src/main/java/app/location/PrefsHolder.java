/*
 * Static holder of a SharedPreferences reference and of a singleton that ensureInstance creates on
 * its first call.
 */
package app.location;

import android.content.SharedPreferences;

public final class PrefsHolder {
    public static SharedPreferences prefs;
    public static PrefsHolder instance;
    public static void ensureInstance() {
        if (instance == null) {
            instance = new PrefsHolder();
        }
    }

}
