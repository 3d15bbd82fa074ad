/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): the base of the
 * default dialog builder; back-dismiss is left to the dialog's default.
 */
package com.ss.android.socialbase.appdownloader.options;

import com.ss.android.socialbase.appdownloader.callback.DialogBuilder;

public abstract class BaseDialogBuilder implements DialogBuilder {
    @Override
    public DialogBuilder setBackDismiss(boolean backDismiss) {
        return this;
    }
}
