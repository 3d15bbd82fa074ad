/*
 * Maps a type name to one of several BaseIntent subclasses. createIntent builds the chosen intent
 * for a real download, using its target path, save path or a content Uri, and returns null for
 * null inputs, empty paths, an unknown type or a missing database value. canHandle builds the same
 * kind of intent against a test file path, gates each type on a ROM check, and reports whether it
 * resolves to an activity.
 */
package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;
import com.ss.android.socialbase.appdownloader.helper.AppDownloadSupport;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.io.File;

import org.json.JSONObject;

public class IntentFactory {
    public static BaseIntent createIntent(
            Context context,
            String intentType,
            JSONObject jsonObject,
            DownloadInfo downloadInfo
    ) {
        BaseIntent intent = null;
        // All three arguments must be non-null, even though only JsonIntentBuilder uses
        // jsonObject.
        if (downloadInfo != null && context != null && jsonObject != null) {
            String savePath = downloadInfo.getSavePath();
            if (!TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(intentType)) {
                File savedFile = new File(savePath);
                DownloadSetting setting = DownloadSetting.obtain(downloadInfo);
                // Type names are compared exactly, and the first match wins.
                if (intentType.equals(decode(0, 2, 10095))) {
                    // This type gets the target file path. The others, except the Uri type, get
                    // the absolute save path.
                    intent = new BooleanExtrasIntent(context, setting, downloadInfo.getTargetFilePath());
                } else if (intentType.equals(decode(2, 4, 1561))) {
                    intent = new UnknownSourceIntent(context, setting, savedFile.getAbsolutePath());
                } else if (intentType.equals(decode(4, 6, 9395))) {
                    intent = new ExtrasIntent(context, setting, savedFile.getAbsolutePath());
                } else if (intentType.equals(decode(6, 8, 2130))) {
                    intent = new OppoBasicIntent(context, setting, savedFile.getAbsolutePath());
                } else if (intentType.equals(decode(8, 10, 2488))) {
                    intent = new OppoIntent(context, setting, savedFile.getAbsolutePath());
                } else if (intentType.equals(decode(10, 12, 8190))) {
                    // Built only if the download's database JSON has a non-empty value under this
                    // key. Otherwise intent stays null.
                    String str = downloadInfo.getDBJsonString(decode(12, 28, 9076));
                    if (!TextUtils.isEmpty(str)) {
                        intent = new ExtraParamIntent(context, setting, savedFile.getAbsolutePath(), str, downloadInfo.getName());
                    }
                } else if (intentType.equals(decode(28, 34, 7588))) {
                    intent = new JsonIntentBuilder(context, setting, savedFile.getAbsolutePath(), jsonObject);
                } else if (intentType.equals(decode(34, 37, 8362))) {
                    // A Uri is resolved for the file named after the download inside its save
                    // directory, using the download's Uri provider and the manager's authority.
                    // The Uri's text then serves as the path.
                    final IDownloadFileUriProvider fileUriProvider = Downloader.getInstance(context).getDownloadFileUriProvider(downloadInfo.getId());
                    String authority = AppDownloadManager.getInstance().getFileProviderAuthority();
                    File savedFile2 = new File(downloadInfo.getSavePath() + File.separator + downloadInfo.getName());
                    Uri uri = AppInstallHelper.getUriForFile(downloadInfo.getId(), fileUriProvider, context, authority, savedFile2);
                    intent = new QueryDataIntent(context, setting, uri.toString());
                }
            }
        }

        return intent;
    }

    /**
     * str is the type name. The setting comes from the caller, not from a download.
     */
    public static boolean canHandle(Context context, String str, JSONObject jsonObject, DownloadSetting setting) {
        if (context != null && str != null) {
            String savePath = AppInstallHelper.getTestFilePath();
            if (!TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(str)) {
                BaseIntent candidate = null;
                // When a branch's ROM check fails, the chain moves to the next branch. With no
                // match, candidate stays null and the result is false.
                if (AppDownloadSupport.matchesPrimaryRom() && str.equals(decode(37, 39, 486))) {
                    candidate = new BooleanExtrasIntent(context, setting, savePath);
                } else if (AppDownloadSupport.matchesPrimaryRom() && str.equals(decode(39, 41, 47))) {
                    candidate = new UnknownSourceIntent(context, setting, savePath);
                } else if (AppDownloadSupport.matchesPrimaryRom() && str.equals(decode(41, 43, 6641))) {
                    candidate = new ExtrasIntent(context, setting, savePath);
                } else if (AppDownloadSupport.matchesSecondaryRom() && str.equals(decode(43, 45, 199))) {
                    candidate = new OppoBasicIntent(context, setting, savePath);
                } else if (AppDownloadSupport.matchesSecondaryRom() && str.equals(decode(45, 47, 7885))) {
                    candidate = new OppoIntent(context, setting, savePath);
                } else if (AppDownloadSupport.matchesSecondaryRom() && str.equals(decode(47, 49, 3853))) {
                    // The test path is passed as the file path, the extra value and the default
                    // text alike.
                    candidate = new ExtraParamIntent(context, setting, savePath, savePath, savePath);
                } else if (AppDownloadSupport.matchesPrimaryRom() && str.equals(decode(49, 55, 4129))) {
                    candidate = new JsonIntentBuilder(context, setting, savePath, jsonObject);
                } else if (AppDownloadSupport.matchesPrimaryRom() && str.equals(decode(55, 58, 4770))) {
                    candidate = new QueryDataIntent(context, setting, savePath);
                }

                return candidate != null && candidate.canResolve();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * XORs each entry of encoded in [start, end) with key to rebuild one type name or key.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];

        for (int i = 0; i < end - start; ++i) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }

        return new String(chars);
    }

    private static short[] encoded = {10009, 10078, 1647, 1579, 9413, 9344, 2109, 2147, 2519, 2442, 8081, 8141, 8978, 8989, 8984, 8977, 9003, 8983, 8987, 8986, 8960, 8977, 8986, 8960, 9003, 8961, 8966, 8989, 7623, 7633, 7639, 7632, 7627, 7625, 8412, 8392, 8387, 400, 471, 89, 29, 6535, 6594, 168, 246, 7842, 7935, 3938, 3902, 4162, 4180, 4178, 4181, 4174, 4172, 4820, 4800, 4811};
}
