/*
 * Stand-in for the CSJ ad SDK's logger (not served): the platform log.
 */
package com.bytedance.sdk.openadsdk.api;

import android.util.Log;

public final class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
