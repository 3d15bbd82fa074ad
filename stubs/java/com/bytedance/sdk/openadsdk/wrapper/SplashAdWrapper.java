/*
 * Stand-in for the CSJ ad SDK's splash ad wrapper (not served): the splash ad behind a bridge.
 */
package com.bytedance.sdk.openadsdk.wrapper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.CSJSplashAd;

public class SplashAdWrapper implements CSJSplashAd {
    public final Bridge bridge;

    public SplashAdWrapper(Bridge bridge) {
        this.bridge = bridge;
    }
}
