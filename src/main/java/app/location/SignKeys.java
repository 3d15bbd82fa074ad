package app.location;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The signing keys the remote config hands each SDK part, and whether signing is on.
 */
public final class SignKeys {
    public static volatile boolean signEnabled = true;
    public static volatile boolean signVerbose = true;
    public static final ConcurrentHashMap<String, String> keys = new ConcurrentHashMap<>();

    public static void register(String appId, String key) {
        if (appId != null && key != null) {
            keys.put(appId, key);
        }
    }
}
