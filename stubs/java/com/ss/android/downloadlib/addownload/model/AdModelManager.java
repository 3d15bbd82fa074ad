/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.downloadlib.addownload.model;

public class AdModelManager {
    private static AdModelManager instance;
    public com.ss.android.downloadad.api.model.AdDownloadModel getAdModel(Object p0) { return null; }
    public static com.ss.android.downloadlib.addownload.model.AdModelManager getInstance() {
        if (instance == null) {
            instance = new AdModelManager();
        }
        return instance;
    }
}
