/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.appdownloader.options;

public interface DownloadHandler {
    default void prepare(com.ss.android.socialbase.downloader.model.DownloadInfo p0, com.ss.android.socialbase.appdownloader.options.ReadyCallback p1) { }
}
