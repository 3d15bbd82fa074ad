package app.location;

/**
 * rssi and level (Node's, which ItemList reads) start at 0, and both delays start at
 * Integer.MAX_VALUE.
 */
public final class PathNode extends Node {
    public int rssi = 0;
    public int minDelay = Integer.MAX_VALUE;
    public int maxDelay = Integer.MAX_VALUE;

    public PathNode() {
        super();
    }

    public PathNode(boolean visited, boolean open) {
        super(visited, open);
    }

    @Override
    public final Node copy() {
        // The four fields declared here are copied one by one after copyFrom. A field added to
        // this class must also be added here, or copies will hold its default value.
        PathNode copy = new PathNode(visited, open);
        copy.copyFrom(this);
        copy.rssi = this.rssi;
        copy.level = this.level;
        copy.minDelay = this.minDelay;
        copy.maxDelay = this.maxDelay;
        return copy;
    }

    @Override
    public final Object clone() {
        // Delegates to copy() and never calls super.clone(), so CloneNotSupportedException cannot
        // arise.
        return copy();
    }

    @Override
    public final String toString() {
        // Each slice is the label placed before the value that follows it. The ranges are adjacent
        // (0-18, 18-24 … 141-150) and cover all 150 table entries, and each range has its own key.
        // Changing a label means keeping both the ranges and the keys in step.
        return new StringBuilder(decode(0, 18, 20468))
            .append(rssi)
            .append(decode(18, 24, 18637))
            .append(level)
            .append(decode(24, 30, 18739))
            .append(minDelay)
            .append(decode(30, 39, 18883))
            .append(maxDelay)
            .append(decode(39, 46, 28957))
            .append(id)
            .append(decode(46, 54, 21702))
            .append(parent)
            .append(decode(54, 72, 29712))
            .append(value)
            .append(decode(72, 83, 18895))
            .append(weight)
            .append(decode(83, 107, 16950))
            .append(depth)
            .append(decode(107, 128, 18832))
            .append(cost)
            .append(decode(128, 134, 22798))
            .append(score)
            .append(decode(134, 141, 16670))
            .append(visited)
            .append(decode(141, 150, 24208))
            .append(open)
            .append('}')
            .toString();
    }

    // XOR-decodes a slice of cipherTable
    private static String decode(int start, int end, int key) {
        // Start is inclusive and end exclusive. The cast to char keeps the low 16 bits of each
        // XOR.
        char[] out = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            out[i] = (char)(cipherTable[start + i] ^ key);
        }
        return new String(out);
    }

    private static short[] cipherTable = new short[]{ 20405,20377,20373,20356,20407,20369,20376,20376,20387,20375,20368,20377,20373,20367,20376,20373,20375,20425,18657,18669,18606,18596,18601,18672,18719,18707,18755,18752,18768,18702,18927,18915,18870,18850,18865,18853,18848,18861,18942,28977,28989,29040,29054,29054,28960,28986,21729,21738,21734,21675,21672,21669,21755,21729,29751,29756,29744,29795,29817,29815,29822,29809,29820,29763,29796,29794,29813,29822,29815,29796,29816,29741,18915,18927,18862,18876,18874,18819,18858,18873,18858,18851,18930,16922,16918,16986,16983,16965,16962,16995,16966,16978,16983,16962,16979,16997,16975,16965,16962,16979,16987,17019,16991,16986,16986,16965,16907,18876,18864,18940,18929,18915,18916,18885,18912,18932,18929,18916,18933,18885,18916,18931,18909,18937,18940,18940,18915,18861,22818,22830,22895,22889,22891,22835,16690,16702,16755,16767,16759,16752,16675,24252,24240,24318,24309,24295,24273,24288,24313,24237 };
}
