/*
 * Stand-in for the plugin framework's runtime checks (com.bytedance.pangle, not served).
 */
package com.bytedance.pangle.util;

import android.os.Build;

public final class RuntimeUtils {

    /** Whether this platform lets plugins load their own copies of the entries the rewrite keeps. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
