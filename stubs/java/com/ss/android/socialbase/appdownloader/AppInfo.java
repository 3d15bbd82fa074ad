/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.appdownloader;

public class AppInfo {
    protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
    public Object getVersionCode() { return values.containsKey("versionCode") ? (Object) values.get("versionCode") : null; }
    public Object getVersionName() { return values.containsKey("versionName") ? (Object) values.get("versionName") : null; }
}
