/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.downloadlib;

public class AdEventManager {
    private static AdEventManager instance;
    public static org.json.JSONObject appendDownloadInfo(org.json.JSONObject p0, com.ss.android.socialbase.downloader.model.DownloadInfo p1) { return p0; }
    public static void fillDownloadInfo(org.json.JSONObject p0, com.ss.android.socialbase.downloader.model.DownloadInfo p1) { }
    private static final com.ss.android.downloadad.api.AdEventConfig CONFIG = new com.ss.android.downloadad.api.AdEventConfig();
    public static com.ss.android.downloadad.api.AdEventConfig getInstance() { return CONFIG; }
    public static void handleDownloadSuccess(com.ss.android.socialbase.downloader.model.DownloadInfo p0, com.ss.android.downloadad.api.model.AdModel p1) { }
    public static void putAdInfo(org.json.JSONObject p0, com.ss.android.socialbase.downloader.model.DownloadInfo p1) { }
    public static void putAdInfoExtra(org.json.JSONObject p0, com.ss.android.socialbase.downloader.model.DownloadInfo p1) { }
    public static void reportDownloadEvent(com.ss.android.socialbase.downloader.model.DownloadInfo p0, com.ss.android.downloadad.api.model.AdModel p1) { }
}
