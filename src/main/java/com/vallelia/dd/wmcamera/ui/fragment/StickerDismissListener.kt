/*
 * When the sticker picker closes, it clears the fragment's open flag and re-lays the sticker
 * through resetStickerPosition.
 */
package com.vallelia.dd.wmcamera.ui.fragment

import com.vallelia.dd.wmcamera.ui.stickers.StickerSelectFragment

class StickerDismissListener(val fragment: TakePhotoFragment) : StickerSelectFragment.OnDismissListener {
    override fun onDismiss() {
        fragment.stickerSelectOpen = false
        fragment.resetStickerPosition()
    }
}
