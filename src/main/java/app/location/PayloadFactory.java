/*
 * Writes fixed-layout records through a PayloadBuilder: each method opens a record with its slot
 * count, stores every value under a numbered slot, and returns the int that endRecord yields.
 */
package app.location;

public final class PayloadFactory extends RecordBase{
    public static final int DEFAULT_KIND = 0;

    /**
     * Slot numbers, not call order, tie each value to its place; values are added widest first,
     * with the long in slot 8, then the ints, then the two bytes in slots 3 and 0.
     */
    public static int writeRecord(PayloadBuilder builder, byte value0, int value1, int value2, byte value3, int value4, int value5, int value6, int value7, long value8, int value9, int value10, int value11, int value12){
        builder.startRecord(13);
        builder.addLong(8, value8);
        builder.addInt(12, value12);
        builder.addInt(11, value11);
        builder.addInt(10, value10);
        builder.addInt(9, value9);
        builder.addInt(7, value7);
        builder.addInt(6, value6);
        builder.addInt(5, value5);
        builder.addInt(4, value4);
        builder.addInt(2, value2);
        builder.addInt(1, value1);
        builder.addByte(3, value3);
        builder.addByte(0, value0);
        return builder.endRecord();
    }
    /**
     * Slot 0 always receives the byte 1, and value0 goes to slot 1, value1 to slot 2.
     */
    public static int writeShortRecord(PayloadBuilder builder, int value0, int value1, short value2){
        builder.startRecord(4);
        builder.putInt(2, value1);
        builder.putInt(1, value0);
        builder.addShort(3, value2);
        builder.addByte(0, (byte)1);
        return builder.endRecord();
    }
}
