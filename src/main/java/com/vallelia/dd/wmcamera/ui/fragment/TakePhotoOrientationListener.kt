/*
 * Watches device orientation and moves the sticker when the phone turns between two states: a band
 * from 261 to 279 degrees, and near upright (under 10 or over 350 degrees). The last accepted
 * angle is kept in fragment.orientation, so each state calls updateStickerPosition once until the
 * other state is reached. Nothing happens while the sticker picker is open.
 */
package com.vallelia.dd.wmcamera.ui.fragment

import android.content.Context
import android.view.OrientationEventListener

/**
 * 拍照界面方向监听器
 */
class TakePhotoOrientationListener(
    private val fragment: TakePhotoFragment,
    context: Context
) : OrientationEventListener(context) {

    companion object {
        private val ENCODED = shortArrayOf(
            -29730, -29737, -29740, -29754, -31102, -31089, -31084, -31084, -31089, -31091
        )

        /** 按异或密钥还原内置字符串 */
        private fun decode(start: Int, end: Int, key: Int): String {
            val chars = CharArray(end - start)
            for (i in 0 until end - start) {
                chars[i] = (ENCODED[start + i].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }

    override fun onOrientationChanged(orientation: Int) {
        if (fragment.stickerSelectOpen) return
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) return

        // Angles from 10 to 350 count as turned, but only 261–279 act: 270 acts and 90 is ignored.
        if (orientation <= 350 && orientation >= 10) {
            if (orientation in 261 until 280) {
                if (fragment.orientation in 261 until 280) return
                fragment.orientation = orientation
                fragment.updateStickerPosition(decode(0, 4, -29806))
            }
        } else {
            // Only a stored turned angle switches back, so repeated readings such as 355 or 5
            // don't call updateStickerPosition again.
            if (fragment.orientation <= 350 && fragment.orientation >= 10) {
                fragment.orientation = orientation
                fragment.updateStickerPosition(decode(4, 10, -31040))
            }
        }
    }
}
