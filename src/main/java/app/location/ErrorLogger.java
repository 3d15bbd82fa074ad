package app.location;

public class ErrorLogger {
    public static ErrorLogger2 reporter;
    public Thread.UncaughtExceptionHandler uncaughtHandler;
    public boolean enabled = true;

    /**
     * Does nothing while no reporter is registered; otherwise logs at level 1.
     */
    public static void report(String str, String str2, Throwable th) {
        ErrorLogger2 current = reporter;
        if (current != null) {
            current.writeLog(1, str, str2, th);
        }
    }
}
