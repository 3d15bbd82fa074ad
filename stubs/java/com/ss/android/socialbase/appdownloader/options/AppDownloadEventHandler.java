/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.appdownloader.options;

public interface AppDownloadEventHandler {
    default void handleEvent(int p0, int p1, String p2, String p3, String p4) { }
    default boolean interceptInstall(int p0, boolean p1) { return false; }
    default void onCancel(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { }
    default void onEvent(int p0, int p1, String p2, int p3, Object p4) { }
    default boolean shouldStopInstall() { return false; }
}
