package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Intent construction is only valid on API 26 and later, so callers must check the SDK level
 * before using this class.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public class PackageUriIntent extends BaseIntent {
    private static short[] ENCODED_STRINGS = {6938, 6923, 6921, 6913, 6923, 6925, 6927, 6992, 8666, 8661, 8671, 8649, 8660, 8658,
            8671, 8597, 8648, 8670, 8655, 8655, 8658, 8661, 8668, 8648, 8597, 8694, 8698, 8693, 8698, 8700, 8702, 8676,
            8686, 8693, 8688, 8693, 8692, 8684, 8693, 8676, 8698, 8683, 8683, 8676, 8680, 8692, 8686, 8681, 8696, 8702,
            8680};

    public PackageUriIntent(Context context) {
        super(context, null, null);
    }

    @Override
    public Intent createIntent() {
        // The decoded prefix is joined with this app's own package name, so the URI always points
        // at the calling app and never at another package.
        final Uri packageUri = Uri.parse(decodeString(0, 8, 7018) + context.getPackageName());
        final Intent intent = new Intent(
                decodeString(8, 51, 8635),
                packageUri);
        // These flags keep the opened screen out of the back stack and the recents list. NEW_TASK
        // is needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
