/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): one step of
 * HandlerChain.
 */
package com.ss.android.downloadlib.addownload.handler;

import com.ss.android.downloadad.api.model.AdModel;

public interface DownloadHandler {
    boolean handle(AdModel adModel, int eventTag, AdActionCallback callback);
}
