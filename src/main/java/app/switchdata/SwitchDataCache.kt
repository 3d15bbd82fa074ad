package app.switchdata

import android.content.Context
import app.switchmodel.SwitchConfig

/** Per-event settings read from the stored switch config. */
class SwitchDataCache(private val config: SwitchConfig) {
    /** Seconds that must pass before the event's ad is asked for again; 0 when not configured. */
    fun getEventRequestInterval(context: Context, key: String): Int {
        config.loadCachedData(context)
        return config.responseData?.data?.firstOrNull { it.uadActionKey == key }?.eventRequestInterval ?: 0
    }
}
