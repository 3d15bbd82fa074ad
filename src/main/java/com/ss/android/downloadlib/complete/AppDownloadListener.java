/*
 * Supplies the downloader's dialog hook. It reports itself as enabled and hands out a
 * DialogBuilderImpl, whose create() wraps the shown Dialog in DialogWrapper so that callers only
 * ever hold a DialogController.
 */
package com.ss.android.downloadlib.complete;

import android.app.Dialog;
import android.content.Context;

import com.ss.android.socialbase.appdownloader.callback.DialogBuilder;
import com.ss.android.socialbase.appdownloader.callback.DialogController;
import com.ss.android.socialbase.appdownloader.callback.DownloadDialogHandler;

public class AppDownloadListener extends DownloadDialogHandler {

    /**
     * Fixed tag that DialogBuilderImpl reads through getTag() when it logs that a dialog was
     * created.
     */
    private static String tag = "z";

    public static String getTag() {
        return tag;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public DialogBuilder createDialogBuilder(Context context) {
        return new DialogBuilderImpl(context);
    }

    public static class DialogWrapper implements DialogController {
        private Dialog dialog;

        /**
         * The dialog is shown as soon as it is wrapped. A null dialog leaves the wrapper inert, so
         * show() does nothing and isShowing() returns false.
         */
        public DialogWrapper(Dialog dialog) {
            if (dialog != null) {
                this.dialog = dialog;
                show();
            }
        }

        @Override
        public void show() {
            if (dialog != null) {
                dialog.show();
            }
        }


        @Override
        public boolean isShowing() {
            if (dialog != null) {
                return dialog.isShowing();
            }
            return false;
        }
    }
}
