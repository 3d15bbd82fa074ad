/*
 * Hands out one process-wide cached thread pool, created eagerly with the singleton; it starts
 * threads as tasks need them and reuses idle ones.
 */
package com.teltevo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The collector's background threads. */
public class ThreadPoolManager {
   private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
   private final ExecutorService executor = Executors.newCachedThreadPool();

   public static ThreadPoolManager getInstance() {
      return INSTANCE;
   }

   public ExecutorService getExecutor() {
      return executor;
   }
}
