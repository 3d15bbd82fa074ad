/*
 * Adapts RandomAccessFile to SeekableSource, passing length, read, seek and close straight
 * through. The blockSize argument to seek is ignored, so each read continues from the sought
 * offset for as many bytes as the caller asks.
 */
package com.ss.android.digest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomAccessFileSource implements SeekableSource {
    private final RandomAccessFile file;

    public RandomAccessFileSource(File file) throws FileNotFoundException {
        // The access mode string is built by decryptString from ENCODED_STRINGS.
        this.file = new RandomAccessFile(file, decryptString(0, 1, 5328));
    }

    @Override
    public long length() throws IOException {
        return this.file.length();
    }

    @Override
    public void close() throws IOException {
        this.file.close();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return this.file.read(b, off, len);
    }

    @Override
    public void seek(long fileOffset, long blockSize) throws IOException {
        // Only the offset moves the file pointer; blockSize is unused here.
        this.file.seek(fileOffset);
    }

    private static short[] ENCODED_STRINGS = new short[]{(short) 5282};

    private static String decryptString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED_STRINGS[start + i] ^ key);
        }
        return new String(chars);
    }
}
