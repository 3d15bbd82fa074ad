package app.location;

import android.os.HandlerThread;

/**
 * The collector's state: the worker thread its tasks run on while it collects, and the cache of
 * records it has collected.
 */
public final class CollectService {
    public HandlerThread worker;
    public RecordCache cache;
}
