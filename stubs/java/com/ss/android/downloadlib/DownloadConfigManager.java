/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.downloadlib;

public class DownloadConfigManager {
    protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
    private static DownloadConfigManager instance;
    public com.ss.android.download.api.config.DownloadEventConfigProvider getEventConfigProvider() { return values.containsKey("eventConfigProvider") ? (com.ss.android.download.api.config.DownloadEventConfigProvider) values.get("eventConfigProvider") : null; }
    public static com.ss.android.downloadlib.DownloadConfigManager getInstance() {
        if (instance == null) {
            instance = new DownloadConfigManager();
        }
        return instance;
    }
}
