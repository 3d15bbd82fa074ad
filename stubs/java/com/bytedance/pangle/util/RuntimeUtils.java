/*
 * Stand-in for the plugin framework's runtime checks (com.bytedance.pangle, not served). The dex
 * optimisation routes follow the platform: Dalvik optimizes through DexFile.loadDex (below 21),
 * ART through dex2oat (21 to 28), and from 29 on only the package manager may compile.
 */
package com.bytedance.pangle.util;

import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import com.bytedance.pangle.Zeus;

public final class RuntimeUtils {

    /** Whether this platform lets plugins load their own copies of the entries the rewrite keeps. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean is64Bit() {
        return Process.is64Bit();
    }

    public static boolean supportsPackageDexOpt() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean supportsOdexInstall() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    public static boolean supportsDexLoadCheck() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /** Whether the app declares a component that runs in a process of its own. */
    public static boolean isMultiProcess() {
        String packageName = Zeus.getAppApplication().getPackageName();
        try {
            PackageInfo info = Zeus.getAppApplication().getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES
                            | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS);
            ComponentInfo[][] groups = {info.activities, info.services, info.receivers, info.providers};
            for (ComponentInfo[] group : groups) {
                for (ComponentInfo component : group == null ? new ComponentInfo[0] : group) {
                    if (component.processName != null && !component.processName.equals(packageName)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }
}
