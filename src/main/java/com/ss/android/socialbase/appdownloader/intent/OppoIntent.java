package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

public class OppoIntent extends BaseIntent {
    private static short[] ENCODED_STRINGS = {6896, 6839, 6832, 6826, 6843, 6832, 6826, 6896, 6847, 6845, 6826, 6839, 6833, 6832,
            6896, 6801, 6798, 6811, 6800, 6785, 6808, 6807, 6802, 6811, 6803, 6815, 6800, 6815, 6809, 6811, 6796, 116,
            66, 69, 69, 82, 89, 67, 115, 94, 69, 1936, 1951, 1924, 1925, 1922, 1961, 1926, 1945, 1925, 1951, 1922, 1951,
            1945, 1944, 8941, 8923, 8924, 8924, 8907, 8896, 8922, 8931, 8897, 8906, 8907, 4194, 4206, 4204, 4143, 4200,
            4208, 4206, 4206, 4143, 4210, 4196, 4194, 4212, 4211, 4196};


    public OppoIntent(Context context, DownloadSetting setting, String filePath) {
        super(context, setting, filePath);
    }

    @Override
    public Intent createIntent() {
        // The action is the vendor prefix from DownloadConstants followed by a decoded suffix.
        // Changing either part changes which screen receives the intent.
        Intent intent = new Intent(DownloadConstants.LOWER_OPPO + decodeString(0, 31, 6878));
        intent.putExtra(decodeString(31, 41, 55), filePath);
        // Two int extras are set to 1 and one boolean to true. The receiver reads these together
        // with the file path extra above.
        intent.putExtra(decodeString(41, 55, 2038), 1);
        intent.putExtra(decodeString(55, 66, 8878), 1);
        intent.putExtra(decodeString(66, 81, 4097), true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        return intent;
    }

    // 按异或解码字符串片段
    private static String decodeString(int start, int end, int key) {
        // The end index is exclusive, so a slice has end - start characters. For example,
        // decodeString(31, 41, ...) yields 10 characters.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
        }
        return new String(chars);
    }
}
