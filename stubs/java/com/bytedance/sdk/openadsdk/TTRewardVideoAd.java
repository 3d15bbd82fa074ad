/*
 * Stand-in for the CSJ ad SDK's reward video (not served): the play-again callback.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Bundle;

public interface TTRewardVideoAd {

    interface RewardAdPlayAgainController {

        interface Callback {
            void onConditionReturn(Bundle result);
        }
    }
}
