package app.maps.parcel;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;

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
		Bitmap bitmap = (Bitmap) parcel.readParcelable(Bitmap.class
				.getClassLoader());
		// Width and height follow; the descriptor takes both from its bitmap.
		parcel.readInt();
		parcel.readInt();
		return BitmapDescriptorFactory.fromBitmap(bitmap);
	}

	@Override
	public Object[] newArray(int size) {
		return new BitmapDescriptor[size];
	}
}
