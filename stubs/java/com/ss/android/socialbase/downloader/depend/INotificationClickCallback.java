/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.downloader.depend;

public class INotificationClickCallback {
    public boolean onClickWhenInstalled(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { return false; }
    public boolean onClickWhenSuccess(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { return false; }
    public boolean onClickWhenUnSuccess(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { return false; }
}
