/*
 * Schedules a delayed check after a download and, when the check fires on the main thread, reports
 * events and may start installing the downloaded package. startDownloadCheck wraps the download in
 * an InstallRecord, may take a device-specific branch first, and then posts message 200 with a
 * delay throttled through lastSendTime. handleMessage passes message 200 to processCheck.
 * processCheck reports one outcome and calls installApp only when the package is absent, its file
 * exists and no install prompt is pending. Every string key is produced by decodeString from the
 * shared encodedChars table, and the single instance is reached through getInstance.
 */
package com.ss.android.downloadlib.addownload;

import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.addownload.installprompt.InstallPromptManager;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.addownload.model.InstallRecord;
import com.ss.android.downloadlib.appsetting.DownloadSettingHelper;
import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.downloadlib.appsetting.SafeHandler;
import com.ss.android.downloadlib.database.AdEventDispatcher;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.helper.AppDownloadSupport;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;
import com.ss.android.socialbase.downloader.utils.SystemUtils;

import org.json.JSONObject;

public class DownloadCheckHandler implements SafeHandler.HandlerCallback {

    /**
     * Bound to the main looper with this object as callback, so every processCheck call runs on
     * the main thread.
     */
    private SafeHandler handler = new SafeHandler(Looper.getMainLooper(), this);

    /**
     * volatile is required by the double-checked locking in getInstance so another thread never
     * sees a half-built instance.
     */
    private static volatile DownloadCheckHandler instance;

    private static short[] encodedChars = {2797, 2797, 2813, 2806, 2798, 2807, 2805, 2806, 2808, 2813, 2812, 2795, 2758, 2797,
            2784, 2793, 2812, 4781, 4777, 4789, 4777, 4767, 4787, 4777, 4780, 4773, 4782, 4788, 4767, 4777, 4782, 4787,
            4788, 4769, 4780, 4780, 8491, 8491, 8507, 8496, 8488, 8497, 8499, 8496, 8510, 8507, 8506, 8493, 8448, 8498,
            8506, 8492, 8492, 8510, 8504, 8506, 5947, 5951, 5923, 5951, 5897, 5925, 5951, 5946, 5939, 5944, 5922, 5897,
            5951, 5944, 5925, 5922, 5943, 5946, 5946, 5897, 5925, 5923, 5941, 5941, 5939, 5939, 5938, 6476, 6472, 6484,
            6472, 6526, 6482, 6472, 6477, 6468, 6479, 6485, 6526, 6472, 6479, 6482, 6485, 6464, 6477, 6477, 6526, 6471,
            6464, 6472, 6477, 6468, 6469, 6427, 6401, 6473, 6464, 6482, 6401, 6482, 6485, 6464, 6483, 6485, 6468, 6469,
            6401, 6482, 6468, 6483, 6487, 6472, 6466, 6468, 6200, 6192, 6207, 6200, 6201, 6200, 6201, 6146, 6204, 6201,
            3405, 3396, 3443, 3422, 3401, 3423, 3417, 3392, 3416, 3388, 3389, 3380, 3385, 3361, 3377, 3382, 3371, 3372,
            3385, 3380, 3380, 3335, 3377, 3382, 3371, 3372, 3385, 3380, 3380, 3389, 3388, 4239, 4238, 4231, 4234, 4242,
            4226, 4229, 4248, 4255, 4234, 4231, 4231, 4276, 4237, 4226, 4231, 4238, 4276, 4231, 4228, 4248, 4255, 1099,
            1098, 1091, 1102, 1110, 1094, 1089, 1116, 1115, 1102, 1091, 1091, 1136, 1100, 1088, 1089, 1097, 1091, 1094,
            1100, 1115, 1136, 1112, 1094, 1115, 1095, 1136, 1101, 1102, 1100, 1092, 1136, 1099, 1094, 1102, 1091, 1088,
            1096, 8755, 8754, 8763, 8758, 8750, 8766, 8761, 8740, 8739, 8758, 8763, 8763, 8712, 8766, 8761, 8740, 8739,
            8758, 8763, 8763, 8712, 8740, 8739, 8758, 8741, 8739, 7109, 7110, 7108, 7116, 7160, 7114, 7118, 7122, 7118,
            7160, 7124, 7118, 7115, 7106, 7113, 7123, 7160, 7118, 7113, 7124, 7123, 7110, 7115, 7115, 8562, 8574, 8572,
            8511, 8572, 8568, 8548, 8568, 8511, 8546, 8564, 8562, 8548, 8547, 8568, 8549, 8552, 8562, 8574, 8547, 8564,
            1582, 1570, 1568, 1635, 1568, 1572, 1592, 1572, 1635, 1576, 1571, 1593, 1576, 1599, 1597, 1599, 1572, 1598,
            1576, 1635, 1598, 1576, 1599, 1595, 1572, 1582, 1576, 1635, 1544, 1571, 1593, 1540, 1571, 1598, 1593, 1580,
            1569, 1569, 1566, 1576, 1599, 1595, 1572, 1582, 1576, 5225, 5236, 5240, 5246, 5229, 5203, 5247, 5221, 5216,
            5225, 5218, 5240, 5203, 5221, 5218, 5247, 5240, 5229, 5216, 5216, 5203, 5247, 5241, 5231, 5231, 5225, 5225,
            5224, 9048, 9043, 9054, 9048, 9040, 9060, 9032, 9042, 9047, 9054, 9045, 9039, 9060, 9042, 9045, 9032, 9039,
            9050, 9047, 9047, 9060, 9042, 9045, 9039, 9054, 9033, 9037, 9050, 9047, 525, 525, 541, 534, 526, 535, 533,
            534, 536, 541, 540, 523, 550, 525, 512, 521, 540, 8438, 8434, 8430, 8434, 8388, 8424, 8434, 8439, 8446,
            8437, 8431, 8388, 8434, 8437, 8424, 8431, 8442, 8439, 8439, 9900, 9900, 9916, 9911, 9903, 9910, 9908, 9911,
            9913, 9916, 9917, 9898, 9863, 9909, 9917, 9899, 9899, 9913, 9919, 9917, 6381, 6377, 6389, 6377, 6367, 6387,
            6377, 6380, 6373, 6382, 6388, 6367, 6377, 6382, 6387, 6388, 6369, 6380, 6380, 6367, 6374, 6369, 6377, 6380,
            6373, 6372, 6330, 6304, 6376, 6369, 6387, 6304, 6382, 6383, 6388, 6304, 6387, 6388, 6369, 6386, 6388, 6373,
            6372, 6304, 6387, 6373, 6386, 6390, 6377, 6371, 6373, 9320, 9312, 9327, 9320, 9321, 9320, 9321, 9298, 9324,
            9321, 8811, 8802, 8789, 8824, 8815, 8825, 8831, 8806, 8830, 6219};

    /**
     * Computed during class initialisation, which works only because encodedChars is declared
     * above it; static initialisers run in textual order, so a table declared below would still be
     * null here.
     */
    private static String tag = decodeString(530, 531, 6190);

    /**
     * Wall-clock time in milliseconds given to the most recent throttled check. When calls arrive
     * close together it can lie in the future.
     */
    private long lastSendTime;

    private DownloadCheckHandler() {
        //单例
    }

    /**
     * Double-checked locking: the unsynchronised read serves most calls, and the second read
     * inside the lock stops two threads that both saw null from building two instances.
     */
    public static DownloadCheckHandler getInstance() {
        if (instance == null) {
            synchronized (DownloadCheckHandler.class) {
                if (instance == null) {
                    instance = new DownloadCheckHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Runs in two phases. The first phase needs a per-download setting equal to 0 (default 1), a
     * matching ROM and an existing service. Inside it, a true temp-cache flag posts a mode-2 check
     * after a timeout and returns; otherwise an error is reported at once and control falls
     * through. The second phase schedules the ordinary throttled check when checks are enabled.
     */
    public void startDownloadCheck(@NonNull DownloadInfo downloadInfo, long openWebUrlTime, long clickTime, String btnText, String downloadText, String clickControl, String clickUrl) {
        InstallRecord downloadEventModel = new InstallRecord(downloadInfo.getId(), openWebUrlTime, clickTime, btnText, downloadText, clickControl, clickUrl);
        DownloadSetting downloadSetting = DownloadSetting.obtain(downloadInfo.getId());
        if (downloadSetting.optInt(decodeString(257, 281, 7079), 1) == 0 && (AppDownloadSupport.isTargetRom() || AppDownloadSupport.isTargetRomVariant()) && SystemUtils.checkServiceExists(DownloadConfigHolder.getContext(), decodeString(281, 302, 8465), decodeString(302, 347, 1613))) {
            // A missing or unreadable flag counts as false and leads to the immediate error report
            // below.
            if (DownloadUtils.getBoolean(downloadInfo.getTempCacheData().get(decodeString(347, 375, 5132)), false)) {
                Message msg = handler.obtainMessage(200, downloadEventModel);
                // arg1 = 2 makes processCheck first report whether the package is already
                // installed.
                msg.arg1 = 2;
                int resTimeout = downloadSetting.optInt(decodeString(375, 404, 9019), 60000);
                // The default timeout is 60000 ms. Returning here keeps this record from also
                // being scheduled by the throttled path below.
                handler.sendMessageDelayed(msg, resTimeout);
                return;
            } else {
                AdModel md = AdDownloadCache.getInstance().getAdModel(downloadEventModel.adId);
                JSONObject linkModeJson = new JSONObject();
                // status stays -1 if either put throws, and becomes 5 only when both keys were
                // written.
                int status = -1;
                try {
                    linkModeJson.put(decodeString(404, 421, 633), decodeString(421, 440, 8347));
                    linkModeJson.put(decodeString(440, 460, 9944), decodeString(460, 511, 6272));
                    status = 5;
                } catch (Exception e) {
                }
                BaseException baseException = new BaseException(status, linkModeJson.toString());
                DownloadConfigHolder.getAppDownloadListener().onDownloadError(null, baseException, status);
                AdEventDispatcher.getInstance().sendEvent(decodeString(511, 521, 9229), decodeString(521, 530, 8714), linkModeJson, md);
            }
        }
        if (!DownloadSettingHelper.isCheckEnabled()) {
            return;
        }
        // Keeps checks at least one interval apart. Example with interval 5000 and delay 1000: the
        // last check was 2000 ms ago, so dt = 2000, offset = 3000, delayTime = 4000 and
        // lastSendTime = now + 3000. An immediate second call then gets dt = -3000, offset = 8000
        // and delayTime = 9000.
        long dt = System.currentTimeMillis() - lastSendTime;
        long delayTime = DownloadSettingHelper.getCheckDelay();
        if (dt < DownloadSettingHelper.getCheckInterval()) {
            long offset = DownloadSettingHelper.getCheckInterval() - dt;
            delayTime += offset;
            lastSendTime = System.currentTimeMillis() + offset;
        } else {
            lastSendTime = System.currentTimeMillis();
        }
        // This message keeps the default arg1 of 0, so processCheck skips the mode-2 report.
        handler.sendMessageDelayed(handler.obtainMessage(200, downloadEventModel), delayTime);
    }

    /**
     * Does nothing when there is no status provider, when checks are disabled, or when model is
     * null. Mode 2 first reports status 4 if the package is installed and 5 if not, or -1 if
     * building the JSON fails. Every mode then continues to the shared checks below.
     */
    private void processCheck(InstallRecord model, int mode) {
        if (DownloadConfigHolder.getDownloadStatusProvider() == null) {
            return;
        }
        if (DownloadConfigHolder.getDownloadStatusProvider().isCheckDisabled()) {
            return;
        }

        if (model == null) {
            return;
        }
        if (2 == mode) {
            AdModel md = AdDownloadCache.getInstance().getAdModel(model.adId);
            JSONObject linkModeJson = new JSONObject();
            int status = -1;
            try {
                linkModeJson.put(decodeString(0, 17, 2713), decodeString(17, 36, 4800));
                boolean installed = PackageUtils.isPackageInstalled(DownloadConfigHolder.getContext(), model.packageName);
                if (installed) {
                    linkModeJson.put(decodeString(36, 56, 8543), decodeString(56, 83, 5974));
                    status = 4;
                } else {
                    linkModeJson.put(decodeString(36, 56, 8543), decodeString(83, 130, 6433));
                    status = 5;
                }
            } catch (Exception e) {
            }
            BaseException baseException = new BaseException(status, linkModeJson.toString());
            DownloadConfigHolder.getAppDownloadListener().onDownloadError(null, baseException, status);
            AdEventDispatcher.getInstance().sendEvent(decodeString(130, 140, 6237), decodeString(140, 149, 3372), linkModeJson, md);
        }

        // The order matters. An installed package ends the check before any install, and a missing
        // file ends it before installApp could be called with no file.
        if (PackageUtils.isPackageInstalled(DownloadConfigHolder.getContext(), model.packageName)) {
            AdEventDispatcher.getInstance().sendEvent(decodeString(149, 171, 3416), model.adId);
            return;
        }

        if (!PackageUtils.fileExists(model.filePath)) {
            AdEventDispatcher.getInstance().sendEvent(decodeString(171, 193, 4331), model.adId);
            return;
        }

        // A pending install prompt for the same package ends the check, so a second install is not
        // started over it.
        if (InstallPromptManager.getInstance().isPendingFor(model.packageName)) {
            AdEventDispatcher.getInstance().sendEvent(decodeString(193, 231, 1071), model.adId);
            return;
        }

        AdEventDispatcher.getInstance().sendEvent(decodeString(231, 257, 8791), model.adId);
        // installApp takes an int id, so the long downloadId is narrowed here.
        AppDownloadManager.installApp(DownloadConfigHolder.getContext(), (int) model.downloadId);
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 200 is handled, and arg1 carries the mode set when the message was posted.
        if (msg.what == 200) {
            processCheck((InstallRecord) msg.obj, msg.arg1);
        }
    }

    /**
     * 解码字符
     *
     * @param start start position
     * @param end   end position
     * @param key   xor key
     * @return 解码后的字符串
     */
    private static String decodeString(int start, int end, int key) {
        // end is exclusive, so the result has end - start characters, each one the table entry XOR
        // the key; for example (530, 531) gives one character.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }
}
