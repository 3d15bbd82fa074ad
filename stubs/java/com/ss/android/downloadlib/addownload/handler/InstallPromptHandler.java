/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): the chain's install
 * step, handing a downloaded APK to InstallPromptManager's direct install.
 */
package com.ss.android.downloadlib.addownload.handler;

import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.addownload.installprompt.InstallPromptManager;

public class InstallPromptHandler implements DownloadHandler {
    public InstallPromptHandler() {
    }

    @Override
    public boolean handle(AdModel adModel, int eventTag, AdActionCallback callback) {
        if (adModel == null || adModel.hasDirectInstallTriggered()) {
            return false;
        }
        InstallPromptManager.getInstance().tryInstallDirectly(adModel);
        if (!adModel.hasDirectInstallTriggered()) {
            return false;
        }
        callback.onActionDone(adModel);
        return true;
    }
}
