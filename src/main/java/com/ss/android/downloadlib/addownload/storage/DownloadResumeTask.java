/*
 * Runnable that frees storage for one download and then either restarts it or asks the host to
 * clean more space. It finds the ad model for the download, sends a start event and estimates the
 * bytes still needed. It then runs the listener's cache hook, both CacheFileCleaner passes and,
 * when enabled for the download, the external cache wipe, before re-measuring free space. With
 * enough room it records the result, reports the freed bytes and restarts the download. Otherwise
 * it registers a callback and requests a clean from the listener, or sends a different event when
 * no listener exists.
 */
package com.ss.android.downloadlib.addownload.storage;

import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.addownload.model.AdDownloadTracker;
import com.ss.android.downloadlib.appsetting.DownloadSettingHelper;
import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.downloadlib.database.AdEventDispatcher;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载事件继续任务
 *
 */
public class DownloadResumeTask implements Runnable {
    private static short[] ENCODED_STRINGS = {-21569, -21584, -21575, -21571, -21582, -21585, -21588, -21571, -21569,
            -21575, -21629, -21592, -21571, -21585, -21577, -25750, -17518, -17514, -17526, -17513, -17530, -17476,
            -17536, -17521, -17530, -17534, -17523, -17476, -17520, -17526, -17511, -17530, -19048, -19049, -19042,
            -19046, -19051, -19064, -19061, -19046, -19048, -19042, -19036, -19041, -19052, -19060, -19051, -19049,
            -19052, -19046, -19041, -19036, -19046, -19043, -19057, -19042, -19063, -19036, -19062, -19058, -19054,
            -19057, -19042, -19036, -19048, -19049, -19042, -19046, -19051, -23026, -23019, -23022, -23030, -23006,
            -23015, -23020, -23012, -23023, -23022, -23014, -23006, -23025, -23016, -23026, -23032, -23023, -23031,
            -22759, -22762, -22753, -22757, -22764, -22775, -22774, -22757, -22759, -22753, -22747, -22771, -22765,
            -22764, -22754, -22763, -22771, -22747, -22775, -22766, -22763, -22771};
    /**
     * When null, run returns at once.
     */
    private DownloadInfo downloadInfo;

    public DownloadResumeTask(DownloadInfo downloadInfo){
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void run() {
        if(downloadInfo == null){
            return;
        }
        AdModel adModel = AdDownloadCache.getInstance().findAdModel(downloadInfo);
        if(adModel == null){
            return;
        }
        AdEventDispatcher.getInstance().sendEvent(decode(0, 15, -21540), adModel);
        // The setting ratio adds headroom over the total size. With ratio 0.2, a total of 100 MB
        // and 40 MB done, the need is 1.2 × 100 − 40 = 80 MB.
        double ratio = DownloadSettingHelper.getSettingRatio(downloadInfo.getId()) + 1.0D;
        long mLocaleFileLength = Double.valueOf(ratio * downloadInfo.getTotalBytes()).longValue() - downloadInfo.getCurBytes();
        long beforeCleanSpace = PackageUtils.getExternalAvailableSpace(0L);

        if(DownloadConfigHolder.getEventListener() != null){
            DownloadConfigHolder.getEventListener().clearCache();
        }
        CacheFileCleaner.cleanExpiredTempFiles();
        CacheFileCleaner.cleanExpiredSavedFiles();

        if(DownloadSettingHelper.isEnabledForId(adModel.getDownloadId())){
            CacheFileCleaner.clearExternalCache(DownloadConfigHolder.getContext());
        }

        long afterCleanSpace = PackageUtils.getExternalAvailableSpace(0L);

        // Free space equal to the need counts as enough.
        boolean available = afterCleanSpace >= mLocaleFileLength;

        if(available){
            // The result is stored on the model and saved before the event is sent and the
            // download restarts.
            adModel.setCleanSpaceResult(decode(15, 16, -25765));
            AdDownloadTracker.getInstance().saveModel(adModel);
            JSONObject extJson = new JSONObject();
            try {
                extJson.putOpt(decode(16, 32, -17437), afterCleanSpace - beforeCleanSpace);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventDispatcher.getInstance().sendEvent(decode(32, 69, -18949), extJson, adModel);

            Downloader.getInstance(DownloadConfigHolder.getContext()).restart(downloadInfo.getId());
        }else{
            if(DownloadConfigHolder.getEventListener() != null){
                adModel.setCleanSpaceDone(false);
                // The callback is registered under the ad's key before requestCleanSpace is
                // called.
                DownloadCacheManager.getInstance().putCallback(adModel.getKey(), new DownloadCallback() {

                });
                // Passes the same size estimate computed above. Only a true result marks the model
                // as having requested a clean.
                boolean res = DownloadConfigHolder.getEventListener().requestCleanSpace(downloadInfo.getId(), downloadInfo.getUrl(), true, mLocaleFileLength);
                if(res){
                    adModel.setCleanSpaceRequested(true);
                }
            }else{
                // Without a listener no further cleaning is requested. An event carrying a fixed
                // code is sent, and the download is not restarted.
                JSONObject extJson = new JSONObject();
                try {
                    extJson.putOpt(decode(69, 87, -22915), 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdEventDispatcher.getInstance().sendEvent(decode(87, 109, -22662), extJson, adModel);
            }
        }
    }

    /**
     * XORs each short in the given slice with key to build the string.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
        }
        return new String(chars);
    }
}
