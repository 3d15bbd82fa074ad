/*
 * Shows a watermark sticker with hour, minute, date, weekday-with-weather and address fields,
 * filled first with fixed texts and later from a time, an address and a WeatherVO. setData and
 * updateWithBean each choose a time and address, either from the bean saved in StickerBeanStore
 * under this class name or from the clock and the weather location, and pass them to updateView.
 * updateView also records the address, which requestLocationPermission writes back to the store
 * before opening the watermark editor.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.TimeUtils
import com.vallelia.dd.wmcamera.bean.EditWmBean
import com.vallelia.dd.wmcamera.databinding.ViewSticker12Binding
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import com.shffwljskoz.xinkongapp.R
import store.StickerBeanStore
import timeview.SdkInitializer
import timeview.TimeTextScheduler
import timeview.WeekFormatter

open class CustomSticker12 : StickerView {
    /**
     * Assigned in initView, which every constructor calls, so later methods can rely on it.
     */
    lateinit var binding: ViewSticker12Binding
    /**
     * Starts as the getting-location text; requestLocationPermission treats exactly that value as
     * no address yet.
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
        // Passing true attaches the inflated layout inside this view.
        binding = ViewSticker12Binding.inflate(LayoutInflater.from(context), this, true)
        // Initial texts are rebuilt from ENCODED; slice 0 until 2 yields a two-char string.
        binding.tvHour.text = decode(0, 2, 8051)
        binding.tvMin.text =  decode(2, 4, 8545)
        binding.tvDate.text =  decode(4, 14, 3958)
        binding.tvWeek.text=  WeekFormatter.getWeekTime()
        binding.tvAddress.text = resources.getString(R.string.getting_location)
    }

    fun updateView(time: Long, address: String?, weatherBean: WeatherVO) {
        // The hour and minute fields are both kept updating by the
        // scheduler.
        TimeTextScheduler.getInstance().scheduleUpdates(time,binding.tvHour,decode(14, 16, 5424),false,false)
        TimeTextScheduler.getInstance().scheduleUpdates(time,binding.tvMin,decode(16, 18, 2529),false,false)
        binding.tvDate.text = TimeUtils.millis2String(time,decode(18, 28, 1658))
        // Temperature is cut with toInt, so 23.7 shows as 23; the three separators are one-char
        // slices 28, 29 and 30.
        binding.tvWeek.text = WeekFormatter.getWeekTime(time) + decode(28, 29, 4548) + weatherBean.weatherText + decode(29, 30, 4872) + weatherBean.temperature.toInt() + decode(30, 31, 3162)
        // With a null address, StringBuilder appends the text null after the location-level
        // prefix.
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

            // An empty or null saved address falls back to the weather location's aoiname.
            finalAddress = if (TextUtils.isEmpty(data.address)) {
                vo.locationBO.aoiname
            } else {
                data.address
            }

            updateView(finalTime, finalAddress,vo)
        } else {

            // With no saved bean, both values come from the clock and the weather location.
            updateView(System.currentTimeMillis(), vo.locationBO.aoiname,vo)
        }
    }

    final override fun requestLocationPermission() {
        super.requestLocationPermission()
        // While the address is still the placeholder, nothing is saved and the editor is not
        // opened.
        if (address == resources.getString(R.string.getting_location)){
            return
        }

        // Keeps any saved fields and changes only the address before storing under this class
        // name.
        var data = StickerBeanStore.getStickerBean(javaClass.name)
        if (data == null){
            data = EditWmBean()
        }
        data.address = address
        StickerBeanStore.setStickerBean(data,javaClass.name)
        // The editor opens only when location permission is granted.
        if (isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(context,javaClass)
        }
    }

    final override fun updateWithBean(vo: WeatherVO, bean: EditWmBean) {
        // Same time-0 rule as setData, but the bean's address is used as is, even when empty.
        updateView(
            if (bean.time == 0L) System.currentTimeMillis() else bean.time,
            bean.address,
            vo
        )
    }

    companion object {
        private val ENCODED = shortArrayOf(
            7995, 7995, 8460, 8460, 3855, 3855, 3855, 3855, 3931, 3899, 3899, 3931, 3858, 3858,
            5496, 5496, 2444, 2444, 1539, 1539, 1539, 1539, 1623, 1591, 1591, 1623, 1566, 1566, 4580, 4904, 11609
        )

        // Rebuilds the text stored in ENCODED[start until end], each char XOR-ed with key
        private fun decode(start: Int, end: Int, key: Int): String {
            // Output length is end - start, so decode(4, 14, …) builds ten chars.
            val chars = CharArray(end - start)
            for (i in 0 until end - start) {
                chars[i] = (ENCODED[start + i].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }
}
