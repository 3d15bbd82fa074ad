package app.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Byte and text helpers of the SDK's requests and stores. The project hides some of its names a
 * second time behind {@link #decodeStringValue}; that layer isn't written here, so those helpers
 * hand their text on as it is (and {@link #makeToken}, its inverse for stored values, does too).
 */
public final class ByteUtil {
    public static final String[] knownCpuAbis = Build.SUPPORTED_ABIS;

    public static String decodeStringValue(String value) {
        return value;
    }

    public static String decode(String value) {
        return value;
    }

    public static String decryptString(String value) {
        return value;
    }

    public static String makeToken(String value) {
        return value;
    }

    public static String normalize(String value) {
        return value == null ? null : value.trim();
    }

    public static String decodeUtf8(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static byte[] toUtf8Bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** Big-endian low 16 bits. */
    public static byte[] intToTwoBytes(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /** A length byte and the UTF-8 text (at most 255 bytes); null writes a zero length. */
    public static void writeString(ByteArrayOutputStream out, String text) throws IOException {
        byte[] bytes = text == null ? new byte[0] : toUtf8Bytes(text);
        int length = Math.min(bytes.length, 255);
        out.write(length);
        out.write(bytes, 0, length);
    }

    public static String getCpuAbi(Context context) {
        return knownCpuAbis.length > 0 ? knownCpuAbis[0] : Build.CPU_ABI;
    }

    public static boolean hasPhoneStatePermission(Context context) {
        return context.checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
