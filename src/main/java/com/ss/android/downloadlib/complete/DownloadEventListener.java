/*
 * Forwards downloader monitoring events to the ad event dispatcher, but only for downloads that
 * have both a DownloadInfo and an AdModel in the ad cache. onEvent enriches one event type: it
 * fills in download details and adds the ad model's id before sending. Other types are forwarded
 * with their data unchanged. onUnityEvent forwards without enrichment. Neither method calls
 * loadFromStore, so only models already in the cache are found.
 */
package com.ss.android.downloadlib.complete;

import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.database.AdEventDispatcher;
import com.ss.android.downloadlib.AdEventManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor.InnerEventListener;

import org.json.JSONObject;

public class DownloadEventListener implements InnerEventListener {

    /**
     * Character data for the one event type that onEvent enriches and for the key under which the
     * ad id is added.
     */
    private static short[] encoded = { 16387, 16388, 16409, 16414, 16395,
            16390, 16390, 16437, 16412, 16387, 16399, 16413, 16437, 16408, 16399, 16409, 16415,
            16390, 16414, 21328, 21330, 21337, 21336, 21329, 21346, 21332, 21337 };

    @Override
    public void onEvent(int downloadId, String type, JSONObject data) {
        DownloadInfo downloadInfo = Downloader.getInstance(DownloadConfigHolder.getContext())
                .getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return;
        }
        AdModel adModel = AdDownloadCache.getInstance().findAdModel(downloadInfo);
        if (adModel == null) {
            return;
        }
        // The constant is on the left, so a null type simply skips enrichment.
        if (decode(0, 19, 16490).equals(type)) {
            // data is replaced by the result of ensureJsonObject, so the filled fields and the id
            // are written to the object that is sent.
            data = PackageUtils.ensureJsonObject(data);
            AdEventManager.fillDownloadInfo(data, downloadInfo);
            long aid = adModel.getId();
            PackageUtils.putJsonSafely(data,
                    decode(19, 27, 21309), aid);
        }
        AdEventDispatcher.getInstance().sendEvent(type, data, adModel);

    }

    @Override
    public void onUnityEvent(int downloadId, String type, JSONObject json) {
        DownloadInfo downloadInfo = Downloader.getInstance(DownloadConfigHolder.getContext())
                .getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return;
        }
        AdModel adModel = AdDownloadCache.getInstance().findAdModel(downloadInfo);
        if (adModel == null) {
            return;
        }

        // The JSON is passed through as is, with no download fields added.
        AdEventDispatcher.getInstance().sendEvent(type, json, adModel);
    }

    /**
     * 按 key 异或解出 encoded 中的一段字符
     */
    private static String decode(int start, int end, int key) {
        // XOR rebuild of one range of this class's table; end is exclusive.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }
}
