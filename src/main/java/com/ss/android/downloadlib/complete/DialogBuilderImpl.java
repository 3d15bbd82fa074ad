/*
 * Collects the title, message, button texts and back-dismiss flag into a DialogInfo.Builder, and
 * keeps the three listeners aside until create(). create() installs one ClickListener that
 * forwards each click or cancel to whichever listener is stored. It then logs an event under
 * AppDownloadListener's tag, sets dialog type 3 and asks the settings provider to build and show
 * the dialog. The returned Dialog is wrapped in AppDownloadListener.DialogWrapper, so it is shown
 * and exposed as a DialogController.
 */
package com.ss.android.downloadlib.complete;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ss.android.download.api.model.DialogInfo;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.appsetting.AdEventLogger;
import com.ss.android.socialbase.appdownloader.callback.DialogBuilder;
import com.ss.android.socialbase.appdownloader.callback.DialogController;

class DialogBuilderImpl implements DialogBuilder {
    /**
     * create() decodes all 24 entries of this table with a single key to get the logged event
     * name.
     */
    private static short[] encoded = {152, 154, 139, 171, 151, 154, 146, 154, 155, 190, 147, 154, 141, 139, 187, 147, 152,
            189, 138, 150, 147, 155, 154, 141};

    private DialogInfo.Builder builder;
    /**
     * Used both to construct the builder and to resolve the resource ids passed to the setters.
     */
    final Context context;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnCancelListener cancelListener;

    public DialogBuilderImpl(Context context) {
        this.context = context;
        builder = new DialogInfo.Builder(context);
    }

    @Override
    public DialogBuilder setTitle(int titleId) {
        // Title and button texts are resolved from resources when the setter is called, so an
        // unknown id throws here rather than in create().
        builder.setTitle(context.getResources().getString(titleId));
        return this;
    }

    @Override
    public DialogBuilder setPositiveButton(int titleId, DialogInterface.OnClickListener OnClickListener) {
        builder.setPositiveText(context.getResources().getString(titleId));
        this.positiveListener = OnClickListener;
        return this;
    }

    @Override
    public DialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    @Override
    public DialogBuilder setNegativeButton(int titleId, DialogInterface.OnClickListener OnClickListener) {
        builder.setNegativeText(context.getResources().getString(titleId));
        this.negativeListener = OnClickListener;
        return this;
    }

    @Override
    public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        // The listener is only stored here; it reaches the dialog through the ClickListener built
        // in create().
        this.cancelListener = onCancelListener;
        return this;
    }

    @Override
    public DialogBuilder setBackDismiss(boolean isBackDismiss) {
        builder.setBackDismiss(isBackDismiss);
        return this;
    }

    @Override
    public DialogController create() {
        // The forwarders read the listener fields when a click happens, so an unset listener is
        // skipped and that click does nothing beyond the dialog's own handling.
        builder.setClickListener(new DialogInfo.ClickListener() {
            @Override
            public void onPositiveClick(DialogInterface dialog, int button) {
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, button);
                }
            }

            @Override
            public void onNegativeClick(DialogInterface dialog, int button) {
                if (negativeListener != null) {
                    negativeListener.onClick(dialog, button);
                }
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelListener != null) {
                    cancelListener.onCancel(dialog);
                }
            }
        });
        AdEventLogger.logEvent(AppDownloadListener.getTag(), decode(0, 24, 255), null);
        builder.setType(3);
        // Whatever the provider returns, including null, is passed straight to the wrapper.
        Dialog dialog = DownloadConfigHolder.getDownloadSettingsProvider().showDialog(builder.build());
        AppDownloadListener.DialogWrapper dialogWrapper = new AppDownloadListener.DialogWrapper(dialog);
        return dialogWrapper;
    }

    // 按异或解码字符串表中的片段
    private static String decode(int start, int end, int key) {
        // Example: decode(0, 24, 255) allocates 24 chars and XORs each table entry with 255.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }
}
