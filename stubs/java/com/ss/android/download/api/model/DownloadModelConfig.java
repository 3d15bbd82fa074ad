/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.download.api.model;

public class DownloadModelConfig {
    protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
    public Object reportValue;
    public static class Builder {
        protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
        public Builder() {
        }
        public com.ss.android.download.api.model.DownloadModelConfig build() {
            com.ss.android.download.api.model.DownloadModelConfig built = new com.ss.android.download.api.model.DownloadModelConfig();
            built.values.putAll(values);
            return built;
        }
    }
}
