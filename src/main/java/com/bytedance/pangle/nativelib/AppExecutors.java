/*
 * Provides shared background execution and main-thread dispatch. execute hands work to one cached
 * thread pool whose threads are named with a decoded prefix plus a counter starting at 1.
 * newFixedPool builds a separate fixed-size pool with its own naming. runOnMainThread either runs
 * a task inline or posts it to a lazily created Handler on the main looper.
 */
package com.bytedance.pangle.nativelib;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class AppExecutors {
   /**
    * A cached pool reuses idle threads and creates new ones on demand, so it puts no upper bound
    * on concurrent tasks.
    */
   private static Executor executor = Executors.newCachedThreadPool(new ThreadFactory() {
      private static short[] encodedStrings = {-1271, -1256, -1257, -1250, -1259, -1252, -1196, -1217, -1256, -1270, -1267, -1196};
      private final AtomicInteger threadIndex = new AtomicInteger(1);

      @Override
      public final Thread newThread(Runnable runnable) {
         StringBuilder name = new StringBuilder(decode(0, 12, -1159));
         // getAndIncrement keeps names unique even when threads are created concurrently; the
         // first thread gets suffix 1.
         name.append(this.threadIndex.getAndIncrement());
         return new Thread(runnable, name.toString());
      }

      private static String decode(int start, int end, int key) {
         char[] result = new char[end - start];

         for(int index = 0; index < end - start; ++index) {
            result[index] = (char)(encodedStrings[start + index] ^ key);
         }

         return new String(result);
      }
   });
   private static final Object handlerLock = new Object();
   private static Handler mainHandler = null;

   public static void execute(Runnable runnable) {
      executor.execute(runnable);
   }

   public static void runOnMainThread(Runnable runnable) {
      // Runs the task synchronously when the caller is already on the main looper's thread and
      // otherwise queues it. Whether it has run by the time this method returns therefore depends
      // on the calling thread.
      if (getMainHandler().getLooper() == Looper.myLooper()) {
         runnable.run();
      } else {
         getMainHandler().post(runnable);
      }
   }

   /**
    * Each call creates a new pool with its own counter, so thread names restart at 1 in every
    * pool; nothing here shuts the pool down.
    */
   public static ExecutorService newFixedPool(int threadCount) {
      return Executors.newFixedThreadPool(threadCount, new ThreadFactory() {
         private static short[] encodedStrings = {-7044, -7059, -7070, -7061, -7072, -7063, -7135, -7099, -7070, -7041, -7048, -7059, -7072, -7072, -7135};
         private final AtomicInteger threadIndex = new AtomicInteger(1);

         @Override
         public final Thread newThread(Runnable runnable) {
            StringBuilder name = new StringBuilder(decode(0, 15, -7156));
            name.append(this.threadIndex.getAndIncrement());
            return new Thread(runnable, name.toString());
         }

         private static String decode(int start, int end, int key) {
            char[] result = new char[end - start];

            for(int index = 0; index < end - start; ++index) {
               result[index] = (char)(encodedStrings[start + index] ^ key);
            }

            return new String(result);
         }
      });
   }

   /**
    * Creates the handler once under handlerLock, so concurrent first calls share one instance.
    */
   private static Handler getMainHandler() {
      synchronized (handlerLock) {
         if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
         }
         return mainHandler;
      }
   }
}
