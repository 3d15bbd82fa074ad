/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.downloadlib.appsetting;

public class FileUtils {
    public static long getLatestModifiedTime(java.io.File p0) { return 0; }
}
