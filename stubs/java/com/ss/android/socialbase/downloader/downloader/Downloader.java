/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.downloader.downloader;

public class Downloader {
    protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
    private static Downloader instance;
    private final java.util.Map<Integer, com.ss.android.socialbase.downloader.model.DownloadInfo> infos = new java.util.concurrent.ConcurrentHashMap<>();

    // Keeps a download the engine started, under its id.
    public void add(com.ss.android.socialbase.downloader.model.DownloadInfo info) {
        infos.put(info.getId(), info);
    }
    public boolean canResume(int p0) { return false; }
    public void cancel(int p0) { }
    public void cancel(int p0, boolean p1) { }
    public void clearDownloadData(int p0) { }
    public com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider getDownloadFileUriProvider(int p0) { return null; }
    public int getDownloadId(String url, CharSequence savePath) {
        return (url + "|" + savePath).hashCode();
    }
    public com.ss.android.socialbase.downloader.model.DownloadInfo getDownloadInfo(int id) { return infos.get(id); }
    public com.ss.android.socialbase.downloader.model.DownloadInfo getDownloadInfo(String url, CharSequence savePath) {
        for (com.ss.android.socialbase.downloader.model.DownloadInfo info : infos.values()) {
            if (android.text.TextUtils.equals(url, info.getUrl())
                    && (android.text.TextUtils.isEmpty(savePath) || android.text.TextUtils.equals(savePath, info.getSavePath()))) {
                return info;
            }
        }
        return null;
    }
    public com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventListener getDownloadNotificationEventListener(int p0) { return null; }
    public static com.ss.android.socialbase.downloader.downloader.Downloader getInstance(android.content.Context p0) {
        if (instance == null) {
            instance = new Downloader();
        }
        return instance;
    }
    public com.ss.android.socialbase.downloader.downloader.IReserveWifiStatusListener getReserveWifiStatusListener() { return values.containsKey("reserveWifiStatusListener") ? (com.ss.android.socialbase.downloader.downloader.IReserveWifiStatusListener) values.get("reserveWifiStatusListener") : null; }
    public java.util.List<com.ss.android.socialbase.downloader.model.DownloadInfo> getSuccessedDownloadInfosWithMimeType(String mimeType) {
        java.util.List<com.ss.android.socialbase.downloader.model.DownloadInfo> out = new java.util.ArrayList<>();
        for (com.ss.android.socialbase.downloader.model.DownloadInfo info : infos.values()) {
            if (info.getStatus() == -3 && android.text.TextUtils.equals(mimeType, info.getMimeType())) {
                out.add(info);
            }
        }
        return out;
    }
    public boolean isDownloadSuccessAndFileNotExist(com.ss.android.socialbase.downloader.model.DownloadInfo info) {
        return info != null && info.getStatus() == -3
            && (info.getTargetFilePath() == null || !new java.io.File(info.getTargetFilePath()).exists());
    }
    // A running download (statuses 1-5) is paused: its copy (AppDownloadManager.download) stops
    // with what it has and tells the listener.
    public void pause(int id) {
        com.ss.android.socialbase.downloader.model.DownloadInfo info = infos.get(id);
        if (info != null && info.getStatus() >= 1 && info.getStatus() <= 5) {
            info.setStatus(-2);
        }
    }
    public void registerDownloadCacheSyncListener(com.ss.android.downloadlib.complete.DownloadCacheSyncListener p0) { }
    public void removeTaskMainListener(int p0) { }
    // Runs the download again, as it ran first (AppDownloadManager.download).
    public void restart(int id) {
        com.ss.android.socialbase.appdownloader.AppDownloadManager.getInstance().download(id);
    }
    public void restartAllFailedDownloadTasks(java.util.ArrayList p0) { }
    public void resume(int id) {
        restart(id);
    }
    public void setMainThreadListener(int p0, com.ss.android.socialbase.downloader.depend.IDownloadListener p1) { }
    public void setMainThreadListener(int p0, com.ss.android.socialbase.downloader.depend.IDownloadListener p1, boolean p2) { }
}
