package app.location;

import android.os.Build;

import java.util.Locale;

/**
 * Which maker's system the phone runs, read once from the build and kept.
 */
public final class RomDetector {
    private static String rom;

    public static synchronized String getRom() {
        if (rom == null) {
            rom = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        }
        return rom;
    }
}
