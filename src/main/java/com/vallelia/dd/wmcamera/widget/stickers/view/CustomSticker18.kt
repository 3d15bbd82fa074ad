/*
 * Renders a watermark sticker with a formatted date, a time text that a shared scheduler keeps
 * updating, and an address. Each constructor inflates the binding and fills placeholders. setData
 * and updateWithBean then choose a time and an address, taken from the bean stored under this
 * class's name or from the WeatherVO location, and pass them to updateDisplay. updateDisplay
 * records the address in a field that requestLocationPermission later reads to decide whether to
 * save it and open the editor.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.TimeUtils
import com.vallelia.dd.wmcamera.bean.EditWmBean
import com.vallelia.dd.wmcamera.databinding.ViewSticker18Binding
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import com.shffwljskoz.xinkongapp.R
import store.StickerBeanStore
import timeview.SdkInitializer
import timeview.TimeTextScheduler

open class CustomSticker18 : StickerView {

    /**
     * Assigned by initViews in every constructor, so it is ready once construction ends; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ViewSticker18Binding
    /**
     * Starts as the placeholder resource text and changes only in updateDisplay, which lets
     * requestLocationPermission tell whether a real address has arrived.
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
        // While no address has been set, nothing is stored and the editor stays closed. A null
        // address passes this check and is stored as null.
        if (address == resources.getString(R.string.getting_location)) return
        // The key is the runtime class name, so a subclass gets its own entry. Reusing an existing
        // bean keeps its other fields, and only the address is overwritten.
        val weatherBean = StickerBeanStore.getStickerBean(javaClass.name) ?: EditWmBean()
        weatherBean.address = address
        StickerBeanStore.setStickerBean(weatherBean, javaClass.name)
        // The bean is saved whether or not permission is granted; only opening the editor depends
        // on it.
        if (StickerView.isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(context, javaClass)
        }
    }

    final override fun updateWithBean(vo: WeatherVO, bean: EditWmBean) {
        // A time of 0 means no time was saved, so the live clock is used instead.
        val l = if (bean.time == 0L) System.currentTimeMillis() else bean.time
        updateDisplay(l, bean.address)
    }


    fun initViews(context: Context) {
        binding = ViewSticker18Binding.inflate(LayoutInflater.from(context), this, true)
        binding.tvAddress.text = resources.getString(R.string.getting_location)
        // Placeholder texts from table slices 0..10 and 10..18 stay visible until the first
        // updateDisplay.
        binding.tvDate.text = decode(0, 10, 555)
        binding.tvTime.text = decode(10, 18, 2810)
    }

    fun updateDisplay(time: Long, addr: String?) {
        // Slice 18..28 is passed to millis2String as the date pattern.
        binding.tvDate.text = TimeUtils.millis2String(time, decode(18, 28, 3796))
        // Lazily creates the shared scheduler
        synchronized(TimeTextScheduler::class.java) {
            if (TimeTextScheduler.instance == null) {
                TimeTextScheduler.instance = TimeTextScheduler()
            }
        }
        TimeTextScheduler.instance!!
            .scheduleUpdates(
                time,
                binding.tvTime,
                decode(28, 36, 2416),
                false,
                false
            )
        binding.tvAddress.text = StickerBeanStore.stringFormat(addr)
        // Set after the label so requestLocationPermission sees the raw value, not the text from
        // stringFormat.
        this.address = addr
    }

    override fun setData(vo: WeatherVO) {
        val weatherBean = StickerBeanStore.getStickerBean(javaClass.name)
        if (weatherBean == null) {
            updateDisplay(System.currentTimeMillis(), vo.locationBO.aoiname)
        } else {
            val address = weatherBean.address
            // TextUtils.isEmpty is true for both null and "", so either one falls back to the
            // location's aoiname.
            val addr = if (TextUtils.isEmpty(address)) vo.locationBO.aoiname else address
            val l = if (weatherBean.time == 0L) System.currentTimeMillis() else weatherBean.time
            updateDisplay(l, addr)
        }

    }

    companion object {
        /**
         * Four adjacent slices, 0..10, 10..18, 18..28 and 28..36, each decoded with its own key.
         * Any new range must stay within these 36 entries.
         */
        private val encode = shortArrayOf(
            594, 594, 594, 594, 517, 614, 614, 517, 591, 591, 2738, 2738, 2752, 2711, 2711, 2752,
            2697, 2697, 3757, 3757, 3757, 3757, 3834, 3737, 3737, 3834, 3760, 3760, 2360, 2360, 2378, 2333, 2333, 2378,
            2307, 2307
        )

        // Rebuilds a string from the XOR-masked table
        private fun decode(start: Int, end: Int, key: Int): String {
            // An end below start makes the array size negative and throws. An end past the table
            // throws an index error.
            val chars = CharArray(end - start)
            for (i in 0 until end - start) {
                // toChar keeps the low 16 bits of the XOR result.
                chars[i] = (encode[start + i].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }
}
