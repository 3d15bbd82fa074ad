/*
 * Waits a configurable delay, checks whether the app is in the foreground, then reports and acts
 * on the result based on a function code. scheduleStatusCheck asks AppForegroundWatcher for a
 * delayed check. Its callback passes the foreground flag to handleStatusChange, which sends funnel
 * events through recordFunnelEvent. For some codes it also finishes or cancels the task when the
 * app is not in the foreground. pendingTasks holds runnables keyed by model id; this class only
 * reads and removes them.
 */
package com.ss.android.downloadlib.addownload;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.AdDownloadCoordinator;
import com.ss.android.downloadlib.database.AdEventDispatcher;
import com.ss.android.downloadlib.install.AppForegroundWatcher;
import com.ss.android.downloadlib.install.DelayedTaskCallback;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载任务调度器
 * 延时检查后按结果上报事件并处理对应任务。
 */
public class DownloadTaskScheduler {

    private static String TAG = "wq";
    private static volatile DownloadTaskScheduler instance;

    /**
     * Runnables keyed by model id. Code 7 removes the entry whether or not it then runs it.
     */
    private ConcurrentHashMap<Long, Runnable> pendingTasks = null;

    public DownloadTaskScheduler() {
        pendingTasks = new ConcurrentHashMap<>();
    }

    public static DownloadTaskScheduler getInstance() {
        if (instance == null) {
            synchronized (DownloadTaskScheduler.class) {
                if (instance == null) {
                    instance = new DownloadTaskScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * The delay comes from the JSON config, with a default of 1200, and is passed straight to the
     * foreground check.
     */
    public long getTimeoutMillis() {
        return DownloadConfigHolder.getJsonConfig().optLong(DownloadTaskScheduler.getStatus(0, 24, 2667), 1200L);
    }

    /**
     * Marks an AdDownloadModel as funnel type 3 before anything else, even for unhandled codes.
     * downloadModel must not be null because its id is read right away.
     */
    public void handleStatusChange(DownloadTaskHandler taskHandler, boolean foreground, int functionCode, DownloadModel downloadModel) {
        if (downloadModel instanceof AdDownloadModel) {
            ((AdDownloadModel) downloadModel).setFunnelType(3);
        }
        final long eventId = downloadModel.getId();
        switch (functionCode) {
            // Code 7: in the foreground it sends a click event and a success funnel event. In the
            // background it posts the pending runnable, if any, to the coordinator's handler and
            // records failure.
            case 7: {
                final Runnable pending = pendingTasks.remove(eventId);
                if (foreground) {
                    AdEventDispatcher.getInstance().sendClickEvent(eventId, 1);
                    recordFunnelEvent(eventId, true, 1);
                } else {
                    if (pending != null) {
                        AdDownloadCoordinator.getInstance().getHandler().post(pending);
                    }
                    recordFunnelEvent(eventId, false, 1);
                }
                return;
            }
            // Code 5: in the background the task is finished with false and failure is recorded
            // with status 1.
            case 5: {
                if (!foreground) {
                    recordFunnelEvent(eventId, false, 1);
                    taskHandler.finishDownload(false);
                } else {
                    recordFunnelEvent(eventId, true, 1);
                }
                return;
            }
            // Code 4: like code 5, but it uses status 2 and cancels the task instead of finishing
            // it.
            case 4: {
                if (!foreground) {
                    recordFunnelEvent(eventId, false, 2);
                    taskHandler.handleCancel(false);
                } else {
                    recordFunnelEvent(eventId, true, 2);
                }
                return;
            }
            // Other codes send no event, though the funnel type was already set.
            default:
                return;
        }
    }

    /**
     * Always sends the quick-app event. Only on success does it also send a type-3 event with all
     * other fields null.
     */
    private void recordFunnelEvent(final long taskId, boolean success, int statusCode) {
        AdEventDispatcher.getInstance().sendQuickAppEvent(taskId, success, statusCode);
        if (success) {
            DownloadConfigHolder.getDownloadEventSender().send(null, null, null,
                    null, null, 3);
        }
    }

    /**
     * Arguments are captured in the callback and handed to handleStatusChange once the delayed
     * foreground check completes.
     */
    public void scheduleStatusCheck(final DownloadTaskHandler taskHandler, final int functionCode,
                                    final DownloadModel downloadModel) {
        AppForegroundWatcher.getInstance().checkForegroundDelayed(new DelayedTaskCallback() {
            @Override
            public void onCheck(boolean foreground) {
                DownloadTaskScheduler.this.handleStatusChange(taskHandler, foreground, functionCode, downloadModel);
            }
        }, getTimeoutMillis());
    }

    /**
     * A null info counts as idle, as do statuses 0 and -4.
     */
    public static boolean isStatusIdle(DownloadInfo downloadInfo) {
        return downloadInfo == null
                || downloadInfo.getStatus() == 0
                || downloadInfo.getStatus() == -4;
    }

    /**
     * One 24-entry range that gives the config key for the delay.
     */
    private static short[] stringTable = {2586, 2590, 2562, 2568, 2560, 2612, 2570, 2587, 2587, 2612, 2568, 2563, 2574, 2568, 2560, 2612, 2562, 2565, 2591, 2574, 2585, 2565, 2570, 2567};

    private static String getStatus(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (stringTable[start + index] ^ key);
        }
        return new String(chars);
    }
}
