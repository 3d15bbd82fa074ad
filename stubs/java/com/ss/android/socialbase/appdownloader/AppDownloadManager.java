/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.appdownloader;

public class AppDownloadManager {
    protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
    private static AppDownloadManager instance;
    /** The tasks added, under their download's id, so that a download can run again. */
    private final java.util.Map<Integer, DownloadTaskModel> tasks = new java.util.concurrent.ConcurrentHashMap<>();

    // Registers the download and starts it (download(id)).
    public int addDownloadTask(DownloadTaskModel task) {
        android.content.Context context = task.getContext();
        String savePath = android.text.TextUtils.isEmpty(task.getSavePath())
            ? com.ss.android.socialbase.downloader.utils.DownloadUtils.getDownloadPath() : task.getSavePath();
        String name = !android.text.TextUtils.isEmpty(task.getFileName()) ? task.getFileName()
            : !android.text.TextUtils.isEmpty(task.getName()) ? task.getName()
            : android.net.Uri.parse(task.getUrl()).getLastPathSegment();
        if (savePath == null || android.text.TextUtils.isEmpty(name)) {
            return 0;
        }
        com.ss.android.socialbase.downloader.downloader.Downloader downloader =
            com.ss.android.socialbase.downloader.downloader.Downloader.getInstance(context);
        final com.ss.android.socialbase.downloader.model.DownloadInfo info =
            new com.ss.android.socialbase.downloader.model.DownloadInfo.Builder(task.getUrl()).build();
        info.setId(downloader.getDownloadId(task.getUrl(), savePath));
        info.setSavePath(savePath);
        info.setName(name);
        info.setTitle(task.getName());
        info.setMimeType(task.getMimeType());
        info.setPackageName(task.getPackageName());
        info.setDownloadSettingString(task.getDownloadSetting().toString());
        downloader.add(info);
        tasks.put(info.getId(), task);
        download(info.getId());
        return info.getId();
    }

    // Copies an added download's URL into its savePath/name on a worker thread, the first time and
    // on each restart or resume, until it ends or is paused (Downloader.pause); the task's listener
    // hears each state, and the complete and install handlers run on success.
    public void download(int id) {
        final DownloadTaskModel task = tasks.get(id);
        final com.ss.android.socialbase.downloader.model.DownloadInfo info = task == null ? null
            : com.ss.android.socialbase.downloader.downloader.Downloader.getInstance(task.getContext()).getDownloadInfo(id);
        if (info == null) {
            return;
        }
        info.setStatus(1);
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        com.ss.android.socialbase.downloader.downloader.DownloadComponentManager.submitIOTask(() -> {
            java.io.File target = new java.io.File(info.getSavePath(), info.getName());
            target.getParentFile().mkdirs();
            try (java.io.InputStream in = new java.net.URL(task.getUrl()).openStream();
                 java.io.OutputStream out = new java.io.FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                int total = 0;
                while (info.getStatus() == 1 && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    total += read;
                }
                info.setCurBytes(total);
                if (info.getStatus() == 1) {
                    info.setTotalBytes(total);
                    info.setStatus(-3);
                }
            } catch (java.io.IOException e) {
                info.setStatus(-1);
            }
            main.post(() -> finish(task, info));
        });
    }

    private void finish(DownloadTaskModel task, com.ss.android.socialbase.downloader.model.DownloadInfo info) {
        if (info.getStatus() == -3) {
            for (com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler handler
                    : new com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler[]{task.getCompleteHandler(), task.getInstallHandler()}) {
                if (handler != null && handler.needHandle(info)) {
                    handler.handle(info);
                }
            }
        }
        if (task.getListener() != null) {
            task.getListener().onUpdate(info);
        }
        com.ss.android.socialbase.appdownloader.callback.AppDownloadEventHandler events = getAppDownloadEventHandler();
        if (events != null && info.getStatus() == -3) {
            events.onDownloadEvent(info.getId(), 1, info.getUrl(), info.getTotalBytes(), info.getTotalBytes());
        }
    }
    public void clearDownloadTask(String p0) { }
    public com.ss.android.socialbase.appdownloader.callback.AppDownloadEventHandler getAppDownloadEventHandler() { return values.containsKey("appDownloadEventHandler") ? (com.ss.android.socialbase.appdownloader.callback.AppDownloadEventHandler) values.get("appDownloadEventHandler") : null; }
    public com.ss.android.socialbase.appdownloader.callback.DownloadDialogHandler getAutoInstallPolicy() { return values.containsKey("autoInstallPolicy") ? (com.ss.android.socialbase.appdownloader.callback.DownloadDialogHandler) values.get("autoInstallPolicy") : null; }
    public com.ss.android.socialbase.downloader.model.DownloadInfo getDownloadInfo(android.content.Context context, String url) {
        return com.ss.android.socialbase.downloader.downloader.Downloader.getInstance(context).getDownloadInfo(url, null);
    }
    public java.util.List<com.ss.android.socialbase.downloader.model.DownloadInfo> getDownloadInfoList(android.content.Context p0) { return null; }
    public com.ss.android.socialbase.appdownloader.options.DownloadResumeListener getDownloadResumeListener() { return values.containsKey("downloadResumeListener") ? (com.ss.android.socialbase.appdownloader.options.DownloadResumeListener) values.get("downloadResumeListener") : null; }
    public com.ss.android.socialbase.appdownloader.depend.IAppDownloadEventHandler getEventHandler() { return values.containsKey("eventHandler") ? (com.ss.android.socialbase.appdownloader.depend.IAppDownloadEventHandler) values.get("eventHandler") : null; }
    public String getFileProviderAuthority() { return values.containsKey("fileProviderAuthority") ? (String) values.get("fileProviderAuthority") : null; }
    public static com.ss.android.socialbase.appdownloader.AppDownloadManager getInstance() {
        if (instance == null) {
            instance = new AppDownloadManager();
        }
        return instance;
    }
    public com.ss.android.socialbase.downloader.downloader.IReserveWifiStatusListener getReserveWifiStatusListener() { return values.containsKey("reserveWifiStatusListener") ? (com.ss.android.socialbase.downloader.downloader.IReserveWifiStatusListener) values.get("reserveWifiStatusListener") : null; }
    public void handleStatusClick(android.content.Context p0, int p1, int p2) { }
    public void init(android.content.Context context, String name, com.ss.android.downloadlib.complete.AppDownloadListener installPolicy, com.ss.android.downloadlib.complete.ContextDownloadListener events, com.ss.android.downloadlib.AppDownloadEventHandler monitor) {
        com.ss.android.socialbase.downloader.downloader.DownloadComponentManager.setAppContext(context);
        values.put("autoInstallPolicy", installPolicy);
        values.put("appDownloadEventHandler", events);
    }
    public boolean installApp(android.content.Intent p0) { return false; }
    public static void installApp(android.content.Context p0, int p1) { }
    public String resolveMimeType(String p0, String p1) { return null; }
    public void setAdHandler(com.ss.android.downloadlib.addownload.AdUtils p0) {
        values.put("adHandler", p0);
    }
    public void setCacheSyncListener(com.ss.android.downloadlib.complete.DownloadCacheSyncListener p0) {
        values.put("cacheSyncListener", p0);
    }
    public void setEventMonitor(Object p0) {
        values.put("eventMonitor", p0);
    }
}
