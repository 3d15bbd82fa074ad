/*
 * Shows stickers in a two-column grid inside a bottom sheet and hands the user's choice to an
 * AppViewModel shared with the hosting activity. Each onStart runs StickerListSource on an IO
 * thread and hands its output to StickerListCallback, which is given the view model on the main
 * thread. The fragment then observes viewModel.stickers to refill the adapter. Item taps and
 * edit-button taps both call selectSticker, and the edit path also notifies onEditListener.
 * onStart and both click handlers read viewModel, so initView must run first or the lateinit read
 * throws.
 */
package com.vallelia.dd.wmcamera.ui.stickers

import android.content.DialogInterface
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import callback.StickerListCallback
import com.vallelia.dd.wmcamera.base.BaseBottomSheetDialog
import com.vallelia.dd.wmcamera.databinding.FragmentSelectStickerBinding
import com.vallelia.dd.wmcamera.ui.stickers.adapter.StickerAdapter
import com.vallelia.dd.wmcamera.ui.viewmodel.AppViewModel
import com.shffwljskoz.xinkongapp.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import source.StickerListSource

class StickerSelectFragment : BaseBottomSheetDialog<FragmentSelectStickerBinding>() {

    /**
     * Read on first use, so the bundle is looked up only once; with no arguments the value is
     * null, which the == true checks treat as false.
     */
    private val argumentFlagLazy = lazy {
        arguments?.getBoolean(ArgumentFlagText.ARGUMENT_FLAG, false)
    }

    private val stickerAdapterLazy = lazy {
        StickerAdapter(requireContext()).apply {
            setOnItemClickListener { _, view, position ->
                val item = data[position]
                // Passes the tapped view along; the edit-button path below passes null instead and
                // goes on to the editor.
                viewModel.selectSticker(item, argumentFlagLazy.value == true, view)
            }
            // Registers the edit view inside each item so that taps on it go to the child click
            // listener below, not to the item listener.
            addChildClickViewIds(R.id.tv_edit)
            setOnItemChildClickListener { _, _, position ->
                val item = data[position]
                viewModel.selectSticker(item, argumentFlagLazy.value == true, null)
                // Called after selectSticker, so the listener runs once the item is already
                // selected in the view model.
                onEditListener?.onEdit()
            }
        }
    }

    lateinit var viewModel: AppViewModel
    private var onDismissListener: OnDismissListener? = null
    private var onEditListener: OnEditListener? = null

    override fun initView() {
        // Scoped to the activity, not the fragment, so the selection stays available after this
        // sheet is dismissed.
        viewModel = ViewModelProvider(requireActivity()).get(AppViewModel::class.java)
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = stickerAdapterLazy.value
    }

    override fun initData() {
        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun getTheme(): Int {
        return R.style.Theme_NoWiredStrapInNavigationBar
    }

    override fun getSheetHeight(): Int {
        return requireActivity().resources.getDimension(R.dimen.dialog_sticker_height).toInt()
    }

    override fun onStart() {
        super.onStart()
        // Runs the sticker loading in the background and handles the result on the main thread
        Observable.create(StickerListSource())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(StickerListCallback(viewModel))

        // onStart runs each time the sheet starts, so without this call every start would add
        // another observer and setList would run several times per update.
        viewModel.stickers.removeObservers(viewLifecycleOwner)
        viewModel.stickers.observe(viewLifecycleOwner) {
            stickerAdapterLazy.value.setList(it)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal handling; if no listener was set, nothing more happens.
        onDismissListener?.onDismiss()
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    fun setOnDismissListener(listener: OnDismissListener) {
        this.onDismissListener = listener
    }

    interface OnEditListener {
        fun onEdit()
    }

    fun setOnEditListener(listener: OnEditListener) {
        this.onEditListener = listener
    }

    companion object {}

    private object ArgumentFlagText {
        private val obfuscatedChars = shortArrayOf(19729, 19741, 19743, 19804, 19739, 19734, 19741, 19804, 19734, 19734, 19804, 19717, 19743, 19729, 19731, 19743, 19735, 19712, 19731, 19804, 19719, 19739, 19804, 19713, 19718, 19739, 19729, 19737, 19735, 19712, 19713, 19745, 19718, 19739, 19729, 19737, 19735, 19712, 19745, 19735, 19742, 19735, 19729, 19718, 19764, 19712, 19731, 19733, 19743, 19735, 19740, 19718, 19804, 19769, 19767, 19755)

        // XOR-decodes a slice of the encoded array with the given key
        fun decodeString(start: Int, end: Int, key: Int): String {
            val chars = CharArray(end - start)
            for (j in 0 until end - start) {
                chars[j] = (obfuscatedChars[start + j].toInt() xor key).toChar()
            }
            return String(chars)
        }

        /**
         * Computed once, when the object is first accessed, and used as the key for the boolean
         * argument read above.
         */
        val ARGUMENT_FLAG = decodeString(0, 56, 19826)
    }

}
