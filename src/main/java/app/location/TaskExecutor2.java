/*
 * One cached thread pool, built when the class initialises with threads from ExecutorConfig;
 * getInstance returns that same pool on every call.
 */
package app.location;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The pool the asynchronous searches run on.
 */
public final class TaskExecutor2 {
    private static final ExecutorService INSTANCE = Executors.newCachedThreadPool(
            new ExecutorConfig(new ExecutorConfig.Builder()));

    public static ExecutorService getInstance() {
        return INSTANCE;
    }
}
