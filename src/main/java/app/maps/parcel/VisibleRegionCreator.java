/*
 * Rebuilds VisibleRegion from a Parcel: after a leading int it reads the four corner points and
 * then the bounds, and builds a region from whatever was read. A BadParcelableException stops the
 * reads; it is logged through ErrorLogger, with messages rebuilt by decodeString, and every value
 * not yet read stays null.
 */
package app.maps.parcel;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import app.location.ErrorLogger;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.VisibleRegion;

/**
 * Creator class for VisibleRegion.
 */
public final class VisibleRegionCreator implements Parcelable.Creator {
    private static short[] encodedStrings = {-25787, -25734, -25760, -25734,
            -25743, -25729, -25738, -25791, -25738, -25740, -25734, -25732,
            -25731, -25776, -25759, -25738, -25742, -25753, -25732, -25759,
            -25389, -25406, -25387, -25391, -25404, -25387, -25354, -25406,
            -25377, -25379, -25376, -25391, -25406, -25389, -25387, -25380};

    @Override
    public Object createFromParcel(Parcel parcel) {
        // The leading int is read to reach the corners and is not passed on.
        int version = parcel.readInt();
        LatLng nearLeft = null;
        LatLng nearRight = null;
        LatLng farLeft = null;
        LatLng farRight = null;
        LatLngBounds latLngBounds = null;
        // For example, if the read of farLeft throws, nearLeft and nearRight are kept, while
        // farLeft, farRight and the bounds are passed as null.
        try {
            nearLeft = (LatLng) parcel.readParcelable(LatLng.class
                    .getClassLoader());
            nearRight = (LatLng) parcel.readParcelable(LatLng.class
                    .getClassLoader());
            farLeft = (LatLng) parcel.readParcelable(LatLng.class
                    .getClassLoader());
            farRight = (LatLng) parcel.readParcelable(LatLng.class
                    .getClassLoader());
            latLngBounds = (LatLngBounds) parcel
                    .readParcelable(LatLngBounds.class.getClassLoader());
        } catch (BadParcelableException e) {
            ErrorLogger.reportError(decodeString(0, 20, -25837), decodeString(20,
                    36, -25424), e);
        }
        return new VisibleRegion(nearLeft, nearRight, farLeft,
                farRight, latLngBounds);
    }

    @Override
    public Object[] newArray(int size) {
        return new VisibleRegion[size];
    }

    /**
     * Copies encodedStrings from offset up to but excluding count, XORing each with initial, so
     * (20, 36, …) yields 16 characters.
     */
    private static String decodeString(int offset, int count, int initial) {
        char[] chars = new char[count - offset];
        for (int i = 0; i < (count - offset); i++) {
            chars[i] = (char) (encodedStrings[offset + i] ^ initial);
        }
        return new String(chars);
    }
}
