/*
 * Handles the camera screen's control taps, with actionId choosing which control a listener
 * instance serves. Aspect ratio, lens switching, flash, gallery, stickers, shutter, a location
 * request and a settings fallback each read and change state on the owning TakePhotoFragment. That
 * state includes its view binding, camera selector, camera provider future, sticker flags and
 * orientation. Every event name, permission name, tag, colour, key and property name is rebuilt at
 * run time by the companion decode helper from a shared short table. The decoded strings are then
 * passed to analytics, permission checks, ConstraintSet and the picture selector.
 */
package com.vallelia.dd.wmcamera.ui.fragment

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.CameraSelector
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.zenvivel.umlibrary.UMPostUtils
import com.vallelia.dd.wmcamera.ui.activity.SettingActivity
import com.vallelia.dd.wmcamera.ui.stickers.StickerSelectFragment
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.utils.DensityUtil
import com.shffwljskoz.xinkongapp.R
import com.tools.permissions.library.DOPermissions
import timeview.GlideImageEngine

// 拍照页按钮的点击处理，actionId 区分是哪个按钮
class TakePhotoClickListener(
    val fragment: TakePhotoFragment,
    val actionId: Int
) : View.OnClickListener {
    /**
     * Each instance reacts only to the branch picked by its fixed actionId, so one listener per
     * control is expected; the clicked view matters only in the ratio branch, which reads and
     * rewrites its tag and casts it to AppCompatImageView.
     */
    override fun onClick(view: View) {
        // Any actionId outside 0 to 6 falls through to the settings screen, so a mistyped id opens
        // SettingActivity rather than doing nothing.
        when (actionId) {
            0 -> {
                // 画幅比
                val tag = view.tag
                // These three decoded tags serve as state markers on the ratio button and, through
                // setDimensionRatio below, as the ratio strings applied to layout_preview.
                val tag1x1 = decode(336, 339, -31187)
                val tag3x4 = decode(339, 342, -28782)
                val tag16x9 = decode(342, 346, -30676)
                // The tag steps through a fixed cycle: 1x1 goes to 16x9, 16x9 to 3x4, and 3x4 back
                // to 1x1, with the icon updated to match. A tag that equals none of them is left
                // as it is.
                if (tag == tag1x1) {
                    view.tag = tag16x9
                    (view as AppCompatImageView).setImageResource(R.drawable.icon_16_9)
                } else if (tag == tag3x4) {
                    view.tag = tag1x1
                    (view as AppCompatImageView).setImageResource(R.drawable.icon_1_1)
                } else if (tag == tag16x9) {
                    view.tag = tag3x4
                    (view as AppCompatImageView).setImageResource(R.drawable.icon_3_4)
                }
                // The tag is read again after the cycle step, so the branches below use the new
                // ratio, not the one that was tapped.
                val cloneTag = view.tag.toString()
                // Cloning from the live container keeps every existing constraint, so only the
                // connections changed here differ when the set is applied.
                val constraintSet = ConstraintSet()
                constraintSet.clone(fragment.binding.container)
                if (cloneTag == tag16x9) {
                    // The decoded service name is passed to getSystemService and the result is
                    // cast to WindowManager; a null result makes the dimension fall back to -1.
                    val serviceName = decode(346, 352, -31666)
                    val width =
                        (Utils.getApp().getSystemService(serviceName) as WindowManager?)?.let {
                            // getRealSize reports the full display including system bar areas,
                            // unlike the usable size, which is what the full-screen check needs.
                            val outPoint = Point()
                            (it.defaultDisplay).getRealSize(outPoint)
                            outPoint.x
                        } ?: { -1 }.invoke()
                    // 适配全面屏
                    val height =
                        (Utils.getApp().getSystemService(serviceName) as WindowManager?)?.let {
                            val outPoint = Point()
                            (it.defaultDisplay).getRealSize(outPoint)
                            outPoint.y
                        } ?: { -1 }.invoke()
                    // Integer division truncates before multiplying: a width of 1080 gives 120 *
                    // 16 = 1920, and 1079 gives 119 * 16 = 1904. When both lookups fall back to
                    // -1, -1 / 9 is 0, so 0 >= -1 selects the full-screen branch.
                    val calculateHeight = width / 9 * 16
                    // With a 1080 x 2340 display, 1920 < 2340, so this block is skipped and the
                    // preview keeps the constraints it was cloned with; with a 1080 x 1920
                    // display, 1920 >= 1920 pins it to the container's top and bottom.
                    if (calculateHeight >= height) {
                        // 全面屏
                        constraintSet.connect( // 设置layout_preview的顶部约束
                            R.id.layout_preview,
                            ConstraintSet.TOP,
                            fragment.binding.container.id,
                            ConstraintSet.TOP
                        )
                        // Top and bottom both pinned to the container let the 16:9 ratio centre
                        // the preview vertically inside the full screen.
                        constraintSet.connect( // 设置layout_preview的底部约束
                            R.id.layout_preview,
                            ConstraintSet.BOTTOM,
                            fragment.binding.container.id,
                            ConstraintSet.BOTTOM
                        )
                    }

                } else {
                    // 设置layout_preview的顶部约束和底部约束
                    constraintSet.connect( // 设置layout_preview的顶部约束
                        R.id.layout_preview,
                        ConstraintSet.TOP,
                        fragment.binding.view.id,
                        ConstraintSet.BOTTOM
                    )
                    // For 1x1 and 3x4 the top hangs below binding.view and the bottom connection
                    // is pointed at UNSET, so the height comes from the dimension ratio set next,
                    // not from a bottom anchor.
                    constraintSet.connect( // 设置layout_preview的底部约束
                        R.id.layout_preview,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.UNSET,
                        ConstraintSet.BOTTOM
                    )
                }
                // The decoded tag string itself is the ratio, so the three tag values must stay
                // valid ConstraintLayout ratio strings.
                constraintSet.setDimensionRatio(R.id.layout_preview, cloneTag)
                // Nothing on screen changes until applyTo runs; all the connect and ratio calls
                // above only edit the cloned set.
                constraintSet.applyTo(fragment.binding.container)
                // Stickers are repositioned after the new constraints are applied, since the
                // preview bounds they depend on have just changed.
                fragment.resetStickerPosition()
                // This reads the tag of binding.ivChangeRatio, not of the clicked view;
                // binding.view is shown only for the 1x1 tag, and an unmatched tag leaves its
                // visibility unchanged.
                when (fragment.binding.ivChangeRatio.tag) {
                    tag1x1 -> {
                        fragment.binding.view.visibility = View.VISIBLE
                    }
                    tag3x4 -> {
                        fragment.binding.view.visibility = View.GONE
                    }
                    tag16x9 -> {
                        fragment.binding.view.visibility = View.GONE
                    }
                }
                // The orientation callback is fired again with the fragment's stored orientation,
                // so orientation-dependent layout is redone against the new preview size; a null
                // listener skips it.
                fragment.orientationListener?.onOrientationChanged(fragment.orientation)
            }
            1 -> {
                // 切换摄像头
                UMPostUtils.onEvent(
                    fragment.requireContext(),
                    decode(331, 336, -26909)
                )
                // A null selector turns into 0, which equals LENS_FACING_FRONT, so an unknown lens
                // state always switches to the back lens.
                val switchId =
                    if ((fragment.cameraSelector?.lensFacing ?: 0) == CameraSelector.LENS_FACING_FRONT) {
                        CameraSelector.LENS_FACING_BACK
                    } else {
                        CameraSelector.LENS_FACING_FRONT
                    }
                // CameraBindTask runs on the main thread once the provider future completes, or
                // right away if it already has; a null future means no rebind is scheduled.
                fragment.cameraProviderFuture?.addListener(
                    fragment.CameraBindTask(
                        switchId
                    ), ContextCompat.getMainExecutor(
                        fragment.requireContext()
                    )
                )
                // The check runs right after scheduling, against the camera object currently held;
                // 1 matches CameraX TorchState.ON, so a lit torch is toggled off for the lens
                // switch.
                if (fragment.camera?.cameraInfo?.torchState?.value == 1) { // 如果开启了闪光灯，切换后需要关闭闪光灯
                    fragment.toggleFlash()
                }
            }
            2 -> {
                // 闪光灯
                UMPostUtils.onEvent(
                    fragment.requireContext(),
                    decode(325, 331, -28870)
                )
                // Without the decoded permission the fragment is asked to request camera
                // permission and the torch is left untouched.
                if (!DOPermissions.getInstance().checkPermission(
                        fragment.requireContext(),
                        decode(0, 25, -17178)
                    )
                ) {
                    // 请求权限
                    fragment.requestCameraPermission()
                } else {
                    // Toggling happens only on the back lens; on the front lens a granted
                    // permission still does nothing.
                    if (fragment.cameraSelector?.lensFacing == CameraSelector.LENS_FACING_BACK) { // 开启后置摄像头时再打开闪光灯
                        fragment.toggleFlash()
                    }
                }
            }
            3 -> {
                // 相册
                UMPostUtils.onEvent(
                    fragment.requireContext(),
                    decode(294, 301, -16543)
                )
                // A single decoded permission gates the gallery; when it is missing the fragment
                // requests storage permission and no picker opens.
                if (!PermissionUtils.isGranted(decode(301, 308, -27605))) {
                    // 请求权限
                    fragment.requestStoragePermission()
                } else {
                    // 打开相册
                    val buttonText = decode(308, 311, -16821)
                    // The picker is created from the fragment so its result comes back to
                    // EditPictureCallback, which receives the same fragment for editing the chosen
                    // image.
                    PictureSelector.create(fragment)
                        .openGallery(SelectMimeType.ofImage())
                        .setSelectorUIStyle(PictureSelectorStyle().apply {
                            // Color.parseColor throws IllegalArgumentException if the decoded
                            // colour string is not a valid colour, so both title colours depend on
                            // the table entries.
                            setTitleBarStyle(TitleBarStyle().apply {
                                isHideCancelButton = true
                                isAlbumTitleRelativeLeft = true
                                // A background resource of 0 leaves the album title without a
                                // background drawable.
                                titleAlbumBackgroundResource = 0
                                titleTextColor = Color.parseColor(decode(311, 318, -16874))
                                // 标题下拉箭头
                                titleDrawableRightResource = R.drawable.icon_arrow_down_24
                                // 返回按钮
                                titleLeftBackResource = R.drawable.icon_back
                                // 标题栏背景色
                                titleBackgroundColor = Color.parseColor(decode(318, 325, -30663))
                            })
                            // Bottom bar styling covers the preview button in its normal and
                            // selected states, with the count tip turned off.
                            setBottomBarStyle(BottomNavBarStyle().apply {
                                // 底部背景色
                                bottomPreviewNarBarBackgroundColor = ContextCompat.getColor(fragment.requireContext(), com.luck.picture.lib.R.color.ps_color_half_grey)
                                setBottomPreviewNormalText(R.string.ps_preview)
                                // 预览text文字颜色
                                bottomPreviewNormalTextColor = ContextCompat.getColor(fragment.requireContext(), R.color.ps_color_9b)
                                bottomPreviewNormalTextSize = 16
                                isCompleteCountTips = false
                                setBottomPreviewSelectText(R.string.ps_preview_num)
                                bottomPreviewSelectTextColor = ContextCompat.getColor(
                                    fragment.requireContext(),
                                    R.color.ps_color_white)
                            })
                            // The same decoded buttonText is used for both the unselected and the
                            // selected complete button, so its label does not change when an image
                            // is picked.
                            setSelectMainStyle(SelectMainStyle().apply {
                                // 选中数字风格
                                isSelectNumberStyle = false
                                isPreviewSelectNumberStyle = false
                                isPreviewDisplaySelectGallery = true
                                selectBackground = R.drawable.icon_selector
                                previewSelectBackground = com.luck.picture.lib.R.drawable.ps_preview_checkbox_selector
                                // 默认未选中样式
                                selectNormalBackgroundResources = R.drawable.shape_selector_complete_normal
                                selectNormalTextColor = ContextCompat.getColor(fragment.requireContext(), com.luck.picture.lib.R.color.ps_color_53575e)
                                selectNormalText = buttonText

                                adapterPreviewGalleryBackgroundResource = R.drawable.ps_preview_gallery_bg
                                // dip2px turns 52 dp and, below, 6 dp into pixels for the current
                                // screen density before they are stored as sizes.
                                adapterPreviewGalleryItemSize = DensityUtil.dip2px(
                                    fragment.requireContext(),
                                    52f)
                                setPreviewSelectText(com.luck.picture.lib.R.string.ps_select)
                                previewSelectTextSize = 14
                                previewSelectTextColor = ContextCompat.getColor(
                                    fragment.requireContext(),
                                    R.color.ps_color_white)
                                previewSelectMarginRight = DensityUtil.dip2px(
                                    fragment.requireContext(),
                                    6f)
                                // 选中按钮背景
                                selectBackgroundResources = R.drawable.shape_selector_complete
                                selectText = buttonText
                                selectTextColor = ContextCompat.getColor(
                                    fragment.requireContext(),
                                    R.color.ps_color_white)
                                mainListBackgroundColor = ContextCompat.getColor(
                                    fragment.requireContext(),
                                    R.color.ps_color_black)
                                // These flags place the complete button at the top, the preview
                                // select control at the bottom and drop the outer edge spacing in
                                // the grid.
                                isCompleteSelectRelativeTop = true
                                isPreviewSelectRelativeBottom = true
                                isAdapterItemIncludeEdge = false
                            })
                        })
                        .isDisplayCamera(false)
                        .setImageSpanCount(4)
                        .setSelectionMode(SelectModeConfig.SINGLE)
                        .setImageEngine(GlideImageEngine.InstanceHolder.INSTANCE)
                        .forResult(com.vallelia.dd.wmcamera.ui.fragment.EditPictureCallback(fragment))
                }
            }
            // Opens the sticker picker as a child dialog and marks the fragment state before
            // returning.
            4 -> {
                // 贴纸
                UMPostUtils.onEvent(
                    fragment.requireContext(),
                    decode(231, 238, -25989)
                )
                val stickerSelectFragment = StickerSelectFragment().apply {
                    val bundle = Bundle()
                    // The decoded key carries a true flag into the picker's arguments; arguments
                    // must be set before show so the picker can read them when created.
                    bundle.putBoolean(decode(238, 294, -26751), true)
                    arguments = bundle
                }
                // Dismiss and edit callbacks both receive the fragment, so the picker can report
                // back without holding the listener.
                stickerSelectFragment.setOnDismissListener(com.vallelia.dd.wmcamera.ui.fragment.StickerDismissListener(fragment))
                stickerSelectFragment.setOnEditListener(com.vallelia.dd.wmcamera.ui.fragment.StickerEditListener(fragment))
                // The tag is the simple name of the Companion class, so every sticker picker shown
                // here is registered under the same tag.
                stickerSelectFragment.show(
                    fragment.childFragmentManager,
                    StickerSelectFragment.Companion::class.java.simpleName
                )
                // The open flag is set right after show and before repositioning, so
                // resetStickerPosition sees the picker as open.
                fragment.stickerSelectOpen = true
                fragment.resetStickerPosition()
            }
            5 -> {
                // 拍摄
                UMPostUtils.onEvent(
                    fragment.requireContext(),
                    decode(54, 61, -31871)
                )

                // 权限判断
                if (!DOPermissions.getInstance().checkPermission(fragment.requireContext(), decode(0, 25, -17178))) {
                    // 请求权限
                    fragment.requestCameraPermission()
                } else {
                    // Two decoded permissions are checked together after the camera check passes;
                    // if either is missing only storage permission is requested.
                    if (!DOPermissions.getInstance().checkPermission(
                            fragment.requireContext(),
                            decode(61, 101, -26152),
                            decode(101, 142, -27649)
                        )
                    ) {
                        // 请求权限
                        fragment.requestStoragePermission()
                    } else {
                        // 取当前取景画面作为预览图
                        fragment.binding.ivTakePhoto.isEnabled = false
                        // The shutter stays disabled here and nothing in this method re-enables
                        // it. The frame is read from the PreviewView, which returns null when the
                        // preview is not ready yet.
                        val bitmap = fragment.binding.viewFinder.bitmap
                        // Hiding the live view finder before loading the frame leaves the still
                        // image in ivPreview as the visible picture.
                        fragment.showViewFinder(false)
                        // Glide loads the in-memory bitmap with disk caching off, so each shot's
                        // frame is never written to or reused from the disk cache.
                        Glide.with(fragment)
                            .asBitmap()
                            .load(bitmap)
                            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(fragment.binding.ivPreview)
                        // CoverAnimatorListener receives the fade's lifecycle callbacks and is
                        // given the fragment to act on.
                        val animatorListener = CoverAnimatorListener(fragment)
                        // 显示闪光动画
                        fragment.binding.ivCover.setBackgroundColor(
                            ContextCompat.getColor(
                                fragment.requireContext(),
                                com.zenvivel.toutiaolibrary.R.color.white
                            )
                        )
                        // The decoded property name is animated on ivCover through six float steps
                        // from 1 to 0, so the white cover fades out as a flash effect.
                        val animator = ObjectAnimator.ofFloat(
                            fragment.binding.ivCover,
                            decode(142, 147, -32115),
                            1f,
                            0.8f,
                            0.6f,
                            0.4f,
                            0.2f,
                            0f
                        )
                        animator.addListener(animatorListener)
                        // 250 ms over five intervals gives about 50 ms per step between the
                        // keyframe values.
                        animator.duration = 250
                        animator.start()
                    }
                }
            }
            // Logs the event, then asks the sticker view for location permission; a null
            // stickerView only logs.
            6 -> {
                UMPostUtils.onEvent(
                    fragment.requireContext(),
                    decode(47, 54, -28535)
                )
                fragment.stickerView?.requestLocationPermission()
            }
            else -> {
                // 去设置
                fragment.startActivity(
                    Intent(
                        fragment.requireContext(),
                        SettingActivity::class.java
                    )
                )
            }
        }
    }

    /**
     * Holds the string table and its decoder, shared by every listener instance.
     */
    companion object {
        /**
         * Each decoded string is a contiguous slice of this table with its own XOR key; callers
         * pass start, end and key, so entries must not be reordered without updating every call.
         */
        private val encodedStrings = shortArrayOf(-17273, -17272, -17278, -17260, -17271, -17265, -17278,
            -17208, -17258, -17277, -17260, -17269, -17265, -17259, -17259, -17265, -17271, -17272, -17208,
            -17243, -17241, -17237, -17245, -17228, -17241, -17309, -17292, -17312, -17308, -17288, -17309,
            -17292, -17326, -17282, -17281, -17307, -17292, -17303, -17307, -17351, -17352, -30469, -30489,
            -30490, -30468, -30549, -30529, -28422, -28432, -28431, -28434, -28435, -28445, -28422, -31758,
            -31752, -31759, -31749, -31771, -31765, -31758, -26183, -26186, -26180, -26198, -26185, -26191,
            -26180, -26122, -26200, -26179, -26198, -26187, -26191, -26197, -26197, -26191, -26185, -26186,
            -26122, -26230, -26211, -26215, -26212, -26233, -26211, -26240, -26228, -26211, -26230, -26218,
            -26215, -26220, -26233, -26229, -26228, -26217, -26230, -26215, -26209, -26211, -27746, -27759,
            -27749, -27763, -27760, -27754, -27749, -27695, -27761, -27750, -27763, -27758, -27754, -27764,
            -27764, -27754, -27760, -27759, -27695, -27736, -27731, -27722, -27733, -27718, -27744, -27718,
            -27737, -27733, -27718, -27731, -27727, -27714, -27725, -27744, -27732, -27733, -27728, -27731,
            -27714, -27720, -27718, -32020, -32031, -32003, -32027, -32020, -30997, -31011, -31033, -31086,
            -31023, -31021, -31012, -31012, -31011, -31034, -31086, -31039, -31034, -31021, -31040, -31034,
            -31086, -31021, -31086, -31010, -31011, -31021, -31018, -31086, -31011, -31012, -31086, -31021,
            -31086, -31020, -31040, -31021, -31019, -31009, -31017, -31012, -31034, -31086, -31024, -31017,
            -31020, -31011, -31040, -31017, -31086, -31013, -31034, -31086, -31013, -31039, -31086, -31021,
            -31034, -31034, -31021, -31023, -31014, -31017, -31018, -31086, -31011, -31040, -31086, -31021,
            -31020, -31034, -31017, -31040, -31086, -31013, -31034, -31086, -31013, -31039, -31086, -31018,
            -31017, -31039, -31034, -31040, -31011, -31029, -31017, -31018, -26104, -26110, -26104, -26110,
            -26081, -26095, -26104, -26654, -26642, -26644, -26705, -26648, -26651, -26642, -26705, -26651,
            -26651, -26705, -26634, -26644, -26654, -26656, -26644, -26652, -26637, -26656, -26705, -26636,
            -26648, -26705, -26638, -26635, -26648, -26654, -26646, -26652, -26637, -26638, -26670, -26635,
            -26648, -26654, -26646, -26652, -26637, -26670, -26652, -26643, -26652, -26654, -26635, -26681,
            -26637, -26656, -26650, -26644, -26652, -26641, -26635, -26705, -26678, -26684, -26664, -16622,
            -16616, -16615, -16638, -16635, -16629, -16622, -27528, -27521, -27548, -27527, -27542, -27540,
            -27538, -4032, -4021, -10962, -16843, -16858, -16858, -16858, -16858, -16858, -16858, -30694,
            -30593, -30593, -30593, -30593, -30593, -30593, -28855, -28835, -28834, -28834, -28848, -28855,
            -27003, -26983, -26992, -26981, -26985, -31204, -31209, -31204, -28767, -28760, -28762, -30699,
            -30698, -30691, -30694, -31687, -31705, -31712, -31702, -31711, -31687, )

        /**
         * Rebuilds a string from the half-open slice start until end: each short is widened to Int
         * with its sign, XORed with key, and the low 16 bits become one Char. The difference end -
         * start must be non-negative and end must stay within the table.
         */
        private fun decode(start: Int, end: Int, key: Int): String {
            // end - start is exactly the number of characters produced, so it sizes the builder up
            // front; a slice such as 336 to 339 yields three characters.
            val result = StringBuilder(end - start)
            for (index in start until end) {
                // Because both the entry and the key are negative, their sign-extended high bits
                // cancel in the XOR; toChar then keeps only the low 16 bits.
                result.append((encodedStrings[index].toInt() xor key).toChar())
            }
            // An equal start and end returns an empty string.
            return result.toString()
        }
    }
}
