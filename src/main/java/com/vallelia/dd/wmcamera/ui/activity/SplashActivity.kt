package com.vallelia.dd.wmcamera.ui.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import app.splash.AdHolder
import app.splash.SplashAdController
import app.splash.SplashAdHost
import app.switchmodel.AdConfigManager
import com.vallelia.dd.wmcamera.MainActivity
import com.vallelia.dd.wmcamera.base.BaseActivity
import com.vallelia.dd.wmcamera.databinding.ActivitySplashBinding

/**
 * The launcher: waits for the ad SDK (SplashRunnable type 0) and lets SplashAdController show the
 * splash ad or count down, then goes on to the main screen once.
 */
class SplashActivity : BaseActivity<ActivitySplashBinding>() {
    var adConfig: SplashAdHost? = null
    var retryCount = 0
    /** False while the screen is paused. */
    var resumed = false
    /** The splash has been left once (for a page the ad opened, say). */
    private var leftOnce = false
    val handler = Handler(Looper.getMainLooper())
    var timeoutTask: Runnable? = null
    var splashTask: Runnable? = null
    /** The countdown of splashTask, in seconds. */
    var delayMillis = 3
    private var navigated = false

    override fun init() {
        val host = SplashAdHost(this, binding.container, SplashAdCallback(this))
        host.appId = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("CSJ_APP_ID")
        adConfig = host
        AdConfigManager.getInstance().sessionConfig = AdHolder().apply { controller = SplashAdController(host) }
        timeoutTask = SplashRunnable(this, 0)
        splashTask = SplashRunnable(this, 1)
        handler.post(timeoutTask!!)
    }

    /**
     * Back on the splash after leaving it: count delayMillis seconds down, then go on; a countdown
     * still running from an earlier return is replaced, so one tick comes a second.
     */
    override fun onResume() {
        super.onResume()
        if (leftOnce && !navigated) {
            handler.removeCallbacks(splashTask!!)
            handler.postDelayed(splashTask!!, 1000L)
        }
        resumed = true
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        leftOnce = true
    }

    /** Opens the main screen and closes the splash; later calls do nothing. */
    fun navigateToMain() {
        if (navigated) return
        navigated = true
        handler.removeCallbacksAndMessages(null)
        AdConfigManager.getInstance().sessionConfig?.controller?.release()
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
