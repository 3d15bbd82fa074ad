/*
 * Draws a watermark sticker with a live time line, a date-and-weekday line and an address line in
 * ViewSticker13Binding. Each constructor fills placeholder text from the current clock. Later,
 * setData or updateWithBean redraws the sticker through updateViews, which also records the shown
 * address in the address field. requestLocationPermission reads that field back. Once it no longer
 * equals the getting_location text, the method saves it into the EditWmBean kept in
 * StickerBeanStore under this class's name, then opens the editor.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.TimeUtils
import com.vallelia.dd.wmcamera.bean.EditWmBean
import com.vallelia.dd.wmcamera.databinding.ViewSticker13Binding
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import com.shffwljskoz.xinkongapp.R
import store.StickerBeanStore
import timeview.SdkInitializer
import timeview.TimeTextScheduler
import timeview.WeekFormatter

open class CustomSticker13 : StickerView {

    /**
     * Assigned in initViews, which every constructor calls, so it is set before any other member
     * reads it.
     */
    lateinit var binding: ViewSticker13Binding

    /**
     * Starts as the getting_location string, which requestLocationPermission treats as "no address
     * yet"; updateViews overwrites it, possibly with null.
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
        // Until updateViews has replaced the placeholder, nothing is saved and the editor is not
        // opened, though super has already run.
        if (address == resources.getString(R.string.getting_location)) {
            return
        }
        // The bean is keyed by the runtime class name, so a subclass of this open class reads and
        // writes its own entry.
        var editWmBean = StickerBeanStore.getStickerBean(javaClass.name)
        if (editWmBean == null) {
            editWmBean = EditWmBean()
        }
        // Only the address is overwritten; other fields of an existing bean are kept as they were.
        editWmBean.address = address
        StickerBeanStore.setStickerBean(editWmBean, javaClass.name)
        // The bean is saved whether or not permission is held; only opening the editor depends on
        // it.
        if (isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(
                context,
                javaClass
            )
        }
    }


    final override fun updateWithBean(data: WeatherVO, bean: EditWmBean) {
        // A stored time of 0L is treated as unset, so bean.time = 0 shows the current clock, while
        // any other value is shown as is.
        val time = if (bean.time == 0L) {
            System.currentTimeMillis()
        } else {
            bean.time
        }
        updateViews(time, bean.address, data)
    }

    fun initViews(context: Context) {
        binding = ViewSticker13Binding.inflate(LayoutInflater.from(context), this, true)
        // Placeholder time from the current clock, formatted with the pattern decoded from entries
        // [0,5); updateViews later hands this view to the scheduler.
        binding.tvTime.text = TimeUtils.millis2String(System.currentTimeMillis(), decode(0, 5, 909))
        // Date pattern from [5,15), a one-character separator from [15,16), then today's weekday
        // from WeekFormatter.
        binding.tvDate.text = TimeUtils.millis2String(System.currentTimeMillis(),decode(5,15,7042)) + decode(15,16,3091) + WeekFormatter.getWeekTime()
    }

    fun updateViews(time: Long, address: String?, data: WeatherVO) {
        // The time view is given to TimeTextScheduler with the start time and the pattern from
        // [16,21), rather than being set directly here.
        TimeTextScheduler.getInstance().scheduleUpdates(time, binding.tvTime, decode(16,21,4820), false, false)
        // The weekday is derived from time, not from today, so a saved earlier time shows its own
        // weekday.
        binding.tvDate.text = TimeUtils.millis2String(time, decode(21,31,5131)) + decode(31,32,4400) + WeekFormatter.getWeekTime(time)
        // StringBuilder.append of a null address adds the text "null" after the location level
        // prefix.
        binding.tvAddress.text = StringBuilder().append(StickerBeanStore.showLocationLevel).append(address)
        // Recorded last so that requestLocationPermission sees the address actually displayed.
        this.address = address
    }

    override fun setData(data: WeatherVO) {
        // Without a saved bean, the current time and the location's aoiname are shown.
        val bean = StickerBeanStore.getStickerBean(javaClass.name)
        if (bean == null) {
            updateViews(
                System.currentTimeMillis(),
                data.locationBO.aoiname,
                data
            )
        } else {
            val time = if (bean.time == 0L) {
                System.currentTimeMillis()
            } else {
                bean.time
            }
            // TextUtils.isEmpty covers both null and "", so either falls back to aoiname.
            val address =
                if (TextUtils.isEmpty(bean.address)) {
                    data.locationBO.aoiname
                } else {
                    bean.address
                }
            updateViews(
                time,
                address,
                data
            )
        }
    }

    companion object {
        /**
         * Holds 32 entries; the decode calls read contiguous ranges [0,5), [5,15), [15,16),
         * [16,21), [21,31) and [31,32), covering every index.
         */
        private val encodedChars = shortArrayOf(965, 965, 951, 992, 992, 7163, 7163, 7163, 7163, 7084, 7119, 7119, 7084, 7142, 7142, 3123, 4764, 4764, 4846, 4793, 4793, 5234, 5234, 5234, 5234, 5157, 5190, 5190, 5157, 5231, 5231, 4368)

        // XOR-decodes the characters of encodedChars in [start, end) with the given key
        private fun decode(start: Int, end: Int, keyStream: Int): String {
            // Result length is end - start; each entry is widened to Int, XORed with the one key
            // and narrowed back to a Char.
            val result = CharArray(end - start)
            for (i in result.indices) {
                result[i] = (encodedChars[start + i].toInt() xor keyStream).toChar()
            }
            return String(result)
        }
    }
}
