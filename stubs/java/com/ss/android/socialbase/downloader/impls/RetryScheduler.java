/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.downloader.impls;

public class RetryScheduler {
    private static RetryScheduler instance;
    public void doSchedulerRetry(int p0) { }
    public static com.ss.android.socialbase.downloader.impls.RetryScheduler getInstance() {
        if (instance == null) {
            instance = new RetryScheduler();
        }
        return instance;
    }
    public void tryStartScheduleRetry(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { }
}
