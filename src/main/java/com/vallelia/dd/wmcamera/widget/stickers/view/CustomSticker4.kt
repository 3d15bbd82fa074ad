/*
 * Builds a location watermark sticker from ViewSticker4Binding that shows a clock, the date
 * followed by its weekday, and an address. It has no weather line, so the WeatherVO only supplies
 * the fallback place name. Data comes from a saved EditWmBean in StickerBeanStore, keyed by the
 * runtime class name, or from the live location when no bean exists. requestLocationPermission
 * stores the address last drawn by updateViews, then may open the watermark editor for this class.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.TimeUtils
import com.vallelia.dd.wmcamera.bean.EditWmBean
import com.vallelia.dd.wmcamera.databinding.ViewSticker4Binding
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import com.shffwljskoz.xinkongapp.R
import store.StickerBeanStore
import timeview.SdkInitializer
import timeview.TimeTextScheduler
import timeview.WeekFormatter

/**
 *  描述: 自定义定位组件
 */
open class CustomSticker4 : StickerView {
    lateinit var binding: ViewSticker4Binding
    /**
     * Holds the placeholder until updateViews runs. While it still matches the placeholder,
     * requestLocationPermission saves nothing.
     */
    var address: String? = resources.getString(R.string.getting_location)

    /**
     * All three constructors call initViews after super, so binding is set once the view exists.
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
        binding = ViewSticker4Binding.inflate(LayoutInflater.from(context), this, true)
        binding.tvAddress.text = resources.getString(R.string.getting_location)
        // The patterns come from decode: indices 0 to 5 give five characters for the time, and 5
        // to 15 give ten for the date. The one character from index 15 separates the date from the
        // weekday.
        binding.tvTime.text = TimeUtils.millis2String(System.currentTimeMillis(), decode(0, 5, 7727))
        binding.tvDate.text =
            StringBuilder().append(TimeUtils.millis2String(System.currentTimeMillis(), decode(5, 15, 2470)))
                .append(decode(15, 16, 4709)).append(WeekFormatter.getWeekTime(System.currentTimeMillis()))
                .toString()
    }

    /**
     * Returns early while the placeholder is shown. Otherwise it saves the address and opens the
     * editor only when location is granted.
     */
    final override fun requestLocationPermission() {
        super.requestLocationPermission()
        if (address == resources.getString(R.string.getting_location)) {
            return
        }
        val oldData: EditWmBean = StickerBeanStore.getStickerBean(javaClass.name) ?: EditWmBean()
        oldData.address = address
        StickerBeanStore.setStickerBean(oldData, javaClass.name)
        if (StickerView.isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(context, javaClass)
        }
    }

    /**
     * Time 0 in the bean means not set, so the current time is shown instead.
     */
    final override fun updateWithBean(vo: WeatherVO, bean: EditWmBean) {
        updateViews(if (bean.time == 0L) System.currentTimeMillis() else bean.time, bean.address, vo)
    }

    fun updateViews(time: Long, address: String?, vo: WeatherVO) {
        // Lazy creation is guarded by the class lock, so only one scheduler instance is installed.
        synchronized(TimeTextScheduler::class.java) {
            if (TimeTextScheduler.instance == null) {
                TimeTextScheduler.instance = TimeTextScheduler()
            }
        }

        // The scheduler takes over tvTime from time onward, using a five-character pattern.
        TimeTextScheduler.instance!!.scheduleUpdates(time, binding.tvTime,
            decode(16, 21, 7595), false, false
        )
        // The date uses a ten-character pattern and a one-character separator before the weekday.
        binding.tvDate.text = StringBuilder().append(TimeUtils.millis2String(time, decode(21, 31, 6130)))
            .append(decode(31, 32, 1890))
            .append(WeekFormatter.getWeekTime(time)).toString()
        // The prefix from showLocationLevel is placed first; a null address appears as the text
        // null.
        binding.tvAddress.text =
            StringBuilder().append(StickerBeanStore.showLocationLevel).append(address).toString()
        // Kept in sync so the next requestLocationPermission saves exactly this value.
        this.address = address
    }

    override fun setData(vo: WeatherVO) {
        val bean = StickerBeanStore.getStickerBean(javaClass.name)
        // A missing bean means the current time and aoiname. A present bean still falls back to
        // these when its time is 0 or its address is empty or null.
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
            7783, 7783, 7701, 7746, 7746, 2527, 2527, 2527, 2527, 2443, 2539, 2539, 2443, 2498,
            2498, 4677, 7651, 7651, 7569, 7622, 7622, 6027, 6027, 6027, 6027, 6111, 6079, 6079, 6111, 6038, 6038, 1858
        )

        /**
         * Output length is end minus start. Each character is the array entry XORed with key and
         * cut to a Char.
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
