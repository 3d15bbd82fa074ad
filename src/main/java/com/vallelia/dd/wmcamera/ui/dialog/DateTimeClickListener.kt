/*
 * Handles the two buttons of the date-time dialog, chosen by action: 0 just closes the dialog, and
 * any other value logs an analytics event, closes it and passes the picker's selected time in
 * milliseconds to the dialog's confirm listener.
 */
package com.vallelia.dd.wmcamera.ui.dialog

import android.view.View
import com.zenvivel.umlibrary.UMPostUtils
import com.vallelia.dd.wmcamera.databinding.DialogDateTimePickerBinding

class DateTimeClickListener constructor(val dialog: DateTimeDialog,val action: Int) : View.OnClickListener {
    private val encodedStrings = shortArrayOf(-28071, -28091, -28092, -28066, -28151, -28131, -30259, -30246, -30258, -30262, -30250,
        -30259, -30246, -30212, -30256, -30255, -30261, -30246, -30265, -30261, -30313, -30314, -27916, -27925,
        -27905, -27930, -27905)

    // Strings are kept XOR-masked and decoded on use.
    private fun decodeString(start: Int, end: Int, key: Int): String {
        val decoded = CharArray(end - start)
        for (i in decoded.indices) {
            // Each masked short is XORed with key and narrowed to a char, so the result has end -
            // start chars; decodeString(22, 27, ...) reads five entries.
            decoded[i] = (encodedStrings[start + i].toInt() xor key).toChar()
        }
        return String(decoded)
    }

    override fun onClick(v: View?) {
        when(action){
            0 -> {
                dialog.dismissAllowingStateLoss()
            }
            else -> {
                UMPostUtils.onEvent(dialog.requireContext(),decodeString(22, 27, -28020))
                dialog.dismissAllowingStateLoss()
                dialog.confirmListener?.onTimeConfirmed((dialog.binding as DialogDateTimePickerBinding).dateTimePicker.millisecond)
            }
        }
    }
}
