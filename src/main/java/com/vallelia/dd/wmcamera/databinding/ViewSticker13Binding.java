/*
 * Holds typed references to the views of the view_sticker13 layout. The static inflate overloads
 * build the layout's view tree, bind looks up the image, top_bg, tv_address, tv_date and tv_time
 * children by id, and the private constructor stores them in final fields. Callers get the tree's
 * top view through getRoot. If a child is missing, bind stops with a NullPointerException whose
 * message is a decoded prefix followed by that child's resource name.
 */
package com.vallelia.dd.wmcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.R;

public final class ViewSticker13Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final View topBg;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  private ViewSticker13Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image, @NonNull View topBg, @NonNull TextView tvAddress,
      @NonNull TextView tvDate, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.image = image;
    this.topBg = topBg;
    this.tvAddress = tvAddress;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSticker13Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSticker13Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, so the result is the layout's own root rather than
    // the parent, which is what bind needs. A true attachToParent requires a non-null parent, or
    // addView fails.
    View root = inflater.inflate(com.shffwljskoz.xinkongapp.R.layout.view_sticker13, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSticker13Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image id comes from the imported R class, while the layout and the other ids use the
      // app's fully qualified R. Each lookup assigns id first, so after a break, id holds the
      // first child that was not found.
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = com.shffwljskoz.xinkongapp.R.id.top_bg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = com.shffwljskoz.xinkongapp.R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = com.shffwljskoz.xinkongapp.R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = com.shffwljskoz.xinkongapp.R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ViewSticker13Binding((ConstraintLayout) rootView, image, topBg, tvAddress, tvDate,
          tvTime);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(decodeString(0, 31, 14452).concat(missingId));
  }
  private static short[] xorData = {14393, 14365, 14343, 14343, 14365, 14362, 14355, 14420, 14342, 14353, 14341, 14337, 14365, 14342, 14353, 14352, 14420, 14338, 14365, 14353, 14339, 14420, 14339, 14365, 14336, 14364, 14420, 14397, 14384, 14414, 14420};
  /**
   * Builds a string of end - start chars, each the xorData entry at start + index XORed with salt
   * and cut to 16 bits. bind calls it with 0 and 31, which covers the whole array.
   */
  private static String decodeString(int start, int end, int salt) {
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++) {
      chars[index] = (char)(xorData[start + index] ^ salt);
    }
    return new String(chars);
  }
}
