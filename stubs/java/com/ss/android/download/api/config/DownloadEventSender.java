/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.download.api.config;

/**
 * Its three methods have empty bodies here, so nothing sent through it goes anywhere.
 */
public class DownloadEventSender {
    public DownloadEventSender() {
    }
    public void onAppOpened(android.content.Context p0, com.ss.android.download.api.download.DownloadModel p1, com.ss.android.download.api.download.DownloadController p2, com.ss.android.download.api.download.DownloadEventConfig p3, String p4, int p5) { }
    public void dispatch(int type, android.content.Context context, com.ss.android.download.api.download.DownloadModel model, String label, Object extra, int flag) { }
    public void send(android.content.Context p0, com.ss.android.download.api.download.DownloadModel p1, com.ss.android.download.api.download.DownloadController p2, com.ss.android.download.api.download.DownloadEventConfig p3, String p4, int p5) { }
}
