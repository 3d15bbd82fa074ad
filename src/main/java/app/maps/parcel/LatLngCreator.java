/*
 * Rebuilds a LatLng from a Parcel that stores longitude before latitude; the two are swapped into
 * LatLng's latitude-first constructor.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.LatLng;

/**
 * Creator class for LatLng.
 */
public final class LatLngCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        double longitude = parcel.readDouble();
        double latitude = parcel.readDouble();
        return new LatLng(latitude, longitude);
    }

    @Override
    public Object[] newArray(int size) {
        return new LatLng[size];
    }
}
