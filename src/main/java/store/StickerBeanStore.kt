package store

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.vallelia.dd.wmcamera.bean.EditWmBean
import stickertype.StickerType

/**
 * What the user chose for the watermarks, kept across restarts: each sticker's edited fields (by
 * sticker class name), the last sticker, the chosen address level and address, the set time and
 * the permission flags.
 */
object StickerBeanStore {
    private val prefs: SharedPreferences
        get() = Utils.getApp().getSharedPreferences("sticker_store", Context.MODE_PRIVATE)

    fun getStickerBean(className: String): EditWmBean? =
        prefs.getString(className, null)?.let { GsonUtils.fromJson(it, EditWmBean::class.java) }

    fun setStickerBean(bean: EditWmBean, className: String) =
        prefs.edit().putString(className, GsonUtils.toJson(bean)).apply()

    var lastSticker: StickerType
        get() = StickerType.values().firstOrNull { it.name == prefs.getString("lastSticker", null) }
            ?: StickerType.STICKER_NEW0
        set(value) = prefs.edit().putString("lastSticker", value.name).apply()

    var showLocationLevel: String
        get() = prefs.getString("showLocationLevel", "")!!
        set(value) = prefs.edit().putString("showLocationLevel", value).apply()

    var address: String
        get() = prefs.getString("address", "")!!
        set(value) = prefs.edit().putString("address", value).apply()

    /** The time chosen for the watermarks; the current time until one is chosen. */
    var setTime: Long
        get() = prefs.getLong("setTime", System.currentTimeMillis())
        set(value) = prefs.edit().putLong("setTime", value).apply()

    var requestCamera: Boolean
        get() = prefs.getBoolean("requestCamera", false)
        set(value) = prefs.edit().putBoolean("requestCamera", value).apply()

    var isRejectCamera: Boolean
        get() = prefs.getBoolean("rejectCamera", false)
        set(value) = prefs.edit().putBoolean("rejectCamera", value).apply()

    var isRejectStorage: Boolean
        get() = prefs.getBoolean("rejectStorage", false)
        set(value) = prefs.edit().putBoolean("rejectStorage", value).apply()

    var isRejectLocation: Boolean
        get() = prefs.getBoolean("rejectLocation", false)
        set(value) = prefs.edit().putBoolean("rejectLocation", value).apply()

    /** The address behind the chosen address level. */
    fun stringFormat(addr: String?): String = showLocationLevel + addr
}
