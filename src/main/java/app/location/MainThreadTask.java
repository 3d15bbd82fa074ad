package app.location;

import android.os.Looper;

public final class MainThreadTask extends BaseRunnable {
    public final ErrorLogger2 logger;
    public final AuthInfo authInfo;
    public final boolean processLogs;

    public MainThreadTask(ErrorLogger2 errorLogger2, AuthInfo authInfo, boolean processLogs) {
        this.logger = errorLogger2;
        this.authInfo = authInfo;
        this.processLogs = processLogs;
    }

    @Override
    public final void runTask() {
        try {
            synchronized (Looper.getMainLooper()) {
                MainThreadRunner.addListener(this.authInfo);
            }
            if (this.processLogs) {
                ErrorLogger2.flushPending();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
