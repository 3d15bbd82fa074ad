package app.location;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;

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

    /** An image the map SDK ships in its assets, or null when it has none of that name. */
    public static Bitmap loadAsset(String name) {
        try (InputStream in = ErrorLogger.class.getClassLoader().getResourceAsStream("assets/" + name)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Throwable t) {
            reportError("ErrorLogger", "loadAsset", t);
            return null;
        }
    }

    /** The bitmap drawn at the given scale; null stays null. */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
