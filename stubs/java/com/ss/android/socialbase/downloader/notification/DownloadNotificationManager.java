/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.downloader.notification;

public class DownloadNotificationManager {
    private static DownloadNotificationManager instance;
    public void addNotification(com.ss.android.socialbase.downloader.notification.AbsNotificationItem p0) { }
    public void cancelNotification(Object p0) { }
    public static com.ss.android.socialbase.downloader.notification.DownloadNotificationManager getInstance() {
        if (instance == null) {
            instance = new DownloadNotificationManager();
        }
        return instance;
    }
    public com.ss.android.socialbase.downloader.notification.AbsNotificationItem getNotificationItem(int p0) { return null; }
    public void hideNotification(int p0) { }
}
