/*
 * Keeps one shared coordinator that maps each ad download to a DownloadTaskApi, keyed by the raw
 * download URL or, when a config flag is on, by a file key taken from ApkUrlCache. startDownload
 * finds a mapped task, takes one from the idle list, or builds a new DownloadTaskHandler, then
 * binds context, listener and model and resumes it. releaseTask detaches a listener and, when
 * removeListener returns true, moves the task to the idle list and drops its map entry;
 * setTaskFlag and the bindConfig methods look tasks up the same way and forward to them. Observers
 * added with addListener get events through Runnables posted to a main-looper Handler.
 */
package com.ss.android.downloadlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.event.DownloadEventObserver;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.ApkUrlCache;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.addownload.DownloadTaskApi;
import com.ss.android.downloadlib.addownload.DownloadTaskHandler;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 广告下载协调器。负责管理和协调多个DownloadTask的复用、独立控制等。
 * - 开关开启时，使用ApkUrlCache缓存URL与任务key的映射关系
 */
public class AdDownloadCoordinator {

    /**
     * Double-checked locking: volatile makes the instance built inside the synchronized block
     * visible to threads that skip the lock.
     */
    private static volatile AdDownloadCoordinator instance;
    /**
     * Pool of tasks freed by releaseTask. Reuse always takes index 0, so the oldest released task
     * is handed out first.
     */
    private final List<DownloadTaskApi> idleTasks = new CopyOnWriteArrayList<>();
    /**
     * One map holds both kinds of key, raw URLs and file keys, and each lookup picks the kind from
     * the flag read at call time.
     */
    private final Map<String, DownloadTaskApi> taskMap = new ConcurrentHashMap<>();
    /**
     * 监听程序
     */
    private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper, so every observer callback runs on the main thread whichever
     * thread called notify.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 0, so the first throttleCleanup call always passes the five-minute gate.
     */
    private long lastCleanupTime;

    private AdDownloadCoordinator() {
    }

    /**
     * The outer null check lets calls after the first skip the lock.
     */
    public static AdDownloadCoordinator getInstance() {
        if (instance == null) {
            synchronized (AdDownloadCoordinator.class) {
                if (instance == null) instance = new AdDownloadCoordinator();
            }
        }
        return instance;
    }

    /**
     * 对 encodedChars 中 [start, end) 区间的字符按 key 做异或解码
     */
    private static String decodeString(int start, int end, int key) {
        // The result has end - start chars, each the table entry at start + index XORed with key
        // and narrowed to char. Requires 0 <= start <= end <= table length, or array creation or
        // indexing throws.
        char[] chars = new char[end - start];

        for(int index = 0; index < end - start; ++index) {
            chars[index] = (char)(encodedChars[start + index] ^ key);
        }

        return new String(chars);
    }

    /**
     * Read only through decodeString; each caller names its own slice and key, and the text is
     * built anew on every call.
     */
    private static short[] encodedChars = new short[]{3635, 3644, 3641, 3617, 3632, 3623, 3594, 3633, 3642, 3618, 3643, 3641, 3642, 3636, 3633, 3594, 3616, 3623, 3641, 3594, 3646, 3632, 3628, 6405, 6410, 6415, 6423, 6406, 6417, 6460, 6407, 6412, 6420, 6413, 6415, 6412, 6402, 6407, 6460, 6422, 6417, 6415, 6460, 6408, 6406, 6426, 24, 23, 6, 33, 18, 23, 13, 10, 27, 16, 27, 12, 33, 17, 17, 19, 8599, 8600, 8605, 8581, 8596, 8579, 8622, 8597, 8606, 8582, 8607, 8605, 8606, 8592, 8597, 8622, 8580, 8579, 8605, 8622, 8602, 8596, 8584, 1089, 1102, 1099, 1107, 1090, 1109, 1144, 1091, 1096, 1104, 1097, 1099, 1096, 1094, 1091, 1144, 1106, 1109, 1099, 1144, 1100, 1090, 1118, 4858, 4853, 4848, 4840, 4857, 4846, 4803, 4856, 4851, 4843, 4850, 4848, 4851, 4861, 4856, 4803, 4841, 4846, 4848, 4803, 4855, 4857, 4837};

    /**
     * 空闲下载任务清理节流
     * <p>
     * 每隔五分钟最多清理一次
     */
    private void throttleCleanup() {
        // Example: last run at 0 ms, a call at 200000 ms returns early; a call at 300000 ms
        // passes, because the check is strictly less than 300000.
        long currentCleanupTime = System.currentTimeMillis();
        if (currentCleanupTime - lastCleanupTime < 5 * 60 * 1000) return;
        // The stamp moves even when the idle list is empty, so an empty check still starts a new
        // five-minute window.
        this.lastCleanupTime = currentCleanupTime;
        if (!this.idleTasks.isEmpty()) {
            this.cleanExpiredTasks();
        }
    }

    /**
     * 清理过期任务（未运行且空闲超过五分钟）
     */
    private synchronized void cleanExpiredTasks() {
        // Expired tasks are collected first and removed in one removeAll after the loop, which
        // walks a snapshot of the list.
        List<DownloadTaskApi> expireTasks = new ArrayList<>();
        long currentCleanupTime = System.currentTimeMillis();
        for (DownloadTaskApi task : idleTasks) {
            // A running task is kept however long it has sat in the list.
            if (!task.isRunning()) {
                // Idle for more than 300000 ms, strictly; exactly five minutes is not yet expired.
                boolean expired = currentCleanupTime - task.getIdleTimestamp() > 5 * 60 * 1000;
                if (expired) {
                    // The task is stopped before it leaves the list, so nothing removed is left
                    // active.
                    task.onStop();
                    expireTasks.add(task);
                }
            }
        }
        if (!expireTasks.isEmpty()) {
            this.idleTasks.removeAll(expireTasks);
        }
    }

    /**
     * 查找空闲的下载任务
     * <p>
     * 并且绑定新的任务
     */
    private void reuseIdleTask(Context context, int func, DownloadStatusChangeListener listener, DownloadModel model) {
        // Holds the same monitor as cleanExpiredTasks, so the size check and remove(0) act
        // together and a task cannot be reused while it is being expired.
        synchronized (this) {
            if (this.idleTasks.size() <= 0) {
                this.createTask(context, func, listener, model);
            } else {
                // The taken task leaves the idle pool before rebinding, so it is never both idle
                // and mapped.
                DownloadTaskApi oldTask = this.idleTasks.remove(0);
                // Same binding order as a new task: context, then listener under func, then model,
                // and only then onResume.
                oldTask.bindContext(context)
                        .addStatusListener(func, listener)
                        .bindModel(model)
                        .onResume();
                // Keyed by the raw URL and given no task key, unlike reuseIdleTaskWithKey. An
                // existing entry for that URL is replaced.
                this.taskMap.put(model.getDownloadUrl(), oldTask);
            }
        }
    }

    /**
     * 空闲保持态无法复用，那么只能重建
     */
    private void createTask(Context context, int func, DownloadStatusChangeListener listener, DownloadModel model) {
        // With a null model nothing is created or mapped.
        if (model == null) return;
        DownloadTaskApi task = new DownloadTaskHandler();
        task.bindContext(context)
                .addStatusListener(func, listener)
                .bindModel(model)
                .onResume();
        // Keyed by the raw URL; any task already under that URL is replaced in the map.
        this.taskMap.put(model.getDownloadUrl(), task);
    }

    /**
     * 启动一个下载任务
     */
    public void startDownload(Context context, int func, DownloadStatusChangeListener listener, DownloadModel model) {
        // Without a model or a non-empty URL there is no key to map, so the call does nothing.
        if (model == null || TextUtils.isEmpty(model.getDownloadUrl())) return;

        JSONObject json = DownloadConfigHolder.getJsonConfig();
        // The flag counts as on only when the config value is exactly 1. A missing value or any
        // other number gives the URL-keyed path.
        boolean multiple = json.optInt(decodeString(23, 46, 6499), 0) == 1;
        DownloadTaskApi task;

        // Resolved on every call, but used only when the flag is on.
        String apkFileKey = ApkUrlCache.getInstance().resolveUrl(model.getDownloadUrl());

        // With the flag on and a resolved key, only the file-key entry is looked up; there is no
        // fallback to a URL entry.
        if (multiple && !TextUtils.isEmpty(apkFileKey)) {
            task = this.taskMap.get(apkFileKey);
            // A task key is written into the model only when it has none, so a key set by the
            // caller wins.
            if (model instanceof AdDownloadModel && TextUtils.isEmpty(((AdDownloadModel) model).getTaskKey())) {
                ((AdDownloadModel) model).setTaskKey(apkFileKey);
            }
        } else {
            task = this.taskMap.get(model.getDownloadUrl());
        }

        // A mapped task is rebound rather than replaced; addStatusListener adds another listener
        // under func to the same task.
        if (task != null) {
            task.bindContext(context)
                    .addStatusListener(func, listener)
                    .bindModel(model)
                    .onResume();
        } else if (this.idleTasks.size() > 0) {
            // Flag on: use the resolved key, or else a generated one, or else fall back to
            // URL-keyed reuse. Flag off: URL-keyed reuse. Example: flag 1, nothing cached,
            // generateFileKey returns "k" gives reuse under "k", then the model's task key is set
            // to "k".
            if (multiple) {
                if (!TextUtils.isEmpty(apkFileKey)) {
                    this.reuseIdleTaskWithKey(context, func, listener, model, apkFileKey);
                } else {
                    // Reached only when resolveUrl found nothing for this URL.
                    String generatedFileKey = ApkUrlCache.getInstance().generateFileKey(model);
                    if (!TextUtils.isEmpty(generatedFileKey)) {
                        this.reuseIdleTaskWithKey(context, func, listener, model, generatedFileKey);
                        // The model's task key is set after the task is already bound, so
                        // bindModel saw the model without it; bindTaskKey got the key directly.
                        if (model instanceof AdDownloadModel && TextUtils.isEmpty(((AdDownloadModel) model).getTaskKey())) {
                            ((AdDownloadModel) model).setTaskKey(generatedFileKey);
                        }
                    } else {
                        // The generated key was empty, so the task goes under the raw URL.
                        this.reuseIdleTask(context, func, listener, model);
                    }
                }
            } else {
                this.reuseIdleTask(context, func, listener, model);
            }
        } else if (multiple) {
            // Same key choice as the idle branch above, but a new task is always built because the
            // idle pool is empty.
            if (!TextUtils.isEmpty(apkFileKey)) {
                this.createTaskWithKey(context, func, listener, model, apkFileKey);
            } else {
                String generatedFileKey = ApkUrlCache.getInstance().generateFileKey(model);
                if (!TextUtils.isEmpty(generatedFileKey)) {
                    this.createTaskWithKey(context, func, listener, model, generatedFileKey);
                    if (model instanceof AdDownloadModel && TextUtils.isEmpty(((AdDownloadModel) model).getTaskKey())) {
                        ((AdDownloadModel) model).setTaskKey(generatedFileKey);
                    }
                } else {
                    // No file key could be found or made, so the task is keyed by the raw URL.
                    this.createTask(context, func, listener, model);
                }
            }
        } else {
            // Flag off and no idle task: a plain URL-keyed task.
            this.createTask(context, func, listener, model);
        }
    }

    /**
     * 使用指定key创建新任务
     */
    private void createTaskWithKey(Context context, int func, DownloadStatusChangeListener listener, DownloadModel model, String key) {
        // Skips creation on a null model, like createTask.
        if (model == null) return;
        DownloadTaskApi task = new DownloadTaskHandler();
        task.bindContext(context)
                .addStatusListener(func, listener)
                .bindModel(model)
                .bindTaskKey(key)
                .onResume();
        // Mapped under the file key, so later lookups must resolve the URL to this key to find it.
        this.taskMap.put(key, task);

        // Registers the key with the download URL; releaseTask removes it again through
        // removeByFileName.
        ApkUrlCache.getInstance().cacheUrl(key, model.getDownloadUrl());
    }

    public DownloadTaskHandler getTaskByKey(String key) {
        // Returns null at once for an empty map or an empty key.
        if (this.taskMap == null || this.taskMap.size() == 0 || TextUtils.isEmpty(key)) {
            return null;
        }
        JSONObject json = DownloadConfigHolder.getJsonConfig();
        // With the flag on, the key argument is passed through resolveUrl before lookup; otherwise
        // it is used as a map key unchanged.
        boolean multiple = json.optInt(decodeString(0, 23, 3669), 0) == 1;
        DownloadTaskApi task;
        if (multiple) {
            task = this.taskMap.get(ApkUrlCache.getInstance().resolveUrl(key));
        } else {
            task = this.taskMap.get(key);
        }
        // Only DownloadTaskHandler instances are returned. Any other DownloadTaskApi stored under the
        // key gives null.
        if (task instanceof DownloadTaskHandler) {
            return (DownloadTaskHandler) task;
        }
        return null;
    }

    /**
     * 使用指定key复用空闲任务
     */
    private void reuseIdleTaskWithKey(Context context, int func, DownloadStatusChangeListener listener, DownloadModel model, String key) {
        // Same lock and head-of-list policy as reuseIdleTask; only the key and the cache update
        // differ.
        synchronized (this) {
            if (this.idleTasks.size() <= 0) {
                this.createTaskWithKey(context, func, listener, model, key);
            } else {
                // Removed from the pool before binding, so the task is never both idle and mapped.
                DownloadTaskApi oldTask = this.idleTasks.remove(0);
                oldTask.bindContext(context)
                        .addStatusListener(func, listener)
                        .bindModel(model)
                        .bindTaskKey(key)
                        .onResume();
                // The reused task replaces any entry already under this key.
                this.taskMap.put(key, oldTask);
                // Like createTaskWithKey, the URL is registered against the key for later lookups.
                ApkUrlCache.getInstance().cacheUrl(key, model.getDownloadUrl());
            }
        }
    }

    /**
     * Undoes one startDownload registration for the listener under func.
     */
    public void releaseTask(String url, int func) {
        if (TextUtils.isEmpty(url)) return;

        JSONObject json = DownloadConfigHolder.getJsonConfig();
        boolean multiple = json.optInt(decodeString(62, 85, 8689), 0) == 1;
        DownloadTaskApi task;
        // The URL resolves to a file key, which is used only when the flag is on.
        String apkFileKey = ApkUrlCache.getInstance().resolveUrl(url);
        if (multiple && !TextUtils.isEmpty(apkFileKey)) {
            task = this.taskMap.get(apkFileKey);
        } else {
            task = this.taskMap.get(url);
        }
        if (task != null) {
            // The task is pooled and unmapped only when removeListener returns true; otherwise it
            // stays mapped and keeps its other listeners.
            if (task.removeListener(func)) {
                // 清除后，进入空闲轮询
                this.idleTasks.add(task);
                if (multiple && !TextUtils.isEmpty(apkFileKey)) {
                    this.taskMap.remove(apkFileKey);
                    // Drops the cache entry for the freed key, so a later startDownload with this
                    // URL takes a new key path.
                    ApkUrlCache.getInstance().removeByFileName(apkFileKey);
                } else {
                    this.taskMap.remove(url);
                }
            }
            // Runs whenever a task was found, whether or not it was pooled, and does real work at
            // most once per five minutes.
            this.throttleCleanup();
        }
    }

    /**
     * Finds the task as releaseTask does and forwards isCancel to it; an unmapped URL is a no-op.
     */
    public void setTaskFlag(String url, boolean isCancel) {
        if (TextUtils.isEmpty(url)) return;

        JSONObject json = DownloadConfigHolder.getJsonConfig();
        boolean multiple = json.optInt(decodeString(108, 131, 4764), 0) == 1;
        DownloadTaskApi task;
        String apkFileKey = ApkUrlCache.getInstance().resolveUrl(url);
        if (multiple && !TextUtils.isEmpty(apkFileKey)) {
            task = this.taskMap.get(apkFileKey);
        } else {
            task = this.taskMap.get(url);
        }

        if (task != null) {
            // The task decides whether isCancel cancels or opens the download.
            task.cancelOrOpenDownload(isCancel);
        }
    }

    public void bindConfig(String url, long downloadId, int status, DownloadEventConfig eventConfig, DownloadController downloadController) {
        // Passes null for both click listeners.
        bindConfigFull(url, downloadId, status, eventConfig, downloadController, null, null);
    }

    public void bindConfigWithButtonListener(String url, long downloadId, int status, DownloadEventConfig eventConfig, DownloadController downloadController, IDownloadButtonClickListener buttonClickListener) {
        // Passes null only for the item click listener.
        bindConfigFull(url, downloadId, status, eventConfig, downloadController, null, buttonClickListener);
    }

    public void bindConfigFull(String url, long downloadId, int status, DownloadEventConfig eventConfig, DownloadController downloadController, OnItemClickListener itemClickListener, IDownloadButtonClickListener buttonClickListener) {
        // Finds the task as releaseTask does; with no task mapped, the configs are not stored
        // anywhere.
        if (TextUtils.isEmpty(url)) return;

        JSONObject json = DownloadConfigHolder.getJsonConfig();
        boolean multiple = json.optInt(decodeString(85, 108, 1063), 0) == 1;
        DownloadTaskApi task;
        String apkFileKey = ApkUrlCache.getInstance().resolveUrl(url);
        if (multiple && !TextUtils.isEmpty(apkFileKey)) {
            task = this.taskMap.get(apkFileKey);
        } else {
            task = this.taskMap.get(url);
        }
        if (task != null) {
            // The id, configs and listeners are all set before onAction(status), so the action
            // runs with them in place. Null listeners are passed on as given.
            task.setDownloadId(downloadId)
                    .bindEventConfig(eventConfig)
                    .bindController(downloadController)
                    .setItemClickListener(itemClickListener)
                    .setButtonClickListener(buttonClickListener)
                    .onAction(status);
        }
    }

    public void addListener(final DownloadEventObserver listener) {
        if (listener != null) {
            // The global setting decides between a SoftReference, which the GC may clear, and a
            // strong reference. Cleared references are skipped during dispatch but stay in the
            // list.
            if (DownloadSetting.obtainGlobal().optBugFix(decodeString(46, 62, 126), false)) {
                listeners.add(new SoftReference<>(listener));
            } else {
                listeners.add(listener);
            }
        }
    }


    /**
     * 监听器 列表
     * <p>
     * 数据的分发
     */
    public void notifyDownloadModelEvent(final DownloadModel model, @Nullable final DownloadController controller, @Nullable final DownloadEventConfig config) {
        // The callback runs later on the main thread; model, controller and config are captured as
        // final, and either of the last two may be null.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Iterates a snapshot, so observers added during dispatch are called from the next
                // event on; every other element type is ignored.
                for (Object obj : listeners) {
                    if (obj instanceof DownloadEventObserver)
                        ((DownloadEventObserver) obj).onDownloadModelEvent(model, controller, config);
                    else if (obj instanceof SoftReference) {
                        // Unchecked cast: addListener only ever wraps DownloadEventObserver in a
                        // SoftReference.
                        SoftReference<DownloadEventObserver> preObj = (SoftReference<DownloadEventObserver>) obj;
                        DownloadEventObserver observer = preObj.get();
                        if (observer != null) {
                            observer.onDownloadModelEvent(model, controller, config);
                        }
                    }
                }
            }
        });
    }

    public void notifyDownloadFailed(final DownloadInfo info, final BaseException e, final String tip) {
        // Posted to the main thread, so the exception and tip reach observers after the caller
        // returns.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Same dispatch as notifyDownloadModelEvent: direct observers are called, soft
                // references only when not yet cleared.
                for (Object obj : listeners) {
                    if (obj instanceof DownloadEventObserver)
                        ((DownloadEventObserver) obj).onDownloadFailed(info, e, tip);
                    else if (obj instanceof SoftReference) {
                        SoftReference<DownloadEventObserver> preObj = (SoftReference<DownloadEventObserver>) obj;
                        DownloadEventObserver observer = preObj.get();
                        if (observer != null) {
                            observer.onDownloadFailed(info, e, tip);
                        }
                    }
                }
            }
        });
    }

    public void notifyDownloadProgress(final DownloadInfo info, final String tip) {
        // Each progress call posts its own Runnable, so updates reach observers in posting order.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Dispatches progress the same way as the other notify methods.
                for (Object obj : listeners) {
                    if (obj instanceof DownloadEventObserver) {
                        ((DownloadEventObserver) obj).onDownloadProgress(info, tip);
                    } else if (obj instanceof SoftReference) {
                        SoftReference<DownloadEventObserver> preObj = (SoftReference<DownloadEventObserver>) obj;
                        DownloadEventObserver observer = preObj.get();
                        if (observer != null) {
                            observer.onDownloadProgress(info, tip);
                        }
                    }
                }
            }
        });
    }

    public void notifyDownloadChanged(final DownloadInfo info) {
        // Only info is captured for delivery.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A cleared soft reference is skipped without being removed.
                for (Object obj : listeners) {
                    if (obj instanceof DownloadEventObserver) {
                        ((DownloadEventObserver) obj).onDownloadChanged(info);
                    } else if (obj instanceof SoftReference) {
                        SoftReference<DownloadEventObserver> preObj = (SoftReference<DownloadEventObserver>) obj;
                        DownloadEventObserver observer = preObj.get();
                        if (observer != null) {
                            observer.onDownloadChanged(info);
                        }
                    }
                }
            }
        });
    }

    public void notifyDownloadEvent(final DownloadInfo info, final String tip) {
        // Same post-and-dispatch pattern, calling onDownloadEvent with info and tip.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Walks a snapshot of the listener list, like the other notify methods.
                for (Object obj : listeners) {
                    if (obj instanceof DownloadEventObserver) {
                        ((DownloadEventObserver) obj).onDownloadEvent(info, tip);
                    } else if (obj instanceof SoftReference) {
                        SoftReference<DownloadEventObserver> preObj = (SoftReference<DownloadEventObserver>) obj;
                        DownloadEventObserver observer = preObj.get();
                        if (observer != null) {
                            observer.onDownloadEvent(info, tip);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the main-looper handler, so callers can queue work behind pending observer
     * callbacks.
     */
    public Handler getHandler() {
        return this.mainHandler;
    }
}
