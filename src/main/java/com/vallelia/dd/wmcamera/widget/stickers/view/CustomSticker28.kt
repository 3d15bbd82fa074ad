/*
 * Shows a meeting watermark sticker with address, meeting content, personnel, a live time and a
 * date. Address, content and personnel are persisted together in StickerBeanStore under the
 * runtime class name. Construction fills placeholders. setData or updateWithBean pick a time and
 * the three texts, then call updateViews, which formats each text, hands tvTime to the shared
 * TimeTextScheduler and stores all three values in fields. requestLocationPermission copies those
 * fields into the store, so it depends on updateViews having run.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.TimeUtils
import com.vallelia.dd.wmcamera.bean.EditWmBean
import com.vallelia.dd.wmcamera.databinding.ViewSticker28Binding
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import com.shffwljskoz.xinkongapp.R
import store.StickerBeanStore
import timeview.SdkInitializer
import timeview.TimeTextScheduler

open class CustomSticker28 : StickerView {

    /**
     * This is compared against the placeholder to decide whether requestLocationPermission may
     * persist anything.
     */
    var address: String? = resources.getString(R.string.getting_location)
    /**
     * meetingContent and personnel stay null until updateViews sets them, and
     * requestLocationPermission copies whatever they hold at that point.
     */
    var meetingContent: String? = null
    var personnel: String? = null
    lateinit var binding: ViewSticker28Binding

    /**
     * Every constructor calls initView, so the lateinit binding is set once construction
     * completes.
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
        binding = ViewSticker28Binding.inflate(LayoutInflater.from(context), this, true)
        // The 7-char template from slice 0..7 is run through String.format with the placeholder as
        // its argument.
        binding.tvAddress.text =
            String.format(
                decodeString(0, 7, 2724),
                resources.getString(R.string.getting_location)
            )
        // tvContent first shows the 9-char text from slice 7..16, and tvPeople is not set until
        // updateViews runs.
        binding.tvContent.text = decodeString(7, 16, 997)
        binding.tvTime.text =
            TimeUtils.millis2String(System.currentTimeMillis(), decodeString(16, 21, 1777))
        // The time pattern is the 5-char slice 16..21, and the date pattern is the 11-char slice
        // 21..32.
        binding.tvDate.text =
            TimeUtils.millis2String(System.currentTimeMillis(), decodeString(21, 32, 7659))
    }

    final override fun requestLocationPermission() {
        super.requestLocationPermission()
        // Returning here also means content and personnel are not saved while the address is still
        // the placeholder.
        if (address == resources.getString(R.string.getting_location)) return
        // An existing bean for this class is reused, and its address, meetingContent and personnel
        // are overwritten together.
        val hashMap = StickerBeanStore.getStickerBean(javaClass.name) ?: EditWmBean()
        hashMap.address =
            address
        hashMap.meetingContent = meetingContent
        hashMap.personnel = personnel
        StickerBeanStore.setStickerBean(hashMap, javaClass.name)
        // All three fields are stored first, and the editor opens only when location is granted.
        if (isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(context, javaClass)
        }
    }

    override fun setData(weatherVO: WeatherVO) {
        val hashMap =
            StickerBeanStore.getStickerBean(javaClass.name)
        // With no bean, the default content (4 chars, slice 71..75) and the default personnel (2
        // chars, slice 75..77) are shown with now and aoiname.
        if (hashMap == null) {
            updateViews(
                System.currentTimeMillis(),
                weatherVO.locationBO.aoiname,
                decodeString(71, 75, 479),
                decodeString(75, 77, 1940)
            )
        } else {
            // Time 0L falls back to now and an empty address falls back to aoiname, but content
            // and personnel are taken from the bean with no fallback.
            updateViews(
                if (hashMap.time == 0L) System.currentTimeMillis() else hashMap.time,
                if (!TextUtils.isEmpty(hashMap.address)) hashMap.address else weatherVO.locationBO.aoiname,
                hashMap.meetingContent,
                hashMap.personnel
            )
        }
    }

    /**
     * weatherVO is unused, and only the time gets the 0L fallback; address, content and personnel
     * pass through as given.
     */
    final override fun updateWithBean(weatherVO: WeatherVO, editWmBean: EditWmBean) {
        updateViews(
            if (editWmBean.time == 0L) System.currentTimeMillis() else editWmBean.time,
            editWmBean.address,
            editWmBean.meetingContent,
            editWmBean.personnel
        )
    }

    fun updateViews(
        time: Long,
        address: String?,
        meetingContent: String?,
        personnel: String?
    ) {
        // Each line uses its own 7-char template: slice 32..39 for the address, 39..46 for content
        // and 46..53 for personnel, each formatted with String.format in the default locale.
        binding.tvAddress.text = String.format(
            decodeString(32, 39, 6189),
            StickerBeanStore.showLocationLevel + address
        )
        binding.tvContent.text =
            String.format(decodeString(39, 46, 5135), meetingContent)
        binding.tvPeople.text =
            String.format(decodeString(46, 53, 7138), personnel)
        // These are stored before the scheduler call, so requestLocationPermission sees them even
        // if scheduling throws.
        this.meetingContent = meetingContent
        this.personnel = personnel
        // Lazily create the shared scheduler
        synchronized(TimeTextScheduler::class.java) {
            if (TimeTextScheduler.instance == null) {
                // Creation happens under the class lock, so every sticker shares one
                // TimeTextScheduler.
                TimeTextScheduler.instance = TimeTextScheduler()
            }
        }
        // The scheduler owns tvTime's text and starts it from the given time with the 5-char
        // pattern from slice 53..58.
        TimeTextScheduler.instance!!.scheduleUpdates(
            time,
            binding.tvTime,
            decodeString(53, 58, 3698),
            false,
            false
        )
        // The date is formatted in two steps: the time goes through the 11-char pattern from slice
        // 60..71, and the result fills the 2-char template from slice 58..60.
        binding.tvDate.text =
            String.format(decodeString(58, 60, 8177), TimeUtils.millis2String(
                time,
                decodeString(60, 71, 4608)
            ))
        // The address is recorded last, after every view reflects it.
        this.address = address
    }

    companion object {
        // XOR-decodes a slice of the encoded table
        private fun decodeString(start: Int, end: Int, key: Int): String {
            // The table has 77 entries, and each slice used above ends at or before 77.
            val encodedChars = shortArrayOf(
                17854, -32502, 23956, 31261, -2626, 2689, 2775, 19711, -30645, 21088,
                22620, -769, 19778, 22308, 19711, -30645, 1721, 1721, 1739, 1692,
                1692, 7570, 7570, 7570, 7570, 17311, 7590, 7590, 31459, 7567,
                7567, 30734, 22327, -27773, 20253, 26772, -6345, 6152, 6238, 23317,
                -24671, 17802, 20406, -5355, 5162, 5244, 18464, 21996, 21848, 20410,
                -6920, 7111, 7057, 3642, 3642, 3656, 3615, 3615, 8148, 8066,
                4729, 4729, 4729, 4729, 19572, 4685, 4685, 29960, 4708, 4708,
                30693, 20344, 21790, 20165, -30095, 22708, 18845
            )
            // The slice length is end - start, for example 7 for slice 32..39, and toChar() keeps
            // the low 16 bits of each XOR, so negative entries still give one char.
            val decodedChars = CharArray(end - start)
            for (i in start until end) {
                decodedChars[i - start] = (encodedChars[i].toInt() xor key).toChar()
            }
            return String(decodedChars)
        }
    }
}
