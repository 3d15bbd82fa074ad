/*
 * The order in onCreate matters: the observer is assigned and registered before the activity
 * callbacks that write into it are added.
 */
package com.vallelia.dd.wmcamera

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import app.switchmodel.AdConfigManager
import com.blankj.utilcode.util.Utils

/**
 * The application: sets up blankj's utilities, watches the process coming back to the
 * foreground (ProcessLifecycleObserver, told which activity is on top) and fetches the switches.
 */
class BaseApp : Application() {
    /**
     * lateinit: it is set in onCreate, and reading it before that throws.
     */
    lateinit var observer: ProcessLifecycleObserver

    override fun onCreate() {
        super.onCreate()
        // Runs first so that Utils.getApp(), which DataCollector uses as its context, returns this
        // application.
        Utils.init(this)
        observer = ProcessLifecycleObserver(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                // Each resume overwrites the value, so it names the activity resumed most
                // recently.
                observer.topActivityName = activity.javaClass.name
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // Only the call matters here: the returned manager is not kept.
        AdConfigManager.getInstance(this)
    }
}
