/*
 * Hooks the close and confirm buttons to DateTimeClickListener, which tells them apart by 0 and 1.
 */
package com.vallelia.dd.wmcamera.ui.dialog

import com.vallelia.dd.wmcamera.base.BaseDialogFragment
import com.vallelia.dd.wmcamera.databinding.DialogDateTimePickerBinding

/** Picks the watermarks' time; the chosen moment goes to confirmListener. */
class DateTimeDialog : BaseDialogFragment<DialogDateTimePickerBinding>() {
    var confirmListener: OnTimeConfirmListener? = null

    /**
     * The owner implements this to receive the picked time.
     */
    interface OnTimeConfirmListener {
        fun onTimeConfirmed(millis: Long)
    }

    override fun initData() {
        binding.ivClose.setOnClickListener(DateTimeClickListener(this, 0))
        binding.tvConfirm.setOnClickListener(DateTimeClickListener(this, 1))
    }
}
