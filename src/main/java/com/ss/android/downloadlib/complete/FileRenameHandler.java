/*
 * After a download completes, renames its file through the host's PermissionConfig when the
 * download's settings enable this for its MIME type, then rewrites the record to match. The new
 * name keeps the old base name and takes a decoded suffix. The record then gets a decoded MIME
 * type, the new file name and a null MD5.
 */
package com.ss.android.downloadlib.complete;


import com.ss.android.download.api.config.PermissionConfig;
import com.ss.android.download.api.utils.JsonUtils;
import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.io.File;

public class FileRenameHandler implements IDownloadCompleteHandler {
    private static short[] encoded = {3026, 2973, 2956, 2967, 28382, 28367, 28367, 28371, 28374, 28380, 28382, 28363, 28374,
            28368, 28369, 28304, 28361, 28369, 28379, 28305, 28382, 28369, 28379, 28365, 28368, 28374, 28379, 28305,
            28367, 28382, 28380, 28372, 28382, 28376, 28378, 28306, 28382, 28365, 28380, 28375, 28374, 28361, 28378};

    @Override
    public boolean needHandle(DownloadInfo info) {
        if (info != null) {
            return JsonUtils.isSettingEnabled(DownloadSetting.obtain(info.getId()), info.getMimeType());
        }
        return false;
    }

    @Override
    public void handle(DownloadInfo info) {
        PermissionConfig context = DownloadConfigHolder.getPermissionConfig();
        // Without a PermissionConfig nothing is renamed and the record is left as it was.
        if (info == null || context == null) {
            return;
        }

        String packageName = info.getPackageName();
        String oldFilePath = info.getTargetFilePath();
        File target = buildRenamedFile(packageName, oldFilePath);
        AdModel adModel = AdDownloadCache.getInstance().findAdModel(info);
        context.renameFile(packageName, oldFilePath, target,
                adModel != null ? PackageUtils.ensureJsonObject(adModel.getExtra()) : null);
        // renameFile returns nothing, so these updates are applied whatever the rename did.
        info.setMimeType(decode(4, 43, 28351));
        info.setName(target.getName());
        info.setMd5(null);
    }

    private File buildRenamedFile(String packageName, String filePath) {
        File file = new File(filePath);
        String fileName = file.getName();
        int lastDotIndex = fileName.lastIndexOf('.');
        // A name with no dot, or whose only dot is its first character, falls back to the package
        // name. For example, "data.bin" keeps "data", while ".cache" and "data" both become the
        // package name.
        String baseName = lastDotIndex > 0 ? fileName.substring(0, lastDotIndex) : packageName;
        String targetFileName = baseName + decode(0, 4, 3068);
        // The renamed file stays in the original file's directory.
        return new File(file.getParent(), targetFileName);
    }

    // 按异或解码字符串表中的片段
    private static String decode(int start, int end, int key) {
        // Example: decode(4, 43, 28351) yields 39 chars, and decode(0, 4, 3068) yields 4.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }
}
