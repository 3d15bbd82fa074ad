package app.location;

import android.content.Context;

import java.io.File;

public class ErrorLogger {
    public static ErrorLogger2 reporter;
    public Thread.UncaughtExceptionHandler uncaughtHandler;
    public boolean enabled = true;

    /**
     * Does nothing while no reporter is registered; otherwise logs at level 1.
     */
    public static void reportError(String str, String str2, Throwable th) {
        ErrorLogger2 current = reporter;
        if (current != null) {
            current.writeLog(1, str, str2, th);
        }
    }

    /**
     * The app's external files directory, or its internal one while external storage is missing.
     */
    public static File getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
