/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.download.api.download;

public class DefaultEventConfig extends com.ss.android.download.api.download.DownloadEventConfig {
    public DefaultEventConfig() {
    }
    public static class Builder {
        protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
        public Builder() {
        }
        public com.ss.android.download.api.download.DefaultEventConfig build() {
            com.ss.android.download.api.download.DefaultEventConfig built = new com.ss.android.download.api.download.DefaultEventConfig();
            built.values.putAll(values);
            return built;
        }
    }
}
