/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.downloader.constants;

public class DownloadStatus {
    public static boolean isDownloadOver(int p0) { return false; }
    public static boolean isDownloading(int p0) { return false; }
}
