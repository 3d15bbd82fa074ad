/*
 * Drives the splash screen's timers, with type choosing the job. Type 0 waits for the ad SDK. Once
 * TTManagerHolder reports init success, it checks the splash ad switch, stores the result and
 * platform order in the activity's adConfig, and starts the session controller. Otherwise it
 * retries every 500 ms up to five times. Any other type counts delayMillis down once a second and
 * moves to the main screen when the count reaches 1.
 */
package com.vallelia.dd.wmcamera.ui.activity

import app.switchmodel.AdConfigManager
import android.util.Log
import com.zenvivel.toutiaolibrary.TTManagerHolder
import com.vallelia.dd.wmcamera.AdPlatformSorter

class SplashRunnable(
    private val activity: SplashActivity,
    private val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                if (TTManagerHolder.getInitSuccess()) {
                    val appContext = activity.applicationContext
                    val configManager = AdConfigManager.getInstance()
                    // The switch is read under splashEventKey(), and a false result is logged and
                    // recorded as an init failure.
                    val initSuccess = configManager.isAdEnabled(appContext, splashEventKey())
                    if (!initSuccess) {
                        Log.e(decode(30, 44, -16517), decode(44, 65, -21029))
                    }
                    // The platform order is fetched only when the switch is on, so setAds gets
                    // null otherwise.
                    val platforms = if (initSuccess) AdPlatformSorter.getPlatformOrder(activity.applicationContext) else null
                    val state = activity.adConfig
                    // adConfig must already be set on the activity, or this throws.
                    state!!.setInitFailed(!initSuccess)
                    state.setAds(platforms)
                    val holder = AdConfigManager.getInstance().sessionConfig
                    // With no session config or controller, nothing is started here.
                    val controller = holder?.controller
                    if (controller != null) {
                        controller.start()
                    }
                } else {
                    val count = activity.retryCount
                    // retryCount starts from the activity's value and grows by one per repost, so
                    // from 0 it allows five 500 ms waits, about 2.5 s, before navigating.
                    if (count >= 5) {
                        activity.resumed = true
                        activity.navigateToMain()
                    } else {
                        activity.retryCount = count + 1
                        // timeoutTask must be non-null when the SDK is not ready.
                        activity.handler.postDelayed(activity.timeoutTask!!, 500L)
                    }
                }
            }

            else -> {
                var countdown = activity.delayMillis
                val handler = activity.handler
                // Only the value 1 ends the countdown. For example, a start of 3 reposts with 2,
                // then 1, and the run that sees 1 navigates, giving two one-second waits.
                if (countdown == 1) {
                    val task = activity.splashTask!!
                    // This removes any queued copy of splashTask so it cannot fire after
                    // navigation.
                    handler.removeCallbacks(task)
                    activity.navigateToMain()
                } else {
                    countdown--
                    activity.delayMillis = countdown
                    val task = activity.splashTask!!
                    handler.postDelayed(task, 1000L)
                }
            }
        }
    }

    companion object {
        /** The switch event of the splash ad. */
        fun splashEventKey() = decode(24, 30, -22747)

        /**
         * Holds the masked codes for this class's strings, which are addressed by index range and
         * key in decode.
         */
        private val ENCODED = shortArrayOf(
            -26535, -26555, -26556, -26530, -26615, -26595, -25460, -25443, -25443, -25471, -25468,
            -25458, -25460, -25447, -25468, -25470, -25469, -25426, -25470, -25469, -25447, -25464, -25451, -25447,
            -22698, -22699, -22711, -22716, -22698, -22707, -16600, -16629, -16617, -16614, -16632, -16621, -16582,
            -16616, -16625, -16622, -16627, -16622, -16625, -16638, -21112, -21077, -21065, -21062, -21080, -21069,
            -21094, -21064, -21073, -21070, -21075, -21070, -21073, -21086, -20997, -21102, -21112, -20997, -21100,
            -21091, -21091
        )

        // Each character of ENCODED[start, end) is XOR-masked with the given key.
        private fun decode(start: Int, end: Int, key: Int): String {
            val chars = CharArray(end - start)
            for (i in 0 until end - start) {
                chars[i] = (ENCODED[start + i].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }
}
