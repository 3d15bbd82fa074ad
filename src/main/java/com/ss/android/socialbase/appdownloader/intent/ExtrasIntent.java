package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.appdownloader.helper.ParamResolver;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

/**
 * 特殊数据
 */
public class ExtrasIntent extends BaseIntent {
    private static short[] ENCODED_STRINGS = {8725, 3330, 3332, 6452, 6461, 5409, 5417, 3915, 3904, 3148, 3145, 3148};

    public ExtrasIntent(Context context, DownloadSetting setting, String filePath) {
        super(context, setting, filePath);
    }

    @Override
    public Intent createIntent() {
        // extras 的特殊处理
        String param = setting.optString(decodeString(0, 1, 8806));
        // Every key and the action go through ParamResolver with the same param value, so one
        // setting entry fills the placeholders in all of them.
        String filePathKey = ParamResolver.resolve(setting.optString(decodeString(1, 3, 3427)), param);
        String valueKey = ParamResolver.resolve(setting.optString(decodeString(3, 5, 6485)), param);
        String flagKey = ParamResolver.resolve(setting.optString(decodeString(5, 7, 5440)), param);
        String action = ParamResolver.resolve(setting.optString(decodeString(7, 9, 3882)), param);
        Intent intent = new Intent();
        intent.putExtra(filePathKey, filePath);
        // This value is a fixed three-character string decoded from the table. It does not depend
        // on any setting.
        intent.putExtra(valueKey, decodeString(9, 12, 3174));
        intent.putExtra(flagKey, true);
        intent.setAction(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // CLEAR_TASK only takes effect together with NEW_TASK. With both, the target starts in a
        // fresh task with nothing left under it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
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
