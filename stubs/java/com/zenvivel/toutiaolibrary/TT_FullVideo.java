/*
 * Stand-in for the maker's full-screen video ad (com.zenvivel.toutiaolibrary, no registry serves
 * it): it plays the outcome that api.AdStandIn holds, with a placeholder dialog as the video.
 */
package com.zenvivel.toutiaolibrary;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import api.AdStandIn;
import api.fullvideo.FullVideo_API_TT;

public class TT_FullVideo {

    private FullVideo_API_TT.TTFullVideoListener listener;
    private AdStandIn.Outcome outcome;

    public void LoadTTFullVideo(Activity activity, String codeId, int orientation,
                                FullVideo_API_TT.TTFullVideoListener listener) {
        this.listener = listener;
        outcome = AdStandIn.outcome;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!TTManagerHolder.getInitSuccess() || outcome == AdStandIn.Outcome.FAIL) {
                listener.onError(-1, "no ad");
            } else {
                listener.onFullScreenVideoCachedReady();
            }
        });
    }

    public void show(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(AdStandIn.placeholder(activity));
        dialog.setOnDismissListener(d -> listener.onObClose());
        dialog.show();
        listener.onObShow();
        if (outcome == AdStandIn.Outcome.CLICK) {
            listener.onObVideoBarClick();
        } else if (outcome == AdStandIn.Outcome.SKIP) {
            listener.onSkippedVideo();
        } else {
            listener.onVideoComplete();
        }
        dialog.dismiss();
    }
}
