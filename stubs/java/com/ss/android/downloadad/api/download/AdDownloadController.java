/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.downloadad.api.download;

public class AdDownloadController extends com.ss.android.download.api.download.DownloadController {
    public static class Builder {
        protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
        public Builder() {
        }
        public com.ss.android.downloadad.api.download.AdDownloadController build() {
            com.ss.android.downloadad.api.download.AdDownloadController built = new com.ss.android.downloadad.api.download.AdDownloadController();
            built.values.putAll(values);
            return built;
        }
        public com.ss.android.downloadad.api.download.AdDownloadController.Builder setDownloadMode(int p0) {
            values.put("downloadMode", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadController.Builder setEnableAH(boolean p0) {
            values.put("enableAH", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadController.Builder setEnableAM(boolean p0) {
            values.put("enableAM", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadController.Builder setEnableShowComplianceDialog(boolean p0) {
            values.put("enableShowComplianceDialog", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadController.Builder setIsEnableBackDialog(boolean p0) {
            values.put("enableBackDialog", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadController.Builder setIsEnableMultipleDownload(boolean p0) {
            values.put("isEnableMultipleDownload", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadController.Builder setLinkMode(int p0) {
            values.put("linkMode", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadController.Builder setShouldUseNewWebView(boolean p0) {
            values.put("shouldUseNewWebView", p0);
            return this;
        }
    }
}
