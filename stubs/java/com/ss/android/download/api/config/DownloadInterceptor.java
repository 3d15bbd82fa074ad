/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): the host's hook
 * told when the cache cleaner runs.
 */
package com.ss.android.download.api.config;

public class DownloadInterceptor {
    public void onCleanCache() {
    }
}
