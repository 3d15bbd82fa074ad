/*
 * Flushes and uploads collected location records when run, but only if the collect service has a
 * worker and a record cache. A dirty cache is flushed first, and then the cache's record list goes
 * to the uploader. Any throwable is logged and the task returns normally.
 */
package app.location;

import java.util.ArrayList;

public final class FlushTask implements Runnable {
    private static short[] encodedStrings = {-20363, -20358, -23533, -23530, -23535, -23532};
    public final CollectService service;

    public FlushTask(CollectService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            CollectService service = this.service;
            if (service.worker != null) {
                RecordCache cache = service.cache;
                if (cache != null) {
                    // The list reference is read before the flush, so the uploader gets the list
                    // object the cache held at that moment.
                    boolean dirty = cache.dirty;
                    ArrayList<LocationRecord> records = cache.records;
                    if (dirty) {
                        cache.flush(true);
                    }

                    RecordUploader.upload(records);
                }
            }
            return;
        } catch (Throwable e) {
            Logger2.logError(decode(0, 2, -20458), decode(2, 6, -23450), e);
            return;
        }
    }

    // XOR-decodes a slice of the string table
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];

        for(int i = 0; i < end - start; ++i) {
            chars[i] = (char)(key ^ encodedStrings[start + i]);
        }

        return new String(chars);
    }
}
