/*
 * Stand-in for the plugin framework's report formatting (com.bytedance.pangle, not served).
 */
package com.bytedance.pangle.log;

import android.util.Log;

public final class LogFormatter {

    public static String format(Object value) {
        return value instanceof Throwable ? Log.getStackTraceString((Throwable) value) : String.valueOf(value);
    }

    public static String formatDuration(long millis) {
        return String.valueOf(millis);
    }
}
