/*
 * Recycles engine resources, either at once or by posting them to the main thread.
 */
package app.cache.glide;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bumptech.glide.load.engine.Resource;

public final class ResourceRecycler {
    public boolean recycling;
    public final Handler handler = new Handler(Looper.getMainLooper(), new ReleaseCallback());

    public synchronized void release(Resource<?> resource, boolean isLoadProbablyEmpty) {
        // A release that arrives while a recycle is running, such as one triggered from inside
        // recycle() on the same thread, is posted as message 1 instead of nesting. The caller's
        // flag forces posting as well.
        if (this.recycling || isLoadProbablyEmpty) {
            this.handler.obtainMessage(1, resource).sendToTarget();
        } else {
            this.recycling = true;
            resource.recycle();
            this.recycling = false;
        }
    }

    public static final class ReleaseCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            // Only message 1 is handled; returning false lets the handler deal with any other
            // message.
            if (message.what == 1) {
                Resource<?> resource = (Resource)message.obj;
                resource.recycle();
                return true;
            } else {
                return false;
            }
        }
    }
}
