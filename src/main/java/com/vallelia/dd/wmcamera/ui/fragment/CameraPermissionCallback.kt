/*
 * Reacts to the outcome of the camera permission request made through PermissionUtils. A grant
 * dismisses the AppEventTracker prompt and starts the fragment's camera. If a further pair of
 * permissions, built from the ENCODED table, is not held, it also shows the location message for
 * five seconds on the main thread. A denial records the refusal in StickerBeanStore, where other
 * code can read it, and then dismisses the prompt.
 */
package com.vallelia.dd.wmcamera.ui.fragment

import android.view.View
import com.blankj.utilcode.util.PermissionUtils
import store.StickerBeanStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tips.AppEventTracker

/**
 * 相机权限回调
 */
class CameraPermissionCallback(
    private val fragment: TakePhotoFragment
) : PermissionUtils.FullCallback {

    companion object {
        /**
         * Packed character data; each decode call XORs one slice of it with its own key.
         */
        private val ENCODED = shortArrayOf(
            225, 238, 228, 242, 239, 233, 228, 174, 240, 229, 242, 237, 233, 243, 243, 233, 239, 238, 174, 193,
            195, 195, 197, 211, 211, 223, 198, 201, 206, 197, 223, 204, 207, 195, 193, 212, 201, 207, 206,
            3671, 3672, 3666, 3652, 3673, 3679, 3666, 3608, 3654, 3667, 3652, 3675, 3679, 3653, 3653, 3679,
            3673, 3672, 3608, 3703, 3701, 3701, 3699, 3685, 3685, 3689, 3701, 3705, 3703, 3684, 3685, 3699,
            3689, 3706, 3705, 3701, 3703, 3682, 3711, 3705, 3704
        )

        /** 按异或密钥还原内置字符串 */
        private fun decode(start: Int, end: Int, key: Int): String {
            // Start is inclusive and end exclusive, so decode(0, 39, ...) yields 39 characters and
            // decode(39, 80, ...) yields 41.
            val chars = CharArray(end - start)
            for (i in 0 until end - start) {
                chars[i] = (ENCODED[start + i].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }

    override fun onGranted(permissions: List<String>) {
        AppEventTracker.getInstance().dismiss()
        fragment.startCamera()
        if (!PermissionUtils.isGranted(decode(0, 39, 128), decode(39, 80, 3638))) {
            GlobalScope.launch(Dispatchers.Main) {
                fragment.binding.txtMsgLocation.visibility = View.VISIBLE
                // 50000 / 10 is 5000 ms, so the message stays visible for five seconds before
                // being hidden.
                delay(50000 / 10)
                withContext(Dispatchers.Main) {
                    fragment.binding.txtMsgLocation.visibility = View.GONE
                }
            }
        }
    }

    override fun onDenied(permissions: List<String>, permissionList: List<String>) {
        StickerBeanStore.isRejectCamera = true
        AppEventTracker.getInstance().dismiss()
    }
}
