/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.downloadlib.appsetting;

public class DownloadJumper {
    public static boolean canResolveIntent(android.content.Context p0, String p1) { return false; }
    public static void jump(com.ss.android.downloadlib.activity.JumpKllkActivity p0, String p1, long p2, boolean p3) { }
    public static void jumpWithUrl(com.ss.android.downloadlib.activity.JumpKllkActivity p0, String p1, long p2, String p3, boolean p4) { }
}
