/*
 * Guesses whether a buffer holds text by reading up to 16 UTF-8 code points from a copy of its
 * first 64 bytes and rejecting any control character that is not whitespace.
 */
package app.netlog

import okio.Buffer
import java.io.EOFException

object BufferUtils {
    fun isPlaintext(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            val byteCount = if (buffer.size < 64) buffer.size else 64
            // Copying into a separate buffer leaves the caller's buffer unread; a 10-byte buffer
            // copies all 10 bytes, and a 500-byte one copies only the first 64.
            buffer.copyTo(prefix, 0, byteCount)
            for (i in 0..15) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            return false // Truncated UTF-8 sequence.
        }
    }
}
