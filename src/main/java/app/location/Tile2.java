/*
 * Identifies one map tile by column, row and zoom plus an extra level value. It also carries a
 * string key for lookups and mutable ordinal and index slots. Validity is checked through
 * ClientHolder at construction, and the key gains a suffix only for invalid tiles while
 * MapConfig.logLevel is 1. Equality and hashing use the four int fields and ignore key, ordinal
 * and index.
 */
package app.location;

public final class Tile2 implements Cloneable {
    public final int column;
    public final int row;
    public final int zoom;
    public final boolean invalid;
    public final int level;
    public String key;
    public int ordinal;
    /**
     * Starts at -1 and is reset to -1 in the copy constructor rather than copied.
     */
    public int index;

    public Tile2(int x, int y, int z, int sig) {
        this.index = -1;
        this.ordinal = 0;
        this.column = x;
        this.row = y;
        this.zoom = z;
        this.level = sig;
        this.invalid = !ClientHolder.isValid(this.column, this.row, this.zoom);
        this.buildKey();
    }

    /**
     * The key leaves out level, so two tiles that differ only in level share a key even though
     * equals calls them different. Tile (3,5,2) yields 3, separator, 5, separator, 2.
     */
    public final void buildKey() {
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(this.column);
        String separator = decodeString(0, 1, 3152);
        keyBuilder.append(separator);
        keyBuilder.append(this.row);
        keyBuilder.append(separator);
        keyBuilder.append(this.zoom);
        if (invalid && MapConfig.logLevel == 1) {
            keyBuilder.append(decodeString(1, 3, 1252));
        }

        this.key = keyBuilder.toString();
    }

    @Override
    public final Object clone() {
        // Copies through the copy constructor instead of super.clone, so there is no
        // CloneNotSupportedException to handle, and the copy's key and validity are recomputed.
        Tile2 copy = new Tile2(this);
        return copy;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof Tile2) {
            Tile2 otherTile = (Tile2) other;
            return this.column == otherTile.column && this.row == otherTile.row && this.zoom == otherTile.zoom && this.level == otherTile.level;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Tile (3,5,2) with level 0 hashes to 21 + 55 + 26 = 102. Different tiles can share a
        // hash, which equals resolves.
        int hash = this.column * 7 + this.row * 11;
        hash += this.zoom * 13;
        return hash + this.level;
    }

    @Override
    public final String toString() {
        String separator = decodeString(3, 4, 17743);
        // Unlike the key, this text includes level.
        return "" + this.column + separator + this.row + separator + this.zoom + separator + this.level;
    }

    /**
     * Copies ordinal but not index. invalid and key are recomputed, so they follow the current
     * validity rule and log level rather than the original's.
     */
    public Tile2(Tile2 original) {
        this.index = -1;
        this.ordinal = 0;
        this.column = original.column;
        this.row = original.row;
        this.zoom = original.zoom;
        this.level = original.level;
        this.ordinal = original.ordinal;
        this.invalid = !ClientHolder.isValid(this.column, this.row, this.zoom);
        this.buildKey();
    }

    /**
     * Each char is the table entry at start + i XORed with key, over the half-open range from
     * start to end.
     */
    private static String decodeString(int start, int end, int key) {
        char[] result = new char[end - start];

        for(int i = 0; i < end - start; ++i) {
            result[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(result);
    }

    private static short[] encodedStrings = new short[]{3197, 1225, 1237, 17762};
}
