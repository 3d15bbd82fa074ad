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
    /**
     * The copy loop is guarded, so a failure leaves the polyline without points but still returns
     * it.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        PolylineOptions options = new PolylineOptions();
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        parcel.readTypedList(points, LatLng.CREATOR);
        float width = parcel.readFloat();
        int color = parcel.readInt();
        float zIndex = parcel.readFloat();
        boolean visible = parcel.readByte() == 1;
        try {
            ArrayList<LatLng> list = new ArrayList<LatLng>();
            Iterator<LatLng> i = points.iterator();
            while ((i != null) && (i.hasNext())) {
                list.add(i.next());
            }
            options.a.addAll(list);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        options.b = width;
        options.c = color;
        options.d = zIndex;
        options.e = visible;
        options.g = parcel.readString();
        // Clickable and geodesic are read after the string, matching the write order.
        boolean clickable = parcel.readByte() == 1;
        boolean geodesic = parcel.readByte() == 1;
        options.f = clickable;
        options.h = geodesic;
        return options;
    }

    @Override
    public Object[] newArray(int size) {
        return new PolylineOptions[size];
    }
}
