/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.downloadlib.addownload.model;

public class AdModelTracker {
    private static AdModelTracker instance;
    public static com.ss.android.downloadlib.addownload.model.AdModelTracker getInstance() {
        if (instance == null) {
            instance = new AdModelTracker();
        }
        return instance;
    }
    public void track(com.ss.android.downloadad.api.model.AdDownloadModel p0) { }
}
