/*
 * A watermark view that shows a running date-time above a line of the user's text. setData uses
 * the bean saved in StickerBeanStore under this class's name, or else the default remark with the
 * current time. Both paths end in updateViews, which restarts the clock through TimeTextScheduler.
 * requestLocationPermission saves the shown text before it opens the editor.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.vallelia.dd.wmcamera.bean.EditWmBean
import com.vallelia.dd.wmcamera.databinding.ViewSticker9Binding
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import com.shffwljskoz.xinkongapp.R
import store.StickerBeanStore
import timeview.SdkInitializer
import timeview.TimeTextScheduler

/**
 * A running time over a line of the user's own text.
 */
class CustomSticker9 : StickerView {
    lateinit var binding: ViewSticker9Binding

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    fun initViews(context: Context) {
        binding = ViewSticker9Binding.inflate(LayoutInflater.from(context), this, true)
        // The clock starts ticking at inflation, from the current time.
        updateViews(System.currentTimeMillis(), resources.getString(R.string.sticker_remark))
    }

    override fun requestLocationPermission() {
        super.requestLocationPermission()
        // The shown text is saved on every call, into the stored bean when there is one, so its
        // other fields stay.
        val oldData: EditWmBean = StickerBeanStore.getStickerBean(javaClass.name) ?: EditWmBean()
        oldData.custom = binding.tvContent.text.toString()
        StickerBeanStore.setStickerBean(oldData, javaClass.name)
        if (StickerView.isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(context, javaClass)
        }
    }

    override fun updateWithBean(vo: WeatherVO, bean: EditWmBean) {
        // A time of 0 means none was set, so the clock runs from now; a null text leaves the line
        // empty.
        updateViews(if (bean.time == 0L) System.currentTimeMillis() else bean.time, bean.custom)
    }

    fun updateViews(time: Long, custom: String?) {
        TimeTextScheduler.getInstance().scheduleUpdates(time, binding.tvTime, "yyyy-MM-dd HH:mm", false, false)
        binding.tvContent.text = custom
    }

    override fun setData(vo: WeatherVO) {
        val bean = StickerBeanStore.getStickerBean(javaClass.name)
        if (bean == null) {
            updateViews(System.currentTimeMillis(), resources.getString(R.string.sticker_remark))
        } else {
            // vo is not used on either path; a saved bean is shown as it is.
            updateWithBean(vo, bean)
        }
    }
}
