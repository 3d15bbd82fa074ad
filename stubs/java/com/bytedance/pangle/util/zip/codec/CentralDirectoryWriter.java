/*
 * Part of the stand-in for the plugin framework's zip codec (com.bytedance.pangle, not served):
 * writes the central directory of an archive's entries, each record pointing at the entry's
 * current local record.
 */
package com.bytedance.pangle.util.zip.codec;

import com.bytedance.pangle.util.zip.model.ZipArchiveInfo;
import com.bytedance.pangle.util.zip.model.ZipEntry2;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class CentralDirectoryWriter {

    public static void write(ZipArchiveInfo info, OutputStream out) throws IOException {
        for (ZipEntry2 entry : info.entryTable.entries) {
            byte[] record = entry.centralRecord.clone();
            ByteBuffer.wrap(record).order(ByteOrder.LITTLE_ENDIAN).putInt(42, (int) entry.offset);
            out.write(record);
        }
    }
}
