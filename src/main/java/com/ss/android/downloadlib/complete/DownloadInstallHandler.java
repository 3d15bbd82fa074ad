/*
 * Sets an app version code on a finished download by reading package info from the saved archive.
 * This runs only when the global setting is on and the record has no package info yet.
 */
package com.ss.android.downloadlib.complete;

import android.content.pm.PackageInfo;

import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.appsetting.DownloadSettingHelper;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;
import com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadInstallHandler implements IDownloadCompleteHandler {

    @Override
    public boolean needHandle(DownloadInfo info) {
        return info != null && DownloadSettingHelper.isGlobalBugFixOn() && info.getPackageInfo() == null;
    }

    @Override
    public void handle(DownloadInfo info) {
        // info is used without a null check, so this relies on needHandle having returned true; if
        // parsing fails, the version code is left unchanged.
        PackageInfo packageInfo = AppInstallHelper.getArchivePackageInfo(DownloadConfigHolder.getContext(), info, info.getSavePath(), info.getName());
        if (packageInfo != null) {
            info.setAppVersionCode(packageInfo.versionCode);
        }
    }
}
