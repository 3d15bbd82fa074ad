/*
 * Schedules, cancels and runs JobScheduler jobs that retry a download, using the download id as
 * the job id. scheduleRetryJob cancels any job already pending for that id and builds a new one
 * with a minimum latency and a network requirement. Around scheduling it reports reserve-on-wifi
 * status changes to the listener. When the job fires, onStartJob passes the id to
 * RetryScheduler.doSchedulerRetry. On creation the service registers itself as the app context for
 * the static helpers.
 */
package com.ss.android.socialbase.appdownloader;

import android.annotation.TargetApi;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.IReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.impls.RetryScheduler;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * 处理重试下载任务的JobService
 */
@TargetApi(21)
public class RetryJobSchedulerService extends JobService {

    /**
     * 调度重试下载任务
     * @param info 下载信息
     * @param delay 延迟时间(毫秒)
     * @param isPauseReserve 是否要求非计费网络
     * @param pauseReserveType 决定是否设置截止时间的类型
     */
    public static void scheduleRetryJob(DownloadInfo info, long delay, boolean isPauseReserve, int pauseReserveType) {
        // Prefix of the warning logged when scheduling fails; the scheduler's result code is
        // appended to it.
        String logPrefix = decodeString(12, 35, 9761);
        // A null download or a zero or negative delay schedules nothing.
        if (info == null || delay <= 0) {
            return;
        }
        
        Context context = DownloadComponentManager.getAppContext();
        if (context == null) {
            return;
        }
        
        // 通知wifi预约状态
        if (info.isPauseReserveOnWifi()) {
            // Before scheduling, downloads paused for wifi reservation report status 2 with type
            // 3; after a successful schedule they report 3 with type 3.
            IReserveWifiStatusListener wifiStatusListener = Downloader.getInstance(DownloadComponentManager.getAppContext()).getReserveWifiStatusListener();
            if (wifiStatusListener != null) {
                wifiStatusListener.onStatusChanged(info, 2, 3);
            }
        }

        try {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(decodeString(35, 47, 9447));
            if (scheduler == null) {
                return;
            }

            // 取消已存在的任务
            try {
                // Cancelling first replaces any pending job with the same id; a failure here is
                // printed and scheduling still goes on.
                scheduler.cancel(info.getId());
            } catch (Throwable t) {
                t.printStackTrace();
            }

            // 设置截止时间
            long overrideDeadline = 0;
            // A deadline is set only when pauseReserveType is non-zero and either no unmetered
            // network is required or the type is 2. Example: type 1, isPauseReserve false, delay
            // 5000 gives latency 5000 ms and deadline 65000 ms. In every other case the delay is
            // replaced by 1000 ms and no deadline is set.
            if (pauseReserveType != 0 && (!isPauseReserve || pauseReserveType == 2)) {
                overrideDeadline = delay + 60000; // 额外加1分钟给系统更多的调度时间
            } else {
                // 任务至少要等待 1 秒钟，无法让任务立即执行
                delay = 1000;
            }
            // The job id equals the download id, which lets cancel(info.getId()) and cancelJob
            // target it; with isPauseReserve the job waits for an unmetered network, otherwise for
            // any network.
            JobInfo.Builder builder = new JobInfo.Builder(info.getId(), new ComponentName(context.getPackageName(),
                    RetryJobSchedulerService.class.getName()))
                    // 任务至少延迟指定时间执行
                    .setMinimumLatency(delay)
                    // 指定任务触发条件,此处为有网络时触发
                    .setRequiredNetworkType(isPauseReserve ? JobInfo.NETWORK_TYPE_UNMETERED : JobInfo.NETWORK_TYPE_ANY)
                    // 不要求设备充电
                    .setRequiresCharging(false)
                    // 不要求设备空闲
                    .setRequiresDeviceIdle(false);
            if (overrideDeadline > 0) {
                builder.setOverrideDeadline(overrideDeadline);
            }
            // 执行开启定时任务
            int result = scheduler.schedule(builder.build());

            // JobScheduler.schedule returns RESULT_SUCCESS (1) or RESULT_FAILURE (0), so result >
            // 0 means the job was accepted.
            if (result > 0 && info.isPauseReserveOnWifi()) {
                IReserveWifiStatusListener wifiStatusListener = Downloader.getInstance(DownloadComponentManager.getAppContext()).getReserveWifiStatusListener();
                if (wifiStatusListener != null) {
                    wifiStatusListener.onStatusChanged(info, 3, 3);
                }
            }
            if (result <= 0) {
                // A failure is only logged; no other retry is arranged here.
                Logger.w(decodeString(47, 68, 2213), new StringBuilder(logPrefix).append(result).toString());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Setting the app context here lets the static helpers, which return early on a null
        // context, work in this service's process.
        DownloadComponentManager.setAppContext(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The superclass result is computed in both cases; START_NOT_STICKY asks the system not to
        // recreate the service after it is killed when the app disables auto reboot.
        final int result = super.onStartCommand(intent, flags, startId);
        //如果 App设置不自动拉起服务，则直接告知系统不需要重连机制即可
        if (DownloadComponentManager.notAutoRebootService()) {
            return Service.START_NOT_STICKY;
        } else {
            return result;
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {

        if (params != null) {
            // The job id is the download id chosen in scheduleRetryJob, so RetryScheduler retries
            // that download.
            int jobId = params.getJobId();
            String logPrefix = new StringBuilder(decodeString(68, 85, -27882)).append(jobId).toString();
            Logger.i(decodeString(85, 106, -30592), logPrefix);
            RetryScheduler.getInstance().doSchedulerRetry(jobId);
        }
        // false 任务同步执行，onStartJob 结束后会自动调用 jobFinished ，不需要主动调用
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false tells the system not to reschedule a job that is stopped before it
        // finishes.
        return false;
    }

    // 取消job
    public static void cancelJob(int jobId) {
        Context context = DownloadComponentManager.getAppContext();
        if (context == null) {
            return;
        }
        try {
            // Cancels the job with this id; a null context or scheduler ends silently, and thrown
            // errors are printed.
            JobScheduler scheduler = (JobScheduler) context.getSystemService(decodeString(0, 12, 404));
            if (scheduler == null) {
                return;
            }
            scheduler.cancel(jobId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
    private static short[] stringTable = {510, 507, 502, 487, 503, 508, 497, 496, 481, 504, 497, 486, 9810, 9794, 9801, 9796, 9797, 9812, 9805, 9796, 9729, 9796, 9811, 9811, 9729, 9796, 9811, 9811, 9826, 9806, 9797, 9796, 9729, 9756, 9729, 9357, 9352, 9349, 9364, 9348, 9359, 9346, 9347, 9362, 9355, 9346, 9365, 2295, 2240, 2257, 2263, 2268, 2294, 2246, 2253, 2240, 2241, 2256, 2249, 2240, 2263, 2294, 2240, 2263, 2259, 2252, 2246, 2240, -27783, -27784, -27835, -27806, -27785, -27804, -27806, -27812, -27783, -27788, -27846, -27850, -27777, -27790, -27850, -27861, -27850, -30510, -30491, -30476, -30478, -30471, -30509, -30493, -30488, -30491, -30492, -30475, -30484, -30491, -30478, -30509, -30491, -30478, -30474, -30487, -30493, -30491};
    /**
     * XOR decoder: char i is stringTable[start+i] ^ key; some keys here are negative, and the cast
     * to char keeps the low 16 bits.
     */
    private static String decodeString(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            result[i] = (char)(stringTable[start + i] ^ key);
        }
        return new String(result);
    }
}
