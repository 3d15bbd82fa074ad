/*
 * Builds a watermark sticker that shows the time, the date with its weekday, an address and a
 * weather line, using ViewSticker3Binding. Construction fills the views with the current time and
 * a placeholder address. setData or updateWithBean later redraw them from a WeatherVO and a saved
 * EditWmBean. That bean is kept in StickerBeanStore under the runtime class name, so a subclass
 * keeps its own entry. requestLocationPermission writes the address on screen back into that bean,
 * so it relies on updateViews having stored address first.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.TimeUtils
import com.vallelia.dd.wmcamera.bean.EditWmBean
import com.vallelia.dd.wmcamera.databinding.ViewSticker3Binding
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import com.shffwljskoz.xinkongapp.R
import store.StickerBeanStore
import timeview.SdkInitializer
import timeview.TimeTextScheduler
import timeview.WeekFormatter

/**
 *  描述:  自定义定位组件
 */
open class CustomSticker3 : StickerView {
    lateinit var binding: ViewSticker3Binding
    /**
     * Starts as the placeholder text and is replaced on every updateViews call.
     * requestLocationPermission compares it with the placeholder by content to tell whether a real
     * address has arrived.
     */
    var address: String? = resources.getString(R.string.getting_location)

    /**
     * Every constructor ends in initViews, so binding is assigned before any other member reads
     * it.
     */
    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }

    fun initViews(context: Context) {
        binding = ViewSticker3Binding.inflate(LayoutInflater.from(context), this, true)
        binding.tvAddress.text = resources.getString(R.string.getting_location)
        // Each decode call turns one slice of encodedChars into a pattern; (0, 5) gives five
        // characters and (5, 15) gives ten.
        binding.tvTime.text = TimeUtils.millis2String(System.currentTimeMillis(), decode(0, 5, 3496))
        binding.tvDate.text =
            kotlin.text.StringBuilder().append(TimeUtils.millis2String(System.currentTimeMillis(), decode(5, 15, 4366)))
                .append(decode(15, 16, 3977)).append(WeekFormatter.getWeekTime(System.currentTimeMillis()))
                .toString()
    }

    /**
     * The base call always runs first. A real address is saved, and the editor opens only if
     * location is also granted.
     */
    final override fun requestLocationPermission() {
        super.requestLocationPermission()
        if (address == resources.getString(R.string.getting_location)) {
            return
        }
        // Reusing a stored bean keeps its other fields and changes only address.
        val oldData: EditWmBean = StickerBeanStore.getStickerBean(javaClass.name) ?: EditWmBean()
        oldData.address = address
        StickerBeanStore.setStickerBean(oldData, javaClass.name)
        if (StickerView.isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(context, javaClass)
        }
    }

    /**
     * A stored time of 0 counts as unset and is replaced by the current time.
     */
    final override fun updateWithBean(vo: WeatherVO, bean: EditWmBean) {
        updateViews(if (bean.time == 0L) System.currentTimeMillis() else bean.time, bean.address, vo)
    }

    fun updateViews(time: Long, address: String?, vo: WeatherVO) {
        // Creates the shared TimeTextScheduler lazily under a class lock, so stickers racing here
        // end up with one instance.
        synchronized(TimeTextScheduler::class.java) {
            if (TimeTextScheduler.instance == null) {
                TimeTextScheduler.instance = TimeTextScheduler()
            }
        }

        // tvTime is handed to the scheduler with a five-character pattern starting at time, so its
        // text is driven from there and not set here.
        TimeTextScheduler.instance!!.scheduleUpdates(time, binding.tvTime,
            decode(16, 21, 2913), false, false
        )
        binding.tvDate.text = StringBuilder().append(TimeUtils.millis2String(time, decode(21, 31, 6432)))
            .append(decode(31, 32, 5559))
            .append(WeekFormatter.getWeekTime(time)).toString()
        // A null address is appended as the text null.
        binding.tvAddress.text = StringBuilder()
            .append(StickerBeanStore.showLocationLevel).append(address).toString()
        val temper = vo.temperature
        binding.tvWeather.text = StringBuilder()
            .append(vo.weatherText).append(decode(32, 33, 5344)).append(temper.toInt())
            .append(decode(33, 34, 9839)).toString()
        // Assigned last so requestLocationPermission sees the address now shown.
        this.address = address
    }

    override fun setData(vo: WeatherVO) {
        val bean = StickerBeanStore.getStickerBean(javaClass.name)
        // With no saved bean, the current time and the location's aoiname are used. Otherwise a
        // zero time, or an empty or null saved address, falls back the same way.
        if (bean == null) {
            updateViews(System.currentTimeMillis(), vo.locationBO.aoiname, vo)
        } else {
            val time = if (bean.time == 0L) System.currentTimeMillis() else bean.time
            val address =
                if (TextUtils.isEmpty(bean.address)) vo.locationBO.aoiname else bean.address
            updateViews(time, address, vo)
        }
    }

    companion object {
        private val encodedChars = shortArrayOf(
            3552, 3552, 3474, 3525, 3525, 4471, 4471, 4471, 4471, 4384, 4419, 4419, 4384, 4458,
            4458, 4009, 2857, 2857, 2907, 2828, 2828, 6489, 6489, 6489, 6489, 6414, 6509, 6509, 6414, 6468, 6468, 5527,
            5312, 1900
        )

        /**
         * Returns end minus start characters. Each encodedChars[i] is widened to Int, XORed with
         * key and narrowed to a 16-bit Char, so negative entries keep only their low bits.
         */
        private fun decode(start: Int, end: Int, key: Int): String {
            val sb: kotlin.text.StringBuilder = kotlin.text.StringBuilder()
            for (i in start until end) {
                sb.append((encodedChars[i].toInt() xor key).toChar())
            }
            return sb.toString()
        }
    }

}
