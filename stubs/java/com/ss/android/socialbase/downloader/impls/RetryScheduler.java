/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.downloader.impls;

public class RetryScheduler {
    private static RetryScheduler instance;
    // A retry job's id is its download's id: the download runs again.
    public void doSchedulerRetry(int id) {
        com.ss.android.socialbase.downloader.downloader.Downloader.getInstance(
            com.ss.android.socialbase.downloader.downloader.DownloadComponentManager.getAppContext()).restart(id);
    }
    public static com.ss.android.socialbase.downloader.impls.RetryScheduler getInstance() {
        if (instance == null) {
            instance = new RetryScheduler();
        }
        return instance;
    }
    public void tryStartScheduleRetry(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { }
}
