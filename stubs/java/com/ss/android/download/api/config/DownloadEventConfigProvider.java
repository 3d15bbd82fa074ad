/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.download.api.config;

public class DownloadEventConfigProvider {
    public com.ss.android.download.api.DownloadEventListener getEventListener(String p0) { return null; }
    public boolean hasEventListener(String p0) { return false; }
}
