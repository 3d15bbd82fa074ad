package com.bytedance.sdk.openadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.dislike.DislikeBridge;
import com.bytedance.sdk.openadsdk.reward.RewardPlayAgainCallback;
import com.bytedance.sdk.openadsdk.splash.SplashAdBridge;
import com.bytedance.sdk.openadsdk.splash.SplashCardBridge;
import com.bytedance.sdk.openadsdk.splash.SplashClickEyeBridge;
import com.bytedance.sdk.openadsdk.thread.ThreadPoolManager;
import com.bytedance.sdk.openadsdk.wrapper.SplashAdWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import valueset.ValueSetFactory;

/** The ad SDK's bridges hand each code on to its listener; the worker pool runs tasks. */
@RunWith(RobolectricTestRunner.class)
public class AdBridgesTest {

    private final List<String> heard = new ArrayList<>();

    @Test
    public void eachBridgeDispatchesItsCodesToItsListener() {
        Bridge ad = ValueSetFactory.EMPTY_BRIDGE;
        ValueSet withAd = ValueSetFactory.create(2).add(0, ad).add(1, 2).build();
        SplashAdBridge splash = new SplashAdBridge(new CSJSplashAd.SplashAdListener() {
            public void onSplashAdShow(CSJSplashAd a) { heard.add("show " + (((SplashAdWrapper) a).bridge == ad)); }
            public void onSplashAdClick(CSJSplashAd a) { heard.add("click"); }
            public void onSplashAdClose(CSJSplashAd a, int type) { heard.add("close " + type); }
        });
        splash.call(111101, withAd, Void.class);
        splash.call(111102, withAd, Void.class);
        splash.call(111103, withAd, Void.class);
        splash.call(999999, withAd, Void.class);

        SplashCardBridge card = new SplashCardBridge(new CSJSplashAd.SplashCardListener() {
            public void onSplashCardReadyToShow(CSJSplashAd a) { heard.add("card ready"); }
            public void onSplashCardClick() { heard.add("card click"); }
            public void onSplashCardClose() { heard.add("card close"); }
        });
        card.call(112101, withAd, Void.class);
        card.call(112102, withAd, Void.class);
        card.call(112103, withAd, Void.class);

        SplashClickEyeBridge eye = new SplashClickEyeBridge(new CSJSplashAd.SplashClickEyeListener() {
            public void onSplashClickEyeReadyToShow(CSJSplashAd a) { heard.add("eye ready"); }
            public void onSplashClickEyeClick() { heard.add("eye click"); }
            public void onSplashClickEyeClose() { heard.add("eye close"); }
        });
        eye.call(113101, withAd, Void.class);
        eye.call(113102, withAd, Void.class);
        eye.call(113103, withAd, Void.class);

        DislikeBridge dislike = new DislikeBridge(new TTAdDislike.DislikeInteractionCallback() {
            public void onShow() { heard.add("dislike show"); }
            public void onSelected(int position, String value, boolean enforce) {
                heard.add("dislike " + position + " " + value + " " + enforce);
            }
            public void onCancel() { heard.add("dislike cancel"); }
        });
        dislike.call(244101, ValueSetFactory.EMPTY_VALUE_SET, Void.class);
        dislike.call(244102, ValueSetFactory.create(3).add(0, 4).add(1, "boring").add(2, true).build(), Void.class);
        dislike.call(244103, ValueSetFactory.EMPTY_VALUE_SET, Void.class);

        assertEquals(List.of("show true", "click", "close 2", "card ready", "card click", "card close",
                "eye ready", "eye click", "eye close", "dislike show", "dislike 4 boring true", "dislike cancel"), heard);
        assertSame(ValueSetFactory.EMPTY_VALUE_SET, splash.values());
    }

    @Test
    public void playAgainCallsTheBridgeAndTheWorkerPoolRunsTasks() throws Exception {
        List<Object> calls = new ArrayList<>();
        Bundle result = new Bundle();
        new RewardPlayAgainCallback(new Bridge() {
            public <T> T call(int code, ValueSet values, Class<T> type) {
                calls.add(code);
                calls.add(values.objectValue(0, Bundle.class));
                return null;
            }
            public ValueSet values() { return ValueSetFactory.EMPTY_VALUE_SET; }
        }).onConditionReturn(result);
        assertEquals(List.of(123101, result), calls);

        CountDownLatch ran = new CountDownLatch(2);
        ThreadPoolManager.getInstance().executeWorker(ran::countDown);
        ThreadPoolManager.getInstance().executeSingle(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
