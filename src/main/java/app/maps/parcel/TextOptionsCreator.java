/*
 * Rebuilds TextOptions from a Parcel in the writer's order: a Bundle with the position's
 * coordinates, the text and its style, rotation, alignment, colors, font size, z-index and
 * visibility, then a second Bundle that may hold an attached Parcelable. Bundle keys and log
 * messages are rebuilt by decodeString from slices of encodedStrings. A failure while attaching
 * the object is logged through ErrorLogger, and the options are still returned.
 */
package app.maps.parcel;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.location.ErrorLogger;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.TextOptions;

/**
 * Creator class for TextOptions.
 */
public final class TextOptionsCreator implements Parcelable.Creator {

    private static short[] encodedStrings = {-30708, -30719, -30700, -20648,
            -20646, -20653, -21049, -21046, -21054, -31832, -31847, -31868,
            -31864, -31821, -31860, -31864, -31851, -31853, -31854, -31857,
            -31809, -31858, -31847, -31843, -31864, -31853, -31858, -31374,
            -31389, -31372, -31376, -31387, -31372, -31401, -31389, -31362,
            -31364, -31423, -31376, -31389, -31374, -31372, -31363};

    @Override
    public Object createFromParcel(Parcel parcel) {
        TextOptions options = new TextOptions();
        Bundle bundle = parcel.readBundle();
        // The first decoded key supplies latitude and the second longitude, matching LatLng's
        // constructor.
        options.position(new LatLng(bundle.getDouble(decodeString(0, 3, -30624)),
                bundle.getDouble(decodeString(3, 6, -20684))));
        options.text(parcel.readString());
        // The int is a Typeface style constant; defaultFromStyle maps it to the default family in
        // that style.
        options.typeface(Typeface.defaultFromStyle(parcel.readInt()));
        float scaleU = parcel.readFloat();
        options.rotate(scaleU);
        int anchorU = parcel.readInt();
        int anchorV = parcel.readInt();
        options.align(anchorU, anchorV);
        options.backgroundColor(parcel.readInt());
        options.fontColor(parcel.readInt());
        options.fontSize(parcel.readInt());
        options.zIndex(parcel.readFloat());
        options.visible(parcel.readByte() == 1);
        Bundle object = parcel.readBundle();
        // Any Throwable here, including one from a missing second Bundle, is logged, and the
        // options are left without an attached object.
        try {
            TextOptions textOption = options;
            Parcelable data = object
                    .getParcelable(decodeString(6, 9, -21080));
            if (data != null) {
                textOption.setObject(data);
            }
        } catch (Throwable e) {
            ErrorLogger.reportError(decodeString(9, 27, -31748), decodeString(27,
                    43, -31471), e);
        }
        return options;
    }

    @Override
    public Object[] newArray(int size) {
        return new TextOptions[size];
    }

    private static String decodeString(int offset, int count, int initial) {
        char[] chars = new char[count - offset];
        for (int i = 0; i < (count - offset); i++) {
            chars[i] = (char) (encodedStrings[offset + i] ^ initial);
        }
        return new String(chars);
    }
}
