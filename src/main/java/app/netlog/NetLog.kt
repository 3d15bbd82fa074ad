package app.netlog

import android.util.Log

/**
 * Where the network log's formatted lines go: the platform log, at the priority given.
 */
object NetLog {
    object Logger {
        fun log(priority: Int, message: String) {
            Log.println(priority, "NetLog", message)
        }
    }
}
