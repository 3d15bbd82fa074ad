/*
 * Receives download callbacks keyed by a numeric id and turns them into ad events, file cleanup or
 * a download check. Each handler that works on a download first resolves the id to a DownloadInfo
 * through Downloader, and onDownloadEvent also needs the matching AdModel from AdDownloadCache; a
 * missing lookup ends the call. Event names and setting keys are not stored as literals; decode
 * builds each one by slicing the shared encoded table by index range and XOR key.
 */
package com.ss.android.downloadlib.complete;

import android.content.Context;

import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.AdDownloadCoordinator;
import com.ss.android.downloadlib.AdEventManager;
import com.ss.android.downloadlib.addownload.DownloadCheckHandler;
import com.ss.android.downloadlib.addownload.DownloadCleaner;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.database.AdEventDispatcher;
import com.ss.android.socialbase.appdownloader.callback.AppDownloadEventHandler;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

/**
 * 下载管理的回调
 */
public class ContextDownloadListener implements AppDownloadEventHandler {
    /**
     * Each decode call reads one contiguous range of this table. For example, range 0 to 21
     * supplies the first argument shared by the scene 3, 5, 6 and 7 events.
     */
    private static short[] encoded = {990, 981, 973, 980, 982, 981, 987, 990, 997, 980, 981, 974, 979, 988, 979, 985, 987,
            974, 979, 981, 980, 1661, 1654, 1646, 1655, 1653, 1654, 1656, 1661, 1606, 1655, 1654, 1645, 1648, 1663,
            1648, 1658, 1656, 1645, 1648, 1654, 1655, 1606, 1658, 1653, 1648, 1658, 1650, 4552, 4547, 4571, 4546, 4544,
            4547, 4557, 4552, 4595, 4546, 4547, 4568, 4549, 4554, 4549, 4559, 4557, 4568, 4549, 4547, 4546, 4595, 4559,
            4547, 4546, 4568, 4549, 4546, 4569, 4553, 9135, 9124, 9148, 9125, 9127, 9124, 9130, 9135, 9108, 9125, 9124,
            9151, 9122, 9133, 9122, 9128, 9130, 9151, 9122, 9124, 9125, 9108, 9147, 9130, 9150, 9144, 9134, 3000, 2995,
            2987, 2994, 2992, 2995, 3005, 3000, 2947, 2994, 2995, 2984, 2997, 3002, 2997, 3007, 3005, 2984, 2997, 2995,
            2994, 2947, 2997, 2994, 2991, 2984, 3005, 2992, 2992, 4589, 4604, 4604, 4576, 4581, 4591, 4589, 4600, 4581,
            4579, 4578, 4515, 4602, 4578, 4584, 4514, 4589, 4578, 4584, 4606, 4579, 4581, 4584, 4514, 4604, 4589, 4591,
            4583, 4589, 4587, 4585, 4513, 4589, 4606, 4591, 4580, 4581, 4602, 4585, 966, 977, 964, 987, 966, 960, 1003,
            976, 987, 963, 986, 984, 987, 981, 976, 1003, 983, 981, 986, 983, 977, 984};

    private Context context;

    public ContextDownloadListener(Context context) {
        // Keeps the application context rather than the caller's, so the listener does not hold an
        // Activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean shouldCleanup() {
        return DownloadCleaner.getInstance().isCleanupEnabled();
    }

    @Override
    public void onDownloadEvent(int id, int scene, String url, int fileSize, long totalSize) {
        if (context == null) {
            return;
        }

        DownloadInfo info =
                Downloader.getInstance(context).getDownloadInfo(id);
        // An unknown id or a status of 0 ends the call before any event is built.
        if (info == null || info.getStatus() == 0) {
            return;
        }

        // Events are sent only for downloads tied to an ad; without a cached AdModel nothing is
        // reported.
        AdModel adModel = AdDownloadCache.getInstance().findAdModel(info);
        if (adModel == null) {
            return;
        }

        // Scenes 1, 3, 5, 6 and 7 each produce exactly one report, and any other scene does
        // nothing. Scene 1 goes through AdEventManager. The other scenes go to AdEventDispatcher
        // with the same first decoded argument and a different second one.
        switch (scene) {
            case 1:
                AdEventManager.reportDownloadEvent(info, adModel);
                // The check starts only on an exact match with the decoded string. A null MIME
                // type never matches, because equals is called on the decoded value.
                if (decode(134, 173, 4492).equals(info.getMimeType())) {
                    DownloadCheckHandler.getInstance().startDownloadCheck(info, adModel.getId(), adModel.getExtraValue(),
                            adModel.getPackageName(), info.getTitle(), adModel.getLogExtra(),
                            info.getTargetFilePath());
                }
                break;
            case 3:
                // Scene 3 is the only one that attaches download details, built onto a fresh
                // JSONObject.
                JSONObject js = AdEventManager.appendDownloadInfo(new JSONObject(), info);
                AdEventDispatcher.getInstance().sendEvent(decode(0, 21, 954), decode(105, 134, 3036),
                        js, adModel);
                break;
            case 5:
                AdEventDispatcher.getInstance().sendEvent(decode(0, 21, 954), decode(78, 105, 9163),
                        adModel);
                break;
            case 6:
                AdEventDispatcher.getInstance().sendEvent(decode(0, 21, 954), decode(48, 78, 4524),
                        adModel);
                break;
            case 7:
                AdEventDispatcher.getInstance().sendEvent(decode(0, 21, 954), decode(21, 48, 1561),
                        adModel);
                break;
            default:
                break;
        }
    }

    @Override
    public void handlePackage(int id, int scene, String url, String packageName, String msg) {
        if (context == null) {
            return;
        }

        DownloadInfo info =
                Downloader.getInstance(context).getDownloadInfo(id);

        // Files are cleared only when the status is -3. The record first takes the package name
        // passed in, and the cleaner then receives that updated record.
        if (info != null && info.getStatus() == -3) {
            info.setPackageName(packageName);
            DownloadCleaner.getInstance().clearDownloadFiles(context, info);
        }

    }


    @Override
    public boolean checkDownloadHistory(int id, boolean exitsHistory) {
        // If no file provider is registered, the answer is false.
        if (DownloadConfigHolder.getDownloadFileProvider() != null) {
            return DownloadConfigHolder.getDownloadFileProvider().checkHistory(exitsHistory);
        }
        return false;
    }

    @Override
    public void handleFailure(DownloadInfo info) {
        if (info == null) {
            return;
        }
        // The coordinator is notified before either event is sent.
        AdDownloadCoordinator.getInstance().notifyDownloadChanged(info);
        // The per-download setting defaults to 1, so an absent key sends a finished event and any
        // other value sends a progress event instead. Both events carry error code 1012 with an
        // empty message.
        if (DownloadSetting.obtain(info.getId())
                .optInt(decode(173, 195, 948), 1) == 1) {
            AdEventDispatcher.getInstance().sendDownloadFinished(info, new BaseException(1012, ""));
        } else {
            AdEventDispatcher.getInstance().sendDownloadProgressEvent(info, new BaseException(1012, ""));
        }
    }

    @Override
    public void handleUrl(Context context, String url) {
        AdEventManager.getInstance().handleUrl(url);
    }

    // 按异或解码字符串表中的片段
    private static String decode(int start, int end, int key) {
        // Example: decode(173, 195, 948) builds a 22-char string from entries 173 to 194. The
        // start must not exceed the end, and the end must not exceed the table length, or the
        // allocation or the read throws.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }
}
