/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.download.api.config;

public class JsonConfigProvider {
    protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
    public org.json.JSONObject getConfig() { return values.containsKey("config") ? (org.json.JSONObject) values.get("config") : null; }
}
