/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.downloadlib.addownload.model;

public class ComplianceResult {
    protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
    public Object getCode() { return values.containsKey("code") ? (Object) values.get("code") : null; }
    public String getDescription() { return values.containsKey("description") ? (String) values.get("description") : null; }
    public Integer getErrorCode() { return values.containsKey("errorCode") ? (Integer) values.get("errorCode") : null; }
    public String getPrefix() { return values.containsKey("prefix") ? (String) values.get("prefix") : null; }
    public int getType() { return values.containsKey("type") ? (Integer) values.get("type") : 0; }
}
