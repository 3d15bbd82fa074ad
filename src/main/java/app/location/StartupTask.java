/*
 * Runs a startup sequence as a background task. It snapshots EventSender's locked flag and clears
 * it, queues a crash-report initializer carrying that snapshot, calls EventSender.acquire and then
 * release with the context, and queues two upload tasks, with arguments 3 and 2, on the shared
 * TaskExecutor.
 */
package app.location;

import android.content.Context;

import java.util.Vector;
import java.util.concurrent.RejectedExecutionException;

public final class StartupTask extends BaseRunnable {
    private static short[] $ = {1515, 8204, 8231, 7397, 7399, 7418, 7385};
    public final Context context;

    public StartupTask(Context context) {
        this.context = context;
    }

    @Override
    public final void runTask() {
        Context context = this.context;
        try {
            // The Flag captures the lock state before the next line clears it, so the initializer
            // receives the earlier value.
            Flag flag = new Flag(EventSender.locked);
            EventSender.locked = false;
            Vector<AuthInfo> listeners = MainThreadRunner.listeners;
            TaskExecutor.INSTANCE.submitTask(new CrashReportInitializer(context, flag, $(0, 1, 1416)));
            EventSender.acquire(context);
            EventSender.release(context);
            TaskExecutor.INSTANCE.submitTask(new UploadManager2.UploadTask(context, 3));
            TaskExecutor.INSTANCE.submitTask(new UploadManager2.UploadTask(context, 2));
        } catch (RejectedExecutionException e) {
        } catch (Throwable th) {
            ErrorLogger2.logError($(1, 3, 8256), $(3, 7, 7317), th);
        }
    }

    private static String $(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) ($[i + i4] ^ i3);
        }
        return new String(cArr);
    }
}
