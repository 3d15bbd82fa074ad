/*
 * Renders a watermark sticker showing a time text, a date line of formatted date, separator and
 * week text, and an address. Constructors inflate the binding and fill placeholders built from the
 * current clock. setData and updateWithBean resolve a time and an address and pass them to
 * updateDisplay. updateDisplay starts the shared scheduler on tvTime, rebuilds the date line, and
 * records the address. requestLocationPermission reads that recorded address to decide whether to
 * save it into the stored bean and open the editor.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.TimeUtils
import com.vallelia.dd.wmcamera.bean.EditWmBean
import com.vallelia.dd.wmcamera.databinding.ViewSticker2Binding
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import com.shffwljskoz.xinkongapp.R
import store.StickerBeanStore
import timeview.SdkInitializer
import timeview.TimeTextScheduler
import timeview.WeekFormatter

open class CustomSticker2 : StickerView {

    /**
     * Assigned by initViews in every constructor; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ViewSticker2Binding
    /**
     * Holds the placeholder text until updateDisplay runs. requestLocationPermission compares
     * against this text.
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

    @SuppressLint("SetTextI18n")
    fun initViews(context: Context) {
        binding = ViewSticker2Binding.inflate(LayoutInflater.from(context), this, true)
        binding.tvAddress.text = resources.getString(R.string.getting_location)
        binding.tvTime.text = decode(0, 5, 6495)
        // The date line joins the date for the current clock (pattern slice 5..15), a
        // one-character separator (slice 15..16) and the week text.
        binding.tvDate.text = TimeUtils.millis2String(System.currentTimeMillis(), decode(5, 15, 958)) +
                decode(15, 16, 9199) +
                WeekFormatter.getWeekTime(System.currentTimeMillis())

    }

    final override fun requestLocationPermission() {
        super.requestLocationPermission()
        // Nothing is saved while the address is still the placeholder. A null address passes the
        // check and is stored as null.
        if (address == resources.getString(R.string.getting_location)) return
        // Reuses the bean stored under the runtime class name so its other fields survive; only
        // the address is replaced.
        val weatherBean = StickerBeanStore.getStickerBean(javaClass.name) ?: EditWmBean()
        weatherBean.address = address
        StickerBeanStore.setStickerBean(weatherBean, javaClass.name)
        // The bean is saved even without permission; only opening the editor waits for it.
        if (StickerView.isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(context, javaClass)
        }
    }

    final override fun updateWithBean(vo: WeatherVO, bean: EditWmBean) {
        // A stored time of 0 means no time was chosen, and the live clock is used.
        val l = if (bean.time == 0L) System.currentTimeMillis() else bean.time
        updateDisplay(l, bean.address,vo)
    }

    fun updateDisplay(test: Long, addr: String?, vo: WeatherVO) {
        // Lazily creates the shared scheduler
        synchronized(TimeTextScheduler::class.java) {
            if (TimeTextScheduler.instance == null) {
                TimeTextScheduler.instance = TimeTextScheduler()
            }
        }
        TimeTextScheduler.instance!!
            .scheduleUpdates(
                test,
                binding.tvTime,
                decode(16, 21, 9085),
                false,
                false
            )
        // This builds the date line for `test` from slices 21..31 and 31..32, the same layout
        // initViews uses for now.
        binding.tvDate.text =
            TimeUtils.millis2String(test, decode(21, 31, 7211)) +
         decode(31, 32, 1237) + WeekFormatter.getWeekTime(test)
        binding.tvAddress.text =StickerBeanStore.stringFormat(addr)

        // Assigned last so requestLocationPermission sees the raw address rather than the
        // formatted label.
        this.address = addr
    }

    override fun setData(vo: WeatherVO) {
        val weatherBean = StickerBeanStore.getStickerBean(javaClass.name)
        if (weatherBean == null) {
            updateDisplay(System.currentTimeMillis(), vo.locationBO.aoiname, vo)
        } else {
            val l = if (weatherBean.time == 0L) System.currentTimeMillis() else weatherBean.time
            val address = weatherBean.address
            // TextUtils.isEmpty treats null and "" alike, and both fall back to the location's
            // aoiname.
            val addr = if (TextUtils.isEmpty(address)) vo.locationBO.aoiname else address
            updateDisplay(l, addr, vo)
        }

    }

    companion object {
        /**
         * Holds 32 entries in six slices: 0..5, 5..15, 15..16, 16..21, 21..31 and 31..32. Each
         * slice has its own key, and ranges must stay inside the table.
         */
        private val encode = shortArrayOf(
            6423, 6423, 6501, 6450, 6450, 967, 967, 967, 967, 915, 1011, 1011, 915, 986, 986, 9167,
            9013, 9013, 9031, 8976, 8976, 7250, 7250, 7250, 7250, 7174, 7270, 7270, 7174, 7247, 7247, 1269
        )

        // Rebuilds a string from the XOR-masked table
        private fun decode(start: Int, end: Int, key: Int): String {
            // An end below start throws on the negative size, and an end past 32 throws an index
            // error.
            val chars = CharArray(end - start)
            for (i in 0 until end - start) {
                // toChar truncates the XOR result to its low 16 bits.
                chars[i] = (encode[start + i].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }
}
