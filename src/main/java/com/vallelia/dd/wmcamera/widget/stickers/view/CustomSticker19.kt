/*
 * Renders a watermark sticker with only a formatted date and a scheduler-driven time text. It has
 * no address. Constructors inflate the binding and set placeholders. setData and updateWithBean
 * choose a time, either the stored bean's time or now, and hand it to setContent, which formats
 * the date and registers tvTime with the shared TimeTextScheduler. requestLocationPermission makes
 * sure a bean exists under this class's name, so later setData calls take the stored-bean branch.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.TimeUtils
import com.vallelia.dd.wmcamera.bean.EditWmBean
import com.vallelia.dd.wmcamera.databinding.ViewSticker19Binding
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import store.StickerBeanStore
import timeview.SdkInitializer
import timeview.TimeTextScheduler

open class CustomSticker19 : StickerView {

    /**
     * Assigned by initViews in every constructor before any other method can use it.
     */
    lateinit var binding: ViewSticker19Binding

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
        // When no bean exists, an empty EditWmBean is stored unchanged. After that, setData always
        // finds a bean for this class name.
        val weatherBean = StickerBeanStore.getStickerBean(javaClass.name) ?: EditWmBean()
        StickerBeanStore.setStickerBean(weatherBean, javaClass.name)
        // Storing the bean does not depend on permission; only opening the editor does.
        if (StickerView.isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(context, javaClass)
        }
    }

    final override fun updateWithBean(vo: WeatherVO, bean: EditWmBean) {
        // A time of 0 stands for no saved time, and the current clock replaces it.
        val l = if (bean.time == 0L) System.currentTimeMillis() else bean.time
        setContent(l)
    }

    fun initViews(context: Context) {
        binding = ViewSticker19Binding.inflate(LayoutInflater.from(context), this, true)
        // Placeholders come from slices 18..28 and 28..36, and setContent replaces them.
        binding.tvDate.text = decode(18, 28, 1119)
        binding.tvTime.text = decode(28, 36, 5857)

    }

    private fun setContent(time: Long) {
        // The key is negative. The XOR still works because toChar keeps only the low 16 bits, so
        // negative table entries and keys combine correctly.
        val date = decode(0, 10, -17794)
        // Slice 0..10 is the pattern that millis2String uses for the date.
        binding.tvDate.text = TimeUtils.millis2String(time, date)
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
                decode(10, 18, -17255),
                false,
                false
            )
    }

    override fun setData(vo: WeatherVO) {
        val weatherBean = StickerBeanStore.getStickerBean(javaClass.name)
        // Both branches end in setContent. They differ only in whether a saved non-zero time is
        // used.
        if (weatherBean == null) {
            setContent(System.currentTimeMillis())
        } else {
            val l = if (weatherBean.time == 0L) System.currentTimeMillis() else weatherBean.time
            setContent(l)
        }

    }

    companion object {
        /**
         * Holds 36 entries in four slices, 0..10, 10..18, 18..28 and 28..36, each with its own
         * key. Any range passed to decode must stay inside the table.
         */
        private val encode = shortArrayOf(
            -17913, -17913, -17913, -17913, -17840, -17869, -17869, -17840, -17894, -17894, -17199,
            -17199, -17245, -17164, -17164, -17245, -17174, -17174, 1062, 1062, 1062, 1062, 1137, 1042, 1042, 1137,
            1083, 1083, 5801, 5801, 5851, 5772, 5772, 5851, 5778, 5778
        )

        // Rebuilds a string from the XOR-masked table
        private fun decode(start: Int, end: Int, key: Int): String {
            // An end below start makes the size negative and throws; an end past 36 throws an
            // index error.
            val chars = CharArray(end - start)
            for (i in 0 until end - start) {
                chars[i] = (encode[start + i].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }

}
