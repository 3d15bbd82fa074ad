/*
 * Runs a CameraX photo screen: it binds a back-facing 4:3 preview to the fragment's lifecycle,
 * attaches debounced click handlers to the toolbar and capture buttons, and positions a sticker
 * overlay to match the device orientation. initView checks the camera permission and either starts
 * the camera at once or asks for it on the main thread after a two-second delay. startCamera
 * passes control to CameraBindTask once the provider future resolves. Lifecycle callbacks pull
 * location, weather and sticker data from an activity-scoped AppViewModel, and the observers are
 * registered once per view. String constants are rebuilt at runtime by XOR-ing short arrays with
 * keys chosen at each call site.
 */
package com.vallelia.dd.wmcamera.ui.fragment

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.common.util.concurrent.ListenableFuture
import com.gyf.immersionbar.ImmersionBar
import com.vallelia.dd.wmcamera.base.BaseFragment
import com.vallelia.dd.wmcamera.databinding.FragmentTakePhotoBinding
import com.vallelia.dd.wmcamera.ui.viewmodel.AppViewModel
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import com.shffwljskoz.xinkongapp.R
import com.tools.permissions.library.DOPermissions
import util.ChannelUtil
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import store.StickerBeanStore
import tips.AppEventTracker
import tips.PermissionTipDialog
import java.util.concurrent.ExecutionException

class TakePhotoFragment : BaseFragment<FragmentTakePhotoBinding>() {

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Every string taken from this array is a slice [start, end) recovered by decodeString.
         * The slices used in this class sit end to end, such as 0–6, 6–11, 11–15 and 15–18, and
         * each slice has its own key.
         */
        private val ENCODED_STRINGS = shortArrayOf(
            6220, 6209, 6234, 6234, 6209, 6211, 6321, 6314, 6308, 6315, 6327, 7815, 7822, 7821, 7839, 3027,
            3016, 3031, 3760, 3751, 3763, 3767, 3755, 3760, 3751, 3715, 3745, 3766, 3755, 3764, 3755, 3766, 3771,
            3818, 3819, 5960, 5953, 5967, 539, 524, 539, 524, 542, 536, 534, 5065, 5062, 5068, 5082, 5063, 5057,
            5068, 4998, 5080, 5069, 5082, 5061, 5057, 5083, 5083, 5057, 5063, 5062, 4998, 5099, 5097, 5093, 5101,
            5114, 5097, 8161, 8174, 8164, 8178, 8175, 8169, 8164, 8110, 8176, 8165, 8178, 8173, 8169, 8179, 8179,
            8169, 8175, 8174, 8110, 8129, 8131, 8131, 8133, 8147, 8147, 8159, 8134, 8137, 8142, 8133, 8159, 8140,
            8143, 8131, 8129, 8148, 8137, 8143, 8142, 8650, 8645, 8655, 8665, 8644, 8642, 8655, 8581, 8667, 8654,
            8665, 8646, 8642, 8664, 8664, 8642, 8644, 8645, 8581, 8682, 8680, 8680, 8686, 8696, 8696, 8692, 8680,
            8676, 8682, 8697, 8696, 8686, 8692, 8679, 8676, 8680, 8682, 8703, 8674, 8676, 8677, 6251, 6215, 6262,
            6262, 6224, 6255, 6243, 6257, 6219, 6249, 6242, 6243, 6250, 1878, 1857, 1878, 1857, 1875, 1877, 1883,
            30659, 26113, 26232, -26773, -479, 29715, 20405, 25590, 25983, 28764, 29564, -480, 20225, 20413, 20198,
            -29958, 21412, -32314, 27224, 24323, -28949, -30345, -457, -30004, 22035, 32192, 32740, 26232, -26773,
            25323, 30721, 31660, 21208, -28366, 25554, 21815, 24628, 25389, 20602, -30077, 12601, 2360, 2351, 2360,
            2351, 2365, 2363, 2357, 16495, 19359, 31860, -29337, -7123, 28191, 21945, -26496, 18657, 31771, 19463,
            28111, 19131, -7124, 21773, 21937, 21738, -28426, 18856, -25654, 28756, 17679, -27417, -27781, -7109,
            -28480, 19487, 26572, 26088, 31860, -29337, 30951, 25101, 24992, 18644, -29890, 31198, 20283, 31288,
            31009, 19062, -28529, 11061, -27045, -27017, -27066, -27066, -27040, -27041, -27053, -27071, -27013,
            -27047, -27054, -27053, -27046, -28997, -29033, -29018, -29018, -29056, -28993, -29005, -29023, -29029,
            -28999, -29006, -29005, -28998
        )

        /**
         * Only CameraBindTask reads these slices, to build its debug log tag and message.
         */
        private val CAMERA_TASK_STRINGS = shortArrayOf(
            6186, 6177, 6182, 6188, 6168, 6202, 6189, 6206, 6177, 6189, 6207, 6258, 6248, 6207,
            6258, 6248, 749, 677, 759, 749, 8644, 8689, 8699, 8693, 8640, 8696, 8703, 8676, 8703, 8662, 8674, 8689,
            8695, 8701, 8693, 8702, 8676, -19761, -19763, -19775, -19767, -19746, -19763, -19716, -19746, -19773,
            -19750, -19771, -19768, -19767, -19746, -19734, -19751, -19752, -19751, -19746, -19767, -19827, -19827,
            -19838, -19765, -19767, -19752, -19836, -19835
        )

        /**
         * Decoded whole (0 to 6) to get the permission name that requestCameraPermission asks for.
         */
        private val CAMERA_PERMISSION_STRINGS = shortArrayOf(5038, 5036, 5024, 5032, 5055, 5036)

        /**
         * Decoded whole (0 to 7) to get the permission name that requestStoragePermission asks
         * for.
         */
        private val STORAGE_PERMISSION_STRINGS = shortArrayOf(3522, 3525, 3550, 3523, 3536, 3542, 3540)

        /**
         * end is exclusive, so the result has end - start characters; for example, (15, 18, key)
         * gives three characters.
         */
        private fun decodeString(start: Int, end: Int, key: Int): String =
            decode(ENCODED_STRINGS, start, end, key)

        // 按位异或还原编码后的字符串
        private fun decode(codes: ShortArray, start: Int, end: Int, key: Int): String =
            String(CharArray(end - start) { (codes[start + it].toInt() xor key).toChar() })
    }

    /**
     * Set in startCamera and read with !! in CameraBindTask.run, so run must only execute after
     * startCamera has assigned it.
     */
    var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null
    var orientation = 0
    var imageCapture: ImageCapture? = null
    /**
     * preview, cameraSelector and camera are rebuilt on every bindCamera call.
     */
    var preview: Preview? = null
    var cameraSelector: CameraSelector? = null
    /**
     * Stays null until the post in bindCamera runs; toggleFlash and onResume do nothing while it
     * is null.
     */
    var camera: Camera? = null
    /**
     * updateStickerPosition and resetStickerView return without effect while this is null.
     */
    var stickerView: StickerView? = null
    var stickerSelectOpen = false
    /**
     * Converted from dp to pixels once, when the fragment is created. updateStickerPosition uses
     * it as an offset, and getStickerBottomSpacing uses it as its base value.
     */
    val stickerStartOffset = SizeUtils.dp2px(38F).toFloat()
    val stickerEndOffset = SizeUtils.dp2px(20F).toFloat()
    /**
     * True after the two ±90° branches of updateStickerPosition and false after the 0° and 180°
     * branches.
     */
    var isRotated: Boolean = false

    lateinit var appViewModel: AppViewModel

    /**
     * Created only when null, and cleared in onDestroyView, so each new view gets a new listener.
     */
    var orientationListener: TakePhotoOrientationListener? = null

    /**
     * Reset in onDestroyView because the observers are tied to viewLifecycleOwner and go away with
     * the old view.
     */
    private var observersRegistered = false

    // 按屏幕方向调整贴纸的位置、旋转和偏移
    fun updateStickerPosition(orientation: String) {
        // Nothing to place until a sticker view exists.
        val sticker = stickerView ?: return
        // Starts from a neutral transform. The final values are applied later by
        // StickerLayoutUpdater.
        sticker.translationY = 0f
        sticker.translationX = 0f
        sticker.rotation = 0f
        // New LayoutParams drop the alignment rules of the last call, so each branch only adds its
        // own rules.
        val params = RelativeLayout.LayoutParams(sticker.width, sticker.height)
        // The Ref holders are handed to StickerLayoutUpdater, which reads them when the posted
        // runnable runs.
        val rotation = Ref.FloatRef()
        // The default pivot is (h/2, h/2). For a sticker 200 wide and 80 tall this is (40, 40), a
        // point near the start edge. The 180° branch moves it to the true centre, (100, 40).
        val halfHeight = (sticker.height / 2).toFloat()
        val pivotX = Ref.FloatRef()
        pivotX.element = halfHeight
        val pivotY = Ref.FloatRef()
        pivotY.element = halfHeight
        val offsetX = Ref.FloatRef()
        val offsetY = Ref.FloatRef()
        // Compares against four decoded constants. Any other value adds no rules and leaves
        // rotation and offsets at 0, so the sticker falls back to RelativeLayout's default top
        // position, upright.
        when (orientation) {
            // Upside down in the top-end corner. It turns about its centre, moves down by the
            // start offset and moves toward the start by the end offset.
            decodeString(15, 18, 2951) -> {
                isRotated = false
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
                rotation.element = 180f
                pivotX.element = (sticker.width / 2).toFloat()
                pivotY.element = (sticker.height / 2).toFloat()
                offsetY.element = stickerStartOffset
                offsetX.element = -stickerEndOffset
            }
            // Turned 90° in the top-start corner and shifted by both offsets.
            decodeString(11, 15, 7883) -> {
                isRotated = true
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                params.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
                rotation.element = 90f
                offsetY.element = stickerEndOffset
                offsetX.element = stickerStartOffset
            }
            // Turned -90° in the bottom-end corner. It is lifted by getStickerBottomSpacing and
            // has no horizontal shift.
            decodeString(6, 11, 6371) -> {
                isRotated = true
                params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
                rotation.element = -90f
                offsetY.element = -getStickerBottomSpacing()
            }
            // Upright along the bottom. It is lifted by getStickerBottomSpacing and shifted by the
            // end offset.
            decodeString(0, 6, 6158) -> {
                isRotated = false
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
                rotation.element = 0f
                offsetY.element = -getStickerBottomSpacing()
                offsetX.element = stickerEndOffset
            }
        }
        // Posted to the sticker's queue so the layout params and all transforms are applied
        // together on a later main-thread pass.
        sticker.post(StickerLayoutUpdater(sticker, params, pivotX, pivotY, rotation, offsetY, offsetX))
    }

    override fun initView() {
        // 扩展沉浸式状态栏
        val toolBar = binding.toolBar
        // Keeps the toolbar's relative or absolute padding mode and adds the status bar height to
        // the top, so the toolbar content sits below the status bar.
        if (toolBar.isPaddingRelative()) {
            toolBar.setPaddingRelative(
                toolBar.paddingStart,
                toolBar.paddingTop + ImmersionBar.getStatusBarHeight(requireActivity()),
                toolBar.paddingEnd,
                toolBar.paddingBottom
            )
        } else {
            toolBar.setPadding(
                toolBar.paddingLeft,
                toolBar.paddingTop + ImmersionBar.getStatusBarHeight(requireActivity()),
                toolBar.paddingRight,
                toolBar.paddingBottom
            )
        }
        val immersionBar = ImmersionBar.with(this)
        // false gives light status bar icons, to suit a dark camera screen.
        immersionBar.statusBarDarkFont(false)
        immersionBar.init()
        // 获取ViewModel实例
        appViewModel = ViewModelProvider(requireActivity()).get(AppViewModel::class.java)

        // 设置初始标签
        binding.ivChangeRatio.setTag(decodeString(35, 38, 6011))
        // 检查相机权限
        val isAdsLoad = ChannelUtil.getChannel(requireContext()) == decodeString(38, 45, 633)
        // The permission that decides whether the camera starts here.
        val permission = decodeString(45, 70, 5032)
        // For other channels, a missing permission leads to a delayed request, and a granted one
        // starts the camera at once.
        if (!isAdsLoad) {
            if (!DOPermissions.getInstance().checkPermission(requireContext(), permission)) {
                // 延迟2秒后请求相机权限
                GlobalScope.launch(Dispatchers.Default) {
                    // The delay runs on Default so it does not block the main thread.
                    delay(2000)
                    // Switches back to Main because requestCameraPermission uses the fragment and
                    // shows UI.
                    withContext(Dispatchers.Main) {
                        // StickerBeanStore.requestCamera is shared state. Once set, this path
                        // never prompts again.
                        if (!StickerBeanStore.requestCamera) {
                            StickerBeanStore.requestCamera = true
                            requestCameraPermission()
                        }
                    }
                }
            } else {
                startCamera()
            }
        } else {
            // The matching channel never prompts from here. It only starts the camera if the
            // permission is already granted.
            if (DOPermissions.getInstance().checkPermission(requireContext(), permission)) {
                startCamera()
            }
        }
        requestData()
        // 初始化相机方向
        if (orientationListener == null) {
            // The post runs after rlSticker's layout pass. The integer chooses the task's action;
            // resetStickerPosition posts the same task with 2.
            binding.rlSticker.post(TakePhotoPostLayoutTask(this, 1))
        }
    }

    @SuppressLint("RestrictedApi")
    override fun initData() {
        // Each control gets a TakePhotoClickListener with its own index from 0 to 7. Debouncing
        // ignores rapid repeat taps.
        ClickUtils.applySingleDebouncing(binding.ivChangeRatio, TakePhotoClickListener(this, 0))
        ClickUtils.applySingleDebouncing(binding.ivTurnOver, TakePhotoClickListener(this, 1))
        ClickUtils.applySingleDebouncing(binding.ivFlash, TakePhotoClickListener(this, 2))
        // An icon and its label share one listener, so both trigger the same action.
        ClickUtils.applySingleDebouncing(
            arrayOf(
                binding.ivGallery,
                binding.tvGallery
            ), TakePhotoClickListener(this, 3)
        )
        ClickUtils.applySingleDebouncing(
            arrayOf(
                binding.ivWatermark,
                binding.tvWatermark
            ), TakePhotoClickListener(this, 4)
        )
        ClickUtils.applySingleDebouncing(binding.ivTakePhoto, TakePhotoClickListener(this, 5))
        ClickUtils.applySingleDebouncing(
            arrayOf(
                binding.ivEdit,
                binding.tvEdit
            ), TakePhotoClickListener(this, 6)
        )
        ClickUtils.applySingleDebouncing(
            arrayOf(
                binding.ivSetting,
                binding.tvSetting
            ), TakePhotoClickListener(this, 7)
        )
    }

    /**
     * When the preview reaches past the top of the capture button, the overlap is added to the
     * base offset. For example, with a bottom of 1500, a top of 1400 and an offset of 100, the
     * result is 200; with no overlap it is 100.
     */
    fun getStickerBottomSpacing(): Float =
        if (binding.layoutPreview.bottom > binding.ivTakePhoto.top) binding.layoutPreview.bottom + stickerStartOffset - binding.ivTakePhoto.top
        else stickerStartOffset

    fun startCamera() {
        // Shows the live viewfinder and hides the still preview before binding starts.
        showViewFinder(true)
        // The listener runs on the main executor once the provider is ready. This path always asks
        // for the back lens.
        cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext()).apply {
            addListener(
                CameraBindTask(CameraSelector.LENS_FACING_BACK),
                ContextCompat.getMainExecutor(requireContext())
            )
        }
    }

    inner class CameraBindTask(val lensFacing: Int) : Runnable {

        override fun run() {
            try {
                // get() is called only after the future has completed. If it failed, the stack
                // trace is printed and no camera is bound.
                val cameraProvider: ProcessCameraProvider = cameraProviderFuture!!.get()
                bindCamera(cameraProvider, lensFacing)
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }

        @SuppressLint("RestrictedApi")
        fun bindCamera(
            cameraProvider: ProcessCameraProvider,
            lensFacing: Int
        ) {
            // Releases any earlier use cases so that a new bind, for example with another lens,
            // starts from a clean state.
            cameraProvider.unbindAll()
            cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
            preview = Preview.Builder()
                .setTargetAspectRatio(AspectRatio.RATIO_4_3)
                .build()
            // Sends preview frames to the PreviewView's surface.
            preview?.setSurfaceProvider(binding.viewFinder.surfaceProvider)
            // Builds a debug message that includes the viewfinder's width and height.
            val str =
                decode(CAMERA_TASK_STRINGS, 0, 16, 6216) + binding.viewFinder.width + decode(
                    CAMERA_TASK_STRINGS,
                    16,
                    20,
                    717
                ) + binding.viewFinder.height
            Log.d(decode(CAMERA_TASK_STRINGS, 20, 37, 8592), str)
            // Binds after the viewfinder's pending layout. Only the preview use case is bound, and
            // camera stays null until this runs.
            binding.viewFinder.post {
                camera = cameraProvider.bindToLifecycle(
                    this@TakePhotoFragment,
                    cameraSelector!!,
                    preview!!
                )
            }
        }
    }

    fun requestData() {
        // Both location-related permissions must be granted. Otherwise nothing happens, and the
        // next onStart checks again.
        if (PermissionUtils.isGranted(decodeString(70, 109, 8064), decodeString(109, 150, 8619))) {
            appViewModel.startLocating()
            appViewModel.loadWeather()
        }
    }

    // 请求相机权限的函数
    fun requestCameraPermission() {
        // Returns early when detached, because requireContext and requireActivity throw in that
        // state.
        val isActivityAlive = isAdded
        if (!isActivityAlive) {
            return
        }
        // For the matching channel, no prompt is shown unless StickerBeanStore.isRejectCamera is
        // set.
        val isAdsLoad = ChannelUtil.getChannel(requireContext()) == decodeString(163, 170, 1844) && !StickerBeanStore.isRejectCamera
        if (isAdsLoad) {
            return
        }
        // The tip dialog comes first. The system request is made only after the user confirms it.
        AppEventTracker.getInstance().showPermissionTip(requireActivity(), decodeString(170, 211, 315), object :
            PermissionTipDialog.PermissionCallback {
            override fun onConfirm() {
                val permissionUtils = PermissionUtils.permission(decode(CAMERA_PERMISSION_STRINGS, 0, 6, 5101))
                // CameraPermissionCallback handles the granted or denied result.
                permissionUtils.callback(CameraPermissionCallback(this@TakePhotoFragment))
                permissionUtils.request()
            }

        })
    }

    // 请求存储权限的函数
    fun requestStoragePermission() {
        // Uses the same channel rule with isRejectStorage. There is no isAdded check, so callers
        // must only call this while the fragment is attached.
        val isAdsLoad =
            ChannelUtil.getChannel(requireContext()) == decodeString(211, 218, 2394) && !StickerBeanStore.isRejectStorage
        if (isAdsLoad) {
            return
        }
        AppEventTracker.getInstance().showPermissionTip(requireActivity(), decodeString(218, 261, 6967), object :
            PermissionTipDialog.PermissionCallback {
            override fun onConfirm() {
                val permissionUtils = PermissionUtils.permission(decode(STORAGE_PERMISSION_STRINGS, 0, 7, 3473))
                // StoragePermissionCallback handles the result.
                permissionUtils.callback(StoragePermissionCallback(this@TakePhotoFragment))
                permissionUtils.request()
            }

        })
    }

    // 清除贴纸的旋转和偏移
    fun resetStickerView() {
        // Clears the transforms only; layout params and alignment rules stay as they are.
        stickerView?.apply {
            rotation = 0f
            translationX = 0f
            translationY = 0f
        }
    }

    // 重置贴纸位置
    fun resetStickerPosition() {
        // Runs after layoutPreview's next layout pass, so measured sizes are available.
        binding.layoutPreview.post(TakePhotoPostLayoutTask(this, 2))
    }

    // 切换闪光灯
    fun toggleFlash() {
        // Does nothing until bindCamera's posted bind has run.
        camera?.let {
            // The state is read before enableTorch, which works asynchronously, so the icon
            // follows the state being switched to. If the torch was ON, it is being turned off and
            // the off icon is shown.
            val flashState = it.cameraInfo.torchState.value
            // 切换闪光灯状态
            it.cameraControl.enableTorch(flashState != TorchState.ON)
            // 根据状态改变闪光灯按钮的资源
            if (flashState == TorchState.ON) {
                binding.ivFlash.setImageResource(R.drawable.icon_flash_off) // 关闭闪光灯的图标
            } else {
                binding.ivFlash.setImageResource(R.drawable.icon_flash_on) // 打开闪光灯的图标
            }
        }
    }

    // 显示取景器或预览图片
    fun showViewFinder(show: Boolean) {
        // The viewfinder and the still preview are never visible at the same time.
        if (!show) {
            binding.viewFinder.visibility = View.GONE
            binding.ivPreview.visibility = View.VISIBLE
        } else {
            binding.viewFinder.visibility = View.VISIBLE
            binding.ivPreview.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops orientation callbacks for the destroyed view.
        orientationListener?.disable()
        orientationListener = null
        observersRegistered = false
    }

    override fun onResume() {
        super.onResume()
        // 根据闪光灯状态更新按钮图标
        camera?.let {
            // Brings the flash icon back in line with the torch state when the screen returns.
            val flashState = it.cameraInfo.torchState.value
            if (flashState == TorchState.ON) {
                binding.ivFlash.setImageResource(R.drawable.icon_flash_on) // 打开闪光灯的图标
            } else {
                binding.ivFlash.setImageResource(R.drawable.icon_flash_off) // 关闭闪光灯的图标
            }
        }
        // Reloads stickers on every resume.
        appViewModel.loadSticker()
    }

    override fun onStart() {
        super.onStart()
        // Called on every start, so permissions granted while away take effect here.
        requestData()
        // 在onStart中观察ViewModel的LiveData
        if (observersRegistered) {
            return
        }
        observersRegistered = true
        // Each handler object is created once per view and attached as a method reference.
        appViewModel.sticker.observe(viewLifecycleOwner, StickerViewInstantiator(this)::invoke)
        appViewModel.location.observe(viewLifecycleOwner, LocationWeatherHandler(this)::invoke)
        appViewModel.weather.observe(viewLifecycleOwner, WeatherStickerUpdater(this)::invoke)
    }
}
