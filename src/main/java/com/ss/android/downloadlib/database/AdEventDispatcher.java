/*
 * Builds ad analytics events for downloads and hands them to the configured listener. Each public
 * entry point resolves an ad model, either from a cached bundle keyed by download id or from a
 * DownloadInfo, and fills a JSONObject of parameters. It then funnels into the four-argument
 * sendEvent or straight into sendEventInternal. sendEventInternal drops null or invalid models,
 * merges common device fields from buildEventJson with the caller's JSON, and builds a
 * DownloadEventModel that goes out as a wrapped or unwrapped send. Event keys and labels come from
 * decodeString, which XORs slices of one shared static table, and the class has no instance
 * fields.
 */
package com.ss.android.downloadlib.database;

import android.os.Build;

import androidx.annotation.NonNull;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DownloadEventModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdEventModel;
import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.AdEventManager;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.addownload.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.model.AdDownloadTracker;
import com.ss.android.downloadlib.appsetting.DownloadEventReporter;
import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.downloadlib.log.DownloadLogger;
import com.ss.android.socialbase.appdownloader.helper.AppDownloadSupport;
import com.ss.android.socialbase.appdownloader.notification.NotificationPermissionDialog;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App 内部广告事件的分发处理类
 */
public class AdEventDispatcher {
    /**
     * Private so the only instance is the one created by SingletonHolder.
     */
    private AdEventDispatcher() {
    }

    public static AdEventDispatcher getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        /**
         * Created during SingletonHolder's class initialization, which the JVM runs once, on the
         * first getInstance call.
         */
        private static AdEventDispatcher sInstance = new AdEventDispatcher();

        public static AdEventDispatcher getInstance() {
            return sInstance;
        }
    }

    /**
     * 广告下载过程响应事件上报
     *
     * @param downloadId 广告下载对应的 id
     * @param downloadStatus 当前的下载状态
     */
    public void sendActionEvent(long downloadId, int downloadStatus) {
        // Passes a null DownloadInfo. In the three-argument overload, statuses 2 to 4 then hand
        // null to the DownloadEventReporter helpers, and status 5 skips its extra fields.
        sendActionEvent(downloadId, downloadStatus, null);
    }

    /**
     * 广告进行点击事件的上报
     * @param downloadId 广告下载对应的 id
     * @param clickType 点击来源对应位置
     */
    public void sendClickEvent(long downloadId, int clickType) {
        // The bundle is used without a null check; a bundle whose isInvalid() is true is logged
        // and dropped before its event config is read.
        AdDownloadInfo bundle = AdDownloadCache.getInstance().buildBundle(downloadId);
        if (bundle.isInvalid()) {
            DownloadLogger.getInstance().logWarning(decodeString(147, 179, 4063));
            return;
        }
        // Click events can be switched off per ad by the event config; in that case nothing is
        // sent and no record is saved.
        if (!bundle.eventConfig.isEnableClickEvent()) {
            return;
        }
        // A clickType of 1 selects the item tag; any other value, for example 2, selects the
        // button tag.
        String eventTag = clickType == 1 ? bundle.eventConfig.getClickItemTag()
                : bundle.eventConfig.getClickButtonTag();
        // Kept in a local so the check after sending compares against the same suffix passed to
        // joinStrings.
        String labelSuffix = decodeString(179, 184, 2863);
        String eventLabel = PackageUtils.joinStrings(
                bundle.eventConfig.getClickLabel(),
                labelSuffix);
        JSONObject params = new JSONObject();
        try {
            params.putOpt(decodeString(184, 203, 4644), clickType);
            // The notification and network flags use 1 for true and 2 for false, the same 1/2
            // encoding as the other flags in this class.
            params.putOpt(decodeString(203, 226, 3467), NotificationPermissionDialog.areNotificationsEnabled2() ? 1 : 2);
            params.putOpt(decodeString(226, 243, 5804), DownloadUtils.isNetworkConnected(DownloadConfigHolder.getContext()) ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendEvent(eventTag, eventLabel, params, bundle);
        // A record holding the model's log extra is saved only when the joined label equals the
        // suffix itself and the bundle has a model. The event has already been sent by then.
        if (labelSuffix.equals(eventLabel) && bundle.model != null) {
            AdEventStore.getInstance().saveRecord(downloadId, bundle.model.getLogExtra());
        }
    }

    /**
     * 下载完成相应事件的上报方法
     */
    public void sendDownloadFinished(DownloadInfo downloadInfo, BaseException e) {
        // A null info ends the call before the cache lookup.
        if (downloadInfo == null) return;
        AdModel model = AdDownloadCache.getInstance().findAdModel(downloadInfo);
        if (model == null) {
            DownloadLogger.getInstance().logWarning(decodeString(801, 841, 1267));
            return;
        }

        // Once landingFinished is set, this method and sendDownloadProgressEvent both return
        // without sending anything for the model.
        if (model.landingFinished.get()) {
            return;
        }

        JSONObject params = new JSONObject();
        try {
            DownloadEventReporter.putDownloadBaseInfo(downloadInfo, params);
            AdEventManager.putAdInfo(params, downloadInfo);
            // The exception's code and message go into the params and are also stored on the model
            // through setAdSource and setSavePath. sendDownloadProgressEvent later reads those two
            // getters back into its own params.
            if (e != null) {
                params.putOpt(decodeString(841, 852, 6381), e.getErrorCode());
                params.putOpt(decodeString(852, 860, 9382), e.getErrorMessage());
                model.setAdSource(e.getErrorCode());
                model.setSavePath(e.getErrorMessage());
            }
            // countClick runs before getClickCount is read, so the reported count already includes
            // this call.
            model.countClick();
            params.put(decodeString(860, 881, 1266), model.getClickCount());
            // The ratio is added only for a positive total, which avoids dividing by zero. The
            // 1.0d factor forces floating-point division: 250 of 1000 bytes gives 0.25, where long
            // division would give 0.
            if (downloadInfo.getTotalBytes() > 0) {
                params.put(decodeString(881, 897, 581), 1.0d * downloadInfo.getCurBytes() / downloadInfo.getTotalBytes());
            }
            params.put(decodeString(897, 929, 10098), model.pageReady.get() ? 1 : 2);
            DownloadEventReporter.putAdFlags(model, params);
            params.put(decodeString(929, 947, 3356), model.isSilent() ? 1 : 2);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // The model goes to saveModel after the event, carrying the incremented counter and any
        // error fields set above.
        sendEvent(model.getEventTag(), decodeString(947, 962, 2643), params, model);
        AdDownloadTracker.getInstance().saveModel(model);
    }

    /**
     * 对广告操作点击相关事件进行上报
     * @param downloadId 广告下载对应的downloadId
     * @param downloadStatus 当前下载状态
     * @param downloadInfo 下载项的数据对象
     */
    public void sendActionEvent(long downloadId, int downloadStatus, DownloadInfo downloadInfo) {
        // Uses the same guard as sendClickEvent: an invalid bundle is logged and no event is sent.
        AdDownloadInfo bundle = AdDownloadCache.getInstance().buildBundle(downloadId);
        if (bundle.isInvalid()) {
            DownloadLogger.getInstance().logWarning(decodeString(243, 270, 9739));
            return;
        }
        JSONObject jsonExtra = new JSONObject();
        // The bundle's id goes into the extra JSON for every status, before the switch adds
        // status-specific fields.
        Integer id = bundle.getDownloadId();
        PackageUtils.putJsonSafely(jsonExtra, decodeString(270, 284, 7782), id);
        String eventName = null;
        // Statuses 1 to 5 each pick a configured label joined with a decoded suffix, and statuses
        // 2 to 4 also add download fields. Any other status leaves eventName null, and the event
        // is still sent with that null label.
        switch (downloadStatus) {
            case 1: {
                // A status of 1 adds only the label and no download fields.
                eventName = PackageUtils.joinStrings(bundle.eventConfig.getStorageDenyLabel(), decodeString(333, 345, 9623));
                break;
            }

            case 2: {
                eventName = PackageUtils.joinStrings(bundle.eventConfig.getClickStartLabel(), decodeString(322, 333, 1316));
                DownloadEventReporter.putAdDownloadInfo(downloadInfo, jsonExtra);
                break;
            }

            case 3: {
                eventName = PackageUtils.joinStrings(bundle.eventConfig.getClickPauseLabel(), decodeString(311, 322, 2892));
                DownloadEventReporter.putDownloadProgress(downloadInfo, jsonExtra);
                break;
            }

            case 4: {
                eventName = PackageUtils.joinStrings(bundle.eventConfig.getClickContinueLabel(), decodeString(297, 311, 6277));
                DownloadEventReporter.putDownloadBaseInfo(downloadInfo, jsonExtra);
                break;
            }

            case 5: {
                eventName = PackageUtils.joinStrings(bundle.eventConfig.getClickInstallLabel(), decodeString(284, 297, 3667));
                // Any Throwable from the package status lookup is swallowed, so the install event
                // still goes out with whatever fields were added before the failure.
                try {
                    if (downloadInfo != null) {
                        DownloadEventReporter.putPackageStatus(jsonExtra, downloadInfo.getId());
                        AdEventManager.putAdInfoExtra(jsonExtra, downloadInfo);
                    }
                } catch (Throwable throwable) {
                }
                break;
            }
        }
        // downloadId 0 keeps the model's own modelId. A status of 1 is positive, so setMode
        // receives 1 instead of the default 2.
        sendEventInternal(null, eventName, jsonExtra, 0L, 1, bundle);
    }

    public void sendEvent(String event, AdEventModel eventModel) {
        sendEvent(null, event, eventModel);
    }

    public void sendEvent(String event, JSONObject extraJson, AdEventModel eventModel) {
        sendEvent(null, event, extraJson, eventModel);
    }

    public void sendEvent(String label, int downloadId, AdDownloadInfo info) {
        // The int id is widened to long. A positive value replaces the model's modelId in
        // sendEventInternal; zero or a negative value keeps the model's modelId.
        sendEventInternal(null, label, null, downloadId, 0, info);
    }

    /**
     * 上报快应用事件
     */
    public void sendQuickAppEvent(long downloadId, boolean isLaunchApp, int scene) {
        AdDownloadInfo info = AdDownloadCache.getInstance().buildBundle(downloadId);
        // Invalid bundles are logged and dropped before the quick-app model is read.
        if (info.isInvalid()) {
            DownloadLogger.getInstance().logWarning(decodeString(392, 427, 1161));
            return;
        }
        // Only ads that carry a quick-app model produce this event.
        if (info.model.getQuickAppModel() == null) {
            return;
        }
        // The funnel type is set to 3 only on AdDownloadModel instances, before sending; other
        // model types are sent unchanged.
        if (info.model instanceof AdDownloadModel) {
            ((AdDownloadModel) info.model).setFunnelType(3);
        }
        JSONObject params = new JSONObject();
        try {
            params.putOpt(decodeString(427, 446, 136), scene);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // isLaunchApp chooses between two decoded labels. The three-argument sendEvent passes a
        // null tag, so the URL in sendEventInternal is built from the model's tag and the decoded
        // default.
        sendEvent(isLaunchApp ? decodeString(446, 471, 1152) : decodeString(471, 495, 8566),
                params, info);
    }

    /**
     * 下载失败事件的上报
     */
    public void sendDownloadErrorEvent(long downloadId, BaseException apkStatus) {
        // No isInvalid check is made here; an invalid bundle is caught and logged in
        // sendEventInternal instead.
        AdDownloadInfo info = AdDownloadCache.getInstance().buildBundle(downloadId);
        JSONObject apkStatusObj = new JSONObject();
        try {
            // A constant 0 is put first. The code and message are added only when an exception is
            // passed, so a null exception still sends the event with that single field.
            apkStatusObj.putOpt(decodeString(345, 358, 7485), 0);
            if (apkStatus != null) {
                apkStatusObj.putOpt(decodeString(358, 369, 6681), apkStatus.getErrorCode());
                apkStatusObj.putOpt(decodeString(369, 377, 4937), apkStatus.getErrorMessage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(decodeString(377, 392, 2886), apkStatusObj, info);
    }

    /**
     * 下载开始事件的上报
     */
    public void sendDownloadStart(DownloadInfo downloadInfo) {
        // downloadInfo is passed to findAdModel without a null check, unlike in the finish and
        // progress methods.
        AdModel model = AdDownloadCache.getInstance().findAdModel(downloadInfo);
        if (model == null) {
            return;
        }
        try {
            JSONObject extraObj = new JSONObject();
            DownloadEventReporter.putDownloadBaseInfo(downloadInfo, extraObj);
            // The current wall-clock time in milliseconds is stored on the model before the start
            // event is sent and the model is saved.
            model.setDelayTime(System.currentTimeMillis());
            sendEvent(model.getEventTag(), decodeString(495, 510, 2214), extraObj, model);
            AdDownloadTracker.getInstance().saveModel(model);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报广告事件
     */
    public void sendAdEvent(JSONObject json, @NonNull AdModel model) {
        // Sent under the model's own event tag with a fixed decoded label and the caller's JSON.
        sendEvent(model.getEventTag(), decodeString(787, 801, 7252), json, model);
    }

    /**
     * 下载进度事件的上报
     */
    public void sendDownloadProgressEvent(DownloadInfo downloadInfo, BaseException e) {
        // This follows the finish path but only reads the model: it makes no countClick or
        // saveModel call and sets no fields.
        if (downloadInfo == null) return;
        AdModel model = AdDownloadCache.getInstance().findAdModel(downloadInfo);
        if (model == null) {
            return;
        }
        if (model.landingFinished.get()) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            AdEventManager.putAdInfo(params, downloadInfo);
            // These are the values stored by the error branch of sendDownloadFinished.
            params.putOpt(decodeString(510, 521, 6232), model.getAdSource());
            params.putOpt(decodeString(521, 529, 1785), model.getSavePath());
            params.put(decodeString(529, 550, 9351), model.getClickCount());
            if (downloadInfo.getTotalBytes() > 0) {
                params.put(decodeString(550, 566, 8837), 1.0d * downloadInfo.getCurBytes() / downloadInfo.getTotalBytes());
            }
            params.put(decodeString(566, 581, 53), downloadInfo.getRealStatus());
            // Both elapsed values use one timestamp, so they are measured from the same instant.
            // For example, a download time of 10000 and a now of 15000 gives 5000 ms.
            long now = System.currentTimeMillis();
            // Times of zero or less are skipped, so an unset time is never subtracted from the
            // current clock.
            if (model.getDownloadTime() > 0) {
                params.put(decodeString(581, 605, 4743), now - model.getDownloadTime());
            }
            if (model.getEffectiveTime() > 0) {
                params.put(decodeString(605, 630, 7526), now - model.getEffectiveTime());
            }
            params.put(decodeString(630, 648, 1285), model.isSilent() ? 1 : 2);
            params.put(decodeString(648, 669, 7216), NotificationPermissionDialog.areNotificationsEnabled2() ? 1 : 2);
            params.put(decodeString(669, 701, 7277), model.pageReady.get() ? 1 : 2);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        sendEvent(model.getEventTag(), decodeString(701, 716, 6710), params, model);
    }

    public void sendCustomEvent(String event, AdEventModel eventModel) {
        // Passes a null extra JSON to the three-argument overload.
        sendCustomEvent(event, (JSONObject) null, eventModel);
    }

    public void sendEvent(String eventName, JSONObject jsonObj, long modelId) {
        // The cached AdModel is tried first. Only when it is absent is a bundle built, and an
        // invalid bundle is logged instead of sent.
        AdModel tmpModel = AdDownloadCache.getInstance().getAdModel(modelId);
        if (tmpModel != null) {
            sendCustomEvent(eventName, jsonObj, tmpModel);
        } else {
            AdDownloadInfo tmpBundle = AdDownloadCache.getInstance().buildBundle(modelId);
            if (tmpBundle.isInvalid()) {
                DownloadLogger.getInstance().logWarning(decodeString(716, 748, 1521));
            } else {
                sendCustomEvent(eventName, jsonObj, tmpBundle);
            }
        }
    }

    /**
     * 上报事件的对外数据填充
     */
    public void sendCustomEvent(String event, JSONObject eventJsonObject, AdEventModel eventModel) {
        // The caller's event name becomes a value inside the params rather than the label. The
        // event itself goes out under a fixed decoded tag and label.
        JSONObject tag = new JSONObject();
        PackageUtils.putJsonSafely(tag, decodeString(748, 759, 8951), event);
        String label = decodeString(759, 777, 9312);
        // eventJsonObject may be null, as it is when called from the two-argument sendCustomEvent.
        JSONObject extra = PackageUtils.mergeJsonPair(eventJsonObject, tag);
        sendEvent(decodeString(777, 787, 4498), label, extra, eventModel);
    }

    /**
     * 上报广告事件
     * @param eventName 事件名称
     * @param model 下载项数据
     * @param config 事件配置
     * @param controller 下载控制
     */
    public void sendModelEvent(String eventName, @NonNull DownloadModel model, @NonNull DownloadEventConfig config,
                               @NonNull DownloadController controller) {
        // Builds a fresh AdDownloadInfo from the given model, config and controller, using the
        // model's id, instead of reading the cache.
        sendEvent(eventName, new AdDownloadInfo(model.getId(), model, config, controller));
    }

    public void sendEvent(String label, long modelId) {
        // Uses the same cache-first fallback as the three-argument variant, but the built bundle
        // is passed on without an isInvalid check; sendEventInternal performs that check.
        AdModel tmpModel = AdDownloadCache.getInstance().getAdModel(modelId);
        if (tmpModel != null) {
            sendEvent(label, tmpModel);
        } else {
            sendEvent(label, AdDownloadCache.getInstance().buildBundle(modelId));
        }
    }

    public void sendEvent(String label, String eventName, AdEventModel eventModel) {
        sendEvent(label, eventName, null, eventModel);
    }

    /**
     * 直接上报事件数据
     */
    public void sendEvent(String eventTag, String eventLabel,
                           JSONObject eventJsonObj, AdEventModel eventModel) {
        // Passing 0L and 0 keeps the model's own modelId and makes setMode receive the default 2.
        sendEventInternal(eventTag, eventLabel, eventJsonObj, 0L, 0, eventModel);
    }

    private void sendEventInternal(String event, String label, JSONObject extraJson, long downloadId,
                                    int downloadStatus, AdEventModel eventModel) {
        // A null model is logged and dropped. AdDownloadInfo instances are also checked with
        // isInvalid, and other AdEventModel types pass without a further check.
        if (eventModel == null) {
            DownloadLogger.getInstance().logWarning(decodeString(88, 105, 7531));
            return;
        } else if (eventModel instanceof AdDownloadInfo) {
            if (((AdDownloadInfo) eventModel).isInvalid()) {
                DownloadLogger.getInstance().logWarning(decodeString(105, 130, 2983));
                return;
            }
        }

        // setModelId uses downloadId only when it is positive, and setMode uses downloadStatus
        // only when it is positive, otherwise 2. For example, sendActionEvent passes status 1 and
        // gets mode 1, while the four-argument sendEvent passes 0 and gets mode 2. The params are
        // buildEventJson's result merged with the caller's JSON through mergeJsonArray.
        try {
            dispatchDownloadModel(new DownloadEventModel.Builder()
                    .setUrl(PackageUtils.joinStrings(event, eventModel.getEventTag(), decodeString(130, 140, 6480)))
                    .setLabel(label)
                    .setAdId(String.valueOf(eventModel.getId()))
                    .setSize(eventModel.getSize())
                    .setParamsAsString(eventModel.isEnabled())
                    // a positive id passed by the caller overrides the model's own id
                    .setModelId(downloadId <= 0L ? eventModel.getModelId() : downloadId)
                    .setReferrer(eventModel.getReferrer())
                    .setWrapInJson(eventModel.isWrapped())
                    .setParams(PackageUtils.mergeJsonArray(buildEventJson(eventModel), extraJson))
                    .setTimestamp(eventModel.getTimestamp())
                    .setPayload(eventModel.getPayload())
                    .setMode(downloadStatus <= 0 ? 2 : downloadStatus)
                    .setPending(eventModel.isPending())
                    .build());
        } catch (Exception e) {
            // Any Exception raised while building or dispatching is logged and not rethrown, so
            // callers never see a failure.
            DownloadLogger.getInstance().logException(e, decodeString(140, 147, 2351));
        }
    }

    /**
     * Starts from the model's base and extra JSON, then adds the log extra, the ad name, the SDK
     * level, the ROM name and version, a constant 1 and the model's mode. Version info is added
     * only when the mode is 2, and device info only when the cached brand check passes.
     */
    private JSONObject buildEventJson(AdEventModel eventModel) {
        JSONObject result = new JSONObject();
        try {
            // The base JSON is merged before the extra JSON. The putOpt calls after them replace
            // any same-named key already in result, but putOpt skips null values, so a null log
            // extra or ad name leaves any earlier entry in place.
            PackageUtils.mergeJsonPair(eventModel.getBaseJson(), result);
            PackageUtils.mergeJsonPair(eventModel.getExtraJson(), result);
            result.putOpt(decodeString(0, 12, 2312), eventModel.getLogExtra());
            result.putOpt(decodeString(12, 24, 8058), eventModel.getAdName());
            result.putOpt(decodeString(24, 35, 837), Build.VERSION.SDK_INT);
            result.putOpt(decodeString(35, 43, 8830), AppDownloadSupport.getRomName());
            result.putOpt(decodeString(43, 54, 6565), AppDownloadSupport.getRomVersion());
            result.putOpt(decodeString(54, 66, 5493), 1);
            result.putOpt(decodeString(66, 77, 4174), eventModel.getMode());
            if (eventModel.getMode() == 2) {
                DownloadEventReporter.putVersionInfo(result, eventModel);
            }
            if (AppDownloadSupport.isCachedBrandMatch()) {
                DownloadEventReporter.putDeviceInfo(result);
            }
        } catch (Exception e) {
            // On an exception the handler is notified, and the partly filled result is still
            // returned.
            DownloadConfigHolder.getExceptionHandler().handleException(e, decodeString(77, 88, 9881));
        }
        return result;
    }

    private void dispatchDownloadModel(DownloadEventModel model) {
        // With no listener configured, every event is dropped silently at this last step.
        if (DownloadConfigHolder.getDownloadConfigListener() == null) {
            return;
        }
        // The flag comes from the model's isWrapped through setWrapInJson, and it chooses between
        // the listener's two send methods.
        if (model.isWrapInJson()) {
            DownloadConfigHolder.getDownloadConfigListener().sendWrapped(model);
        } else {
            DownloadConfigHolder.getDownloadConfigListener().sendUnwrapped(model);
        }

    }

    /**
     * One table shared by every decodeString call; each call reads the half-open slice from start
     * to end.
     */
    private static short[] encodedChars = {2412, 2407, 2431, 2406, 2404, 2407, 2409, 2412, 2391, 2429, 2426, 2404, 7946, 7963, 7961, 7953, 7963, 7965, 7967, 7973, 7956, 7963, 7959, 7967, 804, 811, 801, 823, 810, 812, 801, 794, 812, 811, 817, 8716, 8721, 8723, 8737, 8720, 8735, 8723, 8731, 6615, 6602, 6600, 6650, 6611, 6592, 6615, 6614, 6604, 6602, 6603, 5377, 5377, 5393, 5402, 5378, 5403, 5401, 5402, 5396, 5393, 5392, 5383, 4136, 4155, 4128, 4128, 4139, 4130, 4113, 4154, 4151, 4158, 4139, 9982, 9980, 9965, 9947, 9976, 9962, 9980, 9939, 9962, 9974, 9975, 7428, 7429, 7470, 7453, 7438, 7429, 7455, 7499, 7439, 7434, 7455, 7434, 7499, 7429, 7454, 7431, 7431, 3016, 3017, 3042, 3025, 3010, 3017, 3027, 2951, 3050, 3016, 3011, 3010, 3019, 3045, 3016, 3039, 2951, 3017, 3016, 3027, 3057, 3014, 3019, 3022, 3011, 6453, 6461, 6450, 6453, 6452, 6453, 6452, 6415, 6449, 6452, 2368, 2369, 2410, 2393, 2378, 2369, 2395, 4012, 4026, 4017, 4027, 3996, 4019, 4022, 4028, 4020, 3994, 4009, 4026, 4017, 4011, 4095, 3986, 4016, 4027, 4026, 4019, 3997, 4016, 4007, 4095, 4017, 4016, 4011, 3977, 4030, 4019, 4022, 4027, 2892, 2883, 2886, 2892, 2884, 4672, 4683, 4691, 4682, 4680, 4683, 4677, 4672, 4731, 4679, 4680, 4685, 4679, 4687, 4731, 4688, 4701, 4692, 4673, 3579, 3566, 3577, 3558, 3554, 3576, 3576, 3554, 3556, 3557, 3540, 3557, 3556, 3583, 3554, 3565, 3554, 3560, 3562, 3583, 3554, 3556, 3557, 5826, 5833, 5848, 5851, 5827, 5854, 5831, 5875, 5837, 5850, 5837, 5829, 5824, 5837, 5838, 5824, 5833, 9848, 9838, 9829, 9839, 9806, 9853, 9838, 9829, 9855, 9771, 9798, 9828, 9839, 9838, 9831, 9801, 9828, 9843, 9771, 9829, 9828, 9855, 9821, 9834, 9831, 9826, 9839, 7682, 7689, 7697, 7688, 7690, 7689, 7687, 7682, 7737, 7701, 7685, 7683, 7688, 7683, 3632, 3647, 3642, 3632, 3640, 3596, 3642, 3645, 3616, 3623, 3634, 3647, 3647, 6374, 6377, 6380, 6374, 6382, 6362, 6374, 6378, 6379, 6385, 6380, 6379, 6384, 6368, 2863, 2848, 2853, 2863, 2855, 2835, 2876, 2861, 2873, 2879, 2857, 1351, 1352, 1357, 1351, 1359, 1403, 1367, 1360, 1349, 1366, 1360, 9700, 9699, 9720, 9701, 9718, 9712, 9714, 9672, 9715, 9714, 9721, 9710, 7513, 7506, 7498, 7507, 7505, 7506, 7516, 7513, 7522, 7497, 7508, 7504, 7512, 6783, 6776, 6768, 6773, 6726, 6762, 6765, 6776, 6765, 6764, 6762, 4911, 4904, 4896, 4901, 4886, 4900, 4922, 4910, 2850, 2857, 2865, 2856, 2858, 2857, 2855, 2850, 2841, 2848, 2855, 2863, 2858, 2851, 2850, 1274, 1260, 1255, 1261, 1240, 1276, 1248, 1258, 1250, 1224, 1273, 1273, 1228, 1279, 1260, 1255, 1277, 1193, 1220, 1254, 1261, 1260, 1253, 1227, 1254, 1265, 1193, 1255, 1254, 1277, 1247, 1256, 1253, 1248, 1261, 236, 231, 255, 230, 228, 231, 233, 236, 215, 235, 228, 225, 235, 227, 215, 252, 241, 248, 237, 1252, 1253, 1253, 1264, 1260, 1257, 1262, 1259, 1247, 1265, 1269, 1257, 1251, 1259, 1249, 1264, 1264, 1247, 1267, 1269, 1251, 1251, 1253, 1267, 1267, 8466, 8467, 8467, 8454, 8474, 8479, 8472, 8477, 8489, 8455, 8451, 8479, 8469, 8477, 8471, 8454, 8454, 8489, 8464, 8471, 8479, 8474, 8467, 8466, 2242, 2249, 2257, 2248, 2250, 2249, 2247, 2242, 2297, 2260, 2243, 2261, 2259, 2251, 2243, 6206, 6201, 6193, 6196, 6151, 6187, 6188, 6201, 6188, 6189, 6187, 1695, 1688, 1680, 1685, 1702, 1684, 1674, 1694, 9443, 9448, 9456, 9449, 9451, 9448, 9446, 9443, 9432, 9441, 9446, 9454, 9451, 9442, 9443, 9432, 9459, 9454, 9450, 9442, 9460, 8929, 8938, 8946, 8939, 8937, 8938, 8932, 8929, 8922, 8949, 8928, 8951, 8934, 8928, 8939, 8945, 81, 90, 66, 91, 89, 90, 84, 81, 106, 70, 65, 84, 65, 64, 70, 4851, 4846, 4842, 4834, 4824, 4833, 4853, 4840, 4842, 4824, 4852, 4851, 4838, 4853, 4851, 4824, 4835, 4840, 4848, 4841, 4843, 4840, 4838, 4835, 7442, 7439, 7435, 7427, 7481, 7424, 7444, 7433, 7435, 7481, 7426, 7433, 7441, 7432, 7434, 7433, 7431, 7426, 7481, 7444, 7427, 7445, 7443, 7435, 7427, 1388, 1398, 1370, 1392, 1397, 1377, 1380, 1393, 1376, 1370, 1377, 1386, 1394, 1387, 1385, 1386, 1380, 1377, 7251, 7249, 7262, 7279, 7235, 7256, 7263, 7239, 7279, 7262, 7263, 7236, 7257, 7254, 7257, 7251, 7249, 7236, 7257, 7263, 7262, 7173, 7180, 7198, 7218, 7198, 7176, 7171, 7177, 7218, 7177, 7170, 7194, 7171, 7169, 7170, 7180, 7177, 7218, 7179, 7180, 7172, 7169, 7176, 7177, 7218, 7179, 7172, 7171, 7180, 7169, 7169, 7188, 6738, 6745, 6721, 6744, 6746, 6745, 6743, 6738, 6761, 6741, 6743, 6744, 6741, 6739, 6746, 1410, 1428, 1439, 1429, 1444, 1439, 1432, 1413, 1416, 1460, 1415, 1428, 1439, 1413, 1489, 1468, 1438, 1429, 1428, 1437, 1459, 1438, 1417, 1489, 1439, 1438, 1413, 1447, 1424, 1437, 1432, 1429, 8834, 8857, 8862, 8835, 8846, 8872, 8859, 8854, 8853, 8850, 8859, 9236, 9236, 9220, 9231, 9239, 9230, 9228, 9231, 9217, 9220, 9221, 9234, 9279, 9237, 9230, 9225, 9236, 9241, 4599, 4607, 4592, 4599, 4598, 4599, 4598, 4557, 4595, 4598, 7229, 7226, 7207, 7200, 7221, 7224, 7224, 7179, 7218, 7229, 7226, 7229, 7207, 7228, 1152, 1174, 1181, 1175, 1207, 1180, 1156, 1181, 1183, 1180, 1170, 1175, 1205, 1170, 1178, 1183, 1174, 1175, 1206, 1157, 1174, 1181, 1159, 1235, 1181, 1170, 1159, 1178, 1157, 1174, 1214, 1180, 1175, 1174, 1183, 1235, 1181, 1158, 1183, 1183, 6283, 6284, 6276, 6273, 6322, 6302, 6297, 6284, 6297, 6296, 6302, 9408, 9415, 9423, 9418, 9465, 9419, 9429, 9409, 1174, 1181, 1157, 1180, 1182, 1181, 1171, 1174, 1197, 1172, 1171, 1179, 1182, 1175, 1174, 1197, 1158, 1179, 1183, 1175, 1153, 545, 554, 562, 555, 553, 554, 548, 545, 538, 565, 544, 567, 550, 544, 555, 561, 10010, 10003, 9985, 10029, 9985, 10007, 10012, 10006, 10029, 10006, 10013, 9989, 10012, 10014, 10013, 10003, 10006, 10029, 10004, 10003, 10011, 10014, 10007, 10006, 10029, 10004, 10011, 10012, 10003, 10014, 10014, 9995, 3445, 3439, 3395, 3433, 3436, 3448, 3453, 3432, 3449, 3395, 3448, 3443, 3435, 3442, 3440, 3443, 3453, 3448, 2615, 2620, 2596, 2621, 2623, 2620, 2610, 2615, 2572, 2613, 2610, 2618, 2623, 2614, 2615};

    /**
     * Builds a string of end minus start characters, each one a table entry XORed with the mask.
     * For example, start 0 and end 12 give a 12-character string. Equal bounds give an empty
     * string, an end below the start throws NegativeArraySizeException, and an end past the table
     * throws ArrayIndexOutOfBoundsException.
     */
    private static String decodeString(int startPosition, int endPosition, int mask) {
        char[] chars = new char[endPosition - startPosition];
        for (int i = 0; i < endPosition - startPosition; i++) {
            chars[i] = (char) (encodedChars[i + startPosition] ^ mask);
        }
        return new String(chars);
    }
}
