/*
 * Receives the picture selector's result and, when exactly one item comes back, opens
 * PictureEditActivity with that item's path as an extra. The extra key comes from XOR-decoding the
 * shared table, and pathKey() and onResult decode the same slice with the same key, so they always
 * produce the same key string.
 */
package com.vallelia.dd.wmcamera.ui.fragment

import android.content.Intent
import com.vallelia.dd.wmcamera.ui.activity.PictureEditActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class EditPictureCallback(val fragment: TakePhotoFragment) : OnResultCallbackListener<LocalMedia> {

    companion object {
        /** The extra under which PictureEditActivity gets the picture's path. */
        fun pathKey() = decodeString(0, 14, -25954)

        /**
         * Holds the extra key as encoded shorts; the slice decodes correctly only with the key
         * passed alongside it.
         */
        private val ENCODED_STRINGS = shortArrayOf(
            -25878, -25857, -25863, -25919, -25865, -25869, -25857, -25863, -25861, -25919, -25874,
            -25857, -25878, -25866
        )

        // 按位异或还原编码后的字符串
        private fun decodeString(start: Int, end: Int, key: Int): String =
            String(CharArray(end - start) { (ENCODED_STRINGS[start + it].toInt() xor key).toChar() })
    }

    override fun onResult(result: ArrayList<LocalMedia?>?) {
        // A null list, an empty list or more than one item opens nothing.
        if (result != null && result.size == 1) {
            val intent = Intent(fragment.requireContext(), PictureEditActivity::class.java)
            intent.putExtra(decodeString(0, 14, -25954), result[0]?.path)
            fragment.startActivity(intent)
        }
    }

    /**
     * Cancelling the selector leaves the fragment unchanged.
     */
    override fun onCancel() {
    }
}
