/*
 * Wraps FlatBufferWriter so that a string whose encoding throws is written as an empty string
 * instead.
 */
package app.location;

import java.nio.ByteBuffer;

public final class PayloadBuilder extends FlatBufferWriter {
    public PayloadBuilder(ByteBuffer bytebuffer) {
        super(bytebuffer);
    }

    @Override
    public final int createString(String string) {
        try {
            return super.createString(string);
        } catch (Throwable ignored) {

        }
        return super.createString("");
    }
}
