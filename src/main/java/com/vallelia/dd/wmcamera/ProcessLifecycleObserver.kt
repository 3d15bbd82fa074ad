/*
 * Starts a full-screen video ad when the app returns to the foreground after staying in the
 * background long enough. onStop records the time. Each onStart after the first asks
 * AdConfigManager whether the back event is enabled, reads its interval in seconds, and compares
 * that with the time since the stop. If the interval has passed and the last segment of
 * topActivityName is not in ignoredNames, it starts FullVideoActivity in a new task.
 * topActivityName is only read here, so it must be set elsewhere. The remaining callbacks only
 * log.
 */
package com.vallelia.dd.wmcamera

import app.switchmodel.AdConfigManager
import android.content.Intent
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ProcessLifecycleObserver(val app: BaseApp) : DefaultLifecycleObserver {
    /**
     * Set by onStop and read by onStart, and only after firstLaunch has been cleared.
     */
    var lastStopTime: Long = 0
    var topActivityName: String? = null
    /**
     * The first onStart is the launch itself, so it never triggers the ad.
     */
    var firstLaunch = true
    /**
     * Compared with the last segment of topActivityName, and a match blocks the ad.
     */
    var ignoredNames: Array<String> = arrayOf(decode(11, 25, 3741))
    /**
     * Replaced by the configured value on each start where the back event is enabled.
     */
    var intervalSeconds = 1
    override fun onCreate(owner: LifecycleOwner) {
        Log.e(decode(30, 41, 21895), decode(41, 49, 22255))
    }

    override fun onStart(owner: LifecycleOwner) {
        if (firstLaunch) {
            firstLaunch = false
        } else {
            try {
                if (AdConfigManager.getInstance(app)
                        .isAdEnabled(app, backEventKey())
                ) {
                    val switchDataCache =
                        AdConfigManager.getInstance(app).adConfig!!
                    val backActionKey = backIntervalKey()
                    // Example: a stop at 100000 ms and a start at 104500 ms give 4500 / 1000 = 4
                    // whole seconds. With an interval of 3 the ad starts, but with 4 it does not,
                    // because the check is strict. An interval of 0 or less turns the ad off.
                    intervalSeconds =
                        switchDataCache.getEventRequestInterval(app, backActionKey)
                    // 距上次进入后台的秒数
                    if ((System.currentTimeMillis() - lastStopTime) / 1000
                        > intervalSeconds && intervalSeconds > 0
                    ) {
                        if (!topActivityName.isNullOrEmpty()) {
                            // Only the last segment after the separator is used, and a name with
                            // no separator is used whole.
                            val list =
                                topActivityName!!.split(decode(135, 136, -24682))
                            var className: String? = null
                            if (list.isNotEmpty()) {
                                className = if (list.size > 1) {
                                    list[list.size - 1]
                                } else {
                                    list[0]
                                }
                            }
                            if (className != null) {
                                var hasName = false
                                // The loop does not stop early, and any match sets hasName.
                                ignoredNames.forEach {
                                    if (className == it) {
                                        hasName = true
                                    }
                                }
                                if (!hasName) {
                                    val intent = Intent(app, FullVideoActivity::class.java)
                                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is
                                    // started from the Application context instead of an Activity.
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    app.startActivity(intent)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure in the check is printed, and the app carries on without an ad.
                e.printStackTrace()
            }
        }
        Log.e(decode(136, 147, -27262), decode(147, 154, -29557))
    }

    override fun onResume(owner: LifecycleOwner) {
        Log.e(decode(77, 88, -31192), decode(88, 96, -29923))
    }

    override fun onPause(owner: LifecycleOwner) {
        Log.e(decode(54, 65, -1929), decode(65, 72, -8119))
    }

    override fun onStop(owner: LifecycleOwner) {
        Log.e(decode(159, 170, -26841), decode(170, 176, -26232))
        // The next onStart measures the time spent in the background against this timestamp.
        lastStopTime = System.currentTimeMillis()
    }

    companion object {
        /** The switch events of the ad shown on a return to the app: whether, and how often. */
        fun backEventKey() = decode(108, 118, -17273)
        fun backIntervalKey() = decode(118, 128, -17504)

        private val ENCODED = shortArrayOf(6941, 6924, 6924, 6928, 6933, 6943, 6941, 6920, 6933, 6931, 6930, 3790, 3821, 3825,
            3836, 3822, 3829, 3804, 3838, 3817, 3828, 3819, 3828, 3817, 3812, 28540, 28516, 28541, 28534, 28513, 21958,
            22007, 22007, 21960, 21989, 22004, 21986, 22005, 22001, 21986, 22005, 22144, 22145, 22188, 22173, 22154,
            22158, 22171, 22154, -8834, -8858, -8833, -8844, -8861, -1994, -2041, -2041, -1992, -2027, -2044, -2030,
            -2043, -2047, -2030, -2043, -8154, -8153, -8167, -8152, -8132, -8134, -8148, -29684, -29676, -29683, -29690,
            -29679, -31127, -31144, -31144, -31129, -31158, -31141, -31155, -31142, -31138, -31155, -31142, -29838,
            -29837, -29873, -29832, -29842, -29848, -29840, -29832, -16619, -16627, -16620, -16609, -16632, -25770,
            -25766, -25765, -25791, -25776, -25779, -25791, -17183, -17166, -17173, -17173, -17192, -17167, -17170,
            -17181, -17182, -17176, -17466, -17451, -17460, -17460, -17409, -17450, -17463, -17468, -17467, -17457,
            -28187, -28183, -28184, -28174, -28189, -28162, -28174, -24648, -27197, -27150, -27150, -27187, -27168,
            -27151, -27161, -27152, -27148, -27161, -27152, -29468, -29467, -29480, -29441, -29462, -29447, -29441,
            -28292, -28316, -28291, -28298, -28319, -26778, -26793, -26793, -26776, -26811, -26796, -26814, -26795,
            -26799, -26814, -26795, -26137, -26138, -26149, -26116, -26137, -26120)

        /**
         * Each short in the range (start inclusive, end exclusive) is widened to Int, XORed with
         * key and cut to its low 16 bits.
         */
        private fun decode(start: Int, end: Int, key: Int): String {
            val chars = CharArray(end - start)
            for (i in 0 until end - start) {
                chars[i] = (ENCODED[start + i].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }

}
