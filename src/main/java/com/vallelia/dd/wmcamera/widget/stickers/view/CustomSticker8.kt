/*
 * A watermark view that shows a time, a date, an address and a remark. Inflation fills in
 * placeholders. Later, setData or updateWithBean route the values into updateViews, which starts a
 * running clock through TimeTextScheduler and records the shown address. Edits are stored in
 * StickerBeanStore under this class's name. setData prefers a saved bean over the located place,
 * and requestLocationPermission saves the shown address and remark before it opens the editor.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.TimeUtils
import com.vallelia.dd.wmcamera.bean.EditWmBean
import com.vallelia.dd.wmcamera.databinding.ViewSticker8Binding
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import com.shffwljskoz.xinkongapp.R
import store.StickerBeanStore
import timeview.SdkInitializer
import timeview.TimeTextScheduler

/**
 * Time, date, address and a remark line, which the editor's custom row changes.
 */
class CustomSticker8 : StickerView {
    lateinit var binding: ViewSticker8Binding
    /**
     * Starts as the placeholder text, so requestLocationPermission can tell whether updateViews
     * has given it an address yet.
     */
    var address: String? = resources.getString(R.string.getting_location)

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    fun initViews(context: Context) {
        binding = ViewSticker8Binding.inflate(LayoutInflater.from(context), this, true)
        // This time is set once and stays fixed; only updateViews makes the clock tick.
        binding.tvTime.text = TimeUtils.millis2String(System.currentTimeMillis(), TIME_PATTERN)
        binding.tvDate.text = TimeUtils.millis2String(System.currentTimeMillis(), DATE_PATTERN)
        binding.tvAddress.text = resources.getString(R.string.getting_location)
        binding.tvRemark.text = resources.getString(R.string.sticker_remark)
    }

    override fun requestLocationPermission() {
        super.requestLocationPermission()
        // While the address is still the placeholder, nothing is saved and the editor does not
        // open.
        if (address == resources.getString(R.string.getting_location)) {
            return
        }
        // Writes into the saved bean when one exists, so fields this view does not change, such as
        // time, are kept.
        val oldData: EditWmBean = StickerBeanStore.getStickerBean(javaClass.name) ?: EditWmBean()
        oldData.address = address
        oldData.custom = binding.tvRemark.text.toString()
        StickerBeanStore.setStickerBean(oldData, javaClass.name)
        // The fields are saved whether or not location is granted; the editor opens only when it
        // is.
        if (StickerView.isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(context, javaClass)
        }
    }

    override fun updateWithBean(vo: WeatherVO, bean: EditWmBean) {
        // A time of 0 means none was set, so the clock runs from now.
        updateViews(if (bean.time == 0L) System.currentTimeMillis() else bean.time, bean.address, bean.custom)
    }

    fun updateViews(time: Long, address: String?, custom: String?) {
        TimeTextScheduler.getInstance().scheduleUpdates(time, binding.tvTime, TIME_PATTERN, false, false)
        binding.tvDate.text = TimeUtils.millis2String(time, DATE_PATTERN)
        // A null address shows as just the chosen address-level prefix.
        binding.tvAddress.text = StickerBeanStore.stringFormat(address.orEmpty())
        binding.tvRemark.text = custom
        // Kept without the level prefix, so requestLocationPermission saves the bare address.
        this.address = address
    }

    override fun setData(vo: WeatherVO) {
        val bean = StickerBeanStore.getStickerBean(javaClass.name)
        if (bean == null) {
            updateViews(System.currentTimeMillis(), vo.locationBO.aoiname, resources.getString(R.string.sticker_remark))
        } else {
            val time = if (bean.time == 0L) System.currentTimeMillis() else bean.time
            // An empty saved address falls back to the located area name; the saved remark is used
            // even when it is null.
            val address = if (TextUtils.isEmpty(bean.address)) vo.locationBO.aoiname else bean.address
            updateViews(time, address, bean.custom)
        }
    }

    companion object {
        private const val TIME_PATTERN = "HH:mm"
        private const val DATE_PATTERN = "yyyy-MM-dd"
    }
}
