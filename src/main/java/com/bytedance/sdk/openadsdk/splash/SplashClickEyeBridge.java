/*
 * Adapts a splash click-eye listener to the Bridge interface. Type 113101 wraps the slot-0 Bridge
 * in a SplashAdWrapper for onSplashClickEyeReadyToShow, and 113102 and 113103 call the click and
 * close callbacks, which take no arguments.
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
public class SplashClickEyeBridge implements Bridge {

    private ValueSet valueSet;
    private final CSJSplashAd.SplashClickEyeListener listener;

    public SplashClickEyeBridge(CSJSplashAd.SplashClickEyeListener listener) {
        this.listener = listener;
        this.valueSet = ValueSetFactory.EMPTY_VALUE_SET;
    }

    @Override
    public <T> T call(int type, ValueSet args, Class<T> cls) {
        if (listener == null) {
            return null;
        }
        switch (type) {
            case 113101: {
                Bridge bridge = args.objectValue(0, Bridge.class);
                SplashAdWrapper splashAd = new SplashAdWrapper(bridge);
                listener.onSplashClickEyeReadyToShow(splashAd);
            }
            break;
            case 113102: {
                listener.onSplashClickEyeClick();
            }
            break;
            case 113103: {
                listener.onSplashClickEyeClose();
            }
            break;
        }

        onUnhandledCall(type, args, cls);
        return null;
    }

    /**
     * No-op extension point that receives the raw type, the arguments and the requested class.
     */
    public void onUnhandledCall(int i, ValueSet val, Class cls) {
    }

    @Override
    public ValueSet values() {
        return valueSet;
    }
}
