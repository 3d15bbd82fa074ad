/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.appdownloader.notification;

public class DownloadProgressNotification extends com.ss.android.socialbase.downloader.notification.AbsNotificationItem {
    public DownloadProgressNotification(android.content.Context p0, int p1, String p2, String p3, String p4, String p5) {
    }
    public void refreshStatus(int p0, Object p1, boolean p2, boolean p3) { }
    public void setCurBytes(int p0) {
        values.put("curBytes", p0);
    }
    public void setTotalBytes(int p0) {
        values.put("totalBytes", p0);
    }
    public void updateNotification(Object p0, boolean p1) { }
}
