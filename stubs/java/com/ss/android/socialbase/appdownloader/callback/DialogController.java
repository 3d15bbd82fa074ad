/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): a shown dialog.
 */
package com.ss.android.socialbase.appdownloader.callback;

public interface DialogController {
    boolean isShowing();

    void show();
}
