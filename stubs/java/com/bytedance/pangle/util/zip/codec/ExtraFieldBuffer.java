/*
 * Part of the stand-in for the plugin framework's zip codec (com.bytedance.pangle, not served):
 * little-endian writing of zip record fields; bytes holds a local record's extra-field length.
 */
package com.bytedance.pangle.util.zip.codec;

import java.io.IOException;
import java.io.OutputStream;

public final class ExtraFieldBuffer {
    public final byte[] bytes = new byte[2];

    public static void setPaddingLength(byte[] bytes, int length) {
        bytes[0] = (byte) length;
        bytes[1] = (byte) (length >>> 8);
    }

    public void writeShort(OutputStream out, int value) throws IOException {
        out.write(value);
        out.write(value >>> 8);
    }

    public void writeInt(OutputStream out, int value) throws IOException {
        writeShort(out, value & 0xFFFF);
        writeShort(out, value >>> 16);
    }
}
