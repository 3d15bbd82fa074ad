/*
 * Binds the view_sticker15 layout, a ConstraintLayout holding two TextViews, tv_date and tv_time.
 * inflate creates the tree and bind finds both children by id and wraps them with the root, so
 * callers reach the views through the fields without repeated lookups. If either child is absent,
 * bind raises a NullPointerException carrying the missing child's resource name.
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

public final class ViewSticker15Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  private ViewSticker15Binding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDate,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSticker15Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSticker15Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    View root = inflater.inflate(R.layout.view_sticker15, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSticker15Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tv_date is checked before tv_time, so if both are missing the error names tv_date.
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ViewSticker15Binding((ConstraintLayout) rootView, tvDate, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(decodeString(0, 31, 10990).concat(missingId));
  }
  private static short[] xorData = {10915, 10887, 10909, 10909, 10887, 10880, 10889, 10958, 10908, 10891, 10911, 10907, 10887, 10908, 10891, 10890, 10958, 10904, 10887, 10891, 10905, 10958, 10905, 10887, 10906, 10886, 10958, 10919, 10922, 10964, 10958};
  /**
   * Returns end - start characters; with 0 and 31 it decodes all 31 entries of xorData using the
   * salt given by bind.
   */
  private static String decodeString(int start, int end, int salt) {
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++) {
      chars[index] = (char)(xorData[start + index] ^ salt);
    }
    return new String(chars);
  }
}
