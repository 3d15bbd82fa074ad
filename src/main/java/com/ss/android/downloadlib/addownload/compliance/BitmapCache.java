/*
 * Caches small decoded bitmaps by download id in a single shared LRU instance, and hands each
 * bitmap to at most one waiting callback per id. registerCallback either answers at once from the
 * cache or parks a soft-referenced callback in pendingCallbacks. loadBitmap downloads the image on
 * a background job, decodes it downsampled toward a 60dp square, sends an event with the original
 * size and byte count, and stores the result. A chained job then removes the parked callback and
 * delivers what the cache holds. The caller thread and the chained job share the callback map, so
 * register before loading if the result must not be missed.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.appsetting.BackgroundTask;
import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.downloadlib.database.AdEventDispatcher;
import com.ss.android.downloadlib.log.DownloadLogger;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.network.IDownloadHttpConnection;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;
import com.ss.android.socialbase.downloader.utils.LruCache;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BitmapCache extends LruCache<Long, Bitmap> {

    /**
     * Holds at most one callback per download id, because a later put replaces an earlier one. The
     * soft reference lets an otherwise unreachable callback be collected, in which case delivery
     * is quietly skipped.
     */
    private final Map<Long, SoftReference<BitmapCallback>> pendingCallbacks;


    public static BitmapCache getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The instance is created when this holder class is initialised, which happens on the first
     * getInstance call.
     */
    public static class InstanceHolder {
        private static BitmapCache instance = new BitmapCache();

        public static BitmapCache getInstance() {
            return instance;
        }
    }

    private BitmapCache() {
        super(8, 8);
        pendingCallbacks = new HashMap<>();
    }

    /**
     * Runs the callback on the caller's thread when the bitmap is already cached; otherwise parks
     * it until a loadBitmap for the same id removes and runs it.
     */
    public void registerCallback(long downloadId, @NonNull BitmapCallback callback) {
        if (get(downloadId) != null) {
            callback.onBitmapLoaded(get(downloadId));
        } else {
            pendingCallbacks.put(downloadId, new SoftReference<BitmapCallback>(callback));
        }
    }

    public void loadBitmap(final long downloadId, final long creativeId, final String imageUrl) {
        // A cached bitmap skips the download. Any parked callback is removed and given the cached
        // bitmap, so it fires only once.
        if (get(downloadId) != null) {
            SoftReference<BitmapCallback> reference = pendingCallbacks.remove(downloadId);
            if (reference == null || reference.get() == null) {
                return;
            }
            reference.get().onBitmapLoaded(get(downloadId));
            return;
        }
        // With no URL nothing is fetched. Error code 12 is reported against the creative, and a
        // parked callback stays in the map.
        if (TextUtils.isEmpty(imageUrl)) {
            ErrorReporter.reportCode(12, creativeId);
            return;
        }
        BackgroundTask.create(new BackgroundTask.Job<Object, Object>() {
            @Override
            public Object apply(Object arg) {
                InputStream is = null;
                try {
                    IDownloadHttpConnection connection = DownloadComponentManager.downloadWithConnection(true, 0, imageUrl, null);
                    // Without a connection the job ends early and nothing is cached for this id.
                    if (connection == null) return null;
                    is = new BufferedInputStream(connection.getInputStream());
                    // The unbounded read limit keeps every byte read so far in the buffer, so the
                    // stream can be rewound after the bounds-only pass.
                    is.mark(Integer.MAX_VALUE);
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass reads only the image header into outWidth and outHeight and
                    // allocates no pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(is, null, options);
                    final int originalWidth = options.outWidth;
                    final int originalHeight = options.outHeight;
                    int targetSize = PackageUtils.dpToPx(DownloadConfigHolder.getContext(), 60.0F);
                    // For example, a 600x300 image with a 180px target gets a sample size of 2 and
                    // decodes to about 300x150.
                    options.inSampleSize = calculateSampleSize(targetSize, targetSize, options);
                    options.inJustDecodeBounds = false;
                    // Rewinds to the mark so the full decode starts again at the first byte.
                    is.reset();
                    Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.putOpt(decode(0, 17, 3666), decode(17, 28, 8546));
                        jsonObject.putOpt(decode(28, 41, 4412), originalWidth);
                        jsonObject.putOpt(decode(41, 54, 7976), originalHeight);
                        // Records -1 when the full decode produced no bitmap.
                        jsonObject.putOpt(decode(54, 62, 4823), bitmap == null ? -1 : bitmap.getByteCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AdEventDispatcher.getInstance().sendEvent(decode(62, 78, 6108), jsonObject, creativeId);
                    // The bitmap is stored only after the event is sent, so an exception at any
                    // earlier step leaves no entry for this id.
                    BitmapCache.this.put(downloadId, bitmap);
                } catch (Exception e) {
                    DownloadLogger.getInstance().logException(e, decode(78, 100, 6122));
                } finally {
                    DownloadUtils.safeClose(is);
                }
                return null;
            }
        }, null).then(new BackgroundTask.Job<Object, Object>() {
            @Override
            public Object apply(Object arg) {
                // Runs after the load job. It consumes the parked callback and passes it whatever
                // the cache now holds for the id, which may be nothing if loading failed.
                SoftReference<BitmapCallback> reference = pendingCallbacks.remove(downloadId);
                if (reference == null || reference.get() == null) {
                    return null;
                }
                reference.get().onBitmapLoaded(BitmapCache.this.get(downloadId));
                return null;
            }
        }).execute();
    }

    public static int calculateSampleSize(int targetWidth, int targetHeight, BitmapFactory.Options options) {
        return computeSampleSize(targetWidth, targetHeight, options);
    }

    /**
     * Returns 1 when both sides already fit. Otherwise it returns the smaller of the two rounded
     * ratios. For example, 100x400 with a 180 target gives round(0.56)=1 and round(2.22)=2, so the
     * result is 1 and the tall image is not shrunk. BitmapFactory treats values that are not
     * powers of two as the next lower power of two.
     */
    private static int computeSampleSize(int targetWidth, int targetHeight, BitmapFactory.Options options) {
        final int originalWidth = options.outWidth;
        final int originalHeight = options.outHeight;
        if (originalWidth <= targetWidth && originalHeight <= targetHeight) {
            return 1;
        }

        final int widthRatio = Math.round((float) originalWidth / (float) targetWidth);
        final int heightRatio = Math.round((float) originalHeight / (float) targetHeight);

        return Math.min(widthRatio, heightRatio);
    }

    /**
     * Receives the bitmap either synchronously from registerCallback or from loadBitmap's chained
     * job.
     */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Short table sliced by decode. Each call reads entries from start up to, but not including,
     * end.
     */
    private static short[] encodedStrings = {};

    // XOR-decodes a slice of the string table.
    private static String decode(final int start, final int end, final int key) {
        // The result has end - start characters. Each character is a table entry XORed with the
        // key and truncated to 16 bits.
        final char[] strChar = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            strChar[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(strChar);
    }
}
