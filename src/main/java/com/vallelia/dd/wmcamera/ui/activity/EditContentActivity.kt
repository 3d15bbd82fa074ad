/*
 * Screen for editing the shared watermark time and location. init fills the two rows from
 * StickerBeanStore, and onReady wires each row to a dialog. Each dialog's confirm callback writes
 * the new value back into StickerBeanStore and refreshes that row, so the store is the only state
 * this screen keeps. Labels and the date pattern come from ExtraStringProvider.
 */
package com.vallelia.dd.wmcamera.ui.activity

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.TimeUtils
import com.vallelia.dd.wmcamera.base.BaseActivity
import com.vallelia.dd.wmcamera.databinding.ActivityEditContentBinding
import com.vallelia.dd.wmcamera.ui.dialog.DateTimeDialog
import com.vallelia.dd.wmcamera.ui.dialog.LocationDialog
import store.StickerBeanStore
import timeview.WeekFormatter

class EditContentActivity: BaseActivity<ActivityEditContentBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun init() {
        binding.titleBar.title.text = ExtraStringProvider.decode(0, 4, 26149)
        binding.itemTime.tvTitle.text = ExtraStringProvider.decode(4, 6, 17233)
        showTime()
        binding.itemLocation.tvTitle.text = ExtraStringProvider.decode(70, 72, 28921)
        binding.itemLocation.tvContent.text = StickerBeanStore.address
    }

    /**
     * Renders setTime with the decoded date pattern, then a one-character separator, then
     * WeekFormatter.getWeekTime for the same millis. It is called from init and again after each
     * time confirmation.
     */
    private fun showTime() {
        binding.itemTime.tvContent.text = TimeUtils.millis2String(StickerBeanStore.setTime,
            ExtraStringProvider.decode(6, 22, 31911)) + ExtraStringProvider.decode(22, 23, 26109) + WeekFormatter.getWeekTime(StickerBeanStore.setTime)
    }

    override fun onReady() {
        binding.titleBar.ivBack.setOnClickListener { finish() }
        // Debounced so that a quick double tap opens only one DateTimeDialog; the dialog is tagged
        // by class name in the fragment manager.
        ClickUtils.applySingleDebouncing(binding.itemTime.root, {
            DateTimeDialog().apply {
                confirmListener = object : DateTimeDialog.OnTimeConfirmListener {
                    override fun onTimeConfirmed(millis: Long) {
                        StickerBeanStore.setTime = millis
                        showTime()
                    }
                }
            }.show(supportFragmentManager, DateTimeDialog::class.java.simpleName)
        })
        ClickUtils.applySingleDebouncing(binding.itemLocation.root, {
            LocationDialog().apply {
                confirmListener = object : LocationDialog.OnLocationConfirmListener {
                    override fun onLocationConfirmed(address: String?) {
                        // A null address is stored as an empty string, while the TextView receives
                        // the raw value.
                        StickerBeanStore.address = address.orEmpty()
                        // The qualified this is needed because, inside the anonymous listener,
                        // plain this refers to the listener object.
                        this@EditContentActivity.binding.itemLocation.tvContent.text = address
                    }
                }
            }.show(supportFragmentManager, LocationDialog::class.java.simpleName)
        })
    }

    private object ExtraStringProvider {
        private val encodedChars = shortArrayOf(
            6451, -5708, 14240, 15772, 9895, -10587, 31966, 31966, 31966, 31966, 31882, 31978, 31978, 31882,
            31939, 31939, 31879, 31983, 31983, 31901, 31946, 31946, 26077, 31097, 31070, 31064, 31043, 31044, 31053,
            31080, 31071, 31043, 31046, 31054, 31055, 31064, 30978, 30979, 30980, 31051, 31066, 31066, 31046, 31059,
            30978, 31048, 31071, 31043, 31046, 31054, 31055, 31064, 31083, 31049, 31070, 31043, 31045, 31044, 30979,
            30980, 31070, 31045, 31097, 31070, 31064, 31043, 31044, 31053, 30978, 30979, 16308, 3991
        )
        /**
         * XORs each entry of encodedChars[start, end) with key, keeping the low 16 bits as a char.
         * For example, (4, 6) gives a two-char label and (22, 23) the single separator.
         */
        fun decode(start: Int, end: Int, key:Int):String{
            val chars = CharArray(end-start)
            for (index in 0..(end-start-1)){
                chars[index] = (encodedChars[start+index].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }
}
