package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

/**
 * A lighter variant of OppoIntent that sends only the file path and one int extra set to 1.
 */
public class OppoBasicIntent extends BaseIntent {
    private static short[] ENCODED_STRINGS = {2653, 2581, 2586, 2591, 2582, 2590, 2578, 2589, 2578, 2580, 2582, 2561, 2653, 2586,
            2589, 2567, 2582, 2589, 2567, 2653, 2578, 2576, 2567, 2586, 2588, 2589, 2653, 2609, 2593, 2620, 2596, 2592,
            2614, 2593, 2604, 2613, 2618, 2623, 2614, 6114, 6100, 6099, 6099, 6084, 6095, 6101, 6117, 6088, 6099, 8894,
            8840, 8847, 8847, 8856, 8851, 8841, 8880, 8850, 8857, 8856};

    public OppoBasicIntent(Context context, DownloadSetting setting, String filePath) {
        super(context, setting, filePath);
    }

    @Override
    public Intent createIntent() {
        // The action is the vendor prefix plus a decoded suffix. Each slice below must keep its
        // own range and key, or the decoded strings come out wrong.
        Intent intent = new Intent(DownloadConstants.LOWER_OPPO + decodeString(0, 39, 2675));
        intent.putExtra(decodeString(39, 49, 6049), filePath);
        intent.putExtra(decodeString(49, 60, 8957), 1);
        // These flags give a fresh task that stays off the back stack. NEW_TASK is also required
        // when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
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
