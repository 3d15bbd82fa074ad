/*
 * Keeps request results in an insertion-ordered map capped at maxSize entries, evicting the
 * earliest key when a new key would exceed the cap and emptying the map once maxAgeSeconds have
 * passed since the last clear. put is the only method that takes memoryLock; the containsKey, get
 * and remove helpers take no lock and return false or null for a null map or key. A list of
 * substrings lets matchesFilter test request ids.
 */
package app.location;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class MemoryCache {
    public boolean enabled = true;
    public long maxAgeSeconds = 86400L;
    public int maxSize = 10;
    public final LinkedHashMap<SettingsManager.RequestParams, Object> memoryEntries;
    public final Object memoryLock;
    public final LinkedHashMap<SettingsManager.RequestParams, Object> diskEntries;
    public final Object diskLock;
    /**
     * Set at construction and reset on each age-based clear; put measures the age of the whole map
     * from it, not of single entries.
     */
    public long lastClearTime = 0L;
    public final ArrayList<String> filters;

    public MemoryCache(String... filters) {
        this.lastClearTime = System.currentTimeMillis();
        this.memoryEntries = new LinkedHashMap<>();
        this.memoryEntries.clear();
        this.memoryLock = new Object();
        this.diskEntries = new LinkedHashMap<>();
        this.diskLock = new Object();
        this.filters = new ArrayList<>();
        this.filters.clear();
        String[] values = filters;
        int count = filters.length;

        for(int index = 0; index < count; ++index) {
            String filter = values[index];
            // Null filter strings are dropped, so the list holds only non-null entries.
            if (filter != null) {
                this.filters.add(filter);
            }
        }

    }

    public void applyConfig(SettingsManager.Settings2 settings) {
        this.enabled = settings.enabled;
        this.maxAgeSeconds = settings.maxAgeSeconds;
        this.maxSize = settings.maxSize;
    }

    public boolean containsKey(LinkedHashMap<SettingsManager.RequestParams, Object> map, SettingsManager.RequestParams info) {
        return map != null && info != null ? map.containsKey(info) : false;
    }

    public Object get(LinkedHashMap<SettingsManager.RequestParams, Object> map, SettingsManager.RequestParams info) {
        return map != null && info != null ? map.get(info) : null;
    }

    public final void put(SettingsManager.RequestParams info, Object value) {
        synchronized(this.memoryLock) {
            LinkedHashMap<SettingsManager.RequestParams, Object> entries = this.memoryEntries;
            int size = entries.size();
            // Eviction happens only when the map is non-empty, at or over the cap, and the key is
            // new; replacing an existing key never evicts. With maxSize 2 and keys A then B,
            // putting C removes A.
            if (size > 0 && size >= this.maxSize && !entries.containsKey(info)) {
                Iterator<SettingsManager.RequestParams> iterator = entries.keySet().iterator();

                // evicts the oldest non-null key
                SettingsManager.RequestParams oldest = null;
                while (true) {
                    if (iterator.hasNext()) {
                        SettingsManager.RequestParams candidate = iterator.next();
                        if (candidate == null) {
                            continue;
                        }

                        oldest = candidate;
                    }

                    // If every key is null, oldest stays null and remove does nothing.
                    this.remove(entries, oldest);
                    break;
                }
            }

            long now = System.currentTimeMillis();
            long elapsedSeconds = (now - this.lastClearTime) / 1000L;
            // With the default 86400 seconds, a put more than a day after the last clear empties
            // the map before storing the new entry.
            if (elapsedSeconds > this.maxAgeSeconds) {
                this.memoryEntries.clear();
                this.lastClearTime = now;
            }

            // Re-putting an existing key keeps its original insertion position, so refreshing a
            // value does not protect it from eviction.
            this.memoryEntries.put(info, value);
        }
    }

    public final boolean matchesFilter(SettingsManager.RequestParams info) {
        // Returns true once the id contains any non-null filter as a substring; a null request, a
        // null id or an empty filter list gives false.
        if (info != null && info.id != null) {
            Iterator<String> iterator = this.filters.iterator();

            String filter;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                filter = iterator.next();
            } while(filter == null || !info.id.contains(filter));

            return true;
        } else {
            return false;
        }
    }

    public Object remove(LinkedHashMap<SettingsManager.RequestParams, Object> map, SettingsManager.RequestParams info) {
        return map != null && info != null ? map.remove(info) : null;
    }
}
