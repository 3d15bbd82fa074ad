/*
 * Wraps a parsed archive description with a central-directory writer and supplies the static
 * helpers used while rewriting an archive. Those helpers copy a byte range between two
 * random-access files, delete a file that must not survive, and rebuild message text from the
 * encoded table below.
 */
package com.bytedance.pangle.util.zip;

import com.bytedance.pangle.util.StreamUtils;
import com.bytedance.pangle.util.zip.codec.CentralDirectoryWriter;
import com.bytedance.pangle.util.zip.model.ZipArchiveInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.ZipException;

public final class ZipArchive {
    private static short[] encodedStrings = {(short)3103, (short)3123, (short)3113, (short)3120, (short)3128, (short)3196, (short)3122, (short)3123, (short)3112, (short)3196, (short)3128, (short)3129, (short)3120, (short)3129, (short)3112, (short)3129, (short)3196, (short)3112, (short)3129, (short)3121, (short)3116, (short)3123, (short)3118, (short)3133, (short)3118, (short)3109, (short)3196, (short)3130, (short)3125, (short)3120, (short)3129};
    final ZipArchiveInfo archive;
    final CentralDirectoryWriter directoryWriter;

    /**
     * A missing file counts as success; only an existing file that cannot be deleted raises a
     * ZipException.
     */
    public static void deleteFile(File file) throws ZipException {
        if (file.exists() && !file.delete()) {
            throw new ZipException(ZipArchive.decodeString(0, 31, (int)3164));
        }
    }

    public ZipArchive(ZipArchiveInfo zipArchiveInfo) {
        this.archive = zipArchiveInfo;
        this.directoryWriter = new CentralDirectoryWriter();
    }

    /**
     * Turns start and length into the start and end positions StreamUtils.copy takes, so start 100
     * with length 28 copies positions 100 to 128; entryName is passed through unchanged.
     */
    public static void copyRange(RandomAccessFile fromFile, RandomAccessFile toFile, long start, long length, String entryName) throws IOException {
        StreamUtils.copy(fromFile, toFile, start, start + length, entryName);
    }

    /**
     * Each output char is the table value at start+i XORed with key, so the result has end minus
     * start characters, 31 for the call in deleteFile.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        int i = 0;
        while (i < end - start) {
            chars[i] = (char)(encodedStrings[start + i] ^ key);
            ++i;
        }
        return new String(chars);
    }
}
