/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.downloadlib.appsetting;

public class DownloadSettingHelper {
    public static com.ss.android.socialbase.downloader.setting.DownloadSetting getAdSetting(com.ss.android.downloadad.api.model.AdEventModel p0) { return null; }
    public static long getCheckDelay() { return 0; }
    public static long getCheckInterval() { return 0; }
    public static org.json.JSONObject getModelSettings(com.ss.android.download.api.download.DownloadModel model) {
        org.json.JSONObject settings = model == null ? null : model.getDownloadSettings();
        return settings == null ? new org.json.JSONObject() : settings;
    }
    public static int getModelValue(com.ss.android.download.api.download.DownloadModel p0) { return 0; }
    public static long getSettingDelay(int p0) { return 0; }
    public static long getSettingLong(int p0) { return 0; }
    public static double getSettingRatio(int p0) { return 0; }
    public static boolean isAdSettingEnabled(com.ss.android.downloadad.api.model.AdModel p0) { return false; }
    public static boolean isAdSettingOn(com.ss.android.downloadad.api.model.AdModel p0) { return false; }
    public static boolean isCheckEnabled() { return false; }
    public static boolean isEnabledForId(int p0) { return false; }
    public static boolean isFeatureOn(int p0) { return false; }
    public static boolean isGlobalBugFixOn() { return false; }
    public static boolean isOptedIn(int p0) { return false; }
    public static boolean isSettingEnabled(com.ss.android.socialbase.downloader.setting.DownloadSetting p0) { return false; }
    public static boolean isSettingOn(int p0) { return false; }
}
