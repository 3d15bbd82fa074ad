/*
 * Adapts a splash-card listener to the Bridge protocol: the host invokes call with a numeric type
 * code, and the bridge turns it into ready-to-show, click or close callbacks on the listener.
 * values only hands back the fixed empty set set up at construction.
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
public class SplashCardBridge implements Bridge {

    private ValueSet valueSet;
    private final CSJSplashAd.SplashCardListener listener;

    public SplashCardBridge(CSJSplashAd.SplashCardListener listener) {
        this.listener = listener;
        // No code here reassigns valueSet, so values always returns this empty set.
        this.valueSet = ValueSetFactory.EMPTY_VALUE_SET;
    }

    /**
     * Only 112101 reads args, wrapping the bridge at index 0. Click and close pass nothing to the
     * listener. A null listener returns before onUnhandledCall.
     */
    @Override
    public <T> T call(int type, ValueSet args, Class<T> cls) {
        if (listener == null) {
            return null;
        }
        switch (type) {
            case 112101: {
                Bridge bridge = args.objectValue(0, Bridge.class);
                // The listener receives a SplashAdWrapper built around the raw bridge rather than
                // the Bridge itself.
                SplashAdWrapper splashAd = new SplashAdWrapper(bridge);
                listener.onSplashCardReadyToShow(splashAd);
            }
            break;
            case 112102: {
                listener.onSplashCardClick();
            }
            break;
            case 112103: {
                listener.onSplashCardClose();
            }
            break;
        }

        // Reached for every type code, matched or not, once the listener is non-null; call then
        // returns null whatever cls asks for.
        onUnhandledCall(type, args, cls);
        return null;
    }

    /**
     * Empty here; an overriding subclass gets each code, but its work can't change what call
     * returns.
     */
    public void onUnhandledCall(int i, ValueSet val, Class cls) {
    }

    @Override
    public ValueSet values() {
        return valueSet;
    }
}
