/*
 * Stand-in for the maker's analytics module com.zenvivel.umlibrary, which no registry serves.
 * The umeng common SDK it wraps is served, but its classes fail bytecode verification under
 * Robolectric, so this plain stand-in writes each event and page visit to the log instead.
 */
package com.zenvivel.umlibrary

import android.app.Activity
import android.content.Context
import android.util.Log

object UMPostUtils {
    private const val TAG = "UMPostUtils"

    fun onEvent(context: Context, eventId: String) {
        Log.d(TAG, "event $eventId")
    }

    fun onEventMap(context: Context, eventId: String, values: Map<String, String>) {
        Log.d(TAG, "event $eventId $values")
    }

    fun onActivityResume(activity: Activity) {
        Log.d(TAG, "resume ${activity.javaClass.simpleName}")
    }

    fun onActivityPause(activity: Activity) {
        Log.d(TAG, "pause ${activity.javaClass.simpleName}")
    }
}
