/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.download.api.download;

public class DownloadModel {
    protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
    public boolean enablePause() { return false; }
    public String getAppIcon() { return values.containsKey("appIcon") ? (String) values.get("appIcon") : null; }
    public com.ss.android.download.api.model.DeepLink getDeepLink() { return values.containsKey("deepLink") ? (com.ss.android.download.api.model.DeepLink) values.get("deepLink") : null; }
    public org.json.JSONObject getDownloadSettings() { return values.containsKey("downloadSettings") ? (org.json.JSONObject) values.get("downloadSettings") : null; }
    public String getDownloadUrl() { return values.containsKey("downloadUrl") ? (String) values.get("downloadUrl") : null; }
    public org.json.JSONObject getExtra() { return values.containsKey("extra") ? (org.json.JSONObject) values.get("extra") : null; }
    public long getExtraValue() { return values.containsKey("extraValue") ? (Long) values.get("extraValue") : 0; }
    public CharSequence getFilePath() { return values.containsKey("filePath") ? (CharSequence) values.get("filePath") : null; }
    public long getId() { return values.containsKey("id") ? (Long) values.get("id") : 0; }
    public String getLogExtra() { return values.containsKey("logExtra") ? (String) values.get("logExtra") : null; }
    public String getMimeType() { return values.containsKey("mimeType") ? (String) values.get("mimeType") : null; }
    public int getModelType() { return values.containsKey("modelType") ? (Integer) values.get("modelType") : 0; }
    public String getName() { return values.containsKey("name") ? (String) values.get("name") : null; }
    public String getPackageName() { return values.containsKey("packageName") ? (String) values.get("packageName") : null; }
    public QuickAppModelResult getQuickAppModel() { return values.containsKey("quickAppModel") ? (QuickAppModelResult) values.get("quickAppModel") : null; }
    public String getStartToast() { return values.containsKey("startToast") ? (String) values.get("startToast") : null; }
    public int getVersionCode() { return values.containsKey("versionCode") ? (Integer) values.get("versionCode") : 0; }
    public String getVersionName() { return values.containsKey("versionName") ? (String) values.get("versionName") : null; }
    public boolean isAd() { return values.containsKey("ad") ? (Boolean) values.get("ad") : false; }
    public boolean isNeedWifi() { return values.containsKey("needWifi") ? (Boolean) values.get("needWifi") : false; }
    public boolean isShowToast() { return values.containsKey("showToast") ? (Boolean) values.get("showToast") : false; }
    public void setFilePath(Object p0) {
        values.put("filePath", p0);
    }
    public boolean shouldDownloadWithPatchApply() { return false; }
    public static class QuickAppModelResult {
        public String getOpenUrl() { return null; }
    }
}
