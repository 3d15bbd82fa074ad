package store

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.vallelia.dd.wmcamera.bean.EditWmBean
import stickertype.StickerType

/**
 * What the user chose for the watermarks, kept across restarts: each sticker's edited fields (by
 * sticker class name), the last sticker, the chosen address level, the set time and the
 * permission flags. A bean handed out stays the live object for that sticker until the next start.
 */
object StickerBeanStore {
    private val prefs: SPUtils get() = SPUtils.getInstance("sticker_store")
    private val beans = HashMap<String, EditWmBean>()

    fun getStickerBean(className: String): EditWmBean? = beans[className]
        ?: prefs.getString(className, null)?.let { json ->
            GsonUtils.fromJson(json, EditWmBean::class.java).also { beans[className] = it }
        }

    fun setStickerBean(bean: EditWmBean, className: String) {
        beans[className] = bean
        prefs.put(className, GsonUtils.toJson(bean))
    }

    var lastSticker: StickerType
        get() = StickerType.values().firstOrNull { it.name == prefs.getString("lastSticker") }
            ?: StickerType.STICKER_NEW0
        set(value) = prefs.put("lastSticker", value.name)

    var showLocationLevel: String
        get() = prefs.getString("showLocationLevel", "")
        set(value) = prefs.put("showLocationLevel", value)

    var address: String
        get() = prefs.getString("address", "")
        set(value) = prefs.put("address", value)

    /** The time chosen for the watermarks; the current time until one is chosen. */
    var setTime: Long
        get() = prefs.getLong("setTime", System.currentTimeMillis())
        set(value) = prefs.put("setTime", value)

    var requestCamera: Boolean
        get() = prefs.getBoolean("requestCamera")
        set(value) = prefs.put("requestCamera", value)

    var isRejectCamera: Boolean
        get() = prefs.getBoolean("rejectCamera")
        set(value) = prefs.put("rejectCamera", value)

    var isRejectStorage: Boolean
        get() = prefs.getBoolean("rejectStorage")
        set(value) = prefs.put("rejectStorage", value)

    var isRejectLocation: Boolean
        get() = prefs.getBoolean("rejectLocation")
        set(value) = prefs.put("rejectLocation", value)

    /** The address behind the chosen address level. */
    fun stringFormat(addr: String?): String = showLocationLevel + addr
}
