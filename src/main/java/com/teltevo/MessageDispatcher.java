package com.teltevo;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.HashMap;

public class MessageDispatcher {
   public static HandlerThread thread;
   public static Handler handler;
   public static HashMap<Integer, MessageCallback> callbacks;
   private static short[] encodedChars = {};

   public static void post(Context context, int what, MessageCallback callback, Object obj) {
      dispatch(context, 256, what, callback, obj, 0L);
   }

   public static void dispatch(Context context, int what, int arg1, MessageCallback callback, Object obj, long delay) {
      if (context != null && callback != null) {
         if (callbacks == null) {
            callbacks = new HashMap<>();
         }

         // Callbacks are grouped by the hundreds of arg1
         Integer key = arg1 / 100;
         if (!callbacks.containsKey(key)) {
            callbacks.put(key, callback);
         }

         if (thread == null || handler == null) {
            synchronized(MessageDispatcher.class) {
               try {
                  if (thread == null) {
                     thread = new HandlerThread(decode(0, 9, 1713));
                     thread.start();
                     if (handler == null) {
                        handler = new CallbackHandler(thread.getLooper());
                     }
                  }
               } catch (Throwable ignored) {
               }
            }
         }

         try {
            if (handler != null) {
               Message message = handler.obtainMessage();
               message.what = what;
               message.arg1 = arg1;
               message.obj = obj;
               handler.sendMessageDelayed(message, delay);
            }
         } catch (Throwable ignored) {
         }

      }
   }

   // Decodes an XOR-obfuscated string from encodedChars
   private static String decode(int start, int end, int key) {
      char[] chars = new char[end - start];

      for(int index = 0; index < end - start; ++index) {
         chars[index] = (char)(encodedChars[start + index] ^ key);
      }

      return new String(chars);
   }

   public interface MessageCallback {
      void onResult(Object obj, int arg1);
   }

}
