/*
 * Builds two kinds of records on a PayloadBuilder, each between a startObject call and an
 * endObject call whose return value is handed back.
 */
package app.location;

public final class PayloadFactory extends RecordBase{
    public static final int DEFAULT_KIND = 0;

    /**
     * Slot numbers 0 to 12 match the value names; the long is added first, then the ints, then the
     * two bytes.
     */
    public static int writeRecord(PayloadBuilder builder, byte value0, int value1, int value2, byte value3, int value4, int value5, int value6, int value7, long value8, int value9, int value10, int value11, int value12){
        builder.startObject(13);
        builder.addLongField(8, value8);
        builder.addIntField(12, value12);
        builder.addIntField(11, value11);
        builder.addIntField(10, value10);
        builder.addIntField(9, value9);
        builder.addIntField(7, value7);
        builder.addIntField(6, value6);
        builder.addIntField(5, value5);
        builder.addIntField(4, value4);
        builder.addIntField(2, value2);
        builder.addIntField(1, value1);
        builder.addByteField(3, value3);
        builder.addByteField(0, value0);
        return builder.endObject();
    }
    /**
     * value0 lands in slot 1 and value1 in slot 2, and slot 0 always holds the byte 1.
     */
    public static int writeShortRecord(PayloadBuilder builder, int value0, int value1, short value2){
        builder.startObject(4);
        builder.addOffsetField(2, value1);
        builder.addOffsetField(1, value0);
        builder.addShortField(3, value2);
        builder.addByteField(0, (byte)1);
        return builder.endObject();
    }
}
