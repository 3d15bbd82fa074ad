/*
 * Holds one reading made of five integer fields, mcc, mnc, lac, cid and asu, on top of the
 * inherited Node state. copy builds a new record, takes over the Node state through copyFrom and
 * then sets the five fields; clone hands off to copy. toString labels every field with strings
 * rebuilt on each call by XORing slices of a shared short table with per-slice keys.
 */
package app.location;

public final class CellRecord extends Node {
    /**
     * Each toString label is one contiguous slice of this table with its own XOR key, so the
     * start/end pairs in toString must match it exactly; inserting or removing a value shifts
     * every later slice.
     */
    private static short[] encodedStrings = {17762, 17742, 17730, 17747, 17760, 17734, 17743, 17743, 17775, 17751, 17734, 17752, 17751, 17730, 17728, 17694, 20576, 20588, 20527, 20517, 20593, 22904, 22900, 22820, 22839, 22845, 22889, 19052, 19040, 18981, 18977, 18994, 18982, 18979, 18990, 19069, 20087, 20091, 20015, 20018, 20022, 20018, 20021, 20028, 19994, 20031, 20013, 20026, 20021, 20024, 20030, 20070, 29057, 29069, 29120, 29134, 29134, 29072, 29066, 29906, 29913, 29909, 29848, 29851, 29846, 29896, 29906, 17015, 17020, 17008, 16931, 16953, 16951, 16958, 16945, 16956, 16899, 16932, 16930, 16949, 16958, 16951, 16932, 16952, 17005, 23775, 23763, 23698, 23680, 23686, 23743, 23702, 23685, 23702, 23711, 23758, 19439, 19427, 19375, 19362, 19376, 19383, 19350, 19379, 19367, 19362, 19383, 19366, 19344, 19386, 19376, 19383, 19366, 19374, 19342, 19370, 19375, 19375, 19376, 19454, 21466, 21462, 21402, 21399, 21381, 21378, 21411, 21382, 21394, 21399, 21378, 21395, 21411, 21378, 21397, 21435, 21407, 21402, 21402, 21381, 21451, 16705, 16717, 16652, 16650, 16648, 16720, 29502, 29490, 29567, 29555, 29563, 29564, 29487, 29522, 29534, 29456, 29467, 29449, 29503, 29454, 29463, 29507};

    public int mcc = 0;
    public int mnc = 0;
    /**
     * lac, cid and asu start at Integer.MAX_VALUE rather than the 0 used for mcc and mnc, and copy
     * carries whichever value is present across unchanged.
     */
    public int lac = Integer.MAX_VALUE;
    public int cid = Integer.MAX_VALUE;
    public int asu = Integer.MAX_VALUE;

    /**
     * Runs Node's no-argument constructor, leaving its state at those defaults.
     */
    public CellRecord() {
    }

    public CellRecord(boolean wifiOnline) {
        // Passes wifiOnline as Node's first constructor argument and a fixed true as the second.
        super(wifiOnline, true);
    }

    /** {@inheritDoc} */
    @Override
    public Node copy() {
        // The copy is constructed with this record's visited flag, then copyFrom takes over the
        // inherited state before the five int fields are assigned by value.
        final CellRecord copy = new CellRecord(this.visited);
        copy.copyFrom(this);
        copy.mcc = mcc;
        copy.mnc = mnc;
        copy.lac = lac;
        copy.cid = cid;
        copy.asu = asu;
        return copy;
    }

    /** {@inheritDoc} */
    @Override
    public Object clone() {
        // clone returns a record built through copy's constructor path instead of Object.clone's
        // field copy, so no CloneNotSupportedException can arise here.
        return copy();
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // @formatter:off
        final StringBuilder builder = new StringBuilder(decodeString(0, 16, 17699))
                .append(mcc).append(decodeString(16, 21, 20556))
                .append(mnc).append(decodeString(21, 27, 22868))
                .append(lac).append(decodeString(27, 36, 19008))
                .append(cid).append(decodeString(36, 52, 20059))
                .append(asu).append(decodeString(52, 59, 29101))
                .append(id).append(decodeString(59, 67, 29941))
                .append(parent).append(decodeString(67, 85, 16976))
                .append(value).append(decodeString(85, 96, 23795))
                .append(weight).append(decodeString(96, 120, 19395))
                .append(depth).append(decodeString(120, 141, 21494))
                .append(cost).append(decodeString(141, 147, 16749))
                .append(score).append(decodeString(147, 154, 29458))
                .append(visited).append(decodeString(154, 163, 29566))
                .append(open).append('}');
        // @formatter:on

        return builder.toString();
    }

    /**
     * Returns end - start chars, each being encodedStrings[start + i] XOR v cut to a char; for
     * example (16, 21, 20556) yields 5 chars from indices 16 to 20, equal bounds give an empty
     * string, and end below start throws NegativeArraySizeException.
     */
    private static String decodeString(int start, int end, int v) {
        final char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ v);
        }
        return new String(chars);
    }
}
