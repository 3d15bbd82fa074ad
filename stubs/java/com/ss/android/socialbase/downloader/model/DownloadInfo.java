/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.downloader.model;

/**
 * Every getter reads the values map and gives 0, false or null when its key was never set; only
 * the setters here and Builder fill the map, so keys with no setter, such as url, come only from
 * Builder.
 */
public class DownloadInfo {
    protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
    private final java.util.Map<String, Object> tempCacheData = new java.util.HashMap<>();
    public long getAllConnectTime() { return values.containsKey("allConnectTime") ? (Long) values.get("allConnectTime") : 0L; }
    public int getAppVersionCode() { return values.containsKey("appVersionCode") ? (Integer) values.get("appVersionCode") : 0; }
    public int getBackUpUrlRetryCount() { return values.containsKey("backUpUrlRetryCount") ? (Integer) values.get("backUpUrlRetryCount") : 0; }
    public java.util.List<String> getBackUpUrls() { return values.containsKey("backUpUrls") ? (java.util.List<String>) values.get("backUpUrls") : null; }
    public int getChunkCount() { return values.containsKey("chunkCount") ? (Integer) values.get("chunkCount") : 0; }
    public int getCurBytes() { return values.containsKey("curBytes") ? (Integer) values.get("curBytes") : 0; }
    /**
     * Always null here; safePutToDBJsonData keeps nothing, so data put there is never read back.
     */
    public String getDBJsonString(String p0) { return null; }
    public long getDownloadPrepareTime() { return values.containsKey("downloadPrepareTime") ? (Long) values.get("downloadPrepareTime") : 0L; }
    public String getDownloadSettingString() { return values.containsKey("downloadSettingString") ? (String) values.get("downloadSettingString") : null; }
    public long getDownloadTime() { return values.containsKey("downloadTime") ? (Long) values.get("downloadTime") : 0L; }
    public com.ss.android.socialbase.downloader.constants.EnqueueType getEnqueueType() { return values.containsKey("enqueueType") ? (com.ss.android.socialbase.downloader.constants.EnqueueType) values.get("enqueueType") : null; }
    public int getExecutorGroup() { return values.containsKey("executorGroup") ? (Integer) values.get("executorGroup") : 0; }
    public long getExpectFileLength() { return values.containsKey("expectFileLength") ? (Long) values.get("expectFileLength") : 0L; }
    public String getExtra() { return values.containsKey("extra") ? (String) values.get("extra") : null; }
    public java.util.List<com.ss.android.socialbase.downloader.model.HttpHeader> getExtraHeaders() { return values.containsKey("extraHeaders") ? (java.util.List<com.ss.android.socialbase.downloader.model.HttpHeader>) values.get("extraHeaders") : null; }
    public int getFailedResumeCount() { return values.containsKey("failedResumeCount") ? (Integer) values.get("failedResumeCount") : 0; }
    public String getFilePackageName() { return values.containsKey("filePackageName") ? (String) values.get("filePackageName") : null; }
    public long getFirstSpeedTime() { return values.containsKey("firstSpeedTime") ? (Long) values.get("firstSpeedTime") : 0L; }
    public String getIconUrl() { return values.containsKey("iconUrl") ? (String) values.get("iconUrl") : null; }
    public int getId() { return values.containsKey("id") ? (Integer) values.get("id") : 0; }
    public long getLastDownloadTime() { return values.containsKey("lastDownloadTime") ? (Long) values.get("lastDownloadTime") : 0; }
    public long getLastFailedResumeTime() { return values.containsKey("lastFailedResumeTime") ? (Long) values.get("lastFailedResumeTime") : 0; }
    public long getLastUninstallResumeTime() { return values.containsKey("lastUninstallResumeTime") ? (Long) values.get("lastUninstallResumeTime") : 0; }
    public int getLinkMode() { return values.containsKey("linkMode") ? (Integer) values.get("linkMode") : 0; }
    public int getMaxProgressCount() { return values.containsKey("maxProgressCount") ? (Integer) values.get("maxProgressCount") : 0; }
    public String getMd5() { return values.containsKey("md5") ? (String) values.get("md5") : null; }
    public String getMimeType() { return values.containsKey("mimeType") ? (String) values.get("mimeType") : null; }
    public long getMinProgressTimeMsInterval() { return values.containsKey("minProgressTimeMsInterval") ? (Long) values.get("minProgressTimeMsInterval") : 0L; }
    public String getName() { return values.containsKey("name") ? (String) values.get("name") : null; }
    public Object getNetworkQuality() { return values.containsKey("networkQuality") ? (Object) values.get("networkQuality") : null; }
    public android.content.pm.PackageInfo getPackageInfo() { return values.containsKey("packageInfo") ? (android.content.pm.PackageInfo) values.get("packageInfo") : null; }
    public String getPackageName() { return values.containsKey("packageName") ? (String) values.get("packageName") : null; }
    public int getPausedResumeCount() { return values.containsKey("pausedResumeCount") ? (Integer) values.get("pausedResumeCount") : 0; }
    public long getRealDownloadTime() { return values.containsKey("realDownloadTime") ? (Long) values.get("realDownloadTime") : 0L; }
    public int getRealStatus() { return values.containsKey("realStatus") ? (Integer) values.get("realStatus") : 0; }
    public int getRetryCount() { return values.containsKey("retryCount") ? (Integer) values.get("retryCount") : 0; }
    public String getRetryDelayTimeArray() { return values.containsKey("retryDelayTimeArray") ? (String) values.get("retryDelayTimeArray") : null; }
    public String getSavePath() { return values.containsKey("savePath") ? (String) values.get("savePath") : null; }
    /**
     * Always 0 here, whatever setSpValue was given, since setSpValue discards its arguments.
     */
    public int getSpIntVal(String p0) { return 0; }
    public int getStatus() { return values.containsKey("status") ? (Integer) values.get("status") : 0; }
    /**
     * Returns the live map, so callers' puts and removes change this info's cache directly.
     */
    public java.util.Map<String, Object> getTempCacheData() { return tempCacheData; }
    public String getTempName() { return values.containsKey("tempName") ? (String) values.get("tempName") : null; }
    public String getTempPath() { return values.containsKey("tempPath") ? (String) values.get("tempPath") : null; }
    public String getTitle() { return values.containsKey("title") ? (String) values.get("title") : null; }
    public int getTotalBytes() { return values.containsKey("totalBytes") ? (Integer) values.get("totalBytes") : 0; }
    public int getUninstallResumeCount() { return values.containsKey("uninstallResumeCount") ? (Integer) values.get("uninstallResumeCount") : 0; }
    public String getUrl() { return values.containsKey("url") ? (String) values.get("url") : null; }
    /**
     * Always false in this stub; startPauseReserveOnWifi and stopPauseReserveOnWifi change no
     * state.
     */
    public boolean hasPauseReservedOnWifi() { return false; }
    public boolean isAutoInstall() { return values.containsKey("autoInstall") ? (Boolean) values.get("autoInstall") : false; }
    public boolean isAutoInstallWithoutNotification() { return values.containsKey("autoInstallWithoutNotification") ? (Boolean) values.get("autoInstallWithoutNotification") : false; }
    public boolean isDownloadOverStatus() { return values.containsKey("downloadOverStatus") ? (Boolean) values.get("downloadOverStatus") : false; }
    public boolean isDownloaded() { return values.containsKey("downloaded") ? (Boolean) values.get("downloaded") : false; }
    public boolean isForce() { return values.containsKey("force") ? (Boolean) values.get("force") : false; }
    public boolean isHeadConnectionAvailable() { return values.containsKey("headConnectionAvailable") ? (Boolean) values.get("headConnectionAvailable") : false; }
    public boolean isNeedDefaultHttpServiceBackUp() { return values.containsKey("needDefaultHttpServiceBackUp") ? (Boolean) values.get("needDefaultHttpServiceBackUp") : false; }
    public boolean isNeedHttpsToHttpRetry() { return values.containsKey("needHttpsToHttpRetry") ? (Boolean) values.get("needHttpsToHttpRetry") : false; }
    public boolean isNeedIndependentProcess() { return values.containsKey("needIndependentProcess") ? (Boolean) values.get("needIndependentProcess") : false; }
    public boolean isNeedRetryDelay() { return values.containsKey("needRetryDelay") ? (Boolean) values.get("needRetryDelay") : false; }
    public boolean isNeedReuseFirstConnection() { return values.containsKey("needReuseFirstConnection") ? (Boolean) values.get("needReuseFirstConnection") : false; }
    public boolean isOnlyWifi() { return values.containsKey("onlyWifi") ? (Boolean) values.get("onlyWifi") : false; }
    public boolean isPauseReserveOnWifi() { return values.containsKey("pauseReserveOnWifi") ? (Boolean) values.get("pauseReserveOnWifi") : false; }
    public boolean isSavePathRedirected() { return values.containsKey("savePathRedirected") ? (Boolean) values.get("savePathRedirected") : false; }
    public boolean isShowNotification() { return values.containsKey("showNotification") ? (Boolean) values.get("showNotification") : false; }
    public void safePutToDBJsonData(String p0, String p1) { }
    public void setAppVersionCode(int p0) {
        values.put("appVersionCode", p0);
    }
    public void setDownloadFromReserveWifi(boolean p0) {
        values.put("downloadFromReserveWifi", p0);
    }
    public void setFailedResumeCount(int p0) {
        values.put("failedResumeCount", p0);
    }
    public void setFilePackageName(String p0) {
        values.put("filePackageName", p0);
    }
    public void setLastFailedResumeTime(long p0) {
        values.put("lastFailedResumeTime", p0);
    }
    public void setLastUninstallResumeTime(long p0) {
        values.put("lastUninstallResumeTime", p0);
    }
    /**
     * Accepts any object, but getMd5 casts to String, so a non-String value makes getMd5 throw
     * ClassCastException.
     */
    public void setMd5(Object p0) {
        values.put("md5", p0);
    }
    public void setMimeType(String p0) {
        values.put("mimeType", p0);
    }
    public void setName(String p0) {
        values.put("name", p0);
    }
    public void setOnlyWifi(boolean p0) {
        values.put("onlyWifi", p0);
    }
    public void setPackageInfo(android.content.pm.PackageInfo p0) {
        values.put("packageInfo", p0);
    }
    public void setPackageName(String p0) {
        values.put("packageName", p0);
    }
    public void setPausedResumeCount(int p0) {
        values.put("pausedResumeCount", p0);
    }
    public void setSpValue(String p0, String p1) { }
    public void setId(int id) {
        values.put("id", id);
    }
    public void setSavePath(String savePath) {
        values.put("savePath", savePath);
    }
    public void setTitle(String title) {
        values.put("title", title);
    }
    public void setDownloadSettingString(String settings) {
        values.put("downloadSettingString", settings);
    }
    public void setCurBytes(int curBytes) {
        values.put("curBytes", curBytes);
    }
    public void setTotalBytes(int totalBytes) {
        values.put("totalBytes", totalBytes);
    }
    public String getTargetFilePath() {
        // Joins savePath and name; an unset name becomes the text null, e.g. savePath /d with no
        // name gives /d/null, and a null savePath gives null.
        return getSavePath() == null ? null : new java.io.File(getSavePath(), String.valueOf(getName())).getPath();
    }
    public void setStatus(int p0) {
        values.put("status", p0);
    }
    public void setUninstallResumeCount(int p0) {
        values.put("uninstallResumeCount", p0);
    }
    public void startPauseReserveOnWifi() { }
    public void stopPauseReserveOnWifi() { }
    /**
     * updateDownloadTime and updateSpData do nothing here, so no time or stored data changes.
     */
    public void updateDownloadTime() { }
    public void updateSpData() { }
    public static class Builder {
        protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
        public Builder(String url) {
            values.put("url", url);
        }
        public com.ss.android.socialbase.downloader.model.DownloadInfo build() {
            com.ss.android.socialbase.downloader.model.DownloadInfo built = new com.ss.android.socialbase.downloader.model.DownloadInfo();
            // Copies the builder's entries into a fresh info, so later builder changes do not
            // reach infos already built.
            built.values.putAll(values);
            return built;
        }
    }
}
