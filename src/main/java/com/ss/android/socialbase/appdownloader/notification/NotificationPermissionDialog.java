/*
 * Shows a non-cancelable dialog asking the user to turn on notifications, and queues each caller's
 * PermissionCallback in a shared static list so that all requests made while the dialog is open
 * get one common outcome. The positive button passes control to a headless PermissionFragment
 * attached to the activity. The negative button, the Back key or any thrown error call
 * finishCallbacks(false), which dismisses the dialog and drains the queue. The dialog, the
 * fragment and the queue live in static fields. Resource names and the fragment tag are
 * XOR-decoded from slices of one char table.
 */
package com.ss.android.socialbase.appdownloader.notification;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.ss.android.socialbase.appdownloader.ResourceIdFinder;
import com.ss.android.socialbase.appdownloader.options.PermissionCallback;
import com.ss.android.socialbase.appdownloader.view.PermissionFragment;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import java.util.ArrayList;
import java.util.List;

public class NotificationPermissionDialog {

    /**
     * Fragment found by tag or newly added by showPermissionFragment, so repeated requests on one
     * activity reuse a single instance.
     */
    private static com.ss.android.socialbase.appdownloader.view.PermissionFragment fragment;
    /**
     * Dialog on screen, if any. While it is non-null and showing, showNotificationDialog only
     * queues callbacks and shows no second dialog.
     */
    private static AlertDialog currentDialog;
    private static short[] encodedChars = {8078, 8078, 8101, 8091, 8074, 8074, 8094, 8085, 8077, 8084, 8086, 8085, 8091, 8094, 8095, 8072,
            8101, 8084, 8085, 8078, 8083, 8092, 8083, 8089, 8091, 8078, 8083, 8085, 8084, 8101, 8072, 8095, 8075, 8079, 8095, 8073, 8078, 8101,
            8078, 8083, 8078, 8086, 8095, 1094, 1094, 1133, 1107, 1090, 1090, 1110, 1117, 1093, 1116, 1118, 1117, 1107, 1110, 1111, 1088, 1133,
            1116, 1117, 1094, 1115, 1108, 1115, 1105, 1107, 1094, 1115, 1117, 1116, 1133, 1088, 1111, 1091, 1095, 1111, 1089, 1094, 1133, 1119,
            1111, 1089, 1089, 1107, 1109, 1111, 4483, 4483, 4520, 4502, 4487, 4487, 4499, 4504, 4480, 4505, 4507, 4504, 4502, 4499, 4498, 4485,
            4520, 4505, 4504, 4483, 4510, 4497, 4510, 4500, 4502, 4483, 4510, 4504, 4505, 4520, 4485, 4498, 4486, 4482, 4498, 4484, 4483, 4520,
            4501, 4483, 4505, 4520, 4494, 4498, 4484, 6623, 6623, 6644, 6602, 6619, 6619, 6607, 6596, 6620, 6597, 6599, 6596, 6602, 6607, 6606,
            6617, 6644, 6597, 6596, 6623, 6594, 6605, 6594, 6600, 6602, 6623, 6594, 6596, 6597, 6644, 6617, 6606, 6618, 6622, 6606, 6616, 6623,
            6644, 6601, 6623, 6597, 6644, 6597, 6596, 8953};
    /**
     * Static initializers run in textual order, so this must stay below encodedChars or decode
     * would read a null array.
     */
    private static String fragmentTag = decode(177, 178, 8862);
    /**
     * Callbacks waiting for the dialog's outcome. They are added in showNotificationDialog and
     * emptied only by finishCallbacks.
     */
    private static List<PermissionCallback> pendingCallbacks;

    static{
        pendingCallbacks = new ArrayList<>();
    }

    /**
     * Returns its argument so a caller can store and assign in one expression, as in currentDialog
     * = setCurrentDialog(null).
     */
    public static AlertDialog setCurrentDialog(AlertDialog alertDialog) {
        NotificationPermissionDialog.currentDialog = alertDialog;
        return alertDialog;
    }

    /**
     * When the activity is null or finishing, or when anything throws, the callback is told
     * onGranted at once instead of a request being made.
     */
    public static void showPermissionFragment(@NonNull Activity activity, @NonNull PermissionCallback callbackListener) {
        try {
            if (activity != null && !activity.isFinishing()) {
                FragmentManager fragmentManager = activity.getFragmentManager();
                fragment = (PermissionFragment) fragmentManager.findFragmentByTag(fragmentTag);
                if (fragment == null) {
                    fragment = new PermissionFragment();
                    // commitAllowingStateLoss lets the add go through even after state is saved.
                    // executePendingTransactions attaches the fragment now so
                    // requestNotificationPermission runs on an added fragment. A failure there is
                    // only logged.
                    fragmentManager.beginTransaction().add(fragment, fragmentTag).commitAllowingStateLoss();
                    try {
                        fragmentManager.executePendingTransactions();
                    } catch (Throwable fragmentTransactionException) {
                        fragmentTransactionException.printStackTrace();
                    }
                }
                fragment.requestNotificationPermission();
            } else {
                callbackListener.onGranted();
            }
        } catch (Throwable throwable) {
            try {
                throwable.printStackTrace();
                callbackListener.onGranted();
            } catch (Throwable fragmentTransactionException2) {
                fragmentTransactionException2.printStackTrace();
            }
        }
    }

    /**
     * Reports true when the context lookup or the NotificationManagerCompat query throws, so
     * callers take notifications as enabled.
     */
    public static boolean areNotificationsEnabled2() {
        try {
            return NotificationManagerCompat.from(DownloadComponentManager.getAppContext()).areNotificationsEnabled();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return true;
        }
    }

    /**
     * Synchronized with showNotificationDialog so the dialog field and the queue change under one
     * class lock.
     */
    public static synchronized void finishCallbacks(boolean permissionGranted) {
        try {
            if (currentDialog != null) {
                currentDialog.cancel();
                currentDialog = setCurrentDialog(null);
            }

            // Iterates a copy and clears the original first. A callback that calls
            // showNotificationDialog again, re-entering the same lock, then adds to the fresh list
            // and not the one being iterated. Null entries are skipped.
            List<PermissionCallback> callbacks = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
            for (PermissionCallback listener : callbacks) {
                if (listener != null) {
                    if (permissionGranted) {
                        listener.onGranted();
                    } else {
                        listener.onDenied();
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static synchronized void showNotificationDialog(@NonNull Activity activity, @NonNull PermissionCallback callbackListener) {
        if (callbackListener == null) {
            return;
        }
        try {
            // No dialog can be shown, so the caller is denied directly and never queued.
            if (activity == null || activity.isFinishing()) {
                callbackListener.onDenied();
                return;
            }

            final int titleResId = ResourceIdFinder.findResourceIdInContext(DownloadComponentManager.getAppContext(), decode(0, 43, 8186));
            final int messageResId = ResourceIdFinder.findResourceIdInContext(DownloadComponentManager.getAppContext(), decode(43, 88, 1074));
            final int positiveBtnResId = ResourceIdFinder.findResourceIdInContext(DownloadComponentManager.getAppContext(), decode(88, 133, 4599));
            final int negativeBtnResId = ResourceIdFinder.findResourceIdInContext(DownloadComponentManager.getAppContext(), decode(133, 177, 6571));
            // Queued before the showing check, so a caller that arrives while the dialog is open
            // shares its outcome.
            pendingCallbacks.add(callbackListener);

            if (currentDialog != null && currentDialog.isShowing()) return;

            // setCancelable(false) blocks dismissal by outside touch or default Back handling, so
            // only the buttons and the key listener end the dialog.
            currentDialog = setCurrentDialog(
                    new AlertDialog.Builder(activity)
                    .setTitle(titleResId)
                    .setMessage(messageResId)
                    .setPositiveButton(positiveBtnResId, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This path does not call finishCallbacks. Queued callbacks stay
                            // pending until finishCallbacks runs.
                            showPermissionFragment(activity, callbackListener);
                            dialog.cancel();
                            // Clearing the static field lets the next request build a fresh dialog
                            // rather than return early.
                            setCurrentDialog(null);
                        }
                    })
                    .setNegativeButton(negativeBtnResId, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishCallbacks(false);
                        }
                    }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Back key (4) is consumed; the callbacks are finished on its release (ACTION_UP = 1).
                            boolean handled = true;
                            if (keyCode == 4) {
                                if (event.getAction() == 1) {
                                    finishCallbacks(false);
                                }
                            } else {
                                // Any key other than Back returns false, so the dialog's default
                                // handling applies to it.
                                handled = false;
                            }
                            return handled;
                        }
                    }).setCancelable(false).show());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Any failure while building or showing the dialog resolves every queued callback as
            // denied.
            finishCallbacks(false);
        }
    }

    // XOR-decodes the slice [start, end) of encodedChars with the given key.
    private static String decode(int start, int end, int key) {
        // The result has end - start characters. For example, the slice 0 to 43 gives a
        // 43-character string, one per table entry.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }
}
