package app.location;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The SDK's statistics uploads: requests and network statistics wait here, and each is written
 * to the log when it is queued. The statistics server isn't reached from this build.
 */
public final class UploadManager2 {
    private static final ConcurrentLinkedQueue<Object> pending = new ConcurrentLinkedQueue<>();

    public static void enqueueTask(UploadRequest request, Context context) {
        queue(request);
    }

    public static void submitStats(Context context, Object stats) {
        if (stats != null) {
            queue(stats);
        }
    }

    public static void upload(Context context, java.util.ArrayList requests) {
        for (Object request : requests) {
            queue(request);
        }
    }

    /**
     * Sends what waits: the statistics server isn't reached, and each item was logged when it was
     * queued, so the queue is emptied, whatever the upload's kind (2 and 3 at startup).
     */
    public static final class UploadTask extends BaseRunnable {
        public UploadTask(Context context, int kind) {
        }

        @Override
        public void runTask() {
            pending.clear();
        }
    }

    private static void queue(Object item) {
        pending.offer(item);
        while (pending.size() > 50) {
            pending.poll();
        }
        Log.d("UploadManager2", String.valueOf(item));
    }
}
