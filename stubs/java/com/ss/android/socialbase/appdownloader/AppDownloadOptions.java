/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.appdownloader;

public class AppDownloadOptions {
    protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
    // Runs again the download registered for the task's URL (its other fields arrive mismatched
    // from AppInstallHelper.startInstallTask, README).
    public void enqueue(com.ss.android.socialbase.appdownloader.DownloadTaskBuilder task) {
        com.ss.android.socialbase.downloader.downloader.Downloader downloader =
            com.ss.android.socialbase.downloader.downloader.Downloader.getInstance(task.getContext());
        com.ss.android.socialbase.downloader.model.DownloadInfo info = downloader.getDownloadInfo(task.getUrl(), null);
        if (info != null) {
            downloader.restart(info.getId());
        }
    }
    public String getAuthority() { return values.containsKey("authority") ? (String) values.get("authority") : null; }
    public com.ss.android.socialbase.appdownloader.options.AutoInstallPolicy getAutoInstallPolicy() { return values.containsKey("autoInstallPolicy") ? (com.ss.android.socialbase.appdownloader.options.AutoInstallPolicy) values.get("autoInstallPolicy") : null; }
    public com.ss.android.socialbase.appdownloader.options.DownloadHandler getDownloadHandler() { return values.containsKey("downloadHandler") ? (com.ss.android.socialbase.appdownloader.options.DownloadHandler) values.get("downloadHandler") : null; }
    public ErrorCallbackResult getErrorCallback() { return values.containsKey("errorCallback") ? (ErrorCallbackResult) values.get("errorCallback") : null; }
    public com.ss.android.socialbase.appdownloader.options.AppDownloadEventHandler getEventHandler() { return values.containsKey("eventHandler") ? (com.ss.android.socialbase.appdownloader.options.AppDownloadEventHandler) values.get("eventHandler") : null; }
    public com.ss.android.socialbase.appdownloader.AppDownloadManager getInstaller() { return values.containsKey("installer") ? (com.ss.android.socialbase.appdownloader.AppDownloadManager) values.get("installer") : null; }
    public OpenInstallerListenerResult getOpenInstallerListener() { return values.containsKey("openInstallerListener") ? (OpenInstallerListenerResult) values.get("openInstallerListener") : null; }
    private static final AppDownloadOptions OPTIONS = new AppDownloadOptions();
    public static com.ss.android.socialbase.appdownloader.AppDownloadOptions getOptions() { return OPTIONS; }
    public com.ss.android.socialbase.appdownloader.options.DownloadUriProvider getUriProvider() { return values.containsKey("uriProvider") ? (com.ss.android.socialbase.appdownloader.options.DownloadUriProvider) values.get("uriProvider") : null; }
    public boolean isForceSilent() { return values.containsKey("forceSilent") ? (Boolean) values.get("forceSilent") : false; }
    public void prepareInstall() { }
    public static class ErrorCallbackResult {
        public void onInstallResult(com.ss.android.socialbase.downloader.model.DownloadInfo p0, com.ss.android.socialbase.downloader.exception.BaseException p1, int p2) { }
    }
    public static class OpenInstallerListenerResult {
        public void onOpenInstaller(com.ss.android.socialbase.downloader.model.DownloadInfo p0, Object p1) { }
    }
}
