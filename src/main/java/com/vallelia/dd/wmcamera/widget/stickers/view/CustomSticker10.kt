/*
 * A watermark sticker view with a live time, a date followed by the weekday, and an address, whose
 * saved edits live in StickerBeanStore keyed by class name. The constructors inflate the layout
 * and fill the date from the current clock. setData and updateWithBean resolve a time and an
 * address, then call updateView, which refreshes the texts and stores the address.
 * requestLocationPermission saves that address into the store once it differs from the
 * placeholder, then opens the editor if location is granted.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.TimeUtils
import com.vallelia.dd.wmcamera.bean.EditWmBean
import com.vallelia.dd.wmcamera.databinding.ViewSticker10Binding
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import com.shffwljskoz.xinkongapp.R
import store.StickerBeanStore
import timeview.SdkInitializer
import timeview.TimeTextScheduler
import timeview.WeekFormatter

open class CustomSticker10 : StickerView {
    lateinit var binding: ViewSticker10Binding
    /**
     * Begins as the placeholder string; updateView replaces it, and requestLocationPermission uses
     * the comparison to decide whether there is anything worth saving.
     */
    var address: String? = resources.getString(R.string.getting_location)
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    fun initView(context: Context) {
        binding = ViewSticker10Binding.inflate(LayoutInflater.from(context), this, true)
        binding.tvAddress.text = resources.getString(R.string.getting_location)
        binding.tvTime.text = decode(0, 5, 4039)
        // Before any data arrives, the date line is built from the current clock: a 10-char date
        // pattern, one separator char, then the weekday.
        binding.tvDate.text = TimeUtils.millis2String(System.currentTimeMillis(), decode(5, 15, 850)) + decode(15, 16, 6857) + WeekFormatter.getWeekTime(System.currentTimeMillis())

    }

    fun updateView(time: Long, address: String?, weatherBean: WeatherVO) {
        // The scheduler owns tvTime from here and formats time with a 5-char pattern.
        TimeTextScheduler.getInstance().scheduleUpdates(time,binding.tvTime,decode(16, 21, 7822),false,false)
        // Built in the same shape as in initView, but from the given time instead of the current
        // clock.
        binding.tvDate.text = TimeUtils.millis2String(time,decode(21, 31, 3290)) + decode(31, 32, 4888) + WeekFormatter.getWeekTime(time)
        // No separator is inserted between the location level and the address.
        binding.tvAddress.text = StringBuilder().append(StickerBeanStore.showLocationLevel).append(address).toString()
        this.address = address
    }

    override fun setData(vo: WeatherVO) {
        val data = StickerBeanStore.getStickerBean(javaClass.name)
        if (data != null) {
            var finalTime: Long
            var finalAddress: String?

            finalTime = if (data.time == 0L) {
                System.currentTimeMillis()
            } else {
                data.time
            }

            // isEmpty catches null and "", so both fall back to the location's aoiname.
            finalAddress = if (TextUtils.isEmpty(data.address)) {
                vo.locationBO.aoiname
            } else {
                data.address
            }

            updateView(finalTime, finalAddress,vo)
        } else {

            updateView(System.currentTimeMillis(), vo.locationBO.aoiname,vo)
        }
    }

    final override fun requestLocationPermission() {
        super.requestLocationPermission()
        // Returns before touching the store while the address is still the placeholder.
        if (address == resources.getString(R.string.getting_location)){
            return
        }

        var data = StickerBeanStore.getStickerBean(javaClass.name)
        // A missing entry gets a fresh bean so the address can be stored; its other fields keep
        // their defaults.
        if (data == null){
            data = EditWmBean()
        }
        data.address = address
        StickerBeanStore.setStickerBean(data,javaClass.name)
        if (isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(context,javaClass)
        }
    }

    /**
     * bean.address is passed through even when empty, unlike setData's fallback to aoiname.
     */
    final override fun updateWithBean(vo: WeatherVO, bean: EditWmBean) {
        updateView(
            if (bean.time == 0L) System.currentTimeMillis() else bean.time,
            bean.address,
            vo
        )
    }

    companion object {
        private val ENCODED = shortArrayOf(
            3983, 3983, 4093, 4010, 4010, 811, 811, 811, 811, 895, 799, 799, 895, 822, 822, 6889,
            7878, 7878, 7860, 7907, 7907, 3235, 3235, 3235, 3235, 3319, 3223, 3223, 3319, 3262, 3262, 4920
        )

        // Rebuilds the text stored in ENCODED[start until end], each char XOR-ed with key
        private fun decode(start: Int, end: Int, key: Int): String {
            // The output length equals end minus start, one char per ENCODED entry, each XOR-ed
            // with the same key.
            val chars = CharArray(end - start)
            for (i in 0 until end - start) {
                chars[i] = (ENCODED[start + i].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }
}
