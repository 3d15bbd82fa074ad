/*
 * Entry point of the ad download module, kept as one process-wide instance. The first getInstance
 * call builds it on the main thread. The constructor records the active time, takes the
 * coordinator, creates the default event listener and runs initSdk, which wires the config holder,
 * downloader, cache and app download manager together. Binding and status methods post their work
 * through MainThreadExecutor and forward it to the coordinator, so callers get no result. Lookup
 * methods resolve a DownloadInfo by url, or by url and save path, through the app download manager
 * or the downloader.
 */
package com.ss.android.downloadlib;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.MainThread;

import com.ss.android.download.api.DownloadEventListener;
import com.ss.android.download.api.config.DownloadEventConfigProvider;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.event.DownloadEventObserver;
import com.ss.android.downloadad.api.AdDownloadModel2;
import com.ss.android.downloadad.api.AdEventConfig;
import com.ss.android.downloadlib.addownload.AdUtils;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.complete.AppDownloadListener;
import com.ss.android.downloadlib.listener.ComponentEventListener;
import com.ss.android.downloadlib.complete.ContextDownloadListener;
import com.ss.android.downloadlib.complete.DownloadCacheSyncListener;
import com.ss.android.downloadlib.monitor.DownloadEventManager;
import com.ss.android.downloadlib.log.MainThreadExecutor;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * <pre>
 *  广告下载模块的入口类
 *  1. 广告下载模块初始化
 *  单例
 * </pre>
 */
public class AdDownloadSdk {

    /**
     * volatile so that a write made inside the synchronized creation task is seen by the unlocked
     * null check in getInstance.
     */
    private static volatile AdDownloadSdk instance;
    /**
     * Read only through decode, which XORs a slice of this table with a key to build a string.
     */
    private static short[] encodedChars = {3420, 3416, 3394, 3410, 3438, 3410, 3422, 3423, 3415, 3416, 3414};
    private final AdDownloadCoordinator adManager;
    private final DownloadEventListener defaultEventConfig;
    private final AdEventConfig adEventConfig;
    /**
     * Left null by the constructor and filled on first use by getAdModel.
     */
    private AdDownloadModel2 adModel;
    /**
     * Set at construction and by resetActiveTime; read back through getLastActiveTime.
     */
    private long lastActiveTime;

    /**
     * Assigns and returns the same object, so the creation task can store and return the instance
     * in one expression.
     */
    public static AdDownloadSdk setInstance(AdDownloadSdk sdk) {
        instance = sdk;
        return sdk;
    }

    /**
     * Static accessor the posted runnables use to reach the coordinator of this instance.
     */
    public static AdDownloadCoordinator adManagerOf(AdDownloadSdk sdk) {
        return sdk.getAdManager();
    }

    private AdDownloadCoordinator getAdManager() {
        return this.adManager;
    }

    /**
     * The first call fills the field from AdModelFactory; later calls return that same object.
     */
    public AdDownloadModel2 getAdModel() {
        if (this.adModel == null) {
            this.adModel = AdModelFactory.getInstance();
        }

        return this.adModel;
    }

    public AdEventConfig getAdEventConfig() {
        return this.adEventConfig;
    }

    public String getAppName() {
        return DownloadConfigHolder.getTag();
    }

    public void resetActiveTime() {
        lastActiveTime = System.currentTimeMillis();
    }

    public void flushDownloadCache() {
        BackgroundExecutor.getInstance().flush();
    }

    /**
     * initSdk runs before adEventConfig is assigned, so that field is still null while
     * initialization code runs.
     */
    private AdDownloadSdk(Context context) {
        this.lastActiveTime = System.currentTimeMillis();
        this.adManager = AdDownloadCoordinator.getInstance();
        this.defaultEventConfig = new DefaultDownloadEventListener();
        this.initSdk(context);
        this.adEventConfig = AdEventManager.getInstance();
    }

    /**
     * Lazy creation on the main thread: a caller on another thread waits for MainThreadExecutor's
     * task, and the check under the lock inside the task builds the instance once.
     */
    public static AdDownloadSdk getInstance(final Context context) {
        if (null == instance) {
            MainThreadExecutor.execute(new MainThreadExecutor.Task<AdDownloadSdk>() {
                public AdDownloadSdk execute() {
                    synchronized (AdDownloadSdk.class) {
                        return null == instance ? AdDownloadSdk.setInstance(new AdDownloadSdk(context)) : instance;
                    }
                }
            });
        }

        return instance;
    }

    /**
     * The config holder is initialized first because the following steps read their context from
     * it.
     */
    private void initSdk(Context context) {
        DownloadConfigHolder.init(context);
        Downloader.getInstance(DownloadConfigHolder.getContext());
        AdDownloadCache.getInstance().loadFromStore();
        // The name argument is decode over the whole 11-element table.
        AppDownloadManager.getInstance().init(DownloadConfigHolder.getContext(), decode(0, 11, 3377),
                new AppDownloadListener(), new ContextDownloadListener(context),
                new AppDownloadEventHandler());
        // One listener object is registered with both the app download manager and the downloader,
        // so both report to the same cache sync.
        DownloadCacheSyncListener cacheSyncListener = new DownloadCacheSyncListener();
        AppDownloadManager.getInstance().setCacheSyncListener(cacheSyncListener);
        Downloader.getInstance(context).registerDownloadCacheSyncListener(cacheSyncListener);
        AppDownloadManager.getInstance().setAdHandler(new AdUtils());
        DownloadComponentManager.setDownloadEventListener(new ComponentEventListener());
        AppDownloadManager.getInstance().setEventMonitor(DownloadEventManager.getInstance());
    }

    public DownloadEventListener getEventConfig() {
        return this.defaultEventConfig;
    }

    /**
     * Falls back to the default listener when no provider is configured or the provider has no
     * listener for this tag.
     */
    public DownloadEventListener getEventConfigFor(String tag) {
        DownloadEventConfigProvider provider = DownloadConfigManager.getInstance()
                .getEventConfigProvider();
        return null != provider && provider.hasEventListener(tag) ? provider.getEventListener(tag)
                : this.defaultEventConfig;
    }

    public long getLastActiveTime() {
        return this.lastActiveTime;
    }

    @MainThread
    public void startDownloadAd(final Context context, final int id,
            final DownloadStatusChangeListener statusListener, final DownloadModel model) {
        MainThreadExecutor.execute(new Runnable() {
            public void run() {
                // Runs on the main thread, so the coordinator's startDownload sees all binding
                // calls in posting order.
                AdDownloadSdk.adManagerOf(AdDownloadSdk.this)
                        .startDownload(context, id, statusListener, model);
            }
        });
    }

    /**
     * A null or empty url returns null without querying the manager.
     */
    public DownloadInfo getDownloadInfoById(String url) {
        return TextUtils.isEmpty(url) ? null : AppDownloadManager.getInstance()
                .getDownloadInfo(DownloadConfigHolder.getContext(), url);
    }

    @MainThread
    public void downloadWithListeners(final String url, final long adId, final int actionType,
            final DownloadEventConfig eventConfig, final DownloadController controller, final OnItemClickListener
            itemClickListener, final IDownloadButtonClickListener buttonClickListener) {
        MainThreadExecutor.execute(new Runnable() {
            public void run() {
                AdDownloadSdk.adManagerOf(AdDownloadSdk.this)
                        .bindConfigFull(url, adId, actionType, eventConfig, controller, itemClickListener,
                                buttonClickListener);
            }
        });
    }

    @MainThread
    public void downloadWithController(final String url, final long adId, final int actionType,
            final DownloadEventConfig eventConfig, final DownloadController controller) {
        MainThreadExecutor.execute(new Runnable() {
            public void run() {
                AdDownloadSdk.adManagerOf(AdDownloadSdk.this)
                        .bindConfig(url, adId, actionType, eventConfig, controller);
            }
        });
    }

    @MainThread
    public void downloadWithButtonListener(final String url, final long adId, final int actionType,
            final DownloadEventConfig eventConfig, final DownloadController controller, final
            IDownloadButtonClickListener buttonClickListener) {
        MainThreadExecutor.execute(new Runnable() {
            public void run() {
                AdDownloadSdk.adManagerOf(AdDownloadSdk.this)
                        .bindConfigWithButtonListener(url, adId, actionType, eventConfig, controller,
                                buttonClickListener);
            }
        });
    }

    @MainThread
    public void updateStatus(final String url, final int status) {
        MainThreadExecutor.execute(new Runnable() {
            public void run() {
                // Forwards url and status to the coordinator's releaseTask.
                AdDownloadSdk.adManagerOf(AdDownloadSdk.this)
                        .releaseTask(url, status);
            }
        });
    }

    @MainThread
    public void setAdEnabled(final String url, final boolean enabled) {
        MainThreadExecutor.execute(new Runnable() {
            public void run() {
                // Forwards the flag to the coordinator's setTaskFlag for this url.
                AdDownloadSdk.adManagerOf(AdDownloadSdk.this)
                        .setTaskFlag(url, enabled);
            }
        });
    }

    public void setEventListener(DownloadEventObserver callback) {
        // Registers immediately on the calling thread, unlike the posted binding methods.
        this.getAdManager().addListener(callback);
    }

    public DownloadInfo findDownloadInfo(String url, String savePath,
            boolean allowUrlOnly) {
        // Example: savePath "" with allowUrlOnly true goes through getDownloadInfoById(url); with
        // allowUrlOnly false the downloader is asked for url and the empty path.
        return TextUtils.isEmpty(savePath) && allowUrlOnly ? this.getDownloadInfoById(url) :
                Downloader.getInstance(DownloadConfigHolder.getContext())
                        .getDownloadInfo(url, savePath);
    }

    /**
     * Builds end - start chars, each encodedChars[start + i] XOR key cast to char; decode(0, 11,
     * k) covers the whole table.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }
}
