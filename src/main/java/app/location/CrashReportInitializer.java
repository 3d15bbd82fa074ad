package app.location;

import android.content.Context;

/**
 * Registers the SDK's error log (ErrorLogger.reporter) for the app's context, once, unless events
 * were held back when the SDK started (held).
 */
public final class CrashReportInitializer extends BaseRunnable {
    public final Context context;
    public final Flag held;
    public final String tag;

    public CrashReportInitializer(Context context, Flag held, String tag) {
        this.context = context;
        this.held = held;
        this.tag = tag;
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
