/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): the outcome of
 * checking whether an ad's app is installed at the wanted version.
 */
package com.ss.android.downloadlib.addownload.model;

public class PackageCheckResult {
    public static final int STATUS_NOT_INSTALLED = 0;
    public static final int STATUS_INSTALLED = 1;
    public static final int STATUS_LOW_VERSION = 2;

    private int status = STATUS_NOT_INSTALLED;
    private int installedVersionCode;

    public PackageCheckResult() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setInstalledVersionCode(int installedVersionCode) {
        this.installedVersionCode = installedVersionCode;
    }

    // An installed app older than the wanted version doesn't count.
    public boolean isInstalled() {
        return status == STATUS_INSTALLED;
    }

    public boolean isMatch() {
        return isInstalled();
    }
}
