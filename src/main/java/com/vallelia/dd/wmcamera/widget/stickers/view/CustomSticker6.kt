/*
 * Builds a sticker from ViewSticker6Binding showing a title, a clock line, an address and a
 * longitude and latitude line. The title round-trips through the title field of the EditWmBean
 * stored in StickerBeanStore under the runtime class name. The coordinates are not saved and
 * always come from the WeatherVO passed to updateViews. requestLocationPermission stores the title
 * and address on screen, so updateViews must have run for anything to be saved.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.TimeUtils
import com.vallelia.dd.wmcamera.bean.EditWmBean
import com.vallelia.dd.wmcamera.databinding.ViewSticker6Binding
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
open class CustomSticker6 : StickerView {
    lateinit var binding: ViewSticker6Binding
    /**
     * Stays equal to the placeholder until the first updateViews call, which blocks saving in
     * requestLocationPermission.
     */
    var address: String? = resources.getString(R.string.getting_location)

    /**
     * Each constructor ends in initViews, assigning binding before use.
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
        binding = ViewSticker6Binding.inflate(LayoutInflater.from(context), this, true)
        // A sixteen-character pattern, a one-character separator and the weekday form the first
        // time text.
        binding.tvTime.text =
            StringBuilder().append(TimeUtils.millis2String(System.currentTimeMillis(), decode(0, 16, 1726)))
                .append(decode(16, 17, 9453)).append(WeekFormatter.getWeekTime()).toString()
        binding.tvAddress.setText(R.string.getting_location)
        // Eleven decoded characters fill the coordinate view until real coordinates arrive.
        binding.tvCoordinate.text = decode(17, 28, 9420)
    }

    /**
     * The base call runs, then the title and address are saved once a real address is shown. The
     * editor opens only with location granted.
     */
    final override fun requestLocationPermission() {
        super.requestLocationPermission()
        if (address == resources.getString(R.string.getting_location)) {
            return
        }
        val oldData: EditWmBean = StickerBeanStore.getStickerBean(javaClass.name) ?: EditWmBean()
        oldData.title = binding.tvTitle.text.toString()
        oldData.address = address
        StickerBeanStore.setStickerBean(oldData, javaClass.name)
        if (StickerView.isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(context, javaClass)
        }
    }

    /**
     * Passes bean.title as the title, and a zero time is replaced by the current time.
     */
    final override fun updateWithBean(vo: WeatherVO, bean: EditWmBean) {
        updateViews(
            if (bean.time == 0L) System.currentTimeMillis() else bean.time,
            bean.address,
            bean.title,
            vo
        )
    }

    fun updateViews(time: Long, address: String?, title: String?, vo: WeatherVO) {
        // The class lock makes the lazy creation of the shared scheduler happen once.
        synchronized(TimeTextScheduler::class.java) {
            if (TimeTextScheduler.instance == null) {
                TimeTextScheduler.instance = TimeTextScheduler()
            }
        }
        // Unlike the pattern in initViews, this sixteen-character pattern is passed with both
        // flags true.
        TimeTextScheduler.instance!!.scheduleUpdates(time, binding.tvTime,
            decode(28, 44, 1123), true, true
        )
        binding.tvAddress.text =
            StringBuilder().append(StickerBeanStore.showLocationLevel).append(address).toString()
        // Longitude comes first after a three-character label, then a four-character separator and
        // latitude.
        binding.tvCoordinate.text =
            StringBuilder().append(decode(44, 47, 2804)).append(vo.locationBO.lon).append(decode(47, 51, 9917))
                .append(vo.locationBO.lat).toString()
        binding.tvTitle.text = title
        // Saved so requestLocationPermission writes back the address now displayed.
        this.address = address
    }

    override fun setData(vo: WeatherVO) {
        val bean = StickerBeanStore.getStickerBean(javaClass.name)
        if (bean == null) {
            // Without a bean, the title defaults to five decoded characters. With one, bean.title
            // is used, and the time and address fall back when they are 0 or empty.
            updateViews(System.currentTimeMillis(), vo.locationBO.aoiname, decode(51, 56, 14755), vo)
        } else {
            val time = if (bean.time == 0L) System.currentTimeMillis() else bean.time
            val address =
                if (TextUtils.isEmpty(bean.address)) vo.locationBO.aoiname else bean.address
            updateViews(time, address, bean.title, vo)
        }
    }

    companion object {
        private val encodedChars = shortArrayOf(
            1735, 1735, 1735, 1735, 1683, 1779, 1779, 1683, 1754, 1754, 1694, 1782, 1782, 1668,
            1747, 1747, 9447, 23043, 31338, -9258, 9468, 9468, 9414, 23136, 31338, -9258, 9468, 9468, 1050, 1050, 1050,
            1050, 1102, 1070, 1070, 1102, 1031, 1031, 1091, 1067, 1067, 1113, 1038, 1038, 29755, 21586, -2578, 9911,
            22545, 30747, -9817, -18359, 25145, 30698, 26662, 25114
        )

        /**
         * Each index from start to end minus one gives one Char: the entry XORed with key.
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
