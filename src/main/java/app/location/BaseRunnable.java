package app.location;

/**
 * A task for AbstractTaskExecutor: {@link #runTask} runs on the pool, and an error it throws is
 * logged instead of ending the thread.
 */
public abstract class BaseRunnable implements Runnable {
    public LockToken lock;

    public abstract void runTask();

    @Override
    public final void run() {
        try {
            runTask();
        } catch (Throwable th) {
            Logger2.logError("BaseRunnable", "run", th);
        }
    }
}
