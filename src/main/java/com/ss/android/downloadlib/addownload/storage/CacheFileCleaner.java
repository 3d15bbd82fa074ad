/*
 * Deletes download files that have aged out or are no longer needed, and empties the app's
 * external cache directory. cleanExpiredTempFiles walks the partial files of all known downloads,
 * and cleanExpiredSavedFiles walks completed downloads of one mime type. Both compare file age
 * against a per-download interval in hours that falls back to seven days. Single files are removed
 * through truncateAndDelete, which overwrites them first, and directories through the recursive
 * helper. Setting keys and the mime type come from decode over the static table.
 */
package com.ss.android.downloadlib.addownload.storage;

import android.content.Context;

import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 清理文件
 *
 */
public class CacheFileCleaner {
    /**
     * Slices of this table feed decode. Each call site fixes its own offsets and key.
     */
    private static short[] ENCODED_STRINGS = {1706, 1697, 1721, 1696, 1698, 1697, 1711, 1706, 1681, 1704, 1703, 1698,
            1707, 1681, 1707, 1718, 1726, 1703, 1724, 1707, 1681, 1702, 1697, 1723, 1724, 1725, 8367, 4943, 4958, 4958,
            4930, 4935, 4941, 4943, 4954, 4935, 4929, 4928, 4865, 4952, 4928, 4938, 4864, 4943, 4928, 4938, 4956, 4929,
            4935, 4938, 4864, 4958, 4943, 4941, 4933, 4943, 4937, 4939, 4867, 4943, 4956, 4941, 4934, 4935, 4952, 4939,
            2999, 3004, 2980, 3005, 3007, 3004, 2994, 2999, 2956, 2992, 3004, 3006, 2979, 3007, 2998, 2983, 2998, 2956,
            2997, 3002, 3007, 2998, 2956, 2998, 2987, 2979, 3002, 2977, 2998, 2956, 3003, 3004, 2982, 2977, 2976};

    /**
     * 删除过期的临时文件
     */
    public static void cleanExpiredTempFiles() {
        List<DownloadInfo> list = AppDownloadManager.getInstance().getDownloadInfoList(DownloadConfigHolder.getContext());
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                DownloadInfo downloadInfo = list.get(i);
                File file = new File(downloadInfo.getTempPath(), downloadInfo.getTempName());
                long lastModified = file.lastModified();
                DownloadSetting downloadSetting = DownloadSetting.obtain(downloadInfo.getId());
                // The setting is in hours. For example, 24 becomes 24 × 60 × 60 × 1000 =
                // 86,400,000 ms. The 60L moves the product into long arithmetic.
                long clearInterval = downloadSetting.optInt(decode(0, 26, 1742), 0) * 60L * 60L * 1000L;
                // A zero, negative or absent setting falls back to seven days.
                if (clearInterval <= 0L) {
                    clearInterval = TimeUnit.DAYS.toMillis(7L);
                }
                // Only an existing regular file older than the interval is removed. The
                // downloader's stored data for that id is cleared along with it.
                if (file.isFile() && file.exists() && System.currentTimeMillis() - lastModified >= clearInterval) {
                    CacheFileCleaner.truncateAndDelete(file);
                    Downloader.getInstance(DownloadConfigHolder.getContext()).clearDownloadData(downloadInfo.getId());
                }
            }
        }
    }

    /**
     * 删除过期或无需保留的安装包文件
     */
    public static void cleanExpiredSavedFiles() {
        List<DownloadInfo> downloadInfos = Downloader.getInstance(DownloadConfigHolder.getContext()).getSuccessedDownloadInfosWithMimeType(decode(27, 66, 4910));
        if (downloadInfos != null && !downloadInfos.isEmpty()) {
            for (int i = 0; i < downloadInfos.size(); i++) {
                DownloadInfo downloadInfo = downloadInfos.get(i);
                if (downloadInfo != null) {
                    String zipPath = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
                    File file = new File(zipPath);
                    if(file.exists()){
                        // Holds the file's age in milliseconds, not a timestamp.
                        long lastModified = System.currentTimeMillis() - file.lastModified();
                        DownloadSetting downloadSetting = DownloadSetting.obtain(downloadInfo.getId());
                        long clearInterval = downloadSetting.optInt(decode(66, 101, 3027), 0) * 60L * 60L * 1000L;
                        if (clearInterval <= 0L) {
                            clearInterval = TimeUnit.DAYS.toMillis(7L);
                        }
                        // A saved package goes when it is older than the interval or when
                        // PackageUtils.isApkNotNewer returns true for its path. Either condition
                        // alone is enough.
                        boolean deleteFlag = lastModified >= clearInterval || PackageUtils.isApkNotNewer(DownloadConfigHolder.getContext(), zipPath);
                        if(deleteFlag){
                            CacheFileCleaner.truncateAndDelete(file);
                        }
                    }
                }
            }
        }
    }

    /**
     * 删除外部缓存
     *
     * @param context 用于获取外部缓存目录
     */
    public static void clearExternalCache(Context context) {
        // Does nothing for a null context or a missing external cache directory. Any exception
        // from the recursive delete is printed and swallowed.
        if (null != context) {
            File externalCacheDir = context.getExternalCacheDir();
            if (null != externalCacheDir) {
                try {
                    deleteRecursively(externalCacheDir.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除文件，先覆盖写入文件内容后再删除文件
     *
     * @param file 要删除的文件
     */
    public static void truncateAndDelete(File file) {
        FileOutputStream outStream = null;
        try {
            // Opening a FileOutputStream without append empties the file before the one-character
            // decoded string is written. The old content is therefore gone even if the delete
            // below fails.
            outStream = new FileOutputStream(file);
            outStream.write(decode(26, 27, 8350).getBytes());
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs whether or not the write succeeded.
        file.delete();
    }

    /**
     * Works depth-first: files in a directory are deleted, subdirectories are recursed into, and
     * the directory itself is deleted last, which only succeeds once its children are gone. A path
     * that does not exist or cannot be listed is left alone.
     */
    private static void deleteRecursively(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        } else if (file.isFile()) {
            file.delete();
            return;
        }

        String[] files = file.list();
        if (null == files) {
            return;
        }

        for (String s : files) {
            if (null != s) {
                String tmp;
                // Avoids a doubled separator when the path already ends with one. For example,
                // "/cache/" and "a" give "/cache/a".
                if (path.endsWith(File.separator)) {
                    tmp = path + s;
                } else {
                    tmp = path + File.separator + s;
                }

                File tmpFile = new File(tmp);
                if (tmpFile.isFile()) {
                    tmpFile.delete();
                }

                if (tmpFile.isDirectory()) {
                    deleteRecursively(tmp);
                }
            }
        }
        file.delete();
    }

    /**
     * XORs each short from start up to, but not including, end with key to build the string.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
        }
        return new String(chars);
    }
}
