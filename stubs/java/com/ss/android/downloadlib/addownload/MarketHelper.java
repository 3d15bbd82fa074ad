/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.downloadlib.addownload;

public class MarketHelper {
    public static boolean hasClickListener(com.ss.android.download.api.download.DownloadModel p0, com.ss.android.download.api.config.IDownloadButtonClickListener p1) { return false; }
}
