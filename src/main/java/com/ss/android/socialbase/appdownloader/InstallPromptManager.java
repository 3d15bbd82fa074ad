/*
 * Schedules app-install prompts for downloads so they appear one after another instead of piling
 * up. request either shows a prompt at once through showNow or queues the download id in
 * pendingIds. drainQueue later takes ids off that queue and shows them on the main thread. A
 * single drainRunnable on a main-looper handler drives the delayed draining, which timeouts,
 * foreground switches and onDownloadEvent trigger. The dispatching flag and the two timestamps are
 * shared by all these paths.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;
import com.ss.android.socialbase.downloader.common.AppStatusManager;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.Queue;

public class InstallPromptManager {

    /**
     * Delegates to AppInstallHelper.installApp2. A result of 1 marks a prompt as in flight, so
     * later low-priority requests queue instead of showing. lastRequestTime is stamped whatever
     * the result, so request defers any call in the next second.
     */
    private int showNow(Context context, int downloadId, boolean isHighPriority) {
        int result = AppInstallHelper.installApp2(context, downloadId, isHighPriority);
        if (result == 1) {
            dispatching = true;
        }
        lastRequestTime = System.currentTimeMillis();
        return result;
    }

    public static class InstanceHolder {
        /**
         * Created once, when the holder class is initialised on the first getInstance call.
         */
        private static final InstallPromptManager INSTANCE = new InstallPromptManager();
        public static InstallPromptManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Download ids waiting for a prompt, oldest first; polls and offers synchronize on the queue
     * itself, and an id already queued is not added again.
     */
    private final Queue<Integer> pendingIds = new ArrayDeque<>();
    /**
     * Only drainQueue resets this, and only when it finds the queue empty.
     */
    private boolean dispatching = false;
    /**
     * Set only when the foreground listener drains immediately, so it limits those drains to one
     * per merge window.
     */
    private long lastPromptTime;
    private long lastRequestTime;

    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable drainRunnable = new Runnable() {
        @Override
        public void run() {
            drainQueue();
        }
    };

    private SoftReference<JumpUnknownSourceActivity> activityRef;

    private InstallPromptManager() {
        // With the default 120000 ms window, a foreground switch 30000 ms after the last prompt
        // schedules the drain 90000 ms later.
        AppStatusManager.getInstance().registerAppSwitchListener(new AppStatusManager.AppStatusChangeListener() {
            @Override
            public void onAppForeground() {
                if (pendingIds.isEmpty()) {
                    return;
                }
                long mergeWindow = DownloadSetting.obtainGlobal().optLong(decode(0, 34, 4088), 120000L);
                long now = System.currentTimeMillis();
                long delta = now - lastPromptTime;
                if (delta < mergeWindow) {
                    // Only one pending drain is scheduled, so repeated foreground switches do not
                    // stack callbacks. Handler.hasCallbacks exists only from API 29, so below that
                    // the pending drain is replaced instead.
                    if (Build.VERSION.SDK_INT < 29) {
                        handler.removeCallbacks(drainRunnable);
                        handler.postDelayed(drainRunnable, mergeWindow - delta);
                    } else if (!handler.hasCallbacks(drainRunnable)) {
                        handler.postDelayed(drainRunnable, mergeWindow - delta);
                    }
                    return;
                }
                lastPromptTime = System.currentTimeMillis();
                drainQueue();
            }

            @Override
            public void onAppBackground() {}

            // Builds a string by XOR-ing each element of this listener's own table in [start, end)
            // with key.
            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            private static short[] encoded = {3985, 3990, 3979, 3980, 3993, 3988, 3988, 4007, 3991, 3990, 4007, 3978, 3997, 3979, 3981, 3989, 3997, 4007, 3985, 3990, 3979, 3980, 3993, 3988, 3988, 4007, 3985, 3990, 3980, 3997, 3978, 3982, 3993, 3988};
        });
    }

    private boolean isRecentlyRequested() {
        // Requests within 1000 ms of the last showNow count as too close together.
        return System.currentTimeMillis() - lastRequestTime < 1000;
    }

    public static InstallPromptManager getInstance() {
        return InstanceHolder.getInstance();
    }

    // Shows the prompt right away when possible, otherwise queues the download id for later.
    public int request(final Context context, final int downloadId, final boolean isHighPriority) {
        // High priority skips the debounce, foreground and queue checks entirely.
        if (isHighPriority) {
            return showNow(context, downloadId, isHighPriority);
        }
        // The same request is retried after 1000 ms and reports 1 now; the retry can be deferred
        // again if another prompt was shown meanwhile.
        if (isRecentlyRequested()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    request(context, downloadId, isHighPriority);
                }
            }, 1000);
            return 1;
        }
        if (AppStatusManager.getInstance().isAppForeground()) {
            Logger.i(decode(0, 6, 7857), decode(6, 19, 5039));
            return showNow(context, downloadId, isHighPriority);
        }
        if (InstallGuard.shouldSkipPrompt()) {
            return 1;
        }
        // From API 29 on, a background request is always queued, and drainQueue waits until the
        // app is in the foreground.
        boolean promptEnabled = Build.VERSION.SDK_INT < 29;
        if (pendingIds.isEmpty() && !dispatching && promptEnabled) {
            return showNow(context, downloadId, isHighPriority);
        }
        // Trims the oldest ids while the queue exceeds the configured limit (default 3) before
        // adding. With limit 3 and four queued, one is dropped, and the offer brings it back to
        // four.
        int queueSize = DownloadSetting.obtainGlobal().optInt(decode(19, 37, 7374), 3);
        synchronized (pendingIds) {
            while (pendingIds.size() > queueSize) {
                pendingIds.poll();
            }
        }
        // Restarts the drain timer with this download's timeout (default 20000 ms), so each new
        // queued request pushes the next drain back.
        if (promptEnabled) {
            handler.removeCallbacks(drainRunnable);
            long perDownloadTimeout = DownloadSetting.obtain(downloadId).optLong(decode(37, 58, 8391), 20000L);
            handler.postDelayed(drainRunnable, perDownloadTimeout);
        }
        synchronized (pendingIds) {
            // A duplicate id keeps its original place in the queue.
            if (!pendingIds.contains(downloadId)) {
                pendingIds.offer(downloadId);
            }
            return 1;
        }
    }

    private void drainQueue() {
        if (Build.VERSION.SDK_INT >= 29 && !AppStatusManager.getInstance().isAppForeground()) {
            return;
        }
        Integer downloadId;
        synchronized (pendingIds) {
            downloadId = pendingIds.poll();
        }
        // Any pending drain is cancelled first; one is re-armed only after a prompt is shown.
        handler.removeCallbacks(drainRunnable);
        if (downloadId != null) {
            final Context appContext = DownloadComponentManager.getAppContext();
            // showNow must run on the main thread, so a call from another thread is posted to the
            // handler.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showNow(appContext, downloadId, false);
                    }
                });
            } else {
                showNow(appContext, downloadId, false);
            }
            // The next drain fires after 20000 ms even if the prompt is still open, so the queue
            // keeps moving.
            handler.postDelayed(drainRunnable, 20000L);
        } else {
            // Ending the dispatching state lets the next background request below API 29 show at
            // once.
            dispatching = false;
        }
    }

    /**
     * Any non-empty event on a non-null download advances the queue; the event value itself is not
     * inspected.
     */
    public void onDownloadEvent(DownloadInfo downloadInfo, String event) {
        if (downloadInfo == null || TextUtils.isEmpty(event)) {
            return;
        }
        drainQueue();
    }

    public void setActivity(JumpUnknownSourceActivity activity) {
        // A soft reference lets the activity be reclaimed under memory pressure.
        activityRef = new SoftReference<>(activity);
    }

    public JumpUnknownSourceActivity takeActivity() {
        JumpUnknownSourceActivity activity = activityRef != null ? activityRef.get() : null;
        // Clearing on take returns a stored activity at most once.
        activityRef = null;
        return activity;
    }

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];

        for (int i = 0; i < end - start; ++i) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }

        return new String(chars);
    }

    private static short[] encoded = {7901, 7892, 7888, 7879, 7892, 7874, 5056, 5057, 5007, 5097, 5056, 5085, 5066, 5064,
            5085, 5056, 5082, 5057, 5067, 7335, 7328, 7357, 7354, 7343, 7330, 7330, 7313, 7359, 7355, 7339, 7355, 7339,
            7313, 7357, 7335, 7348, 7339, 8366, 8361, 8372, 8371, 8358, 8363, 8363, 8344, 8374, 8370, 8354, 8370, 8354,
            8344, 8371, 8366, 8362, 8354, 8360, 8370, 8371};
}
