/*
 * Draws a sticker with a date, a live time, an address and a remark line in ViewSticker17Binding.
 * The remark comes from the saved EditWmBean's custom field, or a default text when no bean
 * exists. setData and updateWithBean choose time, address and remark and pass them to updateViews.
 * updateViews redraws the views and records the address. requestLocationPermission saves both that
 * address and the remark currently on screen into the bean stored under the class name, once the
 * address is no longer the getting_location placeholder.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.TimeUtils
import com.vallelia.dd.wmcamera.bean.EditWmBean
import com.vallelia.dd.wmcamera.databinding.ViewSticker17Binding
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import com.shffwljskoz.xinkongapp.R
import store.StickerBeanStore
import timeview.SdkInitializer
import timeview.TimeTextScheduler

open class CustomSticker17 : StickerView {

    /**
     * Set by initViews in every constructor.
     */
    lateinit var binding: ViewSticker17Binding

    /**
     * The getting_location text marks "no address yet" for requestLocationPermission.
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
        // Nothing is saved while the placeholder is still shown, though super has already run.
        if (address == resources.getString(R.string.getting_location)) {
            return
        }
        // Keyed by the runtime class name, so subclasses keep their own beans.
        var editWmBean = StickerBeanStore.getStickerBean(javaClass.name)
        if (editWmBean == null) {
            editWmBean = EditWmBean()
        }
        editWmBean.address = address
        // The remark on screen is written back into custom, so the next updateWithBean or setData
        // shows it again.
        editWmBean.custom = binding.tvRemark.text.toString()
        StickerBeanStore.setStickerBean(editWmBean, javaClass.name)
        // Saving has already happened; permission only gates the editor.
        if (isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(
                context,
                javaClass
            )
        }
    }

    /**
     * Uses only the bean and ignores data. bean.address and bean.custom are shown as they are,
     * even when empty.
     */
    final override fun updateWithBean(data: WeatherVO, bean: EditWmBean) {
        updateViews(
            if (bean.time != 0L) {
                bean.time
            } else {
                System.currentTimeMillis()
            },
            bean.address,
            bean.custom
        )
    }

    fun initViews(context: Context) {
        binding = ViewSticker17Binding.inflate(LayoutInflater.from(context), this, true)
        // The address starts as the getting_location text, without the location level prefix.
        binding.tvAddress.text = resources.getString(R.string.getting_location)
        // Placeholder date from the pattern at [0,10); the time uses the pattern at [10,18).
        binding.tvDate.text = TimeUtils.millis2String(System.currentTimeMillis(), decode(0,10,8244))
        binding.tvTime.text = TimeUtils.millis2String(System.currentTimeMillis(), decode(10,18,9596))
    }

    fun updateViews(time: Long, address: String?, remark: String?) {
        // The date is written once from time with the pattern at [18,28); only tvTime goes to the
        // scheduler.
        binding.tvDate.text = TimeUtils.millis2String(time, decode(18,28,6000))
        TimeTextScheduler.getInstance().scheduleUpdates(time, binding.tvTime, decode(28,36,7176), false, false)
        // Location level prefix, then the address; a null address appends the text "null".
        binding.tvAddress.text = StringBuilder().append(StickerBeanStore.showLocationLevel).append(address)
        // A null remark clears the view, because TextView shows null text as empty.
        binding.tvRemark.text = remark
        // Recorded so that requestLocationPermission knows a real address is displayed.
        this.address = address
    }

    override fun setData(data: WeatherVO) {
        val bean = StickerBeanStore.getStickerBean(javaClass.name)
        if (bean == null) {
            // With no saved bean, the remark defaults to the text decoded from [36,41).
            updateViews(System.currentTimeMillis(), data.locationBO.aoiname, decode(36,41,51))
        } else {
            // A null or empty saved address falls back to aoiname.
            val address: String? =
                if (TextUtils.isEmpty(bean.address)) data.locationBO.aoiname else bean.address
            // A nonzero bean.time is used; 0L falls back to the current clock.
            updateViews(
                if (bean.time != 0L) {
                    bean.time
                } else {
                    System.currentTimeMillis()
                },
                address,
                bean.custom
            )
        }
    }

    companion object {
        /**
         * Holds 41 entries, read as [0,10), [10,18), [18,28), [28,36) and [36,41). Negative
         * entries still yield one character each, since toChar keeps the low 16 bits.
         */
        private val encodedChars = shortArrayOf(8269, 8269, 8269, 8269, 8218, 8313, 8313, 8218, 8272, 8272, 9524, 9524, 9542, 9489, 9489, 9542, 9487, 9487, 5897, 5897, 5897, 5897, 5982, 5949, 5949, 5982, 5908, 5908, 7232, 7232, 7218, 7269, 7269, 7218, 7291, 7291, -29756, -28768, 20822, 22836, 27867)

        // XOR-decodes the characters of encodedChars in [start, end) with the given key
        private fun decode(start: Int, end: Int, keyStream: Int): String {
            // Builds end - start characters, each XORed with the one key.
            val result = CharArray(end - start)
            for (i in result.indices) {
                result[i] = (encodedChars[start + i].toInt() xor keyStream).toChar()
            }
            return String(result)
        }
    }
}
