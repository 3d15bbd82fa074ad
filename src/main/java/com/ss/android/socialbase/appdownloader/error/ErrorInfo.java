/*
 * Describes an error through a primary code, a secondary code and a detail text, which
 * DownloadException reads when it builds its message and codes. The interface also holds a
 * constant array of eleven labels. The labels are built when the interface is initialized, by
 * decoding consecutive slices of a shared short table, each slice with its own key.
 */
package com.ss.android.socialbase.appdownloader.error;

public interface ErrorInfo {
    /**
     * Must stay declared before labels: constant fields initialize in textual order, and decoding
     * reads this table.
     */
    short[] stringTable = {(short) 4140, (short) 4139, (short) 4158, (short) 4141, (short) 4139, (short) 4128, (short) 4155, (short) 4144, (short) 4156, (short) 4138, (short) 4146, (short) 4154, (short) 4145, (short) 4139, (short) 11280, (short) 11291, (short) 11281, (short) 11274, (short) 11281, (short) 11290, (short) 11286, (short) 11264, (short) 11288, (short) 11280, (short) 11291, (short) 11265, (short) 4516, (short) 4515, (short) 4534, (short) 4517, (short) 4515, (short) 4520, (short) 4515, (short) 4534, (short) 4528, (short) 7162, (short) 7153, (short) 7163, (short) 7136, (short) 7147, (short) 7166, (short) 7160, (short) 12098, (short) 12115, (short) 12110, (short) 12098, (short) 11168, (short) 11175, (short) 11184, (short) 11174, (short) 11168, (short) 11191, (short) 12170, (short) 12161, (short) 12187, (short) 12166, (short) 12187, (short) 12182, (short) 12176, (short) 12189, (short) 12170, (short) 12169, (short) 1843, (short) 1853, (short) 1844, (short) 1845, (short) 1832, (short) 1851, (short) 1848, (short) 1846, (short) 1855, (short) 1829, (short) 1837, (short) 1842, (short) 1843, (short) 1838, (short) 1855, (short) 1833, (short) 1834, (short) 1851, (short) 1849, (short) 1855, (short) 2900, (short) 2902, (short) 2891, (short) 2887, (short) 2881, (short) 2903, (short) 2903, (short) 2893, (short) 2890, (short) 2883, (short) 2907, (short) 2893, (short) 2890, (short) 2903, (short) 2896, (short) 2902, (short) 2897, (short) 2887, (short) 2896, (short) 2893, (short) 2891, (short) 2890, (short) 3176, (short) 3172, (short) 3174, (short) 3174, (short) 3182, (short) 3173, (short) 3199, (short) 3239, (short) 3244, (short) 3232, (short) 3239, (short) 3238, (short) 3232, (short) 3247};
    /**
     * The eleven slices run back to back from 0 to 118, which is the table's full length, so every
     * entry is used once.
     */
    String[] labels = {decodeString(0, 14, 4223), decodeString(14, 26, 11349), decodeString(26, 35, 4599),
            decodeString(35, 42, 7103), decodeString(42, 46, 12054), decodeString(46, 52, 11235),
            decodeString(52, 62, 12239), decodeString(62, 82, 1914), decodeString(82, 104, 2820),
            decodeString(104, 111, 3115), decodeString(111, 118, 3299)};

    /**
     * DownloadException copies this into its primaryCode; its -1 default applies only when no
     * ErrorInfo is given.
     */
    int getPrimaryCode();

    /**
     * Copied into DownloadException's secondaryCode in the same way as the primary code.
     */
    int getSecondaryCode();

    /**
     * DownloadException places this text between two decoded fragments in its message, and it is
     * appended even if it is null.
     */
    String getDetail();

    // Decodes a slice of the XOR-obfuscated string table.
    private static String decodeString(int start, int end, int mask) {
        // Each short is widened to int, XORed with mask, and cut back to a 16-bit char; end is
        // exclusive.
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            result[i] = (char) (stringTable[start + i] ^ mask);
        }
        return new String(result);
    }
}
