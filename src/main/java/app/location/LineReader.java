package app.location;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads lines from a stream; access is synchronized on the stream.
 */
public final class LineReader implements Closeable {
    /**
     * 8 KiB read buffer.
     */
    private static final int BUFFER_SIZE = 0x2000;
    private static short[] encodedStrings = {6464, 6470, 6456, 6484, 6470, 6486, 6492, 6492, 9879, 9900, 9905, 9911, 9906, 9906, 9901, 9904, 9910, 9895, 9894, 9954, 9895, 9900, 9889, 9901, 9894, 9899, 9900, 9893, 8803, 8774, 8769, 8778, 8829, 8778, 8782, 8779, 8778, 8797, 8719, 8774, 8796, 8719, 8780, 8771, 8768, 8796, 8778, 8779};
    public static final Charset utf8Charset = Charset.forName(decodeString(0, 8, 6421));

    public final InputStream in;
    public final Charset charset;
    public byte[] buf;
    public int pos;
    public int limit;

    /**
     * Constructs a new {@code LineReader} reading from the given stream.
     *
     * @param inputStream the {@code InputStream} to read data from.
     * @param charset the non-null {@link Charset} used to decode data.
     */
    public LineReader(FileInputStream inputStream, Charset charset) {
        // throw null raises a NullPointerException.
        if (charset == null) {
            throw null;
        }
        // Only this one charset is accepted; any other is rejected with IllegalArgumentException.
        if (!charset.equals(utf8Charset)) {
            throw new IllegalArgumentException(decodeString(8, 28, 9922));
        }
        in = inputStream;
        this.charset = charset;
        buf = new byte[BUFFER_SIZE];
    }


    /**
     * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"},
     * this end of line marker is not included in the result.
     *
     * @return the string containing the contents of the line.
     * @throws java.io.IOException if the {@code LineReader} is closed or some other I/O error occurs.
     */
    public String readLine() throws IOException {
        // Locks on the stream, so readers sharing it are serialized and close() cannot run
        // mid-read.
        synchronized (in) {
            // Fail if the reader has been closed.
            if (buf == null) {
                throw new IOException(decodeString(28, 48, 8751));
            }
            // Read more data if we are at the end of the buffered data.
            if (pos >= limit) {
                // Before any LF, end of stream throws EOFException, so a last line with no LF is
                // never returned.
                int result = in.read(buf, 0, buf.length);
                if (result == -1) {
                    throw new EOFException();
                }
                pos = 0;
                limit = result;
            }
            // Try to find LF in the buffered data and return the line if successful.
            for (int i = pos; i != limit; i++) {
                if (buf[i] == '\n') {
                    // A CR just before the LF is dropped only when both are in this buffer. A CR
                    // at the end of an earlier chunk is dropped by toString below.
                    int lineEnd = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(limit - pos + 80) {
                @Override
                public String toString() {
                    // Here buf and count are the output stream's fields, not the reader's buffer.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };

            while (true) {
                out.write(buf, pos, limit - pos);
                // Mark unfilled.
                limit = -1;
                int result = in.read(buf, 0, buf.length);
                if (result == -1) {
                    throw new EOFException();
                }
                pos = 0;
                limit = result;

                // Try to find LF in the buffered data and return the line if successful.
                for (int i = pos; i != limit; i++) {
                    if (buf[i] == '\n') {
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }

    }

    /**
     * Closes this LineReader. This implementation closes the required
     * {@code InputStream}.
     *
     * @throws IOException
     *             if an error occurs while closing the reader.
     */
    @Override
    public void close() throws IOException {
        synchronized (in) {
            // buf == null marks the reader closed, so a second close does nothing.
            if (buf != null) {
                buf = null;
                in.close();
            }
        }
    }

    private static String decodeString(int start, int end, int v) {
        final char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ v);
        }
        return new String(chars);
    }
}
