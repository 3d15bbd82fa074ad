/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.downloadlib;

public class BackgroundExecutor {
    private static BackgroundExecutor instance;
    public void execute(Runnable p0) { }
    public void execute(Runnable p0, boolean p1) { }
    public void flush() { }
    public static com.ss.android.downloadlib.BackgroundExecutor getInstance() {
        if (instance == null) {
            instance = new BackgroundExecutor();
        }
        return instance;
    }
    public void postDelayed(Runnable p0, long p1) { }
    public void schedule(Runnable p0, int p1) { }
    public void submit(com.ss.android.downloadlib.addownload.storage.DownloadResumeTask p0) { }
}
