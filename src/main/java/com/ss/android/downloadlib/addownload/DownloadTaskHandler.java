/*
 * Drives one app download tied to a UI element. It gathers the model, controller, event config,
 * context and status listeners, loads the matching DownloadInfo on a background task, and routes
 * button actions into start, resume, pause, cancel, quick-app or compliance flows. Downloader
 * callbacks come back through a main-thread listener and the SafeHandler. A message with code 3
 * replaces downloadInfo and lets DownloadTaskManager fan the status out to the listeners.
 * handleMessage ignores everything until onResume sets running, and removing the last listener
 * undoes that binding. Many branches depend on global optBugFix switches or on per-model JSON
 * settings, whose keys come from the ENCODED table.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.config.DefaultStatusListener;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.config.PermissionResultCallback;
import com.ss.android.download.api.download.DefaultDownloadController;
import com.ss.android.download.api.download.DefaultEventConfig;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.AdDownloadCoordinator;
import com.ss.android.downloadlib.addownload.compliance.ComplianceCallback;
import com.ss.android.downloadlib.addownload.compliance.ComplianceManager;
import com.ss.android.downloadlib.addownload.compliance.ComplianceSender;
import com.ss.android.downloadlib.addownload.handler.AdActionCallback;
import com.ss.android.downloadlib.addownload.handler.DownloadHandlerChain;
import com.ss.android.downloadlib.addownload.handler.HandlerChain;
import com.ss.android.downloadlib.addownload.installprompt.DeleteCallback;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.addownload.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.model.AdDownloadTracker;
import com.ss.android.downloadlib.addownload.model.DurationReporter;
import com.ss.android.downloadlib.addownload.model.PackageCheckResult;
import com.ss.android.downloadlib.appsetting.AdEventLogger;
import com.ss.android.downloadlib.appsetting.ComplianceJumper;
import com.ss.android.downloadlib.appsetting.DownloadJumper;
import com.ss.android.downloadlib.appsetting.DownloadSettingHelper;
import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.downloadlib.appsetting.SafeHandler;
import com.ss.android.downloadlib.appsetting.SettingKeyChecker;
import com.ss.android.downloadlib.appsetting.TaskExecutor;
import com.ss.android.downloadlib.complete.RetryManager;
import com.ss.android.downloadlib.database.AdEventDispatcher;
import com.ss.android.downloadlib.log.DownloadLogger;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.options.AppDownloadEventHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadProcessDispatcher;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Manages the lifecycle of a single download task, including display attachment,
 * state queries, click handling, compliance checks, and resource management.
 */
public class DownloadTaskHandler implements DownloadTaskApi, SafeHandler.HandlerCallback {
    // XOR-encoded string table, read through decode(start, end, key)
    private static short[] ENCODED = {5251, 5251, 5267, 5272, 5248, 5273, 5275, 5272, 5270, 5267, 5266, 5253, 5288, 5268,
            5270, 5275, 5275, 5269, 5270, 5268, 5276, 5288, 5251, 5248, 5278, 5268, 5266, 5567, 5552, 5537, 5510, 5562,
            5557, 5552, 5562, 5554, 5510, 5546, 5549, 5560, 5547, 5549, 379, 322, 328, 335, 3649, 3704, 3698, 3701,
            3601, 3699, 3698, 5116, 5061, 5071, 5064, 5036, 5061, 5071, 1602, 1603, 1624, 1605, 1610, 1605, 1615, 1613,
            1624, 1605, 1603, 1602, 1651, 1603, 1628, 1624, 1651, 1566, 8248, 8247, 8230, 8193, 8253, 8242, 8247, 8253,
            8245, 8193, 8237, 8234, 8255, 8236, 8234, 3556, 3542, 3543, 3536, 650, 696, 697, 702, 730, 665, 661, 660,
            654, 659, 660, 655, 671, 730, 670, 661, 653, 660, 662, 661, 667, 670, 726, 730, 649, 654, 667, 654, 655,
            649, 704, 7302, 7300, 7307, 7302, 7296, 7305, 7354, 7317, 7300, 7312, 7318, 7296, 7354, 7306, 7317, 7313,
            7308, 7304, 7308, 7318, 7296, 7354, 7318, 7314, 7308, 7313, 7302, 7309, 1547, 1552, 1559, 1551, 1575, 1544,
            1561, 1549, 1547, 1565, 1575, 1563, 1559, 1558, 1548, 1553, 1558, 1549, 1565, 1575, 1548, 1559, 1561, 1547,
            1548, 442, 445, 447, 433, 438, 412, 439, 431, 438, 504, 433, 444, 482, 5705, 5702, 5719, 5744, 5708, 5699,
            5702, 5708, 5700, 5744, 5724, 5723, 5710, 5725, 5723, 5452, 5451, 5470, 5453, 5451, 5407, 5467, 5456, 5448,
            5457, 5459, 5456, 5470, 5467, 5407, 5465, 5470, 5462, 5459, 5466, 5467, 5395, 5407, 5462, 5467, 5378, 5391,
            1115, 1116, 1118, 1104, 1111, 1149, 1110, 1102, 1111, 7202, 7205, 7207, 7209, 7214, 7172, 7215, 7223, 7214,
            7264, 7177, 7171, 7264, 7209, 7204, 7290, 4386, 4385, 4387, 4395, 4383, 4405, 4403, 4389, 4383, 4403, 4399,
            4390, 4404, 4402, 4389, 4390, 4383, 4396, 4393, 4403, 4404, 4389, 4398, 4389, 4402, 7344, 7350, 7328, 7322,
            7346, 7328, 7332, 7342, 7351, 7328, 7331, 7322, 7337, 7340, 7350, 7345, 7328, 7339, 7328, 7351, 7303, 7310,
            7315, 7298, 7300, 7358, 7296, 7316, 7317, 7310, 7358, 7310, 7313, 7300, 7311, 2419, 2428, 2413, 2378, 2406,
            2429, 2426, 2402, 2378, 2417, 2428, 2420, 2425, 2426, 2418, 6045, 6043, 6028, 6046, 6044, 6017, 6029, 6027,
            6045, 6045, 4724, 4706, 4723, 4675, 4712, 4720, 4713, 4715, 4712, 4710, 4707, 4682, 4712, 4707, 4706, 4715,
            4647, 4710, 4707, 4647, 4706, 4725, 4725, 4712, 4725, 711, 721, 704, 752, 731, 707, 730, 728, 731, 725, 720,
            761, 731, 720, 721, 728, 660, 733, 720, 649, 644, 9812, 9819, 9802, 9837, 9823, 9821, 9814, 9815, 9822,
            9837, 9819, 9814, 5131, 5149, 5132, 5173, 5143, 5148, 5149, 5140, 5169, 5148, 4049, 4058, 4053, 4054, 4056,
            4049, 4075, 4049, 4057, 4036, 4032, 4045, 4075, 4056, 4061, 4039, 4032, 4049, 4058, 4049, 4038, 7067, 7060,
            7070, 7048, 7061, 7059, 7070, 7124, 7049, 7049, 7124, 7059, 7060, 7054, 7071, 7060, 7054, 7124, 7067, 7065,
            7054, 7059, 7061, 7060, 7124, 7102, 7093, 7085, 7092, 7094, 7093, 7099, 7102, 7077, 7102, 7103, 7094, 7103,
            7086, 7103, 8260, 8281, 8277, 8275, 8256, 8318, 8258, 8269, 8264, 8258, 8266, 8318, 8261, 8270, 8278, 8271,
            8269, 8270, 8256, 8261, 8318, 8264, 8261, 8274, 5085, 5074, 5080, 5070, 5075, 5077, 5080, 5010, 5068, 5081,
            5070, 5073, 5077, 5071, 5071, 5077, 5075, 5074, 5010, 5099, 5102, 5109, 5096, 5113, 5091, 5113, 5092, 5096,
            5113, 5102, 5106, 5117, 5104, 5091, 5103, 5096, 5107, 5102, 5117, 5115, 5113, 8480, 8495, 8485, 8499, 8494,
            8488, 8485, 8559, 8497, 8484, 8499, 8492, 8488, 8498, 8498, 8488, 8494, 8495, 8559, 8467, 8452, 8448, 8453,
            8478, 8460, 8452, 8453, 8456, 8448, 8478, 8456, 8460, 8448, 8454, 8452, 8466, 819, 828, 822, 800, 829, 827,
            822, 892, 802, 823, 800, 831, 827, 801, 801, 827, 829, 828, 892, 768, 791, 787, 790, 781, 799, 791, 790,
            795, 787, 781, 787, 775, 790, 795, 797, 2354, 2365, 2359, 2337, 2364, 2362, 2359, 2429, 2339, 2358, 2337,
            2366, 2362, 2336, 2336, 2362, 2364, 2365, 2429, 2305, 2326, 2322, 2327, 2316, 2334, 2326, 2327, 2330, 2322,
            2316, 2309, 2330, 2327, 2326, 2332, 7011, 6993, 6992, 6999, 6963, 7037, 7036, 7015, 6963, 7008, 7015, 7026,
            7009, 7015, 2351, 2350, 2325, 2350, 2338, 2345, 2350, 2340, 2400, 2354, 2341, 2349, 2351, 2358, 2341, 2307,
            2337, 2348, 2348, 2338, 2337, 2339, 2347, 2355, 2305, 2350, 2340, 2317, 2341, 2355, 2355, 2337, 2343, 2341,
            2355, 2412, 2400, 2340, 2351, 2359, 2350, 2348, 2351, 2337, 2340, 2325, 2354, 2348, 2426, 7019, 7023, 7027,
            7033, 7025, 6981, 7035, 7018, 7018, 6981, 7039, 7028, 7035, 7032, 7030, 7039, 6981, 7017, 7021, 7027, 7022,
            7033, 7026, 3255, 3256, 3250, 3236, 3257, 3263, 3250, 3320, 3263, 3256, 3234, 3251, 3256, 3234, 3320, 3255,
            3253, 3234, 3263, 3257, 3256, 3320, 3200, 3231, 3219, 3201, 5611, 5570, 5609, 5617, 5608, 5610, 5609, 5607,
            5602, 5572, 5619, 5618, 5618, 5609, 5608, 5573, 5610, 5615, 5605, 5613, 5578, 5615, 5621, 5618, 5603, 5608,
            5603, 5620, 5542, 5614, 5607, 5621, 5542, 5620, 5603, 5605, 5631, 5605, 5610, 5603, 5602, 2509, 2522, 2522,
            2503, 2522, 2440, 2505, 2507, 2524, 2497, 2503, 2502, 2556, 2513, 2520, 2509, 2449, 2456, 2455, 2461, 2453,
            2460, 2493, 2454, 2446, 2455, 2453, 2454, 2456, 2461, 2521, 2484, 2454, 2461, 2460, 2453, 2491, 2454, 2433,
            2521, 2520, 2448, 2442, 2474, 2445, 2443, 2448, 2458, 2445, 2479, 2456, 2453, 2448, 2461, 5070, 5063, 5064,
            5058, 5066, 5059, 5090, 5065, 5073, 5064, 5066, 5065, 5063, 5058, 4998, 5071, 5058, 5020, 6236, 6144, 6194,
            6195, 6218, 2983, 3067, 3010, 3016, 2993, 2654};

    /**
     * TAG must stay below ENCODED. Static initializers run in textual order, so if TAG came first,
     * decode would read a null table and class loading would fail with a NullPointerException.
     */
    private static String TAG = decode(881, 882, 2616);

    // ── fields ───────────────────────────────────────────────────────────────

    private final SafeHandler mainHandler = new SafeHandler(Looper.getMainLooper(), this);

    /**
     * Keys are ints chosen by the caller. Integer.MIN_VALUE is used for the default listener that
     * onResume adds. A value can be the listener itself, a WeakReference or a SoftReference,
     * depending on config in addListener. The loops here go through
     * DownloadTaskManager.snapshotListeners instead of casting the map values directly.
     * ConcurrentHashMap lets removeListener and addListener run while an iteration elsewhere is in
     * progress.
     */
    private final Map<Integer, Object> listeners = new ConcurrentHashMap<>();

    /**
     * One listener instance serves the whole lifetime of the handler. It is passed to
     * startDownloadTask and registered by id in applyInfo, so removeTaskMainListener(id) is enough
     * to detach it. Its events reach mainHandler, whose callback is handleMessage.
     */
    private final IDownloadListener downloadListener =
            new DownloadTaskManager.MainThreadListener(mainHandler);

    /**
     * Holds -1 until a model or an id is bound. It is the key for the controller, event config, ad
     * model and task entries in AdDownloadCache, so it must be set before those are cached.
     */
    private long downloadId = -1L;

    /**
     * Stays null until setDownloadModel or setDownloadId finds a model. startInfoLoad,
     * setController and most click paths dereference it without a check, so a model must be bound
     * before onResume or any action.
     */
    private DownloadModel downloadModel = null;

    /**
     * Null is allowed. getEventConfig then returns a new default instance on every call instead of
     * storing one.
     */
    private DownloadEventConfig eventConfig = null;

    /**
     * A weak reference, so an Activity passed as context is not kept alive by this handler.
     * getContext falls back to the application context once the referent is gone.
     */
    private WeakReference<Context> contextRef;

    /**
     * Created lazily by getOrCreateShortInfo and filled by DownloadTaskManager from status
     * messages. removeListener resets it to null when the handler goes idle.
     */
    private DownloadShortInfo shortInfo;

    /**
     * A null value is replaced with a DefaultDownloadController the first time getController runs,
     * and that default is then kept.
     */
    private DownloadController controller = null;

    /**
     * The downloader's current record for this task. null means no known task, and needsRestart
     * treats that as a fresh start. It is written by applyInfo, handleMessage and the action
     * callbacks, and cleared on teardown. Status -4 is what notifyIdle writes, and applyInfo
     * discards an info carrying it.
     */
    private DownloadInfo downloadInfo;

    /**
     * A soft reference, so the listener can disappear under memory pressure.
     * handleComplianceDialog2 clears it after one successful use.
     */
    private SoftReference<IDownloadButtonClickListener> buttonClickListenerRef;

    /**
     * Consumed once: dispatchItemClick clears it after calling it, so later clicks fall through to
     * the default click handler.
     */
    private SoftReference<OnItemClickListener> itemClickListenerRef;

    /**
     * When set, the background info lookup uses this URL in place of the model's download URL.
     */
    private String alternateUrl;

    /**
     * The wall-clock millis at which the last listener was removed. It is exposed through
     * getIdleTimestamp.
     */
    private long idleTimestamp;

    /**
     * Built with this handler, so it shares this instance's state. Every status transition and
     * start request is delegated to it.
     */
    private DownloadTaskManager taskManager = new DownloadTaskManager(this);

    /**
     * Runs the pre-connect step before a start or resume. Its isRunning flag is set by a
     * pause-type click. Every CompleteCallback in this class checks that flag and returns early,
     * so a pause that arrives while pre-connecting cancels the pending start.
     */
    private PreconnectManager pauseHandler = new PreconnectManager(mainHandler);

    /**
     * True from onResume until removeListener empties the listener map. While it is false,
     * handleMessage drops status messages.
     */
    private boolean running;

    /**
     * Cached from the event config's download scene, where 0 means normal. It picks the branch in
     * handleDownloadRequest and is passed to tryStart.
     */
    private boolean isNormalScene;

    /**
     * At most one load is tracked. startInfoLoad and removeListener cancel an unfinished one, so
     * results from a stale load are not applied (applyInfo checks isCancelled).
     */
    private DownloadInfoLoadTask infoTask;

    // ── constructor ──────────────────────────────────────────────────────────

    public DownloadTaskHandler() {
    }

    // ── DownloadTaskApi interface methods ────────────────────────────────────

    @Override
    public DownloadTaskApi setDownloadId(long downloadId) {
        // An id of 0 is refused with an error log. Any other id is adopted only if AdDownloadCache
        // already holds a model for it; otherwise the handler silently keeps its previous model
        // and id.
        if (downloadId == 0L) {
            DownloadLogger.getInstance().logError(false, decode(404, 414, 5240));
        } else {
            DownloadModel model = AdDownloadCache.getInstance().getModel(downloadId);
            if (model != null) {
                this.downloadModel = model;
                this.downloadId = downloadId;
                // Keeps the task manager keyed to the same id as this handler, as onAction and
                // onResume also do.
                this.taskManager.bindDownloadId(downloadId);
            }
        }
        return this;
    }

    /**
     * The bind and add methods implement DownloadTaskApi by delegating to the setters below. They
     * return this so calls can be chained.
     */
    @Override
    public DownloadTaskApi bindController(DownloadController controller) {
        return setController(controller);
    }

    @Override
    public DownloadTaskApi bindEventConfig(DownloadEventConfig eventConfig) {
        return setEventConfig(eventConfig);
    }

    @Override
    public DownloadTaskApi bindModel(DownloadModel downloadModel) {
        return setDownloadModel(downloadModel);
    }

    @Override
    public DownloadTaskApi bindContext(Context context) {
        return setContext(context);
    }

    @Override
    public DownloadTaskApi addStatusListener(int key, DownloadStatusChangeListener listener) {
        return addListener(key, listener);
    }

    @Override
    public boolean removeListener(int key) {
        // Key 0 acts as a wildcard that clears every listener. A listener registered under key 0
        // can therefore only be removed together with all the others.
        if (key == 0) {
            this.listeners.clear();
        } else {
            this.listeners.remove(key);
        }

        // Runs only when no listener remains. It stops message handling, detaches the downloader
        // listener, cancels an unfinished info load and drops every pending main-thread message or
        // runnable, including a queued notifyInstalled post. It also clears cached info so the
        // next onResume starts from scratch. This is the only path that returns true.
        if (this.listeners.isEmpty()) {
            this.running = false;
            this.idleTimestamp = System.currentTimeMillis();

            if (this.downloadInfo != null) {
                Downloader downloader = Downloader.getInstance(DownloadConfigHolder.getContext());
                downloader.removeTaskMainListener(this.downloadInfo.getId());
            }
            if (this.infoTask != null && this.infoTask.getStatus() != AsyncTask.Status.FINISHED) {
                this.infoTask.cancel(true);
            }
            this.taskManager.detachInfo(this.downloadInfo);
            String tag = TAG;
            StringBuilder sb = new StringBuilder(decode(660, 709, 2368));
            DownloadInfo info = this.downloadInfo;
            // Uses an empty string when no info is loaded, so the log line still builds.
            String url = info != null ? info.getUrl() : "";
            sb.append(url);
            AdEventLogger.log(tag, sb.toString(), null);
            this.mainHandler.removeCallbacksAndMessages(null);
            this.shortInfo = null;
            this.downloadInfo = null;
            return true;
        }

        // If the only remaining entry is the default MIN_VALUE listener, the task manager is told
        // to unbind the info. The handler stays running and the method returns false.
        if (this.listeners.size() == 1 && this.listeners.containsKey(Integer.MIN_VALUE)) {
            this.taskManager.unbindInfo(this.downloadInfo);
        }
        return false;
    }

    @Override
    public DownloadTaskApi setItemClickListener(OnItemClickListener listener) {
        // null clears the listener. Otherwise only a soft reference is kept, so the caller must
        // hold a strong reference for the callback to survive.
        if (listener == null) {
            this.itemClickListenerRef = null;
        } else {
            this.itemClickListenerRef = new SoftReference<>(listener);
        }
        return this;
    }

    @Override
    public DownloadTaskApi setButtonClickListener(IDownloadButtonClickListener listener) {
        if (listener == null) {
            this.buttonClickListenerRef = null;
        } else {
            this.buttonClickListenerRef = new SoftReference<>(listener);
        }
        return this;
    }

    @Override
    public DownloadTaskApi setAlternateUrl(String url) {
        // Null or empty input is ignored, so once an alternate URL is set it cannot be cleared
        // through this method.
        if (!TextUtils.isEmpty(url)) {
            this.alternateUrl = url;
        }
        return this;
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public long getIdleTimestamp() {
        return this.idleTimestamp;
    }

    /**
     * Returns false when no button listener was ever set. A listener that has been garbage
     * collected is passed to DownloadStartHelper as null, and the helper decides.
     */
    public boolean isButtonClickHandled() {
        SoftReference<IDownloadButtonClickListener> ref = this.buttonClickListenerRef;
        if (ref == null) {
            return false;
        }
        IDownloadButtonClickListener listener = ref.get();
        return DownloadStartHelper.hasClickListener(this.downloadModel, listener);
    }

    /**
     * isError false asks for the normal compliance dialog, and true asks for the market-failure
     * variant. After a successful call the listener reference is dropped, so the dialog is shown
     * at most once per setButtonClickListener. If the listener throws, the reference is kept and
     * false is returned.
     */
    public boolean handleComplianceDialog2(boolean isError) {
        SoftReference<IDownloadButtonClickListener> ref = this.buttonClickListenerRef;
        if (ref == null || ref.get() == null) {
            DownloadLogger.getInstance().logError(decode(758, 799, 5510));
            return false;
        }

        try {
            if (!isError) {
                this.buttonClickListenerRef.get().handleComplianceDialog(true);
            } else {
                this.buttonClickListenerRef.get().handleMarketFailedComplianceDialog();
            }
            this.buttonClickListenerRef = null;
            return true;
        } catch (Exception e) {
            DownloadLogger.getInstance().logError(decode(758, 799, 5510));
            return false;
        }
    }

    public boolean tryOpenQuickApp() {
        // The key is read from the global JSON config with a default of 0. Any nonzero value turns
        // off the quick-app path entirely.
        int expOpen = DownloadConfigHolder.getJsonConfig().optInt(decode(709, 732, 6938), 0);
        if (expOpen != 0) {
            return false;
        }
        // Needs a quick-app model with a non-empty open URL, and the current info must count as
        // idle for DownloadTaskScheduler. An intent with a table-stored action and that URI must
        // also resolve. The method only checks; it starts nothing.
        if (this.downloadModel.getQuickAppModel() != null
                && !TextUtils.isEmpty(this.downloadModel.getQuickAppModel().getOpenUrl())
                && DownloadTaskScheduler.isStatusIdle(this.downloadInfo)) {
            Context context = getContext();
            Uri quickAppUri = Uri.parse(this.downloadModel.getQuickAppModel().getOpenUrl());
            Intent intent = new Intent(decode(732, 758, 3286), quickAppUri);
            if (PackageUtils.canResolveIntent(context, intent)) {
                return true;
            }
        }
        return false;
    }

    public void notifyInstalled() {
        // Listeners are called on the main looper, not on the caller's thread. A removeListener
        // that tears down before the post runs drops this runnable together with the other queued
        // work.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Map listenersCopy = DownloadTaskHandler.getListenersOf(DownloadTaskHandler.this);
                for (Object listener : DownloadTaskManager.snapshotListeners(listenersCopy)) {
                    DownloadStatusChangeListener statusListener = (DownloadStatusChangeListener) listener;
                    statusListener.onInstalled(DownloadTaskHandler.getShortInfoOf(DownloadTaskHandler.this));
                }
            }
        });
    }

    /**
     * Unlike notifyInstalled, this calls listeners on the current thread. It then marks the info
     * with status -4, which applyInfo later reads as a reason to discard that info.
     */
    public void notifyIdle() {
        if (this.listeners.size() == 0) {
            return;
        }
        for (DownloadStatusChangeListener listener : DownloadTaskManager.snapshotListeners(this.listeners)) {
            listener.onIdle();
        }
        DownloadInfo info = this.downloadInfo;
        if (info != null) {
            info.setStatus(-4);
        }
    }

    @Override
    public void cancelOrOpenDownload(boolean isCancel) {
        // Does nothing until an info is known.
        if (this.downloadInfo == null) {
            return;
        }
        // Cancel path: the app-download event handler, if there is one, is told first, and then
        // the downloader cancels the task by id with true as its second argument. The other path
        // starts DownloadHandlerService with a table-stored action and the task id as an extra.
        if (isCancel) {
            AppDownloadEventHandler handler = AppDownloadManager.getInstance().getEventHandler();
            if (handler != null) {
                handler.onCancel(this.downloadInfo);
            }
            Downloader.getInstance(DownloadComponentManager.getAppContext())
                    .cancel(this.downloadInfo.getId(), true);
        } else {
            Context context = DownloadConfigHolder.getContext();
            Intent intent = new Intent(context, DownloadHandlerService.class);
            intent.setAction(decode(435, 475, 7162));
            intent.putExtra(decode(475, 499, 8225), this.downloadInfo.getId());
            DownloadConfigHolder.getContext().startService(intent);
        }
    }

    // ── public helper methods ────────────────────────────────────────────────

    public DownloadTaskHandler setDownloadModel(DownloadModel model) {
        // An ad model without a positive id or log extra only triggers a warning and is still
        // stored. A non-ad AdDownloadModel with id 0 is logged as an error; if the bug-fix switch
        // is on, it gets the download URL's hashCode as its id. That id can be negative, and it is
        // 0 only if the hash happens to be 0.
        if (model != null) {
            if (model.isAd()) {
                if (model.getId() <= 0L || TextUtils.isEmpty(model.getLogExtra())) {
                    DownloadLogger.getInstance().logWarning(decode(346, 371, 4615));
                }
            } else if (model.getId() == 0L
                    && (model instanceof AdDownloadModel)) {
                DownloadLogger.getInstance().logError(false, decode(371, 392, 692));
                if (DownloadSetting.obtainGlobal().optBugFix(decode(392, 404, 9778))) {
                    ((AdDownloadModel) model).setId(model.getDownloadUrl().hashCode());
                }
            }

            // The model is cached under its id and this handler adopts both. Later setController
            // and setEventConfig calls cache their values under this id, so they should come after
            // this call.
            AdDownloadCache.getInstance().addModel(model);
            this.downloadId = model.getId();
            this.downloadModel = model;

            // App-ad models get extra value 3. The cached AdModel is updated and persisted only
            // when its own extra value is not already 3, which avoids rewriting the tracker on
            // every bind.
            if (DownloadStartHelper.isAppAdModel(model)) {
                ((AdDownloadModel) model).setExtraValue(3L);
                AdModel adModel = AdDownloadCache.getInstance().getAdModel(this.downloadId);
                if (adModel != null && adModel.getExtraValue() != 3L) {
                    adModel.setExtraValue2(3L);
                    AdDownloadTracker.getInstance().saveModel(adModel);
                }
            }
        }
        return this;
    }

    /**
     * A null context keeps the earlier reference but is still passed to
     * DownloadConfigHolder.initContext.
     */
    public DownloadTaskHandler setContext(Context context) {
        if (context != null) {
            this.contextRef = new WeakReference<>(context);
        }
        DownloadConfigHolder.initContext(context);
        return this;
    }

    /**
     * Reads the bound model's settings and extras, so the model must be set first. With a null
     * model the optBugFix branch dereferences null. A null controller is allowed, because
     * getController swaps in a default before the link-mode and new-activity flags are applied.
     */
    public DownloadTaskHandler setController(DownloadController controller) {
        this.controller = controller;
        JSONObject modelSettings = DownloadSettingHelper.getModelSettings(this.downloadModel);
        // A model setting equal to 1 forces link mode 1. Under the bug-fix switch, a positive
        // value in the model's extra JSON turns off the new activity.
        if (modelSettings.optInt(decode(306, 321, 7393)) == 1) {
            getController().setLinkMode(1);
        }
        if (DownloadSetting.obtainGlobal().optBugFix(decode(321, 336, 2325))) {
            JSONObject extraJson = this.downloadModel.getExtra();
            if (extraJson != null && extraJson.optInt(decode(336, 346, 6126)) > 0) {
                getController().setEnableNewActivity(false);
            }
        }
        AdDownloadCache.getInstance().putController(this.downloadId, getController());
        return this;
    }

    public DownloadTaskHandler setEventConfig(DownloadEventConfig eventConfig) {
        this.eventConfig = eventConfig;
        DownloadEventConfig cfg = getEventConfig();
        // A scene of 0 marks the normal scene, which sends handleDownloadRequest through the
        // button-listener compliance branch.
        this.isNormalScene = cfg.getDownloadScene() == 0;
        AdDownloadCache.getInstance().putEventConfig(this.downloadId, getEventConfig());
        return this;
    }

    /**
     * The reference strength is chosen by global config. The first key equal to 1 stores a strong
     * reference, the second key equal to 1 stores a weak one, and otherwise a soft one is stored.
     * With weak or soft storage, the caller must keep its own reference. A null listener is
     * ignored, and an existing key is overwritten.
     */
    public DownloadTaskHandler addListener(int key, DownloadStatusChangeListener listener) {
        if (listener != null) {
            if (DownloadConfigHolder.getJsonConfig().optInt(decode(261, 286, 4416)) == 1) {
                this.listeners.put(key, listener);
            } else if (DownloadConfigHolder.getJsonConfig().optInt(decode(286, 306, 7365)) == 1) {
                this.listeners.put(key, new WeakReference<>(listener));
            } else {
                this.listeners.put(key, new SoftReference<>(listener));
            }
        }
        return this;
    }

    /**
     * Any non-null info whose status is not 0 counts as active, whatever that status is.
     */
    public boolean hasActiveDownload() {
        DownloadInfo info = this.downloadInfo;
        return info != null && info.getStatus() != 0;
    }

    /**
     * The flag is passed on unchanged and ends up as handleDownloadRequest's isOnClick argument.
     */
    public void handleCancel(boolean isCancel) {
        handleCancelNotification(isCancel);
    }

    private void handleCancelNotification(boolean isCancel) {
        // When the model setting is 1 and an info is known, the download notification for that id
        // is cancelled before the click is routed.
        JSONObject settings = DownloadSettingHelper.getModelSettings(this.downloadModel);
        if (settings.optInt(decode(60, 78, 1580)) == 1 && this.downloadInfo != null) {
            DownloadNotificationManager.getInstance().cancelNotification(this.downloadInfo.getId());
        }
        handleDownloadRequest(isCancel);
    }

    /**
     * Optionally reports a click, then resumes the download or opens the finished item.
     */
    public void finishDownload(boolean sendEvent) {
        // Click event kind 1 is sent before resumeOrStart chooses between downloading and opening.
        if (sendEvent) {
            AdEventDispatcher.getInstance().sendClickEvent(this.downloadId, 1);
        }
        resumeOrStart();
    }

    /**
     * Prepares the file path and storage permission, then begins the download.
     */
    public void startDownload(boolean isAutoStart, final boolean isOnClick) {
        // When isAutoStart is true, a click event of kind 2 is sent before any path work.
        if (isAutoStart) {
            AdEventDispatcher.getInstance().sendClickEvent(this.downloadId, 2);
        }

        // Decides whether the model gets the task manager's file path. Apps that do not target
        // Android 13 check one setting key. Apps targeting Android 13 require three keys to be
        // absent. In both cases a controller with the new activity enabled keeps its own path.
        if (!PackageUtils.isTargetingAndroid13()) {
            if (!SettingKeyChecker.isPresent(decode(499, 540, 5052)) && !getController().enableNewActivity()) {
                this.downloadModel.setFilePath(this.taskManager.getFilePath());
            }
        } else if (!SettingKeyChecker.isPresent(decode(540, 576, 8513))
                && !SettingKeyChecker.isPresent(decode(576, 611, 850))
                && !SettingKeyChecker.isPresent(decode(611, 646, 2387))
                && !getController().enableNewActivity()) {
            this.downloadModel.setFilePath(this.taskManager.getFilePath());
        }

        // A model value of 0 makes the start wait for a permission result. On grant it continues
        // to prepareDownload; on denial it only logs, and the download is not started.
        if (DownloadSettingHelper.getModelValue(this.downloadModel) == 0) {
            AdEventLogger.log(TAG, decode(646, 660, 6931), null);
            this.taskManager.addCallback(new PermissionResultCallback() {
                private final short[] ENCODED = {5960, 6010, 6011, 6012, 5912, 5963, 5964, 5977, 5962, 5964, 5912,
                        5980, 5975, 5967, 5974, 5972, 5975, 5977, 5980, 9845, 9799, 9798, 9793, 9765, 9834, 9835, 9793,
                        9824, 9835, 9836, 9824, 9825};

                @Override
                public void onGranted() {
                    AdEventLogger.log(DownloadTaskHandler.getTag(), decode(0, 19, 5944), null);
                    DownloadTaskHandler.startDownloadTaskOf(DownloadTaskHandler.this, isOnClick);
                }

                @Override
                public void onDenied(String msg) {
                    AdEventLogger.log(DownloadTaskHandler.getTag(), decode(19, 32, 9733), null);
                }

                // Builds a string of end minus start chars. Each char is the table entry at the
                // same offset XORed with key. For example, decode(0, 19, k) turns table entries 0
                // to 18 into a 19-char log text.
                private String decode(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int index = 0; index < end - start; index++) {
                        chars[index] = (char) (ENCODED[start + index] ^ key);
                    }
                    return new String(chars);
                }
            });
        } else {
            prepareDownload(isOnClick);
        }
    }

    /**
     * Runs the pre-connect step and starts the task once it is not paused.
     */
    private void prepareDownload(final boolean isOnClick) {
        // Id 0 and byte counts of 0 tell the pre-connect step that no existing task is being
        // resumed. The snapshot is rebuilt here so it reflects the current controller and event
        // config.
        this.pauseHandler.setAdDownloadInfo(new AdDownloadInfo(this.downloadId, this.downloadModel,
                getEventConfig(), getController()));
        this.pauseHandler.preconnect(0, 0L, 0L, new CompleteCallback() {
            @Override
            public void onComplete() {
                // A pause click between the preconnect call and its completion sets the pause
                // handler running, and the start is then skipped.
                if (DownloadTaskHandler.getPauseHandlerOf(DownloadTaskHandler.this).isRunning()) {
                    return;
                }
                DownloadTaskHandler.handleDownloadDirectOf(DownloadTaskHandler.this, isOnClick);
            }
        });
    }

    /**
     * Notifies listeners and hands the task to the downloader.
     */
    private void handleDownloadDirect(boolean isOnClick) {
        // Listeners get onDownloadStart before the task is created, so they see it even when the
        // start then fails.
        for (DownloadStatusChangeListener listener : DownloadTaskManager.snapshotListeners(this.listeners)) {
            listener.onDownloadStart(this.downloadModel, getController());
        }
        // The returned id is 0 on failure and the downloader's task id otherwise.
        int id = this.taskManager.startDownloadTask(DownloadConfigHolder.getContext(), this.downloadListener);
        String tag = TAG;
        AdEventLogger.log(tag, new StringBuilder(decode(181, 194, 472)).append(id).toString(), null);
        if (id != 0) {
            // An existing info is refreshed unless the bug-fix switch is on. With the switch on,
            // or with no info, only a click start goes through handleStartWithoutInfo, and a
            // non-click start with the switch on does nothing more here.
            if (this.downloadInfo != null && !DownloadSetting.obtainGlobal().optBugFix(decode(194, 209, 5679))) {
                this.taskManager.handleInfo(this.downloadInfo, false);
            } else if (isOnClick) {
                this.taskManager.handleStartWithoutInfo();
            }
        } else {
            // On failure, a synthetic info with status -1 for the model URL goes through the
            // normal message-3 path, so listeners see a failed state. If the handler is not
            // running, that message is dropped. An error event with code 2 is also sent.
            DownloadInfo info = new DownloadInfo.Builder(this.downloadModel.getDownloadUrl()).build();
            info.setStatus(-1);
            sendInfoMessage(info);
            AdEventDispatcher.getInstance().sendDownloadErrorEvent(this.downloadId,
                    new BaseException(2, decode(209, 236, 5439)));
            DownloadLogger.getInstance().logError(decode(236, 245, 1081));
        }
        // handleActive gets whether an info with a nonzero status is present. If it returns true,
        // the item-click callback or the default click handler runs after the start.
        if (this.taskManager.handleActive(hasActiveDownload())) {
            AdEventLogger.log(tag, new StringBuilder(decode(245, 261, 7232)).append(id).toString(), null);
            dispatchItemClick();
        }
    }

    /**
     * Resumes or starts the download, or opens the downloaded item.
     */
    private void resumeOrStart() {
        String tag = TAG;
        AdEventLogger.log(tag, decode(42, 46, 267), null);
        // needsDownload on the current info decides between the download routing (called with
        // false) and the open-the-item path.
        if (this.taskManager.needsDownload(this.downloadInfo)) {
            AdEventLogger.log(tag, decode(46, 53, 3633), null);
            handleDownloadRequest(false);
        } else {
            AdEventLogger.log(tag, decode(53, 60, 5004), null);
            dispatchItemClick();
        }
    }

    /**
     * Dispatches the item click callback or falls back to default handler.
     */
    private void dispatchItemClick() {
        // The custom callback is used only once: clearing the reference afterwards sends later
        // clicks to the default handler.
        if (this.itemClickListenerRef != null && this.itemClickListenerRef.get() != null) {
            OnItemClickListener listener = this.itemClickListenerRef.get();
            listener.onItemClick(this.downloadModel, getEventConfig(), getController());
            this.itemClickListenerRef = null;
            return;
        }

        // This is the fallback when no callback was set or it was collected. It uses the shared
        // event callback with this handler's context, controller and event config.
        DownloadConfigHolder.getDownloadEventCallback()
                .handleDefaultClick(getContext(), this.downloadModel, getController(), getEventConfig());
    }

    /**
     * Routes a download click according to the current download status.
     */
    private void handleDownloadRequest(final boolean isOnClick) {
        String tag = TAG;
        AdEventLogger.log(tag, decode(93, 97, 3476), null);
        // A fresh start is needed when no info exists, when the status cannot be resumed, or when
        // the finished file is missing (see needsRestart). In that case this method always returns
        // from inside the block, after starting or after handing off to a compliance flow.
        boolean needsStart = needsRestart();

        if (needsStart) {
            // The bundle comes from the cache for this id, so its controller or model can be null
            // if they were never cached.
            AdDownloadInfo bundle = AdDownloadCache.getInstance().buildBundle(this.downloadId);
            if (this.isNormalScene) {
                // In the normal scene with a button listener, the compliance dialog is shown
                // first. The download starts only if the dialog call succeeds and the controller
                // asks to auto-download when the card is shown. Without a button listener it
                // starts directly.
                if (isButtonClickHandled()) {
                    if (handleComplianceDialog2(false)) {
                        DownloadController ctrl = bundle.controller;
                        if (ctrl != null && ctrl.isAutoDownloadOnCardShow()) {
                            // The caller's flag becomes startDownload's first argument, which
                            // decides whether a kind-2 click event is sent.
                            startDownload(isOnClick, true);
                        }
                    }
                } else {
                    startDownload(isOnClick, true);
                }
            } else {
                if (this.downloadModel.isAd()) {
                    DownloadController ctrl = bundle.controller;
                    // In a non-normal scene, ad models whose deep link should be blocked go to the
                    // compliance flow. When that flow starts, the download is not started here.
                    if (ctrl != null && ctrl.enableShowComplianceDialog() && bundle.model != null
                            && ComplianceManager.getInstance().shouldBlockDeepLink(bundle.model)
                            && ComplianceManager.getInstance().startComplianceFlow(bundle)) {
                        return;
                    }
                }
                startDownload(isOnClick, true);
            }
            return;
        }

        // needsRestart returns true whenever downloadInfo is null, in both of its modes. From this
        // point on, the info is therefore non-null.
        AdEventLogger.log(tag, new StringBuilder(decode(97, 128, 762))
                .append(this.downloadInfo.getStatus())
                .toString(), null);

        if (this.downloadInfo != null && this.downloadModel != null) {
            // Copies the model's wifi-only requirement onto the task before any resume.
            this.downloadInfo.setOnlyWifi(this.downloadModel.isNeedWifi());
        }

        // Status and id are captured as finals because the callbacks below run later, and
        // downloadInfo may have been replaced by then.
        final int status = this.downloadInfo.getStatus();
        final int id = this.downloadInfo.getId();
        final AdModel adModel = AdDownloadCache.getInstance().findAdModel(this.downloadInfo);

        // Statuses -2 and -1 resume through the pre-connect step. The ad model's timestamp and
        // byte count are updated, the reserve-on-wifi flag is cleared, and the pre-connect gets
        // the current and total bytes. When it completes and no pause intervened, restartOrStart
        // runs with the captured values.
        if (status == -2 || status == -1) {
            this.taskManager.handleInfo(this.downloadInfo, isOnClick);
            if (adModel != null) {
                adModel.setLastModified(System.currentTimeMillis());
                adModel.setTimeStamp(this.downloadInfo.getCurBytes());
            }

            this.downloadInfo.setDownloadFromReserveWifi(false);

            this.pauseHandler.setAdDownloadInfo(new AdDownloadInfo(this.downloadId, this.downloadModel,
                    getEventConfig(), getController()));

            this.pauseHandler.preconnect(id, this.downloadInfo.getCurBytes(), this.downloadInfo.getTotalBytes(),
                    new CompleteCallback() {
                @Override
                public void onComplete() {
                    if (DownloadTaskHandler.getPauseHandlerOf(DownloadTaskHandler.this).isRunning()) {
                        return;
                    }
                    DownloadTaskHandler source = DownloadTaskHandler.this;
                    DownloadTaskHandler.handleStatus(source, id, status, DownloadTaskHandler.getDownloadInfoOf(source));
                }
            });

            // Only for status -2, and only when the ad setting is 1: an event of type 13 is
            // dispatched 500 ms later on the coordinator's handler. It is not cancelled by
            // removeListener, which clears only mainHandler.
            if (status == -2 && DownloadSettingHelper.getAdSetting(adModel).optInt(decode(156, 181, 1656), 0) == 1) {
                AdDownloadCoordinator.getInstance().getHandler().postDelayed(new Runnable() {
                    private final short[] ENCODED = {-4953, -11977, -6056, -162, 15912};

                    @Override
                    public void run() {
                        DownloadConfigHolder.getDownloadEventSender().dispatch(13, DownloadConfigHolder.getContext(),
                                DownloadTaskHandler.getDownloadModelOf(DownloadTaskHandler.this),
                                decode(0, 5, -20139), null, 0);
                    }

                    private String decode(int start, int end, int key) {
                        char[] chars = new char[end - start];
                        for (int index = 0; index < end - start; index++) {
                            chars[index] = (char) (ENCODED[start + index] ^ key);
                        }
                        return new String(chars);
                    }
                }, 500L);
            }
            return;
        }

        // Statuses that DownloadActionHandler does not treat as actionable skip the pre-connect
        // and go straight to restartOrStart after refreshing the info.
        if (!DownloadActionHandler.isActionableStatus(status)) {
            this.taskManager.handleInfo(this.downloadInfo, isOnClick);
            restartOrStart(id, status, this.downloadInfo);
            return;
        }

        // Actionable statuses need the model to allow pausing. Otherwise the click is ignored.
        if (!this.downloadModel.enablePause()) {
            return;
        }

        // Marks the pause handler running, so any pre-connect callback still pending from an
        // earlier start returns without starting.
        this.pauseHandler.setRunning(true);

        RetryManager.getInstance().scheduleOpenSettingDelay(AdDownloadCache.getInstance().getAdModel(this.downloadId));

        // An ad setting of 1 selects the chain that also receives a delete callback, which cancels
        // the download. Otherwise the plain chain is used. In both cases onAction refreshes the
        // info and checks the wifi reservation before restartOrStart.
        if (DownloadSettingHelper.getAdSetting(adModel).optInt(decode(128, 156, 7397), 0) == 1) {
            DeleteCallback deleteCallback = new DeleteCallback() {
                @Override
                public void delete() {
                    DownloadTaskHandler.this.cancelOrOpenDownload(true);
                }
            };
            DownloadHandlerChain.getInstance().handle(adModel, status, new AdActionCallback() {
                private final short[] ENCODED = {3795, 3804, 3789, 3818, 3805, 3796, 3803, 3793, 3801, 3792, 3818,
                        3781, 3796, 3776, 3782, 3792, 5790, 5788, 5779, 5790, 5784, 5777, 5794, 5773, 5788, 5768, 5774,
                        5784, 5794, 5775, 5784, 5774, 5784, 5775, 5771, 5784, 5794, 5770, 5780, 5787, 5780, 5794, 5790,
                        5788, 5779, 5790, 5784, 5777, 5794, 5778, 5779, 5794, 5770, 5780, 5787, 5780};

                @Override
                public void onAction(AdModel model) {
                    DownloadTaskHandler outer = DownloadTaskHandler.this;
                    // If the info was cleared in the meantime and the switch is on, it is fetched
                    // again by the captured id. handleInfo then runs even if it is still null.
                    if (DownloadTaskHandler.getDownloadInfoOf(outer) == null
                            && DownloadSetting.obtainGlobal().optBugFix(decode(0, 16, 3765))) {
                        DownloadTaskHandler.setDownloadInfoOf(outer,
                                Downloader.getInstance(DownloadConfigHolder.getContext()).getDownloadInfo(id));
                    }
                    DownloadTaskHandler.getTaskManagerOf(outer).handleInfo(DownloadTaskHandler.getDownloadInfoOf(outer),
                            isOnClick);
                    // On wifi, a task reserved to resume on wifi has its reservation stopped and
                    // an event sent. The method then returns without calling restartOrStart.
                    if (DownloadTaskHandler.getDownloadInfoOf(outer) != null
                            && DownloadUtils.isWifi(DownloadConfigHolder.getContext())
                            && DownloadTaskHandler.getDownloadInfoOf(outer).isPauseReserveOnWifi()) {
                        DownloadTaskHandler.getDownloadInfoOf(outer).stopPauseReserveOnWifi();
                        AdEventDispatcher.getInstance().sendEvent(decode(16, 56, 5885), adModel);
                        return;
                    }
                    DownloadTaskHandler.handleStatus(outer, id, status, DownloadTaskHandler.getDownloadInfoOf(outer));
                }

                private String decode(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int index = 0; index < end - start; index++) {
                        chars[index] = (char) (ENCODED[start + index] ^ key);
                    }
                    return new String(chars);
                }
            }, deleteCallback);
        } else {
            HandlerChain.getInstance().handle(adModel, status, new AdActionCallback() {
                private final short[] ENCODED = {4165, 4170, 4187, 4220, 4171, 4162, 4173, 4167, 4175, 4166, 4220,
                        4179, 4162, 4182, 4176, 4166, 7379, 7362, 7382, 7376, 7366, 7420, 7377, 7366, 7376, 7366, 7377,
                        7381, 7366, 7420, 7380, 7370, 7365, 7370, 7420, 7360, 7362, 7373, 7360, 7366, 7375, 7420, 7372,
                        7373, 7420, 7380, 7370, 7365, 7370};

                @Override
                public void onAction(AdModel model) {
                    DownloadTaskHandler outer = DownloadTaskHandler.this;
                    if (DownloadTaskHandler.getDownloadInfoOf(outer) == null
                            && DownloadSetting.obtainGlobal().optBugFix(decode(0, 16, 4131))) {
                        DownloadTaskHandler.setDownloadInfoOf(outer,
                                Downloader.getInstance(DownloadConfigHolder.getContext()).getDownloadInfo(id));
                    }
                    DownloadTaskHandler.getTaskManagerOf(outer).handleInfo(DownloadTaskHandler.getDownloadInfoOf(outer),
                            isOnClick);
                    // Same wifi-reservation exit as the other chain, but it sends its own event
                    // name.
                    if (DownloadTaskHandler.getDownloadInfoOf(outer) != null
                            && DownloadUtils.isWifi(DownloadConfigHolder.getContext())
                            && DownloadTaskHandler.getDownloadInfoOf(outer).isPauseReserveOnWifi()) {
                        DownloadTaskHandler.getDownloadInfoOf(outer).stopPauseReserveOnWifi();
                        AdEventDispatcher.getInstance().sendEvent(decode(16, 49, 7331), adModel);
                        return;
                    }
                    DownloadTaskHandler.handleStatus(outer, id, status, DownloadTaskHandler.getDownloadInfoOf(outer));
                }

                private String decode(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int index = 0; index < end - start; index++) {
                        chars[index] = (char) (ENCODED[start + index] ^ key);
                    }
                    return new String(chars);
                }
            });
        }
    }

    /**
     * Whether the download has to be started anew rather than resumed.
     */
    private boolean needsRestart() {
        // With the switch on: no info, or status -3 with no bytes written, or status 0 or -4,
        // means restart. Any other status restarts only when the downloader reports success but
        // the file is gone, and a failing check counts as no restart. For example, status -3 with
        // 0 bytes restarts at once, while status -3 with 1024 bytes falls through to the file
        // check.
        if (DownloadSetting.obtainGlobal().optBugFix(decode(78, 93, 8286))) {
            if (this.downloadInfo == null) {
                return true;
            }
            int status = this.downloadInfo.getStatus();
            if (status == -3 && this.downloadInfo.getCurBytes() <= 0L) {
                return true;
            }
            status = this.downloadInfo.getStatus();
            if (status != 0 && status != -4) {
                try {
                    int status2 = this.downloadInfo.getStatus();
                    String savePath = this.downloadInfo.getSavePath();
                    String name = this.downloadInfo.getName();
                    boolean done = DownloadUtils.isDownloadSuccessAndFileNotExist(status2, savePath, name);
                    if (done) {
                        return true;
                    }
                    return false;
                } catch (Exception e) {
                    return false;
                }
            }
            return true;
        } else {
            // With the switch off: no info restarts. A status other than -3 restarts when the
            // downloader cannot resume that id. Status 0 always restarts. For example, a resumable
            // task with status -2 returns false and is handled as a resume.
            if (this.downloadInfo == null) {
                return true;
            }
            int status = this.downloadInfo.getStatus();
            if (status != -3) {
                Context context = DownloadConfigHolder.getContext();
                Downloader downloader = Downloader.getInstance(context);
                int downloadId = this.downloadInfo.getId();
                boolean canResume = downloader.canResume(downloadId);
                if (!canResume) {
                    return true;
                }
            }
            status = this.downloadInfo.getStatus();
            if (status == 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Restarts the download when it cannot be resumed, otherwise lets the app downloader handle the status.
     */
    private void restartOrStart(int id, int status, @NonNull DownloadInfo info) {
        // With the switch on, a status other than -3 that the process dispatcher cannot resume is
        // started fresh, with no click event and not as a click. Every other case, and every case
        // with the switch off, goes to AppDownloadManager's status-click handling.
        if (DownloadSetting.obtainGlobal().optBugFix(decode(27, 42, 5593))) {
            if (status != -3 && !DownloadProcessDispatcher.getInstance().canResume(id)) {
                startDownload(false, false);
            } else {
                AppDownloadManager.getInstance().handleStatusClick(DownloadConfigHolder.getContext(), id, status);
            }
        } else {
            AppDownloadManager.getInstance().handleStatusClick(DownloadConfigHolder.getContext(), id, status);
        }
    }

    /**
     * Static bridges let the anonymous callback classes reach private members of this instance.
     */
    public static void handleStatus(DownloadTaskHandler source, int downloadId, int status, DownloadInfo info) {
        source.restartOrStart(downloadId, status, info);
    }

    public static void startDownloadTaskOf(DownloadTaskHandler handler, boolean isOnClick) {
        handler.prepareDownload(isOnClick);
    }

    public static void handleDownloadDirectOf(DownloadTaskHandler handler, boolean isOnClick) {
        handler.handleDownloadDirect(isOnClick);
    }

    /**
     * Handles a pause (1) or start (2) click on the download button.
     */
    @Override
    public void onAction(final int callFlag) {
        // Only 1 and 2 are accepted, and anything else throws. In the code below, 1 ends in
        // finishDownload(true) and 2 ends in handleCancel(true).
        if (callFlag != 1 && callFlag != 2) {
            throw new IllegalArgumentException(decode(799, 815, 2472));
        }

        // Rebinds the task manager to this handler's id before any decision, in case it was bound
        // elsewhere.
        this.taskManager.bindDownloadId(this.downloadId);

        // An invalid cache bundle is only logged, and the action still continues.
        if (!AdDownloadCache.getInstance().buildBundle(this.downloadId).isValid()) {
            DownloadLogger.getInstance().logWarning(decode(815, 853, 2553));
        }

        // When the task manager claims the action, a compliance report is sent and its callback
        // alone decides what happens. The method returns without trying the tryStart path.
        if (this.taskManager.canHandle(callFlag, this.downloadModel)) {
            ComplianceSender.getInstance().report(this.taskManager.handler, new ComplianceCallback() {
                private final short[] ENCODED = {6888, 6832, 6838, 6845, 6804, 6817, 6838, 6818, 6827, 6838, 6825,
                        6790, 6833, 6832, 6832, 6827, 6826, 6791, 6824, 6829, 6823, 6831, 6910, 7354, 7358, 7330, 7358,
                        7415, 7353, 7346, 7328, 7415, 7344, 7346, 7331, 7415, 7354, 7358, 7330, 7358, 7415, 7347, 7346,
                        7346, 7335, 7355, 7358, 7353, 7356, 7415, 7345, 7350, 7358, 7355, 7405, 7415, 7359, 7350, 7353,
                        7347, 7355, 7346, 7315, 7352, 7328, 7353, 7355, 7352, 7350, 7347, 7415, 7358, 7347, 7405, 2263,
                        2268, 2244, 2269, 2271, 2268, 2258, 2263, 2284, 2270, 2266, 2246, 2266, 2284, 2269, 2262, 2244,
                        2284, 2270, 2258, 2241, 2264, 2262, 2247, 9126, 9133, 9141, 9132, 9134, 9133, 9123, 9126, 9117,
                        9135, 9131, 9143, 9131, 9117, 9135, 9123, 9136, 9129, 9127, 9142, 9117, 9126, 9127, 9127, 9138,
                        9134, 9131, 9132, 9129, 2376, 2371, 2395, 2370, 2368, 2371, 2381, 2376, 2419, 2369, 2373, 2393,
                        2373, 2419, 2374, 2393, 2369, 2396, 2419, 2369, 2381, 2398, 2375, 2377, 2392, 2419, 2399, 2393,
                        2383, 2383, 2377, 2399, 2399, 994, 954, 956, 951, 926, 939, 956, 936, 929, 956, 931, 908, 955,
                        954, 954, 929, 928, 909, 930, 935, 941, 933, 1012, 8433, 8437, 8425, 8437, 8380, 8434, 8441,
                        8427, 8380, 8430, 8435, 8432, 8432, 8446, 8445, 8447, 8439, 8380, 8442, 8445, 8437, 8432, 8358,
                        8380, 8436, 8445, 8434, 8440, 8432, 8441, 8408, 8435, 8427, 8434, 8432, 8435, 8445, 8440, 8380,
                        8437, 8440, 8358, 8315, 8313, 8306, 8313, 8302, 8317, 8296, 8313, 8252, 8305, 8309, 8297, 8309,
                        8252, 8306, 8313, 8299, 8252, 8305, 8317, 8302, 8311, 8313, 8296, 8252, 8300, 8317, 8302, 8317,
                        8305, 8252, 8313, 8302, 8302, 8307, 8302};

                @Override
                public void onResponse(String responseBody) {
                    // The extra JSON carries a flag and the raw response. If ComplianceJumper
                    // handles the URL, a result event 0 is sent and no download action follows.
                    // Otherwise event 1 is sent and the flag's action runs. Any exception is
                    // logged and stops the sequence.
                    JSONObject extra = new JSONObject();
                    boolean handled;
                    try {
                        extra.putOpt(decode(74, 98, 2227), 1);
                        extra.putOpt(decode(98, 127, 9154), responseBody);
                        handled = ComplianceJumper.handleUrlResult(DownloadTaskHandler.contextOf(DownloadTaskHandler.this),
                                DownloadTaskHandler.getTaskManagerOf(DownloadTaskHandler.this).handler, responseBody,
                                extra, true, callFlag);
                    } catch (Exception e) {
                        DownloadLogger.getInstance().logException(e, decode(225, 261, 8220));
                        return;
                    }
                    String resultKey = decode(127, 160, 2348);
                    try {
                        if (handled) {
                            extra.putOpt(resultKey, 1);
                            ComplianceSender.getInstance().sendEventWithExtras(0,
                                    DownloadTaskHandler.getTaskManagerOf(DownloadTaskHandler.this).handler, extra);
                            return;
                        }
                        extra.putOpt(resultKey, 0);
                        ComplianceSender.getInstance().sendEventWithExtras(1,
                                DownloadTaskHandler.getTaskManagerOf(DownloadTaskHandler.this).handler, extra);
                    } catch (Exception e) {
                        DownloadLogger.getInstance().logException(e, decode(225, 261, 8220));
                        return;
                    }
                    String suffix = decode(160, 183, 974);
                    String prefix = decode(183, 225, 8348);
                    if (callFlag != 1) {
                        if (callFlag != 2) {
                            return;
                        }
                        try {
                            Logger.d(DownloadTaskHandler.getTag(), new StringBuilder(prefix)
                                    .append(DownloadTaskHandler.getDownloadIdOf(DownloadTaskHandler.this))
                                    .append(suffix).toString(), null);
                            DownloadTaskHandler.this.handleCancel(true);
                        } catch (Exception e) {
                            DownloadLogger.getInstance().logException(e, decode(225, 261, 8220));
                        }
                    } else {
                        try {
                            Logger.d(DownloadTaskHandler.getTag(), new StringBuilder(prefix)
                                    .append(DownloadTaskHandler.getDownloadIdOf(DownloadTaskHandler.this))
                                    .append(suffix).toString(), null);
                            DownloadTaskHandler.this.finishDownload(true);
                        } catch (Exception e) {
                            DownloadLogger.getInstance().logException(e, decode(225, 261, 8220));
                        }
                    }
                }

                @Override
                public void onFinished() {
                    // When the report finishes without a response, the flag's action runs
                    // directly: 1 finishes the download and 2 routes a cancel.
                    String suffix = decode(0, 23, 6852);
                    String prefix = decode(23, 74, 7383);
                    if (callFlag != 1) {
                        if (callFlag == 2) {
                            Logger.d(DownloadTaskHandler.getTag(), new StringBuilder(prefix)
                                    .append(DownloadTaskHandler.getDownloadIdOf(DownloadTaskHandler.this))
                                    .append(suffix).toString(), null);
                            DownloadTaskHandler.this.handleCancel(true);
                        }
                    } else {
                        Logger.d(DownloadTaskHandler.getTag(), new StringBuilder(prefix)
                                .append(DownloadTaskHandler.getDownloadIdOf(DownloadTaskHandler.this))
                                .append(suffix).toString(), null);
                        DownloadTaskHandler.this.finishDownload(true);
                    }
                }

                private String decode(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int index = 0; index < end - start; index++) {
                        chars[index] = (char) (ENCODED[start + index] ^ key);
                    }
                    return new String(chars);
                }
            });
            return;
        }

        // If tryStart takes the action, nothing more happens here. Otherwise a quick-app launch is
        // tried. Only when it fails does flag 1 finish the download or flag 2 route a cancel, each
        // with a log line that carries the download id.
        if (!this.taskManager.tryStart(getContext(), callFlag, this.isNormalScene)) {
            boolean quickAppOpened = tryLaunchQuickApp(callFlag);
            String msg = decode(853, 871, 5030);
            if (callFlag != 1) {
                if (callFlag == 2 && !quickAppOpened) {
                    AdEventLogger.log(TAG, new StringBuilder(msg).append(this.downloadId)
                            .append(decode(871, 876, 6256)).toString(), null);
                    handleCancel(true);
                }
            } else if (!quickAppOpened) {
                AdEventLogger.log(TAG, new StringBuilder(msg).append(this.downloadId)
                        .append(decode(876, 881, 2955)).toString(), null);
                finishDownload(true);
            }
        }
    }

    /**
     * Marks the handler as bound, caches its configuration and starts loading the download info.
     */
    @Override
    public void onResume() {
        // Sets running before anything else, so status messages from the info load are not
        // dropped. The controller and event config are re-cached under the current id, which is
        // why the model must be bound first.
        this.running = true;
        AdDownloadCache.getInstance().putEventConfig(this.downloadId, getEventConfig());
        AdDownloadCache.getInstance().putController(this.downloadId, getController());
        this.taskManager.bindDownloadId(this.downloadId);
        startInfoLoad();

        // The config value defaults to 1, so a DefaultStatusListener is added under
        // Integer.MIN_VALUE unless config turns this off or one is already present.
        if (DownloadConfigHolder.getJsonConfig().optInt(decode(414, 435, 4020), 1) == 1
                && this.listeners.get(Integer.MIN_VALUE) == null) {
            addListener(Integer.MIN_VALUE, new DefaultStatusListener());
        }
    }

    /**
     * Removes the cached task for this download id.
     */
    @Override
    public void onStop() {
        // Only the cached task entry is removed. Listeners, running and the downloader
        // registration stay as they are until removeListener empties the map.
        AdDownloadCache.getInstance().removeTask(this.downloadId);
    }

    /**
     * Tries to open the quick app instead of downloading.
     */
    private boolean tryLaunchQuickApp(int action) {
        // tryOpenQuickApp has already checked the config switch, the quick-app URL, the idle
        // status and intent resolution. That guarantees getQuickAppModel is non-null below.
        if (!tryOpenQuickApp()) {
            return false;
        }

        String url = this.downloadModel.getQuickAppModel().getOpenUrl();

        int actionType;
        // Action 1 maps to type 5 and action 2 to type 4. Any other value gives -1, although
        // onAction only passes 1 or 2.
        if (action == 1) {
            actionType = 5;
        } else if (action == 2) {
            actionType = 4;
        } else {
            actionType = -1;
        }

        DownloadModel model = this.downloadModel;
        if (model instanceof AdDownloadModel) {
            ((AdDownloadModel) model).setFunnelType(3);
        }

        // A second resolvability check runs on the URL string. On success a click event is sent
        // and the scheduler gets a status check with the mapped type. On failure a quick-app event
        // with false is sent, and the caller falls back to downloading.
        boolean canLaunch = DownloadJumper.canResolveIntent(DownloadConfigHolder.getContext(), url);

        if (canLaunch) {
            AdEventDispatcher.getInstance().sendClickEvent(this.downloadId, action);

            Message msg = Message.obtain();
            msg.what = actionType;
            msg.obj = this.downloadModel.getId();

            DownloadTaskScheduler.getInstance().scheduleStatusCheck(this, actionType, this.downloadModel);
        } else {
            AdEventDispatcher.getInstance().sendQuickAppEvent(this.downloadId, false, 0);
        }

        return canLaunch;
    }

    // ── private / utility helpers ────────────────────────────────────────────

    @NonNull
    private DownloadController getController() {
        // Stores the default controller, so one instance is reused until setController replaces
        // it. Callers never get null.
        if (this.controller == null) {
            this.controller = new DefaultDownloadController();
        }
        return this.controller;
    }

    @NonNull
    private DownloadEventConfig getEventConfig() {
        DownloadEventConfig cfg = this.eventConfig;
        if (cfg == null) {
            // A new default on each call. Nothing is stored, so setEventConfig stays the only way
            // to set the scene.
            return new DefaultEventConfig.Builder().build();
        }
        return cfg;
    }

    private DownloadShortInfo getOrCreateShortInfo() {
        if (this.shortInfo == null) {
            this.shortInfo = new DownloadShortInfo();
        }
        return this.shortInfo;
    }

    private Context getContext() {
        // Prefers the bound context while it is alive. Otherwise it returns the application
        // context from DownloadConfigHolder.
        if (this.contextRef != null && this.contextRef.get() != null) {
            return this.contextRef.get();
        }
        Context appContext = DownloadConfigHolder.getContext();
        return appContext;
    }

    private void startInfoLoad() {
        // Any unfinished load is cancelled before a new one starts, so only the latest result can
        // reach applyInfo.
        if (this.infoTask != null && this.infoTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.infoTask.cancel(true);
        }
        this.infoTask = new DownloadInfoLoadTask();
        // Params are the download URL and package name, with the alternate URL added as a third
        // element only when one is set. loadInfo looks for it at index 2.
        if (!TextUtils.isEmpty(this.alternateUrl)) {
            TaskExecutor.execute(this.infoTask, new String[]{this.downloadModel.getDownloadUrl(),
                    this.downloadModel.getPackageName(), this.alternateUrl});
        } else {
            TaskExecutor.execute(this.infoTask, new String[]{this.downloadModel.getDownloadUrl(),
                    this.downloadModel.getPackageName()});
        }
    }

    private void sendInfoMessage(DownloadInfo info) {
        Message msg = Message.obtain();
        // Code 3 is the only code handleMessage acts on. Failed starts reuse the same path as
        // downloader updates.
        msg.what = 3;
        msg.obj = info;
        this.mainHandler.sendMessage(msg);
    }

    // ── HandlerCallback implementation ───────────────────────────────────────

    @Override
    public void handleMessage(Message msg) {
        // Messages are ignored while the handler is not running. Otherwise the message's info
        // replaces downloadInfo, and the task manager updates shortInfo and notifies the raw
        // listener map.
        if (msg != null && this.running && msg.what == 3) {
            this.downloadInfo = (DownloadInfo) msg.obj;
            this.taskManager.handleMessage(msg, getOrCreateShortInfo(), this.listeners);
        }
    }

    // ── static accessors for inner classes ───────────────────────────────────

    public static DownloadInfo getDownloadInfoOf(DownloadTaskHandler outer) {
        // These accessors give the inner and anonymous classes access to private state. They read
        // and write the live fields, not copies.
        return outer.downloadInfo;
    }

    public static DownloadInfo setDownloadInfoOf(DownloadTaskHandler outer, DownloadInfo info) {
        outer.downloadInfo = info;
        return info;
    }

    public static Context contextOf(DownloadTaskHandler outer) {
        return outer.getContext();
    }

    public static IDownloadListener getDownloadListenerOf(DownloadTaskHandler outer) {
        return outer.downloadListener;
    }

    public static long getDownloadIdOf(DownloadTaskHandler outer) {
        return outer.downloadId;
    }

    public static boolean isOptBugFixOf(DownloadTaskHandler outer) {
        return outer.optBugFixEnabled;
    }

    public static DownloadShortInfo getShortInfoOf(DownloadTaskHandler outer) {
        return outer.getOrCreateShortInfo();
    }

    public static Map getListenersOf(DownloadTaskHandler outer) {
        return outer.listeners;
    }

    public static DownloadTaskManager getTaskManagerOf(DownloadTaskHandler outer) {
        return outer.taskManager;
    }

    public static DownloadModel getDownloadModelOf(DownloadTaskHandler outer) {
        return outer.downloadModel;
    }

    public static PreconnectManager getPauseHandlerOf(DownloadTaskHandler outer) {
        return outer.pauseHandler;
    }

    /** Global bug-fix switch read once when the handler is created. */
    private final boolean optBugFixEnabled = DownloadSetting.obtainGlobal().optBugFix(decode(0, 27, 5367));

    // Decodes a string from the XOR-encoded table
    private static String decode(int start, int end, int key) {
        // Builds a string of end minus start chars, each the ENCODED entry XORed with key. A
        // one-entry range, as used for TAG, gives a one-char string. An end below start throws
        // NegativeArraySizeException, and a range past the table throws
        // ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    // ── inner classes ────────────────────────────────────────────────────────

    public interface DownloadIdCallback {
        void onDownloadIdReady(long downloadId);
    }

    public interface CompleteCallback {
        /**
         * Used by the pre-connect step to signal that the task may now start or resume.
         */
        void onComplete();
    }

    /**
     * AsyncTask that loads the download info from the downloader database.
     */
    public class DownloadInfoLoadTask extends AsyncTask {
        /**
         * The constructor is private, so only the enclosing handler creates these tasks, through
         * startInfoLoad.
         */
        private DownloadInfoLoadTask() {
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Runs on a background thread. The raw params array is cast to the String[] that
            // startInfoLoad passes in.
            return loadInfo((String[]) params);
        }

        public DownloadInfo loadInfo(String... params) {
            DownloadInfo result = null;
            // A lookup runs only with a non-empty first URL. If the model has a file path, the
            // downloader is asked first: through the alternate URL's id when one exists, otherwise
            // by base URL and path. If that finds nothing, AppDownloadManager is asked by the same
            // URL.
            if (params != null && (params.length < 1 || !TextUtils.isEmpty(params[0]))) {
                String alternateUrl;
                if (params.length >= 3 && !TextUtils.isEmpty(params[2])) {
                    alternateUrl = params[2];
                } else {
                    alternateUrl = "";
                }
                String baseUrl = params[0];
                DownloadTaskHandler outer = DownloadTaskHandler.this;
                if (DownloadTaskHandler.getDownloadModelOf(outer) != null
                        && !TextUtils.isEmpty(DownloadTaskHandler.getDownloadModelOf(outer).getFilePath())) {
                    if (!TextUtils.isEmpty(alternateUrl)) {
                        int dlId = Downloader.getInstance(DownloadConfigHolder.getContext())
                                .getDownloadId(alternateUrl, DownloadTaskHandler.getDownloadModelOf(outer).getFilePath());
                        result = Downloader.getInstance(DownloadConfigHolder.getContext()).getDownloadInfo(dlId);
                    } else {
                        result = Downloader.getInstance(DownloadConfigHolder.getContext())
                                .getDownloadInfo(baseUrl, DownloadTaskHandler.getDownloadModelOf(outer).getFilePath());
                    }
                }
                if (result == null) {
                    if (!TextUtils.isEmpty(alternateUrl)) {
                        result = AppDownloadManager.getInstance().getDownloadInfo(DownloadConfigHolder.getContext(),
                                alternateUrl);
                    } else {
                        result = AppDownloadManager.getInstance().getDownloadInfo(DownloadConfigHolder.getContext(),
                                baseUrl);
                    }
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(Object result) {
            // Runs on the main thread after doInBackground, and gets null when no info was found.
            applyInfo((DownloadInfo) result);
        }

        public void applyInfo(DownloadInfo info) {
            super.onPostExecute(info);
            DownloadTaskHandler outer = DownloadTaskHandler.this;
            // A cancelled load, or a handler without a model, is ignored, so results from a load
            // replaced by startInfoLoad or removeListener are never applied.
            if (isCancelled() || DownloadTaskHandler.getDownloadModelOf(outer) == null) {
                return;
            }

            try {
                DownloadModel model = DownloadTaskHandler.getDownloadModelOf(outer);
                // The installed-package check with the model's version feeds the duration report.
                // Its match flag also decides how a missing or finished task is presented below.
                PackageCheckResult result = PackageUtils.checkPackageStatus(model.getPackageName(),
                        model.getVersionCode(), model.getVersionName());
                DurationReporter.getInstance().reportDownloadDuration(
                        DownloadTaskHandler.getDownloadModelOf(outer).getVersionCode(), result.getStatus(),
                        AdDownloadCache.getInstance().findAdModel(info));
                boolean match = result.isMatch();
                // The loaded info is used when it has a real id and either the package matches or
                // the downloader does not report the file missing after success. The listener is
                // removed before it is registered again so it is not attached twice for that id.
                if (info != null && info.getId() != 0
                        && (match || !Downloader.getInstance(DownloadConfigHolder.getContext())
                        .isDownloadSuccessAndFileNotExist(info))) {
                    Downloader.getInstance(DownloadConfigHolder.getContext()).removeTaskMainListener(info.getId());
                    // A current info with status -4, which notifyIdle writes, wins over the loaded
                    // one. The handler is cleared instead of adopting the loaded info.
                    if (DownloadTaskHandler.getDownloadInfoOf(outer) != null
                            && DownloadTaskHandler.getDownloadInfoOf(outer).getStatus() == -4) {
                        DownloadTaskHandler.setDownloadInfoOf(outer, null);
                    } else {
                        DownloadTaskHandler.setDownloadInfoOf(outer, info);
                        // The switch chooses the registration form with an extra false argument.
                        // Both forms attach the same downloadListener to the info id.
                        if (DownloadTaskHandler.isOptBugFixOf(outer)) {
                            Downloader.getInstance(DownloadConfigHolder.getContext()).setMainThreadListener(
                                    DownloadTaskHandler.getDownloadInfoOf(outer).getId(),
                                    DownloadTaskHandler.getDownloadListenerOf(outer), false);
                        } else {
                            Downloader.getInstance(DownloadConfigHolder.getContext()).setMainThreadListener(
                                    DownloadTaskHandler.getDownloadInfoOf(outer).getId(),
                                    DownloadTaskHandler.getDownloadListenerOf(outer));
                        }
                    }
                    DownloadTaskHandler.getTaskManagerOf(outer).handleInfoLoaded(
                            DownloadTaskHandler.getDownloadInfoOf(outer), DownloadTaskHandler.getShortInfoOf(outer),
                            DownloadTaskManager.snapshotListeners(DownloadTaskHandler.getListenersOf(outer)));
                } else {
                    // A task that succeeded but whose file is gone has its notification cancelled
                    // and is forgotten. Any info still held is re-attached to the listener.
                    if (info != null && Downloader.getInstance(DownloadConfigHolder.getContext())
                            .isDownloadSuccessAndFileNotExist(info)) {
                        DownloadNotificationManager.getInstance().cancelNotification(info.getId());
                        DownloadTaskHandler.setDownloadInfoOf(outer, null);
                    }
                    if (DownloadTaskHandler.getDownloadInfoOf(outer) != null) {
                        Downloader.getInstance(DownloadConfigHolder.getContext())
                                .removeTaskMainListener(DownloadTaskHandler.getDownloadInfoOf(outer).getId());
                        if (DownloadTaskHandler.isOptBugFixOf(outer)) {
                            Downloader.getInstance(DownloadTaskHandler.contextOf(outer)).setMainThreadListener(
                                    DownloadTaskHandler.getDownloadInfoOf(outer).getId(),
                                    DownloadTaskHandler.getDownloadListenerOf(outer), false);
                        } else {
                            Downloader.getInstance(DownloadTaskHandler.contextOf(outer)).setMainThreadListener(
                                    DownloadTaskHandler.getDownloadInfoOf(outer).getId(),
                                    DownloadTaskHandler.getDownloadListenerOf(outer));
                        }
                    }
                    // When the package check matches, a new info for the model URL with status -3
                    // is reported to listeners. Otherwise listeners get onIdle and the info is
                    // cleared.
                    if (match) {
                        DownloadInfo newInfo = new DownloadInfo.Builder(
                                DownloadTaskHandler.getDownloadModelOf(outer).getDownloadUrl()).build();
                        DownloadTaskHandler.setDownloadInfoOf(outer, newInfo);
                        DownloadTaskHandler.getDownloadInfoOf(outer).setStatus(-3);
                        DownloadTaskHandler.getTaskManagerOf(outer).handleInfoLoaded(
                                DownloadTaskHandler.getDownloadInfoOf(outer), DownloadTaskHandler.getShortInfoOf(outer),
                                DownloadTaskManager.snapshotListeners(DownloadTaskHandler.getListenersOf(outer)));
                    } else {
                        Map listeners = DownloadTaskHandler.getListenersOf(outer);
                        for (Object o : DownloadTaskManager.snapshotListeners(listeners)) {
                            DownloadStatusChangeListener listener = (DownloadStatusChangeListener) o;
                            listener.onIdle();
                        }
                        DownloadTaskHandler.setDownloadInfoOf(outer, null);
                    }
                }
                // Runs on every path that reaches it without an exception, with whatever info is
                // now held, including null.
                DownloadTaskHandler.getTaskManagerOf(outer).finishInfoLoad(DownloadTaskHandler.getDownloadInfoOf(outer));
            } catch (Exception e) {
                // An exception is only printed. finishInfoLoad is then skipped for this load.
                e.printStackTrace();
            }
        }
    }

    /**
     * Exposes the log tag to the anonymous callbacks, which log under the same tag as the handler.
     */
    public static String getTag() {
        return TAG;
    }
}
