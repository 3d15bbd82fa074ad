/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.download.api.model;

public class DownloadShortInfo {
    public DownloadShortInfo() {
    }
    public long currentBytes;
    public int id;
    public long totalBytes;
}
