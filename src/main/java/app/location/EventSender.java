package app.location;

import android.content.Context;
import android.util.Log;

/**
 * Writes an SDK event (a rejected package name and the like) to the log under its SDK's id.
 */
public final class EventSender {
    public static void send(Context context, AuthInfo info, int level, String tag, String message) {
        Log.println(level == 1 ? Log.WARN : Log.INFO, info.getAppId(), tag + ": " + message);
    }
}
