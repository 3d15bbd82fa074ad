/*
 * Runnable that applies a prepared layout and transform to a StickerView in a single step. The
 * values sit in Ref.FloatRef holders, so they are read when run executes rather than when the
 * updater is built.
 */
package com.vallelia.dd.wmcamera.ui.fragment

import android.widget.RelativeLayout
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import kotlin.jvm.internal.Ref

/**
 * 贴纸布局更新Runnable
 */
class StickerLayoutUpdater(
    private val stickerView: StickerView,
    private val layoutParams: RelativeLayout.LayoutParams,
    private val pivotX: Ref.FloatRef,
    private val pivotY: Ref.FloatRef,
    private val rotation: Ref.FloatRef,
    private val translationY: Ref.FloatRef,
    private val translationX: Ref.FloatRef
) : Runnable {

    override fun run() {
        // Layout params are set first, then pivot, rotation and translation, so the transform
        // applies to the new layout.
        stickerView.layoutParams = layoutParams
        stickerView.setPivotX(pivotX.element)
        stickerView.setPivotY(pivotY.element)
        stickerView.setRotation(rotation.element)
        stickerView.setTranslationY(translationY.element)
        stickerView.setTranslationX(translationX.element)
    }
}
