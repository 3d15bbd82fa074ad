/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.download.api.download;

public class DownloadEventConfig {
    protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
    public String getClickButtonTag() { return values.containsKey("clickButtonTag") ? (String) values.get("clickButtonTag") : null; }
    public String getClickContinueLabel() { return values.containsKey("clickContinueLabel") ? (String) values.get("clickContinueLabel") : null; }
    public String getClickInstallLabel() { return values.containsKey("clickInstallLabel") ? (String) values.get("clickInstallLabel") : null; }
    public String getClickItemTag() { return values.containsKey("clickItemTag") ? (String) values.get("clickItemTag") : null; }
    public String getClickLabel() { return values.containsKey("clickLabel") ? (String) values.get("clickLabel") : null; }
    public String getClickPauseLabel() { return values.containsKey("clickPauseLabel") ? (String) values.get("clickPauseLabel") : null; }
    public String getClickStartLabel() { return values.containsKey("clickStartLabel") ? (String) values.get("clickStartLabel") : null; }
    public int getDownloadScene() { return values.containsKey("downloadScene") ? (Integer) values.get("downloadScene") : 0; }
    public void setRefer(String refer) {
        values.put("refer", refer);
    }
    public String getRefer() { return values.containsKey("refer") ? (String) values.get("refer") : null; }
    public String getStorageDenyLabel() { return values.containsKey("storageDenyLabel") ? (String) values.get("storageDenyLabel") : null; }
    public boolean isEnableClickEvent() { return values.containsKey("enableClickEvent") ? (Boolean) values.get("enableClickEvent") : false; }
    public boolean isEnableV3Event() { return values.containsKey("enableV3Event") ? (Boolean) values.get("enableV3Event") : false; }
    public void setDownloadScene(int p0) {
        values.put("downloadScene", p0);
    }
}
