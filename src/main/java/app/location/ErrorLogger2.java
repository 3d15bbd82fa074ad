package app.location;

import android.util.Log;

/**
 * The error log ErrorLogger reports to once one is registered: each entry goes to the platform
 * log at its level (1 error, 2 warning, else info) under the caller's class and method.
 */
public class ErrorLogger2 {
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
