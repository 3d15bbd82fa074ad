package app.location;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Entries kept as files in a directory: an entry's values are the files key.0, key.1, and so on,
 * up to valueCount.
 */
public final class DiskCache {
    public final File directory;
    public final int valueCount;

    public DiskCache(File directory, int valueCount) {
        this.directory = directory;
        this.valueCount = valueCount;
    }

    /** The entry's values open for reading, or null when one of them is missing. */
    public synchronized ResourceEntry get(String key) throws IOException {
        InputStream[] streams = new InputStream[valueCount];
        for (int i = 0; i < valueCount; i++) {
            File file = new File(directory, key + "." + i);
            if (!file.isFile()) {
                new ResourceEntry(streams).close();
                return null;
            }
            streams[i] = new FileInputStream(file);
        }
        return new ResourceEntry(streams);
    }

    public static final class ResourceEntry implements Closeable {
        public final InputStream[] streams;

        public ResourceEntry(InputStream[] streams) {
            this.streams = streams;
        }

        @Override
        public void close() {
            for (InputStream stream : streams) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
