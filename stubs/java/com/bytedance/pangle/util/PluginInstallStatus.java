/*
 * Stand-in for the plugin framework's install state (com.bytedance.pangle, not served): which
 * plugin versions have been optimized.
 */
package com.bytedance.pangle.util;

import java.util.HashMap;
import java.util.Map;

public final class PluginInstallStatus {

    private static final PluginInstallStatus INSTANCE = new PluginInstallStatus();

    private final Map<String, Boolean> dexOptStates = new HashMap<>();

    public static PluginInstallStatus getInstance() {
        return INSTANCE;
    }

    public synchronized void setDexOptState(String plugin, int version, boolean optimized) {
        dexOptStates.put(plugin + "-" + version, optimized);
    }
}
