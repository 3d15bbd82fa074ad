/*
 * Builds a request body by pairing a formatted, transformed string with the caller's payload. The
 * constructor hands the encoder to BufferPool and keeps the crypter, the template and its
 * arguments. encode decodes its input as UTF-8, formats the stored template, runs the result
 * through crypter, and places the two pieces between fixed strings taken from the XORed table.
 */
package app.location;

import android.text.TextUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class CipherRequest extends BufferPool {
    public final String urlFormat;
    public final ByteTransformer crypter;
    public final Object[] formatArgs;
    private static short[] encodedStrings = {
            4414, 4407, 4412, 243, 228, 254, 3308, 3253, 3303, 3326, 3321, 3313,
            3320, 3253, 3245, 3253, 9964, 9954, 9964, 9899, 9890, 9917, 9964, 9972,
            9877, 8606, 8638
    };

    public CipherRequest(ByteTransformer encoder, ByteTransformer crypter, String urlFormat, Object... formatArgs) {
        super(encoder);
        this.urlFormat = urlFormat;
        this.crypter = crypter;
        this.formatArgs = formatArgs;
    }

    @Override
    public final byte[] encode(byte[] input) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String payload = ByteUtil.decodeUtf8(input);
        // A null or empty payload returns null before any formatting or transformation happens.
        if (TextUtils.isEmpty(payload)) {
            return null;
        }
        String formatted = "";
        // A bad template or bad arguments are logged and leave formatted empty, so crypter then
        // runs on an empty byte array.
        try {
            formatted = String.format(ByteUtil.decodeStringValue(this.urlFormat), this.formatArgs);
        } catch (Throwable t) {
            t.printStackTrace();
            ErrorLogger2.logError(decryptString(0, 3, 4433), decryptString(3, 6, 148), t);
        }
        byte[] replaced = this.crypter.encode(ByteUtil.toUtf8Bytes(formatted));
        String encoded = ByteUtil.decodeUtf8(replaced);
        // The output is a fixed prefix, the transformed text, a fixed middle part, the raw payload
        // and a fixed suffix, encoded back to UTF-8; the payload itself never goes through
        // crypter.
        return ByteUtil.toUtf8Bytes(decryptString(6, 16, 3223) + encoded + decryptString(16, 25, 9934) + payload + decryptString(25, 27, 8643));
    }

    private static String decryptString(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            result[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(result);
    }
}
