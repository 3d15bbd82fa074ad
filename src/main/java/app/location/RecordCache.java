package app.location;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The location records collected for upload, and the keyed entries they came from with when each
 * was last used. flush writes the records to file, one JSON line each.
 */
public final class RecordCache {
    public final File file;
    public final HashMap<String, CacheEntry> entries = new HashMap<>();
    public ArrayList<LocationRecord> records = new ArrayList<>();
    /** Set when records changed since the last flush. */
    public boolean dirty;

    public RecordCache(File file) {
        this.file = file;
    }

    /**
     * Writes the records and clears dirty. With startNew, the written list is left to its holders
     * and later records go to a new one.
     */
    public synchronized void flush(boolean startNew) throws IOException {
        try (Writer writer = new FileWriter(file)) {
            for (LocationRecord record : records) {
                writer.write(record.toJsonString());
                writer.write('\n');
            }
        }
        dirty = false;
        if (startNew) {
            records = new ArrayList<>();
        }
    }

    public static final class CacheEntry {
        public long lastAccess;
    }
}
