/*
 * Part of the stand-in for the plugin framework's zip codec (com.bytedance.pangle, not served):
 * reads an archive's end record and central directory, and each entry's local record.
 */
package com.bytedance.pangle.util.zip.codec;

import com.bytedance.pangle.util.zip.model.ZipArchiveInfo;
import com.bytedance.pangle.util.zip.model.ZipEntry2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipException;

/**
 * Parses an archive by scanning back from its last 22 bytes, through up to 65535 bytes of trailing
 * comment, for the end record, then reading each central record in turn and peeking at the entry's
 * local header for its extra-field length. Only the 16-bit entry count and 32-bit offsets and
 * sizes are read, so Zip64 archives are not handled here. When flag bit 3 is set, dataSize adds
 * the data descriptor: 16 bytes if it starts with its signature, else 12.
 */
public final class ZipParser {
    private static final int END_SIGNATURE = 0x06054b50;
    private static final int CENTRAL_SIGNATURE = 0x02014b50;

    public static ZipArchiveInfo parse(String path) throws IOException {
        ZipArchiveInfo info = new ZipArchiveInfo();
        info.file = new File(path);
        try (RandomAccessFile file = new RandomAccessFile(info.file, "r")) {
            ByteBuffer end = endRecord(file);
            int count = end.getShort(10) & 0xFFFF;
            long directoryOffset = end.getInt(16) & 0xFFFFFFFFL;
            file.seek(directoryOffset);
            for (int i = 0; i < count; i++) {
                byte[] fixed = new byte[46];
                file.readFully(fixed);
                ByteBuffer record = ByteBuffer.wrap(fixed).order(ByteOrder.LITTLE_ENDIAN);
                if (record.getInt(0) != CENTRAL_SIGNATURE) {
                    throw new ZipException("bad central directory record");
                }
                int nameLength = record.getShort(28) & 0xFFFF;
                int variable = nameLength + (record.getShort(30) & 0xFFFF) + (record.getShort(32) & 0xFFFF);
                byte[] whole = new byte[46 + variable];
                System.arraycopy(fixed, 0, whole, 0, 46);
                file.readFully(whole, 46, variable);

                ZipEntry2 entry = new ZipEntry2();
                entry.centralRecord = whole;
                entry.name = new String(whole, 46, nameLength, StandardCharsets.UTF_8);
                entry.offset = record.getInt(42) & 0xFFFFFFFFL;
                entry.dataLength = nameLength;
                boolean descriptor = (record.getShort(8) & 0x8) != 0;
                entry.dataSize = (record.getInt(20) & 0xFFFFFFFFL) + (descriptor ? descriptorLength(file, entry) : 0);
                long next = file.getFilePointer();
                file.seek(entry.offset + 28);
                entry.extraLength = Short.reverseBytes(file.readShort()) & 0xFFFF;
                file.seek(next);
                info.entryTable.entries.add(entry);
            }
        }
        return info;
    }

    private static ByteBuffer endRecord(RandomAccessFile file) throws IOException {
        for (long at = file.length() - 22; at >= Math.max(0, file.length() - 22 - 0xFFFF); at--) {
            file.seek(at);
            if (Integer.reverseBytes(file.readInt()) == END_SIGNATURE) {
                byte[] end = new byte[22];
                file.seek(at);
                file.readFully(end);
                return ByteBuffer.wrap(end).order(ByteOrder.LITTLE_ENDIAN);
            }
        }
        throw new ZipException("no end of central directory record");
    }

    /** A data descriptor is 12 bytes, or 16 with its optional signature. */
    private static int descriptorLength(RandomAccessFile file, ZipEntry2 entry) throws IOException {
        long next = file.getFilePointer();
        file.seek(entry.offset + 26);
        int nameLength = Short.reverseBytes(file.readShort()) & 0xFFFF;
        int extraLength = Short.reverseBytes(file.readShort()) & 0xFFFF;
        ByteBuffer central = ByteBuffer.wrap(entry.centralRecord).order(ByteOrder.LITTLE_ENDIAN);
        file.seek(entry.offset + 30 + nameLength + extraLength + (central.getInt(20) & 0xFFFFFFFFL));
        int first = Integer.reverseBytes(file.readInt());
        file.seek(next);
        return first == 0x08074b50 ? 16 : 12;
    }
}
