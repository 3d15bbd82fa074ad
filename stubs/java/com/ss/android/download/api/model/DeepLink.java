/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.download.api.model;

public class DeepLink {
    protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
    public DeepLink(String p0, String p1, Object p2) {
    }
    public String getOpenUrl() { return values.containsKey("openUrl") ? (String) values.get("openUrl") : null; }
    public String getWebUrl() { return values.containsKey("webUrl") ? (String) values.get("webUrl") : null; }
    public void setId(long p0) {
        values.put("id", p0);
    }
    public void setPackageName(String p0) {
        values.put("packageName", p0);
    }
}
