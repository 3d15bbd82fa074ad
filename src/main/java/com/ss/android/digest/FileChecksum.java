/*
 * Computes a hex digest of a file or seekable source, hashing the whole input when it is small and
 * otherwise hashing a fixed number of evenly spaced blocks, with a header that records the block
 * count and block length. verifySource parses those two numbers back out of an expected value,
 * recomputes the digest with them and compares, returning a numeric status. Header numbers are
 * written by encodeLong and read back by parseHexLong, which undo each other. digestSource closes
 * the source it is given once hashing ends, so each source serves a single digest.
 */
package com.ss.android.digest;


import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileChecksum {
    /**
     * Holds the fields parsed from a digest string by parseSignature; it is read and written only
     * through static accessors that take the instance, and its private constructor lets only the
     * enclosing class create one.
     */
    public static class FileSignature {
        private int version;
        private int count;
        /**
         * verifySource passes this value as the block count to the digest methods.
         */
        private int pageSize;
        /**
         * verifySource passes this value as the block length to the digest methods.
         */
        private long size;
        /**
         * Text after the first separator in the parsed string, compared as-is against the
         * recomputed digest.
         */
        private String hash;

        public static long getSize(FileSignature signature) {
            return signature.size;
        }

        public static int getVersion(FileSignature signature) {
            return signature.version;
        }

        public static int getCount(FileSignature signature) {
            return signature.count;
        }

        public static int getPageSize(FileSignature signature) {
            return signature.pageSize;
        }

        public static String getHash(FileSignature signature) {
            return signature.hash;
        }

        public static int setPageSize(FileSignature signature, int value) {
            return signature.pageSize = value;
        }

        public static int setVersion(FileSignature signature, int value) {
            return signature.version = value;
        }

        public static int setCount(FileSignature signature, int value) {
            return signature.count = value;
        }

        public static long setSize(FileSignature signature, long value) {
            return signature.size = value;
        }

        public static String setHash(FileSignature signature, String value) {
            return signature.hash = value;
        }

        private FileSignature() {
        }
    }

    public static String computeFileDigest(File file) {
        // Nine blocks of 8192 bytes cover 73728 bytes, so any file whose length times 8/10 is
        // below that (under 92160 bytes) is hashed whole and the rest are sampled.
        return digestFileSampled(file, 9, 8192L);
    }

    /**
     * Wraps the file in a RandomAccessFileSource; digestSource closes it after hashing.
     */
    private static String digestFile(File file, int sampleCount, long sampleSize) throws IOException, NoSuchAlgorithmException {
        SeekableSource source = new RandomAccessFileSource(file);
        return digestSource(source, sampleCount, sampleSize);
    }

    /**
     * Returns the empty string when the file is null or missing, or when hashing throws, after
     * printing the stack trace.
     */
    public static String digestFileSampled(File file, int sampleCount, long sampleSize) {
        String result = "";

        try {
            if (file != null && file.exists()) {
                result = digestFile(file, sampleCount, sampleSize);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Inverse of encodeLong: subtraction binds tighter than the shift, so the hex "af" (175) gives
     * (175 - 31) >> 4 = 9. Non-hex text is rethrown as a RuntimeException with the text appended.
     */
    private static long parseHexLong(String text) {
        long value;
        try {
            value = Long.parseLong(text, 16);
        } catch (Throwable e) {
            throw new RuntimeException(decryptString(123, 153, 255) + text);
        }

        return value - 31L >> 4;
    }

    public static int verifyFile(String expected, File file) {
        // A null source makes verifySource hash the file itself.
        return verifySource(expected, file, (SeekableSource) null);
    }

    /**
     * Returns 0 on match, 1 on mismatch, 2 for an empty expected value, 3 for an unsupported version,
     * 4 for an unparsable expected value, 5 for missing input, 6 when no digest could be computed
     * and 99 on any other error.
     */
    public static int verifySource(String expected, File file, SeekableSource source) {
        // Returned from every catch below that has no more specific code.
        byte errorCode = 99;

        try {
            if (expected != null && expected.length() != 0) {
                String actual;
                // Leaving this block by break means a non-empty source was supplied; an empty
                // source is closed and reported as missing input, and without a source the file
                // must exist.
                sourceChecked:
                {
                    try {
                        if (source == null) {
                            if (file == null) {
                                return 5;
                            }

                            if (!file.exists()) {
                                return 5;
                            }
                        } else {
                            if (source.length() > 0L) {
                                break sourceChecked;
                            }

                            try {
                                source.close();
                            } catch (Throwable ignored) {
                            }

                            return 5;
                        }
                    } catch (Throwable e) {
                        return errorCode;
                    }
                }

                FileSignature signature;

                try {
                    // parseSignature returns null when the expected value lacks the header prefix
                    // and throws on a malformed header, which is reported as 4 after closing the
                    // source.
                    signature = parseSignature(expected);
                } catch (Throwable e) {
                    if (source != null) {
                        try {
                            source.close();
                        } catch (Throwable ignored) {
                        }
                    }
                    return 4;
                }

                // These -1 defaults stay in place when no header was parsed, and digestSource
                // treats non-positive sampling values as a request to hash everything.
                int pageSize = -1;
                long size = -1L;

                try {
                    if (signature != null) {
                        // Versions above 1 are rejected before any hashing, closing the source
                        // first.
                        if (FileSignature.getVersion(signature) > 1) {
                            if (source != null) {
                                try {
                                    source.close();
                                } catch (Throwable ignored) {
                                }
                            }
                            return 3;
                        }

                        pageSize = FileSignature.getPageSize(signature);
                        size = FileSignature.getSize(signature);
                    }

                    actual = null;

                    try {
                        if (source != null) {
                            // A failed digest is only printed; actual stays null and the result
                            // becomes 6.
                            actual = digestSource(source, pageSize, size);
                        } else {
                            actual = digestFile(file, pageSize, size);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (actual != null && actual.length() != 0) {
                        // With no header, or a header of version 1 and count 1, the expected and
                        // recomputed strings must match exactly; any other header is compared
                        // field by field below.
                        if (signature != null && (FileSignature.getVersion(signature) != 1 || FileSignature.getCount(signature) != 1)) {
                            if (FileSignature.getHash(signature) != null) {
                                FileSignature actualSignature = null;

                                try {
                                    actualSignature = parseSignature(actual);
                                } catch (Throwable ignored) {
                                }

                                // Version and count are not compared; only the two sampling
                                // numbers and the hash text must agree with the recomputed digest.
                                if (actualSignature != null && FileSignature.getPageSize(signature) == FileSignature.getPageSize(actualSignature) && FileSignature.getSize(signature) == FileSignature.getSize(actualSignature) && FileSignature.getHash(signature).equals(FileSignature.getHash(actualSignature))) {
                                    return 0;
                                }
                            }

                            return 1;
                        } else {
                            return actual.equals(expected) ? 0 : 1;
                        }
                    } else {
                        return 6;
                    }
                } catch (Throwable e) {
                    return errorCode;
                }
            } else {
                return 2;
            }
        } catch (Throwable e) {
            return errorCode;
        }
    }

    // Hashes the whole source, or for large sources only sampleCount evenly spread blocks of sampleSize bytes.
    private static String digestSource(SeekableSource source, int sampleCount, long sampleSize) throws IOException, NoSuchAlgorithmException {
        // The algorithm name comes from the encoded table.
        MessageDigest digest = MessageDigest.getInstance(decryptString(20, 23, 3992));
        if (null == digest) {
            return "";
        } else {
            String result;
            try {
                long total = source.length();
                // Sampling is dropped when either parameter is non-positive or the blocks would
                // cover more than 80% of the input. With 100000 bytes, 9 x 8192 = 73728 stays
                // below 80000, so the input is sampled. The long cast keeps the product from
                // overflowing int.
                if (sampleCount <= 0 || sampleSize <= 0L || (long) sampleCount * sampleSize > total * 8L / 10L) {
                    sampleSize = total;
                    sampleCount = 1;
                }

                byte[] buffer = new byte[8192];
                long offset = 0L;
                // The first block always starts at offset 0.
                feedDigest(source, digest, buffer, 0L, sampleSize);
                if (sampleCount > 2) {
                    // Spreads the unsampled bytes over the gaps between blocks: (100000 - 73728) /
                    // 8 = 3284, so the middle blocks start at 11476, 22952, and so on up to 80332.
                    long gap = (total - (long) sampleCount * sampleSize) / (long) (sampleCount - 1);

                    for (int index = 1; index < sampleCount - 1; ++index) {
                        offset += sampleSize + gap;
                        feedDigest(source, digest, buffer, offset, sampleSize);
                    }
                }

                // The last block is aligned to the end of the input (91808 in the example), so any
                // remainder left by the integer division of the gap lies just before it; with
                // exactly two blocks only the first and last are read.
                if (sampleCount > 1) {
                    feedDigest(source, digest, buffer, total - sampleSize, sampleSize);
                }

                String hex = toHex(digest.digest());
                // A whole-input hash is returned as bare hex without a header.
                if (sampleCount == 1 && sampleSize == total) {
                    return hex;
                }

                // Joins the header, a separator and the hex digest.
                result = formatHeader(sampleCount, sampleSize) + decryptString(23, 24, 9278) + hex;
            } finally {
                try {
                    source.close();
                } catch (Throwable ignored) {
                }

            }

            return result;
        }
    }

    /**
     * Positions the source at offset and reads exactly length bytes in chunks no larger than the
     * buffer; the int cast is bounded by the buffer length.
     */
    private static void feedDigest(SeekableSource source, MessageDigest digest, byte[] buffer, long offset, long length) throws IOException {
        source.seek(offset, length);

        int count;
        for (long done = 0L; done < length; done += (long) count) {
            count = source.read(buffer, 0, (int) Math.min(length - done, buffer.length));
            // A read of zero or fewer bytes before length is reached throws with the count, bytes
            // done and length, so a short input fails instead of producing a digest over fewer
            // bytes.
            if (count <= 0) {
                throw new IOException(new StringBuilder(decryptString(37, 89, 1854)).append(count).append(decryptString(89, 108, 2391)).append(done).append(decryptString(108, 123, 824)).append(length).toString());
            }

            digest.update(buffer, 0, count);
        }

    }

    /**
     * Lowercase digits, so every digest string is lowercase hex.
     */
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static String toHex(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException(decryptString(24, 37, 3822));
        } else {
            int length = bytes.length;
            int charCount = length * 2;
            char[] chars = new char[charCount];
            int position = 0;

            for (int i = 0; i < length; ++i) {
                byte value = bytes[i];
                // Masking after sign extension keeps negative bytes correct: byte -1 gives (255 &
                // 240) >> 4 = 15 and 255 & 15 = 15, written as "ff".
                chars[position++] = HEX_DIGITS[(value & 240) >> 4];
                chars[position++] = HEX_DIGITS[value & 15];
            }

            // The output always has two characters per input byte.
            return new String(chars, 0, charCount);
        }
    }

    private static String formatHeader(int sampleCount, long sampleSize) {
        // Writes a prefix, the encoded block count, a separator and the encoded block length; 9
        // blocks of 8192 bytes encode as "af" and "2001f".
        StringBuilder builder = new StringBuilder(decryptString(9, 19, 6747));
        return builder.append(encodeLong((long) sampleCount)).append(decryptString(19, 20, 6639)).append(encodeLong(sampleSize)).toString();
    }

    /**
     * Splits the text into a header part and a hash part, then splits the header into fields:
     * field 1 is the version, field 2 the count and field 3 the two encoded sampling numbers.
     * Headers above version 1 return with only the version set. Missing fields or bad numbers
     * throw.
     */
    private static FileSignature parseSignature(String text) {
        if (!text.startsWith(decryptString(0, 6, 2259))) {
            return null;
        } else {
            String[] parts = text.split(decryptString(6, 7, 7525));
            String[] fields = parts[0].split(decryptString(7, 8, 4805));
            FileSignature signature = new FileSignature();
            FileSignature.setVersion(signature, Integer.parseInt(fields[1]));
            if (FileSignature.getVersion(signature) > 1) {
                return signature;
            } else {
                FileSignature.setCount(signature, Integer.parseInt(fields[2]));
                String[] sizes = fields[3].split(decryptString(8, 9, 2566));
                FileSignature.setPageSize(signature, (int) parseHexLong(sizes[0]));
                FileSignature.setSize(signature, parseHexLong(sizes[1]));
                FileSignature.setHash(signature, parts[1]);
                return signature;
            }
        }
    }

    private static String encodeLong(long value) {
        // Shifts left by 4 and adds 31, so 9 becomes 175, written as "af"; the round trip through
        // parseHexLong holds only for non-negative values small enough that the shift and the
        // addition stay below Long.MAX_VALUE.
        value <<= 4;
        return Long.toHexString(value + 31L);
    }

    /**
     * Characters of the text used by this class, each range decoded by decryptString with its own
     * key.
     */
    private static short[] ENCODED_STRINGS = new short[]{(short) 2215, (short) 2215, (short) 2238, (short) 2231, (short) 2278, (short) 2281, (short) 7518, (short) 4863, (short) 2657, (short) 6703, (short) 6703, (short) 6710, (short) 6719, (short) 6766, (short) 6753, (short) 6762, (short) 6753, (short) 6762, (short) 6753, (short) 6536, (short) 4053, (short) 4060, (short) 4013, (short) 9221, (short) 3724, (short) 3735, (short) 3738, (short) 3723, (short) 3741, (short) 3790, (short) 3719, (short) 3741, (short) 3790, (short) 3712, (short) 3739, (short) 3714, (short) 3714, (short) 1867, (short) 1870, (short) 1882, (short) 1887, (short) 1866, (short) 1883, (short) 1901, (short) 1887, (short) 1875, (short) 1870, (short) 1874, (short) 1883, (short) 1822, (short) 1867, (short) 1872, (short) 1883, (short) 1862, (short) 1870, (short) 1883, (short) 1885, (short) 1866, (short) 1883, (short) 1882, (short) 1822, (short) 1868, (short) 1883, (short) 1887, (short) 1882, (short) 1917, (short) 1873, (short) 1867, (short) 1872, (short) 1866, (short) 1822, (short) 1794, (short) 1795, (short) 1822, (short) 1806, (short) 1810, (short) 1822, (short) 1868, (short) 1883, (short) 1887, (short) 1882, (short) 1917, (short) 1873, (short) 1867, (short) 1872, (short) 1866, (short) 1822, (short) 1795, (short) 1822, (short) 2427, (short) 2423, (short) 2341, (short) 2354, (short) 2358, (short) 2355, (short) 2307, (short) 2360, (short) 2339, (short) 2358, (short) 2363, (short) 2324, (short) 2360, (short) 2338, (short) 2361, (short) 2339, (short) 2423, (short) 2410, (short) 2423, (short) 788, (short) 792, (short) 843, (short) 857, (short) 853, (short) 840, (short) 852, (short) 861, (short) 875, (short) 849, (short) 834, (short) 861, (short) 792, (short) 773, (short) 792, (short) 139, (short) 139, (short) 146, (short) 155, (short) 202, (short) 223, (short) 155, (short) 154, (short) 156, (short) 141, (short) 134, (short) 143, (short) 139, (short) 177, (short) 138, (short) 146, (short) 223, (short) 154, (short) 141, (short) 141, (short) 144, (short) 141, (short) 211, (short) 223, (short) 145, (short) 138, (short) 146, (short) 223, (short) 194, (short) 223};

    /**
     * Returns the chars from start inclusive to end exclusive, each table entry XORed with key and
     * narrowed to char.
     */
    private static String decryptString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED_STRINGS[start + i] ^ key);
        }
        return new String(chars);
    }
}
