/*
 * Builds a sticker from ViewSticker7Binding that shows a phone line, a clock and an address. The
 * phone text round-trips through the custom field of the EditWmBean stored in StickerBeanStore
 * under the runtime class name. requestLocationPermission saves tvPhone and the current address.
 * updateWithBean and setData pass the stored value back as the phone argument of updateViews. The
 * WeatherVO is used only for its fallback place name.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.TimeUtils
import com.vallelia.dd.wmcamera.bean.EditWmBean
import com.vallelia.dd.wmcamera.databinding.ViewSticker7Binding
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import com.shffwljskoz.xinkongapp.R
import store.StickerBeanStore
import timeview.SdkInitializer
import timeview.TimeTextScheduler

/**
 *  描述:  自定义水印组件
 */
open class CustomSticker7 : StickerView {
    lateinit var binding: ViewSticker7Binding
    /**
     * Holds the placeholder until updateViews runs; saving is skipped while the two still match.
     */
    var address: String? = resources.getString(R.string.getting_location)

    /**
     * All constructors finish with initViews, so binding is never read unassigned.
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
        binding = ViewSticker7Binding.inflate(LayoutInflater.from(context), this, true)
        // Eleven decoded characters serve as the starting phone text, and decode(11, 27) gives a
        // sixteen-character time pattern.
        binding.tvPhone.text = decode(0, 11, 9551)
        binding.tvTime.text = TimeUtils.millis2String(System.currentTimeMillis(), decode(11, 27, 8599))
        binding.tvAddress.setText(R.string.getting_location)
    }

    /**
     * After the base call, a real address and the phone text are saved. The editor opens only if
     * location is granted.
     */
    final override fun requestLocationPermission() {
        super.requestLocationPermission()
        if (address == resources.getString(R.string.getting_location)) {
            return
        }
        val oldData: EditWmBean = StickerBeanStore.getStickerBean(javaClass.name) ?: EditWmBean()
        oldData.address = address
        // The phone is read from the view, so the saved value matches what is displayed.
        oldData.custom = binding.tvPhone.text.toString()
        StickerBeanStore.setStickerBean(oldData, javaClass.name)
        if (StickerView.isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(context, javaClass)
        }
    }

    /**
     * bean.custom becomes the phone text, and a stored time of 0 means the current time.
     */
    final override fun updateWithBean(vo: WeatherVO, bean: EditWmBean) {
        updateViews(
            if (bean.time == 0L) System.currentTimeMillis() else bean.time,
            bean.address,
            bean.custom,
            vo
        )
    }

    fun updateViews(time: Long, address: String?, phone: String?, vo: WeatherVO) {
        // Guarded lazy creation leaves one shared scheduler for all stickers.
        synchronized(TimeTextScheduler::class.java) {
            if (TimeTextScheduler.instance == null) {
                TimeTextScheduler.instance = TimeTextScheduler()
            }
        }
        // The scheduler drives tvTime from time with a sixteen-character pattern.
        TimeTextScheduler.instance!!.scheduleUpdates(time, binding.tvTime,
            decode(27, 43, 110), false, false
        )
        binding.tvAddress.text =
            StringBuilder().append(StickerBeanStore.showLocationLevel).append(address).toString()
        // A null phone is passed straight to setText.
        binding.tvPhone.text = phone
        this.address = address
    }

    override fun setData(vo: WeatherVO) {
        val bean = StickerBeanStore.getStickerBean(javaClass.name)
        if (bean == null) {
            // Without a bean, the phone defaults to eleven decoded characters. With one,
            // bean.custom is used, while a zero time or an empty address falls back.
            updateViews(System.currentTimeMillis(), vo.locationBO.aoiname, decode(43, 54, 541), vo)
        } else {
            val time = if (bean.time == 0L) System.currentTimeMillis() else bean.time
            val address =
                if (TextUtils.isEmpty(bean.address)) vo.locationBO.aoiname else bean.address
            updateViews(time, address, bean.custom, vo)
        }
    }

    companion object {
        private val encodedChars = shortArrayOf(
            9598, 9591, 9591, 9591, 9591, 9591, 9591, 9591, 9591, 9591, 9591, 8686, 8686, 8686,
            8686, 8633, 8666, 8666, 8633, 8691, 8691, 8631, 8671, 8671, 8621, 8698, 8698, 23, 23, 23, 23, 64, 35, 35,
            64, 10, 10, 78, 38, 38, 84, 3, 3, 556, 549, 549, 549, 549, 549, 549, 549, 549, 549, 549
        )

        /**
         * Result length is end minus start; each entry is XORed with key and narrowed to Char.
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
