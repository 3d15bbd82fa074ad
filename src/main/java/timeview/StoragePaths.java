/*
 * Builds a gallery directory path under external storage and asks the media scanner to index a
 * file. Both rely on decode, which turns slices of a shared short table into strings.
 */
package timeview;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public final class StoragePaths {
    private static short[] encoded = new short[]{2562,2584,2567,2582,2580,2584,2576,2567,2580,7539,7543,7547,7549,7551,7529,5929,5933,5921,5927,5925,5999,5994,1895,1912,1909,1908,1918,1854,1851};
    /**
     * Computed once at class load; the trailing separator lets callers append a file name
     * directly.
     */
    static public String galleryPath = Environment.getExternalStorageDirectory().getPath()+File.separator+decode(0, 9, 2645)+File.separator+decode(9, 15, 7482)+File.separator;
    static {
        Environment.getExternalStorageDirectory().getPath();
        Environment.getExternalStorageDirectory().getPath();
    }

    public static void scanFile(Context context, String filePath, MediaScannerConnection.OnScanCompletedListener listener) {
        // Below API 24 the scan is requested without explicit MIME types.
        if (Build.VERSION.SDK_INT >= 24) {
            // The two type strings come from table slices 15–22 and 22–29, seven characters each.
            MediaScannerConnection.scanFile(context, new String[]{filePath}, new String[]{decode(15, 22, 5952), decode(22, 29, 1809)}, listener);
        } else {
            MediaScannerConnection.scanFile(context, new String[]{filePath}, null, listener);
        }
    }

    // XOR-decodes a slice of the encoded table
    private static String decode(int range_x, int encoded_length, int src) {
        // The end index is exclusive, so decode(0, 9, k) yields 9 characters.
        char[] chars=new char[encoded_length-range_x];
        for (int i=0;i<encoded_length-range_x;i++)
            chars[i]=(char)(encoded[range_x+i]^src);
        return new String(chars);
    }
}
