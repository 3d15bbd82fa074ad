/*
 * Stand-in for the plugin framework's logger (com.bytedance.pangle, not served): the platform log.
 */
package com.bytedance.pangle.log;

import android.util.Log;

/**
 * Each call here goes straight to the platform log; isDebug is fixed at false.
 */
public final class ZeusLogger {

    public static boolean isDebug() {
        return false;
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void w(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void errReport(String tag, String message) {
        Log.e(tag, message);
    }

    public static void errReport(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
