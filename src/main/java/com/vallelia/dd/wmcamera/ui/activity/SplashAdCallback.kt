/*
 * Leaves the splash screen for the main screen on every splash ad outcome except onShow, which
 * does nothing.
 */
package com.vallelia.dd.wmcamera.ui.activity

import app.splash.SplashAdListener

class SplashAdCallback(private val activity: SplashActivity) : SplashAdListener {

    override fun onSuccess() {
        activity.navigateToMain()
    }

    override fun onSkip() {
        activity.navigateToMain()
    }

    override fun onFail() {
        activity.navigateToMain()
    }

    override fun onClick() {
        activity.navigateToMain()
    }

    override fun onShow() {
    }
}
