package app.splash;

import android.app.Activity;
import android.view.ViewGroup;

import ad.AdInfo;

/**
 * What a splash screen gives its SplashAdController: the activity, the container the ad goes in,
 * the listener told of the result, and how the ad runs (platform order, countdown-only mode, VIP
 * button, CSJ app id).
 */
public class SplashAdHost {
    private final Activity activity;
    public ViewGroup container;
    public SplashAdListener listener;
    public boolean showVip;
    public boolean countdownOnly;
    public int countdownSeconds = 5;
    public AdInfo[] adTypes;
    public String appId;

    public SplashAdHost(Activity activity, ViewGroup container, SplashAdListener listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
    }

    public Activity getContext() {
        return activity;
    }

    /** Without a working ad SDK the splash only counts down. */
    public void setInitFailed(boolean failed) {
        countdownOnly = failed;
    }

    public void setAds(AdInfo[] ads) {
        adTypes = ads;
    }
}
