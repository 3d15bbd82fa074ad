/*
 * Runs an ad download through an ordered chain of handlers until one of them claims it. The
 * singleton builds its handler list once. handle finds the DownloadInfo and requires its MIME type
 * to match a decoded constant. It then asks a fresh RecentTimeHandler, followed by
 * DirectDownloadHandler, SizeLimitHandler2 and ProgressHandler in that order. The first handler
 * that returns true ends the call; an early rejection or a full pass with no taker gives the model
 * to the callback's onNotHandled.
 */
package com.ss.android.downloadlib.addownload.handler;

import android.text.TextUtils;

import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.AdDownloadSdk;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.addownload.installprompt.DeleteCallback;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadHandlerChain {

    private static short[] encoded = {4065, 4080, 4080, 4076, 4073, 4067, 4065, 4084, 4073, 4079, 4078, 4015, 4086, 4078,
            4068, 4014, 4065, 4078, 4068, 4082, 4079, 4073, 4068, 4014, 4080, 4065, 4067, 4075, 4065, 4071, 4069, 4013,
            4065, 4082, 4067, 4072, 4073, 4086, 4069};

    private List<ExtendedDownloadHandler> handlers = new ArrayList<>();

    /**
     * List order sets priority: the first handler that returns true hides every later one.
     */
    private DownloadHandlerChain() {

        handlers.add(new DirectDownloadHandler());
        handlers.add(new SizeLimitHandler2());
        handlers.add(new ProgressHandler());
    }


    private static volatile DownloadHandlerChain instance;

    public static DownloadHandlerChain getInstance() {
        if (instance == null) {
            // Double-checked locking: the volatile field lets callers skip the lock once it is
            // set, and the second null check keeps two racing threads from building two chains.
            synchronized (HandlerChain.class) {
                if (instance == null) {
                    instance = new DownloadHandlerChain();
                }
            }
        }
        return instance;
    }

    public void handle(AdModel adModel, int version, AdActionCallback callback, DeleteCallback deleteCallback) {
        if (handlers == null || handlers.size() == 0 || adModel == null) {
            callback.onNotHandled(adModel);
            return;
        }

        DownloadInfo downloadInfo = null;
        // A non-empty task key is the preferred lookup; otherwise the download URL is passed as
        // the id.
        if (!TextUtils.isEmpty(adModel.getTaskKey())) {
            downloadInfo = AdDownloadSdk.getInstance(DownloadConfigHolder.getContext()).findDownloadInfo(adModel.getTaskKey(), null, true);
        } else {
            downloadInfo = AdDownloadSdk.getInstance(DownloadConfigHolder.getContext())
                    .getDownloadInfoById(adModel.getDownloadUrl());
        }

        // When neither SDK lookup found a record, falls back to the core downloader by numeric
        // download id.
        if (downloadInfo == null) {
            downloadInfo = Downloader.getInstance(DownloadConfigHolder.getContext())
                    .getDownloadInfo(adModel.getDownloadId());
        }

        // Only records whose MIME type equals the decoded constant enter the chain; a null MIME
        // type also fails this equals check.
        if (downloadInfo == null || !decode(0, 39, 3968).equals(downloadInfo.getMimeType())) {
            callback.onNotHandled(adModel);
            return;
        }


        // A new RecentTimeHandler is built for each call and runs before the list, using the
        // three-argument form without the delete callback.
        if (new RecentTimeHandler().handle(adModel, version, callback)) {
            return;
        }

        for (ExtendedDownloadHandler handler : handlers) {
            if (handler.handle(adModel, version, callback, deleteCallback)) {
                return;
            }
        }

        callback.onNotHandled(adModel);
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
