/*
 * Identifies a map tile by a kind code and position fields, so that tiles can be compared, hashed
 * and printed. The constructor fixes kind and flipped, and callers fill the public position fields
 * afterwards. equals and hashCode read the same fields for each kind: col, zoom and row for kinds
 * 1, 3 and 4, and tileCol, tileRow and tileIndex for kind 2. toString picks a format template by
 * kind.
 */
package app.location;

import java.util.Locale;

/**
 * 本类用于标识地图的瓦片。
 */
public final class TileKey {
    /**
     * All fields are public and mutable. Changing kind, or the fields it selects, after the key is
     * put in a hash-based collection changes its hash and equality, so the key can no longer be
     * found there.
     */
    public int kind = 0;
    public int startCol = 0;
    public int row = 0;
    public int col = 0;
    public int zoom = 0;
    public int rowEnd = 0;
    public int colEnd = 0;
    public int tileIndex = 0;
    public int tileRow = 0;
    public int tileCol = 0;
    /**
     * level and rotation start at 32767 and -113 and appear only in toString; level is used only
     * for kinds 3 and 4.
     */
    public int level = 32767;
    public int rotation = -113;
    public short scale = 0;
    public long timestamp = 0;
    public boolean flipped = false;

    /**
     * 判断此实例与指定的实例是否相同
     *
     * @param obj 指定的实例
     * @return 如果两个实例相同，则返回true，否则返回false
     */
    @Override
    public final boolean equals(Object obj) {
        // Two keys match only when both have the same kind from 1 to 4. Kinds 1, 3 and 4 compare
        // col, zoom and row, and kind 2 compares tileCol, tileRow and tileIndex. For any other
        // kind equals returns false.
        if (obj == null) {
            return false;
        }
        if (obj instanceof TileKey) {
            TileKey key = (TileKey) obj;

            switch (kind) {
                case 1:
                    if (key.kind != kind) {
                        return false;
                    }
                    if ((key.col == col) && (key.zoom == zoom) && (key.row == row)) {
                        return true;
                    }
                    return false;
                case 3:
                    if (key.kind != kind) {
                        return false;
                    }
                    if ((key.col == col) && (key.zoom == zoom) && (key.row == row)) {
                        return true;
                    }
                    return false;
                case 4:
                    if (key.kind != kind) {
                        return false;
                    }
                    return (key.col == col) && (key.zoom == zoom) && (key.row == row);
                case 2:
                    if (key.kind != kind) {
                        return false;
                    }
                    return (key.tileCol == tileCol) && (key.tileRow == tileRow) && (key.tileIndex == tileIndex);
                default:
                    return false;
            }

        }
        return false;
    }

    /**
     * 获取此实例的哈希码
     *
     * @return 此实例的哈希码
     */
    @Override
    public final int hashCode() {
        // Sums the String hashes of the decimal forms of kind and the three fields that equals
        // checks for that kind, so equal keys hash alike. For kind 1 with col 3, zoom 5 and row 7,
        // each value is a single digit whose hash is its character code: 49 + 51 + 53 + 55 = 208.
        // Addition ignores order, so swapping col and row keeps the same hash.
        int hashCode = String.valueOf(kind).hashCode();
        if (kind == 2) {
            return hashCode + String.valueOf(tileCol).hashCode() + String.valueOf(tileRow).hashCode()
                    + String.valueOf(tileIndex).hashCode();
        } else {
            return hashCode + String.valueOf(col).hashCode() + String.valueOf(zoom).hashCode()
                    + String.valueOf(row).hashCode();
        }
    }

    /**
     * 获取此实例的字符描述
     *
     * @return 此实例的字符描述
     */
    @Override
    public final String toString() {
        final boolean _flipped = flipped;
        String template;
        // Every template gets true as its fourth argument, and kinds 3 and 4 also pass level after
        // flipped. Locale.CHINA fixes number formatting whatever the device locale is. Any other
        // kind returns a fixed decoded string.
        switch (kind) {
            case 1:
                template = decode(206, 266, 22571);
                return String.format(Locale.CHINA, template, col, zoom, row, true, rotation, scale, _flipped);
            case 3:
                template = decode(77, 145, 24463);
                return String.format(Locale.CHINA, template, col, zoom, row, true, rotation, scale, _flipped,
                        level);
            case 2:
                template = decode(145, 206, 21229);
                return String.format(Locale.CHINA, template, tileCol, tileRow, tileIndex, true, rotation, scale, _flipped);
            case 4:
                template = decode(7, 77, 30692);
                return String.format(Locale.CHINA, template, col, zoom, row, true, rotation, scale, _flipped, level);
        }
        return decode(0, 7, 23213);
    }

    /**
     * 构造瓦片实例，类别用以区分瓦片所属的地图
     *
     * @param kind 瓦片所属的地图类别
     */
    public TileKey(int kind, boolean flipped) {
        // Only kind and flipped are set here. The position fields keep their zero defaults until
        // the caller assigns them.
        this.kind = kind;
        this.flipped = flipped;
    }

    private static short[] strings = {23256, 23235, 23238, 23235, 23234, 23258, 23235, 30643, 30631, 30624, 30633,
            30629, 30660, 30600, 30597, 30599, 30681, 30657, 30592, 30664, 30660, 30599, 30605, 30592, 30681, 30657,
            30592, 30664, 30660, 30601, 30602, 30599, 30681, 30657, 30615, 30664, 30660, 30610, 30597, 30600, 30605,
            30592, 30681, 30657, 30598, 30664, 30660, 30615, 30605, 30595, 30681, 30657, 30592, 30664, 30660, 30597,
            30595, 30593, 30681, 30657, 30592, 30664, 30660, 30614, 30593, 30595, 30681, 30657, 30598, 30664, 30660,
            30612, 30599, 30605, 30681, 30657, 30592, 24515, 24539, 24522, 24495, 24547, 24558, 24556, 24498, 24490,
            24555, 24483, 24495, 24556, 24550, 24555, 24498, 24490, 24555, 24483, 24495, 24546, 24545, 24556, 24498,
            24490, 24572, 24483, 24495, 24569, 24558, 24547, 24550, 24555, 24498, 24490, 24557, 24483, 24495, 24572,
            24550, 24552, 24498, 24490, 24555, 24483, 24495, 24558, 24552, 24554, 24498, 24490, 24555, 24483, 24495,
            24573, 24554, 24552, 24498, 24490, 24557, 24483, 24495, 24575, 24556, 24550, 24498, 24490, 24555, 21166,
            21161, 21152, 21164, 21197, 21135, 21124, 21129, 21200, 21192, 21129, 21185, 21197, 21123, 21124, 21129,
            21200, 21192, 21129, 21185, 21197, 21150, 21124, 21129, 21200, 21192, 21129, 21185, 21197, 21147, 21132,
            21121, 21124, 21129, 21200, 21192, 21135, 21185, 21197, 21150, 21124, 21130, 21200, 21192, 21129, 21185,
            21197, 21132, 21130, 21128, 21200, 21192, 21129, 21185, 21197, 21151, 21128, 21130, 21200, 21192, 21135,
            22636, 22648, 22630, 22539, 22599, 22602, 22600, 22550, 22542, 22607, 22535, 22539, 22600, 22594, 22607,
            22550, 22542, 22607, 22535, 22539, 22598, 22597, 22600, 22550, 22542, 22616, 22535, 22539, 22621, 22602,
            22599, 22594, 22607, 22550, 22542, 22601, 22535, 22539, 22616, 22594, 22604, 22550, 22542, 22607, 22535,
            22539, 22602, 22604, 22606, 22550, 22542, 22607, 22535, 22539, 22617, 22606, 22604, 22550, 22542, 22601};

    /**
     * 用异或解码字符串表中的一段
     *
     * @param key 字符串密钥
     */
    private static String decode(int offset, int length, int key) {
        // decode(0, 7, 23213) reads table slots 0 through 6, XORs each with 23213 and returns 7
        // characters. The end index must not be below the offset.
        char[] buffer = new char[length - offset];
        for (int i = 0; i < length - offset; i++) {
            buffer[i] = (char) (strings[offset + i] ^ key);
        }
        return new String(buffer);
    }
}
