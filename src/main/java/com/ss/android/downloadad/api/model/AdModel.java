/*
 * Holds the state of one ad download in a single mutable object: its download model data, event
 * settings, controller switches, and the counters and timestamps that track progress. It is filled
 * either by the public constructor, from a DownloadModel, DownloadEventConfig and
 * DownloadController, or by fromJson from a JSONObject, and toJson writes it back out. getModel,
 * getEventConfig and getController rebuild fresh AdDownloadModel, AdDownloadEventConfig and
 * AdDownloadController objects from the current fields on every call, so a field changed later
 * shows up only in objects built after the change. Every JSON key and log message is produced at
 * run time by decodeString from slices of one shared short table.
 */
package com.ss.android.downloadad.api.model;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.download.api.utils.JsonUtils;
import com.ss.android.downloadad.api.constant.AdBaseConstants;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Implements AdEventModel. Most accessors are plain field reads. The parts that need care are the
 * three builders, the JSON round trip through toJson and fromJson, and the two synchronized
 * counters.
 */
public class AdModel implements AdEventModel {

    /**
     * ad的基本信息，都包含在这些其中
     */
    private long adId;

    private long extraValue;
    
    private String logExtra;
    
    private String packageName;
    
    private JSONObject extra;

    private String deepLinkOpenUrl;
    
    private String deepLinkWebUrl;
    
    /**
     * Starts true, and fromJson also falls back to true when its key is missing, so only an
     * explicit false marks the model as not an ad.
     */
    private boolean adFlag = true;

    private int versionCode;

    private int modelType;

    private String versionName;
    
    private String downloadUrl;
    
    private boolean enableBackDialog;
    

    private int linkMode;
    
    private int downloadMode;
    
    private boolean enableV3Event;

    /**
     * Set by the four-argument constructor; the three-argument one passes 0.
     */
    private int position;
    
    private String appName;

    private String appIcon;

    private String mimeType;
    
    /**
     * The constructor sets this only when the DownloadModel is an AdDownloadModel. Otherwise it
     * stays null until setTaskKey or fromJson fills it.
     */
    private String taskKey;

    /**
     * 下载状态信息
     */
    public final AtomicBoolean landingFinished = new AtomicBoolean(false);

    /**
     * This flag and landingFinished are public and final, so callers change them in place with set
     * or compareAndSet. Only their current values, read with get, go into the JSON.
     */
    public final AtomicBoolean pageReady = new AtomicBoolean(false);

    /**
     * Defaults to 1, the same fallback fromJson uses when the key is absent.
     */
    @AdBaseConstants.FunnelType
    private int funnelType = 1;

    private int mode = 1;
    /**
     * clickCount and eventCount are raised under this object's lock by the increase methods, but
     * their plain setters take no lock.
     */
    private int clickCount;
    private int eventCount;
    private int adSource;
    private boolean silent;
    private boolean opened;
    private boolean installed;
    private boolean pendingDownload;
    private int downloadStatus;
    private int retryCount;
    private boolean patchApply;
    private long lastModified;
    private long timeStamp;
    private String savePath;
    private boolean eventSent;
    private String eventTag;
    private boolean enableDialog;
    private long startTime;
    private long resumeTime;
    private long downloadTime;
    /**
     * Zero means unset; getDelayTime and toJson then use downloadTime instead.
     */
    private long delayTime;
    private boolean canceled;
    /**
     * Starts at -1. toJson does not write it and fromJson does not read it, so a model rebuilt
     * from JSON is back at -1.
     */
    private long lastUpdateTime = -1;

    /**
     * Starts true, and fromJson falls back to true as well when its key is missing.
     */
    private boolean enableComplianceDialog = true;
    private boolean autoDownloadOnCardShow;

    /**
     * This switch and the enableNotify, enableAH and enableAM switches all start true, and toJson
     * stores each of them as 1 or 0.
     */
    private boolean enableNewActivity = true;

    private boolean inQueue;

    private boolean showDialog;

    protected boolean enableAH = true;

    private boolean enableNotify = true;

    private boolean autoInstall;

    protected boolean enableAM = true;

    private String refer;

    private String clickButtonTag;

    /**
     * Marked transient and left out of toJson, so it is false again whenever a model is rebuilt
     * from JSON.
     */
    private transient boolean clickEnabled;

    private boolean marked;

    /**
     * Used only by fromJson, which then fills the fields it reads through the setters. Fields it
     * does not touch keep the initial values declared above.
     */
    private AdModel() {
    }

    @Override
    public DownloadController getController() {
        // Each call builds a new controller from the current fields, so a caller holding an
        // earlier one does not see later setter calls.
        return buildController();
    }

    @Override
    public JSONObject getExtra() {
        return extra;
    }

    public void setExtra(JSONObject object){
        extra = object;
    }

    @Override
    public DownloadModel getModel() {
        return buildModel();
    }

    @Override
    public DownloadEventConfig getEventConfig() {
        return buildEventConfig();
    }

    /**
     * Returns null, as do the other interface hooks here that have no backing field. getCallScene
     * returns -1 instead.
     */
    @Override
    public Object getExtraObject() {
        return null;
    }

    @Override
    public JSONObject getEventExtra() {
        return null;
    }

    @Override
    public JSONObject getParamsJson() {
        return null;
    }

    @Override
    public JSONObject getDownloadSettings() {
        return null;
    }

    @Override
    public List<String> getTrackUrlList() {
        return null;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public String getOpenUrl() {
        // Holds the open URL copied from the constructor's DeepLink or set through setOpenUrl. It
        // stays null when the constructor got no DeepLink, and becomes an empty string when
        // fromJson finds no key.
        return deepLinkOpenUrl;
    }

    public void setEventSent(boolean eventSent) {
        this.eventSent = eventSent;
    }

    public boolean isEventSent() {
        return eventSent;
    }

    public void setOpenUrl(String deepLinkOpenUrl) {
        this.deepLinkOpenUrl = deepLinkOpenUrl;
    }

    public void setWebUrl(String deepLinkWebUrl) {
        this.deepLinkWebUrl = deepLinkWebUrl;
    }

    @Override
    public boolean isAd() {
        return adFlag;
    }

    public void setIsAd(boolean adFlag) {
        this.adFlag = adFlag;
    }

    @Override
    public boolean isEnableV3Event() {
        return enableV3Event;
    }

    @Override
    public String getClickButtonTag() {
        return clickButtonTag;
    }

    @Override
    public String getRefer() {
        return refer;
    }

    @Override
    public int getFunnelType() {
        return funnelType;
    }
    
    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public int getCallScene() {
        return -1;
    }

    @Override
    public long getExtraValue() {
        return extraValue;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getLogExtra() {
        return logExtra;
    }

    // The id of the download this ad's task started; callers read and write it, the JSON keeps
    // only the ad's own fields.
    private int downloadId;

    @Override
    public int getDownloadId() {
        return downloadId;
    }

    @Override
    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    @Override
    public long getId() {
        return adId;
    }
    
    public long getLastModified() {
        return lastModified;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setResumeTime(long resumeTime) {
        this.resumeTime = resumeTime;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
    
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setLogExtra(String logExtra) {
        this.logExtra = logExtra;
    }
    
    public void setAdId(long adId) {
        this.adId = adId;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setExtraValue(long extraValue) {
        this.extraValue = extraValue;
    }

    public int getEventCount() {
        return eventCount;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public int getAdSource() {
        return adSource;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public void increaseEventCount() {
        // Locking on this keeps concurrent increments from being lost. For example, two threads
        // each adding one to 4 leave 6, not 5. Past Integer.MAX_VALUE the int wraps to negative.
        synchronized (this) {
            eventCount++;
        }
    }

    public void increaseClickCount() {
        // Uses the same lock as increaseEventCount. setClickCount takes no lock, so a set that
        // races an increment can overwrite it.
        synchronized (this) {
            clickCount++;
        }
    }

    public boolean isInQueue() {
        return inQueue;
    }

    public void setInQueue(boolean inQueue) {
        this.inQueue = inQueue;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setDownloadTime(long downloadTime) {
        // Ignores zero and negative times, so passing 0 keeps the previous value. For a model
        // built by fromJson that previous value is the default 0.
        if(downloadTime > 0)
            this.downloadTime = downloadTime;
    }

    public long getDownloadTime() {
        return downloadTime;
    }
    
    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public boolean isPendingDownload() {
        return pendingDownload;
    }

    public void setPendingDownload(boolean pendingDownload) {
        this.pendingDownload = pendingDownload;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    // Falls back to the download time while no delay time has been set
    public long getDelayTime() {
        // Worked case: delayTime 0 with downloadTime 1700 gives 1700, while delayTime 1800 gives
        // 1800 whatever downloadTime is.
        return delayTime == 0 ? downloadTime : delayTime;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getEventTag() {
        return eventTag;
    }
    
    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public boolean isEnableDialog() {
        return enableDialog;
    }

    public void setEnableDialog(boolean enableDialog) {
        this.enableDialog = enableDialog;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setEnableComplianceDialog(boolean enableComplianceDialog) {
        this.enableComplianceDialog = enableComplianceDialog;
    }

    public void setAutoDownloadOnCardShow(boolean autoDownloadOnCardShow) {
        this.autoDownloadOnCardShow = autoDownloadOnCardShow;
    }

    @Override
    public boolean isEnableNewActivity() {
        return enableNewActivity;
    }

    public void setEnableAM(boolean enableAM) {
        this.enableAM = enableAM;
    }

    public void setFunnelType(int funnelType) {
        this.funnelType = funnelType;
    }

    public void setEnableV3Event(boolean enableV3Event) {
        this.enableV3Event = enableV3Event;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public void setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    public void setClickButtonTag(String clickButtonTag) {
        this.clickButtonTag = clickButtonTag;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
    
    public void setEnableBackDialog(boolean enableBackDialog) {
        this.enableBackDialog = enableBackDialog;
    }
    
    public boolean isEnableBackDialog() {
        return enableBackDialog;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getLinkMode() {
        return linkMode;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public void setEnableNewActivity(boolean enableNewActivity) {
        this.enableNewActivity = enableNewActivity;
    }

    public boolean isPatchApply() {
        return patchApply;
    }

    public void setPatchApply(boolean patchApply) {
        this.patchApply = patchApply;
    }

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public void setEnableNotify(boolean enableNotify) {
        this.enableNotify = enableNotify;
    }

    public void setEnableAH(boolean enableAH) {
        this.enableAH = enableAH;
    }

    public void setAppIcon(String appIcon){
        this.appIcon = appIcon;
    }

    public String getAppName(){
        return this.appName;
    }

    public void setAppName(String appName){
        this.appName = appName;
    }

    public void setModelType(int modelType){
        this.modelType = modelType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public AdDownloadController buildController(){
        // Carries six settings into the new controller: back dialog, link mode, download mode,
        // compliance dialog, AH and AM. A new instance is built on every call.
        return new AdDownloadController.Builder()
                .setIsEnableBackDialog(enableBackDialog)
                .setLinkMode(linkMode)
                .setDownloadMode(downloadMode)
                .setEnableShowComplianceDialog(enableComplianceDialog)
                .setEnableAH(enableAH)
                .setEnableAM(enableAM)
                .build();
    }

    public AdDownloadEventConfig buildEventConfig(){
        // Carries only the click button tag, refer and V3 flag, and returns a new config each
        // call.
        return new AdDownloadEventConfig.Builder().setClickButtonTag(clickButtonTag)
                .setRefer(refer)
                .setIsEnableV3Event(enableV3Event)
                .build();
    }

    public AdDownloadModel buildModel(){
        // Rebuilds the download model from the stored fields. The DeepLink is recreated from the
        // open and web URLs with null as its third argument, so either URL may be null if it was
        // never set.
        return new AdDownloadModel.Builder()
                .setAdId(adId)
                .setExtraValue(extraValue)
                .setLogExtra(logExtra)
                .setPackageName(packageName)
                .setExtra(extra)
                .setIsAd(adFlag)
                .setVersionCode(versionCode)
                .setVersionName(versionName)
                .setDownloadUrl(downloadUrl)
                .setModelType(modelType)
                .setMimeType(mimeType)
                .setAppName(appName)
                .setAppIcon(appIcon)
                .setTaskKey(taskKey)
                .setDeepLink(new DeepLink(deepLinkOpenUrl, deepLinkWebUrl, null))
                .build();
    }

    /**
     * Writes the persisted fields into a new JSONObject, each under a key decoded from consecutive
     * slices of encodedChars between indices 732 and 1462. All puts share one try block, so an
     * exception from any put skips the rest. The object is then returned holding only the keys
     * written before the failure.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decodeString(732, 735, 5151), adId);
            jsonObject.put(decodeString(735, 744, 6002), extraValue);
            jsonObject.put(decodeString(744, 753, 5296), logExtra);
            jsonObject.put(decodeString(753, 768, 566), mode);
            jsonObject.put(decodeString(768, 780, 10385), packageName);
            jsonObject.put(decodeString(780, 785, 10688), adFlag);
            jsonObject.put(decodeString(785, 795, 152), downloadTime);
            jsonObject.put(decodeString(795, 802, 7067), extra);
            jsonObject.put(decodeString(802, 814, 4145), versionCode);
            jsonObject.put(decodeString(814, 826, 2781), versionName);
            jsonObject.put(decodeString(826, 837, 4550), position);
            jsonObject.put(decodeString(837, 847, 6924), enableV3Event);
            jsonObject.put(decodeString(847, 853, 2932), retryCount);
            jsonObject.put(decodeString(853, 862, 6569), clickButtonTag);
            jsonObject.put(decodeString(862, 873, 4475), refer);
            jsonObject.put(decodeString(873, 885, 3310), downloadUrl);
            jsonObject.put(decodeString(885, 902, 4917), enableBackDialog);
            // Stores the current boolean values of the atomic flags, not the AtomicBoolean
            // objects.
            jsonObject.put(decodeString(902, 922, 3145), landingFinished.get());
            jsonObject.put(decodeString(922, 950, 6455), pageReady.get());
            jsonObject.put(decodeString(950, 968, 12197), adSource);
            jsonObject.put(decodeString(968, 985, 4222), savePath);
            jsonObject.put(decodeString(985, 993, 2994), deepLinkOpenUrl);
            jsonObject.put(decodeString(993, 1002, 11632), linkMode);
            jsonObject.put(decodeString(1002, 1015, 1635), downloadMode);
            jsonObject.put(decodeString(1015, 1025, 10568), modelType);
            jsonObject.put(decodeString(1025, 1033, 11627), appName);
            jsonObject.put(decodeString(1033, 1041, 10689), appIcon);
            jsonObject.put(decodeString(1041, 1061, 2435), clickCount);
            // Writes the same fallback getDelayTime returns, so a zero delayTime is stored as
            // downloadTime. For example, delayTime 0 with downloadTime 1700 is written as 1700.
            jsonObject.put(decodeString(1061, 1086, 3990), delayTime == 0 ? downloadTime : delayTime);
            jsonObject.put(decodeString(1086, 1102, 567), eventCount);
            jsonObject.put(decodeString(1102, 1118, 4020), startTime);
            jsonObject.put(decodeString(1118, 1136, 4564), resumeTime);
            jsonObject.put(decodeString(1136, 1158, 2106), downloadStatus);
            jsonObject.put(decodeString(1158, 1175, 10455), silent);
            jsonObject.put(decodeString(1175, 1190, 7403), mimeType);
            jsonObject.put(decodeString(1190, 1210, 5651), patchApply);
            jsonObject.put(decodeString(1210, 1230, 2273), eventTag);
            jsonObject.put(decodeString(1230, 1247, 1619), lastModified);
            jsonObject.put(decodeString(1247, 1264, 3384), timeStamp);
            jsonObject.put(decodeString(1264, 1286, 7536), eventSent);
            jsonObject.put(decodeString(1286, 1296, 6107), funnelType);
            jsonObject.put(decodeString(1296, 1302, 11802), deepLinkWebUrl);
            jsonObject.put(decodeString(1302, 1328, 6490), enableComplianceDialog);
            jsonObject.put(decodeString(1328, 1352, 648), autoDownloadOnCardShow);
            // These four switches are written as 1 or 0 rather than as booleans; fromJson compares
            // the int it reads to 1.
            jsonObject.put(decodeString(1352, 1371, 10447), enableNewActivity ? 1 : 0);
            jsonObject.put(decodeString(1371, 1383, 10457), enableNotify ? 1 : 0);
            jsonObject.put(decodeString(1383, 1392, 1667), enableAH ? 1 : 0);
            jsonObject.put(decodeString(1392, 1401, 271), enableAM ? 1 : 0);
            // putOpt with a boxed boolean acts like put here, because neither the value nor the
            // key decodeString returns is null.
            jsonObject.putOpt(decodeString(1401, 1428, 3410), enableDialog);
            jsonObject.put(decodeString(1428, 1436, 1854), taskKey);
        } catch (Exception e) {
            // The failure goes to the exception handler from DownloadConfigHolder with a decoded
            // message, and the partly filled object is still returned.
            DownloadConfigHolder.getExceptionHandler().e(e, decodeString(1436, 1462, 5765));
        }
        return jsonObject;
    }

    /**
     * Returns null for a null input. Otherwise it always returns a model, even when reading fails
     * partway. Keys come from consecutive slices of encodedChars between indices 0 and 732. A
     * round trip with toJson works only while each slice here decodes to the same name as the
     * slice toJson writes that field under.
     */
    public static AdModel fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        AdModel m = new AdModel();
        try {
            // Long fields go through JsonUtils.getLongValue, while timeStamp and lastModified
            // further down are read with json.optLong directly.
            m.setAdId(JsonUtils.getLongValue(json, decodeString(0, 3, 2126)));
            m.setExtraValue(JsonUtils.getLongValue(json, decodeString(3, 12, 2538)));
            // org.json's optString gives an empty string rather than null for a missing key, so
            // the string fields filled here are never null.
            m.setLogExtra(json.optString(decodeString(12, 21, 6807)));
            // optInt with no fallback yields 0 when the key is missing, unlike the field's initial
            // value of 1.
            m.setMode(json.optInt(decodeString(21, 36, 4082)));
            m.setPackageName(json.optString(decodeString(36, 48, 1473)));
            // Falls back to true, matching the field's initial value.
            m.setIsAd(json.optBoolean(decodeString(48, 53, 7346), true));
            // A non-positive value is dropped by the guard in setDownloadTime, leaving the field
            // at 0.
            m.setDownloadTime(JsonUtils.getLongValue(json, decodeString(53, 63, 4613)));

            m.setVersionCode(json.optInt(decodeString(63, 75, 5020)));
            m.setVersionName(json.optString(decodeString(75, 87, 7561)));
            m.setPosition(json.optInt(decodeString(87, 98, 7551)));

            m.setEnableV3Event(json.optBoolean(decodeString(98, 108, 6025)));
            m.setRetryCount(json.optInt(decodeString(108, 114, 1179)));

            m.setClickButtonTag(json.optString(decodeString(114, 123, 8114)));
            m.setRefer(json.optString(decodeString(123, 134, 9288)));
            m.setDownloadUrl(json.optString(decodeString(134, 146, 3966)));

            m.setEnableBackDialog(json.optBoolean(decodeString(146, 163, 7218)));

            // The atomic flags are set in place because the fields holding them are final.
            m.landingFinished.set(json.optBoolean(decodeString(163, 183, 7530)));
            m.pageReady.set(json.optBoolean(decodeString(183, 211, 9686)));
            m.setAdSource(json.optInt(decodeString(211, 229, 9424)));
            m.setSavePath(json.optString(decodeString(229, 246, 1367)));
            m.setOpenUrl(json.optString(decodeString(246, 254, 648)));
            m.setLinkMode(json.optInt(decodeString(254, 263, 9732)));
            m.setDownloadMode(json.optInt(decodeString(263, 276, 7625)));
            m.setModelType(json.optInt(decodeString(276, 286, 3420)));

            m.setAppName(json.optString(decodeString(286, 294, 9860)));
            m.setAppIcon(json.optString(decodeString(294, 302, 9982)));
            // The explicit fallback of 0 is the same as optInt's own default.
            m.setClickCount(json.optInt(decodeString(302, 322, 2533), 0));

            // If this yields 0, getDelayTime later falls back to downloadTime.
            m.setDelayTime(JsonUtils.getLongValue(json, decodeString(322, 347, 973)));
            m.setEventCount(json.optInt(decodeString(347, 363, 4940)));
            m.setStartTime(JsonUtils.getLongValue(json, decodeString(363, 379, 348)));
            m.setResumeTime(JsonUtils.getLongValue(json, decodeString(379, 397, 4484)));
            m.setDownloadStatus(json.optInt(decodeString(397, 419, 9183)));
            m.setEventTag(json.optString(decodeString(419, 439, 1037)));
            m.setTimeStamp(json.optLong(decodeString(439, 456, 9200)));
            m.setLastModified(json.optLong(decodeString(456, 473, 2820)));
            m.setSilent(json.optBoolean(decodeString(473, 490, 6891)));
            m.setMimeType(json.optString(decodeString(490, 505, 565)));
            m.setPatchApply(json.optBoolean(decodeString(505, 525, 7003)));
            m.setEventSent(json.optBoolean(decodeString(525, 547, 9133)));
            // Falls back to 1, matching the field's initial value.
            m.setFunnelType(json.optInt(decodeString(547, 557, 7271), 1));
            m.setWebUrl(json.optString(decodeString(557, 563, 6282)));
            // Falls back to true, matching the field's initial value.
            m.setEnableComplianceDialog(json.optBoolean(decodeString(563, 589, 3574), true));
            m.setAutoDownloadOnCardShow(json.optBoolean(decodeString(589, 613, 8980)));
            // A missing key defaults to 1 and so to true. Any stored value other than 1, such as 0
            // or 2, gives false. The next three switches follow the same rule.
            m.setEnableNewActivity(json.optInt(decodeString(613, 632, 5205), 1) == 1);
            m.setEnableNotify(json.optInt(decodeString(632, 644, 5823), 1) == 1);
            m.setEnableAH(json.optInt(decodeString(644, 653, 8932), 1) == 1);
            m.setEnableAM(json.optInt(decodeString(653, 662, 9047), 1) == 1);

            // optJSONObject returns null when the key is absent or does not hold an object, so
            // extra can end up null.
            m.setExtra(json.optJSONObject(decodeString(662, 669, 1684)));
            m.setEnableDialog(json.optBoolean(decodeString(669, 696, 8493)));

            m.setTaskKey(json.optString(decodeString(696, 704, 4633)));
        } catch (Exception e) {
            // As in toJson, the failure is reported through the exception handler, and the fields
            // set before it stay on the returned model.
            DownloadConfigHolder.getExceptionHandler().e(e, decodeString(704, 732, 1226));
        }
        return m;
    }

    public AdModel(DownloadModel downloadModel, DownloadEventConfig eventConfig,
                   DownloadController controller) {
        // Same as the four-argument constructor with position 0.
        this(downloadModel, eventConfig, controller, 0);
    }

    public AdModel(DownloadModel downloadModel, DownloadEventConfig eventConfig,
                   DownloadController controller, int position) {
        // Copies fields from the three sources. None of downloadModel, eventConfig or controller
        // is checked for null; only the DeepLink is optional. enableNotify and autoInstall are not
        // taken from any source and keep their initial values of true and false.
        this.adId = downloadModel.getId();
        this.extraValue = downloadModel.getExtraValue();
        this.logExtra = downloadModel.getLogExtra();
        this.packageName = downloadModel.getPackageName();
        this.extra = downloadModel.getExtra();
        this.adFlag = downloadModel.isAd();
        this.versionCode = downloadModel.getVersionCode();
        this.versionName = downloadModel.getVersionName();
        this.downloadUrl = downloadModel.getDownloadUrl();
        // Without a DeepLink, both URL fields stay null.
        if(downloadModel.getDeepLink() != null) {
            this.deepLinkOpenUrl = downloadModel.getDeepLink().getOpenUrl();
            this.deepLinkWebUrl = downloadModel.getDeepLink().getWebUrl();
        }
        this.modelType = downloadModel.getModelType();
        this.appName = downloadModel.getName();
        this.appIcon = downloadModel.getAppIcon();
        this.mimeType = downloadModel.getMimeType();

        this.clickButtonTag = eventConfig.getClickButtonTag();
        this.refer = eventConfig.getRefer();
        this.enableV3Event = eventConfig.isEnableV3Event();

        this.enableBackDialog = controller.isEnableBackDialog();
        this.linkMode = controller.getLinkMode();
        this.downloadMode = controller.getDownloadMode();
        this.enableComplianceDialog = controller.enableShowComplianceDialog();
        this.autoDownloadOnCardShow = controller.isAutoDownloadOnCardShow();
        this.enableNewActivity = controller.enableNewActivity();
        this.enableAH = controller.enableAH();
        this.enableAM = controller.enableAM();
        this.position = position;
        // Stamps the creation time and reuses it as the initial delay, so getDelayTime equals
        // downloadTime until setDelayTime changes it.
        this.downloadTime = System.currentTimeMillis();
        this.delayTime = downloadTime;
        this.patchApply = downloadModel.shouldDownloadWithPatchApply();

        // Only the ad-specific model type carries a task key here.
        if(downloadModel instanceof AdDownloadModel) {
            taskKey = ((AdDownloadModel) downloadModel).getTaskKey();
        }
    }

    /**
     * Holds the encoded characters for every JSON key and log message in this class. fromJson uses
     * indices 0 to 732 and toJson uses 732 to 1462, as back-to-back slices each decoded with its
     * own key. Inserting or removing an entry shifts every slice after it, so all later from and
     * to values would have to move with it.
     */
    private static short[] encodedChars = {2083, 2055, 2090, 2439, 2479, 2450, 2462, 2492, 2443, 2438, 2463, 2447, 6906, 6875, 6904, 6896, 6866, 6895, 6883, 6885, 6902, 3999, 4022, 3997, 3973, 3996, 3998, 3997, 3987, 3990, 4001, 3974, 3987, 3974, 3975, 3969, 1452, 1425, 1440, 1442, 1450, 1440, 1446, 1444, 1423, 1440, 1452, 1444, 7391, 7419, 7361, 7411, 7382, 4712, 4689, 4716, 4712, 4704, 4694, 4721, 4708, 4712, 4725, 5105, 5066, 5113, 5102, 5103, 5109, 5107, 5106, 5087, 5107, 5112, 5113, 7652, 7647, 7660, 7675, 7674, 7648, 7654, 7655, 7623, 7656, 7652, 7660, 7442, 7483, 7440, 7432, 7441, 7443, 7440, 7454, 7451, 7478, 7451, 6116, 6080, 6138, 6111, 6074, 6092, 6143, 6124, 6119, 6141, 1270, 1224, 1272, 1278, 1269, 1278, 8159, 8183, 8132, 8151, 8156, 8134, 8166, 8147, 8149, 9253, 9229, 9278, 9261, 9254, 9276, 9242, 9261, 9262, 9261, 9274, 3859, 3898, 3857, 3849, 3856, 3858, 3857, 3871, 3866, 3883, 3852, 3858, 7263, 7287, 7260, 7251, 7248, 7262, 7255, 7280, 7251, 7249, 7257, 7286, 7259, 7251, 7262, 7261, 7253, 7426, 7435, 7449, 7481, 7439, 7428, 7438, 7459, 7428, 7449, 7454, 7435, 7430, 7430, 7468, 7427, 7428, 7427, 7449, 7426, 9662, 9655, 9637, 9605, 9651, 9656, 9650, 9618, 9657, 9633, 9656, 9658, 9657, 9655, 9650, 9616, 9655, 9663, 9658, 9651, 9650, 9616, 9663, 9656, 9655, 9658, 9658, 9647, 9405, 9372, 9393, 9379, 9380, 9366, 9393, 9401, 9404, 9397, 9396, 9365, 9378, 9378, 9363, 9407, 9396, 9397, 1338, 1307, 1334, 1316, 1315, 1297, 1334, 1342, 1339, 1330, 1331, 1298, 1317, 1317, 1306, 1316, 1328, 741, 711, 760, 749, 742, 733, 762, 740, 9833, 9800, 9837, 9834, 9839, 9801, 9835, 9824, 9825, 7588, 7565, 7590, 7614, 7591, 7589, 7590, 7592, 7597, 7556, 7590, 7597, 7596, 3377, 3345, 3379, 3384, 3385, 3376, 3336, 3365, 3372, 3385, 9961, 9925, 9972, 9972, 9930, 9957, 9961, 9953, 9875, 9919, 9870, 9870, 9911, 9885, 9873, 9872, 2440, 2465, 2442, 2450, 2443, 2441, 2442, 2436, 2433, 2467, 2436, 2444, 2441, 2432, 2433, 2481, 2444, 2440, 2432, 2454, 928, 927, 936, 942, 936, 931, 953, 905, 930, 954, 931, 929, 930, 940, 937, 927, 936, 958, 952, 928, 936, 921, 932, 928, 936, 4897, 4879, 4896, 4901, 4911, 4903, 4892, 4909, 4921, 4927, 4905, 4888, 4901, 4897, 4905, 4927, 305, 278, 297, 305, 300, 277, 306, 303, 296, 317, 304, 304, 264, 309, 305, 313, 4585, 4551, 4581, 4586, 4583, 4577, 4584, 4557, 4586, 4599, 4592, 4581, 4584, 4584, 4560, 4589, 4585, 4577, 9138, 9107, 9150, 9132, 9131, 9113, 9150, 9142, 9139, 9146, 9147, 9101, 9146, 9132, 9130, 9138, 9146, 9116, 9136, 9130, 9137, 9131, 1129, 1122, 1146, 1123, 1121, 1122, 1132, 1129, 1099, 1124, 1123, 1124, 1150, 1125, 1119, 1128, 1132, 1150, 1122, 1123, 9107, 9116, 9113, 9107, 9115, 9140, 9119, 9095, 9118, 9116, 9119, 9105, 9108, 9123, 9113, 9098, 9109, 2919, 2920, 2925, 2919, 2927, 2880, 2923, 2931, 2922, 2920, 2923, 2917, 2912, 2896, 2925, 2921, 2913, 6790, 6818, 6808, 6846, 6811, 6799, 6794, 6815, 6798, 6831, 6788, 6812, 6789, 6791, 6788, 6794, 6799, 600, 634, 583, 604, 594, 604, 603, 632, 604, 600, 592, 609, 588, 581, 592, 6966, 6930, 6952, 6923, 6970, 6959, 6968, 6963, 6938, 6955, 6955, 6967, 6946, 6931, 6970, 6965, 6975, 6967, 6974, 6975, 9156, 9155, 9182, 9177, 9164, 9153, 9153, 9196, 9163, 9177, 9160, 9183, 9198, 9153, 9160, 9164, 9155, 9214, 9181, 9164, 9166, 9160, 7169, 7186, 7177, 7177, 7170, 7179, 7219, 7198, 7191, 7170, 6397, 6383, 6376, 6367, 6392, 6374, 3475, 3480, 3479, 3476, 3482, 3475, 3493, 3486, 3481, 3457, 3509, 3481, 3483, 3462, 3482, 3487, 3479, 3480, 3477, 3475, 3506, 3487, 3479, 3482, 3481, 3473, 9085, 9063, 9045, 9057, 9056, 9083, 9040, 9083, 9059, 9082, 9080, 9083, 9077, 9072, 9051, 9082, 9047, 9077, 9062, 9072, 9031, 9084, 9083, 9059, 5168, 5179, 5172, 5175, 5177, 5168, 5130, 5179, 5168, 5154, 5130, 5172, 5174, 5153, 5180, 5155, 5180, 5153, 5164, 5850, 5841, 5854, 5853, 5843, 5850, 5856, 5839, 5854, 5834, 5836, 5850, 8833, 8842, 8837, 8838, 8840, 8833, 8891, 8837, 8844, 9010, 9017, 9014, 9013, 9019, 9010, 8968, 9014, 9018, 1785, 1745, 1772, 1760, 1766, 1781, 1767, 8516, 8515, 8537, 8520, 8515, 8537, 8562, 8519, 8536, 8512, 8541, 8562, 8527, 8543, 8514, 8538, 8542, 8520, 8543, 8562, 8542, 8536, 8526, 8526, 8520, 8542, 8542, 4717, 4728, 4714, 4722, 4678, 4722, 4732, 4704, 1156, 1195, 1214, 1187, 1212, 1199, 1166, 1189, 1213, 1188, 1190, 1189, 1195, 1198, 1159, 1189, 1198, 1199, 1190, 1258, 1196, 1208, 1189, 1191, 1152, 1209, 1189, 1188, 5234, 5206, 5243, 5919, 5943, 5898, 5894, 5924, 5907, 5918, 5895, 5911, 5341, 5372, 5343, 5335, 5365, 5320, 5316, 5314, 5329, 603, 626, 601, 577, 600, 602, 601, 599, 594, 613, 578, 599, 578, 579, 581, 10492, 10433, 10480, 10482, 10490, 10480, 10486, 10484, 10463, 10480, 10492, 10484, 10669, 10633, 10675, 10625, 10660, 245, 204, 241, 245, 253, 203, 236, 249, 245, 232, 7158, 7134, 7139, 7151, 7145, 7162, 7144, 4188, 4199, 4180, 4163, 4162, 4184, 4190, 4191, 4210, 4190, 4181, 4180, 2736, 2699, 2744, 2735, 2734, 2740, 2738, 2739, 2707, 2748, 2736, 2744, 4523, 4482, 4521, 4529, 4520, 4522, 4521, 4519, 4514, 4495, 4514, 7009, 6981, 7039, 7002, 6975, 6985, 7034, 7017, 7010, 7032, 2841, 2855, 2839, 2833, 2842, 2833, 6596, 6636, 6623, 6604, 6599, 6621, 6653, 6600, 6606, 4374, 4414, 4365, 4382, 4373, 4367, 4393, 4382, 4381, 4382, 4361, 3203, 3242, 3201, 3225, 3200, 3202, 3201, 3215, 3210, 3259, 3228, 3202, 4952, 4976, 4955, 4948, 4951, 4953, 4944, 4983, 4948, 4950, 4958, 4977, 4956, 4948, 4953, 4954, 4946, 3105, 3112, 3130, 3098, 3116, 3111, 3117, 3072, 3111, 3130, 3133, 3112, 3109, 3109, 3087, 3104, 3111, 3104, 3130, 3105, 6495, 6486, 6468, 6500, 6482, 6489, 6483, 6515, 6488, 6464, 6489, 6491, 6488, 6486, 6483, 6513, 6486, 6494, 6491, 6482, 6483, 6513, 6494, 6489, 6486, 6491, 6491, 6478, 12232, 12265, 12228, 12246, 12241, 12259, 12228, 12236, 12233, 12224, 12225, 12256, 12247, 12247, 12262, 12234, 12225, 12224, 4115, 4146, 4127, 4109, 4106, 4152, 4127, 4119, 4114, 4123, 4122, 4155, 4108, 4108, 4147, 4109, 4121, 3039, 3069, 3010, 3031, 3036, 3047, 3008, 3038, 11549, 11580, 11545, 11550, 11547, 11581, 11551, 11540, 11541, 1550, 1575, 1548, 1556, 1549, 1551, 1548, 1538, 1543, 1582, 1548, 1543, 1542, 10533, 10501, 10535, 10540, 10541, 10532, 10524, 10545, 10552, 10541, 11526, 11562, 11547, 11547, 11557, 11530, 11526, 11534, 10668, 10624, 10673, 10673, 10632, 10658, 10670, 10671, 2542, 2503, 2540, 2548, 2541, 2543, 2540, 2530, 2535, 2501, 2530, 2538, 2543, 2534, 2535, 2519, 2538, 2542, 2534, 2544, 4091, 4036, 4083, 4085, 4083, 4088, 4066, 4050, 4089, 4065, 4088, 4090, 4089, 4087, 4082, 4036, 4083, 4069, 4067, 4091, 4083, 4034, 4095, 4091, 4083, 602, 628, 603, 606, 596, 604, 615, 598, 578, 580, 594, 611, 606, 602, 594, 580, 4057, 4094, 4033, 4057, 4036, 4093, 4058, 4039, 4032, 4053, 4056, 4056, 4064, 4061, 4057, 4049, 4537, 4503, 4533, 4538, 4535, 4529, 4536, 4509, 4538, 4519, 4512, 4533, 4536, 4536, 4480, 4541, 4537, 4529, 2135, 2166, 2139, 2121, 2126, 2172, 2139, 2131, 2134, 2143, 2142, 2152, 2143, 2121, 2127, 2135, 2143, 2169, 2133, 2127, 2132, 2126, 10426, 10398, 10404, 10370, 10407, 10419, 10422, 10403, 10418, 10387, 10424, 10400, 10425, 10427, 10424, 10422, 10419, 7302, 7332, 7321, 7298, 7308, 7298, 7301, 7334, 7298, 7302, 7310, 7359, 7314, 7323, 7310, 5758, 5722, 5728, 5699, 5746, 5735, 5744, 5755, 5714, 5731, 5731, 5759, 5738, 5723, 5746, 5757, 5751, 5759, 5750, 5751, 2181, 2190, 2198, 2191, 2189, 2190, 2176, 2181, 2215, 2184, 2191, 2184, 2194, 2185, 2227, 2180, 2176, 2194, 2190, 2191, 1584, 1599, 1594, 1584, 1592, 1559, 1596, 1572, 1597, 1599, 1596, 1586, 1591, 1543, 1594, 1598, 1590, 3419, 3412, 3409, 3419, 3411, 3452, 3415, 3407, 3414, 3412, 3415, 3417, 3420, 3435, 3409, 3394, 3421, 7449, 7454, 7427, 7428, 7441, 7452, 7452, 7473, 7446, 7428, 7445, 7426, 7475, 7452, 7445, 7441, 7454, 7459, 7424, 7441, 7443, 7445, 6077, 6062, 6069, 6069, 6078, 6071, 6031, 6050, 6059, 6078, 11885, 11903, 11896, 11855, 11880, 11894, 6463, 6452, 6459, 6456, 6454, 6463, 6409, 6450, 6453, 6445, 6425, 6453, 6455, 6442, 6454, 6451, 6459, 6452, 6457, 6463, 6430, 6451, 6459, 6454, 6453, 6461, 737, 763, 713, 765, 764, 743, 716, 743, 767, 742, 740, 743, 745, 748, 711, 742, 715, 745, 762, 748, 731, 736, 743, 767, 10410, 10401, 10414, 10413, 10403, 10410, 10384, 10401, 10410, 10424, 10384, 10414, 10412, 10427, 10406, 10425, 10406, 10427, 10422, 10428, 10423, 10424, 10427, 10421, 10428, 10374, 10409, 10424, 10412, 10410, 10428, 1766, 1773, 1762, 1761, 1775, 1766, 1756, 1762, 1771, 362, 353, 366, 365, 355, 362, 336, 366, 354, 3387, 3388, 3366, 3383, 3388, 3366, 3341, 3384, 3367, 3391, 3362, 3341, 3376, 3360, 3389, 3365, 3361, 3383, 3360, 3341, 3361, 3367, 3377, 3377, 3383, 3361, 3361, 1866, 1887, 1869, 1877, 1889, 1877, 1883, 1863, 5835, 5860, 5873, 5868, 5875, 5856, 5825, 5866, 5874, 5867, 5865, 5866, 5860, 5857, 5832, 5866, 5857, 5856, 5865, 5797, 5873, 5866, 5839, 5878, 5866, 5867};

    // XOR-decodes the slice [from, to) of encodedChars with the given key
    private static String decodeString(int from, int to, int key) {
        // The slice length is to minus from; for example, from 3 and to 12 gives nine chars. A to
        // smaller than from makes the size negative and throws, and an index past the table's end
        // throws when read.
        char[] chars = new char[to - from];
        for (int i = 0; i < to - from; i++) {
            // The short is sign-extended to int before the XOR, and the narrowing cast to char
            // keeps only the low 16 bits, which drops any extra bits from a negative entry.
            chars[i] = (char) (encodedChars[from + i] ^ key);
        }
        // Returns a new String on each call and caches nothing, so toJson and fromJson decode
        // every key each time they run.
        return new String(chars);
    }
}
