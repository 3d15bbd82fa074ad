/*
 * Stand-in for the maker's KS splash-ad wrapper (no registry serves it): only whether the SDK is
 * there, as api.AdStandIn holds it.
 */
package api.splash;

import api.AdStandIn;

public class Splash_API_KS {

    private static final Splash_API_KS INSTANCE = new Splash_API_KS();

    public static Splash_API_KS getInstance() {
        return AdStandIn.available ? INSTANCE : null;
    }
}
