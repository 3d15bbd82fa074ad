/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.downloadlib.appsetting;

public class ComplianceJumper {
    public static boolean handleUrlResult(android.content.Context p0, com.ss.android.downloadlib.addownload.model.AdDownloadInfo p1, String p2, org.json.JSONObject p3, boolean p4, int p5) { return false; }
}
