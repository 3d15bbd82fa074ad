/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.download.api.download;

public class DownloadController {
    protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
    public boolean enableAH() { return values.containsKey("enableAH") ? (Boolean) values.get("enableAH") : false; }
    public boolean enableAM() { return values.containsKey("enableAM") ? (Boolean) values.get("enableAM") : false; }
    public boolean enableNewActivity() { return values.containsKey("enableNewActivity") ? (Boolean) values.get("enableNewActivity") : false; }
    public boolean enableShowComplianceDialog() { return values.containsKey("enableShowComplianceDialog") ? (Boolean) values.get("enableShowComplianceDialog") : false; }
    public int getDownloadMode() { return values.containsKey("downloadMode") ? (Integer) values.get("downloadMode") : 0; }
    public int getLinkMode() { return values.containsKey("linkMode") ? (Integer) values.get("linkMode") : 0; }
    public boolean isAutoDownloadOnCardShow() { return values.containsKey("autoDownloadOnCardShow") ? (Boolean) values.get("autoDownloadOnCardShow") : false; }
    public boolean isEnableBackDialog() { return values.containsKey("enableBackDialog") ? (Boolean) values.get("enableBackDialog") : false; }
    public void setDownloadMode(int p0) {
        values.put("downloadMode", p0);
    }
    public void setEnableNewActivity(boolean p0) {
        values.put("enableNewActivity", p0);
    }
    public void setLinkMode(int p0) {
        values.put("linkMode", p0);
    }
}
