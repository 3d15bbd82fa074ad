/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.downloader.depend;

public class IDownloadNotificationEventListener {
    protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
    public Object getNotifyProcessName() { return values.containsKey("notifyProcessName") ? (Object) values.get("notifyProcessName") : null; }
    public boolean interceptAfterNotificationSuccess(boolean p0) { return false; }
    public void onNotificationEvent(int p0, com.ss.android.socialbase.downloader.model.DownloadInfo p1, String p2, String p3) { }
}
