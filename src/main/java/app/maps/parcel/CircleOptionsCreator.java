/*
 * Rebuilds map CircleOptions from a Parcel by reading fields in the exact order the writer stored
 * them: a Bundle holding the center's two coordinates, then radius, stroke width, stroke color,
 * fill color, z-index, visibility and an id string.
 */
package app.maps.parcel;

import android.os.BaseBundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;

/**
 * Creator class for CircleOptions.
 */
public final class CircleOptionsCreator implements Parcelable.Creator {

    private static short[] encodedStrings = {-31801, -31798, -31777, -26459,
            -26457, -26450};

    @Override
    public Object createFromParcel(Parcel parcel) {
        CircleOptions circleOptions = new CircleOptions();
        BaseBundle bundle = parcel.readBundle();
        // The Bundle keys come from decodeString; the first key supplies latitude and the second
        // longitude, matching LatLng's latitude-first constructor.
        circleOptions.center(new LatLng(bundle.getDouble(decodeString(0, 3, -31829)),
                bundle.getDouble(decodeString(3, 6, -26423))));
        circleOptions.radius(parcel.readDouble());
        circleOptions.strokeWidth(parcel.readFloat());
        circleOptions.strokeColor(parcel.readInt());
        circleOptions.fillColor(parcel.readInt());
        circleOptions.zIndex(parcel.readFloat());
        // Only a byte of exactly 1 makes the circle visible; any other value hides it.
        circleOptions.visible(parcel.readByte() == 1);
        // The circle's id has no public setter; it is read past.
        parcel.readString();
        return circleOptions;
    }

    @Override
    public Object[] newArray(int size) {
        return new CircleOptions[size];
    }
    
    private static String decodeString(int offset, int count, int initial) {
        char[] chars = new char[count - offset];
        for (int i = 0; i < (count - offset); i++) {
            chars[i] = (char) (encodedStrings[offset + i] ^ initial);
        }
        return new String(chars);
    }
}
