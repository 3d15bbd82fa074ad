/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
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

public interface AdEventModel extends com.ss.android.downloadad.api.model.AdDownloadModel {
    default boolean isEnableNewActivity() { return false; }
    default long getId() { return 0; }
    default long getExtraValue() { return 0; }
    default int getCallScene() { return 0; }
    default int getPosition() { return 0; }
    default int getFunnelType() { return 0; }
    default String getRefer() { return null; }
    default String getClickButtonTag() { return null; }
    default boolean isEnableV3Event() { return false; }
    default String getOpenUrl() { return null; }
    default String getDownloadUrl() { return null; }
    default List<String> getTrackUrlList() { return null; }
    default JSONObject getDownloadSettings() { return null; }
    default JSONObject getParamsJson() { return null; }
    default JSONObject getEventExtra() { return null; }
    default Object getExtraObject() { return null; }
    default DownloadModel getModel() { return null; }
    default JSONObject getExtra() { return null; }
    default void countClick() { }
    default com.ss.android.download.api.download.DownloadController createDownloadController() { return null; }
    default com.ss.android.download.api.download.DownloadModel createDownloadModel() { return null; }
    default int getAdId() { return 0; }
    default Object getAdName() { return null; }
    default int getAdType() { return 0; }
    default org.json.JSONObject getBaseJson() { return null; }
    default String getCacheKey() { return null; }
    default com.ss.android.download.api.download.DownloadController getController() { return null; }
    default int getDownloadId() { return 0; }
    default com.ss.android.download.api.download.DownloadModel getDownloadModel() { return null; }
    default int getEffectiveTime() { return 0; }
    default com.ss.android.download.api.download.DownloadEventConfig getEventConfig() { return null; }
    default String getEventTag() { return null; }
    default Object getExtValue() { return null; }
    default org.json.JSONObject getExtraJson() { return null; }
    default int getFailedResumeCount() { return 0; }
    default String getKey() { return null; }
    default String getLabel() { return null; }
    default String getLogExtra() { return null; }
    default int getMode() { return 0; }
    default long getModelId() { return 0; }
    default String getModelKey() { return null; }
    default Object getModelType() { return null; }
    default Object getNotificationId() { return null; }
    default String getPackageName() { return null; }
    default Object getPayload() { return null; }
    default String getReferrer() { return null; }
    default long getSize() { return 0L; }
    default String getTaskKey2() { return null; }
    default long getTimestamp() { return 0; }
    default boolean isAd() { return false; }
    default boolean isEnabled() { return false; }
    default boolean isPending() { return false; }
    default boolean isSpaceCleaned() { return false; }
    default boolean isSpaceFailureHandled() { return false; }
    default boolean isValid() { return false; }
    default boolean isWrapped() { return false; }
    default void setCleanSpaceDone(boolean p0) { }
    default void setCleanSpaceRequested(boolean p0) { }
    default void setCleanSpaceResult(String p0) { }
    default void setDownloadId(int p0) { }
    default void setDownloadMode(boolean p0) { }
    default void setExtraFlag(String p0) { }
    default void setExtraValue2(long p0) { }
    default void setFailedResumeCount(int p0) { }
    default void setInstalledBefore(boolean p0) { }
    default void setMovedToFront(boolean p0) { }
    default void setPackageName2(String p0) { }
    default void setPreconnectInTime(boolean p0) { }
    default void setPreconnectStarted(boolean p0) { }
    default void setReturnedToFront(boolean p0) { }
    default void setSpaceCleaned(boolean p0) { }
}
