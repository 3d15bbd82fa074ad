/*
 * Builds a sticker from ViewSticker5Binding with separate views for time, weekday and date, plus
 * an address and an editable remark. The remark round-trips through the custom field of the
 * EditWmBean stored in StickerBeanStore under the runtime class name. requestLocationPermission
 * saves the remark shown in tvRemark into that field. updateWithBean and setData read it back into
 * tvRemark through updateViews.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.TimeUtils
import com.vallelia.dd.wmcamera.bean.EditWmBean
import com.vallelia.dd.wmcamera.databinding.ViewSticker5Binding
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
open class CustomSticker5 : StickerView {
    lateinit var binding: ViewSticker5Binding
    /**
     * Placeholder until updateViews stores the real address; requestLocationPermission compares
     * against it by content.
     */
    var address: String? = resources.getString(R.string.getting_location)

    /**
     * Every constructor finishes with initViews, so binding is ready for later calls.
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
        binding = ViewSticker5Binding.inflate(LayoutInflater.from(context), this, true)
        // decode(0, 5) gives a five-character time pattern and decode(5, 15) a ten-character date
        // pattern; the weekday here uses the no-argument form.
        binding.tvTime.text = TimeUtils.millis2String(System.currentTimeMillis(), decode(0, 5, 9352))
        binding.tvWeek.text = WeekFormatter.getWeekTime()
        binding.tvDate.text = TimeUtils.millis2String(System.currentTimeMillis(), decode(5, 15, 6663))
        binding.tvAddress.text = resources.getString(R.string.getting_location)
    }

    /**
     * Nothing is saved while the placeholder is shown. Otherwise the address and the current
     * remark text are both stored before the editor may open.
     */
    final override fun requestLocationPermission() {
        super.requestLocationPermission()
        if (address == resources.getString(R.string.getting_location)) {
            return
        }
        val oldData: EditWmBean = StickerBeanStore.getStickerBean(javaClass.name) ?: EditWmBean()
        oldData.address = address
        // Taken from the view, so edits shown on screen are what gets saved.
        oldData.custom = binding.tvRemark.text.toString()
        StickerBeanStore.setStickerBean(oldData, javaClass.name)
        if (StickerView.isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(context, javaClass)
        }
    }

    /**
     * bean.custom feeds the remark, and a time of 0 becomes the current time.
     */
    final override fun updateWithBean(vo: WeatherVO, bean: EditWmBean) {
        updateViews(
            if (bean.time == 0L) System.currentTimeMillis() else bean.time,
            bean.address,
            bean.custom,
            vo
        )
    }

    fun updateViews(time: Long, address: String?, custom: String?, vo: WeatherVO) {
        // Only one TimeTextScheduler is created, even when stickers call this together, because
        // creation is under the class lock.
        synchronized(TimeTextScheduler::class.java) {
            if (TimeTextScheduler.instance == null) {
                TimeTextScheduler.instance = TimeTextScheduler()
            }
        }
        // The time view is left to the scheduler, using a five-character pattern from index 15.
        TimeTextScheduler.instance!!.scheduleUpdates(time, binding.tvTime,
            decode(15, 20, 3619), false, false
        )
        binding.tvWeek.text = WeekFormatter.getWeekTime(time)
        // Uses the ten characters decoded from index 20.
        binding.tvDate.text = TimeUtils.millis2String(time, decode(20, 30, 7362))
        binding.tvAddress.text =
            StringBuilder().append(StickerBeanStore.showLocationLevel).append(address).toString()
        // A null custom value is passed straight to setText.
        binding.tvRemark.text = custom
        this.address = address
    }

    override fun setData(vo: WeatherVO) {
        val bean = StickerBeanStore.getStickerBean(javaClass.name)
        if (bean == null) {
            // With no saved bean, the remark defaults to six decoded characters from index 30.
            // With a bean, bean.custom is used as is, but the time and address fall back when they
            // are 0 or empty.
            updateViews(System.currentTimeMillis(), vo.locationBO.aoiname, decode(30, 36, 599), vo)
        } else {
            val time = if (bean.time == 0L) System.currentTimeMillis() else bean.time
            val address =
                if (TextUtils.isEmpty(bean.address)) vo.locationBO.aoiname else bean.address
            updateViews(time, address, bean.custom, vo)
        }
    }

    companion object {
        private val encodedChars = shortArrayOf(
            9408, 9408, 9394, 9445, 9445, 6782, 6782, 6782, 6782, 6697, 6730, 6730, 6697, 6755,
            6755, 3691, 3691, 3609, 3662, 3662, 7355, 7355, 7355, 7355, 7404, 7311, 7311, 7404, 7334, 7334, 29422,
            21420, -29244, 21298, 23376, 28351
        )

        /**
         * Produces end minus start characters, each made by XORing an array entry with key and
         * narrowing to Char.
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
