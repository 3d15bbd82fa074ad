/*
 * Binds the view_sticker18 layout, a LinearLayout root with three TextViews: tv_address, tv_date
 * and tv_time. inflate builds the tree and calls bind, which resolves the children by id, in that
 * order, and gives them to the private constructor. getRoot hands back the LinearLayout for adding
 * to a parent. If a child cannot be found, bind throws a NullPointerException with the child's
 * resource name.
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

public final class ViewSticker18Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  private ViewSticker18Binding(@NonNull LinearLayout rootView, @NonNull TextView tvAddress,
      @NonNull TextView tvDate, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvAddress = tvAddress;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSticker18Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSticker18Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the return value as the layout root; when attachToParent is true,
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.view_sticker18, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSticker18Binding bind(@NonNull View rootView) {
    int id;
    // The id variable is set before each lookup so the error path knows which child failed.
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

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new ViewSticker18Binding((LinearLayout) rootView, tvAddress, tvDate, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(decodeString(0, 31, 13040).concat(missingId));
  }
  private static short[] xorData = {12989, 12953, 12931, 12931, 12953, 12958, 12951, 13008, 12930, 12949, 12929, 12933, 12953, 12930, 12949, 12948, 13008, 12934, 12953, 12949, 12935, 13008, 12935, 12953, 12932, 12952, 13008, 12985, 12980, 13002, 13008};
  /**
   * The length is end - start, which is 31 for the call in bind.
   */
  private static String decodeString(int start, int end, int salt) {
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++) {
      chars[index] = (char)(xorData[start + index] ^ salt);
    }
    return new String(chars);
  }
}
