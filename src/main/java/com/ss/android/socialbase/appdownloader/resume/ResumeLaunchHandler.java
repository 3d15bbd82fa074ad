/*
 * Handles the downloads passed to onLaunchResume by sending each one, by its real status, to a
 * restart through AppInstallHelper, a refreshed progress notification, or a queue of ids waiting
 * for Wi-Fi. Work runs off the main thread: onLaunchResume moves to the CPU executor when called
 * on it, then resumeDownloads notifies the resume listener, reads the Wi-Fi state once and calls
 * handleDownloadStatus for each item. Ids that need Wi-Fi collect in pendingResumeIds. If any
 * remain, a one-shot broadcast receiver is registered; on the first event seen while on Wi-Fi it
 * drains the list and runs handleDownloadStatus again with wifi forced to true. Per-download
 * limits on counts, time windows and intervals come from DownloadSetting, and the updated counters
 * are saved with updateSpData.
 */
package com.ss.android.socialbase.appdownloader.resume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.options.DownloadResumeListener;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;
import com.ss.android.socialbase.appdownloader.notification.DownloadProgressNotification;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.IDownloadLaunchHandler;
import com.ss.android.socialbase.downloader.downloader.IReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.impls.RetryScheduler;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.AbsNotificationItem;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动恢复下载
 */
public class ResumeLaunchHandler implements IDownloadLaunchHandler {
    // XOR-masked string data, read through decodeString
    private static short[] encodedStrings = {1134, 1122, 1057, 1059, 1068, 1041, 1066, 1069, 1077, 1036, 1069, 1078, 1067, 1060,
            1067, 1057, 1059, 1078, 1067, 1069, 1068, 1122, 1151, 1122, 1445, 1416, 1436, 1415, 1418, 1409, 1467, 1420,
            1434, 1436, 1412, 1420, 7547, 7530, 7530, 7542, 7539, 7545, 7547, 7534, 7539, 7541, 7540, 7477, 7534, 7534,
            7530, 7547, 7534, 7545, 7538, 4326, 4321, 4329, 4332, 4325, 4324, 4319, 4338, 4325, 4339, 4341, 4333, 4325,
            4319, 4333, 4321, 4344, 4319, 4323, 4335, 4341, 4334, 4340, 5943, 5936, 5944, 5949, 5940, 5941, 5902, 5923,
            5940, 5922, 5924, 5948, 5940, 5902, 5948, 5936, 5929, 5902, 5945, 5950, 5924, 5923, 5922, 6227, 6228, 6236,
            6233, 6224, 6225, 6250, 6215, 6224, 6214, 6208, 6232, 6224, 6250, 6232, 6236, 6235, 6250, 6237, 6234, 6208,
            6215, 6214, 5470, 5465, 5457, 5460, 5469, 5468, 5479, 5450, 5469, 5451, 5453, 5461, 5469, 5479, 5462, 5469,
            5469, 5468, 5479, 5455, 5457, 5470, 5457, 7191, 7184, 7192, 7197, 7188, 7189, 7214, 7171, 7188, 7170, 7172,
            7196, 7188, 7214, 7199, 7188, 7188, 7189, 7214, 7174, 7184, 7192, 7173, 7214, 7174, 7192, 7191, 7192, 8024,
            8021, 8001, 8026, 8023, 8028, 8038, 8017, 8007, 8001, 8025, 8017, 7960, 7956, 8026, 8021, 8025, 8017, 7956,
            7945, 7956, 5180, 5168, 5236, 5247, 5223, 5246, 5244, 5247, 5233, 5236, 5186, 5237, 5219, 5221, 5245, 5237,
            5236, 5168, 5165, 5168, 6848, 6875, 6876, 6875, 6854, 6849, 6868, 6873, 6873, 6890, 6855, 6864, 6854, 6848,
            6872, 6864, 6890, 6872, 6868, 6861, 6890, 6870, 6874, 6848, 6875, 6849, 6117, 6142, 6137, 6142, 6115, 6116,
            6129, 6140, 6140, 6095, 6114, 6133, 6115, 6117, 6141, 6133, 6095, 6141, 6129, 6120, 6095, 6136, 6143, 6117,
            6114, 6115, 2002, 1993, 1998, 1993, 2004, 2003, 1990, 1995, 1995, 2040, 2005, 1986, 2004, 2002, 1994, 1986,
            2040, 1994, 1998, 1993, 2040, 1999, 1992, 2002, 2005, 2004, 5603, 5624, 5631, 5624, 5605, 5602, 5623, 5626,
            5626, 5572, 5619, 5605, 5603, 5627, 5619, 5562, 5558, 5624, 5623, 5627, 5619, 5558, 5547, 5558, 9308, 9293,
            9305, 9311, 9289, 9288, 9331, 9310, 9289, 9311, 9305, 9281, 9289, 9331, 9281, 9293, 9300, 9331, 9295, 9283,
            9305, 9282, 9304, 2937, 2920, 2940, 2938, 2924, 2925, 2902, 2939, 2924, 2938, 2940, 2916, 2924, 2902, 2916,
            2920, 2929, 2902, 2913, 2918, 2940, 2939, 2938, 378, 373, 383, 361, 372, 370, 383, 309, 373, 382, 367, 309,
            376, 372, 373, 373, 309, 344, 340, 341, 341, 350, 344, 335, 338, 333, 338, 335, 322, 324, 344, 339, 346,
            341, 348, 350, 7686, 7709, 7706, 7709, 7680, 7687, 7698, 7711, 7711, 7724, 7696, 7698, 7709, 7724, 7709,
            7708, 7687, 7724, 7681, 7702, 7680, 7686, 7710, 7702, 7724, 7701, 7708, 7681, 7724, 7701, 7708, 7681, 7696,
            7702, 7724, 7687, 7698, 7680, 7704};

    /**
     * Ids of downloads whose resume waits for Wi-Fi. The list is created lazily and deduplicated
     * on add, and it is filled and drained inside synchronized(this) blocks so the executor task
     * and handleDownloadStatus don't change it at the same time.
     */
    private List<Integer> pendingResumeIds;
    /**
     * Non-null while a Wi-Fi receiver is registered, which stops resumeDownloads from registering
     * a second one; it is set back to null after unregistering or when registration throws.
     */
    private BroadcastReceiver wifiReceiver;

    /**
     * Delegates to AppInstallHelper for the MIME types this handler resumes.
     */
    @Override
    public List<String> getResumeMimeTypes() {
        return AppInstallHelper.getSupportedMimeTypes();
    }

    /**
     * Entry point for a batch of downloads; source is passed unchanged to the reserve-Wi-Fi
     * listener. On the main thread the work is posted to the CPU executor, where any exception is
     * printed and dropped; on any other thread it runs inline and exceptions reach the caller.
     */
    @Override
    public void onLaunchResume(final List<DownloadInfo> downloadInfoList, final int source) {
        if (DownloadUtils.isMainThread()) {
            DownloadComponentManager.getCPUThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        resumeDownloads(downloadInfoList, source);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            resumeDownloads(downloadInfoList, source);
        }
    }

    /**
     * The resume listener sees the whole batch before any item is handled, even when no app
     * context is available. Wi-Fi is read once, so every item in the batch is judged against the
     * same network state.
     */
    private void resumeDownloads(List<DownloadInfo> downloadInfoList, int source) {
        // A null or empty batch does nothing, not even the listener callback.
        if (downloadInfoList == null || downloadInfoList.isEmpty()) {
            return;
        }
        // The listener gets the unfiltered batch here; per-item outcomes arrive later through
        // onResumeResult.
        DownloadResumeListener downloadResumeListener = AppDownloadManager.getInstance().getDownloadResumeListener();
        if (downloadResumeListener != null) {
            downloadResumeListener.onResumeDownloads(downloadInfoList);
        }
        final Context context = DownloadComponentManager.getAppContext();
        if (context == null) {
            return;
        }
        final boolean wifi = DownloadUtils.isWifi(context);
        for (final DownloadInfo downloadInfo : downloadInfoList) {
            handleDownloadStatus(context, downloadInfo, wifi, source);
        }
        // 监听wifi状态变化
        if (pendingResumeIds != null && !pendingResumeIds.isEmpty() && wifiReceiver == null) {
            // Registered only when handling left ids pending and no receiver exists yet. The
            // receiver is one-shot: the first broadcast seen while on Wi-Fi drains the queue and
            // unregisters it, while broadcasts received off Wi-Fi are ignored and leave it
            // registered.
            wifiReceiver = new BroadcastReceiver() {
                // XOR-masked string data, read through decodeReceiverString
                private final short[] receiverStrings = {28034, 28079, 28091, 28064, 28077, 28070, 28060, 28075, 28093, 28091,
                        28067, 28075, 24970, 24971, 25015, 24960, 24966, 24960, 24972, 24979, 24960, 25029, 25055,
                        25029, 24978, 24972, 24963, 24972, 25029, 24966, 24970, 24971, 24971, 24960, 24966, 24977,
                        24960, 24961, 25029, 25028, 25028, 25028};

                @Override
                public void onReceive(Context context1, Intent intent) {
                    // The application context is captured here so the executor task can keep using
                    // it after onReceive returns.
                    final Context appContext = context1.getApplicationContext();
                    if (!DownloadUtils.isWifi(appContext)) {
                        return;
                    }
                    // Both log strings are unmasked from receiverStrings with their own keys.
                    Logger.d(decodeReceiverString(0, 12, 28110), decodeReceiverString(12, 42, 25061));
                    // 在线程池中恢复待恢复列表
                    DownloadComponentManager.getCPUThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                int size;
                                Integer[] integers;
                                // The list is copied and cleared while holding the handler's lock,
                                // so ids that handleDownloadStatus adds later go into a new round
                                // and are not lost during iteration; the lookups then run without
                                // the lock.
                                synchronized (ResumeLaunchHandler.this) {
                                    if (pendingResumeIds == null || pendingResumeIds.isEmpty()) {
                                        return;
                                    }
                                    size = pendingResumeIds.size();
                                    integers = new Integer[size];
                                    pendingResumeIds.toArray(integers);
                                    pendingResumeIds.clear();
                                }
                                for (int i = 0; i < size; i++) {
                                    final Integer downloadId = integers[i];
                                    DownloadInfo downloadInfo = Downloader.getInstance(appContext).getDownloadInfo(downloadId);
                                    if (downloadInfo != null) {
                                        // Statuses may have changed since an id was queued, so
                                        // only downloads still at real status -5, or at -2 with
                                        // pause-reserve-on-Wi-Fi set, are handled again. They run
                                        // with wifi true and source 2; a -5 download is still held
                                        // to its count and time limits unless it is reserved for
                                        // Wi-Fi.
                                        if (downloadInfo.getRealStatus() == -5 ||
                                                (downloadInfo.getRealStatus() == -2 && downloadInfo.isPauseReserveOnWifi())) {
                                            handleDownloadStatus(appContext, downloadInfo, true, 2);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Unregistering happens at once on the broadcast thread, without waiting for
                    // the drain task; a failure is only printed.
                    try {
                        appContext.unregisterReceiver(wifiReceiver);
                    } catch (Throwable mE) {
                        mE.printStackTrace();
                    }
                    // Clearing the field lets a later resumeDownloads register a new receiver if
                    // more ids are queued.
                    wifiReceiver = null;
                }

                // Same scheme as decodeString but over receiverStrings: char i is the element at
                // start+i XORed with key, for end-start chars.
                private String decodeReceiverString(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int index = 0; index < end - start; index++) {
                        chars[index] = (char) (receiverStrings[start + index] ^ key);
                    }
                    return new String(chars);
                }
            };
            // If registration throws, the field is reset so the next batch can try again; the
            // queued ids stay in pendingResumeIds.
            try {
                IntentFilter intentFilter = new IntentFilter();
                // The filter's action is unmasked from encodedStrings entries 364 to 399.
                intentFilter.addAction(decodeString(364, 400, 283));
                context.registerReceiver(wifiReceiver, intentFilter);
            } catch (Throwable mE) {
                mE.printStackTrace();
                wifiReceiver = null;
            }
        }
    }

    /**
     * Acts on one download by its real status. Only -5, -3 and -2 are handled, and downloads whose
     * isShowNotification is false are skipped. wifi is the caller's network state and is not read
     * again here.
     */
    private void handleDownloadStatus(Context context, DownloadInfo downloadInfo, boolean wifi, int source) {
        if (downloadInfo != null && downloadInfo.isShowNotification()) {
            boolean success = false;
            // Both log strings are unmasked on every call, whichever branch runs.
            String logSeparator = decodeString(0, 24, 1090);
            String logTag = decodeString(24, 36, 1513);
            switch (downloadInfo.getRealStatus()) {
                case -5: {
                    // Goes on when the MIME type matches the unmasked string, ignoring case, or
                    // when the download is not yet complete; otherwise this case does nothing.
                    if (decodeString(36, 55, 7450).equalsIgnoreCase(downloadInfo.getMimeType()) || !downloadInfo.isDownloaded()) {
                        DownloadSetting setting = DownloadSetting.obtain(downloadInfo.getId());
                        int maxFailedResumeCount = setting.optInt(decodeString(55, 78, 4224), 0); // 最大允许失败重恢复的次数 默认为0，不进行重恢复
                        double maxFailedResumeTime = setting.optDouble(decodeString(78, 101, 5969), 72.0); // 最大允许失败重恢复的时间, 默认 72 小时
                        double minFailedResumeInterval = setting.optDouble(decodeString(101, 124, 6197), 12.0); // 最小允许失败重恢复的间隔, 默认 12 小时
                        long currentTime = System.currentTimeMillis();
                        // All three limits must hold. Example: limit 2 with 1 used so far, last
                        // download 10 h ago (under the default 72 h, 259,200,000 ms) and last
                        // failed resume 13 h ago (over the default 12 h) gives true. With the
                        // default limit of 0, the check 0 < 0 is false, so only the Wi-Fi override
                        // below can allow a resume.
                        boolean canResume = downloadInfo.getFailedResumeCount() < maxFailedResumeCount && (currentTime - downloadInfo.getLastDownloadTime() < maxFailedResumeTime * 3600 * 1000)
                                && currentTime - downloadInfo.getLastFailedResumeTime() > minFailedResumeInterval * 3600 * 1000;
                        // A download reserved for Wi-Fi skips every limit once Wi-Fi is present.
                        if (downloadInfo.isPauseReserveOnWifi() && wifi) {
                            canResume = true;
                        }
                        if (canResume) {
                            // needWifi defaults to 1 and onlyWifi to 0. The check below defers
                            // only when all three hold together: not on Wi-Fi, needWifi 1 and
                            // onlyWifi 1. With the defaults it always restarts, passing needWifi
                            // on to startInstallTask.
                            boolean needWifi = setting.optInt(decodeString(124, 147, 5432), 1) == 1;
                            boolean onlyWifi = setting.optInt(decodeString(147, 175, 7281), 0) == 1;
                            if (wifi || !needWifi || !onlyWifi) {
                                success = true;
                                AppInstallHelper.startInstallTask(downloadInfo, true, needWifi);
                                // The attempt time and count are stored before the outcome is
                                // known and saved with updateSpData, so the interval and count
                                // limits apply to the next launch.
                                downloadInfo.setLastFailedResumeTime(currentTime);
                                downloadInfo.setFailedResumeCount(downloadInfo.getFailedResumeCount() + 1);
                                downloadInfo.updateSpData();
                                // Marks the restart as coming from the Wi-Fi reservation and
                                // reports status 5 with the caller's source to the reserve
                                // listener.
                                if (downloadInfo.isPauseReserveOnWifi() && wifi) {
                                    downloadInfo.setDownloadFromReserveWifi(true);
                                    IReserveWifiStatusListener reserveWifiStatusListener = AppDownloadManager.getInstance().getReserveWifiStatusListener();
                                    if (reserveWifiStatusListener != null) {
                                        reserveWifiStatusListener.onStatusChanged(downloadInfo, 5, source);
                                    }
                                }
                            } else {
                                // On the deferred path the id joins the Wi-Fi queue once, the
                                // download is flagged only-Wi-Fi and handed to RetryScheduler. No
                                // counters change, so this attempt does not use up the
                                // failed-resume limit.
                                synchronized (this) {
                                    if (pendingResumeIds == null) {
                                        pendingResumeIds = new ArrayList<>();
                                    }
                                    int downloadId = downloadInfo.getId();
                                    if (!pendingResumeIds.contains(downloadId)) {
                                        pendingResumeIds.add(downloadId);
                                    }
                                }
                                downloadInfo.setOnlyWifi(true);
                                RetryScheduler.getInstance().tryStartScheduleRetry(downloadInfo);
                            }
                        }
                        // The log line and the listener callback run whenever the MIME or
                        // completion check passed, even when canResume was false, and report
                        // whether a restart was started.
                        Logger.i(logTag, decodeString(175, 196, 7988) + downloadInfo.getTitle() + logSeparator + canResume + decodeString(196, 216, 5136) + success);
                        DownloadResumeListener downloadResumeListener = AppDownloadManager.getInstance().getDownloadResumeListener();
                        if (downloadResumeListener != null) {
                            downloadResumeListener.onResumeResult(downloadInfo, success);
                        }
                    }
                    break;
                }
                case -3: {
                    // isFileReady decides whether the stored file counts as complete; if the app
                    // is already installed, the method returns without touching any counter.
                    if (isFileReady(downloadInfo)) {
                        DownloadSetting setting = DownloadSetting.obtain(downloadInfo.getId());
                        if (AppInstallHelper.isAlreadyInstalled(context, downloadInfo)) {
                            return;
                        }
                        int maxUninstallResumeCount = setting.optInt(decodeString(216, 242, 6837), 0); // 最大允许卸载重恢复的次数 默认为0，不进行重恢复
                        double maxUninstallResumeTime = setting.optDouble(decodeString(242, 268, 6032), 72.0); // 最大允许卸载重恢复的时间, 默认 72 小时
                        double minUninstallResumeInterval = setting.optDouble(decodeString(268, 294, 1959), 12.0); // 最小允许卸载重恢复的间隔, 默认 12 小时
                        long currentTime = System.currentTimeMillis();
                        // Same three-part test as the -5 case but with the uninstall counters and
                        // settings; the default limit of 0 makes it false unless settings raise
                        // it.
                        boolean canUninstallResume = downloadInfo.getUninstallResumeCount() < maxUninstallResumeCount && (currentTime - downloadInfo.getLastDownloadTime() < maxUninstallResumeTime * 3600 * 1000)
                                && currentTime - downloadInfo.getLastUninstallResumeTime() > minUninstallResumeInterval * 3600 * 1000;
                        Logger.i(logTag, decodeString(294, 318, 5526) + downloadInfo.getTitle() + logSeparator + canUninstallResume);
                        if (canUninstallResume) {
                            // Reuses the notification registered for this id, or creates and
                            // registers a DownloadProgressNotification. Current and total bytes
                            // are both set to the total, so the item reports a full byte count.
                            AbsNotificationItem notificationItem = DownloadNotificationManager.getInstance().getNotificationItem(downloadInfo.getId());
                            if (notificationItem == null) {
                                notificationItem = new DownloadProgressNotification(context, downloadInfo.getId(),
                                        downloadInfo.getTitle(), downloadInfo.getSavePath(), downloadInfo.getName(), downloadInfo.getExtra());
                                DownloadNotificationManager.getInstance().addNotification(notificationItem);
                            } else {
                                notificationItem.updateNotificationItem(downloadInfo);
                            }
                            notificationItem.setTotalBytes(downloadInfo.getTotalBytes());
                            notificationItem.setCurBytes(downloadInfo.getTotalBytes());
                            notificationItem.refreshStatus(downloadInfo.getStatus(), null, false, false);
                            // Counters are raised and saved only when the notification was
                            // refreshed.
                            downloadInfo.setLastUninstallResumeTime(currentTime);
                            downloadInfo.setUninstallResumeCount(downloadInfo.getUninstallResumeCount() + 1);
                            downloadInfo.updateSpData();
                        }
                    }
                    break;
                }
                case -2: {
                    // Downloads paused with a Wi-Fi reservation restart at once on Wi-Fi. Unlike
                    // the -5 case, no counters change and the resume listener is told success
                    // directly.
                    if (downloadInfo.isPauseReserveOnWifi()) {
                        if (wifi) {
                            AppInstallHelper.startInstallTask(downloadInfo, true, true);
                            downloadInfo.updateSpData();
                            downloadInfo.setDownloadFromReserveWifi(true);
                            DownloadResumeListener downloadResumeListener = AppDownloadManager.getInstance().getDownloadResumeListener();
                            if (downloadResumeListener != null) {
                                downloadResumeListener.onResumeResult(downloadInfo, true);
                            }
                            IReserveWifiStatusListener reserveWifiStatusListener = AppDownloadManager.getInstance().getReserveWifiStatusListener();
                            if (reserveWifiStatusListener != null) {
                                reserveWifiStatusListener.onStatusChanged(downloadInfo, 5, source);
                            }
                        } else {
                            // Off Wi-Fi the id is queued for the receiver, a retry is scheduled,
                            // and the paused-notification refresh below also runs.
                            synchronized (this) {
                                if (pendingResumeIds == null) {
                                    pendingResumeIds = new ArrayList<>();
                                }
                                int downloadId = downloadInfo.getId();
                                if (!pendingResumeIds.contains(downloadId)) {
                                    pendingResumeIds.add(downloadId);
                                }
                            }
                            RetryScheduler.getInstance().tryStartScheduleRetry(downloadInfo);
                            resumePausedDownload(downloadInfo, context);
                        }
                    } else {
                        // Ordinary pauses only get a refreshed notification, within the
                        // paused-resume limits.
                        resumePausedDownload(downloadInfo, context);
                    }

                }
                break;
            }
        }
    }

    /**
     * Shows the progress notification again for a paused download while it is under its
     * paused-resume count and within the time window since the last download. There is no minimum
     * interval on this path, and with the default limit of 0 nothing is shown.
     */
    private void resumePausedDownload(DownloadInfo downloadInfo, Context context) {
        DownloadSetting setting = DownloadSetting.obtain(downloadInfo.getId());
        int maxPausedResumeCount = setting.optInt(decodeString(318, 341, 9260), 0); // 最大允许暂停重恢复的次数 默认为0，不进行重恢复
        double maxPausedResumeTime = setting.optDouble(decodeString(341, 364, 2825), 72.0); // 最大允许暂停重恢复的时间, 默认 72 小时
        int currentResumed = downloadInfo.getPausedResumeCount();
        boolean canPausedResume = (currentResumed < maxPausedResumeCount && (System.currentTimeMillis() - downloadInfo.getLastDownloadTime() < maxPausedResumeTime * 3600 * 1000));
        if (canPausedResume) {
            AbsNotificationItem notificationItem = DownloadNotificationManager.getInstance().getNotificationItem(downloadInfo.getId());
            if (notificationItem == null) {
                notificationItem = new DownloadProgressNotification(context, downloadInfo.getId(),
                        downloadInfo.getTitle(), downloadInfo.getSavePath(), downloadInfo.getName(), downloadInfo.getExtra());
                DownloadNotificationManager.getInstance().addNotification(notificationItem);
            } else {
                notificationItem.updateNotificationItem(downloadInfo);
            }
            notificationItem.setTotalBytes(downloadInfo.getTotalBytes());
            // Unlike the -3 case, current bytes come from the download itself, so partial progress
            // is shown.
            notificationItem.setCurBytes(downloadInfo.getCurBytes());
            notificationItem.refreshStatus(downloadInfo.getStatus(), null, false, false);
            // Only the count is stored; this path keeps no last-resume time.
            downloadInfo.setPausedResumeCount(currentResumed + 1);
            downloadInfo.updateSpData();
        }
    }

    /**
     * When the flag read through optBugFix is on, completion is checked with DownloadUtils against
     * the file and its MD5; otherwise the stored isDownloaded flag decides.
     */
    private boolean isFileReady(DownloadInfo downloadInfo) {
        if (DownloadSetting.obtain(downloadInfo.getId()).optBugFix(decodeString(400, 439, 7795), false)) {
            return DownloadUtils.isFileDownloaded(downloadInfo, false, downloadInfo.getMd5());
        }
        return downloadInfo.isDownloaded();
    }

    /**
     * Builds a string from encodedStrings between start and end by XORing each element with key
     * and casting it to char. start must not exceed end, and end must lie within the array, or an
     * exception is thrown.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }
}
