/*
 * Keeps one process-wide manager that fetches ad switches and answers whether an ad action is
 * open. The first getInstance(context) reads a URL from manifest meta-data and sends an
 * asynchronous request whose SwitchRequestCallback gets this manager and the application context.
 * isAdEnabled reloads cached data into dataHolder on every call and looks the action key up there,
 * while logEvent posts a one-entry event map through UMPostUtils.
 */
package app.switchmodel

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.zenvivel.umlibrary.UMPostUtils
import app.switchdata.SwitchDataCache
import app.splash.AdHolder
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

class AdConfigManager {
    val dataHolder = SwitchConfig()
    var adConfig: SwitchDataCache? = SwitchDataCache(dataHolder)
    /**
     * Set before the request is sent, so later calls with a context skip it.
     */
    private var requested = false
    var sessionConfig: AdHolder? = null

    companion object {
        private val encodedChars = shortArrayOf(
            7777, 7788, 7781, 7792, 668, 656, 657, 651, 666, 647, 651, 721, 670, 655, 655, 659, 662,
            668, 670, 651, 662, 656, 657, 700, 656, 657, 651, 666, 647, 651, 4096, 4100, 4122, 4103, 4112, 4123, 4140,
            4126, 4124, 4119, 4118, 4127, 4140, 4118, 4097, 4097, 4124, 4097, 7466, 7462, 7463, 7485, 7468, 7473, 7485,
            805, 769, 799, 770, 789, 798, 827, 793, 786, 787, 794, 160, 227, 225, 238, 167, 244, 160, 230, 233, 238,
            228, 1811, 1809, 1792, 1831, 1795, 1821, 1792, 1815, 1820, 1851, 1796, 1809, 1818, 1876, 1792, 1805, 1796,
            1809, 1850, 1813, 1817, 1809, 1865, 8021, 8023, 8006, 8033, 8005, 8027, 8006, 8017, 8026, 8061, 8002, 8023,
            8028, 7954, 8055, 8010, 8017, 8023, 8002, 8006, 8027, 8029, 8028
        )

        private fun decode(key: Int, start: Int, end: Int): String = CharArray(end - start) { i ->
            (encodedChars[start + i].toInt() xor key).toChar()
        }.concatToString()

        @Volatile
        var instance: AdConfigManager? = null

        /** Manifest meta-data naming the switch service's address. */
        private const val SWITCH_URL_KEY = "SWITCH_CONFIG_URL"

        /**
         * The getter of the instance property already has the JVM signature getInstance(), so this
         * function needs a different JVM name.
         */
        @JvmName("getOrCreateInstance")
        fun getInstance(): AdConfigManager =
            instance ?: synchronized(this) { instance ?: AdConfigManager().also { instance = it } }

        /** The first call with a context also asks the switch service for the current switches. */
        fun getInstance(context: Context): AdConfigManager = getInstance().apply {
            if (!requested) {
                requested = true
                // The application context outlives any activity context passed in.
                requestSwitches(context.applicationContext)
            }
        }

        fun logEvent(context: Context, key: String) {
            val map = HashMap<String, String>()
            // The map carries one entry whose key is a decoded string and whose value is the
            // caller's key.
            map[decode(7701, 0, 4)] = key
            UMPostUtils.onEventMap(
                context.applicationContext,
                decode(4211, 30, 48),
                map
            )
        }
    }

    /** Sends the switch request; SwitchRequestCallback stores the reply. */
    private fun requestSwitches(context: Context) {
        // Returns without a request when the manifest has no meta-data or lacks this key.
        val url = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(SWITCH_URL_KEY) ?: return
        // toHttpUrl throws IllegalArgumentException on a malformed URL; the package name is added
        // as a query parameter.
        val request = Request.Builder()
            .url(url.toHttpUrl().newBuilder().addQueryParameter("package", context.packageName).build())
            .build()
        // A new client per call; enqueue returns at once and the callback runs on OkHttp's
        // threads.
        OkHttpClient().newCall(request).enqueue(SwitchRequestCallback(this, context))
    }

    fun isAdEnabled(context: Context, str: String): Boolean {
        // Reloads cached data each call, so a stored reply shows up without restarting.
        dataHolder.loadCachedData(context)
        val switchData = dataHolder.responseData?.data
        var result = false
        if (switchData.isNullOrEmpty())
            return false
        val responseTag = decode(886, 55, 66)
        val notFoundWarning = decode(128, 66, 77)
        val keyNotFoundError = decode(1908, 77, 100)
        // An empty key is logged as not found and gives false.
        if (str.isNotEmpty()) {
            try {
                var isFound = false
                // switchData was non-empty when checked above. Any exception here is caught below
                // and the result stays false.
                for (actionKey in switchData) {
                    // The first entry with a matching action key decides the answer; later
                    // duplicates are ignored.
                    if (str == actionKey.uadActionKey) {
                        isFound = true
                        result = actionKey.adIsOpen
                        break
                    }
                }
                if (!isFound) {
                    Log.e(responseTag, keyNotFoundError + str + notFoundWarning)
                }
            } catch (e: Exception) {
                Log.e(responseTag, decode(7986, 100, 123))
                e.printStackTrace()
            }
        } else
            Log.e(responseTag, keyNotFoundError + str + notFoundWarning)
        return result
    }
}
