/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.downloadlib.monitor;

public class DownloadEventManager {
    private static DownloadEventManager instance;
    public static Object getInstance() {
        if (instance == null) {
            instance = new DownloadEventManager();
        }
        return instance;
    }
}
