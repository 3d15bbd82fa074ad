/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): settings read from a
 * download's own settings JSON, falling back to the (empty) global settings.
 */
package com.ss.android.socialbase.downloader.setting;

import android.text.TextUtils;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadSetting {
    private static final DownloadSetting GLOBAL = new DownloadSetting(new JSONObject());
    private final JSONObject json;

    private DownloadSetting(JSONObject json) {
        this.json = json;
    }

    public static DownloadSetting obtain(Object source) {
        if (source instanceof JSONObject) {
            return new DownloadSetting((JSONObject) source);
        }
        DownloadInfo info = null;
        if (source instanceof DownloadInfo) {
            info = (DownloadInfo) source;
        } else if (source instanceof Integer && DownloadComponentManager.getAppContext() != null) {
            info = Downloader.getInstance(DownloadComponentManager.getAppContext()).getDownloadInfo((Integer) source);
        }
        if (info != null && !TextUtils.isEmpty(info.getDownloadSettingString())) {
            try {
                return new DownloadSetting(new JSONObject(info.getDownloadSettingString()));
            } catch (Exception ignored) {
            }
        }
        return GLOBAL;
    }

    public static DownloadSetting obtainGlobal() {
        return GLOBAL;
    }

    public boolean optBugFix(String key) {
        return optBugFix(key, false);
    }

    public boolean optBugFix(String key, boolean fallback) {
        return json.optInt(key, fallback ? 1 : 0) == 1;
    }

    public double optDouble(String key, double fallback) {
        return json.optDouble(key, fallback);
    }

    public int optInt(String key) {
        return json.optInt(key);
    }

    public int optInt(String key, int fallback) {
        return json.optInt(key, fallback);
    }

    public JSONArray optJSONArray(String key) {
        return json.optJSONArray(key);
    }

    public JSONObject optJSONObject(String key) {
        return json.optJSONObject(key);
    }

    public long optLong(String key, long fallback) {
        return json.optLong(key, fallback);
    }

    public String optString(String key) {
        return json.optString(key);
    }

    public String optString(String key, String fallback) {
        return json.optString(key, fallback);
    }
}
