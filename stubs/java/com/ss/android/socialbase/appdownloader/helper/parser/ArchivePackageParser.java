/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.appdownloader.helper.parser;

public class ArchivePackageParser {
    public static android.content.pm.PackageInfo parse(android.content.Context p0, java.io.File p1, int p2) { return null; }
}
