/*
 * Part of the stand-in for the plugin framework's zip codec (com.bytedance.pangle, not served): a
 * parsed archive, its entries in archive order and the buffer the records are written through.
 */
package com.bytedance.pangle.util.zip.model;

import com.bytedance.pangle.util.zip.codec.ExtraFieldBuffer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ZipArchiveInfo {
    public File file;
    public final EntryTable entryTable = new EntryTable();
    public final ExtraFieldBuffer extraBuffer = new ExtraFieldBuffer();

    /** The archive's entries. */
    public static final class EntryTable {
        public final List<ZipEntry2> entries = new ArrayList<>();

        public void removeEntries(Set<String> names) {
            entries.removeIf(entry -> names.contains(entry.name));
        }
    }
}
