/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.appdownloader;

public class InstallChecker {
    public static boolean isInstallSafe(android.content.Context p0) { return false; }
}
