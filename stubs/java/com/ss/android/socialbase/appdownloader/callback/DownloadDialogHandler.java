/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.appdownloader.callback;

import android.app.Dialog;
import android.content.Context;
import com.ss.android.socialbase.appdownloader.callback.DialogBuilder;
import com.ss.android.socialbase.appdownloader.callback.DialogController;
import com.ss.android.socialbase.appdownloader.callback.DownloadDialogHandler;

public class DownloadDialogHandler {
    public DialogBuilder createDialogBuilder(Context context) { return null; }
    public boolean isEnabled() { return false; }
    public DownloadDialogHandler() {
    }
}
