/*
 * Forwards the play-again controller's condition result to a Bridge under type code 123101, as a
 * one-slot ValueSet that holds the Bundle.
 */
package com.bytedance.sdk.openadsdk.reward;

import android.os.Bundle;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import valueset.ValueSetFactory;

public class RewardPlayAgainCallback implements TTRewardVideoAd.RewardAdPlayAgainController.Callback {

    private final Bridge bridge;

    public RewardPlayAgainCallback(Bridge bridge) {
        // A null bridge is replaced by an empty bridge, so onConditionReturn can call it without a
        // null check.
        if (bridge != null) {
            this.bridge = bridge;
        } else {
            this.bridge = ValueSetFactory.EMPTY_BRIDGE;
        }
    }

    @Override
    public void onConditionReturn(Bundle result) {
        ValueSetFactory builder = ValueSetFactory.create(1);
        builder.add(0, result);
        ValueSet args = builder.build();
        bridge.call(123101, args, Void.class);
    }

}
