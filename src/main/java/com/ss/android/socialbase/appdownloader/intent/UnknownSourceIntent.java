/*
 * Wraps filePath in an intent with a fixed decoded action, one boolean extra and three launch
 * flags. The setting is stored by BaseIntent but never read here.
 */
package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.setting.DownloadSetting;

public class UnknownSourceIntent extends BaseIntent {
    public UnknownSourceIntent(Context context, DownloadSetting setting, String filePath) {
        super(context, setting, filePath);
    }

    @Override
    public Intent createIntent() {
        // The action string also serves as the extra key for the file path.
        String key = decode(0, 35, 9550);
        Intent intent = new Intent(key);
        intent.putExtra(key, this.filePath);
        // The boolean extra under a second decoded key is set to true on every intent built.
        intent.putExtra(decode(35, 50, 5485), true);
        // The three addFlags calls accumulate, since each ORs into the flags already set.
        intent.addFlags(268435456);
        intent.addFlags(32768);
        intent.addFlags(1073741824);
        return intent;
    }

    /**
     * XORs each entry of encoded in [start, end) with key to rebuild the action and the extra key.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];

        for (int i = 0; i < end - start; ++i) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }

        return new String(chars);
    }

    private static short[] encoded = {9517, 9505, 9507, 9568, 9519, 9504, 9514, 9532, 9505, 9511, 9514, 9568, 9512, 9511, 9506, 9515, 9507, 9519, 9504, 9519, 9513, 9515, 9532, 9568, 9473, 9502, 9483, 9472, 9489, 9480, 9473, 9474, 9482, 9483, 9500, 5390, 5378, 5376, 5443, 5380, 5404, 5378, 5378, 5443, 5406, 5384, 5390, 5400, 5407, 5384};
}
