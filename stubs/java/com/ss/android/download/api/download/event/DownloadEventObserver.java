/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.download.api.download.event;

public class DownloadEventObserver {
    public void onDownloadChanged(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { }
    public void onDownloadEvent(com.ss.android.socialbase.downloader.model.DownloadInfo p0, String p1) { }
    public void onDownloadFailed(com.ss.android.socialbase.downloader.model.DownloadInfo p0, com.ss.android.socialbase.downloader.exception.BaseException p1, String p2) { }
    public void onDownloadModelEvent(com.ss.android.download.api.download.DownloadModel p0, com.ss.android.download.api.download.DownloadController p1, com.ss.android.download.api.download.DownloadEventConfig p2) { }
    public void onDownloadProgress(com.ss.android.socialbase.downloader.model.DownloadInfo p0, String p1) { }
}
