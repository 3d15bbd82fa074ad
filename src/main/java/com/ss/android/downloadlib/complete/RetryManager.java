/*
 * Schedules delayed follow-up checks for an ad download in three variants: open, retry and
 * install. Each variant runs only when its own per-download setting equals 1. It first starts
 * caching the notification icon, then posts a Runnable to BackgroundExecutor. After the delay, the
 * Runnable reloads the download and builds a JSON payload marked 1, 2 or 3. It then either
 * re-shows the download notification through showNotification or records a reason code from 1001
 * to 1003. Every Runnable ends by sending one event, and the public schedule methods differ only
 * in which check they call and where the delay comes from.
 */
package com.ss.android.downloadlib.complete;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.BackgroundExecutor;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.appsetting.DownloadEventReporter;
import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.downloadlib.database.AdEventDispatcher;
import com.ss.android.socialbase.appdownloader.notification.DownloadProgressNotification;
import com.ss.android.socialbase.appdownloader.notification.NotificationIconCache;
import com.ss.android.socialbase.appdownloader.notification.NotificationPermissionDialog;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

public class RetryManager {
    /**
     * Table for the outer decode. Each anonymous Runnable declares its own table and decode, which
     * take precedence inside its run().
     */
    private static short[] encoded = {5535, 5512, 5512, 5525, 5512, 5541, 5529, 5525, 5534, 5535, 1176, 1171, 1163, 1170,
            1168, 1171, 1181, 1176, 1187, 1170, 1171, 1160, 1173, 1178, 1173, 1183, 1181, 1160, 1173, 1171, 1170, 1187,
            1167, 1172, 1171, 1163, 8354, 8355, 8376, 8357, 8362, 8357, 8367, 8365, 8376, 8357, 8355, 8354, 8339, 8355,
            8380, 8376, 8339, 8446, 1772, 1773, 1782, 1771, 1764, 1771, 1761, 1763, 1782, 1771, 1773, 1772, 1757, 1773,
            1778, 1782, 1757, 1712, 131, 130, 153, 132, 139, 132, 142, 140, 153, 132, 130, 131, 178, 130, 157, 153, 178,
            223, 1361, 1360, 1355, 1366, 1376, 1366, 1361, 1356, 1355, 1374, 1363, 1363, 1376, 1371, 1370, 1363, 1374,
            1350, 1376, 1356, 1370, 1372, 1356, 6352, 6353, 6346, 6359, 6369, 6353, 6350, 6363, 6352, 6369, 6362, 6363,
            6354, 6367, 6343, 6369, 6349, 6363, 6365, 6349, 3114, 3115, 3120, 3117, 3099, 3111, 3115, 3114, 3120, 3117,
            3114, 3121, 3105, 3099, 3104, 3105, 3112, 3109, 3133, 3099, 3127, 3105, 3111, 3127};

    public void scheduleDefaultDelay(@NonNull final AdModel model) {
        // Fixed five-second delay with no setting lookup.
        checkAndNotifyInstall(model, 5L);
    }

    public void scheduleSettingDelay(@NonNull final AdModel model) {
        int downloadId = model.getDownloadId();
        // Delay in seconds from the download's settings, 5 when the key is absent. This delay
        // feeds the retry check, not the install check.
        int second = DownloadSetting.obtain(downloadId)
                .optInt(decode(90, 113, 1343), 5);
        checkAndNotifyRetry(model, second);
    }

    public void scheduleDownloadSettingDelay(@NonNull final AdModel model) {
        int downloadId = model.getDownloadId();
        int second = DownloadSetting.obtain(downloadId)
                .optInt(decode(113, 133, 6334), 5);
        checkAndNotifyInstall(model, second);
    }

    /**
     * Unlike the other schedule methods, this one accepts null and returns early; the others call
     * getDownloadId() on the model directly.
     */
    public void scheduleOpenSettingDelay(AdModel model) {
        if (null == model) {
            return;
        }

        int downloadId = model.getDownloadId();
        int second = DownloadSetting.obtain(downloadId)
                .optInt(decode(133, 157, 3140), 5);
        checkAndNotifyOpen(model, second);
    }

    public void scheduleRetryDefault(@NonNull final AdModel model) {
        checkAndNotifyRetry(model, 5L);
    }


    /**
     * The static field is created when the holder class is first initialised, giving one shared
     * instance behind getInstance().
     */
    public static class SingletonHolder {
        private static RetryManager instance = new RetryManager();

        public static RetryManager getInstance() {
            return instance;
        }
    }


    /**
     * Private, so the holder's instance is the only one.
     */
    private RetryManager() {
    }

    public static RetryManager getInstance() {
        return RetryManager.SingletonHolder.getInstance();
    }


    private void checkAndNotifyOpen(@NonNull final AdModel model, long delay) {
        final int downloadId = model.getDownloadId();
        // The open check goes ahead only when this setting equals exactly 1.
        int jumpSccess = DownloadSetting.obtain(downloadId).optInt(decode(36, 54, 8396));
        if (jumpSccess != 1) {
            return;
        }
        // Icon loading starts now, so it can finish during the delay before a notification might
        // need it.
        cacheIcon(downloadId);
        // The delay is given in seconds and multiplied by 1000 for postDelayed; for example, the
        // default 5 becomes 5000 ms.
        BackgroundExecutor.getInstance().postDelayed(new Runnable() {
            private short[] encoded = {-24236, -24236, -24252, -24241, -24233, -24242, -24244, -24241, -24255, -24252,
                    -24251, -24238, -24193, -24236, -24231, -24240, -24251, -18687, -18666, -18666, -18677, -18666,
                    -18629, -18681, -18677, -18688, -18687, -22393, -22388, -22380, -22387, -22385, -22388, -22398,
                    -22393, -22340, -22387, -22388, -22377, -22390, -22395, -22390, -22400, -22398, -22377, -22390,
                    -22388, -22387, -22340, -22377, -22383, -22374, -22340, -22384, -22389, -22388, -22380};

            @Override
            public void run() {
                // The download is looked up again when the task runs, so the decision reflects its
                // state after the delay. The result may be null and is still passed to
                // putDownloadBaseInfo.
                DownloadInfo data = Downloader.getInstance(DownloadConfigHolder.getContext()).getDownloadInfo(downloadId);
                JSONObject jo = new JSONObject();
                // Marker value 1 identifies the open variant; the retry variant uses 2 and the
                // install variant uses 3.
                PackageUtils.putJsonSafely(jo, decode(0, 17, -24288), 1);
                DownloadEventReporter.putDownloadBaseInfo(data, jo);
                // The notification is shown only for a record whose real status is -2 and whose
                // isPauseReserveOnWifi() is false. Otherwise, including when the record is
                // missing, code 1001 is written.
                boolean isJumpSuccess = data != null && -2 == data.getRealStatus() && !data.isPauseReserveOnWifi();
                if (isJumpSuccess) {
                    showNotification(downloadId, model, jo);
                } else {
                    PackageUtils.putJsonSafely(jo, decode(17, 27, -18588), 1001);
                }
                // The event is sent in both branches, after showNotification has added any code of
                // its own to jo.
                AdEventDispatcher.getInstance()
                        .sendEvent(decode(27, 57, -22301), jo, model);
            }

            // Reads this Runnable's own table, not the outer class's.
            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }
        }, delay * 1000);
    }

    private void checkAndNotifyRetry(@NonNull final AdModel model, long delay) {
        final int downloadId = model.getDownloadId();
        // Gate for the retry check, read from a different table range than the open and install
        // gates.
        int jumpSccess = DownloadSetting.obtain(downloadId).optInt(decode(54, 72, 1666));
        if (jumpSccess != 1) {
            return;
        }
        cacheIcon(downloadId);
        BackgroundExecutor.getInstance().postDelayed(new Runnable() {
            private short[] encoded = {-17250, -17250, -17266, -17275, -17251, -17276, -17274, -17275, -17269, -17266,
                    -17265, -17256, -17227, -17250, -17261, -17254, -17265, -22278, -22291, -22291, -22288, -22291,
                    -22336, -22276, -22288, -22277, -22278, -22239, -22230, -22222, -22229, -22231, -22230, -22236,
                    -22239, -22246, -22229, -22230, -22223, -22228, -22237, -22228, -22234, -22236, -22223, -22228,
                    -22230, -22229, -22246, -22223, -22217, -22212, -22246, -22218, -22227, -22230, -22222};

            @Override
            public void run() {
                DownloadInfo data = Downloader.getInstance(DownloadConfigHolder.getContext()).getDownloadInfo(downloadId);
                JSONObject jo = new JSONObject();
                PackageUtils.putJsonSafely(jo, decode(0, 17, -17174), 2);
                DownloadEventReporter.putDownloadBaseInfo(data, jo);
                // When isAdAppInstalled(model) is true, the notification is skipped and code 1002
                // is recorded; otherwise the notification is shown again.
                if (PackageUtils.isAdAppInstalled(model)) {
                    PackageUtils.putJsonSafely(jo, decode(17, 27, -22369), 1002);
                } else {
                    showNotification(downloadId, model, jo);
                }
                AdEventDispatcher.getInstance()
                        .sendEvent(decode(27, 57, -22203), jo, model);
            }

            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }
        }, delay * 1000);
    }

    public void scheduleOpenDefault(AdModel model) {
        checkAndNotifyOpen(model, 5L);
    }

    /**
     * Public, unlike the other two checks, and called by scheduleDefaultDelay and
     * scheduleDownloadSettingDelay.
     */
    public void checkAndNotifyInstall(@NonNull final AdModel model, long delay) {
        final int downloadId = model.getDownloadId();
        int jumpSccess = DownloadSetting.obtain(downloadId).optInt(decode(72, 90, 237));
        if (jumpSccess != 1) {
            return;
        }
        cacheIcon(downloadId);
        BackgroundExecutor.getInstance().postDelayed(new Runnable() {
            private short[] encoded = {-26008, -26008, -25992, -25997, -26005, -25998, -26000, -25997, -25987, -25992,
                    -25991, -26002, -26045, -26008, -26011, -26004, -25991, -18682, -18671, -18671, -18676, -18671,
                    -18628, -18688, -18676, -18681, -18682, -25445, -25456, -25464, -25455, -25453, -25456, -25442,
                    -25445, -25440, -25455, -25456, -25461, -25450, -25447, -25450, -25444, -25442, -25461, -25450,
                    -25456, -25455, -25440, -25461, -25459, -25466, -25440, -25460, -25449, -25456, -25464};

            @Override
            public void run() {
                DownloadInfo data = Downloader.getInstance(DownloadConfigHolder.getContext()).getDownloadInfo(downloadId);
                JSONObject jo = new JSONObject();
                PackageUtils.putJsonSafely(jo, decode(0, 17, -26084), 3);
                DownloadEventReporter.putDownloadBaseInfo(data, jo);
                // When needsReinstall reports true for the ad's package, code 1003 is recorded
                // instead of showing the notification.
                if (PackageUtils.needsReinstall(model.getPackageName())) {
                    PackageUtils.putJsonSafely(jo, decode(17, 27, -18589), 1003);
                } else {
                    showNotification(downloadId, model, jo);
                }
                AdEventDispatcher.getInstance()
                        .sendEvent(decode(27, 57, -25345), jo, model);

            }

            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }
        }, delay * 1000);
    }

    /**
     * Writes 1004 when notifications are disabled and 1005 when the download record is gone, both
     * under the same decoded key. In those cases it returns without its own event, and the calling
     * Runnable still sends its event carrying that code.
     */
    private void showNotification(int downloadId, AdModel model, JSONObject jo) {
        if (!NotificationPermissionDialog.areNotificationsEnabled2()) {
            PackageUtils.putJsonSafely(jo, decode(0, 10, 5626), Integer.valueOf(1004));
            return;
        }
        DownloadInfo info = Downloader.getInstance(DownloadConfigHolder.getContext()).getDownloadInfo(downloadId);
        if (info == null) {
            PackageUtils.putJsonSafely(jo, decode(0, 10, 5626), Integer.valueOf(1005));
            return;
        }
        if (DownloadNotificationManager.getInstance().getNotificationItem(downloadId) != null) {
            DownloadNotificationManager.getInstance().cancelNotification(downloadId);
        }
        // The new notification is seeded with the record's byte counts and status before it is
        // registered and updated.
        DownloadProgressNotification notify = new DownloadProgressNotification(DownloadConfigHolder.getContext(),
                downloadId, info.getTitle(),
                info.getSavePath(), info.getName(), info.getExtra());
        notify.setCurBytes(info.getCurBytes());
        notify.setTotalBytes(info.getTotalBytes());
        notify.refreshStatus(info.getStatus(), null, false, false);
        DownloadNotificationManager.getInstance().addNotification(notify);
        notify.updateNotification(null, false);
        // Sent only when a notification was actually posted, and before the caller's own event, so
        // a shown notification yields two events.
        AdEventDispatcher.getInstance()
                .sendEvent(decode(10, 36, 1276), jo, model);
    }

    /**
     * Starts an icon load only when none is cached for this id and the download record exists;
     * otherwise nothing happens.
     */
    public void cacheIcon(int downloadId) {
        if (NotificationIconCache.getInstance().getIcon(downloadId) == null) {
            DownloadInfo downloadInfo =
                    Downloader.getInstance(DownloadConfigHolder.getContext()).getDownloadInfo(downloadId);
            if (downloadInfo != null) {
                String iconUrl = downloadInfo.getIconUrl();
                NotificationIconCache.getInstance().loadIcon(downloadId, iconUrl);
            }
        }
    }

    // 按异或解码字符串表中的片段
    private static String decode(int start, int end, int key) {
        // Example: decode(0, 10, 5626) yields 10 chars from entries 0 to 9. The ranges used in
        // this class, 0 to 10 through 133 to 157, cover the whole 157-entry table.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }
}
