/*
 * Runnable that writes a bitmap to the given path as PNG and then asks the media scanner to index
 * that path, reporting to the listener.
 */
package timeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import com.vallelia.dd.wmcamera.ui.activity.MediaScanCallback;

import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapSaveTask implements Runnable {

    public final String path;
    public final Context context;
    public final Bitmap bitmap;
    public final MediaScannerConnection.OnScanCompletedListener listener;

    public BitmapSaveTask(Context context, Bitmap bitmap, MediaScanCallback callback, String filePath) {
        this.path = filePath;
        this.bitmap = bitmap;
        this.context = context;
        this.listener = callback;
    }

    @Override
    public void run() {
        final Context context = this.context;
        final String path = this.path;
        final MediaScannerConnection.OnScanCompletedListener callback = this.listener;
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(path);
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the scan is requested even when writing failed.
            StoragePaths.scanFile(context, path, callback);
        }
    }

}
