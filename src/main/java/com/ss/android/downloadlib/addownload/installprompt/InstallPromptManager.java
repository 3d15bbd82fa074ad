/*
 * Decides whether to show a one-time dialog asking the user to install a downloaded APK. It also
 * keeps a persisted list of install records through PromptStore. showInstallPrompt checks a config
 * switch and the promptShown flag, picks the newest qualifying finished download with
 * findLatestSuccessfulDownload, and passes it to showPromptFromRecords. That method compares it
 * with the stored records and calls beginPrompt for the winner. beginPrompt clears the records in
 * memory and in storage, shows the dialog and sets promptShown. saveRecord adds or replaces
 * records, while lastPromptKey holds the package of the dialog last shown until clearPendingKey
 * resets it.
 */
package com.ss.android.downloadlib.addownload.installprompt;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.AdDownloadSdk;
import com.ss.android.downloadlib.appsetting.AdEventLogger;
import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.downloadlib.log.DownloadLogger;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class InstallPromptManager {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static InstallPromptManager instance;
    private static String logTag;
    /**
     * Only beginPrompt sets this, and nothing in this class sets it back, so after one prompt
     * showInstallPrompt returns false for the life of the instance.
     */
    private boolean promptShown = false;
    private PromptStore storage;
    @NonNull
    private CopyOnWriteArrayList<com.ss.android.downloadlib.addownload.model.InstallRecord> records;
    /**
     * Package name of the record last shown in the dialog; it stays null until a dialog is shown
     * or a clear happens.
     */
    private String lastPromptKey;

    /**
     * Records are loaded once here from the store name and key that decodeString produces; later
     * changes go through saveRecord and beginPrompt.
     */
    private InstallPromptManager() {
        logTag = decodeString(412, 413, 6318);
        storage = new PromptStore();
        records = storage.loadRecords(decodeString(0, 25, 2047), decodeString(25, 45, 1206));
    }

    public static InstallPromptManager getInstance() {
        if (instance == null) {
            instance = new InstallPromptManager();
        }
        return instance;
    }

    /**
     * A null or empty argument clears unconditionally. Otherwise the key is cleared only on an
     * exact match: with a pending "a", clearPendingKey("b") leaves "a" in place.
     */
    public void clearPendingKey(String keyToClear) {
        if (TextUtils.isEmpty(keyToClear)) {
            lastPromptKey = "";
        } else if (TextUtils.equals(lastPromptKey, keyToClear)) {
            lastPromptKey = "";
        }
    }

    /**
     * Returns true only if beginPrompt was called. It returns false when there is neither a
     * download nor a record, when the activity is null or finishing, or when an exception is
     * thrown.
     */
    private boolean showPromptFromRecords(Activity context, DownloadInfo downloadInfo,
                                          boolean showCurrentApp, Callback cb) {
        try {
            if ((downloadInfo == null && records.isEmpty())
                    || context == null || context.isFinishing()) {
                return false;
            }

            // 无记录时直接显示
            if (downloadInfo != null && records.isEmpty()) {
                beginPrompt(context, new com.ss.android.downloadlib.addownload.model.InstallRecord(downloadInfo.getId(),
                        0, 0, downloadInfo.getPackageName(),
                        downloadInfo.getTitle(), null, downloadInfo.getTargetFilePath()), showCurrentApp, cb);
                return true;
            }

            boolean hasPromptedForNewApk = false;

            // With no download the reference time is 0, and lastModified is never negative. So any
            // surviving record takes the first branch below, and the else branch, which uses
            // downloadInfo, is reached only when downloadInfo is non-null.
            long timestampOfCurrentApk = downloadInfo != null ? new File(downloadInfo.getTargetFilePath()).lastModified() : 0;

            // Starts at the end, so the most recently appended record is checked first. Records
            // with no package installed and an existing file qualify.
            ListIterator<com.ss.android.downloadlib.addownload.model.InstallRecord> it = records.listIterator(records.size());
            while (it.hasPrevious()) {
                com.ss.android.downloadlib.addownload.model.InstallRecord record = it.previous();
                if (record == null) {
                    continue;
                }

                // 遍历时已安装，跳过
                if (PackageUtils.isPackageInstalled(DownloadConfigHolder.getContext(), record.packageName)) {
                    continue;
                }

                if (!PackageUtils.fileExists(record.filePath)) {
                    continue;
                }

                // 是否要安装新的apk
                long timestampOfRecordedApk = new File(record.filePath).lastModified();
                // Only the first qualifying record is compared. For example, a recorded APK
                // modified at 1000 against a current one at 2000 prompts for the current download;
                // at 2000 or later the record wins. Both branches stop the loop.
                if (timestampOfRecordedApk >= timestampOfCurrentApk) {
                    beginPrompt(context, record, showCurrentApp, cb);
                    hasPromptedForNewApk = true;
                    break;
                } else {
                    beginPrompt(context, new com.ss.android.downloadlib.addownload.model.InstallRecord(downloadInfo.getId(),
                            0, 0, downloadInfo.getPackageName(),
                            downloadInfo.getTitle(), null, downloadInfo.getTargetFilePath()), showCurrentApp, cb);
                    hasPromptedForNewApk = true;
                    break;
                }
            }

            AdEventLogger.log(logTag, decodeString(145, 173, 1347) + hasPromptedForNewApk, null);
            return hasPromptedForNewApk;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A config value of 1 turns the prompt off, and a prompt already shown blocks further ones.
     */
    @MainThread
    public boolean showInstallPrompt(Activity context, boolean showCurrentApp, Callback cb) {
        if (DownloadConfigHolder.getJsonConfig().optInt(decodeString(386, 412, 6648)) == 1) {
            return false;
        }
        if (promptShown) {
            return false;
        }
        return showPromptFromRecords(context, findLatestSuccessfulDownload(context), showCurrentApp, cb);
    }

    /**
     * The in-memory list is cleared before the dialog and the stored copy after it, so no record
     * is offered twice. promptShown is set even if showPromptDialog returns early because no ad
     * model is cached.
     */
    public void beginPrompt(Context context, com.ss.android.downloadlib.addownload.model.InstallRecord latestSuccessfulDownload, boolean showCurrentApp, Callback mCallback) {
        records.clear();

        showPromptDialog(context, latestSuccessfulDownload, mCallback, showCurrentApp);

        promptShown = true;

        AdDownloadSdk.getInstance(context).resetActiveTime();
        storage.clearRecords(decodeString(287, 312, 7980), decodeString(312, 332, 8972));
        AdEventLogger.log(logTag, decodeString(332, 364, 341), null);
    }

    /**
     * Returns null when the config value is 0 or missing, when the query gives nothing, or when no
     * download passes every filter. A bad extra JSON only skips that one download.
     */
    public DownloadInfo findLatestSuccessfulDownload(Context context) {
        DownloadInfo res = null;
        try {
            long lastActiveTime = AdDownloadSdk.getInstance(context).getLastActiveTime();
            int apkInstallPromptTime = DownloadConfigHolder.getJsonConfig().optInt(decodeString(173, 194, 6895), 0);
            if (apkInstallPromptTime == 0) {
                return res;
            }
            // Only finished downloads of the decoded MIME type are considered.
            List<DownloadInfo> successedDownloadInfosWithMimeType = Downloader.getInstance(context).getSuccessedDownloadInfosWithMimeType(decodeString(194, 233, 544));
            if (successedDownloadInfosWithMimeType == null || successedDownloadInfosWithMimeType.isEmpty()) {
                return res;
            }
            long latestDownloadTime = 0;
            for (DownloadInfo info : successedDownloadInfosWithMimeType) {
                if (info == null) {
                    continue;
                }
                // 应用是否安装
                if (PackageUtils.isPackageInstalled(context, info.getPackageName())) {
                    continue;
                }
                if (!PackageUtils.fileExists(info.getTargetFilePath())) {
                    continue;
                }
                long downloadTime = new File(info.getTargetFilePath()).lastModified();
                // Files last modified before the SDK's last active time are ignored.
                if (downloadTime < lastActiveTime) {
                    continue;
                }
                if (info.getExtra() == null) {
                    continue;
                }
                try {
                    JSONObject jsonObject = new JSONObject(info.getExtra());
                    if (!jsonObject.has(decodeString(233, 242, 6829))) {
                        continue;
                    }
                    // The zero check lets the first candidate win even if its timestamp is 0;
                    // after that a strictly newer file replaces it, so a tie keeps the earlier
                    // entry.
                    if (latestDownloadTime == 0 || downloadTime > latestDownloadTime) {
                        latestDownloadTime = downloadTime;
                        res = info;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * The first record with the same adId is replaced in its slot; otherwise the new one is
     * appended to the end, which showPromptFromRecords checks first. Either way the whole list is
     * written back.
     */
    public void saveRecord(long id, long adId, long downloadTime, String packageName, String appName, String icon, String savePath) {
        for (int i = 0; i < records.size(); i++) {
            com.ss.android.downloadlib.addownload.model.InstallRecord reference = records.get(i);
            if (reference == null) {
                continue;
            }

            if (reference.adId == adId) {
                records.set(i, new com.ss.android.downloadlib.addownload.model.InstallRecord(id, adId, downloadTime, packageName, appName, icon, savePath));
                storage.saveRecords(decodeString(262, 287, 387), decodeString(242, 262, 878), records);
                return;
            }
        }

        records.add(new com.ss.android.downloadlib.addownload.model.InstallRecord(id, adId, downloadTime, packageName, appName, icon, savePath));

        storage.saveRecords(decodeString(262, 287, 387), decodeString(242, 262, 878), records);
    }

    /**
     * Records built from a DownloadInfo carry adId 0, so their lookup uses 0. If no ad model is
     * cached, an error is logged and the method returns without a dialog, without the show event
     * and without setting lastPromptKey.
     */
    private void showPromptDialog(Context context, com.ss.android.downloadlib.addownload.model.InstallRecord latestDownload, Callback mCallback, boolean showCurrentApp) {
        final com.ss.android.downloadad.api.model.AdModel adModel = AdDownloadCache.getInstance().getAdModel(latestDownload.adId);
        if (adModel == null) {
            DownloadLogger.getInstance().logError(decodeString(45, 83, 4565));
            return;
        }
        // The title and negative button depend on showCurrentApp. Otherwise the negative text is
        // formatted with the host app's label from labelRes, and the message falls back to a
        // decoded default when appName is empty.
        DownloadConfigHolder.getDownloadSettingsProvider().showDialog(new com.ss.android.download.api.model.DialogInfo.Builder(context)
                .setTitle(showCurrentApp ? decodeString(83, 89, 8257) : decodeString(89, 93, 3095))
                .setMessage(String.format(decodeString(100, 116, 4976), TextUtils.isEmpty(latestDownload.appName) ? decodeString(93, 100, 564) : latestDownload.appName))
                .setPositiveText(decodeString(116, 120, 5695))
                .setNegativeText(showCurrentApp ? (decodeString(120, 124, 3473)) :
                        String.format(decodeString(124, 130, 2184), context.getResources().getString(context.getApplicationContext().getApplicationInfo().labelRes)))
                .setCancelable(false)
                .setIcon(PackageUtils.getArchiveIcon(context, latestDownload.filePath))
                .setListener(new com.ss.android.download.api.model.DialogInfo.OnDialogClickListener() {
                    // This own table and the decodeString below hide the outer static ones inside
                    // the listener, so its indices refer to this array.
                    private final short[] encodedStrings = {8938, 8937, 8939, 8931, 8940, 8929, 8937, 8932, 8935, 8943, 8919, 8929, 8934, 8955, 8956, 8937, 8932, 8932, 8472, 8475, 8473, 8465, 8478, 8467, 8475, 8470, 8469, 8477, 8485, 8479, 8450, 8467, 8462};

                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        com.ss.android.downloadlib.database.AdEventDispatcher.getInstance().sendEvent(decodeString(0, 18, 8840), adModel);
                        com.ss.android.socialbase.appdownloader.AppInstallHelper.installFromDownloadId(context, (int) latestDownload.downloadId, true);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        com.ss.android.downloadlib.database.AdEventDispatcher.getInstance().sendEvent(decodeString(18, 33, 8570), adModel);
                        if (mCallback != null) {
                            mCallback.onComplete();
                        }
                        clearPendingKey("");
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        clearPendingKey("");
                    }

                    private String decodeString(int from, int to, int key) {
                        char[] charArray = new char[to - from];
                        for (int i = 0; i < to - from; i++) {
                            charArray[i] = (char) (encodedStrings[from + i] ^ key);
                        }
                        return new String(charArray);
                    }
                }).setType(1).build());
        // Sent after the dialog request is handed to the settings provider, then the package
        // becomes the pending key checked by isPendingFor.
        com.ss.android.downloadlib.database.AdEventDispatcher.getInstance().sendEvent(decodeString(130, 145, 3024), adModel);
        lastPromptKey = latestDownload.packageName;
    }

    /**
     * Uses a null-safe compare, so before any dialog or clear, isPendingFor(null) returns true.
     */
    public boolean isPendingFor(String key) {
        return TextUtils.equals(lastPromptKey, key);
    }

    /**
     * Runs only when the config value is exactly 1, the model allows direct install and has not
     * triggered it yet, and the SDK level is below 34. The flag is set before launching so later
     * calls do nothing; at level 34 or above the flag stays false.
     */
    public void tryInstallDirectly(com.ss.android.downloadad.api.model.AdDownloadModel adModel) {
        if (DownloadConfigHolder.getJsonConfig().optInt(decodeString(364, 386, 6557), 0) != 1) {
            return;
        }
        if (adModel.hasDirectInstallTriggered()) {
            return;
        }
        if (adModel.canDirectInstall()) {
            if (Build.VERSION.SDK_INT < 34) {
                adModel.setDirectInstallTriggered(true);
                TTDelegateActivity.launchInstall(adModel);
            }
        }
    }

    private static short [] encodedStrings = {1932, 1935, 1952, 1950, 1947, 1952, 1942, 1937, 1932, 1931, 1950, 1939, 1939, 1952, 1949, 1950, 1948, 1940, 1952, 1947, 1942, 1950, 1939, 1936, 1944, 1245, 1235, 1231, 1257, 1219, 1240, 1247, 1240, 1221, 1218, 1239, 1242, 1242, 1235, 1234, 1257, 1242, 1247, 1221, 1218, 4518, 4541, 4538, 4514, 4503, 4532, 4534, 4542, 4508, 4539, 4518, 4513, 4532, 4537, 4537, 4497, 4540, 4532, 4537, 4538, 4530, 4597, 4539, 4532, 4513, 4540, 4515, 4528, 4504, 4538, 4529, 4528, 4537, 4597, 4539, 4512, 4537, 4537, 32469, 21865, 31688, -22396, 22575, -21531, -25577, 24045, 29817, -30797, 20526, 20526, 19519, -29367, 29872, 23712, 30492, 4949, 4929, 4948, 4867, 23931, -25587, 18684, 29024, -4996, 30047, 18262, 27067, 16387, 18681, -25675, -5009, 27892, 17740, 19894, -24838, 27411, 17308, 22040, -31404, -26488, 22898, 2221, 2233, 2220, 2299, 2994, 2993, 2995, 3003, 2996, 3001, 2993, 3004, 3007, 2999, 2959, 2979, 3000, 3007, 2983, 1335, 1329, 1338, 1296, 1323, 1324, 1332, 1290, 1325, 1328, 1335, 1314, 1327, 1327, 1287, 1322, 1314, 1327, 1324, 1316, 1379, 1322, 1328, 1296, 1323, 1324, 1332, 1401, 6794, 6785, 6798, 6797, 6787, 6794, 6832, 6786, 6790, 6785, 6790, 6798, 6815, 6815, 6832, 6795, 6790, 6798, 6787, 6784, 6792, 577, 592, 592, 588, 585, 579, 577, 596, 585, 591, 590, 527, 598, 590, 580, 526, 577, 590, 580, 594, 591, 585, 580, 526, 592, 577, 579, 587, 577, 583, 581, 525, 577, 594, 579, 584, 585, 598, 581, 6852, 6878, 6880, 6852, 6851, 6852, 6892, 6877, 6877, 773, 779, 791, 817, 795, 768, 775, 768, 797, 794, 783, 770, 770, 779, 778, 817, 770, 775, 797, 794, 496, 499, 476, 482, 487, 476, 490, 493, 496, 503, 482, 495, 495, 476, 481, 482, 480, 488, 476, 487, 490, 482, 495, 492, 484, 8031, 8028, 8051, 8013, 8008, 8051, 8005, 8002, 8031, 8024, 8013, 8000, 8000, 8051, 8014, 8013, 8015, 8007, 8051, 8008, 8005, 8013, 8000, 8003, 8011, 9063, 9065, 9077, 9043, 9081, 9058, 9061, 9058, 9087, 9080, 9069, 9056, 9056, 9065, 9064, 9043, 9056, 9061, 9087, 9080, 289, 295, 300, 262, 317, 314, 290, 284, 315, 294, 289, 308, 313, 313, 273, 316, 308, 313, 314, 306, 373, 316, 294, 262, 317, 314, 290, 367, 289, 295, 288, 304, 6648, 6643, 6652, 6655, 6641, 6648, 6594, 6642, 6637, 6648, 6643, 6594, 6652, 6637, 6637, 6594, 6649, 6644, 6652, 6641, 6642, 6650, 6556, 6545, 6539, 6553, 6554, 6548, 6557, 6567, 6545, 6550, 6539, 6540, 6553, 6548, 6548, 6567, 6553, 6536, 6536, 6567, 6556, 6545, 6553, 6548, 6551, 6559, 6347};

    /**
     * Called from the dialog's negative button.
     */
    public interface Callback {
        void onComplete();
    }

    private static String decodeString(int from, int to, int key) {
        char[] charArray = new char[to - from];
        for (int i = 0; i < to - from; i++) {
            charArray[i] = (char) (encodedStrings[from + i] ^ key);
        }
        return new String(charArray);
    }
}
