/*
 * Stand-in for the plugin framework's stream helpers (com.bytedance.pangle, not served).
 */
package com.bytedance.pangle.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public final class StreamUtils {

    /** Copies the bytes [start, end) of one file to the current position of the other. */
    public static void copy(RandomAccessFile from, RandomAccessFile to, long start, long end, String entryName)
            throws IOException {
        byte[] buffer = new byte[8192];
        from.seek(start);
        long left = end - start;
        while (left > 0) {
            int read = from.read(buffer, 0, (int) Math.min(buffer.length, left));
            if (read < 0) {
                throw new IOException("archive ends inside " + entryName);
            }
            to.write(buffer, 0, read);
            left -= read;
        }
    }

    /** Copies the stream to its end and closes both. */
    public static void copy(InputStream from, OutputStream to) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = from.read(buffer)) != -1) {
                to.write(buffer, 0, read);
            }
        } finally {
            closeQuietly(from);
            closeQuietly(to);
        }
    }

    /** Copies one file over another. */
    public static void copy(String fromPath, String toPath) throws IOException {
        FileHelper.copyFile(fromPath, toPath);
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }
}
