/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.appdownloader.options;

public class DownloadResumeListener {
    public void onResumeDownloads(java.util.List<com.ss.android.socialbase.downloader.model.DownloadInfo> p0) { }
    public void onResumeResult(com.ss.android.socialbase.downloader.model.DownloadInfo p0, boolean p1) { }
}
