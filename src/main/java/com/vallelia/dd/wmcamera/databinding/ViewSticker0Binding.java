/*
 * Gives typed access to an inflated layout's root ConstraintLayout and four children: a plain
 * View, two TextViews and a FontTextView. inflate hands the root to bind, which looks the children
 * up in order and builds the object only when all four exist. A missing child makes bind throw a
 * NullPointerException carrying the decoded text plus that child's resource name.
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

import com.zenvivel.toutiaolibrary.R;
import com.vallelia.dd.wmcamera.widget.font.FontTextView;

public final class ViewSticker0Binding implements ViewBinding {
  /**
   * Only decode reads these 31 values; the key 8610 used at the throw site must match them.
   */
  private static short[] encoded = {8687, 8651, 8657, 8657, 8651, 8652, 8645, 8578, 8656, 8647, 8659, 8663, 8651, 8656, 8647, 8646, 8578, 8660, 8651, 8647, 8661, 8578, 8661, 8651, 8662, 8650, 8578, 8683, 8678, 8600, 8578};

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final FontTextView tvTitle;

  /**
   * Reached only from bind after all four lookups succeeded, so none of the fields is null.
   */
  private ViewSticker0Binding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull TextView tvAddress, @NonNull TextView tvDate, @NonNull FontTextView tvTitle) {
    this.rootView = rootView;
    this.line = line;
    this.tvAddress = tvAddress;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSticker0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSticker0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through the fully qualified app R because the imported R in this file
    // belongs to the library package.
    View root = inflater.inflate(com.shffwljskoz.xinkongapp.R.layout.view_sticker0, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSticker0Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // This id comes from the com.zenvivel.toutiaolibrary R class, while the other three come from
      // the app's own R. Changing the import changes which line id is searched for.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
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

      id = com.shffwljskoz.xinkongapp.R.id.tv_title;
      FontTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ViewSticker0Binding((ConstraintLayout) rootView, line, tvAddress, tvDate, tvTitle);
    }
    // The id left by the last assignment before the break is the one reported here.
    String missingId = rootView.getResources().getResourceName(id);
      String message = decode(0, 31, 8610);
      throw new NullPointerException(message.concat(missingId));
  }

  /**
   * Each output char is key XOR the table entry at the same offset from start; with start 0 and
   * end 31 the result has 31 chars and uses the full table.
   */
  private static String decode(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++) {
      chars[index] = (char) (key ^ encoded[start + index]);
    }
    return new String(chars);
  }
}
