/*
 * Base for intents built around a downloaded file. Subclasses supply createIntent from
 * IntentCapable, and canResolve asks the PackageManager whether any activity can handle the
 * result.
 */
package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

public abstract class BaseIntent implements IntentCapable {

    protected final Context context;
    /**
     * Fixed at construction. setting and filePath may be null, as SettingsIntent passes null for
     * both.
     */
    protected final String filePath;
    protected final DownloadSetting setting;

    public BaseIntent(Context context, DownloadSetting setting, String filePath) {
        this.context = context;
        this.setting = setting;
        this.filePath = filePath;
    }

    /**
     * Returns false for a null context, an intent no activity resolves, or any throwable during
     * resolution. That throwable is logged only when Logger.debug is on.
     */
    public boolean canResolve() {
        if (context == null) {
            return false;
        } else {
            Intent intent = createIntent();

            try {
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    return true;
                }
            } catch (Throwable throwable) {
                if (Logger.debug()) {
                    Log.e(decode(0, 13, 6428), decode(13, 35, 7897), throwable);
                }
            }

            return false;
        }
    }

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];

        for (int i = 0; i < end - start; ++i) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }

        return new String(chars);
    }

    private static short[] encoded = {6493, 6526, 6511, 6488, 6521, 6506, 6517, 6527, 6521, 6476, 6512, 6525, 6514, 7866, 7857, 7868, 7866, 7858, 7929, 7856, 7850, 7929, 7855, 7864, 7861, 7856, 7869, 7929, 7871, 7864, 7856, 7861, 7868, 7869, 7928};
}
