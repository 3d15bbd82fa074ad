/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.download.api.config;

public class OnItemClickListener {
    public void onItemClick(com.ss.android.download.api.download.DownloadModel p0, com.ss.android.download.api.download.DownloadEventConfig p1, com.ss.android.download.api.download.DownloadController p2) { }
}
