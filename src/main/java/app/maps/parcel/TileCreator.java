package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.Tile;

/**
 * Creator class for Tile.
 */
public final class TileCreator implements Parcelable.Creator {

    /**
     * Read order is width, height, version, data; the constructor takes data before height.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        int version = parcel.readInt();
        int width = parcel.readInt();
        int height = parcel.readInt();
        byte[] data = parcel.createByteArray();
        // The public constructor sets version 1, the only one written.
        return new Tile(width, height, data);
    }

    @Override
    public Object[] newArray(int size) {
        return new Tile[size];
    }
}
