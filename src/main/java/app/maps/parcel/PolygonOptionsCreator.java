/*
 * Rebuilds PolygonOptions from a Parcel: reads the vertex list and all style fields in the
 * writer's order first, then applies them, and finally reads past an id string.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.PolygonOptions;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Creator class for PolygonOptions.
 */
public final class PolygonOptionsCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        PolygonOptions options = new PolygonOptions();
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        // Vertices are decoded with the map library's LatLng.CREATOR, not this package's
        // LatLngCreator, and appended in stored order.
        parcel.readTypedList(points, LatLng.CREATOR);
        float width = parcel.readFloat();
        int strokeColor = parcel.readInt();
        int fillColor = parcel.readInt();
        float zIndex = parcel.readFloat();
        boolean clockwise = parcel.readByte() == 0;
        // The list is copied into an array and back into a list before addAll; vertex order is
        // preserved.
        LatLng[] pointsArray = points.toArray(new LatLng[points.size()]);
        options.addAll(Arrays.asList(pointsArray));
        options.strokeWidth(width);
        options.strokeColor(strokeColor);
        options.fillColor(fillColor);
        options.zIndex(zIndex);
        options.visible(clockwise);
        // The polygon's id has no public setter; it is read past.
        parcel.readString();
        return options;
    }

    @Override
    public Object[] newArray(int size) {
        return new PolygonOptions[size];
    }
}
