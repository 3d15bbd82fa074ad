package app.location;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with CBC and PKCS5 padding, and the Base64 text requests carry. The key parts the project
 * hides are used as they are given ({@link #decodeKeyPart} undoes no hiding).
 */
public final class AesCipher {
    public static String encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Null or empty text gives null. */
    public static byte[] parseBytes(String text) {
        return text == null || text.isEmpty() ? null : Base64.decode(text, Base64.NO_WRAP);
    }

    public static byte[] decodeKeyPart(String part) {
        return part.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] encrypt(byte[] key, byte[] data, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    public static byte[] decrypt(byte[] key, byte[] data, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
