package app.splash

/** Told how the splash ad ended: shown, done, failed, clicked or skipped. */
interface SplashAdListener {
    fun onShow()
    fun onSuccess()
    fun onFail()
    fun onClick()
    fun onSkip()
}
