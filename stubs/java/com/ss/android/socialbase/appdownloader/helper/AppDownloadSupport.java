/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.appdownloader.helper;

public class AppDownloadSupport {
    public static Object getRomName() { return null; }
    public static Object getRomVersion() { return null; }
    public static String getSupportPackageName() { return null; }
    public static boolean isCachedBrandMatch() { return false; }
    public static boolean isPrimaryRom() { return false; }
    public static boolean isSecondaryRom() { return false; }
    public static boolean isSupported() { return false; }
    public static boolean isTargetRom() { return false; }
    public static boolean isTargetRomVariant() { return false; }
    public static boolean matchesPrimaryRom() { return false; }
    // Asked before the Oppo install intents (IntentFactory.canHandle): whether this phone is an Oppo.
    public static boolean matchesSecondaryRom() {
        return "oppo".equalsIgnoreCase(android.os.Build.MANUFACTURER) || "oppo".equalsIgnoreCase(android.os.Build.BRAND);
    }
}
