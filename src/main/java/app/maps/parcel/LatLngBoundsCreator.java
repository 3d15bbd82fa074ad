/*
 * Rebuilds LatLngBounds from a Parcel: after a leading int it reads the southwest and northeast
 * corners and constructs the bounds from them. A malformed corner is logged through ErrorLogger,
 * with messages rebuilt by decodeString, and leaves that corner null; an AMapException from the
 * constructor is printed and the method returns null instead of throwing.
 */
package app.maps.parcel;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.AMapException;
import app.location.ErrorLogger;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

/**
 * Creator class for LatLngBounds.
 */
public final class LatLngBoundsCreator implements Parcelable.Creator {
    private static short[] encodedStrings = {-28694, -28729, -28718, -28694,
            -28728, -28735, -28700, -28727, -28717, -28728, -28734, -28715,
            -28699, -28716, -28733, -28729, -28718, -28727, -28716, -27569,
            -27554, -27575, -27571, -27560, -27575, -27542, -27554, -27581,
            -27583, -27524, -27571, -27554, -27569, -27575, -27584};

    @Override
    public Object createFromParcel(Parcel parcel) {
        int version = parcel.readInt();
        LatLng southwest = null;
        LatLng northeast = null;
        try {
            // If this first read throws, northeast is never read and both corners stay null.
            southwest = (LatLng) parcel.readParcelable(LatLngBounds.class
                    .getClassLoader());
            northeast = (LatLng) parcel.readParcelable(LatLngBounds.class
                    .getClassLoader());
        } catch (BadParcelableException e) {
            ErrorLogger.reportError(decodeString(0, 19, -28762), decodeString(19,
                    35, -27604), e);
        }
        LatLngBounds latLngBounds = null;
        try {
            // Corners left null by a failed read are still passed to the constructor here.
            latLngBounds = new LatLngBounds(southwest, northeast);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        return latLngBounds;
    }

    @Override
    public Object[] newArray(int size) {
        return new LatLngBounds[size];
    }

    private static String decodeString(int offset, int count, int initial) {
        char[] chars = new char[count - offset];
        for (int i = 0; i < (count - offset); i++) {
            chars[i] = (char) (encodedStrings[offset + i] ^ initial);
        }
        return new String(chars);
    }
}
