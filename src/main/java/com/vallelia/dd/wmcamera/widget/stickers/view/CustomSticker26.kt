/*
 * Shows a watermark sticker with a prefixed address line and a scheduler-driven time line, and no
 * separate date view. The address is kept in StickerBeanStore under the runtime class name.
 * Construction sets a prefixed placeholder address and the current time. setData or updateWithBean
 * then choose the time and address for updateViews, which rebuilds the prefixed address and
 * records it. requestLocationPermission persists the recorded address.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.TimeUtils
import com.vallelia.dd.wmcamera.bean.EditWmBean
import com.vallelia.dd.wmcamera.databinding.ViewSticker26Binding
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import com.shffwljskoz.xinkongapp.R
import store.StickerBeanStore
import timeview.SdkInitializer
import timeview.TimeTextScheduler

open class CustomSticker26 : StickerView {

    /**
     * This holds the address without the display prefix, so the placeholder comparison in
     * requestLocationPermission can still match.
     */
    var address: String? = resources.getString(R.string.getting_location)
    lateinit var binding: ViewSticker26Binding

    /**
     * initView runs in every constructor, so binding is set before any public method is reachable.
     */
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
        binding = ViewSticker26Binding.inflate(LayoutInflater.from(context), this, true)
        // The 3-char prefix from slice 0..3 is placed before the placeholder text, but only the
        // unprefixed address is kept in the field.
        binding.tvAddress.text = StringBuilder(
            decodeString(
                0,
                3,
                5307
            )
        ).append(resources.getString(R.string.getting_location)).toString()
        // The current time is formatted with the 17-char pattern from slice 3..20.
        binding.tvTime.text =
            TimeUtils.millis2String(System.currentTimeMillis(), decodeString(3, 20, 2002))
    }

    final override fun requestLocationPermission() {
        super.requestLocationPermission()
        // Nothing is written to the store until updateViews replaces the placeholder address.
        if (address == resources.getString(R.string.getting_location)) return
        // The store entry is per runtime class, and only the address field of the reused or new
        // bean changes.
        val hashMap = StickerBeanStore.getStickerBean(javaClass.name) ?: EditWmBean()
        hashMap.address =
            address
        StickerBeanStore.setStickerBean(hashMap, javaClass.name)
        // The address is saved regardless, and the editor opens only with location permission.
        if (isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(context, javaClass)
        }
    }

    override fun setData(weatherVO: WeatherVO) {
        val hashMap =
            StickerBeanStore.getStickerBean(javaClass.name)
        // With no stored bean, the current time and aoiname are used.
        if (hashMap == null) {
            updateViews(
                System.currentTimeMillis(),
                weatherVO.locationBO.aoiname
            )
        } else {
            // A saved time of 0L means now, and a null or empty saved address means aoiname; for
            // example, time 0L plus address "Park" shows now with "Park".
            updateViews(
                if (hashMap.time == 0L) System.currentTimeMillis() else hashMap.time,
                if (!TextUtils.isEmpty(hashMap.address)) hashMap.address else weatherVO.locationBO.aoiname
            )
        }
    }

    /**
     * weatherVO is ignored, and the bean's address is taken as is, without setData's aoiname
     * fallback.
     */
    final override fun updateWithBean(weatherVO: WeatherVO, editWmBean: EditWmBean) {
        updateViews(
            if (editWmBean.time == 0L) System.currentTimeMillis() else editWmBean.time,
            editWmBean.address
        )
    }

    fun updateViews(time: Long, address: String?) {
        // Lazily create the shared scheduler
        synchronized(TimeTextScheduler::class.java) {
            // The class-level lock makes the null check and the creation one atomic step, so one
            // scheduler is shared.
            if (TimeTextScheduler.instance == null) {
                TimeTextScheduler.instance = TimeTextScheduler()
            }
        }
        // The scheduler drives tvTime from the given time with the 17-char pattern from slice
        // 20..37, which differs from the slice initView used.
        TimeTextScheduler.instance!!.scheduleUpdates(
            time,
            binding.tvTime,
            decodeString(20, 37, 1358),
            false,
            false
        )
        // The prefix here comes from slice 37..40, then showLocationLevel, then the address.
        binding.tvAddress.text =
            StringBuilder(decodeString(37, 40, 8037)).append(
                StickerBeanStore.showLocationLevel
            ).append(address).toString()
        this.address = address
    }

    companion object {
        // XOR-decodes a slice of the encoded table
        private fun decodeString(start: Int, end: Int, key: Int): String {
            // The table has 40 entries, and each call's end stays within it.
            val encodedChars = shortArrayOf(
                20257, 23542, -5215, 1963, 1963, 1963, 1963, 2044, 1951,
                1951, 2044, 1974, 1974, 2034, 2034, 1946, 1946, 2024, 1983,
                1983, 1335, 1335, 1335, 1335, 1376, 1283, 1283, 1376, 1322,
                1322, 1390, 1390, 1286, 1286, 1396, 1315, 1315, 17663, 20520,
                -8065
            )
            // end is exclusive, so slice 37..40 gives 3 chars, and toChar() keeps only the low 16
            // bits of each XOR, including for negative entries.
            val decodedChars = CharArray(end - start)
            for (i in start until end) {
                decodedChars[i - start] = (encodedChars[i].toInt() xor key).toChar()
            }
            return String(decodedChars)
        }
    }
}
