/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): the host's UI hooks,
 * here plain toasts and AlertDialogs.
 */
package com.ss.android.download.api.config;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DialogInfo;

public class DownloadUiFactory {
    public void showToast(int type, Context context, DownloadModel model, String message, Object icon, int duration) {
        if (context != null && message != null) {
            Toast.makeText(context, message, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
        }
    }

    public void showNotice(int type, Context context, DownloadModel model, String message, Object icon, int duration) {
        showToast(type, context, model, message, icon, duration);
    }

    public void showMessage(int type, Context context, DownloadModel model, String message, Object icon, int duration) {
        showToast(type, context, model, message, icon, duration);
    }

    public Dialog showDialog(DialogInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(info.context)
            .setTitle(info.title)
            .setMessage(info.message)
            .setIcon(info.icon)
            .setCancelable(info.cancelable && info.backDismiss)
            .setPositiveButton(info.positiveText, (dialog, which) -> {
                if (info.clickListener != null) info.clickListener.onPositiveClick(dialog, which);
                if (info.listener != null) info.listener.onPositiveClick(dialog);
            })
            .setNegativeButton(info.negativeText, (dialog, which) -> {
                if (info.clickListener != null) info.clickListener.onNegativeClick(dialog, which);
                if (info.listener != null) info.listener.onNegativeClick(dialog);
            })
            .setOnCancelListener(dialog -> {
                if (info.clickListener != null) info.clickListener.onCancel(dialog);
                if (info.listener != null) info.listener.onCancel(dialog);
            });
        return builder.show();
    }
}
