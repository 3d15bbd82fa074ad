/*
 * Exposes the root ConstraintLayout and six TextView children of an inflated layout as final
 * fields. Both inflate overloads end in bind, which looks up the six ids in order and builds the
 * object only when each one is found. A lookup that returns null ends the search, and bind throws
 * a NullPointerException made of the decoded text followed by that id's resource name.
 */
package com.vallelia.dd.wmcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shffwljskoz.xinkongapp.R;

public final class ViewSticker11Binding implements ViewBinding {
  /**
   * Used only by decode; all 31 values are XORed with key 1822 at the throw site.
   */
  private static short[] encoded = {1875, 1911, 1901, 1901, 1911, 1904, 1913, 1854, 1900, 1915, 1903, 1899, 1911, 1900, 1915, 1914, 1854, 1896, 1911, 1915, 1897, 1854, 1897, 1911, 1898, 1910, 1854, 1879, 1882, 1828, 1854};

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLatLng;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWeather;

  /**
   * Only bind calls this, after all six lookups succeeded, so every field is non-null.
   */
  private ViewSticker11Binding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAddress,
      @NonNull TextView tvDate, @NonNull TextView tvLatLng, @NonNull TextView tvRemark,
      @NonNull TextView tvTime, @NonNull TextView tvWeather) {
    this.rootView = rootView;
    this.tvAddress = tvAddress;
    this.tvDate = tvDate;
    this.tvLatLng = tvLatLng;
    this.tvRemark = tvRemark;
    this.tvTime = tvTime;
    this.tvWeather = tvWeather;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSticker11Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSticker11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the view detached while still letting parent supply layout params; the next
    // check attaches it if requested.
    View root = inflater.inflate(R.layout.view_sticker11, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSticker11Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id always holds the id of the lookup in progress, so a break leaves it pointing at the
    // absent view; success leaves through the return at the end of the block.
    missingId: {
      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_lat_lng;
      TextView tvLatLng = ViewBindings.findChildViewById(rootView, id);
      if (tvLatLng == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_weather;
      TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ViewSticker11Binding((ConstraintLayout) rootView, tvAddress, tvDate, tvLatLng,
          tvRemark, tvTime, tvWeather);
    }
    String missingId = rootView.getResources().getResourceName(id);
      String message = decode(0, 31, 1822);
      throw new NullPointerException(message.concat(missingId));
  }

  /**
   * Char i of the result is key XOR encoded[start + i]; decode(0, 31, 1822) yields 31 chars from
   * the full table.
   */
  private static String decode(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++) {
      chars[index] = (char) (key ^ encoded[start + index]);
    }
    return new String(chars);
  }
}
