/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): the description of a
 * dialog the host's DownloadUiFactory shows.
 */
package com.ss.android.download.api.model;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

public class DialogInfo {
    public Context context;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public boolean backDismiss = true;
    public boolean cancelable = true;
    public Drawable icon;
    public int scene;
    public int type;
    public ClickListener clickListener;
    public OnDialogClickListener listener;

    public static class Builder {
        private final DialogInfo info = new DialogInfo();

        public Builder(Context context) {
            info.context = context;
        }

        public DialogInfo build() {
            return info;
        }

        public Builder setBackDismiss(boolean backDismiss) {
            info.backDismiss = backDismiss;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            info.cancelable = cancelable;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            info.icon = icon;
            return this;
        }

        public Builder setClickListener(ClickListener clickListener) {
            info.clickListener = clickListener;
            return this;
        }

        public Builder setListener(OnDialogClickListener listener) {
            info.listener = listener;
            return this;
        }

        public Builder setMessage(String message) {
            info.message = message;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            info.negativeText = negativeText;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            info.positiveText = positiveText;
            return this;
        }

        public Builder setScene(int scene) {
            info.scene = scene;
            return this;
        }

        public Builder setTitle(String title) {
            info.title = title;
            return this;
        }

        public Builder setType(int type) {
            info.type = type;
            return this;
        }
    }

    public interface ClickListener {
        void onPositiveClick(DialogInterface dialog, int button);

        void onNegativeClick(DialogInterface dialog, int button);

        void onCancel(DialogInterface dialog);
    }

    public interface OnDialogClickListener {
        void onPositiveClick(DialogInterface dialog);

        void onNegativeClick(DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }
}
