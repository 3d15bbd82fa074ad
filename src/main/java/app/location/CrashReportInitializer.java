package app.location;

import android.content.Context;

/**
 * Registers the SDK's error log (ErrorLogger.reporter) for the app's context, once, unless events
 * were held back when the SDK started (held).
 */
public final class CrashReportInitializer extends BaseRunnable {
    public final Context context;
    public final Flag held;

    /** tag, a name StartupTask gives, is read by nothing here. */
    public CrashReportInitializer(Context context, Flag held, String tag) {
        this.context = context;
        this.held = held;
    }

    @Override
    public void runTask() {
        if (!held.enabled && ErrorLogger.reporter == null) {
            ErrorLogger2 reporter = new ErrorLogger2();
            reporter.context = context.getApplicationContext();
            ErrorLogger.reporter = reporter;
        }
    }
}
