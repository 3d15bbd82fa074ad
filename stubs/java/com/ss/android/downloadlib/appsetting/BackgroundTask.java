/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): a two-stage job, the
 * first on a worker thread, each later stage on the main thread with the result before it.
 */
package com.ss.android.downloadlib.appsetting;

import android.os.Handler;
import android.os.Looper;

public class BackgroundTask<A, B> {
    public interface Job<A, B> {
        B apply(A arg);
    }

    private final BackgroundTask<?, A> previous;
    private final Job<A, B> job;
    private final A arg;

    private BackgroundTask(BackgroundTask<?, A> previous, Job<A, B> job, A arg) {
        this.previous = previous;
        this.job = job;
        this.arg = arg;
    }

    public static <A, B> BackgroundTask<A, B> create(Job<A, B> job, A arg) {
        return new BackgroundTask<>(null, job, arg);
    }

    public <C> BackgroundTask<B, C> then(Job<B, C> next) {
        return new BackgroundTask<>(this, next, null);
    }

    public void execute() {
        if (previous == null) {
            new Thread(() -> job.apply(arg)).start();
            return;
        }
        previous.runThen(value -> new Handler(Looper.getMainLooper()).post(() -> job.apply(value)));
    }

    private void runThen(java.util.function.Consumer<B> next) {
        if (previous == null) {
            new Thread(() -> next.accept(job.apply(arg))).start();
        } else {
            previous.runThen(value -> next.accept(job.apply(value)));
        }
    }
}
