/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.downloadad.api.model;

public interface AdDownloadModel {
    default boolean canDirectInstall() { return false; }
    default Object getAdExtra() { return null; }
    default int getAdId() { return 0; }
    default Object getAdTag() { return null; }
    default long getCreateTime() { return 0; }
    default int getDownloadStatus() { return 0; }
    default long getLastStartTime() { return 0; }
    default String getLogExtra() { return null; }
    default Object getSpeedStatus() { return null; }
    default long getStartTime() { return 0; }
    default boolean hasDirectInstallTriggered() { return false; }
    default boolean isDirectDownload() { return false; }
    default boolean isPackageReady() { return false; }
    default void refreshStatus() { }
    default void setDirectInstallTriggered(boolean p0) { }
}
