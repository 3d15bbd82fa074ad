/*
 * Builds the on-disk paths where plugin data is kept, and creates those directories on demand.
 * Three roots are computed once and cached in static fields: the download root, the internal root,
 * and the plugin root. The download root comes from GlobalParam or else a default under the app's
 * files dir; the other two are always under the files dir. Per-plugin paths go through
 * resolveDirectory, which appends the non-empty segments to the plugin root and runs mkdirs on the
 * result. The segments are the plugin key, a version-tagged segment and fixed subfolders, with
 * segment names produced at runtime by decrypt from one shared short table.
 */
package com.bytedance.pangle.nativelib;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.pangle.GlobalParam;
import com.bytedance.pangle.MapConfig2;
import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.install.DexFileUtils;
import com.bytedance.pangle.util.RuntimeUtils;

import java.io.File;

public final class PluginDirectories {

    /**
     * Set lazily by ensureRootDir and never reset, so a change to MapConfig2.rootDirSuffix after
     * the first use has no effect.
     */
    private static File rootDir;

    /**
     * Filled on the first getDownloadDir call and kept for the life of the process.
     */
    private static File downloadDir;

    private static File internalDir;

    /**
     * Creates any missing parents too, and ignores the mkdirs result, so a path is returned even
     * if creation failed; a null dir gives null.
     */
    private static String ensureDirectoryPath(File dir) {
        if (dir != null) {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getPath();
        }
        return null;
    }

    public static String getDownloadDir() {
        Context context = Zeus.getAppApplication();
        // Only the first call consults GlobalParam; a download dir configured there later is not
        // picked up.
        if (downloadDir == null) {
            File dir = GlobalParam.getInstance().getDownloadDir();
            // When GlobalParam has no download dir, the default name is a decoded prefix plus
            // MapConfig2.downloadDirSuffix, under the private files dir.
            downloadDir = dir == null
                    ? new File(context.getFilesDir(), decrypt(0, 7, 7342) + MapConfig2.downloadDirSuffix)
                    : dir;
        }
        return ensureDirectoryPath(downloadDir);
    }

    /**
     * Only builds and caches the File; creating the directory is left to getInternalDir.
     */
    private static File getInternalCacheDir() {
        if (internalDir == null) {
            Context context = Zeus.getAppApplication();
            internalDir = new File(context.getFilesDir(), decrypt(15, 22, 5151) + MapConfig2.internalDirSuffix);
        }
        return internalDir;
    }

    public static String getInternalDir() {
        return ensureDirectoryPath(getInternalCacheDir());
    }

    /**
     * Not cached, so the storage state is checked on every call; null is returned when the state
     * differs from the expected decoded value, when a call throws, or when getExternalFilesDir
     * itself yields null.
     */
    private static File getExternalCacheDir() {
        Context context = Zeus.getAppApplication();
        try {
            if (decrypt(43, 50, 1954).equals(Environment.getExternalStorageState())) {
                return context.getExternalFilesDir(decrypt(50, 57, 413) + MapConfig2.downloadDirSuffix);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getExternalDir() {
        // A null dir from an unmounted or failing external storage is passed through as null
        // rather than created.
        File dir = getExternalCacheDir();
        if (dir != null) {
            return ensureDirectoryPath(dir);
        }
        return null;
    }

    /**
     * mkdirs runs only on the first call; if the root is deleted later, only resolveDirectory's
     * own ensureDirectoryPath recreates it.
     */
    private static void ensureRootDir() {
        if (rootDir == null) {
            Context context = Zeus.getAppApplication();
            rootDir = new File(context.getFilesDir(), decrypt(94, 100, 5407) + MapConfig2.rootDirSuffix);
            ensureDirectoryPath(rootDir);
        }
    }

    public static String getBaseDirectory(String partKey) {
        // A null or empty partKey is skipped, so the result is the root directory itself.
        return resolveDirectory(new String[]{partKey});
    }

    /**
     * Null and empty segments are skipped rather than added, e.g. ("demo", null, "lib") resolves
     * to root/demo/lib; with no segments the root is returned, and the final path is always
     * created.
     */
    private static String resolveDirectory(String... partKeys) {
        ensureRootDir();
        File dir = rootDir;
        if (partKeys.length > 0) {
            for (String key : partKeys) {
                if (!TextUtils.isEmpty(key)) {
                    dir = new File(dir, key);
                }
            }
        }
        return ensureDirectoryPath(dir);
    }

    // 只拼接路径，不创建目录
    public static String getPluginVersionPath(String partKey, int version) {
        // Even though the version path itself is not created, this call may still create the root
        // directory on first use.
        ensureRootDir();
        File dir = rootDir;
        // The version number is concatenated onto a fixed prefix, so versions 1 and 2 of one
        // plugin become sibling directories under the plugin key.
        String[] parts = {partKey, decrypt(7, 15, 4526) + version};
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                dir = new File(dir, part);
            }
        }
        if (dir != null) {
            return dir.getPath();
        }
        return null;
    }

    public static String getPluginPath(String partKey, int version) {
        // Same plugin-key/version prefix as the other getters, with one more fixed subfolder; the
        // whole chain is created.
        return resolveDirectory(partKey, decrypt(125, 133, 329) + version, decrypt(133, 136, 2985));
    }

    public static String getPluginNestedFilePath(String partKey, int version) {
        // Only the enclosing directory is created; the returned file path is not created here.
        String dir = resolveDirectory(partKey, decrypt(100, 108, 6296) + version, decrypt(108, 111, 9918), decrypt(111, 115, 9271));
        return new File(dir, decrypt(115, 125, 9670)).getPath();
    }

    public static String getPluginFilePath(String partKey, int version) {
        String dir = resolveDirectory(partKey, decrypt(22, 30, 5843) + version, decrypt(30, 33, 7121));
        return new File(dir, decrypt(33, 43, 5238)).getPath();
    }

    public static String getPluginNestedDirPath(String partKey, int version) {
        return resolveDirectory(partKey, decrypt(136, 144, 1430) + version, decrypt(144, 147, 8208), decrypt(147, 151, 2587));
    }

    public static String getPluginNestedProcessDirPath(String partKey, int version) {
        // With multiple processes, extra fixed segments and the current process name are appended,
        // so each process gets its own directory; a null or empty process name is skipped, falling
        // back to the shared parent.
        if (RuntimeUtils.isMultiProcess()) {
            return resolveDirectory(partKey, decrypt(151, 159, 8819) + version, decrypt(159, 162, 9391), decrypt(162, 166, 6112), decrypt(166, 169, 8473), DexFileUtils.getProcessName());
        } else {
            return resolveDirectory(partKey, decrypt(151, 159, 8819) + version, decrypt(169, 181, 1930));
        }
    }

    public static String getPluginSubDirPath(String partKey, int version) {
        return resolveDirectory(partKey, decrypt(83, 91, 7820) + version, decrypt(91, 94, 8506));
    }

    public static String getPluginProcessDirPath(String partKey, int version) {
        // Same split as getPluginNestedProcessDirPath: per-process subfolders when multi-process,
        // one fixed subfolder otherwise.
        if (RuntimeUtils.isMultiProcess()) {
            return resolveDirectory(partKey, decrypt(57, 65, 604) + version, decrypt(65, 68, 488), decrypt(68, 71, 2997), DexFileUtils.getProcessName());
        } else {
            return resolveDirectory(partKey, decrypt(57, 65, 604) + version, decrypt(71, 83, 7482));
        }
    }

    public static String getPluginExtraDirPath(String partKey, int version) {
        return resolveDirectory(partKey, decrypt(181, 189, 9720) + version, decrypt(189, 204, 9676));
    }

    /**
     * XORs each short in encryptedStrings[i, j) with k and narrows it to a char, so the result has
     * j - i chars; j < i throws NegativeArraySizeException and indexes past the table throw
     * ArrayIndexOutOfBoundsException.
     */
    private static String decrypt(int i, int j, int k) {
        char[] encryptedChars = new char[j - i];
        for (int index = 0; index < (j - i); ++index) {
            encryptedChars[index] = (char) (k ^ encryptedStrings[i + index]);
        }
        return new String(encryptedChars);
    }

    /**
     * Shared by every decrypt call in this class; each call reads its own index range.
     */
    private static short[] encryptedStrings = {
            7296, 7390, 7375, 7360, 7369, 7362, 7371, 4568, 4555, 4572, 4573, 4551, 4545, 4544, 4483, 5169, 5231, 5246, 5233, 5240, 5235, 5242, 5797, 5814, 5793, 5792, 5818, 5820, 5821, 5886, 7088, 7073,
            7098, 5140, 5143, 5125, 5139, 5211, 5191, 5208, 5143, 5126, 5149, 1999, 1997, 2007, 1996, 2006, 1991, 1990, 435, 493, 508, 499, 506, 497, 504, 554, 569, 558, 559, 565, 563, 562, 625,
            393, 408, 387, 3034, 3028, 3009, 7518, 7515, 7510, 7500, 7507, 7505, 7447, 7513, 7515, 7513, 7506, 7519, 7930, 7913, 7934, 7935, 7909, 7907, 7906, 7841, 8534, 8531, 8536, 5487, 5502,
            5489, 5496, 5491, 5498, 6382, 6397, 6378, 6379, 6385, 6391, 6390, 6325, 9951, 9934, 9941, 9283, 9298, 9306, 9287, 9636, 9639, 9653, 9635, 9707, 9719, 9704, 9639, 9654, 9645,
            319, 300, 315, 314, 288, 294, 295, 356, 3016, 3033, 3010, 1504, 1523, 1508, 1509, 1535, 1529, 1528, 1467, 8305, 8288, 8315, 2671, 2686, 2678, 2667, 8709, 8726, 8705,
            8704, 8730, 8732, 8733, 8798, 9422, 9439, 9412, 6036, 6021, 6029, 6032, 8566, 8568, 8557, 2030, 2027, 2022, 2044, 2019, 2017, 1959, 2025, 2027,
            2025, 2018, 2031, 9614, 9629, 9610, 9611, 9617, 9623, 9622, 9685, 9663, 9641, 9647, 9635, 9634, 9640, 9645, 9662, 9653, 9697, 9640, 9641,
            9652, 9641, 9663
    };
}
