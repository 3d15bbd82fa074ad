/*
 * Stand-in for the plugin framework's settings (com.bytedance.pangle, not served): background
 * dex2oat on, no delay, downloads in the default directory.
 */
package com.bytedance.pangle;

import java.io.File;

public final class GlobalParam {

    private static final GlobalParam INSTANCE = new GlobalParam();

    public static GlobalParam getInstance() {
        return INSTANCE;
    }

    public boolean isCloseBgDex2oat() {
        return false;
    }

    public long getDexOptDelayTime() {
        return 0;
    }

    /** Null: the default directory under the app's files. */
    public File getDownloadDir() {
        return null;
    }
}
