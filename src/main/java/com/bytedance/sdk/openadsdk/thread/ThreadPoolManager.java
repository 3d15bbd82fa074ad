/*
 * Runs background tasks on lazily created thread pools: a worker pool and a one-thread pool, both
 * making max-priority non-daemon threads. One shared instance comes from double-checked locking.
 * Once setExecutor installs an outside ExecutorService, every later task goes to it. Any internal
 * pools already built are then drained and shut down by a task run on that new executor. Thread
 * names and log text come from XOR tables decoded at runtime.
 */
package com.bytedance.sdk.openadsdk.thread;

import com.bytedance.sdk.openadsdk.api.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPoolManager {
    /**
     * Volatile so that a pool created or cleared on one thread is seen by selectExecutor on
     * another.
     */
    private volatile ThreadPoolExecutor workerExecutor;
    private volatile ThreadPoolExecutor singleExecutor;
    /**
     * When non-null, takes precedence over both internal pools for all submissions.
     */
    private volatile ExecutorService executor;
    private static volatile ThreadPoolManager instance;

    private ThreadPoolManager() {

    }

    public static ThreadPoolManager getInstance() {
        // The volatile instance field keeps a second thread from seeing a partly built object; the
        // lock is taken only on first use.
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public void executeWorker(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        try {
            // Any Throwable from execute, such as a rejection, is printed rather than passed to
            // the caller.
            selectExecutor(false).execute(runnable);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void executeSingle(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        try {
            selectExecutor(true).execute(runnable);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private ExecutorService selectExecutor(boolean isSingle) {
        // With an outside executor set, isSingle is ignored, so executeSingle tasks run with
        // whatever concurrency that executor has.
        if (executor == null) {
            if (isSingle) {
                return ensureSingleExecutor();
            }
            return ensureWorkerExecutor();
        }

        return executor;
    }

    public void setExecutor(ExecutorService exec) {
        if (exec == null) {
            return;
        }
        executor = exec;
        // Cleanup is scheduled only if at least one internal pool was ever created.
        if (workerExecutor != null || singleExecutor != null) {
            releaseOldExecutors(exec);
        }
    }

    private synchronized ExecutorService ensureWorkerExecutor() {
        if (workerExecutor == null) {
            // Because the queue is unbounded, extra tasks wait in it rather than start threads
            // beyond the 2 core threads.
            workerExecutor = new ThreadPoolExecutor(2, 5, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new PriorityThreadFactory());
        }

        return workerExecutor;
    }

    private ExecutorService ensureSingleExecutor() {
        if (singleExecutor == null) {
            // One thread and an unbounded queue run tasks one at a time in submission order.
            singleExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new PriorityThreadFactory(decode(0, 4, 944)));
        }

        return singleExecutor;
    }

    private void releaseOldExecutors(ExecutorService exec) {
        // Running the cleanup on the new executor keeps setExecutor's caller from blocking in
        // stopExecutor's polling loop.
        exec.execute(new Runnable() {
            @Override
            public void run() {
                String tag = decode2(0, 9, -21490);
                if (singleExecutor != null) {
                    try {
                        stopExecutor(singleExecutor);
                        Logger.log(tag, decode2(9, 27, -22354));
                    } catch (Throwable ex) {
                        Logger.error(tag, decode2(27, 55, -20969), ex);
                    }
                    // Cleared whether stopping succeeded or threw.
                    singleExecutor = null;
                }

                if (workerExecutor != null) {
                    try {
                        stopExecutor(workerExecutor);
                        Logger.log(tag, decode2(55, 72, -17699));
                    } catch (Throwable ex) {
                        Logger.error(tag, decode2(72, 99, -24130), ex);
                    }

                    workerExecutor = null;
                }
            }
        });
    }

    /**
     * Lets idle core threads expire after 1 ms, then polls every 100 ms until the queue is empty
     * and no task is active before shutdown. Example: with 3 queued tasks the loop keeps sleeping
     * until all have run. Interrupts are swallowed, so the wait continues.
     */
    private void stopExecutor(ThreadPoolExecutor pool) {
        // release old executor
        pool.setKeepAliveTime(1, TimeUnit.MILLISECONDS);
        pool.allowCoreThreadTimeOut(true);
        do {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        } while (pool.getQueue().size() > 0 || pool.getActiveCount() != 0);
        pool.shutdown();
    }

    public static class PriorityThreadFactory implements ThreadFactory {
        private final String namePrefix;
        private final AtomicInteger threadCounter = new AtomicInteger(1);
        private final ThreadGroup group;

        public PriorityThreadFactory() {
            // Group and prefix share one decoded slice here; the other constructor uses different
            // slices and appends the caller's prefix.
            group = new ThreadGroup(decode1(0, 7, 5942));
            namePrefix = decode1(0, 7, 5942);
        }

        public PriorityThreadFactory(String prefix) {
            group = new ThreadGroup(decode1(7, 14, 2549));
            namePrefix = decode1(14, 22, 4536) + prefix;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Name is prefix, one decoded separator character, then a counter starting at 1, so
            // threads end in 1, 2, 3. A stack size of 0 leaves the platform default.
            Thread thread = new Thread(group, runnable, namePrefix + decode1(22, 23, -4348) + threadCounter.getAndIncrement(), 0);
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset here.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.MAX_PRIORITY) {
                thread.setPriority(Thread.MAX_PRIORITY);
            }
            return thread;
        }
    }

    /**
     * Read only by decode; each entry is XORed with a key.
     */
    private static short[] encoded = {985, 990, 985, 964};

    // XOR-decodes the slice [start, stop) of the table with the given key
    private static String decode(int start, int stop, int xor) {
        char[] decoded = new char[stop - start];
        for (int index = 0; index < stop - start; index++) {
            decoded[index] = (char) (encoded[start + index] ^ xor);
        }
        return new String(decoded);
    }

    private static short[] encoded1 = {5973, 5957, 5980, 5993, 5975, 5958, 5983, 2454, 2438, 2463, 2474, 2452, 2437, 2460, 4571, 4555, 4562, 4583, 4569, 4552, 4561, 4583, -4261};

    /**
     * Same XOR scheme as decode, over encoded1; the result has stop - start characters.
     */
    private static String decode1(int start, int stop, int xor) {
        char[] decoded = new char[stop - start];
        for (int index = 0; index < stop - start; index++) {
            decoded[index] = (char) (encoded1[start + index] ^ xor);
        }
        return new String(decoded);
    }

    private static short[] encoded2 = {-21425, -21378, -21401, -21414, -21402, -21380, -21397, -21393, -21398, -22308,
            -22325, -22334, -22325, -22321, -22307, -22325, -22386, -22329, -22336, -22329, -22310, -22386,
            -22306, -22335, -22335, -22334, -22385, -20891, -20878, -20869, -20878, -20874, -20892, -20878,
            -20937, -20870, -20898, -20871, -20866, -20893, -20910, -20881, -20878, -20876, -20894, -20893,
            -20872, -20891, -20937, -20879, -20874, -20866, -20869, -20878, -20877, -17745, -17736, -17743,
            -17736, -17732, -17746, -17736, -17667, -17732, -17747, -17740, -17667, -17747, -17742, -17742,
            -17743, -17668, -24116, -24101, -24110, -24101, -24097, -24115, -24101, -24162, -24109, -24065,
            -24114, -24105, -24069, -24122, -24101, -24099, -24117, -24118, -24111, -24116, -24162, -24104,
            -24097, -24105, -24110, -24101, -24102};

    /**
     * Same scheme over encoded2; decode2(0, 9, key), for example, yields a 9-character string from
     * entries 0 to 8.
     */
    private static String decode2(int start, int stop, int xor) {
        char[] decoded = new char[stop - start];
        for (int index = 0; index < stop - start; index++) {
            decoded[index] = (char) (encoded2[start + index] ^ xor);
        }
        return new String(decoded);
    }
}
