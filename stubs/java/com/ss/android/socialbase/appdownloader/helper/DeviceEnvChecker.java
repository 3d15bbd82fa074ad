/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.appdownloader.helper;

public class DeviceEnvChecker {
    public static Object getBuildProperty() { return null; }
    public static Object getDeviceProperty() { return null; }
    public static Object getProductProperty() { return null; }
    public static Object getSystemProperty() { return null; }
    public static boolean hasSuspiciousProps() { return false; }
    public static boolean isAdbOffAndRooted(android.content.Context p0) { return false; }
    public static boolean isEnvironmentSafe(android.content.Context p0) { return false; }
    public static boolean isRootedDevice() { return false; }
}
