package app.location;

import android.content.Context;
import android.util.Log;

/**
 * Writes a tagged line of the SDK's log for its client; level 1 is an error.
 */
public final class ReportLock {
    public static void report(Context context, AuthInfo clientInfo, int level, String tag, String message) {
        Log.println(level == 1 ? Log.ERROR : Log.INFO, tag, message);
    }
}
