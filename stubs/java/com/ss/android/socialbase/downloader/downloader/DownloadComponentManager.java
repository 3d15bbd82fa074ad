/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.downloader.downloader;

public class DownloadComponentManager {
    /**
     * Returns null instead of opening a connection, so callers get no HTTP connection from this
     * stub.
     */
    public static com.ss.android.socialbase.downloader.network.IDownloadHttpConnection downloadWithConnection(boolean p0, int p1, String p2, Object p3) { return null; }
    private static android.content.Context appContext;
    private static final java.util.concurrent.ScheduledExecutorService EXECUTOR = java.util.concurrent.Executors.newScheduledThreadPool(2);
    public static android.content.Context getAppContext() { return appContext; }
    public static java.util.concurrent.ExecutorService getCPUThreadExecutor() { return EXECUTOR; }
    private static final DownloadCacheResult CACHE = new DownloadCacheResult();
    private static final EventListenerResult EVENTS = new EventListenerResult();
    public static DownloadCacheResult getDownloadCache() { return CACHE; }
    public static EventListenerResult getEventListener() { return EVENTS; }
    public static boolean needAutoRefreshUnSuccessTask() { return false; }
    public static boolean notAutoRebootService() { return false; }
    public static void setAppContext(android.content.Context context) { appContext = context == null ? null : context.getApplicationContext(); }
    public static void setDownloadEventListener(com.ss.android.downloadlib.listener.ComponentEventListener p0) { }
    public static void submitIOTask(Runnable task) { EXECUTOR.execute(task); }
    public static void submitScheduleTask(Runnable task, long delay, java.util.concurrent.TimeUnit unit) { EXECUTOR.schedule(task, delay, unit); }
    public static class DownloadCacheResult {
        /**
         * Only records the info in Downloader's in-memory map, and only after setAppContext has
         * run with a non-null context; otherwise the update is dropped silently.
         */
        public void updateDownloadInfo(com.ss.android.socialbase.downloader.model.DownloadInfo info) {
            if (appContext != null && info != null) {
                Downloader.getInstance(appContext).add(info);
            }
        }
    }
    public static class EventListenerResult {
        public void onEvent(int p0, String p1, org.json.JSONObject p2) { }
    }
}
