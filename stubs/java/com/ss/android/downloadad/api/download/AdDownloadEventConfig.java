/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.downloadad.api.download;

public class AdDownloadEventConfig extends com.ss.android.download.api.download.DownloadEventConfig {
    public static class Builder {
        protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
        public Builder() {
        }
        public com.ss.android.downloadad.api.download.AdDownloadEventConfig build() {
            com.ss.android.downloadad.api.download.AdDownloadEventConfig built = new com.ss.android.downloadad.api.download.AdDownloadEventConfig();
            built.values.putAll(values);
            return built;
        }
        public com.ss.android.downloadad.api.download.AdDownloadEventConfig.Builder setClickButtonTag(String p0) {
            values.put("clickButtonTag", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadEventConfig.Builder setClickContinueLabel(String p0) {
            values.put("clickContinueLabel", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadEventConfig.Builder setClickInstallLabel(String p0) {
            values.put("clickInstallLabel", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadEventConfig.Builder setClickItemTag(String p0) {
            values.put("clickItemTag", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadEventConfig.Builder setClickOpenLabel(String p0) {
            values.put("clickOpenLabel", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadEventConfig.Builder setClickPauseLabel(String p0) {
            values.put("clickPauseLabel", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadEventConfig.Builder setClickStartLabel(String p0) {
            values.put("clickStartLabel", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadEventConfig.Builder setDownloadScene(int p0) {
            values.put("downloadScene", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadEventConfig.Builder setIsEnableClickEvent(boolean p0) {
            values.put("enableClickEvent", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadEventConfig.Builder setIsEnableNoChargeClickEvent(boolean p0) {
            values.put("isEnableNoChargeClickEvent", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadEventConfig.Builder setIsEnableV3Event(Object p0) {
            values.put("enableV3Event", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadEventConfig.Builder setRefer(String p0) {
            values.put("refer", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadEventConfig.Builder setStorageDenyLabel(String p0) {
            values.put("storageDenyLabel", p0);
            return this;
        }
    }
}
