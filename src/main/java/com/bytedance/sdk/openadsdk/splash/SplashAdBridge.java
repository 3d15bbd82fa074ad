/*
 * Adapts a splash ad listener to the Bridge interface: call maps type codes 111101, 111102 and
 * 111103 to the show, click and close callbacks. Each of these reads a Bridge from slot 0 and
 * wraps it in a new SplashAdWrapper for the listener. Close also passes the int from slot 1.
 */
package com.bytedance.sdk.openadsdk.splash;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.wrapper.SplashAdWrapper;

import valueset.ValueSetFactory;

/**
 * 开屏广告
 */
public class SplashAdBridge implements Bridge {

    private ValueSet valueSet;
    private final CSJSplashAd.SplashAdListener listener;

    public SplashAdBridge(CSJSplashAd.SplashAdListener listener) {
        this.listener = listener;
        this.valueSet = ValueSetFactory.EMPTY_VALUE_SET;
    }

    @Override
    public <T> T call(int type, ValueSet args, Class<T> cls) {
        if (listener == null) {
            return null;
        }
        switch (type) {
            case 111101: {
                Bridge bridge = args.objectValue(0, Bridge.class);
                SplashAdWrapper splashAd = new SplashAdWrapper(bridge);
                listener.onSplashAdShow(splashAd);
            }
            break;
            case 111102: {
                Bridge bridge = args.objectValue(0, Bridge.class);
                SplashAdWrapper splashAd = new SplashAdWrapper(bridge);
                listener.onSplashAdClick(splashAd);
            }
            break;
            case 111103: {
                Bridge bridge = args.objectValue(0, Bridge.class);
                SplashAdWrapper splashAd = new SplashAdWrapper(bridge);
                int type2 = args.intValue(1);
                listener.onSplashAdClose(splashAd, type2);
            }
            break;
        }

        onUnhandledCall(type, args, cls);
        return null;
    }

    /**
     * Empty hook called after every dispatch that has a listener, whether or not a case matched.
     * Subclasses can override it.
     */
    public void onUnhandledCall(int i, ValueSet val, Class cls) {
    }

    @Override
    public ValueSet values() {
        return valueSet;
    }
}
