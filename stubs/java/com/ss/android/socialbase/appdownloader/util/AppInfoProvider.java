/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.appdownloader.util;

public class AppInfoProvider {
    public static com.ss.android.socialbase.appdownloader.AppInfo getAppInfo(String p0) { return null; }
}
