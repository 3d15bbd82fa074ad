/*
 * Binds the view_sticker14 layout, whose root is a LinearLayout, to four TextView fields:
 * tv_address, tv_lat, tv_lng and tv_time. inflate builds the tree and hands its root to bind,
 * which looks up each child by id in that order and passes them to the private constructor;
 * getRoot returns the LinearLayout. If any child is absent, bind throws a NullPointerException
 * naming the first missing id.
 */
package com.vallelia.dd.wmcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shffwljskoz.xinkongapp.R;

public final class ViewSticker14Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvLat;

  @NonNull
  public final TextView tvLng;

  @NonNull
  public final TextView tvTime;

  private ViewSticker14Binding(@NonNull LinearLayout rootView, @NonNull TextView tvAddress,
      @NonNull TextView tvLat, @NonNull TextView tvLng, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvAddress = tvAddress;
    this.tvLat = tvLat;
    this.tvLng = tvLng;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSticker14Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent, so attachToParent must stay false here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSticker14Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. Adding it by hand afterwards
    // gives the same attached result, while bind still receives the layout root.
    View root = inflater.inflate(R.layout.view_sticker14, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSticker14Binding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path,
    // with id set to the child that failed.
    missingId: {
      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_lat;
      TextView tvLat = ViewBindings.findChildViewById(rootView, id);
      if (tvLat == null) {
        break missingId;
      }

      id = R.id.tv_lng;
      TextView tvLng = ViewBindings.findChildViewById(rootView, id);
      if (tvLng == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new ViewSticker14Binding((LinearLayout) rootView, tvAddress, tvLat, tvLng, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decodeString prefix with the resource name appended; the salt passed here
    // must match the one this class's xorData was built with.
    throw new NullPointerException(decodeString(0, 31, 12969).concat(missingId));
  }
  private static short[] xorData = {13028, 12992, 13018, 13018, 12992, 12999, 13006, 12937, 13019, 13004, 13016, 13020, 12992, 13019, 13004, 13005, 12937, 13023, 12992, 13004, 13022, 12937, 13022, 12992, 13021, 12993, 12937, 13024, 13037, 12947, 12937};
  private static String decodeString(int start, int end, int salt) {
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++) {
      chars[index] = (char)(xorData[start + index] ^ salt);
    }
    return new String(chars);
  }
}
