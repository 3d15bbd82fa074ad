/*
 * Collects the settings for one download of one URL. The constructor fixes the application context
 * and the URL, chainable setters fill in the other fields, and getters hand each value back to the
 * code that builds and runs the task. Besides the primitive defaults set on the fields, three
 * references start non-null: the user agent, decoded from encodedTable through decodeString when
 * each builder is created; the enqueue type; and the complete-handler list. The complete-handler
 * list is the only collection the builder creates itself, and it is guarded by a lock when
 * handlers are added.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.appdownloader.config.DownloadOptions;
import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.constants.ExecutorGroup;
import com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadDepend;
import com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.IDownloadMonitorDepend;
import com.ss.android.socialbase.downloader.depend.INotificationClickCallback;
import com.ss.android.socialbase.downloader.downloader.IChunkAdjustCalculator;
import com.ss.android.socialbase.downloader.downloader.IChunkCntCalculator;
import com.ss.android.socialbase.downloader.downloader.IRetryDelayTimeCalculator;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.notification.AbsNotificationItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Builder class for constructing download tasks with various configuration options
 * This class provides a fluent API for creating download tasks with customizable parameters
 */
public class DownloadTaskBuilder {

    /**
     * Holds the encoded characters of the default user agent. The only slice read from it, 0 to
     * 39, covers all 39 entries, so entries added here are ignored unless that call's bounds
     * change too.
     */
    private static short[] encodedTable = {3429, 3444, 3444, 3432, 3437, 3431, 3429, 3440, 3437, 3435, 3434, 3371, 3442, 3434,
            3424, 3370, 3429, 3434, 3424, 3446, 3435, 3437, 3424, 3370, 3444, 3429, 3431, 3439, 3429, 3427, 3425, 3369,
            3429, 3446, 3431, 3436, 3437, 3442, 3425};

    /**
     * Set in the constructor to the application context rather than the Context that was passed
     * in, so an Activity given there is not retained through this field.
     */
    private Context context;
    private String url;
    private String destFolder;
    private String savePath;
    private String label;
    private String description;
    private String referer;
    private String cookie;
    /**
     * Decoded with key 3332 when the builder is constructed, so getUserAgent returns this value
     * until setUserAgent replaces it.
     */
    private String userAgent = decodeString(0, 39, 3332);
    /**
     * Null until setHttpHeaders is called; the builder keeps the caller's list object itself.
     */
    private List<HttpHeader> httpHeaders;
    private Activity activity;
    private AbsNotificationItem notificationItem;
    private IDownloadListener downloadListener;
    private IDownloadMonitorDepend monitorDepend;
    private boolean silentMode;
    private boolean autoInstall;
    private boolean resumeEnabled;
    /**
     * autoRetry, notifyComplete, ignoreCache, enableLog, asyncEnabled and startImmediately all
     * start true. A builder that never sets them reports those options as on, while every other
     * boolean field starts false.
     */
    private boolean autoRetry = true;
    private int retryCount;
    private boolean wifiOnly;
    private boolean mobileDataAllowed;
    private int priority;
    private long sizeLimit;
    private boolean forceRedownload;
    private IDownloadDiskSpaceHandler diskSpaceHandler;
    private boolean showNotification;
    private boolean showToast;
    private String title;
    private String notificationTitle;
    private int executorGroup;
    private boolean notifyComplete = true;
    private IDownloadFileUriProvider fileUriProvider;
    private boolean continueDownload;
    private String targetPackage;
    private boolean forceOverwrite = false;
    private List<String> backupUrls;
    private String mirrorUrl;
    /**
     * Starts at 150; setProgressInterval stores any int without a range check.
     */
    private int progressInterval = 150;
    private boolean ignoreCache = true;
    private int maxBytesPerSecond;
    /**
     * Starts at 5 and, like progressInterval, is stored exactly as setMaxTasks receives it.
     */
    private int maxTasks = 5;
    private boolean verifyMd5 = false;
    private boolean enableLog = true;
    private boolean multiChunk;
    /**
     * Starting at ENQUEUE_NONE means getEnqueueType returns a value even when setEnqueueType was
     * never called.
     */
    private EnqueueType enqueueType = EnqueueType.ENQUEUE_NONE;
    private boolean reuseConnection;
    private IChunkCntCalculator chunkCntCalculator;
    private IChunkAdjustCalculator chunkAdjustCalculator;
    private boolean asyncEnabled = true;
    private DownloadOptions downloadOptions;
    /**
     * No default, so getChunkSizes returns null until a value is assigned, and otherwise returns
     * the array itself.
     */
    private int[] chunkSizes;
    private IDownloadDepend downloadDepend;
    private IDownloadListener backupListener;
    private JSONObject extraJson;
    private boolean startImmediately = true;
    /**
     * Created per builder and only appended to through addCompleteHandler, which synchronizes on
     * this list.
     */
    private List<IDownloadCompleteHandler> completeHandlers = new ArrayList<>();
    private long fileSize;
    private IRetryDelayTimeCalculator retryDelayCalculator;
    private INotificationClickCallback notificationClickCallback;

    public DownloadTaskBuilder(@NonNull Context context, @NonNull String url) {
        this.context = context.getApplicationContext();
        this.url = url;
    }

    // Getter methods
    public String getTitle() {
        return title;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public IDownloadMonitorDepend getMonitorDepend() {
        return monitorDepend;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public IDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public int getProgressInterval() {
        return progressInterval;
    }

    public String getCookie() {
        return cookie;
    }

    public String getUrl() {
        return url;
    }

    public AbsNotificationItem getNotificationItem() {
        return notificationItem;
    }

    public boolean isAutoRetry() {
        return autoRetry;
    }

    public List<String> getBackupUrls() {
        return backupUrls;
    }

    public DownloadOptions getDownloadOptions() {
        return downloadOptions;
    }

    public String getReferer() {
        return referer;
    }

    public List<HttpHeader> getHttpHeaders() {
        return httpHeaders;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return context;
    }

    public boolean isSilentMode() {
        return silentMode;
    }

    public boolean isNotifyComplete() {
        return notifyComplete;
    }

    public INotificationClickCallback getNotificationClickCallback() {
        return notificationClickCallback;
    }

    public int getMaxBytesPerSecond() {
        return maxBytesPerSecond;
    }

    public boolean isIgnoreCache() {
        return ignoreCache;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    public IChunkCntCalculator getChunkCntCalculator() {
        return chunkCntCalculator;
    }

    public IRetryDelayTimeCalculator getRetryDelayCalculator() {
        return retryDelayCalculator;
    }

    public int getMaxTasks() {
        return maxTasks;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getSizeLimit() {
        return sizeLimit;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getExecutorGroup() {
        return executorGroup;
    }

    public boolean isResumeEnabled() {
        return resumeEnabled;
    }

    public boolean isForceRedownload() {
        return forceRedownload;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public boolean isForceOverwrite() {
        return forceOverwrite;
    }

    public boolean isShowToast() {
        return showToast;
    }

    public String getTargetPackage() {
        return targetPackage;
    }

    public int getPriority() {
        return priority;
    }

    public String getSavePath() {
        return savePath;
    }

    public boolean isContinueDownload() {
        return continueDownload;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getDescription() {
        return description;
    }

    public IDownloadDepend getDownloadDepend() {
        return downloadDepend;
    }

    public IDownloadListener getBackupListener() {
        return backupListener;
    }

    public boolean isReuseConnection() {
        return reuseConnection;
    }

    public int[] getChunkSizes() {
        return chunkSizes;
    }

    public IDownloadFileUriProvider getFileUriProvider() {
        return fileUriProvider;
    }

    public String getDestFolder() {
        return destFolder;
    }

    public List<IDownloadCompleteHandler> getCompleteHandlers() {
        // Returns the builder's own list, so handlers added later through addCompleteHandler also
        // appear in a list obtained earlier.
        return completeHandlers;
    }

    public String getMirrorUrl() {
        return mirrorUrl;
    }

    public boolean isVerifyMd5() {
        return verifyMd5;
    }

    public boolean isMobileDataAllowed() {
        return mobileDataAllowed;
    }

    public boolean isAsyncEnabled() {
        return asyncEnabled;
    }

    public EnqueueType getEnqueueType() {
        return enqueueType;
    }

    public IDownloadDiskSpaceHandler getDiskSpaceHandler() {
        return diskSpaceHandler;
    }

    public IChunkAdjustCalculator getChunkAdjustCalculator() {
        return chunkAdjustCalculator;
    }

    public boolean isMultiChunk() {
        return multiChunk;
    }

    public String getLabel() {
        return label;
    }

    public boolean isStartImmediately() {
        return startImmediately;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    // Builder pattern setter methods
    public DownloadTaskBuilder setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
        return this;
    }

    public DownloadTaskBuilder setDestFolder(String destFolder) {
        this.destFolder = destFolder;
        return this;
    }

    public void setMaxBytesPerSecond(int maxBytesPerSecond) {
        this.maxBytesPerSecond = maxBytesPerSecond;
    }


    public DownloadTaskBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public DownloadTaskBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DownloadTaskBuilder setReferer(String referer) {
        this.referer = referer;
        return this;
    }

    public DownloadTaskBuilder setSilentMode(boolean silentMode) {
        this.silentMode = silentMode;
        return this;
    }

    public DownloadTaskBuilder setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public DownloadTaskBuilder setMirrorUrl(String mirrorUrl) {
        this.mirrorUrl = mirrorUrl;
        return this;
    }

    public DownloadTaskBuilder setShowToast(boolean showToast) {
        this.showToast = showToast;
        return this;
    }

    public DownloadTaskBuilder setMultiChunk(boolean multiChunk) {
        this.multiChunk = multiChunk;
        return this;
    }

    public DownloadTaskBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public DownloadTaskBuilder setIgnoreCache(boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
        return this;
    }

    public DownloadTaskBuilder setAsyncEnabled(boolean asyncEnabled) {
        this.asyncEnabled = asyncEnabled;
        return this;
    }

    public DownloadTaskBuilder setLabel(@NonNull String label) {
        this.label = label;
        return this;
    }

    public DownloadTaskBuilder setTargetPackage(String targetPackage) {
        this.targetPackage = targetPackage;
        return this;
    }

    public DownloadTaskBuilder setCookie(String cookie) {
        this.cookie = cookie;
        return this;
    }

    public DownloadTaskBuilder setNotifyComplete(boolean notifyComplete) {
        this.notifyComplete = notifyComplete;
        return this;
    }

    public DownloadTaskBuilder setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadTaskBuilder setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    public DownloadTaskBuilder setMobileDataAllowed(boolean mobileDataAllowed) {
        this.mobileDataAllowed = mobileDataAllowed;
        return this;
    }

    public DownloadTaskBuilder setReuseConnection(boolean reuseConnection) {
        this.reuseConnection = reuseConnection;
        return this;
    }

    public DownloadTaskBuilder setForceOverwrite(boolean forceOverwrite) {
        this.forceOverwrite = forceOverwrite;
        return this;
    }

    public DownloadTaskBuilder setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
        return this;
    }

    public DownloadTaskBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadTaskBuilder setVerifyMd5(boolean verifyMd5) {
        this.verifyMd5 = verifyMd5;
        return this;
    }

    public DownloadTaskBuilder setResumeEnabled(boolean resumeEnabled) {
        this.resumeEnabled = resumeEnabled;
        return this;
    }

    /**
     * Keeps the caller's list, so changes the caller makes to it afterwards are visible through
     * getHttpHeaders.
     */
    public DownloadTaskBuilder setHttpHeaders(List<HttpHeader> httpHeaders) {
        this.httpHeaders = httpHeaders;
        return this;
    }

    // The retry delays copied from an earlier DownloadInfo, kept with the task it rebuilds.
    private String retryDelayTimeArray;

    /**
     * Stored as the raw string, with no parsing or validation in this method.
     */
    public DownloadTaskBuilder setRetryDelayTimeArray(String retryDelayTimeArray) {
        this.retryDelayTimeArray = retryDelayTimeArray;
        return this;
    }

    public DownloadTaskBuilder setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public DownloadTaskBuilder setProgressInterval(int progressInterval) {
        this.progressInterval = progressInterval;
        return this;
    }

    public DownloadTaskBuilder setExecutorGroup(@ExecutorGroup int executorGroup) {
        this.executorGroup = executorGroup;
        return this;
    }

    public DownloadTaskBuilder setMaxTasks(int maxTasks) {
        this.maxTasks = maxTasks;
        return this;
    }

    public DownloadTaskBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public DownloadTaskBuilder setAutoRetry(boolean autoRetry) {
        this.autoRetry = autoRetry;
        return this;
    }

    /**
     * Like setHttpHeaders, this keeps a reference to the caller's list rather than building its
     * own.
     */
    public DownloadTaskBuilder setBackupUrls(List<String> backupUrls) {
        this.backupUrls = backupUrls;
        return this;
    }

    public DownloadTaskBuilder setDownloadListener(IDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }

    public DownloadTaskBuilder setSizeLimit(long sizeLimit) {
        this.sizeLimit = sizeLimit;
        return this;
    }

    /**
     * A null argument is stored as given and replaces the ENQUEUE_NONE default.
     */
    public DownloadTaskBuilder setEnqueueType(EnqueueType enqueueType) {
        this.enqueueType = enqueueType;
        return this;
    }

    public DownloadTaskBuilder setFileUriProvider(IDownloadFileUriProvider fileUriProvider) {
        this.fileUriProvider = fileUriProvider;
        return this;
    }

    public DownloadTaskBuilder setDiskSpaceHandler(IDownloadDiskSpaceHandler diskSpaceHandler) {
        this.diskSpaceHandler = diskSpaceHandler;
        return this;
    }

    /**
     * Keeps the JSONObject reference, so later edits to that object show through getExtraJson.
     */
    public DownloadTaskBuilder setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
        return this;
    }

    /**
     * Skips null and any handler already in the list by equals, so adding A, B, A leaves [A, B].
     */
    public DownloadTaskBuilder addCompleteHandler(IDownloadCompleteHandler handler) {
        // Holding the lock makes the contains check and the add a single step, so two threads
        // adding the same handler cannot both pass the check.
        synchronized (completeHandlers) {
            if (handler != null && !completeHandlers.contains(handler)) {
                completeHandlers.add(handler);
            }
        }
        return this;
    }

    /**
     * Same XOR scheme as in DownloadSettingKeys: character i is entry start + i XORed with the
     * key, giving end - start characters. In this class it runs only for the userAgent default,
     * over entries 0 to 38.
     */
    private static String decodeString(int start, int end, int xor) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // The short is widened to int before the XOR. Since the entries and the key are below
            // 65536, the char cast keeps every bit of the result.
            chars[i] = (char) (encodedTable[start + i] ^ xor);
        }
        return new String(chars);
    }
}
