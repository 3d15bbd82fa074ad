/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.downloader.utils;

public class SystemUtils {
    public static boolean checkServiceExists(android.content.Context p0, String p1, String p2) { return false; }
}
