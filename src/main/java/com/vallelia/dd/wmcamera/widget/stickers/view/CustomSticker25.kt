/*
 * Displays a watermark sticker with address, date, weekday and a scheduler-driven time. Its
 * address is stored per runtime class name in StickerBeanStore. The constructors inflate the
 * layout and show the current time with a placeholder address. setData or updateWithBean resolves
 * a time and an address, then calls updateViews, which refreshes every view and records the
 * address. requestLocationPermission later persists that address.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.TimeUtils
import com.vallelia.dd.wmcamera.bean.EditWmBean
import com.vallelia.dd.wmcamera.databinding.ViewSticker25Binding
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import com.shffwljskoz.xinkongapp.R
import store.StickerBeanStore
import timeview.SdkInitializer
import timeview.TimeTextScheduler
import timeview.WeekFormatter

open class CustomSticker25 : StickerView {

    /**
     * The placeholder value doubles as a marker that keeps requestLocationPermission from writing
     * to the store.
     */
    var address: String? = resources.getString(R.string.getting_location)
    lateinit var binding: ViewSticker25Binding

    /**
     * Each constructor ends in initView, so binding is always assigned once construction finishes.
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
        binding = ViewSticker25Binding.inflate(LayoutInflater.from(context), this, true)
        binding.tvAddress.text = resources.getString(R.string.getting_location)
        // The date pattern is the 10-char slice 0..9, and the time pattern below is the 5-char
        // slice 10..14.
        binding.tvDate.text =
            TimeUtils.millis2String(System.currentTimeMillis(), decodeString(0, 10, 5607))
        binding.tvTime.text =
            TimeUtils.millis2String(System.currentTimeMillis(), decodeString(10, 15, 2574))
        binding.tvWeek.text = WeekFormatter.getWeekTime()
    }

    final override fun requestLocationPermission() {
        super.requestLocationPermission()
        // This bails out before any store write while the address is still the placeholder.
        if (address == resources.getString(R.string.getting_location)) return
        // A missing bean becomes a fresh EditWmBean, and an existing one keeps everything but its
        // address.
        val hashMap = StickerBeanStore.getStickerBean(javaClass.name) ?: EditWmBean()
        hashMap.address =
            address
        StickerBeanStore.setStickerBean(hashMap, javaClass.name)
        // Whether permission is granted decides only whether the editor opens; the save has
        // already happened.
        if (isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(context, javaClass)
        }
    }

    override fun setData(weatherVO: WeatherVO) {
        val hashMap =
            StickerBeanStore.getStickerBean(javaClass.name)
        // A null bean means nothing was edited, so the sticker shows now and the location's
        // aoiname.
        if (hashMap == null) {
            updateViews(
                System.currentTimeMillis(),
                weatherVO.locationBO.aoiname
            )
        } else {
            // Each field falls back on its own: time 0L gives the current millis, and a null or
            // empty address gives aoiname, so a bean with a set time and empty address mixes both
            // sources.
            updateViews(
                if (hashMap.time == 0L) System.currentTimeMillis() else hashMap.time,
                if (!TextUtils.isEmpty(hashMap.address)) hashMap.address else weatherVO.locationBO.aoiname
            )
        }
    }

    /**
     * Only the time gets a fallback here; the address comes from the bean unchanged and weatherVO
     * is unused.
     */
    final override fun updateWithBean(weatherVO: WeatherVO, editWmBean: EditWmBean) {
        updateViews(
            if (editWmBean.time == 0L) System.currentTimeMillis() else editWmBean.time,
            editWmBean.address
        )
    }

    fun updateViews(time: Long, address: String?) {
        // The 10-char date pattern is slice 15..25, and the time pattern further down is slice
        // 25..30.
        binding.tvDate.text =
            TimeUtils.millis2String(time, decodeString(15, 25, 4034))
        // Lazily create the shared scheduler
        synchronized(TimeTextScheduler::class.java) {
            // Creation is guarded by the class lock, so every sticker shares one scheduler
            // instance.
            if (TimeTextScheduler.instance == null) {
                TimeTextScheduler.instance = TimeTextScheduler()
            }
        }
        // tvTime is not written here; the scheduler owns its text from the given start time.
        TimeTextScheduler.instance!!.scheduleUpdates(
            time,
            binding.tvTime,
            decodeString(25, 30, 9609),
            false,
            false
        )
        binding.tvWeek.text = WeekFormatter.getWeekTime(time)
        binding.tvAddress.text = StickerBeanStore.showLocationLevel + address
        // The field is updated at the end so requestLocationPermission persists the address just
        // shown.
        this.address = address
    }

    companion object {
        // XOR-decodes a slice of the encoded table
        private fun decodeString(start: Int, end: Int, key: Int): String {
            val encodedChars = shortArrayOf(
                5534, 5534, 5534, 5534, 5576, 5546, 5546, 5576, 5507, 5507, 2630,
                2630, 2612, 2659, 2659, 4027, 4027, 4027, 4027, 4077, 3983, 3983, 4077, 4006, 4006,
                9665, 9665, 9651, 9700, 9700
            )
            // The output length is end - start, so decodeString(10, 15, k) builds 5 chars, and
            // indexes past the 30-entry table throw.
            val decodedChars = CharArray(end - start)
            for (i in start until end) {
                // Negative shorts sign-extend in toInt(), and toChar() trims back to 16 bits.
                decodedChars[i - start] = (encodedChars[i].toInt() xor key).toChar()
            }
            return String(decodedChars)
        }
    }
}
