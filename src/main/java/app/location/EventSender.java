package app.location;

import android.content.Context;
import android.util.Log;

/**
 * Writes an SDK event (a rejected package name and the like) to the log under its SDK's id.
 */
public final class EventSender {
    /** Whether events were held back; StartupTask hands the old value to CrashReportInitializer. */
    public static volatile boolean locked;

    /** acquire and release bracket a startup step that no code tells of; they do nothing here. */
    public static void acquire(Context context) {
    }

    public static void release(Context context) {
    }

    public static void send(Context context, AuthInfo info, int level, String tag, String message) {
        Log.println(level == 1 ? Log.WARN : Log.INFO, info.getAppId(), tag + ": " + message);
    }
}
