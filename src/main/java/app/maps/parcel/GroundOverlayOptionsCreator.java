package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.GroundOverlayOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

public final class GroundOverlayOptionsCreator implements
        Parcelable.Creator {

    /**
     * Constructor arguments are parcel reads evaluated left to right, so their order fixes the
     * wire format.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        int overlayId = parcel.readInt();
        BitmapDescriptor bitmapDescriptor = (BitmapDescriptor) parcel
                .readParcelable(BitmapDescriptor.class.getClassLoader());
        LatLng location = (LatLng) parcel.readParcelable(LatLng.class
                .getClassLoader());
        GroundOverlayOptions overlay = new GroundOverlayOptions(overlayId,
                location, parcel.readFloat(), parcel.readFloat(),
                (LatLngBounds) parcel.readParcelable(LatLngBounds.class
                        .getClassLoader()), parcel.readFloat(), parcel
                        .readFloat(), parcel.readByte() != 0, parcel
                        .readFloat(), parcel.readFloat(), parcel.readFloat());
        overlay.b = bitmapDescriptor;
        return overlay;
    }

    @Override
    public Object[] newArray(int size) {
        return new GroundOverlayOptions[size];
    }

}
