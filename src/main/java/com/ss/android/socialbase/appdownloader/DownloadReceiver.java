/*
 * Reacts to broadcasts by comparing the action with strings decoded from the class's own table.
 * Two actions start DownloadHandlerService after two seconds, and only when the component manager
 * asks for automatic refresh of unsuccessful tasks. The first of these also needs the auto-install
 * policy to be absent or enabled. Two other actions move to the CPU executor, read a package name
 * from the intent data and tell the event handler. They then find the first successful download of
 * an encoded mime type whose package matches, update its listener, notification and optional
 * install prompt, and clean its redirected save path one second later.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.callback.DownloadDialogHandler;
import com.ss.android.socialbase.appdownloader.depend.IAppDownloadEventHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.AbsNotificationItem;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Receives system broadcasts for the download installer
 */
public class DownloadReceiver extends BroadcastReceiver {
    
    /**
     * Log tag, filled from the encoded table by the static block at the end of the class; it is
     * only read inside Logger.debug() checks.
     */
    private static String TAG;
    /**
     * Handler bound to the main looper, so the delayed cleanup posts run on the main thread
     * whichever executor thread posts them; each receiver instance gets its own.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Both checks guard the later getAction call and the context that is handed to services
        // and Downloader.
        if (context == null || intent == null) {
            return;
        }
        
        // Get broadcast action
        String action = intent.getAction();
        // A null or empty action stops here, so every equals call below runs on a non-null string.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        
        // Get auto install policy
        DownloadDialogHandler autoInstallPolicy = AppDownloadManager.getInstance().getAutoInstallPolicy();
        
        // With a policy that reports disabled, this branch is skipped and the action is compared
        // against the later encoded actions instead.
        if (action.equals(decodeString(0, 36, 27836)) && (autoInstallPolicy == null || autoInstallPolicy.isEnabled())) {
            if (Logger.debug()) {
                Logger.v(TAG, decodeString(36, 102, 21630));
            }
            scheduleServiceStart(context, action);
        }
        else if (action.equals(decodeString(102, 137, 30311))) {
            if (Logger.debug()) {
                Logger.v(TAG, decodeString(137, 202, 31515));
            }
            scheduleServiceStart(context, action);
        }
        else if (action.equals(decodeString(202, 237, 24699)) || action.equals(decodeString(237, 275, 30882))) {
            DownloadComponentManager.getCPUThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    Uri data = intent.getData();
                    // A broadcast without data carries no package name, so nothing is matched or
                    // notified.
                    if (data == null) {
                        return;
                    }
                    
                    // The scheme-specific part of the data URI is taken as the package name; for
                    // example, a URI of the form scheme:name yields name.
                    String packageName = data.getSchemeSpecificPart();
                    
                    // Handle package event
                    IAppDownloadEventHandler eventHandler = AppDownloadManager.getInstance().getEventHandler();
                    // The event handler hears about every such package, before and regardless of
                    // whether any download matches it.
                    if (eventHandler != null) {
                        eventHandler.onPackageEvent(context, packageName);
                    }
                    
                    // Get successful downloads with the given mime type
                    List<DownloadInfo> downloadInfos = Downloader.getInstance(context).getSuccessedDownloadInfosWithMimeType(decodeString(0, 39, -19297));
                    // A null list ends the work; an empty list simply skips the loop.
                    if (downloadInfos == null) {
                        return;
                    }
                    
                    // Find matching package
                    for (DownloadInfo downloadInfo : downloadInfos) {
                        // Null entries and downloads that AppInstallHelper does not match to this
                        // package are skipped.
                        if (downloadInfo == null || !AppInstallHelper.matchesInstalledPackage(downloadInfo, packageName)) {
                            continue;
                        }
                        
                        // Notify listener
                        IDownloadNotificationEventListener listener = 
                                Downloader.getInstance(context).getDownloadNotificationEventListener(downloadInfo.getId());
                        
                        // The listener is called only when its recorded notify process name
                        // matches the current process according to DownloadUtils, so a listener
                        // registered elsewhere is left alone.
                        if (listener != null && DownloadUtils.isProcessNameSame(listener.getNotifyProcessName())) {
                            listener.onNotificationEvent(
                                    9, 
                                    downloadInfo, packageName, "");
                        }
                        
                        // Update notification
                        AbsNotificationItem notificationItem = 
                                DownloadNotificationManager.getInstance().getNotificationItem(downloadInfo.getId());
                        
                        // Only a download that already has a notification item gets it refreshed;
                        // no new item is created here.
                        if (notificationItem != null) {
                            notificationItem.updateNotification(null, false);
                        }
                        
                        // Check if the setting is enabled
                        boolean isSettingEnabled = DownloadSetting.obtain(downloadInfo.getId())
                                .optInt(decodeString(39, 59, -21782), 0) == 1;
                        
                        if (isSettingEnabled) {
                            InstallPromptManager.getInstance().onDownloadEvent(downloadInfo, packageName);
                        }
                        
                        // Clean up anti-hijack directory after delay
                        getHandler(DownloadReceiver.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DownloadComponentManager.getCPUThreadExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Only downloads whose save path was redirected have
                                            // an anti-hijack directory to clear; any throwable is
                                            // printed and kept inside the executor task.
                                            if (downloadInfo.isSavePathRedirected()) {
                                                DownloadUtils.clearAntiHijackDir(downloadInfo);
                                            }
                                        } catch (Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }, 1000L);
                        
                        // Processing stops at the first matching download; later downloads for the
                        // same package are not notified or cleaned.
                        break;
                    }
                }
                private static short[] stringTable = {-19202, -19217, -19217, -19213, -19210, -19204, -19202, -19221, -19210, -19216, -19215, -19280, -19223, -19215, -19205, -19279, -19202, -19215, -19205, -19219, -19216, -19210, -19205, -19279, -19217, -19202, -19204, -19212, -19202, -19208, -19206, -19278, -19202, -19219, -19204, -19209, -19210, -19223, -19206, -21885, -21884, -21863, -21858, -21877, -21882, -21882, -21835, -21861, -21857, -21873, -21857, -21873, -21835, -21873, -21884, -21877, -21880, -21882, -21873};
                // Inner decoder with its own table; decodeString calls inside this Runnable
                // resolve to it, not to the outer one. Each output char is the table entry at
                // start+i XORed with key, giving end-start chars, so start must not exceed end and
                // end must stay within the table.
                private static String decodeString(int start, int end, int key) {
                    char[] result = new char[end - start];
                    for (int i = 0; i < end - start; i++) {
                        result[i] = (char)(stringTable[start + i] ^ key);
                    }
                    return new String(result);
                }
            });
        }
    }
    
    /**
     * Schedule service start with delay
     * 
     * @param context Application context
     * @param action Broadcast action
     */
    private void scheduleServiceStart(final Context context, final String action) {
        // Check if auto refresh is needed
        if (!DownloadComponentManager.needAutoRefreshUnSuccessTask()) {
            // When automatic refresh is off, neither service-start action has any effect.
            return;
        }
        
        // Schedule service start with delay
        DownloadComponentManager.submitScheduleTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // The started intent carries the received action so the service sees which
                    // broadcast caused it; any failure of startService is printed and ignored.
                    Intent startIntent = new Intent(context, DownloadHandlerService.class);
                    startIntent.setAction(action);
                    context.startService(startIntent);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }, 2000L, TimeUnit.MILLISECONDS);
    }

    /**
     * Static accessor through which the anonymous Runnable reaches this receiver's main-thread
     * handler.
     */
    public static Handler getHandler(DownloadReceiver instance) {
        return instance.mainHandler;
    }
    /**
     * Encoded strings for the outer class; each decodeString call picks a start-to-end slice and a
     * key, e.g. the slice from 275 to 291 yields the 16-char TAG.
     */
    private static short[] stringTable = {27869, 27858, 27864, 27854, 27859, 27861, 27864, 27794, 27861, 27858, 27848, 27865, 27858, 27848, 27794, 27869, 27871, 27848, 27861, 27859, 27858, 27794, 27902, 27891, 27891, 27880, 27875, 27903, 27891, 27889, 27884, 27888, 27897, 27880, 27897, 27896, 21548, 21531, 21533, 21531, 21527, 21512, 21531, 21530, 21598, 21532, 21516, 21521, 21535, 21530, 21533, 21535, 21517, 21514, 21598, 21527, 21520, 21514, 21531, 21520, 21514, 21598, 21528, 21521, 21516, 21598, 21535, 21520, 21530, 21516, 21521, 21527, 21530, 21584, 21527, 21520, 21514, 21531, 21520, 21514, 21584, 21535, 21533, 21514, 21527, 21521, 21520, 21584, 21564, 21553, 21553, 21546, 21537, 21565, 21553, 21555, 21550, 21554, 21563, 21546, 21563, 21562, 30214, 30217, 30211, 30229, 30216, 30222, 30211, 30281, 30222, 30217, 30227, 30210, 30217, 30227, 30281, 30214, 30212, 30227, 30222, 30216, 30217, 30281, 30250, 30242, 30243, 30254, 30246, 30264, 30250, 30248, 30258, 30249, 30259, 30242, 30243, 31561, 31614, 31608, 31614, 31602, 31597, 31614, 31615, 31547, 31609, 31593, 31604, 31610, 31615, 31608, 31610, 31592, 31599, 31547, 31602, 31605, 31599, 31614, 31605, 31599, 31547, 31613, 31604, 31593, 31547, 31610, 31605, 31615, 31593, 31604, 31602, 31615, 31541, 31602, 31605, 31599, 31614, 31605, 31599, 31541, 31610, 31608, 31599, 31602, 31604, 31605, 31541, 31574, 31582, 31583, 31570, 31578, 31556, 31574, 31572, 31566, 31573, 31567, 31582, 31583, 24602, 24597, 24607, 24585, 24596, 24594, 24607, 24661, 24594, 24597, 24591, 24606, 24597, 24591, 24661, 24602, 24600, 24591, 24594, 24596, 24597, 24661, 24619, 24634, 24632, 24624, 24634, 24636, 24638, 24612, 24634, 24639, 24639, 24638, 24639, 30915, 30924, 30918, 30928, 30925, 30923, 30918, 30860, 30923, 30924, 30934, 30919, 30924, 30934, 30860, 30915, 30913, 30934, 30923, 30925, 30924, 30860, 30962, 30947, 30945, 30953, 30947, 30949, 30951, 30973, 30960, 30951, 30962, 30958, 30947, 30945, 30951, 30950, 3489, 3466, 3474, 3467, 3465, 3466, 3460, 3457, 3511, 3456, 3462, 3456, 3468, 3475, 3456, 3479};
    /**
     * Same XOR scheme as the inner decoder, reading this class's table: char i is
     * stringTable[start+i] ^ key.
     */
    private static String decodeString(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            result[i] = (char)(stringTable[start + i] ^ key);
        }
        return new String(result);
    }
    static {
        // Runs once at class load, before any onReceive call can log with TAG.
        TAG = decodeString(275, 291, 3557);
    }
}
