/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.downloader.logger;

public class Logger {
    public static void d(String p0, String p1) { }
    public static void d(String p0, String p1, Object p2) { }
    public static boolean debug() { return false; }
    public static void i(String p0, String p1) { }
    public static void v(String p0, String p1) { }
    public static void w(String p0, String p1) { }
}
