/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.appdownloader.depend;

public class IAppDownloadEventHandler implements com.ss.android.socialbase.appdownloader.options.AppDownloadEventHandler {
    public void onPackageEvent(android.content.Context p0, String p1) { }
}
