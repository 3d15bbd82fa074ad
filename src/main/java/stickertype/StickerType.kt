/*
 * Lists every watermark the app offers. Each entry pairs the view class that renders it with the
 * drawable shown as its chooser thumbnail. StickerListSource emits the entries in declaration
 * order. StickerBeanStore stores the chosen entry by its enum name, so renaming an entry makes a
 * saved choice fall back to STICKER_NEW0.
 */
package stickertype

import androidx.annotation.DrawableRes
import com.shffwljskoz.xinkongapp.R
import com.vallelia.dd.wmcamera.widget.stickers.view.*

/**
 * The 29 watermarks: the view class that draws each and its thumbnail in the chooser.
 */
enum class StickerType(val clazz: Class<*>, @DrawableRes val thumb: Int) {
    // Saved choices are matched by name, not by position. Inserting or reordering entries keeps
    // saved choices but changes the chooser order. This first entry is the fallback whenever no
    // saved name matches, so it should stay a usable watermark.
    STICKER_NEW0(CustomSticker0::class.java, R.drawable.icon_wm0),
    STICKER_NEW1(CustomSticker1::class.java, R.drawable.icon_wm1),
    STICKER_NEW2(CustomSticker2::class.java, R.drawable.icon_wm2),
    STICKER_NEW3(CustomSticker3::class.java, R.drawable.icon_wm3),
    STICKER_NEW4(CustomSticker4::class.java, R.drawable.icon_wm4),
    STICKER_NEW5(CustomSticker5::class.java, R.drawable.icon_wm5),
    STICKER_NEW6(CustomSticker6::class.java, R.drawable.icon_wm6),
    STICKER_NEW7(CustomSticker7::class.java, R.drawable.icon_wm7),
    STICKER_NEW8(CustomSticker8::class.java, R.drawable.icon_wm8),
    STICKER_NEW9(CustomSticker9::class.java, R.drawable.icon_wm9),
    STICKER_NEW10(CustomSticker10::class.java, R.drawable.icon_wm10),
    STICKER_NEW11(CustomSticker11::class.java, R.drawable.icon_wm11),
    STICKER_NEW12(CustomSticker12::class.java, R.drawable.icon_wm12),
    STICKER_NEW13(CustomSticker13::class.java, R.drawable.icon_wm13),
    STICKER_NEW14(CustomSticker14::class.java, R.drawable.icon_wm14),
    STICKER_NEW15(CustomSticker15::class.java, R.drawable.icon_wm15),
    STICKER_NEW16(CustomSticker16::class.java, R.drawable.icon_wm16),
    STICKER_NEW17(CustomSticker17::class.java, R.drawable.icon_wm17),
    STICKER_NEW18(CustomSticker18::class.java, R.drawable.icon_wm18),
    STICKER_NEW19(CustomSticker19::class.java, R.drawable.icon_wm19),
    STICKER_NEW20(CustomSticker20::class.java, R.drawable.icon_wm20),
    STICKER_NEW21(CustomSticker21::class.java, R.drawable.icon_wm21),
    STICKER_NEW22(CustomSticker22::class.java, R.drawable.icon_wm22),
    STICKER_NEW23(CustomSticker23::class.java, R.drawable.icon_wm23),
    STICKER_NEW24(CustomSticker24::class.java, R.drawable.icon_wm24),
    STICKER_NEW25(CustomSticker25::class.java, R.drawable.icon_wm25),
    STICKER_NEW26(CustomSticker26::class.java, R.drawable.icon_wm26),
    STICKER_NEW27(CustomSticker27::class.java, R.drawable.icon_wm27),
    STICKER_NEW28(CustomSticker28::class.java, R.drawable.icon_wm28);
}
