/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.downloadlib.appsetting;

public class IntentResolver {
    public static com.ss.android.downloadlib.addownload.model.ComplianceResult resolve(android.content.Context p0, com.ss.android.downloadlib.addownload.model.AdDownloadInfo p1, String p2) { return null; }
    public static com.ss.android.downloadlib.addownload.model.ComplianceResult resolveAppLaunch(android.content.Context p0, com.ss.android.downloadlib.addownload.model.AdDownloadInfo p1, String p2) { return null; }
    public static com.ss.android.downloadlib.addownload.model.ComplianceResult resolveByPackage(android.content.Context p0, String p1) { return null; }
    public static com.ss.android.downloadlib.addownload.model.ComplianceResult resolveInstalledApp(android.content.Context p0, String p1, com.ss.android.downloadad.api.model.AdEventModel p2) { return null; }
    public static com.ss.android.downloadlib.addownload.model.ComplianceResult resolveModelStatus(com.ss.android.downloadad.api.model.AdModel p0, String p1, String p2) { return null; }
    public static com.ss.android.downloadlib.addownload.model.ComplianceResult resolveOpenUrl(String p0, com.ss.android.downloadad.api.model.AdEventModel p1) { return null; }
    public static com.ss.android.downloadlib.addownload.model.ComplianceResult resolveUri(android.content.Context p0, android.net.Uri p1) { return null; }
}
