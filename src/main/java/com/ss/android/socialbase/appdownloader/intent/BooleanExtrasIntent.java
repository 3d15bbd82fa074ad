package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.setting.DownloadSetting;

/**
 * Builds a fixed intent that carries the file path plus two boolean extras set to true. No setting
 * is read, so the setting may be unused here.
 */
public class BooleanExtrasIntent extends BaseIntent {
    private static short[] ENCODED_STRINGS = {2429, 2417, 2419, 2352, 2431, 2416, 2426, 2412, 2417, 2423, 2426, 2352, 2424, 2423,
            2418, 2427, 2419, 2431, 2416, 2431, 2425, 2427, 2412, 2352, 2392, 2391, 2386, 2395, 2369, 2385, 2382, 2395,
            2384, 4551, 4584, 4589, 4580, 4561, 4576, 4597, 4585, 4565, 4590, 4547, 4580, 4558, 4593, 4580, 4591, 4544,
            4583, 4597, 4580, 4595, 4562, 4578, 4576, 4591, 1621, 1625, 1627, 1560, 1631, 1607, 1625, 1625, 1560, 1605,
            1619, 1621, 1603, 1604, 1619, 6451, 6412, 6425, 6418, 6444, 6429, 6414, 6425, 6418, 6408, 6461, 6418, 6424,
            6448, 6419, 6431, 6429, 6408, 6421, 6419, 6418, 6456, 6425, 6415, 6408, 6458, 6421, 6416, 6425};


    public BooleanExtrasIntent(Context context, DownloadSetting setting, String filePath) {
        super(context, setting, filePath);
    }

    @Override
    public Intent createIntent() {
        // Each decodeString range below must keep its own key. Shifting a start, end or key
        // garbles every string that depends on it.
        Intent intent = new Intent(decodeString(0, 33, 2334));
        intent.putExtra(decodeString(33, 58, 4481), filePath);
        intent.putExtra(decodeString(58, 73, 1590), true);
        intent.putExtra(decodeString(73, 102, 6524), true);
        // NEW_TASK and CLEAR_TASK give the target a fresh task, and NO_HISTORY drops it from the
        // back stack once the user leaves.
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
