/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.appdownloader;

public class InstallGuard {
    public static CheckRuleResult checkRule(org.json.JSONObject p0, com.ss.android.socialbase.downloader.setting.DownloadSetting p1) { return null; }
    public static CheckSecondaryRuleResult checkSecondaryRule(org.json.JSONObject p0, com.ss.android.socialbase.downloader.setting.DownloadSetting p1) { return null; }
    public static int checkStorageState(com.ss.android.socialbase.downloader.setting.DownloadSetting p0) { return 0; }
    public static boolean handleInstallIntent(android.content.Context p0, com.ss.android.socialbase.downloader.model.DownloadInfo p1, android.content.Intent p2, boolean p3) { return false; }
    public static boolean handleIntercept(android.content.Context p0, Object p1, org.json.JSONObject p2, int p3, com.ss.android.socialbase.appdownloader.DownloadRecord p4) { return false; }
    public static boolean jumpToUnknownSourceSetting(com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity p0, android.content.Intent p1, int p2, org.json.JSONObject p3) { return false; }
    public static void onDialogCanceled(int p0, org.json.JSONObject p1) { }
    public static void onDialogConfirmed(int p0, org.json.JSONObject p1) { }
    public static void onJumpSucceeded(int p0, org.json.JSONObject p1) { }
    public static boolean shouldSkipPrompt() { return false; }
    public static void startInstallIntent(com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity p0, android.content.Intent p1, boolean p2) { }
    public static class CheckRuleResult {
        public int resultCode;
    }
    public static class CheckSecondaryRuleResult {
        public int resultCode;
    }
}
