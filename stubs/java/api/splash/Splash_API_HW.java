/*
 * Stand-in for the maker's HW splash-ad wrapper (no registry serves it): it plays the outcome
 * that api.AdStandIn holds, as the CSJ stand-in does.
 */
package api.splash;

import api.AdStandIn;

public class Splash_API_HW extends Splash_API_TT {

    public interface HWSplashListener extends TTSplashListener {
    }

    private static final Splash_API_HW INSTANCE = new Splash_API_HW();

    public static Splash_API_HW getInstance() {
        return AdStandIn.available ? INSTANCE : null;
    }
}
