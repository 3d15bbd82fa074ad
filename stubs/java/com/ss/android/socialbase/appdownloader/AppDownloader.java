/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.appdownloader;

public class AppDownloader {
    protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
    private static AppDownloader instance;
    public com.ss.android.socialbase.appdownloader.options.AppDownloadEventHandler getEventHandler() { return values.containsKey("eventHandler") ? (com.ss.android.socialbase.appdownloader.options.AppDownloadEventHandler) values.get("eventHandler") : null; }
    public static com.ss.android.socialbase.appdownloader.AppDownloader getInstance() {
        if (instance == null) {
            instance = new AppDownloader();
        }
        return instance;
    }
}
