/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): the reply of a
 * DownloadConfig request.
 */
package com.ss.android.download.api.config;

public interface ConfigListener {
    void onSuccess(String response);

    void onError(Throwable throwable);
}
