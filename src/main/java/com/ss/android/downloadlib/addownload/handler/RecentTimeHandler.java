/*
 * Blocks a download action and sends an event when the model's recorded timestamp lies within a
 * configured window of now, and otherwise lets it through; the check runs only when a per-download
 * setting flag is 1.
 */
package com.ss.android.downloadlib.addownload.handler;

import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.database.AdEventDispatcher;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 距上次记录时间未超过时间阈值时拦截下载并上报事件。
 */
public class RecentTimeHandler implements DownloadHandler {
    private static short[] $ = {};

    @Override
    public boolean handle(AdModel adModel, int eventTag, AdActionCallback actionCallback) {
        if (adModel == null) {
            return false;
        }
        if (!isSettingEnabled(adModel.getDownloadId())) {
            return false;
        }
        // A timestamp of 0 gives a huge elapsed value and is not intercepted, while a future
        // timestamp gives a negative value and always is.
        long timestamp = adModel.getTimestamp();
        long elapsed = System.currentTimeMillis() - timestamp;
        // The window is compared directly with milliseconds, so the default of 300 means 300 ms;
        // e.g. an elapsed 250 is intercepted and 301 is not.
        if (elapsed <= getTimeWindowMillis(adModel.getDownloadId())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.putOpt($(81, 100, 2751), $(100, 113, 3891));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventDispatcher.getInstance().sendEvent($(113, 127, 319), jsonObject, adModel);
            // true means the action is handled here, so actionCallback is not invoked on this
            // path.
            return true;
        } else {
            return false;
        }
    }

    private boolean isSettingEnabled(int downloadId) {
        // The flag defaults to 0, so without the setting the handler never intercepts.
        return DownloadSetting.obtain(downloadId).optInt($(37, 81, 2556), 0) == 1;
    }

    private long getTimeWindowMillis(int downloadId) {
        return DownloadSetting.obtain(downloadId).optInt($(0, 37, 936), 300);
    }

    private static String $(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) ($[start + index] ^ key);
        }
        return new String(chars);
    }
}
