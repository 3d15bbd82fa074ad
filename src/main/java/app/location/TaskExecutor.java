/*
 * Provides one shared thread pool through INSTANCE, which the static initializer creates from an
 * ExecutorConfig named by the builder. The constructor builds a ThreadPoolExecutor from the
 * config's sizes, its keep-alive in seconds and its queue, and passes the config itself as the
 * final argument. Construction failures are logged and printed rather than thrown.
 */
package app.location;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor extends AbstractTaskExecutor {
  public static final TaskExecutor INSTANCE;
  private static short[] charTable = { 3596, 3584, 3596, 3613, 3648, 3594, 3585, 3586, 3599, 3596, 3585, 3648, 3609, 3589, 3615, 3592, 3596, 3593, 3645, 3586, 3586, 3585, 8778, 8782, 8817, 8817, 8818, 9199, 9171, 9161, 9182, 9178, 9183, 9195, 9172, 9172, 9175};

private static String decode(int from, int end, int code) {
char[] parameters = new char[end-from];
for( int i=0;i<end-from;i++){
parameters[i] = (char) (charTable[from+i] ^ code);
}
return new String(parameters);
}
  static {
    ExecutorConfig.Builder builder = new ExecutorConfig.Builder();
    builder.name = decode(0,22,3693);
    ExecutorConfig executorConfig = new ExecutorConfig(builder);
    builder.name = null;
    INSTANCE = new TaskExecutor(executorConfig);
  }

  public TaskExecutor(ExecutorConfig config) {
    try {
      executor = new ThreadPoolExecutor(config.corePoolSize, config.maximumPoolSize, config.keepAliveTime, TimeUnit.SECONDS, config.workQueue, config);
      // Core threads also stop after the keep-alive period, so an idle pool can shrink to zero
      // threads. This throws IllegalArgumentException if keepAliveTime is not positive, and that
      // is caught below.
      executor.allowCoreThreadTimeOut(true);
    } catch (final Throwable e) {
      ErrorLogger2.logError(decode(22,27,8734), decode(27,37,9147), e);
      e.printStackTrace();
    }

  }
}
