/*
 * Reacts to the downloader's cache-sync callbacks and to resume results for ad downloads. When a
 * sync succeeds, it waits five seconds on a background executor and reloads the ad model cache.
 * For each ad model with a nonzero download id whose per-download setting flag equals 1, it picks
 * one of three retry paths based on install state and download status. While a counter stored on
 * the DownloadInfo stays under a configured limit, it schedules a delayed RetryManager call.
 * Resume results are written to the matching AdModel, saved through AdDownloadTracker and sent as
 * an event with a JSON payload of download details.
 */
package com.ss.android.downloadlib.complete;

import androidx.annotation.WorkerThread;

import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.BackgroundExecutor;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.addownload.model.AdDownloadTracker;
import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.downloadlib.database.AdEventDispatcher;
import com.ss.android.socialbase.appdownloader.callback.CacheSyncCallback;
import com.ss.android.socialbase.downloader.depend.IDownloadCacheSyncStatusListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 同步消息，此处需要做重试
 */
public class DownloadCacheSyncListener implements CacheSyncCallback, IDownloadCacheSyncStatusListener {

    /**
     * Character data for the JSON keys and event names in reportResumeResult; each call to decode
     * reads its own range with its own XOR key.
     */
    private static short[] encoded = { 6494, 6485, 6477, 6484, 6486, 6485, 6491,
            6494, 6501, 6483, 6494, 2070, 2073, 2069, 2077, 8575, 8568, 8550, 789, 798, 774, 799, 797,
            798, 784, 789, 814, 773, 792, 796, 788, 9800, 9795, 9819, 9794, 9792, 9795, 9805, 9800,
            9843, 9823, 9816, 9805, 9816, 9817, 9823, 2867, 2853, 2850, 2831, 2866, 2857, 2852, 2869,
            2851, 4377, 4354, 4377, 4364, 4353, 4402, 4367, 4372, 4377, 4360, 4382, 419, 418, 416, 437,
            403, 443, 421, 426, 421, 4591, 4580, 4601, 4578, 4583, 4563, 4591, 4579, 4601, 4578, 4600,
            9656, 9653, 9633, 9658, 9655, 9660, 9611, 9638, 9649, 9639, 9633, 9657, 9649, 9648, 1556,
            1555, 1563, 1566, 1559, 1558, 1581, 1536, 1559, 1537, 1543, 1567, 1559, 1581, 1553, 1565,
            1543, 1564, 1542, 5114, 5106, 5117, 5114, 5115, 5114, 5115, 5056, 5118, 5115, 3966, 3957,
            3949, 3956, 3958, 3957, 3963, 3966, 3909, 3951, 3956, 3961, 3957, 3959, 3946, 3958, 3967,
            3950, 3967, 3966 };

    /**
     * The synced list is received but not used; the retry work happens in onSuccess instead.
     */
    @Override
    public void handleDownloadInfos(List<DownloadInfo> list) {
    }

    @Override
    public void onStart() {
        //do nothing
    }

    @Override
    public void onSuccess() {
        // The scan runs 5000 ms later on BackgroundExecutor, not on the thread that reported
        // success.
        BackgroundExecutor.getInstance().schedule(new Runnable() {

            // This Runnable has its own table; its decode reads only this array, never the outer
            // one.
            private static short[] encoded = { -25535, -25536,
                    -25509, -25530, -25527, -25530, -25524, -25522, -25509, -25530, -25536, -25535,
                    -25488, -25536, -25505, -25509, -25488, -25571, -21996, -22013, -21995, -21998,
                    -22009, -21996, -21998, -21959, -22008, -22007, -21998, -22001, -22016, -21985,
                    -21959, -22007, -21994, -22013, -22008, -21959, -22009, -21994, -21994, -21959,
                    -22011, -22007, -21997, -22008, -21998, -18435, -18436, -18457, -18438, -18484,
                    -18436, -18461, -18442, -18435, -18484, -18463, -18442, -18464, -18457, -18446,
                    -18463, -18457, -18484, -18457, -18438, -18434, -18442, -18464, -21143, -21122,
                    -21144, -21137, -21126, -21143, -21137, -21180, -21131, -21132, -21137, -21134,
                    -21123, -21150, -21180, -21128, -21132, -21131, -21137, -21134, -21131, -21138,
                    -21122, -21180, -21128, -21132, -21138, -21131, -21137, -24018, -24017, -24012,
                    -24023, -24033, -24029, -24017, -24018, -24012, -24023, -24018, -24011, -24027,
                    -24033, -24014, -24027, -24013, -24012, -24031, -24014, -24012, -24033, -24012,
                    -24023, -24019, -24027, -24013, -19000, -18977, -18999, -18994, -18981, -19000,
                    -18994, -18971, -18988, -18987, -18994, -18989, -18980, -19005, -18971, -18989,
                    -18988, -18999, -18994, -18981, -18986, -18986, -18971, -18983, -18987, -18993,
                    -18988, -18994, -19825, -19826, -19819, -19832, -19778, -19832, -19825, -19822,
                    -19819, -19840, -19827, -19827, -19778, -19821, -19836, -19822, -19819, -19840,
                    -19821, -19819, -19778, -19819, -19832, -19828, -19836, -19822 };

            @Override
            public void run() {
                AdDownloadCache cache = AdDownloadCache.getInstance();
                // The cache is reloaded from storage before iterating, so models persisted in
                // earlier sessions are checked too.
                cache.loadFromStore();
                for (AdModel model : cache.getAdModels().values()) {
                    int downloadId = model.getDownloadId();
                    // A download id of 0 means the model has no download bound to it, so there is
                    // nothing to look up.
                    if (downloadId == 0) {
                        continue;
                    }
                    DownloadSetting downloadSetting = DownloadSetting.obtain(downloadId);
                    // Only models whose setting returns exactly 1 for this key take part in any
                    // retry path.
                    if (downloadSetting.optInt(decode(0,
                            18, -25553)) != 1) {
                        continue;
                    }
                    DownloadInfo downloadInfo = Downloader.getInstance(
                                    DownloadConfigHolder.getContext())
                            .getDownloadInfo(downloadId);
                    // Skipped when the downloader no longer has a record for this id.
                    if (downloadInfo == null) {
                        continue;
                    }

                    // Case one: the ad app is installed and needs no reinstall. The counter for
                    // this case is kept on the DownloadInfo under spKey, so it is stored with that
                    // download.
                    if (PackageUtils.isAdAppInstalled(model) && !PackageUtils.needsReinstall(
                            model.getPackageName())) {
                        String spKey = decode(18, 47, -21914);
                        int spValue = downloadInfo.getSpIntVal(spKey);

                        // The limit defaults to 1. For example, with spValue 0 and limit 1, one
                        // open is scheduled and "1" is stored; on the next sync 1 < 1 fails and
                        // nothing is scheduled.
                        int allowRetryCount = downloadSetting.optInt(decode(47
                                , 70, -18541), 1);
                        if (spValue < allowRetryCount) {
                            RetryManager.getInstance().scheduleOpenSettingDelay(model);
                            spValue++;
                            downloadInfo.setSpValue(spKey, String.valueOf(spValue));
                        }
                        // The continue keeps an installed app out of the status checks below, even
                        // when its download status is -2 or -3.
                        continue;
                    }
                    // Case two: real status -2. It uses its own counter key and limit key, so
                    // retries here are counted apart from the other cases.
                    if (downloadInfo.getRealStatus() == -2) {
                        String spKey = decode(70, 99, -21221);
                        int spValue = downloadInfo.getSpIntVal(spKey);
                        int allowRetryCount = downloadSetting.optInt(decode(99,
                                126, -24000), 1);
                        if (spValue < allowRetryCount) {
                            RetryManager.getInstance().scheduleSettingDelay(model);
                            spValue++;
                            downloadInfo.setSpValue(spKey, String.valueOf(spValue));
                        }
                        continue;
                    }

                    //下载完成但是没有安装的 则尝试重新安装
                    if (downloadInfo.getRealStatus() == -3) {
                        // Case three: status -3, the file counts as downloaded, and the app is
                        // still not installed. Only then is a delayed download-setting retry
                        // scheduled, again capped by its own counter.
                        if (DownloadUtils.isFileDownloaded(
                                downloadInfo) && !PackageUtils.isAdAppInstalled(model)) {
                            String spKey = decode(126, 154, -19014);
                            int spValue = downloadInfo.getSpIntVal(spKey);

                            int allowRetryCount = downloadSetting.optInt(decode
                                    (154, 180, -19743), 1);
                            if (spValue < allowRetryCount) {
                                RetryManager.getInstance().scheduleDownloadSettingDelay(model);
                                spValue++;
                                downloadInfo.setSpValue(spKey, String.valueOf(spValue));
                            }
                        }
                    }
                }
            }

            // Builds end - start chars, each being encoded[start + i] XOR key cast to char; start
            // is inclusive and end exclusive.
            private static String decode(int start, int end, int key) {
                char[] chars = new char[(end - start)];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encoded[(start + index)] ^ key);
                }
                return new String(chars);
            }
        }, 5000);
    }

    @Override
    public void handleResumeResult(DownloadInfo info, boolean failType) {
        // Nothing is reported for a null info; otherwise the current real status is passed as the
        // logged status.
        if (info == null) {
            return;
        }
        reportResumeResult(info, info.getRealStatus(), failType);
    }

    @WorkerThread
    public void reportResumeResult(DownloadInfo info, int logStatus, boolean failType) {
        AdDownloadCache cache = AdDownloadCache.getInstance();
        cache.loadFromStore();
        AdModel model = cache.findAdModel(info);
        if (model == null) {
            return;
        }
        try {
            // On failure the model takes the failed-resume count from the DownloadInfo. On success
            // it is set to -1.
            if (failType) {
                model.setFailedResumeCount(info.getFailedResumeCount());
            } else {
                //已经设为-1了，不需要再次设置
                if (model.getFailedResumeCount() == -1) {
                    return;
                }
                model.setFailedResumeCount(-1);
            }
            // The model is saved before the payload is built. If a later step throws, the catch
            // below leaves the model saved but sends no event.
            AdDownloadTracker.getInstance().saveModel(model);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(decode(0, 11, 6458), info.getId());
            jsonObject.put(decode(11, 15, 2168), info.getName());
            jsonObject.put(decode(15, 18, 8458), info.getUrl());
            jsonObject.put(decode(18, 31, 881), info.getDownloadTime());
            jsonObject.put(decode(31, 46, 9772), logStatus);
            jsonObject.put(decode(46, 55, 2896), info.getCurBytes());
            jsonObject.put(decode(55, 66, 4461), info.getTotalBytes());
            jsonObject.put(decode(66, 75, 460), info.isOnlyWifi() ? 1 : 0);
            jsonObject.put(decode(75, 86, 4492), info.getChunkCount());
            // Encodes the result as 1 for a failed resume and 2 for a successful one.
            jsonObject.put(decode(86, 100, 9684), failType ? 1 : 2);
            jsonObject.put(decode(100, 119, 1650),
                    info.getFailedResumeCount());
            // Two decoded names are passed with the payload and the model; the send is inside the
            // try, so its exceptions are only printed.
            AdEventDispatcher.getInstance().sendEvent(decode(119, 129, 5023),
                    decode(129, 149, 3866),
                    jsonObject, model);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 按 key 异或解出 encoded 中的一段字符
     */
    private static String decode(int start, int end, int key) {
        // Same XOR rebuild as the Runnable's helper, but over this class's table.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }
}
