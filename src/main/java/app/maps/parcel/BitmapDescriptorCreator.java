package app.maps.parcel;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.BitmapDescriptor;

/**
 * Creator class for BitmapDescriptor.
 */
public final class BitmapDescriptorCreator implements
		Parcelable.Creator {
	/**
	 * The bitmap is read first, then two ints; the write order must match.
	 */
	@Override
	public Object createFromParcel(Parcel parcel) {
		BitmapDescriptor descriptor = new BitmapDescriptor(null);
		descriptor.c_4 = (Bitmap) parcel.readParcelable(Bitmap.class
				.getClassLoader());
		descriptor.a = parcel.readInt();
		descriptor.b = parcel.readInt();
		return descriptor;
	}

	@Override
	public Object[] newArray(int size) {
		return new BitmapDescriptor[size];
	}
}
