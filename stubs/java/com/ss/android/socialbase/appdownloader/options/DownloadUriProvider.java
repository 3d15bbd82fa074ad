/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.appdownloader.options;

public class DownloadUriProvider {
    public android.net.Uri getUriForFile(int p0, String p1, String p2) { return null; }
}
