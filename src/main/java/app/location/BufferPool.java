package app.location;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * A body step with the buffer size it may use, or built on an inner step: encode hands the bytes
 * to the inner step, or returns them as they are when there is none.
 */
public class BufferPool implements ByteTransformer {
    public final int size;
    public final ByteTransformer inner;

    public BufferPool(int size) {
        this.size = size;
        this.inner = null;
    }

    public BufferPool(ByteTransformer inner) {
        this.size = 0;
        this.inner = inner;
    }

    @Override
    public byte[] encode(byte[] input) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return inner == null ? input : inner.encode(input);
    }
}
