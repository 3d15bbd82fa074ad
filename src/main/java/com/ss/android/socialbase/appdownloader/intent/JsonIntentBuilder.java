package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.util.Iterator;

import org.json.JSONObject;

public class JsonIntentBuilder extends BaseIntent {
    private static short[] ENCODED_STRINGS = {1096, 1093, 1093, 1094, 1103, 1099, 1092, 1714, 1713, 1712, 1721, 2293, 2290, 2280,
            3441, 3446, 3440, 3435, 3436, 3429, 5550, 5541, 5567, 5544, 5542, 5551, 9182, 9180, 9163, 9174, 9168, 9169,
            5614, 5612, 5625, 5608, 5610, 5602, 5631, 5620, 4790, 4796, 4785, 4791, 4771, 9209, 9192, 9213, 9185, 9174,
            9196, 9201, 9213, 9211, 9192, 9174, 9186, 9196, 9200, 1521, 1504, 1525, 1513, 1502, 1509, 1504, 1525, 1504,
            1502, 1514, 1508, 1528, 2476, 2481, 2493, 2491, 2472, 6299, 6278, 6282, 6284, 6303, 6305, 6282, 6279, 6286,
            6299};

    private final JSONObject jsonObject;

    /**
     * @param context  上下文
     * @param setting  设置
     * @param filePath 文件地址
     * @param config   配置
     */
    public JsonIntentBuilder(Context context, DownloadSetting setting, String filePath, JSONObject config) {
        super(context, setting, filePath);
        jsonObject = config;
    }

    /**
     * Extras are added only when both objects are present and have the same number of entries.
     * Otherwise nothing is added and the intent keeps its other fields.
     */
    private static void putExtras(@NonNull Intent intent, JSONObject extras, JSONObject extrasType) {
        if (extras == null
                || extrasType == null
                || extras.length() != extrasType.length()
                || intent == null) {
            return;
        }
        Iterator<String> keys = extras.keys();
        if (keys == null) {
            return;
        }
        while (keys.hasNext()) {
            String key = keys.next();
            String type = extrasType.optString(key);
            if (type == null) {
                continue;
            }
            putTypedExtra(extras, key, type, intent);
        }
    }

    @Override
    public Intent createIntent() {
        // All fields come from the supplied config, not from the DownloadSetting. A missing string
        // field reads as "".
        String action = jsonObject.optString(decodeString(26, 32, 9151));
        String category = jsonObject.optString(decodeString(32, 40, 5517));
        // When the config has no flag value, the default combines NO_HISTORY, NEW_TASK and
        // CLEAR_TASK.
        int intentFlag = jsonObject.optInt(decodeString(40, 45, 4816),
                Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        String filePathExtraKey = jsonObject.optString(decodeString(45, 59, 9097));
        String dataFormat = jsonObject.optString(decodeString(59, 72, 1409));
        JSONObject extras = jsonObject.optJSONObject(decodeString(72, 77, 2505));
        JSONObject extrasType = jsonObject.optJSONObject(decodeString(77, 87, 6398));
        // Without an action no intent is built. The caller receives null.
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        Intent intent = new Intent(action);
        if (!TextUtils.isEmpty(category)) {
            intent.addCategory(category);
        }
        if (!TextUtils.isEmpty(dataFormat)) {
            try {
                // dataFormat is a format string whose single argument is filePath. A bad format or
                // parse error is swallowed, and the intent is left without data.
                intent.setData(Uri.parse(String.format(dataFormat, filePath)));
            } catch (Throwable e) {
            }
        }
        // setFlags replaces any earlier flags instead of adding to them.
        intent.setFlags(intentFlag);
        if (!TextUtils.isEmpty(filePathExtraKey)) {
            intent.putExtra(filePathExtraKey, filePath);
        }
        // Typed extras go in last, so one with the same key as filePathExtraKey overrides the file
        // path.
        putExtras(intent, extras, extrasType);
        return intent;
    }

    /**
     * Type names must match exactly. An unknown type adds no extra, and missing values fall back
     * to the opt* defaults (0, false, NaN or "").
     */
    private static void putTypedExtra(JSONObject extras, String key, String type, Intent intent) {
        if (type.equals(decodeString(14, 20, 3330))) {
            intent.putExtra(key, extras.optString(key));
        } else if (type.equals(decodeString(11, 14, 2204))) {
            intent.putExtra(key, extras.optInt(key));
        } else if (type.equals(decodeString(7, 11, 1758))) {
            intent.putExtra(key, extras.optLong(key));
        } else if (type.equals(decodeString(20, 26, 5578))) {
            intent.putExtra(key, extras.optDouble(key));
        } else if (type.equals(decodeString(0, 7, 1066))) {
            intent.putExtra(key, extras.optBoolean(key));
        }
    }

    // 按异或解码字符串片段
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
        }
        return new String(chars);
    }

}
