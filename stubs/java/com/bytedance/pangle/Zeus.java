/*
 * Stand-in for the plugin framework's entry point (com.bytedance.pangle, not served): the host
 * application and the plugins it has loaded.
 */
package com.bytedance.pangle;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.bytedance.pangle.plugin.Plugin;

import java.util.HashMap;
import java.util.Map;

public final class Zeus {

    private static final Map<String, Plugin> PLUGINS = new HashMap<>();

    public static Application getAppApplication() {
        return Utils.getApp();
    }

    /** The plugin of that package; the first call for a package creates its record. */
    public static synchronized Plugin getPlugin(String packageName) {
        Plugin plugin = PLUGINS.get(packageName);
        if (plugin == null) {
            plugin = new Plugin();
            PLUGINS.put(packageName, plugin);
        }
        return plugin;
    }
}
