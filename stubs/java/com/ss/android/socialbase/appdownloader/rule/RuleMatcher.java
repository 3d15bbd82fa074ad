/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.appdownloader.rule;

public class RuleMatcher {
    public static boolean matches(org.json.JSONObject p0) { return false; }
}
