/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): a handler that hands
 * each message to its callback.
 */
package com.ss.android.downloadlib.appsetting;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class SafeHandler extends Handler {

    private final HandlerCallback callback;

    public SafeHandler(Looper looper, HandlerCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

    public interface HandlerCallback {
        void handleMessage(Message msg);
    }
}
