/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.appdownloader.helper.parser;

public class ArchivePackageParser {
    public static android.content.pm.PackageInfo parse(android.content.Context context, java.io.File file, int flags) {
        return context == null || file == null ? null : context.getPackageManager().getPackageArchiveInfo(file.getPath(), flags);
    }
}
