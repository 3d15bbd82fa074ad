/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): what AppDownloadManager
 * needs to start one download.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import org.json.JSONObject;

public class DownloadTaskModel {
    private final Context context;
    private final String url;
    private String name;
    private String fileName;
    private String mimeType;
    private String packageName;
    private String savePath;
    private int savePathCode;
    private JSONObject downloadSetting = new JSONObject();
    private IDownloadListener listener;
    private IDownloadCompleteHandler completeHandler;
    private IDownloadCompleteHandler installHandler;

    public DownloadTaskModel(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public Context getContext() { return context; }
    public String getUrl() { return url; }
    public JSONObject getDownloadSetting() { return downloadSetting; }
    public String getFileName() { return fileName; }
    public String getMimeType() { return mimeType; }
    public String getName() { return name; }
    public String getPackageName() { return packageName; }
    public String getSavePath() { return savePath; }
    public int getSavePathCode() { return savePathCode; }
    public IDownloadListener getListener() { return listener; }
    public IDownloadCompleteHandler getCompleteHandler() { return completeHandler; }
    public IDownloadCompleteHandler getInstallHandler() { return installHandler; }
    public boolean hasInstallHandler() { return installHandler != null; }

    public DownloadTaskModel setName(String name) { this.name = name; return this; }
    public DownloadTaskModel setFileName(String fileName) { this.fileName = fileName; return this; }
    public DownloadTaskModel setMimeType(String mimeType) { this.mimeType = mimeType; return this; }
    public DownloadTaskModel setPackageName(String packageName) { this.packageName = packageName; return this; }
    public DownloadTaskModel setListener(IDownloadListener listener) { this.listener = listener; return this; }
    public void setCompleteHandler(IDownloadCompleteHandler handler) { this.completeHandler = handler; }
    public void setInstallHandler(IDownloadCompleteHandler handler) { this.installHandler = handler; }
    public void setDownloadSetting(JSONObject setting) { this.downloadSetting = setting == null ? new JSONObject() : setting; }
    public void setSavePath(String savePath) { this.savePath = savePath; }
    public void setSavePathCode(int savePathCode) { this.savePathCode = savePathCode; }
}
