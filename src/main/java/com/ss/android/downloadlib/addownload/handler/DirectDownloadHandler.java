/*
 * Looks up the download record for an ad, by task key when one is set and otherwise by download
 * URL, and hands the model, that record (null when neither lookup finds one) and both callbacks to
 * DownloadActionHandler.handleWifiReserve, returning its result.
 */
package com.ss.android.downloadlib.addownload.handler;

import android.text.TextUtils;

import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.AdDownloadSdk;
import com.ss.android.downloadlib.addownload.DownloadActionHandler;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.addownload.installprompt.DeleteCallback;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DirectDownloadHandler implements ExtendedDownloadHandler {

    @Override
    public boolean handle(AdModel adModel, int version, AdActionCallback listener, DeleteCallback deleteCallback) {
        // A null model returns false, so DownloadHandlerChain moves on to its next handler instead
        // of stopping here.
        if (adModel == null) {
            return false;
        }

        DownloadInfo mDownloadInfo = null;
        if (!TextUtils.isEmpty(adModel.getTaskKey())) {
            mDownloadInfo = AdDownloadSdk.getInstance(DownloadConfigHolder.getContext()).findDownloadInfo(adModel.getTaskKey(), null, true);
        } else {
            mDownloadInfo = AdDownloadSdk.getInstance(DownloadConfigHolder.getContext()).getDownloadInfoById(adModel.getDownloadUrl());
        }

        return DownloadActionHandler.handleWifiReserve(adModel, mDownloadInfo, version, listener, true, deleteCallback);
    }
}
