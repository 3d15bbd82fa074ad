package codec;

/**
 * Hex text of a digest, two lower-case digits a byte.
 */
public final class HexUtils {
    public static final char[] hexDigits = "0123456789abcdef".toCharArray();

    public static String encode(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte value : bytes) {
            builder.append(hexDigits[(value >> 4) & 15]).append(hexDigits[value & 15]);
        }
        return builder.toString();
    }
}
