/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.appdownloader.util.error;

public class AppErrorHelper {
    public static String getPackageName(android.content.Context p0, android.content.pm.PackageInfo p1, String p2) { return null; }
}
