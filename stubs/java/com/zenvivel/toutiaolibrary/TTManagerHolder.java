/*
 * Stand-in for the maker's ad SDK holder (com.zenvivel.toutiaolibrary, no registry serves it):
 * whether the ad SDK reports itself initialised, which a run sets.
 */
package com.zenvivel.toutiaolibrary;

public final class TTManagerHolder {

    private static volatile boolean initSuccess = false;

    public static boolean getInitSuccess() {
        return initSuccess;
    }

    public static void setInitSuccess(boolean success) {
        initSuccess = success;
    }
}
