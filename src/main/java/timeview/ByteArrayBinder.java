/*
 * Holds a byte array inside a Binder object, so the array can be passed wherever a Binder is
 * accepted.
 */
package timeview;

import android.os.Binder;

public final class ByteArrayBinder extends Binder {
    public final byte[] bytes;
    public ByteArrayBinder(byte[] array) {
        bytes = array;
    }
}
