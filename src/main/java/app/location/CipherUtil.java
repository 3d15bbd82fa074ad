package app.location;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encryption of the location SDK's stored records: AES (CBC, PKCS5 padding) under a key made
 * from a name and a salt.
 */
public final class CipherUtil {
    /** The key: the MD5 hex of the name and the salt. */
    public static String generateKey(String name, String salt) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return codec.HexUtils.encode(digest.digest((name + salt).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            Logger2.logError("CipherUtil", "generateKey", e);
            return name + salt;
        }
    }

    /** Null when it fails. */
    public static byte[] encrypt(byte[] data, String key) {
        return run(Cipher.ENCRYPT_MODE, key, data);
    }

    /** Null when it fails. */
    public static byte[] decrypt(String key, byte[] data) {
        return run(Cipher.DECRYPT_MODE, key, data);
    }

    private static byte[] run(int mode, String key, byte[] data) {
        try {
            byte[] keyBytes = generateKey(key, "").substring(0, 16).getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.logError("CipherUtil", mode == Cipher.ENCRYPT_MODE ? "encrypt" : "decrypt", e);
            return null;
        }
    }
}
