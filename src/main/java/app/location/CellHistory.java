package app.location;

import android.os.SystemClock;

import java.util.HashMap;

public final class CellHistory {
    public final HashMap<Long, TileKey> cellMap = new HashMap<Long, TileKey>();
    public long lastUpdateTime = 0L;

    /**
     * Keeps only the low 16 bits of each value: high goes to bits 32–47 and low to bits 0–15. For
     * example, cellKey(0x12345, 7) gives 0x0000234500000007, so values differing only above bit 15
     * share a key.
     */
    public static long cellKey(int high, int low) {
    	return ((long) high & 0xffffL) << 32 | (long) low & 0xffffL;
    }

    public final long checkElapsed(TileKey tile) {
    	long key;
    	switch (tile.kind) {
    	case 1:
    		key = cellKey(tile.col, tile.zoom);
    		break;
    	case 2:
    		key = cellKey(tile.tileRow, tile.tileCol);
    		break;
    	case 3:
    	case 4:
    		key = cellKey(tile.col, tile.zoom);
    		break;
    	default:
    		// All unrecognized kinds share key 0.
    		key = 0L;
    	}
    	TileKey previous = cellMap.get(key);
        // The same key with the same rotation keeps the first-seen time and returns its age in
        // seconds; anything else restarts the clock and returns 0.
        if (previous != null && previous.rotation == tile.rotation) {
            tile.timestamp = previous.timestamp;

        	cellMap.put(Long.valueOf(key), tile);

        	return (SystemClock.elapsedRealtime() - previous.timestamp) / 1000L;
        } else {
            tile.timestamp = SystemClock.elapsedRealtime();
            cellMap.put(key, tile);
        	return 0L;
        }
    }
}
