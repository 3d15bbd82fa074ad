package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.TileOverlayOptions;

/**
 * Creator class for TileOverlayOptions.
 */
public final class TileOverlayOptionsCreator implements
        Parcelable.Creator {
    /**
     * A null provider leaves the options' default provider in place.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        int version = parcel.readInt();
        TileProvider provider = (TileProvider) parcel.readValue(TileProvider.class
                .getClassLoader());
        boolean fadeIn = parcel.readByte() != 0;
        float zIndex = parcel.readFloat();
        int memCacheSize = parcel.readInt();
        int diskCacheSize = parcel.readInt();
        String diskCacheDir = parcel.readString();
        boolean visible = parcel.readByte() != 0;
        boolean useDefaultCache = parcel.readByte() != 0;
        TileOverlayOptions options = new TileOverlayOptions(version, fadeIn, zIndex);
        if (provider != null) {
            options.b = provider;
        }
        options.e = memCacheSize;
        // The disk cache size is scaled by 1024, so 20 becomes 20480.
        options.f = diskCacheSize * 1024;
        options.g = diskCacheDir;
        options.h = visible;
        options.i = useDefaultCache;
        return options;
    }

    @Override
    public Object[] newArray(int size) {
        return new TileOverlayOptions[size];
    }

}
