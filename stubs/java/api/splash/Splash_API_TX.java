/*
 * Stand-in for the maker's TX splash-ad wrapper (no registry serves it): only whether the SDK is
 * there, as api.AdStandIn holds it.
 */
package api.splash;

import api.AdStandIn;

public class Splash_API_TX {

    private static final Splash_API_TX INSTANCE = new Splash_API_TX();

    public static Splash_API_TX getInstance() {
        return AdStandIn.available ? INSTANCE : null;
    }
}
