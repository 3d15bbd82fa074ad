/*
 * A watermark sticker view showing a live time, a date, a line with the weekday and weather, and
 * an address, with saved edits kept in StickerBeanStore per class. The constructors inflate the
 * layout with placeholder texts. setData then merges any stored time and address with the incoming
 * WeatherVO and calls updateView, and updateWithBean does the same from an explicit bean.
 * updateView records the address, which requestLocationPermission later saves under this class's
 * name before opening the editor when location is granted.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.TimeUtils
import com.vallelia.dd.wmcamera.bean.EditWmBean
import com.vallelia.dd.wmcamera.databinding.ViewSticker1Binding
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import com.shffwljskoz.xinkongapp.R
import store.StickerBeanStore
import timeview.SdkInitializer
import timeview.TimeTextScheduler
import timeview.WeekFormatter

open class CustomSticker1 : StickerView {
    lateinit var binding: ViewSticker1Binding
    /**
     * Holds the placeholder until updateView stores a real address; requestLocationPermission
     * skips saving while the two strings still match.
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
        // Attaches the inflated layout to this view; every later text update depends on binding
        // being set here first.
        binding = ViewSticker1Binding.inflate(LayoutInflater.from(context), this, true)
        binding.tvAddress.text = resources.getString(R.string.getting_location)
        binding.tvTime.text = decode(0, 5, 4979)
        binding.tvDate.text = decode(5, 15, 8219)

    }

    fun updateView(time: Long, address: String?, weatherBean: WeatherVO) {
        // tvTime is handed to the shared scheduler together with the time and a 5-char pattern, so
        // the scheduler, not this method, keeps the time text current.
        TimeTextScheduler.getInstance().scheduleUpdates(time,binding.tvTime,decode(15, 20, 25),false,false)
        binding.tvDate.text = TimeUtils.millis2String(time,decode(20, 30, 8394))
        // The temperature is cut with toInt, so 23.9 shows as 23. Single decoded chars sit between
        // the weekday and the weather and after the number.
        binding.tvWeather.text = WeekFormatter.getWeekTime(time) + decode(30, 31, 9111) + weatherBean.weatherText + weatherBean.temperature.toInt() + decode(31, 32, 5002)
        // Level and address are joined with no separator; StringBuilder appends a null address as
        // the text "null".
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

            // An empty or null saved address falls back to the aoiname of the incoming location.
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
        // Nothing is saved until updateView has replaced the placeholder address.
        if (address == resources.getString(R.string.getting_location)){
            return
        }

        var data = StickerBeanStore.getStickerBean(javaClass.name)
        if (data == null){
            data = EditWmBean()
        }
        data.address = address
        // Only the address is written back, because this layout keeps no title or remark to save.
        StickerBeanStore.setStickerBean(data,javaClass.name)
        if (isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(context,javaClass)
        }
    }

    /**
     * Weather always comes from vo, while time and address come from the bean, with no aoiname
     * fallback for an empty address.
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
            4923, 4923, 4937, 4894, 4894, 8290, 8290, 8290, 8290, 8246, 8278, 8278, 8246, 8319,
            8319, 81, 81, 35, 116, 116, 8371, 8371, 8371, 8371, 8423, 8327, 8327, 8423, 8366, 8366, 9143, 12937
        )

        // Rebuilds the text stored in ENCODED[start until end], each char XOR-ed with key
        private fun decode(start: Int, end: Int, key: Int): String {
            // Allocates end minus start chars; decode(5, 15, k) gives 10 chars taken from
            // ENCODED[5] through ENCODED[14].
            val chars = CharArray(end - start)
            for (i in 0 until end - start) {
                chars[i] = (ENCODED[start + i].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }
}
