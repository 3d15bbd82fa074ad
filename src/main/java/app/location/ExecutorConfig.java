/*
 * Sizes the executor from the CPU count; the builder only supplies the thread name.
 */
package app.location;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Pool sizes, keep-alive (seconds), queue and thread names of a task executor; it also makes its
 * threads, named after the builder's name.
 */
public final class ExecutorConfig implements ThreadFactory {
    public final int corePoolSize;
    public final int maximumPoolSize;
    public final long keepAliveTime;
    public final BlockingQueue<Runnable> workQueue;
    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    public ExecutorConfig(Builder builder) {
        int cpus = Runtime.getRuntime().availableProcessors();
        // cpus - 1 clamped to 2..4: one CPU gives 2, four give 3, eight give 4.
        corePoolSize = Math.max(2, Math.min(cpus - 1, 4));
        // Eight CPUs give 17.
        maximumPoolSize = cpus * 2 + 1;
        keepAliveTime = 30;
        // Bounded to 256 waiting tasks.
        workQueue = new LinkedBlockingQueue<>(256);
        name = builder.name == null ? "location-task" : builder.name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // Threads are named name-1, name-2 and so on, counted per config.
        Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
        // Daemon threads don't keep the process alive.
        thread.setDaemon(true);
        return thread;
    }

    public static final class Builder {
        public String name;
    }
}
