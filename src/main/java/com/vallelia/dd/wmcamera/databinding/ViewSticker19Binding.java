/*
 * Binds the view_sticker19 layout, a ConstraintLayout root holding an AppCompatImageView and two
 * TextViews, tv_date and tv_time. inflate builds the tree from the app's R layout and passes its
 * root to bind. bind looks up image, then tv_date, then tv_time, and builds the binding. A missing
 * child raises a NullPointerException with its resource name.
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

public final class ViewSticker19Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  private ViewSticker19Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image, @NonNull TextView tvDate, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.image = image;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSticker19Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is added to any view
    // group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSticker19Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.shffwljskoz.xinkongapp.R.layout.view_sticker19, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSticker19Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // image is resolved through the imported R class, while the layout and the text view ids use
      // the app's fully qualified R; a null result here leaves id naming the image entry in the
      // error.
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      // Built only after all three lookups succeed; the root must be a ConstraintLayout for the
      // cast.
      return new ViewSticker19Binding((ConstraintLayout) rootView, image, tvDate, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The decoded prefix is joined with the resource name of the child that was missing.
    throw new NullPointerException(decodeString(0, 31, 11358).concat(missingId));
  }
  private static short[] xorData = {11283, 11319, 11309, 11309, 11319, 11312, 11321, 11390, 11308, 11323, 11311, 11307, 11319, 11308, 11323, 11322, 11390, 11304, 11319, 11323, 11305, 11390, 11305, 11319, 11306, 11318, 11390, 11287, 11290, 11364, 11390};
  private static String decodeString(int start, int end, int salt) {
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++) {
      chars[index] = (char)(xorData[start + index] ^ salt);
    }
    return new String(chars);
  }
}
