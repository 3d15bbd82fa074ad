/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.downloadlib.database;

public class AdEventStore {
    protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
    private static AdEventStore instance;
    public static com.ss.android.downloadlib.database.AdEventStore getInstance() {
        if (instance == null) {
            instance = new AdEventStore();
        }
        return instance;
    }
    public boolean hasRecord(long p0, String p1) { return false; }
    public boolean isFeatureOneEnabled() { return values.containsKey("featureOneEnabled") ? (Boolean) values.get("featureOneEnabled") : false; }
    public boolean isFeatureTwoEnabled() { return values.containsKey("featureTwoEnabled") ? (Boolean) values.get("featureTwoEnabled") : false; }
    public void saveRecord(long p0, String p1) { }
}
