/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.download.api.config;

/**
 * Actions here are empty and checks give false; getPreconnectDelay gives the values map's entry,
 * else 0.
 */
public class DownloadEventListener {
    protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
    public void cancelPendingDownload() { }
    public void clearCache() { }
    public long getPreconnectDelay() { return values.containsKey("preconnectDelay") ? (Long) values.get("preconnectDelay") : 0; }
    public boolean handlesSpaceNotEnough() { return false; }
    public boolean hasPendingDownload() { return false; }
    public void onCleanStart() { }
    public void onPreconnectPrepare(long p0) { }
    public void onSpaceNotEnough(long adId) { }
    public boolean requestCleanSpace(int p0, String p1, boolean p2, long p3) { return false; }
    public boolean tryStartDownload(int p0, String p1, boolean p2, long p3) { return false; }
}
