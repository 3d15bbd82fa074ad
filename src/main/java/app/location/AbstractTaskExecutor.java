/*
 * Submits tasks to a thread pool at most once each, and records each task's Future in a map keyed
 * by the task. submitTask checks the map, gives the task the shared lock token, submits it, then
 * stores the Future through trackTask. All of this runs under this object's monitor. Nothing is
 * submitted while executor is null or shut down. Failures are logged with messages built by
 * decode.
 */
package app.location;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class AbstractTaskExecutor {
    private static short[] encoded = {2532, 2528, 2527, 2527, 2524, 3829, 3824, 3824, 3781, 3809, 3825, 3809, 3825, 1546,
            1550, 1585, 1585, 1586, 5308, 5296, 5297, 5291, 5310, 5302, 5297, 1065, 1069, 1042, 1042, 1041, 6752, 6757,
            6757, 6741, 6752, 6770, 6762};
    /**
     * The same token object is given to every task this executor submits.
     */
    public final LockToken lock = new LockToken() {
    };
    /**
     * Key lookups use BaseRunnable's equals and hashCode, so an equal task counts as already
     * submitted.
     */
    public final ConcurrentHashMap<BaseRunnable, Future<?>> futures = new ConcurrentHashMap<>();
    public ThreadPoolExecutor executor;

    /**
     * Takes the slice from start inclusive to end exclusive and XORs each value with key;
     * decode(0, 5, k) gives a 5-character string.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];

        for (int i = 0; i < end - start; ++i) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }

        return new String(chars);
    }

    public final void trackTask(BaseRunnable task, Future<?> future) {
        synchronized (this) {
            try {
                // ConcurrentHashMap rejects null keys and values; that exception is caught and
                // logged here.
                this.futures.put(task, future);
            } catch (Throwable e) {
                ErrorLogger2.logError(decode(0, 5, 2480), decode(5, 13, 3732), e);
                e.printStackTrace();
            }
        }

    }

    /**
     * The check and the submit are under one lock, so two concurrent calls with the same task
     * submit it only once.
     */
    public final synchronized void submitTask(BaseRunnable task) {
        boolean alreadyTracked = false;
        synchronized (this) {
            try {
                // If this check throws, alreadyTracked stays false and the submit still goes
                // ahead.
                alreadyTracked = this.futures.containsKey(task);
            } catch (Throwable e) {
                ErrorLogger2.logError(decode(13, 18, 1630), decode(18, 25, 5343), e);
                e.printStackTrace();
            }
        }

        if (!alreadyTracked && this.executor != null && !this.executor.isShutdown()) {
            // Set before submit, so the task sees the token when it runs.
            task.lock = this.lock;

            Future future;
            try {
                future = this.executor.submit(task);
            } catch (RejectedExecutionException e) {
                ErrorLogger2.logError(decode(25, 30, 1149), decode(30, 37, 6657), e);
                return;
            }

            if (future == null) {
                return;
            }

            // Reenters the monitor already held by this synchronized method.
            this.trackTask(task, future);
        }
    }
}
