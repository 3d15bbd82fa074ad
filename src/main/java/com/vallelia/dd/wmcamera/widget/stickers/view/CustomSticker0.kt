/*
 * A watermark sticker view that shows a title, an address and a live-updating date string, with
 * saved edits kept in StickerBeanStore under this class's name. The constructors inflate the
 * layout and show placeholder text. setData or updateWithBean then choose a time, address and
 * title and pass them to updateView, which also records the address in the address field.
 * requestLocationPermission reads that field back. Once it no longer equals the placeholder
 * resource, it writes the address and the current title into the store and, if location is
 * granted, opens the watermark editor for this class.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.TimeUtils
import com.vallelia.dd.wmcamera.bean.EditWmBean
import com.vallelia.dd.wmcamera.databinding.ViewSticker0Binding
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import com.shffwljskoz.xinkongapp.R
import store.StickerBeanStore
import timeview.SdkInitializer
import timeview.TimeTextScheduler

open class CustomSticker0: StickerView {
    lateinit var binding: ViewSticker0Binding
    /**
     * Starts equal to the placeholder string that initView shows; requestLocationPermission
     * compares against it to tell whether a real address has arrived, and updateView overwrites
     * it.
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
    fun initView(context: Context){
        // Inflates with attachToRoot true, so the layout becomes this view's child; binding must
        // be assigned here before any other method touches its text views.
        binding = ViewSticker0Binding.inflate(LayoutInflater.from(context),this,true)
        binding.tvAddress.text = resources.getString(R.string.getting_location)
        binding.tvDate.text = decode(0, 17, 2251)

    }

    fun updateView(time: Long, address: String?, title: String?) {
        // The first line renders time once with a 17-char pattern from the table; the scheduler
        // call then takes over the same tvDate with another pattern so the text keeps updating.
        binding.tvDate.text = TimeUtils.millis2String(time, decode(17, 34, 424))
        TimeTextScheduler.getInstance().scheduleUpdates(time,binding.tvDate,decode(34, 51, 1474),false,false)
        // The decoded format string is filled with the store's location level first and the
        // address second.
        binding.tvAddress.text = String.format(decode(51, 55, 1745),StickerBeanStore.showLocationLevel, address)
        binding.tvTitle.text = title
        this.address = address
    }


    override fun setData(vo: WeatherVO) {
        // The store is keyed by the runtime class name, so a subclass reads and writes its own
        // entry, not this class's.
        val data = StickerBeanStore.getStickerBean(javaClass.name)
        if (data == null) {
            updateView(System.currentTimeMillis(),  vo.locationBO.aoiname, decode(55, 62, 7206))
        } else {
            // A stored time of 0 means none was chosen, so the current clock is used; a stored
            // 5000 would be passed through unchanged.
            val time =
                if (data.time == 0L) {
                    System.currentTimeMillis()
                } else {
                    data.time
                }

            val address = data.address

            // TextUtils.isEmpty is true for both null and "", so either case falls back to the
            // location's aoiname.
            val showAddress = if (TextUtils.isEmpty(address)) {
                vo.locationBO.aoiname
            } else {
                address
            }

            val title = data.title

            updateView(
                time, showAddress,title
            )
        }
    }

    /**
     * The base request always runs first; returning while address is still the placeholder keeps
     * placeholder text out of the store.
     */
    final override fun requestLocationPermission() {
        super.requestLocationPermission()
        if (address == resources.getString(R.string.getting_location)){
            return
        }

        var data = StickerBeanStore.getStickerBean(javaClass.name)
        if (data == null){
            // With no stored entry, a fresh bean is created so the address and title below have
            // somewhere to go.
            data = EditWmBean()
        }
        data.address = address
        // Saves whatever title the view is currently showing, which may be the default that
        // setData supplied.
        data.title = binding.tvTitle.text.toString()
        StickerBeanStore.setStickerBean(data,javaClass.name)
        if (isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(context,javaClass)
        }
    }


    /**
     * Unlike setData, bean.address is used as given, with no fallback to aoiname when it is empty.
     */
    final override fun updateWithBean(vo: WeatherVO, bean: EditWmBean) {
        updateView(
            if (bean.time == 0L) System.currentTimeMillis() else bean.time,
            bean.address,
            bean.title
        )
    }

    companion object {
        private val ENCODED = shortArrayOf(
            2226, 2226, 2226, 2226, 2277, 2182, 2182, 2277, 2223, 2223, 2283, 2283, 2179, 2179,
            2289, 2214, 2214, 465, 465, 465, 465, 390, 485, 485, 390, 460, 460, 392, 392, 480, 480, 402, 453, 453, 1467,
            1467, 1467, 1467, 1516, 1423, 1423, 1516, 1446, 1446, 1506, 1506, 1418, 1418, 1528, 1455, 1455, 1780, 1698,
            1780, 1698, 15418, 18364, 29722, -27649, 21030, 19997, 15419
        )

        // Rebuilds the text stored in ENCODED[start until end], each char XOR-ed with key
        private fun decode(start: Int, end: Int, key: Int): String {
            // The result is end minus start chars long, so decode(0, 17, k) reads ENCODED[0]
            // through ENCODED[16]; each short is widened to Int, XOR-ed, then narrowed to a 16-bit
            // char.
            val chars = CharArray(end - start)
            for (i in 0 until end - start) {
                chars[i] = (ENCODED[start + i].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }
}
