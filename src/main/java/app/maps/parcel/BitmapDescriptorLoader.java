/*
 * Turns an image file into a map BitmapDescriptor, yielding null when decoding fails or throws;
 * thrown errors are logged through ErrorLogger with messages rebuilt by decodeString.
 */
package app.maps.parcel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.location.ErrorLogger;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;

public final class BitmapDescriptorLoader {

    private static short[] encodedStrings = {8075, 8096, 8125, 8100, 8104, 8121,
            8077, 8108, 8122, 8106, 8123, 8096, 8121, 8125, 8102, 8123, 8079,
            8104, 8106, 8125, 8102, 8123, 8112, 7379, 7367, 7386, 7384, 7412,
            7366, 7366, 7376, 7361};

    public static BitmapDescriptor loadBitmapDescriptor(String path) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // BitmapFactory.decodeFile gives null for a missing or undecodable file, so that case
            // falls through to the final return of null.
            if (bitmap != null) {
                return BitmapDescriptorFactory.fromBitmap(bitmap);
            }
        } catch (Throwable e) {
            ErrorLogger.reportError(decodeString(0, 23, 8137), decodeString(
                    23, 32, 7349), e);
        }
        return null;
    }

    /**
     * Takes encodedStrings from offset up to but excluding count, XORing each with initial, so
     * (23, 32, …) yields 9 characters; a count below offset throws NegativeArraySizeException.
     */
    private static String decodeString(int offset, int count, int initial) {
        char[] chars = new char[count - offset];
        for (int i = 0; i < (count - offset); i++) {
            chars[i] = (char) (encodedStrings[offset + i] ^ initial);
        }
        return new String(chars);
    }

}
