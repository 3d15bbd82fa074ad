/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.downloader.downloader;

public class DownloadProcessDispatcher {
    private static DownloadProcessDispatcher instance;
    public boolean canResume(int p0) { return false; }
    public static com.ss.android.socialbase.downloader.downloader.DownloadProcessDispatcher getInstance() {
        if (instance == null) {
            instance = new DownloadProcessDispatcher();
        }
        return instance;
    }
    public com.ss.android.socialbase.downloader.depend.INotificationClickCallback getNotificationClickCallback(int p0) { return null; }
}
