package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.TileOverlayOptions;
import com.amap.api.maps2d.model.TileProvider;

/**
 * Creator class for TileOverlayOptions.
 */
public final class TileOverlayOptionsCreator implements
        Parcelable.Creator {
    /**
     * A null provider leaves the options' default provider in place. The provider is map2d's
     * {@link TileProvider}, the type the options hold.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        int version = parcel.readInt();
        TileProvider provider = (TileProvider) parcel.readValue(TileProvider.class
                .getClassLoader());
        boolean visible = parcel.readByte() != 0;
        float zIndex = parcel.readFloat();
        int memCacheSize = parcel.readInt();
        int diskCacheSize = parcel.readInt();
        String diskCacheDir = parcel.readString();
        boolean memoryCacheEnabled = parcel.readByte() != 0;
        boolean diskCacheEnabled = parcel.readByte() != 0;
        // The version has no setter; the options are those of the current version.
        TileOverlayOptions options = new TileOverlayOptions().visible(visible).zIndex(zIndex);
        if (provider != null) {
            options.tileProvider(provider);
        }
        options.memCacheSize(memCacheSize);
        // The disk cache size is scaled by 1024, so 20 becomes 20480.
        options.diskCacheSize(diskCacheSize);
        options.diskCacheDir(diskCacheDir);
        options.memoryCacheEnabled(memoryCacheEnabled);
        options.diskCacheEnabled(diskCacheEnabled);
        return options;
    }

    @Override
    public Object[] newArray(int size) {
        return new TileOverlayOptions[size];
    }

}
