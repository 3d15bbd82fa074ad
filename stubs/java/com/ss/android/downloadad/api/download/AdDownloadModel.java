/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.downloadad.api.download;

public class AdDownloadModel extends com.ss.android.download.api.download.DownloadModel {
    public String getTaskKey() { return values.containsKey("taskKey") ? (String) values.get("taskKey") : null; }
    public void setDownloadUrl(String p0) {
        values.put("downloadUrl", p0);
    }
    public void setExtraValue(long p0) {
        values.put("extraValue", p0);
    }
    public void setFunnelType(int p0) {
        values.put("funnelType", p0);
    }
    public void setId(int p0) {
        values.put("id", (long) p0);
    }
    public void setPackageName(String p0) {
        values.put("packageName", p0);
    }
    public void setTaskKey(String p0) {
        values.put("taskKey", p0);
    }
    public static class Builder {
        protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
        public Builder() {
        }
        public com.ss.android.downloadad.api.download.AdDownloadModel build() {
            com.ss.android.downloadad.api.download.AdDownloadModel built = new com.ss.android.downloadad.api.download.AdDownloadModel();
            built.values.putAll(values);
            return built;
        }
        public com.ss.android.downloadad.api.download.AdDownloadModel.Builder setAdId(long p0) {
            values.put("id", (long) p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadModel.Builder setAppIcon(String p0) {
            values.put("appIcon", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadModel.Builder setAppName(String p0) {
            values.put("name", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadModel.Builder setDeepLink(com.ss.android.download.api.model.DeepLink p0) {
            values.put("deepLink", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadModel.Builder setDownloadUrl(String p0) {
            values.put("downloadUrl", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadModel.Builder setExtra(org.json.JSONObject p0) {
            values.put("extra", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadModel.Builder setExtraValue(long p0) {
            values.put("extraValue", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadModel.Builder setIsAd(boolean p0) {
            values.put("ad", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadModel.Builder setLogExtra(String p0) {
            values.put("logExtra", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadModel.Builder setMimeType(String p0) {
            values.put("mimeType", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadModel.Builder setModelType(int p0) {
            values.put("modelType", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadModel.Builder setPackageName(String p0) {
            values.put("packageName", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadModel.Builder setTaskKey(String p0) {
            values.put("taskKey", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadModel.Builder setVersionCode(int p0) {
            values.put("versionCode", p0);
            return this;
        }
        public com.ss.android.downloadad.api.download.AdDownloadModel.Builder setVersionName(String p0) {
            values.put("versionName", p0);
            return this;
        }
    }
}
