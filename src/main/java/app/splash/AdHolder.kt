package app.splash

/** The splash-ad controller of the running splash screen. */
class AdHolder {
    var controller: SplashAdController? = null
}
