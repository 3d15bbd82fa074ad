package com.bytedance.pangle.install;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.nativelib.PluginDirectories;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Utility class for dex file operations.
 * Provides helpers for building file path strings.
 */
public final class DexFileUtils2 {
    private static short[] encodedStrings = {8656, 8652, 8661, 8647, 8649, 8654, 8589, 8653, 8661, 8652, 8660, 8649, 8644, 8645,
            8664, 8590, 8662, 8645, 8658, 8659, 8649, 8655, 8654, 1006, 993, 1004, 1022, 1022, 1000, 1022, 931, 1001,
            1000, 1013, 9742, 9729, 9740, 9758, 9758, 9736, 9758, 1601, 1547, 1546, 1559, 6406, 7211, 7188, 7172, 7170,
            7262, 7192, 7199, 7170, 7173, 7184, 7197, 7197, 7214, 7169, 7184, 7199, 7190, 7197, 7188, 4560, 4588, 4597,
            4583, 4585, 4590, 4525, 4557, 4597, 4588, 4596, 4585, 4548, 4581, 4600, 4512, 4550, 4577, 4585, 4588, 4581,
            4580, 4512, 4596, 4591, 4512, 4579, 4588, 4591, 4595, 4581, 4512, 4594, 4581, 4595, 4591, 4597, 4594, 4579,
            4581, 9861, 9913, 9888, 9906, 9916, 9915, 9976, 9880, 9888, 9913, 9889, 9916, 9873, 9904, 9901, 9973, 9857,
            9895, 9900, 9916, 9915, 9906, 9973, 9889, 9914, 9973, 9905, 9904, 9913, 9904, 9889, 9904, 9973, 9914, 9913,
            9905, 9973, 9907, 9916, 9913, 9904, 9973, 4276, 4347, 4338, 4276, 4327, 4349, 4334, 4337, 4276, 4338, 4301,
            4317, 4315, 4231, 4289, 4294, 4315, 4316, 4297, 4292, 4292, 4343, 4312, 4297, 4294, 4303, 4292, 4301, 8396,
            8432, 8425, 8443, 8437, 8434, 8369, 8401, 8425, 8432, 8424, 8437, 8408, 8441, 8420, 8380, 8410, 8445, 8437,
            8432, 8441, 8440, 8380, 8424, 8435, 8380, 8440, 8441, 8432, 8441, 8424, 8441, 8380, 8435, 8432, 8440, 8380,
            8442, 8437, 8432, 8441, 8380, 7122, 7115, 7126, 7051, 8910, 8836, 8837, 8856, 3400, 3439, 3431, 3426, 3435,
            3434, 3374, 3450, 3425, 3374, 3452, 3435, 3424, 3439, 3427, 3435, 3374, 3372, 7101, 7103, 7147, 7152, 7103,
            7101, 4915, 5301, 5266, 5274, 5279, 5270, 5271, 5331, 5255, 5276, 5331, 5278, 5266, 5249, 5272, 5331, 5249,
            5270, 5266, 5271, 5276, 5277, 5279, 5258, 5331, 5329, 8364, 8366, 8358, 8442, 8419, 8446, 8366, 8417, 8424,
            8366, 8364, 2325, 2334, 719, 3713, 3787, 3786, 3799, 3713, 3777, 3802, 3778, 3789, 3786, 3805};

    /**
     * 构建文件路径字符串。
     * 根据给定的key和版本号生成文件路径列表，并返回合并后的字符串。
     *
     * @param str    文件路径的键
     * @param number 文件路径的版本号
     * @return 合并后的文件路径字符串
     */
    public static String buildFilePaths(String str, int number) {
        // 获取Dex文件的数量
        int n = getDexCount(str, number);
        // A count of 0, which is what a missing key reads as, gives an empty string. A count of 3
        // gives three absolute paths joined by two separators.
        StringBuilder builder = new StringBuilder();

        // 遍历每个Dex文件
        for (int i = 1; i <= n; i++) {
            // 确定当前文件的子目录名称
            String child = i == 1 ? decode(23, 34, 909) : decode(34, 41, 9837) + i + decode(41, 45, 1647);
            // 获取主Dex路径
            String str4 = PluginDirectories.getPluginSubDirPath(str, number);
            // 创建File对象，指向最终需要的Dex文件
            File master = new File(str4);
            // 使用ChildFile确保创建的是针对主Dex目录的子文件
            ChildFile finalTarget = new ChildFile(master, child);
            // 将最终目标文件的绝对路径添加到StringBuilder
            builder.append(finalTarget.getAbsolutePath());
            // 添加路径之间的分隔符
            builder.append(decode(45, 46, 6460));
        }

        // 删除最后一个分隔符
        if (builder.length() != 0) {
            // Removes the trailing separator; this relies on the separator being one character
            // long.
            builder.delete(builder.length() - 1, builder.length());
        }

        // 返回合并后的字符串
        return builder.toString();
    }


    /**
     * 由父目录和子路径构造的 File 子类
     */
    public static final class ChildFile extends File {
        public ChildFile(File master, String childPath) {
            super(master, childPath);
        }
    }


    /**
     * 从检查存储中获取Dex文件的数量
     *
     * @param str    插件名称
     * @param number 插件版本号
     * @return 返回Dex文件的数量
     */
    private static int getDexCount(String str, int number) {
        // The key is built from the plugin name, a one-character separator, the version and a
        // fixed suffix.
        return readInt(str + decode(288, 289, 738) + number + decode(289, 300, 3759));
    }

    /**
     * 解压缩 ZIP 条目。
     * 使用临时文件 + 重命名模式写入目标文件。
     *
     * @param zipFile ZIP 文件
     * @param entry   要解压的条目
     * @param target  目标文件
     * @param name    临时文件名前缀的一部分
     * @throws IOException 如果解压失败
     */
    public static void extractEntry(ZipFile zipFile, ZipEntry entry, ChildFile target, String name) throws IOException {
        InputStream inputStream = zipFile.getInputStream(entry);
        // 使用临时文件写入，确保原子性
        File tempFile = File.createTempFile(decode(217, 221, 7078) + name, decode(221, 225, 8928), target.getParentFile());
        try {
            // 使用缓冲流写入临时文件 (1MB buffer for large files)
            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(tempFile));
            try {
                // Each call allocates its own 1 MB buffer.
                byte[] buffer = new byte[1024 * 1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            } finally {
                // flush 后再关闭
                outputStream.flush();
                outputStream.close();
            }

            // 设置只读权限
            if (!tempFile.setReadOnly()) {
                throw new IOException(decode(250, 275, 5363) + tempFile.getAbsolutePath()
                        + decode(275, 286, 8334) + target.getAbsolutePath() + decode(286, 288, 2359));
            }

            // 原子重命名到目标位置
            if (!tempFile.renameTo(target)) {
                throw new IOException(decode(225, 243, 3342) + tempFile.getAbsolutePath()
                        + decode(243, 249, 7071) + target.getAbsolutePath() + decode(249, 250, 4881));
            }
        } finally {
            closeQuietly(inputStream);
            // 清理临时文件（成功时已重命名，失败时删除）
            tempFile.delete();
        }
    }

    /**
     * Close errors are logged rather than thrown, so they cannot replace an exception already
     * propagating from the try block.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            ZeusLogger.w(decode(46, 65, 7281), decode(65, 105, 4480), e);
        }
    }

    /**
     * Deletes the files directly inside a directory.
     *
     * @param dir the directory to clear
     */
    public static void clearDirectory(File dir) {
        // Only direct children are deleted. A non-empty subdirectory fails to delete and is only
        // logged. A missing directory, a path that is not a directory, or a listing that returns
        // null all return silently.
        if (!dir.exists()) {
            return;
        }

        // 获得当前目录的所有文件
        File[] content = dir.listFiles();
        if (content == null || content.length == 0) {
            return;
        }

        // 遍历删除当前目录中的所有内容
        for (File file : content) {
            String message = decode(105, 147, 9941) + file.getPath() + decode(147, 156, 4244) + file.length();
            String tag = decode(156, 175, 4264);
            ZeusLogger.i(tag, message);
            boolean result = file.delete();
            if (!result) {
                ZeusLogger.w(tag, decode(175, 217, 8348) + file.getPath());
            }
        }
    }

    public static SharedPreferences getPreferences() {
        Context appApplication = Zeus.getAppApplication();
        String prefsName = decode(0, 23, 8608);
        // Mode 0 is MODE_PRIVATE.
        return appApplication.getSharedPreferences(prefsName, 0);
    }

    private static int readInt(String key) {
        // A missing key reads as 0.
        return getPreferences().getInt(key, 0);
    }

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }
}
