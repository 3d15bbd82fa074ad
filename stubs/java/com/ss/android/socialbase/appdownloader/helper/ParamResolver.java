/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.appdownloader.helper;

public class ParamResolver {
    public static String resolve(String p0, String p1) { return null; }
}
