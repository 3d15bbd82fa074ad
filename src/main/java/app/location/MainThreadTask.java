/*
 * Runs AuthProcessor.process on the held AuthInfo on the calling thread while holding the main
 * Looper object's monitor, then passes the logger's data to LogProcessor.process when processLogs
 * is true.
 */
package app.location;

import android.os.Looper;

public final class MainThreadTask extends BaseTask {
    public final ErrorLogger2 logger;
    public final AuthInfo authInfo;
    public final boolean processLogs;

    public MainThreadTask(ErrorLogger2 errorLogger2, AuthInfo authInfo, boolean processLogs) {
        this.logger = errorLogger2;
        this.authInfo = authInfo;
        this.processLogs = processLogs;
    }

    @Override // app.location.BaseTask
    public final void execute() {
        try {
            synchronized (Looper.getMainLooper()) {
                AuthProcessor.process(this.authInfo);
            }
            if (this.processLogs) {
                LogProcessor.process(this.logger.data);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
