/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.downloadad.api;

public class AdEventConfig {
    public void handleUrl(String p0) { }
    public void onDownloadStatus(com.ss.android.socialbase.downloader.model.DownloadInfo p0, com.ss.android.downloadad.api.model.AdModel p1, int p2) { }
    public void reportDiskCleanup(com.ss.android.socialbase.downloader.model.DownloadInfo p0, long p1, long p2, long p3, long p4, long p5, boolean p6) { }
}
