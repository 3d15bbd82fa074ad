/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): runs work on the main
 * thread, waiting for a result when one is asked for.
 */
package com.ss.android.downloadlib.log;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.FutureTask;

public class MainThreadExecutor {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Runnable work) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            work.run();
        } else {
            MAIN.post(work);
        }
    }

    public static <T> T execute(Task<T> task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return task.execute();
        }
        FutureTask<T> future = new FutureTask<>(task::execute);
        MAIN.post(future);
        try {
            return future.get();
        } catch (Exception e) {
            return null;
        }
    }

    public abstract static class Task<T> {
        public abstract T execute();
    }
}
