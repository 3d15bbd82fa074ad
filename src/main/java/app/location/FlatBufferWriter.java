/*
 * Serializes tables, vectors and strings into a little-endian ByteBuffer that is filled from the
 * end toward index 0. Positions handed back to callers are offset() values, which are distances
 * from the buffer's end, so they stay valid when prep doubles the buffer and moves the old bytes
 * to the back of the new one. A table is built with startObject, add*Field calls and endObject,
 * and a vector with startVector, element writes and endVector. The shared nested flag forbids
 * starting one while another is open, and finish must run before sizedByteArray.
 */
package app.location;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.util.Arrays;

public class FlatBufferWriter {
    private static short[] encodedStrings = {
            6658, 6659, 6673, 6778, 6767, 3346, 3384, 3381, 3360, 3350, 3361, 3378,
            3378, 3377, 3366, 3367, 3438, 3444, 3377, 3386, 3376, 3330, 3377, 3383,
            3360, 3387, 3366, 3444, 3383, 3381, 3384, 3384, 3377, 3376, 3444, 3363,
            3389, 3360, 3388, 3387, 3361, 3360, 3444, 3367, 3360, 3381, 3366, 3360,
            3330, 3377, 3383, 3360, 3387, 3366, 9162, 9184, 9197, 9208, 9166, 9209,
            9194, 9194, 9193, 9214, 9215, 9142, 9132, 9187, 9198, 9190, 9193, 9199,
            9208, 9132, 9215, 9193, 9214, 9189, 9197, 9184, 9189, 9206, 9197, 9208,
            9189, 9187, 9186, 9132, 9185, 9209, 9215, 9208, 9132, 9186, 9187, 9208,
            9132, 9198, 9193, 9132, 9186, 9193, 9215, 9208, 9193, 9192, 9122, 689,
            667, 662, 643, 693, 642, 657, 657, 658, 645, 644, 717,
            727, 658, 665, 659, 696, 661, 669, 658, 660, 643, 727, 660,
            662, 667, 667, 658, 659, 727, 640, 670, 643, 671, 664, 642,
            643, 727, 644, 643, 662, 645, 643, 696, 661, 669, 658, 660,
            643, 6367, 6389, 6392, 6381, 6363, 6380, 6399, 6399, 6396, 6379, 6378,
            6307, 6329, 6390, 6395, 6387, 6396, 6394, 6381, 6329, 6378, 6396, 6379,
            6384, 6392, 6389, 6384, 6371, 6392, 6381, 6384, 6390, 6391, 6329, 6388,
            6380, 6378, 6381, 6329, 6391, 6390, 6381, 6329, 6395, 6396, 6329, 6391,
            6396, 6378, 6381, 6396, 6397, 6327, 7434, 7456, 7469, 7480, 7438, 7481,
            7466, 7466, 7465, 7486, 7487, 7542, 7532, 7471, 7469, 7458, 7458, 7459,
            7480, 7532, 7467, 7486, 7459, 7483, 7532, 7470, 7481, 7466, 7466, 7465,
            7486, 7532, 7470, 7465, 7477, 7459, 7458, 7464, 7532, 7550, 7532, 7467,
            7461, 7467, 7469, 7470, 7477, 7480, 7465, 7487, 7522, 2271, 2293, 2296,
            2285, 2267, 2284, 2303, 2303, 2300, 2283, 2282, 2211, 2233, 2272, 2294,
            2284, 2233, 2298, 2296, 2295, 2233, 2294, 2295, 2293, 2272, 2233, 2296,
            2298, 2298, 2300, 2282, 2282, 2233, 2285, 2289, 2300, 2233, 2282, 2300,
            2283, 2288, 2296, 2293, 2288, 2275, 2300, 2301, 2233, 2299, 2284, 2303,
            2303, 2300, 2283, 2233, 2296, 2303, 2285, 2300, 2283, 2233, 2288, 2285,
            2233, 2289, 2296, 2282, 2233, 2299, 2300, 2300, 2295, 2233, 2303, 2288,
            2295, 2288, 2282, 2289, 2300, 2301, 2233, 2299, 2272, 2233, 2271, 2293,
            2296, 2285, 2267, 2284, 2303, 2303, 2300, 2283, 2267, 2284, 2288, 2293,
            2301, 2300, 2283, 2231, 2303, 2288, 2295, 2288, 2282, 2289, 2225, 2224,
            2231
    };
    public static final Charset UTF8 = Charset.forName(decryptString(0, 5, 6743));
    public ByteBuffer buffer;
    /**
     * Index of the lowest written byte; it starts at capacity and only moves down as data is
     * added.
     */
    public int offset;
    /**
     * Largest alignment any prep call has asked for; finish pads the whole buffer to it.
     */
    public int minAlign = 1;
    /**
     * For the open table, the offset() at which each field slot was written, or 0 if unset.
     */
    public int[] vtable = null;
    public int numFields = 0;
    public boolean nested = false;
    public boolean finished = false;
    /**
     * offset() positions of every vtable written since init, searched by endObject to share
     * identical layouts; the array doubles when full.
     */
    public int[] vtables = new int[16];
    public int numVtables = 0;
    public int objectStart;
    public int vectorLength = 0;
    public final CharsetEncoder encoder = UTF8.newEncoder();  // 用于编码字符串
    public ByteBuffer encodeBuffer;

    public FlatBufferWriter(ByteBuffer buffer) {
        init(buffer);
    }

    /**
     * 写入矢量长度（用于收尾）
     *
     * @return 矢量数据在缓冲区的偏移量
     */
    public final int endVector() {
        // Requires an open vector; the element count saved by startVector is written as the length
        // prefix just in front of the elements.
        if (!nested) {
            throw new AssertionError(decryptString(5, 54, 3412));
        }
        nested = false;
        buffer.putInt(offset -= 4, vectorLength);
        return offset();
    }

    /**
     * 编码并写入字符串
     *
     * @param s 字符串
     * @return 字符串数据在缓冲区中的偏移量
     */
    public int createString(String s) {
        // Sizes the scratch buffer for the worst case of maxBytesPerChar per char, at least 128
        // bytes, and reuses it when it is large enough.
        float length = (float) s.length();
        CharsetEncoder encoder = this.encoder;
        int maxByteSize = (int) (encoder.maxBytesPerChar() * length);
        ByteBuffer byteBuffer = this.encodeBuffer;
        if (byteBuffer == null || byteBuffer.capacity() < maxByteSize) {
            this.encodeBuffer = ByteBuffer.allocate(Math.max(128, maxByteSize));
        }
        ((Buffer) this.encodeBuffer).clear();
        CharBuffer charBuffer = CharBuffer.wrap(s);
        CoderResult encodeResult = encoder.encode(charBuffer, this.encodeBuffer, true);
        if (encodeResult.isError()) {
            try {
                encodeResult.throwException();
            } catch (CharacterCodingException e) {
                throw new Error(e);
            }
        }
        ((Buffer) this.encodeBuffer).flip();
        ByteBuffer encodedString = this.encodeBuffer;
        int remaining = encodedString.remaining();
        // The zero terminator is written first because writing runs backward, so it ends up after
        // the string bytes.
        addByte((byte) 0);
        startVector(1, remaining, 1);

        // 存入编码后的字符数据
        ((Buffer) buffer).position(offset -= remaining);
        buffer.put(encodedString);
        return endVector();
    }

    /**
     * 写入字节
     */
    public final void addByte(byte x) {
        prep(1, 0);
        buffer.put(--offset, x);
    }

    /**
     * 写入偏移
     */
    public final void addOffset(int off) {
        prep(4, 0);
        // Stores the distance from this int's own position to the target. Example: offset() 20
        // after prep and off 8 stores 16; the int then sits 24 from the end, and the target lies
        // 16 bytes after it.
        int relativeOffset = offset() - off + 4;
        buffer.putInt(offset -= 4, relativeOffset);
    }

    public final void addIntField(int field, int value) {
        // Zero values are not written at all, so the field's vtable slot stays 0; the same holds
        // for the other add*Field methods.
        if (value != 0) {
            prep(4, 0);
            buffer.putInt(offset -= 4, value);
            trackField(field);
        }
    }


    public final void startVector(int elementSize, int elementCount, int alignment) {
        if (nested) {
            throw new AssertionError(decryptString(54, 107, 9100));
        }
        // prep(4, n) aligns the 4-byte length so that it sits right before the n data bytes, then
        // the element alignment is applied.
        this.vectorLength = elementCount;

        int bufSize = elementSize * elementCount;
        prep(4, bufSize); // 预留 整型(4 字节)头部的空间 + 数据区
        prep(alignment, bufSize);  // 预留 opt_pad
        this.nested = true;
    }

    public final void addLongField(int field, long value) {
        if (value != 0) {
            prep(8, 0);
            buffer.putLong(offset -= 8, value);
            trackField(field);
        }
    }

    public final void addShortField(int field, short value) {
        if (value != 0) {
            addShort(value);
            trackField(field);
        }
    }

    public final void init(ByteBuffer buffer) {
        this.buffer = buffer;
        ((Buffer) this.buffer).clear();
        this.buffer.order(ByteOrder.LITTLE_ENDIAN);
        minAlign = 1;
        offset = this.buffer.capacity();
        numFields = 0;
        nested = false;
        finished = false;
        objectStart = 0;
        numVtables = 0;
        vectorLength = 0;
    }

    public final int endObject() {
        if (vtable == null || !nested) {
            throw new AssertionError(decryptString(107, 156, 759));
        }
        // This int later holds the signed distance from the table to its vtable; objectSize is its
        // offset().
        prep(4, 0);
        buffer.putInt(offset -= 4, 0); // 写入4个字节的占位符
        int standardFields = 2 * 2;
        // Two shorts hold the vtable's own size and the table size, plus one short per field; e.g.
        // 3 fields give 10 bytes. The loop below stores in each field slot how far past the table
        // start the field lies, or 0 when it was not written.
        short vtableByteSize = (short) (numFields * 2 + standardFields);
        int objectSize = offset(); // returns offset for right after the object

        // 逆序写入 vtable 中每个字段的偏移
        for (int i = numFields - 1; i >= 0; i--) {
            // 计算数据相对于对象末尾的偏移，若字段未设置定义为0
            addShort((short) (vtable[i] != 0 ? (objectSize - vtable[i]) : 0));
        }

        // 计算当前对象在缓冲区尾部的偏移，写入它起始位置的偏移，也就是内存表size字段的内容
        addShort((short) (objectSize - objectStart));
        // 写入内存表大小，它总是等于 (值总量 + 2) * SIZEOF_SHORT（2）
        addShort((short) vtableByteSize);

        // 遍历缓冲区，看是否出现了相同的字段布局声明，是则直接将 size 字段指向它
        int existingVtable = 0;
        // Compares the new vtable with each saved one, first by size, then short by short from
        // byte 2, which covers the table size and every field slot.
        outer_loop:
        for (int i = 0; i < numVtables; i++) {
            int vt1 = buffer.capacity() - vtables[i];
            int vt2 = offset;
            short len1 = buffer.getShort(vt1);
            short len2 = buffer.getShort(vt2);
            if (len1 != len2) {
                continue;
            }
            for (int j = 2; j < len1; j += 2) {
                if (buffer.getShort(vt1 + j) != buffer.getShort(vt2 + j)) {
                    continue outer_loop;
                }
            }
            existingVtable = vtables[i];
            break;
        }

        // On a match the new vtable bytes are discarded by moving offset back to the table, whose
        // leading int then points to the old vtable.
        if (existingVtable != 0) {
            int objectStart = this.offset = buffer.capacity() - objectSize;
            buffer.putInt(objectStart, existingVtable - objectSize);
        } else {
            // need to add a new vtable to the vtable list
            if (numVtables == vtables.length) {
                vtables = Arrays.copyOf(vtables, numVtables * 2);
            }
            // Otherwise the new vtable is kept, and the table's leading int gets the distance from
            // the table to it.
            vtables[numVtables++] = offset();
            buffer.putInt(buffer.capacity() - objectSize, offset() - objectSize);
        }
        nested = false; // reset for future writes.
        return objectSize;
    }

    /**
     * Reuses the vtable array when it has at least n slots and clears only those n; the table
     * starts at the current offset().
     */
    public final void startObject(int n) {
        if (nested) {
            throw new AssertionError(decryptString(156, 209, 6297));
        }
        if (vtable == null || vtable.length < n) {
            vtable = new int[n];
        }
        numFields = n;
        Arrays.fill(vtable, 0, n, 0);
        nested = true;
        objectStart = offset();
    }

    public final void addOffsetField(int voffset, int value) {
        if (value != 0) {
            addOffset(value);
            trackField(voffset);
        }
    }

    public final void addShort(short x) {
        prep(2, 0);
        buffer.putShort(offset -= 2, x);
    }

    public final void finish(int rootTable) {
        // Pads so that, after the 4-byte root offset, the used length is a multiple of minAlign.
        prep(minAlign, 4);
        addOffset(rootTable);
        ((Buffer) buffer).position(offset);
        finished = true;
    }

    public final void addByteField(int voffset, byte value) {
        if (value != 0) {
            addByte(value);
            trackField(voffset);
        }
    }

    /**
     * Ensures that size bytes, placed after additionalBytes more, will be aligned, growing the
     * buffer and writing zero padding as needed. The padding is the negated used length plus
     * additionalBytes, masked by size - 1: 5 bytes used, size 4 and none extra give -5 & 3 = 3
     * zero bytes, so the next int starts 8 from the end. size must therefore be a power of two.
     */
    public final void prep(int size, int additionalBytes) {
        if (size > minAlign) {
            minAlign = size;
        }
        // Find the amount of alignment needed such that `size` is properly
        // aligned after `additionalBytes`:
        int alignSize = ((~(buffer.capacity() - offset + additionalBytes)) + 1) & (size - 1);
        // Reallocate the buffer if needed:
        while (offset < alignSize + size + additionalBytes) {
            int oldBufSize = buffer.capacity();
            ByteBuffer oldBuf = buffer;
            // A capacity of 2^30 or more is refused because doubling it would overflow int.
            if ((oldBufSize & 0xC0000000) != 0) {
                throw new AssertionError(decryptString(209, 260, 7500));
            }
            int newBufSize = oldBufSize << 1; // 2 倍扩容
            ((Buffer) oldBuf).position(0);
            ByteBuffer newBuf = ByteBuffer.allocate(newBufSize);
            newBuf.order(ByteOrder.LITTLE_ENDIAN);
            ((Buffer) newBuf).position(newBufSize - oldBufSize);
            newBuf.put(oldBuf);
            buffer = newBuf;
            offset += buffer.capacity() - oldBufSize;
        }
        for (int i = 0; i < alignSize; i++) {
            buffer.put(--offset, (byte) 0);
        }
    }

    /**
     * Copies the bytes from offset to capacity; calling it before finish throws.
     */
    public final byte[] sizedByteArray() {
        int start = offset;
        int length = buffer.capacity() - offset;
        if (!finished) {
            throw new AssertionError(decryptString(260, 372, 2201));
        }
        byte[] array = new byte[length];
        ((Buffer) buffer).position(start);
        buffer.get(array);
        return array;
    }

    public final int offset() {
        return buffer.capacity() - offset;
    }

    public final void trackField(int field) {
        // Records the slot's position as the offset() right after its value was written.
        vtable[field] = offset();
    }

    private static String decryptString(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            result[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(result);
    }
}
