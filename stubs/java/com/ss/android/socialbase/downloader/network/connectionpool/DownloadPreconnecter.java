/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.downloader.network.connectionpool;

public class DownloadPreconnecter {
    public static void asyncFetchHttpHeadInfo(String p0, com.ss.android.socialbase.downloader.network.IFetchHttpHeadInfoListener p1) { }
}
