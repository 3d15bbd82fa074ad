/*
 * Finds a storage directory and writes a key, a separator and a value into a fixed file beneath it
 * while holding a file lock. writeLockFile checks two permissions and asks getStoragePath for the
 * directory. It builds the directory, file and separator from constants decoded once at class
 * load. The method is synchronized on the class, so calls from this process run one at a time.
 */
package app.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * 获取存储路径，并在该路径下的加锁文件中写入键值。
 */
public final class StorageLockUtil {
    /**
     * Must be declared before the static block: static initializers run in textual order, and
     * decodeString would read a null array if this came later.
     */
    private static short[] encodedStrings = {8040, 8034, 8022, 8061, 8017, 8026, 7944, 8045, 8012, 8024, 8012, 1289, 1302, 1335, 1308, 1329, 1339, 1282, 1295, 445, 446, 384, 9824, 9831, 9852, 9825, 9842, 9844, 9846, 3626, 3616, 3630, 3660, 3602, 3610, 3604, 3648, 3593, 3619, 3642, 3660, 3599, 3610, 3584, 3660, 3587, 3613, 3646, 3648, 3584, 3616, 3630, 3613, 3605, 3637, 3605, 3639, 3657, 3611, 3658, 3635, 3601, 3619, 3659, 3631, 3630, 3611, 3659, 3585, 3656, 3611, 3630, 3628, 2540, 2544, 2456, 2556, 2458, 2556, 2503, 2451, 2521, 2510, 2557, 2459, 2502, 2558, 2541, 2502, 2512, 2510, 2539, 6820, 6820, 6860, 6824, 6862, 6827, 6841, 6840, 6862, 6815, 6847, 2751, 2719, 2726, 2736, 2733, 2724, 2729, 2767, 2696, 2714, 2707, 2744, 2711, 2716, 2745, 2731, 2741, 2072, 2052, 2058, 2152, 2102, 2110, 2096, 2148, 2093, 2055, 2078, 2152, 2090, 2055, 2053, 2071, 2089, 2108, 2053, 2067, 2087, 2108, 2058, 2148, 2088, 2065, 2097, 2105, 2062, 2062, 2059, 2063, 2075, 2053, 2157, 2059, 2052, 2059, 2072, 2059, 2062, 2057, 2102, 2075, 2064, 2053, 2156, 2067, 2056, 2057, 2156, 2071, 2079, 2063, 2157, 2056, 2144, 6244, 6264, 6262, 6164, 6218, 6210, 6220, 6168, 6225, 6267, 6242, 6164, 6230, 6267, 6265, 6251, 6229, 6208, 6265, 6255, 6235, 6208, 6262, 6168, 6228, 6253, 6221, 6251, 6247, 6256, 6260, 6259, 6215, 6259, 6263, 6217, 6260, 6259, 6263, 6251, 6254, 6256, 6260, 6233, 6215, 6260, 6160, 6259, 6257, 6260, 6218, 6247, 6249, 6259, 6256, 6172, 6172, 8704, 8709, 8705, 7145, 7144, 7162, 7057, 7044};

    public static final String lockDirName;
    public static final String lockFileName;
    public static final String lockContentSeparator;

    static {
        // Each constant is decoded in two steps: the local XOR in decodeString, then
        // ByteUtils.decodeStringValue.
        lockDirName = ByteUtils.decodeStringValue(decodeString(0, 11, 7995));

        lockFileName = ByteUtils.decodeStringValue(decodeString(11, 19, 1370));

        lockContentSeparator = ByteUtils.decodeStringValue(decodeString(19, 22, 503));
    }

    /**
     * 获取设备存储路径。
     * @param context
     * @return String
     */
    public static String getStoragePath(Context context) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // The reflective lookup runs only below API 31, and only when the device is below 30 or
        // the app targets below 30. A device at 30 with target 29 takes it. A device at 30 with
        // target 30, or any device at 31 and above, uses the app's external files directory.
        if (sdkVersion < 31 && (context.getApplicationInfo().targetSdkVersion < 30 || sdkVersion < 30)) {
            StorageManager sm = (StorageManager) context.getSystemService(decodeString(22, 29, 9747));
            try {
                // The class and its methods are found by decoded names; anything missing throws
                // into the catch below.
                Class storageVolumeClazz = Class.forName(ByteUtils.decodeStringValue(decodeString(29, 73, 3705)));
                Method getVolumeList = sm.getClass().getMethod(ByteUtils.decodeStringValue(decodeString(73, 92, 2474)));
                Method getPath = storageVolumeClazz.getMethod(ByteUtils.decodeStringValue(decodeString(92, 103, 6910)));
                Method isRemovable = storageVolumeClazz.getMethod(ByteUtils.decodeStringValue(decodeString(103, 120, 2814)));
                Object result = getVolumeList.invoke(sm);
                int length = Array.getLength(result);
                // Returns the first volume whose removable flag is false; if all volumes are
                // removable, the loop ends and the method returns null.
                for (int i = 0; i < length; ++i) {
                    Object storageVolumeElement = Array.get(result, i);
                    String path = (String) getPath.invoke(storageVolumeElement);
                    boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                    if (!removable) {
                        return path;
                    }
                }
            } catch (Throwable e) {
                // Any reflective failure, including unboxing a null removable flag, falls back to
                // the primary external storage directory.
                return Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        } else {
            return context.getApplicationContext().getExternalFilesDir("").getAbsolutePath();
        }
        return null;
    }

    /**
     * 将 key、分隔符与 value 拼接后写入存储路径下的加锁文件。
     * @param context
     * @param key
     * @param value
     */
    public synchronized static void writeLockFile(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        // Both permissions must be granted, otherwise the method returns without writing.
        if (context.checkCallingOrSelfPermission(decodeString(120, 177, 2141)) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (context.checkCallingOrSelfPermission(decodeString(177, 234, 6177)) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        String storagePath = getStoragePath(context);
        if (TextUtils.isEmpty(storagePath)) {
            return;
        }
        // For key k and value v, the content is k, the separator and v, in that order.
        String content = key + StorageLockUtil.lockContentSeparator + value;
        File fileDir = new File(storagePath + File.separator + StorageLockUtil.lockDirName);
        File f = new File(fileDir, StorageLockUtil.lockFileName);
        FileLock lock = null;
        RandomAccessFile rf = null;
        FileChannel fc = null;
        try {
            // mkdirs also runs if a non-directory sits at that path. Its result is ignored, and a
            // failure shows up as an exception caught below.
            if (!fileDir.exists() || !fileDir.isDirectory()) {
                fileDir.mkdirs();
            }
            f.createNewFile();
            rf = new RandomAccessFile(f, decodeString(234, 237, 8818));
            fc = rf.getChannel();
            // tryLock returns null rather than waiting when another program holds the lock, and
            // then nothing is written. The class-level synchronization keeps this process from
            // asking for the lock twice, which would throw.
            lock = fc.tryLock();
            if (lock != null) {
                fc.write(ByteBuffer.wrap(content.getBytes(decodeString(237, 242, 7100))));
            }
        } catch (Throwable e) {
        } finally {
            // The lock is released before the channel closes, since release on a closed channel
            // throws. Each step ignores its own error so the remaining steps still run.
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException e) {
                }
            }
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                }
            }
            if (rf != null) {
                try {
                    rf.close();
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * XORs each entry of encodedStrings from start up to end with v and narrows it to a char.
     */
    private static String decodeString(int start, int end, int v) {
        final char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ v);
        }
        return new String(chars);
    }
}
