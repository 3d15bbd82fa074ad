/*
 * Handles the input dialog's buttons by action: 0 and 1 both hide the keyboard and close the
 * dialog, while any other value accepts the typed text. Confirming is refused with a short toast
 * when the text is empty, and the dialog stays open.
 */
package com.vallelia.dd.wmcamera.ui.dialog

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.blankj.utilcode.util.KeyboardUtils
import com.vallelia.dd.wmcamera.databinding.DialogInputBinding

class InputClickListener constructor(val dialog: InputDialog,val action: Int) : View.OnClickListener {
    private val encodedStrings = shortArrayOf(-26001, -25997, -25998, -26008, -26049, -26069, 7410, 6294, -14752)

    // Strings are kept XOR-masked and decoded on use.
    private fun decodeString(start: Int, end: Int, key: Int): String {
        val decoded = CharArray(end - start)
        for (i in decoded.indices) {
            decoded[i] = (encodedStrings[start + i].toInt() xor key).toChar()
        }
        return String(decoded)
    }

    override fun onClick(v: View) {
        when(action){
            0 ->{
                KeyboardUtils.hideSoftInput(v)
                dialog.dismissAllowingStateLoss()
            }
            1 -> {
                KeyboardUtils.hideSoftInput(v)
                dialog.dismissAllowingStateLoss()
            }
            else -> {
                // TextUtils.isEmpty is true only for zero length, so text of only spaces still
                // counts as input and is confirmed.
                if (TextUtils.isEmpty((dialog.binding as DialogInputBinding).editText.text.toString())
                ) Toast.makeText(dialog.context, decodeString(6, 9, -26875), 0).show() else {
                    // The listener gets the text before the keyboard is hidden and the dialog is
                    // dismissed; with no listener set, the text is dropped but the dialog still
                    // closes.
                    dialog.confirmListener?.onInputConfirmed((dialog.binding as DialogInputBinding).editText.text.toString())
                    KeyboardUtils.hideSoftInput(v)
                    dialog.dismissAllowingStateLoss()
                }
            }
        }
    }
}
