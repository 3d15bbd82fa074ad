/*
 * Part of the stand-in for the plugin framework's zip codec (com.bytedance.pangle, not served),
 * which does the real zip work the repacker relies on: one entry as its local record lies in the
 * archive, with its central directory record.
 */
package com.bytedance.pangle.util.zip.model;

public final class ZipEntry2 {
    public String name;
    /** Where the entry's local record starts. */
    public long offset;
    /** The length of the entry's name, which follows the 30-byte local header. */
    public int dataLength;
    /** The length of the local record's extra field. */
    public int extraLength;
    /** The compressed data plus its data descriptor. */
    public long dataSize;
    /** The entry's central directory record as read. */
    public byte[] centralRecord;

    public long headerLength() {
        return 30L + dataLength + extraLength;
    }

    public long trailingLength() {
        return dataSize;
    }

    public long totalSize() {
        return headerLength() + trailingLength();
    }
}
