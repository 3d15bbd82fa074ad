/*
 * Runnable that performs one of three layout steps on TakePhotoFragment, chosen by taskIndex.
 * Index 0 rebuilds the sticker view pinned to the bottom-left of rlSticker, index 1 creates the
 * orientation listener, and any other value repositions the existing sticker. All three read and
 * write shared fragment state: stickerView, orientation, isRotated and the sticker offsets. The
 * sticker setup resets orientation and isRotated to their upright values, and the orientation
 * listener and the repositioning step then depend on those values.
 */
package com.vallelia.dd.wmcamera.ui.fragment

import android.view.ViewGroup
import android.widget.RelativeLayout

/**
 * 拍照界面布局调整任务
 */
class TakePhotoPostLayoutTask(
    private val fragment: TakePhotoFragment,
    private val taskIndex: Int
) : Runnable {

    companion object {
        private val ENCODED = shortArrayOf(-19100, -19089, -19100)

        /** 按异或密钥还原内置字符串 */
        private fun decode(start: Int, end: Int, key: Int): String {
            val chars = CharArray(end - start)
            for (i in 0 until end - start) {
                chars[i] = (ENCODED[start + i].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }

    override fun run() {
        when (taskIndex) {
            0 -> setupStickerView()
            1 -> setupOrientationListener()
            else -> adjustLogoPosition()
        }
    }

    private fun setupStickerView() {
        // Zero puts the stored angle in the upright range, so TakePhotoOrientationListener treats
        // the next 261–279 reading as a change.
        fragment.orientation = 0
        fragment.resetStickerView()
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        }
        fragment.stickerView?.layoutParams = params
        // A negative Y lifts the sticker above the parent's bottom edge by the spacing the
        // fragment computes, and X shifts it by stickerEndOffset.
        fragment.stickerView?.translationY = -fragment.getStickerBottomSpacing()
        fragment.stickerView?.translationX = fragment.stickerEndOffset
        // Clearing first keeps rlSticker holding a single sticker even if this task runs more than
        // once.
        fragment.binding.rlSticker.removeAllViews()
        fragment.binding.rlSticker.addView(fragment.stickerView)
        // Weather data is applied only when it is already loaded; otherwise the sticker keeps its
        // current content.
        if (fragment.appViewModel.weather.value != null) {
            fragment.stickerView?.setData(fragment.appViewModel.weather.value)
        }
        // A false isRotated marks the upright layout, which adjustLogoPosition uses to pick its
        // offsets.
        fragment.isRotated = false
    }

    private fun setupOrientationListener() {
        fragment.orientationListener = TakePhotoOrientationListener(fragment, fragment.requireContext()).apply {
            // On devices that can't detect orientation, the listener is stored but disabled, so
            // onOrientationChanged never fires.
            if (canDetectOrientation()) {
                enable()
            } else {
                disable()
            }
        }
    }

    private fun adjustLogoPosition() {
        // Returns without change if the sticker view hasn't been created yet.
        val stickerViewCurrent = fragment.stickerView ?: return
        val x = fragment.stickerEndOffset
        if (fragment.stickerSelectOpen) {
            // With the picker open and the layout upright, Y is the bottom of lineDialogHeight
            // minus the bottom of the preview, the action bar height (0 without an activity) and
            // stickerStartOffset. For example, bottoms of 1200 and 1600, a bar of 0 and an offset
            // of 20 give -420.
            val y = if (!fragment.isRotated) {
                fragment.binding.lineDialogHeight.bottom - fragment.binding.layoutPreview.bottom.toFloat() - (fragment.activity?.let { com.gyf.immersionbar.ImmersionBar.getActionBarHeight(it) } ?: 0) - fragment.stickerStartOffset
            } else {
                fragment.stickerEndOffset
            }
            stickerViewCurrent.translationY = y
            stickerViewCurrent.translationX = if (!fragment.isRotated) x else fragment.stickerStartOffset
        } else {
            // With the picker closed and the layout upright, the sticker returns to the place
            // setupStickerView gives it.
            if (!fragment.isRotated) {
                stickerViewCurrent.translationY = -fragment.getStickerBottomSpacing()
                stickerViewCurrent.translationX = x
            } else {
                val previewTop = fragment.binding.layoutPreview.top
                com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(fragment)
                if (fragment.binding.ivChangeRatio.tag == decode(0, 3, -19115)) {
                    fragment.binding.view.height
                }
            }
        }
    }
}
