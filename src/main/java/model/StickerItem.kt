package model

import stickertype.StickerType

/** One row of the watermark chooser: the watermark and whether it is the current one. */
data class StickerItem(val sticker: StickerType, var selected: Boolean)
