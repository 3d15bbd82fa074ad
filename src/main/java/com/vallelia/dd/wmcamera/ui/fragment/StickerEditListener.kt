/*
 * Forwards the sticker picker's edit request by simulating a tap on the fragment's edit button.
 */
package com.vallelia.dd.wmcamera.ui.fragment

import com.vallelia.dd.wmcamera.ui.stickers.StickerSelectFragment

class StickerEditListener(val fragment: TakePhotoFragment) : StickerSelectFragment.OnEditListener {
    override fun onEdit() {
        fragment.binding.ivEdit.performClick()
    }
}
