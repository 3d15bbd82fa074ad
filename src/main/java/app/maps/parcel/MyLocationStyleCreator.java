/*
 * Rebuilds MyLocationStyle from a Parcel in the writer's field order: icon, anchor, two ints and a
 * stroke width.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.MyLocationStyle;

/**
 * Creator class for MyLocationStyle.
 */
public final class MyLocationStyleCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        MyLocationStyle style = new MyLocationStyle();
        // A null icon from the parcel is passed through to the style as is.
        style.myLocationIcon((BitmapDescriptor) parcel
                .readParcelable(BitmapDescriptor.class.getClassLoader()));
        float anchorU = parcel.readFloat();
        float anchorV = parcel.readFloat();
        style.anchor(anchorU, anchorV);
        int width = parcel.readInt();
        int color = parcel.readInt();
        // The first int read becomes the radius fill color and the second the stroke color.
        style.radiusFillColor(width);
        style.strokeColor(color);
        style.strokeWidth(parcel.readFloat());
        return style;
    }

    @Override
    public Object[] newArray(int size) {
        return new MyLocationStyle[size];
    }
}
