/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): the dialog builder
 * the host or the library's default supplies.
 */
package com.ss.android.socialbase.appdownloader.callback;

import android.content.DialogInterface;

public interface DialogBuilder {
    DialogBuilder setTitle(int resId);

    DialogBuilder setMessage(String message);

    DialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener);

    DialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener);

    DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener);

    DialogBuilder setBackDismiss(boolean backDismiss);

    DialogController create();
}
