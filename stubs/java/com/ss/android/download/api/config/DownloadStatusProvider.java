/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.download.api.config;

public class DownloadStatusProvider {
    protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
    public boolean isCheckDisabled() { return values.containsKey("checkDisabled") ? (Boolean) values.get("checkDisabled") : false; }
}
