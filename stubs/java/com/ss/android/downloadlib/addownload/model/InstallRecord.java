/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): a downloaded but not
 * yet installed app, kept by the install-prompt store as JSON.
 */
package com.ss.android.downloadlib.addownload.model;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallRecord {
    public long downloadId;
    public long adId;
    public long downloadTime;
    public String packageName;
    public String appName;
    public String icon;
    public String filePath;

    public InstallRecord(long downloadId, long adId, long downloadTime, String packageName,
                         String appName, String icon, String filePath) {
        this.downloadId = downloadId;
        this.adId = adId;
        this.downloadTime = downloadTime;
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
        this.filePath = filePath;
    }

    public static InstallRecord fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new InstallRecord(json.optLong("downloadId"), json.optLong("adId"),
            json.optLong("downloadTime"), json.optString("packageName"), json.optString("appName"),
            json.optString("icon"), json.optString("filePath"));
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("downloadId", downloadId).put("adId", adId).put("downloadTime", downloadTime)
                .put("packageName", packageName).put("appName", appName).put("icon", icon)
                .put("filePath", filePath);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
