package app.location;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * The error log ErrorLogger reports to once one is registered: each entry goes to the platform
 * log at its level (1 error, 2 warning, else info) under the caller's class and method.
 */
public class ErrorLogger2 {
    /** Hashes of the errors already written, so each is written once. */
    public static final Set<Integer> reportedHashes = new HashSet<>();
    /** Codes of the server errors already written. */
    public static final Set<Integer> reportedCodes = new HashSet<>();
    public Context context;

    public static void logError(String tag, String method, Throwable th) {
        Logger2.logError(tag, method, th);
    }

    /** Writes one request failure with its details at warning level, once per distinct text. */
    public static void log(AuthInfo request, String kind, String... details) {
        String text = kind + ": " + String.join(" | ", details);
        synchronized (reportedHashes) {
            if (!reportedHashes.add(text.hashCode())) {
                return;
            }
        }
        Log.w(request == null ? "ErrorLogger2" : String.valueOf(request.getAppKey()), text);
    }

    /** Writes a server's error reply with its details, as {@link #log} does. */
    public static void report(Context context, String kind, String... details) {
        log(null, kind, details);
    }

    /** Nothing is queued: each entry is written when it is logged. */
    public static void flushPending() {
    }

    public void writeLog(int level, String className, String method, Throwable th) {
        String message = className + "." + method;
        if (level == 1) {
            Log.e(className, message, th);
        } else if (level == 2) {
            Log.w(className, message, th);
        } else {
            Log.i(className, message, th);
        }
    }
}
