/*
 * Formats network-log text: it rebuilds its fixed strings at run time from XOR-keyed short arrays,
 * renders OkHttp headers as delimited text, re-indents JSON bodies and splits long messages into
 * pieces for NetLog.Logger. The outer object holds line-separator values that
 * FormatUtils.prettyPrint falls back on when formatting runs out of memory. Each decode call must
 * pass the key and index range that match its slice of the array.
 */
package app.netlog

import okhttp3.Headers
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object LogFormatter {
    private val encodedChars = shortArrayOf(
        4485, 4480, 4487, 4492, 4551, 4506, 4492, 4505, 4488, 4507, 4488, 4509, 4486, 4507,
        3054, 3028, 3029, 3025, 3028, 3029, 2945, 3022, 3020, 3016, 3029, 3029, 3012, 3013, 2945, 3011, 3012, 3010,
        3008, 3028, 3026, 3012, 2945, 3022, 3015, 2945, 3054, 3011, 3019, 3012, 3010, 3029, 2945, 3026, 3016, 3035,
        3012, 2959
    )

    /**
     * Builds a string of end - start chars, XORing each short in [start, end) with key; an end
     * before start or past the array throws.
     */
    private fun decode(key: Int, start: Int, end: Int): String = CharArray(end - start) { i ->
        (encodedChars[start + i].toInt() xor key).toChar()
    }.concatToString()

    /**
     * Nullable, since the property is looked up by its decoded name and may be absent.
     */
    val lineSeparator: String? = System.getProperty(decode(4585, 0, 14))
    val doubleSeparator: String = lineSeparator + lineSeparator
    val tripleSeparator: String = lineSeparator + decode(2977, 14, 52)

    object FormatUtils {
        private val encodedChars = shortArrayOf(
            5017, 4995, 4099, 6097, 6118, 6130, 6134, 6118, 6128, 6135, 6118, 6119, 6051, 6112,
            6123, 6114, 6129, 6114, 6112, 6135, 6118, 6129, 6051, 6112, 6124, 6134, 6125, 6135, 6051, 7159, 7102,
            7076, 7159, 7099, 7090, 7076, 7076, 7159, 7075, 7103, 7094, 7097, 7159, 7085, 7090, 7077, 7096, 7161,
            1636, 7316, 7309, 7313, 7312, 7345, 7324, 7316, 7323, 7325, 7306, 7376, 7306, 7313, 7341, 7306, 7308,
            7319, 7312, 7321, 7382, 7348, 7341, 7345, 7344, 7329, 7351, 7344, 7354, 7355, 7344, 7338, 7383, 4965,
            9956, 9981, 9953, 9952, 9935, 9980, 9980, 9967, 9975, 9888, 9978, 9953, 9949, 9978, 9980, 9959, 9952,
            9961, 9894, 9924, 9949, 9921, 9920, 9937, 9927, 9920, 9930, 9931, 9920, 9946, 9895, 543, 3551, 1875,
            1807, 1811, 1810, 1800, 1883, 1818, 1800, 1883, 1809, 1818, 1805, 1818, 1877, 1815, 1818, 1813, 1820,
            1877, 1832, 1807, 1801, 1810, 1813, 10077, 1810, 1813, 1820, 1875, 1800, 1807, 1818, 1801, 1807, 1842,
            1813, 1823, 1822, 1795, 1879, 1883, 1822, 1813, 1823, 1842, 1813, 1823, 1822, 1795, 1874, 11614, 2172
        )

        private fun decode(key: Int, start: Int, end: Int): String = CharArray(end - start) { i ->
            (encodedChars[start + i].toInt() xor key).toChar()
        }.concatToString()

        // Appends each header as name, a decoded separator and value, then a one-char decoded
        // terminator.
        fun headersToString(headers: Headers): String {
            val stringBuilder = StringBuilder()
            for ((name, value) in headers) {
                stringBuilder.append(name + decode(5027, 0, 2) + value)
                stringBuilder.append(decode(4105, 2, 3))
            }
            // Drops only the last terminator; coerceAtLeast(0) makes empty headers give an empty
            // string instead of substring(0, -1) throwing.
            return stringBuilder.substring(
                0, (stringBuilder.length - 1).coerceAtLeast(
                    0
                )
            )
        }

        // Only input whose first char matches one of two decoded chars is parsed; anything else is
        // returned unchanged.
        fun prettyPrint(string: String): String {
            var pretty = string
            if (pretty.startsWith(decode(1567, 48, 49)))
                try {
                    // Re-serializes with an indent of 3 spaces per level.
                    pretty = JSONObject(string).toString(3)
                } catch (e: JSONException) {
                } catch (e: OutOfMemoryError) {
                    // A JSONException keeps the original text, but running out of memory swaps the
                    // whole body for tripleSeparator.
                    pretty = tripleSeparator
                }
            else if (pretty.startsWith(decode(4926, 81, 82))) {
                try {
                    pretty = JSONArray(string).toString(3)
                } catch (e: JSONException) {
                } catch (e: OutOfMemoryError) {
                    pretty = tripleSeparator
                }
            }
            return pretty
        }

        fun isBlank(s: String): Boolean {
            // True for empty input, either of two decoded one-char strings, or text made only of
            // chars at or below space.
            return s.isEmpty() ||
                    s == decode(533, 113, 114) || s == decode(3542, 114, 115) || s.trim { it <= ' ' }.isEmpty()
        }

        fun logChunked(priority: Int, messages: Array<String>, isMarkdown: Boolean) {
            for (message in messages) {
                // Markdown messages are cut into 110-char pieces; otherwise the whole message is
                // one piece, and the floor of 1 keeps an empty message from dividing by zero.
                val chunkSize = if (isMarkdown) 110 else message.length.coerceAtLeast(1)
                // Ceiling division with a floor of 1, so an empty message is still logged once;
                // e.g. 250 chars in markdown gives (250 + 109) / 110 = 3.
                val chunkCount = ((message.length + chunkSize - 1) / chunkSize).coerceAtLeast(1)
                for (i in 0 until chunkCount) {
                    val max = 1 * (i + 1) * chunkSize
                    // For 250 chars the pieces are [0, 110), [110, 220) and [220, 250), the last
                    // end clamped to the length.
                    val part = message.substring(
                        1 * (i) * chunkSize, if (max >= message.length) message.length else max
                    )
                    NetLog.Logger.log(priority, decode(2140, 165, 167) + part)
                }
            }
        }
    }
}
