/*
 * Links download URLs to file names and file keys through two concurrent maps. fileNameByUrl
 * stores the last path segment of each URL that passes a scheme check and a suffix check.
 * urlByFileName is keyed by the first argument given to cacheUrl or by a download URL; it holds
 * either a URL or an MD5 file key. resolveUrl only answers for strings that are already keys in
 * urlByFileName, and it can copy a value from another URL with the same file name. One eagerly
 * created instance is shared through SingletonHolder.
 */
package com.ss.android.downloadlib.addownload;

import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApkUrlCache {

    /**
     * Two ranges: 0–5 is the expected scheme and 5–9 is the expected path suffix, each with its
     * own key.
     */
    private static short[] stringTable = {5941, 5929, 5929, 5933, 5934, 2688, 2767, 2782, 2757};
    /**
     * Filled only by extractFileName and by resolveUrl; entries are removed in removeByFileName.
     */
    private final ConcurrentHashMap<String, String> fileNameByUrl = new ConcurrentHashMap<>();
    /**
     * Key is the fileName argument of cacheUrl, or a download URL from generateFileKey or
     * resolveUrl. The value is a URL or a file key.
     */
    private final ConcurrentHashMap<String, String> urlByFileName = new ConcurrentHashMap<>();

    public static ApkUrlCache getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Returns the last path segment only when the scheme equals the first decoded string and the
     * segment ends with the second. As a side effect it records url → segment in fileNameByUrl. A
     * URL with no path segment throws inside the try and returns null.
     */
    private String extractFileName(String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String path = uri.getLastPathSegment();
            if (TextUtils.equals(decode(0, 5, 5981), scheme) && path.endsWith(decode(5, 9, 2734))) {
                fileNameByUrl.put(url, path);
                return path;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removes every urlByFileName entry whose value equals fileName, using the iterator so removal
     * during the walk is allowed. It also drops the fileNameByUrl entry with the same key.
     */
    public void removeByFileName(String fileName) {
        Iterator<Map.Entry<String, String>> iterator = urlByFileName.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (TextUtils.equals(entry.getValue(), fileName)) {
                iterator.remove();
                fileNameByUrl.remove(entry.getKey());
            }
        }
    }

    public static class SingletonHolder {
        private static ApkUrlCache instance = new ApkUrlCache();

        public static ApkUrlCache getInstance() {
            return instance;
        }
    }

    private ApkUrlCache() {
    }

    /**
     * The first mapping for a fileName wins, and later calls with the same fileName are ignored. A
     * null or empty argument is ignored.
     */
    public void cacheUrl(String url, String fileName) {
        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(url)) {
            if (!urlByFileName.containsKey(fileName)) {
                urlByFileName.put(fileName, url);
            }
        }
    }

    /**
     * Returns null unless url is already a key in urlByFileName.
     */
    public String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        } else if (urlByFileName.isEmpty()) {
            return null;
        } else if (!urlByFileName.containsKey(url)) {
            return null;
        }
        // This call also stores url → fileName. So the containsValue check below passes whenever a
        // name is extracted, and the loop may match url's own entry. ConcurrentHashMap iteration
        // order is unspecified, so which URL with the same name is found first is not fixed.
        String fileName = extractFileName(url);

        if (fileName != null && fileNameByUrl.containsValue(fileName)) {
            for (Map.Entry<String, String> entry : fileNameByUrl.entrySet()) {
                if (TextUtils.equals(entry.getValue(), fileName)) {
                    String apkUrl = urlByFileName.get(entry.getKey());
                    // Copies the matched URL's value onto url, so later lookups for url return the
                    // same target.
                    urlByFileName.put(url, apkUrl);
                    if (!fileNameByUrl.containsKey(url)) {
                        fileNameByUrl.put(url, fileName);
                    }
                    return apkUrl;
                }
            }
        }
        // Reached when no file name could be extracted, giving url's own stored value.
        return urlByFileName.get(url);
    }

    /**
     * The key is the MD5 hex of the file name followed by the package name; for example, name
     * "app" and package "pkg" hash "apppkg". Unlike cacheUrl, the result overwrites any value
     * already stored under the download URL.
     */
    public String generateFileKey(DownloadModel model) {
        String fileName = extractFileName(model.getDownloadUrl());
        if (fileName == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        String fileKey = DownloadUtils.md5Hex(fileName + model.getPackageName());
        urlByFileName.put(model.getDownloadUrl(), fileKey);
        return fileKey;
    }

    /**
     * Same XOR scheme as the other tables: each table entry from start to end is XORed with key
     * and cast to a char.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (stringTable[start + index] ^ key);
        }
        return new String(chars);
    }
}
