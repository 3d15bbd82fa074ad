/*
 * Stand-in for the plugin framework's directory name suffixes (com.bytedance.pangle, not served).
 */
package com.bytedance.pangle;

public final class MapConfig2 {

    public static String downloadDirSuffix = "";

    public static String internalDirSuffix = "";

    public static String rootDirSuffix = "";
}
