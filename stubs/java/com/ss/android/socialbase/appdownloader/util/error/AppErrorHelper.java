/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.appdownloader.util.error;

public class AppErrorHelper {
    public static String getPackageName(android.content.Context context, android.content.pm.PackageInfo info, String path) {
        if (info == null && context != null && path != null) {
            info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        }
        return info == null ? null : info.packageName;
    }
}
