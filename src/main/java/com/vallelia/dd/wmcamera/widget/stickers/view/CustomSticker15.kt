/*
 * Draws a sticker with a time line and a date line that mixes text, an inline icon and the
 * address, built with SpanUtils on tvDate in ViewSticker15Binding. Each constructor writes
 * placeholder content from the current clock and the getting_location text. setData and
 * updateWithBean choose the time and address, with a stored time of 0L meaning "now", then pass
 * them to updateViews. updateViews redraws both lines and records the address.
 * requestLocationPermission saves that address into the EditWmBean stored under this class's name
 * once it is no longer the placeholder.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.vallelia.dd.wmcamera.bean.EditWmBean
import com.vallelia.dd.wmcamera.databinding.ViewSticker15Binding
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import com.shffwljskoz.xinkongapp.R
import store.StickerBeanStore
import timeview.SdkInitializer
import timeview.TimeTextScheduler
import timeview.WeekFormatter

open class CustomSticker15 : StickerView {

    /**
     * Set by initViews in every constructor.
     */
    lateinit var binding: ViewSticker15Binding

    /**
     * Holds the getting_location text until updateViews runs; requestLocationPermission compares
     * against that exact text.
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
        // No save and no editor while the placeholder is still in place.
        if (address == resources.getString(R.string.getting_location)) {
            return
        }
        // Keyed by the runtime class name, so each subclass has its own bean.
        var editWmBean = StickerBeanStore.getStickerBean(javaClass.name)
        if (editWmBean == null) {
            editWmBean = EditWmBean()
        }
        // Only the address is replaced; other fields of a stored bean stay as they were.
        editWmBean.address = address
        StickerBeanStore.setStickerBean(editWmBean, javaClass.name)
        // Opening the editor needs the permission; saving the bean above does not.
        if (isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(context, javaClass)
        }
    }

    final override fun updateWithBean(data: WeatherVO, bean: EditWmBean) {
        // For example, bean.time = 0 becomes System.currentTimeMillis(), while any other value is
        // passed unchanged.
        val time = if (bean.time == 0L) {
            System.currentTimeMillis()
        } else {
            bean.time
        }
        updateViews(time, bean.address, data)
    }

    fun initViews(context: Context) {
        binding = ViewSticker15Binding.inflate(LayoutInflater.from(context), this, true)
        // Placeholder time formatted with the pattern from [0,5).
        binding.tvTime.text = TimeUtils.millis2String(System.currentTimeMillis(), decode(0,5,1399))
        binding.tvDate.text = TimeUtils.millis2String(System.currentTimeMillis(),decode(5,15,8258)) + decode(15,16,6791) + WeekFormatter.getWeekTime()
        val drawable = resources.getDrawable(R.drawable.icon_unknown)
        // SpanUtils.with binds the builder to tvDate, and create() sets that view's text. After
        // construction the date line therefore ends with the icon and the getting_location text.
        val spannableBuilder = SpanUtils.with(binding.tvDate)
        // The same date pattern [5,15) and separator [15,16) as above are reused here for the
        // spanned text.
        spannableBuilder.append(TimeUtils.millis2String(System.currentTimeMillis(),decode(5,15,8258)) + decode(15,16,6791) + WeekFormatter.getWeekTime())
            .appendImage(drawable, SpanUtils.ALIGN_BOTTOM)
            .append(resources.getString(R.string.getting_location))
            .create()
    }

    fun updateViews(time: Long, address: String?, data: WeatherVO) {
        // tvTime is set directly with the pattern from [16,21), then handed to the scheduler with
        // the pattern from [21,26).
        binding.tvTime.text = TimeUtils.millis2String(time, decode(16,21,277))
        TimeTextScheduler.getInstance().scheduleUpdates(time, binding.tvTime, decode(21,26,6901), false, false)
        val drawable = resources.getDrawable(R.drawable.icon_unknown)
        val spannableBuilder = SpanUtils.with(binding.tvDate)
        // Date from [26,36), a separator from [36,38), the weekday of time and two characters from
        // [38,40), then the icon aligned to the text bottom.
        spannableBuilder.append(TimeUtils.millis2String(time, decode(26,36,7292)) + decode(36,38,655) + WeekFormatter.getWeekTime(time) + decode(38,40,9910))
            .appendImage(drawable, SpanUtils.ALIGN_BOTTOM)
            .append(StringBuilder().append(decode(40,42,5071)).append(StickerBeanStore.showLocationLevel).append(address))
            .create()
        // Recorded after drawing so that requestLocationPermission sees the displayed address.
        this.address = address
    }

    override fun setData(data: WeatherVO) {
        val bean = StickerBeanStore.getStickerBean(javaClass.name)
        if (bean == null) {
            updateViews(
                System.currentTimeMillis(),
                data.locationBO.aoiname,
                data
            )
        } else {
            // A stored time of 0L is treated as unset and falls back to now.
            val time = if (bean.time == 0L) System.currentTimeMillis() else bean.time
            // Null or empty saved addresses fall back to aoiname.
            val address =
                if (TextUtils.isEmpty(bean.address)) data.locationBO.aoiname else bean.address
            updateViews(time, address, data)
        }
    }

    companion object {
        /**
         * Holds 42 entries. Ranges [5,15) and [15,16) are each read twice in initViews; the other
         * ranges are read once, through index 41.
         */
        private val encodedChars = shortArrayOf(1343, 1343, 1357, 1306, 1306, 8251, 8251, 8251, 8251, 8303, 8207, 8207, 8303, 8230, 8230, 6823, 349, 349, 303, 376, 376, 6845, 6845, 6863, 6808, 6808, 7173, 7173, 7173, 7173, 7250, 7217, 7217, 7250, 7192, 7192, 687, 687, 9878, 9878, 5103, 5103)

        // XOR-decodes the characters of encodedChars in [start, end) with the given key
        private fun decode(start: Int, end: Int, keyStream: Int): String {
            // Produces end - start characters, each XORed with the one key.
            val result = CharArray(end - start)
            for (i in result.indices) {
                result[i] = (encodedChars[start + i].toInt() xor keyStream).toChar()
            }
            return String(result)
        }
    }
}
