/*
 * Rebuilds PolylineOptions from a Parcel: reads the points and the width, color, z-index and
 * visibility fields, applies them, then reads an id string and two more flags in the writer's
 * order.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Creator class for PolylineOptions.
 */
public final class PolylineOptionsCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        PolylineOptions options = new PolylineOptions();
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        parcel.readTypedList(points, LatLng.CREATOR);
        float width = parcel.readFloat();
        int color = parcel.readInt();
        float zIndex = parcel.readFloat();
        // Only a byte of exactly 1 counts as true, here and for the geodesic and dotted flags.
        boolean visible = parcel.readByte() == 1;
        // A failure while copying or adding points is printed and skipped, so the remaining fields
        // are still applied and every later value is still read, keeping the parcel position
        // aligned.
        try {
            ArrayList<LatLng> list = new ArrayList<LatLng>();
            Iterator<LatLng> i = points.iterator();
            while ((i != null) && (i.hasNext())) {
                list.add(i.next());
            }
            options.addAll(list);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        options.width(width);
        options.color(color);
        options.zIndex(zIndex);
        options.visible(visible);
        // The line's id has no public setter; it is read past.
        parcel.readString();
        // Geodesic and dotted are read after the string, matching the write order.
        boolean geodesic = parcel.readByte() == 1;
        boolean dotted = parcel.readByte() == 1;
        options.geodesic(geodesic);
        options.setDottedLine(dotted);
        return options;
    }

    @Override
    public Object[] newArray(int size) {
        return new PolylineOptions[size];
    }
}
