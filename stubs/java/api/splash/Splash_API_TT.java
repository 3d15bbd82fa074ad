/*
 * Stand-in for the maker's CSJ splash-ad wrapper (no registry serves it): it plays the outcome
 * that api.AdStandIn holds, with a placeholder view as the ad.
 */
package api.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import api.AdStandIn;

public class Splash_API_TT {

    public interface TTSplashListener {
        void onLoaded();

        void onShow();

        void onClicked();

        void onTimeOver();

        void onError(int code, String message);
    }

    private static final Splash_API_TT INSTANCE = new Splash_API_TT();

    public static Splash_API_TT getInstance() {
        return AdStandIn.available ? INSTANCE : null;
    }

    public void LoadSplash(Activity activity, String appId, FrameLayout container, int type, TTSplashListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        AdStandIn.Outcome outcome = AdStandIn.outcome;
        handler.post(() -> {
            if (outcome == AdStandIn.Outcome.FAIL) {
                listener.onError(-1, "no ad");
                return;
            }
            container.addView(AdStandIn.placeholder(activity));
            listener.onLoaded();
            listener.onShow();
            if (outcome == AdStandIn.Outcome.CLICK) {
                listener.onClicked();
            }
            if (outcome == AdStandIn.Outcome.SKIP) {
                listener.onTimeOver();
            } else {
                handler.postDelayed(listener::onTimeOver, 3000);
            }
        });
    }
}
