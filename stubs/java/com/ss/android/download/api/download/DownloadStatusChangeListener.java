/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.download.api.download;

public class DownloadStatusChangeListener {
    public void onDownloadStart(com.ss.android.download.api.download.DownloadModel p0, com.ss.android.download.api.download.DownloadController p1) { }
    public void onIdle() { }
    public void onInstalled(com.ss.android.download.api.model.DownloadShortInfo p0) { }
}
