/*
 * Orders string keys of a RecordCache by their entries' lastAccess times, with the most recently
 * accessed key first.
 */
package app.location;

import java.util.Comparator;

public final class CacheTimeComparator implements Comparator {
    public final RecordCache cache;

    public CacheTimeComparator(RecordCache recordCache) {
        cache = recordCache;
    }

    @Override
    public final int compare(Object o, Object o2) {
        String str = (String) o;
        String str2 = (String) o2;
        RecordCache recordCache = cache;
        // The operands are read swapped. If o was accessed at 200 and o2 at 100, then j=100 <
        // j2=200 gives -1, so o sorts first.
        long j = ((RecordCache.CacheEntry) recordCache.entries.get(str2)).lastAccess;
        long j2 = ((RecordCache.CacheEntry) recordCache.entries.get(str)).lastAccess;
        if (j < j2) {
            return -1;
        }
        return j == j2 ? 0 : 1;
    }
}
