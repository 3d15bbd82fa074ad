/*
 * A watermark sticker view with a live time, a date plus weekday, a weather line with wind and
 * humidity, the address, longitude and latitude, and a free-text remark. The constructors inflate
 * the layout and fill in time and date placeholders. setData merges the stored time, address and
 * remark with the incoming WeatherVO; when nothing is stored, it uses a default remark. updateView
 * records the address. requestLocationPermission then saves it with the remark currently on screen
 * into StickerBeanStore under this class's name and opens the editor if location is granted.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.TimeUtils
import com.vallelia.dd.wmcamera.bean.EditWmBean
import com.vallelia.dd.wmcamera.databinding.ViewSticker11Binding
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import com.shffwljskoz.xinkongapp.R
import store.StickerBeanStore
import timeview.SdkInitializer
import timeview.TimeTextScheduler
import timeview.WeekFormatter

open class CustomSticker11 : StickerView {
    lateinit var binding: ViewSticker11Binding
    /**
     * Tracks the last address passed to updateView; while it still equals the placeholder,
     * requestLocationPermission saves nothing.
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
        // Unlike the address field, tvAddress is not given the placeholder text here.
        binding = ViewSticker11Binding.inflate(LayoutInflater.from(context), this, true)
        binding.tvTime.text = decode(0, 5, 3611)
        // Uses the no-argument getWeekTime for the weekday, alongside a 10-char date pattern
        // applied to the current clock.
        binding.tvDate.text = TimeUtils.millis2String(System.currentTimeMillis(), decode(5, 15, 3493)) + decode(15, 16, 7233) + WeekFormatter.getWeekTime()

    }

    /**
     * custom goes straight to tvRemark, so a null remark from the store reaches the view as null.
     */
    fun updateView(time: Long, address: String?,custom: String?, weatherBean: WeatherVO) {
        TimeTextScheduler.getInstance().scheduleUpdates(time,binding.tvTime,decode(16, 21, 786),false,false)
        binding.tvDate.text = TimeUtils.millis2String(time,decode(21, 31, 5288)) + decode(31, 32, 3284) + WeekFormatter.getWeekTime(time)
        // The temperature is truncated by toInt, so 18.7 shows as 18. Decoded fragments sit
        // between the weather text, temperature, wind direction and humidity, and after the
        // humidity.
        binding.tvWeather.text = weatherBean.weatherText + decode(32, 33, 2524) + weatherBean.temperature.toInt() + decode(33, 35, 1053) + weatherBean.windDirection + decode(35, 39, 3670) + weatherBean.relativeHumidity + decode(39, 40, 6435)
        binding.tvAddress.text = StringBuilder().append(StickerBeanStore.showLocationLevel).append(address).toString()
        // Longitude comes before latitude, and each is preceded by a decoded label of three or
        // four chars.
        binding.tvLatLng.text = StringBuilder().append(decode(40, 43, 2438)).append(weatherBean.locationBO.lon).append(decode(43, 47, 2273)).append(weatherBean.locationBO.lat).toString()
        binding.tvRemark.text = custom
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

            // Both null and empty saved addresses fall back to aoiname.
            finalAddress = if (TextUtils.isEmpty(data.address)) {
                vo.locationBO.aoiname
            } else {
                data.address
            }

            updateView(finalTime, finalAddress,data.custom,vo)
        } else {

            // With no stored entry, the remark defaults to a 5-char string from ENCODED[47]
            // through ENCODED[51].
            updateView(System.currentTimeMillis(), vo.locationBO.aoiname,decode(47, 52, 3694),vo)
        }
    }


    final override fun requestLocationPermission() {
        super.requestLocationPermission()
        // Returns early while the address is still the placeholder, so neither the address nor the
        // remark is saved.
        if (address == resources.getString(R.string.getting_location)){
            return
        }

        var data = StickerBeanStore.getStickerBean(javaClass.name)
        if (data == null){
            data = EditWmBean()
        }
        data.address = address
        // Saves whatever remark is on screen, so the default from setData is stored if the user
        // has not changed it.
        data.custom = binding.tvRemark.text.toString()
        StickerBeanStore.setStickerBean(data,javaClass.name)
        if (isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(context,javaClass)
        }
    }

    /**
     * The bean supplies the time, address and remark, and vo supplies the weather and coordinates;
     * an empty bean.address is used as is.
     */
    final override fun updateWithBean(vo: WeatherVO, bean: EditWmBean) {
        updateView(
            if (bean.time == 0L) System.currentTimeMillis() else bean.time,
            bean.address,
            bean.custom,
            vo
        )
    }

    companion object {
        private val ENCODED = shortArrayOf(
            3667, 3667, 3617, 3702, 3702, 3548, 3548, 3548, 3548, 3467, 3560, 3560, 3467, 3521,
            3521, 7265, 858, 858, 808, 895, 895, 5329, 5329, 5329, 5329, 5254, 5349, 5349, 5254, 5324, 5324, 3316, 2556,
            9502, 1085, 3702, 24617, 20720, -3764, 6406, 30537, 22304, -2404, -2067, 30285, 22087, -2053, -31335,
            -32259, 24331, 22377, 25222
        )

        // Rebuilds the text stored in ENCODED[start until end], each char XOR-ed with key
        private fun decode(start: Int, end: Int, key: Int): String {
            // Produces end minus start chars, each ENCODED entry XOR-ed with key and narrowed to a
            // char.
            val chars = CharArray(end - start)
            for (i in 0 until end - start) {
                chars[i] = (ENCODED[start + i].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }
}
