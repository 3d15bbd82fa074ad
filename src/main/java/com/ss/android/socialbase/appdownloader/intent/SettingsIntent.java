/*
 * Builds an intent with a fixed decoded action, no extras and three added launch flags. The
 * constructor passes null setting and path, so only the context matters, when canResolve checks
 * it.
 */
package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;

public class SettingsIntent extends BaseIntent {
    public SettingsIntent(Context context) {
        super(context, null, null);
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(decode(0, 34, 3089));
        // Each addFlags call ORs one more flag into the intent's existing flags.
        intent.addFlags(268435456);
        intent.addFlags(1073741824);
        intent.addFlags(8388608);
        return intent;
    }

    /**
     * XORs each entry of encoded in [start, end) with key to rebuild the action.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];

        for (int i = 0; i < end - start; ++i) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }

        return new String(chars);
    }

    private static short[] encoded = {3184, 3199, 3189, 3171, 3198, 3192, 3189, 3135, 3170, 3188, 3173, 3173, 3192, 3199, 3190, 3170, 3135, 3138, 3156, 3154, 3140, 3139, 3160, 3141, 3144, 3150, 3138, 3156, 3141, 3141, 3160, 3167, 3158, 3138};
}
