/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): the network client
 * the host hands to DownloadConfigHolder.setDownloadConfig.
 */
package com.ss.android.download.api.config;

import java.util.Map;

public interface DownloadConfig {
    void execute(String method, String url, Map<String, Object> params, ConfigListener listener);

    void postBody(String url, byte[] body, String contentType, int type, ConfigListener listener);

    default boolean isVersionCheckEnabled() {
        return false;
    }
}
