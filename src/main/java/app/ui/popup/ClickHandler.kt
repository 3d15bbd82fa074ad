/*
 * Sends a click to one of four actions chosen by kind, casting target to the type that action
 * needs. Kind 1 accepts a null listener and then does nothing; the other kinds cast to non-null
 * types, so a null or mismatched target throws.
 */
package app.ui.popup

import android.view.View
import com.vallelia.dd.wmcamera.ui.activity.WebActivity
import com.vallelia.dd.wmcamera.ui.stickers.StickerSelectFragment

class ClickHandler(
    private val target: Any?,
    /** 0 = dismiss popup, 1 = agree callback, 2 = back press in web activity, other = dismiss sticker sheet. */
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as PermissionCallback).dismiss()
            1 -> (target as PermissionCallback.OnAgreeListener?)?.onAgree()
            2 -> {
                val activity = target as WebActivity
                val f = WebActivity.NO_ACTION
                activity.onBackPressed()
            }
            else -> {
                val fragment = target as StickerSelectFragment
                val companion = StickerSelectFragment.Companion
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
