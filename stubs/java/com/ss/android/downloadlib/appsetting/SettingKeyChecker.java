/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.downloadlib.appsetting;

public class SettingKeyChecker {
    public static boolean isPresent(String p0) { return false; }
}
