package app.location;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class LruBitmapCache {
    public final int size;
    public final CacheEntry[] trash;
    public final int trashSize;
    public final CacheEntry[] entries;
    private static short[] encodedStrings = {9552, 9595, 9574, 9599, 9587, 9570, 9567, 9587, 9596, 9587, 9589, 9591, 9568, 4201, 4223, 4206, 4184, 4211, 4206, 4215, 4219, 4202, 4190, 4219, 4206, 4219, 4962, 4937, 4948, 4941, 4929, 4944, 4973, 4929, 4942, 4929, 4935, 4933, 4946, 9460, 9442, 9459, 9413, 9454, 9459, 9450, 9446, 9463, 9411, 9446, 9459, 9446, 5638, 5677, 5680, 5673, 5669, 5684, 5641, 5669, 5674, 5669, 5667, 5665, 5686, 6950, 6960, 6945, 6935, 6972, 6945, 6968, 6964, 6949, 6929, 6964, 6945, 6964};
    public boolean expiryEnabled;
    public long expiryMillis;


    /**
     * With size zero or less, both arrays stay null. Lookups then find nothing, but putBitmap
     * still reads entries.
     */
    public LruBitmapCache(int size, int trashSize) {
        expiryEnabled = false;
        expiryMillis = 0L;
        this.size = size;
        this.trashSize = trashSize;
        expiryEnabled = false;
        expiryMillis = 0L;

        if (size > 0) {
            entries = new CacheEntry[size];
            trash = new CacheEntry[trashSize];
            return;
        }
        entries = null;
        trash = null;
    }

    /**
     * Returns the slot only for a valid entry with a non-null bitmap, and refreshes its lastUsed.
     * An entry found to be expired is marked invalid here. An empty or null key always gives -1.
     */
    public final int indexOfKey(String key) {
        if ((key != null) && (!key.equals(""))) {
            for (int i = 0; i < size; i++) {
                if ((entries[i] != null) && (entries[i].key != null) && (entries[i].key.equals(key))) {
                    if (!entries[i].valid) {
                        continue;
                    }
                    // createdAt comes from System.nanoTime(), so the nanosecond age is converted
                    // to milliseconds before it is compared to expiryMillis.
                    if (expiryEnabled && (((System.nanoTime() - entries[i].createdAt) / 1000000L) > expiryMillis)) {
                        entries[i].valid = false;
                        return -1;
                    }
                    if (entries[i].bitmap == null) {
                        return -1;
                    }
                    entries[i].lastUsed = System.nanoTime();
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Slot choice order: first a never-used (null) slot, then the first invalid slot, then
     * eviction of the least recently used entries.
     */
    public final int putBitmap(byte[] preferredData, byte[] fallbackData, boolean preferFirst, String key) {
        synchronized (this) {
            if ((preferredData != null) || (fallbackData != null)) {
                int freeSlot = -1;
                int index = 0;
                try {
                    while (true) {
                        // Reaching the end without a null slot falls back to the first invalid
                        // slot. This is -1 if every entry is valid.
                        if (index >= size) {
                            // 没有空位时使用第一个已失效的条目
                            index = freeSlot;
                            break;
                        }
                        CacheEntry entry = entries[index];
                        if (entry == null) {
                            entries[index] = new CacheEntry();
                            entries[index].index = index;
                            break;
                        }
                        if (!entry.valid && freeSlot < 0) {
                            freeSlot = index;
                        }
                        index++;
                    }
                } catch (Throwable e) {
                    ErrorLogger.reportError(decode(52, 65, 5700), decode(65, 78, 6997), e);
                    return -1;
                }
                if (index < 0) {
                    // 所有条目均有效时，按最近使用时间淘汰最旧的条目
                    try {
                        // trash is filled by insertion: smaller lastUsed values move toward index
                        // 0, and larger ones shift right or fall off. Example: trashSize 2 and
                        // lastUsed 5, 3, 9 give trash [3, 5]; 9 is dropped.
                        for (int m = 0; m < trashSize; m++) {
                            trash[m] = null;
                        }
                        for (int k = 0; k < size; k++) {
                            CacheEntry candidate = entries[k];
                            for (int m = 0; m < trashSize; m++) {
                                CacheEntry held = trash[m];
                                if (held == null) {
                                    trash[m] = candidate;
                                    break;
                                }
                                if (held.lastUsed > candidate.lastUsed) {
                                    trash[m] = candidate;
                                    candidate = held;
                                }
                            }
                        }
                        // Every entry kept in trash is invalidated. The oldest one, trash[0],
                        // supplies the slot that is reused now.
                        int evicted = -1;
                        for (int m = 0; m < trashSize; m++) {
                            CacheEntry entry = trash[m];
                            if (entry != null) {
                                entry.valid = false;
                                if (evicted < 0) {
                                    evicted = entry.index;
                                }
                            }
                        }
                        index = evicted;
                    } catch (Throwable e) {
                        ErrorLogger.reportError(decode(52, 65, 5700), decode(65, 78, 6997), e);
                        return index;
                    }
                }
                if (index < 0) {
                    return -1;
                }
                try {
                    if (entries == null) {
                        return -1;
                    }
                    // The previous bitmap is recycled before decoding, so a failed decode leaves
                    // the slot empty rather than stale.
                    if ((entries[index] != null) && (entries[index].bitmap != null) && (!entries[index].bitmap.isRecycled())) {
                        entries[index].bitmap.recycle();
                        entries[index].bitmap = null;
                    }
                    // preferredData is used only when preferFirst is set and it is non-null.
                    // Otherwise fallbackData is decoded if present.
                    if (preferFirst && preferredData != null) {
                        try {
                            entries[index].bitmap = BitmapFactory.decodeByteArray(preferredData, 0, preferredData.length);
                        } catch (OutOfMemoryError e) {
                            // 内存不足时放弃解码
                        } catch (Throwable e) {
                            ErrorLogger.reportError(decode(0, 13, 9490), decode(13, 26, 4122), e);
                        }
                    } else if (fallbackData != null) {
                        try {
                            entries[index].bitmap = BitmapFactory.decodeByteArray(fallbackData, 0, fallbackData.length);
                        } catch (OutOfMemoryError e) {
                            // 内存不足时放弃解码
                        } catch (Throwable e) {
                            ErrorLogger.reportError(decode(26, 39, 4896), decode(39, 52, 9351), e);
                        }
                    }

                    // The entry becomes valid and keyed only after a successful decode. Otherwise
                    // -1 is returned and the slot stays invalid.
                    if (entries[index].bitmap != null) {
                        entries[index].valid = true;
                        entries[index].key = key;
                        entries[index].lastUsed = System.nanoTime();
                        if (expiryEnabled) {
                            entries[index].createdAt = System.nanoTime();
                        }
                        return index;
                    }
                    return -1;
                } catch (Throwable e) {
                    ErrorLogger.reportError(decode(52, 65, 5700), decode(65, 78, 6997), e);
                    return index;
                }
            }
            return -1;
        }
    }

    public final void recycleAll() {
        for (int i = 0; i < size; i++) {
            if (entries[i] != null) {
                if ((entries[i].bitmap != null) && (!entries[i].bitmap.isRecycled())) {
                    entries[i].bitmap.recycle();
                }
                entries[i].bitmap = null;
            }
        }
    }

    public final class CacheEntry {
        public int index;
        public String key;
        public long createdAt;
        public Bitmap bitmap;
        public boolean valid;
        public long lastUsed;

        /**
         * A new entry starts invalid, with index -1 and an empty key. The caller sets index right
         * after creation.
         */
        public CacheEntry() {
            valid = false;
            lastUsed = 0L;
            index = -1;
            createdAt = 0L;

            key = "";
            valid = false;
            lastUsed = 0L;

            createdAt = 0L;
        }
    }

    private static String decode(int i, int i1, int i2) {
        char[] cs = new char[i1 - i];
        for (int i3 = 0; i3 < i1 - i; i3++) {
            cs[i3] = (char) (encodedStrings[i + i3] ^ i2);
        }
        return new String(cs);
    }
}
