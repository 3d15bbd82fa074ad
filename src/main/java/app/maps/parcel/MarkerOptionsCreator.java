/*
 * Rebuilds MarkerOptions from a Parcel, applying each field as it is read in the writer's order:
 * position, icon, title, snippet, anchor, three flags, an id, z-index and a list of icons.
 */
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
    @Override
    public Object createFromParcel(Parcel parcel) {
        MarkerOptions options = new MarkerOptions();
        options.position((LatLng) parcel
                .readParcelable(LatLng.class.getClassLoader()));
        BitmapDescriptor icon = (BitmapDescriptor) parcel
                .readParcelable(BitmapDescriptor.class.getClassLoader());
        // Any Throwable from setting the icon is swallowed, so decoding continues past a bad icon.
        try {
            options.icon(icon);
        } catch (Throwable e) {
        }
        options.title(parcel.readString());
        options.snippet(parcel.readString());
        float anchorU = parcel.readFloat();
        float anchorV = parcel.readFloat();
        options.anchor(anchorU, anchorV);
        // Each of the three flag bytes is true only when it is exactly 1.
        options.visible(parcel.readByte() == 1);
        options.draggable(parcel.readByte() == 1);
        options.setGps(parcel.readByte() == 1);
        // The marker's id has no public setter; it is read past.
        parcel.readString();
        options.zIndex(parcel.readFloat());
        // The trailing icon list is decoded with this package's BitmapDescriptorCreator, one
        // descriptor per element.
        options.icons(parcel.createTypedArrayList(new BitmapDescriptorCreator()));
        return options;
    }

    @Override
    public Object[] newArray(int size) {
        return new MarkerOptions[size];
    }
}
