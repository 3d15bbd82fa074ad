package codec;

/**
 * Hex text of a digest, two lower-case digits a byte.
 */
public final class HexUtils {
    public static String encode(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte value : bytes) {
            builder.append(Character.forDigit((value >> 4) & 15, 16)).append(Character.forDigit(value & 15, 16));
        }
        return builder.toString();
    }
}
