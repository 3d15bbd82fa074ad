/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): told of each state a
 * download of the engine reaches.
 */
package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class IDownloadListener {
    public void onUpdate(DownloadInfo info) {
    }
}
