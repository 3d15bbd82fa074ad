/*
 * Builds a full-screen, non-focusable popup that shows message when it is non-empty. Tapping the
 * body dismisses it through ClickHandler kind 0, and tapping the agree button calls agreeListener
 * through kind 1, which does nothing when the listener is null. The constructor only builds the
 * window, so the caller still has to show it.
 */
package app.ui.popup

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvivel.dtcommon.R

class PermissionCallback(context: Context?, val message: String, agreeListener: OnAgreeListener?) : PopupWindow() {

    interface OnAgreeListener {
        fun onAgree()
    }

    init {
        val inflater = LayoutInflater.from(context)
        // With no parent, the layout's own root size is not applied, and the MATCH_PARENT width
        // and height set below decide the window size.
        val view: View? = inflater.inflate(R.layout.popwin_permission_alert, null)
        val text = view?.findViewById<TextView>(R.id.btn_agree)
        val text2 = view?.findViewById<TextView>(R.id.txt_msg)
        // clicking the body dismisses the popup
        view?.findViewById<RelativeLayout>(R.id.permission_body)?.setOnClickListener(
            ClickHandler(this,0)
        )
        if (!TextUtils.isEmpty(message)) {
            text2?.text = message
        }

        if (!TextUtils.isEmpty("")) {
            text?.text = ""
        }

        text?.setOnClickListener(
            ClickHandler(agreeListener,1)
        )

        contentView = view
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // Because the window is not focusable, key events such as back keep going to the window
        // underneath.
        isFocusable = false
        setAnimationStyle(R.style.popwin_anim)
    }
}
