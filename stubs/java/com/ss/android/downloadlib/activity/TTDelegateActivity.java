/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.downloadlib.activity;

import android.content.Intent;
import android.text.TextUtils;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.appsetting.DownloadJumper;
import com.ss.android.downloadlib.log.DownloadLogger;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;

public class TTDelegateActivity extends android.app.Activity {
    public void jumpToTarget() { }
    public TTDelegateActivity() {
    }
    public static void launchInstall(com.ss.android.downloadad.api.model.AdDownloadModel p0) { }
    public static void startComplianceDialog(long p0) { }
    public static void startCompliancePrompt(com.ss.android.downloadad.api.model.AdModel p0, String p1, String p2, String p3, String p4) { }
    public static void startComplianceWithText(com.ss.android.downloadad.api.model.AdModel p0, String p1, String p2, String p3, String p4) { }
    public static void startDetailPage(com.ss.android.downloadad.api.model.AdModel p0, String p1) { }
    public static void startDownloadPermission(com.ss.android.downloadad.api.model.AdModel p0, String p1, String p2, String p3) { }
    public static void startDownloadPrompt(com.ss.android.downloadad.api.model.AdModel p0) { }
    public static void startDownloadPromptWithInfo(com.ss.android.downloadad.api.model.AdModel p0, String p1, String p2, String p3) { }
}
