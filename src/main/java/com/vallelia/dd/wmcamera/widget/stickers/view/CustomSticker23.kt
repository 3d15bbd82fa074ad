/*
 * Draws a watermark sticker with three lines of text: address, date plus weekday, and a live
 * clock. It keeps its address in StickerBeanStore under the runtime class name. Each constructor
 * fills in placeholder text. setData or updateWithBean then picks a time and an address and passes
 * them to updateViews, which records the address. requestLocationPermission writes that recorded
 * address back to the store, so it saves nothing until updateViews has run with a real address.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.TimeUtils
import com.vallelia.dd.wmcamera.bean.EditWmBean
import com.vallelia.dd.wmcamera.databinding.ViewSticker23Binding
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import com.shffwljskoz.xinkongapp.R
import store.StickerBeanStore
import timeview.SdkInitializer
import timeview.TimeTextScheduler
import timeview.WeekFormatter

open class CustomSticker23 : StickerView {

    /**
     * Starts as the placeholder string, and requestLocationPermission treats that exact value as
     * "no address resolved yet".
     */
    var address: String? = resources.getString(R.string.getting_location)
    lateinit var binding: ViewSticker23Binding

    /**
     * Every constructor calls initView, so binding is set before any other method can use it.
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
        binding = ViewSticker23Binding.inflate(LayoutInflater.from(context), this, true)
        binding.tvAddress.text = resources.getString(R.string.getting_location)
        // The date pattern comes from table slice 0..10 (10 chars). It is followed by a 2-char
        // piece from slice 10..12 and today's weekday, and this text stands until updateViews
        // replaces it.
        binding.tvDate.text = TimeUtils.millis2String(System.currentTimeMillis(), decodeString(0, 10, 7579)) +
                decodeString(10, 12, 1051) + WeekFormatter.getWeekTime()
        binding.tvTime.text =
            TimeUtils.millis2String(System.currentTimeMillis(), decodeString(12, 17, 4670))
    }

    final override fun requestLocationPermission() {
        super.requestLocationPermission()
        // The method returns here while no real address has arrived, so the placeholder is never
        // stored as the sticker's address.
        if (address == resources.getString(R.string.getting_location)) return
        // The bean is keyed by javaClass.name, so a subclass of this open class keeps its own
        // entry; an existing bean keeps its other fields and only address is overwritten.
        val hashMap = StickerBeanStore.getStickerBean(javaClass.name) ?: EditWmBean()
        hashMap.address =
            address
        StickerBeanStore.setStickerBean(hashMap, javaClass.name)
        // The address is saved whether or not permission is granted, but the editor opens only
        // when it is granted.
        if (isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(context, javaClass)
        }
    }

    override fun setData(weatherVO: WeatherVO) {
        val hashMap =
            StickerBeanStore.getStickerBean(javaClass.name)
        // With no saved bean, the sticker shows the current time and the location's aoiname.
        if (hashMap == null) {
            updateViews(
                System.currentTimeMillis(),
                weatherVO.locationBO.aoiname
            )
        } else {
            // A saved time of 0L counts as unset and falls back to now, and a null or empty
            // address falls back to aoiname; for example, a bean with time 0L and address "" shows
            // the current time and aoiname.
            updateViews(
                if (hashMap.time == 0L) System.currentTimeMillis() else hashMap.time,
                if (!TextUtils.isEmpty(hashMap.address)) hashMap.address else weatherVO.locationBO.aoiname
            )
        }
    }

    /**
     * Ignores weatherVO and passes the bean's address as given, with no aoiname fallback; only the
     * 0L time check is repeated.
     */
    final override fun updateWithBean(weatherVO: WeatherVO, editWmBean: EditWmBean) {
        updateViews(
            if (editWmBean.time == 0L) System.currentTimeMillis() else editWmBean.time,
            editWmBean.address
        )
    }

    fun updateViews(time: Long, address: String?) {
        binding.tvDate.text =
            TimeUtils.millis2String(time, decodeString(17, 27, 3612)) +
                    decodeString(27, 29, 1465) + WeekFormatter.getWeekTime(time)
        // Lazily create the shared scheduler
        synchronized(TimeTextScheduler::class.java) {
            // Locking on the class object stops two callers on different threads from each
            // creating an instance.
            if (TimeTextScheduler.instance == null) {
                TimeTextScheduler.instance = TimeTextScheduler()
            }
        }
        // tvTime is handed to the shared scheduler with the chosen time and the pattern from slice
        // 29..34, instead of being set once here.
        TimeTextScheduler.instance!!.scheduleUpdates(
            time,
            binding.tvTime,
            decodeString(29, 34, 6260),
            false,
            false
        )
        binding.tvAddress.text = StickerBeanStore.showLocationLevel + address
        // This is set last, so a later requestLocationPermission saves the address now on screen.
        this.address = address
    }

    companion object {
        // XOR-decodes a slice of the encoded table
        private fun decodeString(start: Int, end: Int, key: Int): String {
            val encodedChars = shortArrayOf(
                7650, 7650, 7650, 7650, 7604, 7638,
                7638, 7604, 7679, 7679, 1083, 1083,
                4726, 4726, 4612,
                4691, 4691, 3685, 3685,
                3685, 3685, 3635, 3665,
                3665, 3635, 3704, 3704,
                1433, 1433, 6204, 6204,
                6222, 6169, 6169
            )
            // end is exclusive, so decodeString(12, 17, k) yields 5 chars from entries 12..16, and
            // an end past the table's 34 entries throws ArrayIndexOutOfBoundsException.
            val decodedChars = CharArray(end - start)
            for (i in start until end) {
                // toInt() sign-extends negative shorts, and toChar() keeps only the low 16 bits,
                // so each entry becomes exactly one UTF-16 unit.
                decodedChars[i - start] = (encodedChars[i].toInt() xor key).toChar()
            }
            return String(decodedChars)
        }
    }
}
