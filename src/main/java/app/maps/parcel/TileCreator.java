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
        int width = parcel.readInt();
        int height = parcel.readInt();
        int version = parcel.readInt();
        byte[] data = parcel.createByteArray();
        return new Tile(width, data, height, version);
    }

    @Override
    public Object[] newArray(int size) {
        return new Tile[size];
    }
}
