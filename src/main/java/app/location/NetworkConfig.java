package app.location;

import android.content.Context;

/**
 * Whether location requests look their host up through IpCacheManager: mode 0 (the default) sends
 * them to their host name as it is, 1 resolves the main host, 2 the secondary host as well.
 */
public final class NetworkConfig {
    public static Context context;
    public static int mode = 0;

    public static boolean isEnabled() {
        return mode != 0;
    }

    public static boolean isSecondaryEnabled() {
        return mode == 2;
    }

    public static boolean isBypassed() {
        return mode == 0;
    }
}
