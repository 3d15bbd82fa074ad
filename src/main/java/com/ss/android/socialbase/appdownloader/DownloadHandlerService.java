/*
 * Receives intents fired from download notifications and turns each one into an action on one
 * download task. onStartCommand passes the intent to handleIntent and then stops the service, so
 * each start handles a single intent. handleIntent reads the task id from an extra, looks up the
 * DownloadInfo, the app-wide event handler and the per-task notification listener, then dispatches
 * on the action string to the click, delete, hide or retry paths. handleNotificationClick, which
 * is public and static, picks restart, install, resume or pause from the task status and reports
 * events to both listeners. File checks and retries run on the shared CPU executor, not on the
 * service's thread.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.appdownloader.options.AppDownloadEventHandler;
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;
import com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.depend.INotificationClickCallback;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadProcessDispatcher;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.AbsNotificationItem;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * A started-only service: onBind returns null, so clients cannot bind to it and every request
 * arrives through onStartCommand.
 */
public class DownloadHandlerService extends Service {
    // Encoded string table, decoded by decodeString with a per-string XOR key
    private static short[] ENCODED_STRINGS = {537, 550, 563, 568, 630, 528, 567, 575, 570, 631, 9800, 9817, 9817, 9797, 9792, 9802,
            9800, 9821, 9792, 9798, 9799, 9734, 9823, 9799, 9805, 9735, 9800, 9799, 9805, 9819, 9798, 9792, 9805, 9735,
            9817, 9800, 9802, 9794, 9800, 9806, 9804, 9732, 9800, 9819, 9802, 9793, 9792, 9823, 9804, 3307, 3306, 3313,
            3308, 3299, 3308, 3302, 3300, 3313, 3308, 3306, 3307, 3290, 3302, 3305, 3308, 3302, 3310, 3290, 3308, 3307,
            3318, 3313, 3300, 3305, 3305, 3290, 3300, 3312, 3313, 3306, 3290, 3302, 3300, 3307, 3302, 3296, 3305, 5648,
            5659, 5652, 5655, 5657, 5648, 5674, 5659, 5658, 5633, 5660, 5651, 5660, 5654, 5652, 5633, 5660, 5658, 5659,
            5674, 5632, 5660, 3217, 3212, 3200, 3206, 3221, 3243, 3223, 3224, 3229, 3223, 3231, 3243, 3216, 3227, 3203,
            3226, 3224, 3227, 3221, 3216, 3243, 3229, 3216, 3207, 3432, 3445, 3449, 3455, 3436, 3410, 3438, 3425, 3428,
            3438, 3430, 3410, 3433, 3426, 3450, 3427, 3425, 3426, 3436, 3433, 3410, 3428, 3433, 3454, 7448, 7429, 7433,
            7439, 7452, 7458, 7454, 7441, 7444, 7454, 7446, 7458, 7449, 7442, 7434, 7443, 7441, 7442, 7452, 7449, 7458,
            7433, 7428, 7437, 7448, 3411, 3406, 3394, 3396, 3415, 3433, 3408, 3396, 3417, 3419, 3433, 3416, 3417, 3394,
            3423, 3408, 3423, 3413, 3415, 3394, 3423, 3417, 3416, 292, 293, 318, 291, 300, 291, 297, 299, 318, 291, 293,
            292, 277, 293, 314, 318, 277, 376, 5664, 5679, 5669, 5683, 5678, 5672, 5669, 5743, 5682, 5682, 5743, 5672,
            5679, 5685, 5668, 5679, 5685, 5743, 5664, 5666, 5685, 5672, 5678, 5679, 5743, 5637, 5646, 5654, 5647, 5645,
            5646, 5632, 5637, 5662, 5634, 5645, 5640, 5634, 5642, 5662, 5634, 5646, 5647, 5653, 5636, 5647, 5653, 3921,
            3934, 3924, 3906, 3935, 3929, 3924, 3870, 3907, 3907, 3870, 3929, 3934, 3908, 3925, 3934, 3908, 3870, 3921,
            3923, 3908, 3929, 3935, 3934, 3870, 3956, 3967, 3943, 3966, 3964, 3967, 3953, 3956, 3951, 3967, 3936, 3957,
            3966, 8387, 8396, 8390, 8400, 8397, 8395, 8390, 8332, 8401, 8401, 8332, 8395, 8396, 8406, 8391, 8396, 8406,
            8332, 8387, 8385, 8406, 8395, 8397, 8396, 8332, 8422, 8429, 8437, 8428, 8430, 8429, 8419, 8422, 8445, 8417,
            8430, 8427, 8417, 8425, 8445, 8416, 8438, 8428, 9920, 9921, 9969, 9926, 9927, 9930, 9931, 9969, 9920, 9921,
            9946, 9927, 9928, 9927, 9933, 9935, 9946, 9927, 9921, 9920, 8529, 8538, 8533, 8534, 8536, 8529, 8555, 8538,
            8539, 8512, 8541, 8530, 8541, 8535, 8533, 8512, 8541, 8539, 8538, 8555, 8513, 8541, 4449, 4462, 4452, 4466,
            4463, 4457, 4452, 4398, 4467, 4467, 4398, 4457, 4462, 4468, 4453, 4462, 4468, 4398, 4449, 4451, 4468, 4457,
            4463, 4462, 4398, 4420, 4431, 4439, 4430, 4428, 4431, 4417, 4420, 4447, 4420, 4421, 4428, 4421, 4436, 4421,
            8010, 8005, 8015, 8025, 8004, 8002, 8015, 7941, 8024, 8024, 7941, 8002, 8005, 8031, 8014, 8005, 8031, 7941,
            8010, 8008, 8031, 8002, 8004, 8005, 7941, 8047, 8036, 8060, 8037, 8039, 8036, 8042, 8047, 8052, 8035, 8034,
            8047, 8046, 9566, 9553, 9563, 9549, 9552, 9558, 9563, 9489, 9558, 9553, 9547, 9562, 9553, 9547, 9489, 9566,
            9564, 9547, 9558, 9552, 9553, 9489, 9597, 9584, 9584, 9579, 9568, 9596, 9584, 9586, 9583, 9587, 9594, 9579,
            9594, 9595, 9822, 9809, 9819, 9805, 9808, 9814, 9819, 9745, 9814, 9809, 9803, 9818, 9809, 9803, 9745, 9822,
            9820, 9803, 9814, 9808, 9809, 9745, 9842, 9850, 9851, 9846, 9854, 9824, 9842, 9840, 9834, 9841, 9835, 9850,
            9851, 856, 837, 841, 847, 860, 866, 862, 849, 852, 862, 854, 866, 857, 850, 842, 851, 849, 850, 860, 857,
            866, 852, 857, 846, -4155, -4156, -4103, -4130, -4149, -4136, -4130, -4119, -4155, -4153, -4153, -4149,
            -4156, -4146, 3189, 3166, 3142, 3167, 3165, 3166, 3152, 3157, 3193, 3152, 3167, 3157, 3165, 3156, 3139,
            3170, 3156, 3139, 3143, 3160, 3154, 3156};

    /**
     * Log tag used only for the debug line in onStartCommand.
     */
    private static final String TAG;

    static {
        // Static initializers run in textual order, so this works only because ENCODED_STRINGS is
        // declared above; moving this block above the array would make decodeString read a null
        // table and throw.
        TAG = decodeString(580, 602, 3121);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stores the service as the shared app context, which later static paths such as
        // handleNotificationClick and the executor tasks read back through
        // DownloadComponentManager.getAppContext().
        DownloadComponentManager.setAppContext(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (Logger.debug()) {
            Logger.d(TAG, decodeString(566, 580, -4182));
        }
        // Work is handled synchronously here, and the boolean result of handleIntent is ignored.
        handleIntent(intent);
        // Stops the service right after dispatch; tasks already handed to the CPU executor keep
        // running, since they use the app context rather than this service.
        stopSelf();
        // 2 is Service.START_NOT_STICKY, so Android does not recreate the service with a null
        // intent if the process is killed after this call.
        return 2;
    }

    private boolean handleIntent(Intent intent) {
        // A null intent or an empty action ends handling with no side effects.
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        // Task id from the intent; it defaults to 0 when the extra is missing, and that id is then
        // used for every lookup below.
        int intExtra = intent.getIntExtra(decodeString(133, 157, 3341), 0);
        intent.getIntExtra(decodeString(157, 182, 7549), 0);
        AppDownloadEventHandler eventHandler = AppDownloader.getInstance().getEventHandler();
        IDownloadNotificationEventListener downloadNotificationEventListener = Downloader.getInstance(this)
                .getDownloadNotificationEventListener(intExtra);
        boolean booleanExtra = intent.getBooleanExtra(decodeString(182, 205, 3382), false);
        int keepNotification = 1;
        // When the intent flag is set and the task's setting equals 1, the notification is
        // cancelled before the DownloadInfo lookup, so this happens even if the task turns out not
        // to exist.
        if (booleanExtra && DownloadSetting.obtain(intExtra).optInt(decodeString(205, 223, 330)) == 1) {
            DownloadNotificationManager.getInstance().cancelNotification(intExtra);
        }
        DownloadInfo downloadInfo = Downloader.getInstance(this).getDownloadInfo(intExtra);
        // Every action branch needs the task record, so an unknown id stops here and returns
        // false.
        if (downloadInfo == null) {
            return false;
        }
        if (action.equals(decodeString(223, 270, 5697))) {
            handleUnsuccessfulClick(downloadInfo, eventHandler, downloadNotificationEventListener);
        } else if (action.equals(decodeString(270, 308, 3888))) {
            handleNotificationClick(this, downloadInfo, eventHandler, downloadNotificationEventListener);
        } else if (action.equals(decodeString(308, 351, 8354))) {
            // A task whose status is 0 is ignored for this action.
            if (downloadInfo.getStatus() == 0) {
                return false;
            }
            handleNotificationClick(this, downloadInfo, eventHandler, downloadNotificationEventListener);
            // After the click is handled, the notification is only considered for removal when the
            // task has reached an end state.
            if (downloadInfo.isDownloadOverStatus()) {
                // Both checks read the same per-task settings object. With the first setting at 0,
                // the notification is hidden and cancelled unless the second setting is 2 or more
                // and the status is -1. For example, setting 3 with status -3 clears it, while
                // setting 3 with status -1 keeps it.
                if (DownloadSetting.obtain(intExtra).optInt(decodeString(351, 371, 9902), 0) == 0) {
                    if (DownloadSetting.obtain(intExtra).optInt(decodeString(371, 393, 8500)) < 2) {
                        keepNotification = 0;
                    } else if (downloadInfo.getStatus() != -1) {
                        keepNotification = 0;
                    }
                    if (keepNotification == 0) {
                        DownloadNotificationManager.getInstance().hideNotification(intExtra);
                        DownloadNotificationManager.getInstance().cancelNotification(intExtra);
                    }
                }
            }
        } else if (action.equals(decodeString(393, 433, 4352))) {
            startDeleteTask(downloadInfo, eventHandler, downloadNotificationEventListener);
        } else if (action.equals(decodeString(433, 471, 7979))) {
            // Only hides the notification; the task itself is left untouched.
            DownloadNotificationManager.getInstance().hideNotification(intExtra);
        } else if (action.equals(decodeString(471, 507, 9535)) || action.equals(decodeString(507, 542, 9791))) {
            // The retry runs on the CPU executor, so it outlives the stopSelf call in
            // onStartCommand.
            DownloadComponentManager.getCPUThreadExecutor().execute(new Runnable() {
                // Encoded string table, decoded by decodeString with a per-string XOR key
                private final short[] encodedStrings = {-26299, -26284, -26284, -26296, -26291, -26297, -26299,
                        -26288, -26291, -26293, -26294, -26357, -26286, -26294, -26304, -26358, -26299, -26294,
                        -26304, -26282, -26293, -26291, -26304, -26358, -26284, -26299, -26297, -26289, -26299,
                        -26301, -26303, -26359, -26299, -26282, -26297, -26292, -26291, -26286, -26303, -22691,
                        -22695, -22691, -22699, -22673, -22716, -22711, -22720, -22699, -22673, -22720, -22692,
                        -22697};

                @Override
                public void run() {
                    try {
                        ArrayList arrayList = new ArrayList();
                        // The list passed to restartAllFailedDownloadTasks holds two strings
                        // decoded from this runnable's own table.
                        arrayList.add(decodeString(0, 39, -26332));
                        arrayList.add(decodeString(39, 52, -22736));
                        Downloader.getInstance(DownloadComponentManager.getAppContext()).restartAllFailedDownloadTasks(arrayList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Same XOR scheme as the outer decodeString, but it reads this runnable's own
                // table, so the offsets 0 to 52 refer to encodedStrings here and not to
                // ENCODED_STRINGS.
                private String decodeString(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int index = 0; index < end - start; index++) {
                        chars[index] = (char) (encodedStrings[start + index] ^ key);
                    }
                    return new String(chars);
                }
            });
            // This is the only branch that returns true, even though other branches also act on
            // the task.
            return true;
        }
        return false;
    }

    /**
     * Opens the delete screen for the task, hides its notification and reports event 7 with the
     * refreshed download time to both listeners.
     */
    private void startDeleteTask(@NonNull DownloadInfo downloadInfo, AppDownloadEventHandler appDownloadEventHandler, IDownloadNotificationEventListener iDownloadNotificationEventListener) {
        int id = downloadInfo.getId();
        Intent intent = new Intent(this, DownloadTaskDeleteActivity.class);
        // The task id goes into the activity intent under a decoded key, which
        // DownloadTaskDeleteActivity is expected to read.
        intent.putExtra(decodeString(542, 566, 829), id);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android needs when an activity is
        // started from a Service context rather than from an activity.
        intent.addFlags(268435456);
        startActivity(intent);
        DownloadNotificationManager.getInstance().hideNotification(id);
        // The time is refreshed before the events, so both listeners get the updated value.
        downloadInfo.updateDownloadTime();
        if (appDownloadEventHandler != null) {
            appDownloadEventHandler.onEvent(id, 7, "", downloadInfo.getStatus(), downloadInfo.getDownloadTime());
        }
        if (iDownloadNotificationEventListener != null) {
            iDownloadNotificationEventListener.onNotificationEvent(7, downloadInfo, "", "");
        }
    }

    /**
     * Gives a registered click callback the first chance to handle a click on a task that did not
     * succeed. Only when the callback is missing, returns false or throws does it fall back to the
     * same delete-screen flow as startDeleteTask.
     */
    private void handleUnsuccessfulClick(@NonNull DownloadInfo downloadInfo, AppDownloadEventHandler appDownloadEventHandler, IDownloadNotificationEventListener iDownloadNotificationEventListener) {
        boolean handled = false;
        int id = downloadInfo.getId();
        INotificationClickCallback notificationClickCallback = DownloadProcessDispatcher.getInstance().getNotificationClickCallback(id);
        if (notificationClickCallback != null) {
            try {
                handled = notificationClickCallback.onClickWhenUnSuccess(downloadInfo);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        if (!handled) {
            Intent intent = new Intent(this, DownloadTaskDeleteActivity.class);
            // This extra key is decoded from a different table range than the one used in
            // startDeleteTask.
            intent.putExtra(decodeString(109, 133, 3316), id);
            intent.addFlags(268435456);
            startActivity(intent);
            DownloadNotificationManager.getInstance().hideNotification(id);
            downloadInfo.updateDownloadTime();
            if (appDownloadEventHandler != null) {
                appDownloadEventHandler.onEvent(id, 7, "", downloadInfo.getStatus(), downloadInfo.getDownloadTime());
            }
            if (iDownloadNotificationEventListener != null) {
                iDownloadNotificationEventListener.onNotificationEvent(7, downloadInfo, "", "");
            }
        }
    }

    /**
     * Decides what a notification click does from the task state. A callback can first claim the
     * click when the MIME type matches and the app is already installed. Otherwise the status
     * picks the action: -4 and -1 restart, -3 goes to install, -2 resumes or installs, and 1 to 5
     * pause. Any other status does nothing.
     */
    public static void handleNotificationClick(Context context, DownloadInfo downloadInfo, AppDownloadEventHandler appDownloadEventHandler, IDownloadNotificationEventListener iDownloadNotificationEventListener) {
        boolean handledByCallback;
        int id = downloadInfo.getId();
        INotificationClickCallback notificationClickCallback = DownloadProcessDispatcher.getInstance().getNotificationClickCallback(id);
        // The && chain short-circuits, so onClickWhenInstalled runs only when the MIME type
        // matches, a callback exists and the install check passes. Its return value decides
        // whether the status switch is skipped.
        if (decodeString(10, 49, 9769).equals(downloadInfo.getMimeType()) && notificationClickCallback != null && AppInstallHelper.isAlreadyInstalled(context, downloadInfo) && notificationClickCallback.onClickWhenInstalled(downloadInfo)) {
            handledByCallback = true;
        } else {
            handledByCallback = false;
        }
        if (!handledByCallback) {
            switch (downloadInfo.getStatus()) {
                case -4:
                case -1:
                    // Before restarting, the wifi-only flag is cleared when the per-task setting
                    // is 2 or more, so the restart is not held back to wifi.
                    if (DownloadSetting.obtain(id).optInt(decodeString(87, 109, 5749)) >= 2 && downloadInfo.isOnlyWifi()) {
                        downloadInfo.setOnlyWifi(false);
                    }
                    Downloader.getInstance(context).restart(id);
                    return;
                case -3:
                    // The success path is tried first, then checkDownloadedFile reports the file
                    // on a background thread.
                    handleSuccessfulClick(DownloadComponentManager.getAppContext(), id, true);
                    checkDownloadedFile(context, appDownloadEventHandler, downloadInfo);
                    boolean hideNotification = true;
                    // The setting defaults to 1, which hides the notification. Only a value of 0
                    // with an existing notification item records the install click and refreshes
                    // the item to status -3, keeping it visible.
                    if (DownloadSetting.obtain(id).optInt(decodeString(49, 87, 3205), 1) == 0) {
                        AbsNotificationItem notificationItem = DownloadNotificationManager.getInstance().getNotificationItem(id);
                        if (notificationItem != null) {
                            notificationItem.recordClickInstall();
                            notificationItem.refreshStatus(-3, null, false, true);
                            hideNotification = false;
                        }
                    }
                    if (hideNotification) {
                        DownloadNotificationManager.getInstance().hideNotification(id);
                        return;
                    }
                    return;
                case -2:
                    // A task the dispatcher can resume is resumed. Otherwise an install task is
                    // started instead.
                    if (DownloadProcessDispatcher.getInstance().canResume(id)) {
                        Downloader.getInstance(context).resume(id);
                    } else {
                        AppInstallHelper.startInstallTask(downloadInfo, true, false);
                    }
                    if (appDownloadEventHandler != null) {
                        // Event 6 carries the status read after resume or install, not the status
                        // that picked this case.
                        appDownloadEventHandler.onEvent(id, 6, "", downloadInfo.getStatus(), downloadInfo.getDownloadTime());
                    }
                    if (iDownloadNotificationEventListener != null) {
                        iDownloadNotificationEventListener.onNotificationEvent(6, downloadInfo, "", "");
                        return;
                    }
                    return;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    // Statuses 1 through 5 pause the task, then report event 5.
                    Downloader.getInstance(context).pause(id);
                    // Runs after the pause so a pending wifi-reserved restart does not undo the
                    // user's pause.
                    stopWifiPauseReserve(context, downloadInfo);
                    if (appDownloadEventHandler != null) {
                        appDownloadEventHandler.onEvent(id, 5, "", downloadInfo.getStatus(), downloadInfo.getDownloadTime());
                    }
                    if (iDownloadNotificationEventListener != null) {
                        iDownloadNotificationEventListener.onNotificationEvent(5, downloadInfo, "", "");
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    private static void stopWifiPauseReserve(Context context, DownloadInfo downloadInfo) {
        // Clears the pause reservation only when the device is on wifi and the task has one;
        // otherwise nothing changes.
        if (DownloadUtils.isWifi(context.getApplicationContext()) && downloadInfo.isPauseReserveOnWifi()) {
            downloadInfo.stopPauseReserveOnWifi();
        }
    }

    /**
     * Reports a finished download as event 3 with status -3 to the app handler and the task's
     * notification listener. Nothing is scheduled when both are null.
     */
    private static void checkDownloadedFile(Context context, AppDownloadEventHandler eventHandler, DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        // The listener is looked up again by task id here rather than passed in by the caller.
        final IDownloadNotificationEventListener iDownloadNotificationEventListener = Downloader.getInstance(context).getDownloadNotificationEventListener(downloadInfo.getId());
        if (eventHandler != null || iDownloadNotificationEventListener != null) {
            // Final copies let the anonymous Runnable capture these values.
            final DownloadInfo info = downloadInfo;
            final AppDownloadEventHandler handler = eventHandler;
            DownloadComponentManager.getCPUThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The file path is built from the save path and file name; when the file
                        // is missing, no event is sent.
                        File file = new File(info.getSavePath(), info.getName());
                        if (file.exists()) {
                            Context appContext = DownloadComponentManager.getAppContext();
                            // The package name stays empty when no app context is set or the
                            // package info cannot be read, and events still go out with "".
                            String packageName = "";
                            if (appContext != null) {
                                PackageInfo packageInfo = AppInstallHelper.getPackageInfo2(info, file);
                                if (packageInfo != null) {
                                    packageName = packageInfo.packageName;
                                }
                            }
                            if (handler != null) {
                                handler.onEvent(info.getId(), 3, packageName, -3, info.getDownloadTime());
                            }
                            if (iDownloadNotificationEventListener != null) {
                                iDownloadNotificationEventListener.onNotificationEvent(3, info, packageName, "");
                            }
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs the install flow for a successful task unless a click callback takes over. The callback
     * is consulted only when useCallback is true and the task record exists.
     */
    private static void handleSuccessfulClick(Context context, int id, boolean useCallback) {
        boolean handled = false;
        if (useCallback) {
            INotificationClickCallback notificationClickCallback = DownloadProcessDispatcher.getInstance().getNotificationClickCallback(id);
            if (notificationClickCallback != null) {
                try {
                    DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(id);
                    if (downloadInfo != null) {
                        handled = notificationClickCallback.onClickWhenSuccess(downloadInfo);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    handled = false;
                }
            }
        }
        if (handled) {
            return;
        }
        // When installWithListener returns 0, a short toast (duration 0 is Toast.LENGTH_SHORT)
        // shows a decoded message; other return values show nothing.
        if (AppInstallHelper.installWithListener(context, id, true) == 0) {
            Toast.makeText(context, decodeString(0, 10, 598), 0).show();
        }
    }

    /**
     * XORs each short in ENCODED_STRINGS from start inclusive to end exclusive with the key and
     * turns it into a char. For example, decodeString(0, 10, 598) builds a 10-character string
     * from entries 0 to 9. Ranges outside the array throw ArrayIndexOutOfBoundsException, and end
     * below start throws NegativeArraySizeException.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
        }
        return new String(chars);
    }
}
