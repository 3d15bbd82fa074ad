/*
 * Builds the URL of one map tile by formatting a host pattern with a shard number from 1 to 4,
 * appending a path pattern, and then formatting zoom, column, row and a fixed suffix into the
 * result. MapConfig.serverType picks the host pattern and MapConfig.mapType picks the path
 * pattern. All pattern text comes from decode, which XORs a slice of a static table with a key.
 * FileUtils.prepare() runs before every URL is built.
 */
package app.location;

import java.util.Locale;
import java.util.Random;

/**
 * Builds tile URLs from a randomly chosen server number and the tile parameters.
 * 
 * @see StringResolver
 */
public final class TileUrlBuilder implements StringResolver {

    /**
     * Several strings are stored back to back; each decode call reads the half-open range [start,
     * end) with its own key, so a range and its key must stay paired.
     */
    private static short[] encodedStrings1 = {2073, 2053, 2053, 2049, 2123, 2142, 2142, 2054, 2049, 2051, 2069, 2113, 2132, 2069,
            2143, 2072, 2050, 2143, 2064, 2052, 2053, 2078, 2079, 2064, 2055, 2072, 2143, 2066, 2078, 2076, 6006, 5994,
            5994, 5998, 5924, 5937, 5937, 5993, 6011, 6012, 5996, 6010, 5934, 5947, 6010, 5936, 6007, 5997, 5936, 6015,
            5995, 5994, 6001, 6000, 6015, 5992, 6007, 5936, 6013, 6001, 6003, 6626, 6572, 6589, 6589, 6560, 6572, 6589,
            6585, 6564, 6561, 6568, 6642, 6583, 6640, 6632, 6569, 6635, 6581, 6640, 6632, 6569, 6635, 6580, 6640, 6632,
            6569, 6635, 6561, 6572, 6563, 6570, 6640, 6632, 6590, 6635, 6590, 6564, 6583, 6568, 6640, 6652, 6635, 6590,
            6574, 6572, 6561, 6568, 6640, 6652, 6635, 6590, 6585, 6580, 6561, 6568, 6640, 6645, 6850, 6796, 6813, 6813,
            6784, 6796, 6813, 6809, 6788, 6785, 6792, 6866, 6807, 6864, 6856, 6793, 6859, 6805, 6864, 6856, 6793, 6859,
            6804, 6864, 6856, 6793, 6859, 6785, 6796, 6787, 6794, 6864, 6856, 6814, 6859, 6814, 6788, 6807, 6792, 6864,
            6876, 6859, 6814, 6798, 6796, 6785, 6792, 6864, 6876, 6859, 6814, 6809, 6804, 6785, 6792, 6864, 6874, 8207,
            8221, 8234, 8214, 8219};

    public final MapView.MapState mapState;

    public TileUrlBuilder(MapView.MapState mapState) {
        this.mapState = mapState;
    }

    @Override
    public final String resolve(int zoom, int col, int row) {
        FileUtils.prepare();

        // Generate random shard number (0-3)
        Random random = new Random(System.currentTimeMillis());
        // nextInt(100000) gives 0..99999 and % 4 folds that to 0..3, so after the +1 the shard
        // number is 1..4; for example 12347 % 4 = 3 gives shard 4.
        int shard = random.nextInt(100000) % 4;

        // Select the host pattern based on configuration
        String host;
        // Only serverType 2 takes the first host pattern; every other value falls to the second.
        // Locale.US keeps the formatted digits ASCII whatever the device locale is.
        if (MapConfig.serverType == 2) {
            host = String.format(Locale.US, decode(0, 30, 2161), (shard + 1));
        } else {
            host = String.format(Locale.US, decode(30, 61, 5918), (shard + 1));
        }

        // Append the path pattern based on configuration
        String pattern = new StringBuilder(host)
                .append(MapConfig.mapType == 18 ? decode(61, 118, 6605) : decode(118, 175, 6893))
                .toString();

        // Format final URL with passed parameters and a fixed suffix
        String url = String.format(Locale.US, 
                pattern, 
                zoom, col, row, 
                decode(175, 180, 8309)
        );

        // The host placeholder is already filled, so the appended path pattern is the one that
        // receives zoom, col, row and the decoded suffix, in that order.
        return url;
    }

    /**
     * Each output char is the table element XOR key, so the result length is end - start; start
     * must not exceed end and both must stay within the table.
     */
    private static String decode(int start, int end, int key) {
        char[] out = new char[end - start];
        for (int i = 0; i < (end - start); i++) {
            out[i] = (char) (encodedStrings1[start + i] ^ key);
        }
        return new String(out);
    }
}
