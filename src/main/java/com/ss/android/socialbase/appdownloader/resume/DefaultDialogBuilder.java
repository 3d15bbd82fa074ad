/*
 * Adapts the platform AlertDialog.Builder to the DialogBuilder interface: each setter forwards to
 * the wrapped builder and returns this so calls can be chained, and create() wraps the result in a
 * DialogController. The dialog is shown as soon as create() is called, because the handle's
 * constructor calls builder.show().
 */
package com.ss.android.socialbase.appdownloader.resume;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ss.android.socialbase.appdownloader.options.BaseDialogBuilder;
import com.ss.android.socialbase.appdownloader.callback.DialogBuilder;
import com.ss.android.socialbase.appdownloader.callback.DialogController;

public class DefaultDialogBuilder extends BaseDialogBuilder {

    /**
     * Created in the constructor and used by every setter and by create().
     */
    private AlertDialog.Builder builder;

    public DefaultDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    @Override
    public DialogBuilder setTitle(int resId) {
        if (builder != null) {
            builder.setTitle(resId);
        }
        return this;
    }

    @Override
    public DialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        if (builder != null) {
            builder.setNegativeButton(resId, listener);
        }
        return this;
    }

    @Override
    public DialogBuilder setMessage(String messageStr) {
        if (builder != null) {
            builder.setMessage(messageStr);
        }
        return this;
    }

    @Override
    public DialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        if (builder != null) {
            builder.setPositiveButton(resId, listener);
        }
        return this;
    }

    @Override
    public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (builder != null) {
            builder.setOnCancelListener(listener);
        }
        return this;
    }

    /**
     * Calling create() shows the dialog immediately; each call builds and shows a new dialog from
     * the same builder.
     */
    @Override
    public DialogController create() {
        return new AlertDialogHandle(builder);
    }

    /**
     * Holds the already-shown dialog and exposes show and isShowing to callers.
     */
    public static class AlertDialogHandle implements DialogController {

        private AlertDialog dialog;

        public AlertDialogHandle(AlertDialog.Builder builder) {
            if (builder != null) {
                // builder.show() both creates and displays the dialog, so the handle starts out
                // showing.
                dialog = builder.show();
            }
        }

        @Override
        public void show() {
            if (dialog != null) {
                // Redisplays the same dialog, for example after it was hidden.
                dialog.show();
            }
        }

        @Override
        public boolean isShowing() {
            // False when no dialog was built because the builder was null.
            return dialog != null && dialog.isShowing();
        }
    }

}
