/*
 * Rebuilds GroundOverlayOptions from a Parcel, reading every field in the writer's order before
 * applying any, then places the overlay either by its bounds or by a location with width and
 * height.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.GroundOverlayOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

public final class GroundOverlayOptionsCreator implements
        Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        // The leading int is read to advance to the descriptor; it is not applied to the options.
        int overlayId = parcel.readInt();
        BitmapDescriptor bitmapDescriptor = (BitmapDescriptor) parcel
                .readParcelable(BitmapDescriptor.class.getClassLoader());
        LatLng location = (LatLng) parcel.readParcelable(LatLng.class
                .getClassLoader());
        float width = parcel.readFloat();
        float height = parcel.readFloat();
        LatLngBounds bounds = (LatLngBounds) parcel.readParcelable(LatLngBounds.class
                .getClassLoader());
        // Chained arguments are evaluated left to right, so bearing, z-index, visibility and
        // transparency are read in that order; any nonzero byte counts as visible.
        GroundOverlayOptions overlay = new GroundOverlayOptions().bearing(parcel.readFloat())
                .zIndex(parcel.readFloat()).visible(parcel.readByte() != 0)
                .transparency(parcel.readFloat());
        float anchorU = parcel.readFloat();
        float anchorV = parcel.readFloat();
        overlay.anchor(anchorU, anchorV).image(bitmapDescriptor);
        // The overlay is placed by its bounds when it has them, else by location and size.
        if (bounds != null) {
            overlay.positionFromBounds(bounds);
        } else if (location != null) {
            overlay.position(location, width, height);
        }
        return overlay;
    }

    @Override
    public Object[] newArray(int size) {
        return new GroundOverlayOptions[size];
    }

}
