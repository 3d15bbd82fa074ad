/*
 * Draws a sticker with a labelled time line, longitude, latitude and a labelled address in
 * ViewSticker14Binding. Each constructor sets placeholder labels. setData and updateWithBean then
 * refill the views through updateViews, using a WeatherVO's location and an optional saved
 * EditWmBean. updateViews also records the displayed address in address. requestLocationPermission
 * copies that address into the bean stored under the class name once it differs from the
 * getting_location text, then opens the editor if location access is granted.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.TimeUtils
import com.vallelia.dd.wmcamera.bean.EditWmBean
import com.vallelia.dd.wmcamera.databinding.ViewSticker14Binding
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import com.shffwljskoz.xinkongapp.R
import store.StickerBeanStore
import timeview.SdkInitializer
import timeview.TimeTextScheduler

open class CustomSticker14 : StickerView {

    /**
     * Assigned in initViews from every constructor, before any other member touches it.
     */
    lateinit var binding: ViewSticker14Binding

    /**
     * The getting_location string acts as the "not yet located" marker checked in
     * requestLocationPermission.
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
        // Returns early while no real address has been shown, after super has already run.
        if (address == resources.getString(R.string.getting_location)) {
            return
        }
        // Keyed by the runtime class name, so subclasses keep separate beans.
        var editWmBean = StickerBeanStore.getStickerBean(javaClass.name)
        if (editWmBean == null) {
            editWmBean = EditWmBean()
        }
        // Only the address field of an existing bean is replaced.
        editWmBean.address = address
        StickerBeanStore.setStickerBean(editWmBean, javaClass.name)
        // The bean is already saved at this point; permission only decides whether the editor
        // opens.
        if (isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(
                context,
                javaClass
            )
        }
    }

    final override fun updateWithBean(data: WeatherVO, bean: EditWmBean) {
        // A nonzero bean.time wins over the current clock; unlike setData, bean.address is used
        // even when it is empty.
        updateViews(
            if (bean.time != 0L) bean.time else System.currentTimeMillis(),
            bean.address,
            data
        )
    }

    fun initViews(context: Context) {
        binding = ViewSticker14Binding.inflate(LayoutInflater.from(context), this, true)
        // A label from [0,6) is placed before the current time formatted with the pattern at
        // [6,22).
        binding.tvTime.text = decode(0,6,7579) + TimeUtils.millis2String(System.currentTimeMillis(),decode(6,22,5241))
        // Placeholder longitude text, taken whole from entries [22,35) until updateViews writes a
        // real value.
        binding.tvLng.text = decode(22,35,8098)
        // Placeholder latitude text from entries [35,48).
        binding.tvLat.text = decode(35,48,3011)
        // An address label from [48,54) followed by the getting_location string.
        binding.tvAddress.text =
            decode(48,54,5335) + resources.getString(R.string.getting_location)
    }

    fun updateViews(time: Long, address: String?, data: WeatherVO) {
        // The scheduler receives the start time, the view and the pattern from [54,70), and drives
        // tvTime from then on.
        TimeTextScheduler.getInstance()
            .scheduleUpdates(time, binding.tvTime, decode(54,70,9401), false, false)
        // Longitude and latitude from locationBO are appended unformatted, each after its own
        // label from [70,76) or [76,82).
        binding.tvLng.text = StringBuilder().append(decode(70,76,3060)).append(data.locationBO.lon)
        binding.tvLat.text = StringBuilder().append(decode(76,82,882)).append(data.locationBO.lat)
        // Label from [82,88), then the location level, then the address; a null address appends
        // the text "null".
        binding.tvAddress.text = StringBuilder().append(decode(82,88,8685)).append(StickerBeanStore.showLocationLevel).append(address)
        // Recorded so that requestLocationPermission can tell that a real address is on screen.
        this.address = address
    }

    override fun setData(data: WeatherVO) {
        // With no saved bean, the current time and aoiname are used.
        val bean = StickerBeanStore.getStickerBean(javaClass.name)
        if (bean == null) {
            updateViews(
                System.currentTimeMillis(),
                data.locationBO.aoiname,
                data
            )
        } else {
            // A null or empty saved address falls back to aoiname.
            val address =
                if (TextUtils.isEmpty(bean.address)) data.locationBO.aoiname else bean.address
            updateViews(
                if (bean.time != 0L) bean.time else System.currentTimeMillis(),
                address,
                data
            )
        }
    }

    companion object {
        /**
         * Holds 88 entries. Some are negative: toInt sign-extends them, but toChar keeps only the
         * low 16 bits, so each still yields one character.
         */
        private val encodedChars = shortArrayOf(30829, -30609, 7611, 7611, 7611, 7611, 5120, 5120, 5120, 5120, 5204, 5172, 5172, 5204, 5149, 5149, 5209, 5169, 5169, 5187, 5140, 5140, 24941, 16644, 8066, 8066, 8066, 8066, 8082, 8082, 8076, 8082, 8082, 8082, 8082, 30063, 21861, 3043, 3043, 3043, 3043, 3059, 3059, 3053, 3059, 3059, 3059, 3059, 17383, 25710, 5367, 5367, 5367, 5367, 9408, 9408, 9408, 9408, 9364, 9460, 9460, 9364, 9437, 9437, 9369, 9457, 9457, 9347, 9428, 9428, 30011, 21842, 3028, 3028, 3028, 3028, 32222, 24020, 850, 850, 850, 850, 30429, 20820, 8653, 8653, 8653, 8653)

        // XOR-decodes the characters of encodedChars in [start, end) with the given key
        private fun decode(start: Int, end: Int, keyStream: Int): String {
            // The output has end - start characters, all XORed with the same key.
            val result = CharArray(end - start)
            for (i in result.indices) {
                result[i] = (encodedChars[start + i].toInt() xor keyStream).toChar()
            }
            return String(result)
        }
    }
}
