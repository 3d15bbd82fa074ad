/*
 * Takes the snapshot bitmap, restores the viewfinder and encodes the bitmap as PNG bytes. It hands
 * those bytes to SavePicActivity inside a ByteArrayBinder stored in the intent's extras. It then
 * waits two seconds without blocking a thread before re-enabling the shutter button on the main
 * thread.
 */
package com.vallelia.dd.wmcamera.ui.fragment

import io.reactivex.rxjava3.functions.Consumer
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import com.vallelia.dd.wmcamera.ui.activity.SavePicActivity
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timeview.ByteArrayBinder

internal class SaveBitmapConsumer(val fragment: TakePhotoFragment): Consumer<Bitmap> {
    override fun accept(bitmap: Bitmap) {
        fragment.showViewFinder(true)
        val bos = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 has no effect. The whole image is held in
        // memory as one byte array.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
        val byteArray = bos.toByteArray()
        val binder = ByteArrayBinder(byteArray)
        val intent = Intent(fragment.requireContext(), SavePicActivity::class.java)
        val bundle = Bundle()
        // Uses the same range and mask as bitmapKey(), so the key written here is the same one
        // that bitmapKey() returns.
        bundle.putBinder(decodeString(2, 12, -16687), binder)
        intent.putExtras(bundle)
        fragment.startActivity(intent)
        // Re-enable the shutter button after a short delay
        GlobalScope.launch {
            // delay suspends the coroutine, and only the button change switches to
            // Dispatchers.Main.
            delay(2000)
            withContext(Dispatchers.Main) {
                fragment.binding.ivTakePhoto.isEnabled = true
            }
        }
    }

    companion object{
        /** The extra under which SavePicActivity gets the picture's bytes. */
        fun bitmapKey() = decodeString(2, 12, -16687)

        private val stringTable = shortArrayOf(
                -24458, -24469, -16731, -16720, -16714, -16754, -16717, -16712,
                -16731, -16708, -16720, -16735
        )
        // Decodes a range of the XOR-masked string table
        private fun decodeString(start: Int, endExcluded: Int, xor: Int): String {
            // Entries 2 to 11 yield a 10-char key. Neither call reads entries 0 and 1.
            return CharArray(endExcluded - start) {
                (stringTable[start + it].toInt() xor xor).toChar()
            }.concatToString()
        }
    }

}
