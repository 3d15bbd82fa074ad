/*
 * Renders a watermark sticker with a date line (formatted date, separator, week text), a time text
 * driven by a shared scheduler, and an address. Constructors inflate the binding and fill
 * placeholders built from the current clock. setData and updateWithBean pick a time and an
 * address, from the bean stored under this class's name or from the WeatherVO location, and call
 * updateDisplay. updateDisplay refreshes all three views and records the address, which
 * requestLocationPermission uses to decide whether to save it and open the editor.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.TimeUtils
import com.vallelia.dd.wmcamera.bean.EditWmBean
import com.vallelia.dd.wmcamera.databinding.ViewSticker21Binding
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import com.shffwljskoz.xinkongapp.R
import store.StickerBeanStore
import timeview.SdkInitializer
import timeview.TimeTextScheduler
import timeview.WeekFormatter

open class CustomSticker21 : StickerView {

    /**
     * Assigned by initViews in every constructor, before any other member reads it.
     */
    lateinit var binding: ViewSticker21Binding
    /**
     * Keeps the placeholder text until updateDisplay replaces it; requestLocationPermission checks
     * it against the same resource.
     */
    var address: String? = resources.getString(R.string.getting_location)

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }

    final override fun requestLocationPermission() {
        super.requestLocationPermission()
        // While the placeholder remains, nothing is saved. A null address passes and is stored as
        // null.
        if (address == resources.getString(R.string.getting_location)) return
        // The key is the runtime class name. An existing bean keeps its other fields, and only the
        // address is replaced.
        val weatherBean = StickerBeanStore.getStickerBean(javaClass.name) ?: EditWmBean()
        weatherBean.address = address
        StickerBeanStore.setStickerBean(weatherBean, javaClass.name)
        // The bean is saved regardless of permission; the editor opens only when permission is
        // granted.
        if (StickerView.isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(context, javaClass)
        }
    }

    final override fun updateWithBean(vo: WeatherVO, bean: EditWmBean) {
        // A time of 0 means none was saved, so the current clock is used.
        val l = if (bean.time == 0L) System.currentTimeMillis() else bean.time
        updateDisplay(l, bean.address)
    }


    @SuppressLint("SetTextI18n")
    fun initViews(context: Context) {
        binding = ViewSticker21Binding.inflate(LayoutInflater.from(context), this, true)
        binding.tvAddress.text = resources.getString(R.string.getting_location)
        // The initial date line joins the date for now (pattern slice 0..10), a two-character
        // separator (slice 10..12) and the week text.
        binding.tvDate.text = TimeUtils.millis2String(System.currentTimeMillis(), decode(0, 10, 5107)
        ) + decode(10, 12, 7576) + WeekFormatter.getWeekTime()
        // The time placeholder is slice 12..17 and stays until the scheduler takes over.
        binding.tvTime.text = decode(12, 17, 7284)
    }

    fun updateDisplay(test: Long, addr: String?) {
        // This rebuilds the date line for `test` using slices 17..27 and 27..29.
        binding.tvDate.text = TimeUtils.millis2String(test, decode(17, 27, 424)
        ) +decode(27, 29, 3981) +
                 WeekFormatter.getWeekTime(test)
        // Lazily creates the shared scheduler
        synchronized(TimeTextScheduler::class.java) {
            if (TimeTextScheduler.instance == null) {
                TimeTextScheduler.instance = TimeTextScheduler()
            }
        }
        TimeTextScheduler.instance!!
            .scheduleUpdates(
                test,
                binding.tvTime,
                decode(29, 34, 5955),
                false,
                false
            )
        binding.tvAddress.text = StickerBeanStore.stringFormat(addr)
        // The raw address is kept so requestLocationPermission compares and saves the unformatted
        // value.
        this.address = addr
    }

    override fun setData(vo: WeatherVO) {
        val weatherBean = StickerBeanStore.getStickerBean(javaClass.name)
        if (weatherBean == null) {
            updateDisplay(System.currentTimeMillis(), vo.locationBO.aoiname)
        } else {
            val address = weatherBean.address
            // TextUtils.isEmpty is true for both null and "", so either one uses the location's
            // aoiname.
            val addr = if (TextUtils.isEmpty(address)) vo.locationBO.aoiname else address
            val l = if (weatherBean.time == 0L) System.currentTimeMillis() else weatherBean.time
            updateDisplay(l, addr)
        }

    }

    companion object {
        /**
         * Holds 34 entries in six slices: 0..10, 10..12, 12..17, 17..27, 27..29 and 29..34, each
         * decoded with its own key. Ranges passed to decode must stay inside the table.
         */
        private val encode = shortArrayOf(
            5002, 5002, 5002, 5002, 5085, 5054, 5054, 5085, 5015, 5015, 7608, 7608, 7228, 7228,
            7246, 7193, 7193, 465, 465, 465, 465, 390, 485, 485, 390, 460, 460, 4013, 4013, 5899, 5899, 6009, 5934,
            5934
        )

        // Rebuilds a string from the XOR-masked table
        private fun decode(start: Int, end: Int, key: Int): String {
            // An end below start throws on the negative size, and an end past 34 throws an index
            // error.
            val chars = CharArray(end - start)
            for (i in 0 until end - start) {
                // Only the low 16 bits of the XOR result survive toChar.
                chars[i] = (encode[start + i].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }

}
