package app.location;

import android.content.Context;

/** The location client's once-a-process start, off the main thread: the engine's context and settings. */
public final class InitTask extends BaseRunnable {
    private final Context context;

    public InitTask(Context context) {
        this.context = context;
    }

    @Override
    public void runTask() {
        ErrorLogger3.init(context);
        RemoteConfig.loadSettings(context);
    }
}
