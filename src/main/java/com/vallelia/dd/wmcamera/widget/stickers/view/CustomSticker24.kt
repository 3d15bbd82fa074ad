/*
 * Shows a watermark sticker with separate address, date, weekday and live-time views. It persists
 * its address in StickerBeanStore under the runtime class name. After the constructors fill
 * placeholders, setData or updateWithBean chooses a time and an address for updateViews.
 * updateViews formats the date and weekday, gives tvTime to the shared TimeTextScheduler and
 * remembers the address. requestLocationPermission reads that remembered address back.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.TimeUtils
import com.vallelia.dd.wmcamera.bean.EditWmBean
import com.vallelia.dd.wmcamera.databinding.ViewSticker24Binding
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import com.shffwljskoz.xinkongapp.R
import store.StickerBeanStore
import timeview.SdkInitializer
import timeview.TimeTextScheduler
import timeview.WeekFormatter

open class CustomSticker24 : StickerView {

    /**
     * While this still equals the placeholder string, requestLocationPermission skips storing
     * anything.
     */
    var address: String? = resources.getString(R.string.getting_location)
    lateinit var binding: ViewSticker24Binding

    /**
     * All three constructors run initView, which is what initialises the lateinit binding.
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
        binding = ViewSticker24Binding.inflate(LayoutInflater.from(context), this, true)
        binding.tvAddress.text = resources.getString(R.string.getting_location)
        // The date pattern comes from slice 0..10 (10 chars) and the time pattern from slice
        // 10..15 (5 chars), both applied to the current time until real data arrives.
        binding.tvDate.text = TimeUtils.millis2String(System.currentTimeMillis(), decodeString(0, 10, 1548))
        binding.tvTime.text = TimeUtils.millis2String(System.currentTimeMillis(), decodeString(10, 15, 9733))
        // Unlike the date-in-one-line layouts, the weekday has its own view here.
        binding.tvWeek.text = WeekFormatter.getWeekTime()
    }

    final override fun requestLocationPermission() {
        super.requestLocationPermission()
        // Until updateViews has stored a real address, this returns before touching the store.
        if (address == resources.getString(R.string.getting_location)) return
        // The runtime class name is the key, and a bean already in the store is reused so that
        // only its address changes.
        val hashMap = StickerBeanStore.getStickerBean(javaClass.name) ?: EditWmBean()
        hashMap.address =
            address
        StickerBeanStore.setStickerBean(hashMap, javaClass.name)
        // The editor opens only with location granted, but the store write above happens either
        // way.
        if (isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(context, javaClass)
        }
    }

    override fun setData(weatherVO: WeatherVO) {
        val hashMap =
            StickerBeanStore.getStickerBean(javaClass.name)
        // When the store has nothing for this class, the sticker falls back to the current time
        // and the weather location's aoiname.
        if (hashMap == null) {
            updateViews(
                System.currentTimeMillis(),
                weatherVO.locationBO.aoiname
            )
        } else {
            // Time 0L is treated as unset, and a null or empty address defers to aoiname; a bean
            // holding a nonzero time and "" keeps its time but shows aoiname.
            updateViews(
                if (hashMap.time == 0L) System.currentTimeMillis() else hashMap.time,
                if (!TextUtils.isEmpty(hashMap.address)) hashMap.address else weatherVO.locationBO.aoiname
            )
        }
    }

    /**
     * weatherVO is not used, and editWmBean.address goes straight through without the aoiname
     * fallback that setData applies.
     */
    final override fun updateWithBean(weatherVO: WeatherVO, editWmBean: EditWmBean) {
        updateViews(
            if (editWmBean.time == 0L) System.currentTimeMillis() else editWmBean.time,
            editWmBean.address
        )
    }

    fun updateViews(time: Long, address: String?) {
        // This uses its own 10-char date pattern from slice 15..25, separate from the one initView
        // uses.
        binding.tvDate.text = TimeUtils.millis2String(time, decodeString(15, 25, 7407))
        // Lazily create the shared scheduler
        synchronized(TimeTextScheduler::class.java) {
            // The check runs under a lock on the class object, so concurrent first calls still
            // produce one scheduler.
            if (TimeTextScheduler.instance == null) {
                TimeTextScheduler.instance = TimeTextScheduler()
            }
        }
        // The scheduler, not this view, keeps tvTime's text, driven from the given time with the
        // 5-char pattern from slice 25..30.
        TimeTextScheduler.instance!!.scheduleUpdates(
            time,
            binding.tvTime,
            decodeString(25, 30, 925),
            false,
            false
        )
        binding.tvWeek.text = WeekFormatter.getWeekTime(time)
        binding.tvAddress.text = StickerBeanStore.showLocationLevel + address
        // This is recorded after the views are filled, so the stored address matches what is
        // displayed.
        this.address = address
    }

    companion object {
        // XOR-decodes a slice of the encoded table
        private fun decodeString(start: Int, end: Int, key: Int): String {
            val encodedChars = shortArrayOf(
                1653, 1653, 1653, 1653, 1571,
                1601, 1601, 1571, 1640,
                1640, 9805, 9805, 9791, 9832,
                9832, 7318, 7318, 7318, 7318,
                7360, 7330, 7330, 7360, 7307,
                7307, 981, 981, 935, 1008, 1008
            )
            // The slice is half-open: decodeString(15, 25, k) returns 10 chars, and any end past
            // the 30-entry table throws.
            val decodedChars = CharArray(end - start)
            for (i in start until end) {
                // Sign extension from toInt() is undone by toChar(), which keeps the low 16 bits
                // of the XOR result.
                decodedChars[i - start] = (encodedChars[i].toInt() xor key).toChar()
            }
            return String(decodedChars)
        }
    }
}
