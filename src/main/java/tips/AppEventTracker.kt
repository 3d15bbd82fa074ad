package tips

import android.app.Activity
import android.view.Gravity
import app.ui.popup.PermissionCallback

/**
 * Shows the permission tip popup over an activity while a permission is asked for, and takes it
 * away when the answer comes.
 */
class AppEventTracker private constructor() {
    private var popup: PermissionCallback? = null

    fun showPermissionTip(activity: Activity, message: String, callback: PermissionTipDialog.PermissionCallback) {
        dismiss()
        popup = PermissionCallback(activity, message, object : PermissionCallback.OnAgreeListener {
            override fun onAgree() = callback.onConfirm()
        }).also { it.showAtLocation(activity.window.decorView, Gravity.TOP, 0, 0) }
    }

    fun dismiss() {
        popup?.dismiss()
        popup = null
    }

    companion object {
        private val instance = AppEventTracker()

        @JvmStatic
        fun getInstance() = instance
    }
}
