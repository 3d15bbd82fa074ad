/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.download.api.config;

public class DownloadConfigListener {
    public void sendUnwrapped(com.ss.android.download.api.model.DownloadEventModel p0) { }
    public void sendWrapped(com.ss.android.download.api.model.DownloadEventModel p0) { }
}
