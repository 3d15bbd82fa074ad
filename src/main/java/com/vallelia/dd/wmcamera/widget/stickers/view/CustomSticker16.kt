/*
 * Shows a watermark sticker with hour, minute, date plus weekday and an address. At inflation the
 * views are filled from the current clock, and later from a WeatherVO or a saved EditWmBean.
 * setData prefers the bean kept in StickerBeanStore under the class name and falls back to the
 * current time and the location's aoiname. updateViews writes the views and hands hour and minute
 * to TimeTextScheduler. requestLocationPermission writes the shown address back into that store
 * before opening the editor, so the store is the state shared between display and editing.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.TimeUtils
import com.vallelia.dd.wmcamera.bean.EditWmBean
import com.vallelia.dd.wmcamera.databinding.ViewSticker16Binding
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import com.shffwljskoz.xinkongapp.R
import store.StickerBeanStore
import timeview.SdkInitializer
import timeview.TimeTextScheduler
import timeview.WeekFormatter

open class CustomSticker16 : StickerView {

    lateinit var binding: ViewSticker16Binding

    /**
     * Starts as the placeholder text; requestLocationPermission compares against it to tell
     * whether a real address has been shown, and updateViews overwrites it.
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
        // While the placeholder is still shown there is nothing to save, so neither the store nor
        // the editor is touched.
        if (address == resources.getString(R.string.getting_location)) {
            return
        }
        // Keyed by the runtime class name, so a subclass keeps a bean apart from
        // CustomSticker16's; a missing entry becomes a fresh bean carrying only the address.
        var editWmBean = StickerBeanStore.getStickerBean(javaClass.name)
        if (editWmBean == null) {
            editWmBean = EditWmBean()
        }
        editWmBean.address = address
        StickerBeanStore.setStickerBean(editWmBean, javaClass.name)
        // The address is stored whether or not location is granted; only opening the editor
        // depends on it.
        if (isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(
                context,
                javaClass
            )
        }
    }


    final override fun updateWithBean(data: WeatherVO, bean: EditWmBean) {
        // A zero time means none was saved, so the current clock is used instead.
        val time = if (bean.time == 0L) {
            System.currentTimeMillis()
        } else {
            bean.time
        }
        updateViews(time, bean.address, data)
    }

    fun initViews(context: Context) {
        binding = ViewSticker16Binding.inflate(LayoutInflater.from(context), this, true)
        // These first values use the current time until setData or updateWithBean replaces them.
        binding.tvHour.text = TimeUtils.millis2String(System.currentTimeMillis(), decode(0,2,3544))
        binding.tvMin.text = TimeUtils.millis2String(System.currentTimeMillis(), decode(2,4,4219))
        binding.tvDate.text = TimeUtils.millis2String(System.currentTimeMillis(), decode(4,15,3721)) + decode(15,16,5912) + WeekFormatter.getWeekTime()
    }

    fun updateViews(time: Long, address: String?, data: WeatherVO) {
        // The hour is set here and, like tvMin, goes to the scheduler so it stays current.
        binding.tvHour.text = TimeUtils.millis2String(time,decode(16,18,7189))
        TimeTextScheduler.getInstance().scheduleUpdates(time, binding.tvHour, decode(16,18,7189), false, false)
        TimeTextScheduler.getInstance().scheduleUpdates(time, binding.tvMin, decode(18,20,8969), false, false)
        binding.tvDate.text = TimeUtils.millis2String(time, decode(20,31,7821)) + decode(31,32,4770) + WeekFormatter.getWeekTime(time)
        // The showLocationLevel prefix comes first; a null address is appended as the text "null"
        // by StringBuilder.
        binding.tvAddress.text = StringBuilder().append(StickerBeanStore.showLocationLevel).append(address)
        // Keeping the shown address is what lets requestLocationPermission save it later.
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
            val time =
                if (bean.time == 0L) System.currentTimeMillis() else bean.time
            // An empty or null saved address falls back to aoiname; for example, bean time 0 and
            // address "" give the current time and the aoiname.
            val address =
                if (TextUtils.isEmpty(bean.address)) data.locationBO.aoiname else bean.address
            updateViews(time, address, data )
        }
    }

    companion object {
        /**
         * Each entry is one encoded character, and decode reads slices by index range, so
         * decode(0,2,3544) uses entries 0 and 1.
         */
        private val encodedChars = shortArrayOf(3472, 3472, 4118, 4118, 3824, 3824, 3824, 3824, 20733, 3780, 3780, 27009, 3821, 3821, 27500, 5944, 7261, 7261, 9060, 9060, 7924, 7924, 7924, 7924, 16633, 7872, 7872, 31109, 7913, 7913, 31592, 4738)

        // XOR-decodes the characters of encodedChars in [start, end) with the given key
        private fun decode(start: Int, end: Int, keyStream: Int): String {
            // The length is end minus start, so equal bounds give an empty string.
            val result = CharArray(end - start)
            for (i in result.indices) {
                result[i] = (encodedChars[start + i].toInt() xor keyStream).toChar()
            }
            return String(result)
        }
    }
}
