/*
 * Decides whether a download task runs a preconnect step, governed by a content length and a time
 * budget, before its completion callback fires. preconnect either completes at once when settings
 * are off, or gets a length from the patch cache or from an asynchronous HTTP head fetch, or
 * neither. preconnectAndCheck compares server time against a deadline computed from that length,
 * runs cache cleanup, reports timing events and may start the download through the event listener.
 * The fetchStarted flag is shared by the fetch callback, preconnectAndCheck and a delayed fallback
 * runnable, and whichever sets it first decides who goes on. Static helpers bridge the anonymous
 * classes to private methods and expose listener-based checks.
 */
package com.ss.android.downloadlib.addownload;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.addownload.storage.CacheFileCleaner;
import com.ss.android.downloadlib.addownload.storage.DownloadCacheManager;
import com.ss.android.downloadlib.addownload.storage.DownloadCallback;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.addownload.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.model.AdDownloadTracker;
import com.ss.android.downloadlib.appsetting.DownloadSettingHelper;
import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.downloadlib.database.AdEventDispatcher;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.network.IFetchHttpHeadInfoListener;
import com.ss.android.socialbase.downloader.network.connectionpool.DownloadPreconnecter;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class PreconnectManager {

    /**
     * Runs the fallback timer and posted completions, so the callback runs on this handler's
     * looper.
     */
    private Handler handler;
    /**
     * Race guard: only the party that moves it from false to true may go on to complete or
     * preconnect.
     */
    private AtomicBoolean fetchStarted = new AtomicBoolean(false);
    /**
     * Must be set through setAdDownloadInfo before preconnect, which reads its model, event config
     * and controller.
     */
    private AdDownloadInfo adDownloadInfo;

    /**
     * preconnect clears this flag on entry; only setRunning sets it.
     */
    private AtomicBoolean isRunning = new AtomicBoolean(false);

    public PreconnectManager(Handler handler) {
        this.handler = handler;
    }

    public void setAdDownloadInfo(AdDownloadInfo adDownloadInfo) {
        this.adDownloadInfo = adDownloadInfo;
    }


    public boolean isRunning() {
        return isRunning.get();
    }


    public void setRunning(boolean isRunning) {
        this.isRunning.set(isRunning);
    }

    /**
     * Returns with no callback at all when callback is null. It completes at once unless the
     * download is both opted in and has the setting on. Otherwise it finds or creates the AdModel
     * for the URL and picks one of three paths. A fallback runnable then completes the callback
     * after the configured delay unless something claimed fetchStarted first.
     */
    public void preconnect(final int downloadId, final long timeMills, final long lengthFromPatchCache, final DownloadTaskHandler.CompleteCallback callback) {

        isRunning.set(false);
        if (callback == null) {
            return;
        }

        long delay = 0;

        if (DownloadSettingHelper.isOptedIn(downloadId) && DownloadSettingHelper.isSettingOn(downloadId)) {
            delay = DownloadSettingHelper.getSettingDelay(downloadId);
        } else {
            callback.onComplete();
            return;
        }

        // Reset so this run's fetch callback and fallback timer race from a clean state.
        fetchStarted.set(false);


        String url = adDownloadInfo.model.getDownloadUrl();

        final AdModel adModel = AdDownloadCache.getInstance().getAdModelByUrl(url);
        AdModel md = adModel;
        // Creates and caches a model when none exists for the URL, so later lookups by URL find
        // it.
        if (md == null) {
            md = new AdModel(adDownloadInfo.model, adDownloadInfo.eventConfig, adDownloadInfo.controller, 0);
            AdDownloadCache.getInstance().putAdModel(md);
        }

        md.setPreconnectStarted(false);

        if (DownloadConfigHolder.getEventListener() != null) {
            DownloadConfigHolder.getEventListener().onPreconnectPrepare(md.getModelId());
        }

        // Drops any callback registered under this model's key by an earlier run;
        // preconnectAndCheck registers a new one on success.
        DownloadCacheManager.getInstance().removeCallback(md.getCacheKey());

        boolean fetchHead = DownloadSettingHelper.isFeatureOn(downloadId);

        final AdModel finalModel = md;
        // A cached length takes priority and is handled synchronously on the calling thread,
        // without a network fetch.
        if (lengthFromPatchCache > 0) {
            preconnectAndCheck(downloadId, url, lengthFromPatchCache, md, timeMills, callback);
        } else if (fetchHead) {
            fetchHeadInfo(url, finalModel, new DownloadTaskHandler.DownloadIdCallback() {
                @Override
                public void onDownloadIdReady(long length) {
                    startPreconnect(PreconnectManager.this, downloadId, url, length, finalModel, timeMills, callback);
                }
            });
        } else {
            // With neither a cached length nor a fetch, the fallback fires at once and completes
            // the callback.
            delay = 0; // 不需要fetch的任务直接跳过fetch
        }

        final long finalDelay = delay;
        // In the patch-cache path, preconnectAndCheck has already set fetchStarted, so this
        // runnable does nothing. In the fetch path, whichever of this timer and onFetchFinished
        // runs first wins; if the fetch takes longer than the delay, its result is ignored.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!getFetchStarted(PreconnectManager.this).compareAndSet(false, true)) {
                    return;
                }
                callback.onComplete();
            }
        }, finalDelay);
    }


    private void fetchHeadInfo(final String url, final AdModel adModel, final DownloadTaskHandler.DownloadIdCallback callback) {
        if (callback == null) {
            return;
        }

        DownloadPreconnecter.asyncFetchHttpHeadInfo(url, new IFetchHttpHeadInfoListener() {
            // This listener's own table, read through decodeEventKey with a separate key for each
            // range.
            private final short[] eventKeyChars = {-22113, -22130, -22123, -22111, -22131, -22121, -22140, -22117,
                    -27124, -27109, -27124, -27132, -27135, -27124, -27121, -27135, -27128, -27086, -27106, -27107,
                    -27124, -27122, -27128};

            @Override
            public void onFetchFinished(Map<String, String> headerMap) {
                // Losing the race to the fallback timer returns without calling callback, because
                // the task was already completed.
                if (!getFetchStarted(PreconnectManager.this).compareAndSet(false, true)) {
                    return;
                }

                // 0 when the header is absent or unparseable; a length of 0 makes
                // preconnectAndCheck skip timing and just post completion.
                long contentLength = getContentLength(PreconnectManager.this, headerMap);
                if (contentLength > 0) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.putOpt(decodeEventKey(0, 8, -22018), contentLength);
                        jsonObject.putOpt(decodeEventKey(8, 23, -27027), getTimeNow());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onDownloadIdReady(contentLength);
            }

            // decodes the keys of this listener's own table
            private String decodeEventKey(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (eventKeyChars[start + i] ^ key);
                }
                return new String(chars);
            }
        });
    }


    /**
     * Returns the first header whose name matches case-insensitively, parsed as a long. It returns
     * 0 for a null or empty map, for no match, or when parsing throws, since the exception is
     * caught. A negative value is returned as is, and callers accept only values above 0.
     */
    private long parseContentLength(Map<String, String> headMap) {
        if (headMap == null || headMap.size() == 0) {
            return 0;
        }
        try {
            for (Map.Entry<String, String> entry : headMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (decodeString(0, 14, 6122).equalsIgnoreCase(key)) {
                    return Long.parseLong(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void preconnectAndCheck(int downloadId, String url, long contentLength, AdModel adModel, long timeMills, final DownloadTaskHandler.CompleteCallback callback) {

        // Claims the flag so the fallback timer scheduled in preconnect does not also complete the
        // callback.
        fetchStarted.set(true);
        boolean started = false;

        if (contentLength > 0L) {
            JSONObject eventJson = new JSONObject();
            try {
                eventJson.putOpt(decodeString(40, 48, 1381), contentLength);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            double ratio = DownloadSettingHelper.getSettingRatio(downloadId);

            // Example: ratio 0.5 and contentLength 1000 give maxLength 1500; a setting of 200 and
            // timeMills 300 then give maxTime = 1500 + 200 - 300 = 1400. The whole budget is
            // skipped when server time is already at or past maxTime.
            long maxLength = Double.valueOf((ratio + 1.0) * contentLength).longValue();
            long maxTime = maxLength + DownloadSettingHelper.getSettingLong(downloadId) - timeMills;
            long timeBeforeAll = getServerTime();

            if (timeBeforeAll < maxTime) {
                reportTiming(adModel, eventJson, maxTime, timeBeforeAll);

                // Cleanup runs between the two timestamps, so its duration counts against the
                // deadline.
                reportEnd(adModel);

                long timeAfterAll = getServerTime();

                boolean timePass = timeAfterAll < maxTime;

                if (timePass) {
                    adModel.setPreconnectInTime(true);
                    String key = adModel.getCacheKey();
                    // Registers a callback under the model's cache key; the next preconnect call
                    // removes it.
                    DownloadCacheManager.getInstance().putCallback(key, new DownloadCallback() {
                    });
                    started = checkAndDownload(downloadId, adModel, url, maxTime);

                    if (started) {
                        adModel.setPreconnectStarted(true);
                    }
                } else {
                    // Reached when cleanup pushed past the deadline; the same eventJson already
                    // carries the timing fields.
                    reportPreconnectDelay(adModel, eventJson, timeBeforeAll, timeAfterAll);
                }
            }
        }

        // Completion is posted whenever no download started: the length was 0 or below, the
        // deadline had already passed, cleanup overran, or the start was refused.
        if (!started) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onComplete();
                }
            });
        }
    }

    /**
     * Returns false if the download is not opted in. It hands the start to the event listener with
     * the deadline as time limit. Without a listener it reports an event with code 3 and returns
     * false.
     */
    private boolean checkAndDownload(int id, @NonNull AdModel md, String url, long timeLimit) {
        if (!DownloadSettingHelper.isOptedIn(id)) {
            return false;
        }
        if (DownloadConfigHolder.getEventListener() != null) {
            return DownloadConfigHolder.getEventListener().tryStartDownload(id, url, true, timeLimit);
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.putOpt(decodeString(153, 171, 3939), 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventDispatcher.getInstance().sendEvent(decodeString(171, 193, 112), jsonObject, md);
            return false;
        }
    }

    /**
     * Static accessor so the anonymous Runnable and listener can reach the shared flag.
     */
    public static AtomicBoolean getFetchStarted(PreconnectManager preconnectManager) {
        return preconnectManager.fetchStarted;
    }

    /**
     * 目标任务是否可以启动
     *
     * @param downloadInfo 目标任务的downloadInfo
     * @param curTime      时间
     * @return true表示任务可以开始下载，false表示任务不会开始
     */
    public static boolean checkDownloadPrecondition(DownloadInfo downloadInfo, long curTime) {

        int id = downloadInfo.getId();
        boolean optIn = DownloadSettingHelper.isOptedIn(id);

        if (!optIn) {
            return false;
        } else if (DownloadConfigHolder.getEventListener() != null) {
            boolean downloadOpt = DownloadConfigHolder.getEventListener().tryStartDownload(id, downloadInfo.getUrl(), false,
                    curTime);
            // A callback is registered under the download URL only when the listener accepted the
            // start.
            if (downloadOpt) {
                DownloadCacheManager.getInstance().putCallback(downloadInfo.getUrl(), new DownloadCallback() {
                });
            }
            return downloadOpt;
        } else {
            return false;
        }
    }

    /**
     * Builds a single-entry object. putOpt skips a null url, and a put failure is printed, so an
     * empty object comes back in both cases.
     */
    public static JSONObject buildUrlJson(String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt(decodeString(14, 40, 2362), url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Cancels through the listener only for opted-in downloads and only when the listener reports
     * a pending download.
     */
    public static void handleDownloadEnd(int id) {
        if (!DownloadSettingHelper.isOptedIn(id)) {
            return;
        }
        if (DownloadConfigHolder.getEventListener() != null && DownloadConfigHolder.getEventListener().hasPendingDownload()) {
            DownloadConfigHolder.getEventListener().cancelPendingDownload();
        }
    }

    /**
     * Times the cleanup with the server clock and reports the elapsed milliseconds. Expired temp
     * and saved files are always cleaned; the external cache is cleared only when enabled for this
     * download id.
     */
    private static void reportEnd(AdModel adModel) {
        long timeBefore = getServerTime();

        if (DownloadConfigHolder.getEventListener() != null) {
            DownloadConfigHolder.getEventListener().onCleanStart();
        }

        CacheFileCleaner.cleanExpiredTempFiles();
        CacheFileCleaner.cleanExpiredSavedFiles();

        if (DownloadSettingHelper.isEnabledForId(adModel.getDownloadId())) {
            CacheFileCleaner.clearExternalCache(DownloadConfigHolder.getContext());
        }

        long timeAfterClean = getServerTime();

        JSONObject eventJson = new JSONObject();
        try {
            eventJson.putOpt(decodeString(48, 64, 675), timeAfterClean - timeBefore);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AdEventDispatcher.getInstance().sendEvent(decodeString(64, 82, 6523), eventJson, adModel);
    }

    /**
     * Writes the start time and the deadline into the caller's eventJson, so later events built
     * from the same object carry them too.
     */
    private void reportTiming(AdModel adModel, JSONObject eventJson, long jj, long timeBeforeAll) {
        try {
            eventJson.putOpt(decodeString(82, 97, 9700), timeBeforeAll);
            eventJson.putOpt(decodeString(97, 119, 6458), jj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventDispatcher.getInstance().sendEvent(decodeString(119, 153, 4207), eventJson, adModel);
    }

    /**
     * Marks the model with a one-character flag and saves it through the tracker before reporting
     * how long cleanup took.
     */
    private void reportPreconnectDelay(AdModel adModel, JSONObject eventJson, long timeBeforeAll, long timeAfterAll) {
        adModel.setExtraFlag(decodeString(193, 194, 2405));
        AdDownloadTracker.getInstance().saveModel(adModel);
        try {
            eventJson.putOpt(decodeString(194, 210, 7031), timeAfterAll - timeBeforeAll);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventDispatcher.getInstance().sendEvent(decodeString(210, 247, 3795), eventJson, adModel);
    }

    /**
     * All timing in this class goes through this one source, so the deadline and the measurements
     * share one clock.
     */
    private static long getServerTime() {
        return PackageUtils.getTimeMillis(0L);
    }

    /**
     * Returns 0 when no event listener is registered.
     */
    public static long getDelayConfig() {
        if (DownloadConfigHolder.getEventListener() != null) {
            return DownloadConfigHolder.getEventListener().getPreconnectDelay();
        }
        return 0;
    }

    public static long getTimeNow() {
        return getServerTime();
    }

    /**
     * Static bridge that lets the anonymous listener call the private parser.
     */
    public static long getContentLength(PreconnectManager preconnectManager, Map<String, String> headerMap) {
        return preconnectManager.parseContentLength(headerMap);
    }

    /**
     * Static bridge that lets the fetch callback in preconnect run the private preconnectAndCheck.
     */
    public static void startPreconnect(PreconnectManager preconnectManager, int id, String url, long contentLength, AdModel adModel, long timeNow, DownloadTaskHandler.CompleteCallback callback) {
        preconnectManager.preconnectAndCheck(id, url, contentLength, adModel, timeNow, callback);
    }

    /**
     * end is exclusive, and each character is the table entry XOR the key.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Declared after the methods, which works because this table is read only from method calls
     * made after class initialisation has finished.
     */
    private static short[] encodedChars = {6025, 6021, 6020, 6046, 6031, 6020, 6046, 6087, 6022, 6031, 6020, 6029, 6046, 6018,
            2393, 2390, 2399, 2395, 2388, 2405, 2377, 2378, 2395, 2393, 2399, 2405, 2387, 2388, 2377, 2382, 2395, 2390,
            2390, 2405, 2378, 2395, 2376, 2395, 2391, 2377, 1284, 1301, 1294, 1338, 1302, 1292, 1311, 1280, 722, 726,
            714, 727, 710, 764, 704, 719, 710, 706, 717, 764, 720, 714, 729, 710, 6424, 6423, 6430, 6426, 6421, 6436,
            6410, 6414, 6418, 6415, 6430, 6436, 6429, 6418, 6421, 6418, 6408, 6419, 9605, 9618, 9605, 9613, 9608, 9605,
            9606, 9608, 9601, 9659, 9623, 9620, 9605, 9607, 9601, 6491, 6474, 6481, 6501, 6494, 6485, 6477, 6484, 6486,
            6485, 6491, 6494, 6501, 6484, 6495, 6495, 6494, 6501, 6473, 6483, 6464, 6495, 4108, 4099, 4106, 4110, 4097,
            4144, 4124, 4127, 4110, 4108, 4106, 4144, 4097, 4096, 4144, 4106, 4097, 4096, 4122, 4104, 4103, 4144, 4105,
            4096, 4125, 4144, 4107, 4096, 4120, 4097, 4099, 4096, 4110, 4107, 3856, 3851, 3852, 3860, 3900, 3847, 3850,
            3842, 3855, 3852, 3844, 3900, 3857, 3846, 3856, 3862, 3855, 3863, 19, 28, 21, 17, 30, 3, 0, 17, 19, 21, 47,
            7, 25, 30, 20, 31, 7, 47, 3, 24, 31, 7, 2388, 6918, 6914, 6942, 6915, 6930, 6952, 6932, 6939, 6930, 6934,
            6937, 6952, 6916, 6942, 6925, 6930, 3760, 3775, 3766, 3762, 3773, 3744, 3747, 3762, 3760, 3766, 3724, 3767,
            3772, 3748, 3773, 3775, 3772, 3762, 3767, 3724, 3762, 3765, 3751, 3766, 3745, 3724, 3746, 3750, 3770, 3751,
            3766, 3724, 3760, 3775, 3766, 3762, 3773};
}
