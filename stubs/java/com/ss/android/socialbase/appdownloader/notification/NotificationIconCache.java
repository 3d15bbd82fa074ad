/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.appdownloader.notification;

public class NotificationIconCache {
    private static NotificationIconCache instance;
    public Object getIcon(int p0) { return null; }
    public static com.ss.android.socialbase.appdownloader.notification.NotificationIconCache getInstance() {
        if (instance == null) {
            instance = new NotificationIconCache();
        }
        return instance;
    }
    public void loadIcon(int p0, String p1) { }
}
