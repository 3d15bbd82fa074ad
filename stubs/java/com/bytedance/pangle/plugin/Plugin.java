/*
 * Stand-in for the plugin framework's plugin record (com.bytedance.pangle, not served).
 */
package com.bytedance.pangle.plugin;

import java.util.ArrayList;
import java.util.List;

public final class Plugin {

    /** Native libraries of the host that this plugin shares. */
    public List<String> mSharedHostSos = new ArrayList<>();
}
