/*
 * Picks at most one handler to act on an ad download, first-true-wins like DownloadHandlerChain,
 * but gated by a per-download setting. The singleton fixes the order RecentTimeHandler,
 * InstallPromptHandler, PercentThresholdHandler, SizeLimitHandler. handle finds the DownloadInfo,
 * checks its MIME type against a decoded constant, reads an integer setting, then walks the list.
 * Any rejection, or a pass where no handler returns true, ends in onNotHandled.
 */
package com.ss.android.downloadlib.addownload.handler;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.AdDownloadSdk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.util.ArrayList;
import java.util.List;

public class HandlerChain {

    private static short[] encoded = {3853, 3868, 3868, 3840, 3845, 3855, 3853, 3864, 3845, 3843, 3842, 3907, 3866, 3842,
            3848, 3906, 3853, 3842, 3848, 3870, 3843, 3845, 3848, 3906, 3868, 3853, 3855, 3847, 3853, 3851, 3849, 3905,
            3853, 3870, 3855, 3844, 3845, 3866, 3849, 9181, 9164, 9176, 9182, 9160, 9202, 9154, 9181, 9177, 9156, 9152,
            9156, 9182, 9160, 9202, 9182, 9178, 9156, 9177, 9166, 9157};

    private List<DownloadHandler> handlers = new ArrayList<>();

    private HandlerChain() {
        handlers.add(new RecentTimeHandler());
        handlers.add(new InstallPromptHandler());
        handlers.add(new PercentThresholdHandler());
        handlers.add(new SizeLimitHandler());
    }


    private static volatile HandlerChain instance;

    public static HandlerChain getInstance() {
        if (instance == null) {
            synchronized (HandlerChain.class) {
                if (instance == null) {
                    instance = new HandlerChain();
                }
            }
        }
        return instance;
    }

    public void handle(AdModel adModel, int version,  AdActionCallback listener) {
        if (handlers == null || handlers.size() == 0 || adModel == null) {
            listener.onNotHandled(adModel);
            return;
        }

        DownloadInfo downloadInfo = null;
        if (!TextUtils.isEmpty(adModel.getTaskKey())) {
            downloadInfo = AdDownloadSdk.getInstance((Context) null).findDownloadInfo(adModel.getTaskKey(), null, true);
        } else {
            downloadInfo = AdDownloadSdk.getInstance((Context) null).getDownloadInfoById(adModel.getDownloadUrl());
        }

        // There is no fallback lookup by download id here, so a record missing from both SDK
        // lookups is reported as not handled.
        if (downloadInfo == null || !decode(0, 39, 3948).equals(downloadInfo.getMimeType())) {
            listener.onNotHandled(adModel);
            return;
        }

        // When the setting is off, only the install prompt handler is consulted
        boolean useAllHandlers = DownloadSetting.obtain(adModel.getDownloadId()).optInt(decode(39, 60, 9133), 0) == 1;
        // Only a setting value of exactly 1 enables every handler; any other value, including the
        // default 0 when the key is absent, leaves useAllHandlers false.
        for (DownloadHandler handler : handlers) {
            // A handler is skipped when the setting filters it out or when it returns false. For
            // example, with the flag at 0, RecentTimeHandler is never called and
            // InstallPromptHandler decides alone.
            if ((!useAllHandlers && !(handler instanceof InstallPromptHandler)) || !handler.handle(adModel, version, listener)) {
                continue;
            }
            return;
        }
        listener.onNotHandled(adModel);

    }

    // XOR-decodes a slice of the encoded table
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }
}
