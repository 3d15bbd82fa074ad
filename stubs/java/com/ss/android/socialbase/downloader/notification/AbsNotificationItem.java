/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.downloader.notification;

public class AbsNotificationItem {
    protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
    public void recordClickInstall() { }
    public void refreshStatus(int p0, Object p1, boolean p2, boolean p3) { }
    public void setCurBytes(int p0) {
        values.put("curBytes", p0);
    }
    public void setTotalBytes(int p0) {
        values.put("totalBytes", p0);
    }
    public void updateNotification(Object p0, boolean p1) { }
    public void updateNotificationItem(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { }
}
