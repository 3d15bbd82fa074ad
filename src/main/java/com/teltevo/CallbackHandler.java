package com.teltevo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands each message MessageDispatcher sends to the callback registered for its arg1 (by the
 * hundreds of arg1).
 */
public class CallbackHandler extends Handler {

   public CallbackHandler(Looper looper) {
      super(looper);
   }

   @Override
   public void handleMessage(Message message) {
      MessageDispatcher.MessageCallback callback = MessageDispatcher.callbacks.get(message.arg1 / 100);
      if (callback != null) {
         callback.onResult(message.obj, message.arg1);
      }
   }
}
