/*
 * Handles a failed snapshot: it re-enables the shutter button so the user can try again, and it
 * logs the throwable with a tag and message that are built from the companion's table.
 */
package com.vallelia.dd.wmcamera.ui.fragment

import io.reactivex.rxjava3.functions.Consumer
import android.util.Log

internal class ErrorLogConsumer(val fragment: TakePhotoFragment):Consumer<Throwable> {
    override fun accept(t: Throwable) {
        fragment.binding.ivTakePhoto.isEnabled = true
        // The tag reads table entries 9 to 25 (17 chars) and the message reads entries 26 to 41
        // (16 chars), each with its own mask.
        Log.e(
                decodeString(9, 26, -16823),
                decodeString(26, 42, -17353), t
        )
    }

    companion object{
        private val stringTable = shortArrayOf(
            -21876, -21872, -21878, -21865, -21873, -21863, -21862, -21868,
            -21859, -16867, -16856, -16862, -16852, -16871, -16863, -16858,
            -16835, -16858, -16881, -16837, -16856, -16850, -16860, -16852,
            -16857, -16835, -17320, -17319, -17290, -17319, -17314, -17318,
            -17322, -17341, -17314, -17320, -17319, -17294, -17319, -17325,
            -17395, -17385
        )
        // Decodes a range of the XOR-masked string table
        private fun decodeString(start: Int, endExcluded: Int, xor: Int): String {
            // The result length is endExcluded minus start, and char i is entry start+i XORed with
            // the mask. A range that goes past the table's 42 entries throws.
            return CharArray(endExcluded - start) {
                (stringTable[start + it].toInt() xor xor).toChar()
            }.concatToString()
        }
    }
}
