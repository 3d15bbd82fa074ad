/*
 * Stand-in for the maker's TT_MORE splash-ad wrapper (no registry serves it): only whether the SDK is
 * there, as api.AdStandIn holds it.
 */
package api.splash;

import api.AdStandIn;

public class Splash_API_TT_MORE {

    private static final Splash_API_TT_MORE INSTANCE = new Splash_API_TT_MORE();

    public static Splash_API_TT_MORE getInstance() {
        return AdStandIn.available ? INSTANCE : null;
    }
}
