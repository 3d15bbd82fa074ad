package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;

/**
 * Creator class for MarkerOptions.
 */
public final class MarkerOptionsCreator implements Parcelable.Creator {
    /**
     * The single icon read here is later replaced by the typed list read at the end.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        MarkerOptions options = new MarkerOptions();
        options.a = (LatLng) parcel
                .readParcelable(LatLng.class.getClassLoader());
        BitmapDescriptor icon = (BitmapDescriptor) parcel
                .readParcelable(BitmapDescriptor.class.getClassLoader());
        try {
            if (options.k == null) {
                options.k = new ArrayList<BitmapDescriptor>();
            }
            options.k.clear();
            options.k.add(icon);
        } catch (Throwable e) {
        }
        // Title and snippet follow the position and icon in fixed order.
        options.b = parcel.readString();
        options.c = parcel.readString();
        float anchorU = parcel.readFloat();
        float anchorV = parcel.readFloat();
        options.d = anchorU;
        options.e = anchorV;
        options.g = parcel.readByte() == 1;
        options.f = parcel.readByte() == 1;
        options.i = parcel.readByte() == 1;
        options.h = parcel.readString();
        options.j = parcel.readFloat();
        // Overwrites the icon list built above with the full list from the parcel.
        options.k = parcel.createTypedArrayList(BitmapDescriptor.d);
        return options;
    }

    @Override
    public Object[] newArray(int size) {
        return new MarkerOptions[size];
    }
}
