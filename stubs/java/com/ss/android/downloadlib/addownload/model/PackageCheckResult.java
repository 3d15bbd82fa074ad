/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.downloadlib.addownload.model;

public class PackageCheckResult {
    protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
    public PackageCheckResult() {
    }
    public static Object STATUS_INSTALLED;
    public static Object STATUS_LOW_VERSION;
    public int getStatus() { return values.containsKey("status") ? (Integer) values.get("status") : 0; }
    public boolean isInstalled() { return values.containsKey("installed") ? (Boolean) values.get("installed") : false; }
    public boolean isMatch() { return values.containsKey("match") ? (Boolean) values.get("match") : false; }
    public void setInstalledVersionCode(int p0) {
        values.put("installedVersionCode", p0);
    }
    public void setStatus(Object p0) {
        values.put("status", p0);
    }
}
