/*
 * Shows a title and starting text taken from its arguments and counts the characters as they
 * change. It wires the back, cancel and save buttons to InputClickListener.
 */
package com.vallelia.dd.wmcamera.ui.dialog

import androidx.core.widget.doAfterTextChanged
import com.vallelia.dd.wmcamera.base.BaseDialogFragment
import com.vallelia.dd.wmcamera.databinding.DialogInputBinding
import com.vallelia.dd.wmcamera.ui.activity.EditWatermarkActivity

/** Edits one text row of a watermark; the confirmed text goes to confirmListener. */
class InputDialog : BaseDialogFragment<DialogInputBinding>() {
    var confirmListener: OnInputConfirmListener? = null

    interface OnInputConfirmListener {
        fun onInputConfirmed(text: String)
    }

    /**
     * Has the same effect as assigning confirmListener directly.
     */
    fun setOnConfirmClickListener(listener: OnInputConfirmListener) {
        confirmListener = listener
    }

    override fun initView() {
        binding.titleBar.title.text = arguments?.getString(EditWatermarkActivity.inputTitleKey())
        // This is registered before setText, so the initial text also updates the count; for
        // example, "abc" shows 3. Missing arguments leave the box empty and the count at 0.
        binding.editText.doAfterTextChanged { binding.tvNum.text = (it?.length ?: 0).toString() }
        binding.editText.setText(arguments?.getString(EditWatermarkActivity.inputTextKey()))
    }

    override fun initData() {
        binding.titleBar.ivBack.setOnClickListener(InputClickListener(this, 0))
        binding.tvCancel.setOnClickListener(InputClickListener(this, 1))
        binding.tvSave.setOnClickListener(InputClickListener(this, 2))
    }
}
