/*
 * Handles finished downloads for which DownloadSettingHelper reports the setting as enabled;
 * needHandle is the gate and handle does the work. handle renames the file after the package name
 * read from it. Only when that rename returns true does it record the file's media-store content
 * URI in the DownloadInfo. The URI comes from a MediaStore Files query by path. When no row
 * matches, a media scan is requested and the URI is stored and persisted in the scan callback.
 */
package com.ss.android.downloadlib.complete;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.appsetting.DownloadSettingHelper;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;
import com.ss.android.socialbase.appdownloader.util.error.AppErrorHelper;
import com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.File;

/**
 * 下载完成时，更改下载的文件名字
 */
public class DownloadCompleteHandler implements IDownloadCompleteHandler {

    /**
     * Character data for the media-store volume, column, selection, JSON key, MIME type and
     * file-name suffix, each read by range and key in decode.
     */
    private static short[] encoded = { 3272, 3285, 3289, 3272, 3295, 3267,
            3276, 3265, 8249, 8207, 8194, 2892, 2935, 2930, 2919, 2930, 2862, 2860, 2867, 4717,
            4706, 4711, 4718, 4692, 4712, 4708, 4709, 4735, 4718, 4709, 4735, 4692, 4734, 4729,
            4706, 4105, 4120, 4120, 4100, 4097, 4107, 4105, 4124, 4097, 4103, 4102, 4167, 4126,
            4102, 4108, 4166, 4105, 4102, 4108, 4122, 4103, 4097, 4108, 4166, 4120, 4105, 4107,
            4099, 4105, 4111, 4109, 4165, 4105, 4122, 4107, 4096, 4097, 4126, 4109, 446, 497, 480,
            507 };

    /**
     * Returns true if the file already has the target name, the result of renameTo if a rename is
     * tried, and false when no package name can be read. For example, if the package name plus the
     * suffix equals the current name, nothing is renamed and true is returned.
     */
    private boolean renameFileByPackage(DownloadInfo downloadInfo) {
        String fileName = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
        File file = new File(fileName);
        android.content.pm.PackageInfo packageInfo = AppInstallHelper.getPackageInfo2(downloadInfo, file);
        String packageName = AppErrorHelper.getPackageName(DownloadConfigHolder.getContext(), packageInfo, fileName);
        if (!TextUtils.isEmpty(packageName)) {
            // The package name gets a four-character suffix from the table before it is compared
            // with the current name.
            packageName = packageName + decode(74, 78, 400);
            if (packageName.equals(downloadInfo.getName())) {
                return true;
            }
            boolean res = false;
            try {
                // renameTo reports most failures by returning false. The catch covers exceptions,
                // so res stays false and the name is left unchanged.
                res = file.renameTo(new File(downloadInfo.getSavePath() + File.separator + packageName));
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            if (res) {
                try {
                    // The stored name is changed only after the file on disk has been renamed, so
                    // the DownloadInfo keeps pointing at a file that exists.
                    downloadInfo.setName(packageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return res;
        }
        return false;
    }

    @Override
    public void handle(DownloadInfo downloadInfo) {
        boolean renameSuccess = false;
        if (downloadInfo != null) {
            renameSuccess = renameFileByPackage(downloadInfo);
        }
        // The media URI is saved whenever renameFileByPackage returned true, including when the
        // file already had the package-based name.
        if (renameSuccess) {
            saveMediaUri(DownloadConfigHolder.getContext(), downloadInfo);
        }
    }

    @Override
    public boolean needHandle(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            DownloadSetting downloadSetting = DownloadSetting.obtain(downloadInfo.getId());
            return DownloadSettingHelper.isSettingEnabled(downloadSetting);
        }
        return false;
    }

    /**
     * 查询文件在媒体库中的 uri 并存入下载信息，查不到时先扫描文件
     */
    private void saveMediaUri(Context context, final DownloadInfo downloadInfo) {
        String filePath = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
        ContentResolver contentResolver = context.getContentResolver();
        // Queries the Files collection for one column, using a selection whose only argument is
        // the full file path.
        Cursor cursor = contentResolver.query(MediaStore.Files.getContentUri(
                decode(0, 8, 3245)),
                new String[]{decode(8, 11, 8294)},
                decode(11, 19, 2835), new String[]{filePath}, null);

        // Only the first matching row is used; its id is appended to the collection URI.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(decode(8, 11, 8294)));
            Uri uri = ContentUris.withAppendedId(MediaStore.Files.getContentUri(
                    decode(0, 8, 3245)), id);
            downloadInfo.safePutToDBJsonData(decode(19, 35, 4619),
                    uri.toString());
        } else {
            // When the file is not indexed, a scan with a single MIME type is requested. The
            // callback runs later, after this method has returned.
            MediaScannerConnection.scanFile(context, new String[]{filePath}, new String[]{
                            decode(35, 74, 4200)},
                    new MediaScannerConnection.OnScanCompletedListener() {

                        private static short[] encoded = { 4703, 4688, 4693,
                                4700, 4710, 4698, 4694, 4695, 4685, 4700, 4695, 4685, 4710, 4684,
                                4683, 4688 };

                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            // A scan can give a null URI; in that case nothing is stored.
                            if (uri != null) {
                                downloadInfo.safePutToDBJsonData(
                                        decode(0, 16, 4665),
                                        uri.toString());
                                // The change is written through the download cache here because
                                // the callback runs after handle has finished. The query branch
                                // above makes no such call.
                                DownloadComponentManager.getDownloadCache()
                                        .updateDownloadInfo(downloadInfo);
                            }
                        }

                        private static String decode(int start, int end, int key) {
                            char[] chars = new char[end - start];
                            for (int index = 0; index < end - start; index++) {
                                chars[index] = (char) (encoded[start + index] ^ key);
                            }
                            return new String(chars);
                        }
                    });
        }
        // The cursor is closed after either branch; the scan callback does not use it.
        DownloadUtils.safeClose(cursor);
    }

    /**
     * 按 key 异或解出 encoded 中的一段字符
     */
    private static String decode(int start, int end, int key) {
        // XOR rebuild of one range of this class's table; end is exclusive.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }
}
